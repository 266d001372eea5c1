/*
 * Applies a display language once the user service reports success for a language change. The
 * language code given at construction chooses the SDK locale. The code is then stored both in the
 * SDK preference manager and in app preferences under displayLanguageCode. On failure only the
 * error message is shown, as a toast.
 */
package app.callbacks;

import android.widget.Toast;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class LanguageCallback implements UserManager.UserCallback {
    public final String languageCode;
    public final MainActivity activity;

    public LanguageCallback(MainActivity activity, String languageCode) {
        this.activity = activity;
        this.languageCode = languageCode;
    }

    @Override
    public void onSuccess(Object o) {
        String status = (String) o;

        // Only ENG selects English. FRE and any other code, for example DE, select French.
        switch (languageCode){
            case "ENG":
                OttSDK.setLocaleEnglish(this.activity.activityRef.get());
                break;
            case "FRE":
                OttSDK.setLocaleFrench(this.activity.activityRef.get());
                break;
            default:
                OttSDK.setLocaleFrench(this.activity.activityRef.get());
        }

        // The app preference is written only when the SDK instance and its preference manager both
        // exist, so the two stored values are set together.
        if(OttSDK.getInstance() != null) {
            if(OttSDK.getInstance().getPreferenceManager() != null) {
                OttSDK.getInstance().getPreferenceManager().setDisplayLanguage(languageCode);
                AppPreferences.getInstance(this.activity.activityRef.get()).editor.putString("displayLanguageCode", languageCode).commit();
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
