/*
 * Receives SDK start-up outcomes: a user agent, an error, or progress updates.
 */
package com.evberen.ott.utils;

public interface InitProgressCallback {

    void onSuccess(String userAgent);

    void onFailure(com.evberen.ottsdk.model.Error error);

    void onProgressChanged(double progress);
}
