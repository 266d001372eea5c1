/*
 * Handles the program data fetched for the guide's channels. On success, each channel's program
 * list goes into channelProgramMap and the logo for the current device goes into channelLogos,
 * both keyed by the channel id as a string. A first program that starts before the grid's landing
 * time is moved to that time. Then, for the custom genre, refreshProgramRows or refreshVisibleRows
 * runs. For any other genre, programs are added to the rows on the current page and populateGrid
 * runs. forceRefresh is passed through to every refresh call.
 */
package tvguide;

import android.view.View;
import android.widget.Toast;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGProgramsData;
import epgmodel.Channel;
import util.StringUtils;

import java.util.List;

public class EpgProgramsCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * Passed unchanged to refreshProgramRows, refreshVisibleRows and populateGrid.
     */
    public final boolean forceRefresh;
    public final NewEpgFragment epgFragment;

    public EpgProgramsCallback(NewEpgFragment epgFragment, boolean forceRefresh) {
        this.epgFragment = epgFragment;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Failure shows the no-EPG text, stops the spinner and asks MainActivity to refresh. If
        // the host is not a MainActivity the cast throws, and that is ignored. A toast then shows
        // the error code and message.
        if (epgFragment.noEpgTextView != null)
            epgFragment.noEpgTextView.setVisibility(View.VISIBLE);
        epgFragment.setLoading(false);
        try {
            epgFragment.genreGrid.setFocusable(false);
            ((MainActivity) epgFragment.attachedHost).refreshCurrentFragment();
        } catch (Exception ex) {
        }
        var txt = StringUtils.builder("program fetch failed ").append(error.getCode()).append(" ").append(error.getMessage()).toString();
        AppLogger.logDebug("DEBUG", "requestEPGProgramsData program fetch failed");
        if (epgFragment.getActivity() != null)
            Toast.makeText(epgFragment.getActivity(), txt, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object object) {
        EPGProgramsData epgProgramsData = (EPGProgramsData) object;
        // The spinner stops before any checks, so a null reply still clears it.
        epgFragment.setLoading(false);
        AppLogger.logDebug("DEBUG", "requestEPGProgramsData getEPGPrograms onSuccess");

        if (epgProgramsData != null) {
            List<EPGProgramsData.ProgramData> list = epgProgramsData.getData();
            if (list != null) {
                int listSize = list.size();
                for (int a = 0; a < listSize; a++) {
                    EPGProgramsData.ProgramData data = list.get(a);
                    // Null entries and empty program lists are skipped, so those channels keep
                    // whatever map entries they already had.
                    if (data == null || data.getPrograms().size() <= 0) continue;
                    // apply landingTimeMillis to the start time of program if needed
                    long activeProgStart = Long.parseLong(data.getPrograms().get(0).getTarget().getPageAttributes().getStartTime());
                    // Example: landing time 1000 and a first start of 900 give a start of "1000";
                    // later programs are not changed. The start time is read with Long.parseLong,
                    // which throws on a value that is not a number.
                    if (activeProgStart < epgFragment.genreGrid.getLandingTimeMillis()) {
                        data.getPrograms().get(0).getTarget().getPageAttributes().setStartTime(String.valueOf(epgFragment.genreGrid.getLandingTimeMillis()));
                    }
                    // Keys are the channel id as a string, matching the later lookup by
                    // channel.id.
                    epgFragment.channelProgramMap.put(StringUtils.builder("").append(data.getChannelId()).toString(), data.getPrograms());
                    // Logos are chosen by banner id, case-insensitively: "fire_tv" on FIRETV and
                    // "android_Tv" on other devices. If several banners match, the last one wins.
                    if (data.getBanners() != null && data.getBanners().size() > 0) {
                        for (int b = 0; b < data.getBanners().size(); b++) {
                            if (AppConfig.device == Device.FIRETV) {
                                if (data.getBanners().get(b).getId().equalsIgnoreCase("fire_tv"))
                                    epgFragment.channelLogos.put(StringUtils.builder("").append(data.getChannelId()).toString(), data.getBanners().get(b).getImagePath());
                            } else {
                                if (data.getBanners().get(b).getId().equalsIgnoreCase("android_Tv"))
                                    epgFragment.channelLogos.put(StringUtils.builder("").append(data.getChannelId()).toString(), data.getBanners().get(b).getImagePath());
                            }
                        }
                    }
                }
                epgFragment.showingRecent = true;
                AppLogger.logDebug("DEBUG", StringUtils.builder("requestEPGProgramsData isUserPrefDataFetched : ").append(epgFragment.showingRecent).toString());
                if (epgFragment.showingRecent) {
                    // showingRecent is cleared again before the rows are refreshed.
                    epgFragment.showingRecent = false;
                    // For the custom genre, when the custom genre is enabled, customGenreForUser
                    // (for a logged-in user) or customGenreForGuest (for a guest) picks
                    // refreshProgramRows(0, ...) over refreshVisibleRows. When it is disabled,
                    // refreshVisibleRows runs.
                    if (epgFragment.contentPage != null && epgFragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode().equalsIgnoreCase(AppConstants.customGenreCode)){
                        if (AppConstants.customGenreEnabled){
                            if (OttSdkUtils.getPreferenceManager2(epgFragment.getActivity()).getLoggedUser() != null){
                                if (AppConstants.customGenreForUser){
                                    epgFragment.refreshProgramRows(0, forceRefresh);
                                } else {
                                    epgFragment.refreshVisibleRows(forceRefresh);
                                }
                            }else{
                                if (AppConstants.customGenreForGuest){
                                    epgFragment.refreshProgramRows(0, forceRefresh);
                                }else{
                                    epgFragment.refreshVisibleRows(forceRefresh);
                                }
                            }
                        } else {
                            epgFragment.refreshVisibleRows(forceRefresh);
                        }
                    } else {
                        if (epgFragment.rowList != null && epgFragment.rowList.size() > 0) {
                            final int lim;
                            // A list longer than pageSize fills only the rows from rowStart up to
                            // rowEnd. Example: size 50, pageSize 20, rowStart 20 and rowEnd 40
                            // fill rows 20 to 39. With size 15, rows rowStart to 14 are filled.
                            if (epgFragment.rowList.size() > epgFragment.pageSize) {
                                lim = epgFragment.rowEnd;
                            } else {
                                lim = epgFragment.rowList.size();
                            }
                            for (int col = epgFragment.rowStart; col < lim; col++) {
                                Channel channel = epgFragment.rowList.get(col);
                                // Rows whose channel id has no map entry keep their current
                                // programs.
                                if (channel != null && epgFragment.channelProgramMap.containsKey(channel.id)) {
                                    epgFragment.addProgramsToRow(epgFragment.channelProgramMap.get(channel.id), channel, col, 21);
                                }
                            }
                        }
                        // populateGrid runs even when rowList is null or empty.
                        epgFragment.populateGrid(forceRefresh);
                    }
                } else {
                    AppLogger.logDebug("DEBUG", "requestEPGProgramsData done but userdata in progress");
                }
            }
        }
    }
}
