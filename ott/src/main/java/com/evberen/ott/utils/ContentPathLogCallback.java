/*
 * Logs the outcome of a content-path report under the "contentPath" tag: a fixed "send" on
 * success, or the error message on failure.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class ContentPathLogCallback implements UserManager.UserCallback {

    @Override
    public void onSuccess(Object result) {
        AppLogger.send("contentPath", "send");
    }

    @Override
    public void onFailure(Error error) {

        AppLogger.send("contentPath", error.getMessage());
    }
}
