/*
 * Moves focus to one of ForgotPasswordFragment2's on-screen keyboards, chosen by the index given
 * at construction; as a Runnable it can be posted to a handler and run later.
 */
package signin;

public class FocusRunnable implements Runnable {
    public final int focusIndex;
    public final ForgotPasswordFragment2 targetFragment;

    public FocusRunnable(ForgotPasswordFragment2 targetFragment, int focusIndex) {
        this.focusIndex = focusIndex;
        this.targetFragment = targetFragment;
    }

    @Override
    public void run() {

        // Indexes 0 and 2 both pick the numeric keyboard and 1 the password keyboard; any other
        // value, such as 3 or -1, picks the email keyboard.
        switch (focusIndex) {
            case 0:
                this.targetFragment.numericKeyboard.requestFocus();
                break;
            case 1:
                this.targetFragment.passwordKeyboard.requestFocus();
                break;
            case 2:
                this.targetFragment.numericKeyboard.requestFocus();
                break;
            default:
                this.targetFragment.emailKeyboard.requestFocus();
                break;
        }

    }
}
