/*
 * A one-time code entry screen driven by an on-screen keyboard. onAttach reads the arguments
 * (source tag, session id, phone number and format, screen, flow and account data) before any view
 * exists; onCreateView inflates the layout and loads system features; onActivityCreated binds the
 * views, works out the code length and resend timeout, starts the resend countdown and wires the
 * shared click and focus listeners to the three buttons. Keyboard keys reach onKeyPressed, which
 * edits otpField, and the static helpers resend the code over the plain or encrypted API or stack
 * the device list on top. onDestroy clears the chosen country and cancels the countdown.
 */
package signin;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.OtpLengthWatcher;
import androidx.appcompat.widget.FocusStyleListener;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.systemfeatures.Features;

import app.ui.BaseContentFragment;
import app.account.ActiveDevicesFragment;
import app.tv.focus.KeyboardActionHandler;
import app.ui.listener.ClickListener;
import app.analytics2.ScreenType;
import app.api.FocusRunnable;
import timers.ResendCountdownTimer;
import video.laminar.tv.chaupal.android.R;

import java.util.HashMap;

public class OtpVerificationFragment extends BaseContentFragment implements KeyboardActionHandler {
    public static final int START_VALUE = 0;
    /**
     * One listener instance serves the resend, left and right buttons, and validateOTP calls it
     * with rightButton as the clicked view.
     */
    public View.OnClickListener clickListener = new ClickListener(this, 26);
    public Features systemFeatures;
    public View rootView;
    public PreferenceManager preferenceManager;
    public Activity activity;
    public ImageView backgroundImage;
    public LinearLayout keyboardView;
    public RecyclerView keyboardRecyclerView;
    public TextView inputFieldHint, otpField, otpErrorField;
    public Button resendOtpButton, leftButton, rightButton;
    public TextView otpSentDetails, troubleSigningIn;
    public LinearLayout helpLayout;
    public String phoneNumber = ""; // Now set from arguments
    /**
     * Assigned from phoneNumber after the optional plus prefix, so when set both hold the same
     * string; it stays null when the arguments carry no phone_number.
     */
    public String rawPhoneNumber;

    public String otpBuffer = "";
    /**
     * Highest number of characters otpField accepts; onActivityCreated takes it from the app
     * configuration (6 if reading or parsing fails), then lets a non-blank system-features value
     * replace it.
     */
    public int otpLength;
    public int attemptCount = START_VALUE;

    public CountDownTimer resendTimer;
    public String sourceTag = null;
    public String sessionIdString = null;
    /**
     * Null when the arguments have no session id key; -1 when the value was null or not a number,
     * which makes resendOtp try sessionIdString instead.
     */
    public Long sessionId;
    public int resendTimeoutMs = 60000; // default timeout to 60 seconds

    public AppPreferences appPreferences;
    public String flowName = "";
    public ScreenType screen;
    public Bundle arguments;
    public String phoneFormat;
    public boolean isVerifying = false;
    public int flowType = -1;
    public String accountFlag = "";

    public HashMap extras = new HashMap<String, String>();
    /**
     * Shared by the same three buttons as clickListener.
     */
    public View.OnFocusChangeListener focusListener = new FocusStyleListener(this, 8);

    /**
     * Post-increment: returns the count before adding one, so with attemptCount 0 the caller gets
     * 0 and the field becomes 1.
     */
    public static int incrementAttemptCount(OtpVerificationFragment fragment) {
        return fragment.attemptCount++;
    }

