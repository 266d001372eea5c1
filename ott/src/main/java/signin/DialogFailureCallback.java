/*
 * Handles the result of a UserManager request for a ForgotPasswordFragment. A failure ends
 * loading, opens the failure popup with the server message and a cancel label, then makes the
 * resend button focusable again. A success ends loading, toasts the returned string and restarts
 * the resend timer.
 */
package signin;

import android.widget.Toast;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

import app.analytics2.DialogType;
import video.laminar.tv.chaupal.android.R;

public class DialogFailureCallback implements UserManager.UserCallback {

    public final ForgotPasswordFragment fragment;

    public DialogFailureCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On error.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            String message = error.getMessage();
            // The popup takes its text from this map, with the message under dialog_key_message
            // and the button label under dialog_key_action_label.
            HashMap map = new HashMap<>();
            map.put("dialog_key_message", message);
            map.put("dialog_key_action_label", fragment.getString(R.string.action_cancel));
            NavigationHelper.showDialogByType(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, map, null, null);
            fragment.resendOtpButton.setFocusable(true);
        }
    }

    /**
     * On success.
     */
    @Override
    public void onSuccess(Object successResponse) {
        String response = (String) successResponse;
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            Toast.makeText(fragment.activity, response, Toast.LENGTH_SHORT).show();
            fragment.resendTimer.start();
        }
    }
}
