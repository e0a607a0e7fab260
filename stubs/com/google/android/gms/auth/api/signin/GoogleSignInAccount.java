// Stand-in for a Google account (sign-in is not rebuilt here): a plain local account, its e-mail
// and the scopes granted to it.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class GoogleSignInAccount {
    private final String email;
    private final Set<Scope> scopes;

    GoogleSignInAccount(String email, Set<Scope> scopes) {
        this.email = email;
        this.scopes = scopes;
    }

    public String getEmail() {
        return email;
    }

    public Set<Scope> getGrantedScopes() {
        return scopes;
    }
}
