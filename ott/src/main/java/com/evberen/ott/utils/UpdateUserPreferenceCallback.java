/*
 * Relays the result of a user-preference update to a ResultCallback. The success value is cast to
 * String, an analytics line is logged for each outcome, and the value or error is forwarded
 * unchanged.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import app.context.AnalyticsTracker;

public class UpdateUserPreferenceCallback implements UserManager.UserCallback {
    public final ResultCallback callback;

    public UpdateUserPreferenceCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a String throws ClassCastException; null is forwarded as null.
        String value = (String) result;
        AnalyticsTracker.getInstance().log("v updateUserPreference > onSuccess");
        callback.onSuccess(value);
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().log("v updateUserPreference > onFailure");
        callback.onFailure(error);
    }
}
