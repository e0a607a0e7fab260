/*
 * Shows contacts in RecyclerView rows using the same design_contacts layout, with a cycling card
 * color and a tick image. On bind, the blocked flag sets tick visibility and the selected flag
 * sets the tick image. Row clicks go to a ContactCheckListener holding this adapter, the bound
 * position and the holder; that listener flips the selected flag. selectAll and deselectAll change
 * the blocked flag on every item and redraw the whole list. ContactCheckListener casts the
 * listener field to ContactSelectionCallback, so anything assigned to it must implement that type.
 */
package app.quasavel.contacts;

import android.content.Context;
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

public class BlockContactAdapter extends RecyclerView.Adapter<BlockContactAdapter.BlockContactViewHolder> {
    public Context context;
    public ArrayList<ContactItem> items;
    public ContactSelectionListener listener;
    public int[] colors = {Color.parseColor("#FF0000"), Color.parseColor("#FFC107"),Color.parseColor("#0085FF"),Color.parseColor("#17C17E"),Color.parseColor("#FF881B"),Color.parseColor("#8C32FF")};

    public BlockContactAdapter(Context context, ArrayList< ContactItem > items) {
        this.context = context;
        this.items = items;
        context.getSharedPreferences("selection", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public BlockContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.design_contacts, parent, false);
        BlockContactViewHolder holder = new BlockContactViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final BlockContactViewHolder holder, final int position) {

        // For example, with six colors, position 13 gives 13 % 6 = 1 and so the second color.
        int color = colors[position % colors.length];
        final ContactItem item = items.get(position);
        holder.titleView.setText(item.initial());
        holder.nameView.setText(item.name);
        holder.numberView.setText(item.number);
        holder.cardView.setCardBackgroundColor(color);

        // Visibility depends only on blocked; INVISIBLE keeps the row layout aligned.
        if(items.get(position).blocked) {
            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            holder.tickView.setVisibility(View.INVISIBLE);
        }

        // Both images are set explicitly because a recycled holder may still show the previous
        // row's tick.
        if(items.get(position).selected) {
            holder.tickView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_checked));
        } else {
            holder.tickView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_unchecked));
        }

        // The listener stores the position from this bind. After the list changes, a notify call
        // is needed so every row gets a listener with its current index.
        holder.rootLayout.setOnClickListener(new ContactCheckListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BlockContactViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, nameView, numberView;
        public CardView cardView;
        public ImageView tickView;
        public LinearLayout rootLayout;

        public BlockContactViewHolder(@NonNull View itemView) {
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
     * Only blocked is set here, which makes every tick visible; selected, and so the tick image,
     * stays as it was. notifyDataSetChanged rebinds every row.
     */
    public void selectAll() {
        for(int i = 0; i < items.size(); i++) {
            items.get(i).blocked = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears blocked on every item, so all ticks are hidden on the next full rebind.
     */
    public void deselectAll() {
        for(int i = 0; i < items.size(); i++) {
            items.get(i).blocked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Has no methods of its own; it serves as the declared type of the listener field.
     */
    public interface ContactSelectionListener {
    }
}
