/*
 * Handles the result of a profile activation request for a UserProfilesFragment. Success logs the
 * result and reloads configuration through loadConfiguration with true. Failure logs the message,
 * hides the progress bar and shows the error text in the title view.
 */
package app.ui;

import android.view.View;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;

import util.StringUtils;

public class ProfileActivationCallback implements UserManager.UserCallback {
    public final UserProfilesFragment fragment;

    public ProfileActivationCallback(UserProfilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AppLogger.debug("DEBUG", StringUtils.builder("activate profile error : ").append(error.getMessage()).toString());
        // Error code -1000 also opens the main activity; the progress and title updates below
        // still run after that.
        if (error.getCode() == -1000) {
            NavigationHelper.openMainActivity(fragment.getActivity());
        }
        if (fragment.progressBar6 != null) {
            fragment.progressBar6.setVisibility(View.GONE);
        }
        if (fragment.titleTextView != null) {
            fragment.titleTextView.setText(error.getMessage());
            fragment.titleTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String, so any other result type throws ClassCastException here.
        AppLogger.debug("DEBUG", "activate profile success : " + ((String) result));
        UserProfilesFragment.loadConfiguration(fragment, true);
    }
}
