/*
 * Lets the user choose phone contacts to block, built on ContactPickerActivity, which loads and
 * filters the contacts and calls back through showContacts, selectAllRows and save. onCreate binds
 * the views and wires the adapter to the inherited contacts list. It then hands the search box,
 * progress bar, select-all text and block button to the base class. Each contact chosen is saved
 * into the CallBlockDatabase opened here.
 */
package com.garrilia.studio.apps.gps.personal.tracker.QuasaVel;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.blocklist.model.BlockedContact;
import app.blocklist.model.ContactItem;
import app.contacts.ui.ContactPickerActivity;
import app.quasavel.contacts.BlockContactAdapter;
import app.ui.binding.SearchResultsBinding;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel.CallBlockDatabase;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Picks contacts to block: the phone's contacts, searchable, any number of them selected, then
 * blocked together.
 */
public class ActivityAddBlockContact extends ContactPickerActivity {

    public SearchResultsBinding binding;
    public BlockContactAdapter adapter;
    /**
     * Opened in onCreate before the base class is handed the block button that leads to save.
     */
    public CallBlockDatabase store;

    /**
     * Row taps report the list, whether selecting is on, the row and whether it is now selected.
     */
    public interface ContactSelectionCallback extends BlockContactAdapter.ContactSelectionListener {
        void onSelectionChanged(ArrayList<ContactItem> items, boolean enabled, int position, boolean checked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_pick_contacts, null, false);
        binding = new SearchResultsBinding((RelativeLayout) root, root.findViewById(R.id.btnBlock), root.findViewById(R.id.et_search),
                root.findViewById(R.id.header), root.findViewById(R.id.img_back), root.findViewById(R.id.layoutSearch),
                root.findViewById(R.id.progressBar), root.findViewById(R.id.recycleView), root.findViewById(R.id.txtSelectAll),
                root.findViewById(R.id.txtTitle));
        setContentView(root);
        store = new CallBlockDatabase(this);

        adapter = new BlockContactAdapter(this, contacts);
        // The cast makes the method reference implement the sub-interface, which the adapter's
        // listener field accepts.
        adapter.listener = (ContactSelectionCallback) this::onSelectionChanged;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.imgBack.setOnClickListener(v -> onBackPressed());
        pickMany(binding.txtSelectAll, binding.btnBlock, "Block");
        listContacts(binding.etSearch, binding.progressBar);
    }

    @Override
    protected void showContacts(ArrayList<ContactItem> shown) {
        // Swaps in the whole list passed, such as a search-filtered subset, and redraws every row.
        adapter.items = shown;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void selectAllRows() {
        adapter.selectAll();
    }

    @Override
    protected void save(ContactItem contact) {
        // Every save makes a new random id and copies only the name and number from the picked
        // contact.
        store.addContact(new BlockedContact(UUID.randomUUID().toString(), contact.name, contact.number));
    }
}
