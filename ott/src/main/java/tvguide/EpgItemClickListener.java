/*
 * Listens to the program dialog in the TV guide. onDismiss reads flags that the dialog left in
 * AppPreferences. It then either reloads one channel's programs or changes the live flag of the
 * program at channelIndex and programIndex in rowList. onButtonClick works out a channel id, then
 * starts playback or opens a details page depending on the action. Each playback path also saves a
 * refresh flag and a timestamp to preferences.
 */
package tvguide;

import android.widget.Button;

import app.analytics2.ScreenType;
import app.epg.ChannelInfo;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;
import app.dialogs.DialogActionListener;

import video.laminar.tv.chaupal.android.R;

public class EpgItemClickListener implements DialogActionListener {
    public final ChannelInfo program;
    /**
     * Indexes into epgFragment.rowList and its programs list; onDismiss uses them to find the
     * entry to change.
     */
    public final int channelIndex, programIndex;
    public final NewEpgFragment epgFragment;

    public EpgItemClickListener(NewEpgFragment epgFragment, ChannelInfo program, int channelIndex, int programIndex){
        this.epgFragment = epgFragment;
        this.program = program;
        this.channelIndex = channelIndex;
        this.programIndex = programIndex;
    }

    @Override
    public void onDismiss() {
        // Any exception, including an index outside rowList, is swallowed, so dismissing the
        // dialog never throws.
        try {
            if (!this.epgFragment.hostActivity.isFinishing()) {
                AppPreferences appPreferences = AppPreferences.getInstance(this.epgFragment.hostActivity);
                Boolean refreshNeeded = Boolean.valueOf(appPreferences.preferences.getBoolean("pref_key_tv_guide_refresh", false));
                // Nothing changes unless the refresh flag is true. The refresh and record keys are
                // cleared first, so the same change is not applied twice.
                if (refreshNeeded.booleanValue()) {
                    appPreferences.editor.putString("pref_key_tv_guide_record", "").commit();
                    appPreferences.editor.putBoolean("pref_key_tv_guide_refresh", false).commit();
                    // After a series change, the whole channel is reloaded for the queryStart and
                    // queryEnd window that EpgChannelsCallback set.
                    if (Boolean.valueOf(appPreferences.preferences.getBoolean("pref_key_tv_guide_series", false)).booleanValue()) {
                        appPreferences.editor.putBoolean("pref_key_tv_guide_series", false).commit();
                        this.epgFragment.setLoading(true);
                        this.epgFragment.loadEpgForChannels(this.epgFragment.queryStart, this.epgFragment.queryEnd, this.epgFragment.rowList.get(channelIndex).remoteChannelId);
                    } else {
                        // A record action of "stop" sets live to false and any other non-empty
                        // value sets it to true. When the action is empty, the flag is toggled
                        // from this listener's program: if program.isLive() is true, the row entry
                        // becomes false.
                        String string = appPreferences.preferences.getString("pref_key_tv_guide_record_action", "");
                        if (string != null && !string.equalsIgnoreCase("")) {
                            if (string.equalsIgnoreCase("stop")) {
                                this.epgFragment.rowList.get(channelIndex).programs.get(programIndex).setLive(false);
                            } else {
                                this.epgFragment.rowList.get(channelIndex).programs.get(programIndex).setLive(true);
                            }
                        } else if (program.isLive()) {
                            ((ChannelInfo) this.epgFragment.rowList.get(channelIndex).programs.get(programIndex)).setLive(false);
                        } else {
                            this.epgFragment.rowList.get(channelIndex).programs.get(programIndex).setLive(true);
                        }
                        // Only this branch redraws the grid; the series branch depends on the
                        // reload instead.
                        this.epgFragment.genreGrid.notifyDataChanged();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onButtonClick(Button button, Object action) {
        String channelId;
        try {
            // The button tag gives the channel id. If the tag is null or empty, or the cast fails
            // because the tag is not a String, the program's channel code is used instead.
            channelId = (String) button.getTag();
            if (channelId == null || channelId.equalsIgnoreCase("")) {
                channelId = program.getChannelCode();
            }
        } catch (Exception ignored) {
            channelId = program.getChannelCode();
        }
        this.epgFragment.prefs.preferences.getString("pref_key_last_channel", "").equalsIgnoreCase(channelId);
        // A null action means plain playback. The genre code comes from the first filter group at
        // AppConstants.selectedFilterIndex.
        if (action == null) {
            // The genre code comes from the first filter group at AppConstants.selectedFilterIndex.
            // An index outside that list throws here, since this method catches nothing.
            NavigationHelper.openPlayerWithSource(epgFragment.hostActivity, epgFragment.getFocusedTitleKey(), program.getDeeplink(), channelId, epgFragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode(), null);
            // The refresh flag and a timestamp in milliseconds, stored as a string, are saved
            // after the player is opened.
            AppPreferences appPreferences = AppPreferences.getInstance(this.epgFragment.hostActivity);
            appPreferences.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
            appPreferences.editor.putString("pref_key_tv_guide_last_time_stamp", "" + System.currentTimeMillis()).commit();
            return;
        }
        if (action instanceof String) {
            var str = (String) action;
            // Action text is compared case-insensitively with the resource strings; live
            // start-over sets AppConstants.isLiveStartOver before the player is opened.
            if (str.equalsIgnoreCase(epgFragment.getString(R.string.start_over_live))) {
                AppConstants.isLiveStartOver = true;
                NavigationHelper.openPlayerWithSource(epgFragment.hostActivity, epgFragment.getFocusedTitleKey(), program.getDeeplink(), channelId, epgFragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode(), null);
                var preferences = AppPreferences.getInstance(epgFragment.hostActivity);
                preferences.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
                preferences.editor.putString("pref_key_tv_guide_last_time_stamp", "" + System.currentTimeMillis()).commit();
                // start over
            } else if (str.equalsIgnoreCase(epgFragment.getString(R.string.start_over))) {
                // Start over sets AppConstants.startFromBeginning, then opens the player and saves
                // the same refresh keys.
                AppConstants.startFromBeginning = true;
                NavigationHelper.openPlayerWithSource(epgFragment.hostActivity, epgFragment.getFocusedTitleKey(), program.getDeeplink(), channelId, epgFragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode(), null);
                var preferences = AppPreferences.getInstance(epgFragment.hostActivity);
                preferences.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
                preferences.editor.putString("pref_key_tv_guide_last_time_stamp", "" + System.currentTimeMillis()).commit();
            } else {
                // Any other string is passed to navigateToPage as the target of a details page. A
                // non-null action that is not a String does nothing.
                NavigationHelper.navigateToPage(epgFragment.hostActivity, "details", str, ScreenType.GUIDE, epgFragment.eventName,"","");

            }
        }
    }
}
