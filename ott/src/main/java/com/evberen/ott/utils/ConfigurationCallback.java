package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import org.json.JSONObject;

import app.context.AnalyticsTracker;

/**
 * Adapts the configuration request to ResultCallback, logging each outcome before it is forwarded.
 */
public class ConfigurationCallback implements AppManager.AppManagerCallback {
    public final ResultCallback callback;

    public ConfigurationCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Handle error
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager mediaManager = OttSdkUtils.mediaManager;
        tracker.log(builder.append("v").append(" getConfigurationData > onFailure").toString());
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // Handle success
        JSONObject jsonObject = (JSONObject) response;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager mediaManager = OttSdkUtils.mediaManager;
        tracker.log(builder.append("v").append(" getConfigurationData > onSuccess").toString());
        callback.onSuccess(jsonObject);
    }


}
