/*
 * Click listener with the same effect as FaqCloseListener: it dismisses the FAQ activity's dialog
 * only when that field is non-null and showing, and otherwise ignores the click.
 */
package app.listeners;

import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.ActivityFAQs;

public class FaqDismissListener implements View.OnClickListener {


    public final ActivityFAQs faqActivity;

    public FaqDismissListener(ActivityFAQs faqActivity) {
        this.faqActivity = faqActivity;
    }

    @Override
    public void onClick(View view) {
        if ((faqActivity.dialog != null && faqActivity.dialog.isShowing())) {
            faqActivity.dialog.dismiss();
        }
    }
}
