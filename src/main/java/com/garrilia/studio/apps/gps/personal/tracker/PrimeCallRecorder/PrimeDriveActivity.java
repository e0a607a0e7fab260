/*
 * Links a Google account to Drive with file and app-folder scopes, then uploads local recordings
 * that Drive does not yet hold. A sync click checks the connection type and the wifiOnlySync
 * preference. startSync then builds Drive clients from the last signed-in account and runs
 * DriveFileListTask, which shows progressDialog and queries Drive for audio/3gp files. The query's
 * success listener copies the file titles into driveFileNames and only then starts
 * DriveUploadTask. That task keeps the recordings whose names are missing from that list and
 * passes each path to DriveUploader along with the same progressDialog. Native and interstitial
 * ads are loaded in onCreate, and the interstitial is offered on back press.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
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
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimeDriveActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by startSync or by onActivityResult, and read by both sync tasks, so a sync must pass
     * through startSync before the query runs.
     */
    private DriveResourceClient driveResourceClient;
    private DriveClient driveClient;
    NativeAd nativeAd;
    /**
     * Replaced on each sync: DriveUploadTask resets it to an empty list, then fills it from
     * RecordingDatabase.
     */
    ArrayList<RecordingFile> recordings;
    private LinearLayout nativeAdView;
    private LinearLayout adContainer;
    LinearLayout loginLayout;
    LinearLayout syncLayout;
    /**
     * Private "Call_Recording" preferences holding the wifiOnlySync and autoSaveSync flags, both
     * read with a default of false.
     */
    SharedPreferences prefs;
    /**
     * Created and shown by DriveFileListTask, closed by the failure listener or by DriveUploadTask
     * when nothing is uploaded, and otherwise handed to DriveUploader with each file.
     */
    private ProgressDialog progressDialog;
    TextView loginText;
    TextView loginDescText;
    InterstitialAd interstitialAd;
    /**
     * Titles of the audio/3gp files found on Drive, reset before each query. DriveUploadTask skips
     * a recording when its name equals one of these titles exactly.
     */
    ArrayList<String> driveFileNames;

    void showNativeAd(final NativeAd ad) {
        // Detaches the ad from any earlier view before binding it to the freshly inflated layout.
        ad.unregisterView();

        this.adContainer = this.findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false and then added by hand, so the container receives the
        // returned layout itself.
        this.nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout, this.adContainer, false);
        this.adContainer.addView(this.nativeAdView);
        LinearLayout adChoicesContainer = this.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView iconView = this.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView titleView = this.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView mediaView = this.nativeAdView.findViewById(R.id.native_ad_media);
        TextView socialContextView = this.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = this.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabelView = this.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button callToActionButton = this.nativeAdView.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(ad.getAdvertiserName());
        bodyView.setText(ad.getAdBodyText());
        socialContextView.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(ad.getAdCallToAction());
        sponsoredLabelView.setText(ad.getSponsoredTranslation());
        // Only the title and the call-to-action button react to clicks; the body and social text
        // do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionButton);
        ad.registerViewForInteraction(this.nativeAdView, mediaView, iconView, clickableViews);
    }

    private void loadInterstitialAd(){
        // onBackPressed reads this field, so the method has to run in onCreate before any back
        // press can arrive.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebookInterstial));
        this.interstitialAd.setAdListener(new DriveInterstitialListener(this));
        this.interstitialAd.loadAd();
    }

    // 0 = Wi-Fi, 1 = mobile data, 2 = no connection
    private int getConnectionType() {
        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi-Fi is checked first, so a device with both links up reports 0 and syncs even when
        // wifiOnlySync is on. Either NetworkInfo may be null, and a null is treated as not
        // connected.
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return 0;
        } else {
            return mobileInfo != null && mobileInfo.isConnected() ? 1 : 2;
        }
    }

    private void loadNativeAd(){
        this.nativeAd = new NativeAd(this, getResources().getString(R.string.facebookNative));
        this.nativeAd.setAdListener(new DriveNativeAdListener(this));
        this.nativeAd.loadAd();
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure want to logout?.");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new LogoutConfirmListener(this));
        builder.setNegativeButton("No", new LogoutCancelListener(this));
        builder.create().show();
    }

    protected void attachBaseContext(Context context) {
        // The base context is wrapped before it reaches super so that every view this activity
        // inflates gets the Calligraphy font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    private void startSync() {
        // The account is read afresh instead of reusing stored clients. With no account, only a
        // toast appears, no task starts and no dialog is shown.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            // The clients are rebuilt on every sync so that they always belong to the current
            // account; the list task that follows uses driveResourceClient.
            this.driveClient = Drive.getDriveClient(this.getApplicationContext(), account);
            this.driveResourceClient = Drive.getDriveResourceClient(this.getApplicationContext(), account);
            (new PrimeDriveActivity.DriveFileListTask()).execute(new Void[0]);
        } else {
            Toast.makeText(this.getApplicationContext(), "Not signed in", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only RESULT_OK is handled. The request code is not checked, and a
     * cancelled sign-in leaves the screen unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful sign-in task changes the screen; a failed one leaves the clients
            // and the labels as they were.
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (signInTask.isSuccessful()) {
                this.driveClient = Drive.getDriveClient(this.getApplicationContext(), signInTask.getResult());
                this.driveResourceClient = Drive.getDriveResourceClient(this.getApplicationContext(), signInTask.getResult());
                this.loginText.setText("Logout");
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
                if (account != null) {
                    this.loginDescText.setText(account.getEmail());
                }

                // Undoes the 0.3 dimming from onCreate. The sync row's click listener is attached
                // either way, so the alpha is only a visual cue, and startSync does its own
                // account check.
                this.syncLayout.setAlpha(1.0f);
            }

        }
    }

    public void onBackPressed() {
        // When the ad is shown, this method does not finish the activity; finish runs only when no
        // interstitial has loaded.
        if (this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        } else {
            this.finish();
        }

    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.loginLayout:
                // The login row needs only some connection. For example, mobile data alone gives
                // type 1, which is not 2, so sign-in starts.
                if (this.getConnectionType() != 2) {
                    this.requestSignIn();
                    break;
                }
                Toast.makeText(this.getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.synchroniseNow:
                // With Wi-Fi (0) a sync always starts. With mobile data (1) it starts only when
                // wifiOnlySync is false, so having the flag on and only mobile data shows the
                // refusal toast. Without a connection (2) only a toast appears.
                switch(this.getConnectionType()) {
                    case 0:
                        this.startSync();
                        break;
                    case 1:
                        if (!this.prefs.getBoolean("wifiOnlySync", false)) {
                            this.startSync();
                        } else {
                            Toast.makeText(this.getApplicationContext(), "Can not sysc while connected to mobile data..", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        Toast.makeText(this.getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
                }
            default:
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.prime_activity_drive);
        this.loginLayout = this.findViewById(R.id.loginLayout);
        this.loginLayout.setOnClickListener(this);

        this.syncLayout = this.findViewById(R.id.synchroniseNow);
        this.loginText = this.findViewById(R.id.loginTV);
        this.loginDescText = this.findViewById(R.id.loginDescTV);
        // The preferences are loaded before the switches below are set from them.
        this.prefs = this.getSharedPreferences("Call_Recording", MODE_PRIVATE);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // The screen state follows the last signed-in account; without one the sync row is dimmed
        // and the login labels keep their layout text.
        if (account == null) {
            this.syncLayout.setAlpha(0.3f);
        } else {
            this.loginText.setText("Logout");
            this.loginDescText.setText(account.getEmail());
        }

        this.findViewById(R.id.restoreRec).setOnClickListener(new RestoreClickListener(this));
        this.syncLayout.setOnClickListener(this);
        SwitchButton wifiOnlySwitch = this.findViewById(R.id.wifiOnlySW);
        // Each switch gets its stored value before its listener is attached, so setting that first
        // value fires no listener.
        wifiOnlySwitch.setChecked(this.prefs.getBoolean("wifiOnlySync", false));
        wifiOnlySwitch.setOnCheckedChangeListener(new WifiOnlyCheckListener(this));
        SwitchButton autoSaveSwitch = this.findViewById(R.id.autoSaveSW);
        autoSaveSwitch.setChecked(this.prefs.getBoolean("autoSaveSync", false));
        autoSaveSwitch.setOnCheckedChangeListener(new AutoSaveCheckListener(this));
        ((Toolbar)this.findViewById(R.id.toolbar)).setNavigationOnClickListener(new NavigationClickListener(this));

        // Ads are requested last, after every view the screen needs has been bound.
        this.loadNativeAd();
        this.loadInterstitialAd();
    }

    protected void onDestroy() {
        // Both ads are null-checked and released before super.onDestroy.
        if(this.interstitialAd != null){
            this.interstitialAd.destroy();
        }
        if(this.nativeAd != null){
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    public void showCompletionDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.prime_completion_dlg);
        dialog.setCancelable(true);
        // CompletionDismissListener receives the dialog itself as well as the activity.
        dialog.findViewById(R.id.finish).setOnClickListener(new CompletionDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * The login row works as a toggle. If the saved account already has both Drive scopes, a
     * logout confirmation is shown; otherwise Google sign-in starts asking for both scopes and the
     * email. For example, an account holding only SCOPE_FILE fails containsAll and goes through
     * sign-in again. The result arrives in onActivityResult under request code 1.
     */
    protected void requestSignIn() {
        Set requiredScopes = new HashSet(2);
        requiredScopes.add(Drive.SCOPE_FILE);
        requiredScopes.add(Drive.SCOPE_APPFOLDER);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null && account.getGrantedScopes().containsAll(requiredScopes)) {
            this.showLogoutDialog();
        } else {
            GoogleSignInOptions options = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestScopes(Drive.SCOPE_FILE).requestScopes(Drive.SCOPE_APPFOLDER).requestEmail().build();
            GoogleSignInClient client = GoogleSignIn.getClient(this, options);
            this.startActivityForResult(client.getSignInIntent(), 1);
        }

    }

    /**
     * onPreExecute runs on the UI thread, clears driveFileNames and shows the progress dialog.
     * doInBackground only starts the Drive query and returns at once, so onPostExecute does
     * nothing useful, and the work carries on in the two listeners.
     */
    class DriveFileListTask extends AsyncTask<Void, Void, Void> {
        private DriveFileListTask() {
        }

        protected Void doInBackground(Void... params) {
            // Only files with MIME type audio/3gp are listed, so recordings already on Drive under
            // another type are not treated as present.
            Query query = (new Query.Builder()).addFilter(Filters.eq(SearchableField.MIME_TYPE, "audio/3gp")).build();
            final Task<MetadataBuffer> queryTask = driveResourceClient.query(query);
            // The listeners are registered with the activity, so their callbacks run on the main
            // thread, where touching driveFileNames, Toast and the dialog is allowed.
            queryTask.addOnSuccessListener(PrimeDriveActivity.this, new DriveQuerySuccessListener(this));
            queryTask.addOnFailureListener(PrimeDriveActivity.this, new DriveQueryFailureListener(this));
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        protected void onPreExecute() {
            PrimeDriveActivity.this.driveFileNames = new ArrayList<>();
            progressDialog = new ProgressDialog(PrimeDriveActivity.this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle("Synchronising.");
            progressDialog.setMessage("Synchronising. please wait...");
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * onPreExecute creates the uploader, the database loader and empty lists on the UI thread.
     * doInBackground has three outcomes: no local recordings, all of them already on Drive, or an
     * upload for each missing one. For example, with local a.3gp and b.3gp and a.3gp on Drive,
     * pendingPaths holds only b's path, so uploadFile is called once.
     */
    class DriveUploadTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<String> pendingPaths;
        DriveUploader uploader;
        RecordingDatabase recordingLoader;

        protected Void doInBackground(Void... params) {
            recordings = this.recordingLoader.getRecordings();

            if (recordings.isEmpty()) {
                progressDialog.cancel();

                (new Handler(Looper.getMainLooper())).post(new NoRecordingsRunnable(this));
            } else {
                for (RecordingFile recordingFile : recordings) {
                    // The match uses the recording's name, but the path is what gets queued, since
                    // the upload needs a File.
                    if (!driveFileNames.contains(recordingFile.getName())) {
                        this.pendingPaths.add(recordingFile.getPath());
                    }
                }

                // Reached when every local name already appears on Drive; the dialog is closed
                // here because no upload will do it.
                if (this.pendingPaths.isEmpty()) {
                    progressDialog.cancel();
                    (new Handler(Looper.getMainLooper())).post(new UploadDoneRunnable(this));
                } else {
                    Iterator iterator = this.pendingPaths.iterator();

                    while(iterator.hasNext()) {
                        String path = (String)iterator.next();
                        this.uploader.uploadFile(new File(path), PrimeDriveActivity.this.driveResourceClient, PrimeDriveActivity.this, PrimeDriveActivity.this.progressDialog);
                    }
                }
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        protected void onPreExecute() {
            this.uploader = new DriveUploader();
            this.recordingLoader = new RecordingDatabase(PrimeDriveActivity.this);
            PrimeDriveActivity.this.recordings = new ArrayList<>();
            this.pendingPaths = new ArrayList<>();
            super.onPreExecute();
        }
    }

    /**
     * The names of the recordings already on Drive, then the upload of the others.
     */
    class DriveQuerySuccessListener implements OnSuccessListener<MetadataBuffer> {
        DriveQuerySuccessListener(DriveFileListTask task) {
        }

        @Override
        public void onSuccess(MetadataBuffer files) {
            // The titles are copied out before release, because the Metadata entries belong to the
            // buffer. The upload task starts only after the list is complete, so its filter sees
            // every title.
            for (Metadata file : files) {
                driveFileNames.add(file.getTitle());
            }
            files.release();
            new DriveUploadTask().execute();
        }
    }

    class DriveQueryFailureListener implements OnFailureListener {
        DriveQueryFailureListener(DriveFileListTask task) {
        }

        @Override
        public void onFailure(Exception e) {
            // On failure no upload task starts, so the dialog has to be dismissed here or it would
            // stay on screen.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Synchronisation failed.", Toast.LENGTH_SHORT).show();
        }
    }

    class NoRecordingsRunnable implements Runnable {
        NoRecordingsRunnable(DriveUploadTask task) {
        }

        @Override
        public void run() {
            Toast.makeText(getApplicationContext(), "No recordings to synchronise.", Toast.LENGTH_SHORT).show();
        }
    }

    class UploadDoneRunnable implements Runnable {
        UploadDoneRunnable(DriveUploadTask task) {
        }

        @Override
        public void run() {
            Toast.makeText(getApplicationContext(), "All recordings are already on Drive.", Toast.LENGTH_SHORT).show();
            // Both the toast and the completion dialog appear even though nothing was uploaded.
            showCompletionDialog();
        }
    }
}
