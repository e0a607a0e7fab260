/*
 * Shows each saved route as a card in a RecyclerView, filling name, distance, unit, date and time
 * from the route at that position. Each bind attaches new ItemActionListener instances to the left
 * area and to the whole card. The two are tagged 0 and 1, and each is given the position, this
 * adapter, the holder and the route. The listener field holds the RouteMenuListener supplied at
 * construction.
 */
package app.tracker.ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.tracker.model.TrackerRoute;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.io.Serializable;
import java.util.List;


@SuppressWarnings("all")
public final class RouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {

    public final List<TrackerRoute> routes;
    public final RouteMenuListener listener;

    /**
     * The context is not kept. The items list is kept by reference, so later changes
     * appear once the adapter is notified.
     */
    public RouteAdapter(Context context, List<TrackerRoute> items, RouteMenuListener onMenuClickListener) {
        this.routes = items;
        this.listener = onMenuClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new RouteAdapter.RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes straight into the shared list, so the list must not shrink without
        // the adapter being notified.
        TrackerRoute item = this.routes.get(position);
        RouteAdapter.RouteViewHolder viewHolder = (RouteAdapter.RouteViewHolder) holder;
        viewHolder.name.setText(item.name);
        // distance is already a String, and toString returns it unchanged.
        viewHolder.distance.setText(item.distance.toString());
        viewHolder.unit.setText(item.unit);
        viewHolder.days.setText(item.date);
        viewHolder.time.setText(item.time);
        // New listeners replace those set in the holder's previous binding, so a recycled view
        // never keeps the listener for the route it showed before.
        viewHolder.left.setOnClickListener(new ItemActionListener(0, position, this, viewHolder, item));
        viewHolder.card.setOnClickListener(new ItemActionListener(1, position, this, viewHolder, item));
    }

    @Override
    public int getItemCount() {
        return this.routes.size();
    }

    /**
     * Declares two callbacks. Each receives the clicked view, the route and its adapter position.
     */
    public interface RouteMenuListener {
        public void onItemMenuClick(View v, TrackerRoute item, int adapterPosition);

        public void onItemClick(View v, TrackerRoute item, int adapterPosition);
    }

    public static final class RouteViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView distance;
        public TextView unit;
        public TextView days;
        public TextView time;
        public LinearLayout left;
        public CardView card;

        /**
         * Looks up the seven row views once per holder, so binding does not search the layout
         * again.
         */
        public RouteViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.name);
            this.distance = view.findViewById(R.id.distance);
            this.unit = view.findViewById(R.id.distanceunit);
            this.time = view.findViewById(R.id.time);
            this.days = view.findViewById(R.id.days);
            this.left = view.findViewById(R.id.left);
            this.card = view.findViewById(R.id.card_view);
        }
    }
}
