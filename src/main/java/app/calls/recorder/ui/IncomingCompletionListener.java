/*
 * Handles the end of a track for the incoming list. It reaches the fragment through the timer task
 * that installed it and returns the player and the progress state to idle.
 */
package app.calls.recorder.ui;

import android.media.MediaPlayer;

/**
 * On completion the player is reset and the Timer cancelled. timerActive is cleared, so the next
 * play creates a Timer without cancelling.
 */
public class IncomingCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * Used only to reach the fragment and its activity.
     */
    public final IncomingPlaybackTimerTask task;

    public IncomingCompletionListener(IncomingPlaybackTimerTask task) {
        this.task = task;
    }

    @Override
    public void onCompletion(MediaPlayer media) {
        // The UI update is only posted. The reset and cancel below run at once on the calling
        // thread.
        task.fragment.getActivity().runOnUiThread(new CompletionUiUpdater(this));
        // After reset the player is idle, so the next play sets its data source again.
        media.reset();
        task.fragment.progressTimer.cancel();
        task.fragment.timerActive = false;
    }
}
