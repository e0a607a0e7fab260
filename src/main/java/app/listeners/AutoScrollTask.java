/*
 * Runnable that moves a ViewPager to the next page on each run, cycling through pages 0 to 3 with
 * a one-element counter array.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.garrilia.studio.apps.gps.personal.tracker.ActivityFAQs;

public class AutoScrollTask implements Runnable {

    public final ViewPager pager;
    public final int[] counter;

    public AutoScrollTask(ActivityFAQs faqActivity, int[] pageCounter, int delay, ViewPager viewPager) {
        this.counter = pageCounter;
        this.pager = viewPager;
    }

    @Override
    public void run() {
        // The wrap happens before the page is used, so the run after page 3 (counter 4) shows page
        // 0.
        if (counter[0] == 4) {
            counter[0] = 0;
        }

        pager.setCurrentItem(counter[0]++, true);

    }

}
