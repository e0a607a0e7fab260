/*
 * Hub screen for place-related actions: two buttons hand a search query to the maps app, one opens
 * the nearby-places screen, and one opens MainActivity only while the GPS provider is on. When GPS
 * is off, ensureGpsEnabled starts an asynchronous location-settings check that can show the system
 * dialog, and that tap opens nothing. In parallel, onCreate starts loading one native ad. The ad's
 * listener binds it into the layout through showNativeAd, and onDestroy releases it. The base
 * context is wrapped by the Calligraphy library so its font handling applies to inflated views.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.garrilia.studio.apps.gps.personal.tracker.Activity.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimePlacesAct extends AppCompatActivity {
    /**
     * The ad being loaded or shown. onAdLoaded compares incoming ads against it, and onDestroy
     * destroys it.
     */
    NativeAd nativeAd;

    public void exploreClicked(View view) {
        // A geo URI at 0,0 with a q parameter asks the maps app to search for the query text.
        // setPackage limits the intent to that one app instead of offering a chooser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=nearby")).setPackage("com.google.android.apps.maps"));
    }

    public void localTrasnportClicked(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Transit")).setPackage("com.google.android.apps.maps"));
    }

    public void mapsClicked(View view) {
        // If GPS is off, no screen opens on this tap. The settings check started by
        // ensureGpsEnabled runs in the background, so the user taps again once GPS is on.
        if (ensureGpsEnabled()) {
            startActivity(new Intent(this, MainActivity.class).putExtra("key", 0));
        }
    }

    public void nearByClicked(View view) {
        startActivity(new Intent(this, PrimeNearByAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_prime_act_plac);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The ad loads asynchronously. The layout is already set, so showNativeAd can find its
        // containers when the load finishes.
        loadNativeAd();
    }

    /**
     * Returns whether the GPS provider is enabled at this moment. A false result also starts
     * requestLocationSettings, whose outcome arrives later and does not change this return value.
     */
    boolean ensureGpsEnabled() {
        if (((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        requestLocationSettings(this);
        return false;
    }

    private void requestLocationSettings(Context context) {
        // A new client is built and connected on every call, and the settings check below is
        // queued on it.
        GoogleApiClient gClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        gClient.connect();
        // High accuracy needs GPS, so the check asks the user to turn it on. The interval is 10 s
        // and the fastest interval 5 s.
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10000L).setFastestInterval(5000L);
        LocationSettingsRequest.Builder builder2 = new LocationSettingsRequest.Builder().addLocationRequest(request);
        // setAlwaysShow(true) marks location as required to continue, which affects how the system
        // dialog is worded.
        builder2.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(gClient, builder2.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                Status status = locationSettingsResult.getStatus();
                int statusCode = status.getStatusCode();
                // Any code but these three is ignored.
                if (statusCode == LocationSettingsStatusCodes.SUCCESS) {
                    Log.d("LOCATION TAG", "All location settings are satisfied.");
                } else if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    Log.i("LOCATION TAG", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                    try {
                        // Shows the system dialog over this activity, and its result returns to
                        // the activity with request code 22. The cast holds because the only
                        // caller passes this activity.
                        status.startResolutionForResult((Activity) context, 22);
                    } catch (SendIntentException e) {
                        Log.i("LOCATION TAG", "PendingIntent unable to execute request.");
                    }
                } else if (statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
                    Log.i("LOCATION TAG", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                }
            }
        });
    }

    /**
     * Binds a loaded ad to views: it inflates native_ad_layout into native_ad_container, places an
     * options view first in ad_choices_container, fills the text fields and registers the ad view
     * with its media and icon views. The container is cleared before the options view is added, so
     * a repeated bind does not stack options views. Only the title and the call-to-action button
     * are passed as the clickable views.
     */
    private void showNativeAd(NativeAd ad) {
        // Drops any earlier view registration of this ad before it is bound again.
        ad.unregisterView();
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        // attachToRoot is false so the container's layout params apply to the inflated view, which
        // is then added explicitly on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Looked up on the activity rather than on adView, so it is found anywhere in the window,
        // including inside the layout just added.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, getResources().getString(R.string.facebookNative));
        this.nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores load callbacks for any ad object other than the current one, and does
                // nothing if the field is null.
                if (PrimePlacesAct.this.nativeAd != null && PrimePlacesAct.this.nativeAd == ad) {
                    PrimePlacesAct.this.showNativeAd(PrimePlacesAct.this.nativeAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Starts the load, and results come back through the listener above. onError and the other
        // callbacks are empty, so a failed load leaves the container empty.
        this.nativeAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where loadNativeAd never assigned the field.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before any view is inflated, is what lets the font library act on this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
