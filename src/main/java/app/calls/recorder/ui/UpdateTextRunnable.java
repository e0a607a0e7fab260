/*
 * Runs on the UI thread each tick to show the position read by PlaybackTimerTask as text and as
 * progress.
 */
package app.calls.recorder.ui;

import android.util.Log;

public class UpdateTextRunnable implements Runnable {
    public final PlaybackTimerTask task;

    public UpdateTextRunnable(PlaybackTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.currentTimeText.setText(task.fragment.formatTime(task.fragment.currentTime));
        Log.d("MediaPlayer", "Current : " + task.fragment.currentTime);
        task.progressBar.setProgress((int) task.fragment.currentTime);
        // Tells startProgressUpdates that a running timer exists and must be cancelled.
        task.fragment.timerActive = true;
    }
}
