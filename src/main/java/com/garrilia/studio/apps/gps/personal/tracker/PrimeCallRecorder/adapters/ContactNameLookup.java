/*
 * Static helpers for the recorder. A caller's name comes from ContactsContract.PhoneLookup, and a
 * recording name is built from the number, the direction and the current time. buildRecordingName
 * produces the names that getRecordingPath and deleteRecording expect, and getRecordingPath also
 * creates the folder as a side effect.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.RecorderSettings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Contact names for phone numbers, found through the contacts provider's phone lookup, and the
 * older recorder's file names: "<number>_in_<time>" or "<number>_out_<time>", kept as .3gp files in
 * the recordings folder (RecorderSettings.recordingPath under external storage).
 */
public final class ContactNameLookup {

    /**
     * Only static members; the class is never instantiated.
     */
    private ContactNameLookup() {
    }

    /**
     * The display name of the first contact with this number, or "Unknown" when none has it.
     */
    public static String getContactName(String number, Context context) {
        // Kept when the cursor is null or has no rows.
        String name = "Unknown";
        // Uri.encode lets numbers with + or spaces sit in the filter path; only DISPLAY_NAME is
        // projected, so it is column 0.
        Cursor contact = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        // query can return null; the cursor is closed whether or not a row was found.
        if (contact != null) {
            if (contact.moveToFirst()) {
                name = contact.getString(0);
            }
            contact.close();
        }
        return name;
    }

    /**
     * Returns exactly what getContactName returns.
     */
    public static String lookupName(String number, Context context) {
        return getContactName(number, context);
    }

    public static String buildRecordingName(String phoneNumber, boolean isIncoming) {
        // Example: number 5551234 on an incoming call gives 5551234_in_ followed by a 14-digit
        // yyyyMMddHHmmss stamp; Locale.US keeps the digits ASCII.
        return phoneNumber + (isIncoming ? "_in_" : "_out_") + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * The file of a recording; the folder is made when missing. The direction is already in the
     * name.
     */
    public static String getRecordingPath(String recordingName, boolean isIncoming) {
        File folder = new File(Environment.getExternalStorageDirectory(), RecorderSettings.recordingPath);
        // The result of mkdirs is ignored; it is false when the folder already exists, and the
        // path is returned either way.
        folder.mkdirs();
        return new File(folder, recordingName + ".3gp").getPath();
    }

    public static void deleteRecording(String recordingName) {
        // A null name does nothing.
        if (recordingName != null) {
            // Direction does not affect the path, so false is passed; the result of delete is
            // ignored, so a missing file goes unreported.
            new File(getRecordingPath(recordingName, false)).delete();
        }
    }
}
