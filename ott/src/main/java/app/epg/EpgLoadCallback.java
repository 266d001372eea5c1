/*
 * Starts a guide load once the server time arrives. It sets the shared server clock and saves the
 * device time-zone id. It then reuses channel data cached on MainActivity, or asks the catalog
 * manager for channels and lets EpgChannelsCallback continue the same steps. With channels
 * available it takes the "Today" window, adds the channels and requests their programs.
 */
package app.epg;

import android.app.Activity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.ServerTimeClock;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGUserChannels;

import java.util.Objects;
import java.util.TimeZone;

public class EpgLoadCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final NewEpgFragment fragment;

    public EpgLoadCallback(NewEpgFragment newEpgFragment) {
        this.fragment = newEpgFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        // The success value is the server time as text, which is passed to ServerTimeClock below.
        String str = (String) obj;
        Activity activity = this.fragment.getActivity();
        // If the activity is gone or finishing, nothing is updated and no request is made.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String id = TimeZone.getDefault().getID();
        // The server time is set only together with saving the zone id. Preferences are created
        // from hostActivity if the fragment has none yet.
        if (id != null) {
            ServerTimeClock.instance.setServerTime(str);
            NewEpgFragment newEpgFragment = this.fragment;
            if (newEpgFragment.preferences == null) {
                newEpgFragment.preferences = AppPreferences.getInstance(newEpgFragment.hostActivity);
            }
            this.fragment.preferences.editor.putString("pref_key_time_zone_id", id).commit();
        }
        // When the host is a MainActivity its cache overwrites userChannels, even with null. A
        // null cache therefore leads to a fresh channel request below.
        if (!(this.fragment.getActivity() == null || !(this.fragment.getActivity() instanceof MainActivity))) {
            NewEpgFragment newEpgFragment2 = this.fragment;
            newEpgFragment2.userChannels = ((MainActivity) newEpgFragment2.getActivity()).epgUserChannels;
        }
        NewEpgFragment newEpgFragment3 = this.fragment;
        String buildGenreFilter = newEpgFragment3.getGenreFilter();
        // A blank filter is sent as null; for example " " trims to length 0 and becomes null.
        if (buildGenreFilter != null && buildGenreFilter.trim().length() < 1) {
            buildGenreFilter = null;
        }
        EPGUserChannels cachedChannels = this.fragment.userChannels;
        // Without usable cached channels the request is made and this method ends.
        // EpgChannelsCallback keeps a reference to this callback and writes through its fragment.
        if (cachedChannels == null || cachedChannels.getData().size() < 1) {
            this.fragment.catalogManager.getEPGChannels(0, buildGenreFilter, null, new EpgChannelsCallback(this));
            return;
        }
        NewEpgFragment newEpgFragment4 = this.fragment;
        if (newEpgFragment4.userChannels == null) {
            newEpgFragment4.showNoEpg();
            return;
        }
        newEpgFragment4.pendingRows = newEpgFragment4.userChannels.getTabs();
        if (this.fragment.pendingRows == null) {
            NewEpgFragment newEpgFragment5 = this.fragment;
            newEpgFragment5.showNoEpg();
            return;
        }
        int i2 = 0;
        // Same search as EpgChannelsCallback: the first tab titled "Today", ignoring case, sets
        // the window and both filters. If none matches, the earlier values stay.
        while (i2 < this.fragment.pendingRows.size()) {
            if (!this.fragment.pendingRows.get(i2).getTitle().equalsIgnoreCase("Today")) {
                i2++;
            } else {
                this.fragment.windowStartTime = this.fragment.pendingRows.get(i2).getStartTime();
                this.fragment.windowEndTime = this.fragment.pendingRows.get(i2).getEndTime();
                NewEpgFragment newEpgFragment6 = this.fragment;
                newEpgFragment6.programFilter = Long.toString(newEpgFragment6.windowEndTime.longValue());
                NewEpgFragment newEpgFragment7 = this.fragment;
                newEpgFragment7.channelFilter = Long.toString(newEpgFragment7.windowStartTime.longValue());
                EPGGridView ePGGridView = this.fragment.epgGrid;
                this.fragment.pendingRows.get(0).getStartTime().longValue();
                this.fragment.pendingRows.get(0).getEndTime().longValue();
                Objects.requireNonNull(ePGGridView);
                break;
            }
        }
        // The flag is false while channels are added and true just before programs are requested,
        // so EpgProgramsCallback builds the grid only after rows exist.
        this.fragment.isFetchingPrograms = false;
        NewEpgFragment.addChannels(this.fragment, this.fragment.userChannels.getData());
        this.fragment.isFetchingPrograms = true;
        NewEpgFragment newEpgFragment9 = this.fragment;
        NewEpgFragment.requestEpgPrograms(newEpgFragment9, newEpgFragment9.userChannels.getData());
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        NewEpgFragment newEpgFragment = this.fragment;
        newEpgFragment.showNoEpg();
    }
}
