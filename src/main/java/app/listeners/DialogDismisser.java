/*
 * Dialog button listener that dismisses whichever dialog fired the click, whatever button index
 * was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

public class DialogDismisser implements DialogInterface.OnClickListener {

    public DialogDismisser(MainActivity outerActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
