package app.tracker.ui.history;

import android.content.Context;

import g.n.b.q;
import g.n.b.y;

import l.i.b.c_2;

/**
 * The page count is fixed by totalTabs at construction. The context is only checked, not stored.
 */
@SuppressWarnings("all")
public final class TrackerPagerAdapter extends y {

    public int pageCount;

    public TrackerPagerAdapter(Context myContext, q fm, int totalTabs) {
        super(fm);
        c_2.d(myContext, "myContext");
        c_2.d(fm, "fm");
        this.pageCount = totalTabs;
    }

    // Number of tabs
    @Override
    public int c() {
        return this.pageCount;
    }

    // Tab title
    @Override
    public CharSequence d(int position) {
        // Position 0 is the map tab. Every other position, including any beyond 1, gets the
        // History title.
        return position == 0 ? "  Map Tracking    " : "  History    ";
    }
}
