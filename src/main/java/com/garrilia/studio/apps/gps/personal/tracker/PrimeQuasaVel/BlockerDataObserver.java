/*
 * Watches PrimeQuasaVel's adapter and shows or hides emptyText on each full change notification;
 * the item-range callbacks are not overridden, so only notifyDataSetChanged updates it.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the empty text whenever the list's adapter runs out of rows.
 */
public class BlockerDataObserver extends RecyclerView.AdapterDataObserver {
    public final PrimeQuasaVel activity;

    public BlockerDataObserver(PrimeQuasaVel activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        // Zero rows shows the text; any other count hides it.
        activity.emptyText.setVisibility(activity.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
