/*
 * Carries one play's row views and the fragment from startProgressUpdates into every once-a-second
 * tick. Each tick samples the player position into fragment.currentPosition and posts
 * ProgressUpdater to apply it to the views.
 */
package app.calls.recorder.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It reads the player position there and posts the view updates to the
 * UI thread.
 */
public class IncomingPlaybackTimerTask extends TimerTask {

    public final IncomingCallsFragment fragment;
    public final TextView currentTimeView;
    public final RoundedHorizontalProgressBar progressBar;
    /**
     * startProgressUpdates passes the row's imageView_pause in this position.
     */
    public final ImageView playButton;
    /**
     * startProgressUpdates passes the row's imageView_play in this position.
     */
    public final ImageView pauseButton;

    public IncomingPlaybackTimerTask(
            IncomingCallsFragment fragment,
            TextView currentTimeView,
            RoundedHorizontalProgressBar progressBar,
            ImageView playButton,
            ImageView pauseButton) {
        this.fragment = fragment;
        this.currentTimeView = currentTimeView;
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public void run() {
        try {
            // An IllegalStateException from the player in an unsuitable state is caught below, so
            // it does not escape run.
            fragment.currentPosition = fragment.player.getCurrentPosition();
            // When the fragment is detached, the UI update is skipped, but the position is still
            // stored.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ProgressUpdater(this));
            }

            // The completion listener is set again on every tick. The last one set receives the
            // callback.
            fragment.player.setOnCompletionListener(new IncomingCompletionListener(this));

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
