/*
 * Task failure listener that logs the exception's message and stack trace at debug level under the
 * valTest tag.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

public class ErrorLogger implements OnFailureListener {
    public ErrorLogger(MainActivity mainActivity) {
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("valTest", "Error : " + e.getMessage(), e);
    }
}
