/*
 * Toggles the selected flag of one blocked-call row when the row is tapped. It reports the change
 * to the adapter's listener and updates that row's tick icon to match.
 */
package app.contacts.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityBlockedCalls;
import com.garrilia.studio.apps.gps.personal.tracker.R;

public class BlockedCallClickListener implements View.OnClickListener {

    public final BlockedCallsAdapter adapter;
    /**
     * Adapter position captured at bind time; it indexes adapter.items directly, so it must still
     * point at a valid entry when the click arrives.
     */
    public final int position;
    public final BlockedCallsAdapter.BlockedCallViewHolder holder;

    public BlockedCallClickListener(BlockedCallsAdapter adapter, int position, BlockedCallsAdapter.BlockedCallViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View v) {
        // Selecting shows a checked tick, while deselecting swaps in the unchecked icon and hides
        // the tick with GONE. In both branches adapter.listener must be an
        // ActivityBlockedCalls.SelectionHandler, or the cast throws ClassCastException.
        if (!adapter.items.get(position).selected) {
            adapter.items.get(position).selected = true;
            ((ActivityBlockedCalls.SelectionHandler) adapter.listener).onSelectionChanged(adapter.items, true, position, true);
            holder.tick.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_tick_checked));
            holder.tick.setVisibility(View.VISIBLE);
        } else {
            adapter.items.get(position).selected = false;
            ((ActivityBlockedCalls.SelectionHandler) adapter.listener).onSelectionChanged(adapter.items, true, position, false);
            holder.tick.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_tick_unchecked));
            holder.tick.setVisibility(View.GONE);
        }
    }
}
