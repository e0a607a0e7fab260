/*
 * Shows a splash layout and runs a SplashNavigator task two seconds after each resume. The task is
 * posted in onResume and removed in onPause and on back press, so leaving and returning starts the
 * full wait again. The handler is created in onCreate, which always runs before the first
 * onResume.
 */
package com.garrilia.studio.apps.gps.personal.tracker;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SplashNavigator;

public class ActivitySplash extends AppCompatActivity
{
    public Handler handler;
    public Runnable navigateTask;


    @Override
    public void onPause()
    {
        super.onPause();
        if (handler != null)
        {
            // Removing the pending task keeps navigation from firing while the screen is not in
            // the foreground.
            handler.removeCallbacks(navigateTask);
        }
    }

    @Override
    public void onBackPressed()
    {
        if (handler != null)
        {
            handler.removeCallbacks(navigateTask);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        navigateTask = new SplashNavigator(ActivitySplash.this);
        // The 2000 ms delay counts from this resume, and each resume creates a new task object.
        handler.postDelayed(navigateTask, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSharedPreferences("first", MODE_PRIVATE);
        handler = new Handler();
    }

    @Override
    public void onDestroy()
    {

        super.onDestroy();
    }
}
