/*
 * Receives the response of the mobile verification request from LandingSignInFragment. A User
 * status of 1 or 3 counts as verified: it sends a signin_completed event and reloads configuration
 * when AppConfig.shouldReloadConfig is set. Any other status stops loading and shows the response
 * message in a failure dialog. Request failures stop loading, show the error under the OTP field
 * with the error background, and also report it through CardUtils.
 */
package signin;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

import app.context.AnalyticsTracker;
import app.analytics2.DialogType;

import video.laminar.tv.chaupal.android.R;

import cards.CardUtils;

/**
 * Handles the result of the mobile verification step in LandingSignInFragment.
 */
public class MobileVerifyCallback implements UserManager.UserCallback {
    public final LandingSignInFragment fragment;

    public MobileVerifyCallback(LandingSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        User response = (User) data;
        if (!fragment.isAdded()) return;
        // The reload flag is committed for every successful response, including statuses handled
        // as failures below.
        AppPreferences.getInstance(fragment.hostActivity).editor.putBoolean("pref_key_reload_data", true)
                .commit();

        if (response.getStatus() == 1 || response.getStatus() == 3) {
            // Any exception from the SDK lookup of the logged-in user is printed and swallowed, so
            // the analytics event below is still sent.
            try {
                String username;
                if (fragment.contactValue.isEmpty()) {
                    username = OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber();
                } else {
                    username = fragment.contactValue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
            AnalyticsHelper instance = AnalyticsHelper.getInstance();
            FragmentActivity activity = fragment.hostActivity;
            // The event's parameters come from getUserDetailsParams applied to a fresh empty map.
            cleverTapTracker.sendEvent("signin_completed", instance.getUserDetailsParams(new HashMap()));

            if (AppConfig.shouldReloadConfig) {
                // Configuration is reloaded only when the global flag asks for it; otherwise the
                // success path ends after the event.
                fragment.loadConfiguration();
            }
        } else {
            // Statuses other than 1 or 3 stop loading here and surface the server's message in a
            // failure popup.
            fragment.setLoading(false);
            HashMap paramsObj = new HashMap<>();
            paramsObj.put("dialog_key_message", response.getMessage());
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, paramsObj, null, new androidx.recyclerview.widget.DialogAndAmazonCallback(this, 22));
        }
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;
        // As on success, a failing user lookup is only printed, so the error display below still
        // runs.
        try {
            String username;
            if (fragment.contactValue.isEmpty()) {
                username = OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber();
            } else {
                username = fragment.contactValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.setLoading(false);
        // The message is shown inline and the OTP field switches to its error background;
        // CardUtils then reports the same error separately.
        fragment.errorText.setText(error.getMessage());
        fragment.errorText.setVisibility(View.VISIBLE);
        fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
        CardUtils.showError(error, fragment.hostActivity, 0);
    }
}
