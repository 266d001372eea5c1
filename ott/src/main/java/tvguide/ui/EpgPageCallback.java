/*
 * Handles one page of guide data for a search or scroll request. The constructor stores the search
 * text, query, page index and keepSelection flag. onSuccess passes these to
 * EPGFragment.bindEpgPage along with the start time of the tab at currentTabIndex. An empty page
 * instead ends paging, and a failure clears the loading flags.
 */
package tvguide.ui;

import android.view.View;

import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.EPGForTV;

import java.util.List;

import guide.EpgChannelRow;

public class EpgPageCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final EPGFragment fragment;
    public final String searchText;
    public final EpgChannelRow query;
    public final int pageIndex;
    public final boolean keepSelection;

    public EpgPageCallback(EPGFragment fragment,
                           String searchText,
                           EpgChannelRow query,
                           int pageIndex,
                           boolean keepSelection) {
        this.fragment = fragment;
        this.searchText = searchText;
        this.query = query;
        this.pageIndex = pageIndex;
        this.keepSelection = keepSelection;
    }

    @Override
    public void onSuccess(Object data) {

        EPGForTV epg = (EPGForTV) data;

        if (!fragment.isAdded()) return;
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            fragment.showLoader(false);
            return;
        }

        // A null result changes nothing, so the loader and paging flags keep their current values.
        if (epg != null) {
            List<EPGForTV.EPGData> epgDataList = epg.getData();
            int items = 0;

            // The assignment inside the condition sets items only when the list is non-null.
            if (epgDataList != null && (items = epgDataList.size()) > 0) {
                EPGFragment.bindEpgPage(
                        fragment,
                        searchText,
                        epgDataList,
                        items,
                        ((EPGForTV.EPGTab) fragment.dateTabs.get(fragment.currentTabIndex)).getStartTime(),
                        query,
                        pageIndex,
                        false,
                        keepSelection
                );
            } else {
                // An empty page means there is no more data, so paging stops and the grid can take
                // focus again.
                fragment.isLoadingMore = false;
                fragment.epgView.setIsPagingNext(false);
                fragment.epgView.setIsPagingLoading(false);
                fragment.epgView.setFocusable(true);
                fragment.loadingView.setVisibility(View.GONE);
            }

            fragment.showLoader(false);
        }
    }

    @Override
    public void onFailure(Error errorMessage) {
        // Failure leaves isPagingNext as it was, so only the in-flight loading state is cleared.
        if (!fragment.isAdded()) return;

        fragment.isLoadingMore = false;
        fragment.epgView.setIsPagingLoading(false);
        fragment.showLoader(false);
        fragment.loadingView.setVisibility(View.GONE);
   }
}
