// Stand-in for Facebook's LoginManager: logging in opens the sign-in stand-in screen in place of
// Facebook's login; the account typed there comes back as the access token. The stand-in keeps
// no Facebook session, so logging out has nothing to clear.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

import standin.SignInScreen;

public class LoginManager {
    private static final int LOGIN_REQUEST = 4242;
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, SignInScreen.class)
                .putExtra(SignInScreen.EXTRA_PROMPT, "Facebook account"), LOGIN_REQUEST);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(LOGIN_REQUEST, (resultCode, data) -> {
            String account = data == null ? null : data.getStringExtra(SignInScreen.EXTRA_ACCOUNT);
            if (resultCode == Activity.RESULT_OK && account != null && !account.isEmpty()) {
                callback.onSuccess(new LoginResult(new AccessToken(account)));
            } else {
                callback.onCancel();
            }
        });
    }
}
