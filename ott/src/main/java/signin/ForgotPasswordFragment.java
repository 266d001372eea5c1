/*
 * Runs a three-step password reset screen on an on-screen keyboard: email entry, then OTP entry,
 * then a new password and its confirmation. onAttach reads the activity, dimensions and colors,
 * onCreateView inflates the layout and reads the resend limit, and onActivityCreated binds the
 * views, builds three keyboards and opens step 1; that order matters because each stage uses
 * fields the previous one set. showStep swaps the visible container, keyboard, labels and focus
 * indicators, and onKeyPressed reads those same visibilities to decide which text field a key
 * edits. The four buttons share one click listener, and the resend timer is cancelled when the
 * view is destroyed.
 */
package signin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import androidx.core.content.res.ResourcesCompat;
import app.tv.focus.KeyboardActionHandler;
import timers.ResendCountdownTimer;
import app.ui.BaseContentFragment;
import app.ui.listener.ClickListener;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;

import video.laminar.tv.chaupal.android.R;

/**
 * Forgot password wizard driven by an on-screen keyboard.
 * <p>
 * The wizard steps includes:
 * 1. Ask for email address
 * 2. Show OTP field for input
 * 3. Show new password fields
 */
public class ForgotPasswordFragment extends BaseContentFragment implements KeyboardActionHandler {
    /**
     * Filled in onCreateView from the SDK helper for the current activity; the code there allows
     * it to be null.
     */
    public PreferenceManager preferenceManager;

    public int inputMode = 0;


    /**
     * Activity Object
     */
    public FragmentActivity activity;


    public int maxInputLength = 0;


    /**
     * Resend OTP limit count
     */
    public int resendOtpLimit = 0;

    public Integer selectedIndex;


    /**
     * Kept as a field so onDestroyView can cancel it; it is built with this fragment as its owner.
     */
    public CountDownTimer resendTimer = new ResendCountdownTimer(this, 31000L, 1000L, 4);
    /**
     * Click listener for handling clicks
     */
    public View.OnClickListener clickListener = new ClickListener(this, 24);


    public int pendingAction;


    /**
     * Three keyboards built in onActivityCreated; showStep puts one of them into keyboardContainer
     * at a time after removing whatever was there.
     */
    public RecyclerView emailKeyboardView;
    public RecyclerView otpKeyboardView;
    public RecyclerView numericKeyboardView;

    /**
     * Views bound in onActivityCreated; they are null until then, so showStep and onKeyPressed
     * must not run earlier.
     */
    public TextView headingView;
    public TextView subHeadingView;
    public TextView inputHintView;
    public TextView firstInputField;
    public TextView firstInputErrorField;
    public TextView otpField;
    public TextView otpErrorField;
    public TextView passwordField;
    public TextView passwordErrorField;
    public TextView reEnterPasswordField;
    public TextView reEnterPasswordErrorField;

    public TextView otpFieldLabel;
    public TextView passwordFieldLabel;
    public TextView reEnterPasswordFieldLabel;

    /**
     * onKeyPressed treats a visible firstStepContainer as meaning the email field is the active
     * one, before it looks at any focus indicator.
     */
    public LinearLayout secondStepContainer;
    public LinearLayout thirdStepContainer;

    /**
     * Focus indicators also record which field is active in steps 2 to 4: onKeyPressed sends keys
     * to the field whose indicator is visible, and falls through to the re-enter field when
     * neither the OTP nor the password indicator is.
     */
    public AppCompatImageView otpFocusIndicator;
    public AppCompatImageView passwordFocusIndicator;
    public AppCompatImageView reEnterPasswordFocusIndicator;

    /**
     * All four buttons share clickListener, which is attached at the end of onActivityCreated.
     */
    public Button leftButton;
    public Button rightButton;
    public Button resendOtpButton;
    public Button voiceCallButton;


    /**
     * Container that helps to toggle the visibility of the first step of the wizard
     */
    public LinearLayout firstStepContainer;

    /**
     * Original typefaces of the password fields (New Password and Re-enter password)
     */
    public Typeface passwordTypeface;
    public Typeface reEnterPasswordTypeface;

    public CheckBox showPasswordCheckbox;

    public LinearLayout showPasswordContainer;

