// Stand-in for Google's sign-in screen (sign-in is not rebuilt here): it signs in the plain local
// account of this device with the scopes asked for, and returns it at once.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> scopes = getIntent().getStringArrayListExtra("scopes");
        // Made from the package name, so every install of one app signs in as the same account.
        String email = "local@" + getPackageName();
        getSharedPreferences("google_sign_in", MODE_PRIVATE).edit().putString("email", email)
                .putStringSet("scopes", new HashSet<>(scopes)).apply();
        setResult(RESULT_OK, new Intent().putExtra("email", email).putStringArrayListExtra("scopes", scopes));
        finish();
    }
}
