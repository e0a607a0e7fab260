/*
 * Settings screen with store links, a privacy-policy dialog and one switch persisted under the
 * preference key "broadcatonoff". The switch is stored as true only when the call, contacts and
 * phone-state permissions are all held. Turning it on without them requests all three with code 29
 * and stores false until onRequestPermissionsResult settles the final value. Both store links try
 * the store app's market URI first and fall back to a web URL when no app can open it.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.listeners.PrivacyLoader;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils.PrimePrefs;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimeSettings extends AppCompatActivity {
    /**
     * Bound in onCreate. onRequestPermissionsResult also sets its checked state, and that can fire
     * its listener.
     */
    Switch broadcastSwitch;
    boolean permissionDenied = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void moreAppsClicked(View view) {
        try {
            // A market URI throws ActivityNotFoundException when no store app handles it, and the
            // catch opens the same developer page as a web link instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Developer")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes at once instead of the default back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_settings_act);
        // The window's action bar is hidden, and navigation comes from the layout's own toolbar
        // below.
        getSupportActionBar().hide();
        this.broadcastSwitch = findViewById(R.id.switch1);
        setTitle("Setting");
        // setChecked runs before the listener is attached, so restoring the stored value does not
        // write the preference back.
        this.broadcastSwitch.setChecked(PrimePrefs.getBoolean(this, "broadcatonoff"));
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.broadcastSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Switching off always persists false. Switching on persists true only if the
                // permissions are already held.
                if (!isChecked || PrimeSettings.this.hasPhonePermissions()) {
                    PrimePrefs.setBoolean(PrimeSettings.this, "broadcatonoff", isChecked);
                    return;
                }
                // While the request is pending, the switch shows checked but the preference
                // already holds false.
                ActivityCompat.requestPermissions(PrimeSettings.this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE}, 29);
                PrimePrefs.setBoolean(PrimeSettings.this, "broadcatonoff", false);
            }
        });
    }

    public void rateUsClicked(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions are checked again rather than read from grantResults, so a partial grant
        // counts as denied. For example, if call and contacts are granted but phone state is
        // denied, the switch ends up off.
        if (requestCode == 29) {
            boolean onOff;
            if (hasPhonePermissions()) {
                onOff = true;
                this.broadcastSwitch.setChecked(true);
            } else {
                onOff = false;
                this.permissionDenied = true;
                // This moves the switch from checked to unchecked, so the listener also runs and
                // stores false before the line below stores it again.
                this.broadcastSwitch.setChecked(false);
            }
            PrimePrefs.setBoolean(this, "broadcatonoff", onOff);
        }
    }

    final boolean hasPhonePermissions() {
        int callPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int contactPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        // All three permissions must be granted.
        if (callPermissionCheck == PackageManager.PERMISSION_GRANTED && contactPermissionCheck == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void showPrivacyDialog() {
        AlertDialog privacyDialog = null;
        AlertDialog.Builder builderPrivacy = new AlertDialog.Builder(this);
        // Inflated with no parent, since setView hands it to the dialog as its content.
        View viewPrivacy = getLayoutInflater().inflate(R.layout.prime_privacy_dialog, null);
        builderPrivacy.setView(viewPrivacy);
        TextView txtPrivacy = viewPrivacy.findViewById(R.id.privacyData);
        StringBuilder mResponsePrivacy = new StringBuilder();
        // The policy text is filled in off the UI thread.
        new Thread(new PrivacyLoader(this, mResponsePrivacy, txtPrivacy)).start();
        try {
            privacyDialog = builderPrivacy.create();
            // A transparent window background lets the inflated layout's own background form the
            // dialog's visible shape.
            privacyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView btn = viewPrivacy.findViewById(R.id.privacyButton);
        // A dialog that was just created is not showing yet, so this branch shows it.
        if (privacyDialog == null || !privacyDialog.isShowing()) {
            privacyDialog.show();
        } else {
            privacyDialog.dismiss();
        }
        // Copied to a final local so the click listener can capture it, and the button then closes
        // the dialog.
        final AlertDialog alertDialog = privacyDialog;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    public void policyClicked(View view) {
        showPrivacyDialog();
    }
}
