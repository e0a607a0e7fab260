/*
 * Runnable that puts the playback controls in a finished state: the time label and progress bar
 * show the full duration, and the play button replaces the pause button.
 */
package app.calls.recorder.ui;

import android.view.View;

public class CompletionUiUpdater implements Runnable {

    public final IncomingCompletionListener listener;

    public CompletionUiUpdater(IncomingCompletionListener listener) {this.listener = listener;}

    @Override
    public void run() {
        listener.task.currentTimeView.setText(listener.task.fragment.formatDuration(listener.task.fragment.duration));
        // The duration is cast to int, so the bar and the label reflect the same value.
        listener.task.progressBar.setProgress((int) listener.task.fragment.duration);
        listener.task.playButton.setVisibility(View.VISIBLE);
        listener.task.pauseButton.setVisibility(View.GONE);
        listener.task.fragment.resumePosition = 0;
    }
}
