/*
 * A per-second timer task that reads the player position on the timer thread and posts
 * UpdateTextRunnable to the UI thread, because views can be changed only there. It also hands the
 * views it holds to CompletionListener, which resets them when playback ends.
 */
package app.calls.recorder.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.util.TimerTask;

public class PlaybackTimerTask extends TimerTask {
    public final OutgoingCallsFragment fragment;
    public final TextView currentTimeText;
    public final RoundedHorizontalProgressBar progressBar;
    public final ImageView playButton;
    public final ImageView pauseButton;

    public PlaybackTimerTask(OutgoingCallsFragment fragment, TextView currentTimeText, RoundedHorizontalProgressBar progressBar, ImageView playButton, ImageView pauseButton) {
        this.fragment = fragment;
        this.currentTimeText = currentTimeText;
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public void run() {
        try {
            fragment.currentTime = fragment.mp.getCurrentPosition();
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new UpdateTextRunnable(this));
            }

            // The completion listener is set again on every tick, so the most recent task is the
            // one whose views get reset.
            fragment.mp.setOnCompletionListener(new CompletionListener(this));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
