/*
 * After the user's locale change succeeds, stores the locale as the app language and switches the
 * SDK locale. "ENG" selects English, and every other code, "FRE" included, selects French. A
 * failure shows the error message as a short toast on the splash activity.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class LocaleUpdateCallback implements UserManager.UserCallback {
    public final SplashActivity activity;
    public final String locale;

    public LocaleUpdateCallback(SplashActivity activity, String locale) {
        this.activity = activity;
        this.locale = locale;
    }

    @Override
    public void onSuccess(Object o) {
        // The response string is not used further; success alone triggers the switch.
        String response = (String) o;
        OttApplication.setAppLanguage(activity, locale);
        // equals is called on locale, so a null code would throw here, after setAppLanguage has
        // already run.
        if (locale.equals("ENG")) {
            OttSDK.getInstance().setLocaleEnglish(activity.contextRef != null ? (Context) activity.contextRef.get() : (Context) activity);
        } else if (locale.equals("FRE")) {
            OttSDK.getInstance().setLocaleFrench(activity.contextRef != null ? (Context) activity.contextRef.get() : (Context) activity);
        } else {
            OttSDK.getInstance().setLocaleFrench(activity.contextRef != null ? (Context) activity.contextRef.get() : (Context) activity);
        }
    }

    @Override
    public void onFailure(Error e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
