/*
 * Looks up a phone number typed next to a country picker. A tap on the search area checks the
 * contacts permission and resolves the number through getNumberInfo. readCaller then stores the
 * number, contact name, carrier and country in public fields. Country code 92 goes to a prefix
 * table in paknetwork.json, 91 to a series table in indiannetworkinfo.json read through AppState,
 * and a few other codes get fixed text. All of this runs synchronously on the main thread inside
 * the click.
 */
package com.garrilia.studio.apps.gps.personal.tracker.SearchCaller;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.hbb20.CountryCodePicker;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters.ContactNameLookup;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeStartupHelper;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils.AppState;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.garrilia.studio.apps.gps.personal.tracker.model.IndianNetworkEntry;
import com.garrilia.studio.apps.gps.personal.tracker.model.IndianNetworkList;
import com.garrilia.studio.apps.gps.personal.tracker.model.pakistan.PakistanCarrierEntry;
import com.garrilia.studio.apps.gps.personal.tracker.model.pakistan.PakistanCarrierList;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Number lookup screen: it resolves the entered number to "location+carrier" text and passes it to
 * ActivityDisplayCaller as the "info" extra, with the number, its contact's name, the carrier and
 * the country; when the interstitial has loaded, its dismissal opens the details instead.
 */
public class ActivitySearchCaller extends AppCompatActivity {
    /**
     * Set up in onCreate as a non-cancelable "Searching" dialog.
     */
    ProgressDialog progressDialog;
    String pendingNumber;
    CountryCodePicker countryCodePicker;
    EditText numberInput;
    RelativeLayout searchLayout;
    /**
     * Stays null until the load started in onCreate completes, so a tap before then goes straight
     * to the details screen.
     */
    public InterstitialAd interstitialAd;
    /**
     * These four are filled by readCaller on each search and read when the details screen is
     * started.
     */
    public String number;
    public String name;
    public String network;
    public String country;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for Calligraphy so its fonts apply to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_serch_user);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("Searching");
        this.progressDialog.setMessage("Please Wait...");
        this.progressDialog.setCancelable(false);
        this.countryCodePicker = findViewById(R.id.ccpPicker);
        this.numberInput = findViewById(R.id.number);
        // Links the picker to the input, so the selected country applies to the number typed
        // there.
        this.countryCodePicker.registerCarrierNumberEditText(this.numberInput);
        // Asks for the interstitial only, no banner.
        new PrimeStartupHelper().start(this, true, false);
        this.searchLayout = findViewById(R.id.searchNumberRel);
        this.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only READ_CONTACTS is checked here, though the request below also asks for
                // ACCESS_NETWORK_STATE.
                if (ActivitySearchCaller.this.hasContactsPermission()) {
                    // Disabled only while the synchronous search below runs, then made clickable
                    // again.
                    ActivitySearchCaller.this.searchLayout.setClickable(false);
                    // A number that cannot be resolved gives an empty "info" extra, and the next
                    // screen is opened either way.
                    String info = ActivitySearchCaller.this.getNumberInfo(ActivitySearchCaller.this.numberInput.getText().toString());
                    // Must run before the intent is sent, because the extras below read the fields
                    // it sets.
                    ActivitySearchCaller.this.readCaller(info);
                    Intent intent = new Intent(ActivitySearchCaller.this, ActivityDisplayCaller.class);
                    intent.putExtra("info", info);
                    // On this path the intent built above, with its "info" extra, is not started
                    // here.
                    if (ActivitySearchCaller.this.interstitialAd != null) {
                        ActivitySearchCaller.this.interstitialAd.show(ActivitySearchCaller.this);
                    } else {
                        ActivitySearchCaller.this.startActivity(intent.putExtra("number", number).putExtra("name", name)
                                .putExtra("network", network).putExtra("country", country));
                    }
                    ActivitySearchCaller.this.searchLayout.setClickable(true);
                } else {
                    // Nothing is searched on this tap; once permission is granted, a new tap runs
                    // the search.
                    ActivitySearchCaller.this.requestContactsPermission();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so both the toolbar arrow and the back key close the screen.
        finish();
    }

    /** Returns "location+carrier" for the entered number, or "" when it cannot be resolved. */
    public String getNumberInfo(String number) {
        try {
            // The picker's country is the default region, so a national number such as 3001234567
            // with Pakistan picked parses to country code 92; a number typed with a leading +
            // keeps its own code.
            PhoneNumber phoneNum = PhoneNumberUtil.getInstance().parse(number, this.countryCodePicker.getSelectedCountryNameCode());
            // "" + int gives plain decimal text such as "92" with no plus sign, and the
            // comparisons below rely on that.
            String code = "" + phoneNum.getCountryCode();
            String num = "" + phoneNum.getNationalNumber();
            if (code.equals("92")) {
                return "Karachi+" + getPakistanCarrier(num);
            }
            // Only codes 92, 91, 1 and 44 give text. Every other code returns "", the same as a
            // parse failure.
            if (code.equals("91")) {
                String networkInfo = getIndianNetwork(num);
                Log.v("qwe", networkInfo);
                return networkInfo;
            } else if (code.equals("1")) {
                return "New York+Un Known";
            } else {
                if (code.equals("44")) {
                    return "London+Tesco Mobile";
                }
                return "";
            }
        } catch (NumberParseException e) {
            // Empty input, or text that cannot be read as a number, lands here.
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.v("code", "False" + number);
            return "";
        }
    }

    /**
     * The details the result screen shows: the full number, its contact's name ("Unknown" when it
     * is in no contact), the carrier part of info and the picked country.
     */
    void readCaller(String info) {
        number = countryCodePicker.getFullNumberWithPlus();
        name = ContactNameLookup.getContactName(number, this);
        // Keeps everything after the first "+", so "Karachi+Carrier Unknown" gives "Carrier
        // Unknown". With no "+", indexOf is -1 and the whole info is kept, so "" gives "".
        network = info.substring(info.indexOf('+') + 1);
        country = countryCodePicker.getSelectedCountryName();
    }

    final boolean hasContactsPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    final void requestContactsPermission() {
        // Asks for both permissions under request code 101.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_NETWORK_STATE}, 101);
    }

    String getPakistanCarrier(String number) {
        // At least three national digits are needed to form a prefix.
        if (number.length() < 3) {
            return "Carrier unavailable.";
        }
        try {
            InputStream is = getAssets().open("paknetwork.json");
            // The whole asset is read and parsed again on every lookup.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            List<PakistanCarrierEntry> list = new Gson().fromJson(new String(buffer, "UTF-8"), PakistanCarrierList.class).carriers;
            // The first three national digits get a leading 0 and must equal an entry's prefix
            // exactly; for example, 3001234567 becomes "0300".
            String sub = TextUtils.substring(number, 0, 3);
            // Entries are walked in file order, so the first matching prefix wins.
            for (int i = 0; i < list.size(); i++) {
                Log.v("lll", list.get(i).prefix);
                if (list.get(i).prefix.equals("0" + sub)) {
                    return list.get(i).carrier;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned when no prefix matches or when the asset cannot be read.
        return "Carrier Unknown";
    }

    public String getIndianNetwork(String number) {
        try {
            InputStream is = getAssets().open("indiannetworkinfo.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // Read and parsed again on every lookup, and the first entry whose series matches
            // wins.
            List<IndianNetworkEntry> list = new Gson().fromJson(new String(buffer, "UTF-8"), IndianNetworkList.class).networks;
            // Takes the first four digits only when the number has more than four; otherwise ""
            // matches only an entry with an empty series. For example, 9876543210 gives "9876".
            String sub = number.length() > 4 ? TextUtils.substring(number, 0, 4) : "";
            for (int i = 0; i < list.size(); i++) {
                Log.v("lll", list.get(i).series);
                if (list.get(i).series.equals(sub)) {
                    // The asset stores circle and operator codes, and AppState turns them into
                    // display names joined by "+".
                    return AppState.getCircleName(this, list.get(i).circle) + "+" + AppState.getOperatorName(this, list.get(i).operator);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Also returned when the asset cannot be read; readCaller then takes "Unknown" as the
        // network.
        return "Unknown+Unknown";
    }
}
