/*
 * Shows a grid of image buttons, one per kind of place, and gives each a listener built from the
 * NearByClick base with a fixed search term such as "hospital" or "post office". initViews looks
 * up the buttons and starts loading one AdMob interstitial, and setListeners then attaches the
 * button listeners and the ad listener. The back key and the toolbar arrow both go through
 * onBackPressed. It shows the interstitial if one has loaded and otherwise finishes the activity,
 * and closing the ad also finishes it. onDestroy detaches the ad listener.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimeNearByAct extends AppCompatActivity {
    /**
     * One field per search category. Each is looked up in initViews and given its listener in
     * setListeners, so a new category needs a field, a lookup, a listener subclass and a wiring
     * line.
     */
    ImageButton hospitalButton;
    ImageButton hotelsButton;
    ImageButton mosqueButton;
    ImageButton airportButton;
    ImageButton bankButton;
    ImageButton atmsButton;
    ImageButton postOfficeButton;
    ImageButton schoolsButton;
    ImageButton universityButton;
    ImageButton fireStationButton;
    ImageButton policeStationButton;
    ImageButton parkButton;
    ImageButton bakeryButton;
    ImageButton cafeButton;
    ImageButton serviceStationButton;
    ImageButton churchButton;
    ImageButton clothingStoreButton;
    ImageButton dentistButton;
    ImageButton doctorButton;
    ImageButton gasStationButton;
    ImageButton beautySalonButton;
    ImageButton jewelryStoreButton;
    ImageButton petStoreButton;
    ImageButton pharmacyButton;
    ImageButton shoeStoreButton;
    ImageButton shoppingMallButton;
    ImageButton subwayStationButton;
    ImageButton zooButton;

    /**
     * Set to this activity in initViews, and used to construct the interstitial.
     */
    Context hostContext;
    Uri uri;
    Intent intent;

    String lastClicked = "nothing clicked";
    String marketUrlPrefix = "market://details?id=";


    InterstitialAd interstitialAd;

    /**
     * Attaches the ad listener and a new listener object to each button. It dereferences every
     * button and the interstitial, so it must run after initViews. setOnClickListener and
     * setAdListener replace any earlier listener, so calling this again from onResume still leaves
     * one listener on each view.
     */
    private void setListeners()
    {
        // Closing the interstitial ends the screen only through this listener; onDestroy removes
        // it again.
        interstitialAd.setAdListener(new NearByAdListener(this));

        hospitalButton.setOnClickListener(new NearByHospitalClick(this));

        hotelsButton.setOnClickListener(new NearByHotelsClick(this));

        mosqueButton.setOnClickListener(new NearByMosqueClick(this));

        airportButton.setOnClickListener(new NearByAirportClick(this));

        bankButton.setOnClickListener(new NearByBankClick(this));

        atmsButton.setOnClickListener(new NearByAtmsClick(this));

        postOfficeButton.setOnClickListener(new NearByPostOfficeClick(this));

        schoolsButton.setOnClickListener(new NearBySchoolsClick(this));

        universityButton.setOnClickListener(new NearByUniversityClick(this));

        fireStationButton.setOnClickListener(new NearByFireStationClick(this));

        policeStationButton.setOnClickListener(new NearByPoliceStationClick(this));

        parkButton.setOnClickListener(new NearByParkClick(this));

        bakeryButton.setOnClickListener(new NearByBakeryClick(this));

        cafeButton.setOnClickListener(new NearByCafeClick(this));

        serviceStationButton.setOnClickListener(new NearByServiceStationClick(this));

        churchButton.setOnClickListener(new NearByChurchClick(this));

        clothingStoreButton.setOnClickListener(new NearByClothingStoreClick(this));

        dentistButton.setOnClickListener(new NearByDentistClick(this));

        doctorButton.setOnClickListener(new NearByDoctorClick(this));

        gasStationButton.setOnClickListener(new NearByGasStationClick(this));

        beautySalonButton.setOnClickListener(new NearByBeautySalonClick(this));

        jewelryStoreButton.setOnClickListener(new NearByJewelryStoreClick(this));

        petStoreButton.setOnClickListener(new NearByPetStoreClick(this));

        pharmacyButton.setOnClickListener(new NearByPharmacyClick(this));

        shoeStoreButton.setOnClickListener(new NearByShoeStoreClick(this));

        shoppingMallButton.setOnClickListener(new NearByShoppingMallClick(this));

        subwayStationButton.setOnClickListener(new NearBySubwayStationClick(this));

        zooButton.setOnClickListener(new NearByZooClick(this));


    }


    /**
     * Binds the button fields from the prime_nearby_places layout and creates the interstitial.
     * findViewById returns null for an id that is missing from the layout, and setListeners would
     * then throw on that button.
     */
    private void initViews()
    {

        hostContext = this;

        hospitalButton = findViewById(R.id.Imgbtnhospital);
        hotelsButton = findViewById(R.id.Imgbtnhotels);
        mosqueButton = findViewById(R.id.Imgbtnmosque);
        airportButton = findViewById(R.id.Imgbtnairport);
        bankButton = findViewById(R.id.Imgbtnbank);
        atmsButton = findViewById(R.id.Imgbtnatms);
        postOfficeButton = findViewById(R.id.Imgbtnpostoffice);
        schoolsButton = findViewById(R.id.Imgbtnschools);
        universityButton = findViewById(R.id.Imgbtnuniversity);
        fireStationButton = findViewById(R.id.Imgbtnfirestation);
        policeStationButton = findViewById(R.id.Imgbtnpolicestation);
        parkButton = findViewById(R.id.Imgbtnpark);
        bakeryButton = findViewById(R.id.Imgbtnbakery);
        cafeButton = findViewById(R.id.Imgbtncafe);
        serviceStationButton = findViewById(R.id.Imgbtnservicestation);
        churchButton = findViewById(R.id.Imgbtnchurch);
        clothingStoreButton = findViewById(R.id.Imgbtnclothingstore);
        dentistButton = findViewById(R.id.Imgbtndentist);
        doctorButton = findViewById(R.id.Imgbtndoctor);
        gasStationButton = findViewById(R.id.Imgbtngasstation);
        beautySalonButton = findViewById(R.id.Imgbtnbeautysalon);
        jewelryStoreButton = findViewById(R.id.Imgbtnjewelrystore);
        petStoreButton = findViewById(R.id.Imgbtnpetstore);
        pharmacyButton = findViewById(R.id.Imgbtnpharmacy);
        shoeStoreButton = findViewById(R.id.Imgbtnshoestore);
        shoppingMallButton = findViewById(R.id.Imgbtnshoppingmall);
        subwayStationButton = findViewById(R.id.Imgbtnsubwaystation);
        zooButton = findViewById(R.id.Imgbtnzoo);

        // The ad unit id has to be set before loadAd, which is why this comes ahead of
        // loadInterstitial.
        interstitialAd = new InterstitialAd(hostContext);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        // The ad is loaded once, at creation. It is shown only when leaving, and closing it
        // finishes the activity, so no reload is needed.
        loadInterstitial();


    }

    /**
     * Sends a default AdRequest with no targeting. Loading is asynchronous, so isLoaded stays
     * false until the ad arrives.
     */
    private void loadInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Wraps the base context with Calligraphy so that views inflated by this activity get its
     * configured fonts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Leaves the screen in one of two ways. With no ad ready (still loading or failed to load) it
     * finishes at once. With an ad ready it shows the ad, and NearByAdListener finishes the
     * activity when the user closes it.
     */
    @Override
    public void onBackPressed()
    {
        if(interstitialAd.isLoaded())
            interstitialAd.show();
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar lookup and initViews, because both search this
        // content view.
        setContentView(R.layout.prime_nearby_places);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // The navigation arrow goes through onBackPressed, so it gets the same show-ad-then-finish
        // behaviour as the back key.
        toolbar.setNavigationOnClickListener(new NearByBackListener(this));

        // initViews must come before setListeners, which uses the fields it fills.
        initViews();
        setListeners();
    }

    @Override
    protected void onDestroy()
    {
        // Guards against the field never having been set. Clearing the listener drops the ad's
        // reference to NearByAdListener, which holds this activity.
        if(interstitialAd != null)
        {
            interstitialAd.setAdListener(null);
        }

        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Re-attaches all listeners on every resume. On first start this repeats what onCreate
        // just did, which does no harm because each setter replaces the previous listener.
        setListeners();
    }

    /* One listener per category button, each a Maps search for its kind of place. */

    static class NearByHospitalClick extends NearByClick {
        /**
         * Each subclass only fixes the query string that is passed to NearByClick along with the
         * activity; that string is the only thing that differs between categories.
         */
        NearByHospitalClick(PrimeNearByAct activity) {
            super(activity, "hospital");
        }
    }

    static class NearByHotelsClick extends NearByClick {
        NearByHotelsClick(PrimeNearByAct activity) {
            super(activity, "hotels");
        }
    }

    static class NearByMosqueClick extends NearByClick {
        NearByMosqueClick(PrimeNearByAct activity) {
            super(activity, "mosque");
        }
    }

    static class NearByAirportClick extends NearByClick {
        NearByAirportClick(PrimeNearByAct activity) {
            super(activity, "airport");
        }
    }

    static class NearByBankClick extends NearByClick {
        NearByBankClick(PrimeNearByAct activity) {
            super(activity, "bank");
        }
    }

    static class NearByAtmsClick extends NearByClick {
        NearByAtmsClick(PrimeNearByAct activity) {
            // The ATM button passes the singular "atm", while its field and class names use the
            // plural.
            super(activity, "atm");
        }
    }

    static class NearByPostOfficeClick extends NearByClick {
        NearByPostOfficeClick(PrimeNearByAct activity) {
            super(activity, "post office");
        }
    }

    static class NearBySchoolsClick extends NearByClick {
        NearBySchoolsClick(PrimeNearByAct activity) {
            super(activity, "schools");
        }
    }

    static class NearByUniversityClick extends NearByClick {
        NearByUniversityClick(PrimeNearByAct activity) {
            super(activity, "university");
        }
    }

    static class NearByFireStationClick extends NearByClick {
        NearByFireStationClick(PrimeNearByAct activity) {
            super(activity, "fire station");
        }
    }

    static class NearByPoliceStationClick extends NearByClick {
        NearByPoliceStationClick(PrimeNearByAct activity) {
            super(activity, "police station");
        }
    }

    static class NearByParkClick extends NearByClick {
        NearByParkClick(PrimeNearByAct activity) {
            super(activity, "park");
        }
    }

    static class NearByBakeryClick extends NearByClick {
        NearByBakeryClick(PrimeNearByAct activity) {
            super(activity, "bakery");
        }
    }

    static class NearByCafeClick extends NearByClick {
        NearByCafeClick(PrimeNearByAct activity) {
            super(activity, "cafe");
        }
    }

    static class NearByServiceStationClick extends NearByClick {
        NearByServiceStationClick(PrimeNearByAct activity) {
            super(activity, "service station");
        }
    }

    static class NearByChurchClick extends NearByClick {
        NearByChurchClick(PrimeNearByAct activity) {
            super(activity, "church");
        }
    }

    static class NearByClothingStoreClick extends NearByClick {
        NearByClothingStoreClick(PrimeNearByAct activity) {
            super(activity, "clothing store");
        }
    }

    static class NearByDentistClick extends NearByClick {
        NearByDentistClick(PrimeNearByAct activity) {
            super(activity, "dentist");
        }
    }

    static class NearByDoctorClick extends NearByClick {
        NearByDoctorClick(PrimeNearByAct activity) {
            super(activity, "doctor");
        }
    }

    static class NearByGasStationClick extends NearByClick {
        NearByGasStationClick(PrimeNearByAct activity) {
            super(activity, "gas station");
        }
    }

    static class NearByBeautySalonClick extends NearByClick {
        NearByBeautySalonClick(PrimeNearByAct activity) {
            super(activity, "beauty salon");
        }
    }

    static class NearByJewelryStoreClick extends NearByClick {
        NearByJewelryStoreClick(PrimeNearByAct activity) {
            super(activity, "jewelry store");
        }
    }

    static class NearByPetStoreClick extends NearByClick {
        NearByPetStoreClick(PrimeNearByAct activity) {
            super(activity, "pet store");
        }
    }

    static class NearByPharmacyClick extends NearByClick {
        NearByPharmacyClick(PrimeNearByAct activity) {
            super(activity, "pharmacy");
        }
    }

    static class NearByShoeStoreClick extends NearByClick {
        NearByShoeStoreClick(PrimeNearByAct activity) {
            super(activity, "shoe store");
        }
    }

    static class NearByShoppingMallClick extends NearByClick {
        NearByShoppingMallClick(PrimeNearByAct activity) {
            super(activity, "shopping mall");
        }
    }

    static class NearBySubwayStationClick extends NearByClick {
        NearBySubwayStationClick(PrimeNearByAct activity) {
            super(activity, "subway station");
        }
    }

    static class NearByZooClick extends NearByClick {
        NearByZooClick(PrimeNearByAct activity) {
            super(activity, "zoo");
        }
    }

    /** Closing the interstitial shown on back leaves the screen. */
    static class NearByAdListener extends AdListener {
        /**
         * These static nested listeners hold the activity in an explicit field instead of an
         * implicit outer-class reference.
         */
        final PrimeNearByAct activity;

        NearByAdListener(PrimeNearByAct activity) {
            this.activity = activity;
        }

        @Override
        public void onAdClosed() {
            // The interstitial is shown only from onBackPressed, so this completes the back action
            // that the ad interrupted.
            activity.finish();
        }
    }

    /** The toolbar's back arrow does what back does. */
    static class NearByBackListener implements android.view.View.OnClickListener {
        final PrimeNearByAct activity;

        NearByBackListener(PrimeNearByAct activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.view.View v) {
            activity.onBackPressed();
        }
    }
}
