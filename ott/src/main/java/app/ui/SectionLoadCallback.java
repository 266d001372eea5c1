/*
 * Receives one page of section data for a grid fragment and updates the fragment's state. A
 * failure or an empty result just ends loading. Otherwise the first section's cards set the poster
 * type, last index, cards and more-data flag, and are appended to pendingItems; the grid and
 * adapter are then built before loading ends. requestInFlight is cleared on every path, so another
 * request can start afterwards.
 */
package app.ui;

import app.analytics2.PosterType;

import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;

import java.util.List;

public class SectionLoadCallback implements ResultCallback {

    public final GridFragment fragment;

    public SectionLoadCallback(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        this.fragment.setLoading(false);
        this.fragment.requestInFlight = false;
    }

    @Override
    public void onSuccess(Object result) {
        this.fragment.pageItems = (List<Section.SectionData>) result;
        if (this.fragment.pageItems == null || this.fragment.pageItems.size() < 1) {
            this.fragment.setLoading(false);
            this.fragment.requestInFlight = false;
            return;
        } else {
            List<Section.SectionData> pageItems = this.fragment.pageItems;
            // Only the first section is read; if it has no cards, nothing is set up and only
            // loading ends. The poster type comes from that section's first card.
            if (pageItems != null && pageItems.size() > 0 && this.fragment.pageItems.get(0).getCards().size() > 0) {
                this.fragment.posterType = PosterType.fromValue(((Card) this.fragment.pageItems.get(0).getCards().get(0)).getCardType());

                this.fragment.lastIndex = ((Section.SectionData)this.fragment.pageItems.get(0)).getLastIndex();
                this.fragment.cards = ((Section.SectionData)this.fragment.pageItems.get(0)).getCards();
                // addAll appends, so cards from earlier pages stay in pendingItems alongside this
                // page's cards.
                this.fragment.pendingItems.addAll(this.fragment.cards);
                this.fragment.hasMoreData = this.fragment.pageItems.get(0).getHasMoreData();

                this.fragment.setupGrid();
                this.fragment.setupAdapter();
                this.fragment.runOnMainThread();
                this.fragment.setLoading(false);
            } else {
                this.fragment.setLoading(false);
            }
            this.fragment.requestInFlight = false;
        }
    }
}
