package app.signup;

import android.view.View;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final SignUpFragment fragment;

    public FieldFocusListener(SignUpFragment signUpFragment, int i) {
        this.type = i;
        this.fragment = signUpFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.type) {
            case 0:
                SignUpFragment signUpFragment = this.fragment;
                signUpFragment.setTermsText(z);
                return;
            default:
                SignUpFragment signUpFragment2 = this.fragment;
                signUpFragment2.setPrivacyPolicyText(z);
                return;
        }
    }
}
