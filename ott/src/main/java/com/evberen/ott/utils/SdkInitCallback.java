/*
 * Relays OttSDK start-up events to an InitProgressCallback, which may be null, and logs success
 * and failure to AnalyticsTracker. On success it first applies SDK settings, the log flag and the
 * Play Store build flag, through a weakly held context. Only then does it forward the user agent
 * string.
 */
package com.evberen.ott.utils;

import android.content.Context;

import com.evberen.ottsdk.OttSDK;

import java.lang.ref.WeakReference;

import app.context.AnalyticsTracker;

public class SdkInitCallback implements OttSDK.OttSDKCallback {

    public final WeakReference contextRef;
    public final InitProgressCallback callback;

    public SdkInitCallback(WeakReference contextRef, InitProgressCallback callback) {
        this.contextRef = contextRef;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        String userAgent = (String) data;
        AnalyticsTracker.getInstance().log("v initSDK > onSuccess");
        // The context is read from the weak reference on each call. If it has been cleared, get()
        // returns null, and that null goes to the SDK.
        OttSDK.setLogEnabled(AppConstants.logEnabled, (Context) contextRef.get());
        OttSDK.setIsPlayStoreBuild(true, (Context) contextRef.get());
        if (callback != null) {
            callback.onSuccess(userAgent);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker.getInstance().log("v initSDK > onFailure");
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    @Override
    public void onProgressChanged(double progress) {
        if (callback != null) {
            callback.onProgressChanged(progress);
        }
    }
}
