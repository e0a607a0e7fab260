/*
 * Records one phone call at a time to a 3GP/AMR file in a foreground service. Each start command
 * carries the call direction and number; the service then opens a MediaRecorder and keeps it until
 * the service is destroyed. On destroy, stopAndReleaseRecorder stops the recorder, then
 * saveIfLongEnough reads the file's duration and either adds it to RecordingDatabase or deletes
 * it. The notification and speaker options come from the shared "Call_Recording" preferences that
 * the settings screen writes. The flags isRecording, isForeground and phoneNumber stop a second
 * start command from opening a second recorder or a second foreground notification.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters.ContactNameLookup;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.io.File;
import java.io.IOException;

public class PrimeRecServ extends Service {
    /**
     * Selects the recording direction: 1 records an incoming call, 8 an outgoing one, and any
     * other value only refreshes the preference fields.
     */
    int commandType;
    NotificationManager notificationManager;
    NotificationManager secondaryNotificationManager;
    RecordingDatabase recordingDatabase;
    private MediaRecorder mediaRecorder = null;
    /**
     * Filled only while it is null, so the number from the first start command is kept for every
     * later command this instance receives.
     */
    private String phoneNumber = null;
    private boolean isRecording = false;
    /**
     * Guards startForegroundNotification so startForeground runs once, even though onCreate and
     * both command branches call it.
     */
    private boolean isForeground = false;
    private boolean isSaved = false;
    private boolean recordIncoming = true;
    private boolean recordOutgoing = true;
    private boolean showOutgoingNotification = true;
    private boolean showIncomingNotification = true;
    /**
     * Absolute path of the file being written; saveIfLongEnough reads its duration from this path
     * after the recorder is released.
     */
    private String outputFilePath;
    private String recordingName;
    /**
     * Set when recording starts and read on stop to choose between the incoming and outgoing
     * notification preferences and to build the stored record.
     */
    boolean isIncoming;

    private String contactName;


    /**
     * Free bytes divided by 1 MiB, e.g. 100000 free blocks of 4096 bytes is 409600000 bytes, which
     * gives 390 MB; the long cast keeps the product from overflowing int.
     */
    public static long getAvailableStorageMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return ((long) statFs.getAvailableBlocks() * statFs.getBlockSize()) / (1024 * 1024);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both managers come from the same system service, so the channel and notifications posted
        // through either one land in the same place.
        notificationManager = (NotificationManager) this.getSystemService(Service.NOTIFICATION_SERVICE);
        secondaryNotificationManager = (NotificationManager) this.getSystemService(Service.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification needs a channel, and the service enters the
            // foreground as soon as it is created, before any command is handled.
            NotificationChannel mChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
            secondaryNotificationManager.createNotificationChannel(mChannel);
            isForeground = false;
            startForegroundNotification();
        }
        recordingDatabase = new RecordingDatabase(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        Log.d("AutoCallrecorder: ", "RecordService onDestroy");
        stopAndReleaseRecorder();
        stopRecordingService();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The foreground notification's tap sends this action; stopSelf leads to onDestroy, which
        // finishes and saves or discards the current recording.
        if (intent != null && intent.getAction() != null &&
                intent.getAction().equalsIgnoreCase("StopService")) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }


        // These two flags are read again on every command, so a change made on the settings screen
        // applies to the next call that finishes.
        SharedPreferences sharedPreferences = getSharedPreferences("Call_Recording", MODE_PRIVATE);
        showIncomingNotification = sharedPreferences.getBoolean("showInNotifction", true);
        showOutgoingNotification = sharedPreferences.getBoolean("showOutNotifction", true);
        // A null intent carries no direction or number, so the command ends here with nothing
        // recorded.
        if (intent != null) {
            recordIncoming = intent.getBooleanExtra("recin", true);
            recordOutgoing = intent.getBooleanExtra("recout", true);
        } else return super.onStartCommand(intent, flags, startId);

        commandType = intent.getIntExtra("commandType", 0);
        switch (commandType) {
            case 1:
                // Falls back to "Unknown" when the intent has no number, so buildRecordingName and
                // getContactName always receive a non-null value.
                if (phoneNumber == null) {
                    phoneNumber = intent.getStringExtra("phoneNumber");
                }
                if (phoneNumber == null) {
                    phoneNumber = "Unknown";
                }
                if (phoneNumber != null) {
                    // Once a recorder is running, a repeated command for the same call does not
                    // start a second one.
                    if (!isRecording) {
                        startForegroundNotification();
                        // Notification id 12 is used only for this warning, so it is shown beside
                        // the success notice (id 11) and does not replace it.
                        if (getAvailableStorageMb() < 200) { // Warn when less than 200 MB is free
                            showNotification("Warning! Low Space", 12);
                        }
                        startRecording(intent, true);
                    }
                }
                break;
            case 8:
                if (phoneNumber == null) {
                    phoneNumber = intent.getStringExtra("phoneNumber");
                }
                if (phoneNumber == null) {
                    phoneNumber = "Unknown";
                }
                if (phoneNumber != null) {
                    if (!isRecording) {
                        startForegroundNotification();
                        if (getAvailableStorageMb() < 200) { // Warn when less than 200 MB is free
                            showNotification("Warning! Low Space", 12);
                        }
                        // Same steps as case 1, except the recording is tagged as outgoing, which
                        // changes its name, folder and notification flags.
                        startRecording(intent, false);
                    }
                }
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startRecording(Intent intent, boolean isIncoming) {
        // With the speaker option on, the audio mode is set to in-call while speakerphone is
        // turned on and then returned to normal; a SecurityException on that reset is logged and
        // recording continues.
        final boolean isOnSpeaker = getSharedPreferences("Call_Recording", MODE_PRIVATE).getBoolean("isOnSpeaker", false);
        if (isOnSpeaker) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
            try {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // A new recorder is created for every recording and released in stopAndReleaseRecorder,
        // which also sets the field back to null.
        mediaRecorder = new MediaRecorder();
        boolean errState = false;
        try {
            // Android M and later use the microphone source, older versions the voice-call source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            } else {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
            }
            // MediaRecorder requires this order: source, then format, then encoder, then output
            // file, then prepare and start; changing it raises IllegalStateException, which the
            // catch below turns into errState.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            this.isIncoming = isIncoming;
            // The name is built from the number and direction, and the path is built from that
            // name, so the database entry and any later delete all refer to the same file.
            recordingName = ContactNameLookup.buildRecordingName(phoneNumber, this.isIncoming);
            contactName = ContactNameLookup.getContactName(phoneNumber, getApplicationContext());
            outputFilePath = ContactNameLookup.getRecordingPath(recordingName, isIncoming);
            File tempFile = new File(outputFilePath);
            mediaRecorder.setOutputFile(tempFile.getAbsolutePath());
            // The error and info listeners get this service so they can act on the recorder from
            // outside; isRecording is set only after start returns without throwing.
            mediaRecorder.setOnErrorListener(new RecorderErrorListener(this));
            mediaRecorder.setOnInfoListener(new RecorderInfoListener(this));
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            Log.d("AutoCallrecorder: ", "RecordService recorderStarted");
        } catch (IllegalStateException e) {
            Log.e("AutoCallrecorder: ", "IllegalStateException");
            e.printStackTrace();
            errState = true;
        } catch (IOException e) {
            Log.e("AutoCallrecorder: ", "IOException");
            e.printStackTrace();
            errState = true;
        } catch (Exception e) {
            Log.e("AutoCallrecorder: ", "Exception");
            e.printStackTrace();
            errState = true;
        }
        // On any setup failure the half-configured recorder is released and its file deleted, so
        // the stop path on destroy finds mediaRecorder null and does nothing.
        if (errState) terminateAndEraseFile();

        // isRecording is still false after a failure, so the long "impossible" message appears
        // instead of the start message.
        Toast toast = isRecording ? Toast.makeText(this, getString(R.string.receiver_start_call), Toast.LENGTH_SHORT) :
                Toast.makeText(this, getString(R.string.record_impossible), Toast.LENGTH_LONG);
        toast.show();
    }

    private void showNotification(String msg, int id) {
        Intent returnIntent = new Intent(getBaseContext(), PrimeCallRecAc.class);
        returnIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        returnIntent.setAction(Intent.ACTION_MAIN);
        // Tapping the notification opens PrimeCallRecAc as a launcher start; FLAG_IMMUTABLE keeps
        // the pending intent from being changed by its receiver.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, returnIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel is created again on each call, under an id separate from the foreground
            // channel-01.
            NotificationChannel mChannel = new NotificationChannel("channel-02", name, importance);
            notificationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(this.getApplicationContext(), "channel-02");
        } else
            builder = new Notification.Builder(this.getApplicationContext());
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setContentTitle(msg);
        builder.setContentText("Tap to view the recordings");
        builder.setSmallIcon(R.drawable.recording);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        builder.setContentIntent(contentIntent);
        builder.setNumber(1);
        // Posting again with the same id replaces the earlier notification, so repeated success or
        // low-space notices do not pile up.
        notificationManager.notify(id, builder.build());
    }

    private void deleteRecordingFile() {
        Log.d("AutoCallrecorder: ", "RecordService deleteFile");
        // Clearing the name afterwards means a second delete in the same stop sequence receives
        // null.
        ContactNameLookup.deleteRecording(recordingName);
        recordingName = null;
    }

    private void startForegroundNotification() {
        if (!isForeground) {
            Log.d("AutoCallrecorder: ", "RecordService startNotification");
            final Intent notifyIntent = new Intent(getApplicationContext(), PrimeRecServ.class);
            notifyIntent.putExtra("StopService", true);
            // The action string is what onStartCommand checks; the boolean extra with the same key
            // is not read there.
            notifyIntent.setAction("StopService");
            final PendingIntent resultIntent = PendingIntent.getService(getApplicationContext(), 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");
            mBuilder.setSmallIcon(R.drawable.icon);
            mBuilder.setContentTitle("Caller Recorder.");
            mBuilder.setContentIntent(resultIntent);
            mBuilder.setContentText("Caller recorder service is running.");
            mBuilder.setContent(new RemoteViews(getPackageName(), R.layout.prime_rec_noti));
            // Id 1337 is the ongoing service notification and is kept apart from ids 11 and 12
            // used by showNotification.
            startForeground(1337, mBuilder.build());
            isForeground = true;
        }
    }

    private void stopAndReleaseRecorder() {
        // Returns at once when no recording is open, e.g. after terminateAndEraseFile has already
        // released the recorder.
        if (mediaRecorder == null) return;
        Log.d("AutoCallrecorder: ", "RecordService stopAndReleaseRecorder");
        boolean errState = false;
        boolean doSave = false;
        try {
            // stop throws when nothing valid was recorded or the recorder never started; doSave
            // stays false then and the end-of-call toast is skipped.
            mediaRecorder.stop();
            doSave = true;
        } catch (IllegalStateException e) {
            Log.e("AutoCallrecorder: ", "IllegalStateException");
            e.printStackTrace();
            errState = true;
        } catch (RuntimeException e) {
            // will be wiped
            Log.e("AutoCallrecorder: ", "RuntimeException");
            errState = true;
        } catch (Exception e) {
            Log.e("AutoCallrecorder: ", "Exception");
            e.printStackTrace();
            errState = true;
        }
        // Reset and release each run in their own try so a failure in one step still lets the next
        // run; any failure marks the file for deletion.
        try {
            mediaRecorder.reset();
        } catch (Exception e) {
            Log.e("AutoCallrecorder: ", "Exception");
            e.printStackTrace();
            errState = true;
        }
        try {
            mediaRecorder.release();
        } catch (Exception e) {
            errState = true;
            Log.e("AutoCallrecorder: ", "Exception");
            e.printStackTrace();
        }
        // Set to null before saving so a later call to this method returns at the null check.
        mediaRecorder = null;
        if (errState) deleteRecordingFile();
        if (doSave) {
            Toast.makeText(this, getString(R.string.receiver_end_call), Toast.LENGTH_SHORT).show();
        }
        // Check for long & short calls | Save file
        if (saveIfLongEnough(outputFilePath) || isSaved) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // isIncoming chooses which pair applies: the notice appears only when both the
                // show flag and the record flag for that direction are true.
                if (isIncoming ? showIncomingNotification && recordIncoming : showOutgoingNotification && recordOutgoing) {
                    showNotification("Call Recorded Successfully", 11);
                }
            } else if (isIncoming ? showIncomingNotification && recordIncoming : showOutgoingNotification && recordOutgoing) {
                showNotification("Call Recorded Successfully", 11);
            }
        } else {
            deleteRecordingFile();
        }
    }

    private void stopRecordingService() {
        Log.d("AutoCallrecorder: ", "RecordService stopService");
        // Removes the ongoing notification and clears isForeground so a new instance can start it
        // again.
        stopForeground(true);
        isForeground = false;
        stopSelf();
    }

    final void terminateAndEraseFile() {
        Log.d("AutoCallrecorder: ", "RecordService terminateAndEraseFile");
        stopAndReleaseRecorder();
        // isRecording is cleared here because stopAndReleaseRecorder never resets it.
        isRecording = false;
        deleteRecordingFile();
    }

    /**
     * Returns true only after inserting a database row; a missing file, unreadable metadata or a
     * null duration land in the catch and return false.
     */
    boolean saveIfLongEnough(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(this.getApplicationContext(), Uri.fromFile(new File(filePath)));
            String getTime = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is in milliseconds and integer division drops the fraction, so 5999 ms
            // gives 5 and is rejected while 6000 ms gives 6 and is saved.
            Long trimTime = ((Long.parseLong(getTime)) / 1000);
            if (trimTime > 5) {
                // The row stores the path, the name, the direction as "true" or "false", the
                // contact name and the duration in milliseconds as text.
                recordingDatabase.insertRecording(ContactNameLookup.getRecordingPath(recordingName, isIncoming), recordingName, String.valueOf(isIncoming),
                        contactName, String.valueOf(Long.parseLong(getTime)));
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