    /**
     * Turns loading on and disables resend before sending, records a Resend_OTP event, then hands
     * the session id to one of two user-manager resend calls.
     */
    public static void resendOtp(OtpVerificationFragment fragment) {
        fragment.setLoading(true);
        fragment.setResendEnabled(false);
        HashMap<String, String> eventData = new HashMap<>();
        CleverTapTracker.getInstance().pushUserProfile(fragment.getActivity());
        eventData.put("action", "Resend_OTP");
        CleverTapTracker tracker = CleverTapTracker.getInstance();
        tracker.sendEvent("signin_OTP", eventData);
        Long currentSessionId = fragment.sessionId;
        // A null or -1 id is replaced by parsing sessionIdString when that is non-empty; a
        // non-numeric string makes Long.valueOf throw NumberFormatException out of this method.
        if (currentSessionId == null || currentSessionId.longValue() == -1L) {
            String idString = fragment.sessionIdString;
            if (idString != null && !idString.isEmpty()) {
                fragment.sessionId = Long.valueOf(fragment.sessionIdString);
            }
        }
        // Stays null when there is no preference manager or no system features data, which sends
        // the request down the plain resend call.
        Features features = null;
        PreferenceManager manager = fragment.preferenceManager;
        if (manager != null && manager.getSystemFeaturesData() != null) {
            features = fragment.preferenceManager.getSystemFeaturesData().getSystemFeatures();
        }
        // The encrypted resend API is used when the system features enable it
        if (features != null && features.getEncryptApisList() != null
                && features.getEncryptApisList().getFields() != null
                && features.getEncryptApisList().getFields().getResendOtp() != null
                && features.getEncryptApisList().getFields().getResendOtp().equalsIgnoreCase("true")) {
            OttSdkUtils.getSdk(fragment.activity).getUserManager().resendOTPEnc(fragment.sessionId, new ClearFieldCallback(fragment));
        } else {
            // Reached when any link in the feature chain is null or the resend flag is anything
            // but "true" (case ignored).
            OttSdkUtils.getSdk(fragment.activity).getUserManager().resendOTP(fragment.sessionId, new ResetFieldCallback(fragment));
        }
    }

