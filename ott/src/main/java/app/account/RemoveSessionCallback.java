/*
 * Handles the SDK result of removing one active stream session, as started by
 * RemoveSessionClickListener. Progress is hidden only in active-screens mode, the same condition
 * under which the click listener showed it. Failure shows the error through CardUtils. Success
 * shows a popup message with a continue button, whose clicks go to a DialogButtonListener carrying
 * the server string.
 */
package app.account;

import android.app.Activity;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

import app.analytics2.DialogType;
import app.callbacks.DialogButtonListener;

import com.evberen.ott.utils.NavigationHelper;

import cards.CardUtils;

public class RemoveSessionCallback implements UserManager.UserCallback {
    public final RemoveSessionClickListener owner;

    public RemoveSessionCallback(RemoveSessionClickListener removeSessionClickListener) {
        this.owner = removeSessionClickListener;
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Once the fragment is detached, no error is shown.
        if (this.owner.fragment.isAdded()) {
            if (this.owner.fragment.showActiveScreens) {
                this.owner.fragment.browseFragment.hideProgress();
            }
            CardUtils.showError(error, this.owner.fragment.activity, 0);
        }
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onSuccess(Object obj) {
        String str = (String) obj;
        
        if (this.owner.fragment.isAdded()) {
            Activity activity = this.owner.fragment.activity;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            
            if (this.owner.fragment.showActiveScreens) {
                this.owner.fragment.browseFragment.hideProgress();
            }
            
            HashMap hashMap = new HashMap<>();
            // In active-screens mode the server string is the message. Otherwise the message is
            // the session's device name followed by active_stream_success_msg, so a device named
            // "TV" gives "TV" plus that text.
            if (this.owner.fragment.showActiveScreens) {
                hashMap.put("dialog_key_message", str);
            } else {
                // The session is looked up again by owner.position, so screenItems must still hold
                // it at that index.
                hashMap.put("dialog_key_message", 
                        ((ActiveStreamSessions) this.owner.fragment.screenItems.get(this.owner.position)).getDeviceName() + 
                        this.owner.fragment.getString(R.string.active_stream_success_msg));
            }
            
            // The popup's single action is labelled with action_continue.
            hashMap.put("dialog_key_action_label2", this.owner.fragment.getString(R.string.action_continue));
            
            NavigationHelper.showDialogByType(this.owner.fragment.activity, 
                    DialogType.DIALOG_POPUP_MESSAGE, 
                    hashMap, 
                    null, 
                    new DialogButtonListener(this, str, 1));
        }
    }
}
