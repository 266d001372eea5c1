/*
 * Collects a mobile number on a sign-in screen through an on-screen keyboard instead of a system
 * input method. onAttach reads the host activity, the SDK handles and the screen types from the
 * arguments. onCreateView inflates and binds the views and prefills the number and the help text
 * from stored preferences. onActivityCreated attaches the keyboard, logs out any user still signed
 * in and reveals the layout. Key presses arrive in onKeyPressed, which edits userNameField and
 * sends characters through appendDigit, where the first digit is checked.
 */
package signin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.focus.KeyboardActionHandler;
import app.ui.listener.ClickListener;
import app.analytics2.ScreenType;
import app.purchase.MiscHelpers;
import androidx.core.content.res.ResourcesCompat;
import app.ui.BaseContentFragment;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;

import video.laminar.tv.chaupal.android.R;

public class MobileSignInFragment extends BaseContentFragment implements KeyboardActionHandler {

    public final String TAG = MobileSignInFragment.class.getSimpleName();
    public FragmentActivity hostActivity;
    public Resources resources;


    public View rootView;
    public RelativeLayout mainLayout;
    public AppCompatImageView focusIndicator;
    public AppCompatTextView inputHint;
    public RelativeLayout linkedUserContainer;
    public RelativeLayout nonLinkedUserContainer;
    public AppCompatImageView countryFlagIcon;
    public AppCompatTextView countryCodeText;
    public EditText userNameField;
    public AppCompatTextView userNameErrorText;
    public AppCompatTextView troubleSigningInText;
    public AppCompatButton leftActionButton;
    public AppCompatButton rightActionButton;
    public RelativeLayout.LayoutParams keyboardLayoutParams;

    public LinearLayout keyboardContainer;
    public RecyclerView keyboardList;
    public int keyboardImageHeight;


    /**
     * Both are read from the arguments in onAttach. Each falls back to ScreenType.SIGNIN only when
     * the cast throws, and stays null when there are no arguments or the key is absent.
     */
    public ScreenType signInType, secondarySignInType;

    public String inputText;
    public boolean pendingResumeControl;
    public LinearLayout helpLayout;
    /**
     * Kept so that a new invalid-number toast cancels the previous one instead of queueing behind
     * it.
     */
    public Toast invalidNumberToast = null;
    /**
     * Empty from the constructor until onAttach replaces it with the argument value, which is null
     * when the key is missing from the bundle.
     */
    public String pendingTarget;
    public String updateLabel;
    public String backLabel;
    public PreferenceManager preferenceManager;
    public AppPreferences prefs;
    public OttSDK ottSdk;

    /**
     * Reset to "2" in onActivityCreated; the action click listener sets it to "3".
     */
    public String keyboardMode = "2";
    public boolean isResumed = true;

