/*
 * Routes the result of an authorization request to one of two screens chosen by kind: a
 * LoginWithAmazonActivity when kind is 0, and a SignUpFragment for any other value. Every callback
 * casts target according to kind, so the pair given to the constructor must match or a
 * ClassCastException follows. For the activity, each outcome posts an AmazonAuthRunnable to the UI
 * thread with a code (0 success, 1 error, 2 cancel), and success also fetches the user profile.
 * For the fragment, success fetches the profile, while error and cancel log and post their own
 * runnables.
 */
package app.callbacks;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.ott.utils.AppLogger;

import app.player2.HeartbeatTask;
import app.signup.AuthRetryRunnable;
import app.signup.SignUpFragment;

public class AmazonAuthListener extends AuthorizeListener {

    /**
     * Holds either the activity or the fragment; AmazonAuthRunnable reaches it later through
     * owner.target.
     */
    public final Object target;
    public final int kind; // 0 = LoginWithAmazonActivity, otherwise SignUpFragment

    public AmazonAuthListener(Object activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void onSuccess(AuthorizeResult authorizeResult) {
        if (kind == 0) {
            LoginWithAmazonActivity activity = ((LoginWithAmazonActivity) target);
            /* Your app is now authorized for the requested scopes */
            // Update UI elements
            activity.runOnUiThread(new AmazonAuthRunnable(this, 0));
            // The progress runnable is posted before the fetch starts, and the profile result goes
            // to the DialogAndAmazonCallback with code 21.
            User.fetch(activity, new androidx.recyclerview.widget.DialogAndAmazonCallback(activity, 21));
            return;
        }
        // Callbacks can arrive after the fragment is detached, so isAdded() guards the use of its
        // activity. If the fetch fails to start, the loading state is cleared so the screen is not
        // left spinning.
        if (((SignUpFragment) target).isAdded()) {
            SignUpFragment fragment = (SignUpFragment) target;
            try {
                User.fetch(fragment.activity, new androidx.recyclerview.widget.DialogAndAmazonCallback(fragment, 0));
            } catch (Exception e) {
                fragment.setLoading(false);
            }
        }
    }

    @Override
    public void onError(AuthError authError) {
        if (kind == 0) {
            /* Something went wrong during authorization. Please try again. */
            LoginWithAmazonActivity activity = ((LoginWithAmazonActivity) target);
            activity.runOnUiThread(new AmazonAuthRunnable(this, 1));
            return;
        }
        if (((SignUpFragment) target).isAdded()) {
            SignUpFragment fragment = (SignUpFragment) target;
            AppLogger.log(fragment.TAG, "AuthError during authorization" + authError);
            if (fragment.activity != null) {
                // HeartbeatTask is given the AuthError and code 13, and it runs only when the
                // fragment still has an activity to post to.
                fragment.activity.runOnUiThread(new HeartbeatTask(this, authError, 13));
            }
        }
    }

    @Override
    public void onCancel(AuthCancellation authCancellation) {
        if (kind == 0) {
            /* Authorization was cancelled before it could be completed. */
            LoginWithAmazonActivity activity = ((LoginWithAmazonActivity) target);
            activity.runOnUiThread(new AmazonAuthRunnable(this, 2));
            return;
        }
        // Unlike success and error, this path does not check isAdded(), and setLoading(false) runs
        // whether or not an activity exists to post the retry runnable.
        SignUpFragment fragment = (SignUpFragment) target;
        AppLogger.log(fragment.TAG, "User cancelled authorization");
        if (fragment.activity != null) {
            fragment.activity.runOnUiThread(new AuthRetryRunnable(this, 1));
        }
        fragment.setLoading(false);
    }
}
