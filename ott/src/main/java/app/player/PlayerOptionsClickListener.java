/*
 * Dispatches clicks from the player's option buttons by comparing each view's tag with string
 * resources, with a last case-insensitive match on "Captions". Most branches read state from the
 * PlaybackOverlayFragment host and from the ExoPlayerFragment behind the PlayerActivity. They then
 * either act on the player directly or hand a key/value map to NavigationHelper to show a dialog.
 * The start-over and go-live buttons share one branch, which chooses between a DVR window check, a
 * seek to zero and a jump to the default position. The speed button builds its dialog from scratch
 * on each click.
 */
package app.player;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.user.Configs;

import app.analytics2.DialogType;
import app.callbacks.FragmentCallback;
import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

/**
 * Handles click events for playback actions such as audio, video quality, speed settings,
 * recording, info, subtitles, and navigation (live, last channel, next video).
 * Delegates to appropriate player controls and dialogs based on the clicked item's tag.
 */
public class PlayerOptionsClickListener implements View.OnClickListener {

    /**
     * Overlay fragment whose fields and helpers every branch reads; it is set once in the
     * constructor.
     */
    public final PlaybackOverlayFragment host;

    public PlayerOptionsClickListener(PlaybackOverlayFragment overlayFragment) {
        host = overlayFragment;
    }

