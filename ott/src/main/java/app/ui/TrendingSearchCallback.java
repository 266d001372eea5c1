/*
 * Fills a SearchFragment's results grid from a trending content page. On success it stores the
 * page data and info on the fragment. Each section-type entry's name becomes the heading, and an
 * adapter chosen by its first card's type is recorded in rowAdapters and filled with every card. A
 * VerticalGridSupportFragment in the results frame, installed or reused, gets a three-column
 * presenter and that adapter. Success and failure both stop once the fragment is detached. With
 * several section entries, each pass overwrites the pending results, adapter and heading, so the
 * last one is what the grid shows.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.tv.cards.PosterCardPresenter;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import app.analytics2.ContentType;

import java.util.ArrayList;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class TrendingSearchCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SearchFragment owner;

    public TrendingSearchCallback(SearchFragment str) {
        this.owner = str;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (owner.isAdded()) {
            // Hiding the heading on failure keeps no earlier section name on screen.
            owner.setLoading(false);
            owner.searchTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (!owner.isAdded()) {
            return;
        }
        ContentPage contentPage = (ContentPage) obj;
        AppLogger.debug(owner.TAG, "getTrendingSearchReasults" + contentPage);
        owner.searchTextView.setVisibility(View.GONE);
        // The flag and page fields are set before the loop, even when the page holds no section
        // entry.
        owner.searchResultsFlag = true;
        owner.trendingItems2 = contentPage.getPageData();
        String pageCode = contentPage.getPageInfo().getCode();
        owner.pageInfo = contentPage.getPageInfo();
        // The page info and its attributes must be present; a null at either step throws
        // NullPointerException.
        String pageContentType = owner.pageInfo.getAttributes().getContentType();
        String pageType = contentPage.getPageInfo().getPageType();
        new ArrayList<>();
        // Earlier pending results are cleared before this page's entries are read.
        owner.pendingResults.clear();
        if (owner.trendingItems2 != null) {
            for (int i = 0; i < owner.trendingItems2.size(); i++) {
                // Every pass reads page entry i.
                PageData pageData = (PageData) owner.trendingItems2.get(i);
                String seasonType = pageData.getSection().getSectionInfo().getSeasonType();
                ContentType contentType = ContentType.fromValue(pageData.getPaneType());
                // Only Section panes are shown; entries of any other pane type are skipped.
                if (contentType == ContentType.Section) {
                    AppLogger.debug(owner.TAG, "getTrendingSearchReasults" + ContentType.fromValue(pageData.getPaneType()));

                    String tm = pageData.getSection().getSectionInfo().getName();
                    owner.searchTextView.setVisibility(View.VISIBLE);
                    owner.searchTextView.setText(tm);
                    // The name is compared with the value it was just read from, so this branch
                    // runs for every section entry with a non-null name.
                    if (tm.equalsIgnoreCase(pageData.getSection().getSectionInfo().getName())) {
                        // Reading card 0 requires every section to hold at least one card; an
                        // empty card list throws IndexOutOfBoundsException.
                        String cardType = pageData.getSection().getSectionData().getCards().get(0).getCardType();
                        PageData searchpageData = (PageData) contentPage.getPageData().get(i);
                        List<Card> SearchResultsCards = searchpageData.getSection().getSectionData().getCards();

                        // The pending results are the card list of page entry i, the same
                        // list the loop below walks.
                        owner.pendingResults = ((PageData) contentPage.getPageData().get(i)).getSection().getSectionData().getCards();
                        AppLogger.debug(owner.TAG, "getTrendingSearchReasults" + SearchResultsCards.size());

                        if (pageData.getSection().getSectionData().getCards().get(0).getCardType() != null) {
                            // The card type of the first card picks the adapter. A card with no type gets
                            // a poster-card adapter.
                            owner.pendingAdapter = SearchFragment.getAdapterForCardType(owner, pageData.getSection().getSectionData().getCards().get(0).getCardType());
                        } else {
                            owner.pendingAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new PosterCardPresenter(owner.activity));
                        }
                        androidx.leanback.widget.ArrayObjectAdapter adapterHolder = owner.pendingAdapter;
                        // Keyed by card type, so two sections with the same type leave only the
                        // later adapter in rowAdapters.
                        owner.rowAdapters.put(cardType, new AdapterHolder(adapterHolder));
                        for (Card card : SearchResultsCards) {
                            AppLogger.debug(owner.TAG, "getTrendingSearchReasults" + card.toString() + "mAdapter" + owner.searchResultsAdapter);
                            if (owner.pendingAdapter != null) {
                                androidx.leanback.widget.ArrayObjectAdapter adapter = owner.pendingAdapter;
                                // Inserting at the current size appends, keeping the server's card
                                // order; with 3 cards already added, the next goes to index 3.
                                int size = adapter.unmodifiableList().size();
                                owner.pendingAdapter.add(size, card);
                            }
                        }
                        Fragment resultsFragment = owner.searchResultsFragment;
                        // The grid is set up only when a results fragment and a results adapter
                        // already exist; otherwise the cards stay in pendingAdapter alone.
                        if (resultsFragment != null && owner.searchResultsAdapter != null) {
                            Bundle arguments = resultsFragment.getArguments();
                            if (arguments == null) {
                                arguments = new Bundle();
                            }

                            // The tag goes onto the fragment held before the check below; when the
                            // frame is empty, a new grid fragment without these arguments takes
                            // its place.
                            arguments.putString("sectionNameTag", tm);
                            owner.searchResultsFragment.setArguments(arguments);

                            // Reusing the grid already in the frame avoids adding a second one.
                            // commit is asynchronous, so the presenter and adapter below are set
                            // on the new instance before it is attached.
                            if (owner.getChildFragmentManager().findFragmentById(R.id.search_results_frame) == null) {
                                owner.searchResultsFragment = new androidx.leanback.app.VerticalGridSupportFragment();
                                androidx.fragment.app.FragmentManager fragmentManager = owner.getChildFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.replace(R.id.search_results_frame, owner.searchResultsFragment, null);
                                transaction.commit();
                            } else {
                                owner.searchResultsFragment = (androidx.leanback.app.VerticalGridSupportFragment) owner.getChildFragmentManager()
                                        .findFragmentById(R.id.search_results_frame); // Retrieve existing fragment
                            }
                            androidx.leanback.widget.VerticalGridPresenter presenter = new ProfileGridPresenter(owner, 0, 2);
                            presenter.setNumberOfColumns(3);
                            presenter.setKeepChildForeground(false);
                            owner.searchResultsFragment.setGridPresenter(presenter);
                            owner.searchResultsFragment.showTitle(false);
                            // progressBar is used without a null check here, unlike gridFrame
                            // below.
                            owner.progressBar.setVisibility(View.GONE);
                            owner.searchResultsFragment.setAdapter(owner.pendingAdapter);
                            owner.searchResultsFrame.setVisibility(View.VISIBLE);
                            if (owner.gridFrame != null) {
                                owner.gridFrame.setFocusable(true);
                            }
                            // Focus is restored only when an item past the first was selected
                            // before: one runnable is posted at once and another after 50 ms.
                            if (owner.lastSelectedIndex > 0) {
                                new Handler().post(new app.api.FocusRunnable(this, 11));
                            }
                            if (owner.lastSelectedIndex > 0) {
                                new Handler().postDelayed(new FocusRunnable(this, 2), 50);
                            }
                        }
                    }
                }
            }
        }
    }
}
