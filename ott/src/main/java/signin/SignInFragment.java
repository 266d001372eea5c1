/*
 * Runs a TV sign-in screen in which an on-screen keyboard feeds key presses into whichever input
 * field (mobile, email, password or OTP) is visible, and a passcode with QR code offers a second
 * way to sign in. Lifecycle setup builds everything: onAttach reads arguments and passcode timing,
 * onCreateView binds the views, builds the keyboard, applies server-provided page text and creates
 * the resend timer, and onActivityCreated loads passcode details, signs out any stored user and
 * requests a passcode. The static helpers take the fragment as a parameter and work on its public
 * fields, which the callback and listener objects built with this fragment can also read.
 * Submitting either opens the OTP verification screen for mobile sign-in or calls a plain or
 * encrypted password login, depending on a system feature flag.
 */
package signin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.user.Configs;

import app.account.ActiveDevicesFragment;
import app.analytics2.ScreenType;
import androidx.core.content.res.ResourcesCompat;
import network.ConnectivityChecker;
import app.purchase.MiscHelpers;
import timers.ResendCountdownTimer;
import app.tv.focus.KeyboardActionHandler;
import app.ui.BaseContentFragment;

import video.laminar.tv.chaupal.android.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements KeyboardActionHandler so the on-screen keyboard built in onCreateView delivers its
 * keys to onKeyPressed; onCreateView also assigns itself to keyboardHandler.
 */
public class SignInFragment extends BaseContentFragment implements KeyboardActionHandler {

    public static final int ZERO_CODE = 0;
    /**
     * Read from the arguments in onAttach; falls back to SIGNIN if reading the argument throws.
     */
    public ScreenType screenType;
    /**
     * Screen this one was opened from, read in onAttach; SIGNIN if reading the argument throws.
     */
    public ScreenType originScreen;
    /**
     * Set to OTP_VERIFY in onCreateView.
     */
    public ScreenType currentStep;
    public Typeface typeface;
    public RecyclerView keyboardRecycler;
    public AppCompatEditText mobileNumberField;
    public AppCompatEditText otpField;
    public AppCompatEditText emailField;
    public AppCompatEditText passwordField;
    public androidx.appcompat.widget.AppCompatButton leftButton, rightButton;
    public AppCompatButton resendOtpButton;
    public FragmentActivity activity;
    public View rootView;
    public PreferenceManager preferenceManager;
    public AppCompatTextView userNameLabel;
    public AppCompatTextView errorText;
    public AppCompatTextView activateTitle;
    /**
     * Set in onDestroy, and only when activity is non-null there.
     */
    public boolean isDestroyed = false;
    public Resources resources;

    /**
     * Pixel height taken from a dimension resource in onAttach and copied into
     * keyboardLayoutParams in onCreateView.
     */
    public int keyboardHeight;
    public androidx.appcompat.widget.LinearLayoutCompat.LayoutParams keyboardLayoutParams;
    public AppPreferences prefsHelper;
    public LinearLayout keyboardView;
    /**
     * Default passcode lifetime; onAttach replaces it with the system feature expiry in seconds
     * times 1000, so 90 becomes 90000.
     */
    public long expiryDuration = 60 * 1000; // in ms
    /**
     * Default passcode polling interval; onAttach replaces it with the system feature pull
     * interval in seconds times 1000, so 5 becomes 5000.
     */
    public long pullInterval = 10 * 1000; // in ms
    public AppCompatButton passcodeGenerateButton;
    public AppCompatTextView passcodeText;
    public AppCompatTextView passcodeExpireText;
    public AppCompatImageView qrCodeImage;
    public AppCompatImageView backgroundImage;
    public AppCompatImageView mobileScreenImage;
    /**
     * Built in onActivityCreated: the site URL with a trailing slash, or the trimmed passcode URL
     * when one is configured.
     */
    public String siteUrl;
    public long lastPollTime = 0;
    /**
     * Created with the fragment, so it posts to the thread that constructs the fragment; onDestroy
     * removes clearErrorRunnable from it.
     */
    public final Handler handler = new Handler();
    public AppCompatTextView headingText;
    /**
     * "1" selects email with password and "2" selects mobile with OTP; onCreateView forces one of
     * them when the app config supports only one.
     */
    public String signinMethod = "1";
    /**
     * Reset to -1 by applySigninLabels when the mobile field is shown, and passed to the resend
     * request.
     */
    public Long otpRequestId;
    public String pendingText = "";
    public String userNameOrMobile;
    public String userPassword;
    public AppCompatTextView otpHintText;
    public String fromScreen;
    /**
     * Cleared by submitSignIn and set again by onResume, so a second submit is held back until the
     * screen comes back.
     */
    public boolean isSubmitEnabled = true;
    public CountDownTimer otpTimer;
    /**
     * Milliseconds before resend is offered; onCreateView overrides it from the configured value
     * in seconds, e.g. "30" gives 30000.
     */
    public int resendIntervalMs = 60000;  // Default to 60s (in milliseconds)
    public int otpCallCount = 0;

