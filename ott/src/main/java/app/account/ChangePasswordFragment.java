package app.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.focus.KeyboardActionHandler;
import app.ui.BaseContentFragment;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import listener.CheckedChangeListener;
import androidx.core.content.res.ResourcesCompat;
import video.laminar.tv.chaupal.android.R;

/**
 * Fragment which manages the change-password flow.
 */
public class ChangePasswordFragment extends BaseContentFragment implements KeyboardActionHandler {

    public View rootView;
    /**
     * Set in onAttach. It is used for toasts, finishing the screen and reading resources.
     */
    public Activity hostActivity;
    public Typeface typeface;
    /**
     * These indicators' visibility is the form's state: the visible one marks the active field.
     * The button listener and onKeyPressed both read it.
     */
    public AppCompatImageView currentPasswordIndicator, newPasswordIndicator, confirmPasswordIndicator;
    public TextView currentPasswordField, newPasswordField, confirmPasswordField;
    public TextView currentPasswordError, newPasswordError, confirmPasswordError;
    public TextView inputHint, currentPasswordLabel, newPasswordLabel, confirmPasswordLabel;
    public LinearLayout keyboardContainer;
    public LinearLayout showPasswordContainer;
    public RecyclerView keyboardView;
    /**
     * Resolved in onActivityCreated and applied to the field labels by showStep.
     */
    public int normalTextColor, focusedTextColor;
    public CheckBox showPasswordCheckbox;
    public AppCompatButton leftButton, rightButton;
    /*
     * click listener of left and right action buttons on password entry form.
     */
    public View.OnClickListener clickListener = new PasswordButtonListener(this);
    /*
     * text Watcher for all 3 text fields.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            // Does nothing.
        }

        // Shared by all three fields, so typing in any field drives button state. Only lengths 0
        // and 1 act; deleting from two characters to one also re-enables the buttons.
        @Override
        public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            Handler handler;
            switch (charSequence.length()) {
                case 0:
                    // Posted 20 ms later on the main thread, after the text change returns.
                    handler = new Handler();
                    handler.postDelayed(() -> {
                        rightButton.setEnabled(false);
                        rightButton.requestFocus();
                    }, 20);
                    break;
                case 1:
                    handler = new Handler();
                    handler.post(() -> {
                        leftButton.setEnabled(true);
                        rightButton.setEnabled(true);
                        rightButton.requestFocus();
                    });
                    break;
                default:
                    // do nothing
            }
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // does nothing.
        }
    };

    /*
     * Callback for all User Management calls
     */
    public final UserManager.UserCallback userCallback = new ChangePasswordCallback(this);

    /*
     * use the parameter to decide which entry field to be "focused", i.e. set its input indicator to visible and input background to "focused"
     * if any other entry field is enabled then set it to disabled
     * set label color correctly for current focused field
     */

