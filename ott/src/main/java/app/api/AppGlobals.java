/*
 * Holds a single static Android Context that FocusRunnable reads for resources.
 */
package app.api;

import android.content.Context;


public abstract class AppGlobals {
    public static Context appContext;
}
