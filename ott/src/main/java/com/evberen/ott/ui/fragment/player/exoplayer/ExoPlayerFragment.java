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
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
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
import app.player.PlayerControlListener;
import app.player.PlayerEventLogger;
import app.player.StreamStatusCallback;
import app.player.TrackSelectionDialog;
import app.account.AccountGridFragment;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import host.PlayerFragmentApi;
import host.PlayerHost;
import playeranalytics.PlayerAnalytics;
import adsupport.AdManager;
import analytics.YuppAnalytics;
import events.UiEventListener;
import app.analytics.PlaybackMonitor;
import app.analytics2.ScreenType;
import app.analytics4.PlaybackTracker;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.stream.Stream;
import app.text.TextUtil;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import app.analytics.AnalyticsClient;
import app.errors.PlayerErrorRunnable;
import app.session.SessionState;
import video.laminar.tv.chaupal.android.R;
import android.text.TextUtils;
import ads.AdHelper;
import app.analytics3.AnalyticsSession;
import app.player.StreamEndCallback;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;
import tasks.StartPlayerTask;
import android.content.Context;
import android.util.Base64;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import com.evberen.ottsdk.model.ads.AdUrlType;
import audio.AudioFocusHelper;
import time.DateFormatter;
import util.StringUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.utils.DeviceUtils;
import java.io.IOException;
import app.purchase.MiscHelpers;
import network.ConnectivityChecker;
import com.google.android.exoplayer2.util.Assertions;
import app.player.AnalyticsUrlCallback;
import app.player.SeekAndPlayTask;
import android.content.IntentFilter;
import android.media.AudioManager;
import java.net.CookieHandler;
import adsession.AdSessionData;
import agent.AgentProperties;
import agentconfig.AgentConfig;
import analyticssession.PlayerInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import attributes.AnalyticsAttribute;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.model.LocationInfo;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import androidx.fragment.app.FragmentTransaction;
import java.lang.ref.WeakReference;
import seekpreview.SeekPreviewLoader;
import app.tv.ui.UpNextFragment;
import android.hardware.display.DisplayManager;
import android.view.Display;
import com.bumptech.glide.Glide;
import com.evberen.ottsdk.model.User;
import common.ChannelHolder;
import app.player.FragmentHolder;
import app.player.PlayerClickListener;
import android.os.Build;
import android.view.KeyEvent;
import com.google.android.exoplayer2.metadata.Metadata;

