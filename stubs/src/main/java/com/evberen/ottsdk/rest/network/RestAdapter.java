// Stands in for the missing OTT SDK: its REST client. The stand-in answers from memory, so only the
// response-cache switch is kept (while off, pages are rebuilt from the current state on every call).
package com.evberen.ottsdk.rest.network;

import android.content.Context;

public class RestAdapter {
    private static RestAdapter instance;
    private static boolean cacheEnabled = true;

    public static synchronized RestAdapter getInstance(Context context) {
        if (instance == null) instance = new RestAdapter();
        return instance;
    }

    public static void enableCache(boolean enable) { cacheEnabled = enable; }

    public static boolean isCacheEnabled() { return cacheEnabled; }

    /** What answers the SDK's requests: the in-memory backend. */
    public String getApiClient() { return "in-memory stand-in backend (cache " + (cacheEnabled ? "on" : "off") + ")"; }
}
