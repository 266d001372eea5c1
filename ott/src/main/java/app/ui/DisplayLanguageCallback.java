/*
 * Receives the result of a user display-language request made from the language selection screen.
 * On success, once the screen's activity is known to be present, not destroyed and not finishing,
 * it switches the SDK locale from the chosen code and stores the code in the SDK and in the app's
 * preferences. It then requests configuration data for the current build type through
 * ConfigCallback. Failures pass the same lifecycle checks and then do nothing.
 */
package app.ui;

import android.app.Activity;

import network.ConnectivityChecker;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.Objects;

public final class DisplayLanguageCallback implements UserManager.UserCallback {
    public final LanguageSelectionFragment fragment;
    /**
     * The language code that was chosen; it is captured when the callback is created and is not
     * taken from the response.
     */
    public final String languageCode;

    public DisplayLanguageCallback(LanguageSelectionFragment fragment, String code) {

        this.fragment = fragment;
        this.languageCode = code;
    }

    @Override
    public void onSuccess(Object o) {
        // The message is read but not used; only the stored languageCode decides what happens
        // next.
        String message = (String) o;
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            boolean isdes = false;
            if (activity != null && activity.isDestroyed()) {
                isdes = true;
            }

            if (!isdes) {
                boolean isFinishing = false;
                Activity latestActivity = fragment.getActivity();
                if (latestActivity != null && latestActivity.isFinishing()) {
                    isFinishing = true;
                }
                if (!isFinishing) {

                    String languageCode = this.languageCode;
                    // Only "ENG" selects English; "FRE" and every other code, null included,
                    // select French.
                    if (Objects.equals(languageCode, "FRE")) {
                        OttSDK.setLocaleFrench(fragment.getActivity());
                    } else if (Objects.equals(languageCode, "ENG")) {
                        OttSDK.setLocaleEnglish(fragment.getActivity());
                    } else {
                        OttSDK.setLocaleFrench(fragment.getActivity());
                    }

                    // Both stores are skipped when the SDK or its preference manager is null.
                    // LanguageSelectionAdapter reads "displayLanguageCode" for its content-mode captions.
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
                        OttSDK.getInstance().getPreferenceManager().setDisplayLanguage(languageCode);

                        fragment.preferenceStore.editor.putString("displayLanguageCode", languageCode).commit();

                    }

                    LanguageSelectionFragment fragmentResourcestmp = fragment;


                    // Runs whether or not the preference stores above were written, with the
                    // fragment passed on to ConfigCallback.
                    OttSDK.getInstance().getApplicationManager().getConfigurationData(
                            ConnectivityChecker.getBuildType(),
                            new ConfigCallback(fragmentResourcestmp)
                    );


                }

            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Applies the same activity checks as onSuccess, but no branch takes any action.
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            boolean isdes = false;
            if (activity != null && activity.isDestroyed()) {
                isdes = true;
            }

            if (!isdes) {
                boolean isFinishing = false;
                Activity latestActivity = fragment.getActivity();
                if (latestActivity != null && latestActivity.isFinishing()) {
                    isFinishing = true;
                }
                if (!isFinishing) {

                }
            }

        }
    }
}
