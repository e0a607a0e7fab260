/*
 * Inflates the picker layout and wires a ContactsAdapter to the contacts list that the
 * ContactPickerActivity base class loads. The base class then drives loading, searching and
 * multi-selection through three hooks. showContacts displays whatever list is current,
 * selectAllRows serves the select-all text, and save turns one ContactItem into a stored
 * BlacklistContact. Storage goes through CallerIdViewModel, so this screen never touches the
 * database directly.
 */
package com.garrilia.studio.apps.gps.personal.tracker.CallRecorder;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.blacklist.ui.ContactsAdapter;
import app.blocklist.model.BlacklistContact;
import app.blocklist.model.ContactItem;
import app.contacts.ui.ContactPickerActivity;
import app.callerid.CallerIdViewModel;
import app.ui.binding.SearchResultsPanelBinding;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel.CallBlockDatabase;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Picks contacts for the recorder's blacklist: the phone's contacts, searchable, any number of
 * them selected, then added together.
 */
public class ActivityAddBlacklistContact extends ContactPickerActivity {

    /**
     * Built by hand in onCreate; it and the other two fields are null until onCreate runs.
     */
    public SearchResultsPanelBinding binding;
    public ContactsAdapter adapter;
    public CallerIdViewModel viewModel;

    /**
     * Row taps report the list, whether selecting is on, the row and whether it is now selected.
     */
    public interface SelectionCallback extends ContactsAdapter.SelectionListener {
        void onSelectionChanged(ArrayList<ContactItem> items, boolean enabled, int position, boolean checked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_pick_contacts, null, false);
        // The binding constructor takes its views by position, so the ids must stay in this order;
        // an id missing from the layout passes null in.
        binding = new SearchResultsPanelBinding((RelativeLayout) root, root.findViewById(R.id.btnBlock), root.findViewById(R.id.et_search),
                root.findViewById(R.id.header), root.findViewById(R.id.img_back), root.findViewById(R.id.layoutSearch),
                root.findViewById(R.id.progressBar), root.findViewById(R.id.recycleView), root.findViewById(R.id.txtSelectAll),
                root.findViewById(R.id.txtTitle));
        setContentView(root);
        ((TextView) root.findViewById(R.id.txtTitle)).setText("Blacklist contacts");
        viewModel = new ViewModelProvider(this).get(CallerIdViewModel.class);

        // contacts is inherited from the base class; the adapter starts with it and showContacts
        // later repoints it.
        adapter = new ContactsAdapter(this, contacts);
        // The cast makes the method reference implement SelectionCallback, which extends
        // ContactsAdapter.SelectionListener, so the adapter's listener field accepts it;
        // onSelectionChanged itself comes from the base class.
        adapter.listener = (SelectionCallback) this::onSelectionChanged;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.imgBack.setOnClickListener(v -> onBackPressed());
        // These base-class steps come after the adapter is set, because showContacts dereferences
        // adapter and any list they show must reach it.
        pickMany(binding.txtSelectAll, binding.btnBlock, "Add");
        listContacts(binding.etSearch, binding.progressBar);
    }

    @Override
    protected void showContacts(ArrayList<ContactItem> shown) {
        // Replaces the adapter's list reference rather than copying into it, then redraws every
        // row.
        adapter.items = shown;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void selectAllRows() {
        adapter.selectAll();
    }

    @Override
    protected void save(ContactItem contact) {
        // The id is a fresh random UUID on each call, so it never ties two saves together; the
        // number goes through CallBlockDatabase.normalize before it is stored.
        viewModel.insertEntry(new BlacklistContact(UUID.randomUUID().toString(), contact.name, CallBlockDatabase.normalize(contact.number)));
    }
}
