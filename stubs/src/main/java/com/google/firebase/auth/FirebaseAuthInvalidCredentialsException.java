package com.google.firebase.auth;

/** Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException: wrong password, code or phone number format. */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {

    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
