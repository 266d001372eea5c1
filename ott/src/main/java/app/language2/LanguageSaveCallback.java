/*
 * Holds one request's languages and parameters. On success it passes them to the fragment's
 * saveLanguageSelection, and on failure it passes the error to showLoadError.
 */
package app.language2;

import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;
import java.util.List;

/**
 * Forwards a user-manager result to the language picker while it is attached.
 */
public final class LanguageSaveCallback implements UserManager.UserCallback {

    public final ChaupalLanguageFragment fragment;
    public final List languages;
    public final HashMap params;

    public LanguageSaveCallback(ChaupalLanguageFragment fragment, List languages, HashMap params) {
        this.fragment = fragment;
        this.languages = languages;
        this.params = params;
    }

    @Override
    public void onSuccess(Object obj) {
        if (fragment.isAdded()) {
            fragment.saveLanguageSelection(languages, params);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            // Unlike LanguageLoadCallback, this passes the error to showLoadError even when it is
            // null.
            fragment.showLoadError(error);
        }
    }
}
