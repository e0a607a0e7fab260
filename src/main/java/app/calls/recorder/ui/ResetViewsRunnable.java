/*
 * Runs on the UI thread when playback finishes: it shows the full duration, fills the progress bar
 * and switches back to the play button.
 */
package app.calls.recorder.ui;

import android.view.View;

public class ResetViewsRunnable implements Runnable {
    public final CompletionListener listener;

    public ResetViewsRunnable(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.currentTimeText.setText(listener.task.fragment.formatTime(listener.task.fragment.finalTime));
        listener.task.progressBar.setProgress((int) listener.task.fragment.finalTime);
        listener.task.playButton.setVisibility(View.VISIBLE);
        listener.task.pauseButton.setVisibility(View.GONE);
        // Clearing this makes the next play of any recording start from the beginning.
        listener.task.fragment.resumePosition = 0;
    }
}
