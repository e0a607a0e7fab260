/*
 * Subclasses call listContacts with their search box and progress view, and call pickMany when
 * several contacts may be chosen. Contacts load at once if READ_CONTACTS is already granted, or
 * later through onRequestPermissionsResult with request code 1. The contacts list is filled once
 * and every search filters it as a whole. selectedCount is a running counter: select-all and
 * onSelectionChanged update it, and saveSelected reads it before saving each selected contact and
 * finishing.
 */
package app.contacts.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.blocklist.model.ContactItem;

import java.util.ArrayList;

/**
 * What the contact pickers share: the phone's contacts (asking for READ_CONTACTS first), shown
 * through the screen's adapter and narrowed by its search box; and, for the pickers that take many
 * at once, the select-all text, the running count on the button and the saving of the selected.
 */
public abstract class ContactPickerActivity extends AppCompatActivity {

    /**
     * Changed only by loadContacts. Search results go to showContacts without altering this list.
     */
    public ArrayList<ContactItem> contacts = new ArrayList<>();
    /**
     * A counter, not a recount. Select-all sets it to the full size, and each row toggle adds or
     * subtracts one.
     */
    public int selectedCount;
    private View progressBar;
    /**
     * button and verb stay null until pickMany runs, so onSelectionChanged needs pickMany to have
     * been called first.
     */
    private TextView button;
    private String verb;

    /** Shows these contacts in the list. */
    protected abstract void showContacts(ArrayList<ContactItem> shown);

    /** Marks every row of the list as selected. */
    protected void selectAllRows() {
    }

    /** Keeps one selected contact. */
    protected void save(ContactItem contact) {
    }

    /**
     * Must run before loadContacts, because loadContacts hides the progress view stored here.
     */
    protected void listContacts(EditText search, View progressBar) {
        this.progressBar = progressBar;
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters the full contact list with the current text.
                showContacts(ContactItem.matching(contacts, s.toString()));
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // Request code 1 is the code onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result leaves the list empty and the progress view showing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    public void loadContacts() {
        // Appends to the list, so a second call would add every contact again.
        contacts.addAll(ContactItem.loadPhoneContacts(getContentResolver()));
        progressBar.setVisibility(View.GONE);
        showContacts(contacts);
    }

    /** The select-all text selects every contact; the button, named by the verb, saves the selected. */
    protected void pickMany(View selectAll, TextView button, String verb) {
        this.button = button;
        this.verb = verb;
        button.setText(verb);
        selectAll.setOnClickListener(v -> {
            for (ContactItem contact : contacts) {
                contact.selected = true;
            }
            // The count becomes the full size whatever was selected before. Example: with 3 of 10
            // selected, select-all gives 10.
            selectedCount = contacts.size();
            selectAllRows();
            button.setText(verb + " (" + selectedCount + ")");
        });
        button.setOnClickListener(v -> saveSelected());
    }

    public void onSelectionChanged(ArrayList<ContactItem> items, boolean enabled, int position, boolean checked) {
        selectedCount += checked ? 1 : -1;
        // Example: with verb "Add", two checks then one uncheck shows "Add (1)". Back at 0, the
        // button shows just "Add".
        button.setText(selectedCount > 0 ? verb + " (" + selectedCount + ")" : verb);
    }

    public void saveSelected() {
        if (selectedCount == 0) {
            Toast.makeText(this, "Select atleast one Contact", Toast.LENGTH_SHORT).show();
            return;
        }
        for (ContactItem contact : contacts) {
            if (contact.selected) {
                save(contact);
            }
        }
        // The activity closes only after every selected contact has been passed to save.
        finish();
    }
}
