/*
 * Binds a list of ContactItem objects to rows of the design_contacts layout in a RecyclerView.
 * Each row shows an initial, a name, a number, a background color that cycles by position, and a
 * tick image. onCreateViewHolder inflates a row and its holder looks up the child views once.
 * onBindViewHolder then fills those views from the item at the given position and attaches a click
 * listener built from this adapter and the item. dismissDialogs closes either of the two dialog
 * fields when it exists and is showing.
 */
package app.contacts.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.ContactItem;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;

public class ContactSelectAdapter extends RecyclerView.Adapter<ContactSelectAdapter.ContactViewHolder> {
    public Context context;
    public ArrayList<ContactItem> items;
    public SharedPreferences prefs;

    public String key;
    public ItemListener itemListener;
    /**
     * Row colors repeat by position over these six entries, so position 7 gets 7 % 6 = 1, the
     * second color.
     */
    public int[] colors = {Color.parseColor("#FF0000"), Color.parseColor("#FFC107"),Color.parseColor("#0085FF"),Color.parseColor("#17C17E"),Color.parseColor("#FF881B"),Color.parseColor("#8C32FF")};
    public AlertDialog dialog, actionDialog;

    /**
     * The caller's list is kept by reference, so the caller must call a notify method after
     * changing it. The "selection" preferences file is opened in private mode.
     */
    public ContactSelectAdapter(Context context, ArrayList< ContactItem > items, String key) {
        this.context = context;
        this.items = items;
        this.key = key;
        prefs = context.getSharedPreferences("selection", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.design_contacts, parent, false);
        ContactViewHolder holder = new ContactViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {

        // The modulo keeps the index inside the color array for any list length, including lists
        // longer than six.
        int color = colors[position % colors.length];
        ContactItem item = items.get(position);
        holder.titleView.setText(item.initial());
        holder.nameView.setText(item.name);
        holder.numberView.setText(item.number);
        holder.cardView.setCardBackgroundColor(color);

        // The blocked flag decides whether the tick shows at all. INVISIBLE still keeps the tick's
        // space, so rows stay aligned.
        if(items.get(position).blocked) {
            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            holder.tickView.setVisibility(View.INVISIBLE);
        }

        // The selected flag picks the tick image. Both branches set it because holders are
        // recycled, and a previous row's image would otherwise stay.
        if(items.get(position).selected) {
            holder.tickView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_checked));
        } else {
            holder.tickView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_unchecked));
        }

        // appending click listener to layout
        holder.rootLayout.setOnClickListener(new ContactActionListener(this, item));
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so it changes as soon as the shared list does.
        return items.size();
    }

    /**
     * Each callback gets a contact's name together with its phone number.
     */
    public interface ItemListener {
        public void onItemSelected(String name, String number);
        public void onItemDeselected(String name, String number);
        public void onItemRemoved(String name, String number);
        public void onItemEdited(String name, String number);

    }

    /**
     * Caches the row's view lookups so each bind does not have to search the layout again.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, nameView, numberView;
        public CardView cardView;
        public ImageView tickView;
        public LinearLayout rootLayout;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txt_title);
            nameView = itemView.findViewById(R.id.txt_name);
            numberView = itemView.findViewById(R.id.txt_number);
            cardView = itemView.findViewById(R.id.layout_card);
            tickView = itemView.findViewById(R.id.img_tick);
            rootLayout = itemView.findViewById(R.id.layout_main);

        }
    }

    /**
     * Each dialog is checked separately, because either one may be null or already hidden; dismiss
     * is called only on a dialog that is showing.
     */
    public void dismissDialogs() {
        if(dialog != null) {
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if(actionDialog != null) {
            if(actionDialog.isShowing()) {
                actionDialog.dismiss();
            }
        }
    }
}
