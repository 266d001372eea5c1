package com.evberen.ott.ui.fragment.player.exoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.imaads.AdCallback;
import com.imaads.ServerSideAdsConfiguration;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.ExoAnalyticsTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;

import ads.AdHelper;
import audio.AudioFocusHelper;
import audio.HdmiAudioInfo;
import events.PlayerEventCallback;
import host.PlayerFragmentApi;
import host.PlayerHost;
import app.player.PlaybackOverlayFragment;
import playback.PlayerControlListener;
import tasks.LoadTask;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.menu.l_2;

import w7.i2_2;

import video.laminar.tv.chaupal.android.R;

@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment implements i2_2, l_2, PlayerControlListener, PlayerFragmentApi, PlayerEventCallback, AdCallback {

    /**
     * Simple cookie manager which is used to hold onto cookies.
     */
    public static final CookieManager sharedCookieManager = new CookieManager();
    public static List languageFilterItems;
    public FrameLayout adContainer;
    public ImageView channelIcon;
    public Configs appConfigs;
    public TextView contentRatingTV;
    public TextView contentRatingDescTV;
    public AppCompatTextView errorTextView;
    public ImageView waterMarkImageView;
    public FrameLayout playerContainer;
    public LoadTask loadTask;
    public ExoPlayer player;
    public long playStartTime;
    public PlayerHost analyticsHelper;
    public Bundle extras;
    public FragmentActivity hostActivity;
    public ExoAnalyticsTracker analyticsTracker;
    public AppPreferences dataHelper;
    public AdHelper adHelper;
    public AudioFocusHelper adManager;
    public Configs appConfigs2;
    public String lastUrl;
    public PlaybackOverlayFragment adController;
    public TextView subscribeChannelName;
    public String[] adTagUrls;
    public TextView subscribeMessage;
    public String[] adTagParams;
    public TextView durationText;
    public ServerSideAdsConfiguration adsConfig;
    public String adUrl;
    public Button introSkipButton;
    public View rootView;
    public long savedPlaybackPosition;
    public StreamResponse.SessionInfo sessionInfo;
    public String contentUrl;
    public AdUrlResponse adUrlResponse;
    public PlayerView playerView;
    public ImageView playIcon;
    public AppCompatTextView browseText;
    public FrameLayout overlayContainer;
    public FrameLayout activeScreenFrame;
    public String assetId = "";
    public boolean isFullscreen = false;
    public boolean hasStarted = false;
    public boolean isLive2 = false;
    public long contentPosition2 = 0;
    public final Handler handler = new Handler();
    public boolean canSkipAd = true;
    public boolean isReleased = false;
    public int overlayVisibility = View.INVISIBLE;
    public boolean controlsLocked = false;
    public final Handler uiHandler = new Handler();
    public boolean hasAdShown = false;
    public int currentSpeedIndex = 0;
    public boolean controlsVisible = true;
    public boolean isPollingStopped = false;
    public long lastSeekMillis = 0;
    public boolean isDestroyed = false;
    public boolean isAdStarted = false;
    public long lastPosition = 0;
    public long resumeThresholdMs = 1000;
    public boolean isPlayerReady = false;
    public int errorCount = 0;
    public int errorCode = 0;
    public final Runnable hideControlsTask3 = new PlayerActionTask(this, 2);
    public boolean isStopped = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
        analyticsHelper = (PlayerHost) activity;
        dataHelper = AppPreferences.getInstance(activity);
        appConfigs2 = OttSdkUtils.getAppConfigurations2(getActivity());
        if (appConfigs2 != null) {
            lastUrl = appConfigs2.getShowStreamBitRate();
            Log.d("TAG", "onCreateView:videograph abcdefgh =" + appConfigs2.getSupportedVideoAnalytics());
            if (appConfigs2.getSupportedVideoAnalytics() != null && !appConfigs2.getSupportedVideoAnalytics().isEmpty()) {
                try {
                    // Only keys present in the JSON overwrite the AppConfig flags; malformed JSON
                    // is ignored and leaves earlier values in place.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMediaSourceFactory(true);
        final Handler handler = new Handler();

        // The cookie manager is static and installed as the process-wide default; the identity
        // check keeps each new fragment from setting it again.
        if (CookieHandler.getDefault() != sharedCookieManager) {
            CookieHandler.setDefault(sharedCookieManager);
        }
    }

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
        adTagUrls = getResources().getStringArray(R.array.player_speeds);
        adTagParams = getResources().getStringArray(R.array.player_speed_values);
        // These flags are reset on every view creation, since the fragment instance can outlive
        // its view.
        isPlayerReady = false;
        errorCount = 0;
        errorCode = 0;
        isFullscreen = false;
        hasStarted = false;
        if (hostActivity instanceof PlayerActivity) {
            ((PlayerActivity) hostActivity).setLoadingVisible(false);
        }
        setActivityFullscreen(true);
        // If any link in the SDK chain is null, the previous static list is kept.
        languageFilterItems = (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getLanguagesFilterList() != null && OttSDK.getInstance().getPreferenceManager().getLanguagesFilterList().getFilterItems() != null)
                ? OttSDK.getInstance().getPreferenceManager().getLanguagesFilterList().getFilterItems() : languageFilterItems;
        rootView.setVisibility(View.INVISIBLE);
        playerView.setUseArtwork(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown errors are swallowed so onDestroy never throws. The player is released here,
        // but the field is not cleared.
        try {
            stopTimers();
            clearPendingCallbacks();
            setActivityFullscreen(false);
            if (player != null) {
                player.stop();
                player.release();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (loadTask != null) {
            // Cancellation only sets a flag; the task has to check it itself.
            loadTask.isCancelled = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isDestroyed = false;
        if (isAdded()) {
            stopTimers();
            // This branch and the one in onStop split on the same value: at 23 or below the player
            // is released here in onPause, above 23 it is released in onStop. Keep both thresholds
            // in step so exactly one callback releases it.
            if (v9.e0_2.a <= 23 && analyticsHelper.getActiveCount() > 0) {
                isLive2 = false;
                if (player != null) {
                    if (!player.getPlayWhenReady()) {
                        // isLive2 ends true only if playback was already paused at release;
                        // contentPosition2 keeps the content position from just before.
                        isLive2 = true;
                    }
                    contentPosition2 = player.getContentPosition();
                    player.release();
                    player = null;
                    isReleased = true;
                }
                setPlaybackPaused(true);
            } else if (adController != null) {
                // The overlay is told playback paused only while the player is playing and
                // canSkipAd is false.
                if (player != null && player.getPlayWhenReady() && !canSkipAd) {
                    playIcon.setVisibility(View.INVISIBLE);
                    adController.onPlayPauseChanged(false);
                }
            }
        }
        // Unregistration runs even when the fragment is not added.
        setAudioDeviceCallback(false);
        registerHdmiReceiver(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an external display nothing below runs, including the HDMI receiver and audio
        // device registration, while onPause always unregisters both.
        if (!hasExternalDisplay())
            return;

        // isDestroyed is true only from here until the next onPause or onStop.
        isDestroyed = true;

        if (adManager == null) {
            adManager = new AudioFocusHelper(hostActivity);
        }
        // Request audio focus and, once granted, start listening for HDMI audio changes.
        adManager.listener = new androidx.fragment.app.o(this);
        adManager.audioManager = (AudioManager) adManager.context.getSystemService(Context.AUDIO_SERVICE);
        if (adManager.audioManager.requestAudioFocus(adManager, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // On denial the request is abandoned and no HDMI listening starts; hasAudioFocus and
            // isStarted keep their earlier values.
            adManager.audioManager.abandonAudioFocus(adManager);
            Toast.makeText(adManager.context, "Audio Focus request denied!", Toast.LENGTH_LONG).show();
        } else {
            adManager.hasAudioFocus = true;
            Log.i(adManager.tag, "Audio Focus request granted");
            adManager.isStarted = true;
            androidx.emoji2.text.t capabilitiesReceiver = new androidx.emoji2.text.t(adManager.context, adManager);
            adManager.capabilitiesReceiver = capabilitiesReceiver;
            HdmiAudioInfo audioInfo;
            // When capabilitiesReceiver.a is already set, the info cached in e is reused instead
            // of registering the receiver again.
            if (capabilitiesReceiver.a) {
                audioInfo = (HdmiAudioInfo) capabilitiesReceiver.e;
            } else {
                capabilitiesReceiver.a = true;
                BroadcastReceiver broadcastReceiver = (BroadcastReceiver) capabilitiesReceiver.d;
                // registerReceiver returns the last sticky broadcast for this action, if any, so
                // the current HDMI audio state is known at once. A null receiver passes null to
                // fromIntent.
                audioInfo = HdmiAudioInfo.fromIntent(broadcastReceiver == null ? null
                        : ((Context) capabilitiesReceiver.b)
                        .registerReceiver(broadcastReceiver, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")));
                capabilitiesReceiver.e = audioInfo;
            }
            adManager.onCapabilitiesChanged(audioInfo);
        }


        playIcon.setVisibility(View.INVISIBLE);
        if (isAdded() && hasAdShown) {
            if (v9.e0_2.a <= 23) {
                if (player == null) {
                    if (analyticsHelper.getActiveCount() > 0)
                        ((PlayerActivity) hostActivity).reloadPlayer();
                }
            }
        }

        registerHdmiReceiver(true);
        setAudioDeviceCallback(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!hasExternalDisplay())
            return;
        if (isAdded() && hasAdShown) {
            long currentTime = System.currentTimeMillis();
            // lastPosition holds the wall-clock time stamped in onStop on Fire TV, not a media
            // position. A reload happens only when more than resumeThresholdMs (1000 ms) has
            // passed: stopped at 10,000 and started at 10,500 gives 500, so no reload. While
            // lastPosition is still 0 the gap is huge, so the check always passes.
            if (currentTime - lastPosition > resumeThresholdMs) {
                AppLogger.debug("checkCondition", "True");
                if (v9.e0_2.a > 23) {
                    if (analyticsHelper.getActiveCount() > 0) {
                        ((PlayerActivity) hostActivity).reloadPlayer();
                        restartWatchdog();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isAdded()) {
            if (player != null) {
                sendVideoStreamEvent();
            }
            stopTimers();
            isStopped = true;
            if (v9.e0_2.a > 23) {
                if (analyticsHelper.getActiveCount() > 0) {
                    isLive2 = false;
                    if (player != null) {
                        if (!player.getPlayWhenReady()) {
                            isLive2 = true;
                        }
                        contentPosition2 = player.getContentPosition();

                        // Watch time is sent only once playback has recorded a start time.
                        if (playStartTime > 0) {
                            sendWatchTimeEvent();
                        }
                        // On Fire TV the player is only paused and kept, and the stop time is
                        // stamped for onStart; elsewhere it is released and nulled, so it has to
                        // be rebuilt through reloadPlayer.
                        if (AppConfig.deviceType == Device.FIRETV) {
                            lastPosition = System.currentTimeMillis();
                            player.setPlayWhenReady(false);
                        } else {
                            player.release();
                            player = null;
                            setPlaybackPaused(true);
                            // The pending hide-controls task is dropped along with the player so
                            // it does not run after release.
                            uiHandler.removeCallbacks(hideControlsTask3);
                            isReleased = true;
                            lastSeekMillis = 0;
                        }

                    }
                }
            }
            // Both player flags are cleared on every stop while the fragment is added.
            AppConstants.isPlayerActive = false;
            AppConstants.isPlayerForeground = false;
        }

        isDestroyed = false;
        if (!isPollingStopped) {
            if (sessionInfo != null) {
                String streamPollKey = sessionInfo.getStreamPollKey();
                if (streamPollKey != null && !streamPollKey.equalsIgnoreCase("")) {
                    removeActiveSession(streamPollKey);
                    // A stream poll key takes precedence; contentUrl is used only when the session
                    // has no non-empty poll key.
                    return;
                }
            }
            if (contentUrl != null && !contentUrl.equalsIgnoreCase(""))
                removeActiveSession(contentUrl);
        }
    }

    public void hideOverlay() {
        updateControlsVisibility(false);
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.GONE);
        }
        if (adController != null && adController.overlayViews != null && adController.overlayViews.mediaFrame != null) {
            adController.overlayViews.mediaFrame.setVisibility(View.GONE);
        }
    }
}
