/*
 * Handles the result of a UserManager call for an AhaLanguageFragment and does nothing once that
 * fragment is no longer added. On success it requests the user info, with a mode 0
 * ResponseDispatcher to take the reply. On failure it hides the progress bar. It then shows a
 * failure popup carrying the error message when online, or the fragment's network error when
 * offline.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import app.analytics2.DialogType;
import network.ConnectivityChecker;

import java.util.HashMap;

public final class LoginCallback implements UserManager.UserCallback {
    public final AhaLanguageFragment owner;

    public LoginCallback(AhaLanguageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (owner.isAdded()) {
            ProgressBar progressBar = owner.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            HashMap hashMap = new HashMap();
            String message = error.getMessage();
            hashMap.put("dialog_key_message", message);
            if (ConnectivityChecker.isConnected(owner.getActivity())) {
                androidx.fragment.app.FragmentActivity activity = owner.getActivity();
                // The popup's button callback is empty, so pressing a button starts nothing
                // further from here.
                NavigationHelper.showDialogByType(activity, DialogType.DIALOG_FAILURE_POPUP, hashMap, null, (button, data) -> { });
            } else {
                owner.showNetworkError();
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (owner.isAdded()) {
            OttSdkUtils.getUserInfo2(owner.getActivity(), new ResponseDispatcher(owner, 0));
        }
    }
}
