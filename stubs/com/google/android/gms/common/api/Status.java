// Stand-in for a Google Play services status (GoogleApiClient is not rebuilt here): a code and,
// when the user can fix it, the screen that does.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class Status implements Result {
    public static final Status SUCCESS = new Status(0, null);

    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        // Only code 0 counts as success here; the SDK's Status also counts negative codes as
        // success.
        return statusCode == 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution == null) {
            throw new IntentSender.SendIntentException("No resolution");
        }
        activity.startActivityForResult(resolution, requestCode);
    }
}
