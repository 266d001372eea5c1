/*
 * Completes profile selection once the user manager reports success. It sends a CleverTap
 * select_profile event, pushes the user profile, then routes the app. On the first pass, while
 * OttApplication.analyticsEnabled is set, the flag is cleared, the host is finished and the
 * languages screen opens; otherwise the main activity restarts, or in player mode the host returns
 * RESULT_OK. Afterwards it stores the user's content language code and name in AppPreferences and
 * dismisses the dialog and progress bar. On failure it hides the progress bar and restarts the
 * main activity.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.evberen.ott.OttApplication;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import app.context.AnalyticsTracker;
import app.analytics2.ScreenType;
import com.evberen.ott.utils.AnalyticsHelper;

public class ProfileSelectCallback implements UserManager.UserCallback {

    public final UserProfilesFragment fragment;

    public ProfileSelectCallback(UserProfilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        User  user = (User) data;

        CleverTapTracker.getInstance().sendEvent("select_profile", AnalyticsHelper.getInstance().getProfileParams(fragment.hostActivity, fragment.sourceTag));
        CleverTapTracker.getInstance().pushUserProfile(fragment.hostActivity);

        // analyticsEnabled works as a one-shot switch, because it is cleared before navigating, so
        // only the first success in the process takes this path.
        if (OttApplication.analyticsEnabled) {
            OttApplication.analyticsEnabled = false;
            fragment.hostActivity.finish();
            // requireActivity is called after finish(); finishing does not detach the fragment at
            // once, so the activity is still available here.
            NavigationHelper.startHelperActivityForResult(fragment.requireActivity(), ScreenType.LANGUAGES, ScreenType.SPLASH, 110, "splash_screen","");
        } else {
            if (!fragment.isPlayerMode) {
                NavigationHelper.restartMainActivity(fragment.getActivity(), false);
            } else {
                // In player mode the caller gets RESULT_OK and this screen closes without
                // restarting the main activity.
                fragment.hostActivity.setResult(Activity.RESULT_OK);
                fragment.hostActivity.finish();
            }
        }

        String lan=CommonUtils.getUserLanguageName(user,fragment.getContext());
        // The language preferences are written after navigation has been started, using commit()
        // so each write completes before the next line.
        AppPreferences.getInstance(fragment.getContext()).editor.putString("contentLanguage", user.getLanguages()).commit();
        AppPreferences.getInstance(fragment.getContext()).editor.putString("contentLanguageName", lan).commit();
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        if (fragment.progressBar6 != null) {
            fragment.progressBar6.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.progressBar6 != null) {
            fragment.progressBar6.setVisibility(View.GONE);
        }

        // Failure restarts the main activity regardless of player mode.
        NavigationHelper.restartMainActivity(fragment.getActivity(), false);
    }
}
