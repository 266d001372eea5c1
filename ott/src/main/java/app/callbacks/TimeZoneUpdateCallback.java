/*
 * Receives the result of a time zone update and clears MainActivity's timezoneChanged and
 * timezoneCheckPending flags whatever the outcome. Only success stores timeZoneId under
 * pref_key_time_zone_id, so after a failure the saved id keeps its previous value.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class TimeZoneUpdateCallback implements UserManager.UserCallback {

    public final MainActivity activity;
    public final AppPreferences preferences;
    public final String timeZoneId;

    public TimeZoneUpdateCallback(MainActivity activity, AppPreferences preferences, String timeZoneId) {
        this.activity = activity;
        this.preferences = preferences;
        this.timeZoneId = timeZoneId;
    }

    @Override
    public void onSuccess(Object object) {
        String message = (String) object;
        activity.timezoneChanged = false;
        preferences.editor.putString("pref_key_time_zone_id", timeZoneId).commit();
        activity.timezoneCheckPending = false;
    }

    @Override
    public void onFailure(Error error) {
        activity.timezoneChanged = false;
        activity.timezoneCheckPending = false;
    }
}
