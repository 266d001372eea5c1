package com.evberen.ott.ui.fragment.player.exoplayer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.common.collect.b1_2;
import com.google.common.collect.r2_2;
import com.imaads.AdCallback;
import com.imaads.ImaAdsLoaderManager;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;

import analytics.PlayerAnalytics;

import callbacks.PlaybackCallbacks;

import app.account.AccountGridFragment;
import java.util.List;
import java.util.concurrent.TimeUnit;

import misc.PlaybackHelper;

import playerhost.PlayerFragmentApi;
import playerhost.PlayerHost;

import app.player.AudioDeviceListener;
import app.player.HdmiAudioReceiver;
import app.player.PlaybackOverlayFragment;
import app.player.PlayerActionRunnable;
import playerui.PlayerControlListener;
import playerui.TrackSelectionDialog;

import s9.p_2;
import s9.y_2;

import app.ui.menu.l_2;

import u9.q_2;
import w7.c3_2;
import w7.e2_2;
import w7.g2_2;
import w7.h2_2;
import w7.i2_2;
import w7.k2_2;
import w7.q1_2;
import w7.s1_2;

@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment implements i2_2,
        l_2, PlayerControlListener, PlayerFragmentApi, PlaybackCallbacks, AdCallback {
    /**
     * Static, so every instance of this fragment shares this flag; the rewind, fast-forward and
     * seek-bar key paths clear it together with isSeekPending.
     */
    public static boolean isSeeking;
    public static boolean isSeekPending;
    public AccountGridFragment adsController;
    public boolean adStopped = false;
    public final q_2 mediaSourceFactory = new q_2(null, r2_2.h, 2000, v9.a_2.a, false);
    public p_2 playerState;
    public ExoPlayer player;
    public FrameLayout playerContainer;
    public View rootView;
    public FrameLayout overlayContainer;
    public boolean canSkipAd = true;
    public FragmentActivity hostActivity;
    public AudioDeviceListener audioDeviceCallback;
    public final BroadcastReceiver hdmiReceiver = new HdmiAudioReceiver(this);
    public boolean controlsLocked = false;
    public String contentId;
    public String mediaType = null;

    public boolean isReleased = false;
    public List adBreaks;
    public ImaAdsLoaderManager adsLoaderManager;
    public PlaybackOverlayFragment adController;
    public PlayerHost analyticsHelper;

    /**
     * Follows the play state set by handlePlayPause: 1 while content plays, 2 while paused, with 4
     * as the starting value.
     */
    public int overlayVisibility = 4;
    public String contentType = "";
    public String currentAdTag;
    public boolean contentPlaying = true;
    public boolean isAdStarted = false;
    public boolean hasStarted = false;

    public PlayerAnalytics adsManager;

    public TextView statusTextView;
    public AppCompatTextView messageTextView;
    public Handler handler;
    public int currentState;
    public long playStartTime;
    public long segmentElapsedMillis;
    public long totalPlayMillis;
    public TrackSelectionDialog trackSelectionDialog;
    public b1_2 itemList;
    public Bundle playerBundle;
    public Toast toast;
    public PlaybackHelper playbackHelper;
    public ContentPage contentPage;
    public TextView labelTextView;
    public AnalyticsInfo analyticsInfo;
    public Object extraData;
    public String trackingId;
    public ImageView playIcon;
    public AppCompatTextView titleTextView;
    public String streamType = "";
    public boolean isControlsLocked = false;
    public final Handler hideHandler = new Handler();
    public Handler updateHandler = new Handler();
    public boolean isDestroyed = false;
    public long lastPosition = 0L;
    public final Handler controlsHandler = new Handler();
    public final Handler uiHandler = new Handler();
    public boolean controlsVisible = true;
    public boolean keysEnabled = false;
    public int retryCount = 0;
    public boolean isCompleted = false;
    /**
     * One flag per entry of PROGRESS_MARKERS, so both arrays must keep the same length.
     */
    public boolean[] progressMarkersReached = new boolean[ExoPlayerFragment.PROGRESS_MARKERS.length];
    public final Runnable positionTask = new PlayerActionRunnable(this, 1);
    public long lastSeekTime = 0L;
    public int seekOffset = 0;
    public final Runnable progressTask = new PlayerActionRunnable(this, 4);
    public final Runnable statusTask = new PlayerActionRunnable(this, 6);
    public final Runnable controlsTask = new PlayerActionRunnable(this, 8);

    /**
     * Starts or pauses playback and keeps the overlay, the logo and the up-next countdown in step.
     * hostActivity must be a PlayerActivity, or the casts below throw ClassCastException.
     */
    public void handlePlayPause(int source, Boolean isContentPlaying) {
        if (source == 0 || overlayVisibility == 4) {
            overlayVisibility = 4;
        }
        if (isContentPlaying) {
            // Playing always leaves overlayVisibility at 1, whatever the check above set.
            overlayVisibility = 1;
            if (player != null) {
                playIcon.setVisibility(View.GONE);
                player.setPlayWhenReady(true);
            }
            if (controlsLocked) {
                showPlaybackError(true, currentAdTag);
            }
            if (((PlayerActivity) hostActivity).isUpNextFragmentShowing()) {
                ((PlayerActivity) hostActivity).restartUpNextTimer();
            }
        } else {
            overlayVisibility = 2;
            if (player != null) {
                // Only a player that is actually playing is paused, so pausing twice has no
                // further effect.
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                }
            }
            setLogoVisibility(false);
            // Pausing restarts the controls timeout so the controls stay on screen while paused.
            resetControlsTimeout();

            // cancel up next timer
            if (((PlayerActivity) hostActivity).isUpNextFragmentShowing() &&
                    ((PlayerActivity) hostActivity).upNextFragment != null &&
                    ((PlayerActivity) hostActivity).upNextFragment.countDownTimer != null) {
                ((PlayerActivity) hostActivity).upNextFragment.countDownTimer.cancel();
                ((PlayerActivity) hostActivity).upNextFragment.countDownTimer = null;
            }
        }
    }

    /**
     * Keys are handled in two modes. When StreamUtils.contentTypeCode is 1, only keysEnabled lets
     * the switch run. Otherwise a fuller set with seeking is used. Keys that are not consumed here
     * go to analyticsHelper.onKeyUp.
     */
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        com.google.ads.interactivemedia.v3.internal.a0_2.s("#onKeyUp:", keyCode, "TAG");
        // If keysEnabled is false, this branch does nothing and the key falls through to
        // analyticsHelper at the end.
        if (StreamUtils.contentTypeCode == 1) {
            if (keysEnabled) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_PAGE_UP:
                    case KeyEvent.KEYCODE_PAGE_DOWN:
                        // Page and channel keys are consumed without action so they do nothing
                        // while this mode is active.
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        // Play only acts when the player is paused and canSkipAd is false.
                        // canSkipAd starts as true, so play and pause keys do nothing until it is
                        // cleared.
                        if (adController != null && player != null
                                && !player.getPlayWhenReady() && !canSkipAd) {
                            playIcon.setVisibility(View.GONE);
                            adController.onPlayPauseChanged(true);
                            if (!((PlayerActivity) hostActivity).analyticsDisabled) {
                                playStartTime = System.currentTimeMillis();
                                trackPlayerEvent("Resume");
                            }
                        }
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        if (player != null && player.getPlayWhenReady() && adController != null && !canSkipAd) {
                            playIcon.setVisibility(View.VISIBLE);
                            adController.onPlayPauseChanged(false);
                        }
                        return true;
                    case KeyEvent.KEYCODE_CHANNEL_UP:
                    case KeyEvent.KEYCODE_CHANNEL_DOWN:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (player != null && !canSkipAd) {
                            if (adController != null) {
                                adController.updateEndState();
                                // In this mode the toggle happens only when one of the overlay
                                // buttons has focus. The other mode toggles only when none of them
                                // does.
                                boolean isButtonFocused = (adController.overlayViews.toggleButton != null && adController.overlayViews.toggleButton.hasFocus()) ||
                                        (adController.overlayViews.primaryButton != null && adController.overlayViews.primaryButton.hasFocus()) ||
                                        (adController.overlayViews.secondaryButton != null && adController.overlayViews.secondaryButton.hasFocus());
                                if (isButtonFocused) {
                                    playIcon.setVisibility((player.getPlayWhenReady()) ? View.VISIBLE : View.GONE);
                                    adController.onPlayPauseChanged(!player.getPlayWhenReady());
                                    controlsHandler.removeCallbacks(controlsTask);
                                    // Removing first keeps a single pending controlsTask, so the
                                    // 5000 ms hide delay restarts from this key press.
                                    controlsHandler.postDelayed(controlsTask, 5000);
                                }
                                if (!((PlayerActivity) hostActivity).analyticsDisabled) {
                                    if (player.getPlayWhenReady()) {
                                        Log.d("dev_user", "onPlayWhenReadyChanged " + player.getPlayWhenReady());
                                        playStartTime = System.currentTimeMillis();
                                    } else {
                                        Log.d("dev_user", "onPlayWhenReadyChanged " + player.getPlayWhenReady());
                                        if (playStartTime > 0) {
                                            // Closes the open play segment. For example, a start
                                            // at 10,000 and a pause at 25,000 adds 15,000 ms. A
                                            // playStartTime of 0 means no segment is open, so a
                                            // second pause adds nothing.
                                            segmentElapsedMillis += System.currentTimeMillis() - playStartTime;
                                            playStartTime = 0;
                                        }
                                    }
                                    // Reported in whole seconds, truncated. For example, 95,400 ms
                                    // gives "95". totalPlayMillis is not changed in this method.
                                    AnalyticsHelper.getInstance().mediaType = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(totalPlayMillis));
                                    trackPlayerEvent(player.getPlayWhenReady() ? "Resume" : "Pause");
                                    if (player.getPlayWhenReady()) {
                                        CleverTapTracker.getInstance().sendEvent("player_actions", AnalyticsHelper.getInstance().getPlayerActionParams("play"));
                                        // the video play params are built here but not sent
                                        CleverTapTracker.getInstance();
                                        // The percent uses long integer division before
                                        // Math.round, so it is already truncated. For example,
                                        // 45,500 of 120,000 gives 4,550,000 / 120,000 = 37. A
                                        // duration of exactly 0 would throw ArithmeticException.
                                        AnalyticsHelper.getInstance().getVideoPlayParams(Math.round(player.getCurrentPosition() * 100 / player.getDuration()), ((PlayerActivity) getActivity()).contentDetails, player.getDuration(), hostActivity);
                                    } else {
                                        CleverTapTracker.getInstance().sendEvent("player_actions", AnalyticsHelper.getInstance().getPlayerActionParams("pause"));
                                        CleverTapTracker.getInstance();
                                        AnalyticsHelper.getInstance().getVideoPlayParams(Math.round(player.getCurrentPosition() * 100 / player.getDuration()), ((PlayerActivity) getActivity()).contentDetails, player.getDuration(), hostActivity);
                                    }
                                }
                                return true;
                            }
                        }
                        // Breaking out, rather than returning, hands the key to
                        // analyticsHelper.onKeyUp at the end of the method.
                        break;
                    default:
                        return analyticsHelper.onKeyUp(keyCode, event);
                }
            }
        } else {
            com.google.ads.interactivemedia.v3.internal.a0_2.s("keyCode>>>>>>>>>>>>", keyCode, "forwardSeekBar");
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    return true;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (player != null && adController != null) {
                        Log.d("forwardSeekBar", "StopSeekbar Method in rewind and FF");
                        // A finished rewind or fast-forward ends any seek in progress. Both static
                        // seek flags are cleared so the next key starts a fresh seek.
                        stopSeekBar();
                        isSeekPending = false;
                        isSeeking = false;
                        // When the controls are hidden, only rewind calls updateEndState.
                        // Fast-forward does not.
                        if (!controlsVisible && keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                            adController.updateEndState();
                        }
                        ((PlayerActivity) hostActivity).dismissUpNext();
                        if (!isControlsLocked) {
                            updateSeekControls();
                        }
                        if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                            resetControlsTimeout();
                        }
                        refreshControls();
                    }
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    if (adController != null) {
                        if (player != null && !player.getPlayWhenReady() && !canSkipAd) {
                            playIcon.setVisibility(View.GONE);
                            adController.onPlayPauseChanged(true);
                            if (!((PlayerActivity) hostActivity).analyticsDisabled) {
                                playStartTime = System.currentTimeMillis();
                                Log.d("dev_user", "play " + TimeUnit.MILLISECONDS.toSeconds(segmentElapsedMillis));
                                trackPlayerEvent("Resume");
                            }
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (player != null && player.getPlayWhenReady() && adController != null && !canSkipAd) {
                        playIcon.setVisibility(View.VISIBLE);
                        adController.onPlayPauseChanged(false);
                    }
                    return true;
                // Left and right are handled here only when the seek bar has focus. Otherwise
                // notifyLeanbackRow runs and false is returned, so focus moves normally.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (player != null) {
                        try {
                            if (adController != null) {
                                if (adController.isSeekBarFocused()) {
                                    adController.stopProgressUpdates();
                                    // Resets the accumulated seek step before the seek ends, so
                                    // the next press starts from zero.
                                    seekOffset = 0;
                                    stopSeekBar();
                                    isSeeking = false;
                                    isSeekPending = false;
                                    if (!controlsVisible && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                        adController.updateEndState();
                                    }
                                    ((PlayerActivity) hostActivity).dismissUpNext();

                                    if (!isControlsLocked) {
                                        updateSeekControls();
                                    }
                                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                        adController.stopProgressUpdates();
                                        hideHandler.removeCallbacks(progressTask);
                                        resetControlsTimeout();
                                    }
                                    refreshControls();
                                    return true;
                                }
                                notifyLeanbackRow();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    return false;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (player != null && !canSkipAd) {
                        if (adController != null) {
                            adController.updateEndState();
                            // This mode also checks tertiaryButton and extraButton, using
                            // isFocused rather than hasFocus.
                            boolean isButtonFocused = (adController.overlayViews.toggleButton != null && adController.overlayViews.toggleButton.hasFocus()) ||
                                    (adController.overlayViews.primaryButton != null && adController.overlayViews.primaryButton.hasFocus()) ||
                                    (adController.overlayViews.secondaryButton != null && adController.overlayViews.secondaryButton.hasFocus()) ||
                                    (adController.overlayViews.tertiaryButton != null && adController.overlayViews.tertiaryButton.isFocused()) ||
                                    (adController.overlayViews.extraButton != null && adController.overlayViews.extraButton.isFocused());
                            // Here play/pause toggles only when no overlay button has focus, so a
                            // focused button keeps its own click behaviour.
                            if (!isButtonFocused) {
                                playIcon.setVisibility((player.getPlayWhenReady()) ? View.VISIBLE : View.GONE);
                                adController.onPlayPauseChanged(!player.getPlayWhenReady());
                                controlsHandler.removeCallbacks(controlsTask);
                                controlsHandler.postDelayed(controlsTask, 5000);
                            }
                            if (!((PlayerActivity) hostActivity).analyticsDisabled) {
                                if (player.getPlayWhenReady()) {
                                    AppLogger.debug("TAG", "onPlayWhenReadyChanged " + player.getPlayWhenReady());
                                    playStartTime = System.currentTimeMillis();
                                    AppLogger.debug("TAG", "play " + TimeUnit.MILLISECONDS.toSeconds(segmentElapsedMillis));
                                } else {
                                    AppLogger.debug("TAG", "onPlayWhenReadyChanged " + player.getPlayWhenReady());
                                    if (playStartTime > 0) {
                                        segmentElapsedMillis += System.currentTimeMillis() - playStartTime;
                                        playStartTime = 0;
                                        AppLogger.debug("TAG", "pause " + TimeUnit.MILLISECONDS.toSeconds(segmentElapsedMillis));
                                    }
                                }
                                AnalyticsHelper.getInstance().mediaType = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(totalPlayMillis));
                                trackPlayerEvent(player.getPlayWhenReady() ? "Resume" : "Pause");
                                if (player.getPlayWhenReady()) {
                                    CleverTapTracker.getInstance().sendEvent("player_actions", AnalyticsHelper.getInstance().getPlayerActionParams("play"));
                                    // the video play params are built here but not sent
                                    CleverTapTracker.getInstance();
                                    AnalyticsHelper.getInstance().getVideoPlayParams(Math.round(player.getCurrentPosition() * 100 / player.getDuration()), ((PlayerActivity) getActivity()).contentDetails, player.getDuration(), hostActivity);
                                } else {
                                    CleverTapTracker.getInstance().sendEvent("player_actions", AnalyticsHelper.getInstance().getPlayerActionParams("pause"));
                                    CleverTapTracker.getInstance();
                                    AnalyticsHelper.getInstance().getVideoPlayParams(Math.round(player.getCurrentPosition() * 100 / player.getDuration()), ((PlayerActivity) getActivity()).contentDetails, player.getDuration(), hostActivity);
                                }
                            }
                            return true;
                        }
                    }
                    break;
                default:
                    return analyticsHelper.onKeyUp(keyCode, event);
            }
        }
        return analyticsHelper.onKeyUp(keyCode, event);
    }

    /**
     * Does nothing once isDestroyed is set. The player is nulled after release, so a second call
     * skips the release but still calls onReleaseComplete(true). Exceptions from the release chain
     * are swallowed.
     */
    public void releasePlayer() {
        try {
            if (!isDestroyed) {
                if (player != null) {
                    player.release();
                    player = null;
                    isReleased = true;
                    onPlayerCleared();
                }
                onReleaseComplete(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Register and unregister must be paired by the caller. Unregistering a receiver that is not
     * registered throws IllegalArgumentException, and that error is swallowed here along with any
     * other.
     */
    public void registerHdmiReceiver(boolean register) {
        if (hdmiReceiver != null) {
            try {
                if (register) {
                    IntentFilter filter = new IntentFilter();
                    // This is the same action string as AudioManager.ACTION_HDMI_AUDIO_PLUG.
                    filter.addAction("android.media.action.HDMI_AUDIO_PLUG");
                    hostActivity.registerReceiver(hdmiReceiver, filter);
                } else {
                    hostActivity.unregisterReceiver(hdmiReceiver);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void setAudioDeviceCallback(boolean register) {
        // AudioManager.registerAudioDeviceCallback exists only from API 23, so older devices skip
        // device tracking entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioManager audioManager = (AudioManager) hostActivity.getSystemService(Context.AUDIO_SERVICE);
            if (register) {
                // Each register call replaces the stored callback, and unregister removes only the
                // stored one. Calls should alternate one to one.
                audioDeviceCallback = new AudioDeviceListener(this, null);
                // A null Handler means the callbacks arrive on the main looper.
                audioManager.registerAudioDeviceCallback(audioDeviceCallback, null);
            } else audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
        }
    }

    /**
     * The i2_2 listener callbacks below have empty bodies, so this fragment reacts to none of
     * those player events through them.
     */
    @Override
    public void C(int value, boolean flag) {
    }

    @Override
    public void D(boolean flag, int value) {
    }

    @Override
    public void F(y7.f_2 info) {
    }

    @Override
    public void H(s1_2 info) {
    }

    @Override
    public void I(int value) {
    }

    @Override
    public void J() {
    }

    @Override
    public void K(y_2 info) {
    }

    @Override
    public void N(List list) {
    }

    /**
     * Returns 0.0 for a zero or negative duration, which avoids division by zero. For example,
     * 30,000 of 120,000 gives 25.0. The result is not clamped, so a position past the duration
     * gives more than 100.
     */
    public double getProgressPercent(long position, long duration) {
        if (duration <= 0L) {
            return 0.0;
        }
        return (double) position / duration * 100.0;
    }

    @Override
    public void S(w7.p_2 info) {
    }

    @Override
    public void U(s1_2 info) {
    }

    @Override
    public void Y(c3_2 info, int value) {
    }

    @Override
    public void Z(k2_2 first, h2_2 second) {
    }

    @Override
    public void a(Metadata metadata) {
    }

    @Override
    public void b(w9.v_2 info) {
    }

    @Override
    public void b0(int first, int second) {
    }

    @Override
    public void c(boolean flag) {
    }

    @Override
    public void d(int value) {
    }

    @Override
    public void d0(PlaybackException error) {
    }

    @Override
    public void e0(e2_2 info) {
    }

    @Override
    public void f(boolean flag) {
    }

    @Override
    public void j(g2_2 info) {
    }

    @Override
    public void l(int value) {
    }

    @Override
    public void m(boolean flag) {
    }

    @Override
    public void n() {
    }

    @Override
    public void p(i9.c_2 info) {
    }

    @Override
    public void q(float value) {
    }

    @Override
    public void s(int value) {
    }

    @Override
    public void x(boolean flag) {
    }

    @Override
    public void y(q1_2 info, int value) {
    }
}
