/*
 * Drives a TV guide screen: a grid of channel rows and their programmes, with a date tab strip, a
 * categories list, a banners strip and a header banner above it. A guide page load supplies
 * filters and banners. Either the server's channels or the locally stored recently watched
 * channels then fill rowList, and EPG requests fill each row's programmes before populateGrid
 * hands the rows to the grid through a fresh data source. Gaps in a row's timeline become
 * placeholder items, and merged batches never repeat a shared start time. Static flags in
 * AppConstants decide whether the recently watched filter applies to the current user.
 */
package tvguide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.FocusStyleListener;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DialogAndAmazonCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.fragment.tvguide.epgleftgenre.EPGGridViewLeftSideGenre;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.ServerTimeClock;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Tabs;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.user.BannersTvguidePage;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.model.user.TvguideFilters;
import com.evberen.ottsdk.rest.network.RestAdapter;

import app.context.AnalyticsTracker;
import util.StringUtils;
import app.analytics2.DialogType;
import app.analytics2.ScreenType;
import app.dispatch.DeferredTask;
import epgmodel.Channel;
import app.epg.model.ProgramItem;
import androidx.core.content.res.ResourcesCompat;
import app.purchase.MiscHelpers;
import app.tasks3.TaskDispatcher;
import app.player.RemoteKeyFragment;
import templates.BottomTemplateData;
import app.ui.BaseContentFragment;
import listeners.ActionListener;
import app.ui.events.TextCallback;

import app.epg.GenreMenuViewHolder;
import app.epg.EpgBannersFragment;
import app.epg.EpgCategoriesFragment;
import app.epg.ChannelInfo;

