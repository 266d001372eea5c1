package app.api;

import android.content.Context;

import common.ErrorModel;

/**
 * appContext must be set before FocusRunnable kind 0 runs, because that kind asserts it non-null.
 */
public abstract class AppGlobals {
    public static Context appContext;
    public static final ErrorModel DEFAULT_ERROR = new ErrorModel(null, 13);
}
