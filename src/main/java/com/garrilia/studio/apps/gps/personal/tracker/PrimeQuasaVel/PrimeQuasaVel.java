/*
 * Lists the blocked numbers from the block database in a RecyclerView and reloads them on a
 * background task each time the activity resumes, showing an empty-state text when there are none.
 * onCreate restores the switch from prefBlocker, sets up a vertical list with dividers, opens the
 * database, starts loading an interstitial ad and wires the back button, the switch and the
 * add-number button. Adding a number goes through two dialogs that share one dialog field: a
 * chooser with two checkboxes and a next button, and a form for a name and a number. The back key
 * shows the interstitial if it has loaded.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.BlockedContact;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen listing blocked numbers, with a switch for call blocking whose state is the blocker's
 * "isEnabled" in prefBlocker, the setting the screening service reads.
 */
public class PrimeQuasaVel extends AppCompatActivity {
    SwitchButton callBlockSwitch;
    CallBlockDatabase blockDatabase;

    List<BlockedContact> blockedNumbers;
    BlockedNumbersAdapter adapter;
    RecyclerView recyclerView;
    InterstitialAd interstitialAd;
    /**
     * Created once in onCreate, registered on each adapter the load task builds, and unregistered
     * from the current adapter in onDestroy.
     */
    RecyclerView.AdapterDataObserver blockerObserver;
    CheckBox addFromContactsBox;
    CheckBox manuallyAddBox;
    /**
     * Holds whichever dialog was shown last, either the chooser or the add-number form.
     */
    Dialog dialog;
    ImageView nextButton;
    TextView emptyText;

    final void resetCheckBoxes() {
        // The boxes exist only after showBlockDialog has run; before that these fields are null.
        this.addFromContactsBox.setChecked(false);
        this.manuallyAddBox.setChecked(false);
    }

    final void showBlockDialog() {
        this.dialog = new Dialog(this, R.style.CustomDialog);
        this.dialog.setContentView(R.layout.prime_block_dialog);
        // The views are looked up in the dialog's layout, not the activity's.
        this.addFromContactsBox = this.dialog.findViewById(R.id.add_from_contacts);
        this.manuallyAddBox = this.dialog.findViewById(R.id.manually_add);
        this.nextButton = this.dialog.findViewById(R.id.next_dialogue);
        ImageView closeButton = this.dialog.findViewById(R.id.bt_close_btn);
        this.addFromContactsBox.setOnCheckedChangeListener(new ContactsCheckedListener(this));
        this.manuallyAddBox.setOnCheckedChangeListener(new ManualAddCheckedListener(this));
        closeButton.setOnClickListener(new DialogCloseClickListener(this));
        this.dialog.show();
        // The next listener is attached after show(); it takes effect on the first tap either way.
        this.nextButton.setOnClickListener(new NextDialogClickListener(this));
    }

    final void showAddContactDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialog);
        View view = this.getLayoutInflater().inflate(R.layout.prime_add_contats_main, null);
        dialog.setView(view);
        EditText edtNumber = view.findViewById(R.id.edtnumber);
        EditText edtName = view.findViewById(R.id.edtname);
        Button btnCancel = view.findViewById(R.id.btncancel);
        Button btnSave = view.findViewById(R.id.btnsave);
        // show() both displays the dialog and returns it, replacing any chooser stored earlier in
        // the shared field.
        this.dialog = dialog.show();
        btnCancel.setOnClickListener(new CancelAddClickListener(this));
        // The save listener receives both EditTexts, so it reads their text at click time rather
        // than when the dialog is built.
        btnSave.setOnClickListener(new SaveNumberClickListener(this, edtName, edtNumber));
    }

    /**
     * Blocking counts as allowed only when all three permissions are granted, so any single denial
     * yields false.
     */
    final boolean hasCallPermissions() {
        int call = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int contacts = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int status = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        return call == PackageManager.PERMISSION_GRANTED && contacts == PackageManager.PERMISSION_GRANTED && status == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // When the ad is shown, this method does not finish the activity.
        if(this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.prime_activity_call_blocker);
        this.callBlockSwitch = this.findViewById(R.id.quasavelSwitch);
        // Defaults to true, so the switch starts on when the setting has never been stored.
        this.callBlockSwitch.setChecked(getSharedPreferences("prefBlocker", MODE_PRIVATE).getBoolean("isEnabled", true));
        // Starts as an empty list, so it is non-null before the first load finishes.
        this.blockedNumbers = new LinkedList<>();
        this.emptyText = this.findViewById(R.id.emptyText);
        this.recyclerView = this.findViewById(R.id.recycleView);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getResources().getString(R.string.admob_interstitial_id));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new InterstitialAdListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this.recyclerView.getContext(), layoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.dividere));
        this.recyclerView.addItemDecoration(divider);
        this.blockDatabase = new CallBlockDatabase(this);
        this.blockerObserver = new BlockerDataObserver(this);
        this.findViewById(R.id.backButton).setOnClickListener(new BackButtonClickListener(this));
        this.callBlockSwitch.setOnCheckedChangeListener(new CallBlockSwitchListener(this));
        this.findViewById(R.id.addNumber).setOnClickListener(new AddNumberClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Cleanup errors are printed and swallowed so that super.onDestroy still runs.
        try {
            if(this.adapter != null) {
                this.adapter.unregisterAdapterDataObserver(this.blockerObserver);
            }

            if(this.blockDatabase != null) {
                this.blockDatabase.close();
            }

            if(this.interstitialAd != null) {
                this.interstitialAd.setAdListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes need nothing beyond the superclass call.
        if(requestCode == 27) {
            // The switch and the stored setting follow whether all permissions were granted
            boolean granted = this.hasCallPermissions();
            this.callBlockSwitch.setChecked(granted);
            getSharedPreferences("prefBlocker", MODE_PRIVATE).edit().putBoolean("isEnabled", granted).apply();
        }

    }

    @Override
    protected void onResume() {
        (new LoadBlockedNumbersTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        super.onResume();
    }

    public class LoadBlockedNumbersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Replaced with an empty list before the query starts; doInBackground then overwrites
            // it with the database result.
            PrimeQuasaVel.this.blockedNumbers = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            PrimeQuasaVel.this.blockedNumbers = PrimeQuasaVel.this.blockDatabase.getBlockedNumbers();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A null or empty result shows the empty-state text; otherwise a fresh adapter is
            // built from the loaded list.
            if(PrimeQuasaVel.this.blockedNumbers != null && !PrimeQuasaVel.this.blockedNumbers.isEmpty()) {
                PrimeQuasaVel.this.adapter = new BlockedNumbersAdapter(PrimeQuasaVel.this.blockedNumbers, PrimeQuasaVel.this);
                PrimeQuasaVel.this.recyclerView.setAdapter(PrimeQuasaVel.this.adapter);
                PrimeQuasaVel.this.emptyText.setVisibility(View.GONE);
                // The observer is registered on each new adapter so that it sees changes the
                // adapter reports.
                PrimeQuasaVel.this.adapter.registerAdapterDataObserver(PrimeQuasaVel.this.blockerObserver);
            } else {
                PrimeQuasaVel.this.emptyText.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(aVoid);
        }
    }
}
