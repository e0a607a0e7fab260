/*
 * Dialog button handler that requests one runtime permission from the main activity, chosen by the
 * permission group and option it was built with, under a request code specific to that option.
 * Several options ask for the same permission and differ only in that code, which lets the result
 * callback tell them apart. Group or option strings that match no case fall through every switch.
 * The dialog is dismissed in every case.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final String permission;
    public final String option;

    public PermissionRequestListener(MainActivity mainActivity, String permission, String option) {
        this.activity = mainActivity;
        this.permission = permission;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Each branch makes a request only when checkSelfPermission returns something other than
        // PERMISSION_GRANTED. An already granted permission therefore shows no system prompt.
        switch (permission) {
            case "contact":
                // contact1 asks for READ_CONTACTS with code 1; contact2 and contact3 both ask for
                // READ_PHONE_STATE and differ only in codes 11 and 228.
                switch (option) {
                    case "contact1":
                        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)) {
                            // requestPermissions is asynchronous: the user's answer comes back to
                            // the activity's onRequestPermissionsResult with this code, after this
                            // method has already dismissed the dialog.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                        }
                        break;
                    case "contact2":
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 11);
                        }
                        break;
                    case "contact3":
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 228);
                        }
                        break;
                }
                break;
            case "call":
                // All three call options request READ_PHONE_STATE, like contact2 and contact3;
                // only codes 2, 31 and 218 separate them in the result callback.
                switch (option) {
                    case "call1":
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
                        }
                        break;
                    case "call2":
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 31);
                        }
                        break;
                    case "call3":
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 218);
                        }
                        break;
                }
                break;
            case "storage":
                // storage never reads option: any option value requests READ_EXTERNAL_STORAGE with
                // code 5.
                if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                break;
            case "location":
                // Every location option requests ACCESS_FINE_LOCATION, with codes 101 tracker, 102
                // current, 103 share, 104 isd, 105 std and 106 fav, so the result can be matched
                // to the option.
                switch (option) {
                    case "location_current":
                        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 102);
                        }
                        break;
                    case "location_std":
                        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 105);
                        }
                        break;
                    case "location_isd":
                        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 104);
                        }
                        break;
                    case "location_share":
                        // Example: permission "location" with option "location_share" and no grant
                        // requests ACCESS_FINE_LOCATION with code 103; if the permission is
                        // already granted, only the dismissal runs.
                        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
                        }
                        break;
                    case "location_tracker":
                        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                        }
                        break;
                    case "location_fav":
                        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 106);
                        }
                        break;
                }
        }
        // This runs after every branch, including unmatched strings, so the dialog closes whether
        // or not a request was made.
        dialogInterface.dismiss();
    }
}
