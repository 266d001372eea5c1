/*
 * Relays a page-section result to a ResultCallback. The success value is cast to a raw List, an
 * analytics line is logged for each outcome, and the list or error is forwarded as received.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

import app.context.AnalyticsTracker;

public class GetPageSectionContentCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ResultCallback callback;

    public GetPageSectionContentCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // Only the List type is checked here; the element types are not.
        List list = (List) result;
        AnalyticsTracker.getInstance().log("v getPageSectionContent > onSuccess");
        callback.onSuccess(list);
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().log("v getPageSectionContent > onFailure");
        callback.onFailure(error);
    }
}
