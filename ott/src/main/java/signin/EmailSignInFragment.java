/*
 * Runs a TV sign-in screen where the user types an email or mobile number, and a password when one
 * is needed, on on-screen keyboards instead of the system keyboard. onKeyPressed writes each key
 * into the username field or the password view, choosing by whether the username focus indicator
 * is visible. signInMethod ("1" email, "2" mobile) is set by showEmailMode and showMobileMode, and
 * performSignIn reads it to either hand off to the OTP screen or call login or loginEnc. Setup
 * follows the lifecycle: onAttach reads arguments and resources, onCreateView binds views and
 * restores a remembered login, onActivityCreated attaches keyboards and listeners, and onResume
 * fills the country code.
 */
package signin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import androidx.core.content.res.ResourcesCompat;
import app.tv.focus.KeyboardActionHandler;
import app.analytics2.ScreenType;
import app.ui.BaseContentFragment;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.ValidatorUtils;

import video.laminar.tv.chaupal.android.R;

import java.util.HashMap;
import java.util.List;

/**
 * Fields are public because the watchers, click listener, toggle listener and SDK callbacks built
 * with this fragment read and change them directly.
 */
public class EmailSignInFragment extends BaseContentFragment implements KeyboardActionHandler {
    public RelativeLayout mainLayout;
    public View rootView;
    public AppCompatImageView userNameFocusIndicator;
    public AppCompatImageView passwordFocusIndicator;
    public AppCompatTextView userNameFieldLabel;
    public AppCompatTextView passwordFieldLabel;
    public EditText userNameField;
    public AppCompatTextView passwordField;
    public AppCompatTextView messageView;
    public AppCompatButton actionLeftButton;
    public AppCompatButton actionRightButton;
    public AppCompatButton forgotPasswordButton;
    public AppCompatButton changeCountryCodeButton;
    public AppCompatButton forgotPasswordEmailButton;
    public AppCompatButton signInEmailButton;
    public AppCompatButton signInMobileButton;
    public AppCompatButton signUpButton;
    public LinearLayout keyboardView;
    public RecyclerView emailKeyboard, symbolKeyboard, mobileKeyboard;
    public RelativeLayout.LayoutParams keyboardLayoutParams;
    /**
     * Both keyboard heights come from the same dimension in onAttach, so switching between email
     * and mobile mode sets the same height.
     */
    public int keyboardExpandedHeight;
    public int keyboardCollapsedHeight;
    public LinearLayout showPasswordCheckboxContainer;
    public LinearLayout passwordContainer;
    public CheckBox showPasswordCheckbox;
    public CheckBox rememberMeCheckbox;
    /**
     * Read from the "saveLogin" preference in onCreateView; onDestroy also uses it to decide
     * whether the stored country name and code are kept.
     */
    public boolean rememberLogin;
    public String backLabel;
    public String nextLabel;
    public String passwordHintLabel;
    public String updateLabel;
    public String signInLabel;
    public Resources resources;
    public Typeface passwordTypeface;
    public int focusedTextColor;
    public int normalTextColor;
    public ScreenType startScreen;
    public ScreenType returnScreen;
    public int focusedBackgroundRes, normalBackgroundRes;
    public AppPreferences preferencesHelper;
    public PreferenceManager preferenceManager;
    public OttSDK ottSdk;
    public String countryImageUrl = "";

    public AppCompatTextView headingView;

    public AppCompatTextView inputFieldHint;

    public RelativeLayout linkedUserContainer;
    public RelativeLayout nonLinkedUserContainer;
    public AppCompatTextView userNameErrorField;
    public AppCompatTextView passwordErrorField;
    public RelativeLayout countryCodeContainer;

    /**
     * performSignIn only ever sets this to true; nothing in this class sets it back to false.
     */
    public boolean isNumberInput;
    public String phoneOrEmailInput;
    public String passwordInput;

    /**
     * When true, the next setFocusableState(true) moves focus to the sign-up button once and then
     * clears the flag.
     */
    public boolean focusSignInOnResume = false;
    // "1" = email sign-in, "2" = mobile sign-in
    public String signInMethod = "2";
    /**
     * Cleared by performSignIn while a request is in flight; the OTP path sets it back to true
     * before leaving.
     */
    public boolean signInEnabled = true;
    /**
     * Taken from the KEY_ORIGIN_SCREEN argument and passed on to the OTP screen and to the
     * profile-selection navigation.
     */
    public String originScreen = "";
    public FragmentActivity activity;
    public String pendingUsername;
    public AppCompatImageView countryFlagIcon;
    public AppCompatTextView countryMobileCode;
    /**
     * Set in onAttach when the origin is "player" or "details_page"; navigateBack then finishes
     * the activity with RESULT_OK instead of restarting the main activity.
     */
    public boolean fromDetailsOrPlayer = false;

