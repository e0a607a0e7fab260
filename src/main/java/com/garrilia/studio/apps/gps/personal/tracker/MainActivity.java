/*
 * Runs the home screen, which holds a set of feature cards, a side drawer, three cross-promotion
 * cards and a privacy dialog, and also sets up consent, native ads and interstitial ads. Each
 * call-feature card click walks an ordered chain of checks: runtime permissions first, then the
 * call-screening role on Q and later or the default-dialer role on P. The feature's screen opens
 * only once its checks pass. Every step that leaves the activity comes back through
 * onRequestPermissionsResult, onActivityResult or onResume, and each picks the chain up again by
 * request code, so the same checks appear in several places and must change together. The fields
 * featureIndex, pendingFeature and returningFromSettings carry the pending feature across those
 * round trips, and the dialog fields let later callbacks dismiss or restyle dialogs that were
 * built earlier.
 */
package com.garrilia.studio.apps.gps.personal.tracker;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import app.callerid.CallerIdViewModel;
import app.util.PermissionUtils;
import app.listeners.BannerAdListener;
import app.listeners.ConsentFailureLogger;
import app.listeners.ConsentSuccessListener;
import app.listeners.DialogDismissListener;
import app.listeners.DialogDismisser;
import app.listeners.DismissClickListener;
import app.listeners.ErrorLogger;
import app.listeners.InterstitialAdCallback;
import app.listeners.NativeAdLoadedListener;
import app.listeners.PermissionClickListener;
import app.listeners.PermissionRequestListener;
import app.listeners.PrivacyLoader;
import app.listeners.RemoteConfigListener;
import app.support.AdLoadLogger;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityBlockedCalls;
import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.ActivityCallRecorder;
import com.garrilia.studio.apps.gps.personal.tracker.FavouriteLocations.ActivityFavLocations;
import com.garrilia.studio.apps.gps.personal.tracker.ISD.ActivityISD;
import com.garrilia.studio.apps.gps.personal.tracker.Locations.ActivityCurrentLocation;
import com.garrilia.studio.apps.gps.personal.tracker.Locations.ActivityShareLocation;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity.PrimeStdAct;
import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivitySearchCaller;
import com.garrilia.studio.apps.gps.personal.tracker.Tracker.ActivityTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The activity registers itself as the drawer's item listener in onCreate, so
 * onNavigationItemSelected below receives every drawer tap.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both are looked up in onCreate. The menu button opens the drawer at GravityCompat.START, and
     * onBackPressed and onNavigationItemSelected close it from the same edge.
     */
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * These point at the buttons of the most recently built recorder dialog, and each run of
     * showRecorderPermissionDialog() reassigns them. They stay null until then, which is why the
     * storage-result branch checks allowWriteButton for null before restyling it.
     */
    public Button allowRecordButton, allowWriteButton;
    /**
     * This is set by the notification-listener button in showRecorderPermissionDialog() and cleared
     * by onResume, which then resumes the recorder flow once.
     */
    public boolean returningFromSettings = false;
    public TemplateView templateView;
    /**
     * Not assigned in this class. When something has set it, onDestroy destroys it to release the
     * native ad's resources.
     */
    public NativeAd nativeAd;
    /**
     * Looked up in onCreate. This class attaches listeners only to btnAd1, btnAd2 and btnAd3 and
     * does not write the name, headline or icon views itself.
     */
    public TextView firstAdName, secAdName, thirdAdName, adHeadline;
    public ImageView adOneIcon, adTwoIcon, adThirdIcon;
    public CardView btnAd1, btnAd2, btnAd3;
    /**
     * Holds the feature interstitial once loadInterstitialAd() succeeds, and null after a failed
     * load. The tracker card and a granted code 235 show it when it is non-null and otherwise open
     * their screen directly, so a null here does not block navigation.
     */
    public InterstitialAd interstitialAd;
    /**
     * The location dialog last built by showLocationPermissionDialog(). Granted location results
     * (codes 101 to 106) and onDestroy dismiss it while it is still showing.
     */
    public AlertDialog permissionDialog;
    /**
     * The permission preference file. The code 1 and 2 branches store the contact and call flags
     * in it.
     */
    public SharedPreferences permissionPrefs;
    /**
     * The Re-try dialog from showPermissionRetryDialog(). Each call replaces the reference with a
     * new dialog.
     */
    public AlertDialog permissionRequestDialog;
    /**
     * Holds the dialog from PermissionUtils.deniedPermissionDialog(). It is shown when a
     * permission was denied and the system will no longer show its own request dialog for it.
     */
    public AlertDialog permissionRationaleDialog;
    /**
     * The rating file. firstTimeRateUs counts activity creations up to 3, and rateUsClicked
     * records that the rating dialog was answered. sendRecClick is only read here, as one
     * condition for offering the rating on back press.
     */
    public SharedPreferences ratingPrefs;
    /**
     * The showdialog file. onActivityResult stores show=true for every RESULT_OK, whatever the
     * request code.
     */
    public SharedPreferences showDialogPrefs;
    /**
     * The prefCallRecorder file. The result and resume paths set isEnabled to true just before
     * ActivityCallRecorder opens.
     */
    public SharedPreferences callRecorderPrefs;
    /**
     * This is replaced every time showRecorderPermissionDialog() builds a dialog and stays null
     * until then, which is why permission results check it before use.
     */
    public ButtonStateListener buttonStateListener;
    /**
     * Set just before a screen may open behind an interstitial or a role prompt: 3 by the
     * search-caller card and code 237, 2 by the tracker card, 1 by code 235. Its numbers do not
     * follow featureIndex, because here 2 means the tracker and there 2 means the recorder.
     */
    public int pendingFeature = 0;
    /**
     * This holds the feature whose role or dialer prompt is pending: 1 blocker, 2 recorder, 3
     * search caller, 0 none. requestDefaultDialer() and requestScreeningRole() turn it into request
     * codes 235, 234 and 237. After a feature opens it is reset to 0, so a later prompt from
     * startup or onResume uses 232.
     */
    public int featureIndex = 0;
    /**
     * The prefBlocker and callscreening files. Both get isEnabled=true on RESULT_OK for codes 232,
     * 235 and 237, and when the call-blocker chain opens its screen on P and later.
     */
    public SharedPreferences blockerPrefs, callScreeningPrefs;
    /**
     * Uses the framework android.app.AlertDialog, like recorderPermissionDialog, rather than the
     * AppCompat dialog used elsewhere. showScreeningDialog() replaces it on each call, and code
     * 232 and onDestroy dismiss it.
     */
    public android.app.AlertDialog screeningDialog;
    /**
     * The recorderSettings file. In onCreate, its Delete flag, which reads as true when absent,
     * decides whether expired recordings are purged.
     */
    public SharedPreferences recorderSettingsPrefs;
    /**
     * Obtained through ViewModelProvider in onCreate, so a recreation of this activity after a
     * configuration change receives the same instance.
     */
    public CallerIdViewModel viewModel;
    /**
     * Stored in onCreate. isNetworkAvailable() fetches its own ConnectivityManager instead of
     * reading this field.
     */
    public ConnectivityManager connectivityManager;
    /**
     * The rating dialog last built by showRatingDialog(). Its click handlers close it through this
     * field.
     */
    public AlertDialog ratingDialog;
    /**
     * Store-page URLs that btnAd1, btnAd2 and btnAd3 open with ACTION_VIEW. Each must stay a URI
     * that some installed app can view, or the click ends in the Not Found toast.
     */
    public String callerIdPackage = "https://play.google.com/store/apps/details?id=com.examplestudio.callerid.mobile.location.tracker.numberlocator";
    public String routeFinderPackage = "https://play.google.com/store/apps/details?id=com.example.apps.maps.route.finder.live.street.view.go.directions.drivingroute";
    public String voiceChangerPackage = "https://play.google.com/work/apps/details?id=com.sampledev.ai.voice.changer";
    /**
     * menuButton opens the drawer. privacyButton builds a new privacy dialog on each tap.
     */
    public ImageView menuButton, privacyButton;
    /**
     * The nine feature cards. The three call cards run permission and role chains, and the six
     * location cards need only fine or coarse location.
     */
    public CardView searchCallerCard, quasaVelCard, callRecorderCard, trackerCard, isdCard, stdCard, favouriteCard, currentLocationCard, shareLocationCard;
    /**
     * The recorder dialog last built by showRecorderPermissionDialog(). Result handlers dismiss it
     * once every recorder check passes, and its notification button dismisses it before leaving
     * for settings.
     */
    public android.app.AlertDialog recorderPermissionDialog;
    /**
     * Obtained in onCreate and read in every onResume. The lifecycle always runs onCreate before
     * the first resume, so it is set by the time it is read.
     */
    public FirebaseFirestore firestore;
    /**
     * Filled in onCreate from UserMessagingPlatform. Its canRequestAds() gates the direct
     * initializeAds() call.
     */
    public ConsentInformation consentInformation;
    /**
     * This guards initializeAds(), so the ads setup and the splash interstitial request run once
     * per activity instance.
     */
    public final AtomicBoolean adsInitStarted = new AtomicBoolean(false);

    /**
     * This static helper builds the location permission dialog. message is the explanation text.
     * feature is the tag passed to PermissionClickListener: tracker, isd, std, fav, current or
     * share, from the cards in onCreate.
     */
    public static void showLocationPermissionDialog(MainActivity mainActivity, String message, String feature) {
        // The method is static and takes the activity as a parameter, so the listeners and result
        // handlers reach the dialog through mainActivity.permissionDialog rather than through a
        // local.
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        // Inflated with a null parent because the dialog supplies its own window. Layout
        // parameters on the layout's root tag are therefore not applied.
        View dialogView = mainActivity.getLayoutInflater().inflate(R.layout.permission_layout, null);
        builder.setView(dialogView);
        ImageView exitButton = dialogView.findViewById(R.id.permission_exit);
        ImageView permissionImage = dialogView.findViewById(R.id.permission_img);
        TextView titleText = dialogView.findViewById(R.id.permission_title);
        TextView messageText = dialogView.findViewById(R.id.permission_txt);
        Button allowButton = dialogView.findViewById(R.id.permission_allow);
        TextView neverText = dialogView.findViewById(R.id.txtNever);
        // The txtNever view is made visible here, but this method gives it no listener.
        neverText.setVisibility(View.VISIBLE);
        try {
            mainActivity.permissionDialog = builder.create();
            if (mainActivity.permissionDialog.getWindow() != null) {
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                // The transparent inset draws only the inflated layout's own background, 20 pixels
                // in from each edge of the window.
                mainActivity.permissionDialog.getWindow().setBackgroundDrawable(new InsetDrawable(colorDrawable, 20));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A freshly created dialog is never showing yet, so the normal path shows it. Only when
        // create() throws does the field still hold the previous dialog: if that one is showing it
        // is dismissed, and otherwise it is shown again.
        if (mainActivity.permissionDialog == null || !mainActivity.permissionDialog.isShowing()) {
            if (mainActivity.permissionDialog != null) {
                mainActivity.permissionDialog.show();
            }
        } else {
            mainActivity.permissionDialog.dismiss();
        }
        // The views are filled after show(). They belong to the layout inside the shown dialog, so
        // the new image and texts appear at once.
        permissionImage.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.ic_baseline_location_on_24));
        titleText.setText("Location Permission");
        messageText.setText(message);
        // Both listeners receive the activity rather than the dialog, so the dialog is reachable
        // from them through the permissionDialog field.
        exitButton.setOnClickListener(new DismissClickListener(mainActivity));
        // feature travels with the request as its tag. For example, the tracker card passes
        // tracker and the favourites card passes fav.
        allowButton.setOnClickListener(new PermissionClickListener(mainActivity, feature));
    }

    /**
     * Builds the recorder permission dialog with rows for notification access, RECORD_AUDIO and
     * storage write, and disables each row that is already granted. It is called from the recorder
     * card, from onResume after the settings trip, and from onActivityResult and the permission
     * results whenever the recorder chain stops at notification access or RECORD_AUDIO. Each call
     * replaces allowRecordButton, allowWriteButton and buttonStateListener, so the results for
     * codes 33 and 34 restyle the current dialog.
     */
    public final void showRecorderPermissionDialog() {
        android.app.AlertDialog dialog = recorderPermissionDialog;

        // An open dialog from an earlier call is closed first. The field is overwritten below, and
        // without this step the earlier dialog would lose its only reference while still on
        // screen.
        if (dialog != null && dialog.isShowing()) {
            recorderPermissionDialog.dismiss();
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_recorder, null);

        builder.setView(view);

        // btnAllowNotification stays a local because no later callback restyles it. Its grant is
        // checked again only when the dialog is rebuilt.
        Button btnAllowNotification = view.findViewById(R.id.btnAllowNotification);
        // Stored in fields so that buttonStateListener and the code 34 result can restyle them
        // after the dialog has been shown.
        allowRecordButton = view.findViewById(R.id.btnAllowRecord);
        allowWriteButton = view.findViewById(R.id.btnAllowWrite);
        ImageView closeDialog = view.findViewById(R.id.closeDialog);
        RelativeLayout layoutNotification = view.findViewById(R.id.layoutNotification);
        RelativeLayout layoutStorage = view.findViewById(R.id.layoutStorage);


        // A granted row becomes a greyed, disabled Allowed button. buttonStateListener repeats the
        // same four calls, and the two must stay in step.
        if (PermissionUtils.isNotificationAccessEnabled(MainActivity.this)) {
            btnAllowNotification.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_btn_disabled));
            btnAllowNotification.setText("Allowed");
            btnAllowNotification.setEnabled(false);
            btnAllowNotification.setClickable(false);
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            allowRecordButton.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_btn_disabled));
            allowRecordButton.setText("Allowed");
            allowRecordButton.setEnabled(false);
            allowRecordButton.setClickable(false);
        }
        // The write check runs only through API 28, which matches the storage row being visible
        // only below 29. On 29 and later the row is hidden and its button keeps its inflated
        // state.
        if (Build.VERSION.SDK_INT <= 28) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                allowWriteButton.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_btn_disabled));
                allowWriteButton.setText("Allowed");
                allowWriteButton.setEnabled(false);
                allowWriteButton.setClickable(false);
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            layoutStorage.setVisibility(View.GONE);

        } else {
            layoutStorage.setVisibility(View.VISIBLE);
        }

        // The notification row appears from API 28, the only version whose recorder chain checks
        // notification access. The M to O chains skip that step in every path.
        if (Build.VERSION.SDK_INT >= 28) {
            layoutNotification.setVisibility(View.VISIBLE);

        } else {
            layoutNotification.setVisibility(View.GONE);
        }
        // The dialog is closed before leaving. If anything is still missing when the user comes
        // back, onResume rebuilds the dialog through the recorder chain.
        btnAllowNotification.setOnClickListener(v -> {

            if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
                recorderPermissionDialog.dismiss();
            }
            // Set the flag to indicate that we're opening settings
            returningFromSettings = true;

            // Open notification listener settings
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            // onActivityResult has no branch for code 101, so the return is handled by onResume
            // through the flag alone. This activity-result code 101 is separate from the location
            // permission code 101, which arrives in onRequestPermissionsResult.
            startActivityForResult(intent, 101);
        });
        // Code 33's result restyles this button through buttonStateListener and then continues the
        // recorder chain. The permission check here is only a guard, because a granted row is
        // already disabled.
        allowRecordButton.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 33);
            }
        });
        // Code 34 plays the same part for storage write. When the chain completes, its result also
        // restyles allowWriteButton directly.
        allowWriteButton.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 34);
            }
        });
        // Closing only dismisses the dialog. Nothing records the refusal, so the card shows the
        // dialog again on the next tap.
        closeDialog.setOnClickListener(view1 -> {


            if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
                recorderPermissionDialog.dismiss();
            }
        });
        // The lambda reads the fields rather than captured locals, so it restyles the buttons of
        // the latest dialog. A permissionType other than record or write matches no case and
        // changes nothing.
        buttonStateListener = (allowed, permissionType) -> {

            switch (permissionType) {
                case "record":
                    // Granted: greyed and disabled, the same state as at build time.
                    if (allowed) {
                        allowRecordButton.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_btn_disabled));
                        allowRecordButton.setText("Allowed");
                        allowRecordButton.setEnabled(false);
                        allowRecordButton.setClickable(false);
                    } else {
                        // Denied: back to the green Allow button, so the user can ask again from
                        // the same dialog.
                        allowRecordButton.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.btn_green));
                        allowRecordButton.setText("Allow");
                        allowRecordButton.setEnabled(true);
                        allowRecordButton.setClickable(true);
                    }
                    break;
                case "write":
                    if (allowed) {
                        allowWriteButton.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_btn_disabled));
                        allowWriteButton.setText("Allowed");
                        allowWriteButton.setEnabled(false);
                        allowWriteButton.setClickable(false);
                    } else {
                        allowWriteButton.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.btn_green));
                        allowWriteButton.setText("Allow");
                        allowWriteButton.setEnabled(true);
                        allowWriteButton.setClickable(true);
                    }
                    break;
            }
        };
        try {
            // If create() throws, the field keeps the previous dialog, and the block below acts on
            // that dialog instead.
            recorderPermissionDialog = builder.create();
            if (recorderPermissionDialog.getWindow() != null) {
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                recorderPermissionDialog.getWindow().setBackgroundDrawable(new InsetDrawable(colorDrawable, 20));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A newly created dialog is not showing yet, so this shows it.
        if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
            recorderPermissionDialog.dismiss();
        } else {
            if (recorderPermissionDialog != null) {
                recorderPermissionDialog.show();
            }
        }
    }

    /**
     * Starts the Mobile Ads SDK and requests the splash interstitial with the
     * splash_interstital_id unit. The loaded splash ad goes to AdLoadLogger. This method does not
     * store it in interstitialAd, which only loadInterstitialAd() fills.
     */
    public final void initializeAds() {
        // The flag is set atomically before any work. The consent callback and the direct
        // canRequestAds() check in onCreate may both call initializeAds(), and only the first call
        // gets past this line. Later calls return at once, even if the first attempt failed. The
        // flag is an instance field, so a recreated activity runs the whole method again.
        if (adsInitStarted.getAndSet(true)) return;
        // Initialize the Mobile Ads SDK once
        MobileAds.initialize(this);
        // The splash interstitial is requested on the first call.
        InterstitialAd.load(this, getResources().getString(R.string.splash_interstital_id), new AdRequest.Builder().build(), new AdLoadLogger());
    }

    /**
     * Requests the feature interstitial with the binding_interstital_id unit, and onCreate calls
     * it once per creation. The result arrives asynchronously, so interstitialAd stays null until
     * onAdLoaded runs, and a card tapped before then opens its screen without an ad.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(this, getResources().getString(R.string.binding_interstital_id), new AdRequest.Builder().build(), new InterstitialLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load is only logged and the field cleared. This class does not retry
                // the load.
                Log.d("InterAdTesting", loadAdError.getMessage());
                MainActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // MainActivity.this is needed because the parameter shadows the field of the same
                // name.
                MainActivity.this.interstitialAd = interstitialAd;
                Log.d("InterAdTesting", "onAdLoaded");
                // Here this is the anonymous InterstitialLoadCallback instance, not the activity,
                // so InterstitialAdCallback receives the callback object.
                interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this));
            }
        });
    }

    /**
     * Builds and shows the rating dialog. A tap on noThanks or on allowText records rateUsClicked
     * and closes the dialog. On allowText, a rating above 4 opens the store page and a lower one
     * opens an email draft, unless the label reads no thanks. It is called on the second activity
     * creation and from onBackPressed.
     */
    public final void showRatingDialog() {

        try {
            // The inflater is fetched as a system service and null-checked. Every step below sits
            // inside try blocks, so a failure only prints a stack trace and no dialog appears.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                final View view2 = layoutInflater.inflate(R.layout.dialog_rating, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // Not cancelable, so back and outside taps leave the dialog open. Only the two
                // click handlers below close it.
                builder.setCancelable(false);

                if (view2 != null) {
                    builder.setView(view2);

                    try {
                        ratingDialog = builder.create();
                        if (ratingDialog.getWindow() != null) {
                            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                            // A plain transparent background with no inset, unlike the permission
                            // dialogs, so only the inflated layout's own background shows.
                            ratingDialog.getWindow().setBackgroundDrawable(colorDrawable);
                        }

                        MaterialRatingBar ratingBar = view2.findViewById(R.id.rateStars);
                        ImageView noThanks = view2.findViewById(R.id.noThanks);
                        TextView allowText = view2.findViewById(R.id.rateUsAllow);

                        noThanks.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Storing rateUsClicked stops both the second-launch prompt and
                                // the back-press prompt from offering the dialog again.
                                ratingPrefs.edit().putBoolean("rateUsClicked", true).apply();
                                ratingDialog.dismiss();

                            }
                        });
                        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                            }
                        });
                        allowText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stored before the branch, so every allowText tap counts as
                                // answered, whatever follows.
                                ratingPrefs.edit().putBoolean("rateUsClicked", true).apply();


                                // The comparison ignores case, so a label of No Thanks or NO
                                // THANKS skips both actions and only closes the dialog.
                                if (!allowText.getText().toString().equalsIgnoreCase("no thanks")) {
                                    // The test is strictly greater than 4, so a rating of exactly
                                    // 4 goes to the feedback email and only a higher rating
                                    // reaches the store page.
                                    if (ratingBar.getRating() > 4) {
                                        try {
                                            // The store page is built from this app's own package
                                            // name, so it follows whatever package is installed.
                                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(myAppLinkToMarket);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        String emailSubject = "Caller ID";
                                        String emailBody = "Enter here";
                                        String emailAddress = "feedback@apps.example";
                                        // The mailto URI carries an encoded subject and body.
                                        // Uri.encode turns the space in Caller ID into %20, giving
                                        // Caller%20ID.
                                        String uriText = "mailto:" + emailAddress +
                                                "?&subject=" + Uri.encode(emailSubject) + "&body=" + Uri.encode(emailBody);

                                        Uri uri = Uri.parse(uriText);

                                        // Only email apps answer ACTION_SENDTO with a mailto URI.
                                        // When none is installed, startActivity throws
                                        // ActivityNotFoundException, which is caught below.
                                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                                        sendIntent.setData(uri);
                                        try {
                                            startActivity(sendIntent);
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Runs on every path, including after a failed store or email
                                // launch.
                                ratingDialog.dismiss();
                            }
                        });
                        // Shown only after all listeners are attached.
                        ratingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers to request a denied permission again. permissionName fills the message, so call gives
     * Please allow call permission so that app can work properly. clickedBtn is passed unchanged
     * to PermissionRequestListener. Callers pass tags such as call2, call3, contact2, contact3 and
     * location_tracker, and an empty string for storage.
     */
    public final void showPermissionRetryDialog(String permissionName, String clickedBtn) {
        String message = "Please allow " + permissionName + " permission so that app can work properly.";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Request");
        builder.setMessage(message);
        builder.setPositiveButton("Re-try", new PermissionRequestListener(this, permissionName, clickedBtn));
        builder.setNegativeButton("Cancel", new DialogDismisser(this));
        permissionRequestDialog = builder.create();
        permissionRequestDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back never calls super. An open drawer is closed first. Otherwise the rating dialog is
        // shown once a recording was sent (sendRecClick) and the rating is still unanswered.
        // Otherwise the user is asked before finishAffinity() closes this activity together with
        // those below it in the task that share its affinity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (ratingPrefs != null && !ratingPrefs.getBoolean("rateUsClicked", false) && ratingPrefs.getBoolean("sendRecClick", false)) {
            showRatingDialog();

        } else {
            // Both buttons share this listener and are told apart by the which value. No does
            // nothing here because an AlertDialog button closes its dialog on its own.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int pos) {
                    switch (pos) {
                        case DialogInterface.BUTTON_POSITIVE:
                            finishAffinity();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // show() displays the dialog at once. The dialog is not kept in a field, so nothing
            // else can dismiss it.
            builder.setMessage("Are you sure you want to exit ?").
                    setTitle("Exit Application")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener)
                    .show();
        }
    }

    /**
     * Sets up the home screen once per activity instance: consent and ads, the preference files,
     * expired-recording cleanup, view lookups, the startup permission and role prompts, the rating
     * counter, and every click handler. The views must be looked up before listeners are attached,
     * and the preference fields must be assigned before the rating counter reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below, which would otherwise return null.
        setContentView(R.layout.activity_main);


        Log.d("TAG", "GDPR consent function called");

        // Built with default parameters, so the consent request carries no debug geography or test
        // device settings.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // canRequestAds() is checked twice: once by ConsentSuccessListener after the update
        // finishes (it shows the consent form first when one is required), and once right below
        // using the consent state already stored on the device. initializeAds() accepts both calls.
        consentInformation.requestConsentInfoUpdate(this, params, new ConsentSuccessListener(this), ConsentFailureLogger.INSTANCE);
        if (consentInformation.canRequestAds()) {
            initializeAds();
        }

        // Native ad loader
        String nativeAdId = getString(R.string.native_advance_id);
        // NativeAdLoadedListener receives the loaded native ad, and BannerAdListener receives the
        // loader's ad events. Both get this activity.
        AdLoader adLoader = new AdLoader.Builder(this, nativeAdId)
                .forNativeAd(new NativeAdLoadedListener(this))
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .withAdListener(new BannerAdListener(this))
                .build();
        adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());


        //app pref
        ratingPrefs = getSharedPreferences("rating", MODE_PRIVATE);

        // Each preference file is private to the app. These fields must be set before the rating
        // logic and the click handlers that read them.
        showDialogPrefs = getSharedPreferences("showdialog", MODE_PRIVATE);
        callRecorderPrefs = getSharedPreferences("prefCallRecorder", MODE_PRIVATE);
        blockerPrefs = getSharedPreferences("prefBlocker", MODE_PRIVATE);
        permissionPrefs = getSharedPreferences("permission", MODE_PRIVATE);
        callScreeningPrefs = getSharedPreferences("callscreening", MODE_PRIVATE);
        recorderSettingsPrefs = getSharedPreferences("recorderSettings", MODE_PRIVATE);

        // Scoped to this activity, so a recreated activity receives the same view model.
        viewModel = new ViewModelProvider(this).get(CallerIdViewModel.class);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Firestore is read in onResume, which always follows onCreate.
        firestore = FirebaseFirestore.getInstance();
        if (recorderSettingsPrefs != null) {
            // Delete reads as true when unset, so unless the setting was turned off, each creation
            // passes today's date to deleteExpiredRecordings.
            if (recorderSettingsPrefs.getBoolean("Delete", true)) {
                // Today's date as a dd/MM/yyyy string in the device's default locale, with the day
                // and month padded to two digits.
                String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                viewModel.deleteExpiredRecordings(date);
            }
        }

        // The lookups need the layout set above. Each id must exist in activity_main, or a later
        // setOnClickListener call throws NullPointerException.
        menuButton = findViewById(R.id.img_menu);
        privacyButton = findViewById(R.id.img_privacy);
        searchCallerCard = findViewById(R.id.layout_search_caller);
        quasaVelCard = findViewById(R.id.layout_call_blocker);
        callRecorderCard = findViewById(R.id.layout_call_recorder);
        trackerCard = findViewById(R.id.layout_tracker);
        isdCard = findViewById(R.id.layout_isd);
        stdCard = findViewById(R.id.layout_std);
        favouriteCard = findViewById(R.id.layout_favourite);
        currentLocationCard = findViewById(R.id.layout_currentLocation);
        shareLocationCard = findViewById(R.id.layout_shareLocation);

        firstAdName = findViewById(R.id.firstAdName);
        secAdName = findViewById(R.id.secAdName);
        thirdAdName = findViewById(R.id.thirdAdName);
        adOneIcon = findViewById(R.id.adOneIcon);
        adTwoIcon = findViewById(R.id.adTwoIcon);
        adThirdIcon = findViewById(R.id.adThirdIcon);
        btnAd1 = findViewById(R.id.btnAd1);
        btnAd2 = findViewById(R.id.btnAd2);
        btnAd3 = findViewById(R.id.btnAd3);

        // Requested early so the interstitial has time to load before the user taps the tracker
        // card.
        loadInterstitialAd();

        // Startup chain: phone state first with code 421, then contacts with 422. The handlers for
        // those codes ask for the other permission and show the screening dialog when the role or
        // dialer is missing. Each pass requests only one permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 421);
            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 422);
            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                // Once both permissions are held, onResume repeats this role check right after
                // onCreate, so showScreeningDialog() can run twice in a row. showScreeningDialog()
                // dismisses its previous dialog first, which leaves only one on screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                        if (!roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                            showScreeningDialog();
                        }
                    } else {
                        if (!isDefaultDialer()) {
                            showScreeningDialog();
                        }
                    }
                }
            }
        }
        // firstTimeRateUs counts creations and stops at 3. It goes from 0 to 1 on the first
        // creation, 1 to 2 on the second and 2 to 3 on the third, then stays at 3. A recreated
        // activity counts as a creation too.
        if (ratingPrefs.getInt("firstTimeRateUs", 0) < 3) {
            int i = ratingPrefs.getInt("firstTimeRateUs", 0) + 1;
            ratingPrefs.edit().putInt("firstTimeRateUs", i).apply();
        }
        // The count equals 2 only during the second creation, so this path offers the dialog at
        // most once while the stored count survives. Later offers come only from onBackPressed.
        if (ratingPrefs.getInt("firstTimeRateUs", 0) == 2 && !ratingPrefs.getBoolean("rateUsClicked", false)) {
            showRatingDialog();
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // A null tint list makes the drawer draw each menu icon in its own colours instead of the
        // default tint.
        navigationView.setItemIconTintList(null);
        // The activity itself handles item taps in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens from the start edge, the same edge that onBackPressed and
                // onNavigationItemSelected close.
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // featureIndex 3 makes requestDefaultDialer() and requestScreeningRole() use request code
        // 237, so onActivityResult opens ActivitySearchCaller after the role or dialer is granted.
        // The order is phone state (211), contacts (221), then the role (Q and later) or the
        // default dialer (P). M to O need only the two permissions, and below M nothing is
        // requested at runtime.
        searchCallerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sdkVersion = Build.VERSION.SDK_INT;
                Log.d("clickTest", "clicked");
                // Both fields are set before any branch, so a role or dialer prompt opened from
                // any path below returns with code 237.
                pendingFeature = 3;
                featureIndex = 3;
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    if (sdkVersion >= Build.VERSION_CODES.P) {
                        if (sdkVersion >= Build.VERSION_CODES.Q) {
                            RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                Log.d("blockTest", "1");
                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 211);
                            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                Log.d("blockTest", "2");
                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 221);
                            } else {
                                // Both permissions are held, so the call-screening role decides
                                // between the explanation dialog and opening the screen.
                                if (!roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                                    Log.d("blockTest", "3");
                                    showScreeningDialog();
                                } else {
                                    Log.d("blockTest", "4");
                                    startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                                    featureIndex = 0;
                                }
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 211);
                            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 221);
                            } else {
                                // On P, being the default dialer takes the place of the
                                // call-screening role.
                                if (!isDefaultDialer()) {
                                    showScreeningDialog();
                                } else {
                                    startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                                    featureIndex = 0;
                                }
                            }
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 211);
                        } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 221);
                        } else {
                            startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                            featureIndex = 0;
                        }
                    }
                } else {
                    // Below M, permissions are granted at install time, so the screen opens
                    // without checks.
                    startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                    featureIndex = 0;
                }
            }
        });
        // The call-blocker card follows the search caller's chain with its own codes: phone state
        // 218, contacts 228, then the role on Q and later or the default dialer on P. featureIndex
        // 1 makes a role or dialer prompt return with code 235. A granted 235 may show the
        // interstitial before ActivityBlockedCalls opens. This card leaves pendingFeature
        // unchanged.
        quasaVelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("blockTest", "clicked");
                featureIndex = 1;
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    if (sdkVersion >= Build.VERSION_CODES.P) {
                        if (sdkVersion >= Build.VERSION_CODES.Q) {
                            RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                Log.d("blockTest", "1");
                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 218);
                            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                Log.d("blockTest", "2");
                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 228);
                            } else {
                                // The explanation dialog comes before the system prompt, and its
                                // Allow button starts the role request.
                                if (!roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                                    Log.d("blockTest", "3");
                                    showScreeningDialog();
                                } else {
                                    Log.d("blockTest", "4");
                                    startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                                    featureIndex = 0;
                                }
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 218);
                            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 228);
                            } else {
                                if (!isDefaultDialer()) {
                                    showScreeningDialog();
                                } else {
                                    startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                                    featureIndex = 0;
                                }
                            }
                        }
                    } else {
                        // M to O have no role to ask for, so the two permissions alone open the
                        // blocker.
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 218);
                        } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 228);
                        } else {
                            startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                            featureIndex = 0;
                        }
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                    featureIndex = 0;
                }
            }
        });
        // On Q and later, recording is refused with a toast only. On P the order is phone state
        // (31), contacts (32), external storage write (34), default dialer, then notification
        // access and RECORD_AUDIO, where showRecorderPermissionDialog() shows the recorder
        // permission dialog. M to O skip the dialer step and check only RECORD_AUDIO at the end.
        // featureIndex 2 makes a dialer prompt return with code 234.
        callRecorderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("intentTest", "clicked");
                // featureIndex is set before the version checks, so it stays 2 even when the Q
                // toast ends the flow. It returns to 0 only when the recorder opens from a result
                // or resume path.
                featureIndex = 2;
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    if (sdkVersion >= Build.VERSION_CODES.P) {
                        if (sdkVersion >= Build.VERSION_CODES.Q) {
                            Toast.makeText(MainActivity.this, "Call Recording is not available for your device", Toast.LENGTH_SHORT).show();
                        } else {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                // On P each missing item is asked for in turn. Its result (31, 32
                                // or 34) re-checks everything and asks for the next missing item.
                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 31);

                            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);

                            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 34);
                            } else if (!isDefaultDialer()) {
                                // All three permissions are held but this app is not the default
                                // dialer, so the explanation dialog leads to the dialer prompt
                                // with code 234.
                                showScreeningDialog();
                            } else {
                                // The recorder dialog collects both notification access and
                                // RECORD_AUDIO, so one missing item is enough to show it.
                                if (!PermissionUtils.isNotificationAccessEnabled(MainActivity.this) || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                                        showRecorderPermissionDialog();

                                } else {
                                    // This direct open leaves the isEnabled flag as it is. The
                                    // result and resume paths store it before opening.
                                    startActivity(new Intent(MainActivity.this, ActivityCallRecorder.class));
                                }
                            }
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 31);
                        } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);
                        } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 34);
                        } else {
                            // M to O have no dialer or notification step, so only RECORD_AUDIO
                            // remains after the three permissions.
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                                    showRecorderPermissionDialog();

                            } else {
                                startActivity(new Intent(MainActivity.this, ActivityCallRecorder.class));
                            }
                        }
                    }
                } else {
                    // Below M nothing is asked at runtime, and the recorder opens directly.
                    startActivity(new Intent(MainActivity.this, ActivityCallRecorder.class));
                }
            }
        });
        // A tracker tap needs fine or coarse location, and either one is enough because the dialog
        // appears only when both are missing. With permission, the interstitial is shown if one is
        // loaded and the tracker is not started here. Otherwise the tracker opens at once.
        trackerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The message comes from the string_permission_location resource rather than a
                    // literal.
                    showLocationPermissionDialog(MainActivity.this, getString(R.string.string_permission_location), "tracker");
                } else {
                    // pendingFeature is set to 2 before the ad is shown, which marks the tracker
                    // as the screen behind it.
                    pendingFeature = 2;
                    if (interstitialAd != null) {
                        interstitialAd.show(MainActivity.this);
                    } else {
                        startActivity(new Intent(MainActivity.this, ActivityTracker.class));
                    }
                }
            }
        });
        // This card follows the same rule as the tracker, with no interstitial. The tag passed to
        // showLocationPermissionDialog() goes on to PermissionClickListener. The STD, favourites,
        // current-location and share cards below work the same way with their own tags.
        isdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The code 104 result opens ActivityISD as well, and uses location_isd as its
                    // Re-try tag.
                    showLocationPermissionDialog(MainActivity.this, "We Need location permissions to show map for isd numbers", "isd");

                } else {
                    startActivity(new Intent(MainActivity.this, ActivityISD.class));
                }
            }
        });
        stdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The code 105 result opens the same PrimeStdAct class after a grant.
                    showLocationPermissionDialog(MainActivity.this, "We Need location permissions to show map for std numbers", "std");
                } else {
                    startActivity(new Intent(MainActivity.this, PrimeStdAct.class));
                }
            }
        });
        favouriteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The code 106 result opens ActivityFavLocations after a grant.
                    showLocationPermissionDialog(MainActivity.this, "We Need location permissions to show map to set and view favourite locations", "fav");
                } else {
                    startActivity(new Intent(MainActivity.this, ActivityFavLocations.class));
                }
            }
        });
        currentLocationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The code 102 result opens ActivityCurrentLocation after a grant.
                    showLocationPermissionDialog(MainActivity.this, "We Need location permissions to show map for current location", "current");
                } else {
                    startActivity(new Intent(MainActivity.this, ActivityCurrentLocation.class));
                }
            }
        });
        shareLocationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The code 103 result opens ActivityShareLocation after a grant.
                    showLocationPermissionDialog(MainActivity.this, "We Need location permissions to show map for sharing location", "share");

                } else {
                    startActivity(new Intent(MainActivity.this, ActivityShareLocation.class));
                }
            }
        });
        // isNetworkAvailable() is checked first, so nothing is launched offline. An
        // ActivityNotFoundException, thrown when no app handles the URI, becomes a toast.
        btnAd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    try {
                        Uri uri = Uri.parse(callerIdPackage);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this, "Not Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Internet Not Available!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same handling as the first card, with routeFinderPackage.
        btnAd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    try {
                        Uri uri = Uri.parse(routeFinderPackage);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this, "Not Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Internet Not Available!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same handling again, with voiceChangerPackage.
        btnAd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    try {
                        Uri uri = Uri.parse(voiceChangerPackage);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this, "Not Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Internet Not Available!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Each tap builds a new privacy dialog and starts a new background thread running
        // PrivacyLoader, which is handed the empty StringBuilder and the dialog's text view. The
        // thread is not joined, so the dialog can appear before the loader finishes.
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View view2 = inflater.inflate(R.layout.privacypolicy_design, null);

                dialogBuilder.setView(view2);

                final StringBuilder sBuilder = new StringBuilder();
                final TextView textView = view2.findViewById(R.id.privacyData);

                // Android views may only be changed on the main thread, so any work from this
                // thread that touches textView must be posted back to it.
                Thread t = new Thread(new PrivacyLoader(MainActivity.this, sBuilder, textView));
                t.start();
                AlertDialog dialog = null;
                try {
                    dialog = dialogBuilder.create();
                    // Any exception while creating or styling the dialog is caught and only
                    // logged.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                TextView button = view2.findViewById(R.id.privacyButton);
                // A new dialog is never showing yet, so this path shows it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    dialog.show();
                }
                // This listener receives the dialog itself, whereas the location dialog's
                // listeners receive only the activity.
                button.setOnClickListener(new DialogDismissListener(MainActivity.this, dialog));
            }
        });
    }

    /**
     * Runs on every return to this screen. It fetches the remote ad document when online, repeats
     * the role or dialer prompt while both phone permissions are held, and resumes the recorder
     * chain once after the notification settings trip.
     */
    @Override
    public void onResume() {

        // Read before super.onResume(). The platform version does not change while the app runs,
        // so the order has no effect.
        int sdkVersion = Build.VERSION.SDK_INT;
        super.onResume();
        try {
            // The remote ad list is fetched only while isNetworkAvailable() reports a connected
            // network. Any exception while setting up the fetch is caught, so onResume still
            // reaches the permission checks.
            if (isNetworkAvailable()) {
                // The collection gpsAdsArea and the document gpsAdsList are fixed names, and the
                // data in Firestore must use the same names.
                DocumentReference document = firestore.collection("gpsAdsArea").document("gpsAdsList");
                Task<DocumentSnapshot> task = document.get();
                // RemoteConfigListener receives the completed task, whether it succeeded or
                // failed.
                final RemoteConfigListener onSuccessListener = new RemoteConfigListener(this);

                task.addOnCompleteListener(onSuccessListener);

                // A second get() on the same document feeds the failure listener, so each online
                // resume issues two reads. ErrorLogger runs on the main thread.
                Task<DocumentSnapshot> p = document.get();
                ErrorLogger errorLogger = new ErrorLogger(this);

                p.addOnFailureListener(TaskExecutors.MAIN_THREAD, errorLogger);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This prompt runs on every resume, so a user who declines sees the dialog again each time
        // the screen returns. The request code comes from featureIndex at that moment, which gives
        // 232 when no feature is pending.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                    if (!roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                        showScreeningDialog();
                    }
                } else {
                    if (!isDefaultDialer()) {
                        showScreeningDialog();
                    }
                }
            }
        }

        // This flag is set only by the notification-listener button in
        // showRecorderPermissionDialog(). It is cleared before the checks, so the recorder flow
        // resumes once per trip to settings rather than on every later resume. On Q and later there
        // is nothing to resume, because recording is refused there.
        if (returningFromSettings) {
            returningFromSettings = false;
            if (sdkVersion >= Build.VERSION_CODES.M) {
                if (sdkVersion >= Build.VERSION_CODES.P) {
                    if (sdkVersion >= Build.VERSION_CODES.Q) {
                        return;
                    } else {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                            // On P the phone-state request also carries ANSWER_PHONE_CALLS, but
                            // the code 31 handler reads only grantResults[0], which is the
                            // phone-state answer.
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS}, 31);
                        } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);
                        } else if (!isDefaultDialer()) {
                            showScreeningDialog();
                        } else {
                            if (!PermissionUtils.isNotificationAccessEnabled(MainActivity.this) || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                showRecorderPermissionDialog();
                            } else {
                                // isEnabled is stored before the recorder opens, as on the result
                                // paths.
                                callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                                startActivity(new Intent(this, ActivityCallRecorder.class));

                                featureIndex = 0;
                            }
                        }
                    }
                } else {
                    // M to O have no dialer or notification access step; RECORD_AUDIO alone decides
                    // between showRecorderPermissionDialog() and opening the recorder.
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 31);
                    } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);

                    } else {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                            showRecorderPermissionDialog();

                        } else {
                            callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                            startActivity(new Intent(this, ActivityCallRecorder.class));
                            featureIndex = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * True only on M and later, when the telecom service's default dialer package equals this
     * app's package. When no default dialer is set the lookup returns null, and equals(null) on
     * this app's name returns false.
     */
    public final boolean isDefaultDialer() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;

        TelecomManager manager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        if (manager != null) {
            return getPackageName().equals(manager.getDefaultDialerPackage());
        } else {
            return false;
        }
    }

    /**
     * Explains why the role is needed and, on Allow, starts the system prompt: the default-dialer
     * request on exactly P, or the call-screening role request on Q and later. On earlier versions
     * Allow only closes the dialog. Deny also only closes it and stores nothing, so the startup
     * and resume checks show the dialog again.
     */
    public final void showScreeningDialog() {
        Log.d("screeningDialog", "Called");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_screening, null);
        builder.setView(view);

        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtSub = view.findViewById(R.id.txtSub);
        Button btnAllow = view.findViewById(R.id.btnAllow);
        ImageView btnDeny = view.findViewById(R.id.btnDeny);
        String text = "Your app must be default call screening app to fetch incoming number for caller id features. This permission will not be used for any other purpose.";
        String text2 = "Your app must be default dialer app to fetch incoming number for caller id features. This permission will not be used for any other purpose.";
        // Exactly P gets the dialer wording, matching the Allow branch below. Q and later get the
        // screening wording.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            txtTitle.setText("Set Dialer");
            txtSub.setText(text2);
        } else {
            txtTitle.setText("Call Screening Service");
            txtSub.setText(text);
        }
        // The dialog is closed first so it does not stay behind the system prompt. The prompt's
        // request code comes from featureIndex at the moment of the tap.
        btnAllow.setOnClickListener(view1 -> {
            if (screeningDialog != null && screeningDialog.isShowing()) {
                screeningDialog.dismiss();
            }
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                // isDefaultDialer() is checked again so the system prompt is not opened when this
                // app already is the default dialer.
                if (!isDefaultDialer()) {
                    requestDefaultDialer();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                requestScreeningRole();
            }
        });
        btnDeny.setOnClickListener(view12 -> {
            if (screeningDialog != null && screeningDialog.isShowing()) {
                screeningDialog.dismiss();
            }
        });
        // Needed because create() below overwrites the field. Without it, an earlier dialog would
        // stay open with no reference left to close it.
        if (screeningDialog != null && screeningDialog.isShowing()) {
            screeningDialog.dismiss();
        }
        try {
            screeningDialog = builder.create();
            if (screeningDialog.getWindow() != null) {
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                screeningDialog.getWindow().setBackgroundDrawable(new InsetDrawable(colorDrawable, 20));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new dialog is not showing yet, so this shows it.
        if (screeningDialog != null && screeningDialog.isShowing()) {
            screeningDialog.dismiss();
        } else {
            if (screeningDialog != null) {
                screeningDialog.show();
            }
        }
    }

    // Request codes: 235 call blocker, 234 call recorder, 237 search caller, 232 default
    public final void requestDefaultDialer() {
        // Every branch builds the same intent and only num differs. For example, featureIndex 2
        // gives 234, and any value other than 1, 2 or 3 gives 232.
        int num;
        Intent intent;
        if (featureIndex == 1) {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            num = 235;
        } else if (featureIndex == 2) {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            num = 234;
        } else if (featureIndex == 3) {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            num = 237;

        } else {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            num = 232;
        }
        // The answer arrives in onActivityResult, which acts only on RESULT_OK, so a refusal
        // leaves featureIndex as it was.
        startActivityForResult(intent, num);
    }

    /**
     * This is the same mapping as requestDefaultDialer(), but with the call-screening role request.
     * RoleManager role requests need Q, and requestScreeningRole() is reached only from
     * showScreeningDialog()'s Q-and-later branch.
     */
    public final void requestScreeningRole() {
        // As in requestDefaultDialer(), only num differs. featureIndex 1 gives 235, and the
        // fallback 232 covers 0.
        int num;
        Intent intent;
        if (featureIndex == 1) {
            intent = ((RoleManager) getSystemService(Context.ROLE_SERVICE)).createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
            num = 235;
        } else if (featureIndex == 2) {
            intent = ((RoleManager) getSystemService(Context.ROLE_SERVICE)).createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
            num = 234;
        } else if (featureIndex == 3) {
            intent = ((RoleManager) getSystemService(Context.ROLE_SERVICE)).createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
            num = 237;
        } else {
            intent = ((RoleManager) getSystemService(Context.ROLE_SERVICE)).createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
            num = 232;
        }
        // onActivityResult handles codes 232, 234, 235 and 237. A cancelled prompt comes back
        // without RESULT_OK and changes nothing.
        startActivityForResult(intent, num);
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo() then returns
     * null. It also returns false when an active network exists but is not connected.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * POST_NOTIFICATIONS exists only from API 33, so below that nothing is requested and no code
     * 107 result arrives.
     */
    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 107);

        }
    }

    /**
     * Continues a feature after a granted role or dialer prompt. The code chosen by featureIndex
     * selects the branch, and each code is tested in its own if block. Any result other than
     * RESULT_OK, such as a refusal, is ignored and the user stays on this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int sdkVersion = Build.VERSION.SDK_INT;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Log.d("DevLog", "OnActivityResultCode is ok");
            // Stored for every OK result before the code is examined, whichever feature asked.
            showDialogPrefs.edit().putBoolean("show", true).apply();
            // 232 is the prompt with no feature pending. Both enable flags are stored, and the
            // explanation dialog is closed if it is still open.
            if (requestCode == 232) {
                Log.d("myTesting", "DEFAULT_DIALER");
                Log.d("DevLog", "DEFAULT_DIALER");
                callScreeningPrefs.edit().putBoolean("isEnabled", true).apply();
                blockerPrefs.edit().putBoolean("isEnabled", true).apply();
                if (screeningDialog != null && screeningDialog.isShowing()) {
                    screeningDialog.dismiss();
                }
            }
            // This branch acts only on P and later. When the interstitial is loaded, the blocker
            // is not started here and featureIndex stays 1.
            if (requestCode == 235) {
                Log.d("DevLog", "REQUEST_CODE_SET_DEFAULT_DIALER_QUASAVEL");
                if (sdkVersion >= Build.VERSION_CODES.P) {
                    Log.d("DevLog", "Build.VERSION_CODES.P");
                    callScreeningPrefs.edit().putBoolean("isEnabled", true).apply();
                    blockerPrefs.edit().putBoolean("isEnabled", true).apply();
                    pendingFeature = 1;
                    if (interstitialAd != null) {
                        Log.d("DevLog", "Intersitial called On Activity Result");
                        interstitialAd.show(MainActivity.this);
                    } else {
                        startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                        featureIndex = 0;
                    }
                }
            }
            // The search caller opens directly, with no interstitial, after both enable flags are
            // stored.
            if (requestCode == 237) {
                if (sdkVersion >= Build.VERSION_CODES.P) {
                    callScreeningPrefs.edit().putBoolean("isEnabled", true).apply();
                    blockerPrefs.edit().putBoolean("isEnabled", true).apply();
                    pendingFeature = 3;
                    startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                    featureIndex = 0;
                }
            }
            // Code 234 picks up the recorder chain where the role prompt interrupted it. The order
            // matches onResume: phone state (with ANSWER_PHONE_CALLS on P), contacts, default
            // dialer, then notification access and RECORD_AUDIO.
            if (requestCode == 234) {
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    if (sdkVersion >= Build.VERSION_CODES.P) {
                        if (sdkVersion >= Build.VERSION_CODES.Q) {
                            // Q and later have no recorder, so the result is dropped here.
                            return;
                        } else {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS}, 31);


                            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);

                            } else if (!isDefaultDialer()) {
                                showScreeningDialog();
                            } else {
                                if (!PermissionUtils.isNotificationAccessEnabled(MainActivity.this) || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                    showRecorderPermissionDialog();
                                } else {
                                    callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                                    startActivity(new Intent(this, ActivityCallRecorder.class));

                                    featureIndex = 0;
                                }
                            }
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 31);

                        } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);

                        } else {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                                showRecorderPermissionDialog();

                            } else {
                                callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                                startActivity(new Intent(this, ActivityCallRecorder.class));
                                featureIndex = 0;
                            }
                        }
                    }
                } else {
                    callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                    startActivity(new Intent(MainActivity.this, ActivityCallRecorder.class));
                    featureIndex = 0;
                }

            }
        }
    }

    /**
     * Returning true lets the inflated main_activity_menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }

    /**
     * A dialog still showing when its activity is destroyed would leak its window, so the location
     * and screening dialogs are closed first. The native ad is destroyed to release its resources,
     * and super.onDestroy() runs last.
     */
    @Override
    public void onDestroy() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (screeningDialog != null && screeningDialog.isShowing()) {
            screeningDialog.dismiss();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Continues every permission chain by request code: 211 and 221 for the search caller, 218 and
     * 228 for the call blocker, 31 to 34 for the recorder, 101 to 106 for the location screens,
     * 421 and 422 for startup, and 107 for notifications. Each branch reads only grantResults[0].
     * The platform delivers an empty array when a request is interrupted, and each branch that
     * checks the length is skipped in that case.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        int sdkVersion = Build.VERSION.SDK_INT;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 218 and 228 are the call-blocker pair. When one is granted it asks for the other if
        // that is still missing. Once both are held, it either opens ActivityBlockedCalls or shows
        // showScreeningDialog() for the missing role. Below P no role is needed, so the blocker
        // opens directly.
        if (requestCode == 218) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Phone state is granted, so the other half of the pair is asked for next with
                    // code 228, whose result comes back here to finish.
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 228);
                        }
                    } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                                // With the role held, both enable flags are stored and the blocker
                                // opens. Otherwise the explanation dialog appears, and its Allow
                                // button asks with code 235 as long as featureIndex is still 1
                                // from the card.
                                if (roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                                    callScreeningPrefs.edit().putBoolean("isEnabled", true).apply();
                                    blockerPrefs.edit().putBoolean("isEnabled", true).apply();
                                    startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                                    featureIndex = 0;
                                } else {
                                    showScreeningDialog();
                                }
                            } else {
                                if (isDefaultDialer()) {
                                    callScreeningPrefs.edit().putBoolean("isEnabled", true).apply();
                                    blockerPrefs.edit().putBoolean("isEnabled", true).apply();
                                    startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                                    featureIndex = 0;
                                } else {
                                    showScreeningDialog();
                                }
                            }
                        } else {
                            // Below P there is no role to hold, so the two permissions are enough.
                            callScreeningPrefs.edit().putBoolean("isEnabled", true).apply();
                            blockerPrefs.edit().putBoolean("isEnabled", true).apply();
                            startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                            featureIndex = 0;
                        }
                    }
                } else {
                    // After the user has chosen not to be asked again,
                    // shouldShowRequestPermissionRationale is false and a new request would show
                    // no system dialog. In that case the deniedPermissionDialog is shown instead
                    // of showPermissionRetryDialog()'s Re-try prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {

                        // call3 is the Re-try tag for the blocker's phone-state denial. The
                        // recorder uses call2.
                        showPermissionRetryDialog("call", "call3");

                    } else {
                        permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "call");
                        permissionRationaleDialog.show();
                    }
                }
            }
        }
        // The contacts half of the blocker pair. It mirrors 218 with the two permissions swapped.
        if (requestCode == 228) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 218);
                        }
                    } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                                if (roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                                    callScreeningPrefs.edit().putBoolean("isEnabled", true).apply();
                                    blockerPrefs.edit().putBoolean("isEnabled", true).apply();
                                    startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                                    featureIndex = 0;
                                } else {
                                    showScreeningDialog();
                                }
                            } else {
                                if (isDefaultDialer()) {
                                    callScreeningPrefs.edit().putBoolean("isEnabled", true).apply();
                                    blockerPrefs.edit().putBoolean("isEnabled", true).apply();
                                    startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                                    featureIndex = 0;
                                } else {
                                    showScreeningDialog();
                                }
                            }
                        } else {
                            blockerPrefs.edit().putBoolean("isEnabled", true).apply();
                            startActivity(new Intent(MainActivity.this, ActivityBlockedCalls.class));
                            featureIndex = 0;
                        }
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                        // contact3 is the blocker's contacts tag. The recorder's is contact2.
                        showPermissionRetryDialog("contact", "contact3");
                    } else {
                        permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "contact");
                        permissionRationaleDialog.show();
                    }
                }
            }
        }
        // The search caller's phone-state result. A denial ends the flow silently, with no Re-try
        // or denied-permission dialog.
        if (requestCode == 211) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 221);
                        }
                    } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                                // The role prompt that follows uses code 237, since the card set
                                // featureIndex to 3.
                                if (!roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                                    showScreeningDialog();
                                } else {
                                    startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                                    featureIndex = 0;
                                }
                            } else {
                                if (!isDefaultDialer()) {
                                    showScreeningDialog();
                                } else {
                                    startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                                    featureIndex = 0;
                                }
                            }
                        } else {

                            startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                            featureIndex = 0;

                        }
                    }
                }
            }
        }
        // Mirrors 211 for contacts, and a denial here likewise ends the flow silently.
        if (requestCode == 221) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 211);
                        }
                    } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                                if (roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {

                                    startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                                    featureIndex = 0;
                                } else {
                                    showScreeningDialog();
                                }
                            } else {
                                if (!isDefaultDialer()) {
                                    showScreeningDialog();
                                } else {
                                    startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                                    featureIndex = 0;
                                }
                            }
                        } else {
                            startActivity(new Intent(MainActivity.this, ActivitySearchCaller.class));
                            featureIndex = 0;

                        }
                    }
                }
            }
        }
        // Codes 101 to 106 open the tracker, current location, share location, ISD, STD and
        // favourites screens when granted. A denial offers Re-try with a matching location tag, or
        // the denied-permission dialog once the system stops asking.
        if (requestCode == 101) {
            // Only the first entry in grantResults decides the outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The location dialog is closed before the screen opens, so it is not waiting
                // behind the screen when the user returns.
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                startActivity(new Intent(MainActivity.this, ActivityTracker.class));
            } else {
                // The rationale check uses ACCESS_FINE_LOCATION alone. location_tracker is handed
                // to the Re-try listener along with the permission name.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                    showPermissionRetryDialog("location", "location_tracker");

                } else {
                    permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "location");
                    permissionRationaleDialog.show();
                }
            }
        }
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                startActivity(new Intent(MainActivity.this, ActivityCurrentLocation.class));
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                    showPermissionRetryDialog("location", "location_current");

                } else {
                    permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "location");
                    permissionRationaleDialog.show();
                }
            }
        }
        if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                startActivity(new Intent(MainActivity.this, ActivityShareLocation.class));
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                    showPermissionRetryDialog("location", "location_share");

                } else {
                    permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "location");
                    permissionRationaleDialog.show();
                }
            }
        }
        if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                startActivity(new Intent(MainActivity.this, ActivityISD.class));
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                    showPermissionRetryDialog("location", "location_isd");

                } else {
                    permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "location");
                    permissionRationaleDialog.show();
                }
            }
        }
        // The std result opens PrimeStdAct, the same class the std card opens.
        if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                startActivity(new Intent(MainActivity.this, PrimeStdAct.class));
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                    showPermissionRetryDialog("location", "location_std");

                } else {
                    permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "location");
                    permissionRationaleDialog.show();
                }
            }
        }
        if (requestCode == 106) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                startActivity(new Intent(MainActivity.this, ActivityFavLocations.class));
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                    showPermissionRetryDialog("location", "location_fav");

                } else {
                    permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "location");
                    permissionRationaleDialog.show();
                }
            }
        }
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionPrefs.edit().putBoolean("contact", true).apply();
                throw null;
            }
            throw null;
        }
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionPrefs.edit().putBoolean("call", true).apply();
                throw null;
            }
            throw null;
        }
        // Code 5 is a storage result. A grant opens the recorder with no further checks, the
        // rationale check uses READ_EXTERNAL_STORAGE, and its Re-try tag is an empty string.
        if (requestCode == 5) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(MainActivity.this, ActivityCallRecorder.class));
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionRetryDialog("storage", "");
                } else {
                    permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "storage");
                    permissionRationaleDialog.show();
                }
            }
        }

        // Codes 31 through 34 all continue one recorder chain. On P the check also requires
        // isDefaultDialer() and notification access. When everything is in place, the recorder
        // dialog is closed, isEnabled is stored and ActivityCallRecorder opens.
        if (requestCode == 32) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Q and later do nothing here, since recording is refused there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                        // On P the grant completes the chain only when everything holds: phone
                        // state, default dialer, notification access, RECORD_AUDIO, storage write
                        // and contacts. Otherwise the handler asks for the first missing item in
                        // the order phone state, contacts, default dialer, then notification
                        // access or audio.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                    || !isDefaultDialer()
                                    || !PermissionUtils.isNotificationAccessEnabled(MainActivity.this)
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS}, 31);
                                } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);

                                } else if (!isDefaultDialer()) {
                                    showScreeningDialog();
                                } else {
                                    if (!PermissionUtils.isNotificationAccessEnabled(MainActivity.this)
                                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        showRecorderPermissionDialog();
                                    }
                                }
                            } else {
                                // All checks pass, so the recorder dialog is closed if open, the
                                // flag is stored and the recorder opens.
                                if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
                                    recorderPermissionDialog.dismiss();
                                }
                                callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                                startActivity(new Intent(this, ActivityCallRecorder.class));
                                featureIndex = 0;
                            }
                        } else {
                            // M to O check four permissions and have no dialer or
                            // notification-access step.
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 31);

                                    } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {


                                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);

                                    } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                                        showRecorderPermissionDialog();

                                    }
                                }
                            } else {
                                if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
                                    recorderPermissionDialog.dismiss();
                                }
                                callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                                startActivity(new Intent(MainActivity.this, ActivityCallRecorder.class));
                                featureIndex = 0;
                            }
                        }
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {

                        // contact2 marks the recorder's contacts denial.
                        showPermissionRetryDialog("contact", "contact2");


                    } else {
                        permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "contact");
                        permissionRationaleDialog.show();
                    }
                }
            }
        }
        // The phone-state step of the recorder chain. Its body matches code 32, and the two must
        // change together.
        if (requestCode == 31) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                    || !isDefaultDialer()
                                    || !PermissionUtils.isNotificationAccessEnabled(MainActivity.this)
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS}, 31);

                                } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);
                                } else if (!isDefaultDialer()) {
                                    showScreeningDialog();
                                } else {
                                    if (!PermissionUtils.isNotificationAccessEnabled(MainActivity.this)
                                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        showRecorderPermissionDialog();

                                    }
                                }
                            } else {
                                if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
                                    recorderPermissionDialog.dismiss();
                                }
                                callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                                startActivity(new Intent(this, ActivityCallRecorder.class));
                                featureIndex = 0;
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 31);

                                    } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {


                                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);

                                    } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                        showRecorderPermissionDialog();
                                    }
                                }
                            } else {
                                if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
                                    recorderPermissionDialog.dismiss();
                                }
                                callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                                startActivity(new Intent(this, ActivityCallRecorder.class));
                                featureIndex = 0;
                            }
                        }
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        // call2 marks the recorder's phone-state denial.
                        showPermissionRetryDialog("call", "call2");

                    } else {
                        permissionRationaleDialog = PermissionUtils.deniedPermissionDialog(MainActivity.this, "call");
                        permissionRationaleDialog.show();
                    }
                }
            }
        }
        // RECORD_AUDIO from the recorder dialog. The button is restyled first, then the same
        // completeness check as for codes 31 and 32 runs.
        if (requestCode == 33 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (buttonStateListener != null) {
                    // buttonStateListener is null until a recorder dialog has been built, and this
                    // check keeps an earlier result from throwing.
                    buttonStateListener.onButtonStateChanged(true, "record");
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                || !isDefaultDialer()
                                || !PermissionUtils.isNotificationAccessEnabled(MainActivity.this)
                                || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS}, 31);

                            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);
                            } else if (!isDefaultDialer()) {
                                showScreeningDialog();
                            } else {
                                if (!PermissionUtils.isNotificationAccessEnabled(MainActivity.this)
                                        || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    showRecorderPermissionDialog();
                                }

                            }
                        } else {
                            if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
                                recorderPermissionDialog.dismiss();
                            }
                            callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                            startActivity(new Intent(this, ActivityCallRecorder.class));
                            featureIndex = 0;
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 31);

                                } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {


                                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);

                                } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                    showRecorderPermissionDialog();
                                }
                            }
                        } else {

                            if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
                                recorderPermissionDialog.dismiss();
                            }
                            callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                            startActivity(new Intent(this, ActivityCallRecorder.class));
                            featureIndex = 0;
                        }
                    }

                }

            } else {
                if (buttonStateListener != null) {
                    // Denied: the record button returns to its green Allow state.
                    buttonStateListener.onButtonStateChanged(false, "record");
                }
            }
        }
        // Storage write, requested from the recorder card or dialog, continues the same chain. On
        // completion allowWriteButton is also restyled directly.
        if (requestCode == 34 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (buttonStateListener != null) {
                    buttonStateListener.onButtonStateChanged(true, "write");
                }

                // Exactly P takes the full six-item check, and every other version takes the
                // four-permission check.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            || !isDefaultDialer()
                            || !PermissionUtils.isNotificationAccessEnabled(MainActivity.this)
                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS}, 31);

                        } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);
                        } else if (!isDefaultDialer()) {
                            showScreeningDialog();
                        } else {
                            if (!PermissionUtils.isNotificationAccessEnabled(MainActivity.this)
                                    || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            ) {
                                showRecorderPermissionDialog();
                            }

                        }
                    } else {
                        // allowWriteButton is null when code 34 came from the card before any
                        // recorder dialog was built.
                        if (allowWriteButton != null) {
                            allowWriteButton.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_btn_disabled));
                            allowWriteButton.setText("Allowed");
                            allowWriteButton.setEnabled(false);
                            allowWriteButton.setClickable(false);
                        }
                        if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
                            recorderPermissionDialog.dismiss();
                        }
                        callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                        startActivity(new Intent(this, ActivityCallRecorder.class));
                        featureIndex = 0;
                    }

                } else {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 31);

                            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 32);
                            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                showRecorderPermissionDialog();
                            }
                        }
                    } else {

                        if (allowWriteButton != null) {
                            allowWriteButton.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_btn_disabled));
                            allowWriteButton.setText("Allowed");
                            allowWriteButton.setEnabled(false);
                            allowWriteButton.setClickable(false);
                        }
                        if (recorderPermissionDialog != null && recorderPermissionDialog.isShowing()) {
                            recorderPermissionDialog.dismiss();
                        }
                        callRecorderPrefs.edit().putBoolean("isEnabled", true).apply();
                        startActivity(new Intent(this, ActivityCallRecorder.class));
                        featureIndex = 0;
                    }

                }
            } else {
                if (buttonStateListener != null) {
                    // Denied: the write button returns to its green Allow state.
                    buttonStateListener.onButtonStateChanged(false, "write");
                }
            }
        }
        // The startup phone-state result from onCreate. Only grants are handled here, and after a
        // denial the next creation asks again.
        if (requestCode == 421 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Contacts are requested next with 422, whose handler asks for 421 in turn if
                    // phone state is still missing.
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 422);
                }
            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The role prompt uses featureIndex as it stands, which starts at 0 in a new
                    // instance and gives code 232.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                            if (!roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                                showScreeningDialog();
                            }
                        } else {
                            if (!isDefaultDialer()) {
                                showScreeningDialog();
                            }
                        }
                    }
                }
            }
        }
        // The startup contacts result, mirroring 421.
        if (requestCode == 422 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 421);
                }

            } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                            if (!roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                                showScreeningDialog();
                            }
                        } else {
                            if (!isDefaultDialer()) {
                                showScreeningDialog();
                            }
                        }
                    }
                }
            }
        }
        // A notification grant shows a toast. A denial while the system still allows asking
        // re-requests at once through requestNotificationPermission(). Otherwise the toast sends
        // the user to app settings. Code 107 is the notification request's own; 101 is the
        // tracker's location request.
        if (requestCode == 107) {
            Toast toast;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant shows the toast on O and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    toast = Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT);
                } else {
                    return;
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {

                    // The system still shows its dialog, so the request is repeated at once, and
                    // return skips the settings toast.
                    requestNotificationPermission();
                    return;

                }

                // The system will not ask again, so the user is pointed to the app settings
                // instead.
                toast = Toast.makeText(this, "Enable Permission from app settings", Toast.LENGTH_SHORT);

            }
            toast.show();
        }
    }

    /**
     * The drawer leads to the screens that nothing else opens: the recorder settings. Every item
     * closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_recorder_settings) {
            startActivity(new Intent(this, ActivitySettings.class));
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected.
        return true;
    }

    /* The feature interstitial's load callback; InterstitialAdCallback reaches the activity through it */
    public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Assigned from the enclosing instance when the callback is constructed. As an inner
         * class, the callback also holds a reference to the activity for as long as the callback
         * itself is referenced.
         */
        public final MainActivity mainActivity = MainActivity.this;
    }

    /* Updates the recorder dialog buttons after a permission result */
    public interface ButtonStateListener {
        /**
         * allowed is true when the permission was granted. permissionType is record or write,
         * matching the switch in showRecorderPermissionDialog().
         */
        void onButtonStateChanged(boolean allowed, String permissionType);
    }
}
