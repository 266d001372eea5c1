/*
 * Shows a paged grid of content cards inside a leanback VerticalGridSupportFragment hosted as a
 * child fragment. onAttach reads the arguments and sets the header text and a source kind
 * (sourceType). onCreateView builds the child grid, takes the poster type from the first known
 * card to set the column count and page size, wires the listeners and starts loadData. The loaders
 * share requestInFlight as a guard and pass callbacks holding this fragment to the SDK.
 * handleContentPage, handleSection and bindSection store cards, lastIndex and hasMoreData, and
 * setupAdapter picks a presenter by poster type and copies cards into rowsAdapter. reloadData and
 * onActivityResult reset that shared state to lastIndex -1 and request the content again.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.VerticalGridView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.YuppTextView;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.GetUserFavouritesPagedCallback;
import com.evberen.ott.utils.GetUserFavouritesCallback;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.rest.network.RestAdapter;

import app.context.AnalyticsTracker;
import app.listener.WatchlistChangeListener;
import app.analytics2.PosterType;
import app.tv.cards.CardPresenter;
import app.tv.cards.Top10CardPresenter;
import app.ui.NewTop10CardPresenter;
import app.tv.cards.EpgCardPresenter;
import app.tv.cards.LiveCardPresenter;
import app.tv.cards.MenuCardPresenter;
import app.tv.cards.MoviePosterPresenter;
import app.tv.cards.NetworkCardPresenter;
import app.tv.cards.PosterCardPresenter;
import app.tv.cards.RollerCardPresenter;
import app.tv.cards.ExpandableCardPresenter;
import app.tv.cards.SheetCardPresenter;
import app.tv.cards.SheetPosterPresenter;
import app.tv.cards.SquareCardPresenter;
import util.ArrayProvider;
import video.laminar.tv.chaupal.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GridFragment extends BaseContentFragment {

    /**
     * Log tag taken from the class's simple name.
     */
    public final String tag5 = GridFragment.class.getSimpleName();

    public String title = "";
    public String subtitle = "";
    public String pagePath = "";
    public String languageName;
    public String sectionName;
    public String sectionCode;

    /**
     * Set by reloadData and consumed by setupAdapter, which makes the grid visible once and clears
     * it.
     */
    public boolean reloadPending = false;
    /**
     * Raw list of the cards most recently bound. bindSection replaces it with the section's own
     * list, and the reload paths set it to null. setupAdapter does nothing with the adapter while
     * it is null.
     */
    public List cards = new ArrayList<>();
    /**
     * Paging cursor, where -1 means the first page. bindSection copies it from the section data,
     * and the loaders send it as the offset.
     */
    public int lastIndex = -1;
    /**
     * Grid position used for the first-column test and for header visibility; reloadData resets it
     * to 0.
     */
    public int focusPosition;
    public List pendingItems = new ArrayList<>();
    public List<Section.SectionData> pageItems;
    /**
     * Set true before a page, section or favourites request is issued so that a second load call
     * returns early. In the shown code only reloadData and onActivityResult set it back to false.
     */
    public boolean requestInFlight = false;
    /**
     * Copied from the last bound section's data.
     */
    public boolean hasMoreData = true;
    public FrameLayout gridContainer;
    public VerticalGridSupportFragment browseFragment;
    public ArrayObjectAdapter rowsAdapter;
    /**
     * Chosen in setupAdapter by the ordinal of posterType; it stays unchanged when no case
     * matches.
     */
    public androidx.leanback.widget.Presenter cardPresenter;
    public PosterType posterType;
    public VerticalGridView gridView;
    public View bottomGradient;
    public RelativeLayout headerTopView2;
    public FrameLayout headerGridLayout;
    public YuppTextView titleView;
    public AppCompatTextView subtitleView;

    /**
     * Defaults to 4 and is replaced in setupGrid only when posterType is known.
     */
    public int columnCount = 4;
    /**
     * Computed in setupGrid as five rows of columnCount items, and sent as the count for page
     * section requests; it stays 0 when setupGrid sees no posterType.
     */
    public int pageSize;
    public FragmentActivity hostActivity;
    public Section section;
    public ContentPage contentPage;
    /**
     * Bound to the thread that constructs the fragment. It posts showGridRunnable, and onDestroy
     * removes that runnable from it.
     */
    public final Handler handler = new Handler();
    public static final int INITIAL_INDEX = 0;

    /**
     * True whenever a sectiondata argument was given, whatever its type, and false for plain
     * content paths. It gates the title header in onCreateView, setGridVisible and
     * updateHeaderVisibility.
     */
    public boolean headerVisible = false;
    public final Runnable showGridRunnable = new ViewSetupRunnable(this, 0);

    /**
     * Set in onAttach: 1 for a ContentPage or Section argument, 2 for a header item, 4 for the
     * favourites path and 3 for any other path. It stays 0 when none of these applies.
     */
    public int sourceType;
    public HeaderItemWithControls headerItem;
    public String source = "";
    public String eventName = "";
    public String selectedTab = "";

    // Restore state

    public boolean restoringState = false;
    /**
     * Restored from the saved bundle key lastSelectedRowIndex; it is -1 when nothing was saved.
     */
    public int lastSelectedRow = -1;

    public boolean selectionPending = false;

    public WatchlistChangeListener sectionListener = new WatchlistItemListener(this);

    /**
     * Requests the user's whole favourites list, without an offset, and wraps WatchlistCallback in
     * the SDK callback adapter.
     */
    public final void loadFavourites() {
        AppLogger.debug("Watchlist", "getFavouritesAPIRequest" + lastIndex + " " + pageSize);
        // Returns early if any load is already in flight, because all loaders share this one flag.
        if (requestInFlight) return;
        requestInFlight = true;
        FragmentActivity activity = hostActivity;
        WatchlistCallback callback = new WatchlistCallback(this);
        MediaCatalogManager mediaCatalogManager = OttSdkUtils.mediaManager;
        AnalyticsTracker.getInstance().log("v" + " getUserFavourites");
        // The weak reference is read straight away, so the SDK lookup receives the host activity
        // as it is now.
        WeakReference<Context> reference = new WeakReference<>(activity);
        try {
            OttSdkUtils.getSdk(reference.get()).getUserManager()
                    .getUserFavourites(new GetUserFavouritesCallback(callback));
        } catch (Exception e) {
        }
    }

    /**
     * While an error state is showing, focus goes first to the sign-in button if its layout is
     * visible, then to the secondary empty image, and otherwise to the try-again control. With no
     * error, the grid is shown and the setup runnable is posted to run after the current message.
     */
    @Override
    public void loadContent() {
        if (isErrorVisible()) {
            if (signInLayout != null && signInLayout.getVisibility() == View.VISIBLE) {
                if (signInButton != null) {
                    signInButton.requestFocus();
                }
            } else if (emptyLayoutSecondary != null && emptyLayoutSecondary.getVisibility() == View.VISIBLE) {
                if (watchlistEmptyImage != null) {
                    watchlistEmptyImage.requestFocus();
                }
            } else {
                focusTryAgain();
            }
        } else {
            setGridVisible(true);
            handler.post(showGridRunnable);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        AppLogger.debug(tag5, "onViewStateRestored");
        if (savedInstanceState != null) {
            // Marks a restore in progress and shows loading. Bundle.getInt returns 0 if the key
            // was never written.
            restoringState = true;
            setLoading(true);
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowIndex");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 110 or 111 with RESULT_OK trigger a reload, and both reload from the
        // first page.
        if ((requestCode == 110 || requestCode == 111) && resultCode == Activity.RESULT_OK) {
            if (rowsAdapter != null)
                rowsAdapter.clear();
            if (cards != null)
                cards.clear();
            // lastIndex is reset to -1 and requestInFlight is cleared so that the following loader
            // is not blocked and starts from the start.
            lastIndex = -1;
            if (cards != null) {
                cards.clear();
                cards = null;
            }
            requestInFlight = false;
            // sourceType 4 reloads favourites; every other kind reloads the page through
            // loadViewAll.
            if (sourceType == 4) {
                loadFavourites();
            } else {
                loadViewAll();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is captured here because the loaders and preference calls below all use
        // hostActivity.
        hostActivity = getActivity();
        if (hostActivity != null) {
            MainActivity mainActivity = (MainActivity) hostActivity;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(AppConstants.KEY_TITLE)) {
                title = bundle.getString(AppConstants.KEY_TITLE);
            }
            if (bundle.containsKey(AppConstants.KEY_SUBTITLE)) {
                subtitle = bundle.getString(AppConstants.KEY_SUBTITLE);
            }
            if (bundle.containsKey(AppConstants.KEY_PAGE_NAME)) {
                bundle.getString(AppConstants.KEY_PAGE_NAME);
            }

            if (bundle.containsKey(AppConstants.KEY_SOURCE)) {
                source = bundle.getString(AppConstants.KEY_SOURCE);
            }
            if (bundle.containsKey("EVENT_NAME")) {
                eventName = bundle.getString("EVENT_NAME");
                // A blank event name falls back to Home_Menu.
                if (eventName.trim().length() < 1)
                    eventName = "Home_Menu";
            }

            if (bundle.containsKey("SELECTED_TAB")) {
                selectedTab = bundle.getString("SELECTED_TAB");
            }

            if (bundle.containsKey(AppConstants.KEY_CONTENT_PATH)) {
                pagePath = bundle.getString(AppConstants.KEY_CONTENT_PATH);
                AppPreferences appPreferences = AppPreferences.getInstance(hostActivity);
                String str = pagePath;
                // The my_recordings preference is written on every attach that has a content path.
                // It is true only for that path, compared case-insensitively, and commit writes it
                // synchronously.
                if (str != null && str.equalsIgnoreCase("my_recordings")) {
                    appPreferences.editor.putBoolean("pref_key_my_record_section", true).commit();
                } else {
                    appPreferences.editor.putBoolean("pref_key_my_record_section", false).commit();
                }
            }

            if (bundle.containsKey("sectiondata")) {
                Parcelable parcel = bundle.getParcelable("sectiondata");

                // The runtime type of the parcel decides the source kind. A parcel of any other
                // type still turns the header on but leaves sourceType at 0.
                if (parcel instanceof HeaderItemWithControls) {
                    sourceType = 2;
                    headerItem = (HeaderItemWithControls) parcel;
                    title = headerItem.title;
                    sectionCode = headerItem.sectionCode;
                } else if (parcel instanceof ContentPage) {
                    sourceType = 1;
                    contentPage = (ContentPage) parcel;
                } else if (parcel instanceof Section) {
                    sourceType = 1;
                    section = (Section) parcel;
                }
                headerVisible = true;
            } else if (pagePath != null) {
                if (pagePath.equalsIgnoreCase("my-aha_tv") || pagePath.equalsIgnoreCase("my-aha_tv")) {
                    sourceType = 4;
                } else {
                    sourceType = 3;
                    headerVisible = false;
                }

            }

            if (bundle.containsKey(AppConstants.KEY_LANGUAGE_NAME)) {
                languageName = bundle.getString(AppConstants.KEY_LANGUAGE_NAME);
            } else if (pagePath.startsWith("language/")) {
                if (bundle.containsKey("Language_Name")) {
                    languageName = bundle.getString("Language_Name");
                }
            }
        }
        AppPreferences appPreferences = AppPreferences.getInstance(hostActivity);
        // Clears the catch-up reload flag at attach time. Because onResume reloads only when this
        // flag is true, only a flag set after attach causes a reload.
        boolean refreshRef1 = Boolean.valueOf(appPreferences.preferences.getBoolean("pref_key_reload_data_catchup", false));
        if (refreshRef1) {
            appPreferences.editor.putBoolean("pref_key_reload_data_catchup", false).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restoringState = true;
            setLoading(true);
            lastSelectedRow = savedInstanceState.getInt("lastSelectedRowIndex");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLogger.debug(tag5, "onSaveInstanceState");
        AnalyticsTracker.getInstance().log(tag5 + " onSaveInstanceState");
        // Saves the grid's selected adapter position, which onCreate and onViewStateRestored read
        // back. gridView must already be assigned here.
        outState.putInt("lastSelectedRowIndex", gridView.getSelectedPosition());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loading is turned on before the grid exists and is turned off later in setupAdapter or
        // in the error handlers.
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        AnalyticsHelper.getInstance().setCurrentScreen("View all");

        bindErrorViews(rootView);
        CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
        String pageViewEvent = AnalyticsHelper.getInstance().pageViewEvent;
        AnalyticsHelper.getInstance().getBannerScrollParams(hostActivity, null);
        Objects.requireNonNull(cleverTapTracker);

        setLoading(true);
        gridContainer = rootView.findViewById(R.id.grid_fragment_container);
        bottomGradient = rootView.findViewById(R.id.bottom_gradient);
        headerTopView2 = rootView.findViewById(R.id.header_top_view);

        titleView = rootView.findViewById(R.id.screenTitle);
        // The screen title is hidden when the fragment was opened from DetailsFragment.
        if (source != null && !TextUtils.isEmpty(source) && source.equalsIgnoreCase("DetailsFragment")) {
            titleView.setVisibility(View.GONE);
        }

        subtitleView = rootView.findViewById(R.id.screen_subtitle);

        FragmentManager fm = getChildFragmentManager();
        // An existing child grid is reused, for example after recreation, so that a second
        // VerticalGridSupportFragment is not stacked into the same container.
        if (fm.findFragmentById(R.id.grid_fragment_container) == null) {
            browseFragment = new VerticalGridSupportFragment();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.grid_fragment_container, browseFragment, null);
            fragmentTransaction.commit();
        } else {
            browseFragment = (VerticalGridSupportFragment) fm.findFragmentById(R.id.grid_fragment_container);
        }

        // The poster type comes from the header item for kind 2. Otherwise it comes from the first
        // card of the first pane whose type is section, or from the Section argument. It stays
        // null when there are no cards.
        if (ArrayProvider.equal(sourceType, 2)) {
            posterType = PosterType.fromValue(headerItem.cardType);
        } else {
            if (contentPage != null) {
                List<PageData> pageDataList = contentPage.getPageData();
                int sectionIndex = -1;
                for (int i = 0, size = pageDataList.size(); i < size; i++) {
                    if (pageDataList.get(i).getPaneType().equalsIgnoreCase("section")) {
                        sectionIndex = i;
                        break;
                    }
                }
                // Card type is read from element 0, so it is taken only when the card list is
                // non-empty.
                if (sectionIndex >= 0 && pageDataList.get(sectionIndex).getSection().getSectionData().getCards().size() > 0) {
                    posterType = PosterType.fromValue(((Card) pageDataList.get(sectionIndex).getSection().getSectionData().getCards().get(0)).getCardType());
                }
            } else if (section != null) {
                if (section.getSectionData().getCards().size() > 0) {
                    posterType = PosterType.fromValue(((Card) section.getSectionData().getCards().get(0)).getCardType());
                }
            }
        }

        // The title is set only when non-empty, and the subtitle row is shown only when there is a
        // subtitle.
        boolean show = headerVisible;
        headerGridLayout = rootView.findViewById(R.id.header_grid_layout);

        if (show) {
            if (!title.isEmpty()) {
                titleView.setText(title);
            }
            if (!subtitle.isEmpty()) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        } else {
            if (headerGridLayout != null) {
                headerGridLayout.setVisibility(View.GONE);
            }
        }

        // Must run after posterType is resolved so that the column count and page size match the
        // card shape.
        setupGrid();

        // Only the catch-up, favourites, movies/by, free and language/ paths get the secondary
        // header, which is filled with the language name.
        if (pagePath != null && (pagePath.equalsIgnoreCase("section/catch_up_tv") || pagePath.equalsIgnoreCase("my-aha_tv") || pagePath.equalsIgnoreCase("my-aha_tv") || pagePath.startsWith("movies/by") || pagePath.startsWith("free") || pagePath.startsWith("language/"))) {
            bindHeaderViews(rootView);
            updateHeader(pagePath, languageName, "", -1);
        }

        // The click listener goes to the fragment and, if already created, to its grid presenter
        GridItemClickListener itemClickListener = new GridItemClickListener(this, null);
        browseFragment.setOnItemViewClickedListener(itemClickListener);
        VerticalGridPresenter gridPresenter = browseFragment.getGridPresenter();
        // The grid presenter may not exist yet, so it gets the listener only when it is present.
        if (gridPresenter != null) {
            gridPresenter.setOnItemViewClickedListener(itemClickListener);
        }
        // The selection listener is a new WatchlistItemListener instance, separate from the
        // sectionListener field.
        browseFragment.setOnItemViewSelectedListener(new WatchlistItemListener(this));
        // false selects the non-paged request of each source kind.
        loadData(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes a still-pending grid setup so that it does not run on a destroyed fragment.
        handler.removeCallbacks(showGridRunnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        hostActivity.getSupportFragmentManager().getBackStackEntryCount();
        // Work is done only when the fragment is both visible and marked user-visible.
        if (isVisible() && getUserVisibleHint()) {
            Fragment fragment = hostActivity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (fragment == null) {
                fragment = hostActivity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            }
            // The grid is reshown and the slider menu closed only when the main browse container
            // currently holds a GridFragment.
            if (gridContainer != null && fragment instanceof GridFragment) {
                setGridVisible(true);
                handler.post(showGridRunnable);
                closeMainMenu();
            }
            AppPreferences appPreferences = AppPreferences.getInstance(hostActivity);
            // A catch-up reload flag set since attach triggers a full reload and is then cleared,
            // so it fires once.
            boolean refreshRef1 = Boolean.valueOf(appPreferences.preferences.getBoolean("pref_key_reload_data_catchup", false));
            if (refreshRef1) {
                reloadData();
                appPreferences.editor.putBoolean("pref_key_reload_data_catchup", false).commit();
            }
            try {
                // requireView throws when there is no view, and the catch keeps onResume from
                // failing in that case.
                BrowseFrameLayout frameLayout = requireView().findViewById(R.id.grid_frame);
                frameLayout.setOnFocusSearchListener(new SearchFocusListener(this, 0));
            } catch (Exception e) {
            }

            // An expired filter selection also forces a reload.
            if (NavigationHelper.isFilterSelectionExpired(hostActivity, false)) {
                reloadData();
            }
        }
    }

    public void reloadData() {
        AppPreferences appPreferences = AppPreferences.getInstance(hostActivity);
        // Marks the recordings view-all preference true on every reload.
        appPreferences.editor.putBoolean("pref_key_my_record_section_view_all", true).commit();

        setLoading(true);
        hideEmptyStates();
        setGridVisible(true);
        // Tells setupAdapter to reshow the grid once the new cards arrive.
        reloadPending = true;
        if (rowsAdapter != null) {
            rowsAdapter.clear();
        }
        if (cards != null) {
            cards.clear();
        }
        // The cursor goes back to the first page, the flag is cleared so the loader is not
        // blocked, and focus returns to position 0.
        lastIndex = -1;
        if (cards != null) {
            cards.clear();
            cards = null;
        }
        requestInFlight = false;
        focusPosition = 0;

        // sourceType 4 goes through loadData(false); every other kind goes straight to
        // loadViewAll.
        if (sourceType == 4) {
            loadData(false);
        } else {
            loadViewAll();
        }

    }

    /**
     * Does nothing until gridContainer is bound. Hiding uses INVISIBLE, so the grid keeps its
     * layout space, and both headers are set to GONE.
     */
    public void setGridVisible(boolean visible) {
        if (gridContainer != null) {
            if (visible) {
                gridContainer.setVisibility(View.VISIBLE);
                updateHeaderVisibility(focusPosition);
            } else {
                gridContainer.setVisibility(View.INVISIBLE);
                if (headerVisible) {
                    if (headerGridLayout != null)
                        headerGridLayout.setVisibility(View.GONE);
                }

                if (headerTopView2 != null)
                    headerTopView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when focusPosition starts a row. For example, with 6 columns position 12 gives
     * remainder 0 and so true, while 13 gives false. columnCount is always at least 4, so there is
     * no division by zero.
     */
    public boolean isFirstColumn() {
        AppLogger.debug("GridFragment", "focus is at " + focusPosition);
        AppLogger.debug("GridFragment", "colum " + columnCount);
        return focusPosition % columnCount == 0;
    }

    public boolean isFocusInFirstRow() {
        // Uses the focused child's index among the grid's current child views, not its adapter
        // position. indexOfChild returns -1 with no focused child, which gives false.
        int index = gridView.indexOfChild(gridView.getFocusedChild());
        AppLogger.debug(tag5, "focus is at index" + index + "  " + gridView.getAdapter().getItemCount());
        return index == 0 || index == 1 || index == 2 || index == 3
                ;
    }

    /**
     * Takes focus away from the slider menu only when the host is MainActivity and the menu is
     * visible.
     */
    public final void closeMainMenu() {
        if (hostActivity instanceof MainActivity) {
            if (((MainActivity) hostActivity).isSliderMenuVisible()) {
                ((MainActivity) hostActivity).setSliderFocus(false);
            }
        }
    }

    public final void loadViewAll() {
        // Shares the single in-flight guard with the other loaders.
        if (requestInFlight) return;
        requestInFlight = true;
        RestAdapter.enableCache(false);
        String viewAllPath = "";
        // The header item's view-all target path wins over pagePath, and the path falls back to an
        // empty string when both are absent.
        if (headerItem != null && headerItem.controls != null && headerItem.controls.getViewAllTargetPath() != null) {
            viewAllPath = headerItem.controls.getViewAllTargetPath();
        } else {
            viewAllPath = pagePath != null ? pagePath : "";
        }
        if (pagePath != null) {
            AppLogger.debug("targetPage", pagePath);
            // The saved filter is read only for paths that do not contain catch.
            if (!pagePath.contains("catch")) {
                NavigationHelper.getSavedFilterContent(hostActivity);
            }
        }
        // Requests the whole page with PageLoadCallback, and does not send lastIndex or pageSize.
        OttSdkUtils.getOrCreateMediaManager(hostActivity).getPageContent(viewAllPath, true, new PageLoadCallback(this));

    }

    public final void loadData(boolean isSpecificUrl) {
        // Branches on the value ArrayProvider.ordinal gives for sourceType. In each branch, true
        // requests section content from lastIndex, and false requests the whole page or list.
        switch (ArrayProvider.ordinal(sourceType)) {
            case 0: {
                if (isSpecificUrl) {
                    boolean refreshBook = Boolean.valueOf(AppPreferences.getInstance(hostActivity).preferences.getBoolean("pref_key_reload_data", false));
                    if (refreshBook) {
                        // Null section code or path becomes an empty string before the request.
                        String targetPage = sectionCode != null ? sectionCode : "";
                        String targetPath = pagePath != null ? pagePath : "";
                        loadPageSectionContent(targetPage, targetPath);
                    } else {
                        String targetPage = sectionCode != null ? sectionCode : "";
                        String targetPath = pagePath != null ? pagePath : "";
                        loadPageSectionContent(targetPage, targetPath);
                    }


                } else {
                    // Defers the first load by 400 ms through a new Handler on the current thread.
                    new Handler().postDelayed(new FragmentRefreshRunnable(this, 0), 400);
                }
            }
            break;
            case 1: {
                if (isSpecificUrl) {
                    // Needs headerItem and its controls to be non-null. The section code falls
                    // back to the header item's code.
                    String targetPage = sectionCode != null ? sectionCode : headerItem.sectionCode;
                    loadPageSectionContent(targetPage, headerItem.controls.getViewAllTargetPath());
                } else {
                    loadViewAll();
                }
            }
            break;
            case 2: {
                if (isSpecificUrl) {
                    loadPageSectionContent(sectionCode, pagePath);
                } else {
                    loadViewAll();
                }
            }
            break;
            case 3: {
                // Loading My Favourites
                if (isSpecificUrl) {
                    AppLogger.debug("Watchlist", "loadMoreFavouritesAPIRequest" + lastIndex + " " + pageSize);
                    if (!requestInFlight) {
                        requestInFlight = true;
                        FragmentActivity activity = hostActivity;
                        // Pages favourites from lastIndex, 15 at a time, through
                        // SectionLoadCallback.
                        int offset = lastIndex;
                        SectionLoadCallback callback = new SectionLoadCallback(this);
                        MediaCatalogManager mediaCatalogManager = OttSdkUtils.mediaManager;
                        AnalyticsTracker.getInstance().log("v" + " getUserFavourites(offset,count)");
                        WeakReference<Context> reference = new WeakReference<>(activity);
                        try {
                            OttSdkUtils.getSdk(reference.get()).getUserManager()
                                    .getUserFavourites(offset, 15, new GetUserFavouritesPagedCallback(callback));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    loadFavourites();
                }
            }
            break;
        }
    }

    /**
     * The section code and target path are passed to the SDK in swapped argument order. Offset
     * lastIndex and count pageSize page through it: with 6 columns each call asks for 30 cards.
     */
    public final void loadPageSectionContent(String sectionCode, String targetPage) {
        if (requestInFlight) return;
        requestInFlight = true;
        AppLogger.debug("targetPage", targetPage);
        // pagePath must be non-null here. Catch-up paths send no filter tab.
        String filterTab = pagePath.contains("catch") ? null : NavigationHelper.getSavedFilterContent(hostActivity);
        OttSdkUtils.getOrCreateMediaManager(hostActivity).getPageSectionContent(targetPage, sectionCode, lastIndex, pageSize, null, filterTab, new SectionCatalogCallback(this));
    }

    /**
     * Binds the first pane whose type is section and returns true only when that pane has cards.
     * On success pagePath is replaced by the page's own path.
     */
    public final boolean handleContentPage(ContentPage contentPage) {
        List<PageData> pageData = contentPage.getPageData();

        int sectionIndex = -1;
        for (int i = 0, count = pageData.size(); i < count; i++) {
            PageData pd = pageData.get(i);
            if (pd.getPaneType().equalsIgnoreCase("section")) {
                sectionIndex = i;
                break;
            }
        }

        // With no section pane it returns false and leaves the loading state untouched.
        if (sectionIndex < 0) {
            return false;
        }

        if (pageData.get(sectionIndex).getSection().getSectionData().getCards().size() > 0) {
            hideEmptyStates();
            bindSection(pageData.get(sectionIndex).getSection());
            pagePath = contentPage.getPageInfo().getPath();
            return true;
        }
        // A section pane with no cards clears loading and returns false.
        setLoading(false);
        if (pageData.size() == 0 && rowsAdapter.size() < 1) {
            showError(0, true, getString(R.string.content_not_found), "", new SearchFocusListener(this, 2));
        } else {
            setLoading(false);
        }
        return false;
    }

    /**
     * Binds a section that has cards and returns true. An empty section clears loading and shows
     * the content-not-found error. Nothing happens once the fragment is detached.
     */
    public final boolean handleSection(Section section) {
        if (isAdded()) {
            if (section.getSectionData().getCards().size() > 0) {
                hideEmptyStates();
                bindSection(section);
                return true;
            }
            setLoading(false);
            showError(0, true, getString(R.string.content_not_found), "", new SearchFocusListener(this, 1));
        }
        return false;
    }

    /**
     * Creates the presenter only on the first fill, while rowsAdapter is still null. Cards are
     * then appended on every call.
     */
    public final void setupAdapter() {
        try {
            if (cards != null) {
                if (rowsAdapter == null) {
                    if (posterType != null) {
                        // cases are PosterType ordinals
                        switch (posterType.ordinal()) {
                            // Cases 3, 5, 7, 12 and 22 all use SheetPosterPresenter. Only case 22
                            // turns off fixedSize.
                            case 2: {
                                cardPresenter = new EpgCardPresenter(hostActivity);
                                EpgCardPresenter epgCardPresenter
                                        = (EpgCardPresenter) cardPresenter;
                                epgCardPresenter.fixedSize = true;
                                break;
                            }
                            case 3:
                            case 5:
                            case 7:
                            case 12: {
                                cardPresenter = new SheetPosterPresenter(hostActivity, "");
                                SheetPosterPresenter sheetPosterPresenter
                                        = (SheetPosterPresenter) cardPresenter;
                                sheetPosterPresenter.fixedSize = true;
                                break;
                            }
                            case 4:
                                cardPresenter = new RollerCardPresenter(hostActivity, "");
                                break;
                            case 6:
                            case 8:
                            case 29:
                            case 30:
                                cardPresenter = new MoviePosterPresenter(hostActivity, "");
                                break;
                            case 13: {
                                cardPresenter = new LiveCardPresenter(hostActivity);
                                LiveCardPresenter liveCardPresenter
                                        = (LiveCardPresenter) cardPresenter;
                                liveCardPresenter.fixedSize = true;
                                break;
                            }
                            case 14:
                                cardPresenter = new MenuCardPresenter(getActivity());
                                break;
                            case 18: {
                                cardPresenter = new NetworkCardPresenter(hostActivity);
                                NetworkCardPresenter networkCardPresenter
                                        = (NetworkCardPresenter) cardPresenter;
                                networkCardPresenter.gridMode = true;
                                break;
                            }
                            case 20: {
                                cardPresenter = new PosterCardPresenter(hostActivity);
                                PosterCardPresenter posterCardPresenter
                                        = (PosterCardPresenter) cardPresenter;
                                posterCardPresenter.gridMode = true;
                                break;
                            }
                            case 22: {
                                cardPresenter = new SheetPosterPresenter(hostActivity, "");
                                SheetPosterPresenter sheetPosterPresenter1
                                        = (SheetPosterPresenter) cardPresenter;
                                sheetPosterPresenter1.fixedSize = false;
                                break;
                            }
                            case 26:
                                cardPresenter = new SquareCardPresenter(getActivity());
                                break;
                            case 27: {
                                cardPresenter = new SheetCardPresenter(getActivity(), "", null);
                                ((SheetCardPresenter) cardPresenter).debugMode = true;
                                break;
                            }
                            case 31: {
                                cardPresenter = new NewTop10CardPresenter(hostActivity, "", null);
                                NewTop10CardPresenter cardPresenter2
                                        = (NewTop10CardPresenter) cardPresenter;
                                cardPresenter2.fixedSize = false;
                                break;
                            }
                            case 32: {
                                cardPresenter = new Top10CardPresenter(hostActivity, "", null);
                                Top10CardPresenter top10Presenter
                                        = (Top10CardPresenter) cardPresenter;
                                top10Presenter.useFixedSize = false;
                                break;
                            }
                            case 33: {
                                cardPresenter = new CardPresenter(hostActivity, "", null);
                                CardPresenter cardPresenter11
                                        = (CardPresenter) cardPresenter;
                                cardPresenter11.fixedSize = false;
                                break;
                            }
                            // app.ui.CardPresenter, distinct from the app.tv.cards CardPresenter
                            // in case 33.
                            case 34: {
                                cardPresenter = new app.ui.CardPresenter(hostActivity, "", null);
                                app.ui.CardPresenter landscapeCardPresenter
                                        = (app.ui.CardPresenter) cardPresenter;
                                landscapeCardPresenter.useFixedSize = false;
                                break;
                            }
                            case 35:
                                cardPresenter = new ExpandableCardPresenter(hostActivity, "", null, "");
                                break;
                            default:
                                break;
                        }
                    }
                    if (hostActivity != null) {
                        // runOnUiThread runs the action at once when called on the UI thread and
                        // otherwise queues it. The loop below adds cards only if rowsAdapter
                        // exists by the time it runs.
                        hostActivity.runOnUiThread(new ViewSetupRunnable(this, 1));
                    }
                }

                for (Object item : cards) {
                    if (rowsAdapter != null)
                        rowsAdapter.add(item);
                }
            }
            // If the grid is not yet visible, setup is retried after 300 ms; otherwise the grid
            // takes focus and the slider menu is closed.
            if (gridView.getVisibility() != View.VISIBLE) {
                new Handler().postDelayed(new ViewSetupRunnable(this, 2), 300);
            } else {
                gridView.requestFocus();
                closeMainMenu();
            }
            // Consumes the flag set by reloadData so that the grid is reshown once.
            if (reloadPending) {
                setGridVisible(true);
                reloadPending = false;
            }
            setLoading(false);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupGrid() {
        // Column count depends on the card shape: ordinal 4 or 30 gives 8 columns and a page of
        // 40; ordinal 5, 8, 26 or 29 gives 5 columns and 25; ordinal 3 gives 4 columns and 20; any
        // other gives 6 and 30. With no poster type both values are left as they are.
        if (posterType != null) {
            AppLogger.debug(tag5, "mPosterType: " + posterType.value);
            // cases are PosterType ordinals
            switch (posterType.ordinal()) {
                case 3:
                    columnCount = 4;
                    break;
                case 4:
                case 30:
                    columnCount = 8;
                    break;
                case 5:
                case 8:
                case 26:
                case 29:
                    columnCount = 5;
                    break;
                default:
                    columnCount = 6;
                    break;
            }
            pageSize = columnCount * 5;

            AppLogger.debug(tag5, "count: " + pageSize + "  " + columnCount + "  " + 5);
        }

        // Builds a fresh grid presenter sized to columnCount and installs it on the child grid, so
        // browseFragment must already be set.
        VerticalGridPresenter mGridPresenter = new ProfileGridPresenter(this, 1, null);
        mGridPresenter.setNumberOfColumns(columnCount);
        mGridPresenter.setKeepChildForeground(false);
        mGridPresenter.enableChildRoundedCorners(false);
        browseFragment.setGridPresenter(mGridPresenter);
        browseFragment.showTitle(false);
    }

    /**
     * Runs only while attached. The poster type is read from card 0, so callers must pass a
     * section with cards. The section's card list is stored by reference, and the adapter is left
     * for setupAdapter to fill.
     */
    public final void bindSection(Section section) {
        if (isAdded()) {
            Section.SectionData sectionData = section.getSectionData();
            posterType = PosterType.fromValue(((Card) sectionData.getCards().get(0)).getCardType());
            cards = sectionData.getCards();
            lastIndex = sectionData.getLastIndex();
            hasMoreData = sectionData.getHasMoreData();
            sectionCode = section.getSectionInfo().getCode();
            sectionName = section.getSectionInfo().getName();
        }
    }

    /**
     * A header is shown while focus is in the first row or the adapter is null or empty. For
     * example, with 6 columns index 5 shows it and index 6 hides it.
     */
    public final void updateHeaderVisibility(int focusedIndex) {
        if (headerGridLayout != null && headerVisible) {
            if (!title.isEmpty()) {
                headerGridLayout.setVisibility((focusedIndex < columnCount || rowsAdapter == null || rowsAdapter.size() == 0) ? View.VISIBLE : View.GONE);
            } else {
                headerGridLayout.setVisibility(View.GONE);
            }
        }

        // The top header follows the same first-row rule only for the catch-up and favourites
        // paths without a header item. headerTopView2 must already be bound here.
        if (pagePath != null && (pagePath.equalsIgnoreCase("section/catch_up_tv") || pagePath.equalsIgnoreCase("my-aha_tv") || pagePath.equalsIgnoreCase("my-aha_tv")) && headerItem == null) {
            headerTopView2.setVisibility((focusedIndex < columnCount || rowsAdapter == null || rowsAdapter.size() == 0) ? View.VISIBLE : View.GONE);
        }
    }

}
