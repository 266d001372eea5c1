/*
 * Runs the TV guide screen: it asks the SDK media manager for guide pages of up to 16 channel rows
 * and turns each response into doubly linked channel rows and programs. Gaps between programs, and
 * channels with no programs, are filled with "Program not available" slots before the rows are
 * handed to the EPG view. Key handling moves focus between the program grid, the category filter
 * list, the day tabs and the host's side menu. While a request runs, isLoading and the visible
 * progress bar make handleKeyEvent swallow input. The static dayOffset, the tabs list and the
 * refresh handlers and timer are shared across the loading, key and lifecycle methods.
 */
package com.evberen.ott.ui.fragment.tvguide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.rest.network.RestAdapter;

import epgdata.EpgData;

import tasks.ClockTickTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import tvguide.EpgClickListener;
import tvguide.InitialEpgCallback;
import tvguide.ui.EpgLoadCallback;
import tvguide.EpgPageCallback;
import tvguide.ui.CategoryViewHolder;
import tvguide.ui.CategoryAdapter;
import tvguide.ui.DateTabAdapter;
import tvguide.ui.FifteenMinuteRefreshTask;
import tvguide.ResultCallback;
import tvguide.ui.ThirtyMinuteRefreshTask;
import tvguide.DelayedEpgTask;
import tvguide.FetchTabCallback;

import epgmodel.EpgChannelRow;
import epgmodel.EpgProgram;

import templates.BottomTemplateData;

import host.PlayerHost;

import runnables.SessionHandle;
import runnables.LoadingRunnable;

import app.ui.BaseContentFragment;

import app.callbacks.FragmentCallback;

import video.laminar.tv.chaupal.android.R;

/**
 * Extends BaseContentFragment with itself as the type argument; guide requests go out from
 * onCreateView, the key handler, the page helpers and onResume, and the response callbacks feed
 * populateEpg.
 */
public class EPGFragment extends BaseContentFragment<EPGFragment> {
    public int savedCategoryPosition;
    public int filterPosition;
    public boolean pendingRefresh;
    public int currentHour;
    public final Handler hourlyHandler;
    public final Handler refreshHandler;
    public final Handler sectionHandler;
    public boolean fastRefresh;
    /**
     * Static, so the day offset is shared by every instance and survives this one until onDestroy
     * resets it to 0; each page request sends it to getEPGForTV.
     */
    public static int dayOffset;
    /**
     * Static index of the selected day tab; the Today shortcut sets it together with
     * selectedDayIndex and currentTabIndex.
     */
    public static int selectedTabIndex;
    public Timer refreshTimer;
    public RecyclerView categoriesRecyclerView;
    public EpgData epgAdapter;
    public FrameLayout progressLayout;
    public RelativeLayout noEpgLayout;
    public PlayerHost hostListener;
    public int transparentColor;
    public String filterKeyword;
    public FragmentActivity hostActivity;
    public View rootView;
    public EPG epgView;
    public int selectedDayIndex = 0;
    public AppPreferences prefs;
    public MediaCatalogManager mediaManager;
    public ContentPage contentPage;
    public BottomTemplateData templateInfo;
    public String templateKey;
    /**
     * Starts at -1 and is passed as the videoId argument when onResume refetches the current tab.
     */
    public int pendingRequestId;
    public epgmodel.EpgPageCallback onLoaded;
    public CategoryAdapter categoryAdapter;
    public boolean fetchData;
    /**
     * While true, handleKeyEvent consumes every key; it is set before a fetch and cleared in
     * populateEpg once rows or the empty state are shown.
     */
    public boolean isLoading;
    public IRecyclerView daysRecyclerView;
    public DateTabAdapter daysAdapter;
    public int currentTabIndex;
    public RelativeLayout bottomLayout;
    public boolean inCategoryMode;
    public boolean categoryPending;
    public boolean resetFilterPosition;
    public boolean daysFocused;
    public AppCompatTextView noEpgText;
    public ProgressBar epgProgressBar;
    /**
     * Keyed by the sequential row id given in populateEpg, so a later page adds new keys and does
     * not replace the rows already loaded.
     */
    public final HashMap<Integer, EpgChannelRow> channelMap = new HashMap<>();
    /**
     * Day tabs of the guide, searched by the title "Today" and indexed by currentTabIndex;
     * onDestroy clears the list.
     */
    public final ArrayList<EPGForTV.EPGTab> tabs = new ArrayList<>();
    /**
     * Callback given to the EPG view each time populateEpg installs a new data set.
     */
    public final ResultCallback epgCallback;

    /**
     * Sets the focus and filter state to its starting values, with no template and no pending
     * request id.
     */
    public EPGFragment() {
        new HashMap<>();
        fetchData = false;
        currentTabIndex = 0;
        savedCategoryPosition = 0;
        filterPosition = 0;
        inCategoryMode = false;
        categoryPending = false;
        resetFilterPosition = false;
        daysFocused = false;
        // Handler() with no Looper binds to the Looper of the thread running the constructor;
        // onStart posts refresh tasks to these three handlers and onStop clears them.
        this.refreshHandler = new Handler();
        this.sectionHandler = new Handler();
        this.hourlyHandler = new Handler();
        this.fastRefresh = false;
        pendingRefresh = false;
        // Replaced by the real local hour of day (0 to 23) in onCreateView and whenever the guide
        // jumps back to today.
        currentHour = 1;
        templateInfo = null;
        templateKey = "";
        pendingRequestId = -1;
        // The integer argument is passed through to SessionHandle as given.
        epgCallback = new SessionHandle(this, 23);
    }

