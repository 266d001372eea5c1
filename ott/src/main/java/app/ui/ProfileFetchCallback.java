/*
 * Handles a user request made for LanguageSelectionFragment. On success it chains a user-info
 * request whose response goes to ResponseDispatcher mode 2. On failure it hides the progress bar
 * and shows either a failure dialog or a no-internet toast.
 */
package app.ui;

import android.view.View;

import app.analytics2.DialogType;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import network.ConnectivityChecker;

import java.util.HashMap;

public final class ProfileFetchCallback implements UserManager.UserCallback<String> {
    public final LanguageSelectionFragment fragment;

    public ProfileFetchCallback(LanguageSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onSuccess(String result) {
        // Both checks run first because the follow-up call needs a live activity; a detached
        // fragment drops the result.
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
          LanguageSelectionFragment layoutName = this.fragment;
            OttSdkUtils.getUserInfo2(layoutName.getActivity(), new ResponseDispatcher(layoutName,2));
        }
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onFailure(Error error) {
        if (this.fragment.isAdded()) {
            this.fragment.getProgressBar().setVisibility(View.GONE);
            HashMap valueMap = new HashMap();
            String message = error.getMessage();
            valueMap.put("dialog_key_message", message);
            // When connected, the error message goes into a failure popup under
            // "dialog_key_message". When offline, the message is not shown and the toast appears
            // instead.
            if (ConnectivityChecker.isConnected(this.fragment.getActivity())) {
                NavigationHelper.showDialogByType(this.fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, valueMap, (String) null, null);
            } else {
               this.fragment.showNoInternetToast();
            }
        }
    }
}
