/*
 * Handles the result of a search request for a SearchFragment. On success for a fresh search it
 * rebuilds the category menu with one row and one poster-card adapter per category, keyed by
 * source type in rowAdapters, binds the first category to the grid and then sets focus. Later
 * pages append cards to the existing adapter for each source type or to a new one. On failure,
 * before any page has arrived, it may fill a three-column fallback grid from pendingResults with
 * an apology line. Both paths send a "searched" event with result_appeared set to Yes or No, and
 * do nothing while the fragment is not added.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.SearchCategoryData;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;

import app.tv.cards.PosterCardPresenter;
import util.StringUtils;
import cards.CardUtils;

import java.util.HashMap;
import java.util.List;

public class SearchResultCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final SearchFragment fragment;
    public final String query;
    public final boolean fromSuggestion;
    /**
     * The caller's map is written to directly: "result_appeared" is put into it on every response
     * before the event is sent.
     */
    public final HashMap analyticsParams;

    public SearchResultCallback(SearchFragment fragment, String query, boolean fromSuggestion, HashMap analyticsParams) {
        this.fragment = fragment;
        this.query = query;
        this.fromSuggestion = fromSuggestion;
        this.analyticsParams = analyticsParams;
    }

    @Override
    public void onSuccess(Object object) {
        // Unchecked cast; the response is taken to be a list of category data.
        List<SearchCategoryData> items = (List<SearchCategoryData>) object;
        // A fragment that is not added gets no view changes, flag changes or analytics event.
        if (fragment.isAdded()) {
            // Cleared here because the failure path sets it once the fallback grid is shown.
            fragment.searchResultsFlag = false;

            //Analytics
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
            String queryCopy = query;
            // An empty query is passed on as null, with a separate flag telling whether a query
            // was present.
            if (query == null || query.isEmpty()) queryCopy = null;
            int itemssize = items != null ? items.size() : 0;
            HashMap<String, Object> queryParams = analyticsHelper.getSearchResultParams(fragment.activity, fragment.searchTerm, true, queryCopy, query != null && !query.isEmpty());
            HashMap<String, Object> queryParamsWithLoginType = new HashMap<>(queryParams);
            queryParamsWithLoginType.put(AnalyticsHelper.getInstance().registrationTypeKey, AnalyticsHelper.getLoginType(fragment.activity != null ? fragment.activity : fragment.requireActivity()));
            // Hides the apology text that the failure path may have shown.
            fragment.searchTextView.setVisibility(View.GONE);

            //Analytics
            fragment.resultsReady = true;
            // Tracker and event keys are looked up; no event is sent for them here
            CleverTapTracker.getInstance();
            String searchBtn = AnalyticsHelper.getInstance().searchButtonEvent;
            if (query != null && !query.isEmpty()) {
                CleverTapTracker.getInstance();
                String sortFilterEvent = AnalyticsHelper.getInstance().sortFilterEvent;
            }

            // firstResultPending marks a fresh search: the menu and adapters are rebuilt.
            // Otherwise the response is treated as a further page and appended.
            if (fragment.firstResultPending) {

                // Only the menu rows are cleared. rowAdapters keeps older entries, so a source
                // type seen again is replaced by put while others stay.
                fragment.resultRows.clear();
                for (int j = 0; j < items.size(); j++) {
                    SearchCategoryData searchCategoryData = items.get(j);
                    String titleName = searchCategoryData.getSourceType();
                    String rowName = searchCategoryData.getDisplayName();

                    KeyValuePair newResultRow = new KeyValuePair(rowName, titleName, null);
                    fragment.resultRows.add(newResultRow);
                    RecyclerView.Adapter adapter = fragment.searchResultMenu.getAdapter();
                    // The menu adapter is notified for each added row, so the list refreshes as it
                    // grows.
                    adapter.notifyDataSetChanged();

                    PosterCardPresenter mCardPresenter = new PosterCardPresenter(fragment.activity);
                    ArrayObjectAdapter searchResultsAdapter = new ArrayObjectAdapter(mCardPresenter);
                    for (int idx = 0; idx < searchCategoryData.getData().size(); idx++) {
                        searchResultsAdapter.add(searchCategoryData.getData().get(idx));
                    }

                    AdapterHolder adapterHolder = new AdapterHolder(searchResultsAdapter);
                    // Keyed by source type; if a response has two categories with the same source
                    // type, the later adapter replaces the earlier one.
                    fragment.rowAdapters.put(titleName, adapterHolder);

                    fragment.searchResultsFrame.setVisibility(View.VISIBLE);
                    fragment.searchResultMenu.setVisibility(View.VISIBLE);
                    fragment.searchResultMenuLayout.setVisibility(View.VISIBLE);
                    // The first category becomes the selected one and its adapter feeds the grid.
                    // pageOffset goes up once per fresh search, for example from 0 to 1.
                    if (j == 0) {
                        fragment.selectedCategory = titleName;
                        fragment.searchResultsAdapter = searchResultsAdapter;
                        SearchFragment.setSearchResultGridAdapter(fragment, null);
                        fragment.pageOffset++;
                    }
                }

                // These flags are cleared once the rows are built, including for an empty result
                // list.
                fragment.searchInProgress = false;
                fragment.setLoading(false);
                fragment.firstResultPending = false;
                // After a suggestion pick or a voice search, focus goes at once to the first grid
                // item. A typed search instead posts a FocusRunnable to run one second later.
                if (fromSuggestion || fragment.isVoiceSearch) {
                    if (fragment.isVoiceSearch) {
                        fragment.isVoiceSearch = false;
                    }
                    // Logged after the voice flag has been cleared, so it always shows false here.
                    AppLogger.debug("isSuggestionClick", fragment.suggestionClicked + " -- " + fragment.isVoiceSearch);
                    if (fragment.searchResultsGrid != null) {
                        // The stored selection is reset to 0 before selecting and scrolling, so
                        // scrollToPosition goes to the top.
                        fragment.lastSelectedIndex = 0;
                        fragment.searchResultsGrid.setSelectedPosition(0);
                        fragment.searchResultsGrid.scrollToPosition(fragment.lastSelectedIndex);
                        fragment.searchResultsGrid.requestFocus();
                    }
                } else {
                    // Handler() with no argument uses the looper of the current thread.
                    new Handler().postDelayed(new app.api.FocusRunnable(this, 10), 1000);
                }
            } else {
                for (int j = 0; j < items.size(); j++) {
                    SearchCategoryData searchCategoryData = items.get(j);
                    String titleName = searchCategoryData.getSourceType();

                    // On a later page, pageOffset is advanced only when firstPage is set, and only
                    // once, at the first category.
                    if ((j == 0) && (fragment.firstPage)) {
                        fragment.pageOffset++;
                    }

                    AdapterHolder adapterHolder;
                    boolean mismatch = fragment.selectedCategory.equalsIgnoreCase(titleName);
                    // An existing adapter is reused, so cards build up across pages. An unseen
                    // source type gets a new adapter that is registered before this page's cards
                    // are added.
                    if (fragment.rowAdapters.containsKey(titleName)) {
                        adapterHolder = (AdapterHolder) fragment.rowAdapters.get(titleName);
                    } else {
                        PosterCardPresenter mCardPresenter = new PosterCardPresenter(fragment.activity);
                        ArrayObjectAdapter adapter = new ArrayObjectAdapter(mCardPresenter);
                        adapterHolder = new AdapterHolder(adapter);
                        fragment.rowAdapters.put(titleName, adapterHolder);
                    }
                    for (int idx = 0; idx < searchCategoryData.getData().size(); idx++) {
                        adapterHolder.adapter.add(searchCategoryData.getData().get(idx));
                    }
                    fragment.searchResultsFrame.setVisibility(View.VISIBLE);
                    // These are cleared inside the loop, so an empty later page leaves
                    // searchInProgress and loading unchanged.
                    fragment.searchInProgress = false;
                    fragment.setLoading(false);
                }
            }

            //Analytics
            analyticsParams.put("result_appeared", "Yes");
            // Sent with "Yes" for both fresh and appended results.
            CleverTapTracker.getInstance().sendEvent("searched", analyticsParams);
            fragment.trendingSearchFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Nothing changes, and no event is sent, unless the fragment is added.
        if (fragment.isAdded()) {
            fragment.searchTextView.setVisibility(View.GONE);
            fragment.setLoading(false);
            //Analytics
            analyticsParams.put("result_appeared", "No");
            // The failure event is sent before any fallback content is built.
            CleverTapTracker.getInstance().sendEvent("searched", analyticsParams);
            HashMap<String, Object> queryParams = new HashMap<>(AnalyticsHelper.getInstance().getSearchResultParams(fragment.activity, fragment.searchTerm, false, query != null && !query.isEmpty() ? query : null, query != null && !query.isEmpty()));
            queryParams.put(AnalyticsHelper.getInstance().registrationTypeKey, AnalyticsHelper.getLoginType(fragment.activity != null ? fragment.activity : fragment.requireActivity()));
            //Analytics
            // Tracker and event keys are looked up; no event is sent for them here
            CleverTapTracker.getInstance();
            String searchBtn = AnalyticsHelper.getInstance().searchButtonEvent;
            if (query != null && !query.isEmpty()) {
                CleverTapTracker.getInstance();
                String sortFilterEvent = AnalyticsHelper.getInstance().sortFilterEvent;
            }
            fragment.searchInProgress = false;
            fragment.resultsReady = true;
            fragment.trendingSearchFrame.setVisibility(View.GONE);
            // Cleared so a later success does not advance pageOffset through the firstPage branch.
            fragment.firstPage = false;
            // The fallback grid is built only before any page has arrived (pageOffset 0), when
            // both adapters exist and both trendingItems2 and pendingResults are non-empty.
            // Otherwise only the frame is shown below.
            if (fragment.pageOffset == 0 && fragment.pendingAdapter != null && fragment.searchResultsAdapter != null) {
                if (fragment.trendingItems2 != null && fragment.trendingItems2.size() > 0) {
                    if (fragment.pendingResults != null && fragment.pendingResults.size() > 0) {
                        PageData pageData = (PageData) fragment.trendingItems2.get(0);
                        // The card type of the first card of the first page item picks the
                        // adapter. A null anywhere along that chain, or an empty card list, falls
                        // back to a poster adapter.
                        if (pageData.getSection() != null && pageData.getSection().getSectionData() != null && pageData.getSection().getSectionData().getCards() != null && pageData.getSection().getSectionData().getCards().size() > 0 && pageData.getSection().getSectionData().getCards().get(0) != null && ((Card) pageData.getSection().getSectionData().getCards().get(0)).getCardType() != null) {
                            fragment.pendingAdapter = SearchFragment.getAdapterForCardType(fragment, ((Card) pageData.getSection().getSectionData().getCards().get(0)).getCardType());
                        } else {
                            PosterCardPresenter mCardPresenter = new PosterCardPresenter(fragment.activity);
                            fragment.pendingAdapter = new ArrayObjectAdapter(mCardPresenter);
                        }
                        // Copies every pending result into the newly chosen adapter.
                        // getAdapterForCardType may return null, and then nothing is added.
                        for (int idx = 0; idx < fragment.pendingResults.size(); idx++) {
                            if (fragment.pendingAdapter != null) {
                                fragment.pendingAdapter.add(fragment.pendingResults.get(idx));
                            }
                        }

                        ProfileGridPresenter gridPresenter = new ProfileGridPresenter(fragment, 0, 2);
                        // The fallback grid uses three columns.
                        gridPresenter.setNumberOfColumns(3);
                        gridPresenter.setKeepChildForeground(false);

                        fragment.searchResultsFragment.setGridPresenter(gridPresenter);
                        // The grid presenter was just replaced, so the fragment's click listener
                        // is copied onto the new one.
                        if (fragment.searchResultsFragment.getOnItemViewClickedListener() != null) {
                            fragment.searchResultsFragment.getGridPresenter().setOnItemViewClickedListener(fragment.searchResultsFragment.getOnItemViewClickedListener());
                        }
                        fragment.searchResultsFragment.showTitle(false);
                        fragment.searchResultsFragment.setAdapter(fragment.pendingAdapter);
                        fragment.searchTextView.setVisibility(View.VISIBLE);
                        // The category menu is hidden so that only the fallback grid and the
                        // message show.
                        fragment.searchResultMenu.setVisibility(View.GONE);
                        fragment.searchResultMenuLayout.setVisibility(View.GONE);
                        if (fragment.searchTerm != null) {
                            // The apology line quotes the search term, and is set only when that
                            // term is non-null.
                            fragment.searchTextView.setText(StringUtils.builder("Oops! we can't find \"").append(fragment.searchTerm).append("\"!\nBut check out our other offerings :").toString());
                        }
                        // Marks that the fallback grid is on screen; the success path clears it.
                        fragment.searchResultsFlag = true;
                    }
                }
            }

            // Shown in every added-fragment failure, whether or not a fallback was built.
            fragment.searchResultsFrame.setVisibility(View.VISIBLE);

            if (fromSuggestion) {
                CardUtils.log(new StringBuilder(), fragment.suggestionClicked, "", "isSuggestionClick");
                // After a failed suggestion search, focus goes back to the keyboard view if it
                // exists.
                if (fragment.keyboardView!=null) fragment.keyboardView.requestFocus();
            }
            if (fragment.isVoiceSearch) {
                // The voice flag is cleared so the next search is treated as typed unless it is
                // set again.
                fragment.isVoiceSearch = false;
            }
        }
    }
}
