/*
 * Handles the first guide load for a category. When there is data, it passes the list to
 * EPGFragment.bindEpgPage as page 0 with empty search text and a null query. When the data list is
 * null or empty, it switches the fragment to its empty state. Both paths hide the loader, but only
 * while the fragment is still added.
 */
package tvguide.ui;

import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.EPGForTV;

import java.util.List;

public class EpgLoadCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final EPGFragment fragment;

    public EpgLoadCallback(EPGFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        EPGForTV epg = (EPGForTV) data;

        // A detached fragment is left alone, so nothing here touches its views or hides the
        // loader.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.showLoader(false);

        if (fragment.activity == null || fragment.activity.isFinishing() || epg == null) {
            return;
        }

        List<EPGForTV.EPGData> epgDataList = epg.getData();
        int items = 0;
        if (epgDataList != null) {
            items = epgDataList.size();
            if (items > 0) {
                EPGFragment.bindEpgPage(fragment, "", epgDataList, items, 0L, null, 0, true, false);
                return;
            }
        }

        // empty state UI
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.epgView.setVisibility(View.GONE);
        fragment.emptyMessageView.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.categoryList.setFocusable(true);
        fragment.categoryList.scrollToPosition(fragment.categoryPosition);

        // findViewByPosition returns null when that row is not laid out yet, so focus moves to the
        // category only if its view exists.
        if (fragment.categoryList.getLayoutManager().findViewByPosition(fragment.categoryPosition) != null) {
            View view = fragment.categoryList.getLayoutManager().findViewByPosition(fragment.categoryPosition);
            view.setFocusable(true);
            view.requestFocus();
        }

        fragment.showLoader(false);
        fragment.epgView.hasData = false;
        fragment.isLoadingMore = false;
        fragment.isEpgEmpty = true;

        // Any failure here, such as a host that is not a MainActivity, is swallowed after the
        // flags above are set.
        try {
            fragment.contentView.setFocusable(false);
            ((MainActivity) fragment.hostActivity).refreshCurrentFragment();
        } catch (Exception ignored) {}
    }

    @Override
    public void onFailure(Error errorMessage) {
        if (fragment.isAdded()) {
            fragment.showLoader(false);
        }
    }
}
