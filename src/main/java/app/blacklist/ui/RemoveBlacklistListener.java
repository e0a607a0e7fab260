/*
 * Deletes one number from the blacklist when a dialog button is clicked. It hands the adapter's
 * DAO to CallerIdRepository.DeleteBlacklistedTask, waits for the task's count, stores that count
 * on the adapter, shows a success or error toast and closes the dialog.
 */
package app.blacklist.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.callerid.CallerIdDao;
import app.callerid.CallerIdRepository;

import java.lang.ref.WeakReference;

public class RemoveBlacklistListener implements DialogInterface.OnClickListener {

    /**
     * Supplies the DAO through its store, the context for the toast, and the field that receives
     * the delete result.
     */
    public final RecordingsAdapter adapter;
    public final String number;

    public RemoveBlacklistListener(RecordingsAdapter adapter, String number) {
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The task receives the DAO only through this weak reference.
        WeakReference<CallerIdDao> reference = new WeakReference<>(adapter.store.dao);
        int result;
        try {
            // get() blocks until the task finishes. Any exception, interruption included, is
            // recorded as a result of 0.
            result = new CallerIdRepository.DeleteBlacklistedTask(reference).execute(number).get();
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        // The result is kept on the adapter. Only exactly 1 counts as success.
        adapter.blacklistResult = result;
        // The stored result is logged under the tag "myTesting".
        Log.d("myTesting", String.valueOf(adapter.blacklistResult));
        String message =(adapter.blacklistResult==1) ? "Sucessfully Removed from Blacklist" : "Error Occured";
        Toast.makeText(adapter.context,message, Toast.LENGTH_SHORT).show();
        // The dialog is closed whatever the result. The which argument is never read, so any
        // button this listener is set on runs the delete.
        dialog.dismiss();
    }
}