    /**
     * Host for the active keyboard; showStep clears it and adds the keyboard for the step.
     */
    public LinearLayout keyboardContainer;
    /**
     * Colors and heights are read from resources in onAttach; the two heights are given to the
     * keyboard layout in step 1 (maxImageHeight) and step 2 (imageHeight).
     */
    public int focusedTextColor;
    public int normalTextColor;
    public int maxImageHeight;
    public int imageHeight;
    /**
     * Layout params of the keyboard layout, taken in onActivityCreated; showStep changes their
     * height on this same object.
     */
    public RelativeLayout.LayoutParams stepLayoutParams;

    public Resources resources;

    public View rootView;

    /**
     * Prefilled into the email field whenever step 1 is shown; a null value leaves that field
     * empty.
     */
    public String emailAddress;

    public String loginId;

    /**
     * Drops the last character, so "abc" becomes "ab"; an empty field is left as it is instead of
     * failing on substring(0, -1).
     */
    public final void removeLastChar(TextView textView) {
        String actualText = textView.getText().toString();
        if (0 < actualText.length()) {
            textView.setText(actualText.substring(0, actualText.length() - 1));
        }
    }

    /**
     * Rebuilds the text as old text plus the new characters; because this goes through setText,
     * any InputFilter on the view still applies, so the OTP field's length filter caps it.
     */
    public final void appendText(TextView textView, CharSequence inputText) {
        textView.setText(textView.getText().toString() + inputText);
    }

    /**
     * Steps 1 to 3 each set the container, keyboard and most labels, while step 4 only moves focus
     * from the password field to the re-enter field and so relies on step 3 having been shown
     * first; step 3 in turn keeps the left button text and layout height set by step 2. Values
     * outside 1 to 4 change nothing.
     */
    public final void showStep(int stepInfo) {
        switch (stepInfo) {
            case 1:
                this.headingView.setText(this.getString(R.string.forget_password_title1));
                this.subHeadingView.setText(this.getString(R.string.forget_password_subtitle1));
                this.subHeadingView.setVisibility(View.VISIBLE);
                this.firstInputField.setText(emailAddress);
                this.keyboardContainer.removeAllViews();
                this.keyboardContainer.addView(this.emailKeyboardView);
                // Step 1 gives the keyboard layout the larger maxImageHeight; step 2 sets
                // imageHeight, which steps 3 and 4 keep.
                this.stepLayoutParams.height = this.maxImageHeight;
                this.inputHintView.setText(this.getString(R.string.enter_your_email));
                this.firstStepContainer.setVisibility(View.VISIBLE);
                this.secondStepContainer.setVisibility(View.GONE);
                this.thirdStepContainer.setVisibility(View.GONE);
                // Hiding only the OTP indicator is enough here, because onKeyPressed checks the
                // first container before any indicator.
                this.otpFocusIndicator.setVisibility(View.INVISIBLE);
                this.resendOtpButton.setVisibility(View.INVISIBLE);
                this.voiceCallButton.setVisibility(View.INVISIBLE);
                this.leftButton.setText(this.getString(R.string.action_cancel));
                this.rightButton.setText(R.string.action_submit);
                this.showPasswordContainer.setVisibility(View.GONE);
                break;

            case 2:
                this.headingView.setText(this.getString(R.string.forget_password_title2));
                this.subHeadingView.setVisibility(View.INVISIBLE);
                this.keyboardContainer.removeAllViews();
                this.keyboardContainer.addView(this.otpKeyboardView);
                this.stepLayoutParams.height = this.imageHeight;
                this.inputHintView.setText(this.getString(R.string.enter_otp));
                // Resets both password fields to the normal look so only the OTP field appears
                // focused, whatever step was shown before.
                this.otpField.setBackgroundResource(R.drawable.text_field_background_focused);
                this.passwordField.setBackgroundResource(R.drawable.text_field_background_normal);
                this.reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_normal);
                this.otpFieldLabel.setTextColor(focusedTextColor);
                this.passwordFieldLabel.setTextColor(normalTextColor);
                this.reEnterPasswordFieldLabel.setTextColor(normalTextColor);
                this.firstStepContainer.setVisibility(View.GONE);
                this.secondStepContainer.setVisibility(View.VISIBLE);
                this.thirdStepContainer.setVisibility(View.GONE);
                // A visible OTP indicator is what makes onKeyPressed send keys to otpField in this
                // step.
                this.otpFocusIndicator.setVisibility(View.VISIBLE);
                this.passwordFocusIndicator.setVisibility(View.INVISIBLE);
                this.reEnterPasswordFocusIndicator.setVisibility(View.INVISIBLE);
                this.showPasswordContainer.setVisibility(View.GONE);
                this.resendOtpButton.setVisibility(View.VISIBLE);
                this.leftButton.setText(this.getString(R.string.action_previous));
                this.rightButton.setText(R.string.action_submit);

                break;

            case 3:
                this.headingView.setText(this.getString(R.string.forget_password_title3));
                this.subHeadingView.setText(this.getString(R.string.forget_password_subtitle3));
                this.subHeadingView.setVisibility(View.VISIBLE);
                this.keyboardContainer.removeAllViews();
                // Both password steps use numericKeyboardView rather than the email keyboard.
                this.keyboardContainer.addView(this.numericKeyboardView);
                this.inputHintView.setText(this.getString(R.string.enter_new_password));
                this.otpField.setBackgroundResource(R.drawable.text_field_background_normal);
                this.passwordField.setBackgroundResource(R.drawable.text_field_background_focused);
                this.reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_normal);
                this.otpFieldLabel.setTextColor(normalTextColor);
                this.passwordFieldLabel.setTextColor(focusedTextColor);
                this.reEnterPasswordFieldLabel.setTextColor(normalTextColor);
                // Hides the re-enter field's error text whenever the password step opens.
                this.reEnterPasswordErrorField.setVisibility(View.INVISIBLE);
                this.firstStepContainer.setVisibility(View.GONE);
                this.secondStepContainer.setVisibility(View.GONE);
                this.thirdStepContainer.setVisibility(View.VISIBLE);
                this.otpFocusIndicator.setVisibility(View.INVISIBLE);
                // With the OTP indicator hidden and this one visible, keys go to passwordField.
                this.passwordFocusIndicator.setVisibility(View.VISIBLE);
                this.reEnterPasswordFocusIndicator.setVisibility(View.INVISIBLE);
                this.showPasswordContainer.setVisibility(View.VISIBLE);
                this.resendOtpButton.setVisibility(View.GONE);
                this.rightButton.setText(R.string.action_next);

