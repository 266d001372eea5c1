package app.account;

import android.view.View;

import com.evberen.ottsdk.OttSDK;

import video.laminar.tv.chaupal.android.R;

/**
 * Listener of buttons on password entry forms.
 */
public class PasswordButtonListener implements View.OnClickListener {

    public final ChangePasswordFragment fragment;

    /**
     * Creates listener of buttons on password entry forms.
     *
     * @param fragment fragment containing the source password entry form
     */
    public PasswordButtonListener(final ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Respond to a click event when on a password entry form.
     *
     * @param view the View that was clicked
     */
    @Override
    public void onClick(final View view) {
        // The current step is read from which focus indicator is visible: current means step 1,
        // new means step 2, and neither means the confirm step.
        int clickedButtonID = view.getId();

        //
        //      LEFT ACTION BUTTONS (Cancel/Previous)
        //

        if (clickedButtonID == R.id.action_left) {
            // On step 1 the left button is Cancel and closes the whole activity.
            if (fragment.currentPasswordIndicator.getVisibility() == View.VISIBLE)
                // action is Cancel
                fragment.hostActivity.finish();
            else if (fragment.newPasswordIndicator.getVisibility() == View.VISIBLE)
                // action is Previous - new pass to current pass
                ChangePasswordFragment.showStep(fragment, 1);
            else {
                // action is Previous - re-enter pass to new pass
                ChangePasswordFragment.showStep(fragment, 2);
                // showStep(2) leaves the confirm field alone, so its focused look, indicator and
                // the Save label are reset here.
                fragment.confirmPasswordField.setBackgroundResource(R.drawable.text_field_background_normal);
                fragment.confirmPasswordIndicator.setVisibility(View.INVISIBLE);
                fragment.rightButton.setText(fragment.getString(R.string.action_next));
            }
        }

        //
        //      RIGHT ACTION BUTTONS (Next/Save)
        //

        else if (clickedButtonID == R.id.action_right) {
            // Each check runs only while its field's indicator is visible, so only the active step
            // is validated.
            boolean isCurrentPasswordError, isNewPasswordError, isConfirmPasswordError;
            // check for current password validation errors
            if (fragment.currentPasswordIndicator.getVisibility() == View.VISIBLE && (
                    fragment.currentPasswordField.getText().length() < fragment.getResources().getInteger(R.integer.password_length_min)
                            || fragment.currentPasswordField.getText().length() > fragment.getResources().getInteger(R.integer.password_length_max))) {
                // Error views are shown as soon as a check fails, but they are hidden only once
                // every check passes.
                isCurrentPasswordError = true;
                fragment.currentPasswordError.setVisibility(View.VISIBLE);
            } else
                isCurrentPasswordError = false;

            // check for new password validation errors
            String newPasswordError = "";
            // The length range is checked first. The same-as-current rule is checked only when the
            // length is within range.
            if (fragment.newPasswordIndicator.getVisibility() == View.VISIBLE && (
                    fragment.newPasswordField.getText().length() < fragment.getResources().getInteger(R.integer.password_length_min)
                            || fragment.newPasswordField.getText().length() > fragment.getResources().getInteger(R.integer.password_length_max))) {
                newPasswordError = fragment.getString(R.string.error_valid_password);
                fragment.newPasswordError.setText(newPasswordError);
            }
            else if (fragment.newPasswordIndicator.getVisibility() == View.VISIBLE && fragment.newPasswordField.getText().toString().equals(fragment.currentPasswordField.getText().toString())) {
                newPasswordError = fragment.getString(R.string.errorNewPasswordShouldNotSame);
                fragment.newPasswordError.setText(newPasswordError);
            }

            // An empty string means no new-password error was found.
            if (!newPasswordError.equals("")) {
                fragment.newPasswordError.setText(newPasswordError);
                fragment.newPasswordError.setVisibility(View.VISIBLE);
                isNewPasswordError = true;
            } else
                isNewPasswordError = false;

            // check for confirm password validation errors
            if (fragment.confirmPasswordIndicator.getVisibility() == View.VISIBLE && (
                    fragment.confirmPasswordField.getText().length() < 1)) {
                // At least one character is enough here. The match with the new password is
                // checked on Save.
                fragment.confirmPasswordError.setVisibility(View.VISIBLE);
                isConfirmPasswordError = true;
            } else
                isConfirmPasswordError = false;

            // detect if none of the fields has any validation error
            if (!(isCurrentPasswordError || isNewPasswordError || isConfirmPasswordError)) {
                // reset all fields to 'no error'
                fragment.currentPasswordError.setVisibility(View.INVISIBLE);
                // This runs only on a fully valid submit, so errors from earlier attempts are
                // cleared at once.
                fragment.newPasswordError.setVisibility(View.INVISIBLE);
                fragment.confirmPasswordError.setVisibility(View.INVISIBLE);

                /*
                 * check for current task, if it is within "ENTER CURRENT PASSWORD" or "ENTER NEW PASSWORD" stage, then simply go to 'next' step
                 * if current task is within "RE-ENTER NEW PASSWORD", then validate "re-entered password" with previous entry value and change password
                 */
                if (fragment.confirmPasswordIndicator.getVisibility() == View.VISIBLE) {
                    // action is Save
                    String newPassword = fragment.newPasswordField.getText().toString();
                    // On a mismatch no request is sent. The form stays on the confirm step with
                    // its error shown.
                    if (newPassword.equals(fragment.confirmPasswordField.getText().toString())) {
                        fragment.confirmPasswordError.setVisibility(View.INVISIBLE);
                        // Loading stays on until ChangePasswordCallback clears it on success or
                        // failure.
                        fragment.setLoading(true);
                        OttSDK instance = OttSDK.getInstance();
                        // The account is identified by the stored logged-in user's email.
                        instance.getUserManager().changePassword(
                                instance.getPreferenceManager().getLoggedUser().getEmail(),
                                fragment.currentPasswordField.getText().toString(),
                                newPassword,
                                fragment.userCallback
                        );
                    } else
                        fragment.confirmPasswordError.setVisibility(View.VISIBLE);
                } else if (fragment.currentPasswordIndicator.getVisibility() == View.VISIBLE) {
                    // action is Next - current pass to new pass
                    ChangePasswordFragment.showStep(fragment, 2);
                    // showStep(2) does not hide the current indicator. Without this step, step-1
                    // checks would still match on the next click.
                    fragment.currentPasswordIndicator.setVisibility(View.INVISIBLE);
                    fragment.currentPasswordField.setBackgroundResource(R.drawable.text_field_background_normal);
                    fragment.leftButton.setText(fragment.getString(R.string.action_previous));
                } else // action is Next - new pass to "re-enter" pass
                    ChangePasswordFragment.showStep(fragment, 3);
            }
        }
    }
}
