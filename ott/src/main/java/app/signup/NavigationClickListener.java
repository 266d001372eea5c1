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
        boolean z;
        int id = view.getId();
        if (id == R.id.action_left) {
            if (this.fragment.emailFocusIndicator.getVisibility() == View.VISIBLE) {
                Activity activity = this.fragment.activity;
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            SignUpFragment signUpFragment = this.fragment;
            if (signUpFragment.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                signUpFragment.passwordField.setBackgroundResource(signUpFragment.normalBackgroundRes);
                signUpFragment.passwordFocusIndicator.setVisibility(View.INVISIBLE);
                signUpFragment.emailField.setBackgroundResource(R.drawable.text_field_background_focused);
                signUpFragment.emailFocusIndicator.setVisibility(View.VISIBLE);
                signUpFragment.emailFieldLabel.setTextColor(signUpFragment.focusedTextColor);
                signUpFragment.passwordFieldLabel.setTextColor(signUpFragment.normalTextColor);
            }
            signUpFragment.rightActionButton.setText(signUpFragment.getText(R.string.action_next));
            signUpFragment.emailErrorField.setVisibility(View.INVISIBLE);
            signUpFragment.passwordErrorField.setVisibility(View.INVISIBLE);
        } else if (id == R.id.action_right) {
            SignUpFragment signUpFragment2 = this.fragment;
            // Validate the step that is currently shown
            if (signUpFragment2.emailFocusIndicator.getVisibility() == View.VISIBLE && !ConnectivityChecker.isValidEmail(signUpFragment2.emailField.getText().toString())) {
                signUpFragment2.emailErrorField.setVisibility(View.VISIBLE);
                signUpFragment2.emailField.setBackgroundResource(signUpFragment2.errorBackgroundRes);
                z = false;
            } else if (signUpFragment2.passwordFocusIndicator.getVisibility() != View.VISIBLE || signUpFragment2.passwordField.getText().length() >= signUpFragment2.resources.getInteger(R.integer.password_length_min) && signUpFragment2.passwordField.getText().length() <= signUpFragment2.resources.getInteger(R.integer.password_length_max)) {
                signUpFragment2.emailErrorField.setVisibility(View.INVISIBLE);
                signUpFragment2.passwordErrorField.setVisibility(View.INVISIBLE);
                z = true;
            } else {
                signUpFragment2.passwordErrorField.setVisibility(View.VISIBLE);
                signUpFragment2.passwordField.setBackgroundResource(signUpFragment2.errorBackgroundRes);
                z = false;
            }
            if (!z) {
                return;
            }
            if (this.fragment.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                this.fragment.setLoading(true);
                String obj = this.fragment.emailField.getText().toString();
                if (obj.equalsIgnoreCase("")) {
                    this.fragment.setLoading(false);
                    Toast.makeText(this.fragment.activity, "email id not found.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String obj2 = this.fragment.passwordField.getText().toString();
                OttSdkUtils.getSdk(this.fragment.activity).getUserManager().signupWithPayment(obj, obj2, "", new SignupCallback(this, obj, obj2));
                return;
            }
            SignUpFragment signUpFragment3 = this.fragment;
            if (signUpFragment3.emailFocusIndicator.getVisibility() == View.VISIBLE) {
                signUpFragment3.emailFocusIndicator.setVisibility(View.INVISIBLE);
                signUpFragment3.emailField.setBackgroundResource(signUpFragment3.normalBackgroundRes);
                signUpFragment3.passwordField.setBackgroundResource(R.drawable.text_field_background_focused);
                signUpFragment3.passwordFocusIndicator.setVisibility(View.VISIBLE);
                signUpFragment3.rightActionButton.setText(signUpFragment3.getString(R.string.action_sing_up));
                signUpFragment3.showPasswordContainer.setVisibility(View.VISIBLE);
                signUpFragment3.inputFieldHint.setText(signUpFragment3.getString(R.string.enter_your_password));
                signUpFragment3.keyboardHolder.removeAllViews();
                signUpFragment3.keyboardHolder.addView(signUpFragment3.keyboardView);
                signUpFragment3.emailFieldLabel.setTextColor(signUpFragment3.normalTextColor);
                signUpFragment3.passwordFieldLabel.setTextColor(signUpFragment3.focusedTextColor);
            }
        }
    }
}
