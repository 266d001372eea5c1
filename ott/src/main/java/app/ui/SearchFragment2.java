/*
 * Runs a TV search screen. An on-screen keyboard types into a text bar, and once the trimmed text
 * passes two characters, runnables posted with a delay on a shared Handler refresh keywords and
 * call performSearch. performSearch's callback fills resultsAdapter and ends in onSearchResult,
 * which shows either the result grid or a no-match message. Shorter text, or a clear, hides the
 * results, menu and suggestions and, under the new flow, brings back the trending rows from
 * loadSearchPage. The focus query methods move and report D-pad focus among the keyboard,
 * suggestions, result menu, sort row and grid; some of them record indexes that restoreFocus later
 * reads. clearSearchState resets paging and sort state before each new typed or spoken query.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.PosterType;
import app.analytics2.ScreenType;
import app.tv.cards.ChannelCardPresenter;
import app.tv.cards.FloatingRailRowPresenter;
import app.tv.cards.NetworkCardPresenter;
import app.tv.cards.Top10CardPresenter;
import app.tv.cards.SheetPosterPresenter;
import focus.FocusSearchListeners;
import app.tv.focus.KeyboardActionHandler;
import input.KeyboardHelper;
import input.KeyboardState;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import navigation.NavigationFocusListener;
import androidx.core.content.res.ResourcesCompat;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;

/**
 * Implements KeyboardActionHandler, and the keyboard helper is built with this fragment as its
 * handler, so each key press reaches onKeyPressed.
 */
public class SearchFragment2 extends BaseContentFragment implements KeyboardActionHandler {

    /**
     * Prefix for the Crashlytics breadcrumbs written in onPause and onResume and for several log
     * lines.
     */
    public String TAG = SearchFragment2.class.getSimpleName();
    public KeyboardHelper keyboardHelper;
    public Activity activity;
    public RelativeLayout searchView;
    public List pageItems;
    public androidx.leanback.widget.ArrayObjectAdapter rowAdapter = new androidx.leanback.widget.ArrayObjectAdapter();
    /**
     * Rebuilt by onSearchResult with a TitlePresenter on each empty result; it holds the no-match
     * line and is swapped into resultsFragment in place of resultsAdapter.
     */
    public androidx.leanback.widget.ArrayObjectAdapter messageAdapter;

    /**
     * Static, so one grid reference is shared by all instances and can be read from the static
     * onSearchResult. No line in this class assigns it, so most readers check it for null.
     */
    public static VerticalGridView resultsGrid;
    /**
     * Sent as search_type with each query: Keyword after typing, Voice after searchByVoice
     * receives non-empty text.
     */
    public String searchType = "";
    public boolean isVoiceSearch = false;
    public ProgressBar progressBar7;
    public boolean titleVisible = false;
    public AppCompatTextView searchText;
    public BrowseFrameLayout gridFrame;
    public IRecyclerView suggestionView;
    public RecyclerView keyboard;
    public RecyclerView sortLayout;
    public androidx.leanback.widget.ArrayObjectAdapter resultsAdapter = new androidx.leanback.widget.ArrayObjectAdapter();
    /**
     * Raw map whose values are RowHolder objects; clearSearchState empties each holder's adapter
     * and then the map itself.
     */
    public HashMap pendingRequests = new HashMap<>();
    public RecyclerView resultMenu;
    public BrowseFrameLayout resultMenuLayout;
    public SearchListAdapter resultMenuAdapter;
    public LinearLayout keyboardContainer;
    /**
     * Column count given to the results grid presenter in onCreateView; isFocusAtLastColumn uses
     * the literal 3, which equals this default, so changing the columns means changing both.
     */
    public int gridColumns = 3;
    /**
     * Zero until the first focusSearchResults call stores the keyboard container's measured
     * height; later calls animate back to that stored value.
     */
    public int keyboardHeight;
    public SearchListAdapter suggestionAdapter;
    /**
     * Backs the suggestion list. showSuggestions(true) opens the list only when this has items,
     * and its toString is logged as the Suggestions property.
     */
    public List suggestions = new ArrayList<>();
    /**
     * Set back to 0 on every key press and by clearSearchState.
     */
    public int pageIndex = 0;

    public boolean isSearchActive = false;
    public boolean isSearchRequested;

    /**
     * Category code sent with every search; replaced by the first static menu's code when menus
     * load and again on each key press.
     */
    public String selectedMenuCode = "all";


    /**
     * -1 means no position is remembered. Key presses and clearSearchState set it to 0, and
     * onSearchResult refocuses through a delayed runnable only when it is above 0.
     */
    public int focusedResultIndex = -1;
    /**
     * Adapter position of the remembered menu item, read by focusSearchResults and
     * hasFocusedResult; findViewByPosition finds no view for -1.
     */
    public int focusedMenuIndex = -1;
    /**
     * Trimmed bar text; performSearch asks the catalog only when its length is above 2.
     */
    public String query = "";
    /**
     * Text actually sent to the catalog: the trimmed bar text, or voiceQuery when that holds any
     * characters.
     */
    public String searchQuery = "";
    /**
     * Lets showSuggestions(false) skip the collapse animation when the list is already closed.
     */
    public boolean suggestionsShown = false;
    public String sourceMenu = null;
    /**
     * Filled from the ARG_QUERY argument in onAttach and by searchByVoice.
     */
    public String voiceQuery = "";
    public AppCompatTextView searchBar;
    public androidx.leanback.app.VerticalGridSupportFragment resultsFragment;
    public androidx.leanback.app.RowsSupportFragment trendingFragment;
    public FrameLayout searchResultsFrame, trendingFrame;
    public String source = "";
    /**
     * Carries both keywordRunnable and searchRunnable. Key presses remove a pending searchRunnable
     * before posting it again, so only the last press inside the delay starts a search.
     */
    public final Handler handler = new Handler();
    /**
     * Posted 400 ms after a key press that leaves more than two characters, and at once by
     * searchByVoice.
     */
    public final Runnable keywordRunnable = new ActionRunnable(this, 0);
    public AppCompatTextView errorText;
    /**
     * Last trimmed query that logSearchEvent let through. Backspace and clear-all reset it to
     * null, so the same text can be logged again.
     */
    public String lastSubmittedQuery = null;
    public int trendingOffset = 0;
    public final List trendingItems = new ArrayList<>();
    /**
     * Posted 500 ms after typing and 150 ms after a voice query; onDestroyView removes it.
     */
    public final Runnable searchRunnable = new ActionRunnable(this, 1);
    /**
     * A separate Handler for suggestionRunnable, which loadContent reposts and onDestroyView
     * removes.
     */
    public final Handler suggestionHandler = new Handler();
    public final Runnable suggestionRunnable = new SearchFocusRunnable(this, 0);
    public final Runnable clearRunnable = new SearchFocusRunnable(this, 1);
    public List searchMenus = new ArrayList<>();
    public View rootView;
    /**
     * Raw sort menu configuration. onCreateView parses it into sortMenusArray, and a parse failure
     * leaves the empty array from the initializer.
     */
    public String sortMenusJson = "";
    public boolean firstLoad = true;
    /**
     * Passed to getSearchResultsBySorting; key presses and clearSearchState reset both so a new
     * query does not carry the previous sort.
     */
    public String sortOrder = "", sortBy = "";
    public androidx.leanback.widget.ArrayObjectAdapter trendingAdapter;
    public MediaCatalogManager mediaCatalogManager;
    public boolean isStartPage = true;

