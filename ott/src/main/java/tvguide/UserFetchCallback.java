/*
 * A result handler whose behaviour depends on the action code given at construction. For action 0,
 * a successful fetch saves the user as JSON and saves the user's languages as the preferred
 * languages. For other codes, a failure disables the grid. Both paths act only while the fragment
 * is still added.
 */
package tvguide;

import com.google.gson.Gson;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.User;

public class UserFetchCallback implements ResultCallback {
    public final int action;
    public final NewEpgFragment epgFragment;

    public UserFetchCallback(NewEpgFragment epgFragment, int action) {
        this.action = action;
        this.epgFragment = epgFragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Failure disables the grid only for codes other than 0.
        switch (action) {
            default:
                if (epgFragment.isAdded()) epgFragment.setGridEnabled(false);
                break;

            case 0:
                epgFragment.isAdded();
        }
    }

    @Override
    public void onSuccess(Object object) {
        switch (action) {
            default:
                epgFragment.isAdded();
                break;

            case 0:
                // The user is saved only while the fragment is attached, since the preference
                // manager is looked up through hostActivity.
                if (epgFragment.isAdded()) {
                    User u = (User) object;
                    OttSdkUtils.getPreferenceManager2(epgFragment.hostActivity).setLoggedInUser(new Gson().toJson(u));
                    OttSdkUtils.getPreferenceManager2(epgFragment.hostActivity).setPreferedMultiLanguages(u.getLanguages());
                }
        }
    }
}
