/*
 * Reacts to the dismissal of a plans dialog, or to a press on one of its buttons, according to an
 * action code fixed at construction. Code 0 moves on to package selection only when the continue
 * button is pressed. Any other code retries loading the plans through PlansFragment.
 */
package app.payment;

import android.widget.Button;

import app.dialogs.DialogActionListener;
import video.laminar.tv.chaupal.android.R;

public class DialogButtonHandler implements DialogActionListener {
    public final PlansFragment fragment;
    public final int action; // 0: continue dialog, otherwise reload the plans

    public DialogButtonHandler(PlansFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Dismissing with action 0 does nothing; every other value, 1 or not, retries loading the
        // plans.
        switch (action) {
            case 0:
                // No action needed on dismissal
                break;
            case 1:
                PlansFragment.retryLoadPlans(fragment);
                break;
            default:
                PlansFragment.retryLoadPlans(fragment);
                break;
        }
    }

    @Override
    public void onButtonClick(Button button, Object alertDialog) {
        switch (action) {
            case 0:
                // Buttons are matched by their tag against the localized continue label, so each
                // button must carry a non-null tag.
                if (button.getTag().equals(fragment.getString(R.string.action_continue))) {
                    fragment.selectPackageForDuration();
                }
                break;
            case 1:
                PlansFragment.retryLoadPlans(fragment);
                break;
            default:
                PlansFragment.retryLoadPlans(fragment);
                break;
        }
    }
}