    public String lastOtp = null;
    public boolean isOtpRequested = false;
    /**
     * Stays -1 unless the arguments carry KEY_ID.
     */
    public int targetId=-1;
    public String pendingPasscode = null;
    /**
     * Heading text for the mobile step: the subtitle from the sign-in page JSON, or the
     * sign_in_header string.
     */
    public String headingSubtitle = "";
    public String subtitleText = "";
    /**
     * Read in onCreateView; submitSignIn uses it to choose between plain and encrypted login.
     */
    public Features systemFeatures = null;
    public int defaultKeyboardId = 3;
    public int retryCount = 0;
    /**
     * Set to 4 in onActivityCreated when getSdk returns null.
     */
    public int fallbackState;

    /**
     * Checks the entered value for the current sign-in method, marks the field and shows the error
     * line on failure, and hides the error line on success. For email it checks only a visible
     * email field. For mobile it uses the regex from the app configuration; a null regex falls
     * back to the min and max length from integer resources, so with bounds 10 and 10 the input
     * "98765" fails. Any other method value passes.
     */
    public static boolean validateSignInInput(SignInFragment fragment) {
        // Read from the mobile field whatever the method, but only the mobile branch uses it.
        String input = fragment.mobileNumberField.getText().toString();

        String regex = com.evberen.ott.utils.OttSdkUtils.getSdk(fragment.activity).getApplicationManager().getAppConfigurations().getValidMobileRegex();
        boolean isValid = true;

        if (fragment.signinMethod.equalsIgnoreCase("1")) { // Email
            if (fragment.emailField != null && fragment.emailField.getVisibility() == View.VISIBLE && !ConnectivityChecker.isValidEmail(fragment.emailField.getText().toString())) {
                fragment.emailField.setBackgroundResource(R.drawable.text_field_background_error);
                fragment.errorText.setText(fragment.getString(R.string.errorWrongEmailField));
                fragment.errorText.setVisibility(View.VISIBLE);
                return false;
            }
        } else if (fragment.signinMethod.equalsIgnoreCase("2")) { // Mobile
            // A blank regex leaves isValid true, so every mobile input passes.
            if (regex != null) {
                try {
                    if (!regex.trim().isEmpty()) {
                        isValid = input.matches(regex.trim());
                    }
                } catch (Exception e) {
                    isValid = true; // an invalid pattern accepts the input
                }
                if (!isValid) {
                    fragment.mobileNumberField.setBackgroundResource(R.drawable.text_field_background_error);
                    fragment.errorText.setText(fragment.getString(R.string.error_valid_mobile_number));
                    fragment.errorText.setVisibility(View.VISIBLE);
                    return false;
                }
            } else if (input.length() < fragment.resources.getInteger(R.integer.mobile_number_length_min)
                    || input.length() > fragment.resources.getInteger(R.integer.mobile_number_length_max)) {
                fragment.mobileNumberField.setBackgroundResource(R.drawable.text_field_background_error);
                fragment.errorText.setText(fragment.getString(R.string.error_valid_mobile_number));
                fragment.errorText.setVisibility(View.VISIBLE);
                return false;
            }
        }
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift
        // when it appears.
        fragment.errorText.setVisibility(View.INVISIBLE);
        return true;
    }


    /**
     * Starts sign-in for the current method. The right button and isSubmitEnabled are turned off
     * first to block repeat submits; onResume turns them back on. Mobile sign-in makes no network
     * call here: it hands the number to the OTP verification screen through the host activity,
     * which must be a FragmentHelperActivity. Email sign-in reads the password field and calls
     * login or loginEnc with userNameOrMobile, which must already be set, handing the result to a
     * callback object that holds this fragment.
     */
    public static void submitSignIn(SignInFragment fragment) {
        if (fragment.rightButton != null) fragment.rightButton.setEnabled(false);
        fragment.setLoading(true);
        fragment.isSubmitEnabled = false;

        HashMap<String, Object> paramMap = new HashMap();
        if (fragment.signinMethod != null) {
            if (fragment.signinMethod.equalsIgnoreCase("1")) {
                paramMap.put("signin_method", "email");
            } else {
                paramMap.put("signin_method", "mobile");
            }
        }
        CleverTapTracker.getInstance().sendEvent("signin_initiated", paramMap);
        HashMap<String, Object> userParamMap = com.evberen.ott.utils.AnalyticsHelper.getInstance()
                .getUserDetailsParams(null);
        userParamMap.put("otpCalls", fragment.otpCallCount);
        userParamMap.put("isNewUser", "false");
        userParamMap.put("loginStatus", "Not Logged");
        // The preference manager may still be null if getSdk returned null during onAttach.
        if (fragment.preferenceManager == null) {
            fragment.preferenceManager = com.evberen.ott.utils.OttSdkUtils.getSdk(fragment.activity).getPreferenceManager();
        }
        if (fragment.signinMethod.equalsIgnoreCase("2")) {
            ((FragmentHelperActivity) fragment.activity).screen = ScreenType.MOBILE_VERIFY;
            Bundle bundle = new Bundle();
            bundle.putString(com.evberen.ott.utils.AppConstants.KEY_LOGIN_TYPE, "login");
            bundle.putString(com.evberen.ott.utils.AppConstants.KEY_LOGIN_FLOW, "login");
            bundle.putString("COMING_FROM", ScreenType.SIGNIN.name());
            bundle.putString("phone_number", fragment.userNameOrMobile);
            bundle.putString(com.evberen.ott.utils.AppConstants.KEY_SOURCE_SCREEN, fragment.fromScreen);
            ((FragmentHelperActivity) fragment.activity).showScreen(ScreenType.OTP_VERIFY, bundle);
            fragment.activity.setResult(FragmentActivity.RESULT_OK); // Set the result
        } else {
            if (fragment.signinMethod.equalsIgnoreCase("1")) {
                fragment.userPassword = fragment.passwordField.getText().toString();
            }
            Log.e("SignInLog", "signinWith " + fragment.signinMethod);
            Log.e("SignInLog", "userNameEmailOrMobile " + fragment.userNameOrMobile);
            Log.e("SignInLog", "userEnteredPassword [hidden]");

            // Encrypted login is used only when every object down to the signin flag exists and
            // the flag equals "true", ignoring case; any null along the chain or any other value
            // leads to plain login.
            if (fragment.systemFeatures == null || fragment.systemFeatures.getEncryptApisList() == null ||
                    fragment.systemFeatures.getEncryptApisList().getFields() == null || fragment.systemFeatures.getEncryptApisList().getFields().getSignin() == null ||
                    !fragment.systemFeatures.getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")) {
                com.evberen.ott.utils.OttSdkUtils.getSdk(fragment.activity).getUserManager().login(
                        fragment.userNameOrMobile,
                        fragment.userPassword,new PasswordSignInCallback(fragment));
            }
            else {
                com.evberen.ott.utils.OttSdkUtils.getSdk(fragment.activity).getUserManager().loginEnc(
                        fragment.userNameOrMobile,
                        fragment.userPassword, new SignInVerifyCallback(fragment));
            }
        }
    }

