package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** Stand-in for Firebase Auth's FirebaseAuthException: a failed sign-in or verification (code such as ERROR_WRONG_PASSWORD). */
public class FirebaseAuthException extends FirebaseException {

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage + " [" + errorCode + "]");
    }
}