    /**
     * Horizontal layout manager for the day tabs that reports zero left and right padding, so tab
     * items are placed from the very edge of the list.
     */
    public class CenterItemLayoutManager extends LinearLayoutManager {

        public CenterItemLayoutManager(Context context, int orientation) {
            super(context, orientation, false);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            hostActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        /**
         * Mirrors getPaddingLeft, so both sides always report 0.
         */
        @Override
        public int getPaddingRight() {
            return getPaddingLeft();
        }

        @Override
        public int getPaddingLeft() {
            return 0;
        }
    }

    /**
     * Static helper for paging: puts the screen into its loading state, hides the day tabs, then
     * asks for the next 16 rows for the current dayOffset. The focus time, the last loaded row and
     * its id travel to EpgPageCallback so the new rows can be chained after the old ones.
     */
    public static void loadNextPage(EPGFragment fragment, String focusTime, EpgChannelRow channelRow, int previousId, boolean isChannelIdFound) {
        fragment.showLoading(true);
        fragment.epgProgressBar.setVisibility(View.VISIBLE);
        fragment.noEpgText.setVisibility(View.GONE);
        fragment.noEpgLayout.setVisibility(View.GONE);
        fragment.bottomLayout.setVisibility(View.VISIBLE);
        fragment.daysRecyclerView.setVisibility(View.GONE);
        if (fragment.mediaManager == null)
            fragment.mediaManager = OttSdkUtils.getOrCreateMediaManager(fragment.hostActivity);
        // Caching is switched off on RestAdapter before every guide request made in this class.
        RestAdapter.enableCache(false);
        // The page size of 16 must match the check in populateEpg, where a page with fewer than 16
        // rows ends paging.
        fragment.mediaManager.getEPGForTV(null, null, null, dayOffset, 16, 1, null,
                new EpgPageCallback(fragment, focusTime, channelRow, previousId, isChannelIdFound));
    }

    /**
     * Loads a guide page for a start and end time and, if given, one keyword; further keywords are
     * ignored. Both Today and the category filter use it, the filter passing a "genreCode:"
     * keyword with null times.
     */
    public final void fetchEpg(String startDate, String endDate, String... keyword) {
        showLoading(true);
        if(mediaManager==null)
            mediaManager = OttSdkUtils.getOrCreateMediaManager(hostActivity);
        RestAdapter.enableCache(false);
        int pageSize = 16;
        // Only the first keyword is sent; an empty varargs array sends null.
        mediaManager.getEPGForTV(startDate, endDate, keyword.length > 0 ? keyword[0] : null, dayOffset, pageSize, 1, null, new EpgLoadCallback(this));
    }

    /**
     * Fills startTime to endTime with placeholder programs of at most 30 minutes each, linked to
     * each other and added both to the row and to the caller's list. Example: 00:00 to the next
     * midnight gives 48 slots; 10:00 to 10:45 gives 10:00–10:30 and 10:30–10:45. If startTime is
     * after endTime nothing is added; if they are equal one zero-length slot is added.
     */
    public final void fillDefaultPrograms(List<EpgProgram> epgPrograms, EpgChannelRow epgChannelRow, long startTime, long endTime) {

        // Create Epg Program
        EpgProgram previous = null;

        // When the range is shorter than 30 minutes, the first slot is cut at endTime and the loop
        // ends after one pass.
        while (startTime <= endTime) {
            long intervalEnd = (startTime + 30 * 60 * 1000);
            // Cuts the last slot at endTime so no placeholder runs past the requested range.
            if (intervalEnd >= endTime) {
                intervalEnd = endTime;
            }
            EpgProgram epgProgram = new EpgProgram(epgChannelRow, startTime, intervalEnd, "Program not available", null, "", "", null);
            // Index -1 marks a generated placeholder; real programs get 555 plus their position.
            epgProgram.index = -1L;
            // Links the slots both ways so the view can step to the previous and next program in
            // the row.
            if (previous != null) {
                epgProgram.previous = previous;
                previous.next = epgProgram;
            }

            startTime = intervalEnd;
            previous = epgProgram;
            epgChannelRow.programs.add(epgProgram);
            epgPrograms.add(epgProgram);

            // Stops once the last slot ends exactly at endTime; without this, startTime equals
            // endTime and the loop would add one more zero-length slot.
            if (startTime == endTime) {
                break;
            }
        }
    }

