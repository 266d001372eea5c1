/*
 * Runs a TV programme guide screen: it builds channel rows, fetches their programmes for a time
 * window and shows them in an EPGGridView, with a category row above and header buttons.
 * onAttach(Activity) sets hostActivity, which onCreateView and the loaders use. onCreateView wires
 * the views, requests user info and the "tvguide" page, and adds a RemoteKeyFragment child once.
 * addChannels and requestEpgPrograms turn the user's channel list into rows plus one programme
 * request, and the convert and merge methods turn SDK programme objects into ProgramItem lists,
 * filling time gaps with "Program not Available" items. The shared state is rows, the selected
 * channel and programme indexes, the window bounds, the static
 * AppConstants.selectedCategoryPosition and the "key_genres" preference.
 */
package app.epg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AnalyticsTracker;
import epgmodel.Channel;
import app.epg.model.ProgramItem;
import androidx.core.content.res.ResourcesCompat;
import listeners.ActionListener;
import app.player.RemoteKeyFragment;
import templates.BottomTemplateData;
import app.ui.BaseContentFragment;
import app.ui.SwitchKeyListener;
import app.ui.events.TextCallback;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Tabs;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.rest.network.RestAdapter;

import video.laminar.tv.chaupal.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also serves as the TextCallback, whose onText reloads the guide page, and the ActionListener,
 * whose onAction reloads the date and channel rows.
 */
public class NewEpgFragment extends BaseContentFragment<NewEpgFragment> implements TextCallback, ActionListener {
    public final String TAG = NewEpgFragment.class.getSimpleName();

    /**
     * Child fragment placed in R.id.remote_key_fragment; onCreateView creates it only while this
     * field is null, so one instance outlives view recreation, and forwardKeyEvent needs it set.
     */
    public RemoteKeyFragment remoteKeyFragment;
    /**
     * Begun in onCreateView next to the transaction that attaches remoteKeyFragment; onDestroyView
     * queues the removal of remoteKeyFragment on it.
     */
    public FragmentTransaction childFragmentTransaction;
    public EPGGridView epgGrid;
    public View rootView;
    public RecyclerView categoriesRecyclerView;
    public AppCompatTextView noEpgText;
    public ImageView highlightImage;

    public AppPreferences preferences;
    /**
     * Channel list read by loadEpgForChannels through getData(); showNoEpg sets it back to null.
     */
    public EPGUserChannels userChannels;
    public MediaCatalogManager catalogManager;
    public FragmentActivity hostActivity;

    /**
     * Comma-joined channel ids from the last requestEpgPrograms call, e.g. "5,9,12";
     * loadEpgForChannels falls back to it when no single channel id is given.
     */
    public String channelIds;
    public CategoryAdapter categoryAdapter;

    /**
     * Row index into rows and, with selectedProgramIndex, an index into that row's programs;
     * applyChannelPrograms, applyForTvPrograms and onResume read both without a bounds check,
     * relying on their try blocks.
     */
    public int selectedChannelIndex;
    public int selectedProgramIndex;

    /**
     * One Channel per grid row, in grid order: loadDateTime empties it, addChannels appends to it,
     * and mergeProgramRow replaces an entry in place.
     */
    public List<Channel> rows = new ArrayList<>();
    public ContentPage contentPage;
    /**
     * Set back to 0 by onAction, onText and the reload in onResume before a fresh load starts.
     */
    public int retryCount = 0;
    /**
     * Grid row restored from the "lastSelectedRowPosition" key in onCreate and
     * onViewStateRestored.
     */
    public int lastSelectedRow = 0;
    public boolean isLoadingPrograms = false;
    public boolean isResumed = false;
    public String channelImagePath;
    public List<Tabs> pendingRows = null;
    public boolean needsReload = true;
    public boolean isFetchingPrograms = false;
    /** Paging of the channel list; this screen loads every channel at once, so paging stays off. */
    public boolean canLoadMore = false;
    public boolean loadMoreRequested = false;
    public int pageSize = 21;
    public int lastRowIndex = -1;
    public int lastColumnIndex = -1;

    public BottomTemplateData selectedCategory = null;
    /**
     * Template of the first programme in the last batch that appendForTvPrograms or
     * mergeProgramRow handled; loadTvGuidePageInit matches template keys against it.
     */
    public String pageTemplate = "";
    /**
     * Passed with programFilter to loadEpgForChannels when onResume sees the series refresh flag;
     * both start as empty strings.
     */
    public String channelFilter = "";
    public String programFilter = "";

    public static final int DEFAULT_POSITION = 0;
    /**
     * True after focusCategories and false after clearCategoryFocus.
     */
    public boolean isCategoryFocusMode = false;
    public RecyclerView datesRecyclerView;

    public NewEpgFragment() {
        new SimpleDateFormat("EE, MMM dd, hh:mm a", Locale.getDefault());
    }
    /**
     * Prefix that getGenreFilter puts before the saved genres.
     */
    public String genreCode = "genreCode";
    public String deeplinkSource = "";
    /**
     * Bounds of the guide window in epoch milliseconds, sent as decimal strings by
     * requestEpgPrograms; 0 means unset, and appendForTvPrograms then fills both with a rounded
     * start and a 24-hour span.
     */
    public Long windowStartTime = 0L;
    public Long windowEndTime = 0L;
    public boolean isRefreshing = false;
    public boolean isNavigationLocked = false;
    public String eventName = "";
    public String eventLabel = "";
    public final HashMap<String, List> channelIdMap = new HashMap<String, List>();

