// Stand-in for Firebase Auth's PhoneAuthCredential: a phone number that was checked.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    PhoneAuthCredential(String phoneNumber) {
        super("phone", phoneNumber);
    }
}
