// Stands in for the missing OTT SDK: its log, which writes to android.util.Log while logging is on.
package com.evberen.ottsdk.utils;

import android.util.Log;

public class OttLog {
    static boolean enabled = true;

    public static void setEnabled(boolean on) { enabled = on; }

    public static void debug(String tag, String message) {
        if (enabled) Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        if (enabled) Log.e(tag, String.valueOf(message));
    }

    /** Always written, whatever the setting: what the stand-in backend hands back (e.g. the OTP it sent). */
    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        System.out.println(tag + ": " + message);
    }
}
