/*
 * Writes the outcome of a user call to the logs under one shared tag. The success value is cast to
 * String and passed to StringUtils.log, and an error is passed to MiscHelpers.logError.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import util.StringUtils;
import app.purchase.MiscHelpers;

public class UserLogCallback implements UserManager.UserCallback {

    @Override
    public void onSuccess(Object result) {
        // A result that is not a String throws ClassCastException here and nothing is logged.
        StringUtils.log(" ", (String) result, "Tarin");
    }

    @Override
    public void onFailure(Error error) {
        MiscHelpers.logError(error, StringUtils.builder(" "), "Tarin");
    }
}
