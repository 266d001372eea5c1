/*
 * Reloads the details page after a successful login when the request code is the login request
 * code, 110 or 111, and marks the fragment as loading first; any other code, and every failure,
 * leaves the page as it is.
 */
package app.details;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

public class LoginCallback implements UserManager.UserCallback {
    public final SectionDetailsFragment fragment;
    public final int requestCode;

    public LoginCallback(SectionDetailsFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(Object data) {
        User user = (User) data;
        if (requestCode == AppConstants.LOGIN_REQUEST_CODE || requestCode == 110 || requestCode == 111) {
            fragment.isLoadingPage = true;
            fragment.reloadPageContent();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }
}
