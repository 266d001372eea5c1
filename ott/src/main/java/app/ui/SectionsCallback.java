/*
 * Receives a media catalog page for a SectionFragment and splits each entry's section into a data
 * list and an info list built in the same order, so index i of both describes one section. It then
 * passes both lists to buildSectionRows. Failures go to handleSectionError. A success is dropped
 * unless the fragment is both added and visible.
 */
package app.ui;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.PageData;

import java.util.ArrayList;
import java.util.List;

public class SectionsCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SectionFragment owner;

    public SectionsCallback(SectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        SectionFragment.handleSectionError(owner, error);
    }

    @Override
    public void onSuccess(Object obj) {
        List<PageData> list = (List) obj;
        if (owner.isAdded() && owner.isVisible()) {
            ArrayList arrayList = new ArrayList<>();
            ArrayList arrayList2 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(list.get(i).getSection().getSectionData());
                arrayList2.add(list.get(i).getSection().getSectionInfo());
            }
            SectionFragment.buildSectionRows(owner, arrayList2, arrayList);
        }
    }
}
