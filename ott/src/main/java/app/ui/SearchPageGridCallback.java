/*
 * Catalog callback that turns a fetched content page into the search results grid of a
 * SearchFragment2. For each pane of type Section, it shows the section name and builds a row
 * adapter. The presenter comes from the first card's type, and the adapter is stored in
 * pendingRequests under that type and filled with the section's cards. If the fragment already has
 * a results fragment and adapter, a grid fragment is attached to or reused in
 * search_results_frame. It gets a grid presenter and the row adapter, the progress bar is hidden
 * and the results frame is shown. On failure, the title flag and loading state are cleared if the
 * fragment is still attached.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.analytics2.ContentType;
import app.tv.cards.PosterCardPresenter;
import video.laminar.tv.chaupal.android.R;

public class SearchPageGridCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SearchFragment2 fragment;

    public SearchPageGridCallback(SearchFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        ContentPage contentPage = (ContentPage) o;

        AppLogger.log(fragment.TAG,  "getTrendingSearchReasults" + contentPage);

        List<Map<String, List<Card>>> menuMap = new ArrayList<>();

        // These flags are reset before rebuilding: results are collapsed and the title is shown.
        fragment.resultsExpanded = false;
        fragment.titleVisible = true;

        List<PageData> sectionCarouselData = contentPage.getPageData();
        int sectionsSize = sectionCarouselData.size();
        for (int i = 0; i < sectionsSize; i++) {
            PageData sectionData = sectionCarouselData.get(i);
            // Panes of any type other than Section are skipped.
            if (ContentType.fromValue(sectionData.getPaneType()) == ContentType.Section) {
                AppLogger.log(fragment.TAG,  "getTrendingSearchReasults" + ContentType.fromValue(sectionData.getPaneType()));
                String sectionName = sectionData.getSection().getSectionInfo().getName();
                fragment.searchText.setVisibility(View.VISIBLE);
                // With several sections, each one overwrites this text, so the name of the last
                // section stays.
                fragment.searchText.setText(sectionName);

                if (sectionName.equalsIgnoreCase(sectionData.getSection().getSectionInfo().getName())) {
                    // The first card's type becomes the key for pendingRequests below.
                    String type = sectionData.getSection().getSectionData().getCards().get(0).getCardType();

                    List<Card> ListMenu = contentPage.getPageData().get(i).getSection().getSectionData().getCards();

                    AppLogger.log(fragment.TAG,  "getTrendingSearchReasults" + ListMenu.size());

                    if (sectionData.getSection().getSectionData().getCards().get(0).getCardType() != null) {
                        // A null card type falls back to a plain adapter with a
                        // PosterCardPresenter.
                        fragment.rowAdapter = fragment.createAdapterForMenu(sectionData.getSection().getSectionData().getCards().get(0).getCardType());
                    } else {
                        fragment.rowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new PosterCardPresenter(fragment.activity));
                    }

                    fragment.pendingRequests.put(type, new RowHolder(fragment, fragment.rowAdapter));

                    for (Object mlist : ListMenu) {
                        AppLogger.log(fragment.TAG,  "getTrendingSearchReasults" + mlist.toString() + "mAdapter" +  fragment.resultsAdapter);

                        // This is the fragment-level adapter just built for this section, so its
                        // cards are appended in the order they arrive.
                        androidx.leanback.widget.ArrayObjectAdapter rowAdapter = fragment.rowAdapter;
                        if(rowAdapter != null){
                            // appends the card at the end of the row
                            rowAdapter.add(rowAdapter.unmodifiableList().size(), mlist);
                        }

                    }

                    // The grid is set up only when both are non-null. Otherwise the cards are
                    // added to the adapter but nothing new is shown.
                    if (fragment.resultsFragment != null && fragment.resultsAdapter != null) {
                        // sectionName goes into the arguments of the current results fragment
                        // before any replacement, so a grid fragment created below does not carry
                        // it.
                        Bundle args = fragment.resultsFragment.getArguments();
                        if (args == null) {
                            args = new Bundle();
                        }
                        args.putString("sectionNameTag", sectionName);
                        fragment.resultsFragment.setArguments(args);
                        // A new grid fragment is committed only when the frame is empty. Otherwise
                        // the one already there is reused and reconfigured.
                        if (fragment.getChildFragmentManager().findFragmentById(R.id.search_results_frame) == null) {
                            fragment.resultsFragment = new androidx.leanback.app.VerticalGridSupportFragment();
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            androidx.fragment.app.FragmentTransaction newFragment = childFragmentManager.beginTransaction();
                            newFragment.replace(R.id.search_results_frame,  fragment.resultsFragment, null);
                            newFragment.commit();

                        } else {
                            fragment.resultsFragment = (androidx.leanback.app.VerticalGridSupportFragment) fragment.getChildFragmentManager().findFragmentById(R.id.search_results_frame);
                        }

                        SearchFragment2 searchFragment = fragment;
                        // Builds a ProfileGridPresenter with the arguments 0 and 1, with the
                        // column count taken from gridColumns.
                        androidx.leanback.widget.VerticalGridPresenter gridPresenter = new ProfileGridPresenter(searchFragment, 0, 1);
                        gridPresenter.setNumberOfColumns(searchFragment.gridColumns);
                        gridPresenter.setKeepChildForeground(false);
                        fragment.resultsFragment.setGridPresenter(gridPresenter);

                        fragment.resultsFragment.showTitle(false);
                        fragment.progressBar.setVisibility(View.GONE);
                        // The grid shows the adapter of the section processed last.
                        fragment.resultsFragment.setAdapter(fragment.rowAdapter);
                        fragment.searchResultsFrame.setVisibility(View.VISIBLE);

                        if(fragment.gridFrame != null){
                            fragment.gridFrame.setFocusable(true);
                        }
                        // When a result had focus before, focus restoring is posted for the next
                        // pass of the main loop.
                        if(fragment.focusedResultIndex > 0)
                        {
                            Handler h = new Handler();
                            h.post(new FocusRunnable(this, 0));
                        }

                        // The same restore is also posted 50 ms later.
                        if (fragment.focusedResultIndex > 0) {
                            final Handler h = new Handler();
                            h.postDelayed(new FocusRunnable(this, 0), 50L);
                        }

                    }
                }

            }

        }

    }
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The isAdded check keeps a detached fragment's state untouched.
        if(fragment.isAdded())
        {
            fragment.titleVisible = false;
            fragment.setLoading(false);
        }
    }

}
