/*
 * Starts the system permission request for a single permission and returns at once, without
 * waiting for the answer.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for one permission; the answer comes to the activity's onRequestPermissionsResult under
 * the given request code. The older screens that call it redo their check on resume.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static void requestPermission(Activity activity, int requestCode, String permission, boolean finishActivity) {
        // The one permission goes in a one-element array, since the request API takes a list.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
