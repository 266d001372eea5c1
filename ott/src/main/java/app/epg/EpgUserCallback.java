/*
 * Handles user results for the guide fragment, with mode choosing the behaviour. In mode 0 a
 * successful User is saved as JSON, and its languages are saved as preferred, but only while the
 * fragment is added. In any other mode a failure disables navigation while the fragment is added.
 * The remaining cases make no changes.
 */
package app.epg;

import com.google.gson.Gson;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.User;

public class EpgUserCallback implements ResultCallback {
    public final int mode;
    public final NewEpgFragment fragment;

    public EpgUserCallback(NewEpgFragment newEpgFragment, int i) {
        this.mode = i;
        this.fragment = newEpgFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                // The isAdded check keeps hostActivity from being used for preferences after the
                // fragment has left its activity.
                if (this.fragment.isAdded()) {
                    User user = (User) obj;
                    // The whole User object is serialized with Gson, so the stored JSON follows
                    // that model's fields.
                    OttSdkUtils.getOrCreatePreferenceManager(this.fragment.hostActivity).setLoggedInUser(new Gson().toJson(user));
                    OttSdkUtils.getOrCreatePreferenceManager(this.fragment.hostActivity).setPreferedMultiLanguages(user.getLanguages());
                    return;
                }
                return;
            default:
                this.fragment.isAdded();
                return;
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        switch (this.mode) {
            case 0:
                this.fragment.isAdded();
                return;
            default:
                if (this.fragment.isAdded()) {
                    this.fragment.setNavigationEnabled(false);
                    return;
                }
                return;
        }
    }
}
