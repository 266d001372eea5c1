/*
 * Drives the player overlay from a handler. Mode 0 moves focus into the overlay, mode 1 is a
 * progress tick that reposts itself, and other modes flag a pending play on the player fragment.
 * Each progress tick reads position, duration and play-when-ready from the ExoPlayerFragment
 * behind fragment.playerHost. It pushes these into fragment.seekData and the shared
 * ExoAnalyticsTracker monitor, and may open the up-next prompt on the PlayerActivity host. The
 * tick reschedules itself on fragment.progressHandler until the position reaches a known duration.
 */
package app.player;

import app.analytics.PlaybackMonitor;
import com.google.android.exoplayer2.ExoPlayer;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.ExoAnalyticsTracker;

/**
 * Runs one of three jobs chosen by mode. The type of target must match the mode or the cast throws
 * ClassCastException: a PlaybackOverlayFragment for modes 0 and 1, and an androidx.fragment.app.ScreenCallbacks
 * for any other value.
 */
public class PlayerRunnable implements Runnable {
    /**
     * Mode values checked by run; any value other than these two falls to the play-request branch.
     */
    private static final int MODE_FOCUS = 0;
    private static final int MODE_PROGRESS = 1;

    public final int mode;
    public final Object target;

    public PlayerRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case MODE_FOCUS -> {
                // On TV the overlay's default focus target is used; on other devices focus goes to
                // the preview seek bar when it exists.
                PlaybackOverlayFragment fragment = (PlaybackOverlayFragment) target;
                if (fragment.overlayViews != null) {
                    if (AppConfig.isTv) {
                        fragment.overlayViews.requestDefaultFocus();
                    } else {
                        if (fragment.overlayViews.previewSeekBar != null) {
                            fragment.overlayViews.previewSeekBar.requestFocus();
                        }
                    }
                }
            }

