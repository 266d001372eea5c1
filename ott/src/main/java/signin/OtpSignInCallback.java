/*
 * Handles the result of a LandingSignInFragment sign-in. A success leaves sign-in, reloads
 * configuration when AppConfig.reloadConfigAfterLogin is set, and updates user preferences. A
 * failure first sends a login_errors event and then branches on the error code. Code -40 opens OTP
 * verification, -4 and -1000 call signupValidate with false, 101 with full session details opens
 * device management, and other codes show the error and clear loading. Each failure handled while
 * the fragment is added ends with isActionEnabled back at true.
 */
package signin;

import android.os.Bundle;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;
import java.util.Map;

import app.analytics2.ScreenType;
import cards.CardUtils;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;

/**
 * Handles the LandingSignInFragment sign-in result. The primary button is re-enabled on both paths so
 * the user can try again.
 */
public class OtpSignInCallback implements UserManager.UserCallback {
  public final LandingSignInFragment fragment;

  public OtpSignInCallback(LandingSignInFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(Error error) {
    if (fragment.isAdded()) {
      if (fragment.primaryButton != null) {
        fragment.primaryButton.setEnabled(true);
      }
      HashMap errorProps = new HashMap<>();
      // A null error or null message falls back to AppConfig.defaultErrorMessage, so the event
      // always has a message.
      errorProps.put("error_message",  error != null && error.getMessage() != null ? error.getMessage() : AppConfig.defaultErrorMessage);
      CleverTapTracker.getInstance().sendEvent("login_errors", errorProps);
      AppLogger.log("signIn"," error success");

      // Code -40 goes on to OTP verification with the error's reference id when details exist, the
      // fragment's userName as phone_number and its sign-in mode.
      if (error != null && error.getCode() != null && error.getCode() == -40) {
        AppLogger.log("signIn"," ERROR_CODE_SIGN_IN_NOT_COMPLETE");
        Bundle args = new Bundle();
        if ( error.getDetails() != null )
          args.putString(AppConstants.REFERENCE_ID, error.getDetails().getReferenceId());

        args.putString("phone_number", fragment.userName);
        args.putString(AppConstants.SIGN_IN_MODE, fragment.signInMode);
        ((FragmentHelperActivity) fragment.hostActivity).showScreen(ScreenType.OTP_VERIFY, args);

      } else {
        // Codes -4 and -1000 call signupValidate with false, whereas the OTP send callbacks pass
        // true.
        if ( error != null && error.getCode() != null && ( error.getCode() == -4 || error.getCode() == -1000) ) {
          LandingSignInFragment.signupValidate(fragment, false);

        } else {
          AppLogger.log("signIn"," error ERROR_CODE_SIGN_IN_NOT_COMPLETE");
          // Without a host activity, codes other than -40, -4 and -1000 show nothing and leave
          // loading as it is.
          if (fragment.hostActivity != null) {
            try {
              Map<String, Object> eventMap = new HashMap<>();
              eventMap.put("Reason", error.getMessage());
            } catch (Exception e) {
            }

            Map<String, String> props = new HashMap<>();
            props.put("dialog_key_message", error != null ? error.getMessage() : null);
                if(error != null && error.getCode() != null && error.getCode() == 101){
                  // Device management needs a non-empty auth token and a max session count. The
                  // count goes through Integer.parseInt, so "3" gives max 3 and a non-numeric
                  // value throws NumberFormatException.
                  if(error.getDetails()!= null &&
                          error.getDetails().getAuth_token()!= null &&
                          error.getDetails().getAuth_token().length() > 0 &&
                          error.getDetails().getMaxSessionCount()!= null){
                    int max = Integer.parseInt(error.getDetails().getMaxSessionCount());
                    LandingSignInFragment.openManageDevices(fragment, fragment.userName, error.getDetails().getAuth_token(), max);


                  }else{
                    CardUtils.showError(error,fragment.hostActivity,0);
                    fragment.setLoading(false);
                  }
                }else {
                  CardUtils.showError(error,fragment.hostActivity,0);
                  fragment.setLoading(false);
                }
          }
        }
      }

      // Reached by every failure branch while the fragment is added, including those that showed
      // no dialog.
      fragment.isActionEnabled = true;
    }
  }

  @Override
  public void onSuccess(Object response) {
    User user = (User) response;
    if (fragment.isAdded()) {
      if (fragment.primaryButton != null) {
        fragment.primaryButton.setEnabled(true);
      }
      fragment.exitSignIn();
      if (AppConfig.reloadConfigAfterLogin) {
        fragment.loadConfiguration();
      }
      CommonUtils.updateUserPreferences(fragment.hostActivity);

      AppLogger.log("signIn"," login success");
    }
  }
}
