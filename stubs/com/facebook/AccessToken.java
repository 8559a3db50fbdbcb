// Stand-in for Facebook's AccessToken: its token is the account typed into the sign-in stand-in
// screen, which FacebookAuthProvider's stand-in carries to FirebaseAuth.
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
