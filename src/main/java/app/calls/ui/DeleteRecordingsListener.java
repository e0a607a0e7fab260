/*
 * Deletes all recordings when its dialog's confirm button is pressed. It first removes the
 * database rows through a task whose count it waits for, then deletes the files in the recordings
 * folder named in preferences. The folder is emptied whatever the task returns, and the toast
 * appears only when at least one row was reported.
 */
package app.calls.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.callerid.CallerIdDao;
import app.callerid.CallerIdViewModel;

import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.ActivityCallRecorder;

import java.io.File;
import java.lang.ref.WeakReference;

public class DeleteRecordingsListener implements DialogInterface.OnClickListener{


    public final ActivityCallRecorder recorder;

    public DeleteRecordingsListener(ActivityCallRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WeakReference<CallerIdDao> reference = new WeakReference<>(recorder.viewModel.dao);
        int allRecordingsCount = 0;
        try {

            // get() blocks the calling thread until the task finishes. If it throws, the count
            // stays 0 and no toast is shown.
            allRecordingsCount = new CallerIdViewModel.DeleteAllRecordingsTask(reference).execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = recorder.preferences.getString("recorderPath","CallerID");
        // The folder is resolved under the external storage root and is "CallerID" when the
        // preference is unset.
        File dir = new File(Environment.getExternalStorageDirectory(),path);
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // Only direct children are deleted and the folder itself stays. File.delete
                    // does not remove a child folder that still has contents.
                    new File(dir, children[i]).delete();
                }
            }
            Log.d("DeleteFileTesting","Path Deleted :"+path);
        }
        else
            Log.d("DeleteFileTesting","Path Not Deleted :"+path);

        if(allRecordingsCount>=1)
        {
            Toast.makeText(recorder,"Recordings are deleted",Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();

    }
}
