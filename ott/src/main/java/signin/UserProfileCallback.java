/*
 * Handles a User result for a ForgotPasswordFragment. A failure ends loading and passes the error
 * to CardUtils.showError. A success ends loading and continues either to the user-profiles screen
 * or to a restarted main activity, depending on AppConfig.profilesSupported. Both branches act
 * only while the fragment is attached.
 */
package signin;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import cards.CardUtils;
import app.analytics2.ScreenType;

public class UserProfileCallback implements UserManager.UserCallback {

    public final ForgotPasswordFragment fragment;

    public UserProfileCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On error.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            CardUtils.showError(error, fragment.activity, 0);
        }
    }

    /**
     * On success.
     */
    @Override
    public void onSuccess(Object successResponse) {
        User user = (User) successResponse;
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            // With profiles supported, USER_PROFILES is opened for a result with ScreenType.SPLASH
            // and AppConstants.REQUEST_CODE_SCREEN, and this fragment stays in place.
            if (AppConfig.profilesSupported) {
                NavigationHelper.startHelperActivityForResult(fragment.activity, ScreenType.USER_PROFILES, ScreenType.SPLASH, AppConstants.REQUEST_CODE_SCREEN, null ,"");
            } else {
                NavigationHelper.restartMainActivity(fragment.activity,false);
                // The removal uses commit(), so it runs when the fragment manager next executes
                // pending transactions, not immediately.
                fragment.activity.getSupportFragmentManager()
                        .beginTransaction().remove(fragment).commit();
            }
        }
    }
}
