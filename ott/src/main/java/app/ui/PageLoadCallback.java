/*
 * Handles the catalog response for a grid page. On success the data is cast to ContentPage, and a
 * page is rendered only when its type maps to ContentType.List and handleContentPage accepts it:
 * the title comes from the first section, the poster type from its first card, and then the grid
 * and adapter are built. Every other outcome stops loading and shows either the page's own error
 * or a no-page error with a ResetAndReloadAction retry; a pending reload makes the earlier grid
 * visible again. After the isAdded check, both callbacks clear fragment.requestInFlight.
 */
package app.ui;

import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;

import app.analytics2.ContentType;
import app.analytics2.PosterType;

import video.laminar.tv.chaupal.android.R;

public class PageLoadCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final GridFragment fragment;

    public PageLoadCallback(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        ContentPage page = (ContentPage) data;
        // A detached fragment drops the response before any call that needs it attached, such as
        // getString; requestInFlight is left unchanged in that case.
        if (!fragment.isAdded()) return;
        try {
            // Any page type other than List, including one that fromValue maps to another
            // constant, goes to the error branch further down.
            if (ContentType.fromValue(page.getPageInfo().getPageType()) == ContentType.List) {
                if (fragment.handleContentPage(page)) {
                    // The title is read from the first entry of the page data. A null on that
                    // chain throws, which the catch below turns into the no-page error.
                    String title = page.getPageData().get(0).getSection().getSectionInfo().getName();
                    fragment.gridView.setVisibility(View.VISIBLE);
                    fragment.titleView.setText(title);
                    fragment.title = title;
                    fragment.headerVisible = true;
                    fragment.updateHeaderVisibility(fragment.focusPosition);
                    fragment.runOnMainThread();
                    // posterType is set only when the first section has a first card with a
                    // non-null card type; otherwise the fragment keeps its earlier value.
                    if (!(page.getPageData().get(0).getSection() == null ||
                            page.getPageData().get(0).getSection().getSectionData() == null ||
                            page.getPageData().get(0).getSection().getSectionData().getCards() == null ||
                            page.getPageData().get(0).getSection().getSectionData().getCards().isEmpty() ||
                            page.getPageData().get(0).getSection().getSectionData().getCards().get(0) == null ||
                            page.getPageData().get(0).getSection().getSectionData().getCards().get(0).getCardType() == null)) {
                        fragment.posterType = (PosterType.fromValue(page.getPageData().get(0).getSection().getSectionData().getCards().get(0).getCardType()));
                    }
                    fragment.setupGrid();
                    fragment.setupAdapter();
                } else {
                    fragment.setLoading(false);
                    if (page.getError() != null) {
                        // The description is used as the message body only when it is non-empty;
                        // otherwise the error message fills both the title and the body.
                        if (page.getError().getDetails() != null && page.getError().getDetails().getDescription() != null && !page.getError().getDetails().getDescription().isEmpty()) {
                            fragment.showMessage(page.getError().getMessage(), page.getError().getDetails().getDescription(), "");
                        } else {
                            fragment.showMessage(page.getError().getMessage(), page.getError().getMessage(), "");
                        }

                        // The slider menu is made focusable again only when the host is a
                        // MainActivity.
                        if (fragment.hostActivity instanceof MainActivity) {
                            ((MainActivity) fragment.hostActivity).setSliderMenuFocusable(true);
                        }
                    } else {
                        // With no page error, a pending reload brings back the grid that was
                        // already shown instead of showing the no-page screen.
                        if (fragment.reloadPending) {
                            fragment.setGridVisible(true);
                            fragment.reloadPending = false;
                        } else {
                            fragment.showError(0, true, fragment.getString(R.string.no_page), "", new ResetAndReloadAction(this, 0));
                        }
                    }
                }
            } else {
                // Unlike the branch above, a non-list page shows the no-page error even after the
                // pending-reload grid has been restored.
                fragment.setLoading(false);
                if (fragment.reloadPending) {
                    fragment.setGridVisible(true);
                    fragment.reloadPending = false;
                }
                fragment.showError(0, true, fragment.getString(R.string.no_page), "", new ResetAndReloadAction(this, 1));
            }
            // Reached only when nothing above throws. The catch clears the flag and shows an
            // error.
            fragment.requestInFlight = false;
        } catch(Exception e) {
            // Any exception thrown inside the try ends here; reloadPending is not touched, so a
            // pending reload stays pending.
            fragment.requestInFlight = false;
            fragment.setLoading(false);
            fragment.showError(0, true, fragment.getString(R.string.no_page), "", new ResetAndReloadAction(this, 0));
        }
    }
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) return;
        fragment.requestInFlight = false;
        fragment.setLoading(false);
        if (fragment.reloadPending) {
            fragment.setGridVisible(true);
            fragment.reloadPending = false;
        }
        // Appending "" gives showError a non-null string, and a null message becomes the text
        // "null".
        fragment.showError(error.getCode(), true, error.getMessage() + "", "", new ResetAndReloadAction(this, 2));
    }
}
