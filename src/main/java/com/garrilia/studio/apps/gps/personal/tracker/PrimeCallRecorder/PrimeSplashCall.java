/*
 * Full-screen splash activity that opens the recorder's start screen after a fixed delay. On
 * create it reads the stored recording path into RecorderSettings.recordingPath and sets up an
 * AdMob interstitial. It then posts SplashDelayRunnable 3600 ms later. Back press and destroy both
 * remove the pending runnable, so it does not run after the user has left.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimeSplashCall extends AppCompatActivity {

    Handler delayHandler;
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    private void scheduleNextScreen() {
        try {
            delayHandler = new Handler();
            // 3600 ms after creation the runnable runs on the thread that created the handler.
            delayHandler.postDelayed(new SplashDelayRunnable(this), 3600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        if (delayHandler != null) {
            // Removing every pending callback stops the delayed runnable from opening another
            // screen once the user has backed out.
            delayHandler.removeCallbacksAndMessages(null);
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.prime_splash_screen);

        // substring(20) removes the first 20 characters, e.g. the default
        // "/storage/emulated/0/AutoCallRecoder" becomes "AutoCallRecoder"; a stored path shorter
        // than 20 characters would throw here.
        RecorderSettings.recordingPath = getSharedPreferences("Call_Recording", Context.MODE_PRIVATE).
                getString("storage_chooser_path", "/storage/emulated/0/AutoCallRecoder").substring(20);
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new SplashAdListener(this));
        try {
            scheduleNextScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (interstitialAd != null) {
            // Clearing the listener stops ad callbacks from reaching this activity after it is
            // destroyed.
            interstitialAd.setAdListener(null);
        }
        super.onDestroy();

    }
}
