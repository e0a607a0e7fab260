/*
 * Turns the stream of phone-state broadcasts into start and stop commands for
 * MyAccessibilityService. It remembers three things in static fields shared by every receiver
 * instance: the last state seen, whether the current call rang first, and the best number known so
 * far. Outgoing-call broadcasts only record the dialled number. State broadcasts move the state
 * machine, and send packs the command with the current number and direction.
 */
package com.garrilia.studio.apps.gps.personal.tracker.CallRecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.Service.MyAccessibilityService;

/**
 * Tells the recording service about calls: REC=startRec when a call goes off-hook (incoming when
 * it rang first), REC=stopRec when it ends, each with the call's "number" and "incoming". Calls
 * start being recorded only while recording is on ("isEnabled" in prefCallRecorder). A call whose
 * broadcasts carry no number is sent as "Unknown".
 */
public class CallStateReceiver extends BroadcastReceiver {

    /**
     * Starts at IDLE, so the first OFFHOOK after the process starts counts as outgoing; these
     * statics reset if the process is killed mid-call.
     */
    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    private static boolean incoming;
    private static String number;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String callNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // A broadcast without a state has nothing to act on.
        if (state == null) {
            return;
        }
        // The system repeats a state with the number once the app may read call logs
        if (state.equals(lastState)) {
            if (callNumber != null && !TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                number = callNumber;
            }
            return;
        }
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            incoming = true;
            number = callNumber;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // IDLE straight to OFFHOOK means the call never rang, so it is outgoing. After
            // RINGING, incoming stays true and the number from the ringing broadcast is kept.
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(lastState)) {
                incoming = false;
                if (callNumber != null) {
                    number = callNumber;
                }
            }
            // Checked at each call start, so turning the switch off stops new recordings; the
            // stopRec below is sent at the end regardless of the switch.
            if (context.getSharedPreferences("prefCallRecorder", Context.MODE_PRIVATE).getBoolean("isEnabled", true)) {
                send(context, "startRec");
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(lastState)) {
            send(context, "stopRec");
        }
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // the call is over: the next one starts without a number until its broadcasts give one
            number = null;
        }
        lastState = state;
    }

    private static void send(Context context, String command) {
        context.startService(new Intent(context, MyAccessibilityService.class).putExtra("REC", command)
                .putExtra("number", number == null ? "Unknown" : number).putExtra("incoming", incoming));
    }
}