    /**
     * Builds the channel rows and programs of a loaded page and shows them in the guide.
     */
    public static void populateEpg(EPGFragment fragment, String focusTime, List<EPGForTV.EPGData> epgData, int pageLimit, long startTime, EpgChannelRow epgChannelRow, int previousId, boolean isChannelIdFound, boolean isToday) {
        fragment.noEpgText.setVisibility(View.GONE);
        fragment.noEpgLayout.setVisibility(View.GONE);

        // One list is shared by all rows of the page, so every row's map entry points to the same
        // list of all programs built so far.
        List<EpgProgram> epgProgramList = new ArrayList<>();
        // Create Epg Channel Rows
        HashMap<EpgChannelRow, List<EpgProgram>> epgChannels = new LinkedHashMap<>();

        // Channel ids continue after the rows already loaded.
        if (previousId > 0) {
            // Example: the last loaded row had id 15, so the new page's rows get ids 16 to 31; on
            // the first page previousId is 0 and the ids are 0 to 15.
            previousId += 1;
        }

        // A page shorter than the requested 16 rows means there are no more channels, so the view
        // stops asking for the next page; any exception from the view is ignored.
        if (pageLimit < 16){
            try {
                fragment.epgView.setIsPagingNext(false);
            }catch (Exception ignore){}
        }

        if(fragment.mediaManager == null)
            fragment.mediaManager = OttSdkUtils.getOrCreateMediaManager(fragment.hostActivity);

        EpgChannelRow firstRow = null;
        EpgChannelRow previousRow = null;
        // Reads exactly pageLimit entries, so pageLimit must not be larger than epgData.size().
        for (int i = 0; i < pageLimit; i++) {
            EPGForTV.EPGData data = epgData.get(i);
            List<EPGForTV.EPGProgram> epgDataList = data.getPrograms();
            EPGForTV.EPGChannel epgChannel = data.getChannel();
            EPGForTV.PosterDisplayChannel display = epgChannel.getDisplay();
            String title = display.getTitle();
            String id = "";
            // An empty id is kept when the channel's metadata or id is missing.
            try {
                id = epgChannel.getMetadata().getId().getValue();
            }catch (Exception ignore){}

            // Create Epg Channel Row
            int channelId = i + previousId;
            // The same sequential id is passed twice to the row, and the image URL is made
            // absolute against the host activity.
            EpgChannelRow epgChannelRowData = new EpgChannelRow(OttSdkUtils.getAbsoluteImageUrl(fragment.hostActivity, display.getImageUrl()), title, channelId, channelId, id, epgChannel.getTarget());

            // Add the Channel Row to HashMap
            fragment.channelMap.put(channelId, epgChannelRowData);

            // Remembers the first row built on this page; later rows do not change it.
            firstRow = firstRow == null ? epgChannelRowData : firstRow;
            // Link Epg Channel Rows
            if (previousRow != null) {
                epgChannelRowData.previous = previousRow;
                previousRow.next = epgChannelRowData;
            } else {
                // The first new row hangs off the last row of the earlier page (null on the first
                // page), so rows from all pages form one chain.
                epgChannelRowData.previous = epgChannelRow;
                if (epgChannelRow != null) {
                    epgChannelRow.next = epgChannelRowData;
                }
            }
            int epgProgramSize = epgDataList.size();

            if (epgProgramSize > 0) {
                // Create Epg Program
                EpgProgram previous = null;
                for (int j = 0; j < epgProgramSize; j++) {
                    long startMs = 0;
                    EpgProgram epgProgram = new EpgProgram();
                    EPGForTV.EPGProgram epgProgramData = epgDataList.get(j);
                    EPGForTV.PosterDisplay posterDisplay = epgProgramData.getDisplay();
                    try {
                        // The template of each row's first program becomes templateKey, so the
                        // last row on the page sets the final value.
                        if(j==0)
                            fragment.templateKey = epgProgramData.getTemplate();
                        epgProgram.template = epgProgramData.getTemplate();
                    }catch (Exception ignore){}
                    try {
                        epgProgram.title = posterDisplay.getTitle();
                    } catch (Exception ignore) {

                    }
                    try {
                        epgProgram.channelRow = epgChannelRowData;
                    } catch (Exception ignore) {

                    }
                    try {
                        epgProgram.target = epgProgramData.getTarget();
                    } catch (Exception ignore) {

                    }
                    try {
                        epgProgram.imageUrl = posterDisplay.getImageUrl();
                    } catch (Exception ignore) {
                    }

                    // Start, end and recording label come from display markers; a value that does
                    // not parse leaves that field unset and is skipped.
                    List<EPGForTV.PosterDisplay.Marker> markers = posterDisplay.getMarkers();
                    if (markers != null) {
                        for (EPGForTV.PosterDisplay.Marker marker : markers) {
                            try {
                                switch (marker.getMarkerType()) {
                                    case "startTime":
                                        startMs = Long.parseLong(marker.getValue());
                                        epgProgram.startTime = startMs;
                                        break;
                                    case "endTime":
                                        epgProgram.endTime = Long.parseLong(marker.getValue());
                                        break;
                                    case "recordingLabel":
                                        epgProgram.recordingLabel = marker.getValue();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    }
                    // Set before the gap check; if a placeholder takes this slot, the
                    // placeholder's index is changed to -1 and the real entry gets its index on
                    // the next pass.
                    epgProgram.index = 555 + j;
                    if (previous != null) {
                        // A gap is found when the previous program does not end where this one
                        // starts. Example: A runs 10:00–10:30 and B starts at 11:00, so a
                        // placeholder 10:30–11:00 is inserted and linked after A.
                        if (previous.endTime != startMs) {
                            // fill gap
                            epgProgram = new EpgProgram(epgChannelRowData, previous.endTime, startMs, "Program not available", null, "", "", null);
                            epgProgram.index = -1L;
                            // Re-reading the same entry means on the next pass previous is the
                            // placeholder, which ends at startMs, so the real program is linked
                            // straight after it.
                            j -= 1;  // process same entry again
                        }
                        epgProgram.previous = previous;
                        previous.next = epgProgram;
                    }
                    previous = epgProgram;
                    epgChannelRowData.programs.add(epgProgram);
                    epgProgramList.add(epgProgram);
                }
            } else {
                // A channel with no programs gets placeholders over the whole local day that
                // contains startTime.
                long startOfDay = startOfDay(startTime);
                long endOfDay = endOfDay(startOfDay);
                fragment.fillDefaultPrograms(epgProgramList, epgChannelRowData, startOfDay, endOfDay);
            }
            // Insertion order is kept by the LinkedHashMap, so the guide shows rows in response
            // order.
            epgChannels.put(epgChannelRowData, epgProgramList);
            previousRow = epgChannelRowData;

        }

        // At least one row means the data is shown and focus is restored; no rows shows the no-EPG
        // layout instead.
        if (epgChannels.size() > 0) {

            fragment.daysRecyclerView.setVisibility(View.GONE);


            // A new EpgData replaces the view's data set each time, and the same instance is kept
            // in epgAdapter.
            EpgData epgData2 = new EpgData(epgChannels);
            fragment.epgAdapter = epgData2;
            fragment.epgView.setEPGData(epgData2);
            fragment.epgView.setEPGCallBack(fragment.epgCallback);
            fragment.epgView.setIsPagingLoading(false);
            DateTabAdapter daysAdapter = fragment.daysAdapter;
            // Day tabs stop taking focus while the grid is shown, and the adapter rebinds so its
            // items pick up the change.
            daysAdapter.focusEnabled = false;
            daysAdapter.notifyDataSetChanged();

            fragment.bottomLayout.setVisibility(View.VISIBLE);
            fragment.epgView.setFocusable(true);

            try {
                // With a focus time, selection goes to the first program of the row with id
                // previousId, which after the increment is the first row of this page.
                if (focusTime != null && !focusTime.equalsIgnoreCase("")) {
                    EpgProgram epgProgram = (EpgProgram) ((EpgData) fragment.epgView.getEpgData()).getChannelRow(previousId).programs.get(0);
                    fragment.epgView.selectEvent(epgProgram, false);
                } else if (isChannelIdFound){
                    fragment.epgView.selectEvent(fragment.epgView.getSelectedEvent(), false);
                } else {
                    // Otherwise selection moves to the program in the new row whose position
                    // equals the selected program's position in the previous page's last row.
                    fragment.epgView.selectEvent((EpgProgram) ((EpgData) fragment.epgView.getEpgData()).getChannelRow(previousId).programs.get(epgChannelRow.programs.indexOf(fragment.epgView.getSelectedEvent())), false);
                }

                try {
                    if(isChannelIdFound) {
                        if(fragment.epgView != null) {
                            fragment.epgView.setFocusable(true);
                            fragment.epgView.setEventFocus(true);
                        }
                    }else if (isToday){
                        for (EPGForTV.EPGTab tab : fragment.tabs) {
                            if (tab.getTitle().equalsIgnoreCase("Today")) {
                                if(fragment.epgView != null) {
                                    fragment.epgView.setFocusable(true);
                                    fragment.epgView.setEventFocus(true);
                                    break;
                                }
                            }
                        }
                    }
                }catch (Exception ignored){}
            }catch (Exception e){
                // Any failure while picking the selection, such as a null earlier row or an index
                // past the end of the new row, falls back to keeping the current selection; focus
                // then follows the same rules as above.
                fragment.epgView.selectEvent(fragment.epgView.getSelectedEvent(), false);
                try {
                    if(isChannelIdFound) {
                        if(fragment.epgView != null) {
                            fragment.epgView.setFocusable(true);
                            fragment.epgView.setEventFocus(true);
                        }
                    }else if (isToday){
                        int size = fragment.tabs.size();
                        for (int tabIndex = 0; tabIndex < size; tabIndex++) {
                            EPGForTV.EPGTab tab = fragment.tabs.get(tabIndex);
                            if (tab.getTitle().equalsIgnoreCase("Today")) {
                                if(fragment.epgView != null) {
                                    fragment.epgView.setFocusable(true);
                                    fragment.epgView.setEventFocus(true);
                                    break;
                                }
                            }
                        }
                    }
                }catch (Exception ignored){}
            }

            // Hiding the progress bar and clearing isLoading lets handleKeyEvent accept keys
            // again.
            fragment.epgProgressBar.setVisibility(View.GONE);
            fragment.isLoading = false;

        } else {
            // With no rows, the no-EPG message is shown, the bottom bar is hidden, and paging is
            // marked finished.
            fragment.noEpgText.setVisibility(View.VISIBLE);
            fragment.noEpgLayout.setVisibility(View.VISIBLE);
            fragment.bottomLayout.setVisibility(View.GONE);
            fragment.epgProgressBar.setVisibility(View.GONE);
            fragment.epgView.setIsPagingLoading(false);
            fragment.isLoading = false;

        }
    }

    /**
     * Builds one channel row's programs with the same marker reading, 555+j indexing and gap
     * filling as populateEpg, and returns them as a new list. A row with no programs gets
     * placeholders for the local day containing epgStartMs.
     */
    public static List buildPrograms(EPGFragment fragment,
                              List<EPGForTV.EPGProgram> epgDataList,
                              EpgChannelRow channelRow,
                              long epgStartMs) {

        List<EpgProgram> list = new ArrayList<>();
        int size = epgDataList.size();
        if (size > 0) {
            EpgProgram previous = null;

            for (int j = 0; j < size; j++) {

                long startMs = 0;
                EpgProgram epgProgram = new EpgProgram();

                EPGForTV.EPGProgram epgProgramData = epgDataList.get(j);
                EPGForTV.PosterDisplay posterDisplay = epgProgramData.getDisplay();

                try { epgProgram.template = epgProgramData.getTemplate(); } catch (Exception ignored) {}
                try { epgProgram.title = posterDisplay.getTitle(); } catch (Exception ignored) {}
                try { epgProgram.channelRow = channelRow; } catch (Exception ignored) {}
                try { epgProgram.target = epgProgramData.getTarget(); } catch (Exception ignored) {}
                try { epgProgram.imageUrl = posterDisplay.getImageUrl(); } catch (Exception ignored) {}

                List<EPGForTV.PosterDisplay.Marker> markers = posterDisplay.getMarkers();
                if (markers != null) {
                    for (EPGForTV.PosterDisplay.Marker marker : markers) {
                        // Only NumberFormatException is caught here, so any other exception from a
                        // marker goes to the caller, unlike in populateEpg.
                        try {
                            switch (marker.getMarkerType()) {

                                case "startTime":
                                    startMs = Long.parseLong(marker.getValue());
                                    epgProgram.startTime = startMs;
                                    break;

                                case "endTime":
                                    epgProgram.endTime = Long.parseLong(marker.getValue());
                                    break;

                                case "recordingLabel":
                                    epgProgram.recordingLabel = marker.getValue();
                                    break;
                            }
                        } catch (NumberFormatException ignored) {}
                    }
                }

                epgProgram.index = 555 + j;

                if (previous != null) {
                    // Example: previous ends at 20:00 and this entry starts at 20:15; a
                    // 20:00–20:15 placeholder with index -1 is added, and the entry is read again
                    // on the next pass.
                    if (previous.endTime != startMs) {
                        // fill gap
                        epgProgram = new EpgProgram(
                                channelRow,
                                previous.endTime,
                                startMs,
                                "Program not available",
                                null,
                                "",
                                "",
                                null
                        );
                        epgProgram.index = -1L;
                        j--;  // process same entry again
                    }

                    epgProgram.previous = previous;
                    previous.next = epgProgram;
                }

                previous = epgProgram;
                channelRow.programs.add(epgProgram);
                list.add(epgProgram);
            }

        } else {
            // fill entire day gap
            long dayStart = startOfDay(epgStartMs);
            long dayEnd = endOfDay(dayStart);
            fragment.fillDefaultPrograms(list, channelRow, dayStart, dayEnd);
        }

        return list;
    }

    /**
     * Returns 00:00:00.000 of the day after currentTime in the default time zone. On a normal day
     * startOfDay to endOfDay spans 24 hours, and on a day with a daylight-saving change the span
     * is one hour shorter or longer.
     */
    public static long endOfDay(long currentTime) {
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.setTime(new Date(currentTime));
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 60); // rolls over to midnight of the next day
        endOfDay.set(Calendar.SECOND, 0);
        endOfDay.set(Calendar.MILLISECOND, 0);
        return endOfDay.getTimeInMillis();
    }

    /**
     * Cuts the time to 00:00:00.000 of the same local day in the default time zone.
     */
    public static long startOfDay(long startTime) {
        Calendar startOfDay = Calendar.getInstance();
        startOfDay.setTime(new Date(startTime));
        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);
        startOfDay.set(Calendar.MILLISECOND, 0);
        long startTimetemp = startOfDay.getTimeInMillis();
        return startTimetemp;
    }

    @Override
    public void loadContent() {
        // Gives focus to the root view when the base class asks for content.
        rootView.requestFocus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (epgView != null) {
            epgView.setActivityContext(hostActivity);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity and preferences; the activity must implement PlayerHost, or the
        // cast throws ClassCastException.
        hostActivity = getActivity();
        prefs = AppPreferences.getInstance(hostActivity);
        // Key events that handleKeyEvent does not consume are passed on to this listener.
        hostListener = (PlayerHost) activity;

    }

    public final void loadDisplayTemplate() {

        try {
            HashMap templates = AppConstants.bottomTemplates;
            // Looks for the bottom template whose key matches templateKey, ignoring case, and
            // keeps the first match; with no match templateInfo stays unchanged.
            if (templates.size() >= 0) {

                for (Object item : templates.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;

                    // Keys are cast to String, so the map must hold String keys; a failed cast is
                    // caught and ignored below.
                    if (((String) entry.getKey()).equalsIgnoreCase(this.templateKey)) {
                        templateInfo = (BottomTemplateData) entry.getValue();
                        return;
                    }
                }

            } else {
                // Fetch templates from API if not available
                OttSdkUtils.fetchBottomTemplates(hostActivity, new FragmentCallback(this, 7));
            }

        } catch (Exception ignore) {}
    }

    @Override
    public void onDestroy() {
        if (epgView != null)
            epgView.clearEvents();
        // dayOffset is static, so it is reset here to make the next guide instance start at day 0;
        // the tab list is cleared for the same reason.
        dayOffset = 0;
        tabs.clear();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(epgView!=null)
            epgView = null;
        if(epgAdapter!=null)
            epgAdapter = null;
        // Stopping the minute timer here matches where onViewCreated creates it, so each view gets
        // one timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = hostActivity;
        // Only the fragment on top of MainActivity's back stack shows its root view and checks for
        // a pending refresh.
        if (activity != null && activity instanceof MainActivity &&
                ((MainActivity) activity).isTopOfBackStack(this)) {
            if(rootView != null) {
                rootView.setFocusable(true);
                rootView.setVisibility(View.VISIBLE);
            }
            if(rootView != null)
                rootView.setVisibility(View.VISIBLE);
            try{
                AppPreferences pref = AppPreferences.getInstance(hostActivity);

                // A refresh flag set in preferences makes the guide reload the current tab once;
                // the flag, the record string and the series flag are cleared first with
                // synchronous commits, so a later resume does not reload again.
                Boolean isRefresh = pref.preferences.getBoolean("pref_key_tv_guide_refresh", false);
                if (isRefresh) {
                    pref.editor.putString("pref_key_tv_guide_record", "").commit();
                    pref.editor.putBoolean("pref_key_tv_guide_refresh", false).commit();
                    Boolean isSeries = pref.preferences.getBoolean("pref_key_tv_guide_series", false);
                    if (isSeries) {
                        pref.editor.putBoolean("pref_key_tv_guide_series",false).commit();
                    }
                    // Needs a tab at currentTabIndex; with an empty tab list the exception is
                    // caught and no reload happens.
                    fetchTabEpg(pendingRequestId, filterKeyword, tabs.get(currentTabIndex).getStartTime(),onLoaded);

                }
            }catch (Exception e){
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A DelayedEpgTask runs after 50 seconds; the section refresh runs after 1 second when
        // fastRefresh is set and after 15 minutes otherwise.
        refreshHandler.postDelayed(new DelayedEpgTask(this, null), 50000L);
        if(fastRefresh)
            sectionHandler.postDelayed(new FifteenMinuteRefreshTask(this, null), 1000L);
        else
            sectionHandler.postDelayed(new FifteenMinuteRefreshTask(this, null), 900000L);
        // The hourly handler gets a task after 30 minutes (1,800,000 ms).
        hourlyHandler.postDelayed(new ThirtyMinuteRefreshTask(this, null), 1800000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes every pending task from the three handlers, so no refresh runs while the
        // fragment is stopped; onStart posts them again.
        refreshHandler.removeCallbacksAndMessages(null);
        sectionHandler.removeCallbacksAndMessages(null);
        hourlyHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ClockTickTask tickTask = new ClockTickTask(this, null);
        // A daemon Timer runs ClockTickTask on its own background thread every 60 seconds,
        // starting one minute after the view is created; onDestroyView cancels it.
        refreshTimer = new Timer(true);
        refreshTimer.scheduleAtFixedRate(tickTask, 60000L, 60000L);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // With a retained instance the old root view may still be attached to a previous
        // container, so it is removed from its parent before a new one is inflated.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }

        try {
            this.rootView = inflater.inflate(R.layout.epg_main_recyler,
                container, false);
        }catch (InflateException ignored){}
        // The instance is retained across configuration changes, which is why onCreateView must
        // detach an earlier root view.
        setRetainInstance(true);
        Resources r = getResources();
        OttSDK sdk = OttSdkUtils.getSdk(hostActivity);
        if(prefs == null)
            prefs =  AppPreferences.getInstance(hostActivity);
        // Clears the recording-section flag each time the guide view is built.
        prefs.editor.putBoolean("pref_key_my_record_section", false).commit();
        loadDisplayTemplate();
        transparentColor = r.getColor(R.color.transparent);
        mediaManager = OttSdkUtils.getOrCreateMediaManager(hostActivity);
        epgProgressBar = rootView.findViewById(R.id.progressBar);
        epgProgressBar.setVisibility(View.VISIBLE);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        progressLayout = rootView.findViewById(R.id.progressBarLayout);
        noEpgLayout = rootView.findViewById(R.id.noepglayout);
        noEpgText = rootView.findViewById(R.id.noepg);
        // The no-EPG text and the two bottom hints are drawn with alpha 80 over their own colors.
        noEpgText.setTextColor(noEpgText.getTextColors().withAlpha(80));
        categoriesRecyclerView = rootView.findViewById(R.id.categoriesRecyclerView);

        categoriesRecyclerView.setFocusable(false);
        categoriesRecyclerView.setFocusableInTouchMode(false);

        AppCompatTextView tvBack = rootView.findViewById(R.id.text_bottom_back);
        tvBack.setTextColor(tvBack.getTextColors().withAlpha(80));

        AppCompatTextView tvGoLive = rootView.findViewById(R.id.text_bottom_go_live);
        tvGoLive.setTextColor(tvGoLive.getTextColors().withAlpha(80));

        noEpgText.setVisibility(View.GONE);
        noEpgLayout.setVisibility(View.GONE);


        daysRecyclerView = rootView.findViewById(R.id.days_recycler_view);
        daysRecyclerView.setVisibility(View.GONE);

        // Day tabs scroll horizontally using the zero-padding layout manager defined above.
        daysRecyclerView.setLayoutManager(new CenterItemLayoutManager(hostActivity, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL));
        daysRecyclerView.setHasFixedSize(true);
        daysRecyclerView.setScaleType(0);
        daysRecyclerView.setScrollStrategy(10);

        daysAdapter = new DateTabAdapter(this, null);
        daysRecyclerView.setAdapter(daysAdapter);


        epgView = rootView.findViewById(R.id.epg);
        epgView.setEPGClickListener(new EpgClickListener(this, sdk));

        // Date.getHours gives the local hour of day, 0 to 23.
        currentHour = new Date(System.currentTimeMillis()).getHours();

        showLoading(true);
        epgProgressBar.setVisibility(View.VISIBLE);
        noEpgText.setVisibility(View.GONE);
        noEpgLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        if(mediaManager==null)
            mediaManager = OttSdkUtils.getOrCreateMediaManager(hostActivity);
        RestAdapter.enableCache(false);
        // First guide request for day 0 and 16 rows, passing 0 where the later page requests pass
        // 1; InitialEpgCallback handles the response.
        mediaManager.getEPGForTV(null, null, null, 0, 16, 0, null, new InitialEpgCallback(this));
       return this.rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Makes the button of the category at AppConstants.selectedCategoryPosition unfocusable and
     * rebinds the adapter, once for each adapter item, then lets the guide grid take focus again.
     * Nothing happens if either the category list or its adapter is null.
     */
    public static void refocusCategory(EPGFragment fragment) {
        if (fragment.categoriesRecyclerView != null) {
            if (fragment.categoryAdapter != null) {
                int pos = fragment.categoryAdapter.getItemCount();
                for (int i = 0; i < pos; i++) {
                    // The holder is null when that position is not currently laid out, and then
                    // only the rebind is done.
                    RecyclerView.ViewHolder
                            collapsedViewHolder = fragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition);
                    AppLogger.debug("EPGFragment", "selectedCatPosition " + AppConstants.selectedCategoryPosition + "  " + fragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition));
                    if (collapsedViewHolder != null)
                        ((CategoryViewHolder) collapsedViewHolder).button.setFocusable(false);
                    fragment.categoryAdapter.notifyDataSetChanged();
                }
                fragment.epgView.setFocusable(true);
            }
        }
    }


    public boolean handleKeyEvent(int keyCode, KeyEvent event) {

        // A visible progress bar means a request is still running, so the key is consumed and not
        // forwarded.
        if (epgProgressBar != null && epgProgressBar.getVisibility() == View.VISIBLE)
            return true;

        // Keys are also consumed while the view is loading a page or a fetch has been started
        // here.
        if (epgView.pagingLoading || isLoading)
            return true;

        switch (keyCode) {

            // Play/pause, F1 and the red key jump back to today's guide
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case 131:
            case KeyEvent.KEYCODE_PROG_RED: {
                EPGForTV.EPGTab tab = null;
                try {
                    for (int i = 0; i < tabs.size(); i++) {
                        if (tabs.get(i).getTitle().equalsIgnoreCase("Today")) {
                            tab = tabs.get(i);
                            // All three indices point at the Today tab so the day list, the static
                            // selection and later tab refetches agree.
                            selectedDayIndex = selectedTabIndex = currentTabIndex = i;
                            break;
                        }
                    }

                    // If no tab is titled Today, tab is still null and this call throws, so the
                    // catch skips the rest and no fetch is made.
                    tab.getTitle();

                    daysFocused = true;
                    epgView.setFocusable(false);
                    // The progress bar is shown at once so further keys are blocked until the
                    // Today page arrives.
                    epgProgressBar.setVisibility(View.VISIBLE);

                    // disable adapter
                    daysRecyclerView.setFocusable(false);
                    daysAdapter.focusEnabled = false;
                    daysAdapter.notifyDataSetChanged();

                    RecyclerView.LayoutManager lm = daysRecyclerView.getLayoutManager();
                    lm.scrollToPosition(selectedTabIndex);

                    isLoading = true;

                    dayOffset = 0;
                    currentHour = new java.util.Date(java.lang.System.currentTimeMillis()).getHours();
                    epgView.clearEvents();

                    // Today's page is fetched with the tab's start and end times as strings, after
                    // dayOffset has been set back to 0.
                    fetchEpg("" + tab.getStartTime(),
                            "" + tab.getEndTime());

                } catch (Exception ignore) {
                }
                break;
            }

            // Up and Down go to the grid's own key handling; Up also clears daysFocused and Down
            // leaves category mode.
            case KeyEvent.KEYCODE_DPAD_UP:
                epgView.setFocusable(true);
                epgView.onKeyUp(event.getKeyCode(), event);
                daysFocused = false;
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                inCategoryMode = false;
                epgView.setFocusable(true);
                epgView.onKeyUp(event.getKeyCode(), event);
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                AppLogger.info("EPGFragment", "focus is at " + epgView.getFocusedIndex());
                // Focused index 0 is the channel column; Left from there hands focus to the side
                // menu unless the no-EPG layout is showing.
                boolean isChannelCell = (epgView != null && epgView.getFocusedIndex() == 0);
                if (isChannelCell && noEpgLayout.getVisibility() != View.VISIBLE) {
                    epgView.setFocusable(false);
                    epgView.setSelected(false);
                    setNavVisible(true);
                    break;
                }
                if (inCategoryMode) {
                    epgView.setFocusable(false);
                    // In category mode Left moves one filter back and loads it after 100 ms; at
                    // the first filter it opens the side menu instead.
                    if (filterPosition > 0) {
                        filterPosition--;
                        new Handler().postDelayed(new DelayedEpgTask(this, 2), 100);
                    } else if (filterPosition == 0) {
                        setNavVisible(true);
                        epgView.setFocusable(false);
                    } else if (filterPosition != 0) {
                        filterPosition--;

                        new Handler().postDelayed(new DelayedEpgTask(this, 3), 100);
                    }
                    AppLogger.info("EPGFragment", "left " + filterPosition + "  --  --  " + contentPage.getFilters().get(0).getFilterItems().size());
                } else {
                    // A selected program marked not navigable consumes Left, so the key is not
                    // forwarded to the host.
                    if (epgView.getSelectedEvent() != null && !epgView.getSelectedEvent().navigable) {
                        return true;
                    } else {
                        epgView.setFocusable(true);
                        epgView.onKeyUp(event.getKeyCode(), event);
                        break;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (inCategoryMode) {
                    epgView.setFocusable(false);

                    // After a reset the first Right press starts at filter 0; otherwise the
                    // position stops at the last filter. Example: with 5 filters, position 4 stays
                    // 4.
                    if (resetFilterPosition) {
                        resetFilterPosition = false;
                        filterPosition = 0;
                    } else {
                        if (filterPosition != contentPage.getFilters().get(0).getFilterItems().size() - 1) {
                            filterPosition++;
                        }
                    }

                    AppLogger.info("EPGFragment", "right " + filterPosition + "  --  " + contentPage.getFilters().get(0).getFilterItems().size());
                    // Scrolls to the new filter and, after 100 ms, runs a DelayedEpgTask; the key
                    // is then forwarded to the host.
                    if (filterPosition < contentPage.getFilters().get(0).getFilterItems().size()) {
                        categoriesRecyclerView.scrollToPosition(filterPosition);
                        new Handler().postDelayed(new DelayedEpgTask(this, 1), 100);
                    }
                    break;
                }

                epgView.setFocusable(true);
                epgView.onKeyUp(event.getKeyCode(), event);
                break;

            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                daysFocused = true;

                if (progressBar != null &&
                        progressBar.hasFocus())
                    return true;

                // Enter in category mode applies the chosen filter: it leaves category mode, keeps
                // the position in savedCategoryPosition, resets dayOffset and the hour, clears the
                // grid and fetches with a genreCode keyword.
                if (inCategoryMode) {
                    categoryPending = true;
                    inCategoryMode = false;
                    resetFilterPosition = false;
                    epgView.setFocusable(true);

                    daysFocused = true;
                    epgView.setFocusable(false);
                    epgProgressBar.setVisibility(View.VISIBLE);
                    epgView.setVisibility(View.VISIBLE);

                    // disable adapter
                    categoriesRecyclerView.setFocusable(false);

                    // The chosen filter position is kept so the category list can be shown with it
                    // selected later.
                    savedCategoryPosition = filterPosition;
                    categoryAdapter.notifyDataSetChanged();

                    RecyclerView.LayoutManager lm = categoriesRecyclerView.getLayoutManager();
                    lm.scrollToPosition(AppConstants.selectedCategoryPosition);

                    isLoading = true;

                    dayOffset = 0;
                    currentHour = new java.util.Date(java.lang.System.currentTimeMillis()).getHours();
                    epgView.clearEvents();

                    // Each step of the filter path is checked for null so a partly filled content
                    // page does not fetch with a null title.
                    if (contentPage != null &&
                            contentPage.getFilters() != null &&
                            contentPage.getFilters().get(0) != null &&
                            contentPage.getFilters().get(0).getFilterItems() != null &&
                            contentPage.getFilters().get(0).getFilterItems().get(filterPosition) != null &&
                            contentPage.getFilters().get(0).getFilterItems().get(filterPosition).getTitle() != null)

                        fetchEpg(null,
                                null,
                                "genreCode:" + contentPage.getFilters().get(0).getFilterItems().get(filterPosition).getTitle()
                        );
                } else {
                    epgView.setFocusable(true);
                    epgView.onKeyUp(event.getKeyCode(), event);
                }
                break;

        }
        // Every key that is not consumed above is passed to the host, and its result becomes the
        // return value.
        return hostListener.onHostDispatchKeyEvent(keyCode, event);
    }


    public final void showLoading(boolean show) {
        Activity activity = hostActivity;
        if (activity != null) {
            // The loading overlay gets a transparent background; the LoadingRunnable is posted to
            // the UI thread, and the overlay's visibility is also set right away on the calling
            // thread.
            if(progressLayout != null ) progressLayout.setBackgroundColor(transparentColor);
            activity.runOnUiThread(new LoadingRunnable(this, show, 1));
        }
        // Only the overlay's visibility changes here; the progress bar is handled separately by
        // the callers.
        if(progressLayout != null)
            progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void setNavVisible(boolean isVisible) {
        FragmentActivity activity = hostActivity;
        // Only MainActivity has the side menu; on other hosts this does nothing, and focus moves
        // to the menu only when it is being shown.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setSliderMenuFocusable(isVisible);
            if (isVisible) ((MainActivity) hostActivity).setSliderFocus(true);
        }
    }

    public void restoreFocus() {
        try {
            if (inCategoryMode) {
                epgView.setFocusable(false);

                // In category mode focus goes back to the selected filter, starting again at 0
                // after a reset, and a DelayedEpgTask runs 100 ms later.
                if (resetFilterPosition) {
                    resetFilterPosition = false;
                    filterPosition = 0;
                }

                if (filterPosition < contentPage.getFilters().get(0).getFilterItems().size()) {
                    categoriesRecyclerView.scrollToPosition(filterPosition);
                    // findViewByPosition returns null when the filter's view is not laid out; the
                    // exception is caught and focus is left as it is.
                    categoriesRecyclerView.getLayoutManager().findViewByPosition(filterPosition).setFocusable(true);
                    categoriesRecyclerView.getLayoutManager().findViewByPosition(filterPosition).requestFocus();
                    new Handler().postDelayed(new DelayedEpgTask(this, 0), 100);
                }
            } else {
                // Outside category mode the side menu stops taking focus and the guide grid takes
                // focus again.
                setNavVisible(false);
                epgView.setFocusable(true);
                epgView.requestFocus();
                categoriesRecyclerView.setFocusable(false);
            }
        } catch (Exception ignore) {
        }
    }

    public final void fetchTabEpg(int videoId, String countryCode, Long selectedStartTime, epgmodel.EpgPageCallback onLoaded) {
        showLoading(true);
        epgProgressBar.setVisibility(View.VISIBLE);
        if(mediaManager==null)
            mediaManager = OttSdkUtils.getOrCreateMediaManager(hostActivity);
        RestAdapter.enableCache(false);
        // The current tab's times set the range, so currentTabIndex must be a valid index into
        // tabs.
        EPGForTV.EPGTab tab = tabs.get(currentTabIndex);
        // The countryCode argument is sent as the second value after the page size;
        // selectedStartTime and the callback given by the caller only travel to FetchTabCallback.
        mediaManager.getEPGForTV("" + tab.getStartTime(),
                "" + tab.getEndTime(),
                null,
                0,
                16,
                1, countryCode, new FetchTabCallback(this,videoId, selectedStartTime, onLoaded));
    }
}
