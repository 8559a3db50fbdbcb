// Stand-in for FirebaseUI's AuthUI, used here for the phone check only: its sign-in intent opens
// the sign-in stand-in screen, which asks for a phone number and gives it to the signed-in user.
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import java.util.List;

import standin.SignInScreen;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        private IdpConfig() {
        }

        public static class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public static class SignInIntentBuilder {
        private SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public Intent build() {
            return new Intent(ActivityThread.currentApplication(), SignInScreen.class)
                    .putExtra(SignInScreen.EXTRA_PROMPT, "Phone number")
                    .putExtra(SignInScreen.EXTRA_PHONE_CHECK, true);
        }
    }
}
