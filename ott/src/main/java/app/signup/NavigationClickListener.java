/*
 * Click handler for the left and right buttons of a two-step sign-up form. The current step is
 * read from which of the email and password focus indicators is visible. Left goes from the
 * password step back to the email step, or leaves the screen from the email step. Right validates
 * the current step, then either moves from email to password or, on the password step, starts
 * sign-up with payment through the SDK and passes the result to SignupCallback. Field backgrounds,
 * label colours, error views and the right button's text are all switched by hand here.
 */
package app.signup;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import network.ConnectivityChecker;

import com.evberen.ott.utils.OttSdkUtils;

import video.laminar.tv.chaupal.android.R;

public class NavigationClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public NavigationClickListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void onClick(View view) {
        boolean stepValid;
        int id = view.getId();
        // On the email step, left means leave: the activity handles it as a back press, and with
        // no activity nothing happens.
        if (id == R.id.action_left) {
            if (this.fragment.emailFocusIndicator.getVisibility() == View.VISIBLE) {
                Activity activity = this.fragment.activity;
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            if (fragment.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                fragment.passwordField.setBackgroundResource(fragment.normalBackgroundRes);
                fragment.passwordFocusIndicator.setVisibility(View.INVISIBLE);
                fragment.emailField.setBackgroundResource(R.drawable.text_field_background_focused);
                fragment.emailFocusIndicator.setVisibility(View.VISIBLE);
                fragment.emailFieldLabel.setTextColor(fragment.focusedTextColor);
                fragment.passwordFieldLabel.setTextColor(fragment.normalTextColor);
            }
            // Reached on the password step, or when neither indicator is visible. The right button
            // goes back to saying next and both error messages are hidden.
            fragment.rightActionButton.setText(fragment.getText(R.string.action_next));
            fragment.emailErrorField.setVisibility(View.INVISIBLE);
            fragment.passwordErrorField.setVisibility(View.INVISIBLE);
        } else if (id == R.id.action_right) {
            // Validate the step that is currently shown
            if (fragment.emailFocusIndicator.getVisibility() == View.VISIBLE && !ConnectivityChecker.isValidEmail(fragment.emailField.getText().toString())) {
                fragment.emailErrorField.setVisibility(View.VISIBLE);
                fragment.emailField.setBackgroundResource(fragment.errorBackgroundRes);
                stepValid = false;
            } else if (fragment.passwordFocusIndicator.getVisibility() != View.VISIBLE || fragment.passwordField.getText().length() >= fragment.resources.getInteger(R.integer.password_length_min) && fragment.passwordField.getText().length() <= fragment.resources.getInteger(R.integer.password_length_max)) {
                fragment.emailErrorField.setVisibility(View.INVISIBLE);
                fragment.passwordErrorField.setVisibility(View.INVISIBLE);
                stepValid = true;
            } else {
                fragment.passwordErrorField.setVisibility(View.VISIBLE);
                fragment.passwordField.setBackgroundResource(fragment.errorBackgroundRes);
                stepValid = false;
            }
            if (!stepValid) {
                return;
            }
            // A valid password step submits. Loading is turned on before the call and turned off
            // either by the empty-email check here or by SignupCallback.onFailure.
            if (this.fragment.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                this.fragment.setLoading(true);
                String email = this.fragment.emailField.getText().toString();
                if (email.equalsIgnoreCase("")) {
                    this.fragment.setLoading(false);
                    Toast.makeText(this.fragment.activity, "email id not found.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String password = this.fragment.passwordField.getText().toString();
                // The third argument is passed empty. The email and password also go to the
                // callback, which forwards them to the payment screen.
                OttSdkUtils.getSdk(this.fragment.activity).getUserManager().signupWithPayment(email, password, "", new SignupCallback(this, email, password));
                return;
            }
            // A valid email step switches to the password step: styling, button text and hint all
            // change, and the keyboard view is re-added after the holder's children are cleared.
            if (fragment.emailFocusIndicator.getVisibility() == View.VISIBLE) {
                fragment.emailFocusIndicator.setVisibility(View.INVISIBLE);
                fragment.emailField.setBackgroundResource(fragment.normalBackgroundRes);
                fragment.passwordField.setBackgroundResource(R.drawable.text_field_background_focused);
                fragment.passwordFocusIndicator.setVisibility(View.VISIBLE);
                fragment.rightActionButton.setText(fragment.getString(R.string.action_sing_up));
                fragment.showPasswordContainer.setVisibility(View.VISIBLE);
                fragment.inputFieldHint.setText(fragment.getString(R.string.enter_your_password));
                fragment.keyboardHolder.removeAllViews();
                fragment.keyboardHolder.addView(fragment.keyboardView);
                fragment.emailFieldLabel.setTextColor(fragment.normalTextColor);
                fragment.passwordFieldLabel.setTextColor(fragment.focusedTextColor);
            }
        }
    }
}
