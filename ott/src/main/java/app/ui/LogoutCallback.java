/*
 * Handles the result of a logout started from the sign-out dialog. Both paths act only while the
 * fragment's activity exists and is not finishing. A failure with code -1000 is handled like a
 * completed logout: the stored user is cleared, a logged-out marker is saved, and the app opens
 * the splash screen; any other failure shows a toast. On success it sends an analytics event and
 * resets the stored user and preferred languages to the application's content-language codes. It
 * then clears the network and audio selections, reloads the content filters, requests user info,
 * and reloads the profile configuration.
 */
package app.ui;

import android.widget.Toast;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.HashMap;
import java.util.List;

import util.StringUtils;
import video.laminar.tv.chaupal.android.R;

class LogoutCallback implements UserManager.UserCallback {
  final LogoutDialogListener owner;
  /**
   * This map is created by the dialog listener and is cleared and reused as the analytics event
   * payload.
   */
  final HashMap params;

  LogoutCallback(LogoutDialogListener owner, HashMap params) {
    this.owner = owner;
    this.params = params;
  }

  @Override
  public void onFailure(com.evberen.ottsdk.model.Error error) {
    if (owner.owner.fragment.activity != null && !owner.owner.fragment.activity.isFinishing()) {
      // A null error, or any other code, falls through to the failure toast.
      if (error != null && error.getCode() == -1000) {
        if (owner.owner.fragment.activity != null && !owner.owner.fragment.activity.isFinishing()) {
          Toast.makeText(owner.owner.fragment.activity, owner.owner.fragment.getResources().getString(R.string.logged_out_successfully), Toast.LENGTH_SHORT).show();
          OttSdkUtils.getOrCreatePreferenceManager(owner.owner.fragment.activity).setLoggedInUser("");
          // commit writes synchronously, so the marker is saved before navigation starts.
          AppPreferences.getInstance(owner.owner.fragment.activity).editor.putBoolean("pref_key_last_user_id_log_out", true).commit();

          OttSdkUtils.getSdk(owner.owner.fragment.activity);
          NavigationHelper.openSplashActivity(owner.owner.fragment.activity);
          return;
        }
      }
      Toast.makeText(owner.owner.fragment.activity, owner.owner.fragment.getResources().getString(R.string.logout_failed), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onSuccess(Object object) {
    if (owner.owner.fragment.activity != null && !owner.owner.fragment.activity.isFinishing()) {
      params.clear();
      params.put("action", "signout_popup");
      CleverTapTracker.getInstance().sendEvent("Signout", params);
      User user = OttSdkUtils.getOrCreatePreferenceManager(owner.owner.fragment.activity).getLoggedUser();
      // The language is read before the logged-in user is cleared below, so the user-info callback
      // receives the previous user's setting.
      String userLanguage = user.getLanguages();
      Toast.makeText(owner.owner.fragment.activity, owner.owner.fragment.getResources().getString(R.string.logged_out_successfully), Toast.LENGTH_SHORT).show();

      OttSdkUtils.getOrCreatePreferenceManager(owner.owner.fragment.activity).setLoggedInUser("");
      OttSdkUtils.getOrCreatePreferenceManager(owner.owner.fragment.activity).setPreferedMultiLanguages("");

      String savedLanguges = "";
      PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(owner.owner.fragment.activity);
      // The application's content languages are joined into a comma list; for example, codes "en"
      // and "hi" give "en,hi" once the trailing comma is removed.
      List<ContentLanguage> selected = OttSdkUtils.getApplicationManager2(owner.owner.fragment.activity).getContentLanguages();

      // A null list leaves an empty string, which is still written below.
      if (selected != null) {
        for (int j = 0; j < selected.size(); j++) {
          String langCode = selected.get(j).getCode();
          savedLanguges = StringUtils.builder(savedLanguges).append(langCode).append(",").toString();
        }

        if (savedLanguges.endsWith(",")) {
          savedLanguges = savedLanguges.substring(0, savedLanguges.length() - 1);
        }
      }

      AppLogger.log("savedLanguges : ", "+++++++++++" + savedLanguges);
      // This replaces the empty value set just above with the joined codes.
      preferenceManager.setPreferedMultiLanguages(savedLanguges);
      // These writes use owner.activity, the activity captured when the dialog listener was built,
      // rather than the fragment's current activity.
      AppPreferences.getInstance(owner.activity).editor.putString("pref_key_default_selected_networks", "").commit();
      AppPreferences.getInstance(owner.activity).editor.putString("selectedAudio", null).commit();
      NavigationHelper.loadContentFilters(owner.owner.fragment.activity);

      // Devices from two specific manufacturers also get their filter selection cleared and the
      // reload flag reset.
      if (AppConstants.manufacturer.equalsIgnoreCase("Xiaomi") || AppConstants.manufacturer.equalsIgnoreCase("Redmi")) {
        AppPreferences.getInstance(owner.activity).editor.putString("pref_key_filter_selected_content", null).commit();
        AppPreferences.getInstance(owner.activity).editor.putBoolean("pref_key_filter_reload", false).commit();
      }

      OttSdkUtils.getSdk(owner.owner.fragment.activity);
      String finalUserLanguage = userLanguage;
      OttSdkUtils.getUserInfo2(owner.owner.fragment.activity, new androidx.leanback.app.DeepLinkOrRestartCallback(owner.owner.fragment, finalUserLanguage, 2));
      UserProfilesFragment.loadConfiguration(owner.owner.fragment, false);
    }
  }
}
