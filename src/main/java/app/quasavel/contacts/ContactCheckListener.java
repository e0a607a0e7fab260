/*
 * Toggles the selected flag of one contact in the BlockContactAdapter list when its row is
 * clicked. It reports the new state to the adapter's listener and updates the tick directly
 * through the stored holder, without asking the adapter to rebind.
 */
package app.quasavel.contacts;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityAddBlockContact.ContactSelectionCallback;
import com.garrilia.studio.apps.gps.personal.tracker.R;

public class ContactCheckListener implements View.OnClickListener {
    public final BlockContactAdapter adapter;
    public final int position;
    public final BlockContactAdapter.BlockContactViewHolder holder;

    public ContactCheckListener(final BlockContactAdapter adapter, final int position, final BlockContactAdapter.BlockContactViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The current flag decides the direction. The callback receives the whole list, true, the
        // position, and the new selected state.
        if(!adapter.items.get(position).selected) {
            adapter.items.get(position).selected = true;
            ((ContactSelectionCallback) adapter.listener).onSelectionChanged(adapter.items, true, position, true);
            // Showing the checked image and forcing the tick visible makes the row reflect the
            // selection immediately.
            holder.tickView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_tick_checked));
            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            adapter.items.get(position).selected = false;
            ((ContactSelectionCallback) adapter.listener).onSelectionChanged(adapter.items, true, position, false);
            holder.tickView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_tick_unchecked));
            // GONE removes the tick's space. The next bind sets visibility again from the blocked
            // flag.
            holder.tickView.setVisibility(View.GONE);
        }
    }
}
