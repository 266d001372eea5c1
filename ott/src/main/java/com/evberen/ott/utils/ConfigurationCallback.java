/*
 * Passes the configuration request's outcome to the wrapped ResultCallback. A success response is
 * cast to JSONObject first, so a response of any other type throws ClassCastException before
 * anything is logged or forwarded.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.Application.AppManager;

import org.json.JSONObject;

import app.context.AnalyticsTracker;

/**
 * Adapts the configuration request to ResultCallback, logging each outcome before it is forwarded.
 */
public class ConfigurationCallback implements AppManager.AppManagerCallback {
    /**
     * Set only by the constructor. Both outcomes call it without a null check, so a null callback
     * throws there.
     */
    public final ResultCallback callback;

    public ConfigurationCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Handle error
        AnalyticsTracker.getInstance().log("v getConfigurationData > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // Handle success
        JSONObject jsonObject = (JSONObject) response;
        AnalyticsTracker.getInstance().log("v getConfigurationData > onSuccess");
        callback.onSuccess(jsonObject);
    }


}
