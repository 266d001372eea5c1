/*
 * Receives the result of a sign-in request made for OtpVerificationFragment and reflects it on
 * that fragment. Each outcome acts only while the fragment is still added, so a response that
 * arrives after the fragment is detached changes nothing.
 */
package signin;

import android.widget.Toast;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.UserResponse;

import app.context.AnalyticsTracker;
import java.util.HashMap;

public class EmailSignInCallback implements UserManager.UserCallback {
    /**
     * The fragment whose message buffer, loading state and finish step this callback drives.
     */
    public final OtpVerificationFragment fragment;

    public EmailSignInCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            // A missing error, or an error without a message, falls back to the app's default
            // message, so the toast never gets a null text.
            if (error == null || error.getMessage() == null) {
                fragment.otpBuffer = AppConfig.DEFAULT_ERROR_MESSAGE;
            } else {
                // The text is stored in the fragment's otpBuffer before it is shown, so the
                // fragment keeps the last failure message.
                fragment.otpBuffer = error.getMessage();
            }
            fragment.setLoading(false);
            Toast.makeText(fragment.activity, fragment.otpBuffer, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The cast expects the SDK to deliver a UserResponse; any other type throws
        // ClassCastException before the isAdded check runs.
        UserResponse userData = (UserResponse) response;

        if (fragment.isAdded()) {
            // request a data reload after sign-in
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();

            fragment.setLoading(false);
            CleverTapTracker eventTracker = CleverTapTracker.getInstance();
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
            eventTracker.sendEvent("signin_completed", analyticsHelper.getUserDetailsParams(new HashMap()));
            // Runs last, after the reload flag is committed and the completion event is sent.
            fragment.finishAfterVerify(true);
        }
    }
}
