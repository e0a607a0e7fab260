/*
 * Two static helpers used before features that need a permission. One checks whether the system
 * lists this app's package among the enabled notification listeners. The other builds, but never
 * shows, the dialog for a permission refused for good; its buttons are handled by listener objects
 * rather than lambdas.
 */
package app.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import app.support.DismissClickListener;
import app.support.OpenSettingsClickListener;

/**
 * The home screen's permission helpers.
 */
public final class PermissionUtils {

    /**
     * Private, so the class is never instantiated; every member is static.
     */
    private PermissionUtils() {
    }

    /**
     * Whether notification access is switched on for this app in the system settings.
     */
    public static boolean isNotificationAccessEnabled(Context context) {
        // True only when this package name is in the enabled listener set; an app that was never
        // granted access is simply absent from it.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * The dialog for a permission that was denied for good ("call", "contact", "location" or
     * "storage"): Settings opens this app's settings page, Cancel closes it. The caller shows it.
     */
    public static AlertDialog deniedPermissionDialog(Context context, String permission) {
        return new AlertDialog.Builder(context)
                .setTitle("Permission Denied")
                .setMessage("You have denied " + permission + " permission. Please allow it from app settings so that app can work properly.")
                .setPositiveButton("Settings", new OpenSettingsClickListener(context))
                .setNegativeButton("Cancel", DismissClickListener.INSTANCE)
                .create();
    }
}