            case MODE_PROGRESS -> {
                PlaybackOverlayFragment fragment = (PlaybackOverlayFragment) target;

                // Delay in ms before the next tick, used when the tick is reposted below.
                int updatePeriod = fragment.computePreviewStep();
                int clockPositionInMs = 0;
                // Position and duration stay 0 when no player host is attached, so the seek bar is
                // left alone and the tick is simply reposted.
                if (fragment.playerHost != null) {
                    clockPositionInMs = (int) ((ExoPlayerFragment) fragment.playerHost).getCurrentPosition();
                }
                int playerDuration = 0;
                if (fragment.playerHost != null) {
                    playerDuration = (int) ((ExoPlayerFragment) fragment.playerHost).getDuration();
                }
                // True only while the player is set to play when ready; the seconds-based up-next
                // rule below requires it.
                fragment.isSeeking = fragment.playerHost != null
                        && ((ExoPlayerFragment) fragment.playerHost).player != null
                        && ((ExoPlayerFragment) fragment.playerHost).player.getPlayWhenReady();

                if (null != fragment.seekData) {
                    // Stretch the seek bar when the player reports a longer duration
                    if (fragment.seekData.getDuration() < playerDuration) {
                        fragment.seekData.duration = playerDuration;
                        fragment.seekData.refreshProgress();
                    }

                    // Seek bar, buffer bar and analytics are refreshed only while controls are
                    // unlocked and no seek is pending.
                    if (fragment.playerHost != null && !((ExoPlayerFragment) fragment.playerHost).isControlsLocked
                            && !ExoPlayerFragment.isSeekPending) {
                        ExoPlayerFragment playerFragment = (ExoPlayerFragment) fragment.playerHost;
                        fragment.seekData.setCurrentPosition(clockPositionInMs);
                        ExoPlayer player = playerFragment.player;
                        fragment.seekData.setSecondaryProgress(fragment.playerHost == null ? clockPositionInMs + 10 * 1000
                                : (int) (player != null ? player.getBufferedPosition() : 0L));

                        ExoAnalyticsTracker.getInstance(fragment.hostActivity);
                        // A zero or negative position is reported to the monitor as -1.
                        long timeFlag = playerFragment.getCurrentPosition() > 0 ? playerFragment.getCurrentPosition() : -1;
                        PlaybackMonitor monitor = ExoAnalyticsTracker.monitor;
                        if (monitor != null) {
                            monitor.position = timeFlag;
                        }
                        // Duration goes to the tracker only outside the TV layout, again as -1
                        // when not positive.
                        if (!((PlayerActivity) fragment.hostActivity).isTvLayout()) {
                            ExoAnalyticsTracker.getInstance(fragment.hostActivity)
                                    .setDuration(playerFragment.getDuration() > 0 ? playerFragment.getDuration() : -1);
                        }

                        // A dynamic window never reaches the up-next checks below.
                        boolean isDynamicWindow =
                                playerFragment.player != null && playerFragment.player.isCurrentWindowDynamic();

                        // If getDuration reports C.TIME_UNSET, the int cast above leaves 1, the
                        // low 32 bits of that long, so the > 1 test keeps unknown durations out of
                        // the up-next checks.
                        if (!isDynamicWindow && playerDuration > 1) {
                            if (!((PlayerActivity) fragment.hostActivity).isTrailerPlaying) {
                                // Section code "P" selects a percentage rule: at 54000 of 60000 ms
                                // the ratio is 90.0, and once it reaches DEFAULT_TIMEOUT_SECONDS
                                // up-next opens with (60000 - 54000) / 1000 = 6 seconds left.
                                if (PlayerActivity.DEFAULT_SECTION_CODE.equalsIgnoreCase("P")) {
                                    double upNextPercent = (double) clockPositionInMs / playerDuration * 100.0;
                                    if (upNextPercent >= PlayerActivity.DEFAULT_TIMEOUT_SECONDS) {
                                        ((PlayerActivity) fragment.hostActivity).upNextAllowed = true;
                                        ((PlayerActivity) fragment.hostActivity).showUpNext(
                                                (playerDuration - clockPositionInMs) / 1000);
                                    }
                                } else {
                                    // Otherwise the rule counts whole seconds from the end: at
                                    // 590000 of 600500 ms the values are 590 and 600, so up-next
                                    // opens once DEFAULT_PIN_LENGTH is at least 10, and only with
                                    // a positive position while playing.
                                    int playerDurationInSec = playerDuration / 1000;
                                    int clockPositionInSec = clockPositionInMs / 1000;
                                    if (fragment.isSeeking && clockPositionInMs > 0
                                            && clockPositionInSec >= (playerDurationInSec - PlayerActivity.DEFAULT_PIN_LENGTH)) {
                                        ((PlayerActivity) fragment.hostActivity).upNextAllowed = true;
                                        ((PlayerActivity) fragment.hostActivity).showUpNext(
                                                (playerDuration - clockPositionInMs) / 1000);
                                    }
                                }
                            }
                        }
                    }
                }

                // Clears any pending progressRunnable before scheduling, so ticks do not pile up
                // on the handler.
                fragment.progressHandler.removeCallbacks(fragment.progressRunnable);

                // Polling stops once a known positive duration is reached, e.g. position 60000 of
                // 60000. The else branch keeps an unset duration polling, since it narrows to 1
                // and any positive position would otherwise end the loop.
                if (playerDuration <= 0 || playerDuration > clockPositionInMs) {
                    fragment.progressHandler.postDelayed(this, updatePeriod);
                } else if (((ExoPlayerFragment) fragment.playerHost).getDuration() == -9223372036854775807L) {
                    // Duration still unset (C.TIME_UNSET): keep polling
                    fragment.progressHandler.postDelayed(this, updatePeriod);
                }
            }

            default -> {
                // Other modes take the player fragment from the target field of the
                // ScreenCallbacks target and mark that playback was requested.
                ExoPlayerFragment fragment = (ExoPlayerFragment) ((androidx.fragment.app.ScreenCallbacks) target).target;
                fragment.playRequested = true;
                if (fragment.player != null) {
                    fragment.playRequested = true;
                }
            }
        }
    }
}
