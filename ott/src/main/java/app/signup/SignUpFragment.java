/*
 * Hosts a sign-up form whose email and password fields are filled from an on-screen keyboard
 * rather than a system input method, next to an account authorization flow. onAttach captures the
 * host activity, and onCreateView inflates the layout and starts authorization. onActivityCreated
 * copies purchase details from the arguments, binds views, builds the keyboard and puts the
 * password field in focus, and onStart asks for an existing token. Click, focus, span and dialog
 * handling live in helper objects that are handed this fragment and, for most of them, a small
 * integer selector. Those helpers share state with the fragment through its public fields.
 */
package app.signup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DialogAndAmazonCallback;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;

import androidx.core.content.res.ResourcesCompat;

import app.analytics2.DialogType;
import app.analytics2.ScreenType;
import app.callbacks.AmazonAuthListener;
import app.tv.focus.KeyboardActionHandler;
import app.ui.BaseContentFragment;

import signin.PasswordToggleListener;

import java.util.HashMap;
import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

/**
 * Sign-up screen driven by an on-screen keyboard. Key presses arrive through onKeyPressed and go
 * into whichever of the email or password fields currently shows its focus indicator.
 */
public class SignUpFragment extends BaseContentFragment implements KeyboardActionHandler {

    public final String TAG = SignUpFragment.class.getSimpleName();
    /**
     * These purchase details are copied from the fragment arguments in onActivityCreated; each
     * keeps its default when its key is absent.
     */
    public String IAP_CURRENT_PACKAGE_NAME;
    public String IAP_PACKAGE_ID = "";
    public boolean IAP_IS_FREE_TRIAL = false;
    public String PACKAGE_ID = "";
    public String PACKAGE_CURRENCY;
    public String PACKAGE_CURRENCY_VALUE;


    /**
     * Created in onCreateView and reused by startAuthorization; onResume forwards the lifecycle to
     * it, so it must exist before the fragment resumes.
     */
    public RequestContext mRequestContext;
    public static final int EMPTY_FLAGS = 0;
    public boolean termsAccepted = false;

    /**
     * Assigned in both onAttach and onActivityCreated.
     */
    public Resources resources;

    public View rootView;

    public LinearLayout keyboardHolder;
    public RecyclerView keyboardView;
    /**
     * Set in onAttach and used by this class wherever an activity or context is needed.
     */
    public Activity hostActivity;

    /**
     * Loaded once in onActivityCreated and shown as toast text when space is pressed in the
     * password field.
     */
    public String spaceNotAllowedMessage;

    public AppCompatTextView emailField, emailFieldLabel, emailErrorField;
    public AppCompatTextView passwordField, passwordFieldLabel, passwordErrorField;

    /**
     * onKeyPressed checks the email indicator first, so if both were visible, typed keys would go
     * to the email field.
     */
    public AppCompatImageView emailFocusIndicator, passwordFocusIndicator;

    public AppCompatTextView inputFieldHint;

    public AppCompatButton leftActionButton, rightActionButton;

    /**
     * These drawable resource ids are assigned in onActivityCreated; hideErrorIndicators restores
     * the focused one.
     */
    public int normalBackgroundRes;
    public int focusedBackgroundRes;
    public int errorBackgroundRes;

    public CheckBox showPasswordCheckBox;

    public AppCompatTextView termsOfUseView;

    public LinearLayout showPasswordContainer;

    public TextView privacyPolicyView;

    public int focusedTextColor;
    public int normalTextColor;

    /**
     * Holds the last toast shown, so that a new space warning cancels the previous one instead of
     * queueing behind it.
     */
    public Toast toast;

    @Override
    public void loadContent() {
        // Only moves focus to the right action button; the screen itself is set up in
        // onActivityCreated.
        rightActionButton.requestFocus();
    }




    /**
     * Removes one trailing character, so "abc" becomes "ab". An empty field is left as is, but the
     * error indicators are hidden in both cases.
     */
    public final void deleteLastChar(AppCompatTextView destinationField) {
        String curString = destinationField.getText().toString();
        if (curString.length() > 0) {
            destinationField.setText(curString.substring(0, curString.length() - 1));
        }
        hideErrorIndicators();
    }


    /**
     * This single listener instance is attached to both the left and right action buttons in
     * onActivityCreated.
     */
    public View.OnClickListener navigationClickListener = new NavigationClickListener(this);

    /**
     * Reuses the existing request context or creates one, registers a new listener on it for this
     * call, and asks for the profile and postal code scopes. Any exception is logged and
     * swallowed.
     */
    public final void startAuthorization() {
        try {
            if (mRequestContext == null) {
                mRequestContext = RequestContext.create(hostActivity);
            }
            AmazonAuthListener authListener = new AmazonAuthListener(SignUpFragment.this, 1);
            mRequestContext.registerListener(authListener);

            AuthorizeRequest request = new AuthorizeRequest.Builder(mRequestContext)
                    .addScopes(ProfileScope.profile(), ProfileScope.postalCode())
                    .build();
            AuthorizationManager.authorize(request);
        } catch (Exception ex) {
            AppLogger.log("TAG", "User crash authorization: " + ex.getMessage());
        }
    }

