/*
 * Merges a later page of programs into the fragment's rows. With no channel id it fills rows by
 * position; with one, it calls applyChannelPrograms. A DelayedPageTask is then posted after 500
 * ms. Any exception during the merge only clears the loading indicator. A failed request only
 * shows a toast.
 */
package app.epg;

import android.os.Handler;
import android.widget.Toast;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGProgramsData;

import app.ui.BaseContentFragment;
import epgmodel.Channel;
import util.StringUtils;

import java.util.List;
import java.util.Objects;

public class EpgProgramsFetchCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * Null or empty means the response covers rows in order; otherwise it is applied as that
     * channel's data.
     */
    public final String channelId;
    public final NewEpgFragment fragment;

    public EpgProgramsFetchCallback(NewEpgFragment newEpgFragment, String str) {
        this.fragment = newEpgFragment;
        this.channelId = str;
    }

    @Override
    public void onSuccess(Object obj) {
        EPGProgramsData ePGProgramsData = (EPGProgramsData) obj;
        if (ePGProgramsData != null && ePGProgramsData.getData() != null) {
            ePGProgramsData.getData().size();
            List<EPGProgramsData.ProgramData> list2 = ePGProgramsData.getData();
            // A list with no entries changes nothing, including the loading indicator.
            if (!list2.equals("[]") && list2.size() > 0) {
                try {
                    String str = this.channelId;
                    if (str == null || str.equalsIgnoreCase("")) {
                        NewEpgFragment newEpgFragment = this.fragment;
                        Objects.requireNonNull(newEpgFragment);
                        int size = list2.size();
                        // Entry i merges into row i using the fragment's pageSize. More entries
                        // than rows throw, and the catch below only clears the loading state.
                        for (int i = 0; i < size; i++) {
                            Channel channel = newEpgFragment.rows.get(i);
                            newEpgFragment.mergeProgramRow(list2.get(i).getPrograms(), channel, i, newEpgFragment.pageSize);
                        }
                        newEpgFragment.epgGrid.notifyDataSetChanged();
                    } else {
                        NewEpgFragment.applyChannelPrograms(this.fragment, list2);
                    }
                    // Loading is cleared here only while isFetchingPrograms is true; otherwise the
                    // indicator is left as it is.
                    if (this.fragment.isFetchingPrograms) {
                        this.fragment.setLoading(false);
                    }
                    NewEpgFragment newEpgFragment2 = this.fragment;
                    Objects.requireNonNull(newEpgFragment2);
                    // new Handler() binds to the calling thread's looper, so this must run on a
                    // looper thread such as the main thread.
                    new Handler().postDelayed(new DelayedPageTask(newEpgFragment2, 1), 500L);
                    Objects.requireNonNull(this.fragment);
                } catch (Exception ignored) {
                    BaseContentFragment baseContentFragment = this.fragment;
                    Objects.requireNonNull(baseContentFragment);
                    baseContentFragment.setLoading(false);
                    Objects.requireNonNull(this.fragment);
                }
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Without an activity there is no context for the toast, so the failure passes silently
        // and the loading state is not changed.
        if (this.fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(this.fragment.getActivity(), StringUtils.builder("program fetch failed ").append(error.getCode()).append(" ").append(error.getMessage()).toString(), Toast.LENGTH_LONG).show();
    }
}
