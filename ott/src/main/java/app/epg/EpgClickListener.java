/*
 * Acts on the dialog opened for one guide cell, which is identified by channel and program indexes
 * into the fragment's rows. A button click sets static AppConstants playback flags and opens the
 * player, or else opens a details page. Each playback start also records in preferences that a
 * play began and when. On dismissal, flags left in preferences by the reminder/record flow decide
 * the next step. It either reloads that channel's EPG or changes the cell's live flag and redraws
 * the grid.
 */
package app.epg;

import android.app.Activity;
import android.widget.Button;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;

import app.analytics2.ScreenType;
import app.dialogs.DialogActionListener;

import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

public class EpgClickListener implements DialogActionListener {
    /**
     * Row index into epgFragment.rows; programIndex indexes that row's programs. Both are read
     * again in onDismiss, so they must still point at the same cell when the dialog closes.
     */
    public final int channelIndex;
    public final ChannelInfo program;
    public final int programIndex;
    public final NewEpgFragment epgFragment;

    public EpgClickListener(NewEpgFragment epgFragment, ChannelInfo program, int channelIndex, int programIndex) {
        this.epgFragment = epgFragment;
        this.program = program;
        this.channelIndex = channelIndex;
        this.programIndex = programIndex;
    }

    @Override
    public void onDismiss() {
        // Any exception is swallowed, including a stale index or a null host activity rejected by
        // requireNonNull. Dismissal then leaves the grid unchanged.
        try {
            Activity activity = epgFragment.hostActivity;
            Objects.requireNonNull(activity);
            if (!activity.isFinishing()) {
                AppPreferences appPreferences = AppPreferences.getInstance(epgFragment.hostActivity);
                boolean isSetReminderCalled = appPreferences.preferences.getBoolean("pref_key_tv_guide_refresh", false);
                // Nothing happens unless the refresh flag is set. The flag and the record value
                // are cleared first, so a second dismissal does not repeat the update.
                if (isSetReminderCalled) {
                    appPreferences.editor.putString("pref_key_tv_guide_record", "").commit();
                    appPreferences.editor.putBoolean("pref_key_tv_guide_refresh", false).commit();
                    boolean isSeriesReminder = appPreferences.preferences.getBoolean("pref_key_tv_guide_series", false);
                    // A series reminder reloads the EPG for this cell's channel with the current
                    // window filters, and shows the loading indicator meanwhile.
                    if (isSeriesReminder) {
                        appPreferences.editor.putBoolean("pref_key_tv_guide_series", false).commit();
                        epgFragment.setLoading(true);
                        epgFragment.loadEpgForChannels(epgFragment.channelFilter, epgFragment.programFilter, epgFragment.rows.get(channelIndex).remoteChannelId);
                    } else {
                        String record_action = appPreferences.preferences.getString("pref_key_tv_guide_record_action", "");
                        // With no stored record action the live flag is toggled. "stop" forces it
                        // to false, and any other value forces it to true.
                        if (record_action == null || record_action.equalsIgnoreCase("")) {
                            if (program.isLive()) {
                                epgFragment.rows.get(channelIndex).programs.get(programIndex).setLive(false);
                            } else {
                                epgFragment.rows.get(channelIndex).programs.get(programIndex).setLive(true);
                            }
                        } else if (record_action.equalsIgnoreCase("stop")) {
                            epgFragment.rows.get(channelIndex).programs.get(programIndex).setLive(false);
                        } else {
                            epgFragment.rows.get(channelIndex).programs.get(programIndex).setLive(true);
                        }
                        // Redraws the grid so the changed live flag becomes visible.
                        epgFragment.epgGrid.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onButtonClick(Button btn, Object metadata) {
        String serviceCode;
        // The button tag carries the service code. A null or empty tag falls back to the program's
        // channel code, and so does a non-String tag or a null button, through the catch.
        try {
            serviceCode = (String) btn.getTag();
            if (serviceCode == null || serviceCode.equalsIgnoreCase("")) {
                serviceCode = program.getChannelCode();
            }
        } catch (Exception e2) {
            serviceCode = program.getChannelCode();
        }
        boolean isLastChannel = epgFragment.preferences.preferences.getString("pref_key_last_channel", "").equalsIgnoreCase(serviceCode);
        // Null metadata means the plain play button, which plays a trailer only when the button
        // text is "trailer". isTrailerMode is reset first on each play path, since the static flag
        // would otherwise carry over from an earlier click.
        if (metadata == null) {
            AppConstants.isTrailerMode = false;
            if (btn != null && btn.getText().toString().equalsIgnoreCase("trailer")) {
                AppConstants.isTrailerMode = true;
            }
            NavigationHelper.openSectionPlayer(epgFragment.hostActivity, NewEpgFragment.getSelectedCategoryLabel(epgFragment), program.getDeeplink(), serviceCode, null);
            AppPreferences appPreferences = AppPreferences.getInstance(epgFragment.hostActivity);
            // These two preferences record that playback started from the guide and the time of
            // the click, as milliseconds in text form.
            appPreferences.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
            String time = "" + System.currentTimeMillis();
            appPreferences.editor.putString("pref_key_tv_guide_last_time_stamp", time).commit();
        } else if (metadata instanceof String) {
            AppConstants.isTrailerMode = false;
            String str = (String) metadata;
            // String metadata is matched, ignoring case, against the localized button labels, and
            // a match sets its static flag before the player opens. Other strings go to the
            // details page. Non-null metadata that is not a String does nothing.
            if (str.equalsIgnoreCase(epgFragment.getString(R.string.start_over_live))) {
                AppConstants.isLiveStartOver = true;
                NavigationHelper.openSectionPlayer(epgFragment.hostActivity, NewEpgFragment.getSelectedCategoryLabel(epgFragment), program.getDeeplink(), serviceCode, null);
                AppPreferences appPreferences2 = AppPreferences.getInstance(epgFragment.hostActivity);
                appPreferences2.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
                String time2 = "" + System.currentTimeMillis();
                appPreferences2.editor.putString("pref_key_tv_guide_last_time_stamp", time2).commit();
            } else if (str.equalsIgnoreCase(epgFragment.getString(R.string.start_over))) {
                AppConstants.startFromBeginning = true;
                NavigationHelper.openSectionPlayer(epgFragment.hostActivity, NewEpgFragment.getSelectedCategoryLabel(epgFragment), program.getDeeplink(), serviceCode, null);
                AppPreferences appPreferences3 = AppPreferences.getInstance(epgFragment.hostActivity);
                appPreferences3.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
                String time3 = "" + System.currentTimeMillis();
                appPreferences3.editor.putString("pref_key_tv_guide_last_time_stamp", time3).commit();
            } else if (str.equalsIgnoreCase(epgFragment.getString(R.string.trailer))) {
                AppConstants.isTrailerMode = true;
                NavigationHelper.openSectionPlayer(epgFragment.hostActivity, NewEpgFragment.getSelectedCategoryLabel(epgFragment), program.getDeeplink(), serviceCode, null);
                AppPreferences appPreferences4 = AppPreferences.getInstance(epgFragment.hostActivity);
                appPreferences4.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
                String time4 = "" + System.currentTimeMillis();
                appPreferences4.editor.putString("pref_key_tv_guide_last_time_stamp", time4).commit();
            } else {
                // The metadata string is passed to the details page, with GUIDE as the screen type
                // and the fragment's event label.
                NavigationHelper.navigateToPage(epgFragment.hostActivity, "details", str, ScreenType.GUIDE, epgFragment.eventLabel, "", "");
            }
        }
    }
}
