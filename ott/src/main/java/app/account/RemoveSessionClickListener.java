/*
 * Dialog listener that removes the active stream session at a fixed position in the fragment's
 * screenItems. Any button click starts the removal, because neither the tag nor the text is
 * checked. The SDK result goes to RemoveSessionCallback.
 */
package app.account;

import android.widget.Button;

import com.evberen.ottsdk.model.user.ActiveStreamSessions;

import com.evberen.ott.utils.OttSdkUtils;

import app.dialogs.DialogActionListener;

public class RemoveSessionClickListener implements DialogActionListener {
    public final AccountGridFragment fragment;
    public final int position;

    public RemoveSessionClickListener(AccountGridFragment accountGridFragment, int position) {
        this.fragment = accountGridFragment;
        this.position = position;
    }

    @Override // app.callbacks.DialogActionListener
    public void onButtonClick(Button button, Object obj) {
        // Progress is shown only in active-screens mode; RemoveSessionCallback hides it under the
        // same condition.
        if (this.fragment.showActiveScreens) {
            this.fragment.browseFragment.showProgress();
        }
        // The stream poll key of the session at this position identifies what the SDK removes.
        OttSdkUtils.getSdk(this.fragment.activity).getUserManager().removedStreamActiveSession(((ActiveStreamSessions) this.fragment.screenItems.get(this.position)).getStreamPollKey(), new RemoveSessionCallback(this));
    }

    @Override // app.callbacks.DialogActionListener
    public void onDismiss() {
    }
}
