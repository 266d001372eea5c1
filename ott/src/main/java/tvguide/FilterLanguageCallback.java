/*
 * Handles the server time reply and then requests the channel list. It stores the server time and
 * the device's time zone id. It then builds a query from the selected genre and the user's
 * languages. The request is sent with an EpgChannelsCallback that points back to this instance, so
 * that callback can read epgFragment and forceReload. The languages come from the logged-in user;
 * for a guest, from the preferred languages, or else from all of the app's content languages.
 */
package tvguide;

import android.app.Activity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.ServerTimeClock;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.user.ContentLanguage;
import util.StringUtils;

import java.util.TimeZone;

/**
 * Handles the server time response and requests the EPG channels.
 */
public class FilterLanguageCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final NewEpgFragment epgFragment;
    /**
     * Not used here; EpgChannelsCallback reads it to decide whether a 404 is retried and passes it
     * to reloadContent.
     */
    public final boolean forceReload;

    public FilterLanguageCallback(NewEpgFragment epgFragment, boolean forceReload) {
        this.epgFragment = epgFragment;
        this.forceReload = forceReload;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A failed time fetch skips the channel request and shows the empty view.
        epgFragment.showNoChannels();
    }

    @Override
    public void onSuccess(Object object) {
        String serverTime = (String) object;
        Activity activity = epgFragment.getActivity();
        // If the activity is gone, the server time is not stored either.
        if (activity == null || activity.isFinishing()) return;
        // Set default time zone
        String defaultID = TimeZone.getDefault().getID();
        // The server time and the zone id are saved only when the default zone has an id; prefs is
        // created here if it is still null.
        if (defaultID != null) {
            ServerTimeClock.instance.setServerTime(serverTime);
            if (epgFragment.prefs == null)
                epgFragment.prefs = AppPreferences.getInstance(epgFragment.hostActivity);
            epgFragment.prefs.editor.putString("pref_key_time_zone_id", defaultID).commit();
        }
        // Set EPGUserChannels
        if (epgFragment.getActivity() != null && epgFragment.getActivity() instanceof MainActivity) {
            epgFragment.userChannels = ((MainActivity) epgFragment.getActivity()).epgUserChannels;
        }
        // Determine current genre value
        String currentFilter = epgFragment.defaultGenres != null ? epgFragment.loadingPrograms ? epgFragment.defaultGenres[1] : epgFragment.defaultGenres[0] : "all";
        int filterIndex = 0;
        for (int a = 0; a < epgFragment.contentPage.getFilters().get(0).getFilterItems().size(); a++) {
            if (epgFragment.contentPage.getFilters().get(0).getFilterItems().get(a).getCode().equalsIgnoreCase(currentFilter)) {
                filterIndex = a;
                break;
            }
        }
        // The genre part uses AppConstants.selectedFilterIndex (the category shown), not filterIndex. filterIndex only
        // reaches the 404 retry in EpgChannelsCallback.
        String genreFilter = StringUtils.builder("genreCode:").append(epgFragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode()).toString();
        // Add language values
        AppLogger.log("EPGFilterIss", "applyFilterLang");
        OttSDK sdk = OttSdkUtils.getSdk(epgFragment.hostActivity);
        String languageFilter = "";
        if (sdk != null && OttSdkUtils.getPreferenceManager2(epgFragment.hostActivity) != null) {
            // A logged-in user's languages are appended exactly as getLanguages returns them.
            if (OttSdkUtils.getPreferenceManager2(epgFragment.hostActivity).getLoggedUser() != null) {
                languageFilter = StringUtils.builder("langCode:").append(OttSdkUtils.getPreferenceManager2(epgFragment.hostActivity).getLoggedUser().getLanguages()).append(";").toString();
                StringUtils.log(" > if ", languageFilter, "EPGFilterIss");
            } else {
                if (OttSdkUtils.getPreferenceManager2(epgFragment.hostActivity).getPreferedMultiLanguages() != null
                        && !OttSdkUtils.getPreferenceManager2(epgFragment.hostActivity).getPreferedMultiLanguages().isEmpty()) {
                    languageFilter = StringUtils.builder("langCode:").append(OttSdkUtils.getPreferenceManager2(epgFragment.hostActivity).getPreferedMultiLanguages()).append(";").toString();
                } else {
                    // fall back to all content languages of the app
                    if (OttSdkUtils.getSdk(epgFragment.hostActivity).getApplicationManager().getContentLanguages() != null
                            && !OttSdkUtils.getSdk(epgFragment.hostActivity).getApplicationManager().getContentLanguages().isEmpty()) {
                        // Example: content codes en and hi give "langCode:en,hi,;" with a trailing
                        // comma; with no content languages the result is "langCode:;".
                        for (ContentLanguage language : OttSdkUtils.getSdk(epgFragment.hostActivity).getApplicationManager().getContentLanguages()) {
                            languageFilter = StringUtils.builder(languageFilter).append(language.getCode()).append(",").toString();
                        }
                    }
                    languageFilter = ("langCode:" + languageFilter + ";");
                }
                StringUtils.log(" > else ", languageFilter, "EPGFilterIss");
            }
        }
        // Example: genre news with languages en and hi gives "genreCode:news;langCode:en,hi,;".
        // Without an SDK or a preference manager, the language part stays empty and the query ends
        // in ";".
        String query = (genreFilter + ";" + languageFilter);
        // The channels are requested starting at page 0 with this query.
        if (query != null && query.trim().length() < 1) query = null;
        // Fetch EPG channels
        epgFragment.mediaManager.getEPGChannels(0, query, null, new EpgChannelsCallback(this, filterIndex));
    }
}
