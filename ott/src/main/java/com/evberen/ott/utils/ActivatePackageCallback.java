/*
 * Adapts a user-manager response for a ResultCallback. On success the result is cast to
 * ActivatePackage, an analytics line is logged, and the same object is forwarded. On failure the
 * error is logged and forwarded unchanged.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.ActivatePackage;

import app.context.AnalyticsTracker;

public class ActivatePackageCallback implements UserManager.UserCallback {
    public final ResultCallback callback;

    public ActivatePackageCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // Any result that is not an ActivatePackage throws ClassCastException here, before
        // anything is logged; a null result is forwarded as null.
        ActivatePackage activatePackage = (ActivatePackage) result;
        AnalyticsTracker.getInstance().log("v updateUserFilterPreferences > onSuccess");
        callback.onSuccess(activatePackage);
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().log("v updateUserFilterPreferences > onFailure");
        callback.onFailure(error);
    }
}
