// Stand-in for Firebase Auth's FacebookAuthProvider: the Facebook login stand-in's token is the
// account it returned.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
