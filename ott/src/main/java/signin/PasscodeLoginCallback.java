/*
 * Handles one passcode login poll result for PasscodeSignInFragment, using its handler,
 * pollRunnable and isDestroyed flag to control polling. Success fetches user info and navigates.
 * For the intro, session-expiry, player-dialog and passcode modes it opens profiles or restarts
 * the main activity; other modes return RESULT_OK to the host. A -105 failure keeps polling, while
 * any other failure stops it and shows a toast.
 */
package signin;

import android.app.Activity;
import android.widget.Toast;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import app.callbacks.FragmentCallback;
import video.laminar.tv.chaupal.android.R;

import app.analytics2.ScreenType;

public class PasscodeLoginCallback implements UserManager.UserCallback {

    public final PasscodeSignInFragment passcodeFragment;

    public PasscodeLoginCallback(PasscodeSignInFragment passcodeFragment) {
        this.passcodeFragment = passcodeFragment;
    }

    @Override
    public void onSuccess(Object object) {

        User user = (User) object;
        // With no activity the fragment is gone, so polling stops: isDestroyed is set and the
        // pending pollRunnable is removed from the handler.
        if (this.passcodeFragment.getActivity() == null) {
            this.passcodeFragment.isDestroyed = true;
            this.passcodeFragment.handler.removeCallbacks(this.passcodeFragment.pollRunnable);
            return;
        }
        // User info is requested before any navigation, and its result goes to a FragmentCallback
        // bound to this fragment.
        OttSdkUtils.getUserInfo2(this.passcodeFragment.hostActivity, new FragmentCallback(this.passcodeFragment, 5));
        if (this.passcodeFragment.signInMode == ScreenType.SIGNIN_FROM_INTRO || this.passcodeFragment.signInMode == ScreenType.SIGNIN_SESSION_EXPIRE || this.passcodeFragment.signInMode == ScreenType.SIGNIN_PLAYER_DIALOG || this.passcodeFragment.signInMode == ScreenType.SIGNIN_PASSCODE) {
            // With profiles enabled the profile picker opens for a result; otherwise the main
            // activity restarts and the host activity closes.
            if (AppConfig.profilesSupported) {
                NavigationHelper.startHelperActivityForResult(this.passcodeFragment.hostActivity, ScreenType.USER_PROFILES, ScreenType.SPLASH, AppConstants.REQUEST_CODE_SCREEN, this.passcodeFragment.origin, "");
            } else {
                NavigationHelper.restartMainActivity(this.passcodeFragment.getActivity(), false);
                this.passcodeFragment.hostActivity.finish();
            }
        } else {
            // Any other sign-in mode hands RESULT_OK back to whatever started the host activity.
            this.passcodeFragment.hostActivity.setResult(Activity.RESULT_OK);
            this.passcodeFragment.hostActivity.finish();
        }
    }

    @Override
    public void onFailure(Error error) {

        // -105 keeps the passcode polling running
        if (error.getCode() == -105) {
            this.passcodeFragment.isDestroyed = false;
            return;
        }
        // Loading is cleared and isDestroyed set on every failure other than -105, before the
        // activity check, so both hold whether or not the toast appears.
        this.passcodeFragment.setLoading(false);
        this.passcodeFragment.isDestroyed = true;
        if (this.passcodeFragment.getActivity() == null) {
            this.passcodeFragment.isDestroyed = true;
            this.passcodeFragment.handler.removeCallbacks(this.passcodeFragment.pollRunnable);
            return;
        }
        Toast.makeText(this.passcodeFragment.getActivity(), R.string.sing_in_with_passcode_error, Toast.LENGTH_LONG).show();
    }
}