    /**
     * Builds the device list with the given title, message and limit and active_screens_settings
     * false, then adds it over fragment_helper_layout tagged with the manage-devices screen value.
     */
    public static void openManageDevices(OtpVerificationFragment fragment, String title, String message, int limit) {
        Fragment devicesFragment = new ActiveDevicesFragment(fragment.getActivity());
        Bundle bundle = new Bundle();
        bundle.putBoolean("active_screens_settings", false);
        bundle.putString(AppConstants.KEY_DEVICE_LIMIT_TITLE, title);
        bundle.putString(AppConstants.KEY_DEVICE_LIMIT_MESSAGE, message);
        bundle.putInt(AppConstants.KEY_DEVICE_LIMIT_COUNT, limit);
        devicesFragment.setArguments(bundle);
        // With no fragment manager, as when detached, the device list is built but never shown.
        if (fragment.getFragmentManager() != null) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // add, not replace, keeps this screen underneath, and the manage_devices back-stack
            // entry lets Back pop straight to it.
            transaction.add(R.id.fragment_helper_layout, devicesFragment, ScreenType.MANAGE_DEVICES.value);
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.addToBackStack("manage_devices");
            transaction.commit();
        }
    }

    public final String getEnteredOtp() {
        return otpField.getText().toString().trim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_otp_verification, container, false);
        // activity was set in onAttach, which runs before onCreateView, so it is available here.
        preferenceManager = OttSdkUtils.getSdk(activity).getPreferenceManager();
        // systemFeatures stays null when the manager or its data is missing; the later read in
        // onActivityCreated checks for that.
        if (preferenceManager != null && preferenceManager.getSystemFeaturesData() != null) {
            if (preferenceManager.getSystemFeaturesData().getSystemFeatures() != null) {
                systemFeatures = preferenceManager.getSystemFeaturesData().getSystemFeatures();
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindErrorViews(rootView);
        ((FragmentHelperActivity) activity).hideProgress();
        // Loading stays on unless the source-tag branch below turns it off; nothing else in this
        // method clears it.
        setLoading(true);

        RelativeLayout header = rootView.findViewById(R.id.header_layout);
        RelativeLayout contentContainer = rootView.findViewById(R.id.main_rl_layout);

        backgroundImage = rootView.findViewById(R.id.background_image);
        keyboardHandler = this;

        inputFieldHint = rootView.findViewById(R.id.inputFieldHint);
        otpField = rootView.findViewById(R.id.otpField);
        otpErrorField = rootView.findViewById(R.id.otpErrorField);
        resendOtpButton = rootView.findViewById(R.id.action_re_send_otp);
        leftButton = rootView.findViewById(R.id.action_left);
        rightButton = rootView.findViewById(R.id.action_right);
        otpSentDetails = rootView.findViewById(R.id.otp_sent_details);
        troubleSigningIn = rootView.findViewById(R.id.trouble_Signing_in);
        helpLayout = rootView.findViewById(R.id.help_layout);
        rightButton.setText(getString(R.string.verify));
        RelativeLayout keyboardLayout = rootView.findViewById(R.id.keyboardLayout);
        keyboardLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.background_keyboard_container, null));
        RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
        // Resource dimension truncated to whole pixels and written into the existing layout params
        // object.
        int height = (int) activity.getResources().getDimension(R.dimen.keyboard_background_image_height);
        keyboardParams.height = height;
        keyboardView = rootView.findViewById(R.id.keyboardView);
        // An empty URL falls back to the bundled sign-in drawable, dimmed to 0.2 alpha; a loaded
        // remote image keeps full opacity.
        String imageUrl = appPreferences.preferences.getString("backgroundImage", "");
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(activity).asDrawable().load(imageUrl)
                    .error(activity.getResources().getDrawable(R.drawable.signin_background_image))
                    .placeholder(getResources().getColor(R.color.black))
                    .into(backgroundImage);
        } else {
            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.signin_background_image)).error(activity.getResources().getDrawable(R.drawable.signin_background_image)).placeholder(activity.getResources().getDrawable(R.drawable.signin_background_image)).into(backgroundImage);
            backgroundImage.setAlpha(0.2f);
        }
        // The keyboard is built with this fragment passed in, and its RecyclerView is appended to
        // keyboardView.
        keyboardRecyclerView = CommonUtils.initKeyboard(activity, this).buildView(1);
        keyboardView.addView(keyboardRecyclerView);

        try {
            // The configured value is in seconds, so "45" gives 45000 ms; a null or empty value,
            // or any exception while reading or parsing, leaves the 60000 ms default.
            String sendOtpTimeout = OttSdkUtils.getAppConfigurations2(activity).getEnableOtpResendBtnIn();
            if (sendOtpTimeout != null && !sendOtpTimeout.isEmpty()) {
                resendTimeoutMs = Integer.parseInt(sendOtpTimeout) * 1000; // configured in seconds
            }
        } catch (Exception e) {
            // fallback to default timeout
        }

        // Created only after resendTimeoutMs is final, counting down that many milliseconds in
        // 1000 ms ticks; started further down and cancelled in onDestroy.
        resendTimer = new ResendCountdownTimer(this, resendTimeoutMs, 1000L, 6);

        String webPageLink = AppPreferences.getInstance(activity).preferences.getString("help_web_page_url", "");
        // The help row is shown with the URL as its text only when help_web_page_url is non-empty.
        if (webPageLink != null && !webPageLink.isEmpty()) {
            helpLayout.setVisibility(View.VISIBLE);
            AppLogger.log("help_web_apge", webPageLink);
            troubleSigningIn.setText("" + webPageLink);
        } else {
            helpLayout.setVisibility(View.GONE);
        }
        resendTimer.start();

        try {
            // Any failure here, such as a null or non-numeric configured length, falls back to 6.
            otpLength = Integer.valueOf(OttSdkUtils.getAppConfigurations2(activity).getMaxOTPLength());
        } catch (Exception e) {
            otpLength = 6;
        }
        // A non-blank system-features length overrides the configuration: with config 4 and
        // features "6" the field ends at 6.
        if (systemFeatures != null && systemFeatures.getOtpAuthentication() != null && systemFeatures.getOtpAuthentication().getFields() != null && systemFeatures.getOtpAuthentication().getFields().getOtpLength() != null
                && !systemFeatures.getOtpAuthentication().getFields().getOtpLength().trim().isEmpty()) {
            otpLength = Integer.parseInt(systemFeatures.getOtpAuthentication().getFields().getOtpLength());
        }
        // LengthFilter also applies to setText, so the keyboard input in onKeyPressed cannot grow
        // the field past otpLength.
        otpField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(otpLength)});

        inputFieldHint.setText(getString(R.string.otpFieldhint));
        inputFieldHint.setVisibility(View.INVISIBLE);
        // With a source tag, the message shows only the last four characters: rawPhoneNumber
        // "9876543210" has length 10, substring(6, 10) gives "3210" and the text ends "
        // ******3210".
        if (sourceTag != null) {
            String maskedPhone = "", phone = rawPhoneNumber;
            int len = phone.length();
            if (len > 0) {
                if (this.phoneNumber != null && !this.phoneNumber.isEmpty()) {
                    maskedPhone = " ******" + this.phoneNumber.substring(len - 4, len);
                } else {
                    maskedPhone = " ******" + phone.substring(len - 4, len);
                }
            }
            String messageToShow = getResources().getString(R.string.otp_has_sent_to) + maskedPhone;
            otpSentDetails.setText(messageToShow);

            // Resend starts disabled here; only a later setResendEnabled(true) makes it focusable
            // and clickable again.
            setResendEnabled(false);
            setLoading(false);
        }
        otpField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(otpLength)});
        otpField.addTextChangedListener(new OtpLengthWatcher(this, 2));

        // Display phone number from arguments
        if (this.phoneNumber != null) {
            // Runs after the masked text above, so whenever phoneNumber is non-null this message
            // with the full number is what stays on screen.
            String message = getString(R.string.otp_has_sent_to_target) + this.phoneNumber;
            otpSentDetails.setText(message);
        } else {
            otpSentDetails.setText(R.string.forget_password_subtitle2);
        }

        resendOtpButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        resendOtpButton.setOnFocusChangeListener(focusListener);
        leftButton.setOnFocusChangeListener(focusListener);
        rightButton.setOnFocusChangeListener(focusListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity, appPreferences and arguments are captured here so onCreateView and
        // onActivityCreated can use them.
        activity = getActivity();
        appPreferences = AppPreferences.getInstance(activity);
        arguments = getArguments();
        // With no arguments, the first containsKey call throws on null and the catch leaves every
        // field at its default.
        try {
            if (arguments.containsKey(AppConstants.KEY_SOURCE_TAG)) {
                sourceTag = arguments.getString(AppConstants.KEY_SOURCE_TAG);
            }
            // Parsing example: "12345" gives 12345L, while a null or non-numeric value such as
            // "abc" gives -1L; without the key sessionId stays null.
            if (arguments.containsKey(AppConstants.KEY_SESSION_ID)) {
                try {
                    String sessionIdValue = arguments.getString(AppConstants.KEY_SESSION_ID);
                    if (sessionIdValue != null) {
                        sessionId = Long.parseLong(sessionIdValue);
                    } else {
                        sessionId = -1L;
                    }
                } catch (NumberFormatException e) {
                    sessionId = -1L;
                }
            }
            if (arguments.containsKey(AppConstants.KEY_PHONE_FORMAT)) {
                phoneFormat = arguments.getString(AppConstants.KEY_PHONE_FORMAT);
            }
            if (arguments.containsKey("phone_number")) {
                this.phoneNumber = arguments.getString("phone_number");
                // Format "2" prefixes a plus sign: "919876543210" becomes "+919876543210".
                if (phoneFormat != null && phoneFormat.equalsIgnoreCase("2")) {
                    this.phoneNumber = "+" + this.phoneNumber;
                }
                rawPhoneNumber = phoneNumber;
            }
            if (arguments.containsKey(AppConstants.KEY_SCREEN)) {
                screen = ScreenType.fromValue(arguments.getString(AppConstants.KEY_SCREEN));
            }
            if (arguments.containsKey(AppConstants.KEY_FLOW_NAME)) {
                flowName = arguments.getString(AppConstants.KEY_FLOW_NAME);
            }
            if (arguments.containsKey(AppConstants.KEY_ACCOUNT_FLAG)) {
                accountFlag = arguments.getString(AppConstants.KEY_ACCOUNT_FLAG);
            }
            if (arguments.containsKey(AppConstants.KEY_FLOW_TYPE)) {
                flowType = arguments.getInt(AppConstants.KEY_FLOW_TYPE);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each commit writes synchronously, clearing the stored country name, country code and
        // selectedCC when the screen goes away.
        if (activity != null) {
            AppPreferences.getInstance(activity).editor.putString("pref_key_country_name", "").commit();
            AppPreferences.getInstance(activity).editor.putString("pref_key_country_code", "").commit();
            AppPreferences.getInstance(activity).editor.putString("selectedCC", null).commit();
        }
        if (resendTimer != null) {
            // Stops pending ticks so the countdown does not keep running after the fragment is
            // destroyed.
            resendTimer.cancel();
        }
    }

    @Override
    public void loadContent() {
        rightButton.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handler() binds to the calling thread's looper, here the main thread, and the runnable
        // runs 300 ms after resume.
        new Handler().postDelayed(new FocusRunnable(this, 24), 300L);
    }

    /**
     * Focusability is switched together with enabled so a disabled resend button cannot take focus
     * either.
     */
    public final void setResendEnabled(boolean enabled) {
        if (enabled) {
            resendOtpButton.setFocusable(true);
            resendOtpButton.setEnabled(true);
        } else {
            resendOtpButton.setFocusable(false);
            resendOtpButton.setEnabled(false);
        }
    }

    /**
     * Stores the flag in OttApplication.analyticsEnabled, then with profile support finishes and
     * opens the user-profiles screen from splash, otherwise restarts the main activity before
     * finishing.
     */
    public void finishAfterVerify(boolean OttSignIn) {
        OttApplication.analyticsEnabled = OttSignIn;
        if (AppConfig.profilesSupported) {
            activity.finish();
            NavigationHelper.startHelperActivityForResult(getActivity(), ScreenType.USER_PROFILES, ScreenType.SPLASH, AppConstants.REQUEST_CODE_SCREEN, flowName, null);
        } else {
            NavigationHelper.restartMainActivity(getActivity(), false);
            activity.finish();
        }
    }

    /**
     * Sends an "OTP Verification" event carrying the account flag from the arguments, the fixed
     * Verify OTP action and the given status.
     */
    public void trackOtpVerification(String status) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("account_flag", accountFlag);
        dataMap.put("account_action", "Verify OTP");
        dataMap.put("status", status);
        CleverTapTracker.getInstance().sendEvent("OTP Verification", dataMap);
    }

    @Override
    public void onKeyPressed(Keyboard.Key key) {
        // Delete removes the last character and does nothing on an
        // empty field.
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            TextView tv = otpField;
            // This local String shadows the otpField view field; tv holds the view.
            String otpField = tv.getText().toString();
            if (otpField.length() > 0) {
                String newString = otpField.substring(0, otpField.length() - 1);
                tv.setText(newString);
            }
        } else {
            // Any other key appends its label, restores the focused field background and hides the
            // error text; with otpLength 6 and "123456" showing, pressing 7 sets "1234567", which
            // the length filter cuts back to "123456".
            CharSequence characters = key.label;
            TextView tv = otpField;
            String otpField = tv.getText().toString();
            tv.setBackgroundResource(R.drawable.text_field_background_focused);
            otpErrorField.setVisibility(View.INVISIBLE);
            otpField += characters;
            tv.setText(otpField);
        }
    }

    /** Sends the entered OTP again, as the verify button does. */
    public void validateOTP() {
        clickListener.onClick(rightButton);
    }
}
