/*
 * Supplies the five tab fragments and their titles to a ViewPager through FragmentPagerAdapter.
 * The same position indexes both TITLES and the switch in getItem, so the two must stay in step.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.calls.recorder.ui.BlacklistFragment;
import app.calls.recorder.ui.FavouritesFragment;
import app.calls.recorder.ui.OutgoingCallsFragment;
import app.calls.recorder.ui.RecordingsFragment;
import app.calls.recorder.ui.IncomingCallsFragment;

/**
 * The recorder's five tabs, in the order of both recorder homes: all calls, incoming, outgoing,
 * the blacklist (the older home's whitelist) and favourites.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles by position; the array's length is also the page count, so a new tab needs both a
     * title here and a case in getItem.
     */
    private static final String[] TITLES = {"All Calls", "Incoming", "Outgoing", "Blacklist", "Favourites"};

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when it holds no fragment for that position,
        // so each call builds a new instance.
        switch (position) {
            case 0:
                return new RecordingsFragment();
            case 1:
                return new IncomingCallsFragment();
            case 2:
                return new OutgoingCallsFragment();
            case 3:
                return new BlacklistFragment();
            // Position 4, and any index not listed above, gives FavouritesFragment.
            default:
                return new FavouritesFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Outside 0 to 4 this throws ArrayIndexOutOfBoundsException; the pager only asks for
        // positions below getCount.
        return TITLES[position];
    }
}
