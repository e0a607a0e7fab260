/*
 * On click, starts UpdateRouteNameTask with the text typed into the input, the action value and
 * the view model's dao, then closes the dialog. If the fragment has no view model, nothing is
 * started but the dialog still closes.
 */
package app.tracker.history;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import app.callerid.CallerIdDao;
import app.callerid.CallerIdViewModel;

import java.lang.ref.WeakReference;

@SuppressWarnings("all")
public final class SaveRouteClickListener implements View.OnClickListener {

    public final TrackerHistoryFragment fragment;
    public final EditText input;
    public final int action;
    public final AlertDialog dialog;

    public SaveRouteClickListener(TrackerHistoryFragment fragment, EditText input, int action, AlertDialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CallerIdViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            String name = input.getText().toString();
            // The task holds the dao only through a weak reference, so a pending task does
            // not keep it alive.
            WeakReference<CallerIdDao> reference = new WeakReference<>(viewModel.dao);
            // Any exception thrown while creating or starting the task is printed and swallowed,
            // so the dismiss below still runs.
            try {
                new CallerIdViewModel.UpdateRouteNameTask(reference, name, action).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dialog.dismiss();
    }
}
