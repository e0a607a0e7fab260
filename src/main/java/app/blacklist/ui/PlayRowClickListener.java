/*
 * Opens the play dialog for one recording when its row is tapped. It passes the name, number and
 * path captured at bind time, together with the row's position.
 */
package app.blacklist.ui;

import android.view.View;

import app.blocklist.model.Recording;

public class PlayRowClickListener implements View.OnClickListener
{
    public final Recording item;
    public final int position;
    public final RecordingsAdapter adapter;

    public PlayRowClickListener(RecordingsAdapter adapter, Recording item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RecordingsAdapter.showPlayDialog(adapter, item.callerName, item.callerNumber, item.path, position);
    }
}
