/*
 * Receives the result of a user-manager request made from a LanguageDialogFragment. A failure
 * hides the progress bar and shows either a failure popup with the error message or a
 * check-internet error, depending on connectivity. A success reloads the user info and passes it
 * on to a LanguageCallback. Neither path does anything once the fragment is no longer added, since
 * its activity is then unavailable.
 */
package app.details2;

import android.view.View;
import android.widget.ProgressBar;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

import app.analytics2.DialogType;
import common.ChannelHolder;
import network.ConnectivityChecker;
import app.ui.LanguageCallback;
import kotlin.jvm.internal.Intrinsics;

public final class WatchlistUserCallback implements UserManager.UserCallback {
    public final LanguageDialogFragment fragment;
    public final LanguageSelectionListener selectionListener;
    public final ProgressBar progressBar;

    public WatchlistUserCallback(LanguageDialogFragment languageDialogFragment, LanguageSelectionListener languageSelectionListener, ProgressBar progressBar) {
        this.fragment = languageDialogFragment;
        this.selectionListener = languageSelectionListener;
        this.progressBar = progressBar;
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Kotlin's check rejects a null error at once, before any view is touched.
        Intrinsics.checkNotNullParameter(error, "error");
        if (this.fragment.isAdded()) {
            this.progressBar.setVisibility(View.GONE);
            HashMap hashMap = new HashMap();
            String message = error.getMessage();
            // A null error message is rejected the same way, so the popup always gets a message
            // string.
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            hashMap.put("dialog_key_message", message);
            // The popup is used only while the device is online; offline, the error message is
            // dropped in favour of the fragment's check-internet error.
            if (ConnectivityChecker.isConnected(this.fragment.getActivity())) {
                NavigationHelper.showDialogByType(this.fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, hashMap, null, new ChannelHolder(3));
            } else {
                LanguageDialogFragment.showCheckInternetError(this.fragment);
            }
        }
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onSuccess(Object data) {
        String str = (String) data;
        if (this.fragment.isAdded()) {
            LanguageSelectionListener selectionListener = this.selectionListener;
            // Reloads the user so the stored profile reflects the new language.
            // LanguageCallback then handles the selection, with mode 2.
            OttSdkUtils.getUserInfo2(selectionListener.getDialogFragment().getActivity(), new LanguageCallback(selectionListener.getDialogFragment(), selectionListener, selectionListener.dialog, 2));
        }
    }
}
