// Stand-in for Google Play services' LocationAvailability (play-services-location is not served
// here); the stand-in client never reports it.
package com.google.android.gms.location;

public final class LocationAvailability {
}