                break;

            case 4:
                // Only focus styling, hint and right button text change; containers and keyboard
                // stay as step 3 left them.
                this.inputHintView.setText(this.getString(R.string.re_enter_password));
                this.otpField.setBackgroundResource(R.drawable.text_field_background_normal);
                this.passwordField.setBackgroundResource(R.drawable.text_field_background_normal);
                this.reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_focused);
                this.otpFieldLabel.setTextColor(normalTextColor);
                this.passwordFieldLabel.setTextColor(normalTextColor);
                this.reEnterPasswordFieldLabel.setTextColor(focusedTextColor);
                this.otpFocusIndicator.setVisibility(View.INVISIBLE);
                this.passwordFocusIndicator.setVisibility(View.INVISIBLE);
                // With both other indicators hidden, onKeyPressed falls through to
                // reEnterPasswordField.
                this.reEnterPasswordFocusIndicator.setVisibility(View.VISIBLE);
                this.showPasswordContainer.setVisibility(View.VISIBLE);
                this.resendOtpButton.setVisibility(View.GONE);
                this.rightButton.setText(R.string.action_done);

                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Needs rootView from onCreateView and activity from onAttach, since almost everything
        // below reads them.
        super.onActivityCreated(bundle);

        bindErrorViews(this.rootView);

        // Makes this fragment the keyboard handler, so key presses arrive in onKeyPressed.
        this.keyboardHandler = this;

        this.headingView = this.rootView.findViewById(R.id.fragment_heading);

        this.subHeadingView = this.rootView.findViewById(R.id.fragment_sub_heading);

        this.inputHintView = this.rootView.findViewById(R.id.inputFieldHint);

        this.leftButton = this.rootView.findViewById(R.id.action_left);
        this.rightButton = this.rootView.findViewById(R.id.action_right);

        RelativeLayout keyboardLayout = this.rootView.findViewById(R.id.keyboardLayout);
        keyboardLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.background_keyboard_container, null));

        // Cast to RelativeLayout params because the keyboard layout sits in a RelativeLayout;
        // showStep later changes their height.
        stepLayoutParams = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();

        keyboardContainer = this.rootView.findViewById(R.id.keyboardView);

        // Each call builds a separate keyboard view with this fragment passed in; showStep swaps
        // the three views in and out.
        this.emailKeyboardView = CommonUtils.initKeyboard(this.activity, this).buildView(3);
        this.numericKeyboardView  = CommonUtils.initKeyboard(activity, this).buildView(2);
        this.otpKeyboardView  = CommonUtils.initKeyboard(activity, this).buildView(1);

        // Added here and then re-added by showStep(1), which first removes all children, so it
        // appears only once.
        this.keyboardContainer.addView(emailKeyboardView);

        this.resendOtpButton = this.rootView.findViewById(R.id.action_re_send_otp);
        this.voiceCallButton = this.rootView.findViewById(R.id.action_voice_call);

        this.firstStepContainer = this.rootView.findViewById(R.id.firstStepContainer);
        this.secondStepContainer = this.rootView.findViewById(R.id.secondStepContainer);
        this.thirdStepContainer = this.rootView.findViewById(R.id.thirdStepContainer);

        this.firstInputField = this.rootView.findViewById(R.id.firstInputField);
        this.firstInputErrorField = this.rootView.findViewById(R.id.firstInputErrorField);

        this.otpFocusIndicator = this.rootView.findViewById(R.id.otpFocusIndicator);
        this.otpFieldLabel = this.rootView.findViewById(R.id.otpFieldLabel);
        this.otpField = this.rootView.findViewById(R.id.otpField);
        this.otpErrorField = this.rootView.findViewById(R.id.otpErrorField);


        this.passwordFocusIndicator = this.rootView.findViewById(R.id.passwordFocusIndicator);
        this.passwordFieldLabel = this.rootView.findViewById(R.id.passwordFieldLabel);
        this.passwordField = this.rootView.findViewById(R.id.passwordField);
        this.passwordErrorField = this.rootView.findViewById(R.id.passwordErrorField);

        this.reEnterPasswordFocusIndicator = this.rootView.findViewById(R.id.reEnterPasswordFocusIndicator);
        this.reEnterPasswordFieldLabel = this.rootView.findViewById(R.id.reEnterPasswordFieldLabel);
        this.reEnterPasswordField = this.rootView.findViewById(R.id.reEnterPasswordField);
        this.reEnterPasswordErrorField = this.rootView.findViewById(R.id.reEnterPasswordErrorField);
        this.showPasswordContainer = this.rootView.findViewById(R.id.show_password_checkbox_container);
        this.showPasswordCheckbox = this.rootView.findViewById(R.id.show_password_checkbox);

        // Typefaces are read after the fields are bound and before the checkbox listener is
        // attached.
        this.passwordTypeface = passwordField.getTypeface();
        this.reEnterPasswordTypeface = reEnterPasswordField.getTypeface();

        int otpLength = Integer.valueOf(OttSdkUtils.getAppConfigurations2(activity).getMaxOTPLength());

        // Caps otpField at the configured length; since appendText goes through setText, with a
        // length of 6 a seventh digit typed onto "123456" is dropped.
        this.otpField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(otpLength)});

        // Puts focus on the email keyboard for the first step.
        emailKeyboardView.requestFocus();

        this.inputHintView.setText(this.getString(R.string.enter_your_email));

        // Error texts start INVISIBLE, so they keep their space in the layout while hidden.
        this.firstInputErrorField.setVisibility(View.INVISIBLE);

        this.secondStepContainer.setVisibility(View.GONE);

        this.thirdStepContainer.setVisibility(View.GONE);

        this.otpErrorField.setVisibility(View.INVISIBLE);

        this.passwordErrorField.setVisibility(View.INVISIBLE);

        this.reEnterPasswordErrorField.setVisibility(View.INVISIBLE);

        this.resendOtpButton.setVisibility(View.GONE);
        this.voiceCallButton.setVisibility(View.GONE);

        // Sets the step 1 texts, keyboard and visibilities, overriding the button visibilities set
        // just above.
        showStep(1);

        ((FragmentHelperActivity)activity).hideProgress();

        // Listeners are attached last, after every view they can touch has been bound and step 1
        // shown.
        resendOtpButton.setOnClickListener(clickListener);
        voiceCallButton.setOnClickListener(clickListener);

        leftButton.setOnClickListener(clickListener);

        rightButton.setOnClickListener(clickListener);

        // The show-password checkbox gets its own listener, separate from clickListener.
        showPasswordCheckbox.setOnCheckedChangeListener(new PasswordToggleListener(this, 0));
    }


    @Override
    public void onAttach(Context context) {
        // Runs before onCreateView, so activity, resources, heights and colors are ready for the
        // later lifecycle calls.
        super.onAttach(context);

        this.activity = getActivity();

        resources = getResources();

        // The int cast truncates the dimension to whole pixels, so 240.6 becomes 240.
        this.maxImageHeight = (int) resources.getDimension(R.dimen.keyboard_background_image_max_height);

        this.imageHeight = (int) resources.getDimension(R.dimen.keyboard_background_image_height);

        this.focusedTextColor = resources.getColor(R.color.header_edit_text_color_focused);
        this.normalTextColor = resources.getColor(R.color.header_edit_text_color_normal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view.
        this.rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        String resendOtpLimitStr = OttSdkUtils.getAppConfigurations2(activity).getResendOtpLimit();
        preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(activity);
        if (null != preferenceManager) {
            if (preferenceManager.getSystemFeaturesData() != null && preferenceManager.getSystemFeaturesData().getSystemFeatures() != null)
                preferenceManager.getSystemFeaturesData().getSystemFeatures();
        }

        // Null or empty config leaves resendOtpLimit at 0; a numeric string such as "3" gives 3;
        // anything Integer.valueOf rejects, such as "abc", gives 5.
        if (resendOtpLimitStr != null && !resendOtpLimitStr.equalsIgnoreCase("")) {
            try {
                this.resendOtpLimit = Integer.valueOf(resendOtpLimitStr);
            } catch (Exception e) {
                this.resendOtpLimit = 5;
            }
        }

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // When an activity is still referenced, the stored country name and code are overwritten
        // with empty strings; commit writes each one synchronously.
        super.onDestroy();

        if (this.activity != null) {
            AppPreferences.getInstance(activity).editor.putString("pref_key_country_name", "").commit();
            AppPreferences.getInstance(activity).editor.putString("pref_key_country_code", "").commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling stops any further onTick or onFinish callbacks once the view hierarchy is
        // gone.
        if (this.resendTimer != null) {
            this.resendTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // getView is non-null here because onResume falls between onCreateView and onDestroyView.
        this.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void loadContent() {

    }

    @Override
    public void onKeyPressed(Keyboard.Key key) {
        // Only the key's first code is read. Each branch picks the target the same way: the email
        // field if step 1's container is visible, else the field whose focus indicator is visible,
        // else the re-enter field.
        switch (key.codes[0]) {
            // Shift changes no text here.
            case Keyboard.KEYCODE_SHIFT:
                break;
            // Delete current input text by one character
            case Keyboard.KEYCODE_DELETE:
                if (firstStepContainer.getVisibility() == View.VISIBLE) {
                    removeLastChar(this.firstInputField);
                } else if (this.otpFocusIndicator.getVisibility() == View.VISIBLE) {
                    removeLastChar(this.otpField);
                } else if (this.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    removeLastChar(this.passwordField);
                } else {
                    removeLastChar(this.reEnterPasswordField);
                }
                break;
            case 123123:
                // Key without text input
                break;
            // Character code 32 is a space, appended as a literal " ".
            case 32:
                if (firstStepContainer.getVisibility() == View.VISIBLE) {
                    appendText(this.firstInputField, " ");
                } else if (this.otpFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(this.otpField, " ");
                } else if (this.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(this.passwordField, " ");
                } else {
                    appendText(this.reEnterPasswordField, " ");
                }
                break;
            // Any other key appends its label, so the text shown on the key is what enters the
            // field.
            default:
                if (firstStepContainer.getVisibility() == View.VISIBLE) {
                    appendText(this.firstInputField, key.label);
                } else if (this.otpFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(this.otpField, key.label);
                } else if (this.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(this.passwordField, key.label);
                } else {
                    appendText(this.reEnterPasswordField, key.label);
                }
                break;
        }
    }
}
