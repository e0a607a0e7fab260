/*
 * Lists blocked contacts with name, number, a colored initial badge and a tick used for
 * multi-selection. Each item's blocked flag decides whether the tick is visible, and its selected
 * flag decides between checked and unchecked icons. showCheckboxes and hideCheckboxes set blocked
 * on every item and redraw the list. Each bind attaches one listener that toggles selection and
 * one that opens the contact's history. items and listener are assigned from outside.
 */
package app.contacts.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.BlockedContact;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.List;

public class BlockedCallsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<BlockedContact> items;
    /**
     * Badge colors, cycled by position: with six entries, position 6 gets 6 % 6 = 0 and reuses the
     * first color.
     */
    public static int[] colors = new int[]{
            Color.parseColor("#17C17E"),
            Color.parseColor("#FF881B"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFC107"),
            Color.parseColor("#0085FF"),
            Color.parseColor("#8C32FF")};

    /**
     * BlockedCallClickListener casts this to ActivityBlockedCalls.SelectionHandler, so whatever is
     * assigned here must implement that type.
     */
    public BlockedCallListener listener;

    public BlockedCallsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears blocked on every item so the next bind makes each tick INVISIBLE, then redraws all
     * rows; items must be non-null here.
     */
    public void hideCheckboxes() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).blocked = false;
        }
        notifyDataSetChanged();
    }

    public void showCheckboxes() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).blocked = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Only resets the selected flags; rows already on screen keep their current icons until they
     * are bound again.
     */
    public void clearSelections() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = false;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(com.garrilia.studio.apps.gps.personal.tracker.R.layout.layout_blockedcall, parent, false);

        return new BlockedCallViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BlockedCallViewHolder holder = (BlockedCallViewHolder) viewHolder;
        int colorPosition = position % colors.length;
        int color = colors[colorPosition];
        holder.name.setText(items.get(position).name);
        holder.number.setText(items.get(position).number);
        holder.card.setCardBackgroundColor(color);
        // The badge shows the name's first character, so an empty name throws
        // StringIndexOutOfBoundsException here.
        holder.contact.setText(String.valueOf(items.get(position).name.charAt(0)));
        // Visibility follows blocked and the icon follows selected independently, so a selected
        // item with blocked false keeps its checked icon but shows no tick.
        if (items.get(position).blocked) {
            holder.tick.setVisibility(View.VISIBLE);
        } else {
            holder.tick.setVisibility(View.INVISIBLE);
        }

        if (items.get(position).selected) {
            holder.tick.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_checked));
        } else {
            holder.tick.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_unchecked));
        }
        // New listeners are made on every bind so they carry the position and holder of this
        // particular reuse of the row view.
        holder.itemView.setOnClickListener(new BlockedCallClickListener(this, position, holder));
        holder.history.setOnClickListener(new HistoryClickListener(this, position));
    }

    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public interface BlockedCallListener {
    }

    public static class BlockedCallViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView number;
        public TextView contact;
        public TextView history;
        public CardView card;
        public ImageView tick;

        public BlockedCallViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(com.garrilia.studio.apps.gps.personal.tracker.R.id.layoutName);
            name = itemView.findViewById(R.id.model_name);
            number = itemView.findViewById(R.id.model_number);
            contact = itemView.findViewById(R.id.txt_contact);
            history = itemView.findViewById(R.id.history);
            tick = itemView.findViewById(R.id.img_tick);
        }
    }
}
