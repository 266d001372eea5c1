/*
 * Serves two registrations chosen by kind. With kind 0, a success only resumes the splash
 * activity's intent handling. With any other kind, the success result is a User whose non-empty
 * email is saved under the device registration key. A failure arriving through onFailure also
 * resumes intent handling, whatever the kind.
 */
package app.callbacks;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.User;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.model.Error;

import util.StringUtils;

public class AuthCallback implements app.api.ErrorCallback, Listener {
    public final SplashActivity activity;
    /**
     * 0 selects the resume-only path; any other value selects the email-saving path.
     */
    public final int kind;

    public AuthCallback(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onError(Object o) {
        AuthError aue = (AuthError) o;
    }

    @Override
    public void onSuccess(Object o) {
        switch (kind) {
            case 0: {
                this.activity.handleIntent();
                break;
            }
            default: {
                // For non-zero kinds the result is cast to User, so this listener must only
                // receive profile results there. A null or empty email leaves the stored value
                // untouched.
                String email = ((User) o).getUserEmail();
                if (email != null) {
                    try {
                        if (!email.equalsIgnoreCase("")) {
                            // DeviceRegistrationTask reads this key, so once an email is stored it
                            // skips its token request. Uses the context in contextRef when present
                            // and falls back to the activity. Any exception while storing is
                            // swallowed.
                            AppPreferences.getInstance(this.activity.contextRef != null ? (Context)this.activity.contextRef.get() : (Context)this.activity).editor.putString("pref_key_device_register_email_id", email).commit();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Error e) {
        AppLogger.log(this.activity.tag, "getActivatePackages > onFailure");
        // Continuing on failure keeps the splash flow moving even when the request fails.
        this.activity.handleIntent();
    }
}
