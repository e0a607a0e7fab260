/*
 * FAQ pager listener that shows or hides the given button by page position and writes each
 * selected page into the shared one-element counter.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.garrilia.studio.apps.gps.personal.tracker.ActivityFAQs;

public class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    public final int[] pageCounter;
    public final Button button;

    public PageIndicatorListener(ActivityFAQs faqActivity, int[] pageCounter, Button next) {
        this.pageCounter = pageCounter;
        this.button = next;

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        Log.d("viewPagerTesting", "IndicatorScrolled :" + i + "1");

        // Example: position 3 gives 3 + 1 == 4, so the button shows while scrolling from page 3;
        // position 2 hides it.
        if (i + 1 == 4) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // The array is written in place, so any holder of the same array sees the page the user
        // chose. The button is shown only when the selected index equals 4.
        pageCounter[0] = i;
        if (i == 4) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
