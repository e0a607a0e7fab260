/*
 * On creation, reads the chosen recording folder into RecorderSettings.recordingPath and prepares
 * the intent for MainActivity. Each resume starts SplashBackgroundTask on a new thread and
 * schedules the runnable that opens the home screen, and leaving the screen cancels that runnable.
 * onDestroy calls AppInitializer.release and clears the interstitial's listener when one exists.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.RecorderSettings;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.RecordingFile;
import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils.AppInitializer;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Splash screen: it opens the home (MainActivity) after a fixed delay and runs a background task each
 * time it resumes.
 */
public class PrimeSplash extends AppCompatActivity {
    public static ArrayList<RecordingFile> callRecordings;
    Intent homeIntent;
    Handler handler;
    InterstitialAd interstitialAd;
    /**
     * Finishing right after starting the home screen removes the splash from the back stack, so
     * back from home does not return here.
     */
    private Runnable startHomeRunnable = new Runnable() {
        @Override
        public void run() {
            PrimeSplash.this.startActivity(PrimeSplash.this.homeIntent);
            PrimeSplash.this.finish();
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_splash1);
        // Drop the leading "/storage/emulated/0/" from the stored recording path.
        RecorderSettings.recordingPath = getSharedPreferences("Call_Recording", MODE_PRIVATE).getString("storage_chooser_path", "/storage/emulated/0/AutoCallRecoder").substring(20);
        this.homeIntent = new Intent(this, MainActivity.class);
        this.handler = new Handler();
    }

    @Override
    protected void onResume() {
        // A new thread is started on every resume, so the task runs again each time the splash
        // returns to the foreground.
        new Thread(new SplashBackgroundTask(this)).start();
        // Waits 4.2 s before the home screen. onPause and back remove the runnable, and each
        // resume posts it again, so the wait starts over.
        this.handler.postDelayed(this.startHomeRunnable, 4200L);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (this.handler != null) {
            // Without this, the delayed runnable would still open the home screen after the user
            // has backed out.
            this.handler.removeCallbacks(this.startHomeRunnable);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.handler != null) {
            // While paused, no home screen can open from the splash. onResume posts the runnable
            // with a fresh delay.
            this.handler.removeCallbacks(this.startHomeRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        AppInitializer.release();
        if (this.interstitialAd != null) {
            // Clears the listener so no ad callback reaches this finished activity.
            this.interstitialAd.setAdListener(null);
        }
        super.onDestroy();
    }
}
