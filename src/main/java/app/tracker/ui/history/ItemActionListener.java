package app.tracker.ui.history;

import android.view.View;

import app.tracker.ui.history.RouteAdapter.RouteViewHolder;
import app.tracker.model.TrackerRoute;

public final class ItemActionListener implements View.OnClickListener {
    public final int action;
    public final Object adapter;
    public final Object holder;
    public final Object item;
    public final int position;

    public ItemActionListener(int action, int position, Object adapter, Object holder, Object item) {
        this.action = action;
        this.position = position;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Action 0 passes the holder's left view and action 1 its card view. The position is the
        // one captured when the listener was built.
        if (i == 0) {
            ((RouteAdapter) this.adapter).listener.onItemMenuClick(((RouteViewHolder) this.holder).left, (TrackerRoute) this.item, this.position);
        } else if (i == 1) {
            ((RouteAdapter) this.adapter).listener.onItemClick(((RouteViewHolder) this.holder).card, (TrackerRoute) this.item, this.position);
        } else {
            // Any other action throws NullPointerException.
            throw null;
        }
    }
}
