/*
 * Static helpers only; the private constructor prevents instances. hasPermissions is true only
 * when both permissions are granted, and startService launches the recorder service without
 * checking them.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The older recorder home's start: whether it may record (microphone and phone state), and the
 * start of its recording service.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasPermissions(Activity activity) {
        // The && stops at the first denial, so phone state is checked only when audio is granted.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, PrimeRecServ.class));
    }
}
