/*
 * An ArrayAdapter that draws ContactItem rows for the contact pickers, with each item's selected
 * flag deciding its tick icon. Tapping a row flips that flag on the item and redraws the whole
 * list. When the host is PrimeContactBlocker, it is also told to update its Add image.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.blocklist.model.ContactItem;
import app.contacts.ui.BlockedCallsAdapter;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel.PrimeContactBlocker;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;

/**
 * The older contact pickers' list: one design_contacts row per contact; tapping a row selects or
 * unselects it, and on PrimeContactBlocker updates its Add button.
 */
public class ContactsAdapter extends ArrayAdapter<ContactItem> {

    public ContactsAdapter(Context context, ArrayList<ContactItem> contacts) {
        super(context, R.layout.design_contacts, contacts);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused, so every field below is set again to replace the previous
        // contact's values.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.design_contacts, parent, false);
        }
        // Card colours cycle through BlockedCallsAdapter.colors by row position; for example, with
        // five colours row 7 gets colors[2]. The colour follows the position, not the contact, so
        // it shifts when a search filters the list.
        ContactItem contact = getItem(position);
        ((CardView) row.findViewById(R.id.layout_card)).setCardBackgroundColor(BlockedCallsAdapter.colors[position % BlockedCallsAdapter.colors.length]);
        ((TextView) row.findViewById(R.id.txt_title)).setText(contact.initial());
        ((TextView) row.findViewById(R.id.txt_name)).setText(contact.name);
        ((TextView) row.findViewById(R.id.txt_number)).setText(contact.number);
        ImageView tick = row.findViewById(R.id.img_tick);
        // The tick is taken from selected on every bind, so notifyDataSetChanged is what makes a
        // flipped flag visible.
        tick.setImageDrawable(ContextCompat.getDrawable(getContext(), contact.selected ? R.drawable.ic_tick_checked : R.drawable.ic_tick_unchecked));
        // Each bind installs a new listener that captures this position's contact, so a reused row
        // never acts on the contact it showed before.
        row.findViewById(R.id.layout_main).setOnClickListener(v -> {
            contact.selected = !contact.selected;
            notifyDataSetChanged();
            // The context is the one passed to the constructor; other hosts get no callback here.
            if (getContext() instanceof PrimeContactBlocker) {
                ((PrimeContactBlocker) getContext()).updateAddImageAlpha();
            }
        });
        return row;
    }
}
