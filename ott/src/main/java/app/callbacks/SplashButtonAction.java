/*
 * Dialog listener for the splash screen that continues to the next screen with the stored path
 * when a button is clicked. The clicked button's tag is compared with expectedTag, but both
 * outcomes call proceedToNextScreen with the same path. Dismissal does nothing.
 */
package app.callbacks;

import android.widget.Button;

import com.evberen.ott.ui.activity.SplashActivity;
import app.dialogs.DialogActionListener;

public class SplashButtonAction implements DialogActionListener {
    public final SplashActivity activity;
    public final String expectedTag;
    public final String path;

    public SplashButtonAction(SplashActivity activity, String expectedString, String path) {
        this.activity = activity;
        this.expectedTag = expectedString;
        this.path = path;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onButtonClick(Button yesButton, Object result) {
        if (((String) yesButton.getTag()).equalsIgnoreCase(expectedTag)) {
            activity.proceedToNextScreen(path);
        } else {
            activity.proceedToNextScreen(path);
        }
    }
}
