/*
 * Sends a click on a RouteAdapter row to the adapter's listener, passing the row's route item and
 * position. Action 0 reports a menu click with the holder's left view, and action 1 reports an
 * item click with its card view.
 */
package app.tracker.ui.history;

import android.view.View;

import app.tracker.model.TrackerRoute;
import app.tracker.ui.history.RouteAdapter.RouteViewHolder;

public final class ItemActionListener implements View.OnClickListener {
    /**
     * This is fixed at construction, so each instance serves one view of one bound row.
     */
    public final int action;
    public final RouteAdapter adapter;
    public final RouteViewHolder holder;
    public final TrackerRoute item;
    public final int position;

    public ItemActionListener(int action, int position, RouteAdapter adapter, RouteViewHolder holder, TrackerRoute item) {
        this.action = action;
        this.position = position;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            adapter.listener.onItemMenuClick(holder.left, item, position);
        } else if (i == 1) {
            adapter.listener.onItemClick(holder.card, item, position);
        } else {
            throw null;
        }
    }
}
