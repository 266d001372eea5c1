/*
 * Resumes a payment sign-up for a UserLoginCallback after the SDK has been asked for a new
 * session. Success calls SplashActivity.signupWithPayment with the parent's plan, reference-id and
 * user fields, false as the boolean argument, and the parent's target path. Failure shows the
 * transaction-failed dialog with that target path and no error or response.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Error;

import video.laminar.tv.chaupal.android.R;

public class SignupSdkCallback implements OttSDK.OttSDKCallback {

    public final UserLoginCallback parent;

    public SignupSdkCallback(UserLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onProgressChanged(double v) {

    }

    @Override
    public void onFailure(Error error) {
        SplashActivity.showResumeResultDialog(parent.activity, "0", "Transaction Failed!","Please contact us at support@tvservice.example", parent.activity.getString(R.string.action_okay), null, null, parent.targetPath);
    }

    @Override
    public void onSuccess(Object o) {
        SplashActivity.signupWithPayment(parent.activity, parent.planId, parent.planCode, parent.fallbackReferenceId, parent.userName, parent.userMobile, parent.userEmail, false, parent.targetPath);
    }
}
