/* Stand-in for Login with Amazon (not served by any registry): a plain sign-in service with no Amazon account on this device. */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {
    private AuthorizationManager() {
    }

    /** Without an Amazon account on the device the request can't be granted: each registered listener gets an error. */
    public static void authorize(AuthorizeRequest request) {
        for (AuthorizeListener listener : request.requestContext.getListeners()) {
            listener.onError(new AuthError("Login with Amazon is not available on this device"));
        }
    }

    /** No account has authorized this app, so there is no token: the result carries none. */
    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        listener.onSuccess(new AuthorizeResult(null));
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }
}
