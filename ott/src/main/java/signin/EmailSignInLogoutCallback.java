package signin;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.User.UserManager;

/**
 * Applies the local sign-out cleanup after the logout call succeeds.
 */
public class EmailSignInLogoutCallback implements UserManager.UserCallback {
    public final EmailSignInFragment owner;

    public EmailSignInLogoutCallback(EmailSignInFragment signInFragment2) {
        this.owner = signInFragment2;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }

    @Override
    public void onSuccess(Object response2) {
        String response = (String)response2;
        if (this.owner.preferenceManager != null) {
            this.owner.preferenceManager.setLoggedInUser("");
            this.owner.preferenceManager.setPreferedLanguages("");
            AppPreferences.getInstance(this.owner.getActivity()).editor.putBoolean("pref_key_closed_caption", true).commit();
        }


    }
}
