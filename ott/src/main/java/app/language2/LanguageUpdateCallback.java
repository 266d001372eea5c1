/*
 * Handles the reply to the language-preference update sent by LanguageFragment.saveLanguages. On
 * success it re-requests user info and then leaves the screen in a way chosen by screenType. On
 * failure it turns loading off and shows the error message in a dialog when online, or a
 * connectivity toast when offline. Each path first checks that the fragment is still attached.
 */
package app.language2;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DialogAndAmazonCallback;

import app.analytics2.DialogType;
import app.analytics2.ScreenType;
import app.callbacks.FragmentCallback;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

import network.ConnectivityChecker;

import video.laminar.tv.chaupal.android.R;

public class LanguageUpdateCallback implements UserManager.UserCallback {

    public final LanguageFragment fragment;

    public LanguageUpdateCallback(@NonNull LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded()) {

            // User info is requested again before any navigation, with a FragmentCallback aimed at
            // the fragment.
            OttSdkUtils.getUserInfo2(fragment.hostActivity, new FragmentCallback(fragment, false, 3));

            // With no screen type, both reload flags are stored, the main activity opens, and the
            // host returns RESULT_OK and finishes.
            if (fragment.screenType == null || fragment.screenType.toString().isEmpty()) {
                AppLogger.debug(fragment.tag4, "in else case" + fragment.screenType);
                AppPreferences.getInstance(fragment.hostActivity).editor.putBoolean("pref_key_reload_data", true).commit();
                AppPreferences.getInstance(fragment.hostActivity).editor.putBoolean("pref_key_reload_data_catchup", true).commit();
                NavigationHelper.openMainActivity(fragment.hostActivity);
                fragment.hostActivity.setResult(Activity.RESULT_OK);
                fragment.hostActivity.finish();
                fragment.hostActivity.finish();
            } else {
                // OTP restarts the main activity and landing returns RESULT_OK, the same exits
                // that LanguageFragment.handleBack takes.
                if (fragment.screenType.equals(ScreenType.OTP_VERIFY)) {
                    AppLogger.debug(fragment.tag4, "in otp verify case" + fragment.screenType);
                    NavigationHelper.restartMainActivity(fragment.hostActivity, true);
                    fragment.hostActivity.finish();
                } else if (fragment.screenType.equals(ScreenType.LANDING)) {
                    AppLogger.debug(fragment.tag4, "in otp landing case" + fragment.screenType);
                    fragment.hostActivity.setResult(Activity.RESULT_OK);
                    fragment.hostActivity.finish();
                } else {
                    // Any other screen type, such as signup, only logs here; this callback neither
                    // finishes the activity nor turns loading off.
                    AppLogger.debug(fragment.tag4, "in otp else case" + fragment.screenType);
                }
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            HashMap<String, String> args = new HashMap<>();
            // The dialog shows the server's error message as given.
            args.put("dialog_key_message", error.getMessage());
            if (ConnectivityChecker.isConnected(fragment.hostActivity)) {
                // The dialog receives a DialogAndAmazonCallback that wraps this callback.
                NavigationHelper.showDialogByType(fragment.hostActivity, DialogType.DIALOG_FAILURE_POPUP, args, null, new DialogAndAmazonCallback(this, 26));
            } else {
                Toast.makeText(fragment.hostActivity, fragment.hostActivity.getResources().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
