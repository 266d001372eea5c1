package com.google.firebase.auth;

import backend.IdTokens;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Auth's FirebaseUser: one signed-in account with its current ID token (see backend.IdTokens),
 * renewed when it has expired or a refresh is asked for.
 */
public class FirebaseUser {

    final String uid, email, phoneNumber;
    final boolean anonymous;
    private String token;
    private long expiresAt;

    FirebaseUser(String uid, String email, String phoneNumber, boolean anonymous) {
        this.uid = uid;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getDisplayName() {
        return null;
    }

    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (forceRefresh || token == null || expiresAt <= System.currentTimeMillis()) {
            expiresAt = System.currentTimeMillis() + IdTokens.LIFETIME_MS;
            token = FirebaseAuth.newToken(this, expiresAt);
        }
        return Tasks.forResult(new GetTokenResult(token));
    }

    /** The account's data is kept here in memory, so there is nothing newer to fetch. */
    public Task<Void> reload() {
        return Tasks.forResult(null);
    }
}
