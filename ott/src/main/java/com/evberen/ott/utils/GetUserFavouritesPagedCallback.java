/*
 * Relays one page of the user's favourites to a ResultCallback. The success value is cast to a raw
 * List, an analytics line naming the paged call is logged, and the list or error is forwarded
 * unchanged.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

import app.context.AnalyticsTracker;

public class GetUserFavouritesPagedCallback implements UserManager.UserCallback {
    public final ResultCallback callback;

    public GetUserFavouritesPagedCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The page is forwarded as received; this class keeps no offset or paging state between
        // calls.
        List list = (List) result;
        AnalyticsTracker.getInstance().log("v getUserFavourites(offset,count) > onSuccess");
        callback.onSuccess(list);
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().log("v getUserFavourites(offset,count) > onFailure");
        callback.onFailure(error);
    }
}
