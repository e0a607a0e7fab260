/*
 * Runs the call recording home screen: a five-tab bar bound to a view pager, an interstitial ad,
 * and two background jobs started from onCreate. A preload thread starts first, and when the
 * "delprevious" preference is on, a task waits for that thread and then deletes old recordings
 * listed in PrimeSplash.callRecordings. When auto sync is allowed, startDriveSync builds Drive
 * clients for the last signed-in account. UploadRecordingTask then queries Drive for audio/3gp
 * files, and QuerySuccessListener fills existingFileNames with their titles. Only after that does
 * SyncRecordingsTask upload each stored recording whose name is missing from that list.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity.PrimeSplash;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import devlight.io.library.ntb.NavigationTabBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimeCallRecAc extends AppCompatActivity {

    public Toolbar toolbar;
    public ViewPager viewPager;
    public NavigationTabBar tabBar;
    boolean autoSyncEnabled = true;
    boolean deleteOldEnabled = true;
    /**
     * Titles of audio files already on Drive: reset in UploadRecordingTask.onPreExecute, filled by
     * QuerySuccessListener, and read by SyncRecordingsTask to decide which recordings still need
     * uploading.
     */
    ArrayList<String> existingFileNames;
    /**
     * Both clients are set by startDriveSync only when an account is signed in; the query and
     * uploadFile use the resource client.
     */
    private DriveClient driveClient;
    private DriveResourceClient driveResourceClient;
    private InterstitialAd interstitialAd;
    /**
     * One color per tab, read at indexes 0 to 4 in onCreate; all five entries are the same blue.
     */
    private String[] tabColors = {"#045FD3", "#045FD3", "#045FD3", "#045FD3", "#045FD3"};


    /**
     * Success and failure callbacks are tied to the given activity, so the Tasks API drops them
     * when it stops; the complete listener is registered without an activity.
     */
    private void uploadFile(File f, DriveResourceClient rc, Activity activity) {
        final Task driveContentsTask = rc.getRootFolder();
        final Task createContentsTask = rc.createContents();
        // whenAll completes once both inputs finish and fails if either fails; the continuation
        // gets the two original tasks so it can read the root folder and the new contents from
        // them.
        Task uploadFileTask = Tasks.whenAll(driveContentsTask, createContentsTask)
                .continueWithTask(new DriveUploadContinuation(this, driveContentsTask, createContentsTask, f, rc));
        uploadFileTask.addOnSuccessListener(activity, new UploadSuccessListener(this));
        uploadFileTask.addOnFailureListener(activity, new UploadFailureListener(this));
        uploadFileTask.addOnCompleteListener(new UploadCompleteListener(this));


    }

    // Threshold is 259200000 ms (three days)
    private boolean isOlderThan30Days(Date date) {
        // Age in milliseconds from now; a future date gives a negative value and counts as not
        // old. Example: a file modified four days ago gives 345600000, above the threshold, so the
        // result is true.
        long value = new Date().getTime() - date.getTime();
        Log.i("olderThan30Days", "olderThan30Days: " + value);
        // The comparison is strict, so an age of exactly 259200000 returns false.
        if (value > 259200000) {
            Log.i("olderThan30Days", "olderThan30Days: true " + value);
            return true;
        }
        Log.i("olderThan30Days", "olderThan30Days: false ");
        return false;
    }

    private void startRecordingService() {
        PermissionHelper.startService(this);
    }

    // Returns 0 for Wi-Fi, 1 for mobile data, 2 when neither is connected
    private int getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi-Fi is checked first, so with both networks connected the result is 0.
        if (wifi != null && wifi.isConnected()) {
            return 0;
        }
        if (mobile != null && mobile.isConnected()) {
            return 1;
        }

        return 2;
    }

    /**
     * Syncs only when "autoSaveSync" is set: on Wi-Fi it always syncs, on mobile data only when
     * "wifiOnlySync" is off, and with no connection (2) never. Both preferences default to false
     * when absent.
     */
    final void autoSyncIfAllowed() {
        SharedPreferences preferences = getSharedPreferences("Call_Recording", Context.MODE_PRIVATE);
        if (preferences.getBoolean("autoSaveSync", false)) {
            int network = getNetworkType();

            if (network == 0) {
                startDriveSync();
            } else if (network == 1 && !preferences.getBoolean("wifiOnlySync", false)) {
                startDriveSync();
            }
        }
    }

    private void startDriveSync() {

        // With no last signed-in Google account the method does nothing and no query runs.
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(this);

        if (signInAccount != null) {
            // Build a drive client.
            driveClient = Drive.getDriveClient(getApplicationContext(), signInAccount);
            // Build a drive resource client.
            driveResourceClient = Drive.getDriveResourceClient(getApplicationContext(), signInAccount);
            // The task reads driveResourceClient, so it has to start after both clients above are
            // assigned.
            new UploadRecordingTask().execute();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_home);

        tabBar = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        // Each tab model pairs an icon with the color at the same index of tabColors; the order
        // the models are added is the order the tabs appear.
        NavigationTabBar.Model.Builder builder = new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.alll_calls), Color.parseColor(tabColors[0]));
        builder.title("ALL CALLS");
        builder.badgeTitle("NTB");
        NavigationTabBar.Model allCallsTab = builder.build();
        models.add(allCallsTab);

        builder = new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.income_calls), Color.parseColor(tabColors[1]));
        builder.title("INCOMING");
        builder.badgeTitle("with");
        NavigationTabBar.Model incomingTab = builder.build();
        models.add(incomingTab);

        builder = new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.outgoing_calls), Color.parseColor(tabColors[2]));
        builder.title("OUTGOING");
        builder.badgeTitle("state");
        NavigationTabBar.Model outgoingTab = builder.build();
        models.add(outgoingTab);

        builder = new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.white_listed_calls), Color.parseColor(tabColors[3]));
        builder.title("WHITELIST");
        builder.badgeTitle("icon");
        NavigationTabBar.Model whitelistTab = builder.build();
        models.add(whitelistTab);

        builder = new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.favourite_calls), Color.parseColor(tabColors[4]));
        builder.title("FAVOURITE");
        builder.badgeTitle("777");
        NavigationTabBar.Model favTab = builder.build();
        models.add(favTab);


        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // With five tabs, a limit of five keeps every page alive once created instead of
        // destroying pages that scroll off screen.
        viewPager.setOffscreenPageLimit(5);
        tabBar.setModels(models);
        tabBar.setViewPager(viewPager);

        tabBar.setOnTabBarSelectedIndexListener(new TabSelectionListener(this));

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdLoadListener(this));


        setupToolbar();
        // The thread handle is passed to DeleteOldRecordingsTask, which joins it so the recordings
        // list is scanned only after preload ends.
        Thread preload = new Thread(new PreloadRunnable(this));
        preload.start();
        SharedPreferences preferences = getSharedPreferences("Call_Recording", MODE_PRIVATE);
        if (preferences.getBoolean("delprevious", false)) {
            new DeleteOldRecordingsTask(preload).execute();
        }
        autoSyncIfAllowed();
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener stops ad callbacks that hold this activity from reaching it after
        // it is destroyed.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whichever request returned, the recording service starts only once PermissionHelper
        // reports that the permissions it needs are held.
        if (PermissionHelper.hasPermissions(PrimeCallRecAc.this)) startRecordingService();
    }

    protected void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Deletes files from PrimeSplash.callRecordings last modified more than 259200000 ms ago. Each
     * file has its own try, so one failure doesn't stop the rest, and the delete result is
     * ignored. It first waits for the preload thread that fills that list.
     */
    private class DeleteOldRecordingsTask extends AsyncTask<Void, Void, Void> {

        private final Thread preload;

        DeleteOldRecordingsTask(Thread preload) {
            this.preload = preload;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // If interrupted while waiting, the task returns without deleting anything.
                preload.join();
            } catch (InterruptedException e) {
                return null;
            }
            ArrayList<RecordingFile> recordings = PrimeSplash.callRecordings;
            if (recordings != null && !recordings.isEmpty()) {
                for (RecordingFile recording : PrimeSplash.callRecordings) {
                    try {

                        // A recording whose file is already gone is skipped; the file's
                        // last-modified time is the age that is checked.
                        File file = new File(recording.getFilePath());
                        if (file.exists() && isOlderThan30Days(new Date(file.lastModified())))
                            file.getAbsoluteFile().delete();


                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            }
            return null;
        }
    }

    /**
     * Uploads each recording stored in RecordingDatabase whose file name is not among the Drive
     * titles in existingFileNames. It is started only from QuerySuccessListener, so that list is
     * complete when this runs.
     */
    class SyncRecordingsTask extends AsyncTask<Void, Void, Void> {
        RecordingDatabase syncHelper;
        private ArrayList<RecordingFile> newRecordings;
        private ArrayList<String> newFilePaths;

        @Override
        protected void onPreExecute() {
            syncHelper = new RecordingDatabase(PrimeCallRecAc.this);
            newRecordings = new ArrayList<>();

            newFilePaths = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            // The empty list made in onPreExecute is replaced by what the database returns.
            newRecordings = syncHelper.loadRecordings();

            if (newRecordings.isEmpty()) {
                return null;
            }

            for (RecordingFile r : newRecordings) {
                // Matching is by exact file name against Drive titles, so a file on Drive with a
                // different title doesn't count as already uploaded.
                if (!existingFileNames.contains(r.getFileName())) {
                    newFilePaths.add(r.getFilePath());
                    Log.i("completed", "in Async added " + r.getFileName());
                } else {
                    Log.i("completed", "in Async exist " + r.getFileName());
                }
            }

            if (newFilePaths.isEmpty()) {
                return null;
            }
            for (String file : newFilePaths) {

                try {
                    // uploadFile only starts Drive tasks and returns; an exception while starting
                    // one is logged and the loop moves on to the next path.
                    uploadFile(new File(file), driveResourceClient, PrimeCallRecAc.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * doInBackground only starts the Drive query and returns at once; the result arrives later
     * through the listeners on the activity.
     */
    class UploadRecordingTask extends AsyncTask<Void, Void, Void> {

        private UploadRecordingTask() {
        }

        @Override
        protected void onPreExecute() {
            // The list is emptied before every query so titles from an earlier sync don't
            // accumulate.
            existingFileNames = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Query.Builder queryBuilder = new Query.Builder();
            // Only Drive files with this MIME type count as already uploaded.
            queryBuilder.addFilter(Filters.eq(SearchableField.MIME_TYPE, "audio/3gp"));
            Query changeSet = queryBuilder.build();


            Task<MetadataBuffer> fileTask =
                    driveResourceClient.query(changeSet);

            fileTask.addOnSuccessListener(PrimeCallRecAc.this, new QuerySuccessListener(this));
            fileTask.addOnFailureListener(PrimeCallRecAc.this, new QueryFailureListener(this));


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * The names of the recordings already on Drive, then the upload of the others.
     */
    class QuerySuccessListener implements OnSuccessListener<MetadataBuffer> {
        QuerySuccessListener(UploadRecordingTask task) {
        }

        @Override
        public void onSuccess(MetadataBuffer files) {
            for (Metadata file : files) {
                existingFileNames.add(file.getTitle());
            }
            // The buffer is released only after the titles are copied out, since its Metadata
            // can't be read after release.
            files.release();
            new SyncRecordingsTask().execute();
        }
    }

    class QueryFailureListener implements OnFailureListener {
        QueryFailureListener(UploadRecordingTask task) {
        }

        @Override
        public void onFailure(Exception e) {
            // On failure nothing is uploaded and the sync task never starts; the error is only
            // logged.
            Log.e("completed", "Drive query failed", e);
        }
    }
}
