// Stand-in for FirebaseUI's IdpResponse: the phone check's answer. A cancelled check gives none;
// the stand-in has no failures of its own.
package com.firebase.ui.auth;

import android.content.Intent;

import standin.SignInScreen;

public class IdpResponse {
    private IdpResponse() {
    }

    public static IdpResponse fromResultIntent(Intent data) {
        return data == null || data.getStringExtra(SignInScreen.EXTRA_ACCOUNT) == null ? null : new IdpResponse();
    }

    public FirebaseUiException getError() {
        return null;
    }
}
