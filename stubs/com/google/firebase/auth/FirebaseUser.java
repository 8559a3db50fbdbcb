// Stand-in for Firebase Auth's FirebaseUser: the signed-in account, kept in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;
    private String phoneNumber;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Task<Void> updatePhoneNumber(PhoneAuthCredential credential) {
        // Takes the credential's number as is, with no server check, and the returned Task never
        // fails, unlike the real call.
        phoneNumber = credential.account;
        return Tasks.forResult(null);
    }
}
