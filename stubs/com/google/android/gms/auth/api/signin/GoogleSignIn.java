// Stand-in for Google sign-in (sign-in is not rebuilt here): the signed-in account is a plain
// local one kept in the app's "google_sign_in" preferences; the sign-in screen grants at once.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {
    static final String PREFS = "google_sign_in";

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String email = prefs.getString("email", null);
        return email == null ? null : new GoogleSignInAccount(email, scopes(prefs.getStringSet("scopes", new HashSet<>())));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // A missing result fails the task with an IllegalStateException here; the SDK fails it
        // with an ApiException carrying a status code.
        if (data == null || data.getStringExtra("email") == null) {
            return Tasks.forException(new IllegalStateException("Sign-in was cancelled"));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra("email"), scopes(new HashSet<>(data.getStringArrayListExtra("scopes")))));
    }

    static Set<Scope> scopes(Set<String> names) {
        Set<Scope> scopes = new HashSet<>();
        for (String name : names) {
            scopes.add(new Scope(name));
        }
        return scopes;
    }
}
