/*
 * After a logout succeeds, clears the stored logged-in user and preferred languages on the
 * SignInFragment's preference manager by writing empty strings; a failure changes nothing.
 */
package signin;

import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class LogoutCallback implements UserManager.UserCallback {
    public final SignInFragment fragment;

    public LogoutCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String message = (String) response;
        PreferenceManager manager = fragment.preferenceManager;
        // Both writes are skipped when the fragment holds no preference manager.
        if (manager != null) {
            manager.setLoggedInUser("");
            fragment.preferenceManager.setPreferedLanguages("");
        }
    }

    @Override
    public void onFailure(Error error) {

    }
}
