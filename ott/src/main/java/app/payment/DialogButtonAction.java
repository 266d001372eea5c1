/*
 * Dialog listener for the plans screen. On any button press it shows the fragment's progress bar
 * when one exists, then asks the fragment to move to the next screen, passing finishOnSuccess
 * through. Dismissing does nothing.
 */
package app.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import app.dialogs.DialogActionListener;

public class DialogButtonAction implements DialogActionListener {
    public final PlansFragment fragment;
    public final String tag;
    public final boolean finishOnSuccess;

    public DialogButtonAction(PlansFragment fragment, String tag, boolean finishOnSuccess) {
        this.fragment = fragment;
        this.tag = tag;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onButtonClick(Button button, Object data) {
        // The tag must be a String; a null tag throws at the comparison below.
        String buttonTag = ((String) button.getTag());

        ProgressBar progressBar = fragment.progressBar;
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        if (buttonTag.equalsIgnoreCase(tag)) {
            fragment.navigateToNextScreen(finishOnSuccess);
        } else {
            fragment.navigateToNextScreen(finishOnSuccess);
        }
    }

    @Override
    public void onDismiss() {
    }
}
