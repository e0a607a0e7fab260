/*
 * Settings screen for the call recorder, backed by the "Call_Recording" shared preferences.
 * onCreate inflates the layout, binds the views and opens the preferences in initViews, then
 * restoreSwitchStates copies the stored values into the switches and attaches listeners that write
 * each change back right away. The keys for notification visibility and speaker mode are the ones
 * PrimeRecServ reads. A dialog edits the incoming and outgoing delays, stored as seekbar
 * positions. A Facebook native ad is placed in the layout and an interstitial may be shown on back
 * press.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimeSettingActivityCall extends AppCompatActivity {

    /**
     * Set to false in initViews each time the screen is created.
     */
    public static boolean isSettingsOpen = false;
    final String logTag = PrimeSettingActivityCall.class.getSimpleName();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SwitchButton recInSwitch, recOutSwitch, deleteSwitch, inNotificationSwitch, outNotificationSwitch, speakerSwitch;
    TextView recordingPathView;
    LinearLayout recordingPathLayout;
    Context appContext;
    Toolbar toolbar;
    InterstitialAd interstitialAd;
    NativeAd nativeAd;

    /**
     * Lays the native ad's metadata out in native_ad_layout2 inside native_ad_container and
     * registers the title and call-to-action button as the ad's only clickable views.
     */
    void populateNativeAd(NativeAd nativeAd) {

        // Clears any views registered by an earlier call before this ad is bound to new ones.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(PrimeSettingActivityCall.this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout2, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

// Add the AdChoices icon

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(PrimeSettingActivityCall.this, nativeAd, true);
        // Index 0 puts the AdChoices icon first in its container.
        adChoicesContainer.addView(adChoicesView, 0);


        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The button is hidden when the ad has no call to action but still takes up its space,
        // because INVISIBLE keeps the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Each switch is set from its stored value before its listener is attached, so restoring the
     * state does not write the same values back into the preferences.
     */
    private void restoreSwitchStates() {
        // Missing keys count as on for the record and notification options and as off for
        // delete-previous and speaker, so a fresh install starts recording both directions.
        if (prefs.getBoolean("recin", true)) {
            recInSwitch.setChecked(true);
        }
        if (prefs.getBoolean("recout", true)) {
            recOutSwitch.setChecked(true);
        }
        if (prefs.getBoolean("delprevious", false)) {
            deleteSwitch.setChecked(true);
        }
        if (prefs.getBoolean("showInNotifction", true)) {
            inNotificationSwitch.setChecked(true);
        }
        if (prefs.getBoolean("showOutNotifction", true)) {
            outNotificationSwitch.setChecked(true);
        }
        // Unlike the switches above, this one is set in both directions from the stored value;
        // PrimeRecServ reads the same key when a recording starts.
        speakerSwitch.setChecked(prefs.getBoolean("isOnSpeaker", false));
        speakerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                prefsEditor.putBoolean("isOnSpeaker", isChecked);
                prefsEditor.apply();
            }
        });
        // Shows the stored recording folder, or the default path when none has been chosen.
        recordingPathView.setText(prefs.getString("storage_chooser_path", "/storage/emulated/0/AutoCallRecoder"));
        recordingPathLayout.setOnClickListener(new RecordingPathClickListener(this));

        // Every listener applies its change through the shared editor at once, so no separate save
        // step is needed.
        recInSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean state) {
                prefsEditor.putBoolean("recin", state);
                prefsEditor.apply();
            }
        });
        recOutSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean state) {
                prefsEditor.putBoolean("recout", state);
                prefsEditor.apply();
            }
        });
        deleteSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean state) {
                prefsEditor.putBoolean("delprevious", state);
                prefsEditor.apply();
            }
        });
        inNotificationSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean state) {
                // The key's spelling has to match the one PrimeRecServ reads, or the notification
                // setting has no effect.
                prefsEditor.putBoolean("showInNotifction", state);
                prefsEditor.apply();
            }
        });
        outNotificationSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                prefsEditor.putBoolean("showOutNotifction", isChecked);
                prefsEditor.apply();
            }
        });
        findViewById(R.id.delay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelayDialog();
            }
        });
    }

    /**
     * Delays are kept as seekbar positions in tenths of a second, and each label shows that value
     * divided by 10.
     */
    final void showDelayDialog() {
        final Dialog d = new Dialog(PrimeSettingActivityCall.this, R.style.CustomDialog);
        d.setContentView(R.layout.prime_delay_dial);

        final TextView incomingTime, outgoingTime;


        incomingTime = d.findViewById(R.id.incomingTime);
        outgoingTime = d.findViewById(R.id.outgoingTime);

        final SeekBar seekBarIncoming = d.findViewById(R.id.seekBarIncoming);
        // The default incoming position 5 shows as "0.5 sec"; the double division keeps the
        // fraction that int division would drop.
        seekBarIncoming.setProgress(prefs.getInt("IncomingDelay", 5));
        double incomingDelay = seekBarIncoming.getProgress();
        incomingTime.setText(((incomingDelay / 10) + " sec"));
        seekBarIncoming.setOnSeekBarChangeListener(new IncomingSeekListener(this, incomingTime));

        final SeekBar seekBarOutgoing = d.findViewById(R.id.seekBarOutGoing);
        // The default outgoing position 10 shows as "1.0 sec".
        seekBarOutgoing.setProgress(prefs.getInt("OutgoingDelay", 10));
        double outgoingDelay = seekBarOutgoing.getProgress();
        outgoingTime.setText ((outgoingDelay / 10) + " sec");
        seekBarOutgoing.setOnSeekBarChangeListener(new OutgoingSeekListener(this, outgoingTime));

        View okText = d.findViewById(R.id.okText);
        okText.setOnClickListener(new DelayOkClickListener(this, d));

        final View reset = d.findViewById(R.id.reset);
        // The reset listener gets both seekbars so it can act on both delays at once.
        reset.setOnClickListener(new DelayResetClickListener(this, seekBarOutgoing, seekBarIncoming));
        d.show();
    }

    private void initViews() {
        isSettingsOpen = false;
        // The preferences are opened through the base context, under the same file name the
        // recording service uses.
        appContext = getBaseContext();

        recInSwitch = findViewById(R.id.swrecin);
        recOutSwitch = findViewById(R.id.swrecout);
        deleteSwitch = findViewById(R.id.swdelete);
        inNotificationSwitch = findViewById(R.id.swInNotification);
        outNotificationSwitch = findViewById(R.id.swOutNotification);
        recordingPathLayout = findViewById(R.id.recordingPath);
        recordingPathView = findViewById(R.id.recordingPathView);
        outNotificationSwitch = findViewById(R.id.swOutNotification);
        speakerSwitch = findViewById(R.id.onSpeaker);
        toolbar = findViewById(R.id.toolbarSetting);

        prefs = appContext.getSharedPreferences("Call_Recording", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // On Android O and later the two notification toggle rows are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById(R.id.incomingNotification).setVisibility(View.GONE);
            findViewById(R.id.outgoungNotification).setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getSupportActionBar is non-null only because setSupportActionBar has just been given the
        // toolbar.
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));

    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(PrimeSettingActivityCall.this, getResources().getString(R.string.facebookInterstial));
        interstitialAd.setAdListener(new SettingsInterstitialListener(this));
        interstitialAd.loadAd();
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(PrimeSettingActivityCall.this, getResources().getString(R.string.facebookNative));
        nativeAd.setAdListener(new SettingsNativeAdListener(this));
        nativeAd.loadAd();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        try {
            // When an interstitial is ready, back shows it instead of closing the screen; an
            // exception from the ad is logged and the screen closes.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups in initViews, and initViews must open the
        // preferences before restoreSwitchStates reads them.
        setContentView(R.layout.prime_settings);
        loadNativeAd();
        initViews();
        restoreSwitchStates();
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Both ads are destroyed only if they were created, so a screen torn down early does not
        // fail here.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
