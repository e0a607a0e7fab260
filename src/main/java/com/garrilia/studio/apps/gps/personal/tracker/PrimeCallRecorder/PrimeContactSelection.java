/*
 * Lets the user pick phone numbers from one of three sources chosen by the "key" intent extra:
 * contacts, the call log, or the SMS inbox. onCreate loads an interstitial ad, binds the views,
 * then setupSource checks the matching permission and fills contactItems. When a permission is
 * missing it is requested, and onRequestPermissionsResult loads that source once it is granted,
 * keyed by request codes 0, 1 and 2. Every loader skips numbers it has already seen and shows the
 * list through a ContactsAdapter; the inbox is read by an AsyncTask behind a dialog.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import app.blocklist.model.ContactItem;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters.ContactNameLookup;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters.ContactsAdapter;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimeContactSelection extends AppCompatActivity {
    ListView contactList;
    LinearLayout selectAllButton;
    LinearLayout unselectAllButton;
    LinearLayout addButton;
    EditText searchField;
    InterstitialAd interstitialAd;
    Toolbar toolbar;
    ContactsAdapter adapter;
    ArrayList<ContactItem> contactItems = new ArrayList<>();
    /**
     * Must be "contact", "callLog" or "messages": any other value loads nothing, and null makes
     * the switch in setupSource throw.
     */
    String selectionSource;
    /**
     * Kept so onDestroy can cancel the load and dismiss its dialog; stays null until an inbox load
     * starts.
     */
    LoadMessagesTask messagesTask;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    private void initViews() {
        prefs = getSharedPreferences("Call_Recording", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);


        contactList = findViewById(R.id.phone_no_listt);
        selectAllButton = findViewById(R.id.select_all);
        unselectAllButton = findViewById(R.id.unselect_all);
        addButton = findViewById(R.id.add_image);
        searchField = findViewById(R.id.search);
        selectionSource = getIntent().getStringExtra("key");

    }

    /**
     * Stops at the first selected item; an empty list gives false.
     */
    private boolean anyItemSelected() {

        for (int i = 0; i < contactItems.size(); i++) {
            if (contactItems.get(i).isSelected())
                return true;
        }

        return false;
    }

    private void setupSource() {
        // Each case clears contactItems first so a reload doesn't add to old entries. When a
        // permission check returns false it has already sent a request, and the list is loaded
        // later in onRequestPermissionsResult.
        switch (selectionSource) {
            case "contact":
                contactItems.clear();
                if (hasContactsPermission())
                    loadContacts(getContentResolver());
                toolbar.setTitle("Select from Contact");
                break;
            case "callLog":
                contactItems.clear();
                if (hasCallLogPermission())
                    loadCallLog();

                toolbar.setTitle("Select from Call Log");
                break;
            case "messages":
                toolbar.setTitle("Select from Messaging");
                contactItems.clear();
                if (hasSmsPermission())
                    (messagesTask = new LoadMessagesTask()).execute();
                break;
        }

        // These listeners are attached whatever the source or the permission outcome.
        searchField.addTextChangedListener(new SearchTextWatcher(this));

        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        unselectAllButton.setOnClickListener(new UnselectAllClickListener(this));
        addButton.setOnClickListener(new AddClickListener(this));

    }

    /**
     * Walks the inbox newest first and adds one item per distinct sender address, with its name
     * taken from ContactNameLookup. It appends to contactItems and returns that same list.
     */
    private ArrayList<ContactItem> loadMessages() {
        Uri inboxUri = Uri.parse("content://sms/inbox");
        Cursor cursor = getContentResolver().query(inboxUri, null, null, null, "date DESC");

        // Holds every kept address with a leading comma, e.g. ",555,777" after two senders.
        String checkString = "";
        while (cursor.moveToNext()) {


            String contactName = ContactNameLookup.lookupName(cursor.getString(cursor.getColumnIndexOrThrow("address")), this);
            String number = cursor.getString(cursor.getColumnIndexOrThrow("address")).toString();

            // An address is skipped if it is one of the comma-joined earlier addresses: "12345" is
            // kept after "+4412345".
            if ((checkString + ",").contains("," + cursor.getString(cursor.getColumnIndexOrThrow("address")).toString() + ",")) continue;
            checkString += "," + cursor.getString(cursor.getColumnIndexOrThrow("address")).toString();

            ContactItem ci = new ContactItem(contactName, number);

            contactItems.add(ci);
        }
        cursor.close();


        return contactItems;
    }

    /**
     * Appends one entry per number, with the same duplicate skip as loadMessages.
     * The query sorts by display name, then ContactComparator re-sorts.
     */
    public void loadContacts(ContentResolver cr) {
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name ASC");
        String checkString = "";
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));


            // Wrapping both sides in commas makes the match whole-number: with ",555" stored, "55"
            // becomes ",55," which isn't found in ",555,", so it is kept.
            if ((checkString + ",").contains("," + phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) + ",")) {

                continue;
            }
            checkString += "," + phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));


            ContactItem ci = new ContactItem(name, phoneNumber);

            contactItems.add(ci);

        }
        phones.close();
        // A new adapter is built on each load, so the list view always shows the current
        // contactItems.
        adapter = new ContactsAdapter(this, contactItems);
        adapter.sort(new ContactComparator(this));
        contactList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_contact_sel_activity);

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebookInterstial));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialEventListener(this));
        initViews();
        setupSource();
    }


    @Override
    protected void onDestroy() {
        InterstitialAd interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 != null) {
            // The ad is destroyed before the activity goes away so it stops holding this screen.
            interstitialAd2.destroy();
        }
        if (messagesTask != null) {
            // Inbox messages still loading are dropped with their dialog, so nothing reaches the
            // closed screen.
            messagesTask.cancel(false);
            messagesTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes match the requests sent by hasContactsPermission (0), hasCallLogPermission (1) and
        // hasSmsPermission (2), and a result of 0 means granted. A denial, or an empty result
        // array, only shows a long toast.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                contactItems.clear();
                loadContacts(getContentResolver());
                toolbar.setTitle("Select from  Contact");
                return;
            }
            Toast.makeText(getApplicationContext(), "Some Features may not work properly", 1).show();
        } else if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(getApplicationContext(), "Some Features may not work properly", 1).show();
                return;
            }
            contactItems.clear();
            loadCallLog();
            toolbar.setTitle("Select from Call Log");
        } else if (requestCode == 2) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(getApplicationContext(), "Some Features may not work properly", 1).show();
                return;
            }
            (messagesTask = new LoadMessagesTask()).execute();
        }
    }

    /**
     * The add button is fully opaque when at least one item is selected and dimmed to 0.4
     * otherwise.
     */
    public void updateAddButtonAlpha() {
        if (anyItemSelected()) {
            addButton.setAlpha(1.0f);
        } else {
            addButton.setAlpha(0.4f);
        }
    }

    /**
     * Unlike the other loaders, it checks the permission itself and does nothing without it. Calls
     * come newest first, so only the most recent entry per number is kept. A missing cached name
     * falls back to the number, and the list is not re-sorted.
     */
    public void loadCallLog() {
        Uri callUri = Uri.parse("content://call_log/calls");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            Cursor cc = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
            String checkString = "";
            while (cc.moveToNext()) {
                String number = cc.getString(cc.getColumnIndex(CallLog.Calls.NUMBER));
                String name = cc.getString(cc.getColumnIndex(CallLog.Calls.CACHED_NAME));
                if (name == null) {
                    name = number;
                }
                if ((checkString + ",").contains("," + cc.getString(cc.getColumnIndex(CallLog.Calls.NUMBER)) + ",")) {
                    continue;
                }
                checkString += "," + cc.getString(cc.getColumnIndex(CallLog.Calls.NUMBER));
                contactItems.add(new ContactItem(name, number));
            }
            cc.close();
            adapter = new ContactsAdapter(this, contactItems);
            contactList.setAdapter(adapter);
        }
    }

    public boolean hasCallLogPermission() {
        // Before Android 6.0, permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Returning false after sending the request leaves loading to onRequestPermissionsResult
        // with code 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, 1);
        return false;
    }

    public boolean hasContactsPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Code 0 routes the result to the contacts branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
        return false;
    }

    public boolean hasSmsPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Code 2 routes the result to the branch that starts a new LoadMessagesTask.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 2);
        return false;
    }


    /**
     * Reads the inbox off the UI thread behind a dialog that can't be cancelled, and replaces the
     * adapter on the UI thread afterwards, unless the screen was destroyed first.
     */
    private class LoadMessagesTask extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is created with the task, so onDestroy can dismiss it even if onPreExecute
         * hasn't run yet.
         */
        ProgressDialog progressDialog = new ProgressDialog(PrimeContactSelection.this);


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog.setMessage("\tLoading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs on a worker thread; loadMessages adds to contactItems and returns the same
            // list, so this assignment keeps that reference.
            contactItems = loadMessages();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            progressDialog.dismiss();


            adapter = new ContactsAdapter(PrimeContactSelection.this, contactItems);
            contactList.setAdapter(adapter);
        }
    }

}
