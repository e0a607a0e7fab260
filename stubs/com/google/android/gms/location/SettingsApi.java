// Stand-in for Google Play services' location SettingsApi (play-services-location is not served
// here): the settings are met when the platform's GPS provider is on; otherwise the fix is the
// system's location settings screen.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class SettingsApi {
    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        return new PendingResult<>(() -> {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            // The request is not read: only the GPS provider decides, and the fix is the settings
            // screen, not the SDK's dialog.
            return new LocationSettingsResult(manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? Status.SUCCESS
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        });
    }
}