    // Returns the count before incrementing it
    public static int incrementOtpCallCount(SignInFragment fragment) {
        return fragment.otpCallCount++;
    }

    /**
     * Asks for a new OTP for the request in otpRequestId; the resend button stays disabled and
     * loading shows until ResendOtpCallback reacts.
     */
    public static void resendOtp(SignInFragment fragment) {
        fragment.setLoading(true);
        fragment.setResendEnabled(false);
        CleverTapTracker.getInstance().sendEvent("signin_resent_otp", AnalyticsHelper.getInstance().getLoginParams(fragment.activity));
        com.evberen.ott.utils.OttSdkUtils.getSdk(fragment.activity).getUserManager().resendOTP(fragment.otpRequestId, new ResendOtpCallback(fragment));
    }

    /**
     * With profiles supported, the profile picker opens for a result and this activity stays open;
     * without them, the main activity opens and this activity finishes.
     */
    public static void navigateAfterSignIn(SignInFragment fragment) {
        if (AppConfig.profilesSupported) {
            NavigationHelper.startHelperActivityForResult(fragment.getActivity(), ScreenType.USER_PROFILES, ScreenType.SPLASH, AppConstants.REQUEST_CODE_SCREEN, fragment.fromScreen, null);
            fragment.setLoading(false);
        } else {
            NavigationHelper.openMainActivity(fragment.getActivity());
            fragment.activity.finish();
        }
    }