    /**
     * Child index recorded by isFocusOnSuggestionsOrKeyboard, taken from the keyboard or from the
     * suggestion list depending on focusOnKeyboard; restoreFocus reads it for either list.
     */
    public int keyboardFocusIndex = 0;
    public boolean focusOnKeyboard = false;
    public boolean isLoading = false;
    public boolean resultsExpanded = false;
    public JSONArray sortMenusArray = new JSONArray();
    /**
     * Passed as the event type to performSearch on the voice path in onResume.
     */
    public String pendingVoiceQuery = "";
    public int retryCount = 0;

    /**
     * Runs after onCreateView, so resultsFragment already exists here. It loads the static search
     * menus, selects the first menu's code and wires the click and selection listeners. The grid
     * presenter gets the click listener here because onCreateView copied it only when one was
     * already set, which a freshly created fragment does not have.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        currentFragment = this;
        searchMenus.clear();
        if (OttSdkUtils.getOrCreatePreferenceManager(activity).getSearchStaticMenusTv() != null) {
            searchMenus.addAll(OttSdkUtils.getOrCreatePreferenceManager(activity).getSearchStaticMenusTv());
            selectedMenuCode = ((SearchStaticMenus) searchMenus.get(0)).getCode();
            resultsFragment.setOnItemViewClickedListener(new SearchItemListener(this, null));
            if (resultsFragment.getGridPresenter() != null) {
                androidx.leanback.widget.VerticalGridPresenter pres0 = resultsFragment.getGridPresenter();
                pres0.setOnItemViewClickedListener(resultsFragment.getOnItemViewClickedListener());
            }
            resultsFragment.setOnItemViewSelectedListener(new SearchResultsListener(this));

        }
        // Same configuration read as in onCreateView; a null value keeps the previous string.
        if (OttSdkUtils.getAppConfigurations2(activity).getSearchSortMenus() != null) {
            sortMenusJson = OttSdkUtils.getAppConfigurations2(activity).getSearchSortMenus();
        }

    }

    /**
     * Reads the optional arguments before any view exists: source menu, query and source.
     * isVoiceSearch is true only when the source equals Voice Search, ignoring case, and onResume
     * uses that flag to start a voice search.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(context);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(AppConstants.ARG_SOURCE_MENU)) {
            sourceMenu = arguments.getString(AppConstants.ARG_SOURCE_MENU);
        }
        if (arguments != null && arguments.containsKey(AppConstants.ARG_QUERY)) {
            voiceQuery = arguments.getString(AppConstants.ARG_QUERY);
        }

        if (arguments != null && arguments.containsKey(AppConstants.ARG_SOURCE)) {
            source = arguments.getString(AppConstants.ARG_SOURCE);
        }
        if (source.equalsIgnoreCase("Voice Search")) {
            isVoiceSearch = true;
        } else {
            isVoiceSearch = false;
        }
    }



    /**
     * Binds the views, builds the suggestion list, result menu, sort row and keyboard, then
     * attaches two child fragments and a layout listener. Each child fragment is reused when the
     * child FragmentManager already holds one for its frame, so a recreated view does not add a
     * duplicate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(video.laminar.tv.chaupal.android.R.layout.fragment_search, container, false);
        bindErrorViews(rootView);
        bindHeaderViews(rootView);
        searchView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.searchView);
        progressBar7 = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.progressBar);
        searchBar = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.search_bar_view);
        errorText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.error_text_view);
        searchText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.search_text);

        searchText.setVisibility(View.GONE);
        Drawable searchIcon = ResourcesCompat.getDrawable(activity.getResources(),
                video.laminar.tv.chaupal.android.R.drawable.ic_search, null);
        if (searchIcon != null) {
            searchIcon.setBounds(10, 10, 50, 10);
        }
        searchBar.setCompoundDrawables(null, null, searchIcon, null);

        suggestionView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.search_suggestion_view);
        // Orientation 1 is vertical, so suggestions stack from top to bottom.
        suggestionView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        suggestionView.setHasFixedSize(true);
        suggestionView.setScaleType(0);
        suggestionView.setScrollStrategy(11);
        suggestionView.setOnItemListener(new SearchResultsListener(this));

        suggestionAdapter = new SearchListAdapter(this, null, 2);
        suggestionView.setAdapter(suggestionAdapter);
        suggestionView.setVisibility(View.INVISIBLE);

        resultMenuLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.search_result_menu_layout);
        resultMenu = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.search_result_menu);
        // Orientation 0 is horizontal, so the result menu items sit in one row.
        resultMenu.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        resultMenu.setHasFixedSize(true);
        resultMenuAdapter = new SearchListAdapter(this, 1);
        resultMenu.setAdapter(resultMenuAdapter);
        resultMenu.setVisibility(View.INVISIBLE);
        resultMenuLayout.setVisibility(View.INVISIBLE);
        resultMenuLayout.setOnFocusSearchListener(FocusSearchListeners.MENU_FOCUS_SEARCH);

        sortLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.sort_layout);
        sortLayout.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        SearchListAdapter sortListAdpater = new SearchListAdapter(this, null, 0);
        sortLayout.setAdapter(sortListAdpater);
        if (OttSdkUtils.getAppConfigurations2(activity).getSearchSortMenus() != null) {
            sortMenusJson = OttSdkUtils.getAppConfigurations2(activity).getSearchSortMenus();
        }
        // If parsing throws, the exception is swallowed and sortMenusArray keeps its empty initial
        // array.
        try {
            sortMenusArray = new JSONArray(sortMenusJson);
        } catch (Exception e) {

        }
        keyboardContainer = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.keyboardView);
        sortLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.sort_layout);
        // The helper gets this fragment as its handler. The static enabled flag starts false;
        // onKeyPressed turns it on once the text passes two characters and off again below that.
        keyboardHelper = CommonUtils.initKeyboard(activity, this);
        keyboard = keyboardHelper.buildView(9);
        setKeyboardEnabled(false);
        keyboardContainer.addView(keyboard);
        keyboard.requestFocus();
        searchResultsFrame = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.search_results_frame);
        trendingFrame = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.trending_search_frame);
        searchResultsFrame.setVisibility(View.INVISIBLE);
        final androidx.fragment.app.FragmentManager fm2 = this.getChildFragmentManager();
        // No fragment in the frame means a first creation, so a new grid fragment is committed;
        // otherwise the one restored by the FragmentManager is taken.
        if (fm2.findFragmentById(video.laminar.tv.chaupal.android.R.id.search_results_frame) == null) {
            resultsFragment = new androidx.leanback.app.VerticalGridSupportFragment();
            final androidx.fragment.app.FragmentTransaction ft = fm2.beginTransaction();
            ft.replace(video.laminar.tv.chaupal.android.R.id.search_results_frame, resultsFragment, null);
            ft.commit();
        } else {
            resultsFragment = (androidx.leanback.app.VerticalGridSupportFragment) fm2.findFragmentById(video.laminar.tv.chaupal.android.R.id.search_results_frame);
        }
        // The presenter is installed before any click listener exists; onActivityCreated copies
        // the listener onto it later.
        final androidx.leanback.widget.VerticalGridPresenter pres = new ProfileGridPresenter(this, 0, 1);
        pres.setNumberOfColumns(gridColumns);
        pres.setKeepChildForeground(false);
        resultsFragment.setGridPresenter(pres);

        if (resultsFragment.getOnItemViewClickedListener() != null) {
            pres.setOnItemViewClickedListener(resultsFragment.getOnItemViewClickedListener());
        }
        resultsFragment.showTitle(false);
        progressBar7.setVisibility(View.GONE);

        final androidx.fragment.app.FragmentManager fm = this.getChildFragmentManager();
        if (fm.findFragmentById(video.laminar.tv.chaupal.android.R.id.trending_search_frame) == null) {
            trendingFragment = new androidx.leanback.app.RowsSupportFragment();
            final androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.replace(video.laminar.tv.chaupal.android.R.id.trending_search_frame, trendingFragment, null);
            ft.commit();
        } else {
            trendingFragment = (androidx.leanback.app.RowsSupportFragment) fm.findFragmentById(video.laminar.tv.chaupal.android.R.id.trending_search_frame);
        }
        trendingFragment.setOnItemViewClickedListener(new SearchItemListener(this, null));
        trendingFragment.setOnItemViewSelectedListener(new SearchResultsListener(this));
        // The trending rows use a FloatingRailRowPresenter without shadows; trendingAdapter is
        // filled by the page callback started in loadSearchPage.
        trendingFragment.setExpand(true);
        final androidx.leanback.widget.ListRowPresenter rowPresenter =
                new FloatingRailRowPresenter(1);
        rowPresenter.setShadowEnabled(false);
        this.trendingAdapter = new androidx.leanback.widget.ArrayObjectAdapter(rowPresenter);
        trendingFragment.setAdapter(this.trendingAdapter);

        // One-element arrays let LayoutSizeListener hold a width and height it can update in place
        // across layout passes, which captured locals could not.
        int[] gridFrameWidth = {0};
        int[] gridFrameHeight = {0};
        // voiceSearchIcon may be unset, in which case the listener receives null layout params.
        final RelativeLayout.LayoutParams voiceSearchIconLayoutParams = voiceSearchIcon != null ? (RelativeLayout.LayoutParams) voiceSearchIcon.getLayoutParams() : null;
        final ViewTreeObserver viewTreeObserver = keyboardContainer.getViewTreeObserver();
        // Registered on the keyboard container's tree observer, so it is called on every global
        // layout of the hierarchy.
        viewTreeObserver.addOnGlobalLayoutListener(new LayoutSizeListener(this, gridFrameWidth, gridFrameHeight, voiceSearchIconLayoutParams));
        AnalyticsHelper.getInstance().setCurrentScreen("Search");
        AppLogger.info("Current_Previous", "Current Screen >>>" + AnalyticsHelper.getInstance().currentScreen + " && Previous Screen>>>>" + AnalyticsHelper.getInstance().previousScreen);
        // the tracker call itself does nothing; only the arguments are evaluated
        CleverTapTracker tracker = CleverTapTracker.getInstance();
        String pageViewEvent = AnalyticsHelper.getInstance().pageViewEvent;
        AnalyticsHelper.getInstance().getBannerScrollParams(activity, null);
        Objects.requireNonNull(tracker);
        updateHeader("search", "", "", -1);
        // With preloading on, trending content is requested as soon as the view exists instead of
        // waiting for a backspace or clear-all.
        if (AppConfig.isSearchPreloaded) {

            loadSearchPage();
        }

        return rootView;
    }

    /**
     * Removes the three delayed runnables so none of them touches this fragment's views after they
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        suggestionHandler.removeCallbacks(suggestionRunnable);
        handler.removeCallbacks(keywordRunnable);
        handler.removeCallbacks(searchRunnable);
    }

    /**
     * Leaves a Crashlytics breadcrumb, then runs MainActivity's pending pause action when one is
     * flagged; the cast requires the host to be MainActivity.
     */
    @Override
    public void onPause() {
        super.onPause();
        FirebaseCrashlytics remoteLog = FirebaseCrashlytics.getInstance();
        remoteLog.log(new StringBuilder().append(TAG).append(" onPause").toString());
        if (((MainActivity) activity).pauseActionPending) {
            ((MainActivity) activity).runPauseAction();
        }
    }

