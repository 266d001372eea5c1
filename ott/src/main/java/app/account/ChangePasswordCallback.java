/*
 * Reports a change-password result to ChangePasswordFragment. Success stops loading, toasts the
 * returned message string and finishes the host activity. Failure stops loading and opens a
 * failure popup.
 */
package app.account;

import android.widget.Toast;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

import app.analytics2.DialogType;

public class ChangePasswordCallback implements UserManager.UserCallback {
    public final ChangePasswordFragment fragment;

    public ChangePasswordCallback(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        String message = (String) o;
        fragment.setLoading(false);
        Toast.makeText(fragment.hostActivity, message, Toast.LENGTH_SHORT).show();
        fragment.hostActivity.finish();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        fragment.setLoading(false);
        HashMap<String, String> requestData = new HashMap<>();
        // The error text is passed to the popup in the request map under the dialog_key_message
        // key.
        requestData.put("dialog_key_message", error.getMessage());

        NavigationHelper.showDialogByType(
                fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, requestData, null, null
        );
    }
}