    /**
     * Returns true only for KEYCODE_0 to KEYCODE_9; the fragment argument is not read.
     */
    public static boolean isDigitKey(NewEpgFragment fragment, int keyCode) {
        boolean digit;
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
                digit = true;
                break;
            default:
                digit = false;
                break;
        }
        return digit;
    }

    /**
     * Attaches a freshly created player fragment to the remote-key fragment, marked not active,
     * and then hands it the key. remoteKeyFragment must already exist, which onCreateView ensures.
     */
    public static void forwardKeyEvent(NewEpgFragment fragment, KeyEvent event) {
        ExoPlayerFragment playerFragment = new ExoPlayerFragment();
        RemoteKeyFragment keyFragment = fragment.remoteKeyFragment;
        keyFragment.player = playerFragment;
        keyFragment.active = false;
        event.getKeyCode();
        keyFragment.onDigitKey(event);
    }

    /**
     * Appends one Channel per ChannelData, in list order, to the existing rows without clearing
     * them, so callers empty rows first if they want a fresh list. If getId() throws, the
     * exception is caught and channel.id keeps its default. Every new row starts with focused and
     * selected both false.
     */
    public static void addChannels(NewEpgFragment fragment, List<EPGUserChannels.ChannelData> channelDataList) {
        for (int i = 0; i < channelDataList.size(); i++) {
            EPGUserChannels.ChannelData channelData = channelDataList.get(i);
            Channel channel = new Channel();
            channel.title = channelData.getDisplay().getTitle();
            try {
                channel.id = channelData.getId().toString();
            } catch (Exception e) {
            }
            // Image choice: the resolved subtitle3 URL when it is non-blank after trimming, else
            // the resolved display image URL when that is non-blank. An imageUrl that is non-null
            // but resolves to blank leaves channel.imageUrl unset, and "" is set only when the
            // display has no image URL.
            String subtitle = OttSdkUtils.getAbsoluteImageUrl(fragment.hostActivity, channelData.getDisplay().getSubtitle3());
            if (subtitle != null && subtitle.trim().length() > 0) {
                channel.imageUrl = subtitle.trim();
            } else if (channelData.getDisplay().getImageUrl() != null) {
                String imgUrl = OttSdkUtils.getAbsoluteImageUrl(fragment.hostActivity, channelData.getDisplay().getImageUrl());
                if (imgUrl != null && imgUrl.trim().length() > 0) {
                    channel.imageUrl = imgUrl.trim();
                }
            } else {
                channel.imageUrl = "";
            }
            channel.focused = false;
            channel.selected = false;

            fragment.rows.add(channel);

        }

    }

    /**
     * Builds one request for every channel at once. Null ids are skipped, and the comma goes by
     * list position, so ids [5, null, 9] give "5,9" and [5, 9, 12] give "5,9,12". A null or empty
     * list sends nothing, and the result reaches EpgProgramsCallback.
     */
    public static void requestEpgPrograms(NewEpgFragment fragment, List<EPGUserChannels.ChannelData> channelDataList) {
        AppLogger.debug("DEBUG", "requestEPGProgramsData");
        if (channelDataList != null && channelDataList.size() > 0) {
            // Created on first use, so this method can run before any other loader has set
            // catalogManager.
            if (fragment.catalogManager == null) {
                fragment.catalogManager = OttSdkUtils.getOrCreateMediaManager(fragment.hostActivity);
            }

            int channelCount = channelDataList.size();
            fragment.channelIds = "";
            for (int i = 0; i < channelCount; i++) {
                Integer tChannelId = channelDataList.get(i).getId();
                if (tChannelId != null) {
                    fragment.channelIds += tChannelId;
                    if (i != channelCount - 1) {
                        fragment.channelIds += ",";
                    }
                }
            }
            fragment.catalogManager.getEPGPrograms(fragment.channelIds, fragment.windowStartTime + "",
                    fragment.windowEndTime + "", null, new EpgProgramsCallback(fragment));
        }
    }

    /**
     * Uses only the first ProgramData of the callback list, converts its programmes and replaces
     * the selected row's programmes only when the conversion yields at least one item. An empty
     * list, a bad index or a parse failure throws, and the catch leaves the grid as it was.
     */
    public static void applyChannelPrograms(NewEpgFragment fragment, List list) {
        try {
            List programs = fragment.convertEpgPrograms(((EPGProgramsData.ProgramData) list.get(0)).getPrograms());
            if (programs.size() > 0) {
                ((Channel) fragment.rows.get(fragment.selectedChannelIndex)).programs.clear();
                ((Channel) fragment.rows.get(fragment.selectedChannelIndex)).programs.addAll(programs);
                fragment.epgGrid.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as applyChannelPrograms for the EPGForTV response shape, using convertEpgForTv.
     */
    public static void applyForTvPrograms(NewEpgFragment fragment, List list) {
        try {
            List programs = fragment.convertEpgForTv(((EPGForTV.EPGData) list.get(0)).getPrograms());
            if (programs.size() > 0) {
                ((Channel) fragment.rows.get(fragment.selectedChannelIndex)).programs.clear();
                ((Channel) fragment.rows.get(fragment.selectedChannelIndex)).programs.addAll(programs);
                fragment.epgGrid.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Gives eventLabel, a dash and the text of the selected category button, e.g.
     * "Live_TV-Movies". It gives "" when the recycler is null, when the holder at
     * selectedCategoryPosition is not bound (scrolled off screen) or when the button text is null.
     */
    public static String getSelectedCategoryLabel(NewEpgFragment fragment) {
        RecyclerView view = fragment.categoriesRecyclerView;
        return view != null && view.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition) != null
                && ((CategoryViewHolder) fragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition)).button.getText() != null
                ? fragment.eventLabel + "-"
                + ((CategoryViewHolder) fragment.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition)).button.getText().toString()
                : "";
    }

    /**
     * Runs after onCreateView has assigned epgGrid, so the click, key and selection listeners can
     * be attached here without a null check.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        epgGrid.setOnItemClickListener(new CoachMarkDismissListener(this));
        epgGrid.setOnKeyListener(new SwitchKeyListener(this, 3));
        epgGrid.setOnItemSelectedListener(new EpgGridAdapter(this));
    }

    /**
     * super.onAttach(context) reaches onAttach(Activity) in the androidx Fragment, which sets
     * hostActivity; after that, ARG_EVENT, when present, fills eventName, which onCreateView
     * passes to updateHeader.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AnalyticsTracker.getInstance().log("NewEPGFragment > onAttach");
        Bundle args = getArguments();
        if (args != null && args.containsKey(AppConstants.ARG_EVENT)) {
            eventName = args.getString(AppConstants.ARG_EVENT);
        }
    }

    /**
     * Restores state written by onSaveInstanceState; getInt returns 0 for a key that was skipped
     * on save.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            AppConstants.selectedCategoryPosition = savedInstanceState.getInt("selectedCatPosition");
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowPosition");
        }
        AnalyticsTracker.getInstance().log("NewEPGFragment > onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaching the old root matters when inflation fails below: the old view is then returned
        // again, and a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        try {
            rootView = inflater.inflate(R.layout.fragment_new_epg, container, false);
        } catch (InflateException e) {
            // keep the previously inflated view
        }

        AnalyticsTracker.getInstance().log("NewEPGFragment > onCreateView");
        bindErrorViews(rootView);
        bindHeaderViews(rootView);
        // These aliases expose the header voice button and the category row under the names
        // MainActivity's key handling uses.
        micButton = voiceSearchIcon;

        OttSdkUtils.getUserInfo2(hostActivity, new EpgUserCallback(this, 0));

        ((MainActivity) hostActivity).isLiveTvDeepLink = false;
        epgGrid = rootView.findViewById(R.id.epg_new);
        noEpgText = rootView.findViewById(R.id.noEpg_textView);
        highlightImage = rootView.findViewById(R.id.iVHighlight);
        highlightImage.setVisibility(View.GONE);
        datesRecyclerView = rootView.findViewById(R.id.datesRecyclerView);
        categoriesRecyclerView = rootView.findViewById(R.id.categoriesRecyclerView);
        filterPanel = categoriesRecyclerView;
        // Categories stay out of the focus order until focusCategories makes their buttons
        // focusable.
        categoriesRecyclerView.setFocusable(false);
        categoriesRecyclerView.setFocusableInTouchMode(false);

        // An alpha of 80 out of 255 draws the message at about 31 percent opacity.
        noEpgText.setTextColor(noEpgText.getTextColors().withAlpha(80));
        // Each new view starts on the first category; onViewStateRestored runs after onCreateView
        // and puts back any saved position.
        AppConstants.selectedCategoryPosition = 0;
        // Saved genres are restored, or the filter is cleared on a fresh start; getGenreFilter
        // reads this key. A bundle without "selectedCatGenres" yields null, and SharedPreferences
        // treats putString with null as removing the key.
        if (savedInstanceState != null) {
            AppPreferences.getInstance(hostActivity).editor.putString("key_genres", savedInstanceState.getString("selectedCatGenres")).commit();
        } else {
            AppPreferences.getInstance(hostActivity).editor.putString("key_genres", "").commit();
        }
        // Header buttons get key listeners but are made non-focusable, which keeps D-pad focus out
        // of them by default.
        settingsButton.setOnKeyListener(new EpgHeaderKeyListener(this, 0));
        categoriesButton.setVisibility(View.GONE);
        categoriesButton.setOnClickListener(new ClickListener(this, 0));
        categoriesButton.setOnKeyListener(new EpgHeaderKeyListener(this, 1));
        languagesButton.setOnKeyListener(new EpgHeaderKeyListener(this, 2));
        settingsButton.setFocusable(false);
        categoriesButton.setFocusable(false);
        languagesButton.setFocusable(false);
        // With false, the host's slider menu only loses focusability, so the guide keeps the keys.
        setMainToolbarVisible(false);
        OttSdkUtils.getSdk(hostActivity);

        if (preferences == null) {
            preferences = AppPreferences.getInstance(hostActivity);
        }
        preferences.editor.putBoolean("pref_key_my_record_section", false).commit();

        // A non-empty guide channel image path from the app configuration later switches the grid
        // to aspect-ratio channel images.
        channelImagePath = OttSdkUtils.getAppConfigurations2(hostActivity).getRokuGuideChannelImagePath();
        // The template lookup runs before the page request, so selectedCategory is set from the
        // current pageTemplate before any page response comes back.
        loadTvGuidePageInit();

        loadTvGuidePage();

        epgGrid.setShowChannelImage(true);
        epgGrid.setHourSystem(true);
        epgGrid.setDate12FormatForcefully(true); // 12 hour or 24 hours. true for 12 hours
        epgGrid.setShowDotedLineBar(false); // whether to show dotted line in event cell
        if (channelImagePath != null && !channelImagePath.equalsIgnoreCase("")) {
            epgGrid.setChannelImageAspectRatio(true);
        }
        Typeface typeface = ResourcesCompat.getFont(hostActivity, R.font.lato_regular);
        epgGrid.setTypeface(typeface);
        updateHeader("live-tv", eventName, deeplinkSource, -1);

        // Created only once per fragment instance; a recreated view reuses the existing child.
        if (remoteKeyFragment == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            childFragmentTransaction = fragmentManager.beginTransaction();
            remoteKeyFragment = new RemoteKeyFragment();

            FragmentTransaction fTrans = fragmentManager.beginTransaction();
            fTrans.replace(R.id.remote_key_fragment, remoteKeyFragment, null);
            // commitAllowingStateLoss lets the commit go ahead even after the state has been
            // saved, where a plain commit would throw.
            fTrans.commitAllowingStateLoss();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
        AnalyticsTracker.getInstance().log("NewEPGFragment > onDestroy");
    }

    /**
     * Only queues the removal on childFragmentTransaction; remoteKeyFragment stays in its field,
     * so the next onCreateView does not create another one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        childFragmentTransaction.remove(remoteKeyFragment);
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

    /**
     * Acts on one-shot preference flags, each cleared as soon as it is read. After playback, the
     * guide reloads if the stored timestamp is 15 or more minutes old. After a recording change,
     * it either reloads the selected channel (series) or flips the selected programme's live flag.
     * Any failure, such as an index out of range, is caught so resume completes.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().log("NewEPGFragment > onResume");

        setRootVisible(true);

        try {
            AppPreferences appPreference = AppPreferences.getInstance(hostActivity);
            if (appPreference.preferences.getBoolean("pref_key_tv_guide_last_play_refresh", false)) {
                appPreference.editor.putBoolean("pref_key_tv_guide_last_play_refresh", false).commit();
                String prefStr = appPreference.preferences.getString("pref_key_tv_guide_last_time_stamp", "");
                appPreference.editor.putString("pref_key_tv_guide_last_time_stamp", "").commit();
                if (!(prefStr == null || prefStr.equalsIgnoreCase(""))) {
                    int tempRetryCount = retryCount;
                    try {
                        long tempTime = Long.parseLong(prefStr);
                        long now = System.currentTimeMillis();
                        long minutes = 0;
                        // Integer division truncates: a 20-minute gap gives 1,200,000 / 1000 / 60
                        // = 20 and reloads, while 14 minutes 59 seconds gives 14 and keeps the
                        // current events.
                        minutes = ((now - tempTime) / 1000) / 60;
                        if (minutes >= 15) {
                            epgGrid.setTodaySelected(true);
                            epgGrid.reloadEvents();
                        }
                    } catch (Exception e) {
                        // A non-numeric timestamp makes parseLong throw; retryCount is then put
                        // back to its earlier value.
                        retryCount = tempRetryCount;
                    }
                }
            } else if (appPreference.preferences.getBoolean("pref_key_tv_guide_refresh", false)) {
                appPreference.editor.putString("pref_key_tv_guide_record", "").commit();
                appPreference.editor.putBoolean("pref_key_tv_guide_refresh", false).commit();
                if (appPreference.preferences.getBoolean("pref_key_tv_guide_series", false)) {
                    appPreference.editor.putBoolean("pref_key_tv_guide_series", false).commit();
                    setLoading(false);
                    // refresh
                    String channelId = ((Channel) rows.get(selectedChannelIndex)).id;
                    loadEpgForChannels(channelFilter, programFilter, channelId);
                } else {
                    ChannelInfo nowEvent = (ChannelInfo) ((Channel) rows.get(selectedChannelIndex)).programs.get(selectedProgramIndex);
                    nowEvent.setLive(!nowEvent.isLive());
                    epgGrid.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }

        // This flag is read but not cleared here, so every resume repeats the reload while it
        // stays true.
        if (AppPreferences.getInstance(hostActivity).preferences.getBoolean("pref_key_reload_data", false)) {
            retryCount = 0;
            loadTvGuidePage();
            needsReload = true;
        }
    }

    /**
     * Key names must match those read in onCreate and onViewStateRestored. A row of -1 (no
     * selection) and an empty genre string are not saved, so restore then sees 0 and null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLogger.debug(TAG, "onSaveInstanceState");
        AnalyticsTracker.getInstance().log(TAG + " onSaveInstanceState");
        if (epgGrid.getSelectRow() != -1) {
            AppLogger.debug(TAG, "epg.getSelectRow()  " + epgGrid.getSelectRow());
            outState.putInt("lastSelectedRowPosition", epgGrid.getSelectRow());
        }

        if (AppConstants.selectedCategoryPosition != -1) {
            outState.putInt("selectedCatPosition", AppConstants.selectedCategoryPosition);
        }

        if (AppPreferences.getInstance(hostActivity).preferences.getString("key_genres", "").length() > 0) {
            outState.putString("selectedCatGenres", AppPreferences.getInstance(hostActivity).preferences.getString("key_genres", ""));
        }
        AppLogger.debug(TAG, epgGrid.getSelectRow() + "");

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

    /**
     * Called after onCreateView, so the values here override the category reset and the genre
     * clearing done there.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        AppLogger.debug(TAG, "onViewStateRestored");
        if (savedInstanceState != null) {
            isResumed = true;
            AppConstants.selectedCategoryPosition = savedInstanceState.getInt("selectedCatPosition");
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowPosition");
            AppLogger.debug(TAG, lastSelectedRow + " -- lastSelectedRowPosition onViewStateRestored");
            AppPreferences.getInstance(hostActivity).editor.putString("key_genres", savedInstanceState.getString("selectedCatGenres")).commit();
        }
    }

    @Override
    public void onAction() {
        retryCount = 0;
        loadDateTime();
    }

    /**
     * INVISIBLE hides the grid but keeps its layout space, so the screen does not jump when it
     * reappears. The rows are emptied before the date and time request, so the response in
     * EpgLoadCallback builds them again from nothing.
     */
    public final void loadDateTime() {
        setLoading(true);
        if (epgGrid != null) {
            epgGrid.setVisibility(View.INVISIBLE);
        }
        if (catalogManager == null) {
            catalogManager = OttSdkUtils.getOrCreateMediaManager(hostActivity);
        }
        if (rows != null) {
            rows.clear();
        } else {
            rows = new ArrayList();
        }
        RestAdapter.enableCache(false);

        catalogManager.getDateTime(new EpgLoadCallback(this));
    }

    /**
     * With all three arguments null, it takes the single-channel getEPGForTV route and returns.
     * Otherwise it needs userChannels set, which throws if it is null, and it requests programmes
     * for channelId or, when that is null, for every id in channelIds. With an empty channel list,
     * no request is sent.
     */
    public final void loadEpgForChannels(String filter, String programFilter, String channelId) {
        if (filter == null && programFilter == null && channelId == null) {
            setLoading(true);
            catalogManager.getEPGForTV(filter, programFilter, null, 0, 10, 1, channelId, new EpgForTvCallback(this, channelId));
            return;
        }
        setLoading(true);
        List<EPGUserChannels.ChannelData> channelDataList = userChannels.getData();
        if (channelDataList != null && channelDataList.size() > 0) {
            if (catalogManager == null) {
                catalogManager = OttSdkUtils.getOrCreateMediaManager(hostActivity);
            }
            int size = channelDataList.size();
            isFetchingPrograms = true;
            catalogManager.getEPGPrograms(channelId == null ? channelIds : channelId, filter + "", programFilter + "",
                    null, new EpgProgramsFetchCallback(this, channelId));
        }
    }

    // Appends programs of a channel; direction 21 prepends them, anything else appends
    public final void appendForTvPrograms(EPGForTV.EPGData data, Channel channel, int direction) {
        // Programme objects become ProgramItems in order, and each time gap becomes a placeholder
        // item. An empty response fills the whole window with half-hour placeholders instead. The
        // result is then joined to the front or back of channel.programs.
        ArrayList list = new ArrayList<>();
        int progSize = data.getPrograms().size();
        if (progSize > 0) {
            ProgramItem lastProgram = null;
            for (int i = 0; i < progSize; i++) {
                EPGForTV.EPGProgram channelInfo = (EPGForTV.EPGProgram) data.getPrograms().get(i);
                ProgramItem program = new ProgramItem();
                EPGForTV.PosterDisplay display = channelInfo.getDisplay();

                long firstTime = 0;
                if (display.getMarkers() != null) {
                    for (EPGForTV.PosterDisplay.Marker marker : display.getMarkers()) {
                        try {
                            switch (marker.getMarkerType()) {
                                case "startTime":
                                    // A non-numeric marker value is caught per marker, leaving
                                    // that time at 0 while the other markers are still read.
                                    firstTime = Long.parseLong(marker.getValue());
                                    program.startTime = firstTime;
                                    break;
                                case "endTime":
                                    program.endTime = Long.parseLong(marker.getValue());
                                    break;
                                case "special":
                                    if (!marker.getValue().equalsIgnoreCase("Subscribe")) {
                                        marker.getValue().equalsIgnoreCase("SignIn");
                                    }
                                    break;
                                case "recordingLabel":
                                    program.recording = true;
                                    break;
                                default:
                                    break;
                            }
                        } catch (NumberFormatException e) {

                        }
                    }
                }
                if (display.getSubtitle5() != null) {
                    program.subtitle = display.getSubtitle5();
                }
                program.title = display.getTitle();
                program.imageUrl = display.getImageUrl();
                program.language = display.getLanguage();
                program.payType = display.getPayType();
                if (channelInfo.getmNetworkInfo() != null && channelInfo.getmNetworkInfo().size() > 0) {
                    program.networkInfo = (NetworkInfo) channelInfo.getmNetworkInfo().get(0);
                }
                Target target = channelInfo.getTarget();
                if (target != null) {
                    program.targetPath = target.getPath();
                    Target.PageAttributes pageAttributes = target.getPageAttributes();
                    if (pageAttributes != null) {
                        if (pageAttributes.getClevertapContentType() != null) {
                            program.contentType = pageAttributes.getClevertapContentType();
                        }
                        if (pageAttributes.getIsLive() != null) {
                            program.isLiveContent = pageAttributes.getIsLive();
                        }
                    }
                }
                try {
                    if (i == 0) {
                        pageTemplate = channelInfo.getTemplate();
                    }
                    program.template = channelInfo.getTemplate();
                } catch (Exception e) {

                }

                // if a program slot has been missed between previous and the current one, then populate that in list
                if (lastProgram != null && lastProgram.endTime != firstTime) {
                    ProgramItem noProgram = new ProgramItem();
                    noProgram.title = "Program not available";
                    noProgram.placeholder = true;
                    noProgram.startTime = lastProgram.endTime;
                    noProgram.endTime = firstTime;
                    list.add(noProgram);
                    lastProgram = noProgram;
                    i--;
                } else {
                    list.add(program);
                    lastProgram = program;
                }
            }
        } else {
            try {
                // Rounds the window start down to a half hour using the minute of the hour (0 to
                // 59). At minute 30 or below, that many minutes are taken off, so 10:20 goes to
                // 10:00. Above 30, half an hour (1,800,000 ms) is added back, so 10:45 goes to
                // 10:30. A further seconds term is also taken off.
                if (windowStartTime == 0L) {
                    long now = System.currentTimeMillis();
                    long minutes = now / 1000L / 60L;
                    long minuteOfHour = minutes % 60L;
                    long seconds = (now - minutes * 60L * 1000L - minuteOfHour * 60L * 1000L) / 1000L / 60L % 60L;
                    if (minuteOfHour < 0L) {
                        minuteOfHour *= -1L;
                    }
                    if (seconds < 0L) {
                        seconds *= -1L;
                    }
                    if (minuteOfHour <= 30L) {
                        windowStartTime = now - minuteOfHour * 60L * 1000L - seconds * 1000L;
                    } else {
                        windowStartTime = now - minuteOfHour * 60L * 1000L + 1800000L - seconds * 1000L;
                    }
                }
                if (windowEndTime == 0L) {
                    // 86,400,000 ms is 24 hours, so an unset end becomes one day after the start.
                    windowEndTime = windowStartTime + 86400000L;
                }
                fillEmptySlots(list, windowStartTime, windowEndTime);
            } catch (Exception e) {

            }
        }
        // When prepending, the last new item is dropped if it starts when the current first item
        // starts, so the programme at the seam is not listed twice.
        if (direction == 21) {
            List programs = channel.programs;
            if (programs != null) {
                if (programs.size() > 0 && list.size() > 0
                        && ((ChannelInfo) channel.programs.get(0)).getStartTime() == ((ChannelInfo) list.get(list.size() - 1)).getStartTime()) {
                    list.remove(list.size() - 1);
                }
                channel.programs.addAll(0, list);
            } else {
                programs.addAll(0, list);
            }
        } else {
            // When appending, the first new item is dropped if it starts when the current last
            // item starts, for the same seam reason.
            List programs = channel.programs;
            if (programs != null) {
                if (programs.size() > 0 && list.size() > 0) {
                    List current = channel.programs;
                    if (((ChannelInfo) current.get(current.size() - 1)).getStartTime() == ((ChannelInfo) list.get(0)).getStartTime()) {
                        list.remove(0);
                    }
                }
                channel.programs.addAll(list);
            } else {
                programs.addAll(list);
            }
        }
    }

    // Merges programs into the channel at the given row; direction 21 prepends them, anything else appends
    public final void mergeProgramRow(List programList, Channel channel, int index, int direction) {
        ArrayList list = new ArrayList<>();
        int progSize = programList.size();
        if (progSize > 0) {
            ProgramItem lastProgram = null;
            for (int i = 0; i < progSize; i++) {
                EPGProgramsData.Program channelInfo = (EPGProgramsData.Program) programList.get(i);
                ProgramItem program = new ProgramItem();
                EPGProgramsData.ProgramDisplay display = channelInfo.getDisplay();
                program.title = display.getTitle();
                program.imageUrl = display.getImageUrl();
                EPGProgramsData.ProgramTarget target = channelInfo.getTarget();
                program.targetPath = target.getPath();
                EPGProgramsData.ProgramPageAttributes pageAttributes = target.getPageAttributes();
                if (pageAttributes != null && pageAttributes.getContentType() != null) {
                    program.contentType = pageAttributes.getContentType();
                }
                try {
                    if (i == 0) {
                        pageTemplate = channelInfo.getTemplate();
                    }
                    program.template = channelInfo.getTemplate();
                } catch (Exception e) {

                }
                try {
                    channelInfo.getId();
                } catch (Exception e) {
                }

                long firstTime = 0;
                EPGProgramsData.ProgramMarkers markers = display.getMarkers();
                if (markers != null) {
                    EPGProgramsData.StartTime startTime = markers.getStartTime();
                    EPGProgramsData.EndTime etime = markers.getEndTime();
                    if (startTime != null && startTime.getValue() != null) {
                        // parseLong here is outside any try, so a non-numeric time throws out of
                        // this method to its caller.
                        firstTime = Long.parseLong(startTime.getValue());
                        program.startTime = firstTime;
                    }
                    if (etime != null && etime.getValue() != null) {
                        program.endTime = Long.parseLong(etime.getValue());
                    }
                }

                if (epgGrid.recordedPrograms.containsKey("" + channelInfo.getId())) {
                    program.recording = true;
                }

                // if a program slot has been missed between previous and the current one, then populate that in list
                if (lastProgram != null && lastProgram.endTime != firstTime) {
                    ProgramItem noProgram = new ProgramItem();
                    noProgram.title = "Program not Available";
                    noProgram.startTime = lastProgram.endTime;
                    noProgram.endTime = firstTime;
                    list.add(noProgram);
                    lastProgram = noProgram;
                    i--;
                } else {
                    list.add(program);
                    lastProgram = program;
                }
            }
        } else {
            try {
                fillEmptySlots(list, windowStartTime, windowEndTime);
            } catch (Exception e) {

            }
        }
        if (direction == 21) {
            List programs = channel.programs;
            if (programs != null) {
                if (programs.size() > 0 && list.size() > 0
                        && ((ChannelInfo) channel.programs.get(0)).getStartTime() == ((ChannelInfo) list.get(list.size() - 1)).getStartTime()) {
                    list.remove(list.size() - 1);
                }
                channel.programs.addAll(0, list);
            } else {
                programs.addAll(0, list);
            }
        } else {
            List programs = channel.programs;
            if (programs != null) {
                if (programs.size() > 0 && list.size() > 0) {
                    List current = channel.programs;
                    if (((ChannelInfo) current.get(current.size() - 1)).getStartTime() == ((ChannelInfo) list.get(0)).getStartTime()) {
                        list.remove(0);
                    }
                }
                channel.programs.addAll(list);
            } else {
                programs.addAll(list);
            }
        }
        List currentRows = rows;
        // Remove then add at the same index keeps every other row in place; an index beyond the
        // list leaves rows unchanged.
        if (currentRows != null && currentRows.size() > index) {
            rows.remove(index);
            rows.add(index, channel);
        }
    }

    /**
     * Turns saved genres into a filter string, e.g. key_genres "Drama" gives "genreCode:Drama;".
     * No saved genres give "". A null or empty genreCode is reset to its default and also triggers
     * a new loadTvGuidePage request.
     */
    public final String getGenreFilter() {
        SharedPreferences prefs = AppPreferences.getInstance(hostActivity).preferences;
        String filter = "";
        if (prefs.getString("key_genres", "").length() > 0) {
            String code = genreCode;
            if (code == null || code.isEmpty()) {
                genreCode = "genreCode";
                loadTvGuidePage();
            }
            filter = "" + genreCode + ":" + AppPreferences.getInstance(hostActivity).preferences.getString("key_genres", "") + ";";
        }
        return filter;
    }

    // Fills the range with empty half-hour slots
    public final void fillEmptySlots(List list, long start, long end) {
        ProgramItem previous = null;
        while (start <= end) {
            long slotEnd = 1800000L + start;
            if (slotEnd >= end) {
                slotEnd = end;
            }
            ProgramItem slot = new ProgramItem();
            slot.title = "Program not Available";
            slot.placeholder = true;
            if (previous != null) {
                slot.startTime = previous.endTime;
            } else {
                slot.startTime = start;
            }
            slot.endTime = slotEnd;
            list.add(slot);
            // Stopping when a slot reaches end is what ends the loop; otherwise start would equal
            // end and one more empty slot would be made.
            if (slotEnd == end) {
                break;
            }
            start = slotEnd;
            previous = slot;
        }
    }

    /**
     * Only the holder at selectedCategoryPosition is made non-focusable, and only if it is bound;
     * the adapter refresh then redraws the row.
     */
    public final void clearCategoryFocus() {
        isCategoryFocusMode = false;
        if (categoriesRecyclerView != null) {
            CategoryAdapter adapter = categoryAdapter;
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    RecyclerView.ViewHolder holder = categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition);
                    AppLogger.info(TAG, "selectedCatPosition " + AppConstants.selectedCategoryPosition + "  "
                            + categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedCategoryPosition));
                    if (holder != null) {
                        ((CategoryViewHolder) holder).button.setFocusable(false);
                    }
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * With no adapter, focus goes to the languages button. Otherwise every bound category button
     * becomes focusable and the selected one gets focus. If that holder is not bound, focus goes
     * to position 0. If position 0 is unbound too, the exception is caught and focus stays where
     * it was.
     */
    public final void focusCategories() {
        isCategoryFocusMode = true;
        try {
            if (categoriesRecyclerView != null) {
                CategoryAdapter adapter = categoryAdapter;
                if (adapter == null) {
                    languagesButton.setFocusable(true);
                    languagesButton.requestFocus();
                } else {
                    int itemCount = adapter.getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        RecyclerView.ViewHolder holder = categoriesRecyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            ((CategoryViewHolder) holder).button.setFocusable(true);
                        }
                        categoriesRecyclerView.scrollToPosition(0);
                        if (AppConstants.selectedCategoryPosition == i) {
                            if (holder != null) {
                                categoriesRecyclerView.scrollToPosition(i);
                                ((CategoryViewHolder) holder).button.setFocusable(true);
                                ((CategoryViewHolder) holder).button.requestFocus();
                            } else {
                                RecyclerView.ViewHolder firstHolder = categoriesRecyclerView.findViewHolderForAdapterPosition(0);
                                ((CategoryViewHolder) firstHolder).button.requestFocus();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    // Picks the template that matches the current page template
    public final void loadTvGuidePageInit() {
        try {
            HashMap templates = AppConstants.bottomTemplates;
            if (templates.size() >= 0) {
                Iterator iterator = templates.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (((String) entry.getKey()).equalsIgnoreCase(pageTemplate)) {
                        selectedCategory = (BottomTemplateData) entry.getValue();
                        return;
                    }
                }
                return;
            }
            OttSdkUtils.fetchBottomTemplates(hostActivity, new EpgUserCallback(this, 1));
        } catch (Exception e) {

        }
    }

    /**
     * Requests page 1 of the "tvguide" page with the saved filter; the result goes to
     * GenreCatalogCallback, and onText, onResume and getGenreFilter all restart it here.
     */
    public final void loadTvGuidePage() {
        OttSdkUtils.getOrCreateMediaManager(hostActivity).getPageContent("tvguide", Integer.valueOf(1),
                NavigationHelper.getSavedEpgFilterContent(hostActivity), new GenreCatalogCallback(this));
    }

    /**
     * loadContent acts only while the error view is shown, in which case it moves focus to the
     * retry control.
     */
    public void refreshEpg() {
        loadContent();
    }

    /**
     * Each field is read in its own try, so a missing target, page attributes or display field
     * leaves only that field unset on the item. Gaps between programmes are filled with
     * placeholders the same way as in appendForTvPrograms. An empty input returns an empty list.
     */
    public final List convertEpgForTv(List<EPGForTV.EPGProgram> programList) {
        ProgramItem lastProgram = null;
        List<ProgramItem> adapterList = new ArrayList<>();
        int progSize = programList.size();
        if (progSize > 0) {
            for (int i = 0; i < progSize; i++) {
                ProgramItem program = new ProgramItem();
                EPGForTV.EPGProgram channelInfo = programList.get(i);
                EPGForTV.PosterDisplay display = channelInfo.getDisplay();

                long firstTime = 0;
                long endTime = 0;
                try {
                    program.template = channelInfo.getTemplate();
                } catch (Exception e) {

                }

                try {
                    program.title = display.getTitle();
                } catch (Exception e) {

                }
                try {
                    program.targetPath = channelInfo.getTarget().getPath();
                } catch (Exception e) {

                }
                try {
                    program.contentType = channelInfo.getTarget().getPageAttributes().getClevertapContentType();
                } catch (Exception e) {

                }
                try {
                    program.imageUrl = display.getImageUrl();

                } catch (Exception e) {

                }

                List<EPGForTV.PosterDisplay.Marker> markers = display.getMarkers();
                if (markers != null) {
                    for (EPGForTV.PosterDisplay.Marker marker : markers) {
                        try {
                            switch (marker.getMarkerType()) {
                                case "startTime":
                                    firstTime = Long.parseLong(marker.getValue());
                                    program.startTime = firstTime;
                                    break;
                                case "endTime":
                                    endTime = Long.parseLong(marker.getValue());
                                    program.endTime = endTime;
                                    break;
                                case "special":
                                    if (!marker.getValue().equalsIgnoreCase("Subscribe")) {
                                        marker.getValue().equalsIgnoreCase("SignIn");
                                    }
                                    break;
                                case "recordingLabel":
                                    program.recording = true;
                                    break;
                                default:
                                    break;
                            }
                        } catch (NumberFormatException e) {

                        }
                    }
                }
                // if a program slot has been missed between previous and the current one, then populate that in list
                if (lastProgram != null && lastProgram.endTime != firstTime) {
                    ProgramItem noProgram = new ProgramItem();
                    noProgram.title = "Program not Available";
                    noProgram.startTime = lastProgram.endTime;
                    noProgram.endTime = firstTime;
                    adapterList.add(noProgram);
                    lastProgram = noProgram;
                    i--;
                } else {
                    adapterList.add(program);
                    lastProgram = program;
                }
            }


        }
        return adapterList;
    }

    /**
     * Same conversion as convertEpgForTv for the EPGProgramsData shape, with start and end read
     * from typed markers. An item is marked as recording when its non-null id, as a string, is a
     * key of epgGrid.recordedPrograms.
     */
    public final List convertEpgPrograms(List<EPGProgramsData.Program> programList) {
        ProgramItem lastProgram = null;
        List<ProgramItem> adapterList = new ArrayList<>();
        int progSize = programList.size();
        if (progSize > 0) {
            for (int i = 0; i < progSize; i++) {
                ProgramItem program = new ProgramItem();
                EPGProgramsData.Program channelInfo = programList.get(i);
                EPGProgramsData.ProgramDisplay display = channelInfo.getDisplay();

                long firstTime = 0;
                long endTime = 0;
                try {
                    program.template = channelInfo.getTemplate();
                } catch (Exception e) {

                }

                try {
                    program.title = display.getTitle();
                } catch (Exception e) {

                }
                try {
                    program.targetPath = channelInfo.getTarget().getPath();
                } catch (Exception e) {

                }
                try {
                    program.contentType = channelInfo.getTarget().getPageAttributes().getContentType();
                } catch (Exception e) {

                }
                try {
                    program.imageUrl = display.getImageUrl();

                } catch (Exception e) {

                }
                try {
                    channelInfo.getId();
                } catch (Exception e) {
                }

                if (display.getMarkers() != null) {
                    EPGProgramsData.ProgramMarkers markers = display.getMarkers();
                    EPGProgramsData.StartTime startTime;
                    EPGProgramsData.EndTime etime;
                    startTime = markers.getStartTime();
                    etime = markers.getEndTime();
                    if (startTime != null && startTime.getValue() != null) {
                        // Not inside a try: a non-numeric time throws to the caller, which in
                        // applyChannelPrograms is caught and the grid stays unchanged.
                        firstTime = Long.parseLong(startTime.getValue());
                        program.startTime = firstTime;
                    }
                    if (etime != null && etime.getValue() != null) {
                        endTime = Long.parseLong(etime.getValue());
                        program.endTime = endTime;
                    }
                }

                if (channelInfo.getId() != null && epgGrid.recordedPrograms.containsKey("" + channelInfo.getId())) {
                    program.recording = true;
                }


                // if a program slot has been missed between previous and the current one, then populate that in list
                if (lastProgram != null && lastProgram.endTime != firstTime) {
                    ProgramItem noProgram = new ProgramItem();
                    noProgram.title = "Program not Available";
                    noProgram.startTime = lastProgram.endTime;
                    noProgram.endTime = firstTime;
                    adapterList.add(noProgram);
                    lastProgram = noProgram;
                    i--;
                } else {
                    adapterList.add(program);
                    lastProgram = program;
                }
            }


        }
        return adapterList;
    }

    /**
     * The text is not read; any text restarts the page load with a fresh retry count.
     */
    @Override
    public void onText(String text) {
        retryCount = 0;
        loadTvGuidePage();
    }

    /**
     * Passing true disables both the category row and the grid; false enables them again.
     */
    public void setNavigationEnabled(boolean locked) {
        if (locked) {
            categoriesRecyclerView.setEnabled(false);
            epgGrid.setEnabled(false);
        } else {
            categoriesRecyclerView.setEnabled(true);
            epgGrid.setEnabled(true);
        }
    }

    /**
     * Has an effect only when the host is MainActivity. true also gives focus to the slider, while
     * false only makes it non-focusable.
     */
    public final void setMainToolbarVisible(boolean visible) {
        if (hostActivity instanceof MainActivity) {
            ((MainActivity) hostActivity).setSliderMenuFocusable(visible);
            if (visible)
                ((MainActivity) hostActivity).setSliderFocus(true);
        }
    }

    /**
     * Sets root view visible/invisible
     */
    public void setRootVisible(final boolean visible) {
        if (rootView == null) return;
        if (visible) rootView.setVisibility(View.VISIBLE);
        else rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * getFocusedChild is null when no direct child holds focus, and indexOfChild(null) is -1, so
     * the result is false then.
     */
    public boolean hasCategoryFocus() {
        //category list
        RecyclerView viewGroup = categoriesRecyclerView;
        int focusedIndex = viewGroup.indexOfChild(viewGroup.getFocusedChild());
        AppLogger.debug(TAG, "focus is at index   " + focusedIndex + "  " + categoriesRecyclerView.getAdapter().getItemCount());
        return focusedIndex != -1;
    }

    public boolean hasGridFocus() {
        return epgGrid != null && epgGrid.hasFocus();
    }

    public boolean isLoading() {
        // isShown is true only when the bar and all of its ancestors are visible.
        return progressBar != null && progressBar.isShown();
    }

    public boolean isNoEpgShown() {
        return noEpgText != null && noEpgText.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing while the grid's focusLocked is set. Otherwise it shows the selection and moves
     * the column to the event at the grid's current time before redrawing.
     */
    public void focusEpgGrid() {
        if (epgGrid == null)
            return;
        if (epgGrid.focusLocked)
            return;
        epgGrid.setShowSelection(true);
        epgGrid.setFocusable(true);
        epgGrid.requestFocus();

        epgGrid.setColumnSelection(epgGrid.getEventColumnAt(epgGrid.currentTime));
        epgGrid.notifyDataSetChanged();
    }

    public boolean isCategoryFocused() {
        //category list
        RecyclerView viewGroup = categoriesRecyclerView;
        int focusedIndex = viewGroup.indexOfChild(viewGroup.getFocusedChild());
        return focusedIndex != -1;
    }

    /**
     * Displays 'no epg' found
     */
    public final void showNoEpg() {
        // Clearing userChannels means a later loadEpgForChannels call with any non-null argument
        // throws until the channels are loaded again.
        userChannels = null;
        if (noEpgText != null) noEpgText.setVisibility(View.VISIBLE);
        setLoading(false);
        try {
            // Exceptions here, such as a host that is not MainActivity, are ignored, so the
            // message stays visible either way.
            epgGrid.setFocusable(false);
            ((MainActivity) attachedHost).refreshCurrentFragment();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void loadContent() {
        if (isErrorVisible()) focusTryAgain();
    }

    /**
     * Sets hostActivity, which almost every loader in this class uses. eventLabel comes from a
     * non-blank "EVENT_NAME" argument, or else "Live_TV". deeplinkSource becomes null when the
     * arguments lack "deeplink_src".
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
        preferences = AppPreferences.getInstance(activity);
        if (getArguments() != null && getArguments().getString("EVENT_NAME") != null
                && getArguments().getString("EVENT_NAME").trim().length() > 0) {
            eventLabel = getArguments().getString("EVENT_NAME");
        }
        if (getArguments() != null) {
            deeplinkSource = getArguments().getString("deeplink_src");
        }
        if (eventLabel.isEmpty()) {
            eventLabel = "Live_TV";
        }
    }

    // The names MainActivity's key handling uses for this screen's jobs.

    /** The category row above the grid. */
    public View filterPanel;
    /** The header's voice search button. */
    public ImageView micButton;
    /** Category position the next reloadGuide starts from. */
    public int selectedIndex;

    /**
     * Writes selectedIndex to the shared category position before loadContent, which acts only
     * while the error view is shown.
     */
    public void reloadGuide() {
        AppConstants.selectedCategoryPosition = selectedIndex;
        loadContent();
    }

    public void requestContentFocus() {
        focusEpgGrid();
    }

    public void focusContentFromMenu() {
        focusCategories();
    }

    public boolean hasFocusInContent() {
        return hasGridFocus() || isCategoryFocused();
    }

    public boolean isTopFocused() {
        return isCategoryFocused();
    }

    /**
     * True only while the grid has focus on its last row, e.g. 10 rows and selected row 9.
     */
    public boolean isLastRowFocused() {
        return hasGridFocus() && epgGrid.getSelectRow() == rows.size() - 1;
    }

    /**
     * The loading spinner is the only overlay this screen reports.
     */
    public boolean isOverlayVisible() {
        return isLoading();
    }

    /** The guide plays nothing itself: there is no playback to toggle here. */
    public void togglePlayback() {
    }
}
