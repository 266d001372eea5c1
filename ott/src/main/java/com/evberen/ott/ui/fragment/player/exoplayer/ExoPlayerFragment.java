package com.evberen.ott.ui.fragment.player.exoplayer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.common.collect.b1_2;
import com.google.common.collect.r2_2;
import com.imaads.AdCallback;
import com.imaads.ImaAdsLoaderManager;
import com.imaads.ServerSideAdsConfiguration;
import com.evberen.ott.OttApplication;
import com.evberen.ott.interfaces.ActiveStreamEndListener;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.ExoAnalyticsTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.VideoQualitySetting;

import app.player.AudioDeviceListener;
import app.player.HdmiAudioReceiver;
import app.player.PlaybackOverlayFragment;
import app.player.PlayerActionRunnable;
import playback.PlayerControlListener;
import app.player.PlayerEventLogger;
import app.player.StreamStatusCallback;
import playback.TrackSelectionDialog;

import app.account.AccountGridFragment;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import r3.c0_2;

import s.i_2;

import s9.p_2;
import s9.t;

import controls.PlayerFragmentApi;
import controls.PlayerHost;

import app.ui.menu.l_2;

import u9.j_2;
import u9.q_2;
import u9.r_2;
import u9.z;
import w7.i2_2;

import metrics.PlayerMetricsTracker;

import adstats.PlayerAnalytics;

import ads.AdAnalytics;
import adsupport.AdManager;
import analytics.YuppAnalytics;
import events.UiEventListener;
import app.analytics.PlaybackMonitor;
import app.analytics2.ScreenType;
import app.analytics4.PlaybackTracker;

