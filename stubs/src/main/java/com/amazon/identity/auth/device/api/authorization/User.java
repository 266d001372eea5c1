/* Stand-in for Login with Amazon (not served by any registry): a plain sign-in service with no Amazon account on this device. */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public class User {
    private final String email;

    User(String email) {
        this.email = email;
    }

    public String getUserEmail() {
        return email;
    }

    /** No Amazon account is signed in here: the profile can't be fetched. */
    public static void fetch(Context context, Listener<User, AuthError> listener) {
        listener.onError(new AuthError("No Amazon account is signed in on this device"));
    }
}
