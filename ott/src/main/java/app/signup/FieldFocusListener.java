/*
 * Focus listener that passes each focus change to the sign-up fragment along with whether the view
 * now has focus: type 0 updates the terms text and any other type updates the privacy-policy text.
 */
package app.signup;

import android.view.View;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final SignUpFragment fragment;

    public FieldFocusListener(SignUpFragment signUpFragment, int type) {
        this.type = type;
        this.fragment = signUpFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                this.fragment.setTermsText(hasFocus);
                return;
            default:
                this.fragment.setPrivacyPolicyText(hasFocus);
                return;
        }
    }
}