    /**
     * Adds the active-devices screen on top of the helper layout with a title, message and device
     * limit in its arguments. The back stack entry lets Back return here; if there is no fragment
     * manager, nothing is shown.
     */
    public static void openManageDevices(SignInFragment fragment, String title, String message, int limit) {
        Fragment manageDevicesFragment = new ActiveDevicesFragment(fragment.getActivity());
        Bundle bundle = new Bundle();
        bundle.putBoolean("active_screens_settings", false);
        bundle.putString(AppConstants.KEY_DEVICES_TITLE, title);
        bundle.putString(AppConstants.KEY_DEVICES_MESSAGE, message);
        bundle.putInt(AppConstants.KEY_DEVICES_LIMIT, limit);
        manageDevicesFragment.setArguments(bundle);
        if (fragment.getFragmentManager() != null) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_helper_layout, manageDevicesFragment, ScreenType.MANAGE_DEVICES.value);
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.addToBackStack("manage_devices");
            transaction.commit();
        }
    }

    /**
     * Builds a text view for one description line from the passcode details. "%n" markers turn the
     * text between the first two into a yellow span on a new line, e.g. "Open %nsite%n" becomes
     * "Open " then a line break, then "site" in yellow, then ".". "%b" markers make the text
     * between one pair bold.
     */
    public static View createDescriptionView(SignInFragment fragment, String buttonText) {
        TextView descriptionView = new AppCompatTextView(fragment.activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);
        layoutParams.setMargins(0, 10, 10, 0);
        descriptionView.setLayoutParams(layoutParams);
        descriptionView.setMaxLines(3);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        int color = fragment.getResources().getColor(R.color.movie_detail_description_text_color);
        descriptionView.setTextColor(color);
        descriptionView.setTypeface(fragment.typeface);
        float fontSize = fragment.getResources().getDimension(R.dimen.text_size_15);
        descriptionView.setTextSize(fontSize);

        if (buttonText.contains("%n")) {
            String startOperator = "<br/><font color='yellow'>";
            String endOperator = "</font>.";
            buttonText = buttonText.replaceFirst("%n", startOperator).replaceFirst("%n", endOperator);
            descriptionView.setText(Html.fromHtml(buttonText));
        } else if (buttonText.contains("%b")) {
            // Indexes are taken before the markers are removed. For "Press %bOK%b now", firstIndex
            // is 6 and lastIndex is 10; after removal the text is "Press OK now", and the span
            // runs from 6 to 10 - 2 = 8, i.e. "OK", because the first marker's two characters
            // shifted the end left.
            int firstIndex = buttonText.indexOf("%b");
            int lastIndex = buttonText.lastIndexOf("%b");
            buttonText = buttonText.replace("%b", "");
            if (firstIndex != -1 && lastIndex != -1) {
                SpannableStringBuilder sb = new SpannableStringBuilder(buttonText);
                sb.setSpan(new StyleSpan(Typeface.BOLD), firstIndex, lastIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                descriptionView.setText(sb);
            } else {
                String startOperator = "<b>";
                String endOperator = "</b>";
                buttonText = buttonText.replace("%b", startOperator).replace("%b", endOperator);
                descriptionView.setText(Html.fromHtml(buttonText));
            }
        } else {
            descriptionView.setText(buttonText);
        }

        // This size replaces the one set earlier, so the final text size comes from text_size_9.
        float fontSize2 = fragment.getResources().getDimensionPixelSize(R.dimen.text_size_9);
        descriptionView.setTextSize(fontSize2);
        // Adds 10dp of extra spacing between lines and keeps the spacing multiplier at 1.
        descriptionView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, fragment.getResources().getDisplayMetrics()), 1);
        return descriptionView;
    }

    @Override
    public void loadContent() {
        if (isErrorVisible()) {
            focusTryAgain();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLoading(true);
        ImageView backgroundView = (ImageView) rootView.findViewById(R.id.background_image);

        passcodeGenerateButton = (AppCompatButton) rootView.findViewById(R.id.passcode_generate);
        activateTitle = (AppCompatTextView) rootView.findViewById(R.id.activate_text_title);
        passcodeGenerateButton.setOnClickListener(new OtpClickListener(this, 0));
        TextView qrcodeTitle = rootView.findViewById(R.id.qrcode_title);
        TextView passcodeTitle = rootView.findViewById(com.imaads.R.id.title);
        passcodeText = (AppCompatTextView) rootView.findViewById(R.id.passcode);
        passcodeExpireText = (AppCompatTextView) rootView.findViewById(R.id.passcode_expire_text);
        LinearLayout pcDescLayout = (LinearLayout) rootView.findViewById(R.id.pcDescLayout);
        LinearLayout pcDescLayouts = (LinearLayout) rootView.findViewById(R.id.pcDescLayouts);
        qrCodeImage = (AppCompatImageView) rootView.findViewById(R.id.qr_code);
        backgroundImage = rootView.findViewById(R.id.signin_backround_image);
        mobileScreenImage =  rootView.findViewById(R.id.mobile_screen_image);
        Configs configs=OttSDK.getInstance().getApplicationManager().getAppConfigurations();

         Configs localizedConfigs = OttApplication.getLocalizedConfigs();

        String passcodeJsonsnew;

        // The localized passcode JSON is used only when localization is on and the localized
        // configs hold one; otherwise the base app configuration supplies it.
        if ((AppConfig.isLocalizationEnabled) && (localizedConfigs != null) && (localizedConfigs.getPasscodeJson() != null)) {
            passcodeJsonsnew = localizedConfigs.getPasscodeJson();
        } else {
            passcodeJsonsnew = configs.getPasscodeJson();
        }

        String passcodeJsons = passcodeJsonsnew;

        setLoading(true);
        // The callback receives the two description layouts and the QR title so it can fill them
        // from the passcode details.
        com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getUserManager().getSigninWithPasscodeDetails(passcodeJsons,  new SignInPasscodeDetailsCallback(this,pcDescLayout,qrcodeTitle,pcDescLayouts));
        setLoading(false);

        if (com.evberen.ott.utils.OttSdkUtils.getSdk(activity) == null) {
            fallbackState = 4;
        }

        if (com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager() != null
                && com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager().getAppConfigurations() != null) {
            Configs appConfig = com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager().getAppConfigurations();

            String landingPageImage = appConfig.getLandingPageImageUrl();

            // Example: a site URL without a trailing slash gets one added, so later paths can be
            // appended straight after it.
            if (appConfig.getSiteURL() != null && !appConfig.getSiteURL().trim().isEmpty()) {
                siteUrl = appConfig.getSiteURL();
                if (!appConfig.getSiteURL().endsWith("/")) {
                    siteUrl = siteUrl + "/";
                }
                AppManager appManager = null;
                if(com.evberen.ott.utils.OttSdkUtils.getSdk(activity) != null){
                    appManager = com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager();
                }

                // A non-blank passcode URL replaces the site URL entirely and is used as trimmed,
                // with no slash added.
                if(appManager != null && appManager.getAppConfigurations() != null
                        && appManager.getAppConfigurations().getPasscodeUrl() != null && appManager.getAppConfigurations().getPasscodeUrl().trim().length() > 0){
                    siteUrl = appManager.getAppConfigurations().getPasscodeUrl().trim();
                    Log.d("siteUrl::", new StringBuilder().append(siteUrl).toString());
                }else{
                    if (!siteUrl.endsWith("/")) {
                        siteUrl = siteUrl + "/";
                    }
                }
            }
        }
        if (preferenceManager == null) {
            preferenceManager = com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getPreferenceManager();
        }
        // A stored user is signed out before the screen is used, so sign-in here starts from a
        // signed-out state.
        if (preferenceManager.getLoggedUser() != null) {
            com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getUserManager().logout(new LogoutCallback(this));
        }
        com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager().getAppConfigurations().getShowSignup();

        // Generate Passcode
        generatePasscode();
        ((FragmentHelperActivity) (activity)).hideProgress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = getActivity();
        resources = getResources();

        prefsHelper = AppPreferences.getInstance(activity);
        typeface = ResourcesCompat.getFont(activity, R.font.nunito_regular);
        if(preferenceManager == null && com.evberen.ott.utils.OttSdkUtils.getSdk(activity) != null)
        preferenceManager = com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getPreferenceManager();
        keyboardHeight = (int)  resources.getDimension(R.dimen.margin_default_290);

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                screenType = (ScreenType) bundle.getSerializable(com.evberen.ott.utils.AppConstants.KEY_SCREEN_TYPE);
                // fromScreen is set only for "player" or "details_page", ignoring case; any other
                // source leaves it null.
                if(bundle.containsKey(com.evberen.ott.utils.AppConstants.KEY_SOURCE_SCREEN) && bundle.getString(com.evberen.ott.utils.AppConstants.KEY_SOURCE_SCREEN) != null){
                    if(bundle.getString(com.evberen.ott.utils.AppConstants.KEY_SOURCE_SCREEN).equalsIgnoreCase("player")) {
                        fromScreen =  bundle.getString(com.evberen.ott.utils.AppConstants.KEY_SOURCE_SCREEN);
                    }else if(bundle.getString(com.evberen.ott.utils.AppConstants.KEY_SOURCE_SCREEN).equalsIgnoreCase("details_page")) {
                        fromScreen = bundle.getString(com.evberen.ott.utils.AppConstants.KEY_SOURCE_SCREEN);
                    }
                }
            } catch (Exception e) {
                screenType = ScreenType.SIGNIN;
            }
            try{
                originScreen = (ScreenType) bundle.getSerializable(com.evberen.ott.utils.AppConstants.KEY_PREVIOUS_SCREEN);
            }catch (Exception e) {
                originScreen = ScreenType.SIGNIN;
            }
            if(bundle.containsKey(com.evberen.ott.utils.AppConstants.KEY_ID)){
                targetId = bundle.getInt(com.evberen.ott.utils.AppConstants.KEY_ID);
            }
        }
        OttSDK ottSdk = OttSDK.getInstance();
        if (ottSdk != null && ottSdk.getPreferenceManager() != null) {
            ottSdk.getPreferenceManager().getLoggedUser();
        }
        Features systemFeatureData = null;
        if (ottSdk != null && ottSdk.getPreferenceManager() != null
                && ottSdk.getPreferenceManager().getSystemFeaturesData() != null
                && ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null) {
            systemFeatureData = ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures();
        }
        if (systemFeatureData != null && systemFeatureData.getPasscode() != null && systemFeatureData.getPasscode().getFields() != null) {
            if (systemFeatureData.getPasscode().getFields().getPull_interval() != null) {
                // Seconds from the server become milliseconds through int arithmetic before being
                // stored in the long field.
                pullInterval = systemFeatureData.getPasscode().getFields().getPull_interval().intValue() * 1000;
            }
            if (systemFeatureData.getPasscode().getFields().getExpiry_duration() != null) {
                expiryDuration = systemFeatureData.getPasscode().getFields().getExpiry_duration().intValue() * 1000;
            }
            if (systemFeatureData.getPasscode().getFields().getLength() != null) {
                int length = systemFeatureData.getPasscode().getFields().getLength().intValue();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.signin_fragment_new, container, false);

        bindErrorViews(rootView);
        setLoading(true);
        keyboardHandler = this;
        AnalyticsHelper.getInstance().setCurrentScreen("SignIn");
        Log.d("Current_Previous", "Current Screen >>>" + AnalyticsHelper.getInstance().currentScreen + " && Previous Screen>>>>" + AnalyticsHelper.getInstance().previousScreen);
        CleverTapTracker.getInstance();
        AnalyticsHelper.getInstance().getBannerScrollParams(activity, null);

        AppCompatTextView userNameError = (AppCompatTextView) rootView.findViewById(R.id.inputFieldHint);
        userNameError.setVisibility(View.GONE);

        userNameLabel = (AppCompatTextView) rootView.findViewById(R.id.userNameFieldLabel);
        otpHintText = (AppCompatTextView) rootView.findViewById(R.id.otpHintField);
        leftButton = (androidx.appcompat.widget.AppCompatButton) rootView.findViewById(R.id.action_left);
        leftButton.setOnClickListener(buttonClickListener);
        rightButton = (androidx.appcompat.widget.AppCompatButton) rootView.findViewById(R.id.action_right);
        rightButton.setOnClickListener(buttonClickListener);
        resendOtpButton = (AppCompatButton) rootView.findViewById(R.id.action_re_send_otp);

        if (resendOtpButton != null) resendOtpButton.setOnClickListener(buttonClickListener);
        headingText = (AppCompatTextView) rootView.findViewById(R.id.fragment_heading);
        TextView subHeadingText = rootView.findViewById(R.id.sub_heading);
        mobileNumberField = (AppCompatEditText) rootView.findViewById(R.id.userMobileNumberField);
        emailField = (AppCompatEditText) rootView.findViewById(R.id.userEmailField);
        errorText = (AppCompatTextView) rootView.findViewById(R.id.userNameErrorField);
        otpField = (AppCompatEditText) rootView.findViewById(R.id.otpField);
        passwordField = (AppCompatEditText) rootView.findViewById(R.id.passwordField);
        RelativeLayout keyboardLayout = (RelativeLayout) rootView.findViewById(R.id.keyboardLayout);
        // The keyboard container's parent must be a LinearLayoutCompat, or this cast fails.
        keyboardLayoutParams = (androidx.appcompat.widget.LinearLayoutCompat.LayoutParams) keyboardLayout.getLayoutParams();

        keyboardView = (LinearLayout) rootView.findViewById(R.id.keyboardView);
        keyboard.Keyboard cmnUtils = com.evberen.ott.utils.CommonUtils.initKeyboard(activity, this);
        // The keyboard's RecyclerView is added to the layout and takes focus, so D-pad input
        // starts on the keys.
        RecyclerView recyclerView = cmnUtils.buildView(3);
        keyboardView.addView(recyclerView);
        this.keyboardRecycler = recyclerView;
        recyclerView.requestFocus();

        // These two checks run in order, so if neither email nor mobile is supported the second
        // wins and the screen uses mobile ("2").
        if(!AppConfig.mobileSupported){
            signinMethod = "1";
            emailField.setVisibility(View.VISIBLE);
            mobileNumberField.setVisibility(View.GONE);
            Log.e("SignInLog", "signinWith " + signinMethod);
        }
        if(!AppConfig.emailSupported){
            signinMethod = "2";
            emailField.setVisibility(View.GONE);
            mobileNumberField.setVisibility(View.VISIBLE);
            Log.e("SignInLog", "signinWith " + signinMethod);
        }
        // Changes the height through the existing layout params object; no layout pass is
        // requested here.
        keyboardLayoutParams.height = keyboardHeight;

        currentStep = ScreenType.OTP_VERIFY;
        if (preferenceManager != null &&
                preferenceManager.getSystemFeaturesData() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures() != null) {
            systemFeatures = preferenceManager.getSystemFeaturesData().getSystemFeatures();
        }
        try {
            String resendInterval = com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager().getAppConfigurations().getEnableOtpResendBtnIn();
            if (resendInterval != null && !resendInterval.isEmpty()) {
                resendIntervalMs = Integer.parseInt(resendInterval) * 1000; // Convert to milliseconds
            }
        } catch (Exception e) {
            // keep the current interval
        }

        // Page text comes from a JSON string in the app configuration; only a non-empty string is
        // parsed.
        if (com.evberen.ott.utils.OttSdkUtils.getSdk(activity) != null &&
                com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager() != null &&
                com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager().getAppConfigurations() != null &&
                com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager().getAppConfigurations().getSigninPageInfo() != null &&
                !com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager().getAppConfigurations().getSigninPageInfo().equalsIgnoreCase("") &&
                !com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager().getAppConfigurations().getSigninPageInfo().isEmpty()
        ) {
            String signinScreenObjectText = com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getApplicationManager().getAppConfigurations().getSigninPageInfo();
            try {
                JSONObject obj = new JSONObject(signinScreenObjectText);
                JSONArray jsonArray = null;
                if (obj.has("buttons")) {
                    jsonArray = obj.getJSONArray("buttons");
                }
                JSONObject staticTextObject = null;
                if (obj.has("subtitle") && !obj.getString("subtitle").isEmpty() && !obj.getString("subtitle").equalsIgnoreCase("")
                        && obj.getString("subtitle").length() > 0) {
                    headingText.setText(obj.getString("subtitle"));
                    headingSubtitle = obj.getString("subtitle");
                } else {
                    headingSubtitle = getResources().getString(R.string.sign_in_header);
                }
                if (obj.has("mobilenumberTitle") && !obj.getString("mobilenumberTitle").isEmpty() && !obj.getString("mobilenumberTitle").equalsIgnoreCase("")
                        && obj.getString("mobilenumberTitle").length() > 0) {
                    userNameLabel.setText(obj.getString("mobilenumberTitle"));
                }

                // Each entry may set the left and right button texts; when several entries set
                // them, the last one wins.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        staticTextObject = jsonArray.getJSONObject(i);
                        if (staticTextObject.has("buttonText1") && !staticTextObject.getString("buttonText1").isEmpty()
                                && !staticTextObject.getString("buttonText1").equalsIgnoreCase("")
                                && staticTextObject.getString("buttonText1").length() > 0) {
                            leftButton.setText(staticTextObject.getString("buttonText1"));
                            String actionLeftButtonText = staticTextObject.getString("buttonText1");
                        } else {
                            String actionLeftButtonText = getResources().getString(R.string.action_back);
                        }

                        if (staticTextObject.has("buttonText2") && !staticTextObject.getString("buttonText2").isEmpty()
                                && !staticTextObject.getString("buttonText2").equalsIgnoreCase("")
                                && staticTextObject.getString("buttonText2").length() > 0) {
                            rightButton.setText(staticTextObject.getString("buttonText2"));
                            String actionRightButtonText = staticTextObject.getString("buttonText2");
                        } else {
                            String actionRightButtonText = getResources().getString(R.string.action_next);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            headingSubtitle = getResources().getString(R.string.sign_in_header);
        }
        // Runs after the JSON text is applied and, when the mobile or email field is visible,
        // replaces the button texts and the field label set above.
        applySigninLabels();
        // Cancelling the old timer before creating a new one keeps two countdowns from driving the
        // resend button at once.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        // Counts down resendIntervalMs in one-second ticks.
        otpTimer = new ResendCountdownTimer(this, resendIntervalMs, 1000L, 7);
        setLoading(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(activity != null) {
            AppPreferences prefs = AppPreferences.getInstance(activity);
            prefs.editor.putString("pref_key_country_name", "").commit();
            prefs.editor.putString("pref_key_country_code", "").commit();

            isDestroyed = true;
            handler.removeCallbacks(clearErrorRunnable);
        }
        if (otpTimer != null) {
            otpTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setViewVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        mobileNumberField.getText().toString();

        // Attach all listeners
        mobileNumberField.addTextChangedListener(new FieldTextWatcher(this, 0));
        otpField.addTextChangedListener(new FieldTextWatcher(this, 1));
        emailField.addTextChangedListener(new FieldTextWatcher(this, 2));
        passwordField.addTextChangedListener(new FieldTextWatcher(this, 3));

        if (activity != null) {
            // In any other host, or when another fragment is on top, the view stays as onPause
            // left it.
            if ((activity instanceof MainActivity) && ((MainActivity) activity).isTopOfBackStack(this)) {
                setViewVisible(true);
            } else if (activity instanceof FragmentHelperActivity && ((FragmentHelperActivity) activity).isTopFragment(this)) {
                setViewVisible(true);
            }
            setLoading(false);
            rightButton.setEnabled(true);
            isSubmitEnabled = true;
        }
    }

    @Override
    public void onKeyPressed(Keyboard.Key key) {
        switch (key.codes[0]) {
            // Delete removes one character from the first
            // visible field: mobile, then email, then password, with the OTP field as the
            // fallback.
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
            // Code 32 appends a space to a visible mobile field; with the mobile field hidden, it
            // appends an empty string to a visible email field, which changes nothing.
            case 32:
                if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {
                    appendText(mobileNumberField, " ");
                } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
                    appendText(emailField, "");
                }
                break;
            // Shift and 123123 change no text.
            case Keyboard.KEYCODE_SHIFT:
            case 123123:
                break;
            // Everything from the last '@' on is cut off, when the '@' is not the first character,
            // before the key's label is appended; "ab@x" becomes "ab" plus the label. The next two
            // cases do the same.
            case 54319:
                if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {
                    String otpTxt = mobileNumberField.getText().toString();
                    if (otpTxt.lastIndexOf('@') > 0) {
                        mobileNumberField.setText(otpTxt.substring(0, otpTxt.lastIndexOf('@')));
                    }
                    appendText(mobileNumberField, key.label);
                } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
                    String otpTxt = emailField.getText().toString();
                    if (otpTxt.lastIndexOf('@') > 0) {
                        emailField.setText(otpTxt.substring(0, otpTxt.lastIndexOf('@')));
                    }
                    appendText(emailField, key.label);
                }
                break;
            case 54320:
                if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {
                    String otpTxt = mobileNumberField.getText().toString();
                    if (otpTxt.lastIndexOf('@') > 0) {
                        mobileNumberField.setText(otpTxt.substring(0, otpTxt.lastIndexOf('@')));
                    }
                    appendText(mobileNumberField, key.label);
                } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
                    String otpTxt = emailField.getText().toString();
                    if (otpTxt.lastIndexOf('@') > 0) {
                        emailField.setText(otpTxt.substring(0, otpTxt.lastIndexOf('@')));
                    }
                    appendText(emailField, key.label);
                }
                break;
            case 54321:
                if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {
                    String otpTxt = mobileNumberField.getText().toString();
                    if (otpTxt.lastIndexOf('@') > 0) {
                        mobileNumberField.setText(otpTxt.substring(0, otpTxt.lastIndexOf('@')));
                    }
                    appendText(mobileNumberField, key.label);
                } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
                    String otpTxt = emailField.getText().toString();
                    if (otpTxt.lastIndexOf('@') > 0) {
                        emailField.setText(otpTxt.substring(0, otpTxt.lastIndexOf('@')));
                    }
                    appendText(emailField, key.label);
                }
                break;
            // Any other key appends its label to the first visible field, with the OTP field
            // taking the text when the other three are hidden.
            default:
                if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {
                    appendText(mobileNumberField, key.label);
                } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
                    appendText(emailField, key.label);
                } else if (passwordField != null && passwordField.getVisibility() == View.VISIBLE) {
                    appendText(passwordField, key.label);
                } else {
                    appendText(otpField, key.label);
                }
                break;
        }
    }

    /**
     * Removes the last character if there is one; the cursor is moved to the end in either case,
     * so an empty field stays empty with the cursor at 0.
     */
    public final void deleteLastChar(EditText field) {
        String currentText = field.getText().toString();
        int length = currentText.length();
        if (length > 0) {
            String newText = currentText.substring(0, length - 1);
            field.setText(newText);
        }
        field.setSelection(field.getText().length());
    }

    /**
     * Hides the expiry text until a new passcode arrives and asks the user manager for a passcode;
     * PasscodeQrCallback receives the result.
     */
    public final void generatePasscode() {
        setLoading(true);
        Log.e("SignInLog", "generatepasscode");
        passcodeExpireText.setVisibility(View.GONE);
        HashMap<String, Object> eventMap = new HashMap<>();
        if (signinMethod != null) {
            if (signinMethod.equalsIgnoreCase("1")) {
                eventMap.put("signin_method", "email");
            } else {
                eventMap.put("signin_method", "mobile");
            }
        }
        com.evberen.ott.utils.OttSdkUtils.getSdk(activity).getUserManager().generatePasscode(new PasscodeQrCallback(this));
    }

    public final String getOtpText() {
        // Trimmed, so spaces around the entered code do not count toward it.
        return otpField.getText().toString().trim();
    }

    /**
     * INVISIBLE keeps the layout space while hidden; with no root view yet, nothing happens.
     */
    public void setViewVisible(boolean viewVisible) {
        if (viewVisible && rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        } else if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clearing focusability takes the disabled button out of D-pad navigation, and the grey colour
     * marks it as inactive.
     */
    public final void setResendEnabled(boolean enabled) {
        if (enabled) {
            resendOtpButton.setFocusable(true);
            resendOtpButton.setTextColor(activity.getResources().getColor(R.color.white));
            resendOtpButton.setEnabled(true);
        } else {
            resendOtpButton.setFocusable(false);
            resendOtpButton.setTextColor(activity.getResources().getColor(R.color.us_day_normal));
            resendOtpButton.setEnabled(false);
        }
    }

    /**
     * Sets the heading, button and field label texts for whichever entry field is visible; with
     * neither mobile nor email visible, nothing changes.
     */
    public final void applySigninLabels() {
        Log.e("SignInLog", "setSigninOtpPageInfo() userMobileNumberField " + mobileNumberField.getVisibility());
        Log.e("SignInLog", "setSigninOtpPageInfo() userEmailField " + emailField.getVisibility());
        Log.e("SignInLog", "setSigninOtpPageInfo() userpasswordfield " + passwordField.getVisibility());
        Log.e("SignInLog", "setSigninOtpPageInfo() otpfield " + otpField.getVisibility());

        // Showing the mobile step stops the resend countdown and clears the OTP request id, last
        // OTP and pending passcode, so a new number starts a fresh OTP request.
        if (mobileNumberField != null && mobileNumberField.getVisibility() == View.VISIBLE) {
            if (otpTimer != null)
                otpTimer.cancel();
            otpRequestId = -1L;
            lastOtp = null;
            pendingPasscode = null;
            headingText.setText(headingSubtitle);
            leftButton.setText(getResources().getText(R.string.action_back));
            rightButton.setText(getResources().getText(R.string.action_next));
            userNameLabel.setText(getResources().getString(R.string.mobile_no));
            otpHintText.setVisibility(View.INVISIBLE);

        } else if (emailField != null && emailField.getVisibility() == View.VISIBLE) {
            // The email step uses the fixed sign-in header, not the subtitle from the page JSON.
            headingText.setText(getResources().getString(R.string.sign_in_header));
            leftButton.setText(getResources().getText(R.string.action_back));
            rightButton.setText(getResources().getText(R.string.action_next));
            userNameLabel.setText(getResources().getString(R.string.email));
        }
    }

    /**
     * Every path appends the text to the field's current content and moves the cursor to the end,
     * so the next key lands after it.
     */
    public final void appendText(EditText field, CharSequence text) {
        String existing = field.getText().toString();
        if (field == mobileNumberField) {
            int len = MiscHelpers.getTextLength(field);
            if (len == 0) {
                field.setText(existing + text);
                field.setSelection(field.getText().length());
            } else {
                field.setText(existing + text);
                field.setSelection(field.getText().length());
            }
        } else {
            field.setText(existing + text);
            field.setSelection(field.getText().length());
        }
    }

    /**
     * Requests configuration for the current build type; AppInitCallback handles the response.
     */
    public void loadConfigurationData() {
        OttSDK.getInstance().getApplicationManager().getConfigurationData(ConnectivityChecker.getBuildType(), new AppInitCallback(this));
    }

    /**
     * Clears and hides the error line; onDestroy removes it from the handler so a pending clear
     * does not touch the finished screen.
     */
    public final Runnable clearErrorRunnable = () -> displayErrorMsg("", false);

    /** Shows message in the error line, or hides the line. */
    public final void displayErrorMsg(String message, boolean show) {
        errorText.setText(message);
        // INVISIBLE keeps the line's space, so the fields below do not move when errors come and
        // go.
        errorText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * One listener, built with mode 1, serves the left, right and resend buttons, while the
     * passcode button gets its own listener with mode 0.
     */
    public View.OnClickListener buttonClickListener = new OtpClickListener(this, 1);

    /** Passcodes regenerated after expiry before the limit message shows (ViewTask 16). */
    public int maxPasscodeRetries = 3;
}
