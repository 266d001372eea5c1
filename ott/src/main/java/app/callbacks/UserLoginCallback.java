/*
 * Decides what follows a sign-in attempt on the splash screen while a payment sign-up may be
 * pending. Success goes on to targetPath. A failure with code -600 or -100 and error details
 * completes the payment sign-up with a parsed reference id. Other failures show the failure
 * dialog, request a new session through SignupSdkCallback for code -17, or continue to targetPath.
 * SignupSdkCallback reads these fields back to repeat the sign-up.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.ErrorDetails;
import com.evberen.ottsdk.model.User;

import video.laminar.tv.chaupal.android.R;

public class UserLoginCallback implements UserManager.UserCallback {
    public final String fallbackReferenceId;
    public final String userName;
    public final String userMobile;
    public final String userEmail;
    public final String planId;
    public final String planCode;
    public final String targetPath;
    public final SplashActivity activity;
    /**
     * When false, any failure other than -600 or -100 with details ends in the failure dialog,
     * including code -17.
     */
    public final boolean canRetry;

    public UserLoginCallback(SplashActivity activity, String targetPath, String fallbackReferenceId, String userName, String userMobile, String userEmail, boolean canRetry, String planId, String planCode) {
        this.activity = activity;
        this.targetPath = targetPath;
        this.fallbackReferenceId = fallbackReferenceId;
        this.userName = userName;
        this.userMobile = userMobile;
        this.userEmail = userEmail;
        this.canRetry = canRetry;
        this.planId = planId;
        this.planCode = planCode;
    }

    @Override
    public void onSuccess(Object o) {
        User user = (User) o;
        // Both branches proceed to targetPath, so the context and finishing checks do not change
        // the outcome.
        if((activity.contextRef != null ? activity.contextRef.get() : activity) != null&& !activity.isFinishing()) {
            activity.proceedToNextScreen(targetPath);
        } else {
            activity.proceedToNextScreen(targetPath);
        }
    }

    @Override
    public void onFailure(Error error) {
        // Stays -1 when neither the detail's id nor fallbackReferenceId parses, and that -1 is
        // passed on. For example, a detail id of "abc" with a fallback of "42" gives 42.
        int referenceId = -1;
        if(error != null) {
            if (error.getDetails() != null && error.getCode() != null && (error.getCode().intValue() == -600 || error.getCode().intValue() == -100)){
                ErrorDetails errorDetails = error.getDetails();
                // A null or empty detail id goes straight to the fallback. A non-numeric one tries
                // the fallback after its own parse fails.
                if (errorDetails.getReferenceId()!=null && !errorDetails.getReferenceId().equalsIgnoreCase("")){
                    try {
                        referenceId = Integer.parseInt(errorDetails.getReferenceId());
                    } catch (NumberFormatException e) {
                        try {
                            referenceId = Integer.parseInt(fallbackReferenceId);
                        } catch (NumberFormatException e1) {
                        }
                    }
                }else{
                    try {
                        referenceId = Integer.parseInt(fallbackReferenceId);
                    }catch (NumberFormatException e){}
                }
                SplashActivity.completeSignupWithPayment(activity, referenceId, userName, userMobile, userEmail);
            } else if(!canRetry) {
                SplashActivity.showResumeResultDialog(activity, "0", "Transaction Failed!","Please contact us at support@tvservice.example", activity.getString(R.string.action_okay), null, null, targetPath);
            } else if(error != null && error.getCode() != null && error.getCode().intValue() == -17){
                OttSDK.getInstance().generateNewSession(new SignupSdkCallback(this));
            } else {
                activity.proceedToNextScreen(targetPath);
            }
        } else{
            activity.proceedToNextScreen(targetPath);
        }
    }
}
