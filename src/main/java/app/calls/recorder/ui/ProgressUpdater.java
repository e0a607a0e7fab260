/*
 * Runnable that refreshes the time label and progress bar from the fragment's currentPosition,
 * logs that position, then sets timerActive to true.
 */
package app.calls.recorder.ui;

import android.util.Log;

public class ProgressUpdater implements Runnable {

    public final IncomingPlaybackTimerTask task;

    public ProgressUpdater(IncomingPlaybackTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.currentTimeView.setText(task.fragment.formatDuration(task.fragment.currentPosition));
        Log.d("MediaPlayer", "Current : " + task.fragment.currentPosition);

        // The same position is cast to int, so the bar matches the label.
        task.progressBar.setProgress((int) task.fragment.currentPosition);

        task.fragment.timerActive = true;
    }
}
