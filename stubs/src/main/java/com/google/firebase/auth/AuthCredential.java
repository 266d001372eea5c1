package com.google.firebase.auth;

/** Stand-in for Firebase Auth's AuthCredential: what FirebaseAuth.signInWithCredential takes. */
public abstract class AuthCredential {
}
