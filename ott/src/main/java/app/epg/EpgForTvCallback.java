/*
 * Receives the guide's TV program listing and merges it into the fragment's rows. With no channel
 * id it fills all rows by position; with one, it calls applyForTvPrograms. The loading indicator
 * is cleared whether the merge succeeds or throws. A DelayedPageTask is also posted 500 ms later
 * when no exception occurs.
 */
package app.epg;

import android.os.Handler;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.user.EPGForTV;

import app.ui.BaseContentFragment;

import java.util.List;
import java.util.Objects;

public class EpgForTvCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * Null or empty means the response covers every row in order; otherwise it is applied as that
     * channel's data.
     */
    public final String channelId;
    public final NewEpgFragment fragment;

    public EpgForTvCallback(NewEpgFragment newEpgFragment, String str) {
        this.fragment = newEpgFragment;
        this.channelId = str;
    }

    @Override
    public void onSuccess(Object obj) {
        EPGForTV ePGForTV = (EPGForTV) obj;
        try {
            if (ePGForTV != null) {
                List<EPGForTV.EPGData> data2 = ePGForTV.getData();
                if (data2 != null && !data2.equals("[]") && data2.size() > 0) {
                    String str = this.channelId;
                    if (str == null || str.equalsIgnoreCase("")) {
                        NewEpgFragment epgFragment = this.fragment;
                        Objects.requireNonNull(epgFragment);
                        // Response entry i goes to row i. A response with more entries than rows
                        // throws, and the catch then only clears the loading state.
                        for (int i2 = 0; i2 < data2.size(); i2++) {
                            epgFragment.appendForTvPrograms(data2.get(i2), epgFragment.rows.get(i2), 20);
                        }
                        epgFragment.epgGrid.notifyDataSetChanged();
                    } else {
                        NewEpgFragment.applyForTvPrograms(this.fragment, data2);
                    }
                }
            }
            this.fragment.setLoading(false);
            NewEpgFragment newEpgFragment2 = this.fragment;
            Objects.requireNonNull(newEpgFragment2);
            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // looper thread such as the main thread.
            new Handler().postDelayed(new DelayedPageTask(newEpgFragment2, 1), 500L);
        } catch (Exception unused) {
            BaseContentFragment baseContentFragment = this.fragment;
            Objects.requireNonNull(baseContentFragment);
            baseContentFragment.setLoading(false);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A failure only clears the loading indicator; rows and grid stay as they were.
        this.fragment.setLoading(false);
        Objects.requireNonNull(this.fragment);
    }
}