    /**
     * The two watchers differ only by mode: userNameField gets both of them, while passwordField
     * gets only the mode 0 watcher.
     */
    public TextWatcher inputWatcher = new InputWatcher(this, 0);
    public TextWatcher fieldWatcher = new InputWatcher(this, 1);
    // ClickListener for buttons and TextViews
    public View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * Locks the action button and marks loading first, so a second press cannot start another
     * request. It then sends the "signin_initiated" event and fills ottSdk and preferenceManager
     * if onAttach left them null. Last, it either opens the OTP screen or calls one of the two
     * login variants.
     */
    public static void performSignIn(EmailSignInFragment fragment) {
        if (fragment.actionRightButton != null)
            fragment.actionRightButton.setEnabled(false);
        fragment.setLoading(true);
        fragment.signInEnabled = false;

        AnalyticsHelper.getInstance();
        HashMap<String, String> analyticsProps = new HashMap<>();

        // Maps the method code to a label, so "1" gives "email" and any other value, such as "2",
        // gives "mobile"; a null method adds no property.
        if (fragment.signInMethod != null)
            analyticsProps.put("signin_method", fragment.signInMethod.equalsIgnoreCase("1") ? "email" : "mobile");

        CleverTapTracker tracker = CleverTapTracker.getInstance();
        AnalyticsHelper.getInstance();
        tracker.sendEvent("signin_initiated", analyticsProps);

        // Fallbacks for when onAttach has not run or left the field null; they take the SDK from
        // the host activity through OttSdkUtils.
        if (fragment.ottSdk == null) {
            fragment.ottSdk = OttSdkUtils.getSdk(fragment.activity);
        }

        if (fragment.preferenceManager == null) {
            fragment.preferenceManager = OttSdkUtils.getSdk(fragment.activity).getPreferenceManager();
        }

        // A numeric input such as "9876543210" sets the flag; an email address leaves it at
        // whatever it was before.
        if (ValidatorUtils.isNumber(fragment.phoneOrEmailInput))
            fragment.isNumberInput = true;

        // The OTP path is taken only for mobile sign-in with OTP enabled. No request is sent here,
        // so loading, the button and signInEnabled are restored before handing off.
        if (fragment.signInMethod.equalsIgnoreCase("2") && AppConfig.otpSignInEnabled
        ) {
            fragment.setLoading(false);
            if (fragment.actionRightButton != null)
                fragment.actionRightButton.setEnabled(true);
            fragment.signInEnabled = true;

            ((FragmentHelperActivity) fragment.activity).screen = ScreenType.MOBILE_VERIFY;
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.KEY_AUTH_TYPE, "login");
            bundle.putString(AppConstants.KEY_AUTH_SOURCE, "login");
            bundle.putString("COMING_FROM", "SIGNIN");
            Log.d("devuser", "mobile " + fragment.phoneOrEmailInput);
            // The number is passed exactly as typed; the country code shown on screen is not added
            // to it here.
            bundle.putString("phone_number", fragment.phoneOrEmailInput);
            bundle.putString(AppConstants.KEY_ORIGIN_SCREEN, fragment.originScreen);
            ((FragmentHelperActivity) fragment.activity).showScreen(ScreenType.OTP_VERIFY, bundle);
            // RESULT_OK is set when the OTP screen opens, before the number has been verified.
            fragment.activity.setResult(Activity.RESULT_OK);

        } else {
            // Walks the SDK's system features step by step, so a null at any level leaves
            // systemFeatures null.
            Features systemFeatures = null;
            if (fragment.preferenceManager != null && fragment.preferenceManager.getSystemFeaturesData() != null && fragment.preferenceManager.getSystemFeaturesData().getSystemFeatures() != null) {
                systemFeatures = fragment.preferenceManager.getSystemFeaturesData().getSystemFeatures();
            }
            // loginEnc is used only when the signin encryption field equals "true" in any letter
            // case; a null anywhere in the chain, or any other value, falls through to plain
            // login.
            if (systemFeatures != null && systemFeatures.getEncryptApisList() != null && systemFeatures.getEncryptApisList().getFields() != null && systemFeatures.getEncryptApisList().getFields().getSignin() != null && systemFeatures.getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")) {
                fragment.ottSdk
                        .getUserManager()
                        .loginEnc(fragment.phoneOrEmailInput, fragment.passwordInput, new EncryptedSignInCallback(fragment));
            } else {
                fragment.ottSdk
                        .getUserManager()
                        .login(fragment.phoneOrEmailInput, fragment.passwordInput, new PlainSignInCallback(fragment));

            }

        }

    }

    /**
     * Picks where to go after sign-in: profile selection when it is enabled, otherwise the main
     * activity restarted, unless sign-in came from the details page or player, where the activity
     * just finishes with RESULT_OK.
     */
    public static void navigateBack(EmailSignInFragment fragment) {
        if (AppConfig.profileSelectionEnabled)
            NavigationHelper.startHelperActivityForResult(fragment.getActivity(), ScreenType.USER_PROFILES, ScreenType.SPLASH, AppConstants.REQUEST_CODE_SCREEN, fragment.originScreen, null);
        else if (!fragment.fromDetailsOrPlayer)
            NavigationHelper.restartMainActivity(fragment.getActivity(), false);
        else {
            fragment.activity.setResult(Activity.RESULT_OK);
            fragment.activity.finish();
        }
    }

    @Override
    public void loadContent() {
        // Puts the initial D-pad focus on the right-hand action button.
        actionRightButton.requestFocus();
    }

    /**
     * Hides the whole root view and removes focusability from the keyboard and buttons while the
     * fragment is not on top, so D-pad navigation cannot land on them. onPause calls it with
     * false, and onResume with true only for the top fragment.
     */
    public void setFocusableState(boolean focusable) {
        if (focusable) {
            rootView.setVisibility(View.VISIBLE);
            mobileKeyboard.setFocusable(true);
            actionLeftButton.setFocusable(true);
            actionRightButton.setFocusable(true);
            signUpButton.setFocusable(true);
            if (focusSignInOnResume) {
                focusSignInOnResume = false;
                signUpButton.requestFocus();
            }
        } else {
            rootView.setVisibility(View.INVISIBLE);
            mobileKeyboard.setFocusable(false);
            signUpButton.setFocusable(false);
            actionLeftButton.setFocusable(false);
            actionRightButton.setFocusable(false);
        }
    }

    // UI Manipulation functions

    public final void appendToEditText(final EditText editText, CharSequence text) {
        // Builds the new text by string concatenation and sets it back in full, so any watchers on
        // the field fire for each key.
        String currentText = editText.getText().toString();
        currentText += text;
        editText.setText(currentText);
        // setText does not keep the caret at the end, so it is moved to the end to keep typing at
        // the tail.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Same append as above for the password view, which is a text view and has no caret to place.
     */
    public final void appendToTextView(final AppCompatTextView editText, CharSequence text) {
        String currentText = editText.getText().toString();
        currentText += text;
        editText.setText(currentText);
    }

    // Fragment LifeCycle Methods

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is cached here and used by later methods, including the static ones that
        // receive this fragment.
        activity = getActivity();
        resources = getResources();

        preferencesHelper = AppPreferences.getInstance(activity);
        ottSdk = OttSDK.getInstance();
        preferenceManager = ottSdk.getPreferenceManager();

        resources.getDimension(R.dimen.keyboard_background_image_max_height);
        // Both heights are read from keyboard_background_image_height and cast to whole pixels.
        keyboardExpandedHeight = (int) (resources.getDimension(R.dimen.keyboard_background_image_height));
        keyboardCollapsedHeight = (int) (resources.getDimension(R.dimen.keyboard_background_image_height));
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key gives null with no exception, so startScreen stays null; only a value
            // of the wrong type reaches the catch and falls back to SIGNIN.
            try {
                startScreen = (ScreenType) bundle.getSerializable(AppConstants.KEY_START_SCREEN);

            } catch (Exception e) {
                // Default to signIn screen
                startScreen = ScreenType.SIGNIN;
            }
            try {
                returnScreen = (ScreenType) bundle.getSerializable(AppConstants.KEY_RETURN_SCREEN);
            } catch (Exception e) {
                // Default to signIn screen
                returnScreen = ScreenType.SIGNIN;
            }

        }

        if (null != bundle) {
            // originScreen is set even when the key is absent, in which case it becomes null and
            // replaces its "" default.
            originScreen = bundle.getString(AppConstants.KEY_ORIGIN_SCREEN);
            if (bundle.containsKey(AppConstants.KEY_ORIGIN_SCREEN) && bundle.getString(AppConstants.KEY_ORIGIN_SCREEN) != null) {
                // Either origin value, compared ignoring case, marks the fragment as opened from
                // content.
                if (bundle.getString(AppConstants.KEY_ORIGIN_SCREEN).equalsIgnoreCase("player")) {
                    fromDetailsOrPlayer = true;
                } else if (bundle.getString(AppConstants.KEY_ORIGIN_SCREEN).equalsIgnoreCase("details_page")) {
                    fromDetailsOrPlayer = true;
                }
            }
        }

        backLabel = getString(R.string.action_back);
        nextLabel = getString(R.string.action_next);
        passwordHintLabel = getString(R.string.enter_your_password);
        signInLabel = getString(R.string.action_sing_in);
        getString(R.string.enter_your_mobile);

        // These are resource ids, not drawables; passwordField gets the normal one in
        // onCreateView.
        normalBackgroundRes = R.drawable.text_field_background_normal;
        focusedBackgroundRes = R.drawable.text_field_background_focused;
        // Focused and normal label colours; onActivityCreated gives the username label the focused
        // colour and the password label the normal one.
        focusedTextColor = resources.getColor(R.color.header_edit_text_color_focused);
        normalTextColor = resources.getColor(R.color.header_edit_text_color_normal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Loading is switched on here and switched off at the end of onActivityCreated, once
        // listeners and mode are set up.
        rootView = inflater.inflate(R.layout.fragment_sign_in_email, container, false);
        bindErrorViews(rootView);
        setLoading(true);
        keyboardHandler = this;
        // find all views from the layout
        mainLayout = rootView.findViewById(R.id.main_layout);
        userNameFocusIndicator = rootView.findViewById(R.id.userNameFocusIndicator);
        passwordFocusIndicator = rootView.findViewById(R.id.passwordFocusIndicator);
        inputFieldHint = rootView.findViewById(R.id.inputFieldHint);
        nonLinkedUserContainer = rootView.findViewById(R.id.nonLinkedUserContainer);
        linkedUserContainer = rootView.findViewById(R.id.linkedUserContainer);
        countryFlagIcon = rootView.findViewById(R.id.countryFlagIcon);
        countryCodeContainer = rootView.findViewById(R.id.countryCodeContainer);
        // The country code container gets its own background; ButtonFocusListener in mode 1 swaps
        // it while focus changes.
        countryCodeContainer.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_country_code, null));
        countryMobileCode = rootView.findViewById(R.id.countryMobileCode);
        userNameFieldLabel = rootView.findViewById(R.id.userNameFieldLabel);
        passwordFieldLabel = rootView.findViewById(R.id.passwordFieldLabel);
        userNameField = rootView.findViewById(R.id.userNameField);
        passwordField = rootView.findViewById((R.id.passwordField));
        passwordField.setBackgroundResource(normalBackgroundRes);

        headingView = rootView.findViewById(R.id.fragment_heading);
        // These checks run in order, so if both mobile and email are unsupported the second one
        // wins and signInMethod ends as "2" with the mobile heading.
        if(!AppConfig.mobileSupported){
            signInMethod = "1";
            headingView.setText(getResources().getText(R.string.enter_your_email_id));
        }
        if(!AppConfig.emailSupported){
            signInMethod = "2";
            headingView.setText(getResources().getText(R.string.enter_your_mobile));
        }

        // A sign-in title from the app configuration replaces the heading only when it is
        // non-blank after trimming; "  Welcome  " becomes "Welcome".
        OttSDK ottSdk = this.ottSdk;
        if (ottSdk != null) {
            AppManager applicationManager = ottSdk.getApplicationManager();
            if (applicationManager != null) {
                Configs appConfigurations = applicationManager.getAppConfigurations();
                if (appConfigurations != null) {
                    String signin_title = appConfigurations.getSigninTitle();
                    if (signin_title != null && signin_title.trim().length() > 0) {
                        if (headingView != null) {
                            headingView.setText(signin_title.trim());
                        }
                    }
                }
            }
        }

        userNameErrorField = rootView.findViewById(R.id.userNameErrorField);
        passwordErrorField = rootView.findViewById(R.id.passwordErrorField);
        messageView = rootView.findViewById(com.imaads.R.id.message);
        actionLeftButton = rootView.findViewById(R.id.action_left);
        actionRightButton = rootView.findViewById(R.id.action_right);
        changeCountryCodeButton = rootView.findViewById(R.id.action_change_country_code);
        forgotPasswordButton = rootView.findViewById(R.id.action_forgot_password);
        forgotPasswordEmailButton = rootView.findViewById(R.id.forgot_password_email);
        signInEmailButton = rootView.findViewById(R.id.action_signin_email);
        signInMobileButton = rootView.findViewById(R.id.action_signin_mobile);
        signUpButton = rootView.findViewById(R.id.action_sign_up);
        // signUpLayout is declared further down but bound here with the other views.
        signUpLayout =  rootView.findViewById(R.id.signup_layout);
        RelativeLayout keyboardLayout = rootView.findViewById(R.id.keyboardLayout);
        keyboardLayout.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.background_keyboard_container, null));
        // The params object is kept so the mode methods can change the keyboard height directly.
        keyboardLayoutParams = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
        keyboardView = rootView.findViewById(R.id.keyboardView);
        // Each keyboard comes from its own initKeyboard call with this fragment as the handler, so
        // all key presses end in onKeyPressed.
        emailKeyboard = CommonUtils.initKeyboard(activity,this).buildView(3);
        mobileKeyboard = CommonUtils.initKeyboard(activity,this).buildView(1);
        symbolKeyboard = CommonUtils.initKeyboard(activity,this).buildView(2);
        showPasswordCheckboxContainer = rootView.findViewById(R.id.show_password_checkbox_container);
        passwordContainer = rootView.findViewById(R.id.passwordContainer);
        showPasswordCheckbox = rootView.findViewById(R.id.show_password_checkbox);
        rememberMeCheckbox = rootView.findViewById(R.id.remember_me_checkbox);

        // Remember me functionality
        if (preferencesHelper == null)
            preferencesHelper = AppPreferences.getInstance(getActivity());
        // Remember-me restores the method and username from preferences; the password is never
        // restored.
        rememberLogin = preferencesHelper.preferences.getBoolean("saveLogin", false);
        if (rememberLogin) {
            // A remembered mobile login sets mobile mode and restores the stored country code and
            // flag.
            final boolean isLoginWithMobile = preferencesHelper.preferences.getBoolean("SIGN_IN_WITH_MOBILE_NUMBER", false);
            if (isLoginWithMobile) {
                if (AppConfig.countryCodeChangeEnabled) {
                    changeCountryCodeButton.setVisibility(View.VISIBLE);
                }else{
                    changeCountryCodeButton.setVisibility(View.GONE);
                }
                signInMethod = "2";
                String countryCode = preferencesHelper.preferences.getString("countryCode", "");
                // The stored code has no plus sign, so one is added; a stored "44" shows as "+44",
                // and a missing one shows only "+".
                countryMobileCode.setText("+" + countryCode);
                countryImageUrl = preferencesHelper.preferences.getString("countryImgUrl", "");
                Glide.with(activity).load(countryImageUrl).into(countryFlagIcon);
                // With OTP sign-in no password is needed, so the password container is shown only
                // when OTP is off.
                if (!AppConfig.otpSignInEnabled) {
                    passwordContainer.setVisibility(View.VISIBLE);
                    actionRightButton.setText(nextLabel);
                }
            } else {
                signInMethod = "1";
                passwordContainer.setVisibility(View.VISIBLE);
            }
            // A restored non-empty username later makes onActivityCreated press the right action
            // button automatically.
            userNameField.setText(preferencesHelper.preferences.getString("username", ""));
            // The password is not remembered, so the user types it; a plain-text one that an
            // earlier version stored is cleared.
            preferencesHelper.editor.putString("password", "").commit();
            rememberMeCheckbox.setChecked(true);

        }

        // Only updateLabel of these two lookups is stored in a field.
        updateLabel = getString(R.string.action_update);
        getString(R.string.action_proceed);

        actionLeftButton.setText(backLabel);

        return rootView;
    }

    public LinearLayout signUpLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The mobile keyboard is attached first and gets focus; showEmailMode later swaps it out
        // if the method is email.
        keyboardView.addView(mobileKeyboard);
        if (null != mobileKeyboard) {
            mobileKeyboard.requestFocus();
        }
        keyboardLayoutParams.height = keyboardExpandedHeight;

        // The username field starts as the active one, so its label takes the focused colour and
        // the password label the normal one.
        userNameFieldLabel.setTextColor(focusedTextColor);
        passwordFieldLabel.setTextColor(normalTextColor);
        // Error fields are INVISIBLE rather than GONE, so they keep their space and the layout
        // does not shift when an error shows.
        userNameErrorField.setVisibility(View.INVISIBLE);
        passwordErrorField.setVisibility(View.INVISIBLE);
        showPasswordCheckboxContainer.setVisibility(View.GONE);

        if (ottSdk == null)
            ottSdk = OttSDK.getInstance();
        if (preferenceManager == null)
            preferenceManager = ottSdk.getPreferenceManager();
        // An already signed-in user is logged out first. The linked and non-linked containers are
        // then left to the logout callback, and only the anonymous case sets them up here.
        if (preferenceManager.getLoggedUser() != null) {
            ottSdk.getUserManager().logout(new EmailSignInLogoutCallback(this));
        } else {
            linkedUserContainer.setVisibility(View.GONE);
            nonLinkedUserContainer.setVisibility(View.VISIBLE);
            userNameFieldLabel.setVisibility(View.VISIBLE);
            messageView.setText(getString(R.string.dont_have_an_account));
            signUpButton.setVisibility(View.VISIBLE);
        }

        // On Android TV the sign-up option is always hidden, whatever the app configuration
        // returns.
        String showSignUpAPI = ottSdk.getApplicationManager().getAppConfigurations().getShowSignup();
        if( AppConfig.device == Device.ANDROIDTV){
            showSignUpAPI = "false";
        }
        // Only the exact value "false", in any letter case, hides sign-up; a null or any other
        // value leaves it visible.
        if(showSignUpAPI != null && showSignUpAPI.equalsIgnoreCase("false")){
            signUpLayout.setVisibility(View.GONE);
        }

        passwordTypeface = passwordField.getTypeface();

        mainLayout.setVisibility(View.VISIBLE);
        ((FragmentHelperActivity) activity).hideProgress();
        setLoading(false);

        // check for input type
        if (signInMethod.equals("2")) {
            // signInMethod now comes from the "2" default, the supported-method flags or
            // remembered login, and it picks which mode layout is applied.
            inputFieldHint.setText(getString(R.string.enter_your_mobile));
            showMobileMode();
        } else {
            inputFieldHint.setText(getString(R.string.enter_your_email_id));
            showEmailMode();
        }
        // Attach TextWatchers
        userNameField.addTextChangedListener(fieldWatcher);
        // Watchers are attached after the mode setup and any remembered text are in place, so they
        // do not fire for that initial text.
        userNameField.addTextChangedListener(inputWatcher);
        passwordField.addTextChangedListener(inputWatcher);


        // Attach ClickListeners
        actionLeftButton.setOnClickListener(clickListener);
        actionRightButton.setOnClickListener(clickListener);
        changeCountryCodeButton.setOnClickListener(clickListener);
        forgotPasswordButton.setOnClickListener(clickListener);
        forgotPasswordEmailButton.setOnClickListener(clickListener);
        signInEmailButton.setOnClickListener(clickListener);
        signInMobileButton.setOnClickListener(clickListener);
        signUpButton.setOnClickListener(clickListener);
        // The password toggle listener is built with mode 2.
        showPasswordCheckbox.setOnCheckedChangeListener(new PasswordToggleListener(this, 2));

        // When a remembered username is present, the right action is pressed in code so the user
        // moves straight past the username step.
        if (userNameField.length() > 0) {

            clickListener.onClick(actionRightButton);
            if (rememberLogin) {
                actionLeftButton.setText(backLabel);
            } else {
                actionLeftButton.setText(backLabel);
            }
        }

    }

    @Override
    public void onResume() {
        // Focusability comes back only when this fragment is on top in either host type; in any
        // other host it stays unfocusable after onPause.
        super.onResume();
        if (activity != null) {
            if (activity instanceof MainActivity && ((MainActivity) activity).isTopOfBackStack(this))
                setFocusableState(true);
            else if (activity instanceof FragmentHelperActivity && ((FragmentHelperActivity) activity).isTopFragment(this))
                setFocusableState(true);
        }

        if (ottSdk == null) {
            ottSdk = OttSDK.getInstance();
        }

        if (preferenceManager == null) {
            preferenceManager = ottSdk.getPreferenceManager();
        }

        // The country is resolved from saved location preferences first and from the preference
        // manager only when those are empty; an exception there becomes "".
        if (preferenceManager != null) {
            List<Country> countries = preferenceManager.getCountriesList();
            AppPreferences preferences = AppPreferences.getInstance(activity);
            String locationCountryName = preferences.preferences.getString("pref_key_country_name", "");
            String locationCountryCode = preferences.preferences.getString("pref_key_country_code", "");
            if (locationCountryName == null || locationCountryName.equalsIgnoreCase("")) {
                try {
                    locationCountryName = preferenceManager.getLocationCountryName();
                } catch (Exception e) {
                    locationCountryName = "";
                }
            }
            if (locationCountryCode == null || locationCountryCode.equalsIgnoreCase("")) {
                try {
                    locationCountryCode = preferenceManager.getLocationCountryCode();
                } catch (Exception e) {
                    locationCountryCode = "";
                }
            }
            try {
                // The search result index picks the country whose ISD code and flag are shown and
                // saved under pref_key_mobile_code.
                int index = CommonUtils.binarySearchCountry(countries, locationCountryName, locationCountryCode);
                Country country = countries.get(index);
                preferencesHelper.editor.putString("pref_key_mobile_code", "" + country.getIsdCode()).commit();
                countryMobileCode.setText("+" + country.getIsdCode());
                countryImageUrl = country.getIconUrl();
                Glide.with(activity)
                        .load(countryImageUrl)
                        .into(countryFlagIcon);
            } catch (Exception exp) {
                // If the indexed lookup throws, countries are scanned by name only, ignoring case,
                // and the first match wins; with no match the code and flag keep their earlier
                // values.
                if (countries != null && countries.size() > 0) {
                    for (Country country : countries) {
                        if (country.getName().equalsIgnoreCase(locationCountryName)) {
                            preferencesHelper.editor.putString("pref_key_mobile_code", "" + country.getIsdCode()).commit();
                            countryMobileCode.setText("+" + country.getIsdCode());
                            countryImageUrl = country.getIconUrl();
                            Glide.with(activity)
                                    .load(countryImageUrl)
                                    .into(countryFlagIcon);
                            break;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes focusability as soon as the fragment pauses, so a screen opened over it gets the
        // D-pad.
        setFocusableState(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unless remember-me is on, the saved location country is cleared, so the next onResume
        // falls back to the preference manager.
        if (activity != null && !rememberLogin) {
            AppPreferences preferences = AppPreferences.getInstance(activity);
            preferences.editor.putString("pref_key_country_name", "").commit();
            preferences.editor.putString("pref_key_country_code", "").commit();
        }
    }


    //Switch Layout States

    public final void showEmailMode() {
        // Switches to email entry: sets the method to "1", replaces whatever keyboard is attached
        // with the email one and gives it focus.
        keyboardLayoutParams.height = keyboardCollapsedHeight;
        signInMethod = "1";
        keyboardView.removeAllViews();
        keyboardView.addView(emailKeyboard);
        if (null != emailKeyboard) {
            emailKeyboard.requestFocus();
        }
        // Email sign-in always needs a password, so the password container is shown whatever the
        // OTP setting is.
        passwordContainer.setVisibility(View.VISIBLE);
        actionRightButton.setText(nextLabel);
        changeCountryCodeButton.setVisibility(View.GONE);
        forgotPasswordButton.setVisibility(View.GONE);
        signInEmailButton.setVisibility(View.GONE);
        countryCodeContainer.setVisibility(View.GONE);
        // Plain text input for email addresses; showMobileMode switches it to numbers.
        userNameField.setInputType(InputType.TYPE_CLASS_TEXT);
        inputFieldHint.setText(getString(R.string.enter_your_email_id));
        userNameFieldLabel.setText(getResources().getString(R.string.emailFieldHint));
        if(AppConfig.device == Device.ANDROIDTV){
            forgotPasswordEmailButton.setVisibility(View.GONE);
        }
        else{
            forgotPasswordEmailButton.setVisibility(View.GONE);
        }
        // The switch-to-mobile button appears only when the app supports mobile sign-in.
        if(!AppConfig.mobileSupported){
            signInMobileButton.setVisibility(View.GONE);
        }
        else{
            signInMobileButton.setVisibility(View.VISIBLE);
        }
    }

    public final void showMobileMode() {
        // Switches to mobile entry: sets the method to "2" and puts the mobile keyboard in place
        // with focus.
        keyboardLayoutParams.height = keyboardExpandedHeight;
        signInMethod = "2";
        keyboardView.removeAllViews();
        keyboardView.addView(mobileKeyboard);
        if (null != mobileKeyboard) {
            mobileKeyboard.requestFocus();
        }
        // With OTP on, this method does not touch the password container, so it keeps the
        // visibility it already had.
        if (!AppConfig.otpSignInEnabled) {
            passwordContainer.setVisibility(View.VISIBLE);
            actionRightButton.setText(nextLabel);
        }
        if(AppConfig.device == Device.ANDROIDTV){
            forgotPasswordButton.setVisibility(View.GONE);

        }
        else{
            forgotPasswordButton.setVisibility(View.GONE);
        }
        // This VISIBLE is overridden by the emailSupported check at the end of the method.
        signInEmailButton.setVisibility(View.VISIBLE);
        countryCodeContainer.setVisibility(View.VISIBLE);
        inputFieldHint.setText(getString(R.string.enter_your_mobile));
        userNameField.setInputType(InputType.TYPE_CLASS_NUMBER);
        userNameFieldLabel.setText(getString(R.string.phoneFieldHint));
        forgotPasswordEmailButton.setVisibility(View.GONE);

        signInMobileButton.setVisibility(View.GONE);

        // The change-country button follows the countryCodeChangeEnabled setting, the same rule
        // used when restoring a remembered mobile login.
        if (AppConfig.countryCodeChangeEnabled) {
            changeCountryCodeButton.setVisibility(View.VISIBLE);
        }else{
            changeCountryCodeButton.setVisibility(View.GONE);
        }
        if(!AppConfig.emailSupported){
            signInEmailButton.setVisibility(View.GONE);
        }
        else{
            signInEmailButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onKeyPressed(Keyboard.Key key) {
        // Only the first code of a key is used. The target is the username field when its focus
        // indicator is visible, and the password view otherwise.
        int primaryCodes = key.codes[0];
        switch (primaryCodes) {
            case Keyboard.KEYCODE_DELETE: {
                // Deleting from an empty field leaves it unchanged; the caret is moved to the end
                // of the username field either way.
                if (userNameFocusIndicator.getVisibility() == View.VISIBLE) {
                    String currentText = userNameField.getText().toString();
                    if (currentText.length() > 0) {
                        currentText = currentText.substring(0, currentText.length() - 1);
                        userNameField.setText(currentText);
                    }
                    userNameField.setSelection(userNameField.getText().length());
                } else {
                    String currentText = passwordField.getText().toString();
                    if (currentText.length() > 0) {
                        currentText = currentText.substring(0, currentText.length() - 1);
                        passwordField.setText(currentText);
                    }
                }
            }
            break;
            // Shift is ignored here, so no case change happens in this method.
            case Keyboard.KEYCODE_SHIFT:
                break;
            // This key appends a single space to whichever field is active.
            case 32: {
                if (userNameFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendToEditText(userNameField, " ");
                } else {
                    appendToTextView(passwordField, " ");
                }
            }
            break;
            // This code is handled as a no-op.
            case 123123:
                break;

            // domain keys replace any domain already typed after '@'
            case 54319:
            // These keys always write into the username field, whatever the focus indicator shows.
            case 54320:
            case 54321: {
                String text = userNameField.getText().toString();
                // Text is cut only when '@' is past the first character: "ab@c" becomes "ab"
                // before the label is appended, while "@c" is kept as it is.
                if (text.lastIndexOf('@') > 0) {
                    userNameField.setText(text.substring(0, text.lastIndexOf('@')));
                }
                appendToEditText(userNameField, key.label);
            }
            break;
            // Any other key appends its label to the active field.
            default: {
                if (userNameFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendToEditText(userNameField, key.label);
                } else {
                    appendToTextView(passwordField, key.label);
                }
            }
        }


    }
}
