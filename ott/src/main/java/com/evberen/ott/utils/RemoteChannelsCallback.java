/*
 * Turns the SDK app-manager callback for the remote channel list into ResultCallback calls. Each
 * outcome is logged to AnalyticsTracker before being passed on.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.Application.AppManager;

import java.util.List;

import app.context.AnalyticsTracker;

public class RemoteChannelsCallback implements AppManager.AppManagerCallback {
    public final ResultCallback callback;

    public RemoteChannelsCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Handle error
        AnalyticsTracker.getInstance().log("v getRemoteChannelsList > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object response) {
        // Handle success
        List items = (List) response;
        // A non-List response throws ClassCastException at the cast above, so this log and the
        // forward are skipped.
        AnalyticsTracker.getInstance().log("v getRemoteChannelsList > onSuccess");
        callback.onSuccess(items);
    }


}
