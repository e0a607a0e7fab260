/*
 * FAQ button handler that closes any showing FAQ dialog and then opens the app with package name
 * com.transsion.phonemaster if it is installed. If the package is not installed, the click ends
 * once the dialog is closed.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.ActivityFAQs;

public class PhoneMasterLauncher implements View.OnClickListener {

    public final ActivityFAQs faqActivity;

    public PhoneMasterLauncher(ActivityFAQs faqActivity) {
        this.faqActivity = faqActivity;
    }

    @Override
    public void onClick(View view) {

        if ((faqActivity.dialog != null && faqActivity.dialog.isShowing())) {
            faqActivity.dialog.dismiss();
        }

        PackageManager pm = faqActivity.getPackageManager();
        boolean isInstalled;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            pm.getPackageInfo("com.transsion.phonemaster", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        if (isInstalled) {
            Log.d("infinixTesting", "isInstalled");

            // getLaunchIntentForPackage can return null; any exception raised while starting the
            // activity is caught and logged instead of crashing the activity.
            try {
                Intent intent = faqActivity.getPackageManager().getLaunchIntentForPackage("com.transsion.phonemaster");
                faqActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("infinixTesting", "Error : " + e.getMessage());
            }
        }
    }
}
