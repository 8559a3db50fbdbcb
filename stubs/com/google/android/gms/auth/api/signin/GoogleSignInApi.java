// Stand-in for Play services' GoogleSignInApi: its sign-in intent opens the stand-in screen in
// place of Google's account picker, and its result is the account typed there.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import standin.SignInScreen;

public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInScreen.class)
                .putExtra(SignInScreen.EXTRA_PROMPT, "Google account (mail)");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String account = data == null ? null : data.getStringExtra(SignInScreen.EXTRA_ACCOUNT);
        return new GoogleSignInResult(account == null || account.isEmpty() ? null : new GoogleSignInAccount(account));
    }
}