@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment implements Player.Listener,
        PlayerControlListener, PlayerFragmentApi, UiEventListener, AdCallback {
    /**
     * One cookie store shared by every instance of the class. The static block limits it to
     * cookies from the server that set them, and onCreate installs it as the process-wide
     * CookieHandler unless it already is the default. Connections that consult the default handler
     * therefore keep their cookies across streams and across new fragment instances.
     */
    public static final CookieManager sharedCookieManager = new CookieManager();
    /**
     * Static seek flags, shared by every instance. beginSeek and endSeek set and clear isSeeking,
     * and the rewind, fast-forward and focused seek-bar key paths in handleKeyUp clear both flags
     * before a new seek run starts.
     */
    public static boolean isSeeking;
    public static boolean isSeekPending;
    /**
     * Five playback milestones. This class reads only the length, which sizes adFlags,
     * milestoneSent and progressMarkersReached. That works in instance field initializers because
     * the static block has filled the array before any instance is built.
     */
    public static final double[] QUALITY_PERCENTAGES;
    public static List cachedItems;
    /**
     * Frame bound to content_rating_frame in onCreateView. setOverlayVisibility slides and fades
     * it in, startInitialTimeout shows it for content that has rating text, and
     * updateOverlayVisibility hides it while an ad plays.
     */
    public FrameLayout adContainer;
    public ImageView waterMarkImageView;
    public Configs appConfigs;
    public AudioDeviceListener audioDeviceListener;
    public TextView durationText;
    public TextView subscribeMessage;
    public AppCompatTextView titleText;
    public final Handler controlsHandler = new Handler();
    public ImageView channelIcon;
    /**
     * Created for each new player in initPlayer. releaseAdsLoader calls its release method by
     * reflection, drops the reference and empties the player view's overlay frame; buildMediaItem
     * calls releaseAdsLoader whenever no ad tag is found.
     */
    public ImaAdsLoaderManager adsLoaderManager;
    public FrameLayout overlayContainer;
    public Uri adTagUri;
    public Object metricsTracker;
    /**
     * The single ExoPlayer instance, built in initPlayer only while this is null. teardownPlayer,
     * releasePlayer, onPlayerError and the pause and stop paths release it and set it back to
     * null, so many methods check it before use.
     */
    public ExoPlayer player;
    /**
     * Ad position code written by onAdStarted: 1 preroll, 2 midroll, 3 postroll. While it is still
     * 0, onAdStatusChanged reports nothing, and releaseAnalytics maps it to the analytics codes by
     * subtracting 1.
     */
    public int adTypeCode;
    /**
     * Milliseconds of play accumulated from stretches opened at pauseStartMillis.
     * onPlayingStateChanged, onPositionDiscontinuity and sendVideoStreamEvent close the open
     * stretch into it; its whole seconds are written to AnalyticsHelper.mediaType and sent as
     * duration_viewed.
     */
    public long totalPlayMillis;
    /**
     * Watch time accumulated from playStartTime segments. startPlayer zeroes it for each new
     * stream; BUFFERING, pause keys, sendWatchTimeEvent and sendStreamAnalytics add the open
     * segment to it, and sendWatchTimeEvent reports it in whole seconds.
     */
    public long segmentElapsedMillis;
    public MappedTrackInfo currentTrackInfo;
    /**
     * Despite the name, this is the wall-clock start of the current play stretch, and 0 means no
     * stretch is open. STATE_READY opens one, and onPlayingStateChanged opens one when
     * currentAdIndex is 3 and playback starts. Closing adds now minus this value to
     * totalPlayMillis: opened at 10,000 and closed at 25,500 adds 15,500 ms.
     */
    public long pauseStartMillis;
    public PlaybackOverlayFragment playbackOverlay;
    public long lastPlaybackTime;
    public List mediaItems;
    /**
     * Wall-clock time at which the current watch segment began, 0 when none is open. STATE_READY
     * and the resume keys open it; BUFFERING while playWhenReady is set, pause keys and
     * sendWatchTimeEvent close it into segmentElapsedMillis.
     */
    public long playStartTime;
    /**
     * Set in onAttach to the attaching activity cast to PlayerHost; it is the same object as
     * playerHost. Its host type and player type gate controls, key handling and lifecycle reloads,
     * and stopPlayback and handleKeyUp call it without a null check.
     */
    public PlayerHost playerHostActivity;
    public String contentName;
    public boolean isPlayerInitialized;
    public String contentGenre;
    /**
     * Bundle that onPlayerError passes to initPlayer when it rebuilds the player. onCreateView
     * creates an empty one and teardownPlayer sets it to null; initPlayer returns at once on a
     * null bundle.
     */
    public Bundle extras;
    /**
     * Holds the config's show-stream-bitrate value, read in onAttach.
     */
    public String lastUrl;
    public String contentLanguage;
    public FragmentActivity hostActivity;
    public String contentPartner;
    /**
     * Exo analytics tracker, taken from ExoAnalyticsTracker.getInstance in onActivityCreated or
     * loadContent while exo analytics are enabled. releaseAnalytics releases it and sets it to
     * null, and the next loadContent with startPlayback fetches it again.
     */
    public ExoAnalyticsTracker analyticsTracker;
    /**
     * AppPreferences of the attaching activity, set in onAttach. onTracksChanged writes the
     * selected audio title into it, and STATE_READY reads the saved audio and caption choices
     * back.
     */
    public AppPreferences dataHelper;
    public String contentCategory;
    /**
     * Helper for the RH event stream. startAnalytics swaps it for the AdHelper singleton when
     * useRHEvents is on, and releaseAnalytics clears its listener and disables it.
     */
    public AdHelper adHelper;
    /**
     * Replaced in startAnalytics by a new instance bound to the player, or taken from
     * YuppAnalytics.getInstance in loadContent. releaseAnalytics releases it and sets it to null.
     */
    public YuppAnalytics yuppAnalytics;
    /**
     * Shared PlayerAnalytics instance. startAnalytics resets and initialises it with the player,
     * the state and playing callbacks forward to it, and releaseAnalytics releases it and clears
     * the static instance.
     */
    public PlayerAnalytics playerAnalytics;
    public Toast toast;
    public List qualityOptions;
    public int qualityIndex;
    public AdManager adManager;
    public Configs appConfigs2;
    /**
     * Type of the first stream, copied by initPlayer. It is empty until then; with server-side
     * ads, hls, dash or widevine here choose the content type passed to the ads URI builder.
     */
    public String streamType = "";
    public VideoQualitySetting selectedQuality;
    public TrackSelectionDialog trackSelectionDialog;
    /**
     * Active-sessions screen built by showActiveSessions and removed again by
     * streamEndListener.onSuccess.
     */
    public AccountGridFragment activeSessionsFragment;
    public Dialog errorDialog;
    public CheckedTextView[] qualityViews;
    public TextView contentRatingTV;
    /**
     * Speed labels from R.array.player_speeds, loaded in onCreateView.
     */
    public String[] adTagUrls;
    public TextView contentRatingDescTV;
    /**
     * Speed values from R.array.player_speed_values. initPlayer parses
     * adTagParams[defaultSpeedIndex] as a float, so while defaultSpeedIndex is 2 the array must
     * hold at least three numeric strings.
     */
    public String[] adTagParams;
    public ContentPage contentPage;
    public TextView subscribeChannelName;
    public int pendingAdIndex;
    /**
     * Created once in onCreateView. teardownPlayer and onPlayerError call releaseAds on it without
     * a null check, and initPlayer hands it the player view, media source factory and player when
     * server-side ads are on.
     */
    public ServerSideAdsConfiguration adsConfig;
    public String carouselName;
    public MappedTrackInfo trackParameters;
    public String carouselPosition;
    public String tabName;
    public Button retryButton;
    public List adBreaks;
    public Button introSkipButton;
    public View rootView;
    /**
     * Path that streamEndListener reopens after the active-sessions screen reports success.
     */
    public String contentPath;
    public String adTagUrl;
    /**
     * Passed as both position and duration to the overlay's updateSeekProgress when an ad
     * completes, is skipped or all ads finish.
     */
    public long mediaDuration;
    /**
     * Last AnalyticsInfo passed to startPlayer; loadContent forwards it to the overlay fragment.
     */
    public AnalyticsInfo analyticsInfo;
    public long creditsStartMts;
    /**
     * Current content object. loadContent sets it and teardownPlayer clears it; buildAnalyticsTags
     * and the mid-roll duration lookup cast it to ContentPage, and buildAnalyticsTags does so
     * without an instanceof check.
     */
    public Object content;
    public Object contentDetails;
    public String selectedTitle;
    /**
     * Session of the current stream. Its poll key drives doStreamPoll and the removal of the
     * active session, its poll interval times the READY reschedule, and handleStreamEnd sets it to
     * null.
     */
    public StreamResponse.SessionInfo sessionInfo;
    public String dataType = "";
    /**
     * Ad URL response for the current stream; buildVmapUri returns null while it is null, which
     * also releases the ads loader in buildMediaItem.
     */
    public AdUrlResponse adUrlResponse;
    public List adUrls;
    public PlayerEventLogger eventLogger;
    public long[] adTimes;
    /**
     * PlayerView inflated by initPlayerView into the player_view holder. The player, the ad view
     * provider and releaseAdsLoader's overlay frame all use this one view, so initPlayerView
     * replaces it only when it is null or its surface is not a SurfaceView.
     */
    public PlayerView playerView;
    /**
     * Pause indicator. Pause keys and togglePlayer show it, play hides it, and showPlayIcon
     * refuses to show it while a trailer or ad plays.
     */
    public ImageView playIcon;
    public boolean[] adPlayed;
    public AppCompatTextView liveText;
    public List subtitleTracks;
    public FrameLayout playerContainer;
    public int waterfallIndex;
    public FrameLayout activeScreensContainer;
    /**
     * Bandwidth meter with a sliding window weight of 2000 that is not reset on network type
     * changes. createDataSourceProvider attaches it as transfer listener only when useCache is
     * true, so only those transfers feed its estimate.
     */
    public final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(null).setSlidingWindowMaxWeight(2000).setResetOnNetworkTypeChange(false).build();
    /**
     * Reused map for player_actions events. buildEventProperties clears and refills it before each
     * send, so its contents hold only until the next trackPlayerEvent.
     */
    public final Map eventProperties = new HashMap<>();
    public String assetId = "";
    public String contentType = "";
    public String channelName = "";
    public String programName = "";
    /**
     * Set from the switchFromExternal argument of startPlayer; while it is true,
     * onIsPlayingChanged sends no video_impression event.
     */
    public boolean isLive = false;
    public boolean isCatchup = false;
    public final Handler mainHandler = new Handler();
    public String streamUrl = null;
    /**
     * Cap applied in initPlayer only while bitrateCapEnabled is set; the comment there shows how
     * it is scaled.
     */
    public long bitrateCapKbps = 4000L;
    public boolean isFullscreen = false;
    public String lastAction = "";
    /**
     * Counts STATE_ENDED events and is reported as vodStreamPosition in buildAnalyticsTags;
     * teardownPlayer resets it to 0.
     */
    public int endedCount = 0;
    public long lastContentPosition = 0L;
    /**
     * True from syncPlaybackPosition until scheduleProgressUpdate runs, and toggled by
     * setControlsLocked. While it is set, the seek key paths skip updateSeekControls.
     */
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
    /**
     * True only between onResume and onPause or onStop. releasePlayer acts only while it is false,
     * so a resumed fragment keeps its player when releasePlayer is called.
     */
    public boolean isDestroyed = false;
    public boolean firstLaunch = true;
    /**
     * Player position captured in syncPlaybackPosition just before a seek.
     */
    public long bufferStartTime = 0L;
    public final Handler uiHandler = new Handler();
    public final Handler skipIntroHandler = new Handler();
    /**
     * Set by handleStreamEnd once the active session is gone; after that onStop no longer asks the
     * SDK to remove the session.
     */
    public boolean isPollingStopped = false;
    public boolean isStopped = false;
    /**
     * Reused by initPlayer as the intro start in milliseconds, with errorCode holding the intro
     * end; onCreateView resets both to 0.
     */
    public int errorCount = 0;
    public final Handler overlayHandler = new Handler();
    public boolean isFirstPlay = true;
    /**
     * Last isPlaying value from onPlayingStateChanged, copied into playerAnalytics on each
     * playback state change.
     */
    public boolean castActive = false;
    /**
     * Furthest position seen by recordLastPosition. startPlayer and the non-FIRETV stop path reset
     * it to 0, which recordLastPosition treats as unset.
     */
    public long lastSeekMillis = 0L;
    public boolean isAdStarted = false;
    public boolean isPlayerReady = false;
    public long lastBufferingMs = 0L;
    public long pollIntervalMs = 1000L;
    /**
     * True from startPlayer until teardownPlayer. onResume and onStart reload the player through
     * the host only while it is set, so a torn-down session is not revived by lifecycle events.
     */
    public boolean hasAdShown = false;
    /**
     * Bitrate limits in kbit/s from the app config, multiplied by 1024 before they reach the track
     * selector; 0 applies no limit.
     */
    public int maxBitRate = 0;
    public int minBitRate = 0;
    public long creditsDurationMts = 0L;
    public long bufferStartMillis = 0L;
    /**
     * Set once initPlayer has parsed both the credits start and the credits duration; a parse
     * failure leaves it as it was.
     */
    public boolean creditsEnabled = false;
    public boolean adStopped = false;
    /**
     * One flag per QUALITY_PERCENTAGES entry, all false at construction.
     */
    public boolean[] adFlags = new boolean[ExoPlayerFragment.QUALITY_PERCENTAGES.length];
    /**
     * Rewind step state: onRewindStart sets it to 1, and DPAD left or right on a focused seek bar
     * resets it to 0.
     */
    public int seekOffset = 0;
    public boolean hasStarted = false;
    /**
     * True only when the first stream enables server-side ads and carries a non-empty daiAssetKey.
     * initPlayer resets it and daiAssetKey before each new player, and it then decides between the
     * ads URI path and the plain media item path.
     */
    public boolean ssaiEnabled = false;
    public String daiAssetKey = "";
    public String originTrackingId = "";
    public boolean adsRequested = false;
    public String originMedium = "";
    public String selectedQualityCode = "";
    public String selectedCaptions = "";
    public String selectedAudio = "";
    /**
     * Used by onPlayerError as its retry counter: 0 allows one rebuild and 1 shows the unknown
     * error. STATE_READY, startPlayer and teardownPlayer reset it to 0.
     */
    public int currentSpeedIndex = 0;
    public int selectedQualityIndex = 0;
    /**
     * Index into adTagParams of the speed initPlayer applies to each new player.
     */
    public int defaultSpeedIndex = 2;
    public String analyticsUrl = "";
    /**
     * Handlers remove runnables by identity, so each task is a final field that is posted and
     * removed as the same object. Several fields share a code, for example 6 and 8, but they are
     * separate instances, and removing one leaves the others' posts in place.
     */
    public final Runnable hideControlsTask = new PlayerActionRunnable(this, 12);
    /**
     * Marks a player that was released outside teardownPlayer's own reset. The READY handler, on a
     * non-first READY, reschedules session polling and clears it.
     */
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
    /**
     * PlayerActionTask instances, like the PlayerActionRunnable ones, are removed by the overlay
     * and teardown paths through these same references.
     */
    public final Runnable overlayTask = new PlayerActionTask(this, 1);
    /**
     * Handed to AccountGridFragment as a Parcelable argument. On success it removes that screen;
     * on a TV layout it hides the player, otherwise it resumes playback, and in both cases it
     * reopens contentPath through the host.
     */
    public final ActiveStreamEndListener streamEndListener = new ActiveStreamEndListener() {
        @Override
        public void onSuccess(Object result) {
            // A fragment transaction needs an attached fragment, so nothing happens after detach.
            if (ExoPlayerFragment.this.isAdded()) {
                FragmentManager fragmentManager = ExoPlayerFragment.this.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(ExoPlayerFragment.this.activeSessionsFragment);
                transaction.commit();
                // A TV layout clears the host's active-screens flag and hides the player instead
                // of resuming it.
                if (((PlayerActivity) ExoPlayerFragment.this.hostActivity).isTvLayout()) {
                    PlayerActivity activity = (PlayerActivity) ExoPlayerFragment.this.hostActivity;
                    activity.activeScreensShown = false;
                    activity.setPlayerVisible(false);
                } else {
                    ExoPlayerFragment.this.resumePlayback();
                }
                // openContent runs for both layouts, after the resume or the hide above.
                ExoPlayerFragment fragment = ExoPlayerFragment.this;
                ((PlayerActivity) fragment.hostActivity).openContent("Player > continuePlaying", "", fragment.contentPath, true, null);
            }
        }

        // Parcelable is needed because the listener travels in a Bundle; the parcel methods
        // describe and write no state.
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
    /**
     * Receiver registered for HDMI audio plug broadcasts in onResume and unregistered in onPause.
     */
    public final BroadcastReceiver hdmiReceiver = new HdmiAudioReceiver(this);
    /**
     * Created in initPlayer with each new player and set to null in teardownPlayer;
     * hasAlternateTrack, onTracksChanged and setClosedCaption guard against null.
     */
    public DefaultTrackSelector trackSelector;
    public TrackSelectionDialog ccTrackSelectionDialog;
    /**
     * Same object as playerHostActivity, set in onAttach.
     */
    public PlayerHost playerHost;
    public String analyticsGenre;
    public String contentPosition;
    public OttSdkUtils ottSdkUtils;
    public AppPreferences appPreferences;
    public Object playerHelper;
    public AnalyticsClient analyticsClient;
    public Object contentRepository;
    public Configs configs;
    /**
     * The PlaybackOverlayFragment holding the seek bar and controls. loadContent creates it and
     * attaches it under the player_overlay_fragment tag, and teardownPlayer detaches it, removes
     * the fragment and sets this to null.
     */
    public PlaybackOverlayFragment adController;
    public String analyticsContentType;
    public MappedTrackInfo mappedTrackInfo;
    /**
     * Subtitle configurations rebuilt by each buildMediaItem call.
     */
    public List subtitleConfigs;
    public Object playbackData;
    /**
     * Default caption language from the first stream, set to English by buildMediaItem when blank.
     */
    public String defaultCcLanguage;
    public String contentUrl;
    public AppCompatTextView browseText;
    public FrameLayout videoContainer;
    /**
     * Second bandwidth meter with the same settings as bandwidthMeter; buildDataSourceFactory
     * passes it to the app's factory only when its flag is true.
     */
    public final DefaultBandwidthMeter mediaSourceFactory = new DefaultBandwidthMeter.Builder(null).setSlidingWindowMaxWeight(2000).setResetOnNetworkTypeChange(false).build();
    /**
     * Message passed to showPlaybackError when handlePlayPause resumes while controlsLocked is
     * set.
     */
    public String currentAdTag = "";
    public String trailerURL = "";
    /**
     * Read by isControllerVisible and the rewind and DPAD-left paths; updatePlaybackFlag clears it
     * for live channel content.
     */
    public boolean controlsVisible = true;
    public boolean isCcEnabled = false;
    /**
     * Number of sideloaded caption entries on the first stream, counted in buildMediaItem.
     */
    public int ccTrackCount = 0;
    public final Runnable actionRunnable = new PlayerActionRunnable(this, 8);
    public final Runnable taskRunnable = new PlayerActionTask(this, 3);
    public AppCompatTextView errorTextView;
    /**
     * A non-null value means the rating timeout is armed. startInitialTimeout creates it, and
     * updateOverlayVisibility sets it back to null after an ad so the timeout can be armed again.
     */
    public Handler adHandler;
    public String contentId;
    public String analyticsContentId;
    /**
     * Holds a StreamResponse; many methods cast it without a type check, and buildMediaItem and
     * initPlayer only check it for null.
     */
    public Object streamResponse;
    /**
     * PlayerEventLogger listening to the player, created with each new player; startAnalytics
     * gives it the current yuppAnalytics.
     */
    public PlayerEventLogger eventHandler;
    /**
     * Only the value 3 changes behaviour here, by gating play-stretch timing in
     * onPlayingStateChanged; the value is also passed to playerAnalytics and adHelper.
     */
    public int currentAdIndex;
    /**
     * True when the player was released or stopped while paused, so a later resume can keep the
     * pause; onSeekEvent passes it to yupp analytics.
     */
    public boolean pausedAtRelease = false;
    /**
     * Content position saved at release by onPause or onStop, or taken from startPlayer.
     * initPlayer seeks to it before setting media items when it is positive.
     */
    public long resumePosition = 0L;
    /**
     * Posts progressRunnable one second after startAnalytics; teardownPlayer removes
     * hideControlsTask from it.
     */
    public Handler progressHandler = new Handler();
    /**
     * When set, resuming through handlePlayPause also shows the playback error with currentAdTag.
     */
    public boolean controlsLocked = false;
    public int errorCode = 0;
    public boolean isHandlingError = false;

    /**
     * Static, so a list loaded once survives new instances; onCreateView keeps the earlier list
     * when the SDK offers none.
     */
    public static List languageFilterItems;
    /**
     * Last ad tag URI; buildVmapUri resets ad break state whenever a different one appears.
     */
    public Uri lastVmapUri;
    public long startTimeMs;
    /**
     * TrackSelectionDialog built with each new player. buildMediaItem, setClosedCaption and
     * STATE_READY call it without a null check, so it must exist before media is built.
     */
    public TrackSelectionDialog trackDialog;
    /**
     * Group list last handled by onTracksChanged, compared by reference. initPlayer resets it to
     * null so the first list of a new player is checked.
     */
    public ImmutableList lastTrackGroups;
    /**
     * Holds audio focus and the audio capabilities receiver from onResume until releaseAudioFocus.
     */
    public AudioFocusHelper audioFocusHelper;
    /**
     * Audio language of the selected track, or the saved title re-applied at STATE_READY.
     */
    public String selectedAudioLanguage;
    /**
     * Passed to trackDialog when captions are switched on.
     */
    public String captionLanguage;
    /**
     * Ad URL entries of adUrlResponse, reloaded from it by each pass of buildVmapUri.
     */
    public List<AdUrlType> adUrlTypes;
    /**
     * Mid-roll times in milliseconds with one played flag per break, sized by buildVmapUri and
     * cleared by resetAdState.
     */
    public long[] adBreakTimesMs;
    public boolean[] adBreakPlayed;
    /**
     * Wall-clock time of the last FIRETV stop, not a media position. onStart reloads only when
     * more than resumeThresholdMs has passed since it.
     */
    public long lastPosition = 0L;
    /**
     * Minimum gap in milliseconds between a FIRETV stop and a start that triggers a reload.
     */
    public long resumeThresholdMs = 1000L;
    public boolean[] milestoneSent = new boolean[ExoPlayerFragment.QUALITY_PERCENTAGES.length];

    /** Ad tag macro replaced by the content page URL. */
    private static final String PAUSE_PLACEHOLDER = "[placeholder]";

    public final Handler statusHandler = new Handler();
    /**
     * Same 1, 2, 3 code as adTypeCode, set in onAdStarted; resetAdState returns it to 0 for a new
     * ad tag.
     */
    public int adPodIndex;
    public YuppAnalytics playbackAnalytics;
    /**
     * True until the first STATE_READY of a stream has shown the overlay and scheduled polling,
     * and true again after an ad skip. The play and pause keys act only while it is false, so they
     * wait for the first READY.
     */
    public boolean canSkipAd = true;

    /**
     * False from onAdLoaded until an ad completes, is skipped, all ads finish or a break fails to
     * load; STATE_READY shows the overlay only while it is true.
     */
    public boolean contentPlaying = true;
    public long playbackStartDelay;
    public TextView infoText;
    public int selectedIndex = 0;
    /**
     * Set when updateOverlayVisibility hides the rating frame for an ad and cleared when it
     * re-arms the timeout, so each half runs once per ad.
     */
    public boolean overlayHidden = false;
    public final Runnable refreshTask = new PlayerActionRunnable(this, 6);
    /**
     * Analytics URL template from the config. sendKlikkEvent fills its macros in place and reloads
     * the template from the config on each call when one is available.
     */
    public String klickAnalyticsUrl = "";
    /**
     * Random UUID regenerated on every playing change; it fills the uuid macro of the analytics
     * URL.
     */
    public String sessionId = "";

    // ===================== TASKS =====================
    public SeekPreviewLoader loadTask;
    public long savedPlaybackPosition;
    public FrameLayout activeScreenFrame;
    /**
     * Set by handlePlayPause: 1 while playing, 2 when paused, and 4 when the source is 0 or it
     * already was 4.
     */
    public int overlayVisibility = View.INVISIBLE;
    public ServerSideAdsConfiguration serverSideAdsStreamRequest;
    public List itemList;
    public final Runnable progressRunnable = new PlayerActionRunnable(this, 12);
    public final Runnable pendingAction = new PlayerActionRunnable(this, 6);
    public String selectedCaptionLanguage;

    // ===================== PLAYER STATE =====================
    public int playerStateCode;
    /**
     * Code from StreamUtils.getContentTypeCode stored by loadContent; per the recommendation
     * branches, 1 is channel, 2 EPG, 3 movie and 4 web series.
     */
    public int contentTypeCode;
    public int currentIndex;
    public boolean[] checkedItems;
    /**
     * Enables the bitrateCapKbps cap in initPlayer.
     */
    public boolean bitrateCapEnabled = false;
    /**
     * Credits start and duration in milliseconds, parsed from page attributes in initPlayer.
     */
    public long creditsStartMs = 0L;
    public long creditsDurationMs = 0L;
    public String selectedQualityTitle = "";
    /**
     * Audio device listener registered by setAudioDeviceCallback; unregistering uses the latest
     * one created.
     */
    public AudioDeviceListener audioDeviceCallback;
    public String mediaType = null;

    public TextView statusTextView;
    public AppCompatTextView messageTextView;
    public int currentState;
    public Bundle playerBundle;
    public Object playbackHelper;
    public TextView labelTextView;
    public Object extraData;
    public String trackingId;
    public AppCompatTextView titleTextView;
    public Handler updateHandler = new Handler();
    /**
     * In content type 1, handleKeyUp runs its key switch only while this is set.
     */
    public boolean keysEnabled = false;
    public boolean isCompleted = false;
    /**
     * One flag per QUALITY_PERCENTAGES entry, all false at construction.
     */
    public boolean[] progressMarkersReached = new boolean[ExoPlayerFragment.QUALITY_PERCENTAGES.length];
    public final Runnable positionTask = new PlayerActionRunnable(this, 1);
    public long lastSeekTime = 0L;
    public final Runnable statusTask = new PlayerActionRunnable(this, 6);
    public final Runnable controlsTask = new PlayerActionRunnable(this, 8);

    static {
        // Runs once per class load. The cookie policy is set before any instance can install the
        // manager, and the milestone array exists before instance fields read its length.
        sharedCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        isSeeking = false;
        isSeekPending = false;
        QUALITY_PERCENTAGES = new double[]{10.0, 25.0, 50.0, 80.0, 100.0};
        cachedItems = new ArrayList<>();
    }

    /**
     * activeSessionsFragment is replaced before the transaction is built. Any exception after that is
     * swallowed, so the new instance can stay assigned without ever being shown.
     */
    public static void showActiveSessions(ExoPlayerFragment fragment, String contentId) {
        try {
            fragment.activeSessionsFragment = new AccountGridFragment();
            Bundle args = new Bundle();
            // A null or empty contentId leaves the title argument out rather than passing an empty
            // string.
            if (contentId != null && !contentId.equalsIgnoreCase("")) {
                args.putString(AppConstants.ARG_TITLE, contentId);
            }

            // The listener travels as a Parcelable argument; on success it removes this screen
            // again and reopens the content.
            args.putParcelable(AppConstants.ARG_LISTENER, fragment.streamEndListener);
            fragment.activeSessionsFragment.setArguments(args);
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            // replace() swaps out whatever fragment sits in activeScreenFrame, tagged with the
            // ACTIVE_SCREENS screen value so it can be found again.
            beginTransaction.replace(fragment.activeScreenFrame.getId(), fragment.activeSessionsFragment, ScreenType.ACTIVE_SCREENS.value);
            beginTransaction.commit();
        } catch (Exception ex) {

        }
    }

    /**
     * --- Update Analytics Duration ---
     */
    public static void updateAnalyticsDuration(ExoPlayerFragment fragment) {
        // Does nothing without a player. Zero or negative durations, including an unset player
        // duration, are reported as -1; on a TV layout only the static monitor and tracker are
        // updated and the tracker instances keep their earlier value.
        if (fragment.player != null) {
            long unknownDuration = -1L;
            if (fragment.analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                // The monitor's duration comes from adHelper, which therefore must be non-null
                // whenever exo analytics are on and the tracker exists.
                long dur = fragment.adHelper.getDuration() > 0L ? fragment.adHelper.getDuration() : -1L;
                PlaybackMonitor monitor = ExoAnalyticsTracker.monitor;
                if (monitor != null) monitor.duration = dur;
                if (!((PlayerActivity) fragment.hostActivity).isTvLayout())
                    fragment.analyticsTracker.setDuration(fragment.player.getDuration() > 0L ? fragment.player.getDuration() : -1L);
            }
            if (fragment.yuppAnalytics != null && AppConfig.yuppAnalyticsEnabled) {
                // Assumes playerAnalytics is set whenever yuppAnalytics is set and yupp analytics is
                // enabled.
                long dur = fragment.playerAnalytics.getDuration() > 0L ? fragment.playerAnalytics.getDuration() : -1L;
                PlaybackTracker tracker = YuppAnalytics.tracker;
                if (tracker != null) tracker.duration = dur;
                if (!((PlayerActivity) fragment.hostActivity).isTvLayout())
                    fragment.yuppAnalytics.setDuration(fragment.player.getDuration() > 0L ? fragment.player.getDuration() : unknownDuration);
            }
        }
    }

    /**
     * Acts only while an ads loader exists. release() is looked up by name at run time and any
     * failure is ignored; the loader and ad tag are dropped either way, and the player view's
     * overlay frame is emptied, which throws when playerView or its overlay frame is missing.
     */
    public final void releaseAdsLoader() {
        if (adsLoaderManager != null) {
            try {
                ImaAdsLoaderManager.class.getMethod("release").invoke(adsLoaderManager);
            } catch (Exception e) {}
            adsLoaderManager = null;
            adTagUri = null;
            FrameLayout overlayFrameLayout = playerView.getOverlayFrameLayout();
            Objects.requireNonNull(overlayFrameLayout);
            overlayFrameLayout.removeAllViews();
        }
    }

    /**
     * Stops the analytics timer and releases the trackers that exist, then reports per tracker how
     * the current ad ended, but only while isTrailerPlaying is set. True reports an ad ended by
     * the user and releases again; false reports completion and ends the static monitor or tracker
     * once, guarded by its active flag. Both tracker fields end null, so later callers must fetch
     * new instances.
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

        // The helper's listener is dropped and it is disabled so no more events reach this
        // fragment.
        if (adHelper != null) {
            adHelper.listener = null;
            adHelper.enabled = false;
            if (adHelper.adTracker != null) {
                adHelper.listener = null;
            }
        }
        if (playerAnalytics != null) {
            playerAnalytics.release();
            PlayerAnalytics.instance = null;
        }

        // The ad reports below go to the same tracker object that release() was called on above.
        if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
            analyticsTracker.setBitRate(-1);
            if (handleAdEndedByUser) {
                if (((PlayerActivity) hostActivity).isTrailerPlaying) {
                    // Ad code 1 reports "0", 2 reports "1" and 3 reports "3"; any other code sends
                    // no ad event, so a release before any ad starts reports nothing.
                    Log.d("DEBUG TAG", "releaseAnalytics handleAdEndedByUser");
                    // Ad types 1 and 2 (ordinals 0 and 1) are reported as "0" and "1", and type 3 is
                    // reported as "3". Any other type sends no ad event.
                    int adTypeCode = this.adTypeCode - 1;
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
                    int adTypeCode = this.adTypeCode - 1;
                    if (adTypeCode == 0) {
                        analyticsTracker.onAdCompleted("0");
                    } else if (adTypeCode == 1) {
                        analyticsTracker.onAdCompleted("1");
                    } else if (adTypeCode == 2) {
                        analyticsTracker.onAdCompleted("3");
                    }
                }
                // monitorActive keeps endPlayback from running twice for one playback.
                PlaybackMonitor monitor = ExoAnalyticsTracker.monitor;
                if (monitor != null && ExoAnalyticsTracker.monitorActive) {
                    monitor.endPlayback();
                    ExoAnalyticsTracker.monitorActive = false;
                }
            }
        }
        // Set to null whether or not exo analytics are enabled, so the next start fetches a
        // tracker again.
        analyticsTracker = null;
        if (yuppAnalytics != null && AppConfig.yuppAnalyticsEnabled) {
            PlaybackTracker tracker = YuppAnalytics.tracker;
            if (tracker != null) {
                // Bitrate -1 marks it unknown once the stream is over.
                tracker.bitRate = -1;
            }

            if (handleAdEndedByUser) {
                if (((PlayerActivity) hostActivity).isTrailerPlaying) {
                    Log.d("DEBUG TAG", "releaseAnalytics handleAdEndedByUser");
                    int adTypeCode = this.adTypeCode - 1;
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
                    int adTypeCode = this.adTypeCode - 1;
                    if (adTypeCode == 0) {
                        yuppAnalytics.onAdCompleted("0");
                    } else if (adTypeCode == 1) {
                        yuppAnalytics.onAdCompleted("1");
                    } else if (adTypeCode == 2) {
                        yuppAnalytics.onAdCompleted("3");
                    }
                }
                PlaybackTracker activeTracker = YuppAnalytics.tracker;
                // trackerEnabled keeps the static tracker from being released twice.
                if (activeTracker != null && YuppAnalytics.trackerEnabled) {
                    activeTracker.release();
                    YuppAnalytics.trackerEnabled = false;
                }
            }
        }
        // Cleared in every case, like analyticsTracker above.
        yuppAnalytics = null;
    }

    /**
     * Removes the pending controls, overlay, progress and analytics tasks from their handlers.
     * Runnables are matched by identity, so only the exact field instances are removed.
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
     * RuntimeExceptions are caught so teardown can continue past a failed removal.
     */
    public final void removeOverlayCallbacks() {
        try {
            if (handler != null) handler.removeCallbacks(hideControlsRunnable);
            if (overlayHandler != null) overlayHandler.removeCallbacks(overlayTask);
            int navIndex = MainActivity.DEFAULT_INDEX;
        } catch (RuntimeException e) {
        }
    }

    /**
     * Keeps the largest position seen, with 0 treated as unset. Example: 5,000 then 3,000 keeps
     * 5,000, and 5,000 then 8,000 moves it to 8,000.
     */
    public void recordLastPosition() {
        if (player != null) {
            if (lastSeekMillis == 0) {
                lastSeekMillis = player.getCurrentPosition();
            } else if (lastSeekMillis < player.getCurrentPosition()) {
                lastSeekMillis = player.getCurrentPosition();
            }
        }
    }

    /**
     * The pre-seek position is recorded in the analytics first, so the trackers see where the seek
     * started; after seekTo the progress refresh is deferred 600 ms.
     */
    public void seekToPosition(long position) {
        if (player != null) {
            syncPlaybackPosition();
            player.seekTo(position);
            scheduleProgressUpdate();
        }
    }

    /**
     * Two paths. When the host PlayerActivity has non-blank selectedLanguage and selectedQuality,
     * they go out as the sessionid and token headers on a plain HTTP factory with the app's user
     * agent; otherwise the app's API client factory is used. In both cases the bandwidth meter is
     * attached only when useCache is true.
     */
    public final DataSource.Factory createDataSourceProvider(boolean useCache) {
        PlayerActivity activity = (PlayerActivity) getActivity();
        DefaultBandwidthMeter meter = null;
        if (activity != null && ((PlayerActivity) getActivity()).selectedLanguage.trim().length() > 0
                && ((PlayerActivity) getActivity()).selectedQuality != null && ((PlayerActivity) getActivity()).selectedQuality.trim().length() > 0) {
            OttApplication app = (OttApplication) getActivity().getApplication();
            DefaultBandwidthMeter httpCache = useCache ? bandwidthMeter : null;
            String aesSession = ((PlayerActivity) getActivity()).selectedLanguage;
            String aesToken = ((PlayerActivity) getActivity()).selectedQuality;
            HashMap headers = new HashMap<>();
            AppLogger.debug("Stream AES", "aes session and token received");
            headers.put("sessionid", aesSession);
            headers.put("token", aesToken);
            // AES streams carry the session and token as request headers
            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
            httpFactory.setUserAgent(app.userAgent);
            // Replaces every earlier request property with only the sessionid and token headers.
            httpFactory.setDefaultRequestProperties(headers);
            return new DefaultDataSourceFactory(app, httpCache, httpFactory);
        }
        // getActivity() has to be non-null on this path, since the check above covers only the
        // header path.
        OttApplication app = (OttApplication) getActivity().getApplication();
        if (useCache) {
            meter = bandwidthMeter;
        }
        HttpDataSource.Factory apiClient = app.createApiClient(meter);
        return new DefaultDataSourceFactory(app, meter, apiClient);
    }

    /**
     * Removing before posting keeps a single pending update: seeks 200 ms apart push it to 600 ms
     * after the last seek. It also clears the lock that syncPlaybackPosition set.
     */
    public final void scheduleProgressUpdate() {
        mainHandler.removeCallbacks(progressUpdateTask);
        mainHandler.postDelayed(progressUpdateTask, 600L);
        isControlsLocked = false;
    }

    /**
     * Requires a non-null player. It stamps the pre-seek position into the exo analytics session
     * and yuppAnalytics, keeps it in bufferStartTime and locks the controls until
     * scheduleProgressUpdate clears the lock.
     */
    public final void syncPlaybackPosition() {
        if (analyticsTracker != null) {
            int position = (int) player.getCurrentPosition();
            if (ExoAnalyticsTracker.getSession() != null) {
                ExoAnalyticsTracker.getSession().seekPosition = (long) position;
            }
        }
        if (yuppAnalytics != null) {
            yuppAnalytics.onSeek((int) player.getCurrentPosition());
        }
        bufferStartTime = player.getCurrentPosition();
        isControlsLocked = true;
    }

    /**
     * Subtitle is set to Subtitles_Off in every event built here. An empty action sends only that
     * key; any other action adds Player_Controls and the content properties built from content and
     * lastAction.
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
     * Polls only while a session exists; the command byte is handed to StreamStatusCallback with
     * the poll result.
     */
    public final void pollStream(byte command) {
        if (sessionInfo != null) {
            String streamKey = sessionInfo.getStreamPollKey();
            OttSdkUtils.getSdk(hostActivity).getUserManager().doStreamPoll(streamKey, new StreamStatusCallback(this, command));
        }
    }

    /**
     * Maps ad status strings to tracker calls, and nothing is reported while adTypeCode is 0.
     * onAdStarted sends the raw code as a string, "2" for a midroll, while completion and skip use
     * the mapped codes, so the same midroll completes as "1".
     */
    public void onAdStatusChanged(String adStatus) {
        Log.d("DEBUG TAG", "setAdStatus " + adStatus);

        if (adTypeCode != 0) {
            switch (adStatus) {
                case "onAdStarted":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                        analyticsTracker.onAdStarted(String.valueOf(adTypeCode));
                    }
                    break;
                case "onAdCompleted":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                        int adTypeCode = this.adTypeCode - 1;
                        if (adTypeCode == 0) {
                            analyticsTracker.onAdCompleted("0");
                        } else if (adTypeCode == 1) {
                            analyticsTracker.onAdCompleted("1");
                        } else if (adTypeCode == 2) {
                            analyticsTracker.onAdCompleted("3");
                        }
                    }
                    if (yuppAnalytics != null && AppConfig.yuppAnalyticsEnabled) {
                        int adTypeCode = this.adTypeCode - 1;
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
                        int adTypeCode = this.adTypeCode - 1;
                        if (adTypeCode == 0) {
                            analyticsTracker.onAdPaused();
                        } else if (adTypeCode == 1) {
                            analyticsTracker.onAdPaused();
                        } else if (adTypeCode == 2) {
                            analyticsTracker.onAdPaused();
                        }
                    }
                    break;
                // A resume sets the exo monitor's state directly rather than sending an ad event.
                case "onAdResumed":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                        PlaybackMonitor monitor = ExoAnalyticsTracker.monitor;
                        if (monitor != null)
                            monitor.setState(11);
                    }
                    break;
                case "onAdSkipped":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                        int adTypeCode = this.adTypeCode - 1;
                        if (adTypeCode == 0) {
                            analyticsTracker.onAdSkipped("0");
                        } else if (adTypeCode == 1) {
                            analyticsTracker.onAdSkipped("1");
                        } else if (adTypeCode == 2) {
                            analyticsTracker.onAdSkipped("3");
                        }
                    }
                    if (yuppAnalytics != null && AppConfig.yuppAnalyticsEnabled) {
                        int adTypeCode = this.adTypeCode - 1;
                        if (adTypeCode == 0) {
                            yuppAnalytics.onAdSkipped("0");
                        } else if (adTypeCode == 1) {
                            yuppAnalytics.onAdSkipped("1");
                        } else if (adTypeCode == 2) {
                            yuppAnalytics.onAdSkipped("3");
                        }
                    }
                    break;
                // Errors and exceptions are accepted but report nothing.
                case "onAdException":
                case "onAdError":
                    if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
                    }
                    break;
                default:
            }
        }
    }

    /**
     * The second bandwidth meter is passed only when the flag is true. buildMediaItem and
     * initPlayer pass false for DRM license requests, so license traffic stays out of that
     * estimate.
     */
    public final HttpDataSource.Factory buildDataSourceFactory(boolean useExtensionRenderers) {
        return ((OttApplication) getActivity().getApplication())
                .buildDataSourceFactory(useExtensionRenderers ? mediaSourceFactory : null);
    }

    /**
     * Shows the controls overlay unless a trailer or ad is playing; the ad end callbacks call this
     * after clearing isTrailerPlaying.
     */
    public void showOverlayFrame() {
        if (overlayContainer != null && !((PlayerActivity) hostActivity).isTrailerPlaying) {
            overlayContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * VISIBLE restarts the entrance animation from alpha 0 at 50 px to the left, easing to rest
     * over 500 ms; GONE and INVISIBLE only change visibility.
     */
    public void setOverlayVisibility(int visible) {
        if (adContainer != null) {
            adContainer.setVisibility(visible);
            if (visible == View.VISIBLE) {
                adContainer.setAlpha(0f);
                adContainer.setX(-50);
                adContainer.animate().translationX(0).alpha(1.0f).setDuration(500); // Adjust duration as needed
            }
        }
    }

    /**
     * A seek or jump closes the open play stretch first, so the total includes time up to the
     * jump. Positions go to AnalyticsHelper as whole seconds: a jump from 65,400 ms to 125,000 ms
     * writes "65" and "125". The stretch is not reopened here; the next STATE_READY or play start
     * opens it.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        if (pauseStartMillis > 0) {
            long pausedTime = System.currentTimeMillis() - pauseStartMillis;
            totalPlayMillis += (pausedTime);
            pauseStartMillis = 0;
        }
        AnalyticsHelper.getInstance().mediaType = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(totalPlayMillis));
        AnalyticsHelper.getInstance().profileSelected = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(oldPosition.positionMs));
        AnalyticsHelper.getInstance().bannerTitle = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(newPosition.positionMs));
    }

    /**
     * The error UI runs on the host's UI thread and only while the fragment is attached; a
     * detached fragment drops the error after the log line.
     */
    public void showPlaybackError(boolean exoPlaybackException, String currentPosition) {
        AppLogger.log("681_issue", "Exo player error");
        Activity currentActivity = getHostActivity();
        if (currentActivity != null) {
            if (isAdded()) {
                currentActivity.runOnUiThread(new PlayerErrorRunnable(this, currentPosition, exoPlaybackException));
            }

        }
    }

    /**
     * Refreshes the overlay's playback row unless a trailer or ad is playing or no overlay exists.
     */
    public void notifyLeanbackRow() {
        if (!((PlayerActivity) hostActivity).isTrailerPlaying && adController != null) {
            adController.notifyPlaybackRowChanged();
        }
    }

    /**
     * Closes any open watch segment, then sends the accumulated seconds: 12,400 ms reports "12".
     * Under one second nothing is sent and the attribution fields are kept. After a send the
     * carousel, position, genre, tab, medium and tracking values are blanked so they are not
     * attributed twice, until STATE_READY refills them from AnalyticsSession.
     */
    public void sendWatchTimeEvent() {
        if (player != null) {
            long currentTime = player.getCurrentPosition();
            HashMap<String, String> params = new HashMap<>();
            if (playStartTime > 0) {
                long playTime = System.currentTimeMillis() - playStartTime;
                segmentElapsedMillis += (playTime);
                playStartTime = 0;
            }
            long watchTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(segmentElapsedMillis);
            if (watchTimeSeconds > 0) {
                params.put("value", watchTimeSeconds + "");
                params.put("carousal_name", carouselName);
                params.put("carousal_position", carouselPosition + "");
                params.put("content_position", contentPosition + "");
                params.put(AppConstants.genreKey, analyticsGenre + "");
                params.put("tabName", tabName + "");
                params.put("origin_medium", originMedium + "");
                params.put("tracking_id", originTrackingId + "");
                NavigationHelper.sendPlaybackEvent(hostActivity, params);
                carouselName = "";
                carouselPosition = "";
                contentPosition = "";
                analyticsGenre = "";
                tabName = "";
                originMedium = "";
                originTrackingId = "";
            }
        }
    }

    /**
     * controlsVisible ends false only for live content whose data type is channel; every other
     * combination, including blank or null inputs, leaves it true.
     */
    public final void updatePlaybackFlag() {

        controlsVisible = true;
        if (analyticsContentType != null && !analyticsContentType.equalsIgnoreCase("")) {
            if (dataType != null && !dataType.equalsIgnoreCase("")) {
                if (analyticsContentType.equalsIgnoreCase("live") && dataType.equalsIgnoreCase("channel")) {
                    controlsVisible = false;
                } else if (analyticsContentType.equalsIgnoreCase("vod") && dataType.equalsIgnoreCase("epg")) {
                    if (adController != null && !adController.isRecorded) {
                        controlsVisible = false;
                    }
                    controlsVisible = true;
                } else {
                    controlsVisible = true;
                }

                return;
            }
        }
    }

    /**
     * Does nothing while detached. A new PlayerView is inflated only when there is none or its
     * surface is not a SurfaceView, and the holder is emptied first so it holds one view. The
     * built-in controller stays off, since play and pause go through the overlay callbacks and key
     * handling here, and the screen stays on while the view shows.
     */
    public final void initPlayerView(View view) {
        if (getHostActivity() != null) {

            FrameLayout playerSurfacehHolder = (FrameLayout) view.findViewById(R.id.player_view);
            if (playerView == null || !(playerView.getVideoSurfaceView() instanceof SurfaceView)) {
                playerView =
                        (PlayerView)
                                LayoutInflater.from(getHostActivity())
                                        .inflate(R.layout.player_exo_surface, (ViewGroup) view, false);
                if (playerSurfacehHolder.getChildCount() > 0) {
                    playerSurfacehHolder.removeAllViews();
                }
                playerView.setResizeMode(0);
                playerView.setShutterBackgroundColor(
                        getResources().getColor(R.color.fragment_player_background_color));
                playerView.setUseController(false);
                playerView.setKeepScreenOn(true);
                ((FrameLayout) playerSurfacehHolder).addView(playerView);
            }
        }
    }

    public boolean hasAlternateTrack() {

        // Returns true only when the entry at index 1 exists and its count exceeds 1. Any
        // exception, such as a null trackSelector or a shorter array, yields false.
        try {
            MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (trackInfo != null) {
                TrackGroupArray rendererTrackGroups = trackInfo.getTrackGroups(1);
                if (rendererTrackGroups != null && rendererTrackGroups.length > 1) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return false;
    }

    /**
     * Requires a player. Live content reports a duration of 0, and the percentage stays 0 unless
     * both times are positive; 30 s into a 120 s item gives 30 / 120 * 100 = 25. The open play
     * stretch is closed first so duration_viewed includes it. Missing text values fall back to
     * AppConfig.fallbackValue, and the saved audio title is sent as both audio and content
     * language.
     */
    public void sendVideoStreamEvent() {
        long totalDurationSeconds = ((PlayerActivity) hostActivity).isLiveContent() ? 0 : (player.getDuration() > 0 ? TimeUnit.MILLISECONDS.toSeconds(player.getDuration()) : 0);
        long currentPositionSeconds = player.getCurrentPosition() > 0 ? TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition()) : 0;

        double completionPercentage = (currentPositionSeconds > 0 && totalDurationSeconds > 0)
                ? Math.round((currentPositionSeconds / (double) totalDurationSeconds) * 100)
                : 0;

        if (pauseStartMillis > 0) {
            totalPlayMillis += (System.currentTimeMillis() - pauseStartMillis);
            pauseStartMillis = 0;
        }

        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        String durationSeconds = String.valueOf(totalDurationSeconds);
        long watchedMillis = totalPlayMillis;
        String audioLanguage = AppPreferences.getInstance(hostActivity).preferences.getString("selectedAudio", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("percentage_completed", String.valueOf(Math.round(completionPercentage)));
        params.put("audio_language", audioLanguage != null ? audioLanguage : AppConfig.fallbackValue);
        String carousel = analyticsHelper.carouselName;
        params.put("carousel_name", carousel != null && !carousel.trim().isEmpty()
                ? analyticsHelper.carouselName : AppConfig.fallbackValue);
        params.put("content_duration", durationSeconds.trim().length() >= 0
                ? TextUtil.concat(durationSeconds, "") : AppConfig.fallbackValue);
        String genre = analyticsHelper.genre;
        params.put("content_genre", genre != null && genre.trim().length() > 0
                ? analyticsHelper.genre : AppConfig.fallbackValue);
        params.put("content_language", audioLanguage == null ? AppConfig.fallbackValue : audioLanguage);
        String contentName = analyticsHelper.contentTitle;
        params.put("content_name", contentName == null ? AppConfig.fallbackValue : contentName);
        String partnerName = analyticsHelper.channelPartner;
        params.put("content_partner_name", partnerName != null && partnerName.trim().length() > 0
                ? analyticsHelper.channelPartner : AppConfig.fallbackValue);
        String contentType = analyticsHelper.contentType;
        params.put("content_type", contentType == null ? AppConfig.fallbackValue : contentType);
        params.put("device_type", "TV");
        params.put("duration_viewed", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(watchedMillis)));
        params.put("tab", (String) SessionState.getInstance().selectedTab);
        String source = analyticsHelper.source;
        params.put("source", source == null ? AppConfig.fallbackValue : source);
        String showName = analyticsHelper.showName;
        params.put("tv_show_name", showName != null && !showName.trim().isEmpty()
                ? analyticsHelper.showName : AppConfig.fallbackValue);
        CleverTapTracker.getInstance().sendEvent("video_stream", params);
    }

    /**
     * The browse text follows the argument only when AppConstants.browseTextVisible allows it, and
     * AppConfig.browseTextAllowed false hides it afterwards, so that check wins. A visible
     * skip-intro button gets fixed right and bottom margins from resources before controller
     * visibility is refreshed.
     */
    public void updateControlsVisibility(boolean bool) {
        TextView textView = browseText;
        if (textView != null && AppConstants.browseTextVisible)
            textView.setVisibility(bool ? View.VISIBLE : View.GONE);
        if (!AppConfig.browseTextAllowed) {
            if (browseText != null)
                browseText.setVisibility(View.GONE);
        }
        if (introSkipButton != null) {
            if (introSkipButton.getVisibility() != View.GONE && getContext() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        introSkipButton.getLayoutParams();
                layoutParams.setMargins(0, 0, (int) getContext().getResources().getDimension(R.dimen.margin_default_35),
                        (int) getContext().getResources().getDimension(R.dimen.margin_default_175_46));
                introSkipButton.setLayoutParams(layoutParams);
            }
        }

        updateControllerVisibility();
    }


    public void updateControllerVisibility() {
        if (((PlayerActivity) hostActivity).upNextFragment != null) {
            ((PlayerActivity) hostActivity).upNextFragment.isVisible();
        }
    }

    /**
     * Pitch stays 1.0 so the audio is not shifted with speed; 1.5 plays half again as fast at
     * normal pitch. The multiplier is mirrored into AnalyticsHelper.scaleFactor for events.
     */
    public final void setPlaybackSpeed(float speedMultiplier) {
        if (player != null) {
            AnalyticsHelper.getInstance().scaleFactor = speedMultiplier;
            PlaybackParameters playbackParameters = new PlaybackParameters(speedMultiplier, 1.0f); // Adjust the pitch if necessary
            player.setPlaybackParameters(playbackParameters);

        }

    }

    // Builds the media item with optional DRM, ad tag and sideloaded closed captions.
    public final MediaItem buildMediaItem(Bundle bundle, Uri uri) {
        // The license URL may be absent. A DRM configuration is built only when drm_scheme_uuid is
        // in the bundle, and a malformed UUID string throws from UUID.fromString.
        String licenseUrl = bundle.getString("drm_license_url");
        String[] keyRequestProperties = bundle.getStringArray("drm_key_request_properties");
        HttpDataSource.Factory dataSourceFactory = buildDataSourceFactory(false);
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, false, dataSourceFactory);
        // Properties come as key and value pairs, so an odd trailing key is ignored: [a, 1, b]
        // sets only a=1. The same pairs become the license request headers below.
        if (keyRequestProperties != null) {
            for (int index = 0; index < keyRequestProperties.length - 1; index += 2) {
                drmCallback.setKeyRequestProperty(keyRequestProperties[index], keyRequestProperties[index + 1]);
            }
        }
        UUID drmSchemeUuid;
        if (bundle.containsKey("drm_scheme_uuid")) {
            drmSchemeUuid = UUID.fromString(bundle.getString("drm_scheme_uuid"));
        } else {
            drmSchemeUuid = null;
        }
        // inferContentType returns the library's C.CONTENT_TYPE codes: 0 DASH, 1 SmoothStreaming,
        // 2 HLS. Any other result leaves the MIME type null, and the media source factory then
        // works it out from the URI.
        int streamType = Util.inferContentType(uri);
        String mimeType;
        if (streamType != 0) {
            if (streamType != 1) {
                if (streamType != 2) {
                    mimeType = null;
                } else {
                    mimeType = "application/x-mpegURL";
                }
            } else {
                mimeType = "application/vnd.ms-sstr+xml";
            }
        } else {
            mimeType = "application/dash+xml";
        }
        MediaItem mediaItem;
        if (drmSchemeUuid != null) {
            HashMap<String, String> requestHeaders = new HashMap<>();
            if (keyRequestProperties != null) {
                for (int index = 0; index < keyRequestProperties.length - 1; index += 2) {
                    requestHeaders.put(keyRequestProperties[index], keyRequestProperties[index + 1]);
                }
            }
            MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder(drmSchemeUuid);
            drmBuilder.setLicenseUri(Uri.parse(licenseUrl));
            drmBuilder.setLicenseRequestHeaders(requestHeaders);
            MediaItem.DrmConfiguration drmConfig = drmBuilder.build();
            Uri adTagUri = buildVmapUri();
            if (adTagUri != null) {
                MediaItem.AdsConfiguration adsConfig = new MediaItem.AdsConfiguration.Builder(adTagUri).build();
                mediaItem = new MediaItem.Builder().setUri(uri).setMimeType(mimeType)
                        .setDrmConfiguration(drmConfig).setAdsConfiguration(adsConfig).build();
            } else {
                // Without an ad tag the ads loader is released, so a tag from an earlier item does
                // not carry into this one.
                releaseAdsLoader();
                mediaItem = new MediaItem.Builder().setUri(uri).setMimeType(mimeType)
                        .setDrmConfiguration(drmConfig).build();
            }
        } else {
            Uri adTagUri = buildVmapUri();
            if (adTagUri != null) {
                MediaItem.AdsConfiguration adsConfig = new MediaItem.AdsConfiguration.Builder(adTagUri).build();
                mediaItem = new MediaItem.Builder().setUri(uri).setMimeType(mimeType)
                        .setAdsConfiguration(adsConfig).build();
            } else {
                releaseAdsLoader();
                mediaItem = new MediaItem.Builder().setUri(uri).setMimeType(mimeType).build();
            }
        }
        // Captions are rebuilt from the stream response on every call; a response without caption
        // entries leaves the list empty and the plain item is returned.
        this.subtitleConfigs = new ArrayList<>();
        Object data = streamResponse;
        if (data != null && data instanceof StreamResponse) {
            StreamResponse response = (StreamResponse) data;
            PlaybackOverlayFragment overlay = adController;
            if (overlay != null) {
                // The overlay's caption control starts hidden and is shown again below only if at
                // least one subtitle was configured.
                overlay.setClosedCaptionVisible(false);
            }
            List<Stream> streams = response.getStreams();
            if (streams != null && streams.size() > 0 && streams.get(0).getCloseCaptions() != null
                    && streams.get(0).getCloseCaptions().getCcList() != null) {
                // Only the first stream's caption list is read; later streams are not consulted.
                ccTrackCount = ((Stream) response.getStreams().get(0)).getCloseCaptions().getCcList().size();
                if (streams.get(0).getCloseCaptions().getDefaultLang() != null) {
                    this.defaultCcLanguage = streams.get(0).getCloseCaptions().getDefaultLang();
                }
                String ccLanguage = this.defaultCcLanguage;
                if (ccLanguage == null || ccLanguage.trim().length() < 1) {
                    this.defaultCcLanguage = "English";
                }
                int size = streams.get(0).getCloseCaptions().getCcList().size();
                for (int index = 0; index < size; index++) {
                    Uri subtitleUri = Uri.parse(OttSdkUtils.getAbsoluteImageUrl(hostActivity,
                            ((Stream.CcList) ((Stream) response.getStreams().get(0)).getCloseCaptions().getCcList()
                            .get(index)).getFilePath()));
                    MediaItem.SubtitleConfiguration.Builder subtitleBuilder = new MediaItem.SubtitleConfiguration.Builder(subtitleUri);
                    String fileType = ((Stream.CcList) ((Stream) response.getStreams().get(0)).getCloseCaptions()
                            .getCcList().get(index)).getFileType();
                    // Only the file type vtt maps to WebVTT, and any other type is treated as
                    // SubRip; a null file type throws here.
                    subtitleBuilder.setMimeType(!fileType.equals("vtt") ? "application/x-subrip" : "text/vtt");
                    subtitleBuilder.setLanguage(((Stream.CcList) ((Stream) response.getStreams().get(0)).getCloseCaptions()
                            .getCcList().get(index)).getLanguage());
                    // Every sideloaded track carries the same default selection flag.
                    subtitleBuilder.setSelectionFlags(C.SELECTION_FLAG_DEFAULT);
                    MediaItem.SubtitleConfiguration subtitleConfig = subtitleBuilder.build();
                    this.subtitleConfigs.add(subtitleConfig);
                }
            }
            // Captions start off for each new item: the dialog disables them and the saved
            // preference is reset to false, so the closed caption check at STATE_READY stays off
            // unless something sets it again. trackDialog must already exist.
            trackDialog.disableCaptions();
            AppPreferences.getInstance(hostActivity).editor.putBoolean("pref_key_closed_caption", false).commit();
        }
        if (this.subtitleConfigs.size() > 0) {
            MediaItem.Builder itemBuilder = mediaItem.buildUpon();
            itemBuilder.setSubtitleConfigurations(ImmutableList.copyOf(this.subtitleConfigs));
            mediaItem = itemBuilder.build();
            PlaybackOverlayFragment overlay = adController;
            if (overlay != null) {
                overlay.setClosedCaptionVisible(true);
            }
        }
        return mediaItem;
    }

    public void setChannelIconVisible(boolean visible) {
        channelIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the tag map for the RH event helper, with "-1" for missing values. stream is parsed
     * as JSON for season, episode, channel and partner fields, extended with show, genre and
     * language codes and stored as a1; a JSON error ends that block early and leaves a1 as the raw
     * string. a2 carries the attribution JSON from AnalyticsSession. content must be a ContentPage
     * and streamResponse a StreamResponse, since both are cast without checks.
     */
    public final Map buildAnalyticsTags(String metaDataID, String navigationFrom, String playbackUrl, String stream, String isSubscribed, String autoPlay) {
        Map pass = new HashMap<>();
        PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(getActivity());
        String trueIP = "-1", ip_country = "-1", ip_city = "-1", ip_state = "-1", programName, programId;
        // Each IP field falls back to "-1" when it is null or empty, and all four stay "-1"
        // without IP info.
        if (preferenceManager.getIpInfo() != null) {
            if (preferenceManager.getIpInfo().getTrueIP() != null && preferenceManager.getIpInfo().getTrueIP().length() > 0)
                trueIP = preferenceManager.getIpInfo().getTrueIP();
            else
                trueIP = "-1";
            if (preferenceManager.getIpInfo().getCountry() != null && preferenceManager.getIpInfo().getCountry().length() > 0)
                ip_country = preferenceManager.getIpInfo().getCountry();
            else
                ip_country = "-1";
            if (preferenceManager.getIpInfo().getCity() != null && preferenceManager.getIpInfo().getCity().length() > 0)
                ip_city = preferenceManager.getIpInfo().getCity();
            else
                ip_city = "-1";
            if (preferenceManager.getIpInfo().getRegion() != null && preferenceManager.getIpInfo().getRegion().length() > 0)
                ip_state = preferenceManager.getIpInfo().getRegion();
            else
                ip_state = "-1";
        }

        String sourceTabValue = "";

        // The two host types are exclusive: a MainActivity host supplies its selected menu text
        // and a PlayerActivity host its selectedTab.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            sourceTabValue = ((MainActivity) getActivity()).getSelectedMenuText();
        }

        if (getActivity() != null && getActivity() instanceof PlayerActivity) {
            sourceTabValue = ((PlayerActivity) getActivity()).selectedTab;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("originMedium", AnalyticsSession.getInstance().originMedium);
            jsonObject.put("trackingId", AnalyticsSession.getInstance().trackingId);
            jsonObject.put("contentPath", AnalyticsSession.getInstance().contentPath);
            jsonObject.put("contentPosition", AnalyticsSession.getInstance().contentPosition);
            jsonObject.put("originSource", AnalyticsSession.getInstance().originSource);
            jsonObject.put("carouselPosition", AnalyticsSession.getInstance().carouselPosition);
            jsonObject.put("originName", AnalyticsSession.getInstance().originName);
            jsonObject.put("myRecoContentId", AnalyticsSession.getInstance().myRecoContentId);
            jsonObject.put("myRecoContentType", AnalyticsSession.getInstance().myRecoContentType);
            jsonObject.put("sourceTab", sourceTabValue);
        } catch (JSONException e) {
        }

        try {
            JSONObject streamObject = new JSONObject(stream);
            pass.put("seasonNumber", streamObject.has("seasonNumber") ? streamObject.getString("seasonNumber") : "-1");
            pass.put("subCategory", streamObject.has("subCategory") ? streamObject.getString("subCategory") : "-1");
            pass.put("channelID", streamObject.has("channelId") ? streamObject.getString("channelId") : "-1");
            pass.put("episodeNumber", streamObject.has("episodeNumber") ? streamObject.getString("episodeNumber") : "-1");
            pass.put("partnerID", streamObject.has("networkId") ? streamObject.getString("networkId") : "-1");
            pass.put("partnerName", streamObject.has("networkName") ? streamObject.getString("networkName") : "-1");
            pass.put("contentType", !TextUtils.isEmpty(((StreamResponse) streamResponse).getPageAttributes().getContentType()) ?
                    ((StreamResponse) streamResponse).getPageAttributes().getContentType() : "-1");
            pass.put("dataType", ((StreamResponse) streamResponse).getAnalyticsInfo() != null ? ((StreamResponse) streamResponse).getAnalyticsInfo().getDataType().toString() : "-1");
            pass.put("dataKey", ((StreamResponse) streamResponse).getAnalyticsInfo() != null ? ((StreamResponse) streamResponse).getAnalyticsInfo().getDataKey().toString() : "-1");
            pass.put("vodStreamPosition", String.valueOf(endedCount));
            pass.put("playerName", "ExoPlayer_2.18.1");
            // The EPG channel name and program id are read only when customDataEPGFields is a JSON
            // object; a string or other value gives "-1" for both.
            if (streamObject.has("customDataEPGFields")) {
                if (streamObject.get("customDataEPGFields") instanceof JSONObject) {
                    programName = streamObject.getJSONObject("customDataEPGFields").has("channelName") ? streamObject.getJSONObject("customDataEPGFields").getString("channelName") : "-1";
                    programId = streamObject.getJSONObject("customDataEPGFields").has("programID") ? streamObject.getJSONObject("customDataEPGFields").getString("programID") : "-1";
                } else {
                    programName = "-1";
                    programId = "-1";
                }
            } else {
                programName = "-1";
                programId = "-1";
            }
            pass.put("channelName", programName);
            pass.put("programID", programId);
            if (((StreamResponse) streamResponse).getPageAttributes() != null) {
                if (!TextUtils.isEmpty(((StreamResponse) streamResponse).getPageAttributes().getTvShowName()))
                    streamObject.put("grouplistName", ((StreamResponse) this.streamResponse).getPageAttributes().getTvShowName());
                else
                    streamObject.put("grouplistName", "-1");
                if (!TextUtils.isEmpty(((StreamResponse) streamResponse).getPageAttributes().getGenreCode()))
                    streamObject.put("genreCode", ((StreamResponse) streamResponse).getPageAttributes().getGenreCode());
                else
                    streamObject.put("genreCode", "-1");
                if (!TextUtils.isEmpty(((StreamResponse) streamResponse).getPageAttributes().getLanguageCode()))
                    streamObject.put("languageCode", ((StreamResponse) streamResponse).getPageAttributes().getLanguageCode());
                else
                    streamObject.put("languageCode", "-1");
                if (!TextUtils.isEmpty(((StreamResponse) streamResponse).getPageAttributes().getTvShowId()))
                    streamObject.put("show_id", ((StreamResponse) streamResponse).getPageAttributes().getTvShowId());
                else
                    streamObject.put("show_id", "-1");
                if (!TextUtils.isEmpty(((StreamResponse) streamResponse).getPageAttributes().getGenre()))
                    pass.put("genre", ((StreamResponse) streamResponse).getPageAttributes().getGenre());
                else
                    pass.put("genre", "-1");
                if (!TextUtils.isEmpty(((StreamResponse) streamResponse).getPageAttributes().getLanguage()))
                    pass.put("language", ((StreamResponse) streamResponse).getPageAttributes().getLanguage());
                else
                    pass.put("language", "-1");

                // stream becomes the enriched JSON only when page attributes exist; otherwise a1
                // carries the string that was passed in.
                stream = streamObject.toString();
            }

        } catch (JSONException ignored) {
        }
        // These keys are written whether or not the JSON block above succeeded.
        pass.put("metaDataID", metaDataID);
        pass.put("deviceID", AppConfig.deviceId.getValue());
        pass.put("navigationFrom", navigationFrom);
        pass.put("vendorID", preferenceManager.getTenantCode());
        pass.put("isSubscribed", isSubscribed);
        pass.put("a1", stream);
        pass.put("a2",jsonObject.toString());
        pass.put("boxID", preferenceManager.getDeviceUniqueId());

        // A guest user gets userID "-1" and no profileID key at all.
        if (preferenceManager.getLoggedUser() != null) {
            pass.put("userID", "" + preferenceManager.getLoggedUser().getUserId());
            pass.put("profileID", "" + preferenceManager.getLoggedUser().getProfileId());
        } else {
            pass.put("userID", "-1");
        }
        Log.d("tenantcode", " " + CommonUtils.getBrandName());
        pass.put("deviceType", "TV");
        pass.put("deviceClient", "Android TV");
        pass.put("autoPlay", autoPlay);

        // The content page's language and genre, put further down, overwrite the page-attribute
        // values set inside the JSON block.
        if (((ContentPage) content).getPageInfo().getAttributes().getStartTime() != null)
            pass.put("epgStartTime", ((ContentPage) content).getPageInfo().getAttributes().getStartTime());
        if (((ContentPage) content).getPageInfo().getAttributes().getEndTime() != null)
            pass.put("epgEndTime", ((ContentPage) content).getPageInfo().getAttributes().getEndTime());
        if (contentPage != null && contentPage.getPageData() != null) {
            for (int i = 0; i < contentPage.getPageData().size(); i++) {
                String paletype = contentPage.getPageData().get(i).getPaneType();
                // The first pane of type content supplies programName; later panes are ignored.
                if (!TextUtils.isEmpty(paletype) && paletype.equalsIgnoreCase("content")) {
                    pass.put("programName", contentPage.getPageData().get(i).getContent().getTitle());
                    break;
                }
            }
        }
        pass.put("clientIP", trueIP);
        pass.put("productName", CommonUtils.getBrandName());
        // The query string is cut off: path/master.m3u8?token=abc is reported as path/master.m3u8.
        // An empty URL becomes "-1".
        String mlineUrl = Pattern.quote("?");
        String[] murlPieces = playbackUrl.split(mlineUrl);
        String url = murlPieces.length > 1 ? murlPieces[0] : playbackUrl;
        if(url.equalsIgnoreCase("")){
            pass.put("streamUrl", "-1");
        } else {
            pass.put("streamUrl", url);
        }
        pass.put("adType", "-1");
        pass.put("country", ip_country);
        pass.put("city", ip_city);
        pass.put("state", ip_state);
        if (((ContentPage) content).getPageInfo().getAttributes().getLanguage() != null)
            pass.put("language", ((ContentPage) content).getPageInfo().getAttributes().getLanguage());
        if (((ContentPage) content).getPageInfo().getAttributes().getGenre() != null)
            pass.put("genre", ((ContentPage) content).getPageInfo().getAttributes().getGenre());
        if (((ContentPage) content).getPageInfo().getAttributes().getStartTime() != null)
            pass.put("startTime", ((ContentPage) content).getPageInfo().getAttributes().getStartTime());
        if (((ContentPage) content).getPageInfo().getAttributes().getEndTime() != null)
            pass.put("endTime", ((ContentPage) content).getPageInfo().getAttributes().getEndTime());
        AppLogger.log("createTags", pass.toString());
        return pass;
    }

    /**
     * Acts only for host type 1. The overlay appears only while the error text is not visible, so
     * an error screen stays on top, and the browse text comes with it when AUTO_SHOW_CONTROLS is
     * set. The overlay's row is refreshed and its seek bar focused whenever an overlay controller
     * exists.
     */
    public void showPlayerControls() {

        if (playerHostActivity != null && playerHostActivity.getHostType() == 1) {
            // 1. Show controls overlay
            if (errorTextView != null && errorTextView.getVisibility() != View.VISIBLE) {
                if (overlayContainer != null) {
                    if (AppConstants.AUTO_SHOW_CONTROLS) updateControlsVisibility(true);
                    overlayContainer.setVisibility(View.VISIBLE);
                }
            }

            // 2. Refresh and focus the playback overlay
            if (adController != null) {
                notifyLeanbackRow();
                adController.focusSeekBar();
            }
        }
    }

    /**
     * Asks the SDK to end the active stream session for this key, and StreamEndCallback receives
     * the result. If the request cannot even be issued, polling stops locally through
     * handleStreamEnd.
     */
    public final void removeActiveSession(String streapPollKey) {
        try {
            OttSdkUtils.getSdk(hostActivity).getUserManager().removedStreamActiveSession(streapPollKey, new StreamEndCallback(this));
        } catch (Exception e) {
            handleStreamEnd();
        }
    }

    /**
     * Forwards the flag to the host's setLoadingVisible: BUFFERING passes true and READY passes
     * false, so this drives the loading indicator.
     */
    public void setActivityFullscreen(boolean isFullscreen) {
        if (hostActivity instanceof PlayerActivity) {
            ((PlayerActivity) hostActivity).setLoadingVisible(isFullscreen);
        }
    }

    /**
     * castActive mirrors isPlaying and reaches playerAnalytics on the next state change. Play
     * stretches are timed only while currentAdIndex is 3: starting play opens one and stopping
     * closes it into totalPlayMillis. Play at 40,000 and stop at 52,000 adds 12,000, and mediaType
     * becomes "12" if that is the whole total.
     */
    @Override
    public void onPlayingStateChanged(boolean isPlaying, int playbackState) {
        castActive = isPlaying;

        // Track active playback time for analytics
        if (currentAdIndex == 3) {
            if (isPlaying) {
                pauseStartMillis = System.currentTimeMillis();
            } else if (pauseStartMillis > 0) {
                long playedTime = System.currentTimeMillis() - pauseStartMillis;
                totalPlayMillis += playedTime;
                pauseStartMillis = 0;
            }
        }

        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(totalPlayMillis);
        AnalyticsHelper.getInstance().mediaType = String.valueOf(totalSeconds);

        if (playerAnalytics != null) {
            playerAnalytics.playing = isPlaying;
            playerAnalytics.updatePlayState(currentAdIndex);
        }
    }

    /**
     * Shows a long toast only while the fragment has a host.
     */
    public final void showToast(int resId2) {
        String minFormatString = getString(resId2);
        if (getHostActivity() != null) {
            android.widget.Toast.makeText(getHostActivity(), minFormatString,
                    android.widget.Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Resets per-stream flags, reports the engagement time of the previous stream and stores the
     * analytics identity of the new one. It then posts PlayerActionRunnable code 2 and the
     * StartPlayerTask on mainHandler, which runs them in that order. Nothing is posted while
     * overlayContainer is null, that is before onCreateView.
     */
    public void startPlayer(
            Object streamSource,
            int startPosition,
            Object disableCurrentStream,
            boolean switchFromExternal,
            String fromSwitchExternal,
            String contentId,
            AnalyticsInfo analyitcsData,
            boolean isNewStream) {

        AppLogger.log("TAG", "#startPlayer");
        this.isFullscreen = false;
        this.hasStarted = false;
        // hasAdShown marks a started session; onResume and onStart reload only while it is set,
        // and teardownPlayer clears it.
        this.hasAdShown = true;
        currentSpeedIndex = 0;
        pausedAtRelease = false;
        lastSeekMillis = 0;
        this.isLive = switchFromExternal;
        this.contentId = contentId;
        HashMap<String, String> tamsAddedforEngagementParameters = new HashMap<>();

        // Report engagement time spent in the previous playback
        if (playStartTime > 0) {
            long timesSpent = System.currentTimeMillis() - playStartTime;
            segmentElapsedMillis += timesSpent;
            long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(segmentElapsedMillis);

            tamsAddedforEngagementParameters.put("value", String.valueOf(totalSeconds));
            tamsAddedforEngagementParameters.put("carousal_name", carouselName);
            tamsAddedforEngagementParameters.put("carousal_position", "" + carouselPosition);
            tamsAddedforEngagementParameters.put("content_position", "" + contentPosition);
            tamsAddedforEngagementParameters.put(AppConstants.TRACKING_ID_KEY, "" + analyticsGenre);
            tamsAddedforEngagementParameters.put("tabName", "" + tabName);
            tamsAddedforEngagementParameters.put("origin_medium", "" + originMedium);
            tamsAddedforEngagementParameters.put("tracking_id", "" + originTrackingId);

            // The event goes out only for at least one whole second, but the attribution fields
            // are blanked either way.
            if (totalSeconds > 0) NavigationHelper.sendPlaybackEvent(hostActivity, tamsAddedforEngagementParameters);
            carouselName = "";
            carouselPosition = "";
            contentPosition = "";
            analyticsGenre = "";
            tabName = "";
            originMedium = "";
            originTrackingId = "";
        }
        // Watch time starts from zero for the new stream, and STATE_READY opens its first segment.
        segmentElapsedMillis = 0;
        playStartTime = 0;

        if (analyitcsData != null) {
            this.analyticsInfo = analyitcsData;
            analyticsContentId = analyitcsData.getDataKey();
            analyticsContentType = analyitcsData.getContentType();
            dataType = analyitcsData.getDataType();
            // updatePlaybackFlag reads the content type and data type just stored.
            updatePlaybackFlag();
        }

        isHandlingError = false;
        // After onStop the position saved there is kept as the resume point; otherwise
        // startPosition is used. isStopped is consumed here, so the next start takes startPosition
        // again.
        if (isStopped) {
            isStopped = false;
        } else {
            resumePosition = startPosition;
        }

        if (getHostActivity() != null) {
            browseText.setVisibility(View.GONE);
        }

        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.GONE);
            // A new stream checks the player view again before the start task runs.
            if (isNewStream) initPlayerView(rootView);
            mainHandler.post(new PlayerActionRunnable(this, 2));
            mainHandler.post(new StartPlayerTask(this, disableCurrentStream, streamSource, fromSwitchExternal, 6));
        }
    }

    /**
     * Remove-then-post keeps one pending check and restarts the AppConstants.WATCHDOG_TIMEOUT_MS
     * countdown from now.
     */
    public final void restartWatchdog() {
        uiHandler.removeCallbacks(hideControlsTask3);
        uiHandler.postDelayed(hideControlsTask3, AppConstants.WATCHDOG_TIMEOUT_MS);
    }

    /**
     * Hides the loading indicator, unlocks the controls and tears the player down when one exists,
     * then refreshes the row and asks the host to restore focus after a delay.
     */
    public final void stopPlayback() {
        setActivityFullscreen(false);
        if (player != null) {
            setControlsLocked(false);
            teardownPlayer();
            player = null;
            eventHandler = null;
        }

        notifyLeanbackRow();
        // Called even when no player exists, so playerHostActivity must be set.
        playerHostActivity.restoreFocusDelayed();
    }

    /**
     * A non-null adHandler means the timer is already set, so this arms once per cycle. Only
     * content with rating text shows the rating frame, and hideControlsTask2 is posted 5 s later.
     * updateOverlayVisibility removes that task when an ad starts and sets adHandler to null after
     * the ad so this can arm again.
     */
    public void startInitialTimeout() {
        if (adHandler == null && !TextUtils.isEmpty(contentRatingTV.getText())) {
            setOverlayVisibility(View.VISIBLE);
            adHandler = new Handler();
            adHandler.postDelayed(hideControlsTask2, 5000);
        }
    }

    /**
     * Order matters here. Controls are locked and ads released first, the video_stream event is
     * sent while the player can still report position and duration, the active session is ended by
     * poll key or else content URL, and only then is the player stopped and released. Afterwards
     * the per-stream fields are cleared, the tagged overlay fragment is removed so the next
     * loadContent builds a new one, and pending progress and overlay tasks are removed.
     */
    public void teardownPlayer() {
        setControlsLocked(true);
        adsConfig.releaseAds();

        if (player != null) {
            sendVideoStreamEvent();

            StreamResponse.SessionInfo sessionInfo2 = this.sessionInfo;
            String streapPollKey;

            if (sessionInfo2 != null && (streapPollKey = sessionInfo2.getStreamPollKey()) != null && !streapPollKey.equalsIgnoreCase("")) {
                removeActiveSession(streapPollKey);
            } else {
                if (contentUrl != null && !contentUrl.equalsIgnoreCase(""))
                    removeActiveSession(contentUrl);
            }
            player.stop();
            player.release();
            player = null;
            trackSelector = null;
            eventHandler = null;
            streamUrl = "";
            isReleased = true;
            if (hostActivity != null && hostActivity instanceof PlayerActivity) {
                PlayerActivity playerActivity = (PlayerActivity) hostActivity;
                // Host caches are cleared only when both maps exist.
                if (playerActivity.extraMap != null && playerActivity.cacheMap != null) {
                    playerActivity.extraMap.clear();
                    playerActivity.cacheMap.clear();
                }
            }
        }
        streamUrl = null;
        content = null;
        extras = null;
        hasAdShown = false;
        currentSpeedIndex = 0;

        if (adController != null) {
            // The overlay's progress is reset and its updates stopped before it loses its link to
            // this fragment.
            androidx.fragment.app.ScreenCallbacks controller = adController.seekData.controller;
            if (controller != null) {
                controller.resetProgress();
            }
            adController.progressComplete = true;
            adController.stopProgressUpdates();
            adController.playerHost = null;
        }

        if (adController != null) adController = null;

        if (getFragmentManager() != null) {
            FragmentManager mFragmentManager = getFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

            // The tag matches the one loadContent uses, so only the overlay created there is
            // removed.
            if (getFragmentManager().findFragmentByTag("player_overlay_fragment") != null) {
                mFragmentTransaction.remove(requireFragmentManager().findFragmentByTag("player_overlay_fragment"));
                mFragmentTransaction.commit();
            }
            ((PlayerActivity) hostActivity).hideRecommendations();
        }

        pausedAtRelease = false;
        endedCount = 0;

        if (progressHandler != null) progressHandler.removeCallbacks(hideControlsTask);
        if (overlayHandler != null) overlayHandler.removeCallbacks(overlayTask);

        int i = MainActivity.RESULT_CODE_PLAYER;

    }

    // Resolves the ad tag URI: the VMAP URL from the response, or an inline VMAP
    // document built from the pre-, mid- and post-roll URLs.
    public final Uri buildVmapUri() {
        // Returns null without an ad response, without a usable entry, or for a vmapurl entry with
        // a blank URL. A vmapurl entry with a URL is returned as a remote tag after macro
        // replacement. Without one, an inline VMAP document is built from the pre-, mid- and
        // post-roll entries and returned as a base64 data URI. A changed tag URI resets the
        // mid-roll bookkeeping.
        if (adUrlResponse == null) return null;

        String vmapUrl = null;
        String preUrl = "";
        boolean vmapEntryFound = false;

        if (adUrlResponse != null &&
                adUrlResponse.getAdUrlTypes() != null) {

            adUrlTypes = adUrlResponse.getAdUrlTypes();

            if (adUrlTypes != null && adUrlTypes.size() > 0) {

                // The scan stops at the first vmapurl entry, so a pre-roll listed after it is not
                // seen in this pass.
                for (int i = 0; i < adUrlTypes.size(); i++) {

                    if (adUrlTypes.get(i).getUrlType()
                            .equalsIgnoreCase("vmapurl")) {

                        vmapEntryFound = true;
                        if (adUrlTypes.get(i).getUrl() != null &&
                                adUrlTypes.get(i).getUrl().trim().length() > 0) {

                            vmapUrl = replaceAdTagMacros(adUrlTypes.get(i).getUrl());
                        }
                        break;
                    }
                    else if (adUrlTypes.get(i).getUrlType()
                            .equalsIgnoreCase("preurl") ||
                            adUrlTypes.get(i).getUrlType()
                                    .equalsIgnoreCase("prerollurl")) {

                        preUrl = adUrlTypes.get(i).getUrl();
                    }
                }

                // without a VMAP entry the last pre-roll URL is used
                if (!vmapEntryFound && preUrl.trim().length() > 1) {
                    vmapUrl = preUrl;
                }
            }
        }

        if (vmapUrl == null) return null;

        Uri vmapUri = Uri.parse(vmapUrl);

        // Uri.equals compares the whole string, and macro replacement inserts the current time for
        // the correlator and cache-buster, so such a tag counts as new on every call and resets ad
        // state.
        if (!vmapUri.equals(lastVmapUri)) {
            resetAdState();
            lastVmapUri = vmapUri;
        }

        String vmapTagUrl = null;

        adUrlTypes = adUrlResponse.getAdUrlTypes();

        if (adUrlTypes != null && adUrlTypes.size() > 0) {

            for (int i = 0; i < adUrlTypes.size(); i++) {

                if (adUrlTypes.get(i).getUrlType()
                        .equalsIgnoreCase("vmapurl")) {

                    if (adUrlTypes.get(i).getUrl() != null &&
                            adUrlTypes.get(i).getUrl().trim().length() > 0) {

                        vmapTagUrl = replaceAdTagMacros(
                                adUrlTypes.get(i).getUrl());
                    }
                    break;
                }
            }
        }

        // An inline document is built only when no vmapurl tag was found.
        if (vmapTagUrl == null || vmapTagUrl.trim().length() <= 0) {

            adUrlTypes = adUrlResponse.getAdUrlTypes();

            if (adUrlTypes != null && adUrlTypes.size() > 0) {

                String vmapResponse =
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                                "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">\n";

                for (int i = 0; i < adUrlTypes.size(); i++) {

                    // 🔥 PRE-ROLL
                    if (adUrlTypes.get(i).getUrlType()
                            .equalsIgnoreCase("preurl") ||
                            adUrlTypes.get(i).getUrlType()
                                    .equalsIgnoreCase("prerollurl")) {

                        // Each pre-roll entry adds its own break at offset start carrying its
                        // macro-filled URL.
                        String ipnUrl = replaceAdTagMacros(adUrlTypes.get(i).getUrl().trim());
                        String preRollBreak =
                                "<vmap:AdBreak timeOffset=\"start\" breakType=\"linear\" breakId=\"preroll\">\n" +
                                        "<vmap:AdSource id=\"preroll-ad-1\" allowMultipleAds=\"false\" followRedirects=\"true\">\n" +
                                        "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[yupp_preroll]]></vmap:AdTagURI>\n" +
                                        "</vmap:AdSource>\n" +
                                        "</vmap:AdBreak>\n";

                        if (ipnUrl != null && ipnUrl.trim().length() > 0) {
                            preRollBreak = preRollBreak.replace(
                                    "yupp_preroll", ipnUrl);
                        }
                        vmapResponse += preRollBreak;
                    }

                    else if (adUrlTypes.get(i).getUrlType()
                            .equalsIgnoreCase("midurl") ||
                            adUrlTypes.get(i).getUrlType()
                                    .equalsIgnoreCase("midrollurl")) {

                        // Position values arrive as strings: offset is the first break in seconds,
                        // interval the gap between later breaks and maxCount the cap on the number
                        // of breaks. Values that do not parse count as 0.
                        String intervalStr = adUrlTypes.get(i).getPosition().getInterval();
                        String startStr = adUrlTypes.get(i).getPosition().getOffset();
                        String totalStr = adUrlTypes.get(i).getPosition().getMaxCount();

                        player.getDuration();

                        StreamResponse stream = (StreamResponse) streamResponse;
                        if (stream != null) {
                            stream.getAnalyticsInfo()
                                    .getContentType()
                                    .equalsIgnoreCase("live");
                        }

                        int startOffset = 0;
                        int interval = 0;
                        int totalBreaks = 0;

                        try {
                            if (startStr != null)
                                startOffset = Integer.parseInt(startStr);
                        } catch (NumberFormatException ignored) {}

                        try {
                            if (startStr != null)
                                interval = Integer.parseInt(intervalStr);
                        } catch (NumberFormatException ignored) {}

                        try {
                            if (totalStr != null)
                                totalBreaks = Integer.parseInt(totalStr);
                        } catch (NumberFormatException ignored) {}

                        // first mid-roll at the configured offset
                        if (startOffset > 0) {
                            vmapResponse += buildMidrollAdBreak(
                                    replaceAdTagMacros(adUrlTypes.get(i).getUrl().trim()),
                                    startStr,
                                    0
                            );
                        }

                        if (interval > 0) {

                            ContentPage contentPage = (ContentPage) content;
                            long durationSeconds;

                            if (contentPage != null &&
                                    contentPage.getStreamStatus() != null &&
                                    contentPage.getStreamStatus().getTotalDurationInMillis() != null &&
                                    contentPage.getStreamStatus().getTotalDurationInMillis() > 1000) {

                                durationSeconds =
                                        contentPage.getStreamStatus()
                                                .getTotalDurationInMillis() / 1000;
                            } else {
                                // Without a stream status longer than one second, a duration of
                                // one hour is assumed.
                                durationSeconds = 3600;
                            }

                            // Example: duration 3,600 s, offset 300, interval 600 and maxCount 0
                            // give 3,600 / 600 = 6 breaks; the break at 300 s comes from the
                            // offset branch and the loop adds 900, 1,500, 2,100, 2,700 and 3,300
                            // s. With maxCount 4 the count is min(6, 4) = 4 and the loop stops
                            // after 2,100 s.
                            long totalAdsByTime = durationSeconds / interval;

                            long totalAds;

                            if (totalBreaks > 0) {
                                totalAds = Math.min(totalAdsByTime, totalBreaks);
                            } else {
                                totalAds = totalAdsByTime;
                            }

                            // The arrays are sized by the break count, and slot j - 1 holds the
                            // j-th loop break in milliseconds: breaks at 900 s and 1,500 s fill
                            // slots 0 and 1 with 900,000 and 1,500,000. The offset break is not
                            // stored in them.
                            this.adBreakTimesMs = new long[(int) totalAds];
                            adBreakPlayed = new boolean[(int) totalAds];

                            // further mid-rolls every interval after the offset
                            for (int j = 1; j < totalAds; j++) {

                                startOffset += interval;

                                vmapResponse += buildMidrollAdBreak(
                                        replaceAdTagMacros(adUrlTypes.get(i).getUrl().trim()),
                                        String.valueOf(startOffset),
                                        j
                                );

                                adBreakTimesMs[j - 1] = startOffset * 1000;
                                adBreakPlayed[j - 1] = false;
                            }
                        }
                    }

                    // 🔥 POST-ROLL
                    else if (adUrlTypes.get(i).getUrlType()
                            .equalsIgnoreCase("posturl") ||
                            adUrlTypes.get(i).getUrlType()
                                    .equalsIgnoreCase("postrollurl")) {

                        // Each post-roll entry adds a break at offset end with its macro-filled
                        // URL.
                        String postUrl = replaceAdTagMacros(
                                adUrlTypes.get(i).getUrl().trim());
                        String postRollBreak =
                                "<vmap:AdBreak timeOffset=\"end\" breakType=\"linear\" breakId=\"postroll\">\n" +
                                        "<vmap:AdSource id=\"postroll-ad-1\" allowMultipleAds=\"false\" followRedirects=\"true\">\n" +
                                        "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[yupp_postroll]]></vmap:AdTagURI>\n" +
                                        "</vmap:AdSource>\n" +
                                        "</vmap:AdBreak>\n";

                        if (postUrl != null &&
                                postUrl.trim().length() > 0) {

                            postRollBreak = postRollBreak.replace(
                                    "yupp_postroll", postUrl);
                        }
                        vmapResponse += postRollBreak;
                    }
                }

                // The closing tag is appended after every entry has been visited, so the document
                // lists breaks in the order of the entries.
                vmapResponse += "</vmap:VMAP>";
                vmapTagUrl = vmapResponse;
            }

            if (vmapTagUrl != null &&
                    vmapTagUrl.trim().length() > 0) {

                Log.d("DEBUG", "vmap " + vmapTagUrl);

                // inline VMAP document as a base64 data URI
                vmapTagUrl =
                        "data:" + "text/xml" + ";base64," +
                                Base64.encodeToString(
                                        vmapTagUrl.getBytes(),
                                        Base64.NO_WRAP);

                // NO_WRAP keeps the base64 on one line, since a line break inside the data URI
                // would split it.
                return Uri.parse(vmapTagUrl);
            }
        }

        // Reached when a vmapurl entry supplied the tag; the URL passes through replaceAdTagMacros
        // once more before it is parsed.
        return Uri.parse(replaceAdTagMacros(vmapUrl));
    }

    /**
     * Cancels the two pending tasks whose posts would otherwise keep updating progress after a
     * stop, pause or seek.
     */
    public final void cancelProgressTasks() {
        mainHandler2.removeCallbacks(hideOverlayTask);
        hideHandler.removeCallbacks(progressTask);
    }

    /**
     * Text goes through renderer index 2. Enabling applies an override for every track of every
     * text group in turn, and each setParameters call replaces the one before, so two groups of
     * one track each end on group 1, track 0. Without text groups the overlay's caption control is
     * disabled and a toast says captions are unavailable. Disabling turns the renderer and text
     * type off, clears overrides and saves the preference as false.
     */
    public void setClosedCaption(boolean caption_pref) {
        AnalyticsHelper.getInstance().autoScrollEnabled = caption_pref;
        if (trackSelector != null && currentTrackInfo != null) {
            DefaultTrackSelector.Parameters.Builder builder = trackSelector.getParameters().buildUpon();
            if (caption_pref) {
                CleverTapTracker.getInstance().sendEvent("player_actions", AnalyticsHelper.getInstance().getPlayerActionParams("ccenabled"));
                TrackGroupArray trackGroups = currentTrackInfo.getTrackGroups(2);
                if (trackGroups == null || trackGroups.length <= 0) {
                    if (adController != null) {
                        adController.disableClosedCaption();
                    }
                    Toast.makeText(hostActivity, video.laminar.tv.chaupal.android.R.string.cc_caption_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < trackGroups.length; i++) {
                        TrackGroup trackGroup = trackGroups.get(i);
                        for (int j = 0; j < trackGroup.length; j++) {
                            SelectionOverride selectionOverride = new SelectionOverride(i, new int[]{j}, 0);
                            builder.setRendererDisabled(2, false);
                            builder.setSelectionOverride(2, trackGroups, selectionOverride);
                            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
                            builder.build();
                            trackDialog.setCaptionLanguage(captionLanguage);
                            trackSelector.setParameters(builder);
                        }
                    }
                }
            } else {
                CleverTapTracker.getInstance().sendEvent("player_actions", AnalyticsHelper.getInstance().getPlayerActionParams("ccdisabled"));
                builder.setRendererDisabled(2, true);
                builder.clearSelectionOverrides(2);
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                builder.build();
                trackSelector.setParameters(builder);
                AppPreferences.getInstance(getActivity()).editor.putBoolean("pref_key_closed_caption", false).commit();
            }
        } else if (adController != null) {
            adController.disableClosedCaption();
        }
    }


    /**
     * Shows or hides the icon only while playback is paused and no trailer or ad is playing;
     * without a player it does nothing.
     */
    public void showPlayIcon(int visibility) {
        if (player == null) return;

        if (!player.getPlayWhenReady()) {

            // ❌ Block if Trailer is playing
            if (((PlayerActivity) hostActivity).isTrailerPlaying) {
                return;
            }

            playIcon.setVisibility(visibility);
        }
    }

    /**
     * 0 without a player.
     */
    public long getCurrentPosition() {
        if (player != null) {

            return player.getCurrentPosition();
        }
        return 0;
    }

    public void togglePlayer(boolean flag) {
        AppLogger.debug("TAG", "#togglePlayer::" + flag);
        // A qualityIndex of 1 ignores play/pause requests, as does an playerHostActivity state of 0.
        if (qualityIndex == 1) return;

        if (player != null && isAdded() &&
                playerHostActivity.getHostType() != 0) {

            // The icon is hidden for play and shown for pause before playWhenReady changes.
            if (flag) {
                playIcon.setVisibility(View.INVISIBLE);
            } else {
                playIcon.setVisibility(View.VISIBLE);
            }

            player.setPlayWhenReady(flag);
        }
    }

    /**
     * Only direction 1 is handled; other values do nothing. The same position is sent as both seek
     * arguments, together with pausedAtRelease.
     */
    @Override
    public void onSeekEvent(int seekDirection) {
        if (seekDirection == 1) {
            AppLogger.debug("Seek proccesed", "++++++++++++++++");
            if (player != null) {
                int timeStamp1 = (int) player.getCurrentPosition();
                if (getContext() != null) {
                    if (yuppAnalytics != null) {
                        yuppAnalytics.updateSeekPosition(timeStamp1);
                    }
                }
                YuppAnalytics.getInstance(getActivity()).onSeekCompleted((int) player.getCurrentPosition(), timeStamp1, pausedAtRelease);
            }
        }
    }

    /**
     * Returns the player's value, which is the negative C.TIME_UNSET before the duration is known;
     * 0 without a player.
     */
    public long getDuration() {
        if (player != null) return player.getDuration();
        return 0;
    }


    /**
     * Builds a stream-progress map from user details, VOD params, bitrate in kbps, watch time,
     * time to first byte, duration and the CC setting. Bitrate: 3,000,000 b/s gives 3,000,000 /
     * 1E6 * 1024 = 3,072 kbps. The duration read needs a non-null player.
     */
    public void sendStreamAnalytics(double streamPercentage) {
        Map<String, Object> analyticsParams = AnalyticsHelper.getInstance().getUserDetailsParams(null);
        analyticsParams.put("streamPercentage", streamPercentage);
        analyticsParams.putAll(AnalyticsHelper.getInstance().getVodParams());
        if (player != null && player.getVideoFormat() != null) {
            analyticsParams.put("bitrate", Math.round(player.getVideoFormat().bitrate / 1E06F * 1024.0F) + " kbps");
        }
        if (playStartTime > 0l) {
            long playEndTime = System.currentTimeMillis();
            long playDuration = playEndTime - playStartTime;
            segmentElapsedMillis = segmentElapsedMillis + playDuration;
        }
        analyticsParams.put("watchedTime", DateFormatter.formatDuration(segmentElapsedMillis));
        analyticsParams.put("timeToFirstByte", DateFormatter.formatDuration(startTimeMs));
        analyticsParams.put("contentDuration", DateFormatter.formatDuration(player.getDuration()));
        analyticsParams.put("ccEnabled", AppPreferences.getInstance(hostActivity).preferences.getString("enableCC", ""));
        analyticsParams.put("networkType", "Wifi");
        analyticsParams.put("playbackType", StreamUtils.contentTypeCode == 1 ? "Live" : "VOD");
        analyticsParams.putAll(analyticsParams);
        CleverTapTracker.getInstance();
    }

    /**
     * Formats whole seconds as HH:MM:SS for VMAP offsets. Example: 3,725 s is 3,725,000 ms, giving
     * 1 hour, 62 - 60 = 2 minutes and 3,725 - 3,720 = 5 seconds, so "01:02:05".
     */
    public final String formatTime(int totalSeconds) {
        long seconds = totalSeconds * 1000;
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(seconds),
                TimeUnit.MILLISECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(seconds)),
                TimeUnit.MILLISECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(seconds)));
    }

    /**
     * Acts only while the helper is started. Clearing isStarted first makes a second call do
     * nothing; the receiver is unregistered, focus abandoned and every reference dropped.
     */
    public final void releaseAudioFocus() {
        AudioFocusHelper focusHelper = audioFocusHelper;
        if (focusHelper != null && focusHelper.isStarted) {
            focusHelper.isStarted = false;
            AudioCapabilitiesReceiver noisyReceiver = focusHelper.capabilitiesReceiver;
            noisyReceiver.unregister();
            focusHelper.capabilitiesReceiver = null;
            focusHelper.listener = null;
            focusHelper.audioManager.abandonAudioFocus(focusHelper);
            focusHelper.audioManager = null;
        }
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        UnmodifiableListIterator it = tracks.getGroups().listIterator();
        while (it.hasNext()) {
            Tracks.Group group = (Tracks.Group) it.next();
            group.getType();
            int i = 0;
            int i2 = 0;
            while (true) {
                if (i2 >= group.length) {
                    break;
                }
                if (group.isTrackSupported(i2, false)) {
                    break;
                }
                i2++;
            }
            while (i < group.length) {
                group.isTrackSelected(i);
                boolean selected = group.isTrackSelected(i);
                Format format = group.getTrackFormat(i);
                if (MimeTypes.isAudio(format.sampleMimeType) && selected) {
                    // The audio language goes into selectedAudioLanguage. Its matching filter title from
                    // languageFilterItems is saved under "selectedAudio".
                    selectedAudioLanguage = format.language;
                    AppPreferences preferences = dataHelper;
                    String audioTitle = CommonUtils.findFilterTitle(languageFilterItems, selectedAudioLanguage);
                    preferences.editor.putString("selectedAudio", audioTitle).commit();
                    Log.d("tracks>>>", new StringBuilder()
                            .append("default selectedLanguage ::").append(selectedAudioLanguage).toString());
                }
                if (MimeTypes.isText(format.sampleMimeType) && selected) {
                    selectedCaptions = format.language;
                    Log.d("tracks>>>", new StringBuilder("default selectedLanguage ::")
                            .append(selectedCaptions).toString());
                }
                i++;
            }
        }
        if (tracks.getGroups() != lastTrackGroups) {
            // The selector's current mapping replaces currentTrackInfo when present. Otherwise the
            // previous mapping is kept.
            if (!(trackSelector == null || trackSelector.getCurrentMappedTrackInfo() == null)) {
                currentTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            }
            if (currentTrackInfo != null) {
                // getTypeSupport takes a track type, 2 video and 1 audio, and 1 is
                // RENDERER_SUPPORT_UNSUPPORTED_TRACKS: tracks of that type exist but no renderer
                // can play them.
                if (currentTrackInfo.getTypeSupport(2) == 1) {
                    showToast(video.laminar.tv.chaupal.android.R.string.error_unsupported_video);
                }
                if (currentTrackInfo.getTypeSupport(1) == 1) {
                    showToast(video.laminar.tv.chaupal.android.R.string.error_unsupported_audio);
                }
            }
            lastTrackGroups = tracks.getGroups();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        sessionId = UUID.randomUUID().toString();
        if (!((PlayerActivity) hostActivity).isTrailerPlaying && !isLive) {
            sendKlikkEvent("video_impression");
        }
        if (isPlaying) {
            ExoPlayer exoPlayer = player;
            if (exoPlayer != null && exoPlayer.getVideoFormat() != null) {
                int bitrate = Math.round(player.getVideoFormat().bitrate / 1E06F * 1024.0F);
                if (analyticsTracker != null) {
                    analyticsTracker.setBitRate(bitrate);
                }
                if (playbackAnalytics != null) {
                    playbackAnalytics.setBitrate(bitrate);
                }
                if (adHelper != null) {
                    adHelper.updateBitrate(bitrate);
                }
                if (playerAnalytics != null) {
                    playerAnalytics.updateBitrate(bitrate);
                }
                playbackStartDelay = System.currentTimeMillis() - System.currentTimeMillis();
            }
        }
        try {
            if (adHelper != null) {
                adHelper.onPlayingChanged(isPlaying, currentAdIndex);
            }
            if (playerAnalytics != null) {
                playerAnalytics.isPlaying = isPlaying;
            }
        } catch (NoSuchFieldError e) {
            AppLogger.error("Exception", "onPlayerStateAnalytics:" + e.getMessage());
        }
    }

    /**
     * Replaces the supported macros in an ad tag URL.
     *
     * @param url Ad tag URL whose macros are to be replaced.
     * @return The updated ad tag URL.
     */
    public final String replaceAdTagMacros(String url) {
        // Null or blank URLs are returned unchanged. Each macro is replaced only when present, and
        // width and height are fixed at 640 and 480. IP, latitude and longitude sit in their own
        // try blocks because the IP info may be absent; a failure leaves that macro in the URL.
        if (url != null && url.trim().length() > 0) {
            PreferenceManager prefs = OttSdkUtils.getOrCreatePreferenceManager(hostActivity);
            if (url.contains("{{USER_AGENT}}"))
                url = url.replace("{{USER_AGENT}}", CommonUtils.urlEncode(System.getProperty("http.agent")));
            if (url.contains("{{APP_BUNDLE}}"))
                url = url.replace("{{APP_BUNDLE}}", "com.example.videoapp");
            if (url.contains("{{WIDTH}}"))
                url = url.replace("{{WIDTH}}", "" + 640);
            if (url.contains("{{HEIGHT}}"))
                url = url.replace("{{HEIGHT}}", "" + 480);
            if (url.contains("{{DEVICE_BRAND_NAME}}"))
                url = url.replace("{{DEVICE_BRAND_NAME}}", CommonUtils.urlEncode(DeviceUtils.deviceManufacturer));
            if (url.contains("{{IFA_TYPE}}")) {
                String uniqueID = AppPreferences.getInstance(getActivity()).preferences.getString("pref_key_advertising_id", "");
                url = url.replace("{{IFA_TYPE}}", uniqueID);
            }
            if (url.contains("{{DNT}}"))
                url = url.replace("{{DNT}}", "0");
            if (url.contains("{{CACHEBUSTER}}"))
                url = url.replace("{{CACHEBUSTER}}", System.currentTimeMillis() + "");
            if (url.contains("{{APP_NAME}}"))
                url = url.replace("{{APP_NAME}}", CommonUtils.urlEncode(getResources().getString(com.evberen.ottsdk.R.string.app_name)));
            if (url.contains("{{APP_STORE_URL}}")) {
                // The store link depends on AppConfig.device and carries this app's package name;
                // it is URL-encoded before insertion.
                String storeUrl = AppConfig.device == Device.FIRETV ? "http://www.amazon.com/gp/mas/dl/android?p=" + getActivity().getPackageName() : "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                url = url.replace("{{APP_STORE_URL}}", CommonUtils.urlEncode(storeUrl));
            }
            if (url.contains("{{DEVICE_ID}}")) {
                String did = prefs.getDeviceUniqueId() != null ? prefs.getDeviceUniqueId() : "";
                url = url.replace("{{DEVICE_ID}}", did);
            }
            if (url.contains("{{CONTENT_TITLE}}")) {
                String did = ((PlayerActivity) getActivity()).contentTitle != null ? CommonUtils.urlEncode(((PlayerActivity) getActivity()).contentTitle) : "";
                url = url.replace("{{CONTENT_TITLE}}", did);
            }
            // This macro uses analyticsContentId, while the page URL below uses contentId.
            if (url.contains("{{CONTENT_ID}}")) {
                url = url.replace("{{CONTENT_ID}}", analyticsContentId);
            }
            try {
                if (url.contains("{{IP}}")) {
                    String deviceIP = "" + prefs.getIpInfo().getTrueIP();
                    url = url.replace("{{IP}}", deviceIP);
                }
            } catch (Exception e) {
            }
            try {
                if (url.contains("{{LAT}}")) {
                    url = url.replace("{{LAT}}", prefs.getIpInfo().getLatitude());
                }
            } catch (Exception e) {
            }
            try {
                if (url.contains("{{LON}}")) {
                    url = url.replace("{{LON}}", prefs.getIpInfo().getLongitude());
                }
            } catch (Exception e) {
            }

            // The page URL is the configured site URL plus contentId with one slash between: site
            // ab or ab/ with contentId 42 both give ab/42. Without an SDK instance or site URL the
            // macro becomes an empty string.
            if (url.contains(PAUSE_PLACEHOLDER)) {
                String contentUrl = "";
                if (OttSDK.getInstance() != null) {
                    Configs config = OttSdkUtils.getAppConfigurations2(getActivity());
                    if (config != null && config.getSiteURL() != null) {
                        String siteUrl = config.getSiteURL();
                        contentUrl = siteUrl + (siteUrl.endsWith("/") ? "" : "/") + contentId;
                    }
                }
                url = url.replace(PAUSE_PLACEHOLDER, contentUrl);
            }
            // The current time in milliseconds is inserted right after correlator=, in front of
            // whatever value followed it.
            if (url.contains("correlator=")) {
                url = url.replace("correlator=", "correlator=" + System.currentTimeMillis());
            }
            if (url.contains("appVersion=[HARDCODED_OR_INSERT_MACRO]")) {
                url = url.replace("[HARDCODED_OR_INSERT_MACRO]", "3.1");
            }
            StringUtils.log("updated AdTag :: ", url, "TAG");
        }
        return url;
    }

    /**
     * Null once the fragment is detached, so UI work guarded by this stops after detach.
     */
    public final Activity getHostActivity() {
        if (hostActivity == null || !isAdded()) {
            return null;
        }
        return hostActivity;
    }

    /** Builds a VMAP midroll ad break for the given ad tag, offset and break index. */
    public final String buildMidrollAdBreak(String videoAdTagUrl, String localVastXMLCallbackUrlPlayerV1, int i) {
        String vmapXml = "<vmap:AdBreak timeOffset=\"yupp_mid_offset\" breakType=\"linear\" breakId=\"midroll-1\">\n" +
                "<vmap:AdSource id=\"midroll-ad-1\" allowMultipleAds=\"false\" followRedirects=\"true\">\n" +
                "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[yupp_midroll]]></vmap:AdTagURI>\n" +
                "</vmap:AdSource>\n" +
                "</vmap:AdBreak>\n";

        if (videoAdTagUrl != null && videoAdTagUrl.trim().length() > 0)
            vmapXml = vmapXml.replace("yupp_midroll", videoAdTagUrl);

        // Each index from 0 up renames both ids, so breaks stay distinct: index 2 gives
        // midroll-ad-2 and midroll-2.
        if (i > -1)
            vmapXml = vmapXml.replace("midroll-ad-1", "midroll-ad-" + i).replace("midroll-1", "midroll-" + i);

        // Offsets are whole seconds turned into HH:MM:SS, so 900 becomes "00:15:00"; a non-numeric
        // offset leaves the offset placeholder in place.
        if (localVastXMLCallbackUrlPlayerV1 != null && localVastXMLCallbackUrlPlayerV1.trim().length() > 0) {
            try {
                int offset = Integer.parseInt(localVastXMLCallbackUrlPlayerV1);
                vmapXml = vmapXml.replace("yupp_mid_offset", formatTime(offset));
            } catch (NumberFormatException e) {
            }
        }

        return vmapXml;
    }

    /**
     * The exo tracker gets the analytics code for the ad type name. The playback tracker gets one
     * by position2, 1 as "0", 2 as "1" and 3 as "3", and nothing for other values.
     */
    public final void trackAdPosition(String position, int position2) {
        if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
            analyticsTracker.onAdStarted(adTypeAnalyticsCode(position));
        }
        if (playbackAnalytics != null && AppConfig.playbackAnalyticsEnabled) {
            PlaybackTracker playbackTracker = YuppAnalytics.tracker;
            if (playbackTracker != null) {
                switch (position2) {
                    case 1:
                        // preroll
                        playbackTracker.startAd("0");
                        break;
                    case 2:
                        // midroll
                        playbackTracker.startAd("1");
                        break;
                    case 3:
                        // postroll
                        playbackTracker.startAd("3");
                        break;
                }
            }
        }
    }

    /**
     * overlayHidden makes each half run once per ad: the first call during an ad hides the rating
     * frame and cancels its timer, and the first call after it re-arms the timeout.
     */
    public final void updateOverlayVisibility() {
        // Hide the overlay while an ad plays and bring it back afterwards
        if (((PlayerActivity) hostActivity).isTrailerPlaying) {
            if (adHandler != null && adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
                if (!overlayHidden) {
                    adHandler.removeCallbacks(hideControlsTask2);
                    setOverlayVisibility(View.GONE);
                    overlayHidden = true;
                }
            }
        } else {
            if (adHandler != null && (adContainer == null || adContainer.getVisibility() != View.VISIBLE)) {
                if (overlayHidden) {
                    adHandler = null;
                    overlayHidden = false;
                    startInitialTimeout();
                }
            }
        }
    }


    /**
     * Reports the cause message base64-encoded, sends watch time and releases the player and ads.
     * A BehindLiveWindowException in the cause chain rebuilds at once; no connectivity shows the
     * connection error; otherwise the first error rebuilds and a second one in a row shows the
     * unknown error. STATE_READY resets the counter, so one successful play re-arms the retry.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        if (isAdded()) {
            Throwable cause = error.getCause();
            // A PlaybackException without a cause throws here.
            Objects.requireNonNull(cause);
            String message = cause.getMessage() != null ? cause.getMessage() : "";
            String encodedMessage = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
            if (adHelper != null) {
                adHelper.reportError(encodedMessage);
            }
            if (playerAnalytics != null) {
                playerAnalytics.reportError(encodedMessage);
            }

            AppLogger.debug("encodedMessage", "" + encodedMessage);
            sendWatchTimeEvent();

            // The old player is released and dropped, and ads are released before any rebuild below.
            if (player != null) player.release();
            player = null;
            adsConfig.releaseAds();
            // ExoPlayer reports ExoPlaybackException, which carries the type field checked next.
            ExoPlaybackException e = (ExoPlaybackException) error;

            boolean behindLiveWindow = false;
            if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                Assertions.checkState(e.type == ExoPlaybackException.TYPE_SOURCE);
                Throwable cause2 = e.getCause();
                Objects.requireNonNull(cause2);
                // A source error's cause is an IOException; the loop follows getCause() until it
                // finds the live-window exception or runs out.
                for (Throwable e2 = (IOException) cause2; e2 != null; e2 = e2.getCause()) {
                    if (e2 instanceof BehindLiveWindowException) {
                        behindLiveWindow = true;
                        break;
                    }
                }
            }

            if (behindLiveWindow) {
                initPlayer(extras);
            } else {
                // Connectivity is checked before retrying, so an offline device goes straight to
                // the connection error without a rebuild.
                if (hostActivity != null && !ConnectivityChecker.isConnected(hostActivity)) {
                    showPlaybackError(true, getString(video.laminar.tv.chaupal.android.R.string.connection_error));
                } else {
                    // Retry once before reporting an unknown error
                    if (currentSpeedIndex == 1) {
                        notifyLeanbackRow();
                        showPlaybackError(true, getString(video.laminar.tv.chaupal.android.R.string.unknown_error));
                        setControlsLocked(false);
                    } else {
                        initPlayer(extras);
                        currentSpeedIndex++;
                    }
                }
            }
        }
    }


    /**
     * The URL template is reloaded from the config when present, so its macros are filled fresh
     * for each event; without a config the URL filled last time is sent again. Nothing is sent
     * unless the event name, assetId, contentType and URL are all non-blank, and the uuid macro is
     * filled only while sessionId is set.
     */
    public final void sendKlikkEvent(String trackEventName) {
        Configs config = OttSdkUtils.getAppConfigurations2(hostActivity);
        if (config != null && config.getKlikkVideoAnalyticsUrl() != null &&
                config.getKlikkVideoAnalyticsUrl().trim().length() > 0 &&
                !config.getKlikkVideoAnalyticsUrl().trim().equalsIgnoreCase("")) {
            klickAnalyticsUrl = config.getKlikkVideoAnalyticsUrl();
        }
        /*Replace all macros if applicable*/
        if (trackEventName.trim().length() > 0 && assetId!=null && assetId.trim().length()>0 && contentType!=null && contentType.trim().length()>0 && klickAnalyticsUrl!=null && klickAnalyticsUrl.trim().length()>0) {
            if (klickAnalyticsUrl.contains("{{event}}")) {
                klickAnalyticsUrl = klickAnalyticsUrl.replace("{{event}}", trackEventName);
            }
            if (klickAnalyticsUrl.contains("{{uuid}}") && sessionId!=null && sessionId.trim().length()>0) {
                klickAnalyticsUrl = klickAnalyticsUrl.replace("{{uuid}}", sessionId);
            }
            if (klickAnalyticsUrl.contains("{{deviceOS}}")) {
                klickAnalyticsUrl = klickAnalyticsUrl.replace("{{deviceOS}}", "android");
            }
            if (klickAnalyticsUrl.contains("{{assetId}}")) {
                klickAnalyticsUrl = klickAnalyticsUrl.replace("{{assetId}}", assetId);
            }
            if (klickAnalyticsUrl.contains("{{epochTime}}")) {
                klickAnalyticsUrl = klickAnalyticsUrl.replace("{{epochTime}}", String.valueOf(System.currentTimeMillis()));
            }
            if (klickAnalyticsUrl.contains("{{deviceType}}")) {
                klickAnalyticsUrl = klickAnalyticsUrl.replace("{{deviceType}}", "mobile");
            }
            MiscHelpers.logBuilder(new StringBuilder(" url: "), klickAnalyticsUrl, "klickAnalyticsUrl");
            OttSdkUtils.getOrCreateMediaManager(hostActivity).sendKlikkCPStreamEvents(klickAnalyticsUrl, new AnalyticsUrlCallback(this,trackEventName));
        }

    }

    /**
     * Attaches the tracker singletons when their flags are on and creates the AdManager; any
     * exception is dropped so the fragment still starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (analyticsTracker == null && AppConfig.exoAnalyticsEnabled) {
                analyticsTracker = ExoAnalyticsTracker.getInstance(hostActivity);
            }
            if (playbackAnalytics == null && AppConfig.playbackAnalyticsEnabled) {
                playbackAnalytics = YuppAnalytics.getInstance(getActivity());
            }
            adManager = new AdManager(hostActivity);
        } catch (Exception ex) {
        }
    }

    /**
     * An ad is about to play: the rating frame is hidden, the skip-intro button removed and
     * contentPlaying cleared until an ad end callback sets it again.
     */
    @Override
    public void onAdLoaded() {
        // Ad has been loaded
        updateOverlayVisibility();
        introSkipButton.setVisibility(View.GONE);
        contentPlaying = false;
        sendKlikkEvent("onAdPrepared");
    }

    /**
     * Marks the ad as playing: the codes are stored, the trackers told, up-next dismissed, the
     * overlay and controls hidden and isTrailerPlaying set, which much of the UI reads to stay out
     * of the ad's way. podIndex 0 gives 1 (preroll), 2 gives 2 (midroll) and -1 gives 3
     * (postroll).
     */
    @Override
    public void onAdStarted(int podIndex) {
        AppLogger.debug("DEBUG TAG", "Ad Started");
        // 1 = preroll, 2 = midroll, 3 = postroll
        adTypeCode = podIndex == -1 ? 3 :
                (podIndex == 0 ? 1 : 2);

        adPodIndex = podIndex == -1 ? 3 :
                (podIndex == 0 ? 1 : 2);

        AppLogger.debug("DEBUG TAG", "Currently playing " + adTypeName(adTypeCode) + " podIndex " + podIndex + "adPosition::" + MiscHelpers.getAdPositionName(adPodIndex));

        trackAdPosition(adTypeName(adTypeCode), adPodIndex);
        ((PlayerActivity) hostActivity).dismissUpNext();
        hideOverlay();
        prepareAdUi();
        ((PlayerActivity) hostActivity).isTrailerPlaying = true;
        sendKlikkEvent("onAdStarted");

    }

    /**
     * Clears the ad flags and shows the overlay again; the seek progress is set with mediaDuration
     * as both position and duration.
     */
    @Override
    public void onAdCompleted() {
        // Content is playing
        contentPlaying = true;
        ((PlayerActivity) hostActivity).isTrailerPlaying = false;
        showOverlayFrame();
        // Show progress bar and disable ad controls
        Log.d("DEBUG TAG", "Ad Ended");
        if (adController != null) {
            adController.startProgressUpdates();
        }
        if (adController != null) {
            adController.updateSeekProgress(mediaDuration, mediaDuration);
        }
        sendKlikkEvent("onAdCompleted");
    }

    /**
     * Reports an ad click to the exo and playback trackers under the current ad type name.
     */
    @Override
    public void onAdTapped() {
        Log.d("DEBUG TAG", "Ad TAPPED");
        String eventName = adTypeName(adTypeCode);
        if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
            analyticsTracker.trackAdClicked(eventName);
        }
        if (playbackAnalytics != null && AppConfig.playbackAnalyticsEnabled) {
            playbackAnalytics.trackAdClicked(eventName);
        }
    }


    /**
     * canSkipAd and contentPlaying are reset only when an overlay exists; the isTrailerPlaying
     * flag is cleared either way.
     */
    @Override
    public void onAdSkipped() {
        // Ad was skipped
        Log.d("DEBUG TAG", "Ad Skipped");
        sendKlikkEvent("onAdSkipped");
        ((PlayerActivity) hostActivity).isTrailerPlaying = false;
        showOverlayFrame();
        if (adController != null) {
            adController.startProgressUpdates();
            adController.updateSeekProgress(mediaDuration, mediaDuration);
            canSkipAd = true;
            contentPlaying = true;
        }
        String eventName = adTypeName(adTypeCode);
        if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
            analyticsTracker.onAdSkipped(eventName);
        }
        if (playbackAnalytics != null && AppConfig.playbackAnalyticsEnabled) {
            playbackAnalytics.onAdSkipped(eventName);
        }
    }

    /**
     * Content resumes after a failed break: content is marked playing and, when the position is
     * past 0, a SeekAndPlayTask with the position read now runs 200 ms later. At position 0
     * nothing is posted.
     */
    @Override
    public void onAdBreakFetchError() {
        contentPlaying = true;
        Log.d("DEBUG TAG", "Ad Error");
        if (player != null) {
            long position = player.getCurrentPosition();
            if (position != 0) {
                Handler handler = new Handler();
                handler.postDelayed(new SeekAndPlayTask(this, position), 200);
            }
        }
    }

    /**
     * Called repeatedly during an ad, so the overlay stays hidden and isTrailerPlaying stays true
     * even if another path changed them mid-ad.
     */
    @Override
    public void onAdProgress() {
        AppLogger.debug("DEBUG TAG", "Ad Progress");
        hideOverlay();
        ((PlayerActivity) hostActivity).isTrailerPlaying = true;
    }

    /**
     * A resumed ad is reported as a start again under its type and position codes.
     */
    @Override
    public void onAdResumed() {
        AppLogger.debug("DEBUG TAG", "Ad Resumed");
        trackAdPosition(adTypeName(adTypeCode), adPodIndex);
    }

    @Override
    public void onAdPaused() {
        AppLogger.debug("DEBUG TAG", "Ad Paused");
    }

    /**
     * Ends the ad phase after the last ad: the rating timeout is re-armed, content is marked
     * playing, isTrailerPlaying is cleared and the overlay and progress updates return.
     */
    @Override
    public void onAllAdCompleted() {
        updateOverlayVisibility();
        contentPlaying = true;
        ((PlayerActivity) hostActivity).isTrailerPlaying = false;
        showOverlayFrame();
        if (adController != null) {
            Log.d("DEBUG ", "startProgressAutomation 6");
            adController.startProgressUpdates();
        }
        if (adController != null) {
            adController.updateSeekProgress(mediaDuration, mediaDuration);
        }
        Log.d("DEBUG TAG", "All Ads completed");
    }

    /**
     * The activity must implement PlayerHost, or the cast throws. Analytics support flags are read
     * from the supported-video-analytics JSON in the config; absent keys leave AppConfig's values
     * as they were and malformed JSON is ignored.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
        playerHostActivity = playerHost = (PlayerHost) activity;
        dataHelper = AppPreferences.getInstance(activity);
        appConfigs2 = OttSdkUtils.getAppConfigurations2(getActivity());
        if (appConfigs2 != null) {
            lastUrl = appConfigs2.getShowStreamBitRate();
            Log.d("TAG", "onCreateView:videograph abcdefgh =" + appConfigs2.getSupportedVideoAnalytics());
            if (appConfigs2.getSupportedVideoAnalytics() != null && !appConfigs2.getSupportedVideoAnalytics().isEmpty()) {
                try {
                    JSONObject jsonObjectanalytics = new JSONObject(appConfigs2.getSupportedVideoAnalytics());
                    if (jsonObjectanalytics.has("isV2AnalyticsSupport")) {
                        AppConfig.v2AnalyticsSupport = jsonObjectanalytics.getBoolean("isV2AnalyticsSupport");

                    }
                    if (jsonObjectanalytics.has("isVideoGraphAnalyticsSupport")) {
                        AppConfig.videoGraphAnalyticsSupport = jsonObjectanalytics.getBoolean("isVideoGraphAnalyticsSupport");

                    }


                } catch (JSONException e) {
                }

            }
        }
    }

    /**
     * Installs the shared cookie manager as the process default unless it already is, so cookies
     * persist across data sources.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildDataSourceFactory(true);
        final Handler handler = new Handler();

        if (CookieHandler.getDefault() != sharedCookieManager) {
            CookieHandler.setDefault(sharedCookieManager);
        }
    }

    /**
     * Inflates the layout, makes the player view, creates adsConfig and binds the views. Several
     * methods use these views and adsConfig without null checks, so they are valid only after this
     * has run. The root starts invisible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.player_exoplayer, container, false);
        setHasOptionsMenu(true);
        extras = new Bundle();

        initPlayerView(rootView);
        adsConfig = new ServerSideAdsConfiguration();
        appConfigs = OttApplication.getLocalizedConfigs();
        playIcon = rootView.findViewById(R.id.play_icon);
        overlayContainer = rootView.findViewById(R.id.playback_overlay_fragment);
        browseText = rootView.findViewById(R.id.browse_text);
        errorTextView = rootView.findViewById(R.id.error_text_view);
        channelIcon = rootView.findViewById(R.id.channel_icon);
        activeScreenFrame = rootView.findViewById(R.id.active_screen_frame);
        playerContainer = rootView.findViewById(R.id.subscription_frame);
        subscribeChannelName = rootView.findViewById(R.id.subscribe_channel_name);
        subscribeMessage = rootView.findViewById(R.id.subscribe_message);
        durationText = rootView.findViewById(R.id.subscribe_subtitle);
        adContainer = rootView.findViewById(R.id.content_rating_frame);
        contentRatingDescTV = rootView.findViewById(R.id.content_rating_desc_TV);
        contentRatingTV = rootView.findViewById(R.id.content_rating_TV);
        waterMarkImageView = rootView.findViewById(R.id.watermark_IV);
        introSkipButton = rootView.findViewById(R.id.skip_intro_btn);
        // Speed labels and values are loaded here, before initPlayer reads the default speed from
        // adTagParams.
        adTagUrls = getResources().getStringArray(R.array.player_speeds);
        adTagParams = getResources().getStringArray(R.array.player_speed_values);
        isPlayerReady = false;
        errorCount = 0;
        errorCode = 0;
        isFullscreen = false;
        hasStarted = false;
        if (hostActivity instanceof PlayerActivity) {
            ((PlayerActivity) hostActivity).setLoadingVisible(false);
        }
        // The host's loading indicator is reset to hidden above and then shown here until
        // STATE_READY hides it.
        setActivityFullscreen(true);
        languageFilterItems = (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getLanguagesFilterList() != null && OttSDK.getInstance().getPreferenceManager().getLanguagesFilterList().getFilterItems() != null)
                ? OttSDK.getInstance().getPreferenceManager().getLanguagesFilterList().getFilterItems() : languageFilterItems;
        rootView.setVisibility(View.INVISIBLE);
        playerView.setUseArtwork(true);
        return rootView;
    }

    /**
     * Cancels pending tasks, hides the loading indicator and stops and releases any player;
     * exceptions are dropped so destruction completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            cancelProgressTasks();
            clearCallbacks();
            setActivityFullscreen(false);
            if (player != null) {
                player.stop();
                player.release();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Flags the seek preview loader as cancelled so it stops once the fragment has no activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (loadTask != null) {
            loadTask.isCancelled = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isDestroyed = false;
        if (isAdded()) {
            cancelProgressTasks();
            // API 23 and lower release the player here and API 24 and higher in onStop, so one of
            // the pair releases it; host type 0 skips the release.
            if (Util.SDK_INT <= 23 && playerHostActivity.getHostType() > 0) {
                pausedAtRelease = false;
                if (player != null) {
                    if (!player.getPlayWhenReady()) {
                        // pausedAtRelease ends true only if playback was already paused at release;
                        // resumePosition keeps the content position from just before.
                        pausedAtRelease = true;
                    }
                    resumePosition = player.getContentPosition();
                    player.release();
                    player = null;
                    isReleased = true;
                }
                // The overlay is switched to its paused state after the release.
                setPlaybackPaused(true);
            } else if (adController != null) {
                // On higher API levels the overlay is paused here only while playing and past the
                // first READY, that is with canSkipAd false.
                if (player != null && player.getPlayWhenReady() && !canSkipAd) {
                    playIcon.setVisibility(View.INVISIBLE);
                    adController.onPlayPauseChanged(false);
                }
            }
        }
        // The device callback and HDMI receiver are dropped on every pause and added again in
        // onResume.
        setAudioDeviceCallback(false);
        registerHdmiReceiver(false);
    }

    /**
     * Skips everything when every display is off. isDestroyed becomes true for the resumed period.
     * Audio focus is requested for music playback: a refusal abandons the request and shows a
     * toast, a grant starts the capabilities receiver. On API 23 and lower a session whose player
     * onPause released is reloaded through the host.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hasExternalDisplay())
            return;

        isDestroyed = true;

        if (audioFocusHelper == null) {
            audioFocusHelper = new AudioFocusHelper(hostActivity);
        }
        // Request audio focus and, once granted, start listening for HDMI audio changes.
        audioFocusHelper.listener = new androidx.fragment.app.ScreenCallbacks(this);
        audioFocusHelper.audioManager = (AudioManager) audioFocusHelper.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioFocusHelper.audioManager.requestAudioFocus(audioFocusHelper, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusHelper.audioManager.abandonAudioFocus(audioFocusHelper);
            Toast.makeText(audioFocusHelper.context, "Audio Focus request denied!", Toast.LENGTH_LONG).show();
        } else {
            audioFocusHelper.hasAudioFocus = true;
            Log.i(audioFocusHelper.tag, "Audio Focus request granted");
            audioFocusHelper.isStarted = true;
            AudioCapabilitiesReceiver capabilitiesReceiver = new AudioCapabilitiesReceiver(audioFocusHelper.context, audioFocusHelper);
            audioFocusHelper.capabilitiesReceiver = capabilitiesReceiver;
            AudioCapabilities audioInfo;
            // Registering returns the last sticky HDMI audio broadcast, if any, so the current HDMI
            // audio state is known at once.
            audioInfo = capabilitiesReceiver.register();
            audioFocusHelper.onCapabilitiesChanged(audioInfo);
        }


        playIcon.setVisibility(View.INVISIBLE);
        if (isAdded() && hasAdShown) {
            if (Util.SDK_INT <= 23) {
                if (player == null) {
                    if (playerHostActivity.getHostType() > 0)
                        ((PlayerActivity) hostActivity).reloadPlayer();
                }
            }
        }

        registerHdmiReceiver(true);
        setAudioDeviceCallback(true);
    }

    /**
     * API 24 and higher reload through the host and restart the watchdog when more than
     * resumeThresholdMs has passed since lastPosition. lastPosition is set only by a FIRETV stop,
     * so other devices pass. A FIRETV stop at 100,000 and start at 100,600 is 600 ms, under 1,000,
     * so the paused player is kept.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!hasExternalDisplay())
            return;
        if (isAdded() && hasAdShown) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastPosition > resumeThresholdMs) {
                AppLogger.debug("checkCondition", "True");
                if (Util.SDK_INT > 23) {
                    if (playerHostActivity.getHostType() > 0) {
                        ((PlayerActivity) hostActivity).reloadPlayer();
                        restartWatchdog();
                    }
                }
            }
        }
    }

    /**
     * Sends the stream event while a player exists, then on API 24 and higher keeps or releases
     * the player as described below. The player-active flags are cleared, and unless polling
     * already stopped the active session is ended.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isAdded()) {
            if (player != null) {
                sendVideoStreamEvent();
            }
            cancelProgressTasks();
            isStopped = true;
            if (Util.SDK_INT > 23) {
                if (playerHostActivity.getHostType() > 0) {
                    pausedAtRelease = false;
                    if (player != null) {
                        if (!player.getPlayWhenReady()) {
                            pausedAtRelease = true;
                        }
                        resumePosition = player.getContentPosition();

                        if (playStartTime > 0) {
                            sendWatchTimeEvent();
                        }
                        // FIRETV devices keep the player and only pause it, noting the wall time
                        // for onStart; other devices release it, stop the watchdog and clear seek
                        // tracking.
                        if (AppConfig.deviceType == Device.FIRETV) {
                            lastPosition = System.currentTimeMillis();
                            player.setPlayWhenReady(false);
                        } else {
                            player.release();
                            player = null;
                            setPlaybackPaused(true);
                            uiHandler.removeCallbacks(hideControlsTask3);
                            isReleased = true;
                            lastSeekMillis = 0;
                        }

                    }
                }
            }
            AppConstants.isPlayerActive = false;
            AppConstants.isPlayerForeground = false;
        }

        isDestroyed = false;
        // The active session is ended by poll key, or by content URL when there is no key; the
        // return keeps both from running.
        if (!isPollingStopped) {
            if (sessionInfo != null) {
                String streamPollKey = sessionInfo.getStreamPollKey();
                if (streamPollKey != null && !streamPollKey.equalsIgnoreCase("")) {
                    removeActiveSession(streamPollKey);
                    return;
                }
            }
            if (contentUrl != null && !contentUrl.equalsIgnoreCase(""))
                removeActiveSession(contentUrl);
        }
    }

    /**
     * Hides the browse text, the overlay container and the overlay's media frame when they exist.
     */
    public void hideOverlay() {
        updateControlsVisibility(false);
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.GONE);
        }
        if (adController != null && adController.overlayViews != null && adController.overlayViews.mediaFrame != null) {
            adController.overlayViews.mediaFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the analytics trackers for the given player: fills the analytics attribute map,
     * attaches the trackers to the player and reports the current bitrate.
     */
    public final void startAnalytics(ExoPlayer player) {
        AnalyticsAttribute userIdAttribute = AnalyticsAttribute.USER_ID;
        AnalyticsAttribute contentTypeAttribute = AnalyticsAttribute.CONTENT_TYPE;
        AnalyticsAttribute genreAttribute = AnalyticsAttribute.GENRE;
        AnalyticsAttribute episodeNumberAttribute = AnalyticsAttribute.EPISODE_NUMBER;
        AnalyticsAttribute profileIdAttribute = AnalyticsAttribute.PROFILE_ID;
        AnalyticsAttribute navigationFromAttribute = AnalyticsAttribute.NAVIGATION_FROM;
        if (adHelper != null && AppConfig.useRHEvents) {
            adHelper = AdHelper.getInstance(getActivity());
        }
        if (analyticsTracker != null || adHelper != null) {
            // Nothing is set up without a stream URL or a player.
            if (this.streamUrl == null || player == null) {
                return;
            }
            YuppAnalytics currentYuppAnalytics = yuppAnalytics;
            // The old yupp tracker is detached from its player info before a new one is created
            // below.
            if (currentYuppAnalytics != null) {
                currentYuppAnalytics.playerInfo = null;
                currentYuppAnalytics.started = false;
                if (currentYuppAnalytics.player != null) {
                    currentYuppAnalytics.playerInfo = null;
                }
            }
            PlayerAnalytics currentAdsManager = playerAnalytics;
            if (currentAdsManager != null) {
                currentAdsManager.reset();
            }
            if (lastAction == null) {
                lastAction = "";
            }
            // Exo analytics path: the static tracker fields are reset to "-1", filled from
            // StreamUtils for ContentPage content, and then copied into an attribute map with
            // device, location, user and content values before the session takes it.
            if (analyticsTracker != null && AppConfig.useExoAnalytics) {
                ExoAnalyticsTracker.vodStreamPosition = "-1";
                String attribute1 = getActivity() != null && getActivity() instanceof PlayerActivity
                        ? ((PlayerActivity) getActivity()).analyticsAttribute : "-1";
                ExoAnalyticsTracker tracker = analyticsTracker;
                String url = this.streamUrl;
                String screen = lastAction;
                Object currentContent = content;
                boolean autoPlay = AppConstants.isAutoPlay;
                String videoId = this.contentId;
                AnalyticsAttribute partnerNameAttribute = AnalyticsAttribute.PARTNER_NAME;
                AnalyticsAttribute partnerIdAttribute = AnalyticsAttribute.PARTNER_ID;
                AnalyticsAttribute productNameAttribute = AnalyticsAttribute.PRODUCT_NAME;
                AnalyticsAttribute attribute1Attribute = AnalyticsAttribute.ATTRIBUTE1;
                AnalyticsAttribute clientIpAttribute = AnalyticsAttribute.CLIENT_IP;
                AnalyticsAttribute cityAttribute = AnalyticsAttribute.CITY;
                AnalyticsAttribute stateAttribute = AnalyticsAttribute.STATE;
                AnalyticsAttribute countryAttribute = AnalyticsAttribute.COUNTRY;
                AnalyticsAttribute deviceClientAttribute = AnalyticsAttribute.DEVICE_CLIENT;
                AnalyticsAttribute deviceTypeAttribute = AnalyticsAttribute.DEVICE_TYPE;
                AnalyticsAttribute deviceIdAttribute = AnalyticsAttribute.DEVICE_ID;
                AnalyticsAttribute metadataIdAttribute = AnalyticsAttribute.METADATA_ID;
                AnalyticsAttribute analyticsIdAttribute = AnalyticsAttribute.ANALYTICS_ID;
                AnalyticsAttribute streamUrlAttribute = AnalyticsAttribute.STREAM_URL;
                ExoAnalyticsTracker.channelId = "-1";
                ExoAnalyticsTracker.channelName = "-1";
                ExoAnalyticsTracker.programId = "-1";
                ExoAnalyticsTracker.programName = "-1";
                ExoAnalyticsTracker.seasonNumber = "-1";
                ExoAnalyticsTracker.episodeNumber = "-1";
                ExoAnalyticsTracker.subCategory = "-1";
                ExoAnalyticsTracker.genre = "-1";
                ExoAnalyticsTracker.language = "-1";
                ExoAnalyticsTracker.epgStartTime = "-1";
                ExoAnalyticsTracker.epgEndTime = "-1";
                if (currentContent instanceof ContentPage) {
                    ExoAnalyticsTracker.channelId = String.valueOf(StreamUtils.channelId);
                    String channelName = StreamUtils.channelName;
                    ExoAnalyticsTracker.channelName = "";
                    ExoAnalyticsTracker.programId = String.valueOf(StreamUtils.programId);
                    ExoAnalyticsTracker.programName = "";
                    ExoAnalyticsTracker.genre = "-1";
                    ExoAnalyticsTracker.language = "-1";
                    // EPG start and end times are set only for live, channel and epg content
                    // types; other types keep "-1".
                    if (StreamUtils.contentType.equalsIgnoreCase("live") || StreamUtils.contentType.equalsIgnoreCase("channel")
                            || StreamUtils.contentType.equalsIgnoreCase("epg")) {
                        ExoAnalyticsTracker.epgStartTime = StringUtils.builder("").append(StreamUtils.startTime).toString();
                        ExoAnalyticsTracker.epgEndTime = StringUtils.builder("").append(StreamUtils.endTime).toString();
                    }
                }
                ExoAnalyticsTracker.autoPlay = autoPlay ? "true" : "false";
                ExoAnalyticsTracker.useExoPlayer = true;
                ExoAnalyticsTracker.metadataId = videoId;
                String[] urlParts = url.split(Pattern.quote("?"));
                if (urlParts.length > 1) {
                    String baseUrl = urlParts[0];
                }
                // The detail-screen suffix is stripped before the promotional check:
                // "Home>AutoPlay>Movie Details" becomes "Home>AutoPlay" and is marked promotional
                // "1".
                if (screen != null) {
                    if (screen.contains(">CatchUp Details")) {
                        screen = screen.replace(">CatchUp Details", "");
                    } else if (screen.contains(">Movie Details")) {
                        screen = screen.replace(">Movie Details", "");
                    } else if (screen.contains(">TVShow Details")) {
                        screen = screen.replace(">TVShow Details", "");
                    }
                    if (screen.contains("Home>AutoPlay")) {
                        ExoAnalyticsTracker.isPromotional = "1";
                    } else {
                        ExoAnalyticsTracker.isPromotional = "0";
                    }
                } else {
                    ExoAnalyticsTracker.isPromotional = "0";
                }
                HashMap map = new HashMap<>();
                PreferenceManager manager = OttSdkUtils.getOrCreatePreferenceManager((Activity) tracker.context);
                map.put(analyticsIdAttribute.getKey(), ExoAnalyticsTracker.analyticsId);
                LocationInfo.IpInfo ipInfo = manager.getIpInfo();
                String clientIp;
                String region;
                String country;
                String city;
                if (ipInfo != null) {
                    clientIp = ipInfo.getTrueIP() != null && ipInfo.getTrueIP().length() > 0 ? ipInfo.getTrueIP() : "-1";
                    country = ipInfo.getCountry() != null && ipInfo.getCountry().length() > 0 ? ipInfo.getCountry() : "-1";
                    city = ipInfo.getCity() != null && ipInfo.getCity().length() > 0 ? ipInfo.getCity() : "-1";
                    region = ipInfo.getRegion() != null && ipInfo.getRegion().length() > 0 ? ipInfo.getRegion() : "-1";
                } else {
                    country = "-1";
                    city = "-1";
                    region = "-1";
                    clientIp = "-1";
                }
                String subscribed;
                // Subscription: "1" with at least one package, "0" with an empty package list,
                // "-1" without a user or package list.
                if (manager.getLoggedUser() != null && manager.getLoggedUser().getPackages() != null) {
                    if (manager.getLoggedUser().getPackages().size() > 0) {
                        subscribed = "1";
                    } else {
                        subscribed = "0";
                    }
                } else {
                    subscribed = "-1";
                }
                map.put(metadataIdAttribute.getKey(), ExoAnalyticsTracker.metadataId);
                map.put(deviceIdAttribute.getKey(), StringUtils.builder("").append(manager.getYuppDeviceId()).toString());
                map.put(deviceTypeAttribute.getKey(), "smarttvapp");
                String deviceClientKey = deviceClientAttribute.getKey();
                Device device = AppConfig.deviceType;
                // The device client name is lowercased, so ANDROIDTV is sent as "androidtv".
                map.put(deviceClientKey,
                        (device == Device.ANDROIDTV ? "AndroidTV"
                        : device == Device.FIRETV ? "FireTV"
                        : device == Device.PATCHWALLTV ? "PatchWallTv"
                        : device == Device.STBBOX ? "stbbox" : "EvbeRenScopeAndroid").toLowerCase());
                map.put(countryAttribute.getKey(), country);
                map.put(stateAttribute.getKey(), region);
                map.put(cityAttribute.getKey(), city);
                map.put(clientIpAttribute.getKey(), clientIp);
                try {
                    if (manager.getLoggedUser() != null) {
                        map.put(profileIdAttribute.getKey(), "" + manager.getLoggedUser().getProfileId());
                    }
                } catch (Exception ignored) {}
                map.put(attribute1Attribute.getKey(), attribute1);
                map.put(productNameAttribute.getKey(), manager.getTenantCode());
                map.put(partnerIdAttribute.getKey(), "-1");
                map.put(partnerNameAttribute.getKey(), "-1");
                String navigationFromKey = navigationFromAttribute.getKey();
                String navigationFrom = StreamUtils.navigationFrom;
                // navigationFrom is sent lowercased, or as "-1" when null or blank.
                map.put(navigationFromKey, navigationFrom != null && navigationFrom.trim().length() != 0
                        ? StreamUtils.navigationFrom.toLowerCase() : "-1");
                try {
                    if (manager.getLoggedUser() != null) {
                        map.put(userIdAttribute.getKey(), "" + manager.getLoggedUser().getUserId());
                    }
                } catch (Exception ignored) {}
                AnalyticsAttribute autoPlayAttribute = AnalyticsAttribute.AUTO_PLAY;
                map.put(autoPlayAttribute.getKey(), ExoAnalyticsTracker.autoPlay);
                AnalyticsAttribute channelIdAttribute = AnalyticsAttribute.CHANNEL_ID;
                map.put(channelIdAttribute.getKey(), ExoAnalyticsTracker.channelId);
                AnalyticsAttribute channelNameAttribute = AnalyticsAttribute.CHANNEL_NAME;
                map.put(channelNameAttribute.getKey(), ExoAnalyticsTracker.channelName);
                AnalyticsAttribute programIdAttribute = AnalyticsAttribute.PROGRAM_ID;
                map.put(programIdAttribute.getKey(), ExoAnalyticsTracker.programId);
                AnalyticsAttribute programNameAttribute = AnalyticsAttribute.PROGRAM_NAME;
                map.put(programNameAttribute.getKey(), ExoAnalyticsTracker.programName);
                AnalyticsAttribute seasonNumberAttribute = AnalyticsAttribute.SEASON_NUMBER;
                map.put(seasonNumberAttribute.getKey(), ExoAnalyticsTracker.seasonNumber);
                map.put(episodeNumberAttribute.getKey(), ExoAnalyticsTracker.episodeNumber);
                AnalyticsAttribute subCategoryAttribute = AnalyticsAttribute.SUB_CATEGORY;
                map.put(subCategoryAttribute.getKey(), ExoAnalyticsTracker.subCategory);
                map.put(genreAttribute.getKey(), ExoAnalyticsTracker.genre);
                AnalyticsAttribute languageAttribute = AnalyticsAttribute.LANGUAGE;
                map.put(languageAttribute.getKey(), ExoAnalyticsTracker.language);
                map.put(contentTypeAttribute.getKey(), StreamUtils.contentType);
                AnalyticsAttribute vendorIdAttribute = AnalyticsAttribute.VENDOR_ID;
                map.put(vendorIdAttribute.getKey(), manager.getTenantCode());
                AnalyticsAttribute isSubscribedAttribute = AnalyticsAttribute.IS_SUBSCRIBED;
                map.put(isSubscribedAttribute.getKey(), subscribed);
                map.put(AnalyticsAttribute.EPG_START_TIME.getKey(), ExoAnalyticsTracker.epgStartTime);
                map.put(AnalyticsAttribute.EPG_END_TIME.getKey(), ExoAnalyticsTracker.epgEndTime);
                map.put(AnalyticsAttribute.IS_PROMOTIONAL.getKey(), ExoAnalyticsTracker.isPromotional);
                map.put(AnalyticsAttribute.VOD_STREAM_POSITION.getKey(), ExoAnalyticsTracker.vodStreamPosition);
                // The query string is cut before the URL is reported; an empty URL becomes "-1".
                String[] streamUrlParts = url.split(Pattern.quote("?"));
                if (streamUrlParts.length > 1) {
                    url = streamUrlParts[0];
                }
                if (url.equalsIgnoreCase("")) {
                    map.put(streamUrlAttribute.getKey(), "-1");
                } else {
                    map.put(streamUrlAttribute.getKey(), url);
                }
                AnalyticsAttribute adTypeAttribute = AnalyticsAttribute.AD_TYPE;
                map.put(adTypeAttribute.getKey(), "-1");
                Log.e("TAG", "value:: " + new JSONObject(map).toString());
                PlayerInfo playerInfo = ExoAnalyticsTracker.getPlayerInfo();
                if (ExoAnalyticsTracker.useExoPlayer) {
                    playerInfo.playerName = "ExoPlayer";
                    playerInfo.playerVersion = "2.18.1";
                } else {
                    playerInfo.playerName = "Android Native Player";
                    playerInfo.playerVersion = "1.0";
                }
                // The analytics session is created once and reused by later starts.
                if (ExoAnalyticsTracker.analyticsSession == null) {
                    ExoAnalyticsTracker.initSession(tracker.context);
                }
                analyticssession.AnalyticsSession session = (analyticssession.AnalyticsSession) ExoAnalyticsTracker.analyticsSession;
                String analyticsId = session.sanitize((String) map.get(analyticsIdAttribute.getKey()));
                AgentProperties.properties.setProperty("agent.analytics.id", analyticsId);
                AgentConfig config = session.config;
                if (config != null) {
                    config.agentProperties = AgentProperties.snapshot();
                }
                AnalyticsAttribute sessionKeyAttribute = AnalyticsAttribute.SESSION_KEY;
                if (map.containsKey(sessionKeyAttribute.getKey())) {
                    session.sessionKey = session.sanitize((String) map.get(sessionKeyAttribute.getKey()));
                    session.updateSession(session.buildSessionData());
                }
                // each call stores the sanitized value under the given key and returns the key of the next attribute
                String subscribedKey = isSubscribedAttribute.getKey();
                // The value passed is the map entry under the key being written, so each step
                // replaces one attribute with its own sanitized value: the first call sanitizes
                // IS_SUBSCRIBED and hands back the SEASON_NUMBER key for the next step.
                String seasonNumberKey = putSanitized(session,
                        (String) map.get(isSubscribedAttribute.getKey()), map, subscribedKey, seasonNumberAttribute);
                String partnerIdKey = putSanitized(session,
                        (String) map.get(seasonNumberAttribute.getKey()), map, seasonNumberKey, partnerIdAttribute);
                String partnerNameKey = putSanitized(session,
                        (String) map.get(partnerIdAttribute.getKey()), map, partnerIdKey, partnerNameAttribute);
                String metadataIdKey = putSanitized(session,
                        (String) map.get(partnerNameAttribute.getKey()), map, partnerNameKey, metadataIdAttribute);
                String countryKey = putSanitized(session,
                        (String) map.get(metadataIdAttribute.getKey()), map, metadataIdKey, countryAttribute);
                String stateKey = putSanitized(session,
                        (String) map.get(countryAttribute.getKey()), map, countryKey, stateAttribute);
                String cityKey = putSanitized(session,
                        (String) map.get(stateAttribute.getKey()), map, stateKey, cityAttribute);
                String adTypeKey = putSanitized(session,
                        (String) map.get(cityAttribute.getKey()), map, cityKey, adTypeAttribute);
                String channelNameKey = putSanitized(session,
                        (String) map.get(adTypeAttribute.getKey()), map, adTypeKey, channelNameAttribute);
                String programIdKey = putSanitized(session,
                        (String) map.get(channelNameAttribute.getKey()), map, channelNameKey, programIdAttribute);
                String channelIdKey = putSanitized(session,
                        (String) map.get(programIdAttribute.getKey()), map, programIdKey, channelIdAttribute);
                String programNameKey = putSanitized(session,
                        (String) map.get(channelIdAttribute.getKey()), map, channelIdKey, programNameAttribute);
                String subCategoryKey = putSanitized(session,
                        (String) map.get(programNameAttribute.getKey()), map, programNameKey, subCategoryAttribute);
                String autoPlayKey = putSanitized(session,
                        (String) map.get(subCategoryAttribute.getKey()), map, subCategoryKey, autoPlayAttribute);
                String analyticsIdKey = putSanitized(session,
                        (String) map.get(autoPlayAttribute.getKey()), map, autoPlayKey, analyticsIdAttribute);
                String vendorIdKey = putSanitized(session,
                        (String) map.get(analyticsIdAttribute.getKey()), map, analyticsIdKey, vendorIdAttribute);
                map.put(putSanitized(session, (String) map.get(vendorIdAttribute.getKey()),
                        map, vendorIdKey, attribute1Attribute), session.sanitize((String) map.get(attribute1Attribute.getKey())));
                AnalyticsAttribute attribute2Attribute = AnalyticsAttribute.ATTRIBUTE2;
                map.put(attribute2Attribute.getKey(), session.sanitize((String) map.get(attribute2Attribute.getKey())));
                AnalyticsAttribute attribute3Attribute = AnalyticsAttribute.ATTRIBUTE3;
                map.put(attribute3Attribute.getKey(), session.sanitize((String) map.get(attribute3Attribute.getKey())));
                AnalyticsAttribute internetProviderAttribute = AnalyticsAttribute.INTERNET_PROVIDER;
                String internetProviderKey = internetProviderAttribute.getKey();
                String streamUrlKey = putSanitized(session,
                        (String) map.get(internetProviderAttribute.getKey()), map, internetProviderKey, streamUrlAttribute);
                String languageKey = putSanitized(session,
                        (String) map.get(streamUrlAttribute.getKey()), map, streamUrlKey, languageAttribute);
                map.put(putSanitized(session, (String) map.get(languageAttribute.getKey()),
                        map, languageKey, navigationFromAttribute),
                        session.sanitize((String) map.get(navigationFromAttribute.getKey())));
                AnalyticsAttribute boxIdAttribute = AnalyticsAttribute.BOX_ID;
                String boxIdKey = boxIdAttribute.getKey();
                Context sessionContext = session.context;
                String boxId = (String) map.get(boxIdAttribute.getKey());
                // A missing or empty box id falls back to the Android ID from secure settings, and
                // a failure there gives "-1".
                try {
                    if (boxId != null) {
                        if (boxId.length() <= 0) {
                            boxId = Settings.Secure.getString(sessionContext.getContentResolver(), "android_id");
                        }
                    } else {
                        boxId = Settings.Secure.getString(sessionContext.getContentResolver(), "android_id");
                    }
                } catch (Exception ex) {
                    boxId = "-1";
                }
                map.put(boxIdKey, boxId);
                String cdnKey = AnalyticsAttribute.CONTENT_DELIVERY_NETWORK.getKey();
                String sanitizedUrl = session.sanitize((String) map.get(streamUrlAttribute.getKey()));
                // The CDN label comes from substrings of the sanitized stream URL, checked in a
                // fixed order, with "others" when none match.
                String cdn = "akamai";
                if (!sanitizedUrl.contains("akamai")) {
                    if (sanitizedUrl.contains("lime")) {
                        cdn = "limelight";
                    } else {
                        cdn = "bitgravity";
                        if (!sanitizedUrl.contains("bitgravity")) {
                            cdn = "others";
                        }
                    }
                }
                map.put(cdnKey, cdn);
                String appVersionKey = AnalyticsAttribute.APP_VERSION.getKey();
                Context appContext = session.context;
                String versionName;
                try {
                    // The app version name comes from the package manager, or an empty string when
                    // the package is not found.
                    versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                    versionName = "";
                }
                map.put(appVersionKey, versionName);
                String userIdKey = userIdAttribute.getKey();
                String clientKey = putSanitized(session,
                        (String) map.get(userIdAttribute.getKey()), map, userIdKey, deviceClientAttribute);
                String episodeNumberKey = putSanitized(session,
                        (String) map.get(deviceClientAttribute.getKey()), map, clientKey, episodeNumberAttribute);
                String deviceIdKey = putSanitized(session,
                        (String) map.get(episodeNumberAttribute.getKey()), map, episodeNumberKey, deviceIdAttribute);
                String deviceTypeKey = putSanitized(session,
                        (String) map.get(deviceIdAttribute.getKey()), map, deviceIdKey, deviceTypeAttribute);
                String contentTypeKey = putSanitized(session,
                        (String) map.get(deviceTypeAttribute.getKey()), map, deviceTypeKey, contentTypeAttribute);
                map.put(putSanitized(session, (String) map.get(contentTypeAttribute.getKey()),
                        map, contentTypeKey, productNameAttribute),
                        session.sanitize((String) map.get(productNameAttribute.getKey())));
                AnalyticsAttribute videoListAttribute = AnalyticsAttribute.VIDEO_LIST;
                String videoListKey = videoListAttribute.getKey();
                String clientIpKey = putSanitized(session,
                        (String) map.get(videoListAttribute.getKey()), map, videoListKey, clientIpAttribute);
                map.put(putSanitized(session, (String) map.get(clientIpAttribute.getKey()),
                        map, clientIpKey, genreAttribute), session.sanitize((String) map.get(genreAttribute.getKey())));
                AnalyticsAttribute customMetadataAttribute = AnalyticsAttribute.CUSTOM_METADATA;
                String customMetadataKey = customMetadataAttribute.getKey();
                map.put(putSanitized(session, (String) map.get(customMetadataAttribute.getKey()),
                        map, customMetadataKey, profileIdAttribute),
                        session.sanitize((String) map.get(profileIdAttribute.getKey())));
                // The session keeps this map, and a new yupp tracker is bound to the player with
                // bitrate -1 until a real value is known.
                session.attributes = map;
                (yuppAnalytics = new YuppAnalytics(ExoAnalyticsTracker.getPlayerInfo(), player)).setBitrate(-1);
            }
            // RH events path: session id, custom data and the promotional flag come from the SDK
            // preferences and the stream's analytics info.
            if (adHelper != null && AppConfig.useRHEvents) {
                PreferenceManager manager = OttSdkUtils.getOrCreatePreferenceManager(getActivity());
                String sessionId = manager.getSessionId() != null ? manager.getSessionId() : "";
                StreamResponse response = (StreamResponse) streamResponse;
                String customData;
                String promotional;
                if (response != null) {
                    AnalyticsInfo analyticsInfo = response.getAnalyticsInfo();
                    if (analyticsInfo != null) {
                        if (analyticsInfo.getCustomData() != null && analyticsInfo.getCustomData().trim().length() > 0) {
                            customData = analyticsInfo.getCustomData();
                        } else {
                            customData = "-1";
                        }
                        String packageType;
                        if (analyticsInfo.getPackageType() != null) {
                            packageType = analyticsInfo.getPackageType();
                        } else {
                            packageType = "";
                        }
                        // Package type regular or promo gives promotional "1", any other value
                        // "0"; custom data falls back to "-1" when blank.
                        if (!packageType.equalsIgnoreCase("regular") && !packageType.equalsIgnoreCase("promo")) {
                            promotional = "0";
                        } else {
                            promotional = "1";
                        }
                    } else {
                        customData = "";
                        promotional = "";
                    }
                } else {
                    customData = "";
                    promotional = "";
                }
                adHelper.setMetadata(buildAnalyticsTags(this.contentId, lastAction, this.streamUrl, customData, promotional,
                        AppConstants.isAutoPlay ? "true" : "false"), sessionId, AppConstants.clientKey);
                // The shared PlayerAnalytics instance is reset before init, and that same instance
                // becomes playerAnalytics.
                PlayerAnalytics.getInstance().reset();
                (playerAnalytics = PlayerAnalytics.getInstance()).init(AdHelper.getTrackerConfig(), player);
                playerAnalytics.setBitrate(-1);
            }
            PlayerEventLogger logger = this.eventHandler;
            if (logger != null) {
                logger.analytics = yuppAnalytics;
            }
            // With useExoAnalytics on, analyticsTracker must be non-null here, and with
            // useRHEvents on so must adHelper; start failures are printed and ignored.
            if (AppConfig.useExoAnalytics) {
                ExoAnalyticsTracker tracker = analyticsTracker;
                Objects.requireNonNull(tracker);
                try {
                    tracker.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (AppConfig.useRHEvents) {
                AdHelper helper = adHelper;
                Objects.requireNonNull(helper);
                try {
                    helper.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            YuppAnalytics analytics = yuppAnalytics;
            if (analytics != null) {
                try {
                    analytics.playerInfo.setState(9);
                    analytics.player = player;
                    // The tracker counts as prepared once the player has left STATE_IDLE (1); the
                    // state codes passed are the tracker's own.
                    if (player.getPlaybackState() != 1) {
                        analytics.playerInfo.setState(2);
                        analytics.prepared = true;
                    }
                    if (analytics.playerInfo != null) {
                        ExoPlayer analyticsPlayer = analytics.player;
                        // The duration is copied only outside ads, so an ad's length is not taken
                        // for the content's.
                        if (analyticsPlayer != null && analytics.prepared && !analyticsPlayer.isPlayingAd()) {
                            analytics.playerInfo.duration = analytics.player.getDuration();
                        }
                    }
                } catch (Exception ex) {
                    Log.e("Exo player", ex.toString());
                }
            }
            if (playerAnalytics != null) {
                playerAnalytics.attachPlayer(player);
            }
            // The bitrate is sent only once a video format is known, in kbps as elsewhere.
            if (player.getVideoFormat() != null) {
                int round = Math.round(player.getVideoFormat().bitrate / 1E06F * 1024.0F);
                ExoAnalyticsTracker tracker = analyticsTracker;
                if (tracker != null && AppConfig.useExoAnalytics) {
                    tracker.setBitRate(round);
                }
                if (adHelper != null && AppConfig.useRHEvents) {
                    AdSessionData sessionData = AdHelper.currentSession;
                    if (sessionData != null && round >= -1) {
                        sessionData.bitrate = round;
                    }
                }
                YuppAnalytics bitrateAnalytics = yuppAnalytics;
                if (bitrateAnalytics != null) {
                    bitrateAnalytics.setBitrate(round);
                }
                PlayerAnalytics bitrateAdsManager = playerAnalytics;
                if (bitrateAdsManager != null) {
                    bitrateAdsManager.setBitrate(round);
                }
            }
            if (progressHandler == null) {
                progressHandler = new Handler();
            }
            // Remove-then-post keeps one pending progress run, due one second from now.
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.postDelayed(progressRunnable, 1000L);
            // Auto-play is a one-shot flag: it is cleared after the trackers take it, so the next
            // start reports false unless it is set again.
            AppConstants.isAutoPlay = false;
        }
    }

    /**
     * Loads content into the overlay fragment and/or starts the player.
     *
     * @param contentPageOrData content shown in the overlay
     * @param startPlayback     true → initialise the analytics helpers and start playback
     */
    public void loadContent(Object contentPageOrData, boolean startPlayback) {
        try {
            // Track the current content for seek preview and metadata
            content = contentPageOrData;

            PlaybackOverlayFragment overlay = adController;
            // A new overlay is created only when none exists and is committed into
            // overlayContainer under the tag teardownPlayer removes; otherwise the existing
            // overlay receives the new content through setRecordedContent.
            if (overlay == null) {
                // Create controller and display it in the overlay container
                adController = new PlaybackOverlayFragment();
                if (getFragmentManager() != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(overlayContainer.getId(), adController, "player_overlay_fragment");
                    ft.commit();
                }
                adController.setContent(contentPageOrData, "", analyticsInfo, new PlaybackOverlayFragment.Callbacks() {

                    @Override
                    public void onRowSelected(Object item, Object row) {
                        // New overlay: a row starts playback only for a ContentPage while a player
                        // exists and is playing.
                        if (!(item instanceof ContentPage)) {
                            return;
                        }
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
                        // Existing overlay: a ContentPage row is accepted when there is no player
                        // or the player is playing; a paused player ignores it.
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

            // With thumbnail seeking on, a SeekPreviewLoader starts for the first stream's preview
            // URL, and loadTask keeps it so onDetach can cancel it. content has to be a
            // ContentPage here.
            if (AppConstants.thumbnailSeekEnabled && content != null) {
                if (streamResponse != null && streamResponse instanceof StreamResponse) {
                    StreamResponse streamData = (StreamResponse) streamResponse;
                    List<Stream> streams = streamData.getStreams();
                    // Without streams nothing else is set up for this content
                    if (streams == null || streams.size() == 0) {
                        return;
                    }
                    // Load the seek preview for the current content
                    ContentPage mediaContent = (ContentPage) content;
                    String previewUrl = streams.get(0).getThumbnailSeekPreview();
                    loadTask = new SeekPreviewLoader(new WeakReference<>(getActivity()),
                            mediaContent, previewUrl, new androidx.fragment.app.ScreenCallbacks(this));
                    // If player already exists, attach it to the overlay
                    if (player != null) {
                        PlaybackOverlayFragment controller = adController;
                        getActivity();
                        // A player that already exists is attached to the overlay for preview
                        // frames.
                        controller.attachPreviewPlayer(player);
                    }
                }
            }

            // Trackers are fetched only when playback starts, then the session id is refreshed
            // before startAnalytics reads them.
            if (startPlayback) {
                // Initialize analytics helpers when enabled
                if (analyticsTracker == null && AppConfig.exoAnalyticsEnabled) {
                    analyticsTracker = ExoAnalyticsTracker.getInstance(hostActivity);
                }
                if (yuppAnalytics == null && AppConfig.yuppAnalyticsEnabled) {
                    yuppAnalytics = YuppAnalytics.getInstance(getActivity());
                }
                updateSessionId();

                startAnalytics(player);
            }
        } catch (Exception e) {
            // Swallow any unexpected exception to avoid crashing the player UI
        }

        // Ensure the overlay calls back into this fragment
        if (adController != null) {
            // The overlay calls back into this fragment for host and control actions whether the
            // overlay is new or reused.
            adController.playerHost = this;
            adController.playerControls = this;
        }

        // Update recommendation text based on the content type
        int typeCode = StreamUtils.getContentTypeCode(content);
        // Type 1 is channel, 3 movie, 4 web series and 2 EPG, as the branches below show; the
        // overlay receives the matching hide text as lastStatus.
        this.contentTypeCode = typeCode;
        String recommendationStatus;
        try {
            // When AppConfig.customRecommendationText is on and the localized config has text,
            // that text is used; otherwise appConfigs2 supplies it.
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
        // The overlay receives the hide text chosen above, or the default when an exception
        // occurred.
        if (adController != null) {
            adController.lastStatus = recommendationStatus;
        }
    }

    /**
     * Initialises yuppAnalytics with the SDK session id, or an empty id when the SDK or its
     * preferences are not ready; it is skipped without a context, a tracker or the yupp flag.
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

        yuppAnalytics.init(getContext(), sessionId, AppConstants.defaultSource);
    }

    // =========================================================================
    // PLAYER STATE
    // =========================================================================

    @Override
    public void onPlaybackStateChanged(int state) {
        // The state is stored and forwarded to playerAnalytics before the hostActivity check, so
        // analytics sees every state even when no host is set.
        playerStateCode = state;
        AppLogger.log("PlayerStateChanged", "#onPlayerStateChanged::sid=" + state);

        // Notify analytics manager of state change
        if (playerAnalytics != null) {
            // castActive is copied first, so playerAnalytics sees the latest playing flag along
            // with this state.
            playerAnalytics.castActive = this.castActive;
            playerAnalytics.onStateChanged(playerStateCode);
        }

        if (hostActivity == null) {
            return;
        }

        // Every case casts hostActivity to PlayerActivity, so any other host throws here. States
        // without a case, such as STATE_IDLE, are only logged and forwarded to playerAnalytics.
        switch (state) {

            // ------------------------------------------------------------------
            // ENDED
            // ------------------------------------------------------------------
            case ExoPlayer.STATE_ENDED:
                // Each end bumps the count that buildAnalyticsTags reports as vodStreamPosition.
                ++endedCount;

                // Update watch progress at end of content
                if (playStartTime > 0) {
                    sendWatchTimeEvent();
                }

                if (playerAnalytics != null) {
                    // playerAnalytics receives ENDED a second time here, after the watch-time
                    // event.
                    playerAnalytics.onStateChanged(state);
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

                // upNextReady hands over to the host for the next item and stops playback.
                // Otherwise the player stays, the loading indicator and progress updates stop, and
                // the listed VOD types or finishOnEnd stop playback and close the activity.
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
                    // Both stop paths above set the player to null, so this snapshot runs only
                    // when playback ended without them; progress is position over duration in
                    // percent.
                    sendStreamAnalytics(getProgressPercent(player.getCurrentPosition(), player.getDuration()));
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
                    // string means nothing was saved. The audio choice is kept in selectedAudioLanguage.
                    selectedAudioLanguage = dataHelper.preferences.getString("selectedAudio", "");
                    // trackDialog must exist here; it re-selects the saved audio language on every
                    // READY outside trailers.
                    trackDialog.selectAudioLanguage(selectedAudioLanguage);
                }
                if (!((PlayerActivity) hostActivity).isTrailerPlaying
                        && dataHelper.preferences.getString("selectedCC", "") != null
                        && !dataHelper.preferences.getString("selectedCC", "").equalsIgnoreCase("")) {
                    selectedCaptions = dataHelper.preferences.getString("selectedCC", "");
                    trackDialog.selectCaptionLanguage(selectedCaptions);
                }

                // Analytics duration tracking
                if (player != null && !player.isPlayingAd() && !((PlayerActivity) hostActivity).isTvLayout()) {
                    if (yuppAnalytics != null && AppConfig.exoAnalyticsEnabled) {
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
                // currentSpeedIndex back at 0 re-arms the single retry in onPlayerError. Both
                // timers open here: playStartTime for watch time and pauseStartMillis for the
                // play-stretch total.
                playStartTime = System.currentTimeMillis();
                pauseStartMillis = System.currentTimeMillis();

                // Reset analytics context from current source
                carouselName = AnalyticsSession.getInstance().carouselName;
                carouselPosition = AnalyticsSession.getInstance().carouselPosition;
                contentPosition = AnalyticsSession.getInstance().contentPosition;
                analyticsGenre = AnalyticsSession.getInstance().analyticsGenre;
                tabName = AnalyticsSession.getInstance().tabName;
                // An empty origin medium falls back to "carousel".
                originMedium = (AnalyticsSession.getInstance().originMedium != null
                        && !AnalyticsSession.getInstance().originMedium.isEmpty())
                        ? AnalyticsSession.getInstance().originMedium : "carousel";
                originTrackingId = AnalyticsSession.getInstance().originTrackingId;

                if (((PlayerActivity) hostActivity).isUpNextFragmentShowing()) {
                    ((PlayerActivity) hostActivity).restartUpNextTimer();
                }

                if (!((PlayerActivity) hostActivity).isTrailerPlaying) {
                    setChannelIconVisible(false);
                    setActivityFullscreen(false);
                }
                mainHandler2.removeCallbacks(this.hideOverlayTask);
                hideHandler.removeCallbacks(this.progressTask);
                if (player != null) {
                    sendStreamAnalytics(0.0);
                }

                boolean trailerPlaying = ((PlayerActivity) hostActivity).isTrailerPlaying;
                if (!trailerPlaying) {
                    // First READY of a stream, with canSkipAd still true: the overlay is shown and
                    // refreshed, Play_Started and play events are sent, session polling is
                    // scheduled and a saved caption preference is applied.
                    if (canSkipAd) {
                        if (playerHostActivity.getPlayerType() == 1 && adController != null) {
                            adController.notifyPlaybackRowChanged();

                            if (!((PlayerActivity) hostActivity).isTrailerPlaying && contentPlaying) {
                                if (AppConstants.showOverlayOnStart) {
                                    updateControlsVisibility(true);
                                }
                                overlayContainer.setVisibility(View.VISIBLE);
                                adController.onPlayPauseChanged(true);
                            }

                            trackPlayerEvent("Play_Started");
                            CleverTapTracker.getInstance().sendEvent("player_actions",
                                    AnalyticsHelper.getInstance().getPlayerActionParams("play"));
                            notifyLeanbackRow();

                            CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
                            String playEvent = AnalyticsHelper.getInstance().playEvent;
                            // Integer percent from long math: 45,000 ms of 180,000 ms gives
                            // 4,500,000 / 180,000 = 25.
                            AnalyticsHelper.getInstance().getVideoPlayParams(
                                    Math.round(((player.getCurrentPosition() * 100) / player.getDuration()))
                                    , ((PlayerActivity) getActivity()).logTag, player.getDuration(), hostActivity);
                            Objects.requireNonNull(cleverTapTracker);
                            notifyLeanbackRow();
                        } else {
                            showOverlayFrame();
                        }
                        // Schedule the session runnable at the poll interval
                        hideHandler2.removeCallbacks(hideControlsRunnable);
                        if (sessionInfo != null) {
                            // The poll interval comes from the session in milliseconds; without a
                            // session nothing is scheduled.
                            hideHandler2.postDelayed(hideControlsRunnable, sessionInfo.getPollIntervalInMillis().intValue());
                        }
                        // Clearing canSkipAd limits this block to the first READY of a stream;
                        // later READY states after buffering or seeks skip it, and the play and
                        // pause keys, which need canSkipAd false, work from here on.
                        canSkipAd = false;
                        if (AppPreferences.getInstance(hostActivity).preferences.getBoolean("pref_key_closed_caption", false)) {
                            setClosedCaption(AppPreferences.getInstance(hostActivity).preferences.getBoolean("pref_key_closed_caption", false));
                        }
                        if (adController != null) {
                            new Handler().postDelayed(new PlayerActionRunnable(this, 9), 200L);
                        }
                    } else if (isReleased && !trailerPlaying) {
                        // A player rebuilt after a release shows the overlay again, reschedules
                        // the session poll on its first READY and clears isReleased.
                        if (playerHostActivity.getPlayerType() == 1) {
                            if (adController != null) {
                                if (!((PlayerActivity) hostActivity).isTrailerPlaying) {
                                    showOverlayFrame();
                                }
                                adController.notifyPlaybackRowChanged();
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
                    // Set on every READY outside trailers; ENDED and BUFFERING clear it.
                    isAdStarted = true;

                    // Track current bitrate (converted to kbps)
                    if (player != null && player.getVideoFormat() != null) {
                        // Bitrate in kbps: 4,000,000 b/s gives 4,000,000 / 1,000,000 * 1024 =
                        // 4,096.
                        int kbps = Math.round(player.getVideoFormat().bitrate / 1000000.0f * 1024);
                        if (analyticsTracker != null) {
                            analyticsTracker.setBitRate(kbps);
                        }
                        if (adHelper != null) {
                            adHelper.setBitrate(kbps);
                        }
                        if (playerAnalytics != null) {
                            playerAnalytics.onBitrateChanged(kbps);
                        }
                    }
                }

                // Fire video_view analytics unless a trailer is playing
                if (hostActivity != null
                        && !((PlayerActivity) hostActivity).isTrailerPlaying
                        && !isFullscreen) {
                    // video_view is sent on every READY outside trailers while isFullscreen is
                    // false.
                    trackPlayerEvent("video_view");
                }
                break;

            // ------------------------------------------------------------------
            // BUFFERING
            // ------------------------------------------------------------------
            case ExoPlayer.STATE_BUFFERING:
                // Outside trailers, buffering shows the loading indicator and cancels the up-next
                // countdown so it does not expire during a stall.
                if (!((PlayerActivity) hostActivity).isTrailerPlaying) {
                    setActivityFullscreen(true);
                    // Stop the up-next countdown while buffering
                    if (((PlayerActivity) hostActivity).isUpNextFragmentShowing()) {
                        UpNextFragment upNextFragment = ((PlayerActivity) hostActivity).upNextFragment;
                        if (upNextFragment != null) {
                            CountDownTimer countDownTimer = upNextFragment.countDownTimer;
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                upNextFragment.countDownTimer = null;
                            }
                        }
                    }
                    isAdStarted = false;
                }

                boolean isCurrentlyPlaying = player != null && player.getPlayWhenReady();

                // Buffering closes the open watch segment only while playWhenReady is set, so
                // stalls are not counted as watch time.
                if (playStartTime > 0 && isCurrentlyPlaying) {
                    long watchedSegment = System.currentTimeMillis() - playStartTime;
                    segmentElapsedMillis += watchedSegment;
                    playStartTime = 0;
                }
                break;
        }
    }

    /**
     * Builds the player stack once while player is null, loads media while isAdShowing is set, and
     * then refreshes the watermark, the rating timeout, the skip-intro times and the credits
     * times. A null bundle or a detached fragment returns before anything is built.
     */
    public final void initPlayer(Bundle bundle) {

        if (bundle == null) return;
        AnalyticsHelper.getInstance().setCurrentScreen("Player");
        Log.d("Current_Previous", "Current Screen >>>" + AnalyticsHelper.getInstance().currentScreen + " && Previous Screen>>>>" + AnalyticsHelper.getInstance().previousScreen);
        CleverTapTracker.getInstance();
        AnalyticsHelper.getInstance().getBannerScrollParams(hostActivity, null);
        if (player == null) {
            if (getHostActivity() == null) {
                return;
            }

            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            // A new adaptive selector is made for each player; the bitrate limits below are
            // applied to it before the player is built.
            trackSelector = new DefaultTrackSelector(getActivity(), trackSelectionFactory);

            if (bitrateCapEnabled) {
                DefaultTrackSelector.Parameters.Builder params = trackSelector.buildUponParameters();
                params.clearOverrides();
                // The cast binds before the multiply, so the int cap in kbit/s is scaled by 1024. With
                // the default of 4000 the cap is 4,096,000. The maximum-bitrate step below
                // overwrites this whenever maxBitRate is positive.
                params.setMaxVideoBitrate((int) bitrateCapKbps * 1024);
                trackSelector.setParameters(params.build());
            }

            // The dialog, ads loader and event logger are built per player around this selector,
            // and lastTrackGroups is cleared so onTracksChanged checks the new player's tracks.
            trackDialog = new TrackSelectionDialog(getActivity(), trackSelector, trackSelectionFactory);
            lastTrackGroups = null;
            adsLoaderManager = new ImaAdsLoaderManager(getActivity(), this);
            eventHandler = new PlayerEventLogger(trackSelector, this);

            DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
            // License requests use the HTTP factory without the bandwidth meter.
            drmSessionManagerProvider.setDrmHttpDataSourceFactory(buildDataSourceFactory(false));

            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(getActivity());
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            DefaultMediaSourceFactory adsMediaSourceFactory = new DefaultMediaSourceFactory(defaultDataSourceFactory, extractorsFactory);
            DataSource.Factory dataSourceFactory = createDataSourceProvider(true);
            // Swap the data source factory and drop everything cached for the previous one
            adsMediaSourceFactory.setDataSourceFactory(dataSourceFactory);

            adsMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);

            FragmentHolder fragmentHolder = new FragmentHolder(this);
            PlayerView playerView = this.playerView;

            // FragmentHolder supplies the ads loader for items that carry an ad tag, and the
            // player view hosts the ad UI.
            adsMediaSourceFactory.setAdsLoaderProvider(fragmentHolder);
            adsMediaSourceFactory.setAdViewProvider(Objects.requireNonNull(playerView));

            boolean extensions = bundle.getBoolean("prefer_extension_decoders", false);
            OttApplication application = OttApplication.instance;

            DefaultRenderersFactory playerSettings = new DefaultRenderersFactory(getActivity());
            // Mode 0 is EXTENSION_RENDERER_MODE_OFF, so only the built-in decoders are used.
            playerSettings.setExtensionRendererMode(0);

            Configs configs = OttSdkUtils.getAppConfigurations2(getActivity());
            // Config bitrates are whole kbit/s, and a non-numeric value throws
            // NumberFormatException here. Example: "3000" gives 3000 * 1024 = 3,072,000 b/s as the
            // cap.
            if (AppConfig.isMaxBitrateEnabled && configs != null && configs.getMaxBitRate() != null && configs.getMaxBitRate().trim().length() > 0) {
                maxBitRate = Integer.parseInt(configs.getMaxBitRate());
            }
            if (AppConfig.isMinBitrateEnabled && configs != null && configs.getMinBitrateAllowed() != null && configs.getMinBitrateAllowed().trim().length() > 0) {
                minBitRate = Integer.parseInt(configs.getMinBitrateAllowed());
            }

            AppLogger.logDebug("bitrate ", "maxVideoBitrate :" + maxBitRate);
            AppLogger.logDebug("bitrate ", "maxVideoBitrate :" + minBitRate);
            if (maxBitRate > 0) {
                DefaultTrackSelector.Parameters.Builder params = trackSelector.buildUponParameters();
                params.setMaxVideoBitrate(maxBitRate * 1024);
                trackSelector.setParameters(params);
            }
            if (minBitRate > 0) {
                DefaultTrackSelector.Parameters.Builder params = trackSelector.buildUponParameters();
                params.setMinVideoBitrate(minBitRate * 1024);
                trackSelector.setParameters(params);
            }
            selectedQualityTitle = "";
            selectedQuality = null;

            // A saved quality code other than auto picks the first matching setting, whose max and
            // min bitrates in kbit/s bound video selection: max 2000 and min 500 give 2,048,000
            // and 512,000 b/s. A setting with max 0 applies no bounds.
            selectedQualityCode = AppPreferences.getInstance(getActivity()).preferences.getString("VideoQuality", "");
            qualityOptions = OttSdkUtils.getPreferenceManager2(getActivity()).getVideoQualitySettings();
            if (qualityOptions != null) {
                if (trackDialog != null) {
                    // The dialog is told to apply the initial quality whenever quality options
                    // exist.
                    trackDialog.initialQualityPending = true;
                }
                if (selectedQualityCode != null && !selectedQualityCode.equalsIgnoreCase("auto")) {
                    int audioBitRate = 0;
                    int videoRate = 0;
                    for (int i = 0, size = qualityOptions.size(); i < size; i++) {
                        if (selectedQualityCode.equalsIgnoreCase(((VideoQualitySetting) qualityOptions.get(i)).getCode())) {
                            if (((VideoQualitySetting) qualityOptions.get(i)).getDisplayTitle() != null) {
                                selectedQualityTitle = ((VideoQualitySetting) qualityOptions.get(i)).getDisplayTitle();
                            }
                            selectedQuality = (VideoQualitySetting) qualityOptions.get(i);
                            if (((VideoQualitySetting) qualityOptions.get(i)).getMaxBitRate() != null) {
                                videoRate = ((VideoQualitySetting) qualityOptions.get(i)).getMaxBitRate();
                            }
                            if (((VideoQualitySetting) qualityOptions.get(i)).getMinBitRate() != null) {
                                audioBitRate = ((VideoQualitySetting) qualityOptions.get(i)).getMinBitRate();
                            }
                            break;
                        }
                    }
                    if (videoRate > 0) {
                        AppLogger.logDebug("Video BitRate ", "Selected Bitrate " + (videoRate * 1024));
                        DefaultTrackSelector.Parameters.Builder unusedParams = new DefaultTrackSelector.Parameters.Builder(getActivity());
                        unusedParams.setMaxVideoBitrate(videoRate * 1024);
                        unusedParams.setMinVideoBitrate(audioBitRate * 1024);
                        unusedParams.build();
                        if (videoRate > 0) {
                            DefaultTrackSelector.Parameters.Builder params = trackSelector.buildUponParameters();
                            params.setMaxVideoBitrate(videoRate * 1024);
                            params.setMinVideoBitrate(audioBitRate * 1024);
                            trackSelector.setParameters(params);
                        }
                    }
                }
            }
            ssaiEnabled = false;
            daiAssetKey = "";
            StreamResponse response = (StreamResponse) this.streamResponse;
            // Only the first stream is read for server-side ads and the stream type.
            if (response != null && response.getStreams() != null && response.getStreams().size() > 0) {
                if (response.getStreams().get(0) != null && ((Stream) response.getStreams().get(0)).getParams() != null
                        && ((Stream) response.getStreams().get(0)).getParams().getSsaiEnabled() != null
                        && ((Stream) response.getStreams().get(0)).getParams().getSsaiEnabled()
                        && !TextUtils.isEmpty(((Stream) response.getStreams().get(0)).getParams().getDaiAssetKey())) {
                    ssaiEnabled = true;
                    daiAssetKey = ((Stream) response.getStreams().get(0)).getParams().getDaiAssetKey();
                }
                if (response.getStreams().get(0) != null && ((Stream) response.getStreams().get(0)).getStreamType() != null) {
                    streamType = ((Stream) response.getStreams().get(0)).getStreamType();
                }
            }
            if (ssaiEnabled) {
                if (hostActivity != null && this.playerView != null) {
                    // Server-side ads get the player view and media source factory before the
                    // player exists, and the player itself right after it is built.
                    adsConfig.initializing(hostActivity, this.playerView, adsMediaSourceFactory);
                }
            }
            ExoPlayer.Builder builder = new ExoPlayer.Builder(getActivity(), playerSettings);
            builder.setTrackSelector(trackSelector);
            builder.setMediaSourceFactory(adsMediaSourceFactory);
            (this.player = builder.build()).addListener(this);
            this.player.addListener(eventHandler);
            if (ssaiEnabled) {
                if (this.player != null) {
                    adsConfig.setPlayer(this.player);
                }
            }
            if (this.playerView == null){
                if (rootView != null) {
                    initPlayerView(rootView);
                }
            }

            // Apply the default playback speed
            setPlaybackSpeed(Float.parseFloat(adTagParams[defaultSpeedIndex]));
            // The view gets the player after the speed is set; ChannelHolder provides the text for
            // playback errors.
            this.playerView.setPlayer(this.player);
            this.playerView.setErrorMessageProvider(new ChannelHolder(18));
            // A trailer or ad in progress keeps the new player paused.
            this.player.setPlayWhenReady(!((PlayerActivity) hostActivity).isTrailerPlaying);

            // isAdShowing marks media still to be loaded: it is set when a player is built and
            // cleared after prepare, so a later call with an existing player skips loading.
            this.isAdShowing = true;
        }

        if (this.isAdShowing) {
            String url3 = bundle.getString("playerurl");

            // Without playerurl nothing is loaded, and the watermark, intro and credits steps
            // below are skipped as well.
            if (url3 == null) return;
            Uri[] uriArr = {Uri.parse(url3)};

            if (ssaiEnabled) {
                Uri dashUri = null;
                // Content type for the ads URI: hls gives 2, dash or widevine give 0, another
                // value keeps 2, and an empty type is inferred from the URL.
                int detectedType = 2;
                if (TextUtils.isEmpty(streamType)) {
                    detectedType = Util.inferContentType(uriArr[0]);
                } else {
                    if (streamType != null && streamType.equalsIgnoreCase("hls")) {
                        detectedType = 2;
                    } else {
                        if (streamType != null && (streamType.equalsIgnoreCase("dash") || streamType.equalsIgnoreCase("widevine"))) {
                            detectedType = 0;
                        }

                    }
                }
                if (!TextUtils.isEmpty(daiAssetKey)) {
                    dashUri = adsConfig.uriBuilder(detectedType, daiAssetKey);
                }
                if (dashUri != null) {
                    MediaItem item = MediaItem.fromUri(dashUri);
                    this.player.setMediaItem(item);
                }
            } else {
                if (this.mediaItems == null) {
                    mediaItems = (List) new ArrayList();
                } else {
                    mediaItems.clear();
                }
                int i = 0;
                // A single media item is built from the one URL.
                while (i < 1) {
                    mediaItems.add(buildMediaItem(bundle, uriArr[i]));
                    i++;
                }
                // Seeking before the items are set records a pending position, and setMediaItems
                // with resetPosition false keeps it, so playback resumes where it stopped.
                long j = this.resumePosition;
                if (j > 0 && this.player != null) {
                    this.player.seekTo(j);
                }
                if (mediaItems == null || mediaItems.isEmpty()) {
                    if (hostActivity != null) {
                        Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.something_went_wrong), 0).show();
                    }
                } else {
                    this.player.setMediaItems(mediaItems, false);
                }
            }
            this.player.prepare();
            this.isAdShowing = false;
        }

        // Any exception in the watermark logic hides the watermark, such as malformed JSON; a guest
        // (no user) gets no watermark.
        try {
            String waterMarkImagePath = "";
            OttSDK.getInstance();
            StreamResponse response = (StreamResponse) this.streamResponse;
            if (response != null) {
                User userModel = OttSdkUtils.getOrCreatePreferenceManager(getActivity()).getLoggedUser();
                Configs appConfigurations = OttSdkUtils.getAppConfigurations2(getActivity());
                AppLogger.log("WaterMarkVisiblity", "userCategory:" + (userModel != null ? userModel.getUserCategory() : null));
                if (userModel != null && userModel.getUserId() != null && OttSdkUtils.getApplicationManager2(getActivity()) != null && appConfigurations != null && response.getAnalyticsInfo() != null && response.getAnalyticsInfo().getContentType() != null && response.getAnalyticsInfo().getContentType().trim().length() > 0 && !response.getAnalyticsInfo().getContentType().trim().equalsIgnoreCase("")) {
                    int userType = 0;

                    if (userModel.getUserCategory() != null) {
                        userType = userModel.getUserCategory();
                    }
                    // A watermark needs a non-blank config; when
                    // AppConfig.isWaterMarkConfigOverride is on and the localized config has one,
                    // that JSON is used instead.
                    if (appConfigurations.getWaterMarkInfoOnPlayer() != null && !appConfigurations.getWaterMarkInfoOnPlayer().equalsIgnoreCase("") && !appConfigurations.getWaterMarkInfoOnPlayer().isEmpty()) {
                        String waterMarkInfoJson = "";
                        if (AppConfig.isWaterMarkConfigOverride && appConfigs != null &&  appConfigs.getWaterMarkInfoOnPlayer() != null) {
                            waterMarkInfoJson = appConfigs.getWaterMarkInfoOnPlayer();
                        } else if (appConfigurations.getWaterMarkInfoOnPlayer() != null) {
                            waterMarkInfoJson = appConfigurations.getWaterMarkInfoOnPlayer();
                        }
                        JSONObject jsonObject = new JSONObject(waterMarkInfoJson);
                        if (jsonObject.has("supportedContentTypes")) {
                            String waterMarkInfo = jsonObject.getString("supportedContentTypes");
                            String currentContentType = response.getAnalyticsInfo().getContentType();
                            if (waterMarkInfo != null && waterMarkInfo.trim().length() > 0 && !waterMarkInfo.trim().equalsIgnoreCase("")) {
                                boolean isWaterMarkEnable = false;
                                // supportedContentTypes is a comma list matched without case; a
                                // single value is compared directly.
                                if (waterMarkInfo.contains(",")) {
                                    String[] arrayType = waterMarkInfo.split(",");
                                    for (int i = 0; i < arrayType.length; i++) {
                                        if (arrayType[i].equalsIgnoreCase(currentContentType)) {
                                            isWaterMarkEnable = true;
                                        }
                                    }
                                } else {
                                    if (waterMarkInfo.equalsIgnoreCase(currentContentType)) {
                                        isWaterMarkEnable = true;
                                    }
                                }
                                if (isWaterMarkEnable) {
                                    // The path for userType 1 or 2 is taken first, but a non-blank
                                    // defaultImagePath, read last, replaces it.
                                    if (jsonObject.has("dishtvImagePath") && jsonObject.getString("dishtvImagePath").trim().length() > 0 && userType == 1) {
                                        waterMarkImagePath = jsonObject.getString("dishtvImagePath");
                                    }
                                    if (jsonObject.has("d2hImagePath") && jsonObject.getString("d2hImagePath").trim().length() > 0 && userType == 2) {
                                        waterMarkImagePath = jsonObject.getString("d2hImagePath");
                                    }

                                    if (jsonObject.has("defaultImagePath") && jsonObject.getString("defaultImagePath").trim().length() > 0) {
                                        waterMarkImagePath = jsonObject.getString("defaultImagePath");
                                    }
                                    AppLogger.logDebug("WaterMarkVisiblity", "waterMarkImagePath:" + waterMarkImagePath);
                                    if (!waterMarkImagePath.isEmpty()) {
                                        Glide.with(getContext()).load(OttSdkUtils.getAbsoluteImageUrl(hostActivity, waterMarkImagePath)).into(waterMarkImageView);
                                        waterMarkImageView.setVisibility(View.VISIBLE);
                                    } else {
                                        waterMarkImageView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                waterMarkImageView.setVisibility(View.GONE);
                            }
                        } else {
                            waterMarkImageView.setVisibility(View.GONE);
                        }
                    } else {
                        waterMarkImageView.setVisibility(View.GONE);
                    }
                } else {
                    waterMarkImageView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logDebug("waterMarkVisibilityException", " " + e.getMessage());
            waterMarkImageView.setVisibility(View.GONE);
        }

        // The rating timeout is armed after the media is loaded, once per cycle.
        startInitialTimeout();
        OttSDK.getInstance();
        StreamResponse streamResponseObject = (StreamResponse) streamResponse;
        // Skip-intro times are read only when the config enables it, for player type 1.
        if (OttSdkUtils.getAppConfigurations2(hostActivity) != null && OttSdkUtils.getAppConfigurations2(hostActivity).getIsSkipIntroEnabled() != null
                && OttSdkUtils.getAppConfigurations2(hostActivity).getIsSkipIntroEnabled().equalsIgnoreCase("true") && playerHostActivity.getPlayerType() == 1
                && streamResponseObject != null) {
            if (streamResponseObject.getPageAttributes() != null) {
                StreamResponse.PageAttributes pageAttributes = streamResponseObject.getPageAttributes();
                if (pageAttributes != null && pageAttributes.getIntroStartTime() != null && pageAttributes.getIntroEndTime() != null) {
                    AppLogger.log("SkipIntroDetails", "starttime" + pageAttributes.getIntroStartTime() + "endtime:" + pageAttributes.getIntroEndTime());
                    if (!pageAttributes.getIntroStartTime().isEmpty() && !pageAttributes.getIntroEndTime().isEmpty()) {
                        try {
                            // Intro times arrive in seconds: "30" and "90" become 30,000 and
                            // 90,000 ms in errorCount and errorCode; a parse failure leaves the
                            // old values.
                            errorCount = Integer.parseInt(pageAttributes.getIntroStartTime()) * 1000;
                            errorCode = Integer.parseInt(pageAttributes.getIntroEndTime()) * 1000;

                            if (introSkipButton != null && pageAttributes.getIntroLabel() != null) {
                                introSkipButton.setText(pageAttributes.getIntroLabel());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        if (introSkipButton != null) {
            // The skip-intro click listener is set on every call, whether or not intro times were
            // found.
            introSkipButton.setOnClickListener(new PlayerClickListener(this, 1));
        }
        StreamResponse creditsResponse = (StreamResponse) streamResponse;
        if (OttSdkUtils.getAppConfigurations2(hostActivity) != null && playerHostActivity.getPlayerType() == 1
                && creditsResponse != null) {
            if (creditsResponse.getPageAttributes() != null) {
                StreamResponse.PageAttributes pageAttributes = creditsResponse.getPageAttributes();
                if (pageAttributes != null && pageAttributes.getCreditsStartTime() != null && pageAttributes.getCreditsDuration() != null) {
                    AppLogger.log("EndCreditsDetials", "starttime:" + pageAttributes.getCreditsStartTime() + "duration:" + pageAttributes.getCreditsDuration());
                    if (!pageAttributes.getCreditsStartTime().isEmpty() && !pageAttributes.getCreditsDuration().isEmpty()) {
                        try {
                            // Credits start and duration are whole seconds converted to
                            // milliseconds in long arithmetic, and creditsEnabled is set only when
                            // both parse.
                            creditsStartMs = Integer.parseInt(pageAttributes.getCreditsStartTime()) * 1000L;
                            creditsDurationMs = Integer.parseInt(pageAttributes.getCreditsDuration()) * 1000L;
                            creditsEnabled = true;
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * True when any display reported by the DisplayManager, the built-in one included, is in a
     * state other than off; onResume and onStart skip their work when every display is off.
     */
    public boolean hasExternalDisplay() {
        DisplayManager displayManager =
                (DisplayManager) hostActivity.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays();
        for (Display display : displays) {
            if (display.getState() != Display.STATE_OFF) {
                return true;
            }
        }
        return false;
    }

    /**
     * isContentPlaying is a Boolean that is unboxed, so null throws. Playing hides the icon,
     * resumes the player and restarts the up-next timer; pausing stops the player, hides the
     * channel icon, resets the controls timeout and cancels the up-next countdown.
     */
    public void handlePlayPause(int source, Boolean isContentPlaying) {
        if (source == 0 || overlayVisibility == 4) {
            overlayVisibility = 4;
        }
        if (isContentPlaying) {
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
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                }
            }
            setChannelIconVisible(false);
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
     * go to playerHostActivity.onKeyUp.
     */
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        Log.d("TAG", "#onKeyUp:" + keyCode);
        // If keysEnabled is false, this branch does nothing and the key falls through to
        // playerHostActivity at the end.
        if (StreamUtils.contentTypeCode == 1) {
            if (keysEnabled) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_PAGE_UP:
                    case KeyEvent.KEYCODE_PAGE_DOWN:
                        return true;
                    // Resumes only when paused and past the first READY, and opens a watch segment
                    // unless analytics are disabled.
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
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
                    // Channel and DPAD keys are consumed so they do not reach the host in this
                    // mode.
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
                                // In this mode the toggle runs only when one of the three listed
                                // overlay buttons has focus; otherwise the key is consumed with no
                                // toggle, apart from the analytics below.
                                boolean isButtonFocused = (adController.overlayViews.toggleButton != null && adController.overlayViews.toggleButton.hasFocus()) ||
                                        (adController.overlayViews.firstButton != null && adController.overlayViews.firstButton.hasFocus()) ||
                                        (adController.overlayViews.secondButton != null && adController.overlayViews.secondButton.hasFocus());
                                if (isButtonFocused) {
                                    playIcon.setVisibility((player.getPlayWhenReady()) ? View.VISIBLE : View.GONE);
                                    adController.onPlayPauseChanged(!player.getPlayWhenReady());
                                    controlsHandler.removeCallbacks(controlsTask);
                                    controlsHandler.postDelayed(controlsTask, 5000);
                                }
                                if (!((PlayerActivity) hostActivity).analyticsDisabled) {
                                    if (player.getPlayWhenReady()) {
                                        Log.d("dev_user", "onPlayWhenReadyChanged " + player.getPlayWhenReady());
                                        playStartTime = System.currentTimeMillis();
                                    } else {
                                        Log.d("dev_user", "onPlayWhenReadyChanged " + player.getPlayWhenReady());
                                        if (playStartTime > 0) {
                                            segmentElapsedMillis += System.currentTimeMillis() - playStartTime;
                                            playStartTime = 0;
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
                        // Breaking out, rather than returning, hands the key to
                        // playerHostActivity.onKeyUp at the end of the method.
                        break;
                    // Keys without a case go to the host.
                    default:
                        return playerHostActivity.onHostKeyUp(keyCode, event);
                }
            }
        } else {
            Log.d("forwardSeekBar", "keyCode>>>>>>>>>>>>" + keyCode);
            switch (keyCode) {
                // Next-track is consumed and ignored.
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    return true;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                // Rewind and fast-forward end any seek run, dismiss up-next and, unless the
                // controls are locked, restart the overlay's progress; rewind also resets the hide
                // timer.
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (player != null && adController != null) {
                        Log.d("forwardSeekBar", "StopSeekbar Method in rewind and FF");
                        cancelProgressTasks();
                        isSeekPending = false;
                        isSeeking = false;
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
                        notifyLeanbackRow();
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
                // Left and right are consumed only while the seek bar has focus; otherwise false
                // is returned so the key is not treated as handled.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (player != null) {
                        try {
                            if (adController != null) {
                                if (adController.isSeekBarFocused()) {
                                    adController.stopProgressUpdates();
                                    seekOffset = 0;
                                    cancelProgressTasks();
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
                                    notifyLeanbackRow();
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
                            // Unlike the content type 1 mode, here the toggle runs only when none
                            // of the five overlay buttons has focus, so a focused button keeps the
                            // key for itself.
                            boolean isButtonFocused = (adController.overlayViews.toggleButton != null && adController.overlayViews.toggleButton.hasFocus()) ||
                                    (adController.overlayViews.firstButton != null && adController.overlayViews.firstButton.hasFocus()) ||
                                    (adController.overlayViews.secondButton != null && adController.overlayViews.secondButton.hasFocus()) ||
                                    (adController.overlayViews.thirdButton != null && adController.overlayViews.thirdButton.isFocused()) ||
                                    (adController.overlayViews.fourthButton != null && adController.overlayViews.fourthButton.isFocused());
                            if (!isButtonFocused) {
                                playIcon.setVisibility((player.getPlayWhenReady()) ? View.VISIBLE : View.GONE);
                                adController.onPlayPauseChanged(!player.getPlayWhenReady());
                                controlsHandler.removeCallbacks(controlsTask);
                                controlsHandler.postDelayed(controlsTask, 5000);
                            }
                            // Unless analytics are disabled, a resume opens a watch segment and a
                            // pause closes it into segmentElapsedMillis before Resume or Pause is
                            // tracked.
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
                                    // Integer percent: 30,000 ms of 120,000 ms gives 3,000,000 /
                                    // 120,000 = 25.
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
                    return playerHostActivity.onHostKeyUp(keyCode, event);
            }
        }
        // Keys that fall out of either switch go to the host.
        return playerHostActivity.onHostKeyUp(keyCode, event);
    }

    /**
     * Does nothing once isDestroyed is set. The player is nulled after release, so a second call
     * skips the release but still calls releaseAnalytics(true). Exceptions from the release chain
     * are swallowed.
     */
    public void releasePlayer() {
        try {
            if (!isDestroyed) {
                if (player != null) {
                    player.release();
                    player = null;
                    isReleased = true;
                    // The ads loader is released together with the player so the next player gets
                    // a new one.
                    releaseAdsLoader();
                }
                releaseAnalytics(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registers for the HDMI audio plug broadcast or unregisters; exceptions, such as
     * unregistering a receiver that is not registered, are ignored.
     */
    public void registerHdmiReceiver(boolean register) {
        if (hdmiReceiver != null) {
            try {
                if (register) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.media.action.HDMI_AUDIO_PLUG");
                    hostActivity.registerReceiver(hdmiReceiver, filter);
                } else {
                    hostActivity.unregisterReceiver(hdmiReceiver);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Needs API 23. Each register creates a new listener and unregister uses the latest one, so
     * register and unregister calls must alternate.
     */
    public final void setAudioDeviceCallback(boolean register) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioManager audioManager = (AudioManager) hostActivity.getSystemService(Context.AUDIO_SERVICE);
            if (register) {
                audioDeviceCallback = new AudioDeviceListener(this, null);
                audioManager.registerAudioDeviceCallback(audioDeviceCallback, null);
            } else audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
        }
    }

    /**
     * The Player.Listener callbacks below have empty bodies, so this fragment reacts to none of
     * those player events through them.
     */
    @Override
    public void onDeviceVolumeChanged(int value, boolean flag) {
    }

    @Override
    public void onPlayWhenReadyChanged(boolean flag, int value) {
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes info) {
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata info) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters info) {
    }

    @Override
    public void onCues(List list) {
    }

    /**
     * Percent of duration as a double; 30,000 of 120,000 gives 25.0, and a zero or negative
     * duration gives 0.0.
     */
    public double getProgressPercent(long position, long duration) {
        if (duration <= 0L) {
            return 0.0;
        }
        return (double) position / duration * 100.0;
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo info) {
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata info) {
    }

    @Override
    public void onTimelineChanged(Timeline info, int value) {
    }

    @Override
    public void onEvents(Player first, Player.Events second) {
    }

    @Override
    public void onMetadata(Metadata metadata) {
    }

    @Override
    public void onVideoSizeChanged(VideoSize info) {
    }

    @Override
    public void onSurfaceSizeChanged(int first, int second) {
    }

    @Override
    public void onIsLoadingChanged(boolean flag) {
    }

    @Override
    public void onRepeatModeChanged(int value) {
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters info) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean flag) {
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands info) {
    }

    @Override
    public void onAudioSessionIdChanged(int value) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean flag) {
    }

    public void onSeekProcessed() {
    }

    @Override
    public void onCues(CueGroup info) {
    }

    @Override
    public void onVolumeChanged(float value) {
    }

    @Override
    public void onPositionDiscontinuity(int value) {
    }

    @Override
    public void onLoadingChanged(boolean flag) {
    }

    @Override
    public void onMediaItemTransition(MediaItem info, int value) {
    }

    /** The longest seek step, in multiples of 10 s, that held seek keys can reach. */
    public int maxSeekMultiplier = 6;
    public boolean playRequested = false;
    public boolean skipDismissed = false;
    public Dialog speedDialog;
    public CheckedTextView[] speedOptionViews;
    public String recommendationState = "";

    /**
     * Shared by the teardown, ENDED and error paths; while locked, the seek key paths do not
     * restart progress updates.
     */
    public void setControlsLocked(boolean locked) {
        isControlsLocked = locked;
    }

    /** The stream's active session is gone: polling stops and the session is dropped. */
    public void handleStreamEnd() {
        isPollingStopped = true;
        sessionInfo = null;
    }

    /**
     * Rebuilds eventProperties for the action and sends it as a player_actions event.
     */
    public final void trackPlayerEvent(String action) {
        buildEventProperties(action);
        CleverTapTracker.getInstance().sendEvent("player_actions", eventProperties);
    }

    /** A new ad tag starts with no break played. */
    public final void resetAdState() {
        adBreakPlayed = null;
        adBreakTimesMs = null;
        adPodIndex = 0;
    }

    /** The ad plays full screen: the player controls and the overlay are hidden. */
    public final void prepareAdUi() {
        updateControlsVisibility(false);
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The overlay receives the playing state, which is the opposite of paused.
     */
    public final void setPlaybackPaused(boolean paused) {
        if (adController != null) {
            adController.onPlayPauseChanged(!paused);
        }
    }

    /**
     * Restarts the overlay's auto-hide timer when an overlay exists.
     */
    public final void resetControlsTimeout() {
        if (adController != null) {
            adController.resetHideTimer();
        }
    }

    /** A seek run has ended: the overlay's progress follows the player again. */
    public final void updateSeekControls() {
        if (adController != null && !((PlayerActivity) hostActivity).isTrailerPlaying) {
            adController.startProgressUpdates();
        }
    }

    /**
     * Resumes only an existing player; without one nothing happens.
     */
    public void resumePlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void beginSeek() {
        isSeeking = true;
    }

    public void endSeek() {
        isSeeking = false;
    }

    /**
     * Reports controlsVisible as last set by updatePlaybackFlag.
     */
    public boolean isControllerVisible() {
        return controlsVisible;
    }

    /** The live window the player can seek in; 0 before a player exists. */
    public long getDvrWindowMillis() {
        return player != null ? player.getDuration() : 0L;
    }

    /**
     * seekToDefaultPosition returns a live stream to its default position near the live edge.
     */
    public void onGoLive() {
        if (player != null) {
            player.seekToDefaultPosition();
        }
    }

    /**
     * Same single-pending rule as scheduleProgressUpdate, but with the caller's delay and without
     * clearing isControlsLocked.
     */
    public void scheduleTick(long delayMs) {
        mainHandler.removeCallbacks(progressUpdateTask);
        mainHandler.postDelayed(progressUpdateTask, delayMs);
    }

    /** A disconnected HDMI output pauses playback; reconnecting leaves it paused. */
    public void setHdmiDisconnected(boolean disconnected) {
        if (disconnected && player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Does nothing until the overlay and its seek bar exist.
     */
    public void setProgressVisibility(int visibility) {
        if (adController != null && adController.getSeekBarView() != null) {
            adController.getSeekBarView().setVisibility(visibility);
        }
    }

    /**
     * true shows the buffering spinner at all times; false shows it only while buffering with
     * playWhenReady set.
     */
    public void showLoader(boolean show) {
        if (playerView != null) {
            playerView.setShowBuffering(show ? PlayerView.SHOW_BUFFERING_ALWAYS : PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        }
    }

    /** A rewind run starts with the smallest step. */
    public void onRewindStart() {
        seekOffset = 1;
    }

    /** The controls show with the seek bar focused. */
    public void showSeekControls() {
        showPlayerControls();
        resetControlsTimeout();
    }

    /** Ad type names by code: 1 preroll, 2 midroll, 3 postroll. */
    public static String adTypeName(int adTypeCode) {
        switch (adTypeCode) {
            case 1:
                return "preroll";
            case 2:
                return "midroll";
            case 3:
                return "postroll";
            default:
                return "";
        }
    }

    /** The analytics code of an ad type name, as in releaseAnalytics: "0", "1" and "3". */
    public static String adTypeAnalyticsCode(String adTypeName) {
        switch (adTypeName) {
            case "preroll":
                return "0";
            case "midroll":
                return "1";
            case "postroll":
                return "3";
            // Unknown names give an empty string, which the trackers receive as the ad code.
            default:
                return "";
        }
    }

    /** Stores the sanitized value under key and returns the key of the next attribute. */
    public static String putSanitized(analyticssession.AnalyticsSession session, String value, Map map, String key,
            AnalyticsAttribute next) {
        map.put(key, session.sanitize(value));
        return next.getKey();
    }
}
