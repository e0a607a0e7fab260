/*
 * Confirms unblocking a number by running two delete tasks against the view model's dao, the call
 * history first and then the blocked entry, and waiting for each. It then resets the button label
 * and reports success.
 */
package app.search.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.callerid.CallerIdDao;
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
        int historyDeleted;
        WeakReference<CallerIdDao> daoWeakReference = new WeakReference<>(caller.viewModel.dao);
        try {
            // get() blocks the UI thread until the task returns its count; any failure, including
            // interruption, counts as zero deleted.
            historyDeleted = new DeleteHistoryTask(daoWeakReference).execute(number).get();
        } catch (Exception e) {
            e.printStackTrace();
            historyDeleted = 0;
        }
        int blockedDeleted;
        try {
            // This runs only after the history deletion has finished, because the first get() has
            // already returned.
            blockedDeleted = new DeleteBlockedTask(daoWeakReference).execute(number).get();
        } catch (Exception e){
            e.printStackTrace();
            blockedDeleted = 0;
        }
        // The label becomes "Block" whatever either count is; only the toast depends on the
        // blocked numbers deleted.
        caller.binding.blockButton.setText("Block");
        Log.d("UnblockStatus",historyDeleted+"& "+blockedDeleted);
        // Example: history 3 and blocked 0 still reset the label but show no toast, while blocked
        // 1 shows it.
        if(blockedDeleted>=1){
            Toast.makeText(caller, "Number Unblocked Sucessfully", Toast.LENGTH_SHORT).show();
        }
        dialogInterface.dismiss();

    }
}
