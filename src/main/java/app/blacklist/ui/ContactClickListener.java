/*
 * Toggles the selected flag of one contact row when it is tapped, updates that row's tick in place
 * and reports the new state to the adapter's listener.
 */
package app.blacklist.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.ActivityAddBlacklistContact;
import com.garrilia.studio.apps.gps.personal.tracker.R;

public class ContactClickListener implements View.OnClickListener {

    public final int position;
    public final ContactsAdapter adapter;
    public final ContactsAdapter.ContactViewHolder holder;

    @Override
    public void onClick(View view) {

        // The adapter's listener must be an ActivityAddBlacklistContact.SelectionCallback or the
        // cast fails; it receives the whole list, the position and the new selected value as its
        // last argument.
        if (this.adapter.items.get(position).selected) {
            this.adapter.items.get(position).selected = false;
            ((ActivityAddBlacklistContact.SelectionCallback) adapter.listener).onSelectionChanged(this.adapter.items, true, position, false);
            this.holder.tickView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_tick_unchecked));

            // Deselecting removes the tick with GONE, while the adapter's bind uses INVISIBLE, so
            // the tick takes no space until the row is rebound.
            this.holder.tickView.setVisibility(View.GONE);
        } else {
            this.adapter.items.get(position).selected = true;
            ((ActivityAddBlacklistContact.SelectionCallback) adapter.listener).onSelectionChanged(this.adapter.items, true, position, true);
            this.holder.tickView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_tick_checked));

            this.holder.tickView.setVisibility(View.VISIBLE);
        }

    }

    public ContactClickListener(ContactsAdapter adapter, int position, ContactsAdapter.ContactViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
