/*
 * Shows blacklisted contacts in a RecyclerView, each row with a name, a number and a tick image.
 * Two flags on each item drive the tick: blocked decides whether it is visible, and selected
 * decides which drawable it shows. The bulk methods rewrite these flags across the whole list, and
 * each bound row gets a click listener built from this adapter, its position and its holder.
 */
package app.blacklist.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.BlacklistContact;
import com.garrilia.studio.apps.gps.personal.tracker.Database.CallerIDRoomDatabase;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.List;

public class BlacklistAdapter extends RecyclerView.Adapter<BlacklistAdapter.BlacklistViewHolder> {

    public Context context;
    /**
     * Assigned from outside, since the constructor leaves it null; getItemCount reports zero until
     * it is set, but the bulk methods need it set.
     */
    public List<BlacklistContact> items;
    public ItemListener listener;

    public BlacklistAdapter(Context context) {
        this.context = context;

        if (context != null) {
            CallerIDRoomDatabase database = CallerIDRoomDatabase.getInstance(this.context);
            database.getCallerDao();
        }

    }

    /**
     * Clears blocked on every item, so every tick is hidden once notifyDataSetChanged makes the
     * rows rebind.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).blocked = false;
        }

        notifyDataSetChanged();
    }

    /**
     * Sets blocked on every item, so every tick becomes visible after the full refresh.
     */
    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).blocked = true;
        }

        notifyDataSetChanged();
    }

    // Resets the checked state without refreshing the list.
    public void clearChecked() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = false;
        }
    }

    @Override
    public BlacklistAdapter.BlacklistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BlacklistAdapter.BlacklistViewHolder blacklistViewHolder = new BlacklistAdapter.BlacklistViewHolder(LayoutInflater.from(this.context).inflate(R.layout.design_blacklist, viewGroup, false));

        return blacklistViewHolder;
    }

    @Override
    public void onBindViewHolder(BlacklistViewHolder blacklistViewHolder, int position) {
        BlacklistContact item = this.items.get(position);
        blacklistViewHolder.nameView.setText(item.name);
        blacklistViewHolder.numberView.setText(item.number);

        // Visibility and drawable are both set on every bind because holders are recycled and
        // would otherwise keep another row's tick state.
        if (this.items.get(position).blocked) {
            blacklistViewHolder.tickView.setVisibility(View.VISIBLE);
        } else {
            blacklistViewHolder.tickView.setVisibility(View.INVISIBLE);
        }

        if (this.items.get(position).selected) {
            blacklistViewHolder.tickView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_checked));
        } else {
            blacklistViewHolder.tickView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_unchecked));
        }

        // The listener keeps the position from this bind; it is replaced only when this row is
        // bound again.
        blacklistViewHolder.itemView.setOnClickListener(new SelectToggleListener(this, position, blacklistViewHolder));


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public interface ItemListener {
    }

    public static class BlacklistViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView numberView;

        public ImageView tickView;

        public BlacklistViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.blacklist_name);
            this.numberView = view.findViewById(R.id.blacklist_number);
            this.tickView = view.findViewById(R.id.img_tick);
        }
    }
}
