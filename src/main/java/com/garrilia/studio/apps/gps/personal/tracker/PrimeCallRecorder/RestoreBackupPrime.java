/*
 * Drives a restore in three steps: sign-in if needed, a Drive query for every file with the
 * "audio/3gp" MIME type, and a background task that downloads the ones missing locally. Sign-in
 * returns through onActivityResult with request code 1 and re-enters restore, so the account check
 * runs again. The progress dialog opened before the query closes on query failure or when the task
 * finishes. The recorder home opens after a restore or a skip.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters.ContactNameLookup;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Brings back from Drive the recordings that this phone no longer holds (the Drive screen's
 * "Restore" and the first screen after the recorder's permissions), then opens the recorder home.
 * Without a signed-in account it asks for one first.
 */
public class RestoreBackupPrime extends AppCompatActivity {

    /**
     * Created anew for each restore attempt and read by RestoreTask's onPostExecute, so it is
     * always set before a task starts.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_restore);
        findViewById(R.id.btnRestore).setOnClickListener(v -> restore());
        findViewById(R.id.btnSkip).setOnClickListener(v -> openHome());
    }

    /**
     * Without an account only sign-in is started, asking for the file and app-folder scopes; the
     * dialog is shown only when a query will run.
     */
    void restore() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(Drive.SCOPE_FILE).requestScopes(Drive.SCOPE_APPFOLDER).requestEmail().build();
            startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), 1);
            return;
        }
        DriveResourceClient client = Drive.getDriveResourceClient(getApplicationContext(), account);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Restoring. please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The listeners are bound to this activity, so they are removed if it stops before the
        // query answers.
        client.query(new Query.Builder().addFilter(Filters.eq(SearchableField.MIME_TYPE, "audio/3gp")).build())
                .addOnSuccessListener(this, files -> new RestoreTask(client, files).execute())
                .addOnFailureListener(this, e -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Restore failed.", Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sign-in is ignored, and the screen stays as it was.
        if (requestCode == 1 && resultCode == RESULT_OK && GoogleSignIn.getSignedInAccountFromIntent(data).isSuccessful()) {
            restore();
        }
    }

    /**
     * finish removes this screen, so back from the home does not return to it.
     */
    void openHome() {
        startActivity(new Intent(this, PrimeCallRecAc.class));
        finish();
    }

    /**
     * Downloads each Drive recording whose file is not in the store into the recordings folder and
     * saves it to the store with its number, direction, contact name and length.
     */
    class RestoreTask extends AsyncTask<Void, Void, Integer> {
        final DriveResourceClient client;
        final ArrayList<Metadata> files = new ArrayList<>();

        /**
         * The items are copied into a plain list and the buffer is released before the task runs.
         */
        RestoreTask(DriveResourceClient client, MetadataBuffer buffer) {
            this.client = client;
            for (Metadata file : buffer) {
                files.add(file);
            }
            buffer.release();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Runs on the worker thread, so the blocking store read and Tasks.await are allowed
            // here.
            RecordingDatabase store = new RecordingDatabase(RestoreBackupPrime.this);
            ArrayList<String> present = new ArrayList<>();
            // Local names are collected once. Matching is by file name only, so a Drive title
            // equal to any local file name is skipped.
            for (RecordingFile recording : store.loadRecordings()) {
                present.add(recording.getFileName());
            }
            int restored = 0;
            for (Metadata file : files) {
                String title = file.getTitle();
                // Titles not ending in ".3gp" are skipped as well, whatever their MIME type.
                if (present.contains(title) || !title.endsWith(".3gp")) {
                    continue;
                }
                // Drops the four characters of ".3gp", so "12345_in_x.3gp" becomes "12345_in_x".
                String name = title.substring(0, title.length() - 4);
                // The direction is read from the name: an "_in_" part marks an incoming call.
                String path = ContactNameLookup.getRecordingPath(name, name.contains("_in_"));
                try {
                    // Tasks.await blocks until the file opens and throws if that fails, which
                    // lands in the catch below.
                    DriveContents contents = Tasks.await(client.openFile(file.getDriveId().asDriveFile(), DriveFile.MODE_READ_ONLY));
                    try (InputStream in = contents.getInputStream()) {
                        // REPLACE_EXISTING overwrites any file already at the target path.
                        Files.copy(in, new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    // The part before the first "_" is taken as the number, as insertRecording
                    // does again.
                    String number = name.substring(0, name.indexOf('_'));
                    store.insertRecording(path, name, String.valueOf(name.contains("_in_")),
                            ContactNameLookup.getContactName(number, RestoreBackupPrime.this), duration(path));
                    restored++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return restored;
        }

        /**
         * Reads the length in milliseconds from the downloaded file and returns "0" when it is
         * missing or unreadable, so insertRecording always gets a number to parse.
         */
        private String duration(String path) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return millis == null ? "0" : millis;
            } catch (RuntimeException e) {
                return "0";
            }
        }

        @Override
        protected void onPostExecute(Integer restored) {
            progressDialog.dismiss();
            Toast.makeText(RestoreBackupPrime.this, restored + " recordings restored.", Toast.LENGTH_SHORT).show();
            openHome();
        }
    }
}
