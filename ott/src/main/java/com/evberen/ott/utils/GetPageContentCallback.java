/*
 * Relays a page-content result to a ResultCallback. The success value is cast to ContentPage, an
 * analytics line is logged for each outcome, and the value or error is forwarded unchanged.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;

import app.context.AnalyticsTracker;

public class GetPageContentCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ResultCallback callback;

    public GetPageContentCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a ContentPage throws ClassCastException here, before anything is
        // logged or forwarded.
        ContentPage page = (ContentPage) result;
        AnalyticsTracker.getInstance().log("v getPageContent(targetPath,withCount,filters) > onSuccess");
        callback.onSuccess(page);
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().log("v getPageContent(targetPath,withCount,filters) > onFailure");
        callback.onFailure(error);
    }
}
