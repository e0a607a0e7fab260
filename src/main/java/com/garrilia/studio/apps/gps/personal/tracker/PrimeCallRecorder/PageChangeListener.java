/*
 * Uses the page index as the tab index, so the pager's pages and tabBar's models must match in
 * order and count.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import androidx.viewpager.widget.ViewPager;

/**
 * A page swiped to drops its tab's badge, as a tab tap does.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final PrimeCallRecAc activity;

    public PageChangeListener(PrimeCallRecAc activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabBar.getModels().get(position).hideBadge();
    }
}
