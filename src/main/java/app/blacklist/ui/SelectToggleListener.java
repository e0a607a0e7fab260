/*
 * Toggles the selected flag of one blacklist item on each tap, reports the new state to the
 * adapter's listener, and swaps the row's tick icon. The tick is shown when the item is selected
 * and hidden when it is not. The item's flag, not the icon, decides which way each tap goes.
 */
package app.blacklist.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.calls.recorder.ui.SelectionListener;

import com.garrilia.studio.apps.gps.personal.tracker.R;

public class SelectToggleListener implements View.OnClickListener {

    public final BlacklistAdapter adapter;
    public final int position;
    public final BlacklistAdapter.BlacklistViewHolder holder;

    public SelectToggleListener(BlacklistAdapter adapter, int position, BlacklistAdapter.BlacklistViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.items.get(position).selected) {
            adapter.items.get(position).selected = true;
            ((SelectionListener) adapter.listener).onSelectionChanged(adapter.items,true,position,true);
            holder.tickView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_tick_checked));
            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            adapter.items.get(position).selected = false;
            ((SelectionListener) adapter.listener).onSelectionChanged(adapter.items, true, position, false);
            holder.tickView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_tick_unchecked));
            holder.tickView.setVisibility(View.GONE);
        }
    }
}
