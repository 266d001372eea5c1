/*
 * Passes a media catalog request's result back to its section fragment. Failures go to the
 * fragment's section error handler. A successful list builds the section rows only while the
 * fragment is added and visible, so results that arrive after it is hidden are dropped.
 */
package app.ui;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.util.List;

public class MediaCatalogLoadCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SectionFragment fragment;

    public MediaCatalogLoadCallback(SectionFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        SectionFragment.handleSectionError(this.fragment, error);
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        if (this.fragment.isAdded() && this.fragment.isVisible()) {
           SectionFragment.buildSectionRows(this.fragment, null, list);
        }
    }
}
