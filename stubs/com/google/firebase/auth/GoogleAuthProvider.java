// Stand-in for Firebase Auth's GoogleAuthProvider: the Google sign-in stand-in's token is the
// account it returned.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}
