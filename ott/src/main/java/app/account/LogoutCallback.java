/*
 * Handles the result of the SDK logout started by LogoutHandler, using that handler's fragment,
 * analytics map and activity. On success it records an analytics event and clears the logged-in
 * user. It resets preferred languages to every content language the app offers and wipes stored
 * network, audio, caption and language choices. It then refetches user info and, with caching off,
 * app configuration. On failure, error code -1000 is handled like a logout that ends at the splash
 * screen, and any other failure only shows a message.
 */
package app.account;

import android.widget.Toast;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.util.List;

import network.ConnectivityChecker;

import video.laminar.tv.chaupal.android.R;

public class LogoutCallback implements UserManager.UserCallback {

    public final LogoutHandler parent;

    public LogoutCallback( LogoutHandler logoutHandler) {
        this.parent = logoutHandler;
    }

    @Override
    public void onSuccess(Object o) {
        String response = (String) o;
        // Skips all work when the activity is gone or finishing, since toasts and resources need a
        // live activity.
        if (parent.fragment.activity == null || parent.fragment.activity.isFinishing()) {
            return;
        }

        parent.analyticsParams.clear();
        parent.analyticsParams.put("action", "signout_popup");
        CleverTapTracker.getInstance().sendEvent("Signout", parent.analyticsParams);

        // The user's languages are read here, before the logged-in user is cleared below, and are
        // later passed to the user-info callback.
        String savedLanguges = OttSdkUtils.getOrCreatePreferenceManager(parent.fragment.activity).getLoggedUser().getLanguages();
        parent.fragment.hideProgress();

        Toast.makeText(parent.fragment.activity, parent.fragment.getResources().getString(R.string.logged_out_successfully), Toast.LENGTH_SHORT).show();
        OttSdkUtils.getOrCreatePreferenceManager(parent.fragment.activity).setLoggedInUser("");
        OttSdkUtils.getOrCreatePreferenceManager(parent.fragment.activity).setPreferedMultiLanguages("");
        PreferenceManager mPreferenceManager = OttSdkUtils.getOrCreatePreferenceManager(parent.fragment.activity);
        String savedLanguages="";
         // Joins every content language code with commas and drops the trailing one: codes a, b, c
         // give "a,b,c". With a null or empty list, the preference is set to an empty string.
         List<ContentLanguage> mContentLanguages = OttSdkUtils.getApplicationManager2(parent.fragment.activity).getContentLanguages();
         if (mContentLanguages != null) {
            for (int i = 0; i < mContentLanguages.size(); i++) {

                savedLanguages = savedLanguages+mContentLanguages.get(i).getCode()+",";
            }
            if (savedLanguages.endsWith(",")){
                savedLanguages = savedLanguages.substring(0, savedLanguages.length() - 1);
            }
        }

        AppLogger.logDebug("savedLanguges : ", "+++++++++++"+savedLanguages);
        mPreferenceManager.setPreferedMultiLanguages(savedLanguages);
        AppPreferences.getInstance(parent.fragmentManager).editor.putString("pref_key_default_selected_networks", "").commit();
        AppPreferences.getInstance(parent.fragmentManager).editor.putString("selectedAudio", null).commit();
        AppPreferences.getInstance(parent.fragmentManager).editor.putString("selectedCC", null).commit();
        NavigationHelper.loadContentFilters(parent.fragment.activity);

        // These two filter preferences are reset only on devices from the two listed
        // manufacturers.
        if(AppConstants.DEVICE_MANUFACTURER.equalsIgnoreCase("Xiaomi") ||
                AppConstants.DEVICE_MANUFACTURER.equalsIgnoreCase("Redmi")){
            AppPreferences.getInstance(parent.fragmentManager).editor.putString("pref_key_filter_selected_content", null).commit();
            AppPreferences.getInstance(parent.fragmentManager).editor.putBoolean("pref_key_filter_reload", false).commit();
        }



        AppPreferences.getInstance(parent.fragmentManager).editor.putString("contentLanguageName", "").commit();
        AppPreferences.getInstance(parent.fragmentManager).editor.putString("contentLanguage", "").commit();
        OttSdkUtils.getSdk(parent.fragment.activity);
        // Refetches user info for the logged-out state; the callback receives the languages read
        // before clearing.
        OttSdkUtils.getUserInfo2(parent.fragment.activity, new androidx.leanback.app.DeepLinkOrRestartCallback(parent.fragment, savedLanguges, 3));

        // Configuration is refetched with caching off. LogoutConfigCallback sets the logout flag on
        // either result.
        RestAdapter.enableCache(false);
        OttSDK.getInstance().getApplicationManager().getConfigurationData(ConnectivityChecker.getBuildType(), new LogoutConfigCallback( parent.fragment));
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (parent.fragment.activity == null || parent.fragment.activity.isFinishing()) {
            return;
        }
        parent.fragment.hideProgress();
        // Code -1000 counts as a completed logout: the user is cleared, the last-logout flag is
        // set and the app reopens at the splash screen.
        if (error != null && error.getCode() == -1000) {
            if (parent.fragment.activity != null && !parent.fragment.activity.isFinishing()) {
                Toast.makeText(parent.fragment.activity, parent.fragment.getResources().getString(R.string.logged_out_successfully), Toast.LENGTH_SHORT).show();
                OttSdkUtils.getOrCreatePreferenceManager(parent.fragment.activity).setLoggedInUser("");
                AppPreferences.getInstance(parent.fragment.activity).editor.putBoolean("pref_key_last_user_id_log_out", true).commit();
                OttSdkUtils.getSdk(parent.fragment.activity);
                NavigationHelper.openSplashActivity(parent.fragment.activity);
                return;
            }


        }
            // Any other failure clears nothing and only reports that logout failed.
            Toast.makeText(parent.fragment.activity, parent.fragment.getResources().getString(R.string.logout_failed), Toast.LENGTH_SHORT).show();
            return;

    }



}
