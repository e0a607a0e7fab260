/*
 * Lists the phone's contacts, with search, through the ContactPickerActivity base class, in a
 * ContactSelectAdapter tagged "AddRecContact", and acts as that adapter's ItemListener. Only the
 * edit confirmation matters: it starts an update of the recording whose id came in the launching
 * intent, dismisses the adapter's dialogs and finishes. Selecting, deselecting and removing have
 * no effect here.
 */
package com.garrilia.studio.apps.gps.personal.tracker.CallRecorder;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.blocklist.model.ContactItem;
import app.callerid.CallerIdViewModel;
import app.contacts.ui.ContactPickerActivity;
import app.contacts.ui.ContactSelectAdapter;
import app.ui.binding.ChatInputBinding;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Names the caller of the recording in the "id" extra: the contact chosen here, once confirmed,
 * becomes the recording's caller name and number.
 */
public class ActivityAddContactRecording_luko extends ContactPickerActivity implements ContactSelectAdapter.ItemListener {

    public ChatInputBinding binding;
    public ContactSelectAdapter adapter;
    public CallerIdViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_add_contact_recording, null, false);
        // ChatInputBinding takes its views by position, so the ids must match its constructor
        // order.
        binding = new ChatInputBinding((ConstraintLayout) root, root.findViewById(R.id.et_search), root.findViewById(R.id.header),
                root.findViewById(R.id.img_back), root.findViewById(R.id.progressBar), root.findViewById(R.id.recycleView));
        setContentView(root);
        viewModel = new ViewModelProvider(this).get(CallerIdViewModel.class);

        // The adapter starts on the inherited contacts list; showContacts swaps in each filtered
        // list.
        adapter = new ContactSelectAdapter(this, contacts, "AddRecContact");
        adapter.itemListener = this;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.imgBack.setOnClickListener(v -> onBackPressed());
        listContacts(binding.etSearch, binding.progressBar);
    }

    @Override
    protected void showContacts(ArrayList<ContactItem> shown) {
        adapter.items = shown;
        adapter.notifyDataSetChanged();
    }

    /**
     * The confirmed contact's name and number replace the recording's; UpdateRecordingCallerTask hands its
     * three values to the update in the order id, name, number.
     */
    @Override
    public void onItemEdited(String name, String number) {
        // The task holds the DAO only through a WeakReference. If the activity was started without
        // an "id" extra, getStringExtra gives null and that null is what the update receives.
        new CallerIdViewModel.UpdateRecordingCallerTask(new WeakReference<>(viewModel.dao), getIntent().getStringExtra("id"), name, number).execute();
        // The dialogs are dismissed before finish so none stays attached to the closing window.
        adapter.dismissDialogs();
        finish();
    }

    /**
     * The ItemListener interface requires these three callbacks, but on this screen only a
     * confirmed edit names the caller.
     */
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
