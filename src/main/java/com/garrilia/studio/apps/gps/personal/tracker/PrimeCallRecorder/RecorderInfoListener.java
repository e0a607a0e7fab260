/*
 * Logs the raw what and extra codes without acting on them, so no info event stops the recording
 * here.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * The recorder's notes while recording: logged.
 */
public class RecorderInfoListener implements MediaRecorder.OnInfoListener {

    public final PrimeRecServ service;

    public RecorderInfoListener(PrimeRecServ service) {
        this.service = service;
    }

    @Override
    public void onInfo(MediaRecorder recorder, int what, int extra) {
        Log.d("AutoCallrecorder: ", "recorder info " + what + ", " + extra);
    }
}
