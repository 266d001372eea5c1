/*
 * Carries out one of a fixed set of player actions on an ExoPlayerFragment, chosen by the integer
 * given at construction, so one class can serve as many separate posted tasks. Cases 3 and 4 build
 * up a seek target in the fragment's mediaDuration or lastPlaybackTime fields, and cases 5 and 6
 * later seek the player to those same fields, so the target lives on between runs. Case 7 reports
 * a finished seek to analytics, cases 0 to 2 and 8 to 11 adjust focus, overlays and controls, and
 * any other value runs a periodic reload check and then reposts hideControlsTask after one second.
 */
package app.player;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.ExoAnalyticsTracker;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * A Runnable implementation used to perform various player-related actions,
 * such as updating visibility, handling seeking, toggling overlays,
 * and managing playback controls based on the specified action type.
 */
public class PlayerActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 11 each have their own case, and any other value
     * falls through to the default check.
     */
    public final int action;
    /**
     * Fragment whose fields every case reads and writes; the runnable keeps no playback state of
     * its own.
     */
    public final ExoPlayerFragment fragment;

    public PlayerActionRunnable(ExoPlayerFragment playerFragment, int actionType) {
        this.action = actionType;
        this.fragment = playerFragment;
    }

    @Override
    public void run() {
        // Set only by case 11, when renderer index 2 of the mapped track info holds at least one
        // track group.
        boolean hasCaptions = false;
        switch (action) {
            case 0:
                // Focus the skip button and wire its key handling to the controls
                fragment.introSkipButton.requestFocus();
                // The key listener and the down-focus link are wired only when a controller
                // exists, and the focus target is set only when the controller exposes a seek bar
                // view.
                if (fragment.adController != null) {
                    fragment.introSkipButton.setOnKeyListener(fragment.adController.secondaryKeyListener);
                    if (fragment.adController.getSeekBarView() != null) {
                        fragment.introSkipButton.setNextFocusDownId(fragment.adController.getSeekBarView().getId());
                    }
                }
                if (fragment.browseText != null) {
                    fragment.browseText.getVisibility();
                    fragment.updateControllerVisibility();
                }
                break;
            case 1:
                fragment.adHandler = null;
                fragment.overlayHidden = false;
                fragment.setOverlayVisibility(View.GONE);
                break;
            case 2:
                // Shows the root view, switches the activity to fullscreen and hides the channel
                // icon.
                fragment.rootView.setVisibility(View.VISIBLE);
                fragment.setActivityFullscreen(true);
                fragment.setChannelIconVisible(false);
                break;
            case 3:
                // Seek forward
                try {
                    // With controls showing, the step grows with seekOffset; otherwise either a
                    // toast refuses the seek or a fixed 10 s step is used.
                    if (fragment.controlsVisible) {
                        fragment.hideHandler2.removeCallbacks(fragment.progressTask3);
                        // Removing progressTask3 and posting it again restarts its 500 ms delay,
                        // so rapid presses keep pushing it back until input stops.
                        fragment.hideHandler2.postDelayed(fragment.progressTask3, 500);

                        // Step is 10000 ms times min(seekOffset / 5 + 1, maxSeekMultiplier), using
                        // integer division. For example, seekOffset 12 gives 12/5+1 = 3, which is
                        // 30000 ms if maxSeekMultiplier is at least 3.
                        fragment.mediaDuration += (10000 * Math.min(((fragment.seekOffset / 5) + 1), fragment.maxSeekMultiplier));

                        if (fragment.player != null) {
                            // Clamps the target to the player's duration so it never passes the
                            // end; there is no clamp when the player is null.
                            if (fragment.mediaDuration >= fragment.player.getDuration()) {
                                fragment.mediaDuration = fragment.player.getDuration();

                            }
                        }

                        fragment.notifyLeanbackRow();
                        if (!fragment.isControlsLocked) {
                            fragment.beginSeek();
                        }
                        fragment.adController.updateSeekProgress(fragment.mediaDuration, fragment.mediaDuration);
                    } else if (fragment.lastSeekMillis <= 0 || fragment.mediaDuration > fragment.lastSeekMillis) {
                        // Cancels any toast still on screen, so repeated presses replace it rather
                        // than queue new ones.
                        if (fragment.toast != null) {
                            fragment.toast.cancel();
                            fragment.toast = null;
                        }
                        fragment.toast = Toast.makeText(fragment.hostActivity, "Can't seek forward", Toast.LENGTH_SHORT);
                        fragment.toast.show();
                    } else {
                        fragment.hideHandler2.removeCallbacks(fragment.progressTask3);
                        fragment.hideHandler2.postDelayed(fragment.progressTask3, 500);

                        fragment.mediaDuration += 10000;
                        if (fragment.player != null) {
                            if (fragment.mediaDuration >= fragment.player.getDuration()) {
                                fragment.mediaDuration = fragment.player.getDuration();

                            }
                        }

                        fragment.notifyLeanbackRow();

                        // Stops controller progress updates during the seek; case 5 starts them
                        // again after it seeks.
                        fragment.adController.stopProgressUpdates();
                        if (!fragment.isControlsLocked) {
                            fragment.beginSeek();
                        }
                        fragment.mainHandler2.removeCallbacks(fragment.hideOverlayTask);
                        // Restarts the 400 ms delay before hideOverlayTask runs.
                        fragment.mainHandler2.postDelayed(fragment.hideOverlayTask, 400);
                        fragment.adController.updateSeekProgress(fragment.mediaDuration, fragment.mediaDuration);
                    }
                    // Any exception earlier in this case is swallowed, which also skips this
                    // analytics event.
                    CleverTapTracker.getInstance().sendEvent("player_actions", AnalyticsHelper.getInstance().getPlayerActionParams("forward"));
                } catch (Exception e) {

                }

                break;
            case 4:
                // Rewind
                try {
                    fragment.hideHandler3.removeCallbacks(fragment.progressTask2);
                    fragment.hideHandler3.postDelayed(fragment.progressTask2, 500);

                    // Uses the same step formula as forward seeking, but subtracts it and floors
                    // the result at 0. For example, lastPlaybackTime 5000 minus a 10000 step ends
                    // at 0.
                    fragment.lastPlaybackTime -= (10000 * Math.min(((fragment.seekOffset / 5) + 1), fragment.maxSeekMultiplier));


                    if (fragment.lastPlaybackTime < 0) {
                        fragment.lastPlaybackTime = 0;
                    }

                    fragment.notifyLeanbackRow();

                    if (!fragment.isControlsLocked) {
                        fragment.beginSeek();
                    }

                    // Unlike the forward branches, this posts progressUpdateTask with no delay and
                    // doesn't stop progress updates.
                    fragment.hideHandler.post(fragment.progressUpdateTask);
                    fragment.adController.updateSeekProgress(fragment.lastPlaybackTime, fragment.lastPlaybackTime);
                    CleverTapTracker.getInstance().sendEvent("player_actions", AnalyticsHelper.getInstance().getPlayerActionParams("rewind"));
                } catch (Exception e) {

                }

                break;
            case 5:
                if (fragment.player != null) {
                    // Applies the target that case 3 built up in mediaDuration.
                    fragment.player.seekTo(fragment.mediaDuration);
                }
                // Progress updates restart unless the host activity is playing a trailer;
                // hostActivity has to be a PlayerActivity or the cast throws.
                if (fragment.adController != null && !((PlayerActivity) fragment.hostActivity).isTrailerPlaying) {
                    Log.d("DEBUG ", "startProgressAutomation 6");
                    fragment.adController.startProgressUpdates();
                }
                break;
            case 6:
                if (fragment.player != null) {
                    // Applies the target that case 4 built up in lastPlaybackTime.
                    fragment.player.seekTo(fragment.lastPlaybackTime);
                }
                if (fragment.adController != null && !((PlayerActivity) fragment.hostActivity).isTrailerPlaying) {
                    Log.d("DEBUG ", "startProgressAutomation 7");
                    fragment.adController.startProgressUpdates();
                }
                break;
            case 7:
                // Report the end of a seek to analytics
                try {
                    // Both analytics paths read the player position, so a null player throws, and
                    // the catch then drops the report.
                    if (fragment.analyticsTracker != null) {
                        int currentPos = (int) fragment.player.getCurrentPosition();
                        fragment.player.getPlayWhenReady();
                        if (ExoAnalyticsTracker.getInstance() != null) {
                            // The seek is recorded as running from bufferStartTime to the current
                            // position, in milliseconds truncated to int.
                            ExoAnalyticsTracker.getInstance().seekStart = fragment.bufferStartTime;
                            ExoAnalyticsTracker.getInstance().seekEnd = currentPos;
                            ExoAnalyticsTracker.getInstance().setState(8);
                            ExoAnalyticsTracker.getInstance().position = currentPos;
                        }
                    }
                    if (fragment.yuppAnalytics != null) {
                        int currentPos = (int) fragment.player.getCurrentPosition();
                        fragment.yuppAnalytics.onSeekCompleted(currentPos, fragment.bufferStartTime, fragment.player.getPlayWhenReady());
                    }
                } catch (Exception ignored) {

                }

                break;
            case 8:
                if (fragment.adController != null) {
                    fragment.adController.hideControlsOverlay(true);
                }

                break;
            case 9:
                if (fragment.adController != null) {
                    // Cases 9 and 10 both copy the fragment's controller visibility onto the
                    // controller.
                    fragment.adController.setControlsVisible(fragment.isControllerVisible());
                }

                break;
            case 10:
                if (fragment.adController != null) {
                    fragment.adController.setControlsVisible(fragment.isControllerVisible());
                }
                break;
            case 11:
                // Show the captions control when text tracks are available
                if (!fragment.subtitleConfigs.isEmpty() && fragment.adController != null) {
                    fragment.adController.setClosedCaptionVisible(true);
                } else if (fragment.adController != null) {
                    try {
                        if (fragment.trackSelector.getCurrentMappedTrackInfo() != null) {
                            // Any group for renderer index 2 counts as captions; an exception
                            // leaves hasCaptions false, so the control is hidden.
                            TrackGroupArray trackArray = fragment.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2);
                            if (trackArray != null) {
                                if (trackArray.length > 0) {
                                    hasCaptions = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.adController.setClosedCaptionVisible(hasCaptions);
                }
                break;
            default:
                // Periodic check: reload the content once a minute has passed since buffering started
                if (fragment.content != null && !fragment.isHandlingError && fragment.qualityIndex == 1) {

                    long currentSystemTime = System.currentTimeMillis();
                    int delay = 60;
                    // The comparison is in whole seconds and exact. For example, with
                    // lastBufferingMs at 1,000,000,000 (1,000,000 s), the reload fires only during
                    // the second in which the clock reads 1,000,060 s.
                    long timeDifference = (currentSystemTime / 1000L) - delay;
                    long bufferStartTime = fragment.lastBufferingMs / 1000L;
                    if (timeDifference == bufferStartTime) {
                        // isHandlingError is set before the reload, so later runs skip this block.
                        fragment.isHandlingError = true;
                        if (fragment.getHostActivity() != null && fragment.hostActivity instanceof PlayerActivity) {
                            // Marks the reload as a retry before asking the activity to fetch its
                            // page again; this is skipped while the activity is finishing.
                            AppConstants.isPlaybackRetry = true;
                            PlayerActivity playerActivity = (PlayerActivity) fragment.getHostActivity();
                            if (!playerActivity.isFinishing()) {
                                playerActivity.fetchPageContent(false, false, "", false);
                            }
                        }
                    }
                }
                if (fragment.progressHandler != null) {
                    try {
                        // Errors from the analytics update are ignored, so the repost below still
                        // happens.
                        ExoPlayerFragment.updateAnalyticsDuration(fragment);
                    } catch (Exception ignored) {

                    }
                    fragment.progressHandler.removeCallbacks(fragment.hideControlsTask);
                    fragment.progressHandler.postDelayed(fragment.hideControlsTask, 1000);
                }
                break;

        }
    }

}
