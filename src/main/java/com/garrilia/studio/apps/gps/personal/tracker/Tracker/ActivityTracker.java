/*
 * Shows two pages in a swipeable pager under a tab strip and shares one static recording flag with
 * them. A back press is posted as a sticky BackPressedState event, and the screen goes back by
 * itself only when no recording was running. Permission answers are passed on to each page.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Tracker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.geo.types.BackPressedState;
import app.tracker.ui.history.TrackerPagerAdapter;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * The tracker: the map page records a route, the history page lists the saved ones.
 */
public class ActivityTracker extends AppCompatActivity {

    /**
     * True while the map page records a route; the pages and their listeners read and set it.
     */
    public static boolean isTracking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The tab strip reads its tabs from the adapter, so the adapter must be set before
        // setupWithViewPager is called.
        viewPager.setAdapter(new TrackerPagerAdapter(this, getSupportFragmentManager(), 2));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The map page stops a running session and finishes the screen itself when it gets the event.
     */
    @Override
    public void onBackPressed() {
        // The flag is read before posting, because a subscriber may clear it while handling the
        // event.
        boolean tracking = isTracking;
        EventBus.getDefault().postSticky(new BackPressedState(true));
        if (!tracking) {
            super.onBackPressed();
        }
    }

    /**
     * The map page asks through the activity, so the answer is handed on to the pages.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every page the manager holds gets each answer, so each page must check the request code
        // itself.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
