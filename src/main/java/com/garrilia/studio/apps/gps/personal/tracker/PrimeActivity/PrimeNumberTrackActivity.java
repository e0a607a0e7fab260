/*
 * Acts as a hub screen whose click handlers open MainActivity, a search screen, an ISD screen and
 * an STD screen; the history path first requires GPS to be on. When GPS is off, isGpsEnabled
 * starts an asynchronous location-settings check, and its callback may open the system dialog. The
 * user then has to tap again. Separately, onCreate requests a Facebook native ad, its listener
 * fills the ad layout once the ad arrives, and onDestroy destroys the ad.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivitySearchCaller;
import com.garrilia.studio.apps.gps.personal.tracker.Activity.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.ISD.ActivityISD;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimeNumberTrackActivity extends AppCompatActivity {
    /**
     * Wraps the base context with Calligraphy so inflated views get its configured fonts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Created in loadNativeAd. NativeAdListener reads it back through this field when the ad
     * loads, and onDestroy destroys it.
     */
    NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_numberlocator);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The toolbar is not made the support action bar here; the listener is set on it directly
        // and just forwards to onBackPressed.
        toolbar.setNavigationOnClickListener(new NumberTrackBackListener(this));

        loadNativeAd();
    }

    private void loadNativeAd()
    {
        // The placement id comes from the facebookNative string resource.
        nativeAd = new NativeAd(this, getResources().getString(R.string.facebookNative));

        nativeAd.setAdListener(new NativeAdListener(this));
        // Loading is asynchronous: nothing is shown until onAdLoaded calls inflateNativeAd.
        nativeAd.loadAd();
    }

    /**
     * Builds the ad view from native_ad_layout and attaches it under native_ad_container. It then
     * fills the text fields from the ad and registers the view so the ad SDK can track impressions
     * and clicks. It runs on each onAdLoaded callback.
     */
    void inflateNativeAd(NativeAd nativeAd) {


        // Drops any view registration the ad already has, before the new layout is registered at
        // the end.
        nativeAd.unregisterView();

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with attachToRoot false so that the LinearLayout itself is returned and can be
        // cast; the next line adds it explicitly.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);

        nativeAdLayout.addView(adView);

        // Looked up through the activity after addView, so the lookup also reaches a container
        // inside the ad layout that was just added.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);

        // Clearing first keeps a single AdOptionsView at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and the call-to-action button respond to clicks; the body, social context
        // and sponsored label do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    protected void onDestroy()
    {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns without navigating when GPS is off; by then the GPS check has already started the
     * settings prompt, so the user has to tap again after turning GPS on. Otherwise it opens
     * MainActivity with the int extra key=1.
     */
    public void historyClicked(View view) {

        if (!isGpsEnabled())
            return;

        Intent myIntent = new Intent(getBaseContext(), MainActivity.class);
        myIntent.putExtra("key", 1);
        PrimeNumberTrackActivity.this.startActivity(myIntent);
    }

    public void searchClicked(View view) {
        Intent intent = new Intent(this, ActivitySearchCaller.class);
        startActivity(intent);
    }

    public void isdClicked(View view) {
        Intent intent = new Intent(this, ActivityISD.class);
        startActivity(intent);
    }

    public void stdClicked(View view) {
        Intent intent = new Intent(this, PrimeStdAct.class);
        startActivity(intent);
    }

    /**
     * Asks Play services whether the current settings can satisfy a high-accuracy request with a
     * 10 s interval and a 5 s fastest interval. connect() is asynchronous, and the result arrives
     * later through LocationSettingsListener.
     */
    private void checkLocationSettings(Context context) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(LocationServices.API);


        GoogleApiClient mGoogleApiClient = builder.build();
        mGoogleApiClient.connect();


        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder1 = new LocationSettingsRequest.Builder();
        builder1.addLocationRequest(locationRequest);
        // Marks location as required for this request, which affects how the settings dialog is
        // presented.
        builder1.setAlwaysShow(true);


        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder1.build());
        result.setResultCallback(new LocationSettingsListener(this));

    }

    /**
     * Although named as a query, this has a side effect: when the GPS provider is off it starts
     * checkLocationSettings and then returns false. Only the GPS provider counts, so network
     * location alone still gives false.
     */
    boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            checkLocationSettings(this);
            return false;
        }

        return true;
    }

    /** Shows the native ad once it has loaded. */
    static class NativeAdListener extends com.facebook.ads.AbstractAdListener {
        final PrimeNumberTrackActivity activity;

        NativeAdListener(PrimeNumberTrackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded(com.facebook.ads.Ad ad) {
            activity.inflateNativeAd(activity.nativeAd);
        }
    }

    /** The toolbar's back arrow does what back does. */
    static class NumberTrackBackListener implements View.OnClickListener {
        final PrimeNumberTrackActivity activity;

        NumberTrackBackListener(PrimeNumberTrackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    /** With GPS off, offers the system's location settings (request 22), as the places screen does. */
    static class LocationSettingsListener implements ResultCallback<LocationSettingsResult> {
        final PrimeNumberTrackActivity activity;

        LocationSettingsListener(PrimeNumberTrackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(LocationSettingsResult result) {
            // Only RESOLUTION_REQUIRED is acted on. Success and unresolvable statuses are ignored,
            // so the caller's earlier false return is the only effect.
            if (result.getStatus().getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    // Opens the system dialog; its outcome comes back to the activity as a result
                    // with request code 22.
                    result.getStatus().startResolutionForResult(activity, 22);
                } catch (android.content.IntentSender.SendIntentException e) {
                    // If the dialog fails to launch, the exception is only printed and the user
                    // sees nothing.
                    e.printStackTrace();
                }
            }
        }
    }
}
