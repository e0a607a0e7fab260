// Stand-in for a Google Play services result callback (GoogleApiClient is not rebuilt here).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
