/*
 * Receives the result of a password-reset request made from ForgotPasswordFragment2. On success it
 * ends the loading state, shows the returned message string as a toast and starts the resend
 * countdown. On failure it ends loading, then shows a failure dialog with the error message and a
 * cancel label, and makes the resend button focusable again. It does this only while the fragment
 * is still added, since the dialog needs its activity and string resources.
 */
package signin;

import android.widget.Toast;

import app.analytics2.DialogType;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

public class ResetPasswordCallback implements UserManager.UserCallback {
        public final ForgotPasswordFragment2 fragment;

        public ResetPasswordCallback(ForgotPasswordFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object data) {
            String responseMessage = (String) data;
            fragment.setLoading(false);
            Toast.makeText(fragment.activity, responseMessage, Toast.LENGTH_SHORT).show();
            fragment.resendCountdownTimer.start();
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            fragment.setLoading(false);
            // Loading is turned off before this check so the spinner stops even when the fragment
            // is already gone.
            if (!fragment.isAdded()) {
                return;
            }
            String message = error.getMessage();
            HashMap dialogParams = new HashMap<>();
            dialogParams.put("dialog_key_message", message);
            dialogParams.put("dialog_key_action_label", fragment.getString(R.string.action_cancel));
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, dialogParams, null, null);
            fragment.actionResendOtpButton.setFocusable(true);
        }
    }
