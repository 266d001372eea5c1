/*
 * Handles the result of a configuration load for LandingSignInFragment. Success and failure both
 * end sign-in by calling exitSignIn, but only while the fragment's activity exists and is not
 * finishing.
 */
package signin;

import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.Error;

import org.json.JSONObject;

public class AppConfigCallback implements AppManager.AppManagerCallback {

    public final LandingSignInFragment loginFragment;

    public AppConfigCallback(LandingSignInFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onSuccess(Object object) {

        JSONObject obj = (JSONObject)object;
        // The activity check stops exitSignIn from running once the screen is gone or closing.
        if (loginFragment.getActivity() != null && !loginFragment.getActivity().isFinishing()) {
            loginFragment.exitSignIn();
        }
    }

    @Override
    public void onFailure(Error error) {

        // Failure takes the same exit as success, so no error is shown to the user here.
        if (loginFragment.getActivity() != null && !loginFragment.getActivity().isFinishing()) {
            loginFragment.exitSignIn();
        }
    }
}
