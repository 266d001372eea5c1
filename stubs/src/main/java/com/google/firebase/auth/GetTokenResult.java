package com.google.firebase.auth;

/** Stand-in for Firebase Auth's GetTokenResult: the ID token a FirebaseUser hands out. */
public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
