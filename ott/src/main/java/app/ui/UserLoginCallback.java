/*
 * Handles the result of a user request made from the language screen. On success, while the
 * fragment is still added, it requests user info with a LanguageCallback built from the host click
 * listener's fragment and progress bar. On failure it hides its own progress bar and shows either
 * a failure dialog with the error message or the fragment's network error, depending on
 * connectivity.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import app.analytics2.DialogType;
import network.ConnectivityChecker;

import java.util.HashMap;

// Callback for a user request; on success it loads the user info
public final class UserLoginCallback implements UserManager.UserCallback {
    public final LanguageFragment fragment;
    public final LanguageButtonsClickListener host;
    public final ProgressBar progressBar;

    public UserLoginCallback(LanguageFragment fragment, LanguageButtonsClickListener host, ProgressBar progressBar) {
        this.fragment = fragment;
        this.host = host;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(Object data) {
        if (fragment.isAdded()) {
            // The follow-up request uses the host listener's fragment and progress bar rather than
            // this callback's own fields.
            LanguageButtonsClickListener clickListener = host;
            OttSdkUtils.getUserInfo2(clickListener.fragment.getActivity(), new LanguageCallback(clickListener.fragment, clickListener, clickListener.progressBar, 0));
        }
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            progressBar.setVisibility(View.GONE);
            HashMap<String, String> hashMap = new HashMap<>();
            String errorMessage = error.getMessage();
            hashMap.put("dialog_key_message", errorMessage);
            // With a connection, the message goes into a failure popup whose button handler does
            // nothing. Without one, LanguageFragment.showNetworkError is shown instead and the
            // message is not used.
            if (ConnectivityChecker.isConnected(fragment.getActivity())) {
                NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, hashMap, null, (button, data) -> { });
            } else {
                LanguageFragment.showNetworkError(fragment);
            }
        }
    }
}
