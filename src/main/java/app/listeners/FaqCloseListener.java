/*
 * Click listener that dismisses the FAQ activity's dialog only when that field is non-null and
 * showing, so a click with no visible dialog does nothing.
 */
package app.listeners;

import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.ActivityFAQs;

public class FaqCloseListener implements View.OnClickListener {


    public final ActivityFAQs faqActivity;

    public FaqCloseListener(ActivityFAQs faqActivity) {
        this.faqActivity = faqActivity;
    }

    @Override
    public void onClick(View view) {
        if ((faqActivity.dialog != null && faqActivity.dialog.isShowing())) {
            faqActivity.dialog.dismiss();
        }
    }
}