    /**
     * Restores text visibility, and when MainActivity reports this as its current fragment,
     * rebuilds the keyboard for the one-column setting, shows the search view and returns focus to
     * the grid if it has a selection, else to the keyboard. On that path it also hooks grid
     * navigation and, with voice enabled on a device other than Fire TV, starts a voice search.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sortLayout != null && !titleVisible && hasSearchResults()) {
            sortLayout.setVisibility(View.VISIBLE);
        }
        if (titleVisible) {
            searchText.setVisibility(View.VISIBLE);
        }
        FirebaseCrashlytics remoteLog = FirebaseCrashlytics.getInstance();
        remoteLog.log(new StringBuilder().append(TAG).append(" onResume").toString());
        if (((MainActivity) activity).isCurrentFragment(this)) {
            AppLogger.info(TAG, CommonUtils.getKeyboardColumns() + "  keyboardType");
            if (CommonUtils.getKeyboardColumns() == 1) {
                LinearLayout keyboardLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.keyboardView);
                // The new keyboard view comes from a separate helper instance; the keyboardHelper
                // field is not reassigned here.
                keyboard = CommonUtils.initKeyboard(activity, this).buildView(9);
                keyboardLayout.removeAllViews();
                keyboardLayout.addView(keyboard);
            }
            if (searchView.getVisibility() != View.VISIBLE) {
                setSearchVisible(true);
            }
            // getSelectedPosition is -1 with no selection, so any remembered position at 0 or
            // above sends focus back to the grid.
            if (resultsGrid != null && resultsGrid.getSelectedPosition() > -1) {
                resultsGrid.requestFocus();
            } else {
                keyboard.requestFocus();
            }
            gridFrame = requireView().findViewById(video.laminar.tv.chaupal.android.R.id.grid_frame);
            gridFrame.setOnFocusSearchListener(new NavigationFocusListener(this, 7));
            if (AppConfig.voiceSearchEnabled && isVoiceSearch && AppConfig.device != Device.FIRETV) {
                if (voiceQuery != null && !voiceQuery.isEmpty()) {
                    searchByVoice(voiceQuery);
                } else {
                    searchByVoice("");
                }
                keyboard.requestFocus();
            }
        }
        // Runs whenever the fragment came from voice search, even when it is not current: it
        // restarts the 500 ms search delay and also searches at once, with pendingVoiceQuery as
        // the event type.
        if (source.equalsIgnoreCase("Voice Search") && voiceQuery != null) {
            handler.removeCallbacks(searchRunnable);
            query = searchBar.getText().toString();
            handler.postDelayed(searchRunnable, 500);
            performSearch(pendingVoiceQuery);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Static, so a callback holding only the fragment can finish a search. It decides by
     * resultsAdapter's size: zero shows the SDK error in errorText or a did-not-match row and
     * makes the grid unfocusable; any items put the real adapter back, show the frame and make the
     * grid focusable. Loading ends in both cases.
     */
    public static void onSearchResult(SearchFragment2 fragmentSearch2, com.evberen.ottsdk.model.Error error) {
        if (fragmentSearch2.resultsAdapter.size() == 0) {
            // show no search results message/layout
            fragmentSearch2.setKeyboardEnabled(false);
            fragmentSearch2.setSearchVisible(true);

            TitlePresenter titlePresenter = new TitlePresenter(fragmentSearch2, null);
            fragmentSearch2.messageAdapter = new androidx.leanback.widget.ArrayObjectAdapter(titlePresenter);
            // An error message goes to errorText and leaves messageAdapter empty; only without a
            // message does the grid show the typed text.
            if (error != null && error.getMessage() != null) {
                fragmentSearch2.errorText.setText(error.getMessage());
                fragmentSearch2.errorText.setVisibility(View.VISIBLE);
            } else {
                StringBuilder sbShedule = new StringBuilder();
                sbShedule.append("Your search ' ").append(fragmentSearch2.searchBar.getText()).append(" ' did not match." + "\n\n" + "Try different keywords.");
                fragmentSearch2.messageAdapter.add(sbShedule.toString());
            }
            if (fragmentSearch2.resultsFragment != null) {

                fragmentSearch2.resultsFragment.setAdapter(fragmentSearch2.messageAdapter);

            }
            if (fragmentSearch2.gridFrame != null)
                fragmentSearch2.gridFrame.setFocusable(false);
            if (resultsGrid != null)
                resultsGrid.setFocusable(false);
        } else {
            if (fragmentSearch2.resultsFragment != null) {

                fragmentSearch2.resultsFragment.setAdapter(fragmentSearch2.resultsAdapter);

                fragmentSearch2.searchResultsFrame.setVisibility(View.VISIBLE);
                if (fragmentSearch2.gridFrame != null)
                    fragmentSearch2.gridFrame.setFocusable(true);
                // Only a remembered position above 0 triggers the 50 ms delayed refocus; 0 and -1
                // leave focus where it is.
                if (fragmentSearch2.focusedResultIndex > 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(new SearchFocusRunnable(fragmentSearch2, 2), 50);
                }

            }

        }
        fragmentSearch2.setLoading(false);
    }

