/*
 * Receives the result of a session login requested by OtpVerificationFragment and updates that
 * fragment's screen from it. On success it flags cached data for reload, sends a signin_completed
 * event with login parameters, then either closes a FragmentHelperActivity host with RESULT_OK or
 * lets the fragment finish verification itself. On failure it keeps the error text in otpBuffer,
 * stops loading and tracks the attempt. It then opens device management or shows a failure dialog.
 */
package signin;

import android.app.Activity;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;

import app.context.AnalyticsTracker;
import app.analytics2.DialogType;

public class EncryptedSessionLoginCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public EncryptedSessionLoginCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        String message = (String) data;
        // Nothing is touched once the fragment is detached, since its activity and views may be
        // gone.
        if (!fragment.isAdded()) return;
        // commit() writes the reload flag synchronously, before the host can be finished below.
        AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true)
                .commit();

        CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        cleverTapTracker.sendEvent("signin_completed", analyticsHelper.getLoginParams(fragment.getActivity()));

        if (fragment.activity instanceof FragmentHelperActivity) {
            fragment.activity.setResult(Activity.RESULT_OK);
            fragment.activity.finish();
        } else  {
            fragment.finishAfterVerify(false);
        }
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;
        // A null error or null message falls back to AppConfig.DEFAULT_ERROR_MESSAGE, so the
        // dialog and the tracking call get that default instead of null.
        fragment.otpBuffer = error != null && error.getMessage() != null ?
                error.getMessage() : AppConfig.DEFAULT_ERROR_MESSAGE;
        fragment.setLoading(false);
        HashMap paramsObj = new HashMap<>();
        paramsObj.put("dialog_key_message", fragment.otpBuffer);
        fragment.trackOtpVerification(fragment.otpBuffer);
        // Device management opens only for code 101 with a non-empty auth token and a max session
        // count, which parseInt needs as decimal text such as "3"; any other code or missing
        // detail shows the failure dialog instead.
        if (error != null && error.getCode() == 101 && error.getDetails() != null && error.getDetails().getAuth_token() != null && error.getDetails().getAuth_token().length() > 0 && error.getDetails().getMaxSessionCount() != null) {
            OtpVerificationFragment.openManageDevices(fragment, fragment.rawPhoneNumber, error.getDetails().getAuth_token(), Integer.parseInt(error.getDetails().getMaxSessionCount()));
        } else {
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, paramsObj, null, new androidx.recyclerview.widget.DialogAndAmazonCallback(this, 7));
        }
    }
}
