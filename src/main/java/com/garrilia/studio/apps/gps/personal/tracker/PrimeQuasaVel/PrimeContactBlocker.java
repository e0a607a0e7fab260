/*
 * Shows a selectable list of names and numbers, taken from the device contacts when the launching
 * intent's "key" is "contact", or from the senders in the SMS inbox after the permission result
 * with code 2. onCreate opens the block database, starts loading an interstitial ad, then binds
 * the views and wires the search, select-all, unselect-all and add listeners. Both loaders add to
 * the shared contacts list, skip numbers they have already seen, and show the list through a
 * ContactsAdapter. If READ_CONTACTS is missing, the contacts load waits for the request with code
 * 0, and onRequestPermissionsResult loads the list once it is granted.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.blocklist.model.ContactItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters.ContactNameLookup;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters.ContactsAdapter;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimeContactBlocker extends AppCompatActivity {

    LinearLayout addImageButton;
    CallBlockDatabase blockDatabase;
    EditText searchBox;
    LinearLayout selectAllButton;
    LinearLayout unselectAllButton;
    String filterType;
    /**
     * Shared by both loaders and scanned by hasSelectedContact; each item carries its own
     * selection flag.
     */
    ArrayList<ContactItem> contacts = new ArrayList<>();
    ContactsAdapter contactsAdapter;
    InterstitialAd interstitialAd;
    ListView phoneNumberList;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that its fonts apply to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.prime_contact_sel_activity);
        this.blockDatabase = new CallBlockDatabase(this);

        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // The ad starts loading when the activity is created; the listener keeps a reference to
        // this activity until onDestroy removes it.
        this.interstitialAd.setAdListener(new ContactsAdListener(this));
        // findViews must run before setupView, which reads filterType and the views it sets.
        findViews();
        setupView();
    }

    private void findViews() {
        this.phoneNumberList = findViewById(R.id.phone_no_listt);
        this.selectAllButton = findViewById(R.id.select_all);
        this.unselectAllButton = findViewById(R.id.unselect_all);
        this.addImageButton = findViewById(R.id.add_image);
        this.searchBox = findViewById(R.id.search);
        // Must be non-null: setupView switches on it, so an intent without "key" throws a
        // NullPointerException.
        this.filterType = getIntent().getStringExtra("key");
    }

    private void setupView() {
        // Only "contact" loads contacts; any other value leaves the list empty.
        switch (this.filterType) {
            case "contact":
                // Cleared first so rows from an earlier load are not kept alongside the new ones.
                this.contacts.clear();
                // A false result means the permission request is still open; loading then happens
                // in onRequestPermissionsResult under code 0.
                if (ensureContactsPermission()) {
                    loadContacts(getContentResolver());
                    break;
                }
                break;
        }
        this.searchBox.addTextChangedListener(new SearchTextWatcher(this));
        this.selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        this.unselectAllButton.setOnClickListener(new UnselectAllClickListener(this));

        this.addImageButton.setOnClickListener(new AddImageClickListener(this));
    }

    @Override
    protected void onDestroy() {
        if (this.interstitialAd != null) {
            // Removing the listener stops the ad from calling back into this activity after it is
            // destroyed.
            this.interstitialAd.setAdListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // An empty grantResults array means the request was cancelled, so it is treated
                // the same as a denial.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Some Features may not work properly", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // Clearing first keeps a second grant from doubling the rows.
                    this.contacts.clear();
                    loadContacts(getContentResolver());
                    return;
                }
            case 2:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Some Features may not work properly", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The SMS query runs off the UI thread, with a dialog shown while it runs.
                    new LoadSmsContactsTask().execute(new Void[0]);
                    return;
                }
            default:
                return;
        }
    }

    private class LoadSmsContactsTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        private LoadSmsContactsTask() {
            this.progressDialog = new ProgressDialog(PrimeContactBlocker.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("\tLoading...");
            // Not cancelable, so the user cannot dismiss it while the inbox is still being read.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // loadSmsContacts adds to this same list and returns it, so this assignment keeps the
            // list object that the adapter later receives.
            PrimeContactBlocker.this.contacts = PrimeContactBlocker.this.loadSmsContacts();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // The adapter is built on the UI thread once the background load is done.
            PrimeContactBlocker.this.contactsAdapter = new ContactsAdapter(PrimeContactBlocker.this, PrimeContactBlocker.this.contacts);
            PrimeContactBlocker.this.phoneNumberList.setAdapter(PrimeContactBlocker.this.contactsAdapter);
        }
    }

    private ArrayList<ContactItem> loadSmsContacts() {
        Uri uri = Uri.parse("content://sms/inbox");
        // Newest messages come first, so each address appears in its position from the latest
        // message.
        Cursor query = getContentResolver().query(uri, null, null, null, "date DESC");
        String seen = "";
        while (query.moveToNext()) {
            // The name lookup runs for every row, including addresses that are later skipped as
            // repeats.
            String name = ContactNameLookup.getContactName(query.getString(query.getColumnIndexOrThrow("address")), this);
            String address = query.getString(query.getColumnIndexOrThrow("address"));
            // Addresses seen so far are kept comma-separated to skip repeats
            if (!(seen + ",").contains("," + address + ",")) {
                // For example, with seen ",555,777", a row from 777 tests ",555,777," for ",777,"
                // and is skipped; the commas on both sides keep "77" from matching inside "777".
                seen = seen + "," + address;
                this.contacts.add(new ContactItem(name, address));
            }
        }
        query.close();
        return this.contacts;
    }

    private boolean hasSelectedContact() {
        // Stops at the first selected item; it returns false for an empty list.
        for (int i = 0; i < this.contacts.size(); i++) {
            if (this.contacts.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    public void updateAddImageAlpha() {
        // The add button is fully opaque when at least one contact is selected and dimmed to 0.4
        // when none is.
        this.addImageButton.setAlpha(hasSelectedContact() ? 1.0f : 0.4f);
    }

    public boolean ensureContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            // Request code 0 sends the result to the first case of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
            return false;
        }
        // Below API 23, permissions are granted at install time, so no runtime check is needed.
        return true;
    }

    public void loadContacts(ContentResolver contentResolver) {
        // Rows arrive sorted by display name.
        Cursor query = contentResolver.query(Phone.CONTENT_URI, null, null, null, Phone.DISPLAY_NAME + " ASC");
        String seen = "";
        while (query.moveToNext()) {
            String name = query.getString(query.getColumnIndex(Phone.DISPLAY_NAME));
            String number = query.getString(query.getColumnIndex(Phone.NUMBER));
            // Numbers seen so far are kept comma-separated to skip repeats
            if (!(seen + ",").contains("," + number + ",")) {
                seen = seen + "," + number;
                // Rows come in name order, so a number shared by several contacts keeps the name
                // that sorts first alphabetically.
                this.contacts.add(new ContactItem(name, number));
            }
        }
        query.close();
        this.contactsAdapter = new ContactsAdapter(this, this.contacts);
        // The adapter is sorted again with ContactNameComparator, so the final order comes from
        // that comparator and not from the query.
        this.contactsAdapter.sort(new ContactNameComparator(this));
        this.phoneNumberList.setAdapter(this.contactsAdapter);
        this.contactsAdapter.notifyDataSetChanged();
    }

}
