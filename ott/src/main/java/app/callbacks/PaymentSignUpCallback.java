/*
 * Finishes the splash screen's pending payment sign-up. On success it blanks the stored sign-up
 * reference id, clears the user's sign-up preferences and shows a success result dialog with a
 * start-watching button and the response. On failure it shows a failed result dialog with an okay
 * button and the error. Both dialogs are given an empty target path.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;

import video.laminar.tv.chaupal.android.R;

public class PaymentSignUpCallback implements UserManager.UserCallback {
    public final SplashActivity activity;

    public PaymentSignUpCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        SignUPWithPaymentResponse response = (SignUPWithPaymentResponse) o;
        // The reference id is overwritten with an empty string rather than removed from
        // preferences.
        AppPreferences.getInstance((activity.contextRef != null ? activity.contextRef.get() : activity)).editor.putString("pref_key_signup_reference_id", "").commit();
        activity.clearUserSignupPrefs();
        SplashActivity.showResumeResultDialog(activity, "1", "Congratulation!", "Pending transaction successfully updated", activity.getString(R.string.start_watching), response, null, "");
    }

    @Override
    public void onFailure(Error error) {
        SplashActivity.showResumeResultDialog(activity, "0", "Transaction Failed!","Please contact us at support@tvservice.example", activity.getString(R.string.action_okay), null, error, "");
    }
}
