/*
 * Forwards a tap on the player's pause button to the adapter's player callbacks. It passes the row
 * position and the dialog's progress bar, play and pause buttons and time labels, so the callback
 * can update those views itself.
 */
package app.blacklist.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

public class PauseButtonListener implements View.OnClickListener {
    public final int position;
    public final RoundedHorizontalProgressBar progressBar;
    public final ImageView btnPlay;
    public final ImageView btnPause;
    public final TextView txtRemaining;
    public final TextView txtTotal;
    public final RecordingsAdapter adapter;

    public PauseButtonListener(RecordingsAdapter adapter,int position, RoundedHorizontalProgressBar progressBar, ImageView btnPlay, ImageView btnPause, TextView txtRemaining, TextView txtTotal) {
        this.adapter = adapter;
        this.position=position;
        this.progressBar=progressBar;
        this.btnPlay=btnPlay;
        this.btnPause=btnPause;
        this.txtRemaining=txtRemaining;
        this.txtTotal=txtTotal;
    }

    @Override
    public void onClick(View v) {
        // The final argument true marks a pause press. PlayButtonListener passes the same views
        // with false, and the callback tells the two presses apart by this flag alone.
        adapter.callbacks.onPlayStateChanged(position,progressBar,btnPlay,btnPause,txtRemaining,txtTotal,true);
    }
}
