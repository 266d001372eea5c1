/*
 * Handles the outcome of a plain sign-in started by EmailSignInFragment, following the same steps
 * as its encrypted counterpart. While the fragment is added, both outcomes re-enable the right
 * action button. Success then goes back via EmailSignInFragment.navigateBack. Failure opens OTP
 * verification or shows a failure dialog, and then sets signInEnabled to true.
 */
package signin;

import android.os.Bundle;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import app.analytics2.DialogType;
import app.analytics2.ScreenType;

import java.util.HashMap;

public class PlainSignInCallback implements UserManager.UserCallback {

    public final EmailSignInFragment signInFragment;

    public PlainSignInCallback(EmailSignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onSuccess(Object object) {

        User mUser = (User) object;
        // Nothing runs once the fragment is detached, so late results touch no views.
        if (signInFragment.isAdded()) {
            if (signInFragment.actionRightButton != null) {
                // Re-enabling the button lets the user act again; the null check covers a fragment
                // without a right action button.
                signInFragment.actionRightButton.setEnabled(true);
            }

            EmailSignInFragment.navigateBack(signInFragment);
            AppLogger.log("signIn", " login success");
        }

    }

    @Override
    public void onFailure(Error error) {

        // The same isAdded guard as on success keeps dialogs and navigation away from a detached
        // fragment.
        if (signInFragment.isAdded()) {

            if (signInFragment.actionRightButton != null) {
                signInFragment.actionRightButton.setEnabled(true);
            }

            AppLogger.log("signIn", " error success");
            // -40: sign-in not complete, continue with OTP verification
            if (Integer.valueOf(-40).equals(error.getCode())) {
                AppLogger.log("signIn", " ERROR_CODE_SIGN_IN_NOT_COMPLETE");
                // The OTP screen gets the reference id when the error has details, plus the typed
                // phone or email; the cast requires the activity to be a FragmentHelperActivity.
                Bundle bundle = new Bundle();
                if(error.getDetails()!=null) {
                    bundle.putString(AppConstants.REFERENCE_ID, error.getDetails().getReferenceId());
                }

                bundle.putString("phone_number", signInFragment.phoneOrEmailInput);
                ((FragmentHelperActivity)signInFragment.activity).showScreen(ScreenType.OTP_VERIFY, bundle);
            } else {
                AppLogger.log("signIn", " error ERROR_CODE_SIGN_IN_NOT_COMPLETE");
                if(signInFragment.activity!=null){
                    try {
                        HashMap<String, String> dialogInfo = new HashMap<>();
                        dialogInfo.put("Reason", error.getMessage());
                    } catch (Exception ex) {
                    }
                    HashMap key = new HashMap();
                    // The failure dialog shows the error message under dialog_key_message, and its
                    // click handler is empty.
                    key.put("dialog_key_message", error.getMessage());
                    NavigationHelper.showDialogByType(signInFragment.activity, DialogType.DIALOG_FAILURE_POPUP, key, null, (view, data) -> {
                    });

                }
            }
            // Runs after either failure branch, so another sign-in attempt is allowed after any
            // failure.
            signInFragment.signInEnabled = true;
        }

    }
}