    /**
     * switches visibility and active modes among password entry fields to render the entry form ready for next user-step
     *
     * @param stepID step/stage ID whose password entry field is to go into focused mode
     */
    public static void showStep(ChangePasswordFragment fragment, int stepID) {
        // Steps 1 and 2 never touch the confirm field, and step 2 does not hide the current
        // indicator, so callers reset those.
        switch (stepID) {
            case 1:
                // make 'current password entry' box look active
                fragment.inputHint.setText(fragment.getString(R.string.enter_current_password));
                fragment.currentPasswordIndicator.setVisibility(View.VISIBLE);
                fragment.currentPasswordField.setBackgroundResource(R.drawable.text_field_background_focused);
                // make 'new password entry' box look inactive
                fragment.newPasswordIndicator.setVisibility(View.INVISIBLE);
                fragment.newPasswordField.setBackgroundResource(R.drawable.text_field_background_normal);

                fragment.leftButton.setText(fragment.getString(R.string.action_cancel));

                fragment.currentPasswordLabel.setTextColor(fragment.focusedTextColor);
                fragment.newPasswordLabel.setTextColor(fragment.normalTextColor);
                fragment.confirmPasswordLabel.setTextColor(fragment.normalTextColor);
                break;

            case 2:
                // make 'new password entry' box look active
                fragment.inputHint.setText(fragment.getString(R.string.enter_new_password1));
                fragment.newPasswordIndicator.setVisibility(View.VISIBLE);
                fragment.newPasswordField.setBackgroundResource(R.drawable.text_field_background_focused);

                fragment.currentPasswordLabel.setTextColor(fragment.normalTextColor);
                fragment.newPasswordLabel.setTextColor(fragment.focusedTextColor);
                fragment.confirmPasswordLabel.setTextColor(fragment.normalTextColor);
                break;

            case 3:
                // For example, with a minimum of 8 and 5 characters typed, only a toast shows and
                // the indicators stay on step 2. The label colours below still switch to the
                // confirm field.
                if (fragment.newPasswordField.length() < (fragment.getResources().getInteger(R.integer.password_length_min))) {
                    Toast.makeText(fragment.hostActivity, fragment.getString(R.string.errorPasswordLengthField, fragment.getResources().getInteger(R.integer.password_length_min)), Toast.LENGTH_SHORT).show();
                } else {
                    // make 're-enter new password entry' box look active
                    fragment.inputHint.setText(fragment.getString(R.string.enter_your_re_password));
                    fragment.confirmPasswordIndicator.setVisibility(View.VISIBLE);
                    fragment.confirmPasswordField.setBackgroundResource(R.drawable.text_field_background_focused);
                    // make 'new password entry' box look inactive
                    fragment.newPasswordIndicator.setVisibility(View.INVISIBLE);
                    fragment.newPasswordField.setBackgroundResource(R.drawable.text_field_background_normal);

                    fragment.rightButton.setText(fragment.getString(R.string.action_save));
                }

                fragment.currentPasswordLabel.setTextColor(fragment.normalTextColor);
                fragment.newPasswordLabel.setTextColor(fragment.normalTextColor);
                fragment.confirmPasswordLabel.setTextColor(fragment.focusedTextColor);
                break;
        }
    }

    /**
     * removes last user entered character of the passed TextView
     *
     * @param textView TextView whose last entered character is to be removed
     */
    public final void deleteLastChar(TextView textView) {
        // Empty text is left unchanged.
        String current = textView.getText().toString();
        if (current.length() > 0)
            textView.setText(current.substring(0, current.length() - 1));
    }

