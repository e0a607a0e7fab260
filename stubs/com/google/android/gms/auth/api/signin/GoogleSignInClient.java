// Stand-in for the Google sign-in client (sign-in is not rebuilt here): its intent opens the
// stand-in sign-in screen; signing out forgets the local account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public final class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        ArrayList<String> names = new ArrayList<>();
        for (Scope scope : options.scopes) {
            names.add(scope.getScopeUri());
        }
        // The intent carries only the asked-for scope names; nothing else set on the options
        // reaches the sign-in screen.
        return new Intent(context, SignInHubActivity.class).putStringArrayListExtra("scopes", names);
    }

    public Task<Void> signOut() {
        // Clears the whole preferences file at once and returns a finished task, where the SDK
        // signs out in the background.
        context.getSharedPreferences(GoogleSignIn.PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        return Tasks.forResult(null);
    }
}
