/*
 * A RecyclerView adapter showing BlockedContact rows in PrimeQuasaVel's blocked list. It inflates
 * layout_blockedcall and has the holder hide that layout's history and tick views. The list is
 * held by reference, so callers that change it must notify the adapter, and BlockerDataObserver
 * reacts to notifyDataSetChanged.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.BlockedContact;
import app.contacts.ui.BlockedCallsAdapter;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.List;

/**
 * The older blocker's list: name, number and initial of each blocked number.
 */
public class BlockedNumbersAdapter extends RecyclerView.Adapter<BlockedNumbersAdapter.BlockedNumberViewHolder> {

    /**
     * Not copied; getItemCount and binding read it directly.
     */
    public final List<BlockedContact> numbers;
    /**
     * Used only to inflate rows.
     */
    public final Context context;

    public BlockedNumbersAdapter(List<BlockedContact> numbers, Context context) {
        this.numbers = numbers;
        this.context = context;
    }

    @NonNull
    @Override
    public BlockedNumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlockedNumberViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_blockedcall, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BlockedNumberViewHolder holder, int position) {
        BlockedContact number = numbers.get(position);
        holder.name.setText(number.name);
        holder.number.setText(number.number);
        // name must not be null; an empty name gives an empty initial, and a name starting with M
        // gives M.
        holder.initial.setText(number.name.isEmpty() ? "" : number.name.substring(0, 1));
        ((CardView) holder.itemView.findViewById(R.id.layoutName)).setCardBackgroundColor(BlockedCallsAdapter.colors[position % BlockedCallsAdapter.colors.length]);
    }

    @Override
    public int getItemCount() {
        // The item count is read directly from the held list.
        return numbers.size();
    }

    /**
     * Looks up the three text views once per row view, so binding needs no findViewById calls for
     * them.
     */
    public static class BlockedNumberViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView number;
        public final TextView initial;

        public BlockedNumberViewHolder(@NonNull View row) {
            super(row);
            name = row.findViewById(R.id.model_name);
            number = row.findViewById(R.id.model_number);
            initial = row.findViewById(R.id.txt_contact);
            // Hidden once when the holder is created; binding never shows them again.
            row.findViewById(R.id.history).setVisibility(View.GONE);
            row.findViewById(R.id.img_tick).setVisibility(View.GONE);
        }
    }
}