    /**
     * appends the passed text to the tail of the content of passed TextView
     *
     * @param textView TextView in which the text is to be appended
     * @param textKey  text to be appended
     */
    public final void appendText(TextView textView, CharSequence textKey) {
        // The key label is appended as-is to the end of the current text.
        textView.setText(textView.getText().toString() + textKey);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bound before the fields below are looked up.
        bindErrorViews(rootView);

        // Routes on-screen keyboard presses to onKeyPressed of this fragment.
        keyboardHandler = ChangePasswordFragment.this;

        currentPasswordIndicator = rootView.findViewById(R.id.currentPasswordFocusIndicator);
        newPasswordIndicator = rootView.findViewById(R.id.newPasswordFocusIndicator);
        confirmPasswordIndicator = rootView.findViewById(R.id.confirmPasswordFocusIndicator);

        inputHint = rootView.findViewById(R.id.inputFieldHint);
        currentPasswordLabel = rootView.findViewById(R.id.currentPasswordFieldLabel);
        currentPasswordField = rootView.findViewById(R.id.currentPasswordField);
        currentPasswordError = rootView.findViewById(R.id.currentPasswordErrorField);
        newPasswordLabel = rootView.findViewById(R.id.newPasswordFieldLabel);
        newPasswordField = rootView.findViewById(R.id.newPasswordField);
        newPasswordError = rootView.findViewById(R.id.newPasswordErrorField);
        confirmPasswordLabel = rootView.findViewById(R.id.confirmPasswordFieldLabel);
        confirmPasswordField = rootView.findViewById(R.id.confirmPasswordField);
        confirmPasswordError = rootView.findViewById(R.id.confirmPasswordErrorField);

        leftButton = rootView.findViewById(R.id.action_left);
        rightButton = rootView.findViewById(R.id.action_right);
        // The form starts with Next. Step 3 switches it to Save, and going back from step 3
        // restores Next.
        rightButton.setText(getActivity().getResources().getString(R.string.action_next));

        // the label shows the allowed min-max length of the new password
        newPasswordLabel.setText(
                getString(
                        R.string.new_password, getResources().getInteger(R.integer.password_length_min),
                        getResources().getInteger(R.integer.password_length_max)
                )
        );

        final RelativeLayout keyboardBackground = (RelativeLayout) rootView.findViewById(R.id.keyboardLayout);
        keyboardBackground.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.background_keyboard_container, null));
        // The keyboard area height comes from a dimension resource, not from the layout.
        keyboardBackground.getLayoutParams().height
                = (int) hostActivity.getResources().getDimension(R.dimen.keyboard_background_image_height);
        keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keyboardView);
        keyboardView = CommonUtils.initKeyboard(hostActivity, this).buildView(2);
        focusedTextColor = getResources().getColor(R.color.header_edit_text_color_focused);
        normalTextColor = getResources().getColor(R.color.header_edit_text_color_normal);
        // The keyboard is built in code and added after the colours are resolved.
        keyboardContainer.addView(keyboardView);
        // loadContent runs 300 ms later. In this class it does nothing.
        new Handler().postDelayed(ChangePasswordFragment.this::loadContent,300);

        // The form opens on step 1: current field hint and current label highlighted.
        inputHint.setText(getString(R.string.enter_current_password));

        currentPasswordLabel.setTextColor(focusedTextColor);
        newPasswordLabel.setTextColor(normalTextColor);
        confirmPasswordLabel.setTextColor(normalTextColor);
        showPasswordContainer = rootView.findViewById(R.id.show_password_checkbox_container);
        showPasswordCheckbox = rootView.findViewById(R.id.show_password_checkbox);
        showPasswordContainer.setVisibility(View.VISIBLE);
        // Captured before the password input type is set, since Android switches password fields
        // to a monospace typeface.
        typeface = currentPasswordField.getTypeface();

        // The password variation masks all three fields until the show-password checkbox changes
        // them.
        currentPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        currentPasswordField.addTextChangedListener(textWatcher);
        newPasswordField.addTextChangedListener(textWatcher);
        confirmPasswordField.addTextChangedListener(textWatcher);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        showPasswordCheckbox.setOnCheckedChangeListener(new CheckedChangeListener(this, 3));
        ((FragmentHelperActivity) hostActivity).hideProgress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here because onActivityCreated, which runs later, relies on it.
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onKeyPressed(Keyboard.Key key) {
        // The first key code selects the action, and -5 is the keyboard delete code.
        switch (key.codes[0]) {
            case -5:
                // delete key: respond as per the entry field which is in focus currently
                if (currentPasswordIndicator.getVisibility() == View.VISIBLE)
                    deleteLastChar(currentPasswordField);
                else if (newPasswordIndicator.getVisibility() == View.VISIBLE)
                    deleteLastChar(newPasswordField);
                else if (confirmPasswordIndicator.getVisibility() == View.VISIBLE)
                    deleteLastChar(confirmPasswordField);
                break;

            case 123123:
                // mode change key is not handled here
                break;

            // 32 is the space character. A space is refused only while the new password field is
            // active.
            case 32:
                // space is refused only in the new password field
                if (currentPasswordIndicator.getVisibility() == View.VISIBLE)
                    appendText(currentPasswordField, " ");
                else if (newPasswordIndicator.getVisibility() == View.VISIBLE)
                    Toast.makeText(hostActivity, getString(R.string.errorSpaceNotAllowedInPassword), Toast.LENGTH_SHORT).show();
                else if (confirmPasswordIndicator.getVisibility() == View.VISIBLE)
                    appendText(confirmPasswordField, " ");
                break;

            // Other keys append their label to the active field. If no indicator is visible, the
            // key is dropped.
            default:
                // respond as per the entry field which is in focus currently
                if (currentPasswordIndicator.getVisibility() == View.VISIBLE)
                    appendText(currentPasswordField, key.label);
                else if (newPasswordIndicator.getVisibility() == View.VISIBLE)
                    appendText(newPasswordField, key.label);
                else if (confirmPasswordIndicator.getVisibility() == View.VISIBLE)
                    appendText(confirmPasswordField, key.label);
                break;
        }
    }

    @Override
    public void loadContent() {
    }
}
