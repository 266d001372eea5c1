/*
 * Handles one catalog page load for a grid fragment. If the fragment is still added, the first
 * section's cards, last index and more-data flag are copied in before setupAdapter runs.
 * requestInFlight is cleared after success or failure, but only while the fragment is added. An
 * empty result leaves the fragment's data unchanged.
 */
package app.ui;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Section;

import java.util.List;

public class SectionCatalogCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final GridFragment fragment;

    public SectionCatalogCallback(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        List<Section.SectionData> sectionData = (List<Section.SectionData>) result;
        if (fragment.isAdded()) {
            if (sectionData.size() > 0) {
                fragment.lastIndex = sectionData.get(0).getLastIndex();
                fragment.cards = sectionData.get(0).getCards();
                fragment.hasMoreData = sectionData.get(0).getHasMoreData();
                fragment.setupAdapter();
            }
            fragment.requestInFlight = false;
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded())
            fragment.requestInFlight=false;
    }
}
