/*
 * Routes clicks on the sign-in screen to a LandingSignInFragment whose public fields and static
 * helpers hold all state; the handler keeps only that fragment and an int mode fixed at
 * construction. Mode 0 dispatches on the clicked view's id. The primary button steps through email
 * then password, mobile number, or verification code, depending on the fragment's signInMode
 * string. Other ids switch between the email and mobile layouts, resend the code within a
 * configured limit, or open the forgot-password or country screens. Mode 1 asks for a new
 * passcode, and any other mode opens the country list.
 */
package signin;

import static app.analytics2.ScreenType.FORGOT_PASSWORD;
import static app.analytics2.ScreenType.SHOW_COUNTRIES;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import analytics.upload.ViewTask;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.OttSdkUtils;

import video.laminar.tv.chaupal.android.R;

public class SignInClickHandler implements View.OnClickListener{
    /**
     * Chooses which branch of onClick runs. Only mode 0 looks at the clicked view's id, so one
     * instance can be attached to several buttons.
     */
    public final int mode;
    public final LandingSignInFragment fragment;

    public SignInClickHandler(LandingSignInFragment signInFragment, int mode) {
        this.mode = mode;
        this.fragment = signInFragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                switch (view.getId()){
                    // handle the primary action button
                    case R.id.action_right:{
                        // Sign-In mode "1" is Email
                        if(fragment.signInMode.equalsIgnoreCase("1")) {
                            // Keep signInMode on Email
                            fragment.signInMode = "1";
                            // Email sign-in uses one button for two steps. While the email field
                            // is visible, a click validates it and swaps in the password field.
                            // Once the email field is hidden, the next click logs in.
                            if (fragment.emailField != null && fragment.emailField.getVisibility() == View.VISIBLE) {
                                // Validate InputField
                                Boolean validEmail = LandingSignInFragment.validateInput(fragment);
                                if (validEmail) {
                                    // The email text is stored in userName before the field is
                                    // hidden. isActionEnabled is set here so that the following
                                    // click can reach logIn.
                                    fragment.userName = fragment.emailField.getText().toString();
                                    fragment.emailField.setVisibility(View.GONE);
                                    fragment.passwordField.setVisibility(View.VISIBLE);
                                    fragment.isActionEnabled = true;
                                    fragment.updateSigninPageInfo();
                                }
                            } else {
                                // Second email step. isActionEnabled gates the login call, so a
                                // click here while it is false does nothing.
                                if(fragment.isActionEnabled)
                                    LandingSignInFragment.logIn(fragment);
                            }
                        }
                        else if(fragment.signInMode.equalsIgnoreCase("2")) {
                            // SignInCase :: Enter Mobile Number
                            if (fragment.mobileNumberField != null && fragment.mobileNumberField.getVisibility() == View.VISIBLE) {
                                // Validate InputField
                                Boolean validEmail = LandingSignInFragment.validateInput(fragment);
                                if (validEmail) {
                                    fragment.signInMode = "2";
                                    // The country code and the number are joined with a hyphen,
                                    // e.g. code text "+1" and number "5551234" give "+1-5551234".
                                    // The same string is copied into contactValue.
                                    fragment.userName = fragment.countryMobileCodeText.getText().toString()+"-"+fragment.mobileNumberField.getText().toString();
                                    fragment.contactValue = fragment.userName;
                                    // Unlike the email path, a valid mobile number leads to logIn
                                    // in the same click, with loading shown first. This only
                                    // happens when isActionEnabled is already true.
                                    if(fragment.isActionEnabled) {
                                        fragment.setLoading(true);
                                        LandingSignInFragment.logIn(fragment);
                                    }
                                }
                            } else {
                                if(fragment.isActionEnabled)
                                    LandingSignInFragment.logIn(fragment);
                            }
                            // Focus returns to the primary button after either mobile branch,
                            // whether or not validation passed.
                            fragment.primaryButton.setFocusable(true);
                            fragment.primaryButton.requestFocus();
                            fragment.primaryButton.setFocusable(true);
                            fragment.primaryButton.requestFocus();
                        }
                        else {
                            // Enter OTP
                            if (fragment.otpField.length()<1) {
                                // Any signInMode other than "1" or "2" is treated as code entry.
                                // An empty code field shows the empty-field message, formatted
                                // with keyboardMode.
                                fragment.errorText.setText(fragment.getString(R.string.errorEmptyField, fragment.keyboardMode));
                                fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                                fragment.errorText.setVisibility(View.VISIBLE);
                            }else if(fragment.otpField.length()<4){
                                // Codes of one to three characters land here, e.g. "123". Both
                                // failing cases switch the field to the error background and show
                                // errorText.
                                fragment.errorText.setText(fragment.getString(R.string.errorEmptyFieldOtp));
                                fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                                fragment.errorText.setVisibility(View.VISIBLE);
                            }
                            else {
                                // A code of four or more characters clears the error styling
                                // before submission.
                                fragment.otpField.setBackgroundResource(R.drawable.text_field_background_focused);
                                fragment.errorText.setVisibility(View.INVISIBLE);
                                // SignInCase :: Enter Verification Code
                                if(!fragment.isOtpRequested) {
                                    // The flag is set before submitOtp, so further clicks do not
                                    // submit again. Nothing in this handler clears it.
                                    fragment.isOtpRequested = true;
                                    LandingSignInFragment.submitOtp(fragment);
                                    // new Handler() binds to the current thread's looper. The
                                    // ViewTask, built with this handler and 19, runs one second
                                    // later on that looper.
                                    final Handler someHandler = new Handler();
                                    someHandler.postDelayed(new ViewTask(SignInClickHandler.this,19), 1000);
                                }
                            }
                        }
                        break;
                    }
                    // handle click events for changing the sign-in mode (Email/Mobile)
                    case R.id.action_signin_mobile:{
                        //Change Signin Mode to Mobile
                        fragment.keyboardLayoutParams.height = (int) fragment.resources.getDimension(R.dimen.dialog_theatre_privacy_policy_scrollview_height);
                        // Switching to mobile sets signInMode to "2" and empties the number and
                        // password fields. It also narrows the keyboard and relabels the primary
                        // button to send a code. reloadKeyboard is called only after
                        // isWideKeyboard has been set to false.
                        fragment.fieldLabel.setText(fragment.getResources().getString(R.string.mobile_no));
                        fragment.mobileNumberField.setVisibility(View.VISIBLE);
                        fragment.emailField.setVisibility(View.GONE);
                        fragment.emailSignInButton.setVisibility(View.VISIBLE);
                        fragment.mobileSignInButton.setVisibility(View.GONE);
                        fragment.passwordField.setVisibility(View.GONE);
                        fragment.signInMode = "2";
                        fragment.mobileNumberField.setText("");
                        fragment.isWideKeyboard = false;
                        fragment.primaryButton.setLayoutParams(fragment.buttonLayoutParams);
                        LandingSignInFragment.reloadKeyboard(fragment);
                        fragment.passwordField.setText("");
                        fragment.primaryButton.setText(fragment.getResources().getText(R.string.action_send_otp));
                        fragment.countryCodeContainer.setVisibility(View.VISIBLE);
                        if (fragment.countries != null && (fragment.countries.size() > 1)) {
                            fragment.changeCountryButton.setVisibility(View.VISIBLE);
                        } else {
                            fragment.changeCountryButton.setVisibility(View.GONE);
                        }
                        fragment.changeCountryButton.setVisibility(View.GONE);
                        break;
                    }
                    case R.id.action_signin_email:{
                        //Change Signin Mode to Email
                        fragment.keyboardLayoutParams.height = (int) fragment.resources.getDimension(R.dimen.margin_default_290);
                        // Switching back to email reverses the mobile layout. It sets signInMode
                        // to "1" and a wide keyboard, empties the email and password fields, hides
                        // the code, resend and country controls, and labels the primary button
                        // Next.
                        fragment.fieldLabel.setText(fragment.getResources().getString(R.string.email));
                        fragment.isWideKeyboard = true;
                        LandingSignInFragment.reloadKeyboard(fragment);
                        fragment.mobileNumberField.setVisibility(View.GONE);
                        fragment.emailField.setVisibility(View.VISIBLE);
                        // The option to switch to mobile is offered only when
                        // AppConfig.mobileSupported is true.
                        if(AppConfig.mobileSupported){
                            fragment.mobileSignInButton.setVisibility(View.VISIBLE);
                        }else{
                            fragment.mobileSignInButton.setVisibility(View.GONE);
                        }
                        fragment.emailSignInButton.setVisibility(View.GONE);
                        fragment.otpField.setVisibility(View.GONE);
                        fragment.forgotPasswordButton.setVisibility(View.GONE);
                        fragment.signInMode = "1";
                        fragment.emailField.setText("");
                        fragment.resendOtpButton.setVisibility(View.GONE);
                        fragment.countryCodeContainer.setVisibility(View.GONE);
                        // buttonLayoutParams is the same object the mobile branch applies without
                        // resetting its width. The 380 width set here therefore stays after a
                        // later switch to mobile.
                        fragment.buttonLayoutParams.width = fragment.getResources().getDimensionPixelSize(R.dimen.margin_default_380);
                        fragment.primaryButton.setLayoutParams(fragment.buttonLayoutParams);
                        fragment.changeCountryButton.setVisibility(View.GONE);
                        fragment.passwordField.setVisibility(View.GONE);
                        fragment.passwordField.setText("");
                        fragment.primaryButton.setText(fragment.getResources().getText(R.string.action_next));
                        break;
                    }
                    // Handle passcode resend button
                    case R.id.action_re_send_otp:{
                        // The running resend timer is cancelled first, whether or not the resend
                        // then goes ahead.
                        fragment.resendTimer.cancel();
                        try {
                            String resendOtpLimit = OttSdkUtils.getSdk(fragment.hostActivity).getApplicationManager().getAppConfigurations().getResendOtpLimit();
                            if (resendOtpLimit != null && !resendOtpLimit.isEmpty()) {
                                // With a limit of "3", counts 0, 1 and 2 resend and increment. At
                                // count 3 only the limit toast shows. A null or empty limit skips
                                // the check and always resends.
                                int maxAllowedCount = Integer.parseInt(resendOtpLimit);
                                if (fragment.resendCount < maxAllowedCount) {
                                    // Call the resend OTP method
                                    LandingSignInFragment.resendOtp(fragment);
                                    // Increment the resend OTP count
                                    LandingSignInFragment.incrementResendCount(fragment);
                                } else {
                                    // Resend OTP limit reached
                                    Toast.makeText(fragment.hostActivity, fragment.hostActivity.getString(R.string.otp_limit_exceed), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                // Number of resends for OTP is null/empty
                                LandingSignInFragment.resendOtp(fragment);
                                // Increment the resend OTP count
                                LandingSignInFragment.incrementResendCount(fragment);
                            }
                        }catch (Exception e){
                            // Any exception, such as parseInt failing on a non-numeric limit or
                            // the configuration lookup throwing, falls back to an uncapped resend.
                            LandingSignInFragment.resendOtp(fragment);
                            LandingSignInFragment.incrementResendCount(fragment);
                        }
                        break;
                    }
                    // Handle forgot password button
                    case R.id.action_forgot_password:{
                        ((FragmentHelperActivity) fragment.hostActivity).showScreen(FORGOT_PASSWORD, null);
                        // The host activity is cast to FragmentHelperActivity to open the
                        // forgot-password screen. This fragment's view is made invisible rather
                        // than removed.
                        fragment.requireView().setVisibility(View.INVISIBLE);
                        break;
                    }
                    case R.id.action_change_country_code:
                    // The change-country-code button and the left action both open the country
                    // list.
                    case R.id.action_left:{
                        ((FragmentHelperActivity) fragment.hostActivity).showScreen(SHOW_COUNTRIES, null);
                        fragment.requireView().setVisibility(View.INVISIBLE);
                        break;
                    }
                }
                // Runs after every mode-0 click, including ids not matched above. After a valid
                // email it therefore runs a second time.
                fragment.updateSigninPageInfo();
                break;
            case 1:
                // Mode 1 works only while the passcode expiry message is visible. It sends an
                // analytics event and then generates a new passcode; otherwise the click does
                // nothing.
                if (fragment.passcodeExpireText!=null && fragment.passcodeExpireText.getVisibility()==View.VISIBLE){
                    CleverTapTracker.getInstance().sendEvent("signin_get_new_code", AnalyticsHelper.getInstance().getAnonymousParams());
                    fragment.generatePasscode();
                }
                break;
            default:
                ((FragmentHelperActivity) fragment.hostActivity).showScreen(SHOW_COUNTRIES, null);
                // Every mode other than 0 and 1 behaves like the change-country button: it opens
                // the country list and hides this fragment's view.
                fragment.requireView().setVisibility(View.INVISIBLE);
                break;
        }
    }
}
