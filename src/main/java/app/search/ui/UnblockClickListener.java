package app.search.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.callerid.CallerIdViewModel;
import app.callerid.CallerIdViewModel.DeleteBlockedTask;
import app.callerid.CallerIdViewModel.DeleteHistoryTask;
import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivityDisplayCaller;

import java.lang.ref.WeakReference;

/**
 * Handles the "unblock" dialog confirmation.
 */
public class UnblockClickListener implements DialogInterface.OnClickListener {
    public final ActivityDisplayCaller caller;
    public final String number;

    public UnblockClickListener(
        ActivityDisplayCaller caller,
        String number)
    {
        this.caller = caller;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int o;
        CallerIdViewModel callerIdViewModel=caller.viewModel;
        String digits = number;
        callerIdViewModel
                .getClass();

        new WeakReference<>(callerIdViewModel);
        // The task gets only a weak reference to the dao, not to the view model.
        WeakReference daoWeakReference = new WeakReference<>(callerIdViewModel.dao);
        DeleteHistoryTask countPrefixTask = new DeleteHistoryTask(daoWeakReference);
        try {
            // get() makes this thread wait for the task's result; any failure, including
            // interruption, counts as 0.
            Integer tempt = countPrefixTask.execute(digits).get();
            o = tempt.intValue();
        } catch (Exception e) {
            e.printStackTrace();
            o = Integer.valueOf(0);
        }
        CallerIdViewModel callerIdViewModel1=caller.viewModel;
        String digit = number;
        callerIdViewModel1.getClass();

        new WeakReference<>(callerIdViewModel1);
        WeakReference weakDao = new WeakReference<>(callerIdViewModel1.dao);
        DeleteBlockedTask countMatchingNameTask = new DeleteBlockedTask(weakDao);
        int p;
        try {
            // Same waiting and fallback to 0 as the first task.
            Integer tempt = countMatchingNameTask.execute(digit).get();
            p = tempt.intValue();
        } catch (Exception e){
            e.printStackTrace();
            p = Integer.valueOf(0);
        }
        // The label becomes "Block" whatever either count is; only the toast depends on p.
        caller.binding.blockButton.setText("Block");
        Log.d("UnblockStatus",o+"& "+p);
        // The toast shows only when the second task reports a count of one or more.
        if(p>=1){
            Toast.makeText(caller, "Number Unblocked Sucessfully", Toast.LENGTH_SHORT).show();
        }
        dialogInterface.dismiss();

    }
}
