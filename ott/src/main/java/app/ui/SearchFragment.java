/*
 * Runs a Leanback TV search screen where an on-screen keyboard builds a query in a text bar. Each
 * key press resets paging and schedules a search on a shared UI Handler. The media catalog then
 * fills a three-column results grid, or a single no-match message when nothing is found. Until the
 * query has at least two characters, the screen shows trending rows or search page content
 * instead. A group of focus predicates report where D-pad focus sits among the keyboard,
 * suggestion list, result menu and grid. Most methods assume onActivityCreated has already bound
 * the views, and onDestroyView removes the callbacks still pending on both handlers.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.evberen.ottsdk.model.PageInfo;

import app.tv.cards.ChannelCardPresenter;
import app.tv.cards.Top10CardPresenter;
import app.tv.cards.FloatingRailRowPresenter;
import app.tv.cards.NetworkCardPresenter;
import app.tv.cards.PosterCardPresenter;
import app.tv.cards.SheetPosterPresenter;
import app.tv.focus.KeyboardActionHandler;
import app.tasks3.TaskDispatcher;
import app.analytics2.PosterType;
import app.analytics2.ScreenType;
import video.laminar.tv.chaupal.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;

/**
 * Implements KeyboardActionHandler so the keyboard built by CommonUtils.initKeyboard(activity,
 * this) delivers each key to onKeyPressed.
 */