    /**
     * Tests (selected position + 1) % 3: position 5 gives 6 % 3 == 0, the last of three columns,
     * while position 4 gives 5 % 3 == 2. Without a grid the answer is false.
     */
    public boolean isFocusAtLastColumn() {
        int rowIndex = 0;
        boolean isLastColumn = false;
        AppLogger.debug("isFocusAtLastSearchResultsColumn-def", String.valueOf(isLastColumn));
        if (resultsGrid != null) {
            rowIndex = resultsGrid.getSelectedPosition();
            AppLogger.debug("SearchFocus", "isFocusAtLastSearchResultsColumn rowIndex" + rowIndex + " focusedchild " + resultsGrid.getSelectedPosition() + " Size" + resultsGrid.getAdapter().getItemCount());
            isLastColumn = ((rowIndex + 1) % 3 == 0);
        }
        AppLogger.debug("SearchFocus", "isFocusAtLastSearchResultsColumn" + isLastColumn);
        return isLastColumn;
    }

    /**
     * Records where focus is as well as answering. On the keyboard it stores the focused row's
     * child index, sets focusOnKeyboard and returns CommonUtils.isKeyboardFlagSet(); on
     * suggestions it stores the item's child index and returns true. restoreFocus reads these
     * values. Anywhere else it returns false and records nothing.
     */
    public boolean isFocusOnSuggestionsOrKeyboard() {
        if (keyboard.hasFocus()) {
            boolean keyboardFlagSet = CommonUtils.isKeyboardFlagSet();
            keyboardFocusIndex = keyboard.indexOfChild(keyboard.getFocusedChild());
            focusOnKeyboard = true;
            return keyboardFlagSet;
        }
        if (suggestionView.hasFocus()) {
            focusOnKeyboard = false;
            keyboardFocusIndex = suggestionView.indexOfChild(suggestionView.getFocusedChild());
            return true;
        }
        return false;
    }

    public boolean isKeyboardFocused() {
        if (keyboard.hasFocus()) {
            return true;
        }
        return false;
    }

