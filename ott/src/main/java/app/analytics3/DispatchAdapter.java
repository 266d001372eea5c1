package app.analytics3;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

/**
 * The object a handler acts for, with the kind of handling (28: the side menu's main screen; 26: the
 * Login with Amazon screen's token answer at start, where a token means the user signed in before and
 * the profile is fetched).
 */
public class DispatchAdapter implements Listener<AuthorizeResult, AuthError> {
    public final Object target;
    public final int kind;

    public DispatchAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The target as a number (the heartbeat interval in seconds), or null when it is none. */
    public Long toLong() {
        return target instanceof Number ? ((Number) target).longValue() : null;
    }

    @Override
    public void onSuccess(AuthorizeResult result) {
        if (kind == 27) {
            // 27: the sign-out answer of the Login with Amazon screen's logout click; the screen is reset.
            ((LoginWithAmazonActivity) ((app.ui.listener.ClickListener) target).target).runOnUiThread(new analytics.upload.ViewTask(this, 2));
            return;
        }
        if (result.getAccessToken() != null) {
            LoginWithAmazonActivity activity = (LoginWithAmazonActivity) target;
            User.fetch(activity, new androidx.recyclerview.widget.DialogAndAmazonCallback(activity, 21));
        }
    }

    @Override
    public void onError(AuthError error) {
        LoginWithAmazonActivity activity = (LoginWithAmazonActivity) (kind == 27 ? ((app.ui.listener.ClickListener) target).target : target);
        activity.runOnUiThread(() -> activity.showProgress(false));
    }
}
