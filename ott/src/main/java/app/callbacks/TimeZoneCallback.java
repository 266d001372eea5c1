/*
 * Saves the time zone id in preferences when the SDK call succeeds, then starts playback on the
 * PlayerActivity either way, so a failure only skips storing the id.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.User.UserManager;

public class TimeZoneCallback implements UserManager.UserCallback {

    public final PlayerActivity playerActivity;
    public final AppPreferences preferences;
    public final String timeZoneId;


    public TimeZoneCallback(PlayerActivity playerActivity, AppPreferences preferences, String timeZoneId) {
        this.playerActivity = playerActivity;
        this.preferences = preferences;
        this.timeZoneId = timeZoneId;
    }

    @Override
    public void onSuccess(Object result) {
        // commit stores the id synchronously before playContent runs.
        preferences.editor.putString("pref_key_time_zone_id", timeZoneId).commit();
        playerActivity.playContent();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        playerActivity.playContent();
    }
}
