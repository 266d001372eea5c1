/*
 * Handles the response to a sorted or filtered search request for SearchFragment2 and updates the
 * results UI from it. On the first load it builds a fresh adapter for the returned source type,
 * registers it in pendingRequests, makes it the selected menu and sets up focus. On later pages it
 * appends items either to the selected menu's adapter or to the RowHolder kept for another source
 * type. Each success then sends a searched event with result_appeared set to Yes and ends paging
 * when a page is short. A failure on an attached fragment sends result_appeared No, stops paging
 * and passes the error to onSearchResult.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.api.FocusRunnable;
import app.tv.cards.PosterCardPresenter;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.ottsdk.model.SearchSortingData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SortedSearchResultCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final SearchFragment2 fragment;
    public final String query;
    /**
     * Search event properties; this callback adds result_appeared to them and sends them as the
     * searched event on both paths.
     */
    public final HashMap params;

    public SortedSearchResultCallback(
            SearchFragment2 fragment,
            String query,
            HashMap params
    ) {
        this.fragment = fragment;
        this.query = query;
        this.params = params;
    }

    @Override
    public void onSuccess(Object response) {
        SearchSortingData searchSortingData = (SearchSortingData) response;
        // The error text is hidden first so that an earlier failure message does not stay over new
        // results.
        fragment.errorText.setVisibility(View.GONE);

        SearchCategoryData resultsData = searchSortingData.getSearchResults();
        boolean hasResults = !resultsData.getData().isEmpty();

        // An empty page stops the loading indicator at once; pages with data stop it later, in the
        // branch that handles them.
        if (!hasResults) {
            fragment.setLoading(false);
        }

        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        // The sort or filter query counts as present only when it is non-null and non-empty; an
        // empty string is passed on as null.
        HashMap searchResultParams = helper.getSearchResultParams(
                fragment.activity,
                fragment.searchQuery,
                true,
                (query != null && !query.isEmpty()) ? query : null,
                query != null && !query.isEmpty()
        );

        if (resultsData.getCount() != null) {
            String resultsCount = resultsData.getCount().toString();
        }

        HashMap analyticsParams = new HashMap(searchResultParams);
        helper = AnalyticsHelper.getInstance();
        // When the fragment's cached activity is null, requireActivity supplies one, and it throws
        // if the fragment is not attached.
        Activity activity = fragment.activity;
        if (activity == null) {
            FragmentActivity androidXActivity =
                    fragment.requireActivity();
            activity = androidXActivity;
        }
        String loginType = helper.getLoginType(activity);

        analyticsParams.put(AnalyticsHelper.getInstance().registrationTypeKey, loginType);

        CleverTapTracker performanceLogger = CleverTapTracker.getInstance();
        // The event name is the search-button event, and it switches to the sort-filter event when
        // a query is present.
        String eventPropertyName = AnalyticsHelper.getInstance().searchButtonEvent;
        Objects.requireNonNull(performanceLogger);
        if (query != null && !query.isEmpty()) {
            performanceLogger = CleverTapTracker.getInstance();
            eventPropertyName = AnalyticsHelper.getInstance().sortFilterEvent;
            Objects.requireNonNull(performanceLogger);
        }

        // The sort controls are shown on every successful response, even an empty one.
        fragment.sortLayout.setVisibility(View.VISIBLE);
        fragment.titleVisible = false;
        if (fragment.firstLoad) {
            fragment.resultsExpanded = true;
            // The last document and last search order from the response are kept, so the next page
            // request can continue from them.
            fragment.sortOrder = searchSortingData.getLastDoc();
            fragment.sortBy = searchSortingData.getLastSearchOrder();

            if (resultsData.getData() != null && resultsData.getData().size() > 0) {
                String sourceType = resultsData.getSourceType();
                androidx.leanback.widget.ArrayObjectAdapter newAdapter = null;

                // The presenter is chosen from the first item's card type; a null first item or
                // card type falls back to a poster card presenter. Items are cast to Card.
                if (((resultsData.getData().get(0) != null) &&
                        ((Card) resultsData.getData().get(0)).getCardType() != null)) {
                    androidx.leanback.widget.ArrayObjectAdapter adapter =
                            fragment.createAdapterForMenu(((Card) resultsData.getData().get(0)).getCardType());
                    newAdapter = adapter;
                } else {
                    Activity r = fragment.activity;
                    PosterCardPresenter presenter = new PosterCardPresenter(r);
                    androidx.leanback.widget.ArrayObjectAdapter adapter = new androidx.leanback.widget.ArrayObjectAdapter(presenter);
                    newAdapter = adapter;
                }
                Iterator iterator = resultsData.getData().iterator();
                while (iterator.hasNext()) {
                    newAdapter.add(iterator.next());
                }

                // The first page's adapter is stored under its source type so later pages for that
                // source find it. It also becomes resultsAdapter, the adapter shown for the
                // selected menu.
                fragment.pendingRequests.put(sourceType, new RowHolder(fragment, newAdapter));

                fragment.searchResultsFrame.setVisibility(View.VISIBLE);

                fragment.selectedMenuCode = sourceType;

                fragment.resultsAdapter = newAdapter;
                SearchFragment2.onSearchResult(fragment, null);
                // A first page with data always advances pageIndex. Later pages advance it only
                // while isStartPage is true.
                fragment.pageIndex++;
                fragment.isSearchRequested = false;

                fragment.setLoading(false);
            }
            // firstLoad is cleared even when the page was empty, so every later response takes the
            // append path.
            fragment.firstLoad = false;
            // Voice search jumps straight to the first result and focuses the grid. Otherwise
            // focus is left to a FocusRunnable posted one second later on a Handler bound to the
            // current thread's looper.
            if (fragment.isVoiceSearch) {
                if (fragment.isVoiceSearch) {
                    fragment.isVoiceSearch = false;
                }
                androidx.leanback.widget.BaseGridView gridView = fragment.resultsGrid;
                if (gridView != null) {
                    fragment.focusedResultIndex = 0;
                    gridView.setSelectedPosition(0);
                    fragment.resultsGrid.scrollToPosition(fragment.focusedResultIndex);
                    fragment.resultsGrid.requestFocus();
                }
            } else {
                new Handler().postDelayed(new FocusRunnable(this, 8), 1000L);
            }
            List menuList = fragment.searchMenus;
            // The result menu replaces the trending frame only when search menus exist, and the
            // keyboard is enabled again in that case.
            if (menuList != null && menuList.size() > 0) {
                fragment.setKeyboardEnabled(true);
                fragment.resultMenu.setVisibility(View.VISIBLE);
                fragment.resultMenuLayout.setVisibility(View.VISIBLE);
                fragment.trendingFrame.setVisibility(View.GONE);
            }
        } else {
            fragment.sortOrder = searchSortingData.getLastDoc();
            fragment.sortBy = searchSortingData.getLastSearchOrder();

            if (resultsData.getData() != null && resultsData.getData().size() > 0) {
                String sourceType = resultsData.getSourceType();
                String cardType = "";
                if (resultsData.getData().get(0) != null &&
                        ((Card) resultsData.getData().get(0)).getCardType() != null) {
                    cardType = ((Card) resultsData.getData().get(0)).getCardType();
                }

                androidx.leanback.widget.ArrayObjectAdapter newAdapter = null;
                if (fragment.isStartPage) {
                    fragment.pageIndex++;
                }

                // Results for the selected menu are appended to its current adapter
                if (fragment.selectedMenuCode.equalsIgnoreCase(sourceType)) {
                    androidx.leanback.widget.ArrayObjectAdapter adapter = fragment.resultsAdapter;
                    newAdapter = adapter;


                    Iterator iterator = resultsData.getData().iterator();

                    while (iterator.hasNext()) {
                        newAdapter.add(iterator.next());

                    }

                    // When the source already has a pending row, that row is pointed at the
                    // current resultsAdapter so both refer to the same adapter. The get uses
                    // selectedMenuCode and the put uses sourceType, which were matched ignoring
                    // case.
                    if (fragment.pendingRequests.containsKey(sourceType)) {
                        RowHolder pendingRow =
                                (RowHolder) fragment.pendingRequests.get(fragment.selectedMenuCode);

                        if (newAdapter.size() != 0 && pendingRow != null) {
                            pendingRow.adapter = fragment.resultsAdapter;
                        }
                        fragment.pendingRequests.put(sourceType, pendingRow);
                    }
                } else {
                    RowHolder rowHolder;
                    // Results for another source type go into that source's row without changing
                    // what is shown. A row is created on first use, with a presenter taken from
                    // this page's card type, or an empty type when the first card has none.
                    if (fragment.pendingRequests.containsKey(sourceType)) {
                        rowHolder = (RowHolder) fragment.pendingRequests.get(sourceType);
                    } else {
                        HashMap pendingRequests = fragment.pendingRequests;
                        androidx.leanback.widget.ArrayObjectAdapter fileAdapter =
                                fragment.createAdapterForMenu(cardType);
                        rowHolder = new RowHolder(fragment, fileAdapter);
                        pendingRequests.put(sourceType, rowHolder);
                    }

                    Iterator iterator = resultsData.getData().iterator();
                    while (iterator.hasNext()) {
                        rowHolder.adapter.add(iterator.next());
                    }
                }
            }

            // The results frame is shown and the trending frame hidden even when the page had no
            // data.
            fragment.searchResultsFrame.setVisibility(View.VISIBLE);
            fragment.trendingFrame.setVisibility(View.GONE);

            fragment.isSearchRequested = false;
            fragment.setLoading(false);
        }
        // params is a field, so result_appeared is overwritten on each response this instance
        // receives.
        params.put("result_appeared", "Yes");
        CleverTapTracker performanceLogger2 = CleverTapTracker.getInstance();
        eventPropertyName = "searched";
        performanceLogger2.sendEvent(eventPropertyName, params);

        // A page with fewer than 12 items ends paging. For example, 11 items sets isStartPage to
        // false, while exactly 12 leaves it as it was.
        if (resultsData.getData() != null && resultsData.getData().size() < 12) {
            fragment.isStartPage = false;
        }
        fragment.trendingFrame.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A detached fragment ignores the failure completely, and no searched event is sent for
        // it.
        if (fragment.isAdded()) {

            params.put("result_appeared", "No");
            CleverTapTracker performanceLogger = CleverTapTracker.getInstance();
            String eventPropertyName = "searched";
            performanceLogger.sendEvent(eventPropertyName, params);
            fragment.sortLayout.setVisibility(View.GONE);
            fragment.setLoading(false);
            fragment.titleVisible = false;
            HashMap analyticsParams = new HashMap(
                    AnalyticsHelper.getInstance().getSearchResultParams(
                            fragment.activity,
                            fragment.searchQuery,
                            false,
                            (query != null && !query.isEmpty()) ? query : null,
                            query != null && !query.isEmpty()
                    )
            );
            AnalyticsHelper helper = AnalyticsHelper.getInstance();
            String key = helper.registrationTypeKey;
            Activity r = fragment.activity;
            if (r == null) {
                FragmentActivity activity =
                        fragment.requireActivity();
                r = activity;
            }
            analyticsParams.put(key, AnalyticsHelper.getLoginType(r));
            CleverTapTracker performanceLogger2 = CleverTapTracker.getInstance();
            eventPropertyName = AnalyticsHelper.getInstance().searchButtonEvent;
            Objects.requireNonNull(performanceLogger2);
            if (query != null && !query.isEmpty()) {
                performanceLogger2 = CleverTapTracker.getInstance();
                eventPropertyName = AnalyticsHelper.getInstance().sortFilterEvent;
                Objects.requireNonNull(performanceLogger2);
            }
            fragment.isSearchRequested = false;
            // Clearing isStartPage ends paging the same way a short page does, and onSearchResult
            // receives the error instead of null.
            fragment.isStartPage = false;
            SearchFragment2.onSearchResult(fragment, error);
            fragment.searchResultsFrame.setVisibility(View.VISIBLE);
            fragment.trendingFrame.setVisibility(View.GONE);
            if (fragment.isVoiceSearch) {
                fragment.isVoiceSearch = false;
            }
        }
    }
}