public class SearchFragment extends BaseContentFragment
		implements KeyboardActionHandler {

	public static final int DEFAULT_INDEX = 0;
	/**
	 * Comes from the SEARCH_KEYWORD argument or from setSearchQuery. When it is non-empty and
	 * differs from the bar text, fetchSearchResults overwrites it with the bar text.
	 */
	public String searchQuery;
	/**
	 * True only when the navigation source equals "Voice Search", ignoring case. onResume then
	 * replays searchQuery through setSearchQuery.
	 */
	public boolean isVoiceSearch = false;
	public androidx.leanback.app.RowsSupportFragment trendingFragment;
	public androidx.leanback.widget.ArrayObjectAdapter trendingAdapter;
	public IRecyclerView suggestionView;
	public SearchMenuAdapter suggestionAdapter;
	/**
	 * Cleared by loadSearchPage before trending rows are requested again.
	 */
	public List trendingItems;
	public final String TAG = SearchFragment.class.getSimpleName();
	public View rootView;
	public ProgressBar progressBar5;
	public boolean searchInProgress;
	public RelativeLayout searchView;
	public RecyclerView sortRecyclerView;
	public AppCompatTextView searchTextView;
	public AppCompatTextView searchBarView;
	public FrameLayout trendingSearchFrame;
	public Activity activity;
	public VerticalGridView searchResultsGrid;
	public androidx.leanback.app.VerticalGridSupportFragment searchResultsFragment;
	public androidx.leanback.widget.ArrayObjectAdapter searchResultsAdapter = new androidx.leanback.widget.ArrayObjectAdapter();
	public FrameLayout searchResultsFrame;
	public MediaCatalogManager mediaCatalogManager;
	/**
	 * Reported as "search_type" with every catalog search. setSearchQuery sets it to "Voice".
	 */
	public String selectedCategory = "Keyword";
	/**
	 * Raw sort menu configuration. It stays "" when the configuration returns null.
	 */
	public String sortMenusJson = "";
	public int resultCount = 0;
	public final List resultItems = new ArrayList<>();
	public final List suggestionItems = new ArrayList<>();
	/**
	 * Keeps its initial empty array when sortMenusJson fails to parse.
	 */
	public JSONArray searchSortMenus = new JSONArray();
	public List pendingResults = new ArrayList<>();
	/**
	 * Offset of the next catalog page; each request asks for 50 items from here. Reset to 0 by
	 * every key press and by clearSearchAdapters.
	 */
	public int pageOffset = 0;
	public boolean firstPage = true;
	public boolean loading = false;
	public String selectedCategoryName = "all";
	public int rowCount = 0;
	public boolean suggestionsVisible = false;
	public PageInfo pageInfo;
	public int currentPosition;
	public RecyclerView keyboardView;
	/**
	 * -1 means no remembered selection. Only clearSearchAdapters(false) resets it; passing true
	 * keeps it across a new query.
	 */
	public int lastSelectedIndex = -1;
	public int loadedItemCount = 0;
	/**
	 * Set false at the start of every fetch, and required by hasSearchResults.
	 */
	public boolean resultsReady = false;
	public String searchTerm = "";
	public String selectedSortName = "All";
	public boolean sortSelected = false;

	/**
	 * Bound to the Looper of the thread that constructs the fragment. Both search runnables run
	 * here, and onDestroyView removes them.
	 */
	public final Handler uiHandler = new Handler();
	public final Runnable searchResultsRunnable = new DelayedActionRunnable(this, 1);

	public String lastSearchText = "";
	/**
	 * Before each post it is removed and then reposted with a delay of 50 or 150 ms. Rapid key
	 * presses therefore leave at most one pending run, and only the last one fires.
	 */
	public final Runnable searchRunnable = new DelayedActionRunnable(this, 2);

	public TextView titleView;
	public final List resultRows = new ArrayList<>();
	public boolean searchToggle = false;
	/**
	 * Click listener for the trending rows fragment.
	 */
	public androidx.leanback.widget.OnItemViewClickedListener focusSearchListener = new ItemClickListener(this);
	/**
	 * Selection listener for the trending rows fragment.
	 */
	public final androidx.leanback.widget.OnItemViewSelectedListener searchAdapterListener = new ItemEventListener(this, 2);
	/**
	 * When non-empty, onKeyPressed fetches right away with this sort term instead of posting the
	 * debounced searchRunnable.
	 */
	public String lastSortQuery = "";
	/**
	 * Row adapters keyed per result row, each wrapped in an AdapterHolder. clearSearchAdapters
	 * swaps in a new map, so holders from an earlier query are never reused.
	 */
	public HashMap rowAdapters = new HashMap<>();
	public androidx.leanback.widget.ArrayObjectAdapter pendingAdapter = new androidx.leanback.widget.ArrayObjectAdapter();

	/**
	 * Picks what the results grid shows from the size of searchResultsAdapter, and ends in every
	 * case with setLoading(false). For a query "xq" with no items, the grid and both menu views
	 * are hidden. The message adapter then shows "Your search ' xq ' did not match.", and the grid
	 * frames are made unfocusable so the D-pad cannot enter a grid holding only that message.
	 * Focus returns to the keyboard. With items present, the frame is shown and made focusable
	 * only if the results fragment exists.
	 */
	public static void setSearchResultGridAdapter(SearchFragment fragment, com.evberen.ottsdk.model.Error error) {
		AppLogger.debug(fragment.TAG, "mAdapeter size in setsearchresultgridadapter is " + fragment.searchResultsAdapter.size());
		if (fragment.searchResultsAdapter.size() == 0) {
			fragment.searchResultsFrame.setVisibility(View.GONE);
			fragment.searchResultMenu.setVisibility(View.GONE);
			fragment.searchResultMenuLayout.setVisibility(View.GONE);
			// Shows a single "no match" message in place of the results
			androidx.leanback.widget.ArrayObjectAdapter messageAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new TitlePresenter(fragment, (FocusRunnable) null));
			messageAdapter.add("Your search ' " + fragment.searchBarView.getText() + " ' did not match.\n\nTry different keywords.");
			androidx.leanback.app.VerticalGridSupportFragment resultsFragment = fragment.searchResultsFragment;
			if (resultsFragment != null) {
				resultsFragment.setAdapter(messageAdapter);
			}
			if (fragment.gridFrame != null) {
				fragment.gridFrame.setFocusable(false);
			}
			if (fragment.searchResultsGrid != null) {
				fragment.searchResultsGrid.setFocusable(false);
			}
			if (!fragment.keyboardView.hasFocus()) {
				fragment.keyboardView.requestFocus();
			}
		} else {
			androidx.leanback.app.VerticalGridSupportFragment resultsFragment = fragment.searchResultsFragment;
			if (resultsFragment != null) {
				resultsFragment.setAdapter(fragment.searchResultsAdapter);
				fragment.searchResultsFrame.setVisibility(View.VISIBLE);
				if (fragment.gridFrame != null) {
					fragment.gridFrame.setFocusable(true);
				}
				if (fragment.searchResultsGrid != null) {
					fragment.searchResultsGrid.setFocusable(true);
				}
			}
		}
		fragment.setLoading(false);
	}

	/**
	 * Maps the PosterType ordinal of cardType to a card presenter. Ordinals 3 and 12 share
	 * SheetPosterPresenter. Any ordinal not listed, and any exception raised while resolving the
	 * type, give PosterCardPresenter. Ordinals follow the enum's declaration order, so reordering
	 * PosterType changes this mapping.
	 */
	public static androidx.leanback.widget.ArrayObjectAdapter getAdapterForCardType(SearchFragment fragment, String cardType) {
		androidx.leanback.widget.ArrayObjectAdapter adapter;
		try {
			int ordinal = PosterType.fromValue(cardType).ordinal();
			switch (ordinal) {
				case 3:
				case 12:
					adapter = new androidx.leanback.widget.ArrayObjectAdapter(new SheetPosterPresenter(fragment.activity, ""));
					break;
				case 18:
					adapter = new androidx.leanback.widget.ArrayObjectAdapter(new PosterCardPresenter(fragment.activity));
					break;
				case 19:
					adapter = new androidx.leanback.widget.ArrayObjectAdapter(new ChannelCardPresenter(fragment.activity));
					break;
				case 20:
					adapter = new androidx.leanback.widget.ArrayObjectAdapter(new NetworkCardPresenter(fragment.activity));
					break;
				case 31:
					adapter = new androidx.leanback.widget.ArrayObjectAdapter(new Top10CardPresenter(fragment.activity, "", null));
					break;
				case 32:
					adapter = new androidx.leanback.widget.ArrayObjectAdapter(new CardPresenter(fragment.activity, "", null));
					break;
				case 33:
					adapter = new androidx.leanback.widget.ArrayObjectAdapter(new app.tv.cards.CardPresenter(fragment.activity, "", null));
					break;
				case 34:
					adapter = new androidx.leanback.widget.ArrayObjectAdapter(new NewTop10CardPresenter(fragment.activity, "", null));
					break;
				default:
					adapter = new androidx.leanback.widget.ArrayObjectAdapter(new PosterCardPresenter(fragment.activity));
					break;
			}
		} catch (Exception e) {
			adapter = new androidx.leanback.widget.ArrayObjectAdapter(new PosterCardPresenter(fragment.activity));
		}
		return adapter;
	}

	public boolean isKeyboardFocusAtLast() {
		// indexOfChild returns -1 when no child has focus, and -1 only matches the last index when
		// the adapter is empty.
		int currentIndex = keyboardView.indexOfChild(keyboardView.getFocusedChild());
		AppLogger.debug("SearchFocus", "focus is at index" + currentIndex + "  " + keyboardView.getAdapter().getItemCount());
		if (currentIndex == keyboardView.getAdapter().getItemCount() - 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isSearchMenuFocusAtLast() {
		int currentIndex = searchResultMenu.indexOfChild(searchResultMenu.getFocusedChild());
		AppLogger.debug("SearchFocus", "focus is at index" + currentIndex + "  " + searchResultMenu.getAdapter().getItemCount());

		// The -1 guard makes the answer false when nothing in the menu has focus, even for an
		// empty adapter.
		if (currentIndex != -1 && currentIndex == searchResultMenu.getAdapter().getItemCount() - 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isSuggestionFocusAtLast() {
		int currentIndex = suggestionView.indexOfChild(suggestionView.getFocusedChild());
		AppLogger.debug("SearchFocus", "focus is at index" + currentIndex + "  " + suggestionView.getAdapter().getItemCount());
		// With no focused child, -1 matches only an empty adapter.
		if (currentIndex == suggestionView.getAdapter().getItemCount() - 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses the grid's selected adapter position, not the focused view. For example, selected
	 * position 5 gives (5+1) % 3 == 0, the third column, while position 4 gives false. An
	 * unselected grid reports -1, which gives 0 % 3 and so also reads as the last column.
	 */
	public boolean isFocusAtLastResultColumn() {
		AppLogger.debug("isFocusAtLastSearchResultsColumn-def", "false");

		boolean isLastColumn = false;

		if (searchResultsGrid != null) {
			int rowIndex = searchResultsGrid.getSelectedPosition();

			AppLogger.debug("SearchFocus", "isFocusAtLastSearchResultsColumn rowIndex" + rowIndex + " focusedchild " + searchResultsGrid.getSelectedPosition() + " Size" + searchResultsGrid.getAdapter().getItemCount());
			// The results grid has three columns
			if ((rowIndex + 1) % 3 == 0) {
				isLastColumn = true;
			}
		}

		AppLogger.debug("SearchFocus", "isFocusAtLastSearchResultsColumn" + isLastColumn);

		return isLastColumn;
	}


	/**
	 * Records which list holds focus and the focused child's index for restoreFocus. For the
	 * keyboard, it returns the keyboard flag from CommonUtils. For the suggestion list, it returns
	 * true. When neither list holds focus, it returns false and leaves the saved state unchanged.
	 */
	public boolean handleKeyboardFocus() {
		if (keyboardView.hasFocus()) {
			boolean flagSet = CommonUtils.isKeyboardFlagSet();
			savedFocusIndex = keyboardView.indexOfChild(keyboardView.getFocusedChild());
			keyboardFocusFlag = true;
			return flagSet;
		} else if (suggestionView.hasFocus()) {
			keyboardFocusFlag = false;
			savedFocusIndex = suggestionView.indexOfChild(suggestionView.getFocusedChild());
			return true;
		}
		return false;
	}

	public boolean isKeyboardFocused() {
		return keyboardView.hasFocus();
	}

	public boolean isSearchMenuFocused() {
		// Any focused child in the result menu counts; -1 means none.
		int currentIndex = searchResultMenu.indexOfChild(searchResultMenu.getFocusedChild());
		AppLogger.debug("SearchFocusMenu", "focus is at index" + "   " + currentIndex + "  " + searchResultMenu.getAdapter().getItemCount());
		if (currentIndex != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true when all of these hold: the grid exists, result rows are present, the menu is
	 * visible and the latest fetch has finished. searchResultsFlag alone also makes it true.
	 */
	public boolean hasSearchResults() {
		if (searchResultsGrid != null && resultRows.size() > 0 && searchResultMenu.getVisibility() == View.VISIBLE && resultsReady) {
			AppLogger.debug("isSearchResltsAvailale", "true");
			return true;
		} else if (searchResultsFlag) {
			return true;
		}
		AppLogger.debug("isSearchResltsAvailale", "false");
		return false;
	}

	public boolean isSuggestionFocused() {
		int currentIndex = suggestionView.indexOfChild(suggestionView.getFocusedChild());
		AppLogger.debug("SearchFocusMenu", "focus is at index" + "   " + currentIndex + "  " + suggestionView.getAdapter().getItemCount());
		if (currentIndex != -1) {
			return true;
		} else {
			return false;
		}
	}


	public boolean isVerticalGridFocused() {
		if (searchResultsGrid != null && searchResultsGrid.hasFocus()) {
			AppLogger.debug("isVerticalGridFocused", "true");
			return true;
		}
		AppLogger.debug("isVerticalGridFocused", "false");
		return false;
	}

	/**
	 * Leaves focus where it is unless result rows exist and the menu is showing.
	 */
	public void focusSearchResultsIfReady() {
		if (resultRows.size() > 0 && searchResultMenu.getVisibility() == View.VISIBLE) {
			searchResultMenu.requestFocus();
		}
	}

	// Restores focus to the keyboard or to the suggestion list, whichever had it last
	public void restoreFocus() {
		// The keyboard branch needs the saved index to fall within the attached children. It then
		// moves focus after a 100 ms delay rather than immediately.
		if (keyboardFocusFlag && keyboardView != null && keyboardView.getChildCount() > savedFocusIndex) {
			keyboardView.setSelected(true);
			View viewToFocus = keyboardView.getChildAt(savedFocusIndex);
			if (viewToFocus != null) {
				new Handler().postDelayed(new DelayedActionRunnable(this, 0), 100);
			}
		} else {
			suggestionView.setSelected(true);
			if (suggestionView.getChildCount() > 0) {
				// Clamps a stale index to the first suggestion. For example, a saved index 7 with
				// 5 children becomes 0. The view fetched next is therefore always attached.
				if (savedFocusIndex >= suggestionView.getChildCount()) {
					savedFocusIndex = 0;
				}
				View viewToFocus = suggestionView.getChildAt(savedFocusIndex);
				viewToFocus.requestFocus();
			}
		}
	}

	/**
	 * Starts a search from a supplied query, as for voice input. query must not be null, because
	 * isEmpty is called on it; onResume passes "" in place of null. Adapters are cleared with the
	 * selection kept, the category becomes "Voice", and the search is debounced by 150 ms. The
	 * result menu is shown and trending is hidden. The bar is finally set to searchQuery, even
	 * when that is empty.
	 */
	public void setSearchQuery(String query) {
		AppLogger.debug(TAG, query);
		searchQuery = query;
		uiHandler.post(searchResultsRunnable);
		if (!query.isEmpty()) {
			searchBarView.setText("");
			searchBarView.setText(query);
		}
		searchResultsFrame.setVisibility(View.GONE);
		clearSearchAdapters(true);
		if (searchBarView.length() > 1) {
			HashMap params = new HashMap<>();
			params.put("param_search_term", searchBarView.getText().toString());
			CleverTapTracker tracker = CleverTapTracker.getInstance();
			ScreenType screenType = ScreenType.SEARCH;
			Objects.requireNonNull(tracker);
		}
		selectedCategory = "Voice";
		uiHandler.removeCallbacks(searchRunnable);
		uiHandler.postDelayed(searchRunnable, 150);
		searchResultMenu.setVisibility(View.VISIBLE);
		searchResultMenuLayout.setVisibility(View.VISIBLE);
		trendingSearchFrame.setVisibility(View.GONE);
		searchBarView.setText(searchQuery);
	}


	/**
	 * Hiding only clears the flag and leaves the view's visibility as it is. Showing needs the
	 * flag clear and at least one suggestion item. For example, a call with true and an empty
	 * suggestionItems changes nothing.
	 */
	public final void setSuggestionsVisible(boolean visible) {
		if (!visible) suggestionsVisible = false;
		if (!suggestionsVisible && visible && suggestionItems.size() > 0) {
			suggestionView.setVisibility(View.VISIBLE);
			suggestionsVisible = true;
		}
	}

	/**
	 * With trending enabled, this only reveals the trending frame. Otherwise it requests the
	 * search page content through loadSearchPage.
	 */
	public final void showTrendingFrame() {
		if (AppConfig.trendingSearchEnabled) {
			if (trendingSearchFrame != null) {
				trendingSearchFrame.setVisibility(View.VISIBLE);
			}
		} else {
			loadSearchPage();
		}
	}

	/**
	 * Reads navigation source and keyword from the arguments before any view exists. The voice
	 * check runs before an empty source is replaced by "Home_Menu", so the replacement never
	 * affects isVoiceSearch.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();

		// Fetched here so searches can run early. fetchSearchResults fetches it again if it is
		// still null.
		mediaCatalogManager = OttSdkUtils.getSdk(activity).getMediaManager();

		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(AppConstants.NAVIGATION_FROM)) {
				navigationSource = bundle.getString(AppConstants.NAVIGATION_FROM);
			}
		}

		if (navigationSource.equalsIgnoreCase("Voice Search")) {
			isVoiceSearch = true;
		} else {
			isVoiceSearch = false;
		}
		AppLogger.debug(TAG, "navigationFrom===   " + navigationSource + "");

		if (bundle != null) {
			if (bundle.containsKey(AppConstants.SEARCH_KEYWORD)) {
				searchQuery = bundle.getString(AppConstants.SEARCH_KEYWORD);
			}
		}

		if (navigationSource.equalsIgnoreCase("")) {
			navigationSource = "Home_Menu";
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Only inflates the layout. All view lookups and wiring happen in onActivityCreated.
		rootView = inflater.inflate(R.layout.fragment_search_v1, container, false);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		updateVoiceSearchFocus(View.GONE);
		// Removes every pending runnable on both handlers, so none of them touch views after they
		// are destroyed.
		debounceHandler.removeCallbacks(resetRunnable);
		uiHandler.removeCallbacks(searchResultsRunnable);
		uiHandler.removeCallbacks(searchRunnable);
	}

	/**
	 * Container of the horizontal result category menu. It is hidden until a query exists.
	 */
	public BrowseFrameLayout searchResultMenuLayout;
	public RecyclerView searchResultMenu;

	/**
	 * Reset to true by clearSearchAdapters for each new query.
	 */
	public boolean firstResultPending = true;
	public String navigationSource = "";
	/**
	 * Written by handleKeyboardFocus and read by restoreFocus, together with keyboardFocusFlag, to
	 * put focus back in the list that last held it.
	 */
	public int savedFocusIndex = 0;
	public boolean keyboardFocusFlag = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binds error and header views and registers this fragment as the keyboard handler before
		// any keyboard is built.
		bindErrorViews(rootView);
		keyboardHandler = this;
		searchView = rootView.findViewById(R.id.searchView);
		progressBar5 = rootView.findViewById(R.id.progressBar);
		searchBarView = rootView.findViewById(R.id.search_bar_view);
		searchTextView = rootView.findViewById(R.id.search_text);
		searchTextView.setVisibility(View.GONE);
		sortRecyclerView = rootView.findViewById(R.id.sort_layout);
		trendingSearchFrame = rootView.findViewById(R.id.trending_search_frame);
		sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		// The sort bar uses SearchMenuAdapter mode 1, the suggestions mode 2 and the result menu
		// mode 0.
		SearchMenuAdapter adapter = new SearchMenuAdapter(this, null, 1);
		sortRecyclerView.setAdapter(adapter);
		sortRecyclerView.addItemDecoration(new SpacingItemDecoration(this, (int) getResources().getDimension(R.dimen.margin_default_10)));

		if (OttSdkUtils.getAppConfigurations2(activity).getSearchSortMenus() != null) {
			sortMenusJson = OttSdkUtils.getAppConfigurations2(activity).getSearchSortMenus();
		}
		// Any parse failure leaves searchSortMenus as its initial empty array.
		try {
			searchSortMenus = new JSONArray(sortMenusJson);
		} catch (Exception e) {
			// Ignore
		}


		androidx.fragment.app.FragmentManager trendingFragmentManager = getChildFragmentManager();
		// Reuses a child fragment that already exists after recreation, so a second one is never
		// stacked in the same frame.
		if (trendingFragmentManager.findFragmentById(R.id.trending_search_frame) == null) {
			trendingFragment = new androidx.leanback.app.RowsSupportFragment();
			androidx.fragment.app.FragmentTransaction trendingFragmentTransaction = trendingFragmentManager.beginTransaction();
			trendingFragmentTransaction.replace(R.id.trending_search_frame, trendingFragment, null);
			trendingFragmentTransaction.commit();
		} else {
			trendingFragment = (androidx.leanback.app.RowsSupportFragment) trendingFragmentManager.findFragmentById(R.id.trending_search_frame);
		}
		trendingFragment.setOnItemViewClickedListener(focusSearchListener);
		trendingFragment.setOnItemViewSelectedListener(searchAdapterListener);
		trendingFragment.setExpand(true);
		// The trending rows use a floating rail presenter with shadows disabled.
		androidx.leanback.widget.ListRowPresenter rowPresenter = new FloatingRailRowPresenter(1);
		rowPresenter.setShadowEnabled(false);
		trendingAdapter = new androidx.leanback.widget.ArrayObjectAdapter(rowPresenter);
		trendingFragment.setAdapter(trendingAdapter);
		Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_search, null);
		if (drawable != null) {
			drawable.setBounds(10, 10, 50, 10);
		}

		suggestionView = rootView.findViewById(R.id.search_suggestion_view);
		suggestionView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		suggestionView.setScaleType(0);
		suggestionView.setScrollStrategy(11);
		suggestionView.setOnItemListener(new ItemEventListener(this, 1));
		suggestionAdapter = new SearchMenuAdapter(this, null, 2);
		suggestionView.setAdapter(suggestionAdapter);
		// Kept invisible until setSuggestionsVisible has suggestions to show.
		suggestionView.setVisibility(View.INVISIBLE);
		suggestionView.keepFocus = true;

		searchResultMenuLayout = rootView.findViewById(R.id.search_result_menu_layout);
		searchResultMenu = rootView.findViewById(R.id.search_result_menu);
		searchResultMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		SearchMenuAdapter resultMenuAdapter = new SearchMenuAdapter(this, 0);
		searchResultMenu.setAdapter(resultMenuAdapter);
		searchResultMenu.addItemDecoration(new SpacingItemDecoration(this, (int) getResources().getDimension(R.dimen.margin_default_10)));
		searchResultMenu.setVisibility(View.GONE);
		searchResultMenuLayout.setVisibility(View.GONE);

		LinearLayout keyboardViewLayout = rootView.findViewById(R.id.keyboardView);
		// The keyboard is added and focused here, so the screen opens with focus on it.
		keyboardView = CommonUtils.initKeyboard(activity, SearchFragment.this).buildView(View.GONE);

		keyboardViewLayout.addView(keyboardView);
		keyboardView.requestFocus();

		searchResultsFrame = rootView.findViewById(R.id.search_results_frame);
		searchResultsFrame.setVisibility(View.INVISIBLE);
		// Same reuse rule as the trending frame.
		if (getChildFragmentManager().findFragmentById(R.id.search_results_frame) == null) {
			searchResultsFragment = new androidx.leanback.app.VerticalGridSupportFragment();
			androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
			androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.search_results_frame, searchResultsFragment, null);
			fragmentTransaction.commit();
		} else {
			searchResultsFragment = (androidx.leanback.app.VerticalGridSupportFragment) getChildFragmentManager()
					.findFragmentById(R.id.search_results_frame);

		}
		androidx.leanback.widget.VerticalGridPresenter presenter = new ProfileGridPresenter(SearchFragment.this, 0, 2);
		// Three columns; isFocusAtLastResultColumn (modulo 3) and isFocusAtFirstResultsRow
		// (positions 0 to 2) depend on this.
		presenter.setNumberOfColumns(3);
		presenter.setKeepChildForeground(false);
		searchResultsFragment.setGridPresenter(presenter);
		// Copies any click listener already on the results fragment to the presenter. Both
		// listeners are replaced further down.
		androidx.leanback.widget.OnItemViewClickedListener selectedListener = searchResultsFragment.getOnItemViewClickedListener();
		if (selectedListener != null) {
			presenter.setOnItemViewClickedListener(selectedListener);
		}
		searchResultsFragment.showTitle(false);

		bindHeaderViews(rootView);
		titleView = headerTitle;
		// Removes the start margin and padding from the header title.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		layoutParams.setMarginStart(0);
		titleView.setPadding(0, 0, 0, 0);
		titleView.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams params;
		if (voiceSearchIcon != null)
			params = (RelativeLayout.LayoutParams) voiceSearchIcon.getLayoutParams();
		else
			params = null;
		// Watches layout passes of the keyboard container. It receives the voice icon's layout
		// params, or null when there is no icon.
		keyboardViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutSizeListener(this, new int[]{0}, keyboardViewLayout, new int[]{0}, params));
		updateHeader("search", "", "", -1);

		progressBar5.setVisibility(View.GONE);

		isSearchMenuFocused();
		updateVoiceSearchFocus(View.VISIBLE);
		CleverTapTracker tracker = CleverTapTracker.getInstance();
		String pageViewEvent = AnalyticsHelper.getInstance().pageViewEvent;
		AnalyticsHelper.getInstance().getBannerScrollParams(activity, null);
		Objects.requireNonNull(tracker);

		// Loads search page content at once when the search page is enabled.
		if (AppConfig.searchPageEnabled) {
			loadSearchPage();

		}
		androidx.leanback.app.VerticalGridSupportFragment fragment = searchResultsFragment;
		// Result clicks use ItemEventListener mode 0 on both the fragment and its presenter, so a
		// click is handled whichever one delivers it. Selection changes use mode 3.
		ItemEventListener listener = new ItemEventListener(this, null, 0);
		fragment.setOnItemViewClickedListener(listener);
		androidx.leanback.widget.VerticalGridPresenter bridgeAdapter = fragment.getGridPresenter();
		if (bridgeAdapter != null) {
			bridgeAdapter.setOnItemViewClickedListener(listener);
		}
		fragment.setOnItemViewSelectedListener(new ItemEventListener(this, null, 3));

	}


	/**
	 * Cleared by fetchSearchResults on every fetch started from a suggestion.
	 */
	public boolean suggestionClicked = false;


	/**
	 * Forces hasSearchResults to true and makes onResume show the search text view.
	 */
	public boolean searchResultsFlag = false;

	/**
	 * Synchronized, so the query reconciliation and request setup below never interleave between
	 * two callers. fromSuggestion moves focus to the grid right after the request is issued.
	 * sortTerm is forwarded to the catalog and to SearchResultCallback together with the event
	 * properties.
	 */
	public final synchronized void fetchSearchResults(boolean fromSuggestion, String sortTerm) {

		if (mediaCatalogManager == null) {
			mediaCatalogManager = OttSdkUtils.getSdk(activity).getMediaManager();
		}

		setLoading(true);
		resultsReady = false;
		HashMap eventProperties = new HashMap<>();
		lastSearchText = (searchBarView.getText().toString()).trim();

		// Bar text wins when both are set and differ. For example, a voice query "batman" with the
		// bar edited to "bat" becomes "bat".
		if (!TextUtils.isEmpty(searchQuery) && !TextUtils.isEmpty(lastSearchText) && !searchQuery.equalsIgnoreCase(lastSearchText))
			searchQuery = lastSearchText;

		if (searchQuery != null && !searchQuery.isEmpty()) {
			searchTerm = searchQuery;
		} else {
			searchTerm = (searchBarView.getText().toString()).trim();
		}

		// At least two characters are needed. For a single "a", no request is sent; loading stops,
		// the menu hides and trending returns if enabled.
		if (searchTerm.length() > 1) {
			eventProperties.put("search_query", searchTerm);
			eventProperties.put("search_type", selectedCategory);

			mediaCatalogManager.getSearchResultsByCategory(searchTerm, pageOffset, 50, sortTerm, new SearchResultCallback(this, sortTerm, fromSuggestion, eventProperties));
		} else {
			searchInProgress = false;

			setLoading(false);
			searchResultMenuLayout.setVisibility(View.GONE);
			if (AppConfig.trendingSearchEnabled) {
				trendingSearchFrame.setVisibility(View.VISIBLE);

			}
		}

		if (fromSuggestion) {
			AppLogger.debug("isSuggestionClick", suggestionClicked + "");
			suggestionClicked = false;
			if (searchResultsGrid != null) {
				searchResultsGrid.requestFocus();
			}
		}


	}


	@Override
	public void onKeyPressed(Keyboard.Key key) {
		searchTextView.setVisibility(View.GONE);
		pageOffset = 0;

		int type = key.codes[0];
		AppLogger.debug("clickedKey", key.label + "  " + key.codes[0]);
		// Checks the bar length before this key is applied, so trending is shown when the bar was
		// empty before the key.
		if (searchBarView.getText().toString().length() < 1) {
			showTrendingFrame();
		}
		switch (type) {
			// Delete drops the last character. When at most one trimmed character remains (for
			// example, "ab" becomes "a"), results, suggestions and all menus are cleared.
			case Keyboard.KEYCODE_DELETE -> {
				String oldText = searchBarView.getText().toString();
				if (oldText.length() > 0) {
					String newText = oldText.substring(0, oldText.length() - 1);
					searchBarView.setText(newText);
				}
				if (searchBarView != null && searchBarView.getText().toString().trim().length() <= 1) {
					if (AppConfig.searchPageEnabled) {
						showTrendingFrame();
					}
					if (searchResultsAdapter != null) {
						searchResultsAdapter.clear();
					}
					uiHandler.removeCallbacks(searchResultsRunnable);

					setSuggestionsVisible(false);
					suggestionItems.clear();
					suggestionAdapter.notifyDataSetChanged();
					searchResultsFrame.setVisibility(View.INVISIBLE);
					searchResultMenu.setVisibility(View.GONE);
					searchResultMenuLayout.setVisibility(View.GONE);
					sortRecyclerView.setVisibility(View.GONE);

					if (AppConfig.trendingSearchEnabled) {
						trendingSearchFrame.setVisibility(View.VISIBLE);

					}
				}

			}
			// Key code 32 is the space character and appends " " to the bar.
			case 32 -> {
				String currentText = searchBarView.getText().toString();
				searchBarView.setText(currentText + " ");
			}
			case 123124 -> { // clears the whole query
				if (AppConfig.searchPageEnabled) {
					showTrendingFrame();
				}
				clearSearchAdapters(false);
				uiHandler.removeCallbacks(searchResultsRunnable);
				setSuggestionsVisible(false);
				suggestionItems.clear();
				suggestionAdapter.notifyDataSetChanged();
				searchBarView.setText("");
				lastSearchText = "";
				searchResultMenuLayout.setVisibility(View.GONE);
				if (AppConfig.trendingSearchEnabled) {
					trendingSearchFrame.setVisibility(View.VISIBLE);
				}
			}
			// Any other key appends its label, so the key labels must be the literal text to type.
			default -> {
				AppLogger.debug("clickedKey", key.label + "");
				String text = searchBarView.getText().toString();
				searchBarView.setText(text + key.label);
			}
		}

		// A single remaining character still reaches this branch and shows the menu.
		// fetchSearchResults then skips the request and hides the menu again because the term has
		// only one character.
		if (searchBarView.length() >= 1) {
			uiHandler.post(searchResultsRunnable);
			searchResultsFrame.setVisibility(View.GONE);
			clearSearchAdapters(true);
			if (searchBarView.length() > 1) {
				HashMap params = new HashMap<>();
				params.put("param_search_term", searchBarView.getText().toString());
				CleverTapTracker tracker = CleverTapTracker.getInstance();
				ScreenType screenType = ScreenType.SEARCH;
				Objects.requireNonNull(tracker);
			}
			uiHandler.removeCallbacks(searchRunnable);


			lastSearchText = searchBarView.getText().toString();
			// Without a remembered sort term, the search is debounced by 50 ms. With one, results
			// are fetched at once using that sort.
			if (sortMenusJson == null || searchSortMenus == null || lastSortQuery.isEmpty()) {
				uiHandler.postDelayed(searchRunnable, 50);
			} else {
				fetchSearchResults(false, lastSortQuery);
			}
			searchResultMenu.setVisibility(View.VISIBLE);
			searchResultMenuLayout.setVisibility(View.VISIBLE);
			trendingSearchFrame.setVisibility(View.GONE);


		} else {

			// The bar is empty: results and suggestions are cleared, and nothing is scheduled.
			if (searchResultsAdapter != null) {
				searchResultsAdapter.clear();
			}


			uiHandler.removeCallbacks(searchResultsRunnable);

			setSuggestionsVisible(false);
			suggestionItems.clear();
			suggestionAdapter.notifyDataSetChanged();
			searchResultsFrame.setVisibility(View.INVISIBLE);
			if (AppConfig.trendingSearchEnabled) {
				trendingSearchFrame.setVisibility(View.VISIBLE);
			}
		}

	}

	public List trendingItems2;

	/**
	 * Requests the "search" page content with one of two callbacks, depending on whether trending
	 * is enabled. In the trending case, counters, items and the adapter are cleared first so new
	 * rows do not append to old ones.
	 */
	public final void loadSearchPage() {

		searchTextView.setVisibility(View.VISIBLE);
		suggestionItems.clear();
		suggestionView.setVisibility(View.GONE);
		searchResultMenu.setVisibility(View.GONE);
		searchResultMenuLayout.setVisibility(View.GONE);
		searchTextView.setPadding(0, 0, 0, 0);


		if (AppConfig.trendingSearchEnabled) {
			if (trendingItems != null) {
				trendingItems.clear();
			}

			resultCount = 0;
			resultItems.clear();
			trendingAdapter.clear();
			OttSdkUtils.getOrCreateMediaManager(getActivity()).getPageContent("search", new TrendingRowsCallback(this));


		} else {
			OttSdkUtils.getOrCreateMediaManager(getActivity()).getPageContent("search", new TrendingSearchCallback(this));
		}

	}

	public boolean isSortLayoutFocused() {
		if (sortRecyclerView != null) {
			return sortRecyclerView.hasFocus();
		}
		return false;
	}

	/**
	 * Does nothing before onActivityCreated has set searchView. Hiding makes searchView INVISIBLE,
	 * which keeps its space, but makes the menu and results GONE.
	 */
	public void setSearchLayoutVisible(boolean visible) {
		if (searchView != null) {
			if (visible) {
				searchView.setVisibility(View.VISIBLE);
				searchResultMenuLayout.setVisibility(View.VISIBLE);
				searchResultsFrame.setVisibility(View.VISIBLE);
			} else {
				searchView.setVisibility(View.INVISIBLE);
				searchResultMenuLayout.setVisibility(View.GONE);
				searchResultsFrame.setVisibility(View.GONE);
			}
		}
	}

	// True when a child of the first results row (three columns) has focus
	public boolean isFocusAtFirstResultsRow() {
		View focusedChild = searchResultsGrid.getFocusedChild();
		// Uses the adapter position, not the child index, so the check stays correct after the
		// grid scrolls. It is -1 when no child has focus.
		int currentIndex = focusedChild != null ? searchResultsGrid.getChildAdapterPosition(focusedChild) : -1;
		return currentIndex >= 0 && currentIndex <= 2;
	}

	public boolean isKeyboardFocusAtFirst() {
		int currentIndex = keyboardView.indexOfChild(keyboardView.getFocusedChild());
		AppLogger.debug("SearchFocus", "focus is at index" + currentIndex);
		// False when no key has focus (-1).
		return currentIndex == 0;
	}

	public boolean isSearchMenuFocusAtFirst() {
		int currentIndex = searchResultMenu.indexOfChild(searchResultMenu.getFocusedChild());
		AppLogger.debug("SearchFocus", "focus is at index" + currentIndex + "  " + searchResultMenu.getAdapter().getItemCount());
		return currentIndex == 0;
	}

	/**
	 * Counts attached child views, not adapter items.
	 */
	public boolean isSuggestionListEmpty() {
		int childCount = suggestionView.getChildCount();
		AppLogger.debug("SearchFocus", "focus is at index" + childCount + "  " + suggestionView.getAdapter().getItemCount());
		return childCount == 0;
	}

	/**
	 * Like isKeyboardFocusAtLast, but it also requires the keyboard flag from CommonUtils to be
	 * unset.
	 */
	public boolean isKeyboardFocusAtEnd() {
		int currentIndex = keyboardView.indexOfChild(keyboardView.getFocusedChild());
		AppLogger.debug("SearchFocus", "focus is at index" + currentIndex + "  " + keyboardView.getAdapter().getItemCount());
		boolean flagSet = CommonUtils.isKeyboardFlagSet();
		return currentIndex == keyboardView.getAdapter().getItemCount() - 1 && !flagSet;
	}

	/**
	 * Compares the selected position with the last adapter position. For example, with 10 items
	 * only position 9 is the last.
	 */
	public boolean isFocusAtLastResultItem() {
		AppLogger.debug("isFocusAtLastRowItemLastItemResults-def", "false");
		boolean isLastItem = false;
		if (searchResultsGrid != null) {
			int rowIndex = searchResultsGrid.getSelectedPosition();
			AppLogger.debug("SearchFocus", "isFocusAtLastRowItemLastItemResults rowIndex" + rowIndex + " focusedchild " + searchResultsGrid.getSelectedPosition() + " Size" + searchResultsGrid.getAdapter().getItemCount());
			if (rowIndex == searchResultsGrid.getAdapter().getItemCount() - 1) {
				isLastItem = true;
			}
			AppLogger.debug("SearchFocus", "isFocusAtLastRowItemLastItemResults" + isLastItem);
		}
		return isLastItem;
	}

	/**
	 * Its resetRunnable is removed in onDestroyView along with the search runnables.
	 */
	public final Handler debounceHandler = new Handler();
	public final Runnable resetRunnable = new FocusRunnable(this, 1);

	/**
	 * Appends an empty list as a new last item to each existing row adapter, then drops the whole
	 * map. It then resets paging and the first-page flags and clears suggestions. Key presses and
	 * setSearchQuery pass true to keep lastSelectedIndex; the clear key passes false to reset it
	 * to -1.
	 */
	public final synchronized void clearSearchAdapters(boolean setLock) {
		AppLogger.debug(TAG, "ClearAdapterCalled");
		AppLogger.debug(TAG, rowAdapters.size() + "");

		if (rowAdapters.size() > 0) {
			AppLogger.debug(TAG, "true");
			for (HashMap.Entry entry : (Set<HashMap.Entry>) rowAdapters.entrySet()) {
				AdapterHolder holder = (AdapterHolder) entry.getValue();
				if (holder.adapter != null) {
					List temp = new ArrayList();
					holder.adapter.add(holder.adapter.size(), temp);
				}
			}
		}
		rowCount = 0;
		rowAdapters = new HashMap<>();
		firstResultPending = true;
		firstPage = true;
		pageOffset = 0;
		suggestionItems.clear();
		AppLogger.debug(TAG, lastSelectedIndex + "  -- " + setLock);
		if (!setLock) lastSelectedIndex = -1;
		AppLogger.debug(TAG, lastSelectedIndex + "  -- " + setLock + "   after");
	}


	/**
	 * Uses the adapter count as a child index, so it expects every key view to be attached.
	 */
	public void focusLastKeyboardItem() {
		keyboardView.getChildAt(keyboardView.getAdapter().getItemCount() - 1).requestFocus();
	}

	/**
	 * Leaves a Crashlytics breadcrumb, then hides the host's overlay if it is shown. The host
	 * activity must be MainActivity.
	 */
	@Override
	public void onPause() {
		super.onPause();
		com.google.firebase.crashlytics.FirebaseCrashlytics logger = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
		logger.log(new StringBuilder().append(TAG).append(" onPause").toString());
		if (((MainActivity) activity).overlayShown) {
			((MainActivity) activity).hideOverlay();
		}
	}

	/**
	 * Looked up in onResume. setSearchResultGridAdapter null-checks it because results can arrive
	 * before it is set.
	 */
	public BrowseFrameLayout gridFrame;

	@Override
	public void onResume() {
		super.onResume();
		AppLogger.info(TAG, "#onResume");
		com.google.firebase.crashlytics.FirebaseCrashlytics logger = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
		logger.log(new StringBuilder().append(TAG).append(" onResume").toString());

		if (sortRecyclerView != null && !searchResultsFlag) {
			hasSearchResults();
		}

		if (searchResultsFlag) {
			searchTextView.setVisibility(View.VISIBLE);
		}
		// Hides the host's banner info and slider while search is showing.
		if (activity != null) {
			((MainActivity) activity).bannerInfoLayout.setVisibility(View.GONE);
			((MainActivity) activity).sliderFrame.setVisibility(View.GONE);
		}

		// Focus and layout are restored only when this fragment is on top of the back stack.
		if (((MainActivity) activity).isTopOfBackStack(this)) {
			AppLogger.info(TAG, CommonUtils.getKeyboardColumns() + "  keyboardType");

			// A one-column keyboard is rebuilt on each resume. The old views are removed first, so
			// only one keyboard stays in the layout.
			if (CommonUtils.getKeyboardColumns() == 1) {
				LinearLayout keyboardViewLayout = rootView.findViewById(R.id.keyboardView);
				keyboardView = CommonUtils.initKeyboard(activity, SearchFragment.this).buildView(View.GONE);
				keyboardViewLayout.removeAllViews();
				keyboardViewLayout.addView(keyboardView);
			}


			if (searchView.getVisibility() != View.VISIBLE)
				setSearchLayoutVisible(true);
			// Prefers the results grid when it has a selection, and otherwise focuses the
			// keyboard.
			if (searchResultsGrid != null && searchResultsGrid.getSelectedPosition() > -1) {
				searchResultsGrid.requestFocus();
			} else {
				keyboardView.requestFocus();
			}
			gridFrame = requireView().findViewById(R.id.grid_frame);

			gridFrame.setOnFocusSearchListener(new TaskDispatcher(this, 8));
		}

		if (AppConfig.voiceSearchEnabled) {
			// Replays the voice query on every resume except on Fire TV devices. A null query is
			// passed as "" because setSearchQuery calls isEmpty on its argument.
			if (isVoiceSearch && AppConfig.device != Device.FIRETV) {
				if (searchQuery != null && !searchQuery.isEmpty()) {
					setSearchQuery(searchQuery);
				} else {
					setSearchQuery("");
				}
				keyboardView.requestFocus();
			}
		}

	}


	@Override
	public void onStart() {
		super.onStart();
		com.google.firebase.crashlytics.FirebaseCrashlytics logger = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
		logger.log(new StringBuilder().append(TAG).append(" onStart").toString());
	}

	/**
	 * Null-safe; the grid reference may not be set yet.
	 */
	public void focusResultsGrid() {
		if (searchResultsGrid != null) {
			searchResultsGrid.requestFocus();
		}
	}

	public void focusKeyboard() {
		if (keyboardView != null) {
			keyboardView.requestFocus();
		}
	}

	@Override
	public void loadContent() {
		// Content loading here only puts focus back where handleKeyboardFocus last recorded it.
		restoreFocus();
	}

	// State the search listeners keep here (ItemEventListener, ItemClickListener, DeferredTask):
	// the selected item's index in its row, the repeat-click guard of an opened item, the kind of
	// the last search, the sort category reported with a click and the rows that view all opens.
	public int unusedIndex = -1;
	public boolean unusedFlag = false;
	public boolean unusedToggle = false;
	public String searchType = "";
	public String selectedSortCategory = "";
	public List<rows.CardRowItem> cardRowItems = new ArrayList<>();

	public boolean isSuggestionFocusAtFirst() {
		// False when no suggestion has focus (-1).
		return suggestionView.indexOfChild(suggestionView.getFocusedChild()) == 0;
	}
}
