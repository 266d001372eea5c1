/*
 * Handles the result of an OTP sign-in on SignInFragment. onSuccess expects a User. Statuses other
 * than 1 or 3 stop loading and show the message in a failure dialog. Statuses 1 and 3 send
 * signin_completed and, when AppConfig.isNavigateAfterLogin is set, start loading configuration
 * data. onFailure shows the error inline under the OTP field, switches that field to its error
 * background and also passes the error to CardUtils.showError. Neither method does anything once
 * the fragment is detached.
 */
package signin;

import android.view.View;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import app.analytics2.DialogType;
import app.context.AnalyticsTracker;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

import cards.CardUtils;

public class OtpInputCallback implements UserManager.UserCallback  {

    /**
     * Fragment whose OTP field, error text and loading state these callbacks update.
     */
    public final SignInFragment fragment;

    public OtpInputCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        if (!fragment.isAdded()) return;

        // The reload flag is committed for every User response, before the status check.
        AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();
        // only statuses 1 and 3 count as a completed sign-in
        if (user.getStatus() != 1 && user.getStatus() != 3) {
            fragment.setLoading(false);
            HashMap<String, String> messageMap = new HashMap<>();
            messageMap.put("dialog_key_message", user.getMessage());
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, messageMap, null, (key, data) -> {
            });
        } else {
            try {
                // Picks pendingText, or the logged-in user's phone when it is empty; exceptions in
                // the lookup are printed and ignored.
                String phone = fragment.pendingText.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.pendingText;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Details params are built from a new empty map.
            CleverTapTracker.getInstance().sendEvent("signin_completed", AnalyticsHelper.getInstance().getUserDetailsParams(new HashMap()));
            // Navigation after login is opt-in through this config flag.
            if (AppConfig.isNavigateAfterLogin) {
                fragment.loadConfigurationData();
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;
        try {
            // Same lookup as on success, with exceptions printed and ignored.
            String phone = fragment.pendingText.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.pendingText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsHelper.getInstance().getErrorParams(fragment.activity, error);
        fragment.setLoading(false);
        // Shows the error under the field; the next two lines make the text visible and switch the
        // field to its error background.
        fragment.errorText.setText(error.getMessage());
        fragment.errorText.setVisibility(View.VISIBLE);
        fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
        // A second error display goes through CardUtils with the activity and 0.
        CardUtils.showError(error, fragment.activity, 0);
    }



}
