package com.garrilia.studio.apps.gps.personal.tracker.CallRecorder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.blocklist.model.ContactItem;
import app.callerid.CallerIdViewModel;
import app.contacts.ui.ContactSelectAdapter;
import app.ui.binding.ChatInputBinding;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Names the caller of the recording in the "id" extra: the contact chosen here, once confirmed,
 * becomes the recording's caller name and number.
 */
public class ActivityAddContactRecording_luko extends AppCompatActivity implements ContactSelectAdapter.ContactActionListener {

    public ChatInputBinding binding;
    public ContactSelectAdapter adapter;
    public CallerIdViewModel viewModel;
    public ArrayList<ContactItem> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_add_contact_recording, null, false);
        binding = new ChatInputBinding((ConstraintLayout) root, root.findViewById(R.id.et_search), root.findViewById(R.id.header),
                root.findViewById(R.id.img_back), root.findViewById(R.id.progressBar), root.findViewById(R.id.recycleView));
        setContentView(root);
        viewModel = new ViewModelProvider(this).get(CallerIdViewModel.class);

        adapter = new ContactSelectAdapter(this, contacts, "AddRecContact");
        adapter.itemListener = this;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.imageView.setOnClickListener(v -> onBackPressed());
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

    /**
     * The confirmed contact's name and number replace the recording's; CountRecordsTask hands its
     * three values to the update in the order id, name, number.
     */
    @Override
    public void onItemEdited(String name, String number) {
        new CallerIdViewModel.CountRecordsTask(new WeakReference<>(viewModel.dao), getIntent().getStringExtra("id"), name, number).execute();
        adapter.dismissDialogs();
        finish();
    }

    @Override
    public void onItemSelected(String name, String number) {
    }

    @Override
    public void onItemDeselected(String name, String number) {
    }

    @Override
    public void onItemRemoved(String name, String number) {
    }
}
