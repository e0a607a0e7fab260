/*
 * Opens ActivityBlockedCallsHistory for the contact at the captured position, passing its name and
 * number as the "name" and "number" extras.
 */
package app.contacts.ui;

import android.content.Intent;
import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityBlockedCallsHistory;

public class HistoryClickListener implements View.OnClickListener {

    public final int position;
    public final BlockedCallsAdapter adapter;

    public HistoryClickListener(BlockedCallsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The item is read at tap time, so position must still index a valid entry in items.
        adapter.context.startActivity(new Intent(adapter.context, ActivityBlockedCallsHistory.class).putExtra("name", adapter.items.get(position).name).putExtra("number", adapter.items.get(position).number));
    }
}
