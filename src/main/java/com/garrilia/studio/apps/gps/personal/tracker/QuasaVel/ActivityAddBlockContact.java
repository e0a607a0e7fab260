package com.garrilia.studio.apps.gps.personal.tracker.QuasaVel;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.blocklist.model.BlockedContact;
import app.blocklist.model.ContactItem;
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
public class ActivityAddBlockContact extends AppCompatActivity {

    public SearchResultsBinding binding;
    public BlockContactAdapter adapter;
    public ArrayList<ContactItem> contacts = new ArrayList<>();
    public int selectedCount;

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

        adapter = new BlockContactAdapter(this, contacts);
        adapter.listener = (ContactSelectionCallback) this::onSelectionChanged;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.imageView.setOnClickListener(v -> onBackPressed());
        binding.titleText.setOnClickListener(v -> {
            for (ContactItem contact : contacts) {
                contact.selected = true;
            }
            selectedCount = contacts.size();
            adapter.selectAll();
            binding.button.setText("Block (" + selectedCount + ")");
        });
        binding.button.setOnClickListener(v -> blockSelected());
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.items = ContactItem.matching(contacts, s.toString());
                adapter.notifyDataSetChanged();
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    public void loadContacts() {
        contacts.addAll(ContactItem.loadPhoneContacts(getContentResolver()));
        binding.progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    public void onSelectionChanged(ArrayList<ContactItem> items, boolean enabled, int position, boolean checked) {
        selectedCount += checked ? 1 : -1;
        binding.button.setText(selectedCount > 0 ? "Block (" + selectedCount + ")" : "Block");
    }

    public void blockSelected() {
        if (selectedCount == 0) {
            Toast.makeText(this, "Select atleast one Contact", Toast.LENGTH_SHORT).show();
            return;
        }
        CallBlockDatabase store = new CallBlockDatabase(this);
        for (ContactItem contact : contacts) {
            if (contact.selected) {
                store.addContact(new BlockedContact(UUID.randomUUID().toString(), contact.name, contact.number));
            }
        }
        finish();
    }
}
