/*
 * Builds a dialog request whose target URI comes from a shared AuthHelper. A null extras bundle
 * becomes an empty one.
 */
package app.auth;

import android.net.Uri;
import android.os.Bundle;

import app.guard.ExceptionGuard;

public final class DialogRequest extends BaseRequest {
    public static final AuthHelper helper = new AuthHelper(null,0);

    public DialogRequest(String action, Bundle extras) {
        super(action, extras);
        Bundle bundle = extras == null ? new Bundle() : extras;

        Uri dialogUri = helper.buildDialogUri(action, bundle);

        Uri uri = dialogUri;
        // The URI is stored only when ExceptionGuard does not ignore this instance.
        if (!ExceptionGuard.isIgnored(this)) {
            try {
                this.target = uri;
            } catch (Throwable e) {
                ExceptionGuard.record(e, this);
            }

        }
    }
}
