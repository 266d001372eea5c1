/*
 * Abstract base for session settings. The constructor passes applicationId to
 * ArgumentChecks.checkArgument before storing it with context, label and extras. callback is not
 * set there, and all fields stay public and writable.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;

import app.checks.ArgumentChecks;

public abstract class SessionConfig {
    public String applicationId;
    public SessionCallback callback;
    public Context context;
    public Bundle extras;
    public String label;

    public SessionConfig(Context context, String applicationId, String label, Bundle extras) {
        ArgumentChecks.checkArgument(applicationId, "applicationId");
        this.applicationId = applicationId;
        this.context = context;
        this.label = label;
        this.extras = extras;
    }
}