    @Override
    public void onClick(View view) {
        // Bottom rendering dialog used by the record and info branches; the start-over prompt uses
        // the popup message type instead.
        DialogType dialogType = DialogType.DIALOG_BOTTOM_PLAYER_RENDERING;

        if (view.getTag() == host.getString(R.string.last_ch)) {

            // Copies the saved last channel id, or an empty string if none is saved, into the
            // current channel key before navigating to it; commit writes synchronously, so the
            // value is stored before navigation starts.
            String lastChannelId = host.prefs.preferences.getString("pref_key_last_channel", "");
            host.prefs.editor.putString("pref_key_current_channel", lastChannelId).commit();
            NavigationHelper.handleItemClick(host.hostActivity, lastChannelId, host.getString(R.string.last_ch));

        } else if (view.getTag() == host.getString(R.string.next_video)) {
            // startFromBeginning is cleared on every click, but the activity only advances when it
            // reports up next as ready.
            AppConstants.startFromBeginning = false;
            PlayerActivity playerActivity = (PlayerActivity) host.hostActivity;
            if (playerActivity.upNextReady) {
                playerActivity.onContentFinished(true);
            }

        } else if (view.getTag() == host.getString(R.string.record_tag)) {
            try {
                // Title and thumbnail stay null without a presenter set and go into the map as
                // null.
                String thumbnailUrl = null;
                String title = null;
                if (host.presenterSet != null) {
                    thumbnailUrl = host.presenterSet.imageUrl;
                    title = host.presenterSet.title;
                }
                if (host.pendingContent != null && host.pendingContent instanceof ContentPage) {
                    ContentPage contentPage = (ContentPage) host.pendingContent;
                    PageInfo pageInfo = contentPage.getPageInfo();
                    if (pageInfo != null) {
                        PageInfo.Attributes attributes = pageInfo.getAttributes();
                        if (attributes != null) {
                            // The recording dialog opens only when the page is not yet recorded
                            // and recording is allowed, with both read as case-insensitive string
                            // flags; every other path ends in the generic toast.
                            if (attributes.getIsRecorded() != null && attributes.getIsRecorded().equalsIgnoreCase("false")) {
                                if (attributes.getIsRecordingAllowed() != null && attributes.getIsRecordingAllowed().equalsIgnoreCase("true")) {
                                    String targetPath;
                                    targetPath = pageInfo.getPath();
                                    HashMap<String, String> dataMap = new HashMap<>();
                                    dataMap.put("dialog_template_code", attributes.getRecordingForm());
                                    dataMap.put("dialog_key_target_path", targetPath);
                                    dataMap.put("dialog_key_message_title", title);
                                    dataMap.put("dialog_key_image_url", thumbnailUrl);
                                    dataMap.put("navigation_fragment", "navigation_player_fragment");
                                    NavigationHelper.showDialogByType(host.hostActivity, dialogType, dataMap, null, new FragmentCallback(this, 0));
                                    // Returns right after showing the dialog, so the toast below
                                    // is reached only when one of the conditions fails.
                                    return;
                                }
                            }
                        }
                    }
                    Toast.makeText(host.hostActivity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(host.hostActivity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception ignored) {
            }
        } else if (view.getTag() == host.getString(R.string.info_tag)) {
            try {
                if (host.presenterSet != null) {
                    String imageUrl = host.presenterSet.imageUrl;
                    String title = host.presenterSet.title;
                    // The presenter's extraText fills the message slot and its description the
                    // subtitle, next to the pending title and subtitle under the player-info keys.
                    String yearOfRelease = host.presenterSet.extraText;
                    String description = host.presenterSet.description;
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("dialog_key_message_title", title);
                    dataMap.put("dialog_key_message_sub_title", description);
                    dataMap.put("dialog_key_message", yearOfRelease);
                    dataMap.put("dialog_key_image_url", imageUrl);
                    dataMap.put("navigation_player_info", "true");
                    dataMap.put(AppConstants.KEY_PLAYER_INFO_TITLE, host.pendingTitle);
                    dataMap.put(AppConstants.KEY_PLAYER_INFO_SUBTITLE, host.pendingSubtitle);
                    NavigationHelper.showDialogByType(host.hostActivity, dialogType, dataMap, null, new FragmentCallback(this, 1));
                }
            } catch (Exception ignored) {
            }

        } else if (view.getTag() == host.getString(R.string.start_over) || view.getTag() == host.getString(R.string.go_live)) {
            // If the player is not ready, do nothing.
            if (host.playerHost == null) return;
            // Both tags reach this branch, so progressComplete, not the tag, decides between start
            // over (true) and going live (false).
            if (host.progressComplete) {
                // For a dynamic window, starting over is only possible while the time elapsed
                // since startTimeMillis fits inside the DVR window from getDvrWindowMillis.
                if (host.isDynamicWindow) {
                    long anchorTimeMillis = ((ExoPlayerFragment) host.playerHost).getDvrWindowMillis();
                    // startTimeMillis is parsed as a long from StreamUtils.lastChannelId, so that
                    // field must hold a millisecond timestamp here.
                    host.startTimeMillis = Long.parseLong(StreamUtils.lastChannelId);
                    // For example, a 7,200,000 ms (2 h) window and a start 3 h ago give 10,800,000
                    // > 7,200,000, so playback pauses and the popup is shown.
                    if (System.currentTimeMillis() - host.startTimeMillis > anchorTimeMillis) {
                        // The pause and the popup happen only when not already paused; an already
                        // paused click goes straight to clearing isStartOverPending.
                        if (!host.isPaused) {
                            host.isPaused = true;
                            host.onPlayPauseChanged(false);
                            String message;
                            Configs appConfig = OttApplication.getLocalizedConfigs();
                            // The message comes from localized configs when they are enabled, else
                            // from the app configuration's text, else from start_over_msg filled
                            // with the max DVR display text, or with an empty string when no
                            // configuration is available.
                            if (AppConfig.localizedConfigsEnabled && appConfig != null && appConfig.getStartOverTextMessage() != null) {
                                message = appConfig.getStartOverTextMessage();
                            } else {
                                appConfig = OttSdkUtils.getAppConfigurations2(host.getActivity());
                                if (appConfig != null) {
                                    message = appConfig.getStartOverTextMessage();
                                    if (message == null || message.trim().length() <= 0) {
                                        message = host.getString(R.string.start_over_msg, OttSdkUtils.getAppConfigurations2(host.getActivity()).getMaxDvrDisplayText());
                                    }
                                } else {
                                    message = host.getString(R.string.start_over_msg, "");
                                }
                            }
                            HashMap<String, String> dataMap = new HashMap<>();
                            dataMap.put("dialog_key_message_title", StreamUtils.lastTitle);
                            dataMap.put("dialog_key_message", message);
                            dataMap.put("dialog_key_action_label", host.getString(R.string.start_over));
                            dataMap.put("dialog_key_action_label2", host.getString(R.string.action_cancel));

                            NavigationHelper.showDialogByType(host.hostActivity, DialogType.DIALOG_POPUP_MESSAGE, dataMap, null, host.actionListener);
                        }
                        AppConstants.isStartOverPending = false;
                    } else {
                        // Inside the window, the next load is flagged to start from the beginning,
                        // then playback resumes and the controls and progress tick are refreshed.
                        AppConstants.startFromBeginning = true;
                        host.onPlayPauseChanged(true);
                        PlaybackOverlayFragment.syncControls(host);
                        PlaybackOverlayFragment.scheduleProgressTick(host);
                    }
                } else {
                    ((ExoPlayerFragment) host.playerHost).seekToPosition(0L);
                    // Without a dynamic window, start over is a plain seek to zero, recorded here
                    // as an analytics property before up next is dismissed and progress updates
                    // restart.
                    CleverTapTracker.getInstance().putProperty("Start_Over", "true");
                    if (host.hostActivity != null && (((PlayerActivity) host.hostActivity).isUpNextFragmentShowing())) {
                        ((PlayerActivity) host.hostActivity).dismissUpNext();
                    }
                    Log.d("DEBUG ", "startProgressAutomation 5");
                    host.startProgressUpdates();
                }
            } else {
                // Going live dismisses up next first, then moves to the player's default position
                // between beginSeek and endSeek, and only when a player exists.
                if (host.hostActivity != null && (((PlayerActivity) host.hostActivity).isUpNextFragmentShowing())) {
                    ((PlayerActivity) host.hostActivity).dismissUpNext();
                }
                ExoPlayerFragment playerFragment = (ExoPlayerFragment) host.playerHost;
                if (playerFragment.player != null) {
                    playerFragment.beginSeek();
                    playerFragment.player.seekToDefaultPosition();
                    playerFragment.endSeek();
                }
                PlaybackOverlayFragment.syncControls(host);
                host.onPlayPauseChanged(true);
                // startFromBeginning is cleared before the activity's player fragment is told it
                // went live.
                AppConstants.startFromBeginning = false;
                ((ExoPlayerFragment) ((PlayerActivity) host.hostActivity).playerHostApi).onGoLive();
            }
        } else if (view.getTag() == host.getString(R.string.video_quality)) {
            // The activity's playerHostApi must be an ExoPlayerFragment; requireNonNull throws
            // NullPointerException at once if it is null.
            ExoPlayerFragment exoFragment = (ExoPlayerFragment) ((PlayerActivity) host.hostActivity).playerHostApi;

            Objects.requireNonNull(exoFragment);
            try {
                if (exoFragment.trackSelector.getCurrentMappedTrackInfo() != null) {
                    // The track dialog opens only once the selector has mapped track info; it is
                    // passed 0 here and 1 in the audio branch.
                    exoFragment.trackDialog.show(exoFragment.getActivity(), exoFragment, exoFragment.trackSelector, 0, true, exoFragment.selectedAudioLanguage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (view.getTag() == host.getString(R.string.audio_setting)) {
            ExoPlayerFragment exoFragment = (ExoPlayerFragment) ((PlayerActivity) host.hostActivity).playerHostApi;

            Objects.requireNonNull(exoFragment);
            try {
                if (exoFragment.trackSelector.getCurrentMappedTrackInfo() != null) {
                    // audioSelected is reset before the same dialog is opened for audio.
                    exoFragment.trackDialog.audioSelected = false;
                    exoFragment.trackDialog.show(exoFragment.getActivity(), exoFragment, exoFragment.trackSelector, 1, true, exoFragment.selectedAudioLanguage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (view.getTag() == host.getString(R.string.video_speed)) {
            ExoPlayerFragment exoFragment = (ExoPlayerFragment) ((PlayerActivity) host.hostActivity).playerHostApi;

            // Without an attached activity no dialog can be built, so the click is ignored.
            if (null == exoFragment.getActivity()) {
                return;
            }
            // A new Dialog replaces speedDialog on every click, and its rows are rebuilt from
            // adTagUrls each time.
            exoFragment.speedDialog = new Dialog(exoFragment.getActivity(), com.imaads.R.style.Theme_AppCompat_Dialog);
            exoFragment.speedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View dialogView = LayoutInflater.from(exoFragment.speedDialog.getContext()).inflate(R.layout.track_selection, null);

            LinearLayout footer;
            ViewGroup root;
            Button applyButton, cancelButton;
            TextView title;

            root = dialogView.findViewById(R.id.root);
            applyButton = dialogView.findViewById(R.id.apply_action);
            cancelButton = dialogView.findViewById(com.imaads.R.id.cancel_action);
            footer = dialogView.findViewById(R.id.footer);
            title = dialogView.findViewById(R.id.dialog_title);

            // Footer, apply and cancel are hidden, so a choice is handled only by each row's own
            // click listener.
            footer.setVisibility(View.GONE);
            applyButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            title.setText("Set Playback Speed");

            Typeface contentFont = ResourcesCompat.getFont(exoFragment.hostActivity, R.font.poppins_regular);
            int mTrackSelectionViewPadding = (int) exoFragment.hostActivity.getResources().getDimension(R.dimen.screen_content_margin);
            // One single-choice row per adTagUrls entry, with the row's index as its tag and the
            // row stored in speedOptionViews at the same index.
            exoFragment.speedOptionViews = new CheckedTextView[exoFragment.adTagUrls.length];
            for (int i = 0; i < exoFragment.adTagUrls.length; i++) {
                CheckedTextView trackView = (CheckedTextView) (LayoutInflater.from(exoFragment.speedDialog.getContext())
                        .inflate(android.R.layout.simple_list_item_single_choice, root, false));
                trackView.setPadding(mTrackSelectionViewPadding, 0, mTrackSelectionViewPadding, 0);
                trackView.setText(exoFragment.adTagUrls[i]);
                trackView.setTextColor(exoFragment.hostActivity.getResources().getColor(R.color.manatee));
                trackView.setTypeface(contentFont);
                trackView.setTextSize(TypedValue.COMPLEX_UNIT_PX, exoFragment.hostActivity.getResources().getDimension(R.dimen.margin_default_14));
                trackView.setFocusable(true);
                trackView.setTag(i);
                trackView.setOnClickListener(new PlayerClickListener(exoFragment, 0));
                exoFragment.speedOptionViews[i] = trackView;
                root.addView(trackView);
            }

            // Checks and focuses the row at defaultSpeedIndex. Both branches set the same
            // background, check mark and white text and differ only in checked state and focus,
            // and an index out of range leaves every row unchecked.
            for (int i = 0; i < exoFragment.adTagUrls.length; i++) {
                if (i == exoFragment.defaultSpeedIndex) {
                    exoFragment.speedOptionViews[i].setChecked(true);
                    exoFragment.speedOptionViews[i].requestFocus();
                    exoFragment.speedOptionViews[i].setBackground(exoFragment.hostActivity.getResources().getDrawable(R.drawable.bg_track_selector));
                    exoFragment.speedOptionViews[i].setCheckMarkDrawable(R.drawable.bitrate_checkbox_selector);
                    exoFragment.speedOptionViews[i].setTextColor(Color.parseColor("#ffffff"));
                } else {
                    exoFragment.speedOptionViews[i].setBackground(exoFragment.hostActivity.getResources().getDrawable(R.drawable.bg_track_selector));
                    exoFragment.speedOptionViews[i].setChecked(false);
                    exoFragment.speedOptionViews[i].setCheckMarkDrawable(R.drawable.bitrate_checkbox_selector);
                    exoFragment.speedOptionViews[i].setTextColor(Color.parseColor("#ffffff"));
                }
            }
            // Content is set only after all rows are added, then the dialog is shown.
            exoFragment.speedDialog.setContentView(dialogView);
            exoFragment.speedDialog.show();

        } else if (view.getTag().toString().equalsIgnoreCase("Captions")) {
            PlayerActivity playerActivity = (PlayerActivity) host.hostActivity;
            playerActivity.enableMultiLangSubtitles(view);
        }
    }
}
