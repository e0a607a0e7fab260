/*
 * Launches the settings screen from a dialog button, using the context given at construction both
 * to build the package URI and to start the activity.
 */
package app.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system app details settings screen for this app.
 */
public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public OpenSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialogInterface.dismiss();
    }
}