@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment implements i2_2, l_2,
        PlayerControlListener, PlayerFragmentApi, UiEventListener, AdCallback {
    public static final CookieManager sharedCookieManager = new CookieManager();
    /**
     * Static, so this seek state is shared by every instance of the fragment.
     */
    public static boolean isSeeking;
    public static boolean isSeekPending;
    public static final double[] QUALITY_PERCENTAGES;
    public static List cachedItems;
    public FrameLayout adContainer;
    public ImageView waterMarkImageView;
    public Configs appConfigs;
    public AudioDeviceListener audioDeviceListener;
    public TextView durationText;
    public TextView subscribeMessage;
    public AppCompatTextView titleText;
    public Handler controlsHandler;
    public ImageView channelIcon;
    public ImaAdsLoaderManager adsLoaderManager;
    public FrameLayout overlayContainer;
    public Uri adTagUri;
    public PlayerMetricsTracker metricsTracker;
    public ExoPlayer player;
    public int adTypeCode;
    public long totalPlayMillis;
    public long segmentElapsedMillis;
    public p_2 trackSelector;
    public long pauseStartMillis;
    public PlaybackOverlayFragment playbackOverlay;
    public long lastPlaybackTime;
    public b1_2 mediaItems;
    public long playStartTime;
    public PlayerHost analyticsHelper;
    public String contentName;
    public boolean isPlayerInitialized;
    public String contentGenre;
    public Bundle extras;
    public String lastUrl;
    public String contentLanguage;
    public FragmentActivity hostActivity;
    public String contentPartner;
    public ExoAnalyticsTracker analyticsTracker;
    public AppPreferences dataHelper;
    public String contentCategory;
    public AdAnalytics adHelper;
    public YuppAnalytics yuppAnalytics;
    public PlayerAnalytics adsManager;
    public Toast toast;
    public List qualityOptions;
    public int qualityIndex;
    public AdManager adManager;
    public Configs appConfigs2;
    public String streamType;
    public VideoQualitySetting selectedQuality;
    public TrackSelectionDialog trackSelectionDialog;
    public AccountGridFragment adsController;
    public Dialog errorDialog;
    public CheckedTextView[] qualityViews;
    public TextView contentRatingTV;
    public String[] adTagUrls;
    public TextView contentRatingDescTV;
    public String[] adTagParams;
    public ContentPage contentPage;
    public TextView subscribeChannelName;
    public int pendingAdIndex;
    public ServerSideAdsConfiguration adsConfig;
    public String carouselName;
    public t trackParameters;
    public String carouselPosition;
    public String tabName;
    public Button retryButton;
    public List adBreaks;
    public Button introSkipButton;
    public View rootView;
    public String contentPath;
    public String adTagUrl;
    public long mediaDuration;
    public AnalyticsInfo analyticsInfo;
    public long creditsStartMts;
    public Object content;
    public Object contentDetails;
    public String selectedTitle;
    public StreamResponse.SessionInfo sessionInfo;
    public String dataType;
    public AdUrlResponse adUrlResponse;
    public List adUrls;
    public PlayerEventLogger eventLogger;
    public long[] adTimes;
    public PlayerView playerView;
    public ImageView playIcon;
    public boolean[] adPlayed;
    public AppCompatTextView liveText;
    public List subtitleTracks;
    public FrameLayout playerContainer;
    public int waterfallIndex;
    public FrameLayout activeScreensContainer;
    public final q_2 bandwidthMeter = new q_2(null, r2_2.h, 2000, v9.a_2.a, false);
    public final Map eventProperties = new HashMap<>();
    public String assetId = "";
    public String contentType = "";
    public String channelName = "";
    public String programName = "";
    public boolean isLive = false;
    public boolean isCatchup = false;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs it. Every handler
     * field therefore needs the fragment created on a looper thread, normally the main one.
     */
    public final Handler mainHandler = new Handler();
    public String streamUrl = null;
    public long controlsTimeoutMs = 4000L;
    public boolean isFullscreen = false;
    public String lastAction = "";
    public int endedCount = 0;
    public long lastContentPosition = 0L;
    public boolean isControlsLocked = false;
    public final Handler mainHandler2 = new Handler();
    public final Handler hideHandler = new Handler();
    public final Handler hideHandler2 = new Handler();
    public final Handler hideHandler3 = new Handler();
    public final Handler handler = new Handler();
    public Handler analyticsHandler = new Handler();
    public boolean showControls = true;
    public boolean isBuffering = false;
    public int playbackState = 4;
    public boolean isAdShowing = false;
    public boolean isDestroyed = false;
    public boolean firstLaunch = true;
    public long bufferStartTime = 0L;
    public final Handler uiHandler = new Handler();
    public final Handler skipIntroHandler = new Handler();
    public boolean isPollingStopped = false;
    public boolean isStopped = false;
    public int errorCount = 0;
    public final Handler overlayHandler = new Handler();
    public boolean isFirstPlay = true;
    public boolean castActive = false;
    public long lastSeekMillis = 0L;
    public boolean isAdStarted = false;
    public boolean isPlayerReady = false;
    public long lastBufferingMs = 0L;
    public long pollIntervalMs = 1000L;
    public boolean hasAdShown = false;
    public int maxBitRate = 0;
    public int minBitRate = 0;
    public long creditsDurationMts = 0L;
    public long bufferStartMillis = 0L;
    public boolean creditsEnabled = false;
    public boolean adStopped = false;
    /**
     * Sized from QUALITY_PERCENTAGES, which has five entries, giving one flag per entry. The
     * static block fills that array before any instance exists.
     */
    public boolean[] adFlags = new boolean[ExoPlayerFragment.QUALITY_PERCENTAGES.length];
    public int seekOffset = 0;
    public boolean hasStarted = false;
    public boolean ssaiEnabled = false;
    public String daiAssetKey = "";
    public String originTrackingId = "";
    public boolean adsRequested = false;
    public String originMedium = "";
    public String selectedQualityCode = "";
    public String selectedCaptions = "";
    public String selectedAudio = "";
    public int currentSpeedIndex = 0;
    public int selectedQualityIndex = 0;
    public int defaultSpeedIndex = 2;
    public String analyticsUrl = "";
    public final Runnable hideControlsTask = new PlayerActionRunnable(this, 12);
    public boolean isReleased = false;
    public final Runnable hideControlsTask2 = new PlayerActionRunnable(this, 1);
    public long lastPauseMillis = 0L;
    public int retryCount = 0;
    public int maxRetries = 6;
    public final Runnable hideOverlayTask = new PlayerActionRunnable(this, 3);
    public final Runnable progressTask = new PlayerActionRunnable(this, 4);
    public final Runnable progressTask3 = new PlayerActionRunnable(this, 5);
    public final Runnable progressTask2 = new PlayerActionRunnable(this, 6);
    public final Runnable progressUpdateTask = new PlayerActionRunnable(this, 7);
    public final Runnable overlayTask = new PlayerActionTask(this, 1);
    /**
     * This listener writes nothing to a parcel and has no state of its own. Everything it does
     * reaches back into this fragment instance.
     */
    public final ActiveStreamEndListener streamEndListener = new ActiveStreamEndListener() {
        @Override
        public void onSuccess(Object result) {
            // The callback can arrive after the fragment is detached. Without this check,
            // getFragmentManager and hostActivity would not be usable.
            if (ExoPlayerFragment.this.isAdded()) {
                FragmentManager fragmentManager = ExoPlayerFragment.this.getFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.j(ExoPlayerFragment.this.adsController);
                transaction.f();
                // On the TV layout, the active-screens view is marked hidden and the player is
                // hidden. On other layouts, playback resumes in place. Both paths then reopen
                // contentPath with the continue flag set to true.
                if (((PlayerActivity) ExoPlayerFragment.this.hostActivity).isTvLayout()) {
                    PlayerActivity activity = (PlayerActivity) ExoPlayerFragment.this.hostActivity;
                    activity.activeScreensShown = false;
                    activity.setPlayerVisible(false);
                } else {
                    ExoPlayerFragment.this.resumePlayback();
                }
                ExoPlayerFragment fragment = ExoPlayerFragment.this;
                ((PlayerActivity) fragment.hostActivity).openContent("Player > continuePlaying", "", fragment.contentPath, true, null);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {}
    };
    public final Runnable hideControlsTask3 = new PlayerActionTask(this, 2);
    public final Runnable streamPollTask = new PlayerActionRunnable(this, 8);
    public final Runnable hideControlsRunnable = new PlayerActionTask(this, 3);
    public boolean receiverRegistered = false;
    public final BroadcastReceiver hdmiReceiver = new HdmiAudioReceiver(this);

    static {
        // The shared cookie store accepts cookies only from the server that set them.
        sharedCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        isSeeking = false;
        isSeekPending = false;
        QUALITY_PERCENTAGES = new double[]{10.0, 25.0, 50.0, 80.0, 100.0};
        cachedItems = new ArrayList<>();
    }

    /**
     * adsController is replaced before the transaction is built. Any exception after that is
     * swallowed, so the new instance can stay assigned without ever being shown.
     */
    public static void showActiveSessions(ExoPlayerFragment fragment, String contentId) {
        try {
            fragment.adsController = new AccountGridFragment();
            Bundle args = new Bundle();
            // A null or empty contentId leaves the title argument unset.
            if (contentId != null && !contentId.equalsIgnoreCase("")) {
                args.putString(AppConstants.ARG_TITLE, contentId);
            }

            // Passes the listener through the arguments bundle so the active-sessions fragment can
            // call back here.
            args.putParcelable(AppConstants.ARG_LISTENER, fragment.streamEndListener);
            fragment.adsController.setArguments(args);
            FragmentManager fragmentManager = fragment.getFragmentManager();
            androidx.fragment.app.a_2 beginTransaction = new androidx.fragment.app.a_2(fragmentManager);
            beginTransaction.k(fragment.activeScreensContainer.getId(), fragment.adsController, ScreenType.ACTIVE_SCREENS.value);
            beginTransaction.f();
        } catch (Exception ex) {

        }
    }

    /**
     * --- Update Analytics Duration ---
     */
    public static void updateAnalyticsDuration(ExoPlayerFragment fragment) {
        // Durations that are zero or negative, including ExoPlayer's unset-duration value, are
        // reported as -1. Example: a player duration of 0 gives -1, and 125000 gives 125000. The
        // static monitor and tracker take the helper's duration. The player's own duration is
        // pushed only when the layout is not TV.
        if (fragment.player != null) {
            long unknownDuration = -1L;
            if (fragment.analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                // Assumes adHelper is set whenever analyticsTracker is set and exo analytics is
                // enabled.
                long dur = fragment.adHelper.getDuration() > 0L ? fragment.adHelper.getDuration() : -1L;
                PlaybackMonitor monitor = ExoAnalyticsTracker.monitor;
                if (monitor != null) monitor.duration = dur;
                if (!((PlayerActivity) fragment.hostActivity).isTvLayout())
                    fragment.analyticsTracker.setDuration(fragment.player.getDuration() > 0L ? fragment.player.getDuration() : -1L);
            }
            if (fragment.yuppAnalytics != null && AppConfig.yuppAnalyticsEnabled) {
                // Assumes adsManager is set whenever yuppAnalytics is set and yupp analytics is
                // enabled.
                long dur = fragment.adsManager.getDuration() > 0L ? fragment.adsManager.getDuration() : -1L;
                PlaybackTracker tracker = YuppAnalytics.tracker;
                if (tracker != null) tracker.duration = dur;
                if (!((PlayerActivity) fragment.hostActivity).isTvLayout())
                    fragment.yuppAnalytics.setDuration(fragment.player.getDuration() > 0L ? fragment.player.getDuration() : unknownDuration);
            }
        }
    }

    /**
     * Does nothing when no loader is held, so repeated calls are harmless. release is invoked by
     * reflection and any failure is ignored. The loader, ad tag and overlay views are cleared
     * either way.
     */
    public final void releaseAdsLoader() {
        if (adsLoaderManager != null) {
            try {
                ImaAdsLoaderManager.class.getMethod("release").invoke(adsLoaderManager);
            } catch (Exception e) {}
            adsLoaderManager = null;
            adTagUri = null;
            FrameLayout overlayFrameLayout = playerView.getOverlayFrameLayout();
            // Throws if the player view has no overlay frame layout, and by then the loader fields
            // are already cleared.
            Objects.requireNonNull(overlayFrameLayout);
            overlayFrameLayout.removeAllViews();
        }
    }

    /**
     * handleAdEndedByUser decides whether a running trailer ad is reported as ended by the user or
     * as completed. Both tracker fields are nulled at the end whatever the config flags say, so a
     * second call finds nothing to report.
     */
    public final void releaseAnalytics(boolean handleAdEndedByUser) {
        if (analyticsHandler != null) {
            analyticsHandler.removeCallbacks(hideControlsTask);
        }
        if (yuppAnalytics != null) {
            yuppAnalytics.release();
        }

        if (analyticsTracker != null) {
            analyticsTracker.release();
        }

        if (adHelper != null) {
            adHelper.listener = null;
            adHelper.enabled = false;
            if (adHelper.adTracker != null) {
                adHelper.listener = null;
            }
        }
        if (adsManager != null) {
            adsManager.release();
            // The static instance is cleared too, so nothing reaches the released object through
            // it.
            PlayerAnalytics.instance = null;
        }

        if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
            analyticsTracker.setBitRate(-1);
            if (handleAdEndedByUser) {
                if (((PlayerActivity) hostActivity).isTrailerPlaying) {
                    Log.d("DEBUG TAG", "releaseAnalytics handleAdEndedByUser");
                    // i_2.e results 0 and 1 are reported as "0" and "1", and a result of 2 is
                    // reported as "3". Any other result sends no ad event.
                    int adTypeCode = i_2.e(this.adTypeCode);
                    if (adTypeCode == 0) {
                        analyticsTracker.onAdEndedByUser("0");
                    } else if (adTypeCode == 1) {
                        analyticsTracker.onAdEndedByUser("1");
                    } else if (adTypeCode == 2) {
                        analyticsTracker.onAdEndedByUser("3");
                    }
                }
                analyticsTracker.release();
            } else {
                if (((PlayerActivity) hostActivity).isTrailerPlaying) {
                    int adTypeCode = i_2.e(this.adTypeCode);
                    if (adTypeCode == 0) {
                        analyticsTracker.onAdCompleted("0");
                    } else if (adTypeCode == 1) {
                        analyticsTracker.onAdCompleted("1");
                    } else if (adTypeCode == 2) {
                        analyticsTracker.onAdCompleted("3");
                    }
                }
                PlaybackMonitor monitor = ExoAnalyticsTracker.monitor;
                // monitorActive is cleared after playback ends so a later release does not end it
                // twice.
                if (monitor != null && ExoAnalyticsTracker.monitorActive) {
                    monitor.endPlayback();
                    ExoAnalyticsTracker.monitorActive = false;
                }
            }
        }
        // Nulled even when exo analytics is disabled.
        analyticsTracker = null;
        if (yuppAnalytics != null && AppConfig.yuppAnalyticsEnabled) {
            PlaybackTracker tracker = YuppAnalytics.tracker;
            if (tracker != null) {
                tracker.bitRate = -1;
            }

            if (handleAdEndedByUser) {
                if (((PlayerActivity) hostActivity).isTrailerPlaying) {
                    Log.d("DEBUG TAG", "releaseAnalytics handleAdEndedByUser");
                    int adTypeCode = i_2.e(this.adTypeCode);
                    if (adTypeCode == 0) {
                        yuppAnalytics.onAdEndedByUser("0");
                    } else if (adTypeCode == 1) {
                        yuppAnalytics.onAdEndedByUser("1");
                    } else if (adTypeCode == 2) {
                        yuppAnalytics.onAdEndedByUser("3");
                    }
                }
                yuppAnalytics.release();
            } else {
                if (((PlayerActivity) hostActivity).isTrailerPlaying) {
                    int adTypeCode = i_2.e(this.adTypeCode);
                    if (adTypeCode == 0) {
                        yuppAnalytics.onAdCompleted("0");
                    } else if (adTypeCode == 1) {
                        yuppAnalytics.onAdCompleted("1");
                    } else if (adTypeCode == 2) {
                        yuppAnalytics.onAdCompleted("3");
                    }
                }
                PlaybackTracker activeTracker = YuppAnalytics.tracker;
                // trackerEnabled is cleared after release so a later call does not release the
                // tracker twice.
                if (activeTracker != null && YuppAnalytics.trackerEnabled) {
                    activeTracker.release();
                    YuppAnalytics.trackerEnabled = false;
                }
            }
        }
        yuppAnalytics = null;
    }

    /**
     * Each runnable is removed from the same handler it is posted on. removeCallbacks on a
     * different Handler would leave it queued.
     */
    public final void clearCallbacks() {
        uiHandler.removeCallbacks(hideControlsTask3);
        removeOverlayCallbacks();
        Log.d("forwardSeekBar", "forwardSeekBar-7");
        mainHandler2.removeCallbacks(hideOverlayTask);
        hideHandler.removeCallbacks(progressTask);
        hideHandler2.removeCallbacks(progressTask3);
        hideHandler3.removeCallbacks(progressTask2);
        if (analyticsHandler != null) {
            analyticsHandler.removeCallbacks(hideControlsTask);
        }
    }

    /**
     * A RuntimeException from either removal is swallowed.
     */
    public final void removeOverlayCallbacks() {
        try {
            if (handler != null) handler.removeCallbacks(hideControlsRunnable);
            if (overlayHandler != null) overlayHandler.removeCallbacks(overlayTask);
            int navIndex = MainActivity.DEFAULT_NAV_INDEX;
        } catch (RuntimeException e) {
        }
    }

    public void recordLastPosition() {
        if (player != null) {
            // Keeps the furthest position reached. Zero counts as unset, so the first call always
            // takes the current position. After that, seeking backwards never lowers it. Example:
            // 90000 followed by 30000 leaves 90000.
            if (lastSeekMillis == 0) {
                lastSeekMillis = player.getCurrentPosition();
            } else if (lastSeekMillis < player.getCurrentPosition()) {
                lastSeekMillis = player.getCurrentPosition();
            }
        }
    }

    /**
     * Order matters. syncPlaybackPosition must read the position before seekTo moves it, so
     * analytics and bufferStartTime get the point seeked from. scheduleProgressUpdate then clears
     * the control lock that the sync set.
     */
    public void seekToPosition(long position) {
        if (player != null) {
            syncPlaybackPosition();
            player.seekTo(position);
            scheduleProgressUpdate();
        }
    }

    public final j_2 createDataSourceProvider(boolean useCache) {
        PlayerActivity activity = (PlayerActivity) getActivity();
        q_2 meter = null;
        // The AES path needs a session id and a token that are both non-blank after trimming. If
        // either is blank, the plain client below is used and no AES headers are sent.
        if (activity != null && ((PlayerActivity) getActivity()).aesSessionId.trim().length() > 0
                && ((PlayerActivity) getActivity()).aesToken != null && ((PlayerActivity) getActivity()).aesToken.trim().length() > 0) {
            OttApplication app = (OttApplication) getActivity().getApplication();
            // When useCache is false, the data source gets null in place of bandwidthMeter, on
            // both paths.
            q_2 httpCache = useCache ? bandwidthMeter : null;
            String aesSession = ((PlayerActivity) getActivity()).aesSessionId;
            String aesToken = ((PlayerActivity) getActivity()).aesToken;
            HashMap headers = new HashMap<>();
            AppLogger.debug("Stream AES", "aes session and token received");
            headers.put("sessionid", aesSession);
            headers.put("token", aesToken);
            // AES streams carry the session and token as request headers
            u9.t httpFactory = new u9.t();
            httpFactory.c = app.userAgent;
            c0_2 requestProperties = httpFactory.a;
            // Replaces every earlier request property with only the sessionid and token headers.
            // The property object's own lock is held while it is cleared and refilled, so no
            // reader sees a half-built set.
            synchronized (requestProperties) {
                requestProperties.b = null;
                requestProperties.a.clear();
                requestProperties.a.putAll(headers);
            }
            return new r_2(app, httpCache, httpFactory);
        }
        OttApplication app = (OttApplication) getActivity().getApplication();
        if (useCache) {
            meter = bandwidthMeter;
        }
        // Without AES credentials, the client comes from the application and gets the same cache
        // choice.
        z apiClient = app.createApiClient(meter);
        return new r_2(app, meter, apiClient);
    }

    public final void scheduleProgressUpdate() {
        // Removing before posting keeps at most one update pending. A burst of seeks therefore
        // yields a single refresh 600 ms after the last one.
        mainHandler.removeCallbacks(progressUpdateTask);
        mainHandler.postDelayed(progressUpdateTask, 600L);
        isControlsLocked = false;
    }

    public final void syncPlaybackPosition() {
        if (analyticsTracker != null) {
            // Positions are narrowed to int, so millisecond values past Integer.MAX_VALUE (about
            // 24.8 days) wrap negative.
            int position = (int) player.getCurrentPosition();
            if (ExoAnalyticsTracker.getSession() != null) {
                ExoAnalyticsTracker.getSession().seekPosition = (long) position;
            }
        }
        if (yuppAnalytics != null) {
            yuppAnalytics.onSeek((int) player.getCurrentPosition());
        }
        // Holds the pre-seek position, read before the seek is issued.
        bufferStartTime = player.getCurrentPosition();
        isControlsLocked = true;
    }

    /**
     * Subtitles_Off is always written. With an empty action it is the only entry. Otherwise the
     * tracker's properties are added last and win over any key they repeat.
     */
    public final void buildEventProperties(String action) {
        eventProperties.clear();
        eventProperties.put("Subtitle", "Subtitles_Off");
        if (!action.equalsIgnoreCase("")) {
            eventProperties.put("Player_Controls", action);
            eventProperties.putAll(CleverTapTracker.getInstance().buildProperties(ScreenType.PLAYER, content, lastAction));
        }
    }

    /**
     * Without a session there is nothing to poll, so the call is skipped. The command byte is
     * handed on to the callback unchanged.
     */
    public final void pollStream(byte command) {
        if (sessionInfo != null) {
            String streamKey = sessionInfo.getStreamPollKey();
            OttSdkUtils.getSdk(hostActivity).getUserManager().doStreamPoll(streamKey, new StreamStatusCallback(this, command));
        }
    }

    /**
     * Acts only when adTypeCode is non-zero. adStatus must not be null, because a switch on a null
     * string throws NullPointerException. yuppAnalytics hears only completed and skipped events.
     */
    public void onAdStatusChanged(String adStatus) {
        com.google.ads.interactivemedia.v3.internal.a0_2.B("setAdStatus ", adStatus, "DEBUG TAG");

        if (adTypeCode != 0) {
            switch (adStatus) {
                case "onAdStarted":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                        // Started passes the raw adTypeCode. The other events pass the mapped
                        // string.
                        analyticsTracker.onAdStarted(adTypeCode);
                    }
                    break;
                case "onAdCompleted":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                        int adTypeCode = i_2.e(this.adTypeCode);
                        if (adTypeCode == 0) {
                            analyticsTracker.onAdCompleted("0");
                        } else if (adTypeCode == 1) {
                            analyticsTracker.onAdCompleted("1");
                        } else if (adTypeCode == 2) {
                            analyticsTracker.onAdCompleted("3");
                        }
                    }
                    if (yuppAnalytics != null && AppConfig.yuppAnalyticsEnabled) {
                        int adTypeCode = i_2.e(this.adTypeCode);
                        if (adTypeCode == 0) {
                            yuppAnalytics.onAdCompleted("0");
                        } else if (adTypeCode == 1) {
                            yuppAnalytics.onAdCompleted("1");
                        } else if (adTypeCode == 2) {
                            yuppAnalytics.onAdCompleted("3");
                        }
                    }
                    break;
                case "onAdPaused":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                        // Paused sends the same call for all three mapped values, and other values
                        // send nothing.
                        int adTypeCode = i_2.e(this.adTypeCode);
                        if (adTypeCode == 0) {
                            analyticsTracker.onAdPaused();
                        } else if (adTypeCode == 1) {
                            analyticsTracker.onAdPaused();
                        } else if (adTypeCode == 2) {
                            analyticsTracker.onAdPaused();
                        }
                    }
                    break;
                case "onAdResumed":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                        // Resumed only changes the static monitor's state. The tracker itself gets
                        // no call.
                        PlaybackMonitor monitor = ExoAnalyticsTracker.monitor;
                        if (monitor != null)
                            monitor.setState(11);
                    }
                    break;
                case "onAdSkipped":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                        int adTypeCode = i_2.e(this.adTypeCode);
                        if (adTypeCode == 0) {
                            analyticsTracker.onAdSkipped("0");
                        } else if (adTypeCode == 1) {
                            analyticsTracker.onAdSkipped("1");
                        } else if (adTypeCode == 2) {
                            analyticsTracker.onAdSkipped("3");
                        }
                    }
                    if (yuppAnalytics != null && AppConfig.yuppAnalyticsEnabled) {
                        int adTypeCode = i_2.e(this.adTypeCode);
                        if (adTypeCode == 0) {
                            yuppAnalytics.onAdSkipped("0");
                        } else if (adTypeCode == 1) {
                            yuppAnalytics.onAdSkipped("1");
                        } else if (adTypeCode == 2) {
                            yuppAnalytics.onAdSkipped("3");
                        }
                    }
                    break;
                case "onAdException":
                case "onAdError":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                    }
                    break;
                default:
            }
        }
    }
}
