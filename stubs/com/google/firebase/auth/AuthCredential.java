// Stand-in for Firebase Auth's AuthCredential: the account that a sign-in provider vouched for.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String account;

    AuthCredential(String provider, String account) {
        this.provider = provider;
        this.account = account;
    }
}
