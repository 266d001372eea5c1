/*
 * Handles the SDK's sign-in result for SignInFragment and does nothing if the fragment is no
 * longer added. On failure it passes the error to the analytics helper, stops loading and shows
 * the error in a failure dialog. On success it flags data for reload; for status 1 or 3 it sends a
 * signin_completed event and may load configuration data, and for any other status it shows the
 * user's message in a failure dialog.
 */
package signin;

import app.analytics2.DialogType;
import app.context.AnalyticsTracker;
import app.dialog.DialogListener;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SignInOtpLoginCallback implements UserManager.UserCallback {

    public final SignInFragment fragment;

    public SignInOtpLoginCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            String result = "";
            try {
                // Uses pendingText, or the logged user's phone number when pendingText is empty;
                // any exception along the way leaves result empty.
                result = fragment.pendingText.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.pendingText;
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsHelper.getInstance().getErrorParams(fragment.activity, error);
            fragment.setLoading(false);
            HashMap<String, String> params = new HashMap<>();
            params.put("dialog_key_message", error.getMessage());
            // Both dialog callbacks are empty, so closing the dialog triggers nothing further.
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, params, null, new DialogListener() {
                @Override
                public void onPositiveClick() {
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        if (fragment.isAdded()) {
            // Written before the status check, so the reload flag is set for rejected statuses
            // too; commit writes it synchronously.
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();

            // Status 1 or 3 counts as a completed sign-in; every other value goes to the failure
            // dialog.
            if (user.getStatus().intValue() == 1 || user.getStatus().intValue() == 3) {
                String result = "";
                try {
                    result = fragment.pendingText.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.pendingText;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
                Objects.requireNonNull(analyticsHelper);
                new HashMap<>();
                CleverTapTracker tracker = CleverTapTracker.getInstance();
                AnalyticsHelper eventHelper = AnalyticsHelper.getInstance();
                tracker.sendEvent("signin_completed", eventHelper.getLoginParams(fragment.getActivity()));
                // This branch does not call setLoading(false), so loading stays on here.
                if (AppConfig.manageDevicesEnabled)
                    fragment.loadConfigurationData();

            } else {
                // Other statuses stop loading and show the message carried by the returned User.
                fragment.setLoading(false);
                HashMap<String, String> params = new HashMap<>();
                params.put("dialog_key_message", user.getMessage());
                NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, params, null, new DialogListener() {
                    @Override
                    public void onPositiveClick() {
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
        }
    }
}
