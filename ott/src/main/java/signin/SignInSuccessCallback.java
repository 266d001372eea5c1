/*
 * Handles the last OtpVerificationFragment request, whose success response is a message string. A
 * success clears loading, sends signin_completed with the user-details parameters, shows the
 * message in a long toast and finishes verification. A failure keeps the error message, or the
 * default, in otpBuffer, tracks it and shows the error. Nothing runs once the fragment is
 * detached.
 */
package signin;

import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import app.context.AnalyticsTracker;
import cards.CardUtils;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.AnalyticsHelper;
import java.util.HashMap;

public class SignInSuccessCallback implements UserManager.UserCallback {
  public final OtpVerificationFragment fragment;

  public SignInSuccessCallback(OtpVerificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(Error error) {
    if (fragment.isAdded()) {
      // A null error or message falls back to AppConfig.defaultErrorMessage, so tracking always
      // gets text.
      fragment.otpBuffer =  error != null && error.getMessage() != null ? error.getMessage() : AppConfig.defaultErrorMessage;
      fragment.setLoading(false);
      fragment.trackOtpVerification(fragment.otpBuffer);
      CardUtils.showError(error, fragment.getActivity(), 1);
    }
  }

  @Override
  public void onSuccess(Object response) {
    String message = (String) response;
    if (fragment.isAdded()) {
      fragment.setLoading(false);

      CleverTapTracker.getInstance().sendEvent("signin_completed", AnalyticsHelper.getInstance().getUserDetailsParams(new HashMap()));

      Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();

      fragment.finishAfterVerify(false);
    }
  }
}
