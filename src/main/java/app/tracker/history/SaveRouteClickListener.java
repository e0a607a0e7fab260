package app.tracker.history;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import app.callerid.CallerIdViewModel;
import app.tracker.model.TrackerRoute;

import java.lang.ref.WeakReference;

/**
 * Saves the typed name for the given route action. The dialog is closed even when no view model is
 * available.
 */
@SuppressWarnings("all")
public final class SaveRouteClickListener implements View.OnClickListener {

    public final TrackerHistoryFragment listener;
    public final EditText input;
    public final int action;
    public final AlertDialog dialog;

    public SaveRouteClickListener(TrackerHistoryFragment listener, EditText input, int action, AlertDialog dialog) {
        this.listener = listener;
        this.input = input;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CallerIdViewModel viewModel = this.listener.viewModel;
        if (viewModel != null) {
            if (viewModel != null) {
                String name = input.getText().toString();
                int action = this.action;
                // The task holds the dao only through a weak reference, so a pending task does
                // not keep it alive.
                WeakReference reference = new WeakReference<>(viewModel.dao);
                try {
                    // An exception while starting the task is only logged, and the dialog is still
                    // dismissed below.
                    new CallerIdViewModel.UpdateLabelTask(reference, name, action).execute(new TrackerRoute[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.dialog.dismiss();
    }
}
