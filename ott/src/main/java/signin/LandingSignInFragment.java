/*
 * Runs a TV sign-in screen where the user types an email, mobile number, password or OTP on an
 * on-screen keyboard, while a server-made passcode or QR code offers a second way to sign in.
 * onAttach reads the arguments and the passcode timing. onCreateView binds the views and picks the
 * starting field. onActivityCreated fetches passcode details, logs out any current user and
 * generates a passcode, and onResume restarts passcode polling and resolves the user's country.
 * Key presses reach onKeyPressed, which edits whichever input field is visible, so field
 * visibility is the shared state that marks the current step. Submitting goes through logIn,
 * submitOtp, signupValidate or resendOtp, which call the SDK user manager with callback objects
 * that receive this fragment.
 */
package signin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.user.Configs;

import app.account.ActiveDevicesFragment;
import app.analytics2.OtpType;
import app.analytics2.ScreenType;
import app.context.AnalyticsTracker;
import app.tv.focus.KeyboardActionHandler;
import app.ui.BaseContentFragment;
import network.ConnectivityChecker;
import androidx.core.content.res.ResourcesCompat;
import app.keys.KeyEventListener;
import timers.ResendCountdownTimer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen with on-screen keyboard entry for email or mobile number, password and OTP,
 * plus sign-in with a passcode / QR code.
 */
public class LandingSignInFragment extends BaseContentFragment implements KeyboardActionHandler {

    public static final int ZERO_VALUE = 0;
    /*
    UI components
     */
    public AppCompatButton countryCodeButton;
    public AppCompatButton generatePasscodeButton;
    public AppCompatEditText mobileNumberField;
    public AppCompatEditText emailField;
    public AppCompatEditText otpField;
    public AppCompatEditText passwordField;
    public AppCompatButton primaryButton;
    public AppCompatButton resendOtpButton;
    public AppCompatButton forgotPasswordButton;
    public AppCompatButton mobileSignInButton;
    public AppCompatButton emailSignInButton;
    public AppCompatButton changeCountryButton;

    public LinearLayout countryCodeContainer;
    public TextView countryMobileCodeText;
    public ImageView countryFlagView;
    public AppCompatTextView inputFieldHint;
    public AppCompatTextView headingText;
    public AppCompatTextView errorText;
    public AppCompatTextView otpHintText;
    /**
     * Filled in onResume from the matched country, or from the app-wide valid-mobile regex;
     * validateInput falls back to the app configuration while it is still empty.
     */
    public String mobileRegex = "";
    /**
     * Number or email the OTP belongs to; when empty, logIn and submitOtp use the logged user's
     * phone number instead.
     */
    public String contactValue = "";
    public String countryIconUrl = "";
    public AppCompatTextView fieldLabel;

    /**
     * SDK handle set in onAttach; logIn, onActivityCreated and onResume refill it when null.
     */
    public OttSDK ottSdk;
    /**
     * Set in onAttach. logIn and onActivityCreated cast it to FragmentHelperActivity, so this
     * screen needs that host on those paths.
     */
    public FragmentActivity hostActivity;
    public AppPreferences preferenceHelper;
    /**
     * Cleared by logIn when a request starts, and set again for the mobile OTP path and in
     * onResume.
     */
    public boolean isActionEnabled = true;
    public ScreenType pageType;
    /**
     * submitOtp sends nothing unless this is MOBILE_VERIFY or OTP_VERIFY; onCreateView sets
     * OTP_VERIFY.
     */
    public ScreenType flowStep;
    /**
     * Read and advanced only through incrementResendCount.
     */
    public int resendCount = 0;
    public Typeface typeface;

    /**
     * Request code used when exitSignIn opens the profiles screen for a result.
     */
    private static final int RC_MYPHONE = 110;
    public ScreenType loginType;
    public String sourceScreen;
    /**
     * Raw list of Country objects from the preference manager, read in onResume and cast element
     * by element.
     */
    public List countries;
    /**
     * Built in onCreateView. updateSigninPageInfo starts it in the OTP step and cancels it when
     * the mobile step shows; onDestroy cancels it.
     */
    public CountDownTimer resendTimer;
    public PreferenceManager preferenceManager;
    /**
     * Sent as reference_key when submitOtp completes a signup; cleared together with pageContext
     * whenever the mobile field is showing.
     */
    public String referenceKey = null;
    /**
     * Selects the submitOtp path: "login" verifies or logs in with the OTP, any other non-null
     * value completes a signup, and null uses the path decided by the error code alone.
     */
    public String pageContext = null;
    public RelativeLayout.LayoutParams buttonLayoutParams;
    /**
     * Taken from the OTP_ERROR_CODE argument in onAttach, and -1 when that argument is absent;
     * submitOtp uses it to choose between verifyOTP and loginWithOTP and to decide whether the
     * value is sent as mobile or email.
     */
    public int otpErrorCode = -1;
    /**
     * Holds only the keyboard view; reloadKeyboard empties it before adding a new one.
     */
    public LinearLayout keyboardContainer;
    public Resources resources;
    /**
     * Dimension read in onAttach and applied as the keyboard layout height in onCreateView.
     */
    public int scrollViewHeight;
    public View rootView;
    public RecyclerView keyboardRecycler;
    public int keyboardMode;
    /**
     * reloadKeyboard builds layout 3 when this is true and layout 1 otherwise.
     */
    public boolean isWideKeyboard = false;

    /**
     * Background image
     */
    public ImageView backgroundImage;
    /*
    QR component
     */
    public AppCompatImageView qrCodeView;
    public AppCompatTextView passcodeText;
    public AppCompatTextView passcodeExpireText;
    /**
     * Built in onActivityCreated from the site URL with a trailing slash; a non-blank configured
     * passcode URL replaces it.
     */
    public String passcodeUrl;

    /**
     * Set in onDestroy and cleared in onResume, each time alongside removing any queued
     * pollRunnable.
     */
    public boolean passcodePollingStopped = false;
    /**
     * While false, onResume queues pollRunnable to run one second later; onCreateView sets it true
     * and the mobile branch of logIn sets it false.
     */
    public boolean passcodeReady = false;
    public CountDownTimer expiryTimer;  //Timer used to show expiry time for passcode

    /**
     * onAttach replaces this default with the passcode expiry_duration feature in seconds times
     * 1000, so 90 becomes 90000.
     */
    public long passcodeExpiryMillis = 60 * 1000;  //passcode expiry time
    /**
     * onAttach replaces this with the pull_interval feature in seconds times 1000, so 15 becomes
     * 15000.
     */
    public long pullIntervalMillis = 10 * 1000;    //server poll time interval
    public long lastPollTime = 0;                  //Last poll time
    /**
     * The same Handler must be used to remove pollRunnable, because removeCallbacks only clears
     * messages queued on this instance.
     */
    public final Handler pollHandler = new Handler();  //Handler to handle passcode polling
    public androidx.appcompat.widget.LinearLayoutCompat.LayoutParams keyboardLayoutParams;
    /**
     * Compared case-insensitively with "1" and "2" in logIn, validateInput and the analytics
     * properties; onCreateView picks the starting value.
     */
    public String signInMode = "1"; /*1 for email//2 for phone*/
    public String userName;
    public String userPassword;

    /**
     * onCreateView replaces this default with the OTP resend setting in seconds, so "30" gives
     * 30000, before resendTimer is built with it.
     */
    public int resendIntervalMs = 1000 * 60;
    /**
     * Passed to resendOTP; set to -1 whenever the mobile step is shown.
     */
    public Long otpReferenceId;
    /**
     * Copied from the preference manager in onCreateView; logIn reads its encrypt-API flags to
     * choose between the encrypted and the plain SDK calls.
     */
    public Features systemFeatures = null;
    public boolean isOtpRequested = false;
    /**
     * These texts fill the OTP step in updateSigninPageInfo, which is the step shown when no input
     * field is visible.
     */
    public String secondaryButtonText = "";
    public String subtitleText = "";
    public String headerText = "";
    public String otpHintDefault = "Enter OTP";
    public String buttonText = "";
    /**
     * One listener and one click handler instance are shared by several buttons, so a single
     * object handles all of them.
     */
    public View.OnFocusChangeListener focusListener = new ButtonFocusListener(this, 0);
    public View.OnClickListener clickListener = new SignInClickHandler(this, 0);
    /**
     * Kept as one final instance so that removeCallbacks in onResume and onDestroy matches exactly
     * what postDelayed queued.
     */
    public final Runnable pollRunnable = new PasscodePoller(this, 0);

