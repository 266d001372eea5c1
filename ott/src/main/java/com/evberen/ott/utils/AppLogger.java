/*
 * Routes log calls to android.util.Log through one private write method, and each public method
 * only fixes the priority: DEBUG, INFO, VERBOSE, WARN or ERROR. The static debugEnabled switch is
 * read on every call, so setting it to false silences all of them at once, from any caller.
 */
package com.evberen.ott.utils;

import android.util.Log;

/**
 * Logging facade of the app: every call goes to android.util.Log under the given tag while
 * debugEnabled is on.
 */
public class AppLogger {
    /**
     * Public, mutable and read on each call with no synchronization; it starts true, so output is
     * on until some code sets it to false.
     */
    public static boolean debugEnabled = true;

    private static void write(int priority, String tag, Object message) {
        if (debugEnabled) {
            // String.valueOf turns a null tag or message into the text "null" and any other object
            // into its toString(), so callers may pass either.
            Log.println(priority, String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void debug(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void d(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void a(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void b(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logDebug(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void log(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logMessage(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logWithTag(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void print(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void send(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void info(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    public static void i(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    public static void logInfo(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    /**
     * The name becomes the log tag and the value becomes the message, at INFO priority, so each
     * property shows under its own name.
     */
    public static void logProperty(String name, Object value) {
        write(Log.INFO, name, value);
    }

    public static void verbose(String tag, Object message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void warn(String tag, Object message) {
        write(Log.WARN, tag, message);
    }

    public static void error(String tag, Object message) {
        write(Log.ERROR, tag, message);
    }

    public static void logError(String tag, Object message) {
        write(Log.ERROR, tag, message);
    }
}
