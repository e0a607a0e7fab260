/*
 * Runs when the sign-out confirmation is accepted, then updates the Drive screen's login labels
 * and sync row directly.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.content.DialogInterface;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Signs out of Google: the login row offers signing in again and the sync row dims.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final PrimeDriveActivity activity;

    public LogoutConfirmListener(PrimeDriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // signOut runs asynchronously; the labels and the dimmed sync row are updated at once,
        // without waiting for it.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        activity.loginText.setText("Login");
        activity.loginDescText.setText("Not signed in");
        activity.syncLayout.setAlpha(0.3f);
        dialog.dismiss();
    }
}
