/*
 * Forwards a media catalog result for the bottom template to a ResultCallback, logging each
 * outcome to AnalyticsTracker first; success data is cast to BottomTemplateInfo before it is
 * passed on.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import app.context.AnalyticsTracker;

public class BottomTemplateInfoCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final ResultCallback callback;

    public BottomTemplateInfoCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker.getInstance().log("v getBottomTemplateInfo > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast throws ClassCastException if the catalog delivers any other type, and a null
        // passes through unchanged.
        BottomTemplateInfo response = (BottomTemplateInfo) data;
        AnalyticsTracker.getInstance().log("v getBottomTemplateInfo > onSuccess");
        callback.onSuccess(response);
    }
}
