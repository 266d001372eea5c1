/*
 * Handles a user-manager result for the sign-in landing fragment: on success it blanks the stored
 * logged-in user and preferred languages through the fragment's preference manager, and on failure
 * it does nothing.
 */
package signin;

import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;

public class ClearSessionCallback implements UserManager.UserCallback {

    public final LandingSignInFragment fragment;

    public ClearSessionCallback(LandingSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // Reset the stored user and language preferences
        PreferenceManager pm = fragment.preferenceManager;
        // Nothing is cleared when the fragment has no preference manager.
        if (pm != null) {
            pm.setLoggedInUser("");
            fragment.preferenceManager.setPreferedLanguages("");
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
    }
}
