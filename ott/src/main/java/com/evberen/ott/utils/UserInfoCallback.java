package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import app.context.AnalyticsTracker;

/**
 * Result of the SDK's getUserInfo request; only the outcome is recorded, the SDK keeps the result.
 */
public class UserInfoCallback implements UserManager.UserCallback {

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().log("v getUserInfo > onFailure");
        AppLogger.log("UserInfoCallback", "getUserInfo failed: " + error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        AnalyticsTracker.getInstance().log("v getUserInfo > onSuccess");
    }
}
