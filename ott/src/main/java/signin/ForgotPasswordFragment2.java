/*
 * Runs a stepped password-reset screen driven by an on-screen keyboard: the user enters a mobile
 * number or email, then an OTP, then a new password, then re-enters it. Lifecycle order matters:
 * onAttach caches resources and colours, onCreateView inflates the layout and sets preferencesSdk,
 * and onActivityCreated reads OTP settings from the SDK system features through preferencesSdk,
 * binds views and shows the first step. showStep swaps containers, keyboard, labels and focus
 * indicators for each step. onKeyPressed then sends each key to whichever field those visibilities
 * mark as active. onResume resolves the country shown next to a mobile number, and onDestroy
 * clears the stored country choice.
 */
package signin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.OTP;
import app.analytics2.DialogType;
import app.tv.focus.KeyboardActionHandler;
import app.ui.listener.ClickListener;
import androidx.core.content.res.ResourcesCompat;
import timers.ResendCountdownTimer;
import app.ui.BaseContentFragment;
import video.laminar.tv.chaupal.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ForgotPasswordFragment2 extends BaseContentFragment implements KeyboardActionHandler {

    /**
     * Step codes passed to showStep; each case sets the whole visible state for that step, and any
     * other value leaves the screen unchanged.
     */
    private static final int STEP_INITIAL = 1;
    private static final int STEP_OTP_REQUEST = 2;
    private static final int STEP_NEW_PASSWORD = 3;
    private static final int STEP_CONFIRMATION = 4;
    /**
     * Raised only through incrementResendCount, which returns the value before the increment.
     */
    public int resendCount = 0;
    /**
     * Kept as the raw configured string; it starts from the app configuration and is replaced in
     * onCreateView by a non-blank maxOtpResendAttempts from the system features.
     */
    public String resendLimit;
    public OttSDK preferencesSdk;
    /**
     * Replaced in onActivityCreated by the configured otpResendTime in seconds times 1000, before
     * the countdown timer is built from it.
     */
    public int resendTimeoutMillis = 31 * 1000; // 31 seconds
    /**
     * Built in onActivityCreated and cancelled in onDestroyView.
     */
    public CountDownTimer resendCountdownTimer;
    // Forget Password IDs:
    public View rootView;
    public RelativeLayout countryCodeContainer;
    public TextView headingView, subHeadingView, firstInputFieldLabel, countryMobileCodeView, inputFieldHintView;
    public TextView firstInputField, firstInputErrorField, passwordField, passwordErrorField;
    public TextView reEnterPasswordField, reEnterPasswordErrorField;
    public TextView otpField, otpErrorField;
    public AppCompatImageView otpFocusIndicator, passwordFocusIndicator, reEnterPasswordFocusIndicator;
    public AppCompatImageView countryFlagIcon;
    public Button actionChangeCountryCodeButton, actionResendOtpButton, actionVoiceCallButton;
    public Button actionLeftButton, actionRightButton;
    public LinearLayout keyboardContainer, firstStepContainer, secondStepContainer, thirdStepContainer;
    public View.OnClickListener clickListener = new ClickListener(this, 25);
    public OttSDK ottSdk;
    public FragmentActivity activity;
    public AppPreferences prefsHelper;
    /**
     * resendOtpRequest unboxes this with intValue, so it must hold a value before a resend is
     * requested or a NullPointerException is thrown.
     */
    public Integer otpId;
    public TextView otpFieldLabel, passwordFieldLabel, reEnterPasswordFieldLabel;
    public CheckBox showPasswordCheckbox;
    public LinearLayout showPasswordCheckboxContainer;
    public Typeface passwordTypeface, reEnterPasswordTypeface;

    public Resources resources;
    /**
     * Read in onAttach and written into keyboardLayoutParams.height whenever step 1 is shown.
     */
    public int keyboardMaxHeight;
    /**
     * Resolved once in onAttach; showStep uses them to colour the label of the active field versus
     * the others.
     */
    public int focusedTextColor, normalTextColor;
    /**
     * The keyboard container's own params object, so setting its height here changes that
     * container directly.
     */
    public RelativeLayout.LayoutParams keyboardLayoutParams;

    /**
     * Written back into firstInputField every time step 1 is shown, so returning to step 1 shows
     * whatever this holds.
     */
    public String identifier;
    /**
     * 11 means mobile (the default) and 12 means email, as chosen from
     * forgotPasswordIdentifierType in onActivityCreated.
     */
    public int identifierType = 11;

    public PreferenceManager preferenceManager;
    public RecyclerView emailKeyboard, passwordKeyboard, numericKeyboard;

    public int extraValue;
    public String extraText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        resources = getResources();
        prefsHelper = AppPreferences.getInstance(activity);
        keyboardMaxHeight = (int) resources.getDimension(R.dimen.keyboard_background_image_max_height);
        resources.getDimension(R.dimen.keyboard_background_image_height);
        focusedTextColor = resources.getColor(R.color.header_edit_text_color_focused);
        normalTextColor = resources.getColor(R.color.header_edit_text_color_normal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forgot_password_new, container, false);
        OttSDK ottSdk = OttSDK.getInstance();
        resendLimit = ottSdk.getApplicationManager().getAppConfigurations().getResendOtpLimit();
        preferenceManager = ottSdk.getPreferenceManager();
        if (preferenceManager != null) {
            if (preferenceManager.getSystemFeaturesData() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures() != null) {
                preferenceManager.getSystemFeaturesData().getSystemFeatures();
            }
        }
        // Must be set here because onActivityCreated dereferences preferencesSdk without a null
        // check.
        if (preferencesSdk == null) {
            preferencesSdk = OttSDK.getInstance();
        }
        // Every link of the chain is null-checked and a blank value is skipped, so a partly
        // missing configuration keeps the limit from the app configuration.
        if (preferencesSdk.getPreferenceManager() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null &&
                preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getMaxOtpResendAttempts() != null && !preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getMaxOtpResendAttempts().trim().isEmpty()) {
            resendLimit = preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getMaxOtpResendAttempts();
        }
        return rootView;
    }

    @Override
    public void loadContent() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = rootView;
        bindErrorViews(view);

        // The fragment itself implements KeyboardActionHandler, so key presses are served by its
        // onKeyPressed.
        keyboardHandler = this;

        headingView = view.findViewById(R.id.fragment_heading);
        subHeadingView = view.findViewById(R.id.fragment_sub_heading);
        inputFieldHintView = view.findViewById(R.id.inputFieldHint);
        firstInputFieldLabel = view.findViewById(R.id.firstInputFieldLabel);
        actionLeftButton = view.findViewById(R.id.action_left);
        actionRightButton = view.findViewById(R.id.action_right);

        RelativeLayout container = view.findViewById(R.id.keyboardLayout);
        // Loaded with a null theme, so the drawable resolves without a theme.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.background_keyboard_container, null);
        container.setBackground(drawable);

        // Keep a reference to modify the height of the keyboard dynamically:
        keyboardLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

        // Initialize the keyboards:
        keyboardContainer = (LinearLayout) view.findViewById(R.id.keyboardView);
        // Three separate keyboard views are built with this fragment as handler; showStep attaches
        // only one of them to keyboardContainer at a time.
        emailKeyboard = CommonUtils.initKeyboard(activity, this).buildView(3);
        passwordKeyboard = CommonUtils.initKeyboard(activity, this).buildView(2);
        numericKeyboard = CommonUtils.initKeyboard(activity, this).buildView(1);

        // Initialize the action buttons:
        actionChangeCountryCodeButton = view.findViewById(R.id.action_change_country_code);
        actionResendOtpButton = view.findViewById(R.id.action_re_send_otp);
        actionVoiceCallButton = view.findViewById(R.id.action_voice_call);
        countryFlagIcon = view.findViewById(R.id.countryFlagIcon);
        countryCodeContainer = view.findViewById(R.id.countryCodeContainer);
        Drawable countryCodeContainerDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_country_code, null);
        countryCodeContainer.setBackground(countryCodeContainerDrawable);

        countryMobileCodeView = view.findViewById(R.id.countryMobileCode);

        // Initialize the containers:
        firstStepContainer = (LinearLayout) view.findViewById(R.id.firstStepContainer);
        secondStepContainer = (LinearLayout) view.findViewById(R.id.secondStepContainer);
        thirdStepContainer = (LinearLayout) view.findViewById(R.id.thirdStepContainer);

        firstInputField = view.findViewById(R.id.firstInputField);
        firstInputErrorField = view.findViewById(R.id.firstInputErrorField);
        otpFocusIndicator = view.findViewById(R.id.otpFocusIndicator);
        otpFieldLabel = view.findViewById(R.id.otpFieldLabel);
        otpField = view.findViewById(R.id.otpField);
        otpErrorField = view.findViewById(R.id.otpErrorField);
        passwordFocusIndicator = view.findViewById(R.id.passwordFocusIndicator);
        passwordFieldLabel = view.findViewById(R.id.passwordFieldLabel);
        passwordField = view.findViewById(R.id.passwordField);
        passwordErrorField = view.findViewById(R.id.passwordErrorField);
        reEnterPasswordFocusIndicator = view.findViewById(R.id.reEnterPasswordFocusIndicator);
        reEnterPasswordFieldLabel = view.findViewById(R.id.reEnterPasswordFieldLabel);
        reEnterPasswordField = view.findViewById(R.id.reEnterPasswordField);
        reEnterPasswordErrorField = view.findViewById(R.id.reEnterPasswordErrorField);
        showPasswordCheckboxContainer = view.findViewById(R.id.show_password_checkbox_container);
        showPasswordCheckbox = view.findViewById(R.id.show_password_checkbox);
        // Taken right after binding, so these are the fields' typefaces before the show-password
        // checkbox can change anything.
        passwordTypeface = passwordField.getTypeface();
        reEnterPasswordTypeface = reEnterPasswordField.getTypeface();

        numericKeyboard.requestFocus();
        if (ottSdk == null) {
            ottSdk = OttSDK.getInstance();
        }
        // Defaults to 6 digits; a configured otpLength of "4" gives a LengthFilter of 4.
        int otpLength = 6;
        if (preferencesSdk.getPreferenceManager() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpLength() != null && !preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpLength().trim().isEmpty()) {
            otpLength = Integer.parseInt(preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpLength());
        }
        // TextView applies its filters on setText too, so appendText can never push otpField past
        // the limit: with a limit of 4, a fifth digit leaves the text at 4 characters.
        otpField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(otpLength)});

        // Matching is case-insensitive: "Email" gives 12, "MOBILE" gives 11, and any other
        // non-blank value keeps the default 11.
        if (ottSdk.getPreferenceManager() != null && ottSdk.getPreferenceManager().getSystemFeaturesData() != null && ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null && ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null && ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType() != null && !ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType().trim().isEmpty()) {
            if (ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType().equalsIgnoreCase("email")) {
                identifierType = 12;
            } else if (ottSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType().equalsIgnoreCase("mobile")) {
                identifierType = 11;
            }
        }

        // A configured "45" gives 45 × 1000 = 45000 ms for the resend countdown.
        if (preferencesSdk.getPreferenceManager() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null && preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpResendTime() != null && !preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpResendTime().trim().isEmpty()) {
            resendTimeoutMillis = 1000 * Integer.parseInt(preferencesSdk.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpResendTime());
        }

        // Mobile shows the country code picker and the numeric keyboard, while email shows the
        // email keyboard. In both cases a FocusRunnable is posted 100 ms later on the current
        // thread's Handler.
        if (identifierType == 11) { // set if identifier as mobile
            countryCodeContainer.setVisibility(View.VISIBLE);
            actionChangeCountryCodeButton.setVisibility(View.VISIBLE);
            inputFieldHintView.setText(getString(R.string.enter_your_mobile));

            firstInputFieldLabel.setText(getString(R.string.phoneFieldHint));
            keyboardContainer.addView(numericKeyboard);
            new Handler().postDelayed(new FocusRunnable(this, 0), 100L);
        } else { //set as email
            inputFieldHintView.setText(getString(R.string.enter_your_email_id));
            firstInputFieldLabel.setText(getString(R.string.emailFieldHint));
            keyboardContainer.addView(emailKeyboard);
            new Handler().postDelayed(new FocusRunnable(this, 1), 100L);
        }

        // Create Timer to count down resend delay
        resendCountdownTimer = new ResendCountdownTimer(this, resendTimeoutMillis, 1000L, 5);

        // Update the states:
        firstInputErrorField.setVisibility(View.INVISIBLE);
        // Error fields are INVISIBLE rather than GONE, so they keep their space and showing an
        // error does not shift the layout.
        secondStepContainer.setVisibility(View.GONE);
        thirdStepContainer.setVisibility(View.GONE);
        otpErrorField.setVisibility(View.INVISIBLE);
        passwordErrorField.setVisibility(View.INVISIBLE);
        reEnterPasswordErrorField.setVisibility(View.INVISIBLE);
        actionResendOtpButton.setVisibility(View.GONE);
        actionVoiceCallButton.setVisibility(View.GONE);

        // Show the default view
        showStep(STEP_INITIAL);
        ((FragmentHelperActivity) activity).hideProgress();

        // Set the listeners:
        actionChangeCountryCodeButton.setOnClickListener(clickListener);
        // All five buttons share one ClickListener, so it must tell them apart itself.
        actionResendOtpButton.setOnClickListener(clickListener);
        actionVoiceCallButton.setOnClickListener(clickListener);
        actionLeftButton.setOnClickListener(clickListener);
        actionRightButton.setOnClickListener(clickListener);
        // Registered only after the typefaces above were captured.
        showPasswordCheckbox.setOnCheckedChangeListener(new PasswordToggleListener(this, 1));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = this.activity;
        if (activity != null) {
            AppPreferences.getInstance(activity).editor.putString("pref_key_country_name", "").commit();
            AppPreferences.getInstance(this.activity).editor.putString("pref_key_country_code", "").commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (resendCountdownTimer != null) {
            resendCountdownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final OttSDK ottSdk = OttSDK.getInstance();

        if (ottSdk != null) {
            final PreferenceManager preferenceManager = ottSdk.getPreferenceManager();
            if (preferenceManager != null) {

                final AppPreferences countryPrefs = AppPreferences.getInstance(activity);
                List<Country> countryList = preferenceManager.getCountriesList();

                /** Mapping the userLocationCountryName and userLocationCountryCode
                 * to the list of countries in {@link Country} */
                String userLocationCountryName = "";
                // A failing location lookup is swallowed and leaves the empty string, so the
                // stored preference or the search decides the country.
                try {
                    userLocationCountryName = preferenceManager.getLocationCountryName();
                } catch (Exception e) {
                    // Do Nothing
                }
                String tempCountryName = countryPrefs.preferences.getString("pref_key_country_name", "");
                // A name chosen earlier and saved under pref_key_country_name wins over the
                // detected location.
                if (!tempCountryName.isEmpty()) {
                    userLocationCountryName = tempCountryName;
                }
                String userLocationCountryCode = "";
                try {
                    userLocationCountryCode = preferenceManager.getLocationCountryCode();
                } catch (Exception e) {
                    // Do Nothing
                }
                String tempUserLocationCode = countryPrefs.preferences.getString("pref_key_country_code", "");
                if (!tempUserLocationCode.isEmpty()) {
                    userLocationCountryCode = tempUserLocationCode;
                }
                final int userLocationCountryIndex = CommonUtils.binarySearchCountry(
                        countryList,
                        userLocationCountryName,
                        userLocationCountryCode);
                final Country country = countryList.get(userLocationCountryIndex);
                // Stored as a string via concatenation, e.g. an ISD code 91 becomes "91" here and
                // "+91" in the view below.
                prefsHelper.editor.putString("pref_key_mobile_code", "" + country.getIsdCode()).commit();
                countryMobileCodeView.setText("+" + country.getIsdCode());
                // Glide loads the flag asynchronously into countryFlagIcon, using the activity for
                // its lifecycle.
                Glide.with(activity).load(country.getIconUrl()).into(countryFlagIcon);
            }
        }

        numericKeyboard.requestFocus();

        // Throws a NullPointerException if the fragment has no view yet, before the visibility
        // call is attempted.
        Objects.requireNonNull(getView());
        getView().setVisibility(View.VISIBLE);
    }

    /**
     * Sets every view for the given step. The otp and password focus indicators are the state
     * onKeyPressed uses to route keys, so each case must leave the right one visible.
     */
    public final void showStep(int step) {
        switch (step) {
            case STEP_INITIAL:
                headingView.setText(getString(R.string.forget_password_title1));
                subHeadingView.setText(getString(R.string.forget_password_title4));
                subHeadingView.setVisibility(View.VISIBLE);
                firstInputField.setText(identifier);
                keyboardContainer.removeAllViews();
                // Step 1 restores the full keyboard height.
                keyboardLayoutParams.height = keyboardMaxHeight;
                if (identifierType == 11) {
                    inputFieldHintView.setText(getString(R.string.enter_your_mobile));
                    keyboardContainer.addView(numericKeyboard);
                } else {
                    inputFieldHintView.setText(getString(R.string.enter_your_email_id));
                    keyboardContainer.addView(emailKeyboard);
                }
                firstStepContainer.setVisibility(View.VISIBLE);
                secondStepContainer.setVisibility(View.GONE);
                thirdStepContainer.setVisibility(View.GONE);
                otpFocusIndicator.setVisibility(View.INVISIBLE);
                actionResendOtpButton.setVisibility(View.INVISIBLE);
                actionVoiceCallButton.setVisibility(View.INVISIBLE);
                actionLeftButton.setText(getString(R.string.action_cancel));
                actionRightButton.setText(R.string.action_submit);
                showPasswordCheckboxContainer.setVisibility(View.GONE);
                // The country code row is only made visible for a mobile identifier.
                if (identifierType == 11) {
                    countryCodeContainer.setVisibility(View.VISIBLE);
                    actionChangeCountryCodeButton.setVisibility(View.VISIBLE);
                }
                actionResendOtpButton.setVisibility(View.GONE);

                break;

            case STEP_OTP_REQUEST:
                // A mobile identifier gets the OTP heading, while email gets the step 2 heading.
                if (identifierType == 11) {
                    headingView.setText(getString(R.string.enter_otp_label));
                } else {
                    headingView.setText(getString(R.string.forget_password_title2));
                }
                subHeadingView.setVisibility(View.GONE);
                keyboardContainer.removeAllViews();
                keyboardContainer.addView(numericKeyboard);
                new Handler().postDelayed(new FocusRunnable(this, 2), 100L);
                inputFieldHintView.setText(getString(R.string.enter_otp));
                // Background and label colour mark the OTP field as active to match the visible
                // otpFocusIndicator.
                otpField.setBackgroundResource(R.drawable.text_field_background_focused);
                passwordField.setBackgroundResource(R.drawable.text_field_background_normal);
                reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_normal);
                otpFieldLabel.setTextColor(focusedTextColor);
                passwordFieldLabel.setTextColor(normalTextColor);
                reEnterPasswordFieldLabel.setTextColor(normalTextColor);
                firstStepContainer.setVisibility(View.GONE);
                secondStepContainer.setVisibility(View.VISIBLE);
                thirdStepContainer.setVisibility(View.GONE);
                otpFocusIndicator.setVisibility(View.VISIBLE);
                passwordFocusIndicator.setVisibility(View.INVISIBLE);
                reEnterPasswordFocusIndicator.setVisibility(View.INVISIBLE);
                showPasswordCheckboxContainer.setVisibility(View.GONE);
                actionChangeCountryCodeButton.setVisibility(View.GONE);
                actionResendOtpButton.setVisibility(View.VISIBLE);
                // In steps 3 and 4 the left button keeps this "previous" text, since neither case
                // sets it.
                actionLeftButton.setText(getString(R.string.action_previous));
                actionRightButton.setText(R.string.action_submit);
                break;

            case STEP_NEW_PASSWORD:
                headingView.setText(getString(R.string.forget_password_title3));
                subHeadingView.setText(getString(R.string.forget_password_subtitle3));
                subHeadingView.setVisibility(View.VISIBLE);
                keyboardContainer.removeAllViews();
                keyboardContainer.addView(passwordKeyboard);
                new Handler().postDelayed(new FocusRunnable(this, 3), 100L);
                inputFieldHintView.setText(getString(R.string.enter_new_password));
                otpField.setBackgroundResource(R.drawable.text_field_background_normal);
                passwordField.setBackgroundResource(R.drawable.text_field_background_focused);
                reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_normal);
                otpFieldLabel.setTextColor(normalTextColor);
                passwordFieldLabel.setTextColor(focusedTextColor);
                reEnterPasswordFieldLabel.setTextColor(normalTextColor);
                // Clears any re-entry error left over from an earlier attempt when the new
                // password step is shown again.
                reEnterPasswordErrorField.setVisibility(View.INVISIBLE);
                firstStepContainer.setVisibility(View.GONE);
                secondStepContainer.setVisibility(View.GONE);
                thirdStepContainer.setVisibility(View.VISIBLE);
                otpFocusIndicator.setVisibility(View.INVISIBLE);
                passwordFocusIndicator.setVisibility(View.VISIBLE);
                reEnterPasswordFocusIndicator.setVisibility(View.INVISIBLE);
                // The show-password option is offered only in steps 3 and 4.
                showPasswordCheckboxContainer.setVisibility(View.VISIBLE);
                actionChangeCountryCodeButton.setVisibility(View.GONE);
                actionResendOtpButton.setVisibility(View.GONE);
                actionRightButton.setText(R.string.action_next);

                break;

            // Keeps the third container and the password keyboard from step 3 and only moves the
            // highlight and indicator to the re-entry field, so it assumes step 3 was shown first.
            case STEP_CONFIRMATION:
                inputFieldHintView.setText(getString(R.string.re_enter_password));
                otpField.setBackgroundResource(R.drawable.text_field_background_normal);
                passwordField.setBackgroundResource(R.drawable.text_field_background_normal);
                reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_focused);
                otpFieldLabel.setTextColor(normalTextColor);
                passwordFieldLabel.setTextColor(normalTextColor);
                reEnterPasswordFieldLabel.setTextColor(focusedTextColor);
                otpFocusIndicator.setVisibility(View.INVISIBLE);
                passwordFocusIndicator.setVisibility(View.INVISIBLE);
                reEnterPasswordFocusIndicator.setVisibility(View.VISIBLE);
                showPasswordCheckboxContainer.setVisibility(View.VISIBLE);
                actionResendOtpButton.setVisibility(View.GONE);
                actionRightButton.setText(R.string.action_done);
                break;
        }
    }

    /**
     * Removes one UTF-16 char from the end of the field; an empty field is left unchanged.
     */
    public final void deleteLastCharacter(TextView TextView) {
        String inputText = TextView.getText().toString();
        if (inputText.length() > 0) {
            inputText = inputText.substring(0, inputText.length() - 1);
            TextView.setText(inputText);
        }
    }

    /**
     * Rebuilds the field text by concatenation and sets it again, so filters on the field, such as
     * otpField's length limit, apply to the result.
     */
    public final void appendText(TextView TextView, CharSequence text) {
        TextView.setText(TextView.getText() + "" + text);
    }

    @Override
    public void onKeyPressed(final Keyboard.Key key) {
        switch (key.codes[0]) {
            case Keyboard.KEYCODE_DELETE:
                if (firstStepContainer.getVisibility() == View.VISIBLE) {
                    deleteLastCharacter(firstInputField);
                } else if (otpFocusIndicator.getVisibility() == View.VISIBLE) {
                    deleteLastCharacter(otpField);
                } else if (passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    deleteLastCharacter(passwordField);
                } else {
                    deleteLastCharacter(reEnterPasswordField);
                }
                break;
            // Key code 32 is the space character, appended as a literal space rather than taken
            // from the key label.
            case 32:
                if (firstStepContainer.getVisibility() == View.VISIBLE) {
                    appendText(firstInputField, " ");
                } else if (otpFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(otpField, " ");
                } else if (passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(passwordField, " ");
                } else {
                    appendText(reEnterPasswordField, " ");
                }
                break;
            // Shift and the custom 123123 key insert no text
            case Keyboard.KEYCODE_SHIFT:
            case 123123:
                break;
            default:
                // Every other key appends its label, so keys must carry a text label for their
                // input to appear.
                if (firstStepContainer.getVisibility() == View.VISIBLE) {
                    appendText(firstInputField, key.label);
                } else if (otpFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(otpField, key.label);
                } else if (passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(passwordField, key.label);
                } else {
                    appendText(reEnterPasswordField, key.label);
                }
                break;
        }
    }

    /**
     * Shows loading and makes the resend button unfocusable so it cannot be pressed again while
     * the request runs, then asks the SDK to resend for otpId widened to long, with the result
     * handled by ResetPasswordCallback.
     */
    public static void resendOtpRequest(ForgotPasswordFragment2 fragment) {
        fragment.setLoading(true);
        fragment.actionResendOtpButton.setFocusable(false);
        OttSDK.getInstance().getUserManager().resendOTP((long) fragment.otpId.intValue(), new ResetPasswordCallback(fragment));
    }

    /**
     * Post-increment: with resendCount at 0 this returns 0 and leaves the field at 1.
     */
    public static int incrementResendCount(ForgotPasswordFragment2 fragment) {
        return fragment.resendCount++;
    }

    /**
     * Builds the title and message for the reset-by-web dialog. Each falls back to a string
     * resource unless the OTP carries a non-blank message or OTP code message, and a null otp uses
     * both defaults. Nothing is shown while the fragment is detached.
     */
    public void showResetMailDialog(OTP otp) {
        HashMap myMap = new HashMap<>();
        if (getActivity() != null) {
            String webDialogTitle = getActivity().getResources().getString(R.string.forgotpassword_reset_mail_title);
            String webDialogMsg = getActivity().getResources().getString(R.string.forgotpassword_reset_mail_subtitle);
            webDialogTitle = otp != null && otp.getMessage() != null && !otp.getMessage().trim().isEmpty() ? otp.getMessage() : webDialogTitle;
            webDialogMsg = otp != null && otp.getOtpCodeMessage() != null && !otp.getOtpCodeMessage().trim().isEmpty() ? otp.getOtpCodeMessage() : webDialogMsg;
            myMap.put("dialog_title", webDialogTitle);
            myMap.put("dialog_msg", webDialogMsg);
            // The dialog receives its texts through the map keys dialog_title and dialog_msg.
            NavigationHelper.showDialogByType(activity, DialogType.FORGOT_PWD_VIA_WEB_DIALOG, myMap, null, new androidx.recyclerview.widget.DialogAndAmazonCallback(this, 4));
        }
    }
}