    /**
     * indexOfChild counts attached child views, not adapter positions, and returns -1 when no
     * child holds focus.
     */
    public boolean isFocusOnSearchMenu() {
        int itemPosition = resultMenu.indexOfChild(resultMenu.getFocusedChild());

        AppLogger.debug("SearchFocusMenu", "focus is at index   " + itemPosition + "  " + resultMenu.getAdapter().getItemCount());
        if (itemPosition != -1) {
            return true;
        }
        return false;
    }

    public boolean hasSearchResults() {
        if (resultsGrid != null && searchMenus.size() > 0) {
            resultMenu.getVisibility();
        }
        AppLogger.debug("isSearchResltsAvailale", "false");
        return false;
    }

    public boolean isFocusOnSuggestions() {
        int itemPosition = suggestionView.indexOfChild(suggestionView.getFocusedChild());

        AppLogger.debug("SearchFocusMenu", "focus is at index   " + itemPosition + "  " + suggestionView.getAdapter().getItemCount());
        if (itemPosition != -1) {
            return true;
        }
        return false;
    }

    public boolean isResultsGridFocused() {
        if (resultsGrid != null && resultsGrid.hasFocus()) {
            AppLogger.debug("isVerticalGridFocused", "true");
            return true;
        }
        AppLogger.debug("isVerticalGridFocused", "false");
        return false;
    }

    /**
     * True only when the keyboard holds focus and the helper also reports itself ready.
     */
    public boolean isKeyboardReady() {
        return keyboard.hasFocus() && keyboardHelper.isReady();
    }

    /**
     * Chooses a focus target in order: the remembered menu item if its view is laid out, then the
     * menu, then the results frame. It then animates the keyboard container from its measured
     * height to keyboardHeight over 250 ms and opens the suggestions if there are any.
     */
    public void focusSearchResults() {
        if (focusedMenuIndex > -1 && resultMenu != null && resultMenu.getLayoutManager() != null && resultMenu.getLayoutManager().findViewByPosition(focusedMenuIndex) != null) {
            resultMenu.getLayoutManager().findViewByPosition(focusedMenuIndex).requestFocus();

        } else if (searchMenus.size() != 0 && searchMenus != null) {
            resultMenu.requestFocus();
        } else {
            searchResultsFrame.requestFocus();
        }

        // A keyboardHeight below 1 means nothing is stored yet; the first call stores the current
        // height, so that call animates from a height to the same height.
        if (keyboardHeight < 1)
            keyboardHeight = keyboardContainer.getMeasuredHeight();


        final ValueAnimator animator = ValueAnimator.ofInt(keyboardContainer.getMeasuredHeight(), keyboardHeight);
        animator.addUpdateListener(new HeightAnimatorListener(this, 2));
        animator.setDuration(250);
        animator.start();
        showSuggestions(true);
    }

    /**
     * getChildAt takes a child index among attached views, so focusedResultIndex finds its item
     * only while that many children are attached; otherwise the grid takes focus itself.
     */
    public void focusGrid() {
        if (focusedResultIndex > -1 && resultsGrid.getChildAt(focusedResultIndex) != null) {
            resultsGrid.getChildAt(focusedResultIndex).requestFocus();

        } else {
            resultsGrid.requestFocus();
        }
    }

    public void focusSortLayout() {
        if (sortLayout != null) {
            sortLayout.requestFocus();
        }
    }

    /**
     * Returns focus to the place recorded by isFocusOnSuggestionsOrKeyboard. For the keyboard it
     * posts ActionRunnable(this, 2) after 100 ms. For suggestions it focuses the recorded child
     * and falls back to index 0 when the list shrank, so index 5 with three children becomes 0.
     */
    public void restoreFocus() {
        if (focusOnKeyboard && keyboard != null && keyboard.getChildCount() > keyboardFocusIndex) {
            keyboard.setSelected(true);
            if (keyboard.getChildAt(keyboardFocusIndex) != null) {
                Handler handler = new Handler();
                handler.postDelayed(new ActionRunnable(this, 2), 100);
            }
            return;
        } else {
            suggestionView.setSelected(true);
            if (suggestionView.getChildCount() > 0) {
                if (keyboardFocusIndex >= suggestionView.getChildCount()) {
                    keyboardFocusIndex = 0;
                }
                suggestionView.getChildAt(keyboardFocusIndex).requestFocus();
            }
        }
    }

    /**
     * Writes the static KeyboardHelper.keyboardEnabled, so the flag is shared by every helper
     * rather than held per instance; a helper is created first when none exists yet.
     */
    public final void setKeyboardEnabled(boolean enabled) {
        if (keyboardHelper == null) {
            keyboardHelper = CommonUtils.initKeyboard(activity, this);
        }
        Objects.requireNonNull(keyboardHelper);
        KeyboardHelper.keyboardEnabled = enabled;
    }

