/*
 * Handles the result of a watchlist request for a GridFragment. On success it replaces the
 * fragment's cards and paging state from the first returned section and builds the grid, or shows
 * the empty message; on failure it stops loading and shows an error. Loading is turned off and
 * requestInFlight is cleared on the empty, loaded and failure outcomes.
 */
package app.ui;

import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.Section;

import app.analytics2.PosterType;
import app.tasks3.TaskDispatcher;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

/**
 * In-line event listener for watchlist section.
 * The controller (grid fragment) is referred here to dispatch all
 * related states of event.
 */
public class WatchlistCallback implements ResultCallback {

    public final GridFragment fragment;

    public WatchlistCallback(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // Skips the result once the fragment is no longer added, because the calls below use its
        // resources and views.
        if(fragment.isAdded()) {
            // Unchecked cast: data must be a List of Section.SectionData, and only the first
            // section is read.
            fragment.pageItems = (List<Section.SectionData>) data;

            // No list, an empty list, or a first section with no cards all count as an empty
            // watchlist. Example: one section with zero cards shows watchlist_empty_desc.
            if(fragment.pageItems == null || fragment.pageItems.isEmpty() || ((Section.SectionData)fragment.pageItems.get(0)).getCards().size() < 1) {
                fragment.setLoading(false);
                fragment.requestInFlight = false;
                fragment.showEmptyMessage(fragment.hostActivity.getResources().getString(R.string.watchlist_empty_desc));
            } else {
                // check the page items have valid data
                if (fragment.pageItems != null && fragment.pageItems.size() > 0 && ((Section.SectionData) fragment.pageItems.get(0)).getCards().size() > 0) {
                    // The poster type is taken from the first card only, while lastIndex and
                    // hasMoreData carry the section's paging state.
                    fragment.posterType = PosterType.fromValue(((Section.SectionData) fragment.pageItems.get(0)).getCards().get(0).getCardType());
                    fragment.lastIndex = ((Section.SectionData) fragment.pageItems.get(0)).getLastIndex();

                    // Old cards and pending items are cleared, and the rows adapter emptied,
                    // before the new list replaces them, so a reload does not add to the old grid.
                    if (fragment.cards != null) {
                        fragment.cards.clear();
                        fragment.pendingItems.clear();
                    }

                    if (fragment.rowsAdapter != null)
                        fragment.rowsAdapter.clear();

                    fragment.cards = ((Section.SectionData) fragment.pageItems.get(0)).getCards();
                    // pendingItems becomes the same list object as cards, not a copy.
                    fragment.pendingItems = fragment.cards;
                    fragment.hasMoreData = ((Section.SectionData) fragment.pageItems.get(0)).getHasMoreData();
                    if (fragment.cards != null && fragment.cards.size() >= 1) {

                        // The focus runnable is posted first, then the grid and its adapter are
                        // built and loading is hidden.
                        fragment.runOnMainThread();
                        fragment.setupGrid();
                        fragment.setupAdapter();

                        fragment.setLoading(false);
                    } else {
                        fragment.setLoading(false);
                        fragment.showEmptyMessage(fragment.hostActivity.getResources().getString(R.string.watchlist_empty_desc));
                        return;
                    }
                }
                fragment.requestInFlight = false;
            }

        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if(fragment.isAdded()) {
            fragment.setLoading(false);
            fragment.requestInFlight = false;
            if(error!=null && error.getCode()!=null) {
                // Error code -1000 posts a VisibilityRunnable instead of the error screen; any
                // other code shows a dismissible error with the message and a TaskDispatcher
                // listener. An error without a code only stops loading.
                if(error.getCode()== -1000){
                    if (fragment.activity != null) {
                        fragment.activity.runOnUiThread(new VisibilityRunnable(fragment, true, 3));
                    }
                }else {
                    fragment.showError(error.getCode(), true, error.getMessage() + "", "",
                            new TaskDispatcher(this, 6));
                }
            }
        }
    }
}
