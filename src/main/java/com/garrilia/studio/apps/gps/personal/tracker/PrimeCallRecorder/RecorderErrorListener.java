/*
 * The what and extra codes are ignored: any recorder error triggers the same terminateAndEraseFile
 * call on the owning service.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.media.MediaRecorder;

/**
 * A recorder error ends the recording and deletes its file.
 */
public class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    public final PrimeRecServ service;

    public RecorderErrorListener(PrimeRecServ service) {
        this.service = service;
    }

    @Override
    public void onError(MediaRecorder recorder, int what, int extra) {
        service.terminateAndEraseFile();
    }
}
