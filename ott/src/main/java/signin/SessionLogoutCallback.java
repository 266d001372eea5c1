/*
 * Clears the stored logged-in user and preferred languages after a logout succeeds, but only while
 * MobileSignInFragment is still added and has a preference manager; a failure changes nothing.
 */
package signin;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class SessionLogoutCallback implements UserManager.UserCallback {

    public final MobileSignInFragment sessionFragment;

    public SessionLogoutCallback(MobileSignInFragment signInFragment) {
        this.sessionFragment = signInFragment;
    }

    @Override
    public void onSuccess(Object object) {

        String status = (String) object;
        // A result that arrives after the fragment detaches leaves the stored values as they are.
        if (sessionFragment.isAdded()) {
            if (sessionFragment.preferenceManager != null) {
                sessionFragment.preferenceManager.setLoggedInUser("");
                sessionFragment.preferenceManager.setPreferedLanguages("");
            }
        }
    }

    @Override
    public void onFailure(Error error) {

        if (sessionFragment.isAdded()) {

        }
    }
}
