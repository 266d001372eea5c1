/*
 * After a successful logout call, clears the stored user and preferred languages through the owner
 * fragment's preference manager and sets the closed-caption preference back on; a failed logout
 * changes nothing.
 */
package signin;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.User.UserManager;

/**
 * Applies the local sign-out cleanup after the logout call succeeds.
 */
public class EmailSignInLogoutCallback implements UserManager.UserCallback {
    public final EmailSignInFragment owner;

    public EmailSignInLogoutCallback(EmailSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }

    @Override
    public void onSuccess(Object result) {
        String response = (String)result;
        // All three resets are skipped when the owner has no preference manager.
        if (this.owner.preferenceManager != null) {
            this.owner.preferenceManager.setLoggedInUser("");
            this.owner.preferenceManager.setPreferedLanguages("");
            AppPreferences.getInstance(this.owner.getActivity()).editor.putBoolean("pref_key_closed_caption", true).commit();
        }


    }
}
