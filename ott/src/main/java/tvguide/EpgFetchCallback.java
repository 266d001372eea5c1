/*
 * Applies fetched EPG data to the guide. With a non-empty categoryId it updates the current row;
 * otherwise it appends the list. Loading state is cleared on every path, and a ResetTask with
 * argument 0 is posted 500 ms after a successful pass.
 */
package tvguide;

import android.os.Handler;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.EPGForTV;

import java.util.List;

public class EpgFetchCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final String categoryId;
    public final NewEpgFragment fragment;

    public EpgFetchCallback(NewEpgFragment fragment, String categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void onFailure(Error error) {
        fragment.setLoading(false);
        fragment.loading = false;
    }

    @Override
    public void onSuccess(Object data) {
        EPGForTV epgForTV = (EPGForTV) data;
        try {
            if (epgForTV != null) {
                List<EPGForTV.EPGData> epgList = epgForTV.getData();

                // Verify we have data to process
                if (epgList != null && !epgList.equals("[]") && epgList.size() > 0) {
                    // A null or empty categoryId appends the list, while any other value refreshes
                    // only the current row.
                    if (categoryId != null && !categoryId.equalsIgnoreCase(""))
                        NewEpgFragment.updateCurrentRowFromEpg(fragment, epgList);
                    else
                        NewEpgFragment.appendEpgForTvData(fragment, epgList);
                }
            }
            fragment.setLoading(false);
            fragment.loading = false;
            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // thread that has one.
            new Handler().postDelayed(new ResetTask(fragment, 0), 500L);
        } catch (Exception e) {
            // If processing throws, loading is cleared but no ResetTask is posted.
            fragment.loading = false;
            fragment.setLoading(false);
        }
    }
}
