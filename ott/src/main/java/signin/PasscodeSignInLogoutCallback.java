/*
 * Clears the stored logged-in user and preferred languages after a logout succeeds, using
 * PasscodeSignInFragment's preference manager when one is set.
 */
package signin;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class PasscodeSignInLogoutCallback implements UserManager.UserCallback {

    public final PasscodeSignInFragment settingsFragment;

    public PasscodeSignInLogoutCallback(PasscodeSignInFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onSuccess(Object object) {

        String status = (String)object;
        // Without a preference manager, nothing is cleared.
        if (settingsFragment.preferenceManager != null) {
            settingsFragment.preferenceManager.setLoggedInUser("");
            settingsFragment.preferenceManager.setPreferedLanguages("");
        }
    }

    /**
     * A failed logout leaves the stored user and languages in place.
     */
    @Override
    public void onFailure(Error error) {}
}
