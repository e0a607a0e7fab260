package com.garrilia.studio.apps.gps.personal.tracker.CallRecorder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.blacklist.ui.ContactsAdapter;
import app.blocklist.model.BlacklistContact;
import app.blocklist.model.ContactItem;
import app.callerid.CallerIdViewModel;
import app.ui.binding.SearchResultsPanelBinding;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Picks contacts for the recorder's blacklist: the phone's contacts, searchable, any number of
 * them selected, then added together.
 */
public class ActivityAddBlacklistContact extends AppCompatActivity {

    public SearchResultsPanelBinding binding;
    public ContactsAdapter adapter;
    public CallerIdViewModel viewModel;
    public ArrayList<ContactItem> contacts = new ArrayList<>();
    public int selectedCount;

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
        binding = new SearchResultsPanelBinding((RelativeLayout) root, root.findViewById(R.id.btnBlock), root.findViewById(R.id.et_search),
                root.findViewById(R.id.header), root.findViewById(R.id.img_back), root.findViewById(R.id.layoutSearch),
                root.findViewById(R.id.progressBar), root.findViewById(R.id.recycleView), root.findViewById(R.id.txtSelectAll),
                root.findViewById(R.id.txtTitle));
        setContentView(root);
        ((TextView) root.findViewById(R.id.txtTitle)).setText("Blacklist contacts");
        binding.button.setText("Add");
        viewModel = new ViewModelProvider(this).get(CallerIdViewModel.class);

        adapter = new ContactsAdapter(this, contacts);
        adapter.listener = (SelectionCallback) this::onSelectionChanged;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.imageView.setOnClickListener(v -> onBackPressed());
        binding.titleText.setOnClickListener(v -> {
            for (ContactItem contact : contacts) {
                contact.selected = true;
            }
            selectedCount = contacts.size();
            adapter.selectAll();
            binding.button.setText("Add (" + selectedCount + ")");
        });
        binding.button.setOnClickListener(v -> addSelected());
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
        binding.button.setText(selectedCount > 0 ? "Add (" + selectedCount + ")" : "Add");
    }

    public void addSelected() {
        if (selectedCount == 0) {
            Toast.makeText(this, "Select atleast one Contact", Toast.LENGTH_SHORT).show();
            return;
        }
        for (ContactItem contact : contacts) {
            if (contact.selected) {
                viewModel.insertEntry(new BlacklistContact(UUID.randomUUID().toString(), contact.name, contact.number));
            }
        }
        finish();
    }
}
