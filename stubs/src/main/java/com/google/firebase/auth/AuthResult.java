package com.google.firebase.auth;

/** Stand-in for Firebase Auth's AuthResult: the user a sign-in gave and the credential it used, if any. */
public class AuthResult {

    private final FirebaseUser user;
    private final AuthCredential credential;

    AuthResult(FirebaseUser user, AuthCredential credential) {
        this.user = user;
        this.credential = credential;
    }

    public FirebaseUser getUser() {
        return user;
    }

    public AuthCredential getCredential() {
        return credential;
    }
}
