/*
 * Receives the result of a sign-in made from ForgotPasswordFragment2 and routes the user on
 * success. When profiles are supported it opens the USER_PROFILES screen through the helper
 * activity, with SPLASH as the second screen type and REQUEST_CODE_SCREEN as the request code.
 * Otherwise it opens the main activity and removes this fragment. Failure ends the loading state
 * and shows the error.
 */
package signin;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import cards.CardUtils;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import app.analytics2.ScreenType;

public class UserSigninCallback implements UserManager.UserCallback {
        public final ForgotPasswordFragment2 fragment;

        public UserSigninCallback(ForgotPasswordFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object data) {
            User user = (User) data;
            if (AppConfig.profilesSupported) {
                NavigationHelper.startHelperActivity(fragment.activity, ScreenType.USER_PROFILES, ScreenType.SPLASH,
                        AppConstants.REQUEST_CODE_SCREEN, null);
            } else {
                NavigationHelper.openMainActivity(fragment.activity);
                FragmentManager fragmentManager = fragment.activity.getSupportFragmentManager();
                FragmentTransaction tx = fragmentManager.beginTransaction();
                tx.remove(fragment);
                // commitAllowingStateLoss lets the removal go through even if the activity's state
                // has already been saved, where a plain commit would throw.
                tx.commitAllowingStateLoss();
            }
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            fragment.setLoading(false);
            CardUtils.showError(error, fragment.activity, 0);
        }
    }
