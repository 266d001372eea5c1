/*
 * Handles the channel-list response requested by EpgLoadCallback and writes the result into that
 * callback's fragment. On success it stores the tabs as pendingRows and takes the time window from
 * the tab titled "Today". It then adds the channels to the grid and requests their programs, with
 * isFetchingPrograms marking when the channels are in place. Missing tabs or channel data, and any
 * failure, lead to showNoEpg instead.
 */
package app.epg;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGUserChannels;

import java.util.List;
import java.util.Objects;

public class EpgChannelsCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * The load callback that issued the request; only its fragment is read, so every write below
     * lands on that fragment.
     */
    public final EpgLoadCallback loadCallback;

    public EpgChannelsCallback(EpgLoadCallback epgLoadCallback) {
        this.loadCallback = epgLoadCallback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        NewEpgFragment newEpgFragment = this.loadCallback.fragment;
        newEpgFragment.showNoEpg();
    }

    @Override
    public void onSuccess(Object obj) {
        int size;
        EPGUserChannels ePGUserChannels = (EPGUserChannels) obj;
        // If the activity is gone or finishing, only the loading indicator is cleared, and rows,
        // filters and the grid stay untouched.
        if (this.loadCallback.fragment.getActivity() == null || this.loadCallback.fragment.getActivity().isFinishing()) {
            this.loadCallback.fragment.setLoading(false);
            return;
        }
        if (ePGUserChannels != null) {
            this.loadCallback.fragment.pendingRows = ePGUserChannels.getTabs();
            // size is assigned inside the condition only when pendingRows is non-null, and it is
            // reused as the loop bound below. Null or empty tabs clear userChannels before the
            // no-EPG state is shown.
            if (this.loadCallback.fragment.pendingRows == null || (size = this.loadCallback.fragment.pendingRows.size()) <= 0) {
                NewEpgFragment newEpgFragment = this.loadCallback.fragment;
                newEpgFragment.userChannels = null;
                newEpgFragment.showNoEpg();
                return;
            }
            this.loadCallback.fragment.userChannels = ePGUserChannels;
            // Caches the list on MainActivity; on the next load EpgLoadCallback copies it back
            // into userChannels, and a non-empty list there skips this request.
            if (this.loadCallback.fragment.getActivity() instanceof MainActivity) {
                ((MainActivity) this.loadCallback.fragment.getActivity()).epgUserChannels = ePGUserChannels;
            }
            int i = 0;
            // Takes the first tab whose title equals "Today", ignoring case. If no tab matches,
            // the window fields and filters keep their previous values.
            while (i < size) {
                if (!this.loadCallback.fragment.pendingRows.get(i).getTitle().equalsIgnoreCase("Today")) {
                    i++;
                } else {
                    this.loadCallback.fragment.windowStartTime = this.loadCallback.fragment.pendingRows.get(i).getStartTime();
                    this.loadCallback.fragment.windowEndTime = this.loadCallback.fragment.pendingRows.get(i).getEndTime();
                    NewEpgFragment newEpgFragment2 = this.loadCallback.fragment;
                    // The end time goes into programFilter and the start time into channelFilter.
                    // For example, a Today tab spanning 1000..2000 gives channelFilter "1000" and
                    // programFilter "2000", and EpgClickListener passes them to loadEpgForChannels
                    // in that order.
                    newEpgFragment2.programFilter = Long.toString(newEpgFragment2.windowEndTime.longValue());
                    NewEpgFragment newEpgFragment3 = this.loadCallback.fragment;
                    newEpgFragment3.channelFilter = Long.toString(newEpgFragment3.windowStartTime.longValue());
                    EPGGridView ePGGridView = this.loadCallback.fragment.epgGrid;
                    this.loadCallback.fragment.pendingRows.get(0).getStartTime().longValue();
                    this.loadCallback.fragment.pendingRows.get(0).getEndTime().longValue();
                    Objects.requireNonNull(ePGGridView);
                    break;
                }
            }
            // The flag is false while channels are added and true just before the program request,
            // because EpgProgramsCallback builds the grid only when it sees true.
            this.loadCallback.fragment.isFetchingPrograms = false;
            List<EPGUserChannels.ChannelData> channelDataList = ePGUserChannels.getData();
            if (channelDataList != null) {
                NewEpgFragment.addChannels(this.loadCallback.fragment, channelDataList);
                this.loadCallback.fragment.isFetchingPrograms = true;
                NewEpgFragment.requestEpgPrograms(this.loadCallback.fragment, channelDataList);
                return;
            }
            // Tabs without channel data count as an empty guide.
            this.loadCallback.fragment.showNoEpg();
            return;
        }
        NewEpgFragment newEpgFragment4 = this.loadCallback.fragment;
        newEpgFragment4.showNoEpg();
    }
}
