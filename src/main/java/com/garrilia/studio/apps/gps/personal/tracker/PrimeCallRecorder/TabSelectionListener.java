/*
 * A NavigationTabBar listener bound to PrimeCallRecAc; it ignores the start of a tab change and,
 * when the change ends, hides the chosen tab's badge.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * A tab once chosen drops its badge.
 */
public class TabSelectionListener implements NavigationTabBar.OnTabBarSelectedIndexListener {

    public final PrimeCallRecAc activity;

    public TabSelectionListener(PrimeCallRecAc activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTabSelected(NavigationTabBar.Model model, int index) {
    }

    @Override
    public void onEndTabSelected(NavigationTabBar.Model model, int index) {
        // Nothing here shows the badge again.
        model.hideBadge();
    }
}
