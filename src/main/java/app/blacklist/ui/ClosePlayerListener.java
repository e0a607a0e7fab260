/*
 * Handles the player dialog's exit button by handing the adapter's current play dialog to the
 * adapter's player callbacks, which decide how it closes.
 */
package app.blacklist.ui;

import android.view.View;

public class ClosePlayerListener implements View.OnClickListener {

    public final RecordingsAdapter adapter;

    public ClosePlayerListener(RecordingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.callbacks.onPlayerReady(adapter.playDialog);

    }
}
