/*
 * Handles results of splash-screen requests, with mode choosing the request. Mode 0 clears the
 * error flag, copies values from the app configuration into AppConstants and app preferences, then
 * restarts MainActivity. Mode 2 only clears the error flag, and mode 1 ignores success. Other
 * modes treat the result as the User and store it on the activity, along with its content language
 * code and name. Failures show an error only in modes 0 and 2.
 */
package app.callbacks;

import android.app.Activity;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;

public class SplashConfigCallback implements ResultCallback {
    public final int mode;
    public final SplashActivity activity;

    public SplashConfigCallback(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFailure(Error error) {
        switch (mode) {
            default: break;
            case 0: SplashActivity.showError(activity, error);
                break;
            case 2:     SplashActivity.showError(activity, error);
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        switch (mode) {
            default: if (null != o) {
                // A null result leaves the activity's user and the stored languages unchanged.
                activity.user = (User) o;
                String languageName = CommonUtils.getUserLanguageName(activity.user, activity.contextRef != null ? activity.contextRef.get() : activity);
                AppPreferences.getInstance(activity).editor.putString("contentLanguage", activity.user.getLanguages()).commit();
                AppPreferences.getInstance(activity).editor.putString("contentLanguageName", languageName).commit();
            }
                break;
            case 1:
                break;
            case 2: activity.errorShown = false;
                break;
            case 0: {
                activity.errorShown = false;
                // When contextRef is set, its referent is cast to Activity, so it must hold an
                // Activity.
                Activity currentActivity = activity.contextRef != null ? (Activity) activity.contextRef.get() : activity;
                Configs configs = OttSdkUtils.getAppConfigurations2(currentActivity);
                try {
                    // Each step sits in its own try block, so a missing value or a thrown
                    // exception leaves that setting unchanged without stopping the later steps.
                    // For example, a pageRowCount of "12" sets 12, while "abc" keeps the previous
                    // value.
                    if (configs.getPageRowCount() != null) {
                        AppConstants.pageRowCount = Integer.parseInt(configs.getPageRowCount());
                    }
                } catch (Exception e) {}
                try {
                    // Any non-blank searchStaticMenusTv selects search version 3; otherwise version 1 is
                    // used.
                    if (null != configs && null != configs.getSearchStaticMenusTv() && configs.getSearchStaticMenusTv().trim().length() > 0) {
                        AppConstants.searchVersion = 3;
                    } else {
                        AppConstants.searchVersion = 1;
                    }
                } catch (Exception e) {}
                try {
                    if (configs.getPaymentTimeout() != null) {
                        // The configured value is multiplied by 1000: "30" becomes 30000.
                        AppConstants.paymentTimeout = Long.parseLong(configs.getPaymentTimeout()) * 1000;
                    }
                } catch (Exception e) {}
                // A null or empty help URL is not written, so any previously stored URL stays.
                if (configs != null && configs.getHelpPageUrl() != null && !configs.getHelpPageUrl().isEmpty()) {
                    AppPreferences.getInstance(currentActivity).editor.putString("help_web_page_url", configs.getHelpPageUrl()).commit();
                }
                if (configs != null) {
                    // Unlike the help URL, an empty sections string is still stored; only null is
                    // skipped.
                    if (configs.getSectionsToBeRefreshed() != null) {
                        AppPreferences.getInstance(currentActivity).editor.putString("pref_key_sections_to_be_refreshed", configs.getSectionsToBeRefreshed()).commit();
                    }
                    if (configs.getPopularSectionCodes() != null && !configs.getPopularSectionCodes().isEmpty()) {
                        AppConstants.popularSectionCodes = configs.getPopularSectionCodes();
                    }
                }
                // The restart comes last, so every constant and preference above is set before
                // MainActivity starts again.
                NavigationHelper.restartMainActivity(activity.contextRef != null ? activity.contextRef.get() : activity, false);
                break;
            }
        }
    }
}
