/*
 * Any click on a dialog using this listener only dismisses that dialog; the button index i plays
 * no part.
 */
package app.search.ui;

import android.content.DialogInterface;

import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivityDisplayCaller;

/** Generic “dismiss” click handler for simple alert dialogs. */
public class DismissOnlyListener implements DialogInterface.OnClickListener {
    public DismissOnlyListener(ActivityDisplayCaller caller) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
