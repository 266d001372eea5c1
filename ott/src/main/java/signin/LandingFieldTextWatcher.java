/*
 * Watches one input field of LandingSignInFragment, chosen by type. Any edit gives that field the
 * focused background and hides the shared error text. For the mobile field, it also trims input
 * that stops matching mobileRegex.
 */
package signin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import video.laminar.tv.chaupal.android.R;

public class LandingFieldTextWatcher implements TextWatcher {
    public final LandingSignInFragment host;
    /**
     * 0 is the mobile field, 1 the OTP field, 2 the email field, and any other value the password
     * field.
     */
    public final int type;

    public LandingFieldTextWatcher(LandingSignInFragment host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Each branch differs only in which field gets the focused background; every branch hides
        // errorText.
        switch (type) {
            case 0:
                host.mobileNumberField.setBackgroundResource(R.drawable.text_field_background_focused);
                host.errorText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                host.otpField.setBackgroundResource(R.drawable.text_field_background_focused);
                host.errorText.setVisibility(View.INVISIBLE);
                break;

            case 2:
                host.emailField.setBackgroundResource(R.drawable.text_field_background_focused);
                host.errorText.setVisibility(View.INVISIBLE);
                break;

            default:
                host.passwordField.setBackgroundResource(R.drawable.text_field_background_focused);
                host.errorText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (type) {
            case 0:
                // Drops the last typed character when the mobile number no longer matches the regex.
                String inputMobile = editable.toString();
                // No filtering happens when mobileRegex is null or empty.
                if (!TextUtils.isEmpty(host.mobileRegex) && !inputMobile.isEmpty() && !inputMobile.matches(host.mobileRegex)) {
                    // Editable.delete inside afterTextChanged fires this watcher again, so
                    // trailing characters are removed one at a time until the text matches or is
                    // empty. With a digits-only regex, typing a after 98 leaves 98.
                    editable.delete(inputMobile.length()-1, inputMobile.length());
                }
                break;

        }
    }
}
