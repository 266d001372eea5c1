/*
 * Forwards user-info results to a ResultCallback and logs each outcome. On success it also tags
 * analytics with the user's id and phone number.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import app.context.AnalyticsTracker;

public class UserInfoResultCallback implements UserManager.UserCallback {

    public final ResultCallback callback;

    public UserInfoResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker.getInstance().log("v getUserInfo > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(Object data) {
        User response = (User) data;
        AnalyticsTracker.getInstance().log("v getUserInfo > onSuccess");
        // Any exception here, including one from a null response, only logs a note, so tagging
        // never blocks delivery.
        try {
            AnalyticsTracker.getInstance().setUserId(response.getUserId() + "");
            AnalyticsTracker.getInstance().setCustomKey("PhoneNumber", response.getPhoneNumber());
        } catch (Exception ex) {
            AnalyticsTracker.getInstance().log("user id not saved");
        }
        // A null user is dropped, so the callback hears nothing at all in that case.
        if (response != null) {
            callback.onSuccess(response);
        }
    }
}
