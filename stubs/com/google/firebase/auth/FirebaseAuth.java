// Stand-in for Firebase Auth: one signed-in user per process, kept in memory. A credential from
// a sign-in stand-in signs its account in; the display name is the mail's local part.
package com.google.firebase.auth;

import android.app.ActivityThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class FirebaseAuth {
    private static final Map<Object, FirebaseAuth> INSTANCES = new WeakHashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        return INSTANCES.computeIfAbsent(ActivityThread.currentApplication(), app -> new FirebaseAuth());
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String account = credential.account == null ? "" : credential.account.trim();
        if (account.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The " + credential.provider + " credential has no account."));
        }
        // The uid is a name-based UUID of the trimmed account, so one account always gets the same
        // uid; the real service assigns its own.
        String uid = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString();
        String name = account.contains("@") ? account.substring(0, account.indexOf('@')) : account;
        currentUser = new FirebaseUser(uid, account.contains("@") ? account : null, name);
        return Tasks.forResult(new AuthResult(currentUser));
    }
}
