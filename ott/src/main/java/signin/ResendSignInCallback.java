/*
 * A failure keeps the error message, or the default, in otpBuffer, clears loading, tracks the
 * message, sends login_errors and shows a failure dialog with action 1. A success first raises
 * pref_key_reload_data. Statuses 1 and 3 then push the user profile, send signin_OTP and finish
 * verification. Any other status shows a failure dialog with the user's message and action 0.
 */
package signin;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

import app.analytics2.DialogType;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import signindialogs.SignInDialogAction;

/**
 * Same handling as SignInCallback; the dialogs get the same SignInDialogAction. Nothing runs
 * once the fragment is no longer added.
 */
public class ResendSignInCallback implements UserManager.UserCallback {
  public final OtpVerificationFragment fragment;

  public ResendSignInCallback(OtpVerificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(Error error) {
    if (fragment.isAdded()) {
      fragment.otpBuffer = error != null && error.getMessage() != null ? error.getMessage() : AppConfig.defaultErrorMessage;
      fragment.setLoading(false);
      HashMap<String, String> props = new HashMap<>();
      props.put("dialog_key_message", fragment.otpBuffer);
      fragment.trackOtpVerification(fragment.otpBuffer);
      // extras is cleared first so the event carries only this failure's error_message.
      fragment.extras.clear();
      // otpBuffer holds the plain message for the dialog and tracking, then its trimmed form with
      // spaces as underscores for the event, so " Code expired " becomes "Code_expired".
      fragment.otpBuffer = fragment.otpBuffer.trim().replace(" ", "_");
      fragment.extras.put("error_message",fragment.otpBuffer);
      CleverTapTracker.getInstance().sendEvent("login_errors", fragment.extras);
      NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, props, null, new SignInDialogAction(this, 1));
    }

  }

  @Override
  public void onSuccess(Object response) {
    User user = (User) response;
    if (fragment.isAdded()) {
      AppPreferences appPreference = AppPreferences.getInstance(fragment.activity);
      // The reload flag is written before the status check, so it is set even when the dialog path
      // follows.
      appPreference.editor.putBoolean("pref_key_reload_data", true).commit();
      if (user.getStatus() == 1 || user.getStatus() == 3) {
        HashMap eventMap = new HashMap<String, Object>();
        eventMap.put("action", "Verify_OTP");

        CleverTapTracker.getInstance().pushUserProfile(fragment.getActivity());
        CleverTapTracker.getInstance().sendEvent("signin_OTP", eventMap);
        fragment.finishAfterVerify(false);
      }else{
        fragment.setLoading(false);
        HashMap<String, String> props = new HashMap<>();
        props.put("dialog_key_message", user.getMessage());
        fragment.trackOtpVerification(user.getMessage());
        NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, props, null, new SignInDialogAction(this, 0));
      }
      // These run after either branch, so on the success path they follow finishAfterVerify.
      CommonUtils.updateUserPreferences(fragment.activity);
      fragment.setLoading(false);
    }

  }
}
