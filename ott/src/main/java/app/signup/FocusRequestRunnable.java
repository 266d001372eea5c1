/*
 * Runnable that moves focus to the sign-up fragment's keyboard view when run; type 0 and every
 * other type take the same action.
 */
package app.signup;

public class FocusRequestRunnable implements Runnable {
    public final int type;
    public final SignUpFragment fragment;

    public FocusRequestRunnable(SignUpFragment signUpFragment, int type) {
        this.type = type;
        this.fragment = signUpFragment;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                this.fragment.keyboardView.requestFocus();
                return;
            default:
                this.fragment.keyboardView.requestFocus();
                return;
        }
    }
}
