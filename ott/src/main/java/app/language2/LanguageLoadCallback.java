/*
 * Carries one request's languages and parameters, so that a successful user-manager call can hand
 * them unchanged to the fragment's saveLanguageSelection.
 */
package app.language2;

import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;
import java.util.List;

/**
 * Forwards a user-manager result to the language picker while it is attached;
 * errors are shown only when present.
 */
public final class LanguageLoadCallback implements UserManager.UserCallback {

    public final ChaupalLanguageFragment fragment;
    /**
     * A raw list and map, passed through as given.
     */
    public final List languages;
    public final HashMap params;

    public LanguageLoadCallback(ChaupalLanguageFragment fragment,
                         List languages,
                         HashMap params) {
        this.fragment = fragment;
        this.languages = languages;
        this.params = params;
    }

    @Override
    public void onSuccess(Object obj) {
        // The isAdded check stops a reply that arrives after the fragment detached from reaching
        // it.
        if (fragment.isAdded()) {
            fragment.saveLanguageSelection(languages, params);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            // A null error leaves the screen unchanged.
            if (error != null) {
                fragment.showLoadError(error);
            }
        }
    }
}
