package app.tracker.ui.history;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.tracker.history.TrackerHistoryFragment;
import app.tracker.history.TrackerMapFragment;

/**
 * The page count is fixed by totalTabs at construction. The context is not stored.
 */
@SuppressWarnings("all")
public final class TrackerPagerAdapter extends FragmentPagerAdapter {

    public int pageCount;

    public TrackerPagerAdapter(Context myContext, FragmentManager fm, int totalTabs) {
        super(fm);
        this.pageCount = totalTabs;
    }

    // Page 0 is the map, page 1 the saved routes
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new TrackerMapFragment() : new TrackerHistoryFragment();
    }

    // Number of tabs
    @Override
    public int getCount() {
        return this.pageCount;
    }

    // Tab title
    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 is the map tab. Every other position, including any beyond 1, gets the
        // History title.
        return position == 0 ? "  Map Tracking    " : "  History    ";
    }
}