import video.laminar.tv.chaupal.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewEpgFragment extends BaseContentFragment<NewEpgFragment> implements TextCallback, ActionListener {

    /**
     * Static, so one handler is shared by every instance; loadFilteredContent uses it to run the
     * fragment setup half a second after a guide page arrives.
     */
    public static Handler mainHandler = new Handler();
    public AppPreferences prefs;
    public FragmentActivity hostActivity;
    /**
     * Row of rowList that updateCurrentRowFromPrograms, updateCurrentRowFromEpg and onResume work
     * on; it must be a valid index into rowList whenever those run.
     */
    public int currentRowIndex;
    /**
     * Index into the current row's programmes whose live flag onResume flips after a guide
     * refresh.
     */
    public int currentItemIndex;
    public AppCompatTextView noEpgTextView;
    /**
     * The configured default genres split on commas; each piece is kept exactly as written,
     * without trimming.
     */
    public String[] defaultGenres;
    public String guideChannelImagePath;
    public RecyclerView datesRecyclerView;
    public FrameLayout categoriesLayout;
    public MediaCatalogManager mediaManager;
    public FrameLayout bannersLayout;
    public EpgBannersFragment bannersFragment;
    public EpgCategoriesFragment categoriesFragment;
    /**
     * A second transaction begun in onCreateView next to the one that adds remoteKeyFragment;
     * onDestroyView calls remove on it, so onDestroyView expects onCreateView to have set it.
     */
    public FragmentTransaction fragmentTransaction;
    public BannersTvguidePage tvBanner;
    public OttSDK sdk;
    /**
     * Child fragment that receives digit key events from handleKeyEvent; it is created once and
     * kept when the view is recreated.
     */
    public RemoteKeyFragment remoteKeyFragment;
    /**
     * Channel list from the server; loadEpgForChannels and addToRecentlyWatched read its data, and
     * showNoChannels sets it back to null.
     */
    public EPGUserChannels userChannels;
    /**
     * The guide page whose first filter's items are the category tabs; many methods index
     * filters.get(0) with AppConstants.selectedFilterIndex, so that filter must hold an item at
     * that index when they run.
     */
    public ContentPage contentPage;
    public EPGGridViewLeftSideGenre genreGrid;
    public View rootView;
    public final String logTag = NewEpgFragment.class.getSimpleName();
    /**
     * Size of one channel page; onCreate and onCreateView can replace the default of 10 from
     * config, and rowEnd is set to the same value.
     */
    public int pageSize = 10;
    public int pageIndex = 0;
    public int lastSelectedRow = 0;
    public boolean noContent = false;
    public boolean loadingPrograms = false;
    public boolean awaitingRefresh = false;
    public boolean restoringState = false;
    /**
     * rowStart and rowEnd bound the slice of channelList sent in one request, start inclusive and
     * end exclusive, as List.subList takes them.
     */
    public int rowStart = 0;
    public int rowEnd = 10;
    /**
     * Raw channel ids; buildChannelIds joins a slice of their toString forms with commas.
     */
    public List channelList = new ArrayList<>();
    /**
     * Maps a row's channel id to the banner URL that addProgramsToRow copies onto each programme
     * carrying a banner flag.
     */
    public final HashMap channelLogos = new HashMap<>();
    /**
     * One Channel per grid row; EPG responses are matched to rows by position, so entry i of a
     * response fills rowList.get(i).
     */
    public List<Channel> rowList = new ArrayList<>();
    /**
     * Date tabs; while null, chosenDay reports today, so requests use the rolling window from now.
     */
    public List<Tabs> rowData = null;
    public int selectedTabIndex;
    public boolean loading = false;
    public boolean hasMore = true;
    public boolean showingRecent = false;
    public int lastKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
    /**
     * Both start at -1, so isAtOrigin is false until something sets both to 0.
     */
    public int focusedRow = -1;
    public int focusedColumn = -1;
    public BottomTemplateData channelMeta = null;
    public String currentTemplate = "";
    public String queryStart = "";
    public String queryEnd = "";
    /**
     * Comma-separated channel ids for the next EPG request, written by buildChannelIds or
     * collectChannelIds; empty until one of them runs.
     */
    public String channelIds = "";
    public boolean restored = false;
    public String deeplinkSource = "";
    /**
     * Range in milliseconds over which empty rows are filled with placeholders; 0 means not
     * computed yet, and once set the same range is reused for every later empty row.
     */
    public long windowStart = 0L;
    public long windowEnd = 0L;
    public boolean firstLoadDone = false;
    /** Set while a programme dialog is being opened; firstLoadDone then stays set. */
    public boolean skipTimeAdjust = false;
    /** 0: leaving the header or the dates hands focus to the genre grid. */
    public int focusMode = 0;
    public String sourceKey = "";
    public String eventName = "";
    /**
     * Maps a channel id to that channel's raw programme list; refreshProgramRows and
     * refreshVisibleRows look rows up here by Channel.id and skip rows with no entry.
     */
    public final HashMap<String, List> channelProgramMap = new HashMap<>();
    /**
     * Set to "genreCode" in the constructor; loadRecentOrChannels compares it with
     * AppConstants.filterCode, so its recent branch runs only when that code equals this text,
     * ignoring case.
     */
    public String genreKey;
    public boolean hourScrolled;
    public boolean hideBanner;

    public NewEpgFragment() {
        new SimpleDateFormat("EE, MMM dd, hh:mm a", Locale.getDefault());
        genreKey = "genreCode";
        hourScrolled = false;
        hideBanner = false;
    }

    /**
     * Returns true only for the digit keys 0 through 9. Every other key code is false.
     */
    public static boolean isDigitKey(NewEpgFragment fragment, int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                return true;
            default:
                return false;
        }
    }

    /**
     * Replaces the programmes of rowList.get(currentRowIndex) with those built from the first
     * element of the list, then redraws. An empty build leaves the row as it was. Any exception,
     * such as an empty list, a failed cast or a non-numeric time thrown by buildProgramsFromData,
     * is swallowed and the row stays unchanged.
     */
    public static void updateCurrentRowFromPrograms(NewEpgFragment fragment, List list) {
        try {
            List programs = fragment.buildProgramsFromData(((EPGProgramsData.ProgramData) list.get(0)).getPrograms());
            if (programs.size() > 0) {
                fragment.rowList.get(fragment.currentRowIndex).programs.clear();
                fragment.rowList.get(fragment.currentRowIndex).programs.addAll(programs);
                fragment.genreGrid.notifyDataChanged();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Counterpart of updateCurrentRowFromPrograms for the EPGForTV shape, built by
     * buildProgramsFromEpg; the current row keeps its old programmes whenever the build yields
     * nothing or throws.
     */
    public static void updateCurrentRowFromEpg(NewEpgFragment fragment, List list) {
        try {
            List programs = fragment.buildProgramsFromEpg(((EPGForTV.EPGData) list.get(0)).getPrograms());
            if (programs.size() > 0) {
                fragment.rowList.get(fragment.currentRowIndex).programs.clear();
                fragment.rowList.get(fragment.currentRowIndex).programs.addAll(programs);
                fragment.genreGrid.notifyDataChanged();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Appends each EPGForTV entry's programmes to the row at the same position in rowList, so the
     * list must not be longer than rowList. A row with programmes gets real items plus gap
     * placeholders, and a row without any gets half-hour placeholders over windowStart to
     * windowEnd. The grid is redrawn once, after every row is done.
     */
    public static void appendEpgForTvData(NewEpgFragment fragment, List list) {
        for (int i = 0; i < list.size(); i++) {
            EPGForTV.EPGData data = (EPGForTV.EPGData) list.get(i);
            Channel rowChannel = fragment.rowList.get(i);
            ArrayList programData = new ArrayList<>();
            int len = data.getPrograms().size();
            if (len > 0) {
                ProgramItem previousDataItem = null;
                for (int j = 0; j < len; j++) {
                    EPGForTV.EPGProgram obj = (EPGForTV.EPGProgram) data.getPrograms().get(j);
                    ProgramItem dataItem = new ProgramItem();
                    EPGForTV.PosterDisplay display = obj.getDisplay();
                    long startTime = 0L;
                    // Times come only from markers; a marker whose value is not a number is
                    // skipped, so that time stays 0.
                    if (display.getMarkers() != null) {
                        for (EPGForTV.PosterDisplay.Marker marker : display.getMarkers()) {
                            try {
                                switch (marker.getMarkerType()) {
                                    case "startTime":
                                        startTime = Long.parseLong(marker.getValue());
                                        dataItem.startTime = startTime;
                                        break;
                                    case "endTime":
                                        dataItem.endTime = Long.parseLong(marker.getValue());
                                        break;
                                    case "special":
                                        if (!marker.getValue().equalsIgnoreCase("Subscribe")) {
                                            marker.getValue().equalsIgnoreCase("SignIn");
                                        }
                                        break;
                                    case "recordingLabel":
                                        // The mere presence of a recordingLabel marker flags the
                                        // item as recording, whatever its value.
                                        dataItem.recording = true;
                                        break;
                                    default:
                                        break;
                                }
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                    if (display.getSubtitle5() != null) {
                        dataItem.subtitle = display.getSubtitle5();
                    }
                    dataItem.title = display.getTitle();
                    dataItem.imageUrl = display.getImageUrl();
                    dataItem.language = display.getLanguage();
                    dataItem.payType = display.getPayType();
                    // Only the first network info entry is kept.
                    if (obj.getmNetworkInfo() != null && obj.getmNetworkInfo().size() > 0) {
                        dataItem.networkInfo = (NetworkInfo) obj.getmNetworkInfo().get(0);
                    }
                    Target target = obj.getTarget();
                    if (target != null) {
                        dataItem.targetPath = target.getPath();
                        Target.PageAttributes pageAttributes = target.getPageAttributes();
                        if (pageAttributes != null) {
                            if (pageAttributes.getClevertapContentType() != null) {
                                dataItem.contentType = pageAttributes.getClevertapContentType();
                            }
                            if (pageAttributes.getIsLive() != null) {
                                dataItem.isLiveContent = pageAttributes.getIsLive();
                            }
                        }
                    }
                    // The first programme's template also becomes the fragment's currentTemplate;
                    // later programmes set only their own template.
                    try {
                        if (j == 0)
                            fragment.currentTemplate = obj.getTemplate();
                        dataItem.template = obj.getTemplate();
                    } catch (Exception ignored) {
                    }
                    // A gap between two programs gets a placeholder, then the same program is handled again
                    long previousEnd;
                    // Example: A ends 10:30 and B starts 10:45. At B, previousEnd 10:30 differs
                    // from 10:45, so a placeholder from 10:30 to 10:45 is added and j steps back.
                    // On the repeat pass the placeholder ends at 10:45, which equals B's start, so
                    // B is added and the loop moves on. No placeholder is ever put before the
                    // first programme.
                    if (previousDataItem != null && (previousEnd = previousDataItem.endTime) != startTime) {
                        previousDataItem = new ProgramItem();
                        previousDataItem.title = "Program not available";
                        previousDataItem.placeholder = true;
                        previousDataItem.startTime = previousEnd;
                        previousDataItem.endTime = startTime;
                        j = j - 1;
                    } else {
                        previousDataItem = dataItem;
                    }
                    programData.add(previousDataItem);
                }
            } else {
                try {
                    if (fragment.windowStart == 0L) {
                        // Start the window at the last full or half hour
                        long now = System.currentTimeMillis();
                        long totalMinutes = now / 1000L / 60L;
                        long minuteOfHour = totalMinutes % 60L;
                        long secondsPart = (now - totalMinutes * 60L * 1000L - minuteOfHour * 60L * 1000L) / 1000L / 60L % 60L;
                        if (minuteOfHour < 0L) {
                            minuteOfHour *= -1L;
                        }
                        if (secondsPart < 0L) {
                            secondsPart *= -1L;
                        }
                        if (minuteOfHour <= 30L) {
                            fragment.windowStart = now - minuteOfHour * 60L * 1000L - secondsPart * 1000L;
                        } else {
                            fragment.windowStart = now - minuteOfHour * 60L * 1000L + 1800000L - secondsPart * 1000L;
                        }
                    }
                    // The window spans one day, 86,400,000 ms, from its start.
                    if (fragment.windowEnd == 0L) {
                        fragment.windowEnd = fragment.windowStart + 86400000L;
                    }
                    // An error while filling is swallowed, leaving the row with whatever was added
                    // before it.
                    fragment.fillPlaceholderPrograms(programData, fragment.windowStart, fragment.windowEnd);
                } catch (Exception ignored) {
                }
            }
            // When the row's last programme and the first new item share a start time, the new one
            // is dropped so the seam is not shown twice. Example: the row ends with a 12:00 item
            // and the batch starts at 12:00, so the batch's 12:00 item is removed before
            // appending.
            if (rowChannel.programs != null) {
                if (rowChannel.programs.size() > 0 && programData.size() > 0) {
                    if (((ChannelInfo) rowChannel.programs.get(rowChannel.programs.size() - 1)).getStartTime() == ((ChannelInfo) programData.get(0)).getStartTime()) {
                        programData.remove(0);
                    }
                }
                rowChannel.programs.addAll(programData);
            } else {
                rowChannel.programs.addAll(programData);
            }
        }
        fragment.genreGrid.notifyDataChanged();
    }

    /**
     * Runs once a guide page is in contentPage. Without a first filter holding items, the screen
     * is marked noContent and the categories are hidden. Otherwise a missing banner list gets one
     * default banner, setup is scheduled, and channels load either from the recently watched store
     * or from the server.
     */
    public static void loadFilteredContent(NewEpgFragment fragment, boolean forceAdjust, boolean shouldRefresh) {
        ContentPage page = fragment.contentPage;
        if (page != null && page.getFilters() != null && !fragment.contentPage.getFilters().isEmpty()
                && fragment.contentPage.getFilters().get(0) != null && ((Filter) fragment.contentPage.getFilters().get(0)).getFilterItems() != null
                && !((Filter) fragment.contentPage.getFilters().get(0)).getFilterItems().isEmpty()) {
            AppLogger.logMessage(fragment.logTag, "isCategoryCheck ::  " + shouldRefresh);
            // An empty banner list is replaced by one banner built from the configured default TV
            // banner image, with an empty code and target path, so the banners strip always has at
            // least one entry.
            if (fragment.contentPage.getBanners().isEmpty()) {
                Configs configData = OttSdkUtils.getSdk(fragment.hostActivity).getPreferenceManager().getConfigurationData().getConfigs();
                ArrayList<Banner> customBannersList = new ArrayList<>();
                Banner customBanner = new Banner();
                customBanner.setImageUrl(configData.getTvDefaultBannerUrl());
                customBanner.setCode("");
                Target customTarget = new Target();
                customTarget.setPath("");
                customBanner.setTarget(customTarget);
                customBannersList.add(customBanner);
                fragment.contentPage.setBanners(customBannersList);
            }
            // The setup runs on mainHandler 500 ms later, after this method, and the channel load
            // request it starts below, have returned.
            mainHandler.postDelayed(new FragmentSetupRunnable(fragment, forceAdjust, shouldRefresh), 500L);

            try {
                // The recent store is tried only when the selected filter item's code equals
                // AppConstants.filterCode and filters are on for the current user state: the guest
                // flag when nobody is logged in, the logged-in flag otherwise. Every other case,
                // including any exception such as selectedFilterIndex outside the item list, loads
                // from the server.
                if (((Filter.FilterItem) ((Filter) fragment.contentPage.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode().equals(AppConstants.filterCode)) {
                    if (AppConstants.tvGuideFiltersEnabled) {
                        if (OttSdkUtils.getOrCreatePreferenceManager(fragment.hostActivity).getLoggedUser() == null) {
                            if (AppConstants.guestFilterEnabled) {
                                fragment.loadRecentOrChannels(forceAdjust);
                            } else {
                                fragment.loadChannelsFromServer(forceAdjust);
                            }
                        } else {
                            if (AppConstants.loggedInFilterEnabled) {
                                fragment.loadRecentOrChannels(forceAdjust);
                            } else {
                                fragment.loadChannelsFromServer(forceAdjust);
                            }
                        }
                    } else {
                        fragment.loadChannelsFromServer(forceAdjust);
                    }
                } else {
                    fragment.loadChannelsFromServer(forceAdjust);
                }
            } catch (Exception e) {
                fragment.loadChannelsFromServer(forceAdjust);
            }

        } else {
            fragment.noContent = true;
            fragment.categoriesLayout.setVisibility(View.GONE);
        }
        // setGridEnabled takes a disable flag, so passing false here leaves the grid enabled.
        fragment.setGridEnabled(false);
    }

    /**
     * Joins the genres fragment's eventName and the text of the selected filter's tab with a
     * hyphen; for example, "LiveTV_Menu" and "News" give "LiveTV_Menu-News". Returns an empty
     * string when the categories list is missing or the selected position has no view holder, as
     * happens when that tab is not laid out.
     */
    public String getFocusedTitleKey() {
        EpgCategoriesFragment catFragment = this.categoriesFragment;
        RecyclerView recyclerView = catFragment.categoriesRecyclerView;
        if (recyclerView != null && recyclerView.findViewHolderForAdapterPosition(AppConstants.selectedFilterIndex) != null) {
            GenreMenuViewHolder holder = (GenreMenuViewHolder) catFragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedFilterIndex);
            if (holder.categoryButton.getText() != null) {
                NewEpgFragment genreFrag = catFragment.genresFragment;
                String eventCode = genreFrag.eventName;
                GenreMenuViewHolder vHolder = (GenreMenuViewHolder) catFragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedFilterIndex);
                return eventCode + "-" + vHolder.categoryButton.getText();
            }
        }
        return "";
    }

    /**
     * Hands the key to remoteKeyFragment after giving it a new ExoPlayerFragment as its player and
     * clearing its active flag; remoteKeyFragment must already exist, which onCreateView ensures.
     */
    public void handleKeyEvent(KeyEvent event) {
        ExoPlayerFragment fragment = new ExoPlayerFragment();
        RemoteKeyFragment keyFragment = this.remoteKeyFragment;
        keyFragment.player = fragment;
        keyFragment.active = false;
        event.getKeyCode();
        keyFragment.onDigitKey(event);
    }

    public boolean isChannelGridFocused() {
        return genreGrid != null && genreGrid.hasFocus();
    }

    /**
     * True when a child of the banners list holds focus: indexOfChild returns -1 for a null or
     * foreign child. Despite the name, only the banners list is checked.
     */
    public boolean hasCategoryFocus() {
        if (bannersFragment != null)
            return bannersFragment.bannersRecyclerView.indexOfChild(bannersFragment.bannersRecyclerView.getFocusedChild()) != -1;
        return false;
    }

    /**
     * indexOfChild counts attached child views, not adapter positions, so index 0 means the first
     * laid-out tab, which is adapter item 0 only while the list is scrolled to its start.
     */
    public boolean isFirstCategoryFocused() {
        if (categoriesFragment != null) {
            int index = categoriesFragment.categoriesRecyclerView.indexOfChild(categoriesFragment.categoriesRecyclerView.getFocusedChild());
            RecyclerView.Adapter adapter = categoriesFragment.categoriesRecyclerView.getAdapter();
            AppLogger.logMessage("SearchFocus", StringUtils.builder("focus is at index", index, "  ").append(adapter.getItemCount()).toString());
            if (index == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any child of the categories list holds focus; the grid itself is not checked.
     */
    public boolean hasProgramFocus() {
        if (categoriesFragment != null)
            return categoriesFragment.categoriesRecyclerView.indexOfChild(categoriesFragment.categoriesRecyclerView.getFocusedChild()) != -1;
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isProgressVisible() {
        return !(progressBar == null) && progressBar.isShown();
    }

    public boolean isGenreGridVisible() {
        return (genreGrid != null) && (genreGrid.getVisibility() == View.VISIBLE);
    }

    public boolean isNoEpgVisible() {
        return !(noEpgTextView == null) && noEpgTextView.getVisibility() == View.VISIBLE;
    }

    public boolean isGenreColumnFocused() {
        // True only while the grid both has focus and has column 0 selected.
        return (this.genreGrid != null) && this.genreGrid.getSelectColumnNew() == 0 && this.genreGrid.hasFocus();
    }

    public boolean isAtOrigin() {
        return this.focusedColumn == 0 && this.focusedRow == 0;
    }

    /**
     * Shows loading first. A "languages" path, in any case, selects the matching menu in
     * MainActivity. Any other non-empty path fetches that page with the saved filter content,
     * handing the result and currentLabel to ContentPageCallback.
     */
    public final void navigateToTarget(String targetPath, int position, String currentLabel) {
        this.loading = true;
        setLoading(true);

        if (targetPath != null && !targetPath.isEmpty()) {
            if (targetPath.equalsIgnoreCase("languages")) {
                ((MainActivity) getActivity()).selectMenuByName(targetPath);
            } else {
                OttSdkUtils.getPageContent(getActivity(), targetPath, NavigationHelper.getSavedFilterContent(hostActivity), new ContentPageCallback(this, currentLabel));
            }
        }
    }

    /**
     * Converts EPGForTV programmes to ProgramItems in order, filling gaps with "Program not
     * Available" items as appendEpgForTvData does. Here each field read is guarded, so a missing
     * target or display field leaves only that field unset. Its placeholders do not set the
     * placeholder flag. An empty input gives an empty list.
     */
    public final List buildProgramsFromEpg(List programs) {
        ArrayList programList = new ArrayList<>();
        ProgramItem previousDataItem = null;
        int len = programs.size();
        final String TEMPLATE_START_TIME = "startTime";
        final String TEMPLATE_END_TIME = "endTime";
        final String TEMPLATE_SPECIAL = "special";
        final String TEMPLATE_RECORDING_LABEL = "recordingLabel";
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                long startTime = 0L;
                ProgramItem dataItem = new ProgramItem();
                EPGForTV.EPGProgram obj = (EPGForTV.EPGProgram) programs.get(i);
                EPGForTV.PosterDisplay display = obj.getDisplay();

                try {
                    dataItem.template = obj.getTemplate();
                } catch (Exception ignored) {
                }
                try {
                    dataItem.title = display.getTitle();
                } catch (Exception ignored) {
                }
                try {
                    dataItem.targetPath = obj.getTarget().getPath();
                } catch (Exception ignored) {
                }
                try {
                    dataItem.contentType = obj.getTarget().getPageAttributes().getClevertapContentType();
                } catch (Exception ignored) {
                }
                try {
                    dataItem.imageUrl = display.getImageUrl();
                } catch (Exception ignored) {
                }
                // With no markers the item keeps start and end 0, and the gap check then compares
                // the previous end with 0.
                List<EPGForTV.PosterDisplay.Marker> markers = display.getMarkers();
                if (markers != null)
                    for (EPGForTV.PosterDisplay.Marker marker : markers) {
                        try {
                            switch (marker.getMarkerType()) {
                                case TEMPLATE_START_TIME:
                                    startTime = Long.parseLong(marker.getValue());
                                    dataItem.startTime = startTime;
                                    break;
                                case TEMPLATE_END_TIME:
                                    dataItem.endTime = Long.parseLong(marker.getValue());
                                    break;
                                case TEMPLATE_SPECIAL:
                                    if (!marker.getValue().equalsIgnoreCase("Subscribe")) {
                                        marker.getValue().equalsIgnoreCase("SignIn");
                                    }
                                    break;
                                case TEMPLATE_RECORDING_LABEL:
                                    dataItem.recording = true;
                                    break;
                                default:
                                    break;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                // A gap between two programs gets a placeholder, then the same program is handled again
                long previousEnd;
                if (previousDataItem != null && (previousEnd = previousDataItem.endTime) != startTime) {
                    previousDataItem = new ProgramItem();
                    previousDataItem.title = "Program not Available";
                    previousDataItem.startTime = previousEnd;
                    previousDataItem.endTime = startTime;
                    // Stepping back makes the same programme be rebuilt on the next pass against
                    // the new placeholder; since that placeholder ends at startTime, the next pass
                    // always takes the else branch, so the loop cannot repeat the same index
                    // forever.
                    i = i - 1;
                } else {
                    previousDataItem = dataItem;
                }
                programList.add(previousDataItem);
            }
        }
        return programList;
    }

    /**
     * Same gap-filling build for the EPGProgramsData shape, where start and end sit in dedicated
     * marker objects. Unlike the guarded field reads, a non-numeric time throws
     * NumberFormatException out of this method; updateCurrentRowFromPrograms swallows it.
     */
    public final List buildProgramsFromData(List programs) {
        ArrayList programList = new ArrayList<>();
        ProgramItem previousDataItem = null;
        int len = programs.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                long startTime = 0L;
                ProgramItem dataItem = new ProgramItem();
                EPGProgramsData.Program obj = (EPGProgramsData.Program) programs.get(i);
                EPGProgramsData.ProgramDisplay display = obj.getDisplay();
                try {
                    dataItem.template = obj.getTemplate();
                } catch (Exception ignored) {
                }
                try {
                    dataItem.title = display.getTitle();
                } catch (Exception ignored) {
                }
                try {
                    dataItem.targetPath = obj.getTarget().getPath();
                } catch (Exception ignored) {
                }
                try {
                    dataItem.contentType = obj.getTarget().getPageAttributes().getContentType();
                } catch (Exception ignored) {
                }
                try {
                    dataItem.imageUrl = display.getImageUrl();
                } catch (Exception ignored) {
                }
                try {
                    obj.getId();
                } catch (Exception ignored) {
                }
                if (display.getMarkers() != null) {
                    EPGProgramsData.ProgramMarkers markers = display.getMarkers();
                    EPGProgramsData.StartTime start = markers.getStartTime();
                    EPGProgramsData.EndTime end = markers.getEndTime();
                    if (start != null && start.getValue() != null) {
                        startTime = Long.parseLong(start.getValue());
                        dataItem.startTime = startTime;
                    }
                    if (end != null && end.getValue() != null) {
                        dataItem.endTime = Long.parseLong(end.getValue());
                    }
                }
                // A programme counts as recording when its id, as text, is a key in the grid's
                // imageCache.
                if (obj.getId() != null && genreGrid.imageCache.containsKey(StringUtils.builder("").append(obj.getId()).toString())) {
                    dataItem.recording = true;
                }
                long previousEnd;
                if (previousDataItem != null && (previousEnd = previousDataItem.endTime) != startTime) {
                    previousDataItem = new ProgramItem();
                    previousDataItem.title = "Program not Available";
                    previousDataItem.startTime = previousEnd;
                    previousDataItem.endTime = startTime;
                    i = i - 1;
                } else {
                    previousDataItem = dataItem;
                }
                programList.add(previousDataItem);
            }
        }
        return programList;
    }

    /**
     * Appends one grid row per stored channel to rowList without clearing it, so callers clear
     * rowList first. Rows start as not loaded; their programmes come later from
     * requestEpgPrograms.
     */
    public final void addRecentChannels(List<EPGUserChannels.ChannelData> channelList) {
        for (EPGUserChannels.ChannelData channel : channelList) {
            Channel rowChannel = new Channel();

            rowChannel.title = channel.getDisplay().getTitle();
            if (channel.getMetadata() != null) {
                rowChannel.channelBanner = channel.getMetadata().getIsChannelBanner();
            }
            if (channel.getDisplay().getLoadingImageUrl() != null) {
                rowChannel.loadingImageUrl = channel.getDisplay().getLoadingImageUrl();
            }
            if (channel.getTarget() != null) {
                rowChannel.target = channel.getTarget();
            }
            // Rows without a remote channel id get an empty string rather than null.
            if (channel.getTarget() != null && channel.getTarget().getPageAttributes().getRemoteChannelId() != null) {
                rowChannel.remoteChannelId = channel.getTarget().getPageAttributes().getRemoteChannelId();
            } else {
                rowChannel.remoteChannelId = "";
            }
            try {
                rowChannel.id = channel.getId().toString();
            } catch (Exception ignored) {
            }

            // The image is the resolved subtitle3 path when that is non-blank, else the resolved
            // imageUrl when that field is present and resolves non-blank, else empty. When
            // imageUrl is present but resolves blank, the row's imageUrl is left unset.
            String iconPath = mediaManager.getImageAbsolutePath(channel.getDisplay().getSubtitle3());
            if (iconPath != null && iconPath.trim().length() > 0)
                rowChannel.imageUrl = iconPath.trim();
            else if (channel.getDisplay().getImageUrl() != null) {

                String guidePath = mediaManager.getImageAbsolutePath(channel.getDisplay().getImageUrl());
                if (guidePath != null && guidePath.trim().length() > 0)
                    rowChannel.imageUrl = guidePath.trim();
            } else {
                rowChannel.imageUrl = "";
            }
            rowChannel.isLoaded = false;
            rowChannel.isPlaceholder = false;
            rowList.add(rowChannel);
        }
    }

    /**
     * A filter other than the recently watched one reloads the guide page with shouldRefresh true.
     * The recently watched filter instead sets the grid title, redraws the tabs and builds rows
     * from the stored list; a missing or empty store shows the no-channels state. Unlike
     * loadRecentOrChannels, the per-user filter flags are not consulted here.
     */
    public void onFilterSelected(Filter.FilterItem item) {
        if (!item.getCode().equalsIgnoreCase(AppConstants.filterCode)) {
            fetchPageContent(false, true);
        } else {
            if (genreGrid != null) {
                genreGrid.setGenreTitle(((Filter.FilterItem) ((Filter) contentPage.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getTitle());
            }
            categoriesFragment.categoriesRecyclerView.getAdapter().notifyDataSetChanged();
            List recentlyWatchedChannels = new ArrayList<>();
            // A null stored list falls back to the empty list, so the size check below is safe.
            recentlyWatchedChannels = AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched") != null ? AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched") : recentlyWatchedChannels;
            if (recentlyWatchedChannels.size() == 0) {
                genreGrid.setVisibility(View.GONE);
                showNoChannels();
            } else {
                setLoading(true);
                if (genreGrid != null) {
                    genreGrid.setVisibility(View.INVISIBLE);
                }
                if (sdk == null)
                    sdk = OttSDK.getInstance();
                if (mediaManager == null)
                    mediaManager = sdk.getMediaManager();

                if (rowList != null) {
                    rowList.clear();
                } else {
                    rowList = new ArrayList<>();
                }

                setGridEnabled(false);
                addRecentChannels(AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched"));
                showingRecent = true;
                // true marks the load as coming from the recent list, so the grid later takes
                // focus on its first cell.
                requestEpgPrograms(true);
            }
        }
    }

    /**
     * Drops focus from the grid now and runs EpgDeferredAction 200 ms later on the grid's own
     * message queue.
     */
    public void refocusGenreGrid() {
        genreGrid.setFocusable(false);
        genreGrid.setSelected(false);
        genreGrid.postDelayed(new EpgDeferredAction(this, 2), 200L);
    }

    /**
     * Starts a fresh channel load: shows progress, hides the grid while keeping its layout space,
     * clears rowList and channelList, and turns off the REST cache so the server is asked again.
     * The next step runs in FilterLanguageCallback once the server date and time arrive;
     * forRefresh is passed along to it.
     */
    public void loadChannelsFromServer(boolean forRefresh) {
        setLoading(true);
        if (genreGrid != null) {
            genreGrid.setVisibility(View.INVISIBLE);
        }
        if (sdk == null)
            sdk = OttSDK.getInstance();
        if (mediaManager == null)
            mediaManager = sdk.getMediaManager();
        if (rowList != null) {
            rowList.clear();
        } else {
            rowList = new ArrayList<>();
        }

        if (channelList != null) {
            channelList.clear();
        } else {
            channelList = new ArrayList<>();
        }
        RestAdapter.enableCache(false);
        mediaManager.getDateTime(new FilterLanguageCallback(this, forRefresh));
    }

    @Override
    public void loadContent() {
        // With the error view showing, focus goes to its try-again control; otherwise the grid
        // becomes focusable, shows its selection and takes focus.
        if (isErrorVisible()) {
            focusTryAgain();
        } else {
            genreGrid.setFocusable(true);
            genreGrid.setShowSelection(true);
            genreGrid.requestFocus();
        }
    }

    /**
     * With all three arguments null, getEPGForTV is asked for the first page of pageSize channels.
     * Otherwise userChannels must hold data. getEPGPrograms is then asked for the one given
     * channel, or for the channelIds batch when remoteChannelId is null, with null times sent as
     * empty strings. If userChannels holds no data, no request is made.
     */
    public final void loadEpgForChannels(String startTime, String endTime, String remoteChannelId) {
        if (startTime == null && endTime == null && remoteChannelId == null) {
            setLoading(true);
            mediaManager.getEPGForTV(startTime, endTime, null, 0, pageSize, 1, remoteChannelId, new EpgFetchCallback(this, remoteChannelId));
            return;
        }
        setLoading(true);
        List<EPGUserChannels.ChannelData> data = userChannels.getData();
        if (data != null && data.size() > 0) {
            if (sdk == null)
                sdk = OttSDK.getInstance();
            if (mediaManager == null)
                mediaManager = sdk.getMediaManager();
            data.size();
            showingRecent = true;
            mediaManager.getEPGPrograms(remoteChannelId == null ? channelIds : remoteChannelId, StringUtils.valueOrDefault(startTime, ""), StringUtils.valueOrDefault(endTime, ""), null, new ProgramsFetchCallback(this, remoteChannelId));
        }
    }

    /**
     * Requests programmes for channelIds from now, cut to the minute, to now plus the configured
     * hours, or for the whole chosen day. When the recent filter is on for the current user state,
     * collectChannelIds may first replace channelIds with the stored recent ids. wasRecent travels
     * unchanged to EpgProgramsCallback.
     */
    public final void requestEpgPrograms(boolean wasRecent) {
        AppLogger.logDebug("DEBUG", "requestEPGProgramsData");
        if (AppConstants.tvGuideFiltersEnabled) {
            if (OttSdkUtils.getOrCreatePreferenceManager(getActivity()).getLoggedUser() == null) {
                if (AppConstants.guestFilterEnabled) {
                    collectChannelIds();
                }
            } else if (AppConstants.loggedInFilterEnabled) {
                collectChannelIds();
            }
        }
        MediaCatalogManager manager = mediaManager;
        String ids = channelIds;
        StringBuilder startBuilder = new StringBuilder();
        // Formatting now with a minute pattern and parsing it back drops the seconds and
        // milliseconds; for example, 10:15:42.300 becomes 10:15:00.000. A ParseException is
        // rethrown unchecked.
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        String startText = startFormat.format(new Date());
        long startMillis;
        try {
            Date date = startFormat.parse(startText);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            startMillis = calendar.getTime().getTime();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // A chosen date other than today is asked for from its start to its end.
        if (chosenDay() != null) startMillis = chosenDay().getStartTime();
        String startParam = StringUtils.appendAndBuild(startBuilder, startMillis, "");
        StringBuilder endBuilder = new StringBuilder();
        SimpleDateFormat endFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        String endText = endFormat.format(new Date());
        long endMillis;
        try {
            Date date = endFormat.parse(endText);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The guide covers the configured number of hours, four by default
            if (OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getTvguideProgramsDuration() != null
                    && !OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getTvguideProgramsDuration().isEmpty()) {
                // A non-numeric configured duration throws NumberFormatException, which the
                // ParseException catch does not handle. Example: config "6" at 10:15 gives an end
                // of 16:15, and with no config the end is 14:15.
                calendar.add(Calendar.HOUR, Integer.parseInt(OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getTvguideProgramsDuration()));
            } else {
                calendar.add(Calendar.HOUR, 4);
            }
            endMillis = chosenDay() != null ? chosenDay().getEndTime() : calendar.getTime().getTime();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        manager.getEPGPrograms(ids, startParam, StringUtils.appendAndBuild(endBuilder, endMillis, ""), null, new EpgProgramsCallback(this, wasRecent));
    }

    /**
     * Does nothing when the grid is missing or its live view is showing. Otherwise it focuses the
     * grid and selects the column that contains the grid's current time.
     */
    public void focusGenreGrid() {
        EPGGridViewLeftSideGenre epgGridViewLeftSideGenre = this.genreGrid;
        if (epgGridViewLeftSideGenre == null) return;
        if (epgGridViewLeftSideGenre.liveVisible) return;
        this.genreGrid.setShowSelection(true);
        this.genreGrid.setFocusable(true);
        this.genreGrid.requestFocus();
        int colIdx = this.genreGrid.findColumnAt(this.genreGrid.currentTimeMillis);
        this.genreGrid.setColumnSelection(colIdx);
        this.genreGrid.notifyDataChanged();
    }

    public void resetFocusToGrid() {
        EPGGridViewLeftSideGenre epgGridViewLeftSideGenre = this.genreGrid;
        if (epgGridViewLeftSideGenre == null) return;
        // Selecting row 0, column 0 before focusing means focus always lands on the top-left cell.
        epgGridViewLeftSideGenre.selectEventAt(0, 0, true);
        epgGridViewLeftSideGenre.setShowSelection(true);
        epgGridViewLeftSideGenre.setFocusable(true);
        epgGridViewLeftSideGenre.requestFocus();
        epgGridViewLeftSideGenre.notifyDataChanged();
    }

    /**
     * The parameter means disable: true disables the grid and false enables it.
     */
    public void setGridEnabled(boolean disable) {
        genreGrid.setEnabled(!disable);
    }

    /**
     * Joins the current page of channelList into a comma list for requests. Example: ids 101, 102
     * and 103 print as "[101, 102, 103]"; the brackets are cut and ", " becomes ",", giving
     * "101,102,103". When channelList is no longer than pageSize, the slice runs from rowStart to
     * its end; otherwise rowEnd must not exceed its size. An empty list gives "[]" and so an empty
     * string.
     */
    public final void buildChannelIds(String templateIds, boolean shouldReList) {
        String ids;
        if (this.channelList.size() > pageSize)
            ids = this.channelList.subList(rowStart, rowEnd).toString();
        else
            ids = this.channelList.subList(rowStart, this.channelList.size()).toString();

        channelIds = ids.substring(1, ids.length() - 1).replace(", ", ",");
    }

    public void setMainToolbarVisible(boolean visible) {
        // Only a MainActivity host is affected; true also moves focus to the side menu, while
        // false only makes it unfocusable.
        if (hostActivity instanceof MainActivity) {
            ((MainActivity) hostActivity).setSliderMenuFocusable(visible);
            if (visible) {
                ((MainActivity) hostActivity).setSliderFocus(true);
            }
        }
    }

    /**
     * Collects the dialog arguments into one map. additionalDetails go in after the template,
     * target and fragment keys and can replace them, and a non-null title goes in last, so it wins
     * over any title in additionalDetails. The "banner_popup_template" template, in any case,
     * opens the banners variant; any other template opens the standard bottom dialog, whose
     * DialogActionListener carries the navigation details.
     */
    public final void showDialog(FragmentActivity activity, String currentTemplate, String targetPath, String title, String dialogKeyPageName,
                                 ScreenType screenType, String contentId, String playbackContentId, HashMap additionalDetails) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("dialog_template_code", currentTemplate);
        dataMap.put("dialog_key_target_path", targetPath);
        dataMap.put("navigation_fragment", contentId);
        if (additionalDetails != null) {
            dataMap.putAll(additionalDetails);
        }
        if (title != null) {
            dataMap.put("dialog_key_message_title", title);
        }
        if (currentTemplate != null && currentTemplate.equalsIgnoreCase("banner_popup_template")) {
            NavigationHelper.showDialogByType(activity, DialogType.DIALOG_BOTTOM_RENDERING_BANNERS, dataMap, null, new DialogAndAmazonCallback(this, 27));
        } else {
            NavigationHelper.showDialogByType(activity, DialogType.DIALOG_BOTTOM_RENDERING, dataMap, null, new DialogActionListener(this, targetPath, activity, contentId, additionalDetails, dialogKeyPageName, screenType, playbackContentId, title));
        }
    }

    /**
     * Puts the screen into its no-channels state: the loading flags are cleared, the side menu
     * made unfocusable, userChannels dropped, the empty-guide text shown with a ResetTask 100 ms
     * later, and the progress hidden. The grid then loses focusability and MainActivity is asked
     * to refresh its current fragment; a failed cast there is swallowed.
     */
    public final void showNoChannels() {
        loadingPrograms = false;
        awaitingRefresh = false;
        setMainToolbarVisible(false);
        userChannels = null;
        if (noEpgTextView != null) {
            noEpgTextView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new ResetTask(this, 2), 100L);
        }

        setLoading(false);

        try {
            genreGrid.setFocusable(false);
            ((MainActivity) attachedHost).refreshCurrentFragment();
        } catch (Exception ignored) {
        }
    }

    /**
     * Puts the channel at position in userChannels at the front of the recently watched store.
     * With a stored list, a channel whose title matches ignoring case is moved to the front,
     * otherwise it is inserted there. Without a stored list, a one-item list is saved and, when
     * filters are on for the user state, the recent tab is inserted into the page's filters.
     */
    public final void addToRecentlyWatched(int position) {
        ArrayList recentList = new ArrayList<>();
        if (AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched") != null) {
            List storedList = AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched");
            AppLogger.logMessage("PREF_KEY_RECENTLY_WATCHED", "" + storedList.size());
            boolean found = false;
            for (int i = 0; i < storedList.size(); i++) {
                if (((EPGUserChannels.ChannelData) storedList.get(i)).getDisplay().getTitle()
                        .equalsIgnoreCase(userChannels.getData().get(position).getDisplay().getTitle())) {
                    // Move an already stored channel to the front
                    storedList.remove(i);
                    storedList.add(0, userChannels.getData().get(position));
                    AppPreferences.getInstance(hostActivity).saveList(storedList, "fl_pref_key_recently_watched");
                    AppLogger.logMessage("PREF_KEY_RECENTLY_WATCHED", "Contain");
                    found = true;
                    break;
                }
            }
            if (!found && !storedList.contains(userChannels.getData().get(position))) {
                storedList.add(0, userChannels.getData().get(position));
                AppPreferences.getInstance(hostActivity).saveList(storedList, "fl_pref_key_recently_watched");
                AppLogger.logMessage("PREF_KEY_RECENTLY_WATCHED", " Not Contain");
            }
            // Only one entry is removed, and only when the size is exactly one over the limit.
            // Example: recentMaxCount 10, a stored list of 10 and a new channel give 11, so the
            // last, least recent entry goes. Moving an existing channel leaves the size unchanged.
            if (storedList.size() == AppConstants.recentMaxCount + 1) {
                List trimmedList = AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched");
                trimmedList.remove(trimmedList.size() - 1);
                AppPreferences.getInstance(hostActivity).saveList(trimmedList, "fl_pref_key_recently_watched");
            }
            return;
        }
        recentList.add(0, userChannels.getData().get(position));
        AppPreferences.getInstance(hostActivity).saveList(recentList, "fl_pref_key_recently_watched");
        if (contentPage != null) {
            MiscHelpers.logBuilder(StringUtils.builder("11  == ").append(AppConstants.recentTabPosition), "", "addRecentlyWatchedTab");
            boolean tabAdded = false;
            try {
                if (AppConstants.tvGuideFiltersEnabled) {
                    if (OttSdkUtils.getOrCreatePreferenceManager(getActivity()).getLoggedUser() == null) {
                        if (AppConstants.guestFilterEnabled) {
                            Filter.FilterItem item = new Filter.FilterItem();
                            item.setCode(AppConstants.filterCode);
                            item.setTitle(AppConstants.filterTitle);
                            AppLogger.logMessage("addRecentlyWatchedTab", "33");
                            ((Filter) contentPage.getFilters().get(0)).getFilterItems().add(AppConstants.recentTabPosition, item);
                            tabAdded = true;
                        }
                    } else if (AppConstants.loggedInFilterEnabled) {
                        Filter.FilterItem item = new Filter.FilterItem();
                        item.setCode(AppConstants.filterCode);
                        item.setTitle(AppConstants.filterTitle);
                        ((Filter) contentPage.getFilters().get(0)).getFilterItems().add(AppConstants.recentTabPosition, item);
                        tabAdded = true;
                    }
                }
            } catch (Exception ignored) {
            }
            AppLogger.logMessage("addRecentlyWatchedTab", "22");
            // When the tab was inserted, the net effect is that selectedFilterIndex grows by one unless the tab position is
            // at or after it and not 0. Example: tab at 0 with selection 2 gives 3. Tab at 3 with
            // selection 1 keeps 1.
            if (tabAdded && AppConstants.recentTabPosition >= AppConstants.selectedFilterIndex && AppConstants.recentTabPosition != 0) {
                AppConstants.selectedFilterIndex--;
            }
            if (tabAdded)
                AppConstants.selectedFilterIndex++;
        }
    }

    /**
     * Prepends, with direction 21, the mapped programmes to every row whose id is in
     * channelProgramMap, then rebuilds the grid.
     */
    public final void refreshProgramRows(int sourceUpdate, boolean wasRecent) {
        AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched");
        if (rowList != null) {
            int rowListSize = rowList.size();
            if (rowListSize > 0) {
                for (int i = 0; i < rowListSize; i++) {
                    Channel rowChannel = rowList.get(i);
                    if (rowChannel != null && channelProgramMap.containsKey(rowChannel.id)) {
                        addProgramsToRow(channelProgramMap.get(rowChannel.id), rowChannel, i, 21);
                    }
                }
            }
        }
        populateGrid(wasRecent);
    }

    /**
     * Same as refreshProgramRows, but only for rows from rowStart up to rowEnd, or up to the
     * channel count when all channels fit in one page.
     */
    public final void refreshVisibleRows(boolean wasRecent) {
        if (rowList != null && rowList.size() > 0) {
            int len = channelList.size() > pageSize ? rowEnd : channelList.size();
            for (int i = rowStart; i < len; i++) {
                Channel rowChannel = rowList.get(i);
                if (rowChannel != null && channelProgramMap.containsKey(rowChannel.id)) {
                    addProgramsToRow(channelProgramMap.get(rowChannel.id), rowChannel, i, 21);
                }
            }
        }
        populateGrid(wasRecent);
    }

    /**
     * Hands rowList to the grid through a new EpgDataSource. It sets the grid's clock from the
     * server time and, for a chosen day, its start time, then shows and enables the grid and hides
     * the progress. With wasRecent the grid takes focus and selects row 0, column 0. An empty
     * rowList ends in showNoChannels; a non-empty one hides the empty-guide text.
     */
    public final void populateGrid(boolean wasRecent) {
        EpgDataSource dataSource = new EpgDataSource(this);
        genreGrid.setCurrentTimeMillis(ServerTimeClock.instance.getTimeMillis());
        if (chosenDay() != null) genreGrid.setStartTime(chosenDay().getStartTime());
        genreGrid.setAdapter(dataSource);
        genreGrid.setVisibility(View.VISIBLE);
        if (!loading) this.setLoading(false);
        this.setLoading(false);

        if (wasRecent) {
            if (genreGrid != null) {
                genreGrid.setFocusable(true);
                genreGrid.setShowSelection(true);
                genreGrid.requestFocus();
            }
            genreGrid.selectEventAt(0, 0, false);
        }
        genreGrid.setEnabled(true);
        genreGrid.requestFocus();
        if (rowList != null && rowList.size() > 0) {
            if (this.noEpgTextView != null)
                this.noEpgTextView.setVisibility(View.GONE);
        } else if (rowList != null && rowList.size() == 0) {
            this.showNoChannels();
        }
    }

    @Override
    public void onText(String text) {
        // Typed text restarts paging at 0 and reloads the guide page.
        pageIndex = 0;
        fetchPageContent(false, false);
    }

    /**
     * Rebuilds channelIds from the current page and requests programmes, except when the recently
     * watched tab is selected and that filter is on for the user state. Then buildChannelIds is
     * skipped and, with shouldReList, no request is made. Without shouldReList the request is
     * always made, and hasMore records whether channelList is longer than one page.
     */
    public final void reloadContent(boolean shouldReList, boolean userOnExitDialog) {
        if (this.contentPage != null && ((Filter.FilterItem) ((Filter) this.contentPage.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode().equalsIgnoreCase(AppConstants.filterCode)) {
            if (AppConstants.tvGuideFiltersEnabled) {
                if (OttSdkUtils.getOrCreatePreferenceManager(getActivity()).getLoggedUser() == null) {
                    if (!AppConstants.guestFilterEnabled) {
                        buildChannelIds("", shouldReList);
                    }
                } else {
                    if (!AppConstants.loggedInFilterEnabled) {
                        buildChannelIds("", shouldReList);
                    }
                }
            } else {
                buildChannelIds("", shouldReList);
            }
        } else {
            buildChannelIds("", shouldReList);
        }
        MiscHelpers.logBuilder(StringUtils.builder(""), channelIds, "PageNavigation");

        if (shouldReList) {
            if (this.contentPage != null && ((Filter.FilterItem) ((Filter) this.contentPage.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode().equalsIgnoreCase(AppConstants.filterCode)) {
                if (AppConstants.tvGuideFiltersEnabled) {
                    if (OttSdkUtils.getOrCreatePreferenceManager(getActivity()).getLoggedUser() == null) {
                        if (!AppConstants.guestFilterEnabled) {
                            requestEpgPrograms(userOnExitDialog);
                        }
                    } else {
                        if (!AppConstants.loggedInFilterEnabled) {
                            requestEpgPrograms(userOnExitDialog);
                        }
                    }
                } else {
                    requestEpgPrograms(userOnExitDialog);
                }
            } else {
                requestEpgPrograms(userOnExitDialog);
            }
        } else {
            if (channelList.size() > pageSize) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            requestEpgPrograms(userOnExitDialog);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so genreGrid is already set when the click, key, redraw
        // and selection listeners are attached.
        super.onActivityCreated(savedInstanceState);
        genreGrid.setOnItemClickListener(new TaskDispatcher(this, 15));
        genreGrid.setOnKeyListener(new KeyHandler(this, 1));
        genreGrid.setonReloadDrawListener(new EpgDataSource(this));
        genreGrid.setOnItemSelectedListener(new TaskDispatcher(this, 24));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AnalyticsTracker.getInstance().log("NewEPGFragment > onAttach");

        // sourceKey stays empty unless the arguments carry the source key.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(AppConstants.sourceArgKey))
            sourceKey = bundle.getString(AppConstants.sourceArgKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the selected filter and the last row from saved state. onCreateView later
        // resets selectedFilterIndex to 0, and onViewStateRestored, which runs after it, puts the
        // saved value back.
        if (savedInstanceState != null) {
            AppConstants.selectedFilterIndex = savedInstanceState.getInt("selectedCatPosition");
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowPosition");
        }
        // A config value that is not a number is ignored, leaving pageSize and rowEnd at their
        // previous values.
        try {
            if (OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getTvguideContentLoadForTvdevices() != null) {
                pageSize = Integer.parseInt(OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getTvguideContentLoadForTvdevices());
                rowEnd = pageSize;
            }
        } catch (Exception ignored) {
        }
        AnalyticsTracker.getInstance().log("NewEPGFragment > onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is detached from its old parent before a new
        // one is inflated, since a view cannot have two parents.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        try {
            rootView = inflater.inflate(R.layout.fl_fragment_new_epg_left_menu, container, false);
        } catch (InflateException ignored) {
        }

        AnalyticsTracker.getInstance().log("NewEPGFragment > onCreateView");

        try {
            if (OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getTvguideContentLoadForTvdevices() != null) {
                pageSize = Integer.parseInt(OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getTvguideContentLoadForTvdevices());
                rowEnd = pageSize;
            }

            // Reads the first tvguide filter entry. user_state "all" enables the recently watched
            // filter for guests and logged-in users, "guest" only for guests and "login" only for
            // logged-in users. Anything else, an empty or missing list, or any exception turns it
            // off for both.
            if (OttSDK.getInstance().getPreferenceManager().getTvguideFiltersList() != null) {
                List<TvguideFilters> tvguideFiltersList = OttSDK.getInstance().getPreferenceManager().getTvguideFiltersList();
                if (tvguideFiltersList.size() > 0) {
                    String user_state;
                    if (tvguideFiltersList.get(0).getUser_state() != null && !tvguideFiltersList.get(0).getUser_state().isEmpty()) {
                        user_state = tvguideFiltersList.get(0).getUser_state();
                    } else {
                        user_state = "";
                    }
                    if (user_state.equalsIgnoreCase("all")) {
                        AppConstants.tvGuideFiltersEnabled = true;
                        AppConstants.loggedInFilterEnabled = true;
                        AppConstants.guestFilterEnabled = true;
                    } else if (user_state.equalsIgnoreCase("guest")) {
                        AppConstants.tvGuideFiltersEnabled = true;
                        AppConstants.loggedInFilterEnabled = false;
                        AppConstants.guestFilterEnabled = true;
                    } else if (user_state.equalsIgnoreCase("login")) {
                        AppConstants.tvGuideFiltersEnabled = true;
                        AppConstants.loggedInFilterEnabled = true;
                        AppConstants.guestFilterEnabled = false;
                    } else {
                        AppConstants.tvGuideFiltersEnabled = false;
                        AppConstants.loggedInFilterEnabled = false;
                        AppConstants.guestFilterEnabled = false;
                    }

                    if (tvguideFiltersList.get(0).getCode() != null && !tvguideFiltersList.get(0).getCode().isEmpty()) {
                        AppConstants.filterCode = tvguideFiltersList.get(0).getCode();
                    }

                    if (tvguideFiltersList.get(0).getTitle() != null && !tvguideFiltersList.get(0).getTitle().isEmpty()) {
                        AppConstants.filterTitle = tvguideFiltersList.get(0).getTitle();
                    }

                    // The configured position counts from 1 and the tab index from 0, so position
                    // 3 gives index 2. A non-numeric max_count throws here and turns the filters
                    // off, though the code, title and position set above remain.
                    AppConstants.recentTabPosition = tvguideFiltersList.get(0).getPosition() - 1;
                    AppConstants.recentMaxCount = Integer.parseInt(tvguideFiltersList.get(0).getMax_count());
                } else {
                    AppConstants.tvGuideFiltersEnabled = false;
                    AppConstants.loggedInFilterEnabled = false;
                    AppConstants.guestFilterEnabled = false;
                }
            } else {
                AppConstants.tvGuideFiltersEnabled = false;
                AppConstants.loggedInFilterEnabled = false;
                AppConstants.guestFilterEnabled = false;
            }
        } catch (Exception e) {
            AppConstants.tvGuideFiltersEnabled = false;
            AppConstants.loggedInFilterEnabled = false;
            AppConstants.guestFilterEnabled = false;
        }

        bindErrorViews(rootView);
        bindHeaderViews(rootView);
        OttSdkUtils.getUserInfo2(hostActivity, new UserFetchCallback(this, 0));
        // The header banner replaces the top view only when the guide page has a configured TV
        // image; Glide shows the default header image while loading and on failure. The banner
        // starts unfocusable, and its click, focus and key listeners are set only in this branch.
        if (OttSDK.getInstance().getPreferenceManager().getBannerTvGuidePage() != null
                && (tvBanner = OttSDK.getInstance().getPreferenceManager().getBannerTvGuidePage()).getTvImageUrl() != null
                && !tvBanner.getTvImageUrl().isEmpty()) {
            AppLogger.logMessage("contentPage", StringUtils.builder(" : ").append(tvBanner.getTitle()).append(" \n").append(tvBanner.getTvImageUrl()).toString());
            String tvImageUrl = tvBanner.getTvImageUrl();
            if (tvImageUrl != null && !tvImageUrl.isEmpty()) {
                Device device = AppConfig.device;
                headerBanner.setVisibility(View.VISIBLE);
                headerTopView.setVisibility(View.GONE);
                Glide.with(hostActivity).asDrawable().load(tvImageUrl)
                        .error(R.drawable.header_banner_default_image)
                        .placeholder(R.drawable.header_banner_default_image).into(headerBanner);
            } else {
                headerBanner.setVisibility(View.GONE);
                headerTopView.setVisibility(View.VISIBLE);
            }
            headerBanner.setOnClickListener(new GuideClickListener(this, 0));
            headerBanner.setFocusable(false);
            headerBanner.setOnFocusChangeListener(new FocusStyleListener(this, 9));
            headerBanner.setOnKeyListener(new KeyHandler(this, 0));
        }
        if (OttSdkUtils.getOrCreatePreferenceManager(getActivity()).getConfigurationData().getConfigs().getUserDefaultSelectedGenresList() != null) {
            defaultGenres = OttSdkUtils.getOrCreatePreferenceManager(getActivity()).getConfigurationData().getConfigs().getUserDefaultSelectedGenresList().split(",");
            MiscHelpers.logBuilder(new StringBuilder().append(defaultGenres), "", "filterStringList");
        }

        ((MainActivity) hostActivity).isLiveTvDeepLink = false;
        genreGrid = (EPGGridViewLeftSideGenre) rootView.findViewById(R.id.epg_new);
        // The grid stays invisible until populateGrid shows it.
        genreGrid.setVisibility(View.INVISIBLE);

        noEpgTextView = (AppCompatTextView) rootView.findViewById(R.id.noEpg_textView);

        final ImageView imageView = rootView.findViewById(R.id.iVHighlight);
        imageView.setVisibility(View.GONE);

        datesRecyclerView = rootView.findViewById(R.id.datesRecyclerView);
        datesRecyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(hostActivity, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false));
        categoriesLayout = rootView.findViewById(R.id.categories_layout);
        bannersLayout = rootView.findViewById(R.id.banners_layout);

        final LinearLayout dotsContainer = rootView.findViewById(R.id.dotsContainer);
        int alpha = 80;
        // The empty-guide text keeps its colours at alpha 80 out of 255.
        noEpgTextView.setTextColor(noEpgTextView.getTextColors().withAlpha(alpha));

        // The filter selection starts at 0 here; a saved selection is put back afterwards by
        // onViewStateRestored.
        AppConstants.selectedFilterIndex = 0;
        languagesButton.setOnKeyListener(new GuideKeyListener(this, 0));
        categoriesButton.setVisibility(View.GONE);
        categoriesButton.setOnClickListener(new GuideClickListener(this, 1));
        categoriesButton.setOnKeyListener(new GuideKeyListener(this, 1));

        settingsButton.setOnKeyListener(new GuideKeyListener(this, 2));

        // The header buttons start unfocusable, as does the side menu below, so D-pad focus begins
        // inside the guide.
        languagesButton.setFocusable(false);
        categoriesButton.setFocusable(false);
        settingsButton.setFocusable(false);
        setMainToolbarVisible(false);

        OttSDK sdkInstance = OttSdkUtils.getSdk(hostActivity);
        if (prefs == null)
            prefs = AppPreferences.getInstance(hostActivity);

        // The my-record-section preference is cleared every time the view is created.
        prefs.editor.putBoolean("pref_key_my_record_section", false).commit();

        if (sdkInstance != null) {
            guideChannelImagePath = sdkInstance.getApplicationManager().getAppConfigurations().getRokuGuideChannelImagePath();
        }

        // Finds the bottom template whose key equals currentTemplate, ignoring case; any exception
        // is swallowed and channelMeta stays null.
        try {
            HashMap templateMap = AppConstants.bottomTemplates;
            if (templateMap.size() >= 0) {
                for (Object item : templateMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    if (((String) entry.getKey()).equalsIgnoreCase(currentTemplate)) {
                        channelMeta = (BottomTemplateData) entry.getValue();
                        break;
                    }
                }
            } else {
                OttSdkUtils.fetchBottomTemplates(hostActivity, new UserFetchCallback(this, 1));
            }
        } catch (Exception ignored) {
        }

        // Starts the guide page request; forceAdjust true is carried to ContentPageFetchCallback.
        fetchPageContent(true, false);

        genreGrid.setShowChannelImage(true);
        genreGrid.setHourSystem(true);
        genreGrid.setDate12FormatForcefully(true);
        genreGrid.setShowDotedLineBar(false);
        // The channel image aspect setting is switched on only when a guide channel image path is
        // configured.
        if (guideChannelImagePath != null && !guideChannelImagePath.equalsIgnoreCase(""))
            genreGrid.setChannelImageAspectRatio(true);
        genreGrid.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.lato_regular));

        updateHeader("live-tv", sourceKey, deeplinkSource, -1);

        // The key-handling child fragment is created only once; later view recreations reuse it.
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        if (remoteKeyFragment == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            remoteKeyFragment = new RemoteKeyFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.remote_key_fragment, remoteKeyFragment, null);
            transaction.commitAllowingStateLoss();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        restoringState = false;
        AnalyticsTracker.getInstance().log("NewEPGFragment > onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentTransaction.remove(remoteKeyFragment);
        AnalyticsTracker.getInstance().log("SliderFragment > onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker.getInstance().log("NewEPGFragment > onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.getInstance().log("NewEPGFragment > onPause");
    }

    @Override
    public void onResume() {
        // Handles refresh requests that other screens leave in preferences, then returns focus to
        // the grid. The last-play refresh is checked first; only without it is the guide refresh
        // checked. That refresh either reloads the current row or flips the live flag of the
        // current programme.
        super.onResume();
        AnalyticsTracker.getInstance().log("NewEPGFragment > onResume");
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }

        try {
            AppPreferences preferences = AppPreferences.getInstance(hostActivity);
            if (Boolean.valueOf(preferences.preferences.getBoolean("pref_key_tv_guide_last_play_refresh", false))) {
                preferences.editor.putBoolean("pref_key_tv_guide_last_play_refresh", false).commit();
                String lastTimeStamp = preferences.preferences.getString("pref_key_tv_guide_last_time_stamp", "");
                preferences.editor.putString("pref_key_tv_guide_last_time_stamp", "").commit();
                if (lastTimeStamp != null && !lastTimeStamp.equalsIgnoreCase("")) {
                    int pageIndex = this.pageIndex;
                    try {
                        long lastTimeStampMilisec = Long.parseLong(lastTimeStamp);
                        // Refresh the guide when playback lasted at least 15 minutes
                        if ((System.currentTimeMillis() - lastTimeStampMilisec) / 1000L / 60L >= 15L) {
                            genreGrid.setTodaySelected(true);
                            genreGrid.refreshToday();
                        }
                    } catch (Exception e) {
                        this.pageIndex = pageIndex;
                    }
                }
            } else if (Boolean.valueOf(preferences.preferences.getBoolean("pref_key_tv_guide_refresh", false))) {
                preferences.editor.putString("pref_key_tv_guide_record", "").commit();
                preferences.editor.putBoolean("pref_key_tv_guide_refresh", false).commit();
                // A series change reloads only the current row's programmes over queryStart to
                // queryEnd. Any other change flips, in place, the live flag of the programme at
                // currentRowIndex and currentItemIndex.
                if (Boolean.valueOf(preferences.preferences.getBoolean("pref_key_tv_guide_series", false))) {
                    preferences.editor.putBoolean("pref_key_tv_guide_series", false).commit();

                    setLoading(false);
                    loadEpgForChannels(queryStart, queryEnd, rowList.get(currentRowIndex).id);
                } else {
                    ((ChannelInfo) rowList.get(currentRowIndex).programs.get(currentItemIndex)).setLive(!((ChannelInfo) rowList.get(currentRowIndex).programs.get(currentItemIndex)).isLive());
                    genreGrid.notifyDataChanged();
                }
            }

            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).selectSliderItem(this.sourceKey);

                // The header banner is made unfocusable so focus goes to the grid rather than the
                // banner.
                if (genreGrid != null) {
                    headerBanner.setFocusable(false);
                    genreGrid.setShowSelection(true);
                    genreGrid.setFocusable(true);
                    genreGrid.requestFocus();
                }
            }
        } catch (Exception ignored) {
        }

        // When the reload-data preference is set, paging restarts at 0 and the guide page is
        // fetched again.
        if (Boolean.valueOf(AppPreferences.getInstance(hostActivity).preferences.getBoolean("pref_key_reload_data", false))) {
            pageIndex = 0;
            fetchPageContent(false, false);
            hasMore = true;
        }

        // A focus reset requested by MainActivity is consumed once: the grid gives up focus and is
        // refocused later, and focus moves to the banners strip.
        if (((MainActivity) getActivity()).focusResetPending) {
            ((MainActivity) getActivity()).focusResetPending = false;
            this.refocusGenreGrid();
            this.resetSliderFocus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the grid row and the filter index under the keys that onCreate and
        // onViewStateRestored read. A -1 value is not written, and Bundle.getInt then returns 0 on
        // restore.
        super.onSaveInstanceState(outState);
        AppLogger.logMessage(logTag, "onSaveInstanceState");
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.log(new StringBuilder().append(logTag).append(" onSaveInstanceState").toString());

        if (genreGrid.getSelectRow() != -1) {
            AppLogger.logMessage(logTag, StringUtils.builder("epg.getSelectRow()  ").append(genreGrid.getSelectRow()).toString());
            outState.putInt("lastSelectedRowPosition", genreGrid.getSelectRow());
        }

        int selectedIndex = AppConstants.selectedFilterIndex;
        if (selectedIndex != -1) {
            outState.putInt("selectedCatPosition", selectedIndex);
        }
        AppLogger.logMessage(logTag, "" + genreGrid.getSelectRow());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().log("NewEPGFragment > onStop");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        AppLogger.logMessage(logTag, "onViewStateRestored");
        // restoringState stays true from here until onDestroy.
        if (savedInstanceState != null) {
            restoringState = true;
            AppConstants.selectedFilterIndex = savedInstanceState.getInt("selectedCatPosition");
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowPosition");
            AppLogger.logMessage(logTag, lastSelectedRow + " -- lastSelectedRowPosition onViewStateRestored");
        }
    }

    /**
     * Builds the program items of one channel row and adds them before (direction 21)
     * or after the programs the row already has.
     */
    public final void addProgramsToRow(List programDataList, Channel rowChannel, int rowCount, int loadDirection) {
        ArrayList programData = new ArrayList<>();
        int len = programDataList.size();

        if (len > 0) {
            ProgramItem previousDataItem = null;
            for (int j = 0; j < len; j++) {
                EPGProgramsData.Program obj = (EPGProgramsData.Program) programDataList.get(j);
                ProgramItem dataItem = new ProgramItem();
                EPGProgramsData.ProgramDisplay display = obj.getDisplay();
                // A programme is marked as a banner only when it has metadata with the banner flag
                // and the row's channel has a logo in channelLogos; otherwise the flag is "false"
                // and no banner URL is set.
                if (obj.getMetadata() != null
                        && channelLogos.get(rowChannel.id) != null
                        && obj.getMetadata().getIsChannelBanner() != null) {
                    dataItem.bannerFlag = obj.getMetadata().getIsChannelBanner();
                    dataItem.bannerUrl = (String) channelLogos.get(rowChannel.id);
                } else {
                    dataItem.bannerFlag = "false";
                }
                dataItem.title = display.getTitle();
                dataItem.imageUrl = display.getImageUrl();
                EPGProgramsData.ProgramTarget target = obj.getTarget();
                dataItem.targetPath = target.getPath();
                EPGProgramsData.ProgramPageAttributes pageAttributes = target.getPageAttributes();
                if (pageAttributes != null && pageAttributes.getContentType() != null) {
                    dataItem.contentType = pageAttributes.getContentType();
                }

                // Only the first programme's template also becomes currentTemplate.
                try {
                    if (j == 0)
                        currentTemplate = obj.getTemplate();
                    dataItem.template = obj.getTemplate();
                } catch (Exception ignored) {
                }

                try {
                    obj.getId();
                } catch (Exception ignored) {
                }

                EPGProgramsData.ProgramMarkers markers = display.getMarkers();
                long startTime = 0L;
                if (markers != null) {
                    EPGProgramsData.StartTime start = markers.getStartTime();
                    EPGProgramsData.EndTime end = markers.getEndTime();
                    if (start != null && start.getValue() != null) {
                        startTime = Long.parseLong(start.getValue());
                        dataItem.startTime = startTime;
                    }
                    if (end != null && end.getValue() != null) {
                        dataItem.endTime = Long.parseLong(end.getValue());
                    }
                }

                // As in buildProgramsFromData, a programme whose id text is a key in the grid's
                // imageCache counts as recording.
                if (genreGrid.imageCache.containsKey(StringUtils.builder("").append(obj.getId()).toString()))
                    dataItem.recording = true;

                long previousEnd;
                // Gaps are filled as in appendEpgForTvData: a mismatch inserts a placeholder
                // ending at this start, and the index steps back so this programme is rebuilt and
                // added on the next pass.
                if (previousDataItem != null && (previousEnd = previousDataItem.endTime) != startTime) {
                    previousDataItem = new ProgramItem();
                    previousDataItem.title = "Program not Available";
                    previousDataItem.startTime = previousEnd;
                    previousDataItem.endTime = startTime;
                    j = j - 1;
                } else {
                    previousDataItem = dataItem;
                }
                programData.add(previousDataItem);
            }
        } else {
            try {
                fillPlaceholderPrograms(programData, windowStart, windowEnd);
            } catch (Exception ignored) {
            }
        }

        // Direction 21 prepends: when the batch's last item starts at the same time as the row's
        // first, it is dropped. Example: the row begins at 12:00 and the batch ends with a 12:00
        // item, so that item is removed and the rest go in front.
        if (loadDirection == 21) {
            if (rowChannel.programs != null) {
                if (rowChannel.programs.size() > 0 && programData.size() > 0
                        && ((ChannelInfo) rowChannel.programs.get(0)).getStartTime() == ((ChannelInfo) programData.get(programData.size() - 1)).getStartTime()) {
                    programData.remove(programData.size() - 1);
                }
                rowChannel.programs.addAll(0, programData);
            } else {
                rowChannel.programs.addAll(0, programData);
            }
        } else {
            // Any other direction appends, dropping the batch's first item when it starts at the
            // same time as the row's last.
            if (rowChannel.programs != null) {
                if (rowChannel.programs.size() > 0 && programData.size() > 0) {
                    if (((ChannelInfo) rowChannel.programs.get(rowChannel.programs.size() - 1)).getStartTime() == ((ChannelInfo) programData.get(0)).getStartTime()) {
                        programData.remove(0);
                    }
                }
                rowChannel.programs.addAll(programData);
            } else {
                rowChannel.programs.addAll(programData);
            }
        }
        // The row is put back at the same index, keeping rowList's order; an index past the end
        // leaves rowList untouched.
        if (rowList != null && rowList.size() > rowCount) {
            rowList.remove(rowCount);
            rowList.add(rowCount, rowChannel);
        }
    }

    public void loadRecentOrChannels(boolean forRefresh) {
        // The recent branch needs both a refresh and genreKey equal to AppConstants.filterCode;
        // every other call loads from the server. Within it, a missing or empty store shows the
        // no-channels state; otherwise rows are rebuilt from the store and programmes are
        // requested as a recent load.
        if (forRefresh && genreKey.equalsIgnoreCase(AppConstants.filterCode)) {
            List recentlyWatchedChannels = new ArrayList<>();
            recentlyWatchedChannels = AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched") != null ? AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched") : recentlyWatchedChannels;

            if (recentlyWatchedChannels.size() == 0) {
                genreGrid.setVisibility(View.GONE);
                showNoChannels();
            } else {
                setLoading(true);
                if (genreGrid != null) {
                    genreGrid.setVisibility(View.INVISIBLE);
                }
                if (sdk == null)
                    sdk = OttSDK.getInstance();
                if (mediaManager == null)
                    mediaManager = sdk.getMediaManager();
                if (rowList != null) {
                    rowList.clear();
                } else {
                    rowList = new ArrayList<>();
                }
                setGridEnabled(false);
                List<EPGUserChannels.ChannelData> totalChannelList = AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched");
                addRecentChannels(totalChannelList);
                showingRecent = true;
                requestEpgPrograms(true);
            }
        } else {
            loadChannelsFromServer(forRefresh);
        }
    }

    /**
     * Replaces channelIds with the ids of the stored recently watched channels, in stored order
     * and comma-separated. This happens only while the selected filter tab is the recent one and
     * the store is non-empty; otherwise channelIds is left as it was. Example: stored ids 5, 7 and
     * 9 give "5,7,9".
     */
    public final void collectChannelIds() {
        ContentPage page = this.contentPage;
        if (page != null) {
            List filters = page.getFilters();
            if (((Filter.FilterItem) ((Filter) filters.get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode().equalsIgnoreCase(AppConstants.filterCode)) {
                List recentlyWatchedChannels = AppPreferences.getInstance(hostActivity).getStoredList("fl_pref_key_recently_watched");
                if (recentlyWatchedChannels != null && recentlyWatchedChannels.size() > 0) {
                    if (sdk == null)
                        sdk = OttSDK.getInstance();
                    if (mediaManager == null)
                        mediaManager = sdk.getMediaManager();
                    int channelLen = recentlyWatchedChannels.size();
                    channelIds = "";
                    for (int i = 0; i < channelLen; i++) {
                        Integer channelId = ((EPGUserChannels.ChannelData) recentlyWatchedChannels.get(i)).getId();
                        if (channelId != null) {
                            channelIds = channelIds + channelId;
                            if (i != channelLen - 1) {
                                channelIds = MiscHelpers.appendTwoStrings(new StringBuilder(), channelIds, ",");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the range from startTime to endTime with placeholder programs of at most half an hour.
     */
    public final void fillPlaceholderPrograms(List programData, long startTime, long endTime) {
        ProgramItem previousDataItem = null;
        while (startTime <= endTime) {
            long timeDelta = 30 * 60 * 1000;
            long currentEnd = startTime + timeDelta;
            // Example: 10:00 to 11:15 gives 10:00–10:30, 10:30–11:00 and 11:00–11:15. An equal
            // start and end give one zero-length item, and a start after the end gives none.
            if (currentEnd >= endTime)
                currentEnd = endTime;
            ProgramItem dataItem = new ProgramItem();
            dataItem.title = "Program not Available";
            dataItem.placeholder = true;
            if (previousDataItem != null)
                dataItem.startTime = previousDataItem.endTime;
            else
                dataItem.startTime = startTime;
            dataItem.endTime = currentEnd;

            programData.add(dataItem);
            if (currentEnd == endTime)
                break;
            startTime = currentEnd;
            previousDataItem = dataItem;
        }
    }

    public void refreshCategoryView() {
        // Clears focus in the banners strip, not in the categories list.
        if (bannersFragment != null)
            bannersFragment.clearFocus();
    }

    public void refreshGuideView() {
        // Clears item focus in the categories list.
        if (categoriesFragment != null)
            categoriesFragment.clearItemFocus();
    }

    /**
     * Cancels any pending banner auto-scroll before focusing the banners list, then runs a
     * DeferredTask on it 200 ms later. The banners are marked focusable in every case, but focus
     * moves only when the list and its adapter exist.
     */
    public void resetSliderFocus() {
        EpgBannersFragment banners = bannersFragment;
        if (banners != null) {
            Handler scrollHandler = EpgBannersFragment.handler;
            if (scrollHandler != null) {
                Runnable scrollRunnable = EpgBannersFragment.scheduledScroll;
                if (scrollRunnable != null) {
                    scrollHandler.removeCallbacks(scrollRunnable);
                }
            }
            banners.bannersFocusable = true;
            ViewGroup bannersView = banners.bannersRecyclerView;
            if (bannersView != null && banners.bannersAdapter != null) {
                bannersView.setFocusable(true);
                banners.bannersRecyclerView.requestFocus();
                banners.bannersRecyclerView.postDelayed(new DeferredTask(banners, 27), 200L);
            }
        }
    }

    /**
     * Focuses the categories list and scrolls it smoothly to the selected filter tab, then runs a
     * DeferredTask 200 ms later; this needs both the list and its adapter.
     */
    public void refocusCategories() {
        EpgCategoriesFragment categories = categoriesFragment;
        if (categories != null) {
            RecyclerView categoriesView = categories.categoriesRecyclerView;
            if (categoriesView != null && categories.categoriesAdapter != null) {
                categoriesView.setFocusable(true);
                categories.categoriesRecyclerView.requestFocus();
                categories.categoriesRecyclerView.smoothScrollToPosition(AppConstants.selectedFilterIndex);
                categories.categoriesRecyclerView.postDelayed(new DeferredTask(categories, 28), 200L);
            }
        }
    }

    /**
     * Requests page 1 of the "tvguide" page with the saved EPG filter content; both flags reach
     * ContentPageFetchCallback unchanged.
     */
    public void fetchPageContent(boolean forceAdjust, boolean shouldRefresh) {
        setLoading(true);
        OttSdkUtils.getSdk(hostActivity).getMediaManager().getPageContent("tvguide", Integer.valueOf(1), NavigationHelper.getSavedEpgFilterContent(hostActivity), new ContentPageFetchCallback(this, forceAdjust, shouldRefresh));
    }

    @Override
    public void onAction() {
        // The action restarts paging at 0 and reloads channels from the server as a refresh.
        pageIndex = 0;
        loadChannelsFromServer(true);
    }

    public int getSelectedRow() {
        // onSaveInstanceState treats -1 from the grid as no selected row.
        return genreGrid.getSelectRow();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // hostActivity and prefs are set here from the attached activity, so later lifecycle
        // methods can use them.
        hostActivity = getActivity();
        prefs = AppPreferences.getInstance(activity);
        if (getArguments() != null && getArguments().getString("EVENT_NAME") != null && getArguments().getString("EVENT_NAME").trim().length() > 0) {
            this.eventName = getArguments().getString("EVENT_NAME");
        }
        if (getArguments() != null) {
            // Bundle.getString gives null when the deep link key is absent, so deeplinkSource can
            // be null here.
            deeplinkSource = getArguments().getString("deeplink_src");
        }

        // Without a non-blank event name in the arguments, "LiveTV_Menu" is used.
        if (eventName.isEmpty()) {
            eventName = "LiveTV_Menu";
        }
    }

    // Set when a category is picked in the categories list (app.carousel.ItemClickListener): the
    // reload is pending (restoringState), the channel paging restarts (rowStart) and the previous
    // filter is kept.
    public String prevFilter = "";
    public String selectedFilter = "";
    // The names MainActivity's key handling uses for this screen's jobs.

    public boolean isFirstColumnFocused() {
        return isGenreColumnFocused();
    }

    /**
     * Reports focus in the categories list, through hasProgramFocus.
     */
    public boolean isGenreListFocused() {
        return hasProgramFocus();
    }

    /**
     * Reports focus in the banners strip, through hasCategoryFocus.
     */
    public boolean isBannerIterating() {
        return hasCategoryFocus();
    }

    public void showGenreList() {
        refocusCategories();
    }

    public void hideGenreList() {
        // Clears item focus in the categories list.
        refreshGuideView();
    }

    public void clearGenreSelection() {
        // Clears focus in the banners strip.
        refreshCategoryView();
    }

    public void requestContentFocus() {
        focusGenreGrid();
    }

    /** UP from the grid's first row goes to the chosen date tab, above it; from there (and the genre list) to the banners. */
    public void focusTopBar() {
        RecyclerView.ViewHolder day = datesRecyclerView.findViewHolderForAdapterPosition(selectedTabIndex);
        // With no laid-out tab for selectedTabIndex, or with the grid not focused, focus goes to
        // the banners strip instead.
        if (day != null && isChannelGridFocused()) day.itemView.requestFocus();
        else resetSliderFocus();
    }

    public void focusFirstRow() {
        // Both focusFirstRow and resetFocus select row 0, column 0 and focus the grid.
        resetFocusToGrid();
    }

    public void resetFocus() {
        resetFocusToGrid();
    }

    public int getSelectedRowIndex() {
        return getSelectedRow();
    }

    public boolean hasFocusInContent() {
        return isChannelGridFocused();
    }

    public boolean hasPrograms() {
        // True whenever the empty-guide text is not showing, including when that view does not
        // exist.
        return !isNoEpgVisible();
    }

    public boolean isFocusAtStart() {
        // Depends on focusedRow and focusedColumn, which start at -1.
        return isAtOrigin();
    }

    public boolean isOverlayVisible() {
        return isProgressVisible();
    }

    /** The guide plays nothing itself: there is no player to expand, focus or pause here. */
    public boolean isPlayerExpanded() {
        return false;
    }

    public boolean isPlayerFocused() {
        return false;
    }

    public void togglePlayback() {
    }

    /** The chosen date tab, or null while today's tab is chosen. */
    public final Tabs chosenDay() {
        // A missing tab list or an index past its end also counts as today, and the "Today" title
        // is matched ignoring case.
        Tabs day = rowData != null && selectedTabIndex < rowData.size() ? rowData.get(selectedTabIndex) : null;
        return day == null || day.getTitle().equalsIgnoreCase("Today") ? null : day;
    }

    /** Chooses a date tab: the grid opens on that day and the channels and programmes are loaded for it. */
    public void selectDateTab(int position) {
        selectedTabIndex = position;
        genreGrid.setTodaySelected(false);
        // rowData must already hold a tab at position; the grid's start moves to that day before
        // the reload, so the new rows open there.
        genreGrid.setStartTime(rowData.get(position).getStartTime());
        loadChannelsFromServer(true);
    }
}
