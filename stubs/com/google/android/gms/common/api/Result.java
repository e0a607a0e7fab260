// Stand-in for a Google Play services call result (GoogleApiClient is not rebuilt here).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
