/*
 * Handles the retry action of an error screen. It logs the screen type and error message, closes
 * the error fragment by popping its parent manager's back stack at once, then asks the main
 * activity to reload its current fragment.
 */
package actions;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ErrorFragment;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppLogger;

import app.analytics2.ScreenType;
import listeners.ActionListener;

/**
 * Try-again on the error page: the error page closes and the screen it stood for loads again.
 */
public final class ErrorRetryAction implements ActionListener {
    public final ErrorFragment fragment;
    public final String errorMessage;
    public final ScreenType screenType;
    public final String message;

    public ErrorRetryAction(ErrorFragment fragment, String errorMessage, ScreenType screenType, String message) {
        this.fragment = fragment;
        this.errorMessage = errorMessage;
        this.screenType = screenType;
        this.message = message;
    }

    @Override
    public void onAction() {
        AppLogger.debug("ErrorRetryAction", "retry " + screenType + ": " + errorMessage);
        FragmentActivity activity = fragment.hostActivity;
        // Stops when there is no host activity or the fragment is no longer added, because
        // getParentFragmentManager throws on a detached fragment.
        if (activity == null || !fragment.isAdded()) {
            return;
        }
        // The pop runs at once, so the error page is gone before the refresh. Any host other than
        // MainActivity only gets the pop.
        fragment.getParentFragmentManager().popBackStackImmediate();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).refreshCurrentFragment();
        }
    }
}
