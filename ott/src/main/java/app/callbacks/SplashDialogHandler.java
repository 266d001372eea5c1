/*
 * Handles dialog clicks and dismissal in two modes, fixed by the constructor used: kind 0 for
 * SplashActivity's resume-transaction dialog, and kind 1 for a playback-choice dialog on any
 * FragmentActivity. The shared Object fields change meaning by mode. In kind 0, owner is the
 * SplashActivity, host the reseller id and params the local path. In kind 1, host is the activity,
 * owner the ScreenType and params the HashMap handed to the player. Kind 0 does nothing on
 * dismissal.
 */
package app.callbacks;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

import app.analytics2.ScreenType;
import app.dialogs.DialogActionListener;

public class SplashDialogHandler implements DialogActionListener {
    public final int kind;
    public final Object owner, host;
    public final String defaultPath, targetPath, sourceId, title, type;
    public final Object params;

    /**
     * Builds the resume-transaction mode; resellerId and localPath are stored in host and params
     * and cast back to String when used.
     */
    public SplashDialogHandler(SplashActivity activity, String defaultPath, String targetPath, String sourceId, String title, String type, String resellerId, String localPath) {
        this.kind = 0; this.owner = activity; this.defaultPath = defaultPath; this.targetPath = targetPath;
        this.sourceId = sourceId; this.title = title; this.type = type; this.host = resellerId; this.params = localPath; }
    @Override
    public void onButtonClick(android.widget.Button button, Object data) {
        if (kind == 0) {
            String tag = (String) button.getTag();
            if (tag.equalsIgnoreCase(((SplashActivity) owner).getString(R.string.action_resume_transaction))) {
                // Resume calls signupWithPayment again with the saved values and true before
                // localPath; any other button proceeds to localPath.
                SplashActivity.signupWithPayment(((SplashActivity) owner), defaultPath, targetPath, sourceId, title, type, (String) host, true, (String) params);
            } else {
                ((SplashActivity) owner).proceedToNextScreen((String) params);
            }
            return;
        }
        // Trailer mode is cleared first, so an earlier trailer choice does not carry into this
        // playback.
        AppConstants.isTrailerMode = false;
        // A non-empty String tag on the button overrides defaultPath; a non-String tag throws
        // ClassCastException, which is swallowed, so defaultPath is kept.
        String localPath = defaultPath;
        try {
            String localPath_ = (String) button.getTag();
            if (localPath_ != null && !localPath_.equalsIgnoreCase(""))
                localPath = localPath_;
        } catch (Exception ignored) {
        }
        AppLogger.log(NavigationHelper.logTag, " local path.." + localPath);
        // Null data plays the target with an empty source id. String data is matched against the
        // start-over-live, start-over and trailer labels, and any other string opens the details
        // page with that value. Non-String data does nothing.
        if (data == null)
            NavigationHelper.openSectionPlayer((FragmentActivity) host, targetPath, "", localPath, (HashMap) params);
        else {
            AppLogger.log(NavigationHelper.logTag, " data is not null");
            if ((data instanceof String)) {
                AppConstants.isTrailerMode = false;
                String dataValue = (String) data;
                if (dataValue.equalsIgnoreCase(((FragmentActivity) host).getString(R.string.start_over_live))) {
                    // These static AppConstants flags are read by whatever player opens next; only
                    // the trailer branch resets startFromBeginning here.
                    AppConstants.isLiveStartOver = true;
                    NavigationHelper.openSectionPlayer((FragmentActivity) host, targetPath, sourceId, localPath, (HashMap) params);

                } else if (dataValue.equalsIgnoreCase(((FragmentActivity) host).getString(R.string.start_over))) {
                    AppConstants.startFromBeginning = true;
                    NavigationHelper.openSectionPlayer((FragmentActivity) host, targetPath, sourceId, localPath, (HashMap) params);

                } else if (dataValue.equalsIgnoreCase(((FragmentActivity) host).getString(R.string.trailer))) {
                    AppConstants.startFromBeginning = false;
                    AppConstants.isTrailerMode = true;
                    AppLogger.log(NavigationHelper.logTag, " targetPath.." + localPath);
                    NavigationHelper.openSectionPlayer((FragmentActivity) host, targetPath, sourceId, localPath, (HashMap) params);
                } else { // Details page
                    AppLogger.log(NavigationHelper.logTag, " else part" + dataValue);
                    // owner is cast to ScreenType, so in this mode it must be a ScreenType or
                    // null.
                    NavigationHelper.navigateToPage((FragmentActivity) host, "details", dataValue, (ScreenType) owner, targetPath, type, "");
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        // In kind 1, a pending my-record reload flag is consumed: it is cleared, and if host is a
        // MainActivity the home fragment is restored. Exceptions are ignored.
        if (kind == 0) return;
        try {
            if (host != null && !((FragmentActivity) host).isFinishing()) {
                AppPreferences appPreferences = AppPreferences.getInstance(((FragmentActivity) host));
                Boolean restoreMyRecordSection = appPreferences.preferences.getBoolean(
                        "pref_key_my_record_section_reload", false);
                if (restoreMyRecordSection) {
                    appPreferences.editor.putBoolean(
                            "pref_key_my_record_section_reload", false).commit();
                    if (host instanceof MainActivity) {
                        ((MainActivity) host).restoreHomeFragment();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the playback-choice mode; host must be a FragmentActivity, and params is the map
     * given to openSectionPlayer.
     */
    public SplashDialogHandler(String defaultPath, FragmentActivity host, String targetPath, HashMap params, String sourceId, ScreenType owner, String title, String type) {
        this.kind = 1; this.defaultPath = defaultPath; this.host = host; this.targetPath = targetPath;
        this.params = params; this.sourceId = sourceId; this.owner = owner; this.title = title; this.type = type; }
}
