/*
 * Starts an authorization request for the profile and postal code scopes when its view is clicked,
 * building the request from the activity's requestContext. authorize returns nothing here, so the
 * outcome can only arrive through a callback.
 */
package app.callbacks;

import android.view.View;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

public class AmazonLoginClickListener implements View.OnClickListener {

    public final LoginWithAmazonActivity activity;

    public AmazonLoginClickListener(LoginWithAmazonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthorizationManager.authorize(new AuthorizeRequest.Builder(activity.requestContext)
                .addScopes(ProfileScope.profile(), ProfileScope.postalCode())
                .build());
    }
}
