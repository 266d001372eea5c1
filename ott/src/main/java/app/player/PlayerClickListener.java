package app.player;

import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.CheckedTextView;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.AppPreferences;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * One listener class serves several clicks. type picks both the cast applied to target and the
 * action: 0 and 1 expect an ExoPlayerFragment, and any other value expects a TrackSelectionDialog.
 */
public class PlayerClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PlayerClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                ExoPlayerFragment f = (ExoPlayerFragment) target;
                // The clicked view's tag must be an Integer index into adTagParams, and that entry
                // must parse as a float. The index is stored before the speed is applied, and the
                // dialog closes only after both succeed.
                f.defaultSpeedIndex = (Integer) view.getTag();
                f.setPlaybackSpeed(Float.parseFloat(f.adTagParams[f.defaultSpeedIndex]));
                f.speedDialog.dismiss();
                break;
            }
            case 1: {
                ExoPlayerFragment f = (ExoPlayerFragment) target;
                // Seeks only when errorCode is set and still ahead of the content position, so
                // this click never moves playback backwards. For example, 90000 against a position
                // of 30000 seeks, while 90000 against 95000 does nothing.
                if (f.errorCode != 0 && f.errorCode > f.player.getContentPosition()) {
                    f.introSkipButton.setVisibility(View.GONE);
                    f.isPlayerReady = true;
                    f.seekToPosition(f.errorCode);
                }
                break;
            }
            default: {
                TrackSelectionDialog dlg = (TrackSelectionDialog) target;
                if (dlg.focusedView != null) {
                    // Stays -1 for the off and auto rows. The language lookup below then resolves
                    // no track and ends in its catch.
                    int trackIndex = -1;
                    if (dlg.focusedView == dlg.offOption) {
                        dlg.trackPending = false;
                        dlg.selectionOverride = null;
                    } else if (dlg.focusedView == dlg.autoOption) {
                        dlg.trackPending = false;
                        dlg.selectionOverride = null;
                    } else if (dlg.focusedView == dlg.randomAdaptationOption) {
                        int trackGroupIndex = dlg.selectionOverride.groupIndex;
                        int[] trackIndexes = dlg.selectionOverride.tracks;
                        boolean isEnabled = dlg.randomAdaptationOption.isChecked();
                        dlg.setOverride(trackGroupIndex, trackIndexes);
                    } else {
                        dlg.trackPending = false;
                        // Track rows carry a Pair of group index and track index as their tag. Any
                        // other focused view that reaches here must carry one too, or the cast
                        // fails.
                        Pair<Integer, Integer> pair = (Pair<Integer, Integer>) dlg.focusedView.getTag();
                        int groupIndex = pair.first;
                        trackIndex = pair.second;
                        dlg.selectionOverride = null;
                        boolean isAdaptive = dlg.adaptiveGroups[groupIndex];
                        Log.e("OverRide", "onClick : grp index : " + groupIndex + " trackIndex : " + trackIndex);
                        // A new single-track selection replaces any earlier override.
                        dlg.selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, new int[]{trackIndex}, 0);
                    }

                    dlg.refreshCheckedStates();
                    dlg.selectionEditor.setRendererDisabled(dlg.rendererIndex, dlg.trackPending);
                    dlg.selectionEditor.clearSelectionOverrides(dlg.rendererIndex);
                    if (dlg.selectionOverride != null) {
                        dlg.selectionEditor.setSelectionOverride(dlg.rendererIndex, dlg.trackGroups, dlg.selectionOverride);
                    } else {
                        dlg.selectionEditor.clearSelectionOverrides(dlg.rendererIndex);
                    }

                    dlg.selectorSource.setParameters(dlg.selectionEditor.build());

                    // Renderer 1 is handled as audio and 2 as captions. Audio stores the filter
                    // title mapped from the language, while captions store the language itself.
                    if (dlg.rendererIndex == 1) {
                        try {
                            if (dlg.trackGroups != null) {
                                String language = dlg.trackGroups.get(dlg.selectionOverride.groupIndex).getFormat(trackIndex).language;
                                dlg.preferredTrackName = language;
                                dlg.selectAudioLanguage(dlg.preferredTrackName);
                                AppPreferences appPref = AppPreferences.getInstance(dlg.activityContext);
                                String title = CommonUtils.findFilterTitle(TrackSelectionDialog.languageFilterItems, dlg.preferredTrackName);
                                appPref.editor.putString("selectedAudio", title).commit();
                            }
                        } catch (Exception e) { /* ignore */ }
                    }
                    if (dlg.rendererIndex == 2) {
                        try {
                            if (dlg.trackGroups != null) {
                                String language = dlg.trackGroups.get(dlg.selectionOverride.groupIndex).getFormat(trackIndex).language;
                                dlg.preferredTrackName = language;
                                dlg.selectCaptionLanguage(dlg.preferredTrackName);
                                AppPreferences appPref = AppPreferences.getInstance(dlg.activityContext);
                                appPref.editor.putString("selectedCC", dlg.preferredTrackName).commit();
                            }
                        } catch (Exception exception) {
                            // No caption track resolved (e.g. captions switched off): clear the stored choice
                            AppPreferences appPref = AppPreferences.getInstance(dlg.activityContext);
                            appPref.editor.putString("selectedCC", null).commit();
                        }
                    }
                }
                // The dialog closes after every click, even when no view had focus.
                if (dlg.dialog.isShowing()) {
                    dlg.dialog.dismiss();
                }
                break;
            }
        }
    }
}