    /**
     * Opens the active-devices screen over this one, passing the credential key, the value and the
     * device flag, with settings mode off. It is added to the back stack as "manage_devices" so
     * Back returns to sign-in. commitAllowingStateLoss lets it run even after the host has saved
     * its state. Nothing happens when there is no fragment manager.
     */
    public static void openManageDevices(LandingSignInFragment fragment, String credentialKey, String credentialValue, int deviceFlag) {

        Fragment activeDevicesFragment = new ActiveDevicesFragment(fragment.getActivity());
        Bundle args = new Bundle();
        args.putBoolean("active_screens_settings", false);
        args.putString(AppConstants.CREDENTIAL_KEY, credentialKey);
        args.putString(AppConstants.CREDENTIAL_VALUE, credentialValue);
        args.putInt(AppConstants.DEVICE_FLAG, deviceFlag);
        activeDevicesFragment.setArguments(args);
        if (fragment.getFragmentManager() != null) {
            androidx.fragment.app.FragmentManager fm = fragment.getFragmentManager();

            androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(video.laminar.tv.chaupal.android.R.id.fragment_helper_layout, activeDevicesFragment, ScreenType.MANAGE_DEVICES.value);
            fragmentTransaction.setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out);
            fragmentTransaction.addToBackStack("manage_devices");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    // Custom  TextView
    public static View createFormattedTextView(LandingSignInFragment fragment, String string) {
        // Builds a weighted text view of at most three lines with an ellipsis. Markers in the text
        // choose the formatting: text with "%n" is rendered as HTML with a line break and yellow
        // font, a "%b" pair becomes a bold span, and anything else is set as plain text.
        TextView textView = new AppCompatTextView(fragment.hostActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f);
        params.setMargins(0, 10, 10, 0);
        textView.setLayoutParams(params);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(fragment.getResources().getColor(video.laminar.tv.chaupal.android.R.color.white));
        textView.setTypeface(fragment.typeface);
        textView.setTextSize(fragment.getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.text_size_15));

        if (string.contains("%n")) {
            string = string.replace("%n", "<br/><font color='yellow'>");
            string = string.replace("%n", "</font>.");
            Spanned html = Html.fromHtml(string);
            textView.setText(html);
        } else {
            if (string.contains("%b")) {

                // Example: for "Tap %bhere%b now", startIndex is 4 and endindex is 10. Removing
                // the markers gives "Tap here now", and the span 4 to 8 covers "here", because the
                // end moves left by the two characters of the first marker.
                int startIndex = string.indexOf("%b");
                int endindex = string.lastIndexOf("%b");

                String newString = string.replace("%b", "");

                if (startIndex != -1 && endindex != -1) {

                    SpannableStringBuilder str = new SpannableStringBuilder(newString);
                    str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex,
                            endindex - 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(str);
                } else {
                    Spanned html = Html.fromHtml(newString.replace("%b", "<b>").replace("%b", "</b>"));
                    textView.setText(html);
                }
            } else {

                textView.setText(string);
            }
        }
        // This second size call replaces the one set earlier, so text_size_7 is the size that
        // takes effect.
        textView.setTextSize(fragment.getResources().getDimensionPixelSize(video.laminar.tv.chaupal.android.R.dimen.text_size_7));
        textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, fragment.getResources().getDisplayMetrics()),
                1); // 10dp extra space between lines of text
        return textView;
    }

    /**
     * Sets the heading, label and button texts for the step now showing, testing visibility in the
     * order mobile, email, password, then OTP. The mobile step also cancels the resend timer and
     * clears otpReferenceId, referenceKey and pageContext, so a later submitOtp does not reuse an
     * old OTP context. The OTP step uses the texts held in the header, button and hint fields and
     * starts resendTimer, which must exist by then.
     */
    public final void updateSigninPageInfo()
    {

        AppLogger.log("OttCLog", "setSigninOtpPageInfo() userMobileNumberField " + mobileNumberField.getVisibility());
        AppLogger.log("OttCLog", "setSigninOtpPageInfo() userEmailField " + emailField.getVisibility());
        AppLogger.log("OttCLog", "setSigninOtpPageInfo() userpasswordfield " + passwordField.getVisibility());
        AppLogger.log("OttCLog", "setSigninOtpPageInfo() otpfield " + otpField.getVisibility());

        if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {

            if (resendTimer != null)
                resendTimer.cancel();

            // -1 marks that no OTP has been requested for the number now being typed.
            otpReferenceId = -1L;
            referenceKey = null;
            pageContext = null;
            headingText.setText(getText(video.laminar.tv.chaupal.android.R.string.enter_mobile_number));
            countryCodeButton.setText(getText(video.laminar.tv.chaupal.android.R.string.change_country_code));
            countryCodeButton.setVisibility(View.GONE);
            // The sendOtpOnMobile setting decides whether the button reads Send OTP or Next.
            if (AppConfig.sendOtpOnMobile) {
                primaryButton.setText(getResources().getText(video.laminar.tv.chaupal.android.R.string.action_send_otp));
            } else {
                primaryButton.setText(getResources().getText(video.laminar.tv.chaupal.android.R.string.action_next));
            }
            fieldLabel.setText(getResources().getString(video.laminar.tv.chaupal.android.R.string.mobile_no));
            otpHintText.setVisibility(View.GONE);
            mobileSignInButton.setVisibility(View.GONE);
            emailSignInButton.setVisibility(View.VISIBLE);

            otpField.setVisibility(View.GONE);
            emailField.setVisibility(View.GONE);
            forgotPasswordButton.setVisibility(View.GONE);
        } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
            headingText.setText(getText(video.laminar.tv.chaupal.android.R.string.enter_email_number));
            countryCodeButton.setText(getText(video.laminar.tv.chaupal.android.R.string.change_country_code));
            countryCodeButton.setVisibility(View.GONE);
            primaryButton.setText(getResources().getText(video.laminar.tv.chaupal.android.R.string.action_next));
            fieldLabel.setText(getResources().getString(video.laminar.tv.chaupal.android.R.string.email));
            otpField.setVisibility(View.GONE);
            mobileNumberField.setVisibility(View.GONE);
            forgotPasswordButton.setVisibility(View.GONE);
            // The switch-to-mobile button is offered only when mobile sign-in is supported.
            if (AppConfig.mobileSupported) {
                mobileSignInButton.setVisibility(View.VISIBLE);
            } else {
                mobileSignInButton.setVisibility(View.GONE);
            }
            emailSignInButton.setVisibility(View.GONE);
        } else if (passwordField != null && passwordField.getVisibility() == View.VISIBLE) {
            headingText.setText(getResources().getString(video.laminar.tv.chaupal.android.R.string.enter_password));
            countryCodeButton.setText(getText(video.laminar.tv.chaupal.android.R.string.change_country_code));
            primaryButton.setText(getResources().getText(video.laminar.tv.chaupal.android.R.string.sign_in));
            fieldLabel.setText(getResources().getString(video.laminar.tv.chaupal.android.R.string.password));
            countryCodeButton.setVisibility(View.GONE);
        } else {
            headingText.setText(headerText);
            countryCodeButton.setText(getText(video.laminar.tv.chaupal.android.R.string.change_country_code));
            primaryButton.setText(buttonText);
            resendOtpButton.setText(secondaryButtonText);
            fieldLabel.setText(otpHintDefault);
            otpHintText.setText(subtitleText);
            otpHintText.setVisibility(View.VISIBLE);
            resendTimer.start();

        }

        // Whatever heading a branch set, the heading ends as the generic sign-in header.
        headingText.setText(getText(video.laminar.tv.chaupal.android.R.string.sign_in_header));

    }

    /**
     * This method is used to Login to APP.
     */
    public static void logIn(LandingSignInFragment fragment) {

        // Disables the button and clears the action flag before any async call starts, so a
        // repeated press does not send a second request.
        if (fragment.primaryButton != null) {
            fragment.primaryButton.setEnabled(false);
        }
        fragment.setLoading(true);
        fragment.isActionEnabled = false;

        Map<String, Object> fireBaseProps = new HashMap<>();

        AnalyticsHelper.getInstance();
        HashMap<String, Object> props = new HashMap<String, Object>();

        if (fragment.signInMode != null) {
            // Mode "1" is tagged Email and Sign_in; every other mode is tagged Phone and Procced.
            props.put("page_action", (fragment.signInMode.equalsIgnoreCase("1") ? "Sign_in" : "Procced"));
            props.put("method", (fragment.signInMode.equalsIgnoreCase("1") ? "Email" : "Phone"));
        }
        CleverTapTracker.getInstance().pushUserProfile(fragment.getActivity());

        CleverTapTracker tracker = CleverTapTracker.getInstance();
        AnalyticsHelper.getInstance();
        tracker.sendEvent("signin_initiated", props);


        // Fills the SDK and the preference manager here in case they were not set during attach.
        if (fragment.ottSdk == null) {
            fragment.ottSdk = OttSdkUtils.getSdk(fragment.hostActivity);
        }
        if (fragment.preferenceManager == null) {
            fragment.preferenceManager = OttSdkUtils.getSdk(fragment.hostActivity).getPreferenceManager();
        }
        // On the mobile path the button is enabled again at once while loading stays on, because
        // the OTP callback takes over from here.
        if (fragment.signInMode.equalsIgnoreCase("2")) {
            fragment.passcodeReady = false;
            fragment.primaryButton.setEnabled(true);
            fragment.isActionEnabled = true;
            fragment.setLoading(true);
            // Example: "+1-5550100" loses its first "-" and its first "+" and becomes "15550100";
            // only one of each is removed.
            StringBuilder userMobileNumber = new StringBuilder(fragment.contactValue.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.contactValue);
            if (userMobileNumber.indexOf("-") > -1) {
                userMobileNumber.deleteCharAt(userMobileNumber.indexOf("-"));
            }
            if (userMobileNumber.indexOf("+") > -1) {
                userMobileNumber.deleteCharAt(userMobileNumber.indexOf("+"));
            }
            String otpContext = "login";
            ((FragmentHelperActivity) fragment.hostActivity).screen = ScreenType.MOBILE_VERIFY;
            // Arguments for the OTP screen, handed to the callback along with the request.
            Bundle paramBundle = new Bundle();
            paramBundle.putString(AppConstants.OTP_CONTEXT, otpContext);
            paramBundle.putString(AppConstants.OTP_FLOW, "login");
            paramBundle.putString("COMING_FROM", ScreenType.SIGNIN.name());
            paramBundle.putString(AppConstants.PAGE_TYPE, String.valueOf(ScreenType.OTP_VERIFY.value));
            paramBundle.putString(AppConstants.SOURCE_SCREEN, fragment.sourceScreen);
            Features systemFeatures = fragment.systemFeatures;
            // Only the getOtp flag equal to "true", in any case, selects generateOTPEnc; null or
            // any other value uses generateOTP.
            if(systemFeatures!=null && systemFeatures.getEncryptApisList()!=null && systemFeatures.getEncryptApisList().getFields()!=null && systemFeatures.getEncryptApisList().getFields().getGetOtp()!=null && systemFeatures.getEncryptApisList().getFields().getGetOtp().equalsIgnoreCase("true")) {
                OttSDK.getInstance().getUserManager().generateOTPEnc(userMobileNumber.toString(), "login", new OtpSentCallback(fragment, paramBundle));
            }else {
                OttSDK.getInstance().getUserManager().generateOTP(userMobileNumber.toString(), "login", new OtpResendCallback(fragment, paramBundle));

            }

        } else {
            if (fragment.signInMode.equalsIgnoreCase("1")) {
                // In mode "1" the password is read fresh from the field; in other modes
                // userPassword keeps whatever it already holds.
                fragment.userPassword = fragment.passwordField.getText().toString();
            }
            Log.e("SignInTrace", "signinWith " + fragment.signInMode);
            Log.e("SignInTrace", "userNameEmailOrMobile " + fragment.userName);
            Log.e("SignInTrace", "userEnteredPassword ***");
            Features systemFeatures = fragment.systemFeatures;
            // The same rule applies here: the signin flag equal to "true" chooses loginEnc over
            // login.
            if(systemFeatures!=null && systemFeatures.getEncryptApisList()!=null && systemFeatures.getEncryptApisList().getFields()!=null && systemFeatures.getEncryptApisList().getFields().getSignin()!=null && systemFeatures.getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")){

                fragment.ottSdk.getUserManager().loginEnc(fragment.userName, fragment.userPassword, new LandingEncryptedLoginCallback(fragment));
            }
            else {
                fragment.ottSdk.getUserManager().login(fragment.userName, fragment.userPassword, new OtpSignInCallback(fragment));
            }
        }

    }


    /**
     * Sends the typed OTP along a path chosen by pageContext and otpErrorCode. With pageContext
     * "login", codes 2 and 4 verify the OTP for userName, codes -14 and -15 verify it for
     * contactValue, and codes -1, 1, 3 and -6 log in with it. Any other non-null pageContext
     * completes a signup with referenceKey. A null pageContext verifies for codes 2 and 4, or logs
     * in for -1, 1, 3 and -6. No request is made for other codes.
     */
    public static void submitOtp(LandingSignInFragment fragment) {
        fragment.setLoading(true);
        try {
            if (fragment.flowStep.equals(ScreenType.MOBILE_VERIFY) || fragment.flowStep.equals(ScreenType.OTP_VERIFY)) {
                // Only the first "-" is removed here, so "+1-5550100" becomes "+15550100".
                StringBuilder userMobileNumber = new StringBuilder(fragment.contactValue.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.contactValue);
                if (userMobileNumber.indexOf("-") > -1) {
                    userMobileNumber.deleteCharAt(userMobileNumber.indexOf("-"));
                }
                if (fragment.pageContext != null) {
                    if (fragment.pageContext.equalsIgnoreCase("login"))
                    {
                        // Codes 2 and 4 call verifyOTP, with the request keyed by userName.
                        if(fragment.otpErrorCode!=-1 && (fragment.otpErrorCode == 2 || fragment.otpErrorCode == 4))
                        {
                            // Starts from the signup context; because pageContext is "login" on
                            // this path, it resolves to the LOGIN value.
                            String contextStr = OtpType.SIGNUP_OTP.value;

                            try {
                                if (fragment.pageContext != null && fragment.pageContext.trim().length() > 0) {
                                    if (fragment.pageContext.equalsIgnoreCase("login")) {
                                        contextStr = OtpType.LOGIN.value;
                                    } else {
                                        contextStr = OtpType.SIGNUP_OTP.value;
                                    }
                                } else {
                                    contextStr = fragment.flowStep.value;
                                }
                            } catch (Exception e) {
                                contextStr = OtpType.SIGNUP_OTP.value;
                            }
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Codes 1 and 2 send the value as mobile, and codes 3 and 4 as
                                // email.
                                if (fragment.otpErrorCode == 1 || fragment.otpErrorCode == 2) {
                                    jsonObject.put("mobile", fragment.userName);
                                } else if (fragment.otpErrorCode == 3 || fragment.otpErrorCode == 4) {
                                    jsonObject.put("email", fragment.userName);

                                }
                                // An empty or non-numeric OTP throws NumberFormatException here,
                                // and the outer catch then shows the OTP hint as an error.
                                jsonObject.put("otp", Integer.parseInt(fragment.otpField.getText().toString()));
                                jsonObject.put("context", contextStr);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            OttSDK.getInstance().getUserManager().verifyOTP(jsonObject, new PhoneOtpVerifyCallback(fragment));

                        }
                        else if (fragment.otpErrorCode != -1 && fragment.otpErrorCode != 1
                                && fragment.otpErrorCode != 3 && fragment.otpErrorCode != -6) {
                            // Codes -14 and -15 verify the OTP against contactValue, sent as
                            // mobile and as email.
                            if (fragment.otpErrorCode != -1 && (fragment.otpErrorCode == -14
                                    || fragment.otpErrorCode == -15)) {
                                String contextStr = OtpType.SIGNUP_OTP.value;

                                try {
                                    if (fragment.pageContext != null && fragment.pageContext.trim().length() > 0) {
                                        if (fragment.pageContext.equalsIgnoreCase("login")) {
                                            contextStr = OtpType.LOGIN.value;
                                        } else {
                                            contextStr = OtpType.SIGNUP_OTP.value;
                                        }
                                    } else {
                                        contextStr = fragment.flowStep.value;
                                    }
                                } catch (Exception e) {
                                    contextStr = OtpType.SIGNUP_OTP.value;
                                }
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    if (fragment.otpErrorCode == -14) {
                                        jsonObject.put("mobile", fragment.contactValue);
                                    } else if (fragment.otpErrorCode == -15) {
                                        jsonObject.put("email", fragment.contactValue);

                                    }
                                    jsonObject.put("otp", Integer.parseInt(fragment.otpField.getText().toString()));
                                    jsonObject.put("context", contextStr);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                OttSDK.getInstance().getUserManager().verifyOTP(jsonObject, new MobileVerifyCallback(fragment));
                            }
                        } else {
                            // Codes -1, 1, 3 and -6 log in directly with the OTP text and a true
                            // flag.
                            OttSDK.getInstance().getUserManager().loginWithOTP(fragment.contactValue, fragment.otpField.getText().toString(), Boolean.TRUE, new PhoneLoginCallback(fragment));
                        }

                    } else {
                        try {
                            Integer.parseInt(fragment.pageContext);
                        } catch (NumberFormatException ne) {

                        }
                        try {
                            // Completing a signup needs the reference key from the earlier step
                            // plus the OTP.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("reference_key", fragment.referenceKey);
                            PreferenceManager preferenceManager=OttSdkUtils.getOrCreatePreferenceManager(fragment.hostActivity);
                            // When the signup encryption flag is "true", the OTP is sent as the
                            // trimmed string; otherwise it is parsed to a long for signupComplete,
                            // so non-digits throw there.
                            if (preferenceManager != null && preferenceManager.getSystemFeaturesData() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null&&preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null&&preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() != null&&preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true")) {
                                jsonObject.put("otp", fragment.getOtpText());
                                OttSDK.getInstance().getUserManager().signupCompleteEnc(jsonObject, new PhoneSignInCallback(fragment));
                            } else {
                                jsonObject.put("otp", Long.parseLong(fragment.getOtpText()));
                                AppLogger.log("isMobileCheck", fragment.userName + " / " + fragment.referenceKey);
                                OttSDK.getInstance().getUserManager().signupComplete(jsonObject, new PhoneSignInTrackedCallback(fragment));
                            }
                        } catch (JSONException e) {

                        }
                    }
                } else {

                    // pageContext is null on this path, so contextStr takes flowStep's value.
                    if (fragment.otpErrorCode != -1 && (fragment.otpErrorCode == 2 || fragment.otpErrorCode == 4)) {
                        String contextStr = OtpType.SIGNUP_OTP.value;

                        try {
                            if (fragment.pageContext != null && fragment.pageContext.trim().length() > 0) {
                                if (fragment.pageContext.equalsIgnoreCase("login")) {
                                    contextStr = OtpType.LOGIN.value;
                                } else {
                                    contextStr = OtpType.SIGNUP_OTP.value;
                                }
                            } else {
                                contextStr = fragment.flowStep.value;
                            }
                        } catch (Exception e) {
                            contextStr = OtpType.SIGNUP_OTP.value;
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            if (fragment.otpErrorCode == 1 || fragment.otpErrorCode == 2) {
                                jsonObject.put("mobile", fragment.contactValue);
                            } else if (fragment.otpErrorCode == 3 || fragment.otpErrorCode == 4) {
                                jsonObject.put("email", fragment.contactValue);

                            }
                            jsonObject.put("otp", Integer.parseInt(fragment.otpField.getText().toString()));
                            jsonObject.put("context", contextStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        OttSDK.getInstance().getUserManager().verifyOTP(jsonObject, new FragmentSignInCallback(fragment));

                    } else if (fragment.otpErrorCode == -1 || fragment.otpErrorCode == 1
                            || fragment.otpErrorCode == 3 || fragment.otpErrorCode == -6) {
                        // This path parses the OTP to an int before calling loginWithOTP.
                        OttSDK.getInstance().getUserManager().loginWithOTP(fragment.contactValue, Integer.parseInt(fragment.otpField.getText().toString()),
                                new PhoneSignInSuccessCallback(fragment));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure above, including an OTP that cannot be parsed, stops loading and shows
            // otpHintDefault in the error text.
            e.printStackTrace();
            fragment.setLoading(false);
            fragment.errorText.setText(fragment.otpHintDefault);
            fragment.errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the keyboard with a newly built one in the layout chosen by isWideKeyboard, then
     * focuses it so D-pad input lands on the keys.
     */
    public static void reloadKeyboard(LandingSignInFragment fragment) {
        fragment.keyboardContainer.removeAllViews();
        if (fragment.isWideKeyboard) {
            fragment.keyboardRecycler = CommonUtils.initKeyboard(fragment.hostActivity, fragment).buildView(3);
        } else {
            fragment.keyboardRecycler = CommonUtils.initKeyboard(fragment.hostActivity, fragment).buildView(1);
        }
        fragment.keyboardContainer.addView(fragment.keyboardRecycler);
        fragment.keyboardRecycler.requestFocus();
    }

    /**
     * Post-increment returns the count before it rises, so the first call returns 0 and leaves
     * resendCount at 1.
     */
    public static int incrementResendCount(LandingSignInFragment fragment) {
        return fragment.resendCount++;
    }

    /**
     * Shows loading and disables resend, then asks the SDK to resend for otpReferenceId. Nothing
     * in this method turns resend back on.
     */
    public static void resendOtp(LandingSignInFragment fragment) {
        fragment.setLoading(true);
        fragment.setResendEnabled(false);
        CleverTapTracker.getInstance().sendEvent("signin_resent_otp", AnalyticsHelper.getInstance().getLoginParams(fragment.hostActivity));
        OttSdkUtils.getSdk(fragment.hostActivity).getUserManager().resendOTP(fragment.otpReferenceId, new LandingOtpResendCallback(fragment));
    }

    /**
     * Builds a signup-validate request for userName as mobile or email, plus OTP-screen arguments
     * that go to the callback. Mobile requests carry a fixed password value and email requests
     * carry the password field's text. Referral and cookie are sent empty. Any exception,
     * including a null password from requireNonNull, is swallowed, so a failure shows nothing.
     */
    public static void signupValidate(LandingSignInFragment fragment, boolean isMobile) {
        try {
            Bundle paramBundle = new Bundle();
            paramBundle.putString(AppConstants.OTP_CONTEXT, "login");
            paramBundle.putString(AppConstants.OTP_FLOW, "login");
            paramBundle.putString("COMING_FROM", ScreenType.SIGNIN.name());
            paramBundle.putString(AppConstants.PAGE_TYPE, String.valueOf(ScreenType.OTP_VERIFY.value));
            paramBundle.putString(AppConstants.SOURCE_SCREEN, fragment.sourceScreen);
            JSONObject additionalParams = new JSONObject();
            JSONObject request = new JSONObject();
            if (isMobile) {
                if (fragment.userName != null && !fragment.userName.isEmpty()) {
                    request.put("mobile", fragment.userName);
                }
                request.put("password", "123456");
            } else {
                if (fragment.userName != null && !fragment.userName.isEmpty()) {
                    request.put("email", fragment.userName);
                }
                Editable passwordValue = fragment.passwordField.getText();
                Objects.requireNonNull(passwordValue);
                request.put("password", passwordValue.toString());
            }
            request.put("referral_type", "");
            request.put("referral_id", "");
            request.put("cookie", "");
            OttSDK instance = OttSDK.getInstance();
            if (instance != null && instance.getUserManager() != null) {
                // The encrypted variant sends additional_params as a JSON string and
                // is_header_enrichment as the string "false"; the plain variant sends an object
                // and a boolean.
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true")) {
                    request.put("additional_params", additionalParams.toString());
                    request.put("is_header_enrichment", "false");
                    // only the field names are logged, the request holds the password
                    Log.v("signup request", String.valueOf(request.names()));
                    instance.getUserManager().signupValidateEnc(request, new ValidateSignUpCallback(fragment, paramBundle));
                } else {
                    request.put("additional_params", additionalParams);
                    request.put("is_header_enrichment", false);
                    instance.getUserManager().signupValidate(request, new ValidateOtpCallback(fragment, paramBundle));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs once the views exist. It sets up the passcode expiry timer and the generate button,
     * styles the passcode texts, fetches passcode details, derives passcodeUrl, logs out any
     * signed-in user and then generates the first passcode.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String newCodeText = resources.getString(video.laminar.tv.chaupal.android.R.string.get_new_code);
        // Cancels the previous timer before replacing it, so two countdowns never update the same
        // text.
        if (expiryTimer != null) {
            expiryTimer.cancel();
        }
        expiryTimer = new ResendOtpTimer(this, passcodeExpiryMillis, 1000L, newCodeText);
        generatePasscodeButton.setOnClickListener(new SignInClickHandler(this, 1));
        TextView qrTitleView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.qrcode_title);
        TextView titleView = rootView.findViewById(com.imaads.R.id.title);
        TextView subtitleView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.subtitle);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.text_size_14));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.text_size_14));
        Activity activity = hostActivity;
        if (activity != null) {
            titleView.setTextColor(activity.getResources().getColor(video.laminar.tv.chaupal.android.R.color.logout_btn_bg_color));
            subtitleView.setTextColor(hostActivity.getResources().getColor(video.laminar.tv.chaupal.android.R.color.logout_btn_bg_color));
        }
        passcodeText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.passcode);
        passcodeExpireText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.passcode_expire_text);
        LinearLayout descriptionLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.pcDescLayout);
        qrCodeView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.qr_code);
        Configs appConfigurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        Configs localConfigs = OttApplication.getLocalizedConfigs();
        // The local passcode config is used only when its flag is on and a local value exists;
        // otherwise the app configuration's value is used.
        String passcodeJson = AppConfig.useLocalPasscodeConfig && localConfigs != null && localConfigs.getPasscodeJson() != null
                ? localConfigs.getPasscodeJson() : appConfigurations.getPasscodeJson();
        OttSdkUtils.getSdk(hostActivity).getUserManager()
                .getSigninWithPasscodeDetails(passcodeJson, new PasscodeDetailsCallback(this, titleView, subtitleView, qrTitleView, descriptionLayout));
        if (ottSdk == null) {
            ottSdk = OttSDK.getInstance();
        }
        keyboardMode = 4;
        if (ottSdk.getApplicationManager() != null && ottSdk.getApplicationManager().getAppConfigurations() != null) {
            Configs configs = ottSdk.getApplicationManager().getAppConfigurations();
            configs.getLandingPageImageUrl();
            // A non-blank site URL without a trailing slash gets one added; a non-blank passcode
            // URL, trimmed, then replaces the whole value.
            if (configs.getSiteURL() != null && !configs.getSiteURL().trim().isEmpty()) {
                passcodeUrl = configs.getSiteURL();
                if (!configs.getSiteURL().endsWith("/")) {
                    passcodeUrl = passcodeUrl + "/";
                }
                AppManager appManager = null;
                OttSDK sdk = ottSdk;
                if (sdk != null) {
                    appManager = sdk.getApplicationManager();
                }
                if (appManager != null && appManager.getAppConfigurations() != null
                        && appManager.getAppConfigurations().getPasscodeUrl() != null
                        && appManager.getAppConfigurations().getPasscodeUrl().trim().length() > 0) {
                    passcodeUrl = appManager.getAppConfigurations().getPasscodeUrl().trim();
                } else if (!passcodeUrl.endsWith("/")) {
                    passcodeUrl = passcodeUrl + "/";
                }
            }
        }
        if (preferenceManager == null) {
            preferenceManager = ottSdk.getPreferenceManager();
        }
        // Ends any existing session before a new sign-in starts.
        if (preferenceManager.getLoggedUser() != null) {
            ottSdk.getUserManager().logout(new ClearSessionCallback(this));
        }
        ottSdk.getApplicationManager().getAppConfigurations().getShowSignup();
        // generatePasscode uses passcodeExpireText, so it has to run after the lookup above.
        generatePasscode();
        ((FragmentHelperActivity) hostActivity).hideProgress();
    }

    /**
     * Inflates the layout, binds views and listeners, shows either the mobile or the email step
     * with its keyboard, applies texts from the signinPageInfo JSON, and builds resendTimer last.
     * One of the two input fields is always visible before updateSigninPageInfo runs, so its OTP
     * branch, which needs the timer, is not taken here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(video.laminar.tv.chaupal.android.R.layout.fragment_sign_v2, container, false);
        bindErrorViews(rootView);
        setLoading(true);
        keyboardHandler = this;
        // mobile view components
        inputFieldHint = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.inputFieldHint);
        countryMobileCodeText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.countryMobileCode);
        countryFlagView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.countryFlagIcon);
        inputFieldHint.setVisibility(View.GONE);
        fieldLabel = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.userNameFieldLabel);
        otpHintText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.otpHintField);
        countryCodeButton = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.action_left);
        primaryButton = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.action_right);
        countryCodeButton.setOnFocusChangeListener(focusListener);
        primaryButton.setOnFocusChangeListener(focusListener);
        generatePasscodeButton = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.passcode_generate);
        generatePasscodeButton.setOnFocusChangeListener(focusListener);
        setPasscodeButtonEnabled(false);
        // Kept so that the email step can widen the primary button.
        buttonLayoutParams = (RelativeLayout.LayoutParams)
                primaryButton.getLayoutParams();
        countryCodeButton.setOnClickListener(clickListener);
        RelativeLayout  relativeLayout=(RelativeLayout) rootView.findViewById(video.laminar.tv.chaupal.android.R.id.main_root_layout);

        primaryButton.setOnClickListener(clickListener);
        resendOtpButton = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.action_re_send_otp);
        forgotPasswordButton = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.action_forgot_password);
        mobileSignInButton = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.action_signin_mobile);
        if (AppConfig.mobileSupported) {
            mobileSignInButton.setVisibility(View.VISIBLE);
        } else {
            mobileSignInButton.setVisibility(View.GONE);
        }
        forgotPasswordButton.setVisibility(View.GONE);

        emailSignInButton = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.action_signin_email);
        changeCountryButton = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.action_change_country_code);
        if(resendOtpButton!=null) {
            resendOtpButton.setOnClickListener(clickListener);
        }
        forgotPasswordButton.setOnClickListener(clickListener);
        mobileSignInButton.setOnClickListener(clickListener);
        mobileSignInButton.setOnFocusChangeListener(focusListener);
        emailSignInButton.setOnFocusChangeListener(focusListener);
        changeCountryButton.setOnClickListener(clickListener);
        emailSignInButton.setOnClickListener(clickListener);
        headingText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.fragment_heading);
        TextView subHeadingText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.sub_heading);
        mobileNumberField = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.userMobileNumberField);
        emailField = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.userEmailField);
        errorText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.userNameErrorField);
        otpField = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.otpField);
        passwordField = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.passwordField);
        passwordField.setTransformationMethod(new PasswordMaskTransformation(this));

        RelativeLayout keyboardLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.keyboardLayout);
        keyboardLayoutParams = (androidx.appcompat.widget.LinearLayoutCompat.LayoutParams) keyboardLayout.getLayoutParams();
        keyboardContainer = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.keyboardView);
        countryCodeContainer = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.country_code_container);
        keyboardLayout.setOnKeyListener(new KeyEventListener(this, 7));
        countryCodeContainer.setOnClickListener(new SignInClickHandler(this, 2));
        countryCodeContainer.setOnFocusChangeListener(new ButtonFocusListener(this, 1));
        backgroundImage = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.background_image);
        // The default mode chooses which field is visible. updateSigninPageInfo and onKeyPressed
        // both branch on that visibility.
        if (AppConstants.MOBILE_SIGNIN_DEFAULT) {
            signInMode = "2";
            emailField.setVisibility(View.GONE);
            countryCodeButton.setVisibility(View.GONE);
            mobileNumberField.setVisibility(View.VISIBLE);
            countryCodeContainer.setVisibility(View.VISIBLE);
            mobileSignInButton.setVisibility(View.GONE);
            emailSignInButton.setVisibility(View.VISIBLE);

            // The mobile step builds layout 1 and the email step builds layout 3, the same two
            // layouts reloadKeyboard chooses between.
            keyboardRecycler = CommonUtils.initKeyboard(hostActivity, this).buildView(1);
        } else {
            signInMode = "1";
            emailField.setVisibility(View.VISIBLE);
            mobileNumberField.setVisibility(View.GONE);
            countryCodeContainer.setVisibility(View.GONE);
            countryCodeButton.setVisibility(View.GONE);
            // The email step widens the primary button to margin_default_380.
            buttonLayoutParams.width = getResources().getDimensionPixelSize(video.laminar.tv.chaupal.android.R.dimen.margin_default_380);
            primaryButton.setLayoutParams(buttonLayoutParams);
            mobileSignInButton.setVisibility(View.VISIBLE);
            emailSignInButton.setVisibility(View.GONE);

            keyboardRecycler = CommonUtils.initKeyboard(hostActivity, this).buildView(3);

        }


        keyboardContainer.addView(keyboardRecycler);
        keyboardRecycler.requestFocus();
        keyboardLayoutParams.height = scrollViewHeight;

        // Shows the last stored country code and flag; onResume replaces them once the country
        // list is matched.
        countryMobileCodeText.setText("+" + preferenceHelper.preferences.getString("countryCode", ""));
        countryIconUrl = preferenceHelper.preferences.getString("countryImgUrl", "");
        Glide.with(hostActivity).load(countryIconUrl).into(countryFlagView);

        passcodeReady = true;
        flowStep = ScreenType.OTP_VERIFY;
        if (preferenceManager != null && preferenceManager.getSystemFeaturesData() != null
                && preferenceManager.getSystemFeaturesData().getSystemFeatures() != null) {
            systemFeatures = preferenceManager.getSystemFeaturesData().getSystemFeatures();
        }
        try {
            // The setting is in seconds; a missing or unparsable value keeps the 60-second
            // default.
            String timerValue = ottSdk.getApplicationManager().getAppConfigurations().getEnableOtpResendBtnIn();
            if (timerValue != null && !timerValue.isEmpty()) {
                resendIntervalMs = Integer.parseInt(timerValue) * 1000;

            }
        } catch (Exception exception) {
        }
        // Clears the stored content-language choices each time the sign-in view is created.
        AppPreferences.getInstance(getActivity()).editor.putString("contentLanguageName", "").commit();
        AppPreferences.getInstance(getActivity()).editor.putString("contentLanguage", "").commit();


        // The signinPageInfo JSON can set the heading from "subtitle", the field label from
        // "mobilenumberTitle", and the primary button text from each "buttons" entry's
        // "buttonText2", where the last entry wins. Parse errors are printed and the existing
        // texts are kept.
        if (ottSdk != null && ottSdk.getApplicationManager() != null && ottSdk.getApplicationManager().getAppConfigurations() != null && ottSdk.getApplicationManager().getAppConfigurations().getSigninPageInfo() != null && !ottSdk.getApplicationManager().getAppConfigurations().getSigninPageInfo().equalsIgnoreCase("") && !ottSdk.getApplicationManager().getAppConfigurations().getSigninPageInfo().isEmpty()) {
            String signinPageinfo = ottSdk.getApplicationManager().getAppConfigurations().getSigninPageInfo();
            try {
                JSONObject signinPageObj = new JSONObject(signinPageinfo);
                JSONArray signInArray = null;

                if (signinPageObj.has("buttons"))
                    signInArray = signinPageObj.getJSONArray("buttons");
                if (signinPageObj.has("subtitle") && !signinPageObj.getString("subtitle").isEmpty() && !signinPageObj.getString("subtitle").equalsIgnoreCase("") && signinPageObj.getString("subtitle").length() > 0) {
                    headingText.setText(signinPageObj.getString("subtitle"));
                    signinPageObj.getString("subtitle");
                } else {
                    getResources().getString(video.laminar.tv.chaupal.android.R.string.sign_in_header);
                }
                if (signinPageObj.has("mobilenumberTitle") && !signinPageObj.getString("mobilenumberTitle").isEmpty() && !signinPageObj.getString("mobilenumberTitle").equalsIgnoreCase("") && signinPageObj.getString("mobilenumberTitle").length() > 0) {
                    fieldLabel.setText(signinPageObj.getString("mobilenumberTitle"));
                    signinPageObj.getString("mobilenumberTitle");
                }
                if (signInArray != null && signInArray.length() > 0) {
                    for (int i = 0; i < signInArray.length(); i++) {
                        JSONObject explrObject = signInArray.getJSONObject(i);
                        if (explrObject.has("buttonText1") && !explrObject.getString("buttonText1").isEmpty() && !explrObject.getString("buttonText1").equalsIgnoreCase("") && explrObject.getString("buttonText1").length() > 0) {
                            countryCodeButton.setText(getText(video.laminar.tv.chaupal.android.R.string.change_country_code));
                            explrObject.getString("buttonText1");
                        } else {
                            getResources().getString(video.laminar.tv.chaupal.android.R.string.action_back);
                        }
                        if (explrObject.has("buttonText2") && !explrObject.getString("buttonText2").isEmpty() && !explrObject.getString("buttonText2").equalsIgnoreCase("") && explrObject.getString("buttonText2").length() > 0) {
                            primaryButton.setText(explrObject.getString("buttonText2"));
                            explrObject.getString("buttonText2");
                        } else {
                            getResources().getString(video.laminar.tv.chaupal.android.R.string.action_next);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            getResources().getString(video.laminar.tv.chaupal.android.R.string.sign_in_header);
        }
        updateSigninPageInfo();
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // Built with the interval parsed above, so a configured resend delay takes effect.
        resendTimer = new ResendCountdownTimer(this, resendIntervalMs, 1000L, 8);
        return rootView;
    }


    /**
     * Clears the chosen country and the audio and caption preferences, stops passcode polling, and
     * cancels both timers so that none of them fire on a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hostActivity != null) {
            AppPreferences activityPreferences = AppPreferences.getInstance(hostActivity);
            activityPreferences.editor.putString("pref_key_country_name", "").commit();
            activityPreferences.editor.putString("pref_key_country_code", "").commit();
            passcodePollingStopped = true;
            pollHandler.removeCallbacks(pollRunnable);
        }
        if (getActivity() != null) {
            AppPreferences.getInstance(getActivity()).editor.putString("selectedAudio", null).commit();
            preferenceHelper.editor.putString("selectedCC", null).commit();
        }
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (expiryTimer != null) {
            expiryTimer.cancel();
        }
    }

    /**
     * INVISIBLE keeps the layout space, unlike GONE.
     */
    public void setViewVisible(boolean visible) {
        if (visible && rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        } else if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadContent() {
        // Moves focus to the retry control when an error view is showing.
        if (isErrorVisible()) {
            focusTryAgain();
        }
    }

    /**
     * Captures the host, resources, preferences, font and SDK before any view is created.
     * sourceScreen is kept only for "player", "details_page" or "Sign_in_Clicks", compared
     * case-insensitively. A failed cast of the screen-type argument falls back to SIGNIN and skips
     * the source check. Passcode timing comes from system features in seconds and is scaled to
     * milliseconds.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
        resources = getResources();
        preferenceHelper = AppPreferences.getInstance(hostActivity);
        typeface = ResourcesCompat.getFont(hostActivity, video.laminar.tv.chaupal.android.R.font.nunito_regular);

        ottSdk = OttSDK.getInstance();
        preferenceManager = OttSDK.getInstance().getPreferenceManager();
        scrollViewHeight = (int) resources.getDimension(video.laminar.tv.chaupal.android.R.dimen.dialog_theatre_privacy_policy_scrollview_height);
        Bundle fragArguments = getArguments();
        if (fragArguments != null) {
            try {
                loginType = (ScreenType) fragArguments.getSerializable(AppConstants.SCREEN_TYPE);
                if (fragArguments.containsKey(AppConstants.SOURCE_SCREEN) && fragArguments.getString(AppConstants.SOURCE_SCREEN) != null) {
                    if (!fragArguments.getString(AppConstants.SOURCE_SCREEN).equalsIgnoreCase("player")) {
                        if (fragArguments.getString(AppConstants.SOURCE_SCREEN).equalsIgnoreCase("details_page") || fragArguments.getString(AppConstants.SOURCE_SCREEN).equalsIgnoreCase("Sign_in_Clicks")) {
                            sourceScreen = fragArguments.getString(AppConstants.SOURCE_SCREEN);
                        }
                    } else {
                        sourceScreen = fragArguments.getString(AppConstants.SOURCE_SCREEN);

                    }
                }
            } catch (Exception e) {
                loginType = ScreenType.SIGNIN;
            }

            try {
                pageType = (ScreenType) fragArguments.getSerializable(AppConstants.PAGE_TYPE);
            } catch (Exception e) {
                pageType = ScreenType.SIGNIN;
            }
            // A missing error code leaves otpErrorCode at -1.
            if (fragArguments.containsKey(AppConstants.OTP_ERROR_CODE)) {
                otpErrorCode = fragArguments.getInt(AppConstants.OTP_ERROR_CODE);
            }


        }

        OttSDK ottSdk = OttSDK.getInstance();
        if (ottSdk != null && ottSdk.getPreferenceManager() != null) {
            ottSdk.getPreferenceManager().getLoggedUser();
        }
        Features systemFeatures = null;
        if(ottSdk.getPreferenceManager() != null && ottSdk.getPreferenceManager().getSystemFeaturesData() !=null && ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() !=null){
            systemFeatures = ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures();
        }
        if (systemFeatures != null && systemFeatures.getPasscode() != null && systemFeatures.getPasscode().getFields() != null) {
            if (systemFeatures.getPasscode().getFields().getPull_interval() != null)
                pullIntervalMillis = systemFeatures.getPasscode().getFields().getPull_interval().intValue() * 1000;
            if (systemFeatures.getPasscode().getFields().getExpiry_duration() != null)
                passcodeExpiryMillis = systemFeatures.getPasscode().getFields().getExpiry_duration().intValue() * 1000;
            if (systemFeatures.getPasscode().getFields().getLength() != null) {
                systemFeatures.getPasscode().getFields().getLength().intValue();
            }
        }
    }

    /**
     * Shows loading and hides the expiry text while the SDK makes a new passcode; PasscodeCallback
     * receives the result.
     */
    public final void generatePasscode() {
        setLoading(true);
        Log.e("SignInTrace", "generatepasscode");
        //Hide Passcode expiry text
        passcodeExpireText.setVisibility(View.GONE);

        ottSdk.getUserManager().generatePasscode(new PasscodeCallback(this));
    }

    /**
     * Fetches configuration for the current build type; AppConfigCallback receives the result.
     */
    public void loadConfiguration() {
        OttSDK.getInstance().getApplicationManager().getConfigurationData(ConnectivityChecker.getBuildType(), new AppConfigCallback(this));
    }

    /**
     * Restarts passcode polling and shows the view only when this fragment is on top. It resets
     * loading and the primary button, and resolves the user's country to set mobileRegex, the ISD
     * code and the flag. It then attaches text watchers to the four fields.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Removes any queued poll first, so returning to onResume does not stack several polls.
        if (pollHandler != null) {
            passcodePollingStopped = false;
            pollHandler.removeCallbacks(pollRunnable);
        }

        if (!passcodeReady) {
            pollHandler.postDelayed(pollRunnable, 1 * 1000L);
        }
        if (hostActivity != null) {
            if (hostActivity instanceof MainActivity && ((MainActivity) hostActivity).isTopOfBackStack(this)) {
                setViewVisible(true);
            } else if (hostActivity instanceof FragmentHelperActivity && ((FragmentHelperActivity) hostActivity).isTopFragment(this)) {
                setViewVisible(true);
            }
            setLoading(false);
            primaryButton.setEnabled(true);
            isActionEnabled = true;
        }

        if (ottSdk == null) {
            ottSdk = OttSDK.getInstance();
        }
        if (preferenceManager == null) {
            preferenceManager = ottSdk.getPreferenceManager();
        }
        // With no preference manager, country resolution is skipped and mobileRegex stays empty,
        // so validateInput uses the app configuration.
        if (preferenceManager != null) {
            countries = preferenceManager.getCountriesList();
            AppPreferences activityPreferences = AppPreferences.getInstance(hostActivity);
            String locationCountryName = activityPreferences.preferences.getString("pref_key_country_name", "");
            String locationCountryCode = activityPreferences.preferences.getString("pref_key_country_code", "");

            // A stored country name and code take priority; blank values fall back to the location
            // the preference manager reports.
            if (locationCountryName == null || locationCountryName.equalsIgnoreCase("")) {
                locationCountryName = "";
                try {
                    locationCountryName = preferenceManager.getLocationCountryName();
                } catch (Exception ignored) {
                }
            }

            if (locationCountryCode == null || locationCountryCode.equalsIgnoreCase("")) {
                locationCountryCode = "";
                try {
                    locationCountryCode = preferenceManager.getLocationCountryCode();
                } catch (Exception ignored) {
                }
            }

            // A list with a single country hides the change-country button.
            if (countries.size() == 1 && changeCountryButton != null && changeCountryButton.getVisibility() == View.VISIBLE)
                changeCountryButton.setVisibility(View.GONE);
            try {
                // Looks the country up by name and code; any failure, including a bad index, falls
                // through to the name scan below.
                int cPos = CommonUtils.binarySearchCountry(countries, locationCountryName, locationCountryCode);
                Country country = (Country) countries.get(cPos);
                // A country without its own regex uses the app-wide valid-mobile regex.
                if (country != null && country.getMobileRegex() != null && !country.getMobileRegex().isEmpty()) {
                    mobileRegex = country.getMobileRegex();
                } else {
                    mobileRegex = ottSdk.getApplicationManager().getAppConfigurations().getValidMobileRegex();
                }
                preferenceHelper.editor.putString("pref_key_mobile_code", "" + country.getIsdCode()).commit();
                countryMobileCodeText.setText("+" + country.getIsdCode());
                countryIconUrl = country.getIconUrl();
                Glide.with(hostActivity).load(countryIconUrl).into(countryFlagView);
            } catch (Exception e) {

                if (countries != null && countries.size() > 0) {
                    if (countries.size() == 1 && changeCountryButton != null && changeCountryButton.getVisibility() == View.VISIBLE)
                        changeCountryButton.setVisibility(View.GONE);
                    // The first country whose name equals the location name, ignoring case,
                    // supplies the ISD code and flag; mobileRegex is left unchanged on this path.
                    for (Object item : countries) {
                        Country country = (Country) item;
                        if (country.getName().equalsIgnoreCase(locationCountryName)) {
                            preferenceHelper.editor.putString("pref_key_mobile_code", "" + country.getIsdCode()).commit();
                            countryMobileCodeText.setText("+" + country.getIsdCode());
                            countryIconUrl = country.getIconUrl();
                            Glide.with(hostActivity).load(countryIconUrl).into(countryFlagView);
                            break;
                        }
                    }
                }
            }
        }
        // When mobile sign-in is the default, the button is hidden whatever the number of
        // countries.
        if (AppConstants.MOBILE_SIGNIN_DEFAULT) {
            if (countries != null && countries.size() > 1) {
                changeCountryButton.setVisibility(View.GONE);
            } else {
                changeCountryButton.setVisibility(View.GONE);
            }
        }

        mobileNumberField.getText().toString();

        // Each field gets its own watcher variant.
        mobileNumberField.addTextChangedListener(new LandingFieldTextWatcher(this, 0));
        otpField.addTextChangedListener(new LandingFieldTextWatcher(this, 1));
        emailField.addTextChangedListener(new LandingFieldTextWatcher(this, 2));
        passwordField.addTextChangedListener(new LandingFieldTextWatcher(this, 3));
        // Queues a second poller variant 100 ms after resume.
        new Handler().postDelayed(new PasscodePoller(this, 1), 100L);


    }

    /**
     * Focusable and enabled change together, so D-pad focus skips the button while it is disabled.
     */
    public final void setPasscodeButtonEnabled(boolean enabled) {
        if (enabled) {
            generatePasscodeButton.setFocusable(true);
            generatePasscodeButton.setEnabled(true);
        } else {
            generatePasscodeButton.setFocusable(false);
            generatePasscodeButton.setEnabled(false);
        }
    }


    /**
     * Focus, text colour and enabled state change together; the disabled state also dims the text.
     */
    public final void setResendEnabled(boolean enabled) {
        if (enabled) {
            resendOtpButton.setFocusable(true);
            resendOtpButton.setTextColor(hostActivity.getResources().getColor(video.laminar.tv.chaupal.android.R.color.white));
            resendOtpButton.setEnabled(true);
        } else {
            resendOtpButton.setFocusable(false);
            resendOtpButton.setTextColor(hostActivity.getResources().getColor(video.laminar.tv.chaupal.android.R.color.us_day_normal));
            resendOtpButton.setEnabled(false);
        }
    }
    /**
     * Trimmed so that spaces around the code are not sent with it.
     */
    public final String getOtpText() {
        return otpField.getText().toString().trim();
    }

    /**
     * Returns true when the visible input passes; on failure it marks the field with the error
     * background, shows a message and returns false. Email mode checks only a visible email field.
     * Mobile mode matches the whole number against the country regex or the app-wide one; an empty
     * regex skips the check, and a pattern that fails to compile counts as a pass. The length
     * bounds apply only when the app regex is null.
     */
    public static boolean validateInput(LandingSignInFragment fragment) {
        String userEnteredPhoneNumber = fragment.mobileNumberField.getText().toString();
        String validMobileNoCheck = "";


        if (!TextUtils.isEmpty(fragment.mobileRegex)) {
            validMobileNoCheck = fragment.mobileRegex;
        } else {

            validMobileNoCheck = fragment.ottSdk.getApplicationManager().getAppConfigurations().getValidMobileRegex();
        }
        if (fragment.signInMode.equalsIgnoreCase("1")) {
            if (fragment.emailField != null && fragment.emailField.getVisibility() == View.VISIBLE && !ConnectivityChecker.isValidEmail(fragment.emailField.getText().toString())) {
                fragment.emailField.setBackgroundResource(video.laminar.tv.chaupal.android.R.drawable.text_field_background_error);
                fragment.errorText.setText(fragment.getString(video.laminar.tv.chaupal.android.R.string.errorWrongEmailField));
                fragment.errorText.setVisibility(View.VISIBLE);
                return false;
            }

        } else if (fragment.signInMode.equalsIgnoreCase("2")) {
            boolean isNumberFormatted = true;

            if (validMobileNoCheck != null) {
                try {
                    String regex = validMobileNoCheck.trim();
                    if (!regex.isEmpty()) {
                        // matches() requires the whole input to fit, so "[0-9]{10}" rejects a
                        // nine-digit entry.
                        isNumberFormatted = Pattern.compile(regex).matcher(userEnteredPhoneNumber).matches();
                    }
                } catch (Exception e) {
                }
            }
            if (!isNumberFormatted) {
                fragment.mobileNumberField.setBackgroundResource(video.laminar.tv.chaupal.android.R.drawable.text_field_background_error);
                fragment.errorText.setText(fragment.getString(video.laminar.tv.chaupal.android.R.string.error_valid_mobile_number));
                fragment.errorText.setVisibility(View.VISIBLE);
                return false;
            } else if (validMobileNoCheck == null && (userEnteredPhoneNumber.length() < fragment.resources.getInteger(video.laminar.tv.chaupal.android.R.integer.mobile_number_length_min)
                    || userEnteredPhoneNumber.length() > fragment.resources.getInteger(video.laminar.tv.chaupal.android.R.integer.mobile_number_length_max))) {
                fragment.mobileNumberField.setBackgroundResource(video.laminar.tv.chaupal.android.R.drawable.text_field_background_error);
                fragment.errorText.setText(fragment.getString(video.laminar.tv.chaupal.android.R.string.error_valid_mobile_number));
                fragment.errorText.setVisibility(View.VISIBLE);
                return false;
            }
        }

        // INVISIBLE keeps the space the message takes up.
        fragment.errorText.setVisibility(View.INVISIBLE);
        return true;
    }

    /**
     * Sends a key to the first visible field in the order mobile, email, password; the OTP field
     * receives it when none of those is visible.
     */
    @Override
    public void onKeyPressed(Keyboard.Key key) {
        switch (key.codes[0]) {

            case 54319:
            case 54320:
            case 54321:
                // domain keys replace everything after the last '@'
                if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {
                    String contactValue = mobileNumberField.getText().toString();
                    // Example: "name@abc" plus a domain key is cut back to "name" before the label
                    // is added; text whose only "@" is at index 0 is left as it is.
                    if (contactValue.lastIndexOf(64) > 0) {
                        String currentText = contactValue.substring(0, contactValue.lastIndexOf(64));
                        mobileNumberField.setText(currentText);
                    }
                    appendToField(mobileNumberField, key.label);
                } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
                    String contactValue = emailField.getText().toString();
                    if (contactValue.lastIndexOf(64) > 0) {
                        String currentText = contactValue.substring(0, contactValue.lastIndexOf(64));
                        emailField.setText(currentText);
                    }
                    appendToField(emailField, key.label);
                }
                break;
            case Keyboard.KEYCODE_DELETE:
                if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {
                    deleteLastChar(mobileNumberField);
                } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
                    deleteLastChar(emailField);
                } else if (passwordField != null && passwordField.getVisibility() == View.VISIBLE) {
                    deleteLastChar(passwordField);
                } else {
                    deleteLastChar(otpField);
                }
                break;
            case Keyboard.KEYCODE_SHIFT:
                break;
            // Space adds " " to the mobile field and an empty string to email, so email gains
            // nothing; password and OTP ignore the key.
            case 32:
                if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {
                    appendToField(mobileNumberField, " ");
                } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
                    appendToField(emailField, "");
                }
                break;
            case 123123:
                break;

            default:
                if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {
                    appendToField(mobileNumberField, key.label);
                } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
                    appendToField(emailField, key.label);
                } else if (passwordField != null && passwordField.getVisibility() == View.VISIBLE) {
                    appendToField(passwordField, key.label);
                } else {
                    appendToField(otpField, key.label);
                }
        }
    }

    /**
     * Rewrites the whole text with the value appended and moves the cursor to the end, so the next
     * key lands after it.
     */
    public final void appendToField(EditText inputField, CharSequence value) {
        String currentText = inputField.getText().toString();
        if (inputField == mobileNumberField) {
            Editable userMobileNumber = inputField.getText();
            Objects.requireNonNull(userMobileNumber);
            if (userMobileNumber.toString().isEmpty()) {
                inputField.setText(currentText + value);
                inputField.setSelection(inputField.getText().length());
            } else {
                inputField.setText(currentText + value);
                inputField.setSelection(inputField.getText().length());
            }
        } else {
            inputField.setText(currentText + value);
            inputField.setSelection(inputField.getText().length());
        }
    }

    /**
     * Example: "abc" becomes "ab", and empty text stays empty; the cursor moves to the end either
     * way.
     */
    public final void deleteLastChar(EditText inputField) {
        String currentText = inputField.getText().toString();
        if (!currentText.isEmpty()) {
            inputField.setText(currentText.substring(0, currentText.length() - 1));
        }
        inputField.setSelection(inputField.getText().length());
    }

    /**
     * With profiles enabled, opens the profile picker for a result under RC_MYPHONE; otherwise
     * restarts the main screen and finishes the host activity.
     */
    public void exitSignIn() {
        if (AppConfig.profilesSupported) {
            NavigationHelper.startHelperActivityForResult(getActivity(),
                    ScreenType.USER_PROFILES, ScreenType.SPLASH,
                    RC_MYPHONE, sourceScreen, null);
            setLoading(false);
        } else {
            NavigationHelper.restartMainActivity(getActivity(), false);
            hostActivity.finish();
        }
    }

    /**
     * Hides the view while paused; onResume shows it again only when this fragment is on top.
     */
    @Override
    public void onPause() {
        super.onPause();

        setViewVisible(false);
    }


}
