/*
 * Receives programs for the guide's channels and indexes them by channel id in channelIdMap. If
 * the channel rows are ready, it merges the programs into those rows and shows the grid. Readiness
 * is the isFetchingPrograms flag, which the load callbacks set after adding channels. This
 * callback clears the flag, so the merge runs once per load. On failure it shows the no-EPG text,
 * asks MainActivity to refresh the current fragment and shows a toast with the error code and
 * message.
 */
package app.epg;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ott.utils.ServerTimeClock;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGProgramsData;

import epgmodel.Channel;
import com.evberen.ott.utils.AppLogger;
import util.StringUtils;

import java.util.List;
import java.util.Objects;

public class EpgProgramsCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final NewEpgFragment fragment;

    public EpgProgramsCallback(NewEpgFragment newEpgFragment) {
        this.fragment = newEpgFragment;
    }

    @Override
    public void onSuccess(Object program) {
        EPGProgramsData programsData = (EPGProgramsData) program;
        AppLogger.debug("DEBUG", "requestEPGProgramsData getEPGPrograms onSuccess");
        // A null response or null list returns without touching the grid or the loading indicator.
        if (programsData != null) {
            List<EPGProgramsData.ProgramData> channels = programsData.getData();
            if (channels != null) {
                int channelSize = channels.size();
                for (int i = 0; i < channelSize; i++) {
                    EPGProgramsData.ProgramData program2 = channels.get(i);
                    // Null entries are skipped and leave the map unchanged.
                    if (program2 != null) {
                        StringBuilder builder = new StringBuilder();
                        // The key is the channel id as text, so id 42 is stored under "42". The
                        // lookup below uses channel.id directly, so it must match that
                        // text. A later entry with the same id replaces an earlier one.
                        builder.append(program2.getChannelId());
                        builder.append("");
                        this.fragment.channelIdMap.put(builder.toString(), program2.getPrograms());
                    }
                }
                NewEpgFragment newEpgFragment = this.fragment;
                Objects.requireNonNull(newEpgFragment);
                StringBuilder sb = new StringBuilder();
                sb.append("requestEPGProgramsData isUserPrefDataFetched : ");
                sb.append(newEpgFragment.isFetchingPrograms);
                AppLogger.debug("DEBUG", sb.toString());
                // If the flag is false, the programs stay in channelIdMap and this call ends
                // without building the grid.
                if (!newEpgFragment.isFetchingPrograms) {
                    AppLogger.debug("DEBUG", "requestEPGProgramsData done but userdata in progress");
                    return;
                }
                // Clearing the flag before merging means a second response in the same load fills
                // the map again but does not rebuild the grid.
                newEpgFragment.isFetchingPrograms = false;
                List<Channel> fetchedRows = newEpgFragment.rows;
                if (fetchedRows != null) {
                    int fetchedRowsSize = fetchedRows.size();
                    if (fetchedRowsSize > 0) {
                        for (int i2 = 0; i2 < fetchedRowsSize; i2++) {
                            Channel channel = newEpgFragment.rows.get(i2);
                            // Rows with no map entry for their id keep their current programs.
                            if (channel != null && newEpgFragment.channelIdMap.containsKey(channel.id)) {
                                newEpgFragment.mergeProgramRow(newEpgFragment.channelIdMap.get(channel.id), channel, i2, 21);
                            }
                        }
                    }
                }
                EpgGridAdapter epgGridAdapter = new EpgGridAdapter(newEpgFragment);
                // The grid's current time comes from the server clock set in EpgLoadCallback, not
                // from the device clock.
                newEpgFragment.epgGrid.setCurrentTimeMillis(ServerTimeClock.instance.getTimeMillis());
                newEpgFragment.epgGrid.setAdapter(epgGridAdapter);
                newEpgFragment.epgGrid.setVisibility(View.VISIBLE);
                newEpgFragment.setLoading(false);
                EPGGridView ePGGridView = newEpgFragment.epgGrid;
                // Focus moves into the grid with selection shown, so D-pad input goes to the grid.
                if (ePGGridView != null) {
                    ePGGridView.setFocusable(true);
                    newEpgFragment.epgGrid.setShowSelection(true);
                    newEpgFragment.epgGrid.requestFocus();
                }
                List<Channel> fetchedRows2 = newEpgFragment.rows;
                // A non-null empty row list shows the no-EPG state. Any rows hide the message, and
                // null rows leave it as it is.
                if (fetchedRows2 == null || fetchedRows2.size() <= 0) {
                    List<Channel> fetchedRows3 = newEpgFragment.rows;
                    if (fetchedRows3 != null && fetchedRows3.size() == 0) {
                        newEpgFragment.showNoEpg();
                    }
                } else {
                    TextView textView = newEpgFragment.noEpgText;
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                }
                if (newEpgFragment.getActivity() != null && !newEpgFragment.getActivity().isFinishing()) {
                    MainActivity mainActivity = (MainActivity) newEpgFragment.getActivity();
                    Objects.requireNonNull(mainActivity);
                }
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        TextView textView = this.fragment.noEpgText;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        this.fragment.setLoading(false);
        // The cast succeeds only when attachedHost is a MainActivity. A failed cast or a null grid
        // is swallowed, so the log and the toast still follow.
        try {
            this.fragment.epgGrid.setFocusable(false);
            ((MainActivity) this.fragment.attachedHost).refreshCurrentFragment();
        } catch (Exception ignored) {
        }
        AppLogger.debug("DEBUG", "requestEPGProgramsData program fetch failed");
        // For an error with code 500 and message "timeout", the toast reads "program fetch failed
        // 500 timeout".
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), StringUtils.builder("program fetch failed ").append(error.getCode()).append(" ").append(error.getMessage()).toString(), Toast.LENGTH_LONG).show();
        }
    }
}
