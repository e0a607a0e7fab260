/*
 * Starts ad loading for the number search screen as it is created, and only the interstitial path
 * does any work.
 */
package com.garrilia.studio.apps.gps.personal.tracker;

import app.search.ui.InterstitialLoadCallback;

import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivitySearchCaller;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Starts the search screen's ads: its interstitial, which InterstitialLoadCallback hands to the
 * screen once loaded. No screen of this version shows a banner, so that flag asks for nothing.
 */
public class PrimeStartupHelper {

    public void start(ActivitySearchCaller screen, boolean interstitial, boolean banner) {
        if (interstitial) {
            // The load runs asynchronously and start returns at once, so nothing is ready yet; the
            // ad reaches the screen only through the callback. A false interstitial flag loads
            // nothing at all.
            InterstitialAd.load(screen, screen.getString(R.string.admob_interstitial_id),
                    new AdRequest.Builder().build(), new InterstitialLoadCallback(screen));
        }
    }
}
