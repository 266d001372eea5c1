/*
 * Turns the SDK media-catalog callback for content filters into ResultCallback calls. Each outcome
 * is logged to AnalyticsTracker before being passed on.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.util.List;

import app.context.AnalyticsTracker;

public class ContentFiltersCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ResultCallback callback;

    public ContentFiltersCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Handle error
        AnalyticsTracker.getInstance().log("v getContentFiltersWithImage > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // Handle success
        List items = (List) response;
        // The cast above throws ClassCastException for a non-List response, so nothing is logged
        // or forwarded; null passes through.
        AnalyticsTracker.getInstance().log("v getContentFiltersWithImage > onSuccess");
        callback.onSuccess(items);
    }


}
