/*
 * Handles the outcome of the upgrade-plan flow started from the player dialog. While the fragment
 * is still added, a String result equal to the okay action text, ignoring case, backs out of the
 * player. Any other String reloads the player. Non-String results and failures are ignored.
 */
package app.player;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.Error;

import video.laminar.tv.chaupal.android.R;

public class DialogResultCallback implements ResultCallback {
    public final StreamStatusCallback owner;

    public DialogResultCallback(StreamStatusCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        // Fragment.getString needs an attached fragment, so this guard also drops late results
        // after the fragment is removed.
        if (owner.fragment.isAdded()) {
            if (data instanceof String) {
                if (((String) data).equalsIgnoreCase(owner.fragment.getString(R.string.action_okay))) {
                    owner.fragment.hostActivity.onBackPressed();
                } else {
                    ((PlayerActivity) owner.fragment.hostActivity).reloadPlayer();
                }
            }
        }
    }

    @Override
    public void onFailure(Error error) {
    }
}
