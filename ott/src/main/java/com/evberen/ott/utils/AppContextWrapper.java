/*
 * Wraps a Context and, adding nothing of its own, passes every call on to the base context.
 */
package com.evberen.ott.utils;

import android.content.Context;
import android.content.ContextWrapper;

public class AppContextWrapper extends ContextWrapper {

    public AppContextWrapper(Context base) {
        super(base);
    }
}
