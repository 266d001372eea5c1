/*
 * Turns the SDK app-manager callback for the country list into ResultCallback calls. Each outcome
 * is logged to AnalyticsTracker first.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.Application.AppManager;

import java.util.List;

import app.context.AnalyticsTracker;

public class CountriesCallback implements AppManager.AppManagerCallback {
    public final ResultCallback callback;

    public CountriesCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Handle error
        AnalyticsTracker.getInstance().log("v getCountriesList > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // Handle success
        List items = (List) response;
        // A non-List response throws at the cast above before this log; a null response is
        // forwarded as null.
        AnalyticsTracker.getInstance().log("v getCountriesList > onSuccess");
        callback.onSuccess(items);
    }


}