    /**
     * Clears at most one error per call, checking email before password: the visible error text is
     * hidden and that field's background returns to the focused drawable.
     */
    public final void hideErrorIndicators() {
        if (emailErrorField.getVisibility() == View.VISIBLE) {
            emailField.setBackgroundResource(focusedBackgroundRes);
            emailErrorField.setVisibility(View.INVISIBLE);
        } else if (passwordErrorField.getVisibility() == View.VISIBLE) {
            passwordField.setBackgroundResource(focusedBackgroundRes);
            passwordErrorField.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks the link substring inside the full privacy text with a LinkSpan and the theme color;
     * selected picks LinkSpan variant 1, otherwise 0. For example, text "Read our Privacy Policy"
     * with link "Privacy Policy" gives start 9 and end 14, so both spans cover 9 to 23.
     */
    public final void setPrivacyPolicyText(boolean selected) {
        String preText = getResources().getString(R.string.privacy_policy);
        SpannableString preSpan = new SpannableString(preText);
        LinkSpan selectedSpan = new LinkSpan(SignUpFragment.this, 0);
        LinkSpan unselectedSpan = new LinkSpan(SignUpFragment.this, 1);
        String textToFind = getResources().getString(R.string.privacy_policy_link);
        int end = textToFind.length();
        int start = preText.indexOf(textToFind);
        // If the link text is not found, indexOf returns -1, setSpan throws, and the catch leaves
        // the view's previous text in place.
        try {
            if (selected) {
                preSpan.setSpan(unselectedSpan, start, start + end, 0);
                preSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                preSpan.setSpan(selectedSpan, start, start + end, 0);
                preSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            privacyPolicyView.setText(preSpan, TextView.BufferType.SPANNABLE);
        } catch (Exception aie) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments are used without a null check, so the fragment must be created with a
        // Bundle.
        Bundle bundle = getArguments();
        if (bundle.containsKey("iap_package_id")) {
            IAP_PACKAGE_ID = bundle.getString("iap_package_id");
        }
        // Unlike the other keys, package_id is copied only when its value is non-null, so
        // PACKAGE_ID keeps its empty default otherwise.
        if (bundle.containsKey("package_id") && bundle.getString("package_id") != null) {
            PACKAGE_ID = bundle.getString("package_id");
        }
        if ((bundle.containsKey("iap_is_free_trial") && bundle.containsKey("iap_is_free_trial"))) {
            IAP_IS_FREE_TRIAL = bundle.getBoolean("iap_is_free_trial");
        }
        if (bundle.containsKey("iap_package_name")) {
            IAP_CURRENT_PACKAGE_NAME = bundle.getString("iap_package_name");
        }
        if (bundle.containsKey("iap_package_currency")) {
            PACKAGE_CURRENCY = bundle.getString("iap_package_currency");
        }
        if (bundle.containsKey("iap_package_currency_value")) {
            PACKAGE_CURRENCY_VALUE = bundle.getString("iap_package_currency_value");
        }

        // rootView was set by onCreateView, which runs before this callback.
        View view = this.rootView;
        initBaseViews(view);

        currentFragment = this;

        resources = getResources();
        emailFocusIndicator = view.findViewById(R.id.emailFocusIndicator);
        passwordFocusIndicator = view.findViewById(R.id.passwordFocusIndicator);
        inputFieldHint = view.findViewById(R.id.inputFieldHint);

        emailFieldLabel = view.findViewById(R.id.emailFieldLabel);
        emailField = view.findViewById(R.id.emailField);

        passwordFieldLabel = view.findViewById(R.id.passwordFieldLabel);
        passwordField = view.findViewById(R.id.passwordField);

        emailErrorField = view.findViewById(R.id.emailErrorField);
        passwordErrorField = view.findViewById(R.id.passwordErrorField);

        termsOfUseView = view.findViewById(R.id.terms_of_use);
        privacyPolicyView = view.findViewById(R.id.privacy_policy_hyper_link);

        showPasswordContainer = view.findViewById(R.id.show_password_checkbox_container);
        showPasswordCheckBox = view.findViewById(R.id.show_password_checkbox);

        leftActionButton = view.findViewById(R.id.action_left);
        rightActionButton = view.findViewById(R.id.action_right);
        AppCompatButton langActionButton = view.findViewById(R.id.action_languages);

        spaceNotAllowedMessage = getString(R.string.space_is_not_allowed_in_password);

        // This plain label is replaced further down by an HTML-colored version of the same text.
        passwordFieldLabel.setText(getString(R.string.create_your_password, resources.getInteger(R.integer.password_length_min), resources.getInteger(R.integer.password_length_max)));

        normalBackgroundRes = R.drawable.text_field_background_normal;
        focusedBackgroundRes = R.drawable.text_field_background_focused;
        errorBackgroundRes = R.drawable.text_field_background_error;
        ((RelativeLayout) view.findViewById(R.id.keyboardLayout)).setBackground(ResourcesCompat.getDrawable(resources, R.drawable.background_keyboard_container, null));

        keyboardHolder = view.findViewById(R.id.keyboardView);
        // The keyboard is built with this fragment as its KeyboardActionHandler, so its key
        // presses arrive in onKeyPressed.
        keyboardView = CommonUtils.initKeyboard(hostActivity, this).buildView(2);
        keyboardHolder.addView(keyboardView);

        focusedTextColor = resources.getColor(R.color.header_edit_text_color_focused);
        normalTextColor = resources.getColor(R.color.header_edit_text_color_normal);

        String label = "<font color=#80FFFFFF>" + resources.getString(R.string.user_email_label) + "</font>";
        emailFieldLabel.setText(Html.fromHtml(label));
        label = "<font color=#80FFFFFF>" + resources.getString(R.string.create_your_password, resources.getInteger(R.integer.password_length_min), resources.getInteger(R.integer.password_length_max)) + "</font>";
        passwordFieldLabel.setText(Html.fromHtml(label));

        // Starts in the loading state, which onStart clears if requesting the token throws.
        setLoading(true);
        // Only the password indicator is made visible, so typed keys go to the password field at
        // first. The email label and text are drawn at alpha 100 of 255 so they look inactive.
        passwordFocusIndicator.setVisibility(View.VISIBLE);
        passwordField.setBackgroundResource(focusedBackgroundRes);
        keyboardView.requestFocus();
        inputFieldHint.setText(getString(R.string.enter_your_password));
        rightActionButton.setText(getString(R.string.action_continue));
        leftActionButton.setText(getString(R.string.action_back));
        showPasswordContainer.setVisibility(View.VISIBLE);
        emailFieldLabel.setTextColor(focusedTextColor);
        emailFieldLabel.setTextColor(emailFieldLabel.getTextColors().withAlpha(100));
        emailField.setTextColor(focusedTextColor);
        emailField.setTextColor(emailField.getTextColors().withAlpha(100));
        passwordFieldLabel.setTextColor(focusedTextColor);
        // Both link texts start in their unselected form.
        setTermsText(false);
        setPrivacyPolicyText(false);

        if (this.hostActivity instanceof FragmentHelperActivity) {
            ((FragmentHelperActivity) this.hostActivity).hideProgress();
        }
        leftActionButton.setOnClickListener(navigationClickListener);
        rightActionButton.setOnClickListener(navigationClickListener);
        // Helper listeners take this fragment and a selector: 0 for terms of use and 1 for the
        // privacy policy, in both the focus and the click listeners, and 3 for the password
        // toggle.
        termsOfUseView.setOnFocusChangeListener(new FieldFocusListener(SignUpFragment.this, 0));
        termsOfUseView.setOnClickListener(new TermsPrivacyClickListener(this, 0));
        privacyPolicyView.setOnFocusChangeListener(new FieldFocusListener(SignUpFragment.this, 1));
        privacyPolicyView.setOnClickListener(new TermsPrivacyClickListener(this, 1));
        showPasswordCheckBox.setOnCheckedChangeListener(new PasswordToggleListener(SignUpFragment.this, 3));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Captured here so that onCreateView, which runs after onAttach, can build the request
        // context from it.
        this.hostActivity = getActivity();
        this.resources = getResources();

        try {
            Bundle bundle = getArguments();
            ScreenType screenType = (ScreenType) bundle.getSerializable(AppConstants.SCREEN_TYPE_KEY);
        } catch (Exception aie) {
            ScreenType screenType = ScreenType.SIGNUP;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_signup, container, false);
        // The context is created here, so startAuthorization on the next line reuses it rather
        // than creating another.
        mRequestContext = RequestContext.create(hostActivity);
        startAuthorization();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Blanks the stored country name and code when the fragment is destroyed, with commit
        // writing synchronously; this is skipped if no activity was attached.
        if (hostActivity != null) {
            AppPreferences.getInstance(hostActivity).editor.putString("pref_key_country_name", "").commit();
            AppPreferences.getInstance(hostActivity).editor.putString("pref_key_country_code", "").commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // getView must be non-null here or requireNonNull throws; onResume makes the root
        // focusable again.
        Objects.requireNonNull(getView()).setFocusable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus returns only when this fragment is on top of its host's stack. The focus request
        // is posted 300 ms later, with variant 0 for MainActivity and 1 for
        // FragmentHelperActivity.
        if (hostActivity != null) {
            mRequestContext.onResume();
            if ((this.hostActivity instanceof MainActivity && ((MainActivity) this.hostActivity).isTopOfBackStack(this))) {
                Objects.requireNonNull(getView()).setFocusable(true);
                new Handler().postDelayed(new FocusRequestRunnable(this, 0), 300);
            } else if (this.hostActivity instanceof FragmentHelperActivity && ((FragmentHelperActivity) this.hostActivity).isTopFragment(this)) {
                Objects.requireNonNull(getView()).setFocusable(true);
                new Handler().postDelayed(new FocusRequestRunnable(this, 1), 300);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // Asks for an existing token with the same two scopes that startAuthorization
            // requests. If this call throws, loading ends here.
            Scope[] scopes = new Scope[2];
            scopes[0] = ProfileScope.profile();
            scopes[1] = ProfileScope.postalCode();
            AuthorizationManager.getToken(hostActivity, scopes, new DialogAndAmazonCallback(SignUpFragment.this, 1));
        } catch (Exception aie) {
            SignUpFragment.this.setLoading(false);
        }
    }

    /**
     * The new text is the old text with the appended characters at its end, and any error
     * indicator is hidden, as on every edit.
     */
    public final void appendText(AppCompatTextView destinationField, CharSequence append) {
        destinationField.setText(destinationField.getText().toString() + append);
        hideErrorIndicators();
    }

    public final void setTermsText(boolean selected) {
        String preText = getResources().getString(R.string.accept_promotional_term);
        SpannableString preSpan = new SpannableString(preText);
        LinkSpan selectedSpan = new LinkSpan(SignUpFragment.this, 2);
        LinkSpan unselectedSpan = new LinkSpan(SignUpFragment.this, 3);
        String textToFind = getResources().getString(R.string.terms);
        int end = textToFind.length();
        int start = preText.indexOf(textToFind);

        try {
            if (selected) {
                preSpan.setSpan(unselectedSpan, start, preText.length(), 0);
                preSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                preSpan.setSpan(selectedSpan, start, preText.length(), 0);
                preSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            termsOfUseView.setText(preSpan, TextView.BufferType.SPANNABLE);
        } catch (Exception aie) {
        }
    }

    @Override
    public void onKeyPressed(Keyboard.Key key) {
        // Only the first code of the key is used to pick a branch.
        int code = key.codes[0];

        switch (code) {
            case ' ':
                // A space is refused for the password: a short toast shows instead, cancelling any
                // earlier one. With neither indicator visible, the key is ignored.
                if (emailFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(emailField, " ");
                } else if (passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    String message = spaceNotAllowedMessage;
                    if (toast != null)
                        toast.cancel();
                    toast = Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            case Keyboard.KEYCODE_DELETE:
                if (emailFocusIndicator.getVisibility() == View.VISIBLE) {
                    deleteLastChar(emailField);
                } else if (passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    deleteLastChar(passwordField);
                }
                break;
            // Domain keys replace any domain already typed after the last '@'
            case 54319:
            case 54320:
            case 54321:
                if (emailFocusIndicator.getVisibility() == View.VISIBLE) {

                    String currentString = emailField.getText().toString();
                    // The '@' itself is cut too, and only when it sits past index 0. For example,
                    // "ab@mail" becomes "ab" before the key label is appended, while "@mail" stays
                    // whole and gets the label added after it.
                    if (currentString.lastIndexOf('@') > 0) {
                        emailField.setText(currentString.substring(0, currentString.lastIndexOf('@')));
                    }
                    appendText(emailField, key.label);
                }

                break;
            // Keys that add no text
            case Keyboard.KEYCODE_SHIFT:
            case 123123:
                break;
            default:
                // Every other key, such as letters and digits, appends its label to the focused
                // field; with neither indicator visible, nothing happens.
                if (emailFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(emailField, key.label);
                } else if (passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    appendText(passwordField, key.label);
                }
                break;
        }

    }


    /**
     * Shows the failure popup through NavigationHelper with the message stored under
     * "dialog_key_message". The fragment must be non-null, and its host activity must be a
     * FragmentActivity or the cast throws.
     */
    public static void showFailureDialog(SignUpFragment signInFragment, String inMessage) {
        Objects.requireNonNull(signInFragment);
        HashMap hashMap = new HashMap();
        hashMap.put("dialog_key_message", inMessage);
        NavigationHelper.showDialogByType((FragmentActivity) signInFragment.hostActivity, DialogType.DIALOG_FAILURE_POPUP, hashMap, null, new LoginSuccessDialogListener(signInFragment));
    }

}