    public MobileSignInFragment() {
        this.pendingTarget = "";
        // force empty constructor.
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        resources = getResources();
        prefs = AppPreferences.getInstance(hostActivity);

        ottSdk = OttSdkUtils.getSdk(hostActivity);
        preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(hostActivity);

        // The height is read in pixels here and applied to the keyboard layout's params in
        // onActivityCreated.
        keyboardImageHeight = (int) resources.getDimension(R.dimen.keyboard_background_image_height);

        Bundle args = getArguments();
        if (null != args) {
            try {
                signInType = (ScreenType) args.getSerializable(AppConstants.SIGN_IN_TYPE_KEY);
            } catch (Exception e) {
                signInType = ScreenType.SIGNIN;
            }
            try {
                secondarySignInType = (ScreenType) args.getSerializable(AppConstants.SECONDARY_SIGN_IN_TYPE_KEY);
            } catch (Exception e) {
                secondarySignInType = ScreenType.SIGNIN;
            }
            pendingTarget = args.getString(AppConstants.PENDING_TARGET_KEY);
        }

        // Used in onCreateView as the label of the left button.
        backLabel = getString(R.string.action_back);
        getString(R.string.action_next);
        getString(R.string.action_sing_in);

        resources.getColor(R.color.header_edit_text_color_focused);
        resources.getColor(R.color.header_edit_text_color_normal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppLogger.logDebug(TAG, "#onCreateView");

        View v = inflater.inflate(
                R.layout.fragment_sign_in, container, false);

        rootView = v;

        // The loading state turned on here stays until onActivityCreated or onResume calls
        // setLoading(false).
        bindErrorViews(v);
        setLoading(true);
        // Points the base fragment's keyboard handler at this fragment, which implements
        // KeyboardActionHandler.
        keyboardHandler = this;

        mainLayout = rootView.findViewById(R.id.main_layout);

        focusIndicator = rootView.findViewById(R.id.userNameFocusIndicator);
        inputHint = rootView.findViewById(R.id.inputFieldHint);
        nonLinkedUserContainer = rootView.findViewById(R.id.nonLinkedUserContainer);
        linkedUserContainer = rootView.findViewById(R.id.linkedUserContainer);
        countryFlagIcon = rootView.findViewById(R.id.countryFlagIcon);
        RelativeLayout countryCodeContainer = rootView.findViewById(R.id.countryCodeContainer);
        countryCodeText = rootView.findViewById(R.id.countryMobileCode);
        troubleSigningInText = rootView.findViewById(R.id.trouble_Signing_in);
        helpLayout = rootView.findViewById(R.id.help_layout);
        userNameField = rootView.findViewById(R.id.userNameField);

        userNameErrorText = rootView.findViewById(R.id.userNameErrorField);
        leftActionButton = rootView.findViewById(R.id.action_left);
        rightActionButton = rootView.findViewById(R.id.action_right);

        RelativeLayout keyboardLayout = rootView.findViewById(R.id.keyboardLayout);
        Drawable keyboardLayoutBackground = ResourcesCompat.getDrawable(resources,R.drawable.background_keyboard_container, null);
        keyboardLayout.setBackground(keyboardLayoutBackground);
        // The params object is kept so that onActivityCreated can set the keyboard height on it.
        keyboardLayoutParams = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();

        keyboardContainer = rootView.findViewById(R.id.keyboardView);


// initialize custom keyboard here.
        keyboardList = CommonUtils.initKeyboard(hostActivity, this).buildView(1);

        // onAttach normally sets prefs, so this only covers the case where it is still null.
        if(prefs == null)
            prefs = AppPreferences.getInstance(hostActivity);

        updateLabel = getString(R.string.action_update);
        getString(R.string.action_proceed);
        leftActionButton.setText(backLabel);

        // The stored number is set directly on the field, so it does not pass through
        // appendDigit's first-digit check. The empty default leaves the field blank.
        String signinPhone = AppPreferences.getInstance(hostActivity).preferences.getString("user_mobile_number", "");
        if (signinPhone != null && signinPhone.length()>0){
            userNameField.setText(signinPhone);
        }

        String helpUrl = AppPreferences.getInstance(hostActivity).preferences.getString("help_web_page_url", "");
        // When a help URL is stored, its text is shown in troubleSigningInText. When it is empty,
        // the whole help layout is removed from the layout with GONE.
        if (helpUrl != null && !helpUrl.isEmpty()) {
            helpLayout.setVisibility(View.VISIBLE);
            AppLogger.logInfo("help_web_apge", helpUrl);
            troubleSigningInText.setText(helpUrl + "");
        } else {
            helpLayout.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Hiding uses INVISIBLE, so the root keeps its space in the layout. Focusability is switched
     * together with visibility, so hidden buttons cannot take focus. Each view is null-checked
     * because this can run before onCreateView has bound them.
     */
    public void setControlsEnabled(boolean enable)
    {
        if(enable)
        {
            if(rootView != null) rootView.setVisibility(View.VISIBLE);
            if(leftActionButton != null) leftActionButton.setFocusable(true);
            if(rightActionButton != null) rightActionButton.setFocusable(true);
        }
        else
        {
            if(rootView != null) rootView.setVisibility(View.INVISIBLE);
            if(leftActionButton != null) leftActionButton.setFocusable(false);
            if(rightActionButton != null) rightActionButton.setFocusable(false);
        }
    }

    @Override
    public void loadContent()
    {
        // Assumes onCreateView has already bound the right button.
        rightActionButton.requestFocus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        keyboardMode = "2";
        // The keyboard built in onCreateView is attached here and takes focus. Its height is then
        // set to the dimension read in onAttach.
        keyboardContainer.addView(keyboardList);
        keyboardList.requestFocus();
        keyboardLayoutParams.height = keyboardImageHeight;
        inputHint.setText(getString(R.string.enter_your_mobile));
        userNameErrorText.setVisibility(View.INVISIBLE);

        // These repeat the lookups from onAttach in case they are still null.
        if(ottSdk == null)
            ottSdk =  OttSdkUtils.getSdk(hostActivity);
        if(preferenceManager == null)
            preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(hostActivity);
        // A user who is still signed in is logged out through SessionLogoutCallback. Otherwise the
        // non-linked container is shown directly.
        if (preferenceManager.getLoggedUser() != null) {
            ottSdk.getUserManager().logout(new SessionLogoutCallback(this));
        } else {
            linkedUserContainer.setVisibility(View.GONE);
            nonLinkedUserContainer.setVisibility(View.VISIBLE);
        }

        // The country code and flag are fixed resources here. No selection is read from
        // preferences.
        countryCodeText.setText(getString(R.string.india_country_code2));
        countryFlagIcon.setImageResource(R.drawable.india_flag);

        String signUpMandatory = OttSdkUtils.getAppConfigurations2(hostActivity).getShowSignup();
        if (signUpMandatory != null && signUpMandatory.equalsIgnoreCase("false")) {
            // Sign-up is not offered; the screen continues as sign-in only.
        }
        mainLayout.setVisibility(View.VISIBLE);



        ((FragmentHelperActivity) hostActivity).hideProgress();
        // The click listeners are attached only after the screen is set up, so earlier clicks have
        // no handler.
        setLoading(false);
        leftActionButton.setOnClickListener(actionClickListener);
        rightActionButton.setOnClickListener(actionClickListener);
    }

    /**
     * Only the left button has an effect: when its label no longer matches the back text,
     * keyboardMode becomes "3". Clicks on the right button pass through without effect.
     */
    public View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == leftActionButton) {
                if (!leftActionButton.getText().toString().equalsIgnoreCase(getString(R.string.action_back))) {
                    keyboardMode = "3";
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanks the stored country name and code when the fragment is destroyed, committing each
        // write synchronously. Nothing is written if no activity was ever attached.
        if(hostActivity !=null ) {
            AppPreferences preferences = AppPreferences.getInstance(hostActivity);
            preferences.editor.putString("pref_key_country_name", "").commit();
            preferences.editor.putString("pref_key_country_code", "").commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logInfo(TAG, "#onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        if(hostActivity!=null)    {
            // Controls are re-enabled only when this fragment is on top of MainActivity's back
            // stack or is FragmentHelperActivity's top fragment. Loading is cleared and the right
            // button is enabled in every case.
            if ((hostActivity instanceof MainActivity && ((MainActivity) hostActivity).isTopOfBackStack(this))
                    || (hostActivity instanceof FragmentHelperActivity && ((FragmentHelperActivity) hostActivity).isTopFragment(this))) {
                setControlsEnabled(true);
            }
            setLoading(false);
            rightActionButton.setEnabled(true);
            isResumed = true;
        }

    }

    @Override
    public void onKeyPressed(Keyboard.Key key) {
        // Dispatches on the first code of the pressed key.
        switch (key.codes[0]) {

            case Keyboard.KEYCODE_DELETE:

                // Delete removes the last character only while the focus indicator is visible. The
                // cursor is moved to the end even when the field was already empty.
                if (focusIndicator.getVisibility() == View.VISIBLE) {
                    EditText editText = userNameField;
                    String oldValue = editText.getText().toString();
                    if (oldValue.length() > 0) {
                        editText.setText(oldValue.substring(0, oldValue.length() - 1));
                    }
                    editText.setSelection(editText.getText().length());
                }
                break;

            // these keys add no input
            case Keyboard.KEYCODE_SHIFT:
            // Shift and code 123123 are consumed without changing the field.
            case 123123:
                break;

            // Code 32 appends a space through appendDigit. On an empty field, Integer.parseInt("
            // ") throws, so the value becomes 0 and the space is refused with the toast.
            case 32:

                if (focusIndicator.getVisibility() == View.VISIBLE) {
                    appendDigit(userNameField," ");
                }
                break;

            // Unlike the other keys, these three do not check the focus indicator. Any text from
            // the last '@' onward is cut before the key label is appended; for example, "ab@cd"
            // becomes "ab" and then gets the label. An '@' at index 0 is left in place.
            case 54319:
            case 54320:
            case 54321:

                String value = userNameField.getText().toString();
                if (value.lastIndexOf('@') > 0) {
                    value = value.substring(0, value.lastIndexOf('@'));
                    userNameField.setText(value);
                }
                appendDigit(userNameField, key.label);
                break;

            default:

                if (focusIndicator.getVisibility() == View.VISIBLE) {
                    appendDigit(userNameField, key.label);
                }
                break;
        }
    }

    public final void appendDigit(EditText component, CharSequence digit) {

        // Typing into the number field hides any earlier error and restores the focused
        // background.
        if (component == userNameField){
            userNameErrorText.setVisibility(View.INVISIBLE);
            userNameField.setBackground(getResources().getDrawable(R.drawable.text_field_background_focused));
        }
        String oldValue = component.getText().toString();

        // the first digit of a mobile number must be greater than 5
        if (MiscHelpers.getTextLength(component) == 0) {
            // Only the first character is checked. On an empty field 6–9 are accepted and 0–5
            // refused with a toast, as is any non-digit. Later characters are appended unchecked.
            int value;
            try {
                // The whole label is parsed as one number, so a label "12" gives 12 and is
                // accepted as first input. A label "A" throws, becomes 0 and is refused.
                value = Integer.parseInt(digit.toString());
            } catch (NumberFormatException e) {
                value = 0;
            }

            if (value > 5) {
                component.setText(oldValue + digit);
                component.setSelection(component.getText().length());
            } else {

                try {
                    // Cancels the previous toast so that rapid invalid presses show only the
                    // latest one.
                    if (invalidNumberToast != null) {
                        invalidNumberToast.cancel();
                    }
                    invalidNumberToast = Toast.makeText(hostActivity, R.string.error_valid_mobile_number, Toast.LENGTH_SHORT);
                    invalidNumberToast.show();

                } catch (Exception e) {
                    // A failure while showing the toast is only printed, and the field stays
                    // unchanged.
                    e.printStackTrace();
                }
            }
        } else {
            // After the first character there is no check on the character or on the length.
            component.setText(oldValue + digit);
            component.setSelection(component.getText().length());
        }

    }

}
