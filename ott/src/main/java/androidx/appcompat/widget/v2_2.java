package androidx.appcompat.widget;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import analytics.upload.ViewTask;
import signin.OtpVerificationFragment;

/**
 * The OTP field's text watcher, which the code shrinker moved into this package ({@code c} is the OTP screen,
 * {@code b} its case): once the code has its full length, focus goes from the keyboard to the verify button.
 */
public final class v2_2 implements TextWatcher {
    public final Object c;
    public final int b;

    public v2_2(Object c, int b) {
        this.c = c;
        this.b = b;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == ((OtpVerificationFragment) c).otpLength) {
            new Handler().post(new ViewTask(this, 13));
        }
    }
}
