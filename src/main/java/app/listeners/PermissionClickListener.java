/*
 * Asks the main activity to request location permissions for the feature named by the permission
 * key, and each of the six keys has its own request code from 101 to 106. Only "tracker" asks for
 * network state along with fine location. The other five ask for fine and coarse location. A key
 * that matches no case makes the click do nothing.
 */
package app.listeners;

import android.Manifest;
import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

@SuppressWarnings("all")
public class PermissionClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final String permission;

    public PermissionClickListener(MainActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(View v) {
        // A switch on a String compares with equals, so a null key throws NullPointerException
        // here.
        switch (permission) {

            case "tracker":
                String[] permissionTracker = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE
                };
                // The request code is returned with the permission result, which is how that
                // result is told apart from the others. Each code must stay distinct from the
                // rest.
                activity.requestPermissions(permissionTracker, 101);
                break;

            case "current":
                String[] locationPermissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                };
                activity.requestPermissions(locationPermissions, 102);
                break;

            case "share":
                String[] shareLocationPermissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                };
                activity.requestPermissions(shareLocationPermissions, 103);
                break;

            case "isd":
                String[] isdPermissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                };
                activity.requestPermissions(isdPermissions, 104);
                break;

            case "std":
                String[] stdPermissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                };
                activity.requestPermissions(stdPermissions, 105);
                break;

            case "fav":
                String[] favoriteLocationPermission = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                };
                activity.requestPermissions(favoriteLocationPermission, 106);
                break;
        }
    }
}
