// Stand-in for Play services' ConnectionResult. The sign-in stand-in never fails to connect, so
// the app meets none; it exists for the callback's signature.
package com.google.android.gms.common;

public class ConnectionResult {
    private ConnectionResult() {
    }

    public String getErrorMessage() {
        return null;
    }
}
