/*
 * Drives SignInFragment's step-by-step sign-in through its buttons, reading and changing the
 * fragment's fields directly. The left button steps back from whichever input is visible, and the
 * resend button enforces the configured resend limit. The right button advances: signinMethod "1"
 * goes from email to password, "2" submits a mobile number, and any other value validates the
 * typed OTP. OTP submission picks an SDK call and result callback from pendingPasscode and
 * targetId, and isOtpRequested is set before the request so further taps send nothing more.
 */
package signin;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics2.OtpType;
import app.analytics2.ScreenType;

import analytics.upload.ViewTask;

import video.laminar.tv.chaupal.android.R;

/**
 * Click handler for SignInFragment. Mode 0 requests a new passcode, and any other mode dispatches
 * on the clicked view id.
 */
public class OtpClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a given listener instance always takes the same branch of onClick.
     */
    public final int mode;
    public final SignInFragment fragment;

    public OtpClickListener(SignInFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
                // requireNonNull throws NullPointerException here if the helper singleton is
                // missing, before the event is sent or a passcode is requested.
                Objects.requireNonNull(AnalyticsHelper.getInstance());
                cleverTapTracker.sendEvent("signin_get_new_code", AnalyticsHelper.getInstance().getAnonymousParams());
                // The new-code event is sent first, then the fragment requests a fresh passcode.
                fragment.generatePasscode();
                break;
            default:
                switch (v.getId()) {
                    case R.id.action_left:
                        // The first visible field decides the step: a visible mobile or email
                        // field means the user is on the first step, so the host activity is
                        // closed.
                        if (fragment.mobileNumberField!= null && fragment.mobileNumberField.getVisibility()==View.VISIBLE){
                            fragment.activity.finish();
                        }else if (fragment.emailField!= null && fragment.emailField.getVisibility()==View.VISIBLE){
                            fragment.activity.finish();
                        }else if (fragment.passwordField!= null && fragment.passwordField.getVisibility()==View.VISIBLE){
                            // Leaving the password step restores the field for the current method,
                            // email for "1" and mobile for "2"; any other method only hides the
                            // password field.
                            if (fragment.signinMethod.equalsIgnoreCase("1")) {
                                fragment.emailField.setVisibility(View.VISIBLE);
                            } else if (fragment.signinMethod.equalsIgnoreCase("2")) {
                                fragment.mobileNumberField.setVisibility(View.VISIBLE);
                            }
                            fragment.passwordField.setVisibility(View.GONE);
                            // The typed password is cleared so it is not still present if the user
                            // comes back to this step.
                            fragment.passwordField.setText("");
                            fragment.applySigninLabels();
                        }else {
                            // From the OTP step, the countdown is cancelled when one exists, and
                            // otpRequestId, lastOtp and pendingPasscode are reset, so a later OTP
                            // submit cannot reuse the old request's reference or mode.
                            if (fragment.otpTimer != null) {
                                fragment.otpTimer.cancel();
                            }
                            fragment.otpRequestId = -1L;
                            fragment.lastOtp = null;
                            fragment.pendingPasscode = null;
                            fragment.mobileNumberField.setVisibility(View.VISIBLE);
                            fragment.otpField.setText("");
                            // The OTP field is made INVISIBLE, keeping its layout space, while the
                            // resend button is removed with GONE.
                            fragment.otpField.setVisibility(View.INVISIBLE);
                            fragment.resendOtpButton.setVisibility(View.GONE);
                            fragment.applySigninLabels();
                        }
                        break;
                    case R.id.action_re_send_otp:
                        // The countdown is cancelled before the limit check, so it stays stopped
                        // even when the limit blocks this resend.
                        fragment.otpTimer.cancel();
                        try {
                            String resendOtpLimit = OttSdkUtils.getSdk(fragment.activity).getApplicationManager().getAppConfigurations().getResendOtpLimit();
                            // A null or empty resend limit means no limit; if reading or parsing
                            // the limit throws, the catch below also resends without a limit. With
                            // limit "3", a count of 3 only shows the limit toast, while a count of
                            // 2 becomes 3 and a resend is sent.
                            if (resendOtpLimit != null && !resendOtpLimit.isEmpty()) {
                                // Stop once the configured number of resends is reached
                                if (fragment.otpCallCount >= Integer.parseInt(resendOtpLimit)) {
                                    Activity activity = fragment.activity;
                                    Toast.makeText(activity, activity.getString(R.string.otp_limit_exceed), Toast.LENGTH_SHORT).show();
                                    // This break leaves the view-id switch, skipping both the
                                    // count increment and the resend.
                                    break;
                                }
                                // The count is raised before each resend, so it always includes
                                // the request being sent.
                                SignInFragment.incrementOtpCallCount(fragment);
                                SignInFragment.resendOtp(fragment);
                                break;
                            }
                            SignInFragment.incrementOtpCallCount(fragment);
                            SignInFragment.resendOtp(fragment);
                        } catch (Exception e) {
                            SignInFragment.incrementOtpCallCount(fragment);
                            SignInFragment.resendOtp(fragment);
                        }
                        break;
                    case R.id.action_right:
                        // With signinMethod "1" the first click validates the email, stores it in
                        // userNameOrMobile, swaps to the password field and enables submit; a
                        // later click, with the email field hidden, submits if isSubmitEnabled is
                        // true.
                        if (fragment.signinMethod.equalsIgnoreCase("1")) {
                            fragment.signinMethod = "1";
                            if (fragment.emailField!= null && fragment.emailField.getVisibility()==View.VISIBLE) {
                                if (SignInFragment.validateSignInInput(fragment))
                                {
                                    fragment.userNameOrMobile = fragment.emailField.getText().toString();
                                    fragment.emailField.setVisibility(View.GONE);
                                    fragment.passwordField.setVisibility(View.VISIBLE);
                                    fragment.isSubmitEnabled=true;
                                    fragment.applySigninLabels();
                                }
                                break;
                            }
                            // PasswordSignInCallback.onFailure also sets isSubmitEnabled back to
                            // true, which lets this path submit again.
                            if (fragment.isSubmitEnabled) {
                                SignInFragment.submitSignIn(fragment);
                            }
                        } else if (fragment.signinMethod.equalsIgnoreCase("2")) {
                            if (fragment.mobileNumberField!= null && fragment.mobileNumberField.getVisibility()==View.VISIBLE) {
                                if (SignInFragment.validateSignInInput(fragment))
                                {
                                    fragment.signinMethod = "2";
                                    // The mobile identifier is the india_country_code string, a
                                    // hyphen, then the typed digits; both arms of the
                                    // DEBUG_ENABLED conditional build the same value.
                                    fragment.userNameOrMobile = AppConstants.DEBUG_ENABLED ? fragment.getString(R.string.india_country_code) + "-" + fragment.mobileNumberField.getText().toString() :
                                            fragment.getString(R.string.india_country_code) + "-" + fragment.mobileNumberField.getText().toString();
                                    // pendingText keeps this identifier for the OTP step, where
                                    // the verifyOTP and loginWithOTP calls send it.
                                    fragment.pendingText = fragment.userNameOrMobile;
                                    if (fragment.isSubmitEnabled) {
                                        // Loading is turned on only when the submit is actually
                                        // sent, that is when isSubmitEnabled is true.
                                        fragment.setLoading(true);
                                        SignInFragment.submitSignIn(fragment);
                                    }
                                }
                                break;
                            }
                            if (fragment.isSubmitEnabled) {
                                SignInFragment.submitSignIn(fragment);
                            }
                        } else {
                            // Neither method "1" nor "2" means the OTP step. An empty field shows
                            // errorEmptyField formatted with fallbackState, one to three
                            // characters show errorEmptyFieldOtp, and four or more pass; for
                            // example "12" gets the second error and the field keeps its error
                            // background.
                            if (fragment.otpField.length() < 1) {
                                fragment.errorText.setText(fragment.getString(R.string.errorEmptyField, fragment.fallbackState));
                                fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                                fragment.errorText.setVisibility(View.VISIBLE);
                                break;
                            }
                            if (fragment.otpField.length() < 4) {
                                fragment.errorText.setText(fragment.getString(R.string.errorEmptyFieldOtp));
                                fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                                fragment.errorText.setVisibility(View.VISIBLE);
                                break;
                            }
                            // A passing OTP restores the focused background and hides any earlier
                            // error before the request is built.
                            fragment.otpField.setBackgroundResource(R.drawable.text_field_background_focused);
                            fragment.errorText.setVisibility(View.INVISIBLE);

                            // The flag is set before the request is sent, so repeated taps while
                            // it is pending send nothing; nothing in this method sets it back to
                            // false.
                            if (!fragment.isOtpRequested) {

                                fragment.isOtpRequested = true;
                                final OtpType signup = OtpType.SIGNUP_OTP;
                                final OtpType login = OtpType.LOGIN;

                                fragment.setLoading(true);

                                try {
                                    // Only the MOBILE_VERIFY and OTP_VERIFY steps send a request;
                                    // for any other step loading stays on and the delayed task
                                    // below is still posted.
                                    if (fragment.currentStep.equals(ScreenType.MOBILE_VERIFY) || fragment.currentStep.equals(ScreenType.OTP_VERIFY)) {
                                        // An empty pendingText falls back to the logged-in user's
                                        // phone number; a failure in that lookup ends in the outer
                                        // catch.
                                        String numericOnly = fragment.pendingText.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.pendingText;
                                        StringBuilder mobileNumber = new StringBuilder(numericOnly);

                                        if (mobileNumber.indexOf("-") > -1) {
                                            mobileNumber.deleteCharAt(mobileNumber.indexOf("-"));
                                        }
                                        // A pendingPasscode of "login" in any case selects a login
                                        // verification by targetId, any other non-null value
                                        // selects signup completion, and null selects the last
                                        // branch of this block.
                                        if (fragment.pendingPasscode != null) {
                                            if(fragment.pendingPasscode.equalsIgnoreCase("login")){
                                                // targetId 2 or 4 sends verifyOTP with
                                                // userNameOrMobile under the key mobile for 2 or
                                                // email for 4, answered by SignInOtpVerifyCallback.
                                                if (fragment.targetId != -1 && (fragment.targetId == 2 || fragment.targetId == 4)) {
                                                    String  contextvalue;
                                                    try {
                                                        if (fragment.pendingPasscode != null && fragment.pendingPasscode.trim().length() > 0) {
                                                            // Because pendingPasscode already equals "login"
                                                            // here, the context resolves to login.value in this
                                                            // branch.
                                                            contextvalue = fragment.pendingPasscode.equalsIgnoreCase("login") ? login.value : signup.value;
                                                        } else {
                                                            contextvalue = fragment.currentStep.value;
                                                        }
                                                    } catch (Exception e) {
                                                        contextvalue = signup.value;
                                                    }

                                                    JSONObject loginObject = new JSONObject();
                                                    try {
                                                        if (fragment.targetId == 1 || fragment.targetId == 2) {
                                                            loginObject.put("mobile", fragment.userNameOrMobile);
                                                        } else if (fragment.targetId == 3 || fragment.targetId == 4) {
                                                            loginObject.put("email", fragment.userNameOrMobile);
                                                        }
                                                        // The OTP goes out as a number, so "0123" is sent as
                                                        // 123. Non-digit text throws NumberFormatException,
                                                        // which the JSONException catch does not handle; it
                                                        // reaches the outer catch and no request is sent.
                                                        loginObject.put("otp", Integer.parseInt(fragment.otpField.getText().toString()));
                                                        loginObject.put("context", contextvalue);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    OttSDK.getInstance().getUserManager().verifyOTP(loginObject, new SignInOtpVerifyCallback(fragment));
                                                } else if (fragment.targetId != -1 && (fragment.targetId == -14 || fragment.targetId == -15)) {
                                                    String  contextvalue;
                                                    try {
                                                        if (fragment.pendingPasscode != null && fragment.pendingPasscode.trim().length() > 0) {
                                                            contextvalue = fragment.pendingPasscode.equalsIgnoreCase("login") ? login.value : signup.value;
                                                        } else {
                                                            contextvalue = fragment.currentStep.value;
                                                        }
                                                    } catch (Exception e) {
                                                        contextvalue = signup.value;
                                                    }

                                                    JSONObject loginObject = new JSONObject();
                                                    try {
                                                        if (fragment.targetId == -14) {
                                                            loginObject.put("mobile", fragment.pendingText);
                                                        } else if (fragment.targetId == -15) {
                                                            loginObject.put("email", fragment.pendingText);
                                                        }
                                                        loginObject.put("otp", Integer.parseInt(fragment.otpField.getText().toString()));
                                                        loginObject.put("context", contextvalue);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    OttSDK.getInstance().getUserManager().verifyOTP(loginObject, new SignInActivityCallback(fragment));
                                                } else if (fragment.targetId == -1 || fragment.targetId == 1 || fragment.targetId == 3 || fragment.targetId == -6) {
                                                    OttSDK.getInstance().getUserManager().loginWithOTP(fragment.pendingText, String.valueOf(fragment.otpField.getText()), Boolean.TRUE, new SignInOtpLoginCallback(fragment));
                                                }
                                            }else {
                                                try {
                                                    int i = Integer.parseInt(fragment.pendingPasscode);
                                                } catch (NumberFormatException e) {
                                                }
                                                JSONObject loginObject = new JSONObject();
                                                try {
                                                    // reference_key carries lastOtp; org.json's put
                                                    // removes the key when the value is null, as it is
                                                    // after the back action clears lastOtp.
                                                    loginObject.put("reference_key", fragment.lastOtp);
                                                    PreferenceManager manager = OttSdkUtils.getOrCreatePreferenceManager(fragment.activity);
                                                    // Signup completion is encrypted only when the whole
                                                    // system-features chain is present and its signup
                                                    // flag reads "true" in any case; then the OTP is
                                                    // sent as text through signupCompleteEnc with
                                                    // ReloadDataCallback.
                                                    if (manager != null && manager.getSystemFeaturesData() != null &&
                                                            manager.getSystemFeaturesData().getSystemFeatures() != null &&
                                                            manager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null &&
                                                            manager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null &&
                                                            manager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() != null &&
                                                            manager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true")) {
                                                        loginObject.put("otp", fragment.getOtpText());
                                                        OttSDK.getInstance().getUserManager().signupCompleteEnc(loginObject, new ReloadDataCallback(fragment));
                                                    } else {
                                                        // Otherwise the OTP is parsed as a long for
                                                        // signupComplete with ReloadSessionCallback;
                                                        // non-numeric text throws NumberFormatException past
                                                        // the JSONException catch to the outer catch.
                                                        loginObject.put("otp", Long.parseLong(fragment.getOtpText()));
                                                        AppLogger.logDebug("isMobileCheck", fragment.userNameOrMobile + " / " + fragment.lastOtp);
                                                        OttSDK.getInstance().getUserManager().signupComplete(loginObject, new ReloadSessionCallback(fragment));
                                                    }
                                                } catch (JSONException e) {
                                                }
                                            }

                                        }
                                        else {
                                            // With pendingPasscode null the context falls to
                                            // currentStep.value, and targetId 2 or 4 verifies
                                            // pendingText through SignInDialogCallback.
                                            if (fragment.targetId != -1 && (fragment.targetId == 2 || fragment.targetId == 4)) {
                                                String  contextvalue;
                                                try {
                                                    if (fragment.pendingPasscode != null && fragment.pendingPasscode.trim().length() > 0) {
                                                        contextvalue = fragment.pendingPasscode.equalsIgnoreCase("login") ? login.value : signup.value;
                                                    } else {
                                                        contextvalue = fragment.currentStep.value;
                                                    }
                                                } catch (Exception e) {
                                                    contextvalue = signup.value;
                                                }

                                                JSONObject loginObject = new JSONObject();
                                                try {
                                                    if (fragment.targetId == 1 || fragment.targetId == 2) {
                                                        loginObject.put("mobile", fragment.pendingText);
                                                    } else if (fragment.targetId == 3 || fragment.targetId == 4) {
                                                        loginObject.put("email", fragment.pendingText);
                                                    }
                                                    loginObject.put("otp", Integer.parseInt(fragment.otpField.getText().toString()));
                                                    loginObject.put("context", contextvalue);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                OttSDK.getInstance().getUserManager().verifyOTP(loginObject, new SignInDialogCallback(fragment));
                                            } else if (fragment.targetId == -1 || fragment.targetId == 1 || fragment.targetId == 3 || fragment.targetId == -6) {
                                                // This loginWithOTP call passes the OTP as an int
                                                // and uses OtpInputCallback, unlike the text form
                                                // used when pendingPasscode is "login".
                                                OttSDK.getInstance().getUserManager().loginWithOTP(fragment.pendingText, Integer.parseInt(fragment.otpField.getText().toString()), new OtpInputCallback(fragment));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Handler handler = new Handler();
                                // ViewTask code 17 runs after 1000 ms on the current thread's
                                // looper, once for each accepted OTP submission.
                                handler.postDelayed(new ViewTask(this, 17), 1000);
                            }
                        }
                    default:

                }
                break;
        }
    }
}
