// Stand-in for Play services' GoogleSignInAccount: its token is the account typed into the
// sign-in stand-in screen, which GoogleAuthProvider's stand-in carries to FirebaseAuth.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
