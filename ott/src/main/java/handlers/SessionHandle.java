package handlers;

import android.app.Activity;

/**
 * The activity a receiver reports to (kind 22: the main screen's home-key receiver).
 */
public class SessionHandle {
    public final Activity activity;
    public final int kind;

    public SessionHandle(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
