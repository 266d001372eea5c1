package com.evberen.ott.ui.fragment.player.exoplayer;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.exoplayer2.ExoPlayer;
import com.imaads.AdCallback;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.ExoAnalyticsTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;

import adhelper.AdHelper;
import admanager.AdManager;
import app.analytics3.AnalyticsSession;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import playeranalytics.PlayerAnalytics;
import playerhost.PlayerFragmentApi;
import playerhost.PlayerHost;
import app.player.PlaybackOverlayFragment;
import app.player.PlayerActionRunnable;
import playerui.PlayerControlListener;
import playerui.TrackSelectionDialog;

import seekpreview.SeekPreviewLoader;

import app.ui.menu.l_2;

import uievents.UiEventListener;

import app.tv.ui.UpNextFragment;

import w7.i2_2;

import yuppanalytics.YuppAnalytics;

/**
 * Playback fragment that drives an ExoPlayer, its overlay controller and the analytics and ad
 * trackers; player state changes arrive through t(int).
 */
@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment
        implements i2_2,
        l_2,
        PlayerControlListener,
        PlayerFragmentApi,
        UiEventListener,
        AdCallback {
    // ===================== TIME TRACKING =====================
    public long playStartTime;      // When current segment started
    public long mediaDuration;
    /**
     * Grows only when BUFFERING closes a segment opened by READY; a playStartTime of 0 means no
     * segment is open.
     */
    public long segmentElapsedMillis;    // Accumulated watched time
    public long pauseStartMillis;
    public long lastPosition = 0L;
    public long bufferStartTime = 0L;
    public long lastBufferingMs = 0L;

    // ===================== STREAM / CONTENT =====================
    public Object streamResponse;
    public Object content;
    public AnalyticsInfo analyticsInfo;
    public StreamResponse.SessionInfo sessionInfo;

    public String dataType = "";
    public String selectedCaptions = "";
    public String adUrl;
    public String contentUrl;
    public String contentId3;
    public String contentType;

    public ExoPlayer player;
    public List adBreaks;

    // ===================== PLAYER STATE =====================
    public int playerState;
    public int contentTypeCode;
    public boolean contentPlaying = true;
    public boolean isFullscreen = false;
    public boolean isAdStarted = false;
    public boolean castActive = false;
    public int endedCount = 0;
    public int currentSpeedIndex = 0;
    public boolean isPollingStopped = false;
    public boolean isReleased = false;
    /**
     * Starts true and is cleared after the first non-trailer READY, so only that READY runs the
     * one-time start branch (Play_Started, overlay, captions); every later READY takes only the
     * isReleased branch.
     */
    public boolean canSkipAd = true;

    // ===================== UI =====================
    public View rootView;
    public Button retryButton;
    public AppCompatTextView browseText;

    public PlaybackOverlayFragment adController;
    public FrameLayout overlayContainer;

    /**
     * Each no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public final Handler mainHandler2 = new Handler();
    public final Handler hideHandler = new Handler();
    public final Handler mainHandler = new Handler();
    public final Handler hideHandler2 = new Handler();
    public final Handler overlayHandler = new Handler();

    public boolean controlsVisible = true;
    public boolean controlsLocked = false;

    // ===================== CAROUSEL / ANALYTICS =====================
    public String carouselName;
    public String carouselPosition;
    public String contentPosition;
    public String analyticsGenre;
    public String originMedium = "";
    public String originTrackingId = "";
    public String tabName;

    // ===================== PREFERENCES / MANAGERS =====================
    public AppPreferences dataHelper;
    public Configs appConfigs;
    public Configs appConfigs2;
    public AdManager adManager;
    public AdHelper adHelper;
    public ExoAnalyticsTracker analyticsTracker;
    public YuppAnalytics yuppAnalytics;
    public PlayerAnalytics adsManager;
    public PlayerHost analyticsHelper;

    // ===================== TRACK SELECTION =====================
    public TrackSelectionDialog playerListener;

    // ===================== TASKS =====================
    public SeekPreviewLoader loadTask;

    /**
     * The int argument selects the action each runnable performs.
     */
    public final Runnable hideOverlayTask = new PlayerActionRunnable(this, 3);
    public final Runnable progressTask = new PlayerActionRunnable(this, 4);
    public final Runnable progressTask2 = new PlayerActionRunnable(this, 6);
    public final Runnable hideControlsRunnable = new PlayerActionTask(this, 3);

    // ===================== ACTIVITY =====================
    public FragmentActivity hostActivity;

    /**
     * Loads content into the overlay fragment and/or starts the player.
     *
     * @param contentPageOrData content shown in the overlay
     * @param startPlayback     true → initialise the analytics helpers and start playback
     */
    public void loadContent(Object contentPageOrData, boolean startPlayback) {
        // Exceptions in this block are dropped; the overlay wiring and recommendation text below
        // still run unless the empty-streams return was taken.
        try {
            // Track the current content for seek preview and metadata
            content = contentPageOrData;

            PlaybackOverlayFragment overlay = adController;
            // The first call creates and commits the overlay; later calls keep it and only swap
            // content and callbacks through setRecordedContent.
            if (overlay == null) {
                // Create controller and display it in the overlay container
                adController = new PlaybackOverlayFragment();
                // Without a fragment manager the controller is still created and given content,
                // but it is never added to overlayContainer.
                if (getFragmentManager() != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(overlayContainer.getId(), adController, "player_overlay_fragment");
                    ft.commit();
                }
                adController.setContent(contentPageOrData, "", analyticsInfo, new PlaybackOverlayFragment.Callbacks() {

                    @Override
                    public void onRowSelected(Object item, Object row) {
                        if (!(item instanceof ContentPage)) {
                            return;
                        }
                        // Rows are forwarded only while a player exists and is set to play.
                        if (player == null || !player.getPlayWhenReady()) {
                            return;
                        }
                        if (hostActivity instanceof PlayerActivity) {
                            ((PlayerActivity) hostActivity).playFromPlaylistRowSelected(item, row);
                        }
                    }

                    @Override
                    public void onPlayPauseChanged(boolean playing) {
                        PlaybackOverlayFragment controller = adController;
                        // Controller and player are updated independently, each skipped when null.
                        if (playing) {
                            if (controller != null) {
                                controller.resumePlayback();
                            }
                            if (player != null) player.setPlayWhenReady(true);
                        } else {
                            if (controller != null) {
                                controller.pausePlayback();
                            }
                            if (player != null) player.setPlayWhenReady(false);
                        }
                    }
                });
            } else {
                overlay.setRecordedContent(contentPageOrData, analyticsInfo, new PlaybackOverlayFragment.Callbacks() {
                    @Override
                    public void onRowSelected(Object item, Object row) {
                        // In this variant a row is also forwarded when no player exists yet.
                        if (item instanceof ContentPage && (player == null || player.getPlayWhenReady())) {
                            if (hostActivity instanceof PlayerActivity) {
                                ((PlayerActivity) hostActivity).playFromPlaylistRowSelected(item, row);
                            }
                        }
                    }

                    @Override
                    public void onPlayPauseChanged(boolean playing) {
                        PlaybackOverlayFragment controller = adController;
                        if (playing) {
                            if (controller != null) {
                                controller.resumePlayback();
                            }
                            if (player != null) {
                                player.setPlayWhenReady(true);
                            }
                        } else {
                            if (controller != null) {
                                controller.pausePlayback();
                            }
                            if (player != null) {
                                player.setPlayWhenReady(false);
                            }
                        }
                    }
                });
            }

            if (AppConstants.thumbnailSeekEnabled && content != null) {
                if (streamResponse != null && streamResponse instanceof StreamResponse) {
                    StreamResponse streamData = (StreamResponse) streamResponse;
                    List<Stream> streams = streamData.getStreams();
                    // Without streams nothing else is set up for this content
                    if (streams == null || streams.size() == 0) {
                        // This return leaves the whole method, so the playerHost and
                        // playerControls wiring after the try block is skipped too, unlike when an
                        // exception is caught.
                        return;
                    }
                    // Load the seek preview for the current content
                    ContentPage mediaContent = (ContentPage) content;
                    // Only the first stream's preview URL is used.
                    String previewUrl = streams.get(0).getThumbnailSeekPreview();
                    loadTask = new SeekPreviewLoader(new WeakReference<>(getActivity()),
                            mediaContent, previewUrl, new androidx.fragment.app.o(this));
                    // If player already exists, attach it to the overlay
                    if (player != null) {
                        PlaybackOverlayFragment controller = adController;
                        getActivity();
                        controller.attachPreviewPlayer(player);
                    }
                }
            }

            if (startPlayback) {
                // Initialize analytics helpers when enabled
                if (analyticsTracker == null && AppConfig.exoAnalyticsEnabled) {
                    analyticsTracker = ExoAnalyticsTracker.getInstance(hostActivity);
                }
                if (yuppAnalytics == null && AppConfig.yuppAnalyticsEnabled) {
                    yuppAnalytics = YuppAnalytics.getInstance(getActivity());
                }
                // Must come after the yuppAnalytics creation above, because updateSessionId
                // returns early while yuppAnalytics is null.
                updateSessionId();

                onPlayerReady(player);
            }
        } catch (Exception e) {
            // Swallow any unexpected exception to avoid crashing the player UI
        }

        // Ensure the overlay calls back into this fragment
        if (adController != null) {
            // Set after the try so the overlay calls back here even when loading threw.
            adController.playerHost = this;
            adController.playerControls = this;
        }

        // Update recommendation text based on the content type
        int typeCode = StreamUtils.getContentTypeCode(content);
        this.contentTypeCode = typeCode;
        String recommendationStatus;
        try {
            if (typeCode == 1) {
                // Channel recommendation UI text
                if (AppConfig.customRecommendationText && appConfigs != null && appConfigs.getShowChannelRecommendationText() != null) {
                    browseText.setText(appConfigs.getShowChannelRecommendationText());
                } else {
                    browseText.setText(appConfigs2.getShowChannelRecommendationText());
                }
                recommendationStatus = appConfigs2.getHideChannelRecommendationText();
            } else if (typeCode == 3) {
                // Movie recommendation UI text
                if (AppConfig.customRecommendationText && appConfigs != null && appConfigs.getShowMovieRecommendationText() != null) {
                    browseText.setText(appConfigs.getShowMovieRecommendationText());
                } else {
                    browseText.setText(appConfigs2.getShowMovieRecommendationText());
                }
                recommendationStatus = appConfigs2.getHideMovieRecommendationText();
            } else if (typeCode == 4) {
                // Webseries recommendation UI text
                if (AppConfig.customRecommendationText && appConfigs != null && appConfigs.getShowWebseriesRecommendationText() != null) {
                    browseText.setText(appConfigs.getShowWebseriesRecommendationText());
                } else {
                    browseText.setText(appConfigs2.getShowWebseriesRecommendationText());
                }
                recommendationStatus = appConfigs2.getHideWebseriesRecommendationText();
            } else if (typeCode == 2) {
                // EPG recommendation UI text
                if (AppConfig.customRecommendationText && appConfigs != null && appConfigs.getShowEpgRecommendationText() != null) {
                    browseText.setText(appConfigs.getShowWebseriesRecommendationText());
                } else {
                    browseText.setText(appConfigs2.getShowEpgRecommendationText());
                }
                browseText.setText(appConfigs2.getShowEpgRecommendationText());
                recommendationStatus = appConfigs2.getHideEpgRecommendationText();
            } else {
                // Default recommendation text for other content types
                browseText.setText(getString(video.laminar.tv.chaupal.android.R.string.browse_channels));
                recommendationStatus = getString(video.laminar.tv.chaupal.android.R.string.hide_channels);
            }
        } catch (Exception e) {
            // Fallback to generic channel recommendation text on error
            browseText.setText(getString(video.laminar.tv.chaupal.android.R.string.browse_channels));
            recommendationStatus = getString(video.laminar.tv.chaupal.android.R.string.hide_channels);
        }
        if (adController != null) {
            // lastStatus receives the hide text that matches the browse text chosen above.
            adController.lastStatus = recommendationStatus;
        }
    }

    /**
     * Does nothing without a context, a yuppAnalytics instance or the flag. The session id stays
     * empty when the SDK, its preference manager or the stored id is null.
     */
    public final void updateSessionId() {
        if (getContext() == null || yuppAnalytics == null || !AppConfig.yuppAnalyticsEnabled) {
            return;
        }

        String sessionId = "";
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
            PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(getActivity());
            if (preferenceManager.getSessionId() != null) {
                sessionId = preferenceManager.getSessionId();
            }
        }

        // Runs on every call, so each load re-initialises with the current session id.
        yuppAnalytics.init(getContext(), sessionId, AppConstants.defaultSource);
    }

    // =========================================================================
    // PLAYER STATE
    // =========================================================================

    @Override
    public void t(int state) {
        // The state is stored and forwarded to adsManager before the hostActivity check, so
        // analytics sees every state even when no host is set.
        playerState = state;
        AppLogger.log("PlayerStateChanged", "#onPlayerStateChanged::sid=" + state);

        // Notify analytics manager of state change
        if (adsManager != null) {
            // castActive is copied first so onStateChanged sees the current cast flag.
            adsManager.castActive = this.castActive;
            adsManager.onStateChanged(playerState);
        }

        if (hostActivity == null) {
            return;
        }

        // Every case casts hostActivity to PlayerActivity, so any other host throws here. States
        // without a case, such as STATE_IDLE, are only logged and forwarded to adsManager.
        switch (state) {

            // ------------------------------------------------------------------
            // ENDED
            // ------------------------------------------------------------------
            case ExoPlayer.STATE_ENDED:
                ++endedCount;

                // Update watch progress at end of content
                if (playStartTime > 0) {
                    sendWatchTimeEvent();
                }

                if (adsManager != null) {
                    adsManager.onStateChanged(state);
                }

                // Reset the up-next overlay if it is showing
                if (((PlayerActivity) hostActivity).isUpNextFragmentShowing()) {
                    UpNextFragment upNextFragment = ((PlayerActivity) hostActivity).upNextFragment;
                    if (upNextFragment != null) {
                        ProgressBar timerProgress = upNextFragment.timerProgress;
                        if (timerProgress != null) {
                            timerProgress.setProgress(0);
                        }
                        upNextFragment.notifyPlayerDone();
                        ((PlayerActivity) hostActivity).isUpNextPending = false;
                    }
                } else {
                    ((PlayerActivity) hostActivity).isUpNextPending = false;
                }

                // When up-next is ready the activity takes over. Otherwise controls are unlocked,
                // and for finishOnEnd or the listed content types the activity closes.
                if (((PlayerActivity) hostActivity).upNextReady) {
                    ((PlayerActivity) hostActivity).onContentFinished(false);
                    stopPlayback();
                } else {
                    setActivityFullscreen(false);
                    if (adController != null) {
                        adController.stopProgressUpdates();
                    }
                    setControlsLocked(false);

                    // Auto-exit for VOD content types (movies, episodes, etc.)
                    String contentTypeId = StreamUtils.lastCastId;
                    // Type names are compared case-insensitively against StreamUtils.lastCastId.
                    if (AppConstants.finishOnEnd
                            || contentTypeId.equalsIgnoreCase("web_series_episode")
                            || contentTypeId.equalsIgnoreCase("movies")
                            || contentTypeId.equalsIgnoreCase("movie")
                            || contentTypeId.equalsIgnoreCase("originals_series_episode")
                            || contentTypeId.equalsIgnoreCase("TV_Show_Episodes")) {
                        stopPlayback();
                        hostActivity.finish();
                    }
                }

                // Final progress snapshot
                if (player != null) {
                    updateProgressPercent(calculatePercent(player.getCurrentPosition(), player.getDuration()));
                    sendVideoStreamEvent();
                }
                isAdStarted = false;
                break;

            // ------------------------------------------------------------------
            // READY
            // ------------------------------------------------------------------
            case ExoPlayer.STATE_READY:
                // Re-apply user's saved audio/CC preferences
                if (!((PlayerActivity) hostActivity).isTrailerPlaying
                        && dataHelper.preferences.getString("selectedAudio", "") != null
                        && !dataHelper.preferences.getString("selectedAudio", "").equalsIgnoreCase("")) {
                    // Saved preferences are re-applied on every READY outside trailers; an empty
                    // string means nothing was saved. The audio choice is kept in adUrl.
                    adUrl = dataHelper.preferences.getString("selectedAudio", "");
                    playerListener.selectAudioLanguage(adUrl);
                }
                if (!((PlayerActivity) hostActivity).isTrailerPlaying
                        && dataHelper.preferences.getString("selectedCC", "") != null
                        && !dataHelper.preferences.getString("selectedCC", "").equalsIgnoreCase("")) {
                    selectedCaptions = dataHelper.preferences.getString("selectedCC", "");
                    playerListener.selectCaptionLanguage(selectedCaptions);
                }

                // Analytics duration tracking
                if (player != null && !player.isPlayingAd() && !((PlayerActivity) hostActivity).isTvLayout()) {
                    if (yuppAnalytics != null && AppConfig.exoAnalyticsEnabled) {
                        // -1 is reported when the duration is not positive, as when ExoPlayer does
                        // not know it yet.
                        yuppAnalytics.setDuration(player.getDuration() > 0 ? player.getDuration() : -1);
                    }
                    AnalyticsHelper.getInstance().fallBackStreamModel =
                            player.getDuration() > 0 ? String.valueOf(player.getDuration()) : "-1";
                    if (analyticsTracker != null && AppConfig.yuppAnalyticsEnabled) {
                        analyticsTracker.setDuration(player.getDuration() > 0 ? player.getDuration() : -1);
                    }
                }

                // Mark session start time for watch-time accumulation
                currentSpeedIndex = 0;
                // Each READY opens a new watch segment and resets the speed index.
                playStartTime = System.currentTimeMillis();
                pauseStartMillis = System.currentTimeMillis();

                // Reset analytics context from current source
                carouselName = AnalyticsSession.getInstance().carouselName;
                carouselPosition = AnalyticsSession.getInstance().carouselPosition;
                contentPosition = AnalyticsSession.getInstance().contentPosition;
                analyticsGenre = AnalyticsSession.getInstance().analyticsGenre;
                tabName = AnalyticsSession.getInstance().tabName;
                // originMedium falls back to "carousel" when the session value is null or empty.
                originMedium = (AnalyticsSession.getInstance().originMedium != null
                        && !AnalyticsSession.getInstance().originMedium.isEmpty())
                        ? AnalyticsSession.getInstance().originMedium : "carousel";
                originTrackingId = AnalyticsSession.getInstance().originTrackingId;

                if (((PlayerActivity) hostActivity).isUpNextFragmentShowing()) {
                    ((PlayerActivity) hostActivity).restartUpNextTimer();
                }

                if (!((PlayerActivity) hostActivity).isTrailerPlaying) {
                    setLogoVisibility(false);
                    setActivityFullscreen(false);
                }
                // Pending overlay and progress tasks are cancelled so they do not fire against the
                // new playback.
                mainHandler2.removeCallbacks(this.hideOverlayTask);
                hideHandler.removeCallbacks(this.progressTask);
                if (player != null) {
                    updateProgressPercent(0.0);
                }

                boolean trailerPlaying = ((PlayerActivity) hostActivity).isTrailerPlaying;
                if (!trailerPlaying) {
                    if (canSkipAd) {
                        // Status 1 with an overlay shows the controls and sends the start events;
                        // any other status only shows the overlay frame.
                        if (analyticsHelper.getStatus() == 1 && adController != null) {
                            adController.notifyLeanbackRow();

                            if (!((PlayerActivity) hostActivity).isTrailerPlaying && contentPlaying) {
                                if (AppConstants.showOverlayOnStart) {
                                    updateControlsVisibility(true);
                                }
                                overlayContainer.setVisibility(View.VISIBLE);
                                adController.onPlayPauseChanged(true);
                            }

                            reportPlaybackEvent("Play_Started");
                            CleverTapTracker.getInstance().pushEvent("player_actions",
                                    AnalyticsHelper.getInstance().getPlayerActionParams("play"));
                            notifyLeanbackRow();

                            CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
                            String playEvent = AnalyticsHelper.getInstance().playEvent;
                            // The percentage is computed in long arithmetic and truncated before
                            // Math.round: position 30,000 ms of 120,000 ms gives 25, and 59,999 ms
                            // gives 49.
                            AnalyticsHelper.getInstance().getVideoPlayParams(
                                    Math.round(((player.getCurrentPosition() * 100) / player.getDuration()))
                                    , ((PlayerActivity) getActivity()).TAG, player.getDuration(), hostActivity);
                            Objects.requireNonNull(cleverTapTracker);
                            notifyLeanbackRow();
                        } else {
                            showOverlayFrame();
                        }
                        // Schedule the session runnable at the poll interval
                        hideHandler2.removeCallbacks(hideControlsRunnable);
                        if (sessionInfo != null) {
                            hideHandler2.postDelayed(hideControlsRunnable, sessionInfo.getPollIntervalInMillis().intValue());
                        }
                        canSkipAd = false;
                        // A stored true enables captions; false leaves the current caption state
                        // unchanged.
                        if (AppPreferences.getInstance(hostActivity).preferences.getBoolean("pref_key_closed_caption", false)) {
                            setCaptionsEnabled(AppPreferences.getInstance(hostActivity).preferences.getBoolean("pref_key_closed_caption", false));
                        }
                        if (adController != null) {
                            // Posted on a new Handler rather than one of the fields, so
                            // removeCallbacks on those handlers cannot cancel it; it runs 200 ms
                            // later whatever the state is by then.
                            new Handler().postDelayed(new PlayerActionRunnable(this, 9), 200L);
                        }
                    } else if (isReleased && !trailerPlaying) {
                        if (analyticsHelper.getStatus() == 1) {
                            if (adController != null) {
                                if (!((PlayerActivity) hostActivity).isTrailerPlaying) {
                                    showOverlayFrame();
                                }
                                adController.notifyLeanbackRow();
                                new Handler().postDelayed(new PlayerActionRunnable(this, 10), 200L);
                            } else {
                                if (!((PlayerActivity) hostActivity).isTrailerPlaying) {
                                    showOverlayFrame();
                                }
                            }
                        }
                        // Reschedule the session runnable at the poll interval
                        hideHandler2.removeCallbacks(hideControlsRunnable);
                        if (sessionInfo != null) {
                            hideHandler2.postDelayed(hideControlsRunnable, sessionInfo.getPollIntervalInMillis().intValue());
                        }
                        isReleased = false;
                    }
                    if (adController != null) {
                        new Handler().postDelayed(new PlayerActionRunnable(this, 11), 200L);
                    }
                    // Set on every non-trailer READY; ENDED and non-trailer BUFFERING clear it.
                    isAdStarted = true;

                    // Track current bitrate (converted to kbps)
                    if (player != null && player.getVideoFormat() != null) {
                        // Example: a value of 2,000,000 gives 2.0 × 1024 = 2048, rounded to the
                        // nearest int.
                        int kbps = Math.round(player.getVideoFormat().i / 1000000.0f * 1024);
                        if (analyticsTracker != null) {
                            analyticsTracker.setBitrate(kbps);
                        }
                        if (adHelper != null) {
                            adHelper.setBitrate(kbps);
                        }
                        if (adsManager != null) {
                            adsManager.onBitrateChanged(kbps);
                        }
                    }
                }

                // Fire video_view analytics unless a trailer is playing
                if (hostActivity != null
                        && !((PlayerActivity) hostActivity).isTrailerPlaying
                        && !isFullscreen) {
                    // Fires on every READY that is neither a trailer nor fullscreen, including a
                    // READY after buffering.
                    sendAnalyticsEvent("video_view");
                }
                break;

            // ------------------------------------------------------------------
            // BUFFERING
            // ------------------------------------------------------------------
            case ExoPlayer.STATE_BUFFERING:
                if (!((PlayerActivity) hostActivity).isTrailerPlaying) {
                    // BUFFERING calls setActivityFullscreen(true); READY and ENDED call it with
                    // false.
                    setActivityFullscreen(true);
                    // Stop the up-next countdown while buffering
                    if (((PlayerActivity) hostActivity).isUpNextFragmentShowing()) {
                        UpNextFragment upNextFragment = ((PlayerActivity) hostActivity).upNextFragment;
                        if (upNextFragment != null) {
                            CountDownTimer countDownTimer = upNextFragment.countDownTimer;
                            if (countDownTimer != null) {
                                // The timer is cancelled and dropped; READY restarts it through
                                // restartUpNextTimer while up-next is still showing.
                                countDownTimer.cancel();
                                upNextFragment.countDownTimer = null;
                            }
                        }
                    }
                    isAdStarted = false;
                }

                boolean isCurrentlyPlaying = player != null && player.getPlayWhenReady();

                // A segment is closed only while playWhenReady is true; buffering while paused
                // leaves playStartTime set. Example: READY at 10,000 ms and BUFFERING at 25,000 ms
                // add 15,000 ms, and playStartTime goes back to 0 so that span is never added
                // twice.
                if (playStartTime > 0 && isCurrentlyPlaying) {
                    long watchedSegment = System.currentTimeMillis() - playStartTime;
                    segmentElapsedMillis += watchedSegment;
                    playStartTime = 0;
                }
                break;
        }
    }
}