    /**
     * Starts a search from spoken text. It posts keywordRunnable at once, writes non-empty text
     * into the bar tagged Voice, resets paging and sort state and schedules searchRunnable after
     * 150 ms, shorter than the 500 ms used for typing. Then it shows the result menu, hides
     * trending and writes voiceQuery back into the bar.
     */
    public void searchByVoice(String query) {
        AppLogger.debug(TAG, query);

        voiceQuery = query;

        handler.post(keywordRunnable);
        if (!query.isEmpty()) {
            searchBar.setText("");
            searchType = "Voice";
            searchBar.setText(query);


        }
        searchResultsFrame.setVisibility(View.GONE);
        clearSearchState();
        // length() counts characters, so two or more characters build the search event properties.
        if (searchBar.length() > 1) {
            HashMap<String, Object> searchEventProperties = new HashMap<>();


            searchEventProperties.put("param_search_term", searchBar.getText().toString());
            // the tracker call itself does nothing
            CleverTapTracker tracker = CleverTapTracker.getInstance();
            ScreenType screenType = ScreenType.SEARCH;
            Objects.requireNonNull(tracker);

        }

        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 150);
        resultMenu.setVisibility(View.VISIBLE);
        resultMenuLayout.setVisibility(View.VISIBLE);
        trendingFrame.setVisibility(View.GONE);
        searchBar.setText(voiceQuery);

    }


    /**
     * True only when the visible menu has children and the item at focusedMenuIndex is laid out
     * and holds focus; findViewByPosition returns null for positions that are not laid out.
     */
    public boolean hasFocusedResult() {
        if (resultMenu != null && resultMenu.getVisibility() == View.VISIBLE && resultMenu.getLayoutManager() != null && resultMenu.getLayoutManager().getChildCount() > 0) {
            if (resultMenu.getLayoutManager().findViewByPosition(focusedMenuIndex) != null) {
                return resultMenu.getLayoutManager().findViewByPosition(focusedMenuIndex).hasFocus();
            }
        }
        return false;
    }

    /**
     * Opening needs at least one suggestion and animates from the measured height to the
     * search_suggestions dimension over 250 ms; closing animates to 0 and runs only if the list
     * was open, so repeated closes do nothing. Visibility changes at once, so a closing list is
     * invisible before its height reaches 0.
     */
    public final void showSuggestions(boolean show) {
        if (show && suggestions.size() > 0) {
            ValueAnimator animator = ValueAnimator.ofInt(suggestionView.getMeasuredHeight(), (int) activity.getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.search_suggestions));
            animator.addUpdateListener(new HeightAnimatorListener(this, 0));
            animator.setDuration(250);
            animator.start();
            suggestionView.setVisibility(View.VISIBLE);
            suggestionsShown = true;
        } else {
            if (suggestionsShown) {
                ValueAnimator animator = ValueAnimator.ofInt(suggestionView.getMeasuredHeight(), 0);
                animator.addUpdateListener(new HeightAnimatorListener(this, 1));
                animator.setDuration(250);
                animator.start();
                suggestionView.setVisibility(View.INVISIBLE);
                suggestionsShown = false;
            }
        }
    }

    /**
     * Under the new flow the trending rows are already loaded and are only shown again with the
     * sort row hidden; otherwise the whole search page is requested again.
     */
    public final void showTrendingSearch() {
        if (AppConfig.isNewSearchFlow) {
            sortLayout.setVisibility(View.GONE);
            if (trendingFrame != null)
                trendingFrame.setVisibility(View.VISIBLE);
        } else {
            loadSearchPage();
        }
    }

    /**
     * Builds event properties and drops repeats: a trimmed query equal, ignoring case, to
     * lastSubmittedQuery clears firedEvent, so abc followed by " ABC " logs once. Suggestions are
     * added unless blank or the literal [], and sourceMenu unless empty. A NullPointerException
     * anywhere ends the method quietly.
     */
    public final void logSearchEvent(String eventType, String searchQuery, String suggestions) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            boolean firedEvent = true;
            if (searchQuery != null && searchQuery.trim().length() > 0) {
                try {
                    if (lastSubmittedQuery == null) {
                        lastSubmittedQuery = searchQuery.trim();
                    } else if (lastSubmittedQuery.equalsIgnoreCase(searchQuery.trim())) {
                        firedEvent = false;
                    } else {
                        lastSubmittedQuery = searchQuery.trim();
                    }
                } catch (Exception e) {
                }

                properties.put("Query", searchQuery);
            }
            if (suggestions != null && suggestions.trim().length() > 0 && !suggestions.equalsIgnoreCase("[]")
            )
                properties.put("Suggestions", suggestions);
            if (sourceMenu != null && !sourceMenu.equalsIgnoreCase("")) {
                properties.put("Source_Menu", sourceMenu);
            }

            if (firedEvent) {
                // the tracker call itself does nothing
                CleverTapTracker tracker = CleverTapTracker.getInstance();
                ScreenType screenType = ScreenType.SEARCH;
                Objects.requireNonNull(tracker);
            }
        } catch (NullPointerException e) {
            return;
        }
    }

    /**
     * Removing before posting leaves a single pending suggestionRunnable even if this is called
     * several times in a row.
     */
    @Override
    public void loadContent() {
        suggestionHandler.removeCallbacks(suggestionRunnable);
        suggestionHandler.post(suggestionRunnable);
    }

    /**
     * Synchronized on this fragment, as performSearch is, so the two cannot interleave across
     * threads. It empties each pending RowHolder adapter and the map, then resets first-load,
     * start-page, page, sort and remembered grid position, and moves a grid selection above 0 back
     * to 0.
     */
    public final synchronized void clearSearchState() {
        for (Map.Entry entry : (Set<Map.Entry>) pendingRequests.entrySet()) {
            androidx.leanback.widget.ArrayObjectAdapter holderAdapter = ((RowHolder) entry.getValue()).adapter;
            if (holderAdapter != null) {
                holderAdapter.clear();
            }
        }
        pendingRequests.clear();
        firstLoad = true;
        sortLayout.setVisibility(View.GONE);
        isStartPage = true;
        pageIndex = 0;
        sortOrder = "";
        sortBy = "";
        focusedResultIndex = 0;
        if (resultsGrid != null && resultsGrid.getSelectedPosition() > 0)
            resultsGrid.setSelectedPosition(0, new SearchResultsListener(this));
    }

    /**
     * Focuses the keyboard child at the last adapter index, which requires every keyboard row to
     * be attached as a child.
     */
    public void focusLastResult() {
        keyboard.getChildAt(keyboard.getAdapter().getItemCount() - 1).requestFocus();
    }

    public void focusGridView() {
        if (resultsGrid != null) {
            resultsGrid.requestFocus();
        }
    }

    /**
     * Chooses a card presenter through PosterType's ordinal, so the case numbers depend on the
     * declaration order of PosterType's constants; reordering that enum changes which presenter
     * each type gets. Unlisted ordinals, and any exception from the lookup, fall back to
     * PosterCardPresenter.
     */
    public final androidx.leanback.widget.ArrayObjectAdapter createAdapterForMenu(String menuType) {
        try {
            int ordinal = PosterType.fromValue(menuType).ordinal();
            switch (ordinal) {
                case 3:
                case 12:
                    return new androidx.leanback.widget.ArrayObjectAdapter(new SheetPosterPresenter(activity, ""));
                case 18:
                    return new androidx.leanback.widget.ArrayObjectAdapter(new app.tv.cards.PosterCardPresenter(activity));
                case 19:
                    return new androidx.leanback.widget.ArrayObjectAdapter(new ChannelCardPresenter(activity));
                case 20:
                    return new androidx.leanback.widget.ArrayObjectAdapter(new NetworkCardPresenter(activity));
                case 31:
                    return new androidx.leanback.widget.ArrayObjectAdapter(new Top10CardPresenter(activity, "", null));
                case 32:
                    return new androidx.leanback.widget.ArrayObjectAdapter(new CardPresenter(activity, "", null));
                case 33:
                    return new androidx.leanback.widget.ArrayObjectAdapter(new app.tv.cards.CardPresenter(activity, "", null));
                case 34:
                    return new androidx.leanback.widget.ArrayObjectAdapter(new NewTop10CardPresenter(activity, "", null));
                default:
                    return new androidx.leanback.widget.ArrayObjectAdapter(new app.tv.cards.PosterCardPresenter(activity));
            }
        } catch (Exception e) {
            return new androidx.leanback.widget.ArrayObjectAdapter(new app.tv.cards.PosterCardPresenter(activity));
        }
    }

    /**
     * Every key first resets voice text, paging, sort and remembered focus and reselects the first
     * menu, then edits the bar by key code. Text longer than two trimmed characters schedules
     * keywordRunnable at 400 ms and searchRunnable at 500 ms; shorter text clears results and
     * suggestions. Typing a, b, c: only after c does the length reach 3 and both runnables get
     * scheduled.
     */
    @Override
    public void onKeyPressed(Keyboard.Key key) {
        voiceQuery = "";
        pageIndex = 0;
        sortOrder = "";
        sortBy = "";
        focusedResultIndex = 0;
        focusedMenuIndex = 0;
        searchText.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        if (searchMenus != null && searchMenus.size() > 0)
            selectedMenuCode = ((SearchStaticMenus) searchMenus.get(0)).getCode();
        switch (key.codes[0]) {
            case -5: { // Backspace
                lastSubmittedQuery = null;
                String currentText = searchBar.getText().toString();
                if (currentText.length() > 0) {
                    searchBar.setText(currentText.substring(0, currentText.length() - 1));
                }
                // Deleting down to two characters or fewer also restores trending when preloading
                // is on; the shared branch after the switch then repeats the hiding steps.
                if (searchBar != null && searchBar.getText().toString().trim().length() <= 2) {
                    if (AppConfig.isSearchPreloaded) {
                        showTrendingSearch();
                    }
                    resultsExpanded = false;
                    if (resultsAdapter != null) {
                        resultsAdapter.clear();
                    }
                    setKeyboardEnabled(false);
                    handler.removeCallbacks(keywordRunnable);
                    showSuggestions(false);
                    suggestions.clear();
                    suggestionAdapter.notifyDataSetChanged();
                    searchResultsFrame.setVisibility(View.INVISIBLE);
                    resultMenu.setVisibility(View.GONE);
                    resultMenuLayout.setVisibility(View.GONE);
                    if (AppConfig.isNewSearchFlow) {
                        trendingFrame.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }

            case 32: { // Space
                String currentText = searchBar.getText().toString();
                searchBar.setText(currentText + " ");

                break;
            }

            // Clear-all also runs clearSearchState and empties query, which backspace does not.
            case 123124: // Clear all
                lastSubmittedQuery = null;
                if (AppConfig.isSearchPreloaded) {
                    showTrendingSearch();
                }
                resultsExpanded = false;
                clearSearchState();
                handler.removeCallbacks(keywordRunnable);
                showSuggestions(false);
                suggestions.clear();
                suggestionAdapter.notifyDataSetChanged();
                searchBar.setText("");
                query = "";
                resultMenuLayout.setVisibility(View.GONE);
                if (AppConfig.isNewSearchFlow) {
                    trendingFrame.setVisibility(View.VISIBLE);
                }

                break;

            default: {
                if (Character.isUpperCase(key.label.charAt(0))) {
                    if (keyboardHelper != null) {
                        KeyboardState state = keyboardHelper.state;
                        if (state != null && !state.locked) {
                            state.setLocked(false);
                        }
                    }
                }
                String currentText = searchBar.getText().toString();
                searchBar.setText(currentText + key.label);
            }
        }

        // Trimming first means spaces never count toward the threshold: "a  " trims to length 1
        // and takes the else branch.
        if (searchBar != null && searchBar.getText().toString().trim().length() > 2) {

            handler.postDelayed(keywordRunnable, 400);
            clearSearchState();
            if (searchBar.length() >= 3) {
                HashMap<String, Object> searchEventProperties = new HashMap<>();


                searchEventProperties.put("param_search_term", searchBar.getText().toString());
                // the tracker call itself does nothing
                CleverTapTracker tracker = CleverTapTracker.getInstance();
                ScreenType screenType = ScreenType.SEARCH;
                Objects.requireNonNull(tracker);

            }

            // Removing and then posting restarts the 500 ms window, so a fast burst of keys leads
            // to one search after the last key.
            handler.removeCallbacks(searchRunnable);
            query = searchBar.getText().toString();
            searchType = "Keyword";
            handler.postDelayed(searchRunnable, 500);
            setKeyboardEnabled(true);
            resultMenu.setVisibility(View.VISIBLE);
            resultMenuLayout.setVisibility(View.VISIBLE);
            trendingFrame.setVisibility(View.GONE);
            if (resultMenu != null && resultMenu.getVisibility() == View.VISIBLE) {
                resultMenuAdapter.notifyDataSetChanged();
            }

        } else {
            if (resultsAdapter != null) {
                resultsAdapter.clear();
            }
            setKeyboardEnabled(false);
            handler.removeCallbacks(keywordRunnable);
            showSuggestions(false);
            suggestions.clear();
            suggestionAdapter.notifyDataSetChanged();
            searchResultsFrame.setVisibility(View.INVISIBLE);
            resultMenu.setVisibility(View.GONE);
            resultMenuLayout.setVisibility(View.GONE);
            if (AppConfig.isNewSearchFlow) {
                trendingFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches results for the current text using the sort and category state. The catalog is asked
     * only when the trimmed bar text is longer than two characters and a manager exists; otherwise
     * loading ends, the menu hides and trending returns under the new flow. Results reach
     * SortedSearchResultCallback with eventType and the profile parameters.
     */
    public final synchronized void performSearch(String eventType) {
        // The manager is looked up again on each call instead of relying on the one set in
        // onAttach.
        mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(activity);
        setLoading(true);
        HashMap<String, String> profileParams = new HashMap<>();
        query = searchBar.getText().toString().trim();

        // A non-empty voiceQuery takes priority over the bar text. searchByVoice sets it, and any
        // key press clears it.
        if (searchBar.getText().toString() != null && voiceQuery.length() < 1) {
            searchQuery = searchBar.getText().toString().trim();
        } else {
            searchQuery = voiceQuery;
        }

        if (query.length() > 2 && mediaCatalogManager != null) {

            profileParams.put("search_query", searchQuery);
            profileParams.put("search_type", searchType);

            // Logged before the request, so repeats filtered in logSearchEvent are still sent to
            // the catalog.
            logSearchEvent("Search_Query", searchQuery, suggestions.toString());
            OttSdkUtils.getAppConfigurations2(activity).getSearchReplaceString();

            mediaCatalogManager.getSearchResultsBySorting(searchQuery, 12, sortOrder, sortBy, selectedMenuCode, eventType, new SortedSearchResultCallback(this, eventType, profileParams));
        } else {
            isSearchRequested = false;
            setLoading(false);
            setKeyboardEnabled(false);
            resultMenuLayout.setVisibility(View.GONE);
            if (AppConfig.isNewSearchFlow) {
                trendingFrame.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Hides the suggestions and menu and requests the search page content. Under the new flow it
     * first clears page items, trending items and the trending adapter and resets trendingOffset,
     * so the callback refills from the start; otherwise the title text is shown instead.
     */
    public final void loadSearchPage() {
        suggestionView.setVisibility(View.GONE);
        resultMenu.setVisibility(View.GONE);
        resultMenuLayout.setVisibility(View.GONE);
        searchText.setPadding(0, 0, 0, 0);

        if (AppConfig.isNewSearchFlow) {
            searchText.setVisibility(View.GONE);
            if (pageItems != null)
                pageItems.clear();
            trendingOffset = 0;
            trendingItems.clear();


            trendingAdapter.clear();
            OttSdkUtils.getOrCreateMediaManager(getActivity()).getPageContent("search", new TrendingSearchCallback2(this));
        } else {
            searchText.setVisibility(View.VISIBLE);
            OttSdkUtils.getOrCreateMediaManager(getActivity()).getPageContent("search", new TrendingSearchCallback2(this));
        }
    }

    /**
     * Switches the keyboard flag together with the search view, menu layout and results frame;
     * does nothing before searchView is bound.
     */
    public void setSearchVisible(boolean b) {
        if (searchView != null) {
            setKeyboardEnabled(b);
            if (b) {
                searchView.setVisibility(View.VISIBLE);
                resultMenuLayout.setVisibility(View.VISIBLE);
                searchResultsFrame.setVisibility(View.VISIBLE);
            } else {
                searchView.setVisibility(View.INVISIBLE);
                resultMenuLayout.setVisibility(View.INVISIBLE);
                searchResultsFrame.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * getChildAdapterPosition gives the adapter position, so this is true only for item 0, not for
     * the first visible child after scrolling.
     */
    public boolean isFocusAtFirstResult() {
        View focusedChild = resultsGrid.getFocusedChild();
        boolean isFirst = focusedChild != null && resultsGrid.getChildAdapterPosition(focusedChild) == 0;
        return isFirst;
    }

    /**
     * Looks at the keyboard: true when the focused keyboard row is child 0.
     */
    public boolean isFocusAtFirstSuggestion() {
        int itemPosition = keyboard.indexOfChild(keyboard.getFocusedChild());

        AppLogger.debug("SearchFocus", "focus is at index" + itemPosition);
        if (itemPosition == 0) {
            return true;
        }
        return false;
    }

    public boolean isFocusAtFirstMenuItem() {
        int itemPosition = resultMenu.indexOfChild(resultMenu.getFocusedChild());

        AppLogger.debug("SearchFocus", "focus is at index" + itemPosition + "  " + resultMenu.getAdapter().getItemCount());
        if (itemPosition == 0) {
            return true;
        }
        return false;
    }

    /**
     * Counts attached children, so items that are not yet laid out still make this report empty.
     */
    public boolean isSuggestionsEmpty() {
        int itemCount = suggestionView.getChildCount();
        AppLogger.debug("SearchFocus", "focus is at index" + itemCount + "  " + suggestionView.getAdapter().getItemCount());
        if (itemCount == 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares the selected position with the last adapter index: with 10 items it is true only at
     * position 9, the final item, not at every item of the bottom row.
     */
    public boolean isFocusAtLastRow() {
        boolean isLastRow = false;
        AppLogger.debug("isFocusAtLastRowItemLastItemResults-def", String.valueOf(isLastRow));
        if (resultsGrid != null) {
            int rowIndex = resultsGrid.getSelectedPosition();
            AppLogger.debug("SearchFocus", "isFocusAtLastRowItemLastItemResults rowIndex" + rowIndex + " focusedchild " + resultsGrid.getSelectedPosition() + " Size" + resultsGrid.getAdapter().getItemCount());
            isLastRow = (rowIndex == resultsGrid.getAdapter().getItemCount() - 1);
            AppLogger.debug("SearchFocus", "isFocusAtLastRowItemLastItemResults" + String.valueOf(isLastRow));
        }
        return isLastRow;
    }

    /**
     * Compares the focused row's child index with the last adapter index; -1 for no focus matches
     * only when the adapter is empty.
     */
    public boolean isFocusAtLastKeyboardKey() {
        int itemPosition = keyboard.indexOfChild(keyboard.getFocusedChild());

        AppLogger.debug("SearchFocus", "focus is at index" + itemPosition + "  " + keyboard.getAdapter().getItemCount());

        return itemPosition == keyboard.getAdapter().getItemCount() - 1;
    }

    /**
     * -1 is excluded first because an empty adapter would also make the last index -1.
     */
    public boolean isFocusAtLastMenuItem() {
        int itemPosition = resultMenu.indexOfChild(resultMenu.getFocusedChild());

        AppLogger.debug("SearchFocus", "focus is at index" + itemPosition + "  " + resultMenu.getAdapter().getItemCount());
        if (itemPosition != -1) {
            if (itemPosition == resultMenu.getAdapter().getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * With an empty adapter the last index is -1, the same as the no-focus result, so that case
     * returns true.
     */
    public boolean isFocusAtLastSuggestion() {
        int itemPosition = suggestionView.indexOfChild(suggestionView.getFocusedChild());

        AppLogger.debug("SearchFocus", "focus is at index" + itemPosition + "  " + suggestionView.getAdapter().getItemCount());


        return itemPosition == suggestionView.getAdapter().getItemCount() - 1;
    }

    public void focusSuggestions() {
        suggestionView.requestFocus();
    }

    /** The focused key is the last of its keyboard row: RIGHT leaves the keyboard from there. */
    public boolean isFocusAtKeyboardRowEnd() {
        // Each keyboard child is a RecyclerView holding one row of keys, which the cast relies on;
        // a row without a focused child gives -1 from getChildAdapterPosition.
        RecyclerView row = (RecyclerView) keyboard.getFocusedChild();
        return row != null && row.getChildAdapterPosition(row.getFocusedChild()) == row.getAdapter().getItemCount() - 1;
    }

    public void focusKeyboard() {
        if (keyboard != null) {
            keyboard.requestFocus();
        }
    }
}
