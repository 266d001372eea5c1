/*
 * Receives the result of a section content request started by ItemSelectedListener. On success,
 * each returned section with cards becomes a CardRowItem appended to fragment.headerItems, and
 * then the rows are rebuilt. On failure, an error is shown only if no rows exist yet. Both paths
 * set isCreated back to true and end the loading state.
 */
package app.details;

import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;

import java.util.List;

import rows.CardRowItem;

public class SectionLoadCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SectionDetailsFragment fragment;

    public SectionLoadCallback(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        SectionDetailsFragment fragment = this.fragment;
        // Reopening the gate lets a later selection retry the load.
        fragment.isCreated = true;
        fragment.setLoading(false);
        // Rows that are already shown are not replaced by the error screen.
        if (fragment.rowsAdapter.size() < 1) {
            this.fragment.showError(error.getCode(), true, error.getMessage(), "", new androidx.fragment.app.ScreenCallbacks(this, 2));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        List<Section.SectionData> data = (List) obj;
        if (data.size() > 0) {
            int i;
            int index;
            // A single Section object is reused as a holder for each returned entry in turn.
            Section section = new Section();
            for (int selectedPosition = 0; selectedPosition < data.size(); selectedPosition++) {
                section.setSectionData((Section.SectionData) data.get(selectedPosition));
                if (this.fragment.cardList.size() > 0) {
                    index = -1;
                    i = 0;
                    while (i < this.fragment.cardList.size()) {
                        // Finds the known section whose identifier matches the returned one; index
                        // stays -1 if none matches.
                        if (((Section) this.fragment.cardList.get(i)).getSectionData().getSection().equals(section.getSectionData().getSection())) {
                            index = i;
                            break;
                        }
                        i++;
                    }
                    // Entries without cards add no row and do not advance scrollPosition.
                    if (((Section.SectionData) data.get(selectedPosition)).getCards().size() > 0) {
                        SectionDetailsFragment owner = this.fragment;
                        // Example: scrollPosition 4 gives this header id 4 and leaves 5 for the
                        // next one. The click listener later uses this id as an index into
                        // headerItems.
                        int headerId = owner.scrollPosition;
                        owner.scrollPosition = headerId + 1;
                        // Name and controls come from the matching known section; the card type
                        // comes from the first returned card.
                        HeaderItemWithControls info = new HeaderItemWithControls((long) headerId, ((Section) this.fragment.cardList.get(index)).getSectionInfo().getName(), this.fragment.pageType, ((Card) ((Section.SectionData) data.get(selectedPosition)).getCards().get(0)).getCardType(), ((Section) this.fragment.cardList.get(index)).getSectionControls(), ((Section.SectionData) data.get(selectedPosition)).getMyRecoTrackingId());
                        CardRowItem cardRowItem = new CardRowItem("section", info, ((Section.SectionData) data.get(selectedPosition)).getCards());
                        this.fragment.headerItems.add(cardRowItem);
                        this.fragment.isBannerLoaded = false;
                    }
                }
            }
            this.fragment.isCreated = true;
            // Runs once after all entries are added, and only when the response was non-empty.
            SectionDetailsFragment.populateRows(this.fragment);
        }
        // Loading ends even for an empty response.
        this.fragment.setLoading(false);
    }
}
