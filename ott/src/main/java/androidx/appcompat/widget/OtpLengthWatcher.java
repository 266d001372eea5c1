package androidx.appcompat.widget;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import analytics.upload.ViewTask;
import signin.OtpVerificationFragment;

/**
 * The OTP field's text watcher, which the code shrinker moved into this package ({@code fragment} is the OTP
 * screen, {@code kind} its case): once the code has its full length, focus goes from the keyboard to the verify button.
 */
public final class OtpLengthWatcher implements TextWatcher {
    public final Object fragment;
    public final int kind;

    public OtpLengthWatcher(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == ((OtpVerificationFragment) fragment).otpLength) {
            new Handler().post(new ViewTask(this, 13));
        }
    }
}
