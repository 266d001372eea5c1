/*
 * Handles every button on the two-step sign-in form of an EmailSignInFragment, reading and
 * changing the fragment's views and fields directly instead of keeping state of its own. Which
 * step is active is told only by which focus indicator is visible: userNameFocusIndicator for the
 * identifier step, passwordFocusIndicator for the password step. The right action checks the
 * current step, then either moves on to the password step or saves login preferences and calls
 * EmailSignInFragment.performSignIn. The left action goes back a step or leaves the screen. The
 * other buttons switch between email and mobile entry or open the forgot-password, country-list
 * and sign-up screens.
 */
package signin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.analytics2.ScreenType;
import network.ConnectivityChecker;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.OttSDK;

import java.util.regex.Pattern;

import video.laminar.tv.chaupal.android.R;

public class LoginClickListener implements View.OnClickListener{

    /**
     * The form this listener drives; every branch of onClick reads its views and writes its
     * fields, so this reference is the only state shared between clicks.
     */
    public final EmailSignInFragment fragment;

    public LoginClickListener(EmailSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks from view ids not listed below fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.action_signin_mobile:
                // headingView is optional in the layout, so it is null-checked while the other
                // views are used without a check.
                if (fragment.headingView != null) {
                    fragment.headingView.setText(R.string.enter_your_mobile);
                }
                // Both fields are emptied so text typed for the other entry mode does not carry
                // over.
                fragment.userNameField.setText("");
                fragment.passwordField.setText("");

                fragment.userNameField.setBackgroundResource(fragment.focusedBackgroundRes);
                fragment.passwordField.setBackgroundResource(fragment.normalBackgroundRes);
                // Showing the username indicator and hiding the password one puts the form back on
                // the identifier step, which the left and right actions later read.
                fragment.passwordFocusIndicator.setVisibility(View.INVISIBLE);
                fragment.userNameFocusIndicator.setVisibility(View.VISIBLE);

                fragment.userNameFieldLabel.setTextColor(fragment.focusedTextColor);
                fragment.passwordFieldLabel.setTextColor(fragment.normalTextColor);
                fragment.userNameField.setTextColor(fragment.focusedTextColor);
                fragment.passwordField.setTextColor(fragment.normalTextColor);

                // The right button reads "next" because the identifier step always comes before
                // the password.
                fragment.actionRightButton.setText(fragment.nextLabel);

                fragment.showMobileMode();
                break;

            // Same reset as the mobile case; only the heading text and the final mode call differ.
            case R.id.action_signin_email:
                if (fragment.headingView != null) {
                    fragment.headingView.setText(R.string.enter_your_email_id);
                }
                fragment.userNameField.setText("");
                fragment.passwordField.setText("");

                fragment.userNameField.setBackgroundResource(fragment.focusedBackgroundRes);
                fragment.passwordField.setBackgroundResource(fragment.normalBackgroundRes);
                fragment.passwordFocusIndicator.setVisibility(View.INVISIBLE);
                fragment.userNameFocusIndicator.setVisibility(View.VISIBLE);

                fragment.userNameFieldLabel.setTextColor(fragment.focusedTextColor);
                fragment.passwordFieldLabel.setTextColor(fragment.normalTextColor);
                fragment.userNameField.setTextColor(fragment.focusedTextColor);
                fragment.passwordField.setTextColor(fragment.normalTextColor);

                fragment.actionRightButton.setText(fragment.nextLabel);

                fragment.showEmailMode();
                break;

            case R.id.action_left:
                // The preference manager is fetched from the OttSDK singleton on first use,
                // creating the ottSdk reference too if needed, so the logged-user check below has
                // something to call.
                if (fragment.preferenceManager == null) {
                    if (fragment.ottSdk == null) {
                        fragment.ottSdk = OttSDK.getInstance();
                    }
                    fragment.preferenceManager = fragment.ottSdk.getPreferenceManager();
                }
                // The form steps back from password to identifier only when no user is logged in
                // and the username indicator is hidden, meaning the password step is showing; in
                // every other case the back action leaves the screen.
                if (fragment.preferenceManager.getLoggedUser() == null && (fragment.userNameFocusIndicator.getVisibility() != View.VISIBLE)) {
                    fragment.userNameField.setBackgroundResource(fragment.focusedBackgroundRes);
                    fragment.passwordField.setBackgroundResource(fragment.normalBackgroundRes);
                    fragment.passwordFocusIndicator.setVisibility(View.INVISIBLE);
                    fragment.userNameFocusIndicator.setVisibility(View.VISIBLE);

                    fragment.actionLeftButton.setText(fragment.backLabel);
                    // The keyboard container is emptied before one keyboard is added, so only one
                    // is ever attached: sign-in method "2" gets the mobile keyboard at expanded
                    // height, any other value the email keyboard at collapsed height.
                    fragment.keyboardView.removeAllViews();
                    if (fragment.signInMethod.equalsIgnoreCase("2")) {
                        fragment.keyboardView.addView(fragment.mobileKeyboard); //mobile
                        fragment.keyboardLayoutParams.height = fragment.keyboardExpandedHeight;
                    } else {
                        fragment.keyboardLayoutParams.height = fragment.keyboardCollapsedHeight;
                        fragment.keyboardView.addView(fragment.emailKeyboard); //email
                    }
                    fragment.actionRightButton.setText(fragment.nextLabel);
                    // The show-password checkbox belongs only to the password step, so it is
                    // hidden on the way back.
                    fragment.showPasswordCheckboxContainer.setVisibility(View.GONE);
                    fragment.userNameField.setTextColor(fragment.focusedTextColor);
                    fragment.passwordField.setTextColor(fragment.normalTextColor);
                    if(fragment.signInMethod !=null && fragment.signInMethod.equalsIgnoreCase("2")){
                        fragment.inputFieldHint.setText(fragment.getString(R.string.enter_your_mobile));
                    }
                    else{
                        fragment.inputFieldHint.setText(fragment.getString(R.string.enter_your_email));
                    }
                    fragment.userNameFieldLabel.setTextColor(fragment.focusedTextColor);
                    fragment.passwordFieldLabel.setTextColor(fragment.normalTextColor);
                } else {
                    // When this screen was opened because a session expired, going back restarts
                    // the main activity and finishes this one; otherwise the normal back handling
                    // runs.
                    if (fragment.startScreen == ScreenType.SIGNIN_SESSION_EXPIRE) {
                        NavigationHelper.restartMainActivity(fragment.activity, false);
                        fragment.activity.finish();
                    } else {
                        fragment.activity.onBackPressed();
                    }
                }
                break;

            // Both forgot-password buttons open the same screen; the cast requires the host
            // activity to be a FragmentHelperActivity.
            case R.id.action_forgot_password:
            case R.id.forgot_password_email:
                ((FragmentHelperActivity) fragment.activity).showScreen(ScreenType.FORGOT_PASSWORD, null);
                // This fragment's view is hidden while the other screen is shown over it.
                fragment.getView().setVisibility(View.INVISIBLE);
                break;

            case R.id.action_change_country_code:
                ((FragmentHelperActivity) fragment.activity).showScreen(ScreenType.SHOW_COUNTRIES, null);
                fragment.getView().setVisibility(View.INVISIBLE);
                break;

            case R.id.action_sign_up:
                // The flag is set before leaving for sign-up.
                fragment.focusSignInOnResume = true;
                // Unlike the forgot-password case, the host type is checked: a
                // FragmentHelperActivity shows the SIGNUP screen itself, while any other activity
                // gets the sign-up fragment through NavigationHelper with an empty Bundle.
                if (fragment.activity instanceof FragmentHelperActivity) {
                    ((FragmentHelperActivity) fragment.activity).showScreen(ScreenType.SIGNUP, null);
                } else {
                    Bundle signInBundle = new Bundle();
                    NavigationHelper.showSignUpFragment(fragment.activity, signInBundle);
                }
                // The fragment is then paused by hand and made unfocusable while sign-up is on
                // screen.
                fragment.onPause();
                fragment.setFocusableState(false);
                break;

            case R.id.action_right:
                // Each failed check below sets isValid to false and marks the field in error, and
                // the break after the checks then stops the click before any step change or
                // sign-in.
                boolean isValid = true;
                if (fragment.userNameFocusIndicator.getVisibility() == View.VISIBLE) {
                    // Sign-in method "1" is email: the identifier must pass
                    // ConnectivityChecker.isValidEmail.
                    if (fragment.signInMethod.equalsIgnoreCase("1")
                            && !ConnectivityChecker.isValidEmail(fragment.userNameField.getText().toString())) {
                        isValid = false;
                        fragment.userNameField.setBackgroundResource(R.drawable.text_field_background_error);
                        fragment.userNameErrorField.setText(fragment.getString(R.string.errorWrongEmailField));
                        fragment.userNameErrorField.setVisibility(View.VISIBLE);
                    } else if (fragment.signInMethod.equalsIgnoreCase("2")) {
                        String mobileno = fragment.userNameField.getText().toString();

                        boolean isMobileNumberValid = true;
                        String mobileRegex = fragment.ottSdk.getApplicationManager().getAppConfigurations().getValidMobileRegex();

                        // The regex must match the whole number, since matches() is used: with a
                        // pattern of ten digits, "98765" fails and "9876543210" passes. A blank
                        // pattern accepts any number, and so does one that fails to compile.
                        if (mobileRegex != null) {
                            try {
                                String r = (mobileRegex == null ? "" : mobileRegex.trim());
                                if (!r.isEmpty()) {
                                    isMobileNumberValid = Pattern.compile(r).matcher(mobileno).matches();
                                }
                            } catch (Exception e) {
                                // an unusable regex lets the number pass
                                isMobileNumberValid = true;
                            }

                            if (!isMobileNumberValid) {
                                isValid = false;
                                fragment.userNameField.setBackgroundResource(R.drawable.text_field_background_error);
                                fragment.userNameErrorField.setText(fragment.getString(R.string.error_valid_mobile_number));
                                fragment.userNameErrorField.setVisibility(View.VISIBLE);
                            } else {
                                fragment.userNameErrorField.setVisibility(View.INVISIBLE);
                                fragment.passwordErrorField.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Both bounds are inclusive: with a minimum of 7 and a maximum of 15,
                            // a 6-character entry fails and any length from 7 through 15 passes.
                            if (mobileno.length() <
                                    fragment.resources.getInteger(R.integer.mobile_number_length_min)
                                    || mobileno.length() >
                                    fragment.resources.getInteger(R.integer.mobile_number_length_max)) {
                                isValid = false;
                                fragment.userNameField.setBackgroundResource(R.drawable.text_field_background_error);
                                fragment.userNameErrorField.setText(fragment.getString(R.string.error_valid_mobile_number));
                                fragment.userNameErrorField.setVisibility(View.VISIBLE);
                            } else {
                                fragment.userNameErrorField.setVisibility(View.INVISIBLE);
                                fragment.passwordErrorField.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // Sign-in methods other than "1" and "2" skip identifier validation and
                        // only clear any shown errors.
                        fragment.userNameErrorField.setVisibility(View.INVISIBLE);
                        fragment.passwordErrorField.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // On the password step only the length is checked, inclusive at both ends; the
                    // error text shown is whatever passwordErrorField already holds, since none is
                    // set here.
                    if (fragment.passwordField.getText().length() <
                            fragment.resources.getInteger(R.integer.password_length_min)
                            || fragment.passwordField.getText().length() >
                            fragment.resources.getInteger(R.integer.password_length_max)) {
                        isValid = false;
                        fragment.passwordField.setBackgroundResource(R.drawable.text_field_background_error);
                        fragment.passwordErrorField.setVisibility(View.VISIBLE);
                    } else {
                        fragment.userNameErrorField.setVisibility(View.INVISIBLE);
                        fragment.passwordErrorField.setVisibility(View.INVISIBLE);
                    }
                }

                if (!isValid) {
                    break;
                }

                // The password indicator being visible means this click submits the form.
                if (fragment.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    // The password is copied out before the soft keyboard is hidden and the
                    // sign-in starts.
                    fragment.passwordInput = fragment.passwordField.getText().toString();
                    InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragment.userNameField.getWindowToken(), 0);

                    if (fragment.signInMethod.equalsIgnoreCase("2")) {
                        // For mobile sign-in the identifier is the stored country code followed by
                        // the number saved at the identifier step: a code "+1" and number
                        // "5550100" give "+15550100". An unset code adds nothing.
                        fragment.phoneOrEmailInput = fragment.preferencesHelper.preferences.getString("pref_key_mobile_code", "") + fragment.pendingUsername;
                        fragment.preferencesHelper.editor.putBoolean("SIGN_IN_WITH_MOBILE_NUMBER", true).commit();
                    } else {
                        fragment.preferencesHelper.editor.putBoolean("SIGN_IN_WITH_MOBILE_NUMBER", false).commit();
                    }

                    if (fragment.preferencesHelper == null) {
                        fragment.preferencesHelper = AppPreferences.getInstance(fragment.getActivity());
                    }
                    // With remember-me ticked, saveLogin and the username are stored; the password
                    // key is written empty in both branches.
                    if (fragment.rememberMeCheckbox.isChecked()) {
                        fragment.preferencesHelper.editor.putBoolean("saveLogin", true).commit();
                        fragment.preferencesHelper.editor.putString("username", fragment.pendingUsername).commit();
                        // Only the account is remembered: the password is not kept in plain-text preferences.
                        fragment.preferencesHelper.editor.putString("password", "").commit();
                    } else {
                        fragment.preferencesHelper.editor.putBoolean("saveLogin", false).commit();
                        fragment.preferencesHelper.editor.putString("username", "").commit();
                        fragment.preferencesHelper.editor.putString("password", "").commit();
                    }
                    // When signInEnabled is false, the preferences above are still written but no
                    // loading state is shown and no sign-in is sent.
                    if (fragment.signInEnabled) {
                        fragment.setLoading(true);
                        CleverTapTracker.getInstance();
                        EmailSignInFragment.performSignIn(fragment);
                    }
                } else {
                    if (fragment.signInMethod.equalsIgnoreCase("2")) {
                        // phoneOrEmailInput first takes the raw number and is then overwritten
                        // just below with the country code added.
                        fragment.phoneOrEmailInput = fragment.userNameField.getText().toString();
                        fragment.pendingUsername = fragment.userNameField.getText().toString();
                        if (fragment.signInMethod.equalsIgnoreCase("2")) {
                            fragment.phoneOrEmailInput = fragment.preferencesHelper.preferences.getString("pref_key_mobile_code", "") + fragment.pendingUsername;
                            fragment.preferencesHelper.editor.putBoolean("SIGN_IN_WITH_MOBILE_NUMBER", true).commit();
                        } else {
                            fragment.preferencesHelper.editor.putBoolean("SIGN_IN_WITH_MOBILE_NUMBER", false).commit();
                        }

                        // With directSignIn, mobile sign-in goes straight to performSignIn from
                        // the identifier step; otherwise the form moves on to the password step.
                        if (AppConfig.directSignIn) {
                            if (fragment.signInEnabled) {
                                fragment.setLoading(true);
                                CleverTapTracker.getInstance();
                                EmailSignInFragment.performSignIn(fragment);
                            }
                        } else {
                            // On this path phoneOrEmailInput is reset to the raw number without
                            // the country code; the prefix is added again from pendingUsername
                            // when the password step submits.
                            fragment.phoneOrEmailInput = fragment.pendingUsername = fragment.userNameField.getText().toString();
                            // Swapping the focus indicators moves the form to the password step,
                            // which the next right or left click will read.
                            fragment.userNameField.setBackgroundResource(fragment.normalBackgroundRes);
                            fragment.passwordField.setBackgroundResource(fragment.focusedBackgroundRes);
                            fragment.passwordFocusIndicator.setVisibility(View.VISIBLE);
                            fragment.userNameFocusIndicator.setVisibility(View.INVISIBLE);

                            fragment.actionLeftButton.setText(fragment.backLabel);
                            fragment.keyboardView.removeAllViews();
                            // The password step always uses the symbol keyboard at expanded
                            // height, whatever the sign-in method.
                            fragment.keyboardView.addView(fragment.symbolKeyboard);
                            fragment.showPasswordCheckboxContainer.setVisibility(View.VISIBLE);
                            fragment.keyboardLayoutParams.height = fragment.keyboardExpandedHeight;
                            fragment.inputFieldHint.setText(fragment.passwordHintLabel);
                            fragment.actionRightButton.setText(fragment.signInLabel);

                            fragment.userNameFieldLabel.setTextColor(fragment.normalTextColor);
                            fragment.passwordFieldLabel.setTextColor(fragment.focusedTextColor);
                            fragment.userNameField.setTextColor(fragment.normalTextColor);
                            fragment.passwordField.setTextColor(fragment.focusedTextColor);
                        }
                    } else {
                        // Email and other non-mobile methods always go to the password step;
                        // directSignIn only applies to mobile.
                        fragment.phoneOrEmailInput = fragment.userNameField.getText().toString();
                        fragment.pendingUsername = fragment.userNameField.getText().toString();
                        fragment.userNameField.setBackgroundResource(fragment.normalBackgroundRes);
                        fragment.passwordField.setBackgroundResource(fragment.focusedBackgroundRes);
                        fragment.passwordFocusIndicator.setVisibility(View.VISIBLE);
                        fragment.userNameFocusIndicator.setVisibility(View.INVISIBLE);

                        fragment.actionLeftButton.setText(fragment.backLabel);
                        fragment.keyboardView.removeAllViews();
                        fragment.keyboardView.addView(fragment.symbolKeyboard);
                        fragment.showPasswordCheckboxContainer.setVisibility(View.VISIBLE);
                        fragment.keyboardLayoutParams.height = fragment.keyboardExpandedHeight;
                        fragment.inputFieldHint.setText(fragment.passwordHintLabel);
                        fragment.actionRightButton.setText(fragment.signInLabel);

                        fragment.userNameFieldLabel.setTextColor(fragment.normalTextColor);
                        fragment.passwordFieldLabel.setTextColor(fragment.focusedTextColor);
                        fragment.userNameField.setTextColor(fragment.normalTextColor);
                        fragment.passwordField.setTextColor(fragment.focusedTextColor);
                    }
                }
                break;
        }
    }
}
