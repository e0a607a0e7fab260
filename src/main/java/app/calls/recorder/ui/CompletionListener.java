/*
 * Handles the end of playback: it posts ResetViewsRunnable to the UI thread, resets the player,
 * cancels the fragment's timer and clears timerActive, so the next play builds a fresh timer.
 */
package app.calls.recorder.ui;

import android.media.MediaPlayer;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlaybackTimerTask task;

    public CompletionListener(PlaybackTimerTask task) {
        this.task = task;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        task.fragment.getActivity().runOnUiThread(new ResetViewsRunnable(this));
        mediaPlayer.reset();
        task.fragment.timer.cancel();

        task.fragment.timerActive = false;
    }
}
