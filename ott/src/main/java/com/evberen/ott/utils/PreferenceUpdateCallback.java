package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import app.context.AnalyticsTracker;

/**
 * Result of the SDK's updateUserPreference request; only the outcome is recorded, the SDK keeps the result.
 */
public class PreferenceUpdateCallback implements UserManager.UserCallback {

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().log("v updateUserPreference > onFailure");
        AppLogger.log("PreferenceUpdateCallback", "updateUserPreference failed: " + error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        AnalyticsTracker.getInstance().log("v updateUserPreference > onSuccess");
    }
}
