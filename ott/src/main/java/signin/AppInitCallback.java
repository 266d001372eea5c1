/*
 * Receives the result of an app-init request made from a SignInFragment and, on both success and
 * failure, continues to the fragment's post-sign-in navigation, so a failed init does not block
 * sign-in.
 */
package signin;

import com.evberen.ottsdk.managers.Application.AppManager;

import org.json.JSONObject;

public class AppInitCallback implements AppManager.AppManagerCallback {

    public final SignInFragment fragment;

    public AppInitCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On error.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Navigation is skipped when the fragment has no activity or the activity is finishing,
        // since there is then no screen to move on from.
        if (fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()) {
            SignInFragment.navigateAfterSignIn(fragment);
        }
    }

    /**
     * On success.
     */
    @Override
    public void onSuccess(Object appInitResponse) {
      JSONObject jsonObject = (JSONObject) appInitResponse;
        if (fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()) {
            SignInFragment.navigateAfterSignIn(fragment);
        }
    }
}
