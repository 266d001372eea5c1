/*
 * Keeps SignInFragment's input fields styled while the user types: every edit restores the edited
 * field's focused background and hides the shared error text. The index chosen at construction
 * picks the field: 0 is the mobile number, 1 the OTP, 2 the email, and any other value the
 * password field.
 */
package signin;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import analytics.upload.ViewTask;

import video.laminar.tv.chaupal.android.R;

public class FieldTextWatcher implements android.text.TextWatcher {
    public final int index;
    public final SignInFragment fragment;

    public FieldTextWatcher(SignInFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (index) {
            case 0:
                fragment.mobileNumberField.setBackgroundResource(R.drawable.text_field_background_focused);
                fragment.errorText.setVisibility(View.INVISIBLE);
                // count is the number of characters this single edit inserted, not the field
                // length. Typing digits one by one gives 1 each time, while pasting or autofilling
                // ten digits at once gives 10 and schedules ViewTask code 15 after 500 ms on the
                // current thread's looper.
                if (count == 10) {
                    Handler handler = new Handler();
                    handler.postDelayed(new ViewTask(this, 15), 500);
                }
                break;
            case 1:
                fragment.otpField.setBackgroundResource(R.drawable.text_field_background_focused);
                fragment.errorText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                fragment.emailField.setBackgroundResource(R.drawable.text_field_background_focused);
                fragment.errorText.setVisibility(View.INVISIBLE);
                break;
            default:
                fragment.passwordField.setBackgroundResource(R.drawable.text_field_background_focused);
                fragment.errorText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
