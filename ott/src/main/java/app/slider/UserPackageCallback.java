/*
 * Receives the user record from UserManager and sets the fragment's subscribe button and its
 * layout size. It also sets the gateway and hidePlanButton fields that MenuClickListener and
 * MenuItemVisibilityUpdater read. The response must be a User or null, and null changes nothing.
 */
package app.slider;

import android.view.View;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import video.laminar.tv.chaupal.android.R;

public class UserPackageCallback implements UserManager.UserCallback {

    public final SliderFragment fragment;

    public UserPackageCallback(SliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        User userData = (User) response;
        AppLogger.debug("success", "response got");
        if (userData != null) {
            // With no packages only the label changes, and the button keeps its current visibility
            // and size.
            if (userData.getPackages() == null || userData.getPackages().isEmpty()) {
                // Handle case where no packages exist
                fragment.subscribeButton.setText(R.string.subscribe);
            } else if (userData.getAttributes() != null && userData.getAttributes().getIsGoldPlan() != null) {
                // Handle Gold plan
                fragment.subscribeLayoutParams.width = (int) fragment.getResources().getDimension(R.dimen.margin_default_0);
                // Any non-null gold-plan attribute selects this branch whatever its value,
                // collapsing the button to the margin_default_0 size and GONE.
                fragment.subscribeLayoutParams.height = (int) fragment.getResources().getDimension(R.dimen.margin_default_0);
                fragment.subscribeButton.setVisibility(View.GONE);
            } else {
                // Handle other packages
                fragment.gateway = userData.getPackages().get(0).getGateway();
                // Only the first package's gateway is kept. The button becomes INVISIBLE rather
                // than GONE, so with the margin_default_33 height it still takes up space while
                // hidden.
                fragment.subscribeButton.setText(R.string.change_plan);
                fragment.hidePlanButton = true;
                fragment.subscribeLayoutParams.width = (int) fragment.getResources().getDimension(R.dimen.margin_default_0);
                fragment.subscribeLayoutParams.height = (int) fragment.getResources().getDimension(R.dimen.margin_default_33);
                fragment.subscribeButton.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
    }
}
