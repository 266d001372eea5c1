package listeners;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;
import com.evberen.ott.ui.activity.SplashActivity;

import app.callbacks.AuthCallback;

/**
 * Login-with-Amazon token result of the splash's device registration: with a token, the profile
 * is fetched and AuthCallback keeps its e-mail as the registration e-mail.
 */
public class ActivityListener implements Listener<AuthorizeResult, AuthError> {
    public final SplashActivity activity;
    public final int kind;

    public ActivityListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(AuthorizeResult result) {
        if (result != null && result.getAccessToken() != null) {
            User.fetch(activity.contextRef != null ? (Context) activity.contextRef.get() : activity, new AuthCallback(activity, kind));
        }
    }

    @Override
    public void onError(AuthError error) {
    }
}
