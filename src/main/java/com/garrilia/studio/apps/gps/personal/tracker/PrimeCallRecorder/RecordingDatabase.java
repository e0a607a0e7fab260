/*
 * Reads use raw SQL on the Room database's open helper and build RecordingFile objects from the
 * Path column. Inserts go through CallerIdRepository, with a Recording assembled here from the
 * call's name, flags and the current time.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.content.Context;
import android.database.Cursor;

import app.blocklist.model.Recording;
import app.callerid.CallerIdRepository;

import com.garrilia.studio.apps.gps.personal.tracker.Database.CallerIDRoomDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The older recorder's view of the recordings store, the table recordedCalls: the recordings that
 * have a file of their own, and the insert of a finished one. The reads block, so they run off
 * the main thread.
 */
public class RecordingDatabase {

    public final Context context;

    public RecordingDatabase(Context context) {
        this.context = context;
    }

    public ArrayList<RecordingFile> loadRecordings() {
        ArrayList<RecordingFile> recordings = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = CallerIDRoomDatabase.getInstance(context).getOpenHelper().getReadableDatabase()
                .query("SELECT Path FROM recordedCalls WHERE Path != '' ORDER BY CallerImage DESC")) {
            while (cursor.moveToNext()) {
                recordings.add(new RecordingFile(cursor.getString(0)));
            }
        }
        return recordings;
    }

    /**
     * Runs the same query again on every call; nothing is cached.
     */
    public ArrayList<RecordingFile> getRecordings() {
        return loadRecordings();
    }

    /**
     * Saves a finished recording: the number is the part of its name before the first "_" (see
     * ContactNameLookup.buildRecordingName), the duration comes in milliseconds.
     */
    public void insertRecording(String path, String name, String isIncoming, String contactName, String durationMs) {
        // parseLong throws NumberFormatException for a non-numeric duration, and nothing is saved
        // then.
        long millis = Long.parseLong(durationMs);
        Date now = new Date();
        // Minutes are not capped at 59: 125000 ms gives "02:05", and 3723000 ms gives 62 minutes
        // and 3 seconds, "62:03".
        String duration = String.format(Locale.US, "%02d:%02d", millis / 60000, (millis / 1000) % 60);
        // indexOf returns -1 when name has no "_", and substring(0, -1) then throws, so names must
        // contain one. The timestamp, date and time all come from the same moment now.
        new CallerIdRepository(context).insert(new Recording(UUID.randomUUID().toString(), name, String.valueOf(now.getTime()), contactName,
                name.substring(0, name.indexOf('_')), path, Boolean.parseBoolean(isIncoming) ? "incoming" : "outgoing",
                new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now), "n.a",
                new SimpleDateFormat("h:mm a", Locale.getDefault()).format(now), duration, false, false));
    }
}
