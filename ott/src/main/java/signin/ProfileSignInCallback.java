/*
 * Finishes a sign-in started from ForgotPasswordFragment2. Success clears loading and then either
 * opens profile selection, when profiles are supported, or opens the main activity and removes the
 * fragment. Failure clears loading and shows the error.
 */
package signin;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import cards.CardUtils;

import app.analytics2.ScreenType;

public class ProfileSignInCallback implements UserManager.UserCallback {

    public final ForgotPasswordFragment2 profileFragment;

    public ProfileSignInCallback(ForgotPasswordFragment2 profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onSuccess(Object object) {

        User mUser = (User) object;
        // Loading is cleared first on both outcomes, so the spinner never outlives the request.
        profileFragment.setLoading(false);
        if (AppConfig.profilesSupported) {
            NavigationHelper.startHelperActivity(profileFragment.activity, ScreenType.USER_PROFILES, ScreenType.SPLASH, AppConstants.REQUEST_CODE_SCREEN, null);
        } else {
            NavigationHelper.openMainActivity(profileFragment.activity);
            // The fragment is removed through its activity's support fragment manager after the
            // main activity opens; commit schedules the removal instead of running it at once.
            FragmentManager fm = profileFragment.activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(profileFragment);
            ft.commit();
        }

    }

    @Override
    public void onFailure(Error error) {

        profileFragment.setLoading(false);
        CardUtils.showError(error, profileFragment.activity, 0);
    }
}
