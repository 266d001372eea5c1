/*
 * Handles the sign-out button on a UserProfilesFragment: it logs a Signout analytics event tagged
 * with action signout, then opens the logout dialog with its message. The logout itself is not
 * done here; the dialog is given a LogoutDialogListener built from this listener and the activity.
 */
package app.ui;

import android.view.View;

import app.analytics2.DialogType;
import util.StringUtils;

import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

public class SignOutClickListener implements View.OnClickListener {
    public final UserProfilesFragment fragment;

    public SignOutClickListener(UserProfilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HashMap map;
        map = StringUtils.mapOf("action", "signout");
        CleverTapTracker performanceLogger = CleverTapTracker.getInstance();
        String eventPropertyName = "Signout";
        performanceLogger.sendEvent(eventPropertyName, map);

        HashMap props = new HashMap<String, Object>();
        // The message is read from resources at click time, so it uses the configuration current
        // at that moment.
        props.put("dialog_key_message", fragment.activity.getResources().getString(R.string.do_you_want_logout));
        NavigationHelper.showDialogByType(
                fragment.activity,
                DialogType.DIALOG_LOGOUT_POPUP,
                props,
                null,
                new LogoutDialogListener(this, fragment.activity)
        );
    }
}
