/*
 * Starts the login part of a ForgotPasswordFragment flow once its first request has answered. A
 * failure shows a failure dialog carrying the error message and a close label. A success shows the
 * returned string as a toast, then logs in with the fragment's emailAddress and loginId and hands
 * that result to UserProfileCallback. Nothing runs after the fragment is detached.
 */
package signin;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;

import app.analytics2.DialogType;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import video.laminar.tv.chaupal.android.R;

public class LoginUserCallback implements UserManager.UserCallback {
    public final ForgotPasswordFragment fragment;

    public LoginUserCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            HashMap<String, String> props = new HashMap<>();
            props.put("dialog_key_message", error.getMessage());
            props.put("dialog_key_action_label", fragment.getString(R.string.action_close));
            NavigationHelper.showDialogByType(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, props, null, null);
            fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSuccess(Object response) {
        String message = (String) response;
        if (fragment.isAdded()) {
            Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
            fragment.progressBar.setVisibility(View.INVISIBLE);
            // Loading is switched back on right after the progress bar is hidden, because the
            // login on the next line is a second request still in flight.
            fragment.setLoading(true);
            OttSdkUtils.getSdk(fragment.activity).getUserManager().login(fragment.emailAddress, fragment.loginId, new UserProfileCallback(fragment));
        }
    }
}
