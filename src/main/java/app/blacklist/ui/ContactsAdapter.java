/*
 * Shows contacts as coloured cards with an initial, a name, a number and a tick. It works on the
 * list passed in and changes it in place: the bulk methods set every item's blocked flag, and each
 * row's ContactClickListener flips selected and notifies listener. Each bind reads both flags
 * back, blocked for the tick's visibility and selected for its drawable.
 */
package app.blacklist.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.ContactItem;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {

    /**
     * Six card colours, picked by position modulo the array length.
     */
    public int[] colors = {Color.parseColor("#FF0000"), Color.parseColor("#FFC107"), Color.parseColor("#0085FF"), Color.parseColor("#17C17E"), Color.parseColor("#FF881B"), Color.parseColor("#8C32FF")};
    public Context context;
    /**
     * Owned by the caller and changed in place by this adapter and its click listeners; it must
     * not be null, since getItemCount reads its size directly.
     */
    public ArrayList<ContactItem> items;
    public SelectionListener listener;

    public ContactsAdapter(Context context, ArrayList<ContactItem> items) {
        this.context = context;
        this.items = items;
        context.getSharedPreferences("selection", 0);

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ContactsAdapter.ContactViewHolder contactViewHolder = new ContactsAdapter.ContactViewHolder(LayoutInflater.from(this.context).inflate(R.layout.design_contacts, viewGroup, false));
        return contactViewHolder;
    }


    /**
     * Clears blocked on every item, hiding all ticks once the full refresh rebinds the rows.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            this.items.get(i).blocked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Sets blocked on every item so all ticks show after the refresh.
     */
    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            this.items.get(i).blocked = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        // Cycle through the card colours by position.
        int cardColor = colors[i % colors.length];

        ContactItem item = items.get(i);
        contactViewHolder.titleView.setText(item.initial());
        contactViewHolder.nameView.setText(item.name);
        contactViewHolder.numberView.setText(item.number);

        // With six colours, position 7 gets index 7 % 6 = 1, the second colour, and position 6
        // wraps back to the first.
        contactViewHolder.cardView.setCardBackgroundColor(cardColor);

        // Both tick properties are reset on every bind so a recycled holder does not keep another
        // contact's state.
        if (items.get(i).blocked) {
            contactViewHolder.tickView.setVisibility(View.VISIBLE);
        } else {
            contactViewHolder.tickView.setVisibility(View.INVISIBLE);
        }

        if (this.items.get(i).selected) {
            contactViewHolder.tickView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_checked));
        } else {
            contactViewHolder.tickView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_unchecked));
        }

        // Clicks are taken on the inner main layout rather than the whole item view; the listener
        // keeps this bind's position and holder.
        contactViewHolder.layoutView.setOnClickListener(new ContactClickListener(this, i, contactViewHolder));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface SelectionListener {
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView nameView;
        public TextView numberView;

        public CardView cardView;
        public ImageView tickView;

        public LinearLayout layoutView;
        public ContactViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.txt_title);
            this.nameView = view.findViewById(R.id.txt_name);
            this.numberView = view.findViewById(R.id.txt_number);
            this.cardView = view.findViewById(R.id.layout_card);
            this.tickView = view.findViewById(R.id.img_tick);
            this.layoutView = view.findViewById(R.id.layout_main);
        }
    }
}
