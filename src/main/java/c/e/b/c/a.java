package c.e.b.c;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import app.support.DismissClickListener;
import app.support.OpenSettingsClickListener;

/**
 * The home screen's permission helpers, under the short name its callers use.
 */
public final class a {

    private a() {
    }

    /**
     * Whether notification access is switched on for this app in the system settings.
     */
    public static boolean E0(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * The dialog for a permission that was denied for good ("call", "contact", "location" or
     * "storage"): Settings opens this app's settings page, Cancel closes it. The caller shows it.
     */
    public static AlertDialog X0(Context context, String permission) {
        return new AlertDialog.Builder(context)
                .setTitle("Permission Denied")
                .setMessage("You have denied " + permission + " permission. Please allow it from app settings so that app can work properly.")
                .setPositiveButton("Settings", new OpenSettingsClickListener(context))
                .setNegativeButton("Cancel", DismissClickListener.INSTANCE)
                .create();
    }
}
