/*
 * Appends the cards of a loaded next page to the fragment's list and passes the whole list to the
 * adapter. Both branches do the same work. They set the fragment's isPlaying flag back to true,
 * which lets the scroll listener request another page, then append the cards and update the
 * adapter.
 */
package app.carousel;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Section;

import kotlin.jvm.internal.Intrinsics;

public final class NextPageCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ShortsPlayerFragment fragment;

    public NextPageCallback(ShortsPlayerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        Intrinsics.checkNotNullParameter(error, "error");
        fragment.getActivity();
    }

    @Override
    public void onSuccess(Object data) {
        Section.SectionData sectionData = (Section.SectionData) data;
        if (sectionData != null) {
            // A null or empty page leaves isPlaying false, as the scroll listener set it, so no
            // further pages are requested.
            if (!sectionData.getCards().isEmpty()) {
                if (!fragment.isPlaying) {
                    fragment.isPlaying = true;
                    fragment.items.addAll(sectionData.getCards());
                    ReelsAdapter adapter = fragment.reelsAdapter;
                    if (adapter != null) {
                        adapter.updateItems(fragment.items);
                    }
                } else {
                    fragment.isPlaying = true;
                    fragment.items.addAll(sectionData.getCards());
                    ReelsAdapter adapter = fragment.reelsAdapter;
                    if (adapter != null) {
                        adapter.updateItems(fragment.items);
                    }
                }
            }
        }
    }
}
