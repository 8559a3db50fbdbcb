// Stand-in for Firebase Auth's PhoneAuthProvider. No code is sent by SMS here: the verification
// id is the phone number that the phone check stand-in was given.
package com.google.firebase.auth;

public class PhoneAuthProvider {
    private PhoneAuthProvider() {
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId);
    }
}
