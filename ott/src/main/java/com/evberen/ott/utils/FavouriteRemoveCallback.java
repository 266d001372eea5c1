/*
 * Adapts a UserManager.UserCallback to a ResultCallback: each outcome is first logged to
 * AnalyticsTracker, then handed to the delegate, with a success result cast to String.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import app.context.AnalyticsTracker;

public class FavouriteRemoveCallback implements UserManager.UserCallback {

    public final ResultCallback delegate;

    public FavouriteRemoveCallback(ResultCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().log("v removeUserFavourite > onFailure");
        delegate.onFailure(error);
    }

    @Override
    public void onSuccess(Object object) {
        // The cast throws ClassCastException for a non-String result, before anything is logged or
        // delegated.
        String result = (String) object;
        AnalyticsTracker.getInstance().log("v removeUserFavourite > onSuccess");
        delegate.onSuccess(result);
    }
}
