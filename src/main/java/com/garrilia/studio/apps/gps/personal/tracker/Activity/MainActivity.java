/*
 * Hosts a two-tab screen with a Map fragment and a History fragment, each in its own container.
 * Tabs switch between them by changing visibility rather than replacing fragments, so the hidden
 * fragment keeps its state. onCreate reads the starting tab and the exit mode from the launching
 * intent, wires the tab listener, adds both fragments and starts loading an interstitial ad. The
 * clear-map menu item and the back button both try to show that ad first. mCheckClick records
 * which of them asked, so the ad's close callback can finish that action; with no loaded ad, the
 * action runs at once.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garrilia.studio.apps.gps.personal.tracker.Fragments.History;
import com.garrilia.studio.apps.gps.personal.tracker.Fragments.Map;
import com.garrilia.studio.apps.gps.personal.tracker.R;

public class MainActivity extends AppCompatActivity {

    private History mHistoryFragment;
    private Map mMapFragment;
    /**
     * Static so that History's show-map button can switch containers and move the tab indicator
     * directly. Each onCreate overwrites them, so they point at the views of the latest created
     * instance.
     */
    public static FrameLayout mMapContainer, mHistoryContainer;
    public static AppCompatActivity mContext;
    public static Context mContex;
    public static TabLayout tabLayout;
    /**
     * Names the action waiting on the interstitial, either "back" or "clearmap". It is not reset
     * after the ad closes, so it holds whichever of the two actions was started last.
     */
    String mCheckClick = "";
    int state;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_layout);
        mContex = this;
        // Starting tab position, 0 (Map) by default. Any value other than 0 makes setupTabLayout
        // select History, but setCurrentTabFragment only acts on 0 or 1.
        int tab = getIntent().getIntExtra("key", 0);
        // Defaults to 5. Only a value of 4 returns to the home (the root MainActivity) on exit; every other value
        // just finishes.
        state = getIntent().getIntExtra("state", 5);
        mContext = MainActivity.this;

        // The containers are looked up before the listener and tab setup run, because
        // setCurrentTabFragment toggles their visibility.
        tabLayout = findViewById(R.id.tabs);
        mMapContainer = findViewById(R.id.frame_container);
        mHistoryContainer = findViewById(R.id.frame_container1);


        bindWidgetsWithAnEvent();
        setupTabLayout(tab);
        setCurrentTabFragment(tab);
        // Moves the indicator to the starting tab; the selection itself was made in
        // setupTabLayout.
        tabLayout.setScrollPosition(tab, 0f, true);


        mInterstitialAd = new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        // Loading starts right away so an ad may be ready by the first back press or map clear.
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown ad is used up, so the next one is requested before the pending action
                // runs.
                requestNewInterstitial();
                if (mCheckClick.equals("back")) {
                    if (state == 4) {
                        // This MainActivity is a different class with the same simple name, in the
                        // parent package.
                        startActivity(new Intent(getBaseContext(), com.garrilia.studio.apps.gps.personal.tracker.MainActivity.class));
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    if (mCheckClick.equals("clearmap")) {
                        if (Map.mMap != null) {
                            Map.mMap.clear();
                        }
                    }
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupTabLayout(int tab) {

        // Both fragments are created once per activity and then reused; the replace calls and
        // reloadHistoryFragment all act on these same instances.
        mMapFragment = new Map();
        mHistoryFragment = new History();
        if (tab == 0) {
            tabLayout.addTab(tabLayout.newTab().setText("Map").setIcon(R.drawable.tabmapicon), true);
            tabLayout.addTab(tabLayout.newTab().setText("History").setIcon(R.drawable.tabhistoryicon));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("Map").setIcon(R.drawable.tabmapicon));
            tabLayout.addTab(tabLayout.newTab().setText("History").setIcon(R.drawable.tabhistoryicon), true);
        }


        // Both fragments are committed to their own containers whichever tab is chosen; only
        // visibility decides which one the user sees.
        this.replaceMapFragment();
        this.replaceHistoryFragment();


    }

    private void bindWidgetsWithAnEvent() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only selection changes are acted on; unselecting or reselecting a tab does
                // nothing.
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                mCheckClick = "clearmap";
                // If no ad is ready the map is cleared at once; otherwise the clear waits for
                // onAdClosed. Map.mMap can be null, so it is checked before clearing.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    if (Map.mMap != null) {
                        Map.mMap.clear();
                    }
                }
                break;
        }
        return true;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:

                mHistoryContainer.setVisibility(View.GONE);
                mMapContainer.setVisibility(View.VISIBLE);

                break;
            case 1:

                mMapContainer.setVisibility(View.GONE);
                mHistoryContainer.setVisibility(View.VISIBLE);
                // Switching to History replaces its container with the same fragment instance
                // again.
                this.replaceHistoryFragment();

                break;

        }
    }


    public void replaceMapFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, mMapFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    public void replaceHistoryFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container1, mHistoryFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    /**
     * Detaching and attaching the same instance rebuilds its view, so onCreateView reloads the
     * list from preferences. AndroidX drops a detach and attach made in one transaction, so the
     * detach is committed first.
     */
    public void reloadHistoryFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.detach(mHistoryFragment);
        ft.commitNow();
        ft = fm.beginTransaction();
        ft.attach(mHistoryFragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        mCheckClick = "back";
        // When an ad is loaded the exit is deferred to onAdClosed; otherwise it runs here under
        // the same state rule.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (state == 4) {
                startActivity(new Intent(getBaseContext(), com.garrilia.studio.apps.gps.personal.tracker.MainActivity.class));

                finish();
            } else {
                finish();
            }
        }
    }


}
