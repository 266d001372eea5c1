/*
 * Reacts to buttons in the guide's dialog. With no data, it records the current row as recently
 * watched where allowed and opens the section player. With string data, it compares the text with
 * the localized start-over-live, start-over and trailer labels to set player mode flags before
 * opening the player; any other string is used as a details target. Each click first resets
 * AppConstants.isTrailerMode, and the target path comes from the button's tag, falling back to
 * defaultTag. On dismiss, a pending my-record reload preference is consumed and the home fragment
 * is restored.
 */
package tvguide;

import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.ScreenType;

import util.StringUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

public class DialogActionListener implements app.dialogs.DialogActionListener {
    public final HashMap params;
    public final ScreenType pageType;
    public final String defaultTag;
    public final FragmentActivity activity;
    public final NewEpgFragment fragment;
    public final String title;
    public final String sectionName;
    /**
     * Passed as the player's path argument for string actions. The no-data path passes an empty
     * string instead.
     */
    public final String pathArg;

    public DialogActionListener(NewEpgFragment fragment, String defaultTag, FragmentActivity activity, String sectionName,
                                HashMap params, String pathArg, ScreenType pageType, String extraInfo, String title) {
        this.fragment = fragment;
        this.defaultTag = defaultTag;
        this.activity = activity;
        this.sectionName = sectionName;
        this.params = params;
        this.pathArg = pathArg;
        this.pageType = pageType;
        this.title = title;
    }

    @Override
    public void onDismiss() {
        try {
            if (activity != null && !activity.isFinishing()) {
                AppPreferences appPreferences = AppPreferences.getInstance(activity);
                // The flag is reset to false before restoring, so each time it is set it triggers
                // only one restore. Any exception is swallowed.
                Boolean reload = (appPreferences.preferences.getBoolean("pref_key_my_record_section_reload", false));
                if (reload) {
                    appPreferences.editor.putBoolean("pref_key_my_record_section_reload", false).commit();
                    if (activity instanceof MainActivity)
                        ((MainActivity) activity).restoreHomeFragment();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onButtonClick(Button button, Object data) {
        AppConstants.isTrailerMode = false;
        String targetPath = defaultTag;
        try {
            // A null or empty tag falls back to defaultTag. A non-String tag makes the cast throw,
            // and targetPath keeps its defaultTag value.
            targetPath = (String) button.getTag();
            if (targetPath == null || targetPath.equalsIgnoreCase(""))
                targetPath = defaultTag;
        } catch (Exception e) {
        }
//                    local path
        StringUtils.log(" local path..", targetPath, fragment.logTag);
        if (data == null) {
            // The row is recorded unless the selected filter item is the recent filter itself. A
            // null contentPage or a null code also leads to recording. Failures while recording
            // are swallowed so the player still opens.
            if (fragment.contentPage == null || fragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode() == null || !(fragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode().equalsIgnoreCase(AppConstants.filterCode))) {
                try {
                    if (AppConstants.tvGuideFiltersEnabled) {
                        if (OttSdkUtils.getPreferenceManager2(fragment.getActivity()).getLoggedUser() == null) {
                            if (AppConstants.guestFilterEnabled) {
                                fragment.addToRecentlyWatched(fragment.currentRowIndex);
                            }
                        } else {
                            if (AppConstants.loggedInFilterEnabled) {
                                fragment.addToRecentlyWatched(fragment.currentRowIndex);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Clicks without data pass an empty path argument.
            NavigationHelper.openSectionPlayer(activity, sectionName, "", targetPath, params);
        } else {
            AppLogger.log(fragment.logTag, " data is not null");
            if (data instanceof String) {
                AppConstants.isTrailerMode = false;
                // The comparison is against localized string resources, ignoring case, so the
                // button data must equal one of these texts to select a mode.
                if (((String) data).equalsIgnoreCase(activity.getString(R.string.start_over_live))) {
                    // isLiveStartOver is set here but never cleared by this listener.
                    AppConstants.isLiveStartOver = true;
                    //                        for start over live
                    NavigationHelper.openSectionPlayer(activity, sectionName, pathArg, targetPath, params);
                } else if (((String) data).equalsIgnoreCase(activity.getString(R.string.start_over))) {
                    AppConstants.startFromBeginning = true;
                    NavigationHelper.openSectionPlayer(activity, sectionName, pathArg, targetPath, params);
                } else if (((String) data).equalsIgnoreCase(activity.getString(R.string.trailer))) {
                    // The trailer action clears startFromBeginning so a start-over flag from an
                    // earlier click does not carry into the trailer.
                    AppConstants.startFromBeginning = false;
                    AppConstants.isTrailerMode = true;
//                                target path
                    StringUtils.log(" targetPath..", targetPath, fragment.logTag);
                    NavigationHelper.openSectionPlayer(activity, sectionName, pathArg, targetPath, params);
                } else {
                    StringUtils.log(" else part", (String) data, fragment.logTag);
                    // Any other string is used as the target of a details page.
                    NavigationHelper.navigateToPage(activity, "details", (String) data, pageType, sectionName, title, "");
                }
            }

        }
    }
}
