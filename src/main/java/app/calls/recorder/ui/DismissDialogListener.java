/*
 * Closes the fragment's manual-add dialog when its exit icon is clicked, acting on whichever
 * dialog the fragment field currently holds.
 */
package app.calls.recorder.ui;

import android.view.View;

/**
 * UI Listener class for Dismiss Dialog
 */
public class DismissDialogListener implements android.view.View.OnClickListener
{
    public final BlacklistFragment fragment;
    public DismissDialogListener(BlacklistFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v)
    {
        fragment.dialog.dismiss();
    }
}
