// Stand-in for FirebaseUI's FirebaseUiException: the error of a failed sign-in. The phone check
// stand-in has no failures of its own, so none is ever made.
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    private FirebaseUiException() {
    }

    public int getErrorCode() {
        return ErrorCodes.UNKNOWN_ERROR;
    }
}
