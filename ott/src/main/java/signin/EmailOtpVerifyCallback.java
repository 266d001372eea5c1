/*
 * Handles the result of an OTP verification request for an OtpVerificationFragment. A failure
 * stores the message in otpBuffer, ends loading, reports it through trackOtpVerification and shows
 * it with CardUtils.showError. A success ends loading, sends a signin_completed event built from
 * AnalyticsHelper's user-detail parameters, toasts the server string for a long duration and hands
 * off to finishAfterVerify(false).
 */
package signin;

import android.widget.Toast;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.managers.User.UserManager;

import app.context.AnalyticsTracker;
import cards.CardUtils;
import java.util.HashMap;

public class EmailOtpVerifyCallback implements UserManager.UserCallback {

    public final OtpVerificationFragment fragment;

    public EmailOtpVerifyCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On error.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Nothing runs once the fragment is detached, so the tracking and error card are skipped
        // for late responses.
        if (fragment.isAdded()) {
            String errorMessage;
            // A null error or a null message falls back to AppConfig.DEFAULT_ERROR_MESSAGE, so
            // otpBuffer, the tracking call and the error card all get the default text instead of
            // null.
            if (error != null && error.getMessage() != null) {
                errorMessage = error.getMessage();
            } else {
                errorMessage = AppConfig.DEFAULT_ERROR_MESSAGE;
            }
            fragment.otpBuffer = errorMessage;
            fragment.setLoading(false);
            fragment.trackOtpVerification(errorMessage);
            CardUtils.showError(errorMessage, fragment.getActivity(), 1);
        }
    }

    /**
     * On success.
     */
    @Override
    public void onSuccess(Object successResponse) {
        String response = (String) successResponse;
        if (fragment.isAdded()) {
            fragment.setLoading(false);

            CleverTapTracker tracker = CleverTapTracker.getInstance();
            AnalyticsHelper helper = AnalyticsHelper.getInstance();
            tracker.sendEvent("signin_completed", helper.getUserDetailsParams(new HashMap()));

            Toast.makeText(fragment.getActivity(),response,Toast.LENGTH_LONG).show();
            fragment.finishAfterVerify(false);
        }
    }
}
