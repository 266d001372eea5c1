package com.evberen.ott.ui.fragment.player.exoplayer;

import a8.f_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.common.collect.b1_2;
import com.imaads.AdCallback;
import com.imaads.ImaAdsLoaderManager;
import com.imaads.ServerSideAdsConfiguration;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.VideoQualitySetting;

import common.ChannelHolder;

import analytics.event.e_2;

import events.UiEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONObject;

import app.player.FragmentHolder;
import app.player.PlayerClickListener;
import playback.PlayerControlListener;
import app.player.PlayerEventLogger;
import playback.TrackSelectionDialog;

import s9.h_2;
import s9.p_2;

import session.PlayerFragmentApi;
import session.PlayerHost;

import app.ui.menu.l_2;

import u9.j_2;
import u9.r_2;

import v9.e0_2;

import video.laminar.tv.chaupal.android.R;

import w7.f2_2;
import w7.i2_2;
import w7.n0_2;
import w7.q1_2;

import x8.k_2;
import x8.m_2;

/**
 * A fragment with a player and an ad player.
 */
@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment
        implements
        i2_2,
        l_2,
        PlayerControlListener,
        PlayerFragmentApi, UiEventListener, AdCallback {

    public Configs appConfigs;
    public ImageView waterMarkImageView;
    public ImaAdsLoaderManager adsLoaderManager;
    public ExoPlayer player;
    public p_2 playerState;
    public TrackSelectionDialog playerListener;
    public b1_2 pendingMediaItems;
    public PlayerHost analyticsHelper;
    public boolean isAdShowing;
    public String contentId3;
    public FragmentActivity hostActivity;
    public List qualityOptions;
    public int currentIndex;
    public VideoQualitySetting selectedQuality;
    public String[] adTagUrls;
    public String[] adTagParams;
    public ServerSideAdsConfiguration adsConfig;
    public Button introSkipButton;
    public List adBreaks;
    public View rootView;
    public Object streamResponse;
    public String currentAdTag;
    public PlayerEventLogger eventHandler;
    public PlayerView playerView;
    public boolean[] checkedItems;
    public List mediaItems;
    public String assetId = "";
    public boolean isFullscreen = false;
    public long controlsTimeoutMs = 4000L;
    public long contentPosition2 = 0L;
    public final Handler hideHandler3 = new Handler();
    public final Handler handler = new Handler();
    public boolean bitrateCapEnabled = false;
    public int currentSpeedIndex = 0;
    public int errorCount = 0;
    public int errorCode = 0;
    public long creditsStartMs = 0L;
    public long creditsDurationMs = 0L;
    public boolean creditsEnabled = false;
    public boolean ssaiEnabled = false;
    public String streamType = "";
    public String daiAssetKey = "";
    public String selectedQualityCode = "";
    public String selectedQualityTitle = "";
    public int maxBitRate = 0;
    public int minBitRate = 0;
    public int defaultSpeedIndex = 2;

    /**
     * Builds the player only while none exists, then loads the URL from the bundle if a load is
     * pending. A null bundle returns before any analytics or setup work. A missing activity also
     * returns early, and no player is built.
     */
    public final void initPlayer(Bundle bundle) {

        if (bundle == null) return;
        AnalyticsHelper.getInstance().setCurrentScreen("Player");
        Log.d("Current_Previous", "Current Screen >>>" + AnalyticsHelper.getInstance().currentScreen + " && Previous Screen>>>>" + AnalyticsHelper.getInstance().previousScreen);
        CleverTapTracker.getInstance();
        AnalyticsHelper.getInstance().getBannerScrollParams(hostActivity, null);
        if (player == null) {
            if (getActiveActivity() == null) {
                return;
            }

            e_2 imaHandler = new e_2();
            playerState = new p_2(getActivity(), imaHandler);

            if (bitrateCapEnabled) {
                h_2 params = playerState.d();
                if (params.N.size() != 0) {
                    params.N.clear();
                }
                // The cast binds before the multiply, so the int timeout is scaled by 1024. With
                // the default of 4000 the cap is 4,096,000. The maximum-bitrate step below
                // overwrites this whenever maxBitRate is positive.
                params.d_3 = (int) controlsTimeoutMs * 1024;
                playerState.b(params.a());
            }

            playerListener = new TrackSelectionDialog(getActivity(), playerState, imaHandler);
            pendingMediaItems = null;
            adsLoaderManager = new ImaAdsLoaderManager(getActivity(), this);
            eventHandler = new PlayerEventLogger(playerState, this);

            f_2 streamGetStub = new f_2();
            streamGetStub.d = buildDataSourceFactory(false);

            r_2 cardViewHolder = new r_2(getActivity());
            d8.k_2 factoryConfig = new d8.k_2();
            m_2 adsMediaSourceFactory = new m_2(cardViewHolder, factoryConfig);
            j_2 dataSourceFactory = buildAdDataSourceFactory(true);
            adsMediaSourceFactory.b = dataSourceFactory;

            // Swap the data source factory and drop everything cached for the previous one
            k_2 sourceState = adsMediaSourceFactory.a;
            // Caches only need dropping when the factory actually changes. Re-assigning the same
            // instance keeps what is already cached.
            if (dataSourceFactory != sourceState.e) {
                sourceState.e = dataSourceFactory;
                sourceState.b.clear();
                sourceState.d.clear();
            }

            adsMediaSourceFactory.f(streamGetStub);

            FragmentHolder fragmentHolder = new FragmentHolder(this);
            PlayerView playerView = this.playerView;

            adsMediaSourceFactory.d = fragmentHolder;
            adsMediaSourceFactory.e = Objects.requireNonNull(playerView);

            boolean extensions = bundle.getBoolean("prefer_extension_decoders", false);
            OttApplication application = OttApplication.instance;

            w7.o playerSettings = new w7.o(getActivity());
            playerSettings.c = 0;

            Configs configs = OttSdkUtils.getAppConfigurations2(getActivity());
            // A missing or blank config value leaves maxBitRate at its previous value. The value
            // is parsed without trimming.
            if (AppConfig.isMaxBitrateEnabled && configs != null && configs.getMaxBitRate() != null && configs.getMaxBitRate().trim().length() > 0) {
                maxBitRate = Integer.parseInt(configs.getMaxBitRate());
            }
            if (AppConfig.isMinBitrateEnabled && configs != null && configs.getMinBitrateAllowed() != null && configs.getMinBitrateAllowed().trim().length() > 0) {
                minBitRate = Integer.parseInt(configs.getMinBitrateAllowed());
            }

            AppLogger.logDebug("bitrate ", "maxVideoBitrate :" + maxBitRate);
            AppLogger.logDebug("bitrate ", "maxVideoBitrate :" + minBitRate);
            // Config values are scaled by 1024, so 2000 becomes 2,048,000. Max and min are written
            // as separate updates, so a positive min never clears the max.
            if (maxBitRate > 0) {
                h_2 params = playerState.d();
                params.d_3 = maxBitRate * 1024;
                playerState.l(params);
            }
            if (minBitRate > 0) {
                h_2 params = playerState.d();
                params.h = minBitRate * 1024;
                playerState.l(params);
            }
            // Clear the previous choice so a code that no longer matches any option leaves no
            // stale title or setting.
            selectedQualityTitle = "";
            selectedQuality = null;

            selectedQualityCode = AppPreferences.getInstance(getActivity()).preferences.getString("VideoQuality", "");
            qualityOptions = OttSdkUtils.getPreferenceManager2(getActivity()).getVideoQualitySettings();
            if (qualityOptions != null) {
                if (playerListener != null) {
                    playerListener.initialQualityPending = true;
                }
                // "auto" skips the fixed caps entirely. Otherwise the first option whose code
                // matches, ignoring case, wins, and later duplicates are ignored.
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
                    // The user's choice is applied after the config bounds, so it replaces both.
                    // An option without a minimum writes 0 into h, for example 1500/absent gives
                    // 1,536,000 and 0.
                    if (videoRate > 0) {
                        AppLogger.logDebug("Video BitRate ", "Selected Bitrate " + (videoRate * 1024));
                        h_2 unusedParams = new h_2(getActivity());
                        unusedParams.d_3 = videoRate * 1024;
                        unusedParams.h = audioBitRate * 1024;
                        unusedParams.a();
                        if (videoRate > 0) {
                            h_2 params = playerState.d();
                            params.d_3 = videoRate * 1024;
                            params.h = audioBitRate * 1024;
                            playerState.l(params);
                        }
                    }
                }
            }
            // SSAI is re-evaluated on every build and only from the first stream. It needs the
            // flag set to true and a non-empty asset key. A flag without a key leaves it off.
            ssaiEnabled = false;
            daiAssetKey = "";
            StreamResponse response = (StreamResponse) this.streamResponse;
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
            // The ads configuration gets the media source factory before the player is built from
            // that factory. The player itself is handed over once it exists.
            if (ssaiEnabled) {
                if (hostActivity != null && this.playerView != null) {
                    adsConfig.initializing(hostActivity, this.playerView, adsMediaSourceFactory);
                }
            }
            w7.x_2 builder = new w7.x_2(getActivity(), playerSettings);
            builder.b(playerState);
            f2_2.p(!builder.s);
            builder.d = new w7.v_2(adsMediaSourceFactory, 3);
            ((n0_2) (this.player = builder.a())).addListener(this);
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
            this.playerView.setPlayer(this.player);
            this.playerView.setErrorMessageProvider(new ChannelHolder(18));
            // The cast requires the host to be a PlayerActivity. While a trailer plays, the
            // content is prepared but does not start.
            this.player.setPlayWhenReady(!((PlayerActivity) hostActivity).isTrailerPlaying);

            // Marks a load as pending so the block below runs immediately after a fresh build.
            this.isAdShowing = true;
        }

        // The pending flag is cleared once prepare() is called. A later call on an existing player
        // skips loading unless the flag has been set again.
        if (this.isAdShowing) {
            String url3 = bundle.getString("playerurl");

            // A missing URL returns before prepare. That leaves the load pending and also skips
            // the watermark, intro and credits setup.
            if (url3 == null) return;
            Uri[] uriArr = {Uri.parse(url3)};

            if (ssaiEnabled) {
                Uri dashUri = null;
                // hls and unrecognised types keep 2, and dash or widevine map to 0. An empty
                // stream type is detected from the URI instead.
                int detectedType = 2;
                if (TextUtils.isEmpty(streamType)) {
                    detectedType = e0_2.J(uriArr[0]);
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
                // Without an asset key no media item is set, but prepare() below still runs.
                if (dashUri != null) {
                    q1_2 item = q1_2.b(dashUri);
                    this.player.setMediaItem(item);
                }
            } else {
                // The list is reused across loads. It always holds exactly the single URI parsed
                // above.
                if (this.mediaItems == null) {
                    mediaItems = (List) new ArrayList();
                } else {
                    mediaItems.clear();
                }
                int i = 0;
                while (i < 1) {
                    mediaItems.add(buildMediaItem(bundle, uriArr[i]));
                    i++;
                }
                // The seek happens before the items are set. Passing false to setMediaItems keeps
                // that position instead of resetting to the default.
                long j = this.contentPosition2;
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

        // Any exception in the watermark logic hides the watermark, including a null user or
        // malformed JSON.
        try {
            String waterMarkImagePath = "";
            OttSDK.getInstance();
            StreamResponse response = (StreamResponse) this.streamResponse;
            if (response != null) {
                User userModel = OttSdkUtils.getOrCreatePreferenceManager(getActivity()).getLoggedUser();
                Configs appConfigurations = OttSdkUtils.getAppConfigurations2(getActivity());
                AppLogger.log("WaterMarkVisiblity", "userCategory:" + userModel.getUserCategory());
                if (userModel.getUserId() != null && OttSdkUtils.getApplicationManager2(getActivity()) != null && appConfigurations != null && response.getAnalyticsInfo() != null && response.getAnalyticsInfo().getContentType() != null && response.getAnalyticsInfo().getContentType().trim().length() > 0 && !response.getAnalyticsInfo().getContentType().trim().equalsIgnoreCase("")) {
                    int userType = 0;

                    if (userModel.getUserCategory() != null) {
                        userType = userModel.getUserCategory();
                    }
                    if (appConfigurations.getWaterMarkInfoOnPlayer() != null && !appConfigurations.getWaterMarkInfoOnPlayer().equalsIgnoreCase("") && !appConfigurations.getWaterMarkInfoOnPlayer().isEmpty()) {
                        String waterMarkInfoJson = "";
                        // The override JSON is used only when the flag is on and the override has
                        // a value. The gate above still requires the fetched config to have a
                        // non-empty value.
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
                                // Entries are compared untrimmed and ignoring case. "movie,series"
                                // matches "series", but an entry written with a leading space does
                                // not.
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
                                // When the content type is not listed, the visibility is left as
                                // it was.
                                if (isWaterMarkEnable) {
                                    // Category 1 and 2 each have their own path. The default path
                                    // is checked last, so when it is present it replaces either of
                                    // them.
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

        // Runs on every call, whether or not a new player was built.
        startInitialTimeout();
        OttSDK.getInstance();
        StreamResponse streamResponseObject = (StreamResponse) streamResponse;
        if (OttSdkUtils.getAppConfigurations2(hostActivity) != null && OttSdkUtils.getAppConfigurations2(hostActivity).getIsSkipIntroEnabled() != null
                && OttSdkUtils.getAppConfigurations2(hostActivity).getIsSkipIntroEnabled().equalsIgnoreCase("true") && analyticsHelper.getPlayerType() == 1
                && streamResponseObject != null) {
            if (streamResponseObject.getPageAttributes() != null) {
                StreamResponse.PageAttributes pageAttributes = streamResponseObject.getPageAttributes();
                if (pageAttributes != null && pageAttributes.getIntroStartTime() != null && pageAttributes.getIntroEndTime() != null) {
                    AppLogger.log("SkipIntroDetails", "starttime" + pageAttributes.getIntroStartTime() + "endtime:" + pageAttributes.getIntroEndTime());
                    if (!pageAttributes.getIntroStartTime().isEmpty() && !pageAttributes.getIntroEndTime().isEmpty()) {
                        try {
                            // errorCount and errorCode receive the intro start and end in
                            // milliseconds, for example "30" gives 30,000. A parse failure keeps
                            // the previous values and the label is left unchanged.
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
        // The click listener is attached even when no intro times were found.
        if (introSkipButton != null) {
            introSkipButton.setOnClickListener(new PlayerClickListener(this, 1));
        }
        StreamResponse creditsResponse = (StreamResponse) streamResponse;
        // Credits are not gated by the skip-intro flag, only by config presence and player type 1.
        if (OttSdkUtils.getAppConfigurations2(hostActivity) != null && analyticsHelper.getPlayerType() == 1
                && creditsResponse != null) {
            if (creditsResponse.getPageAttributes() != null) {
                StreamResponse.PageAttributes pageAttributes = creditsResponse.getPageAttributes();
                if (pageAttributes != null && pageAttributes.getCreditsStartTime() != null && pageAttributes.getCreditsDuration() != null) {
                    AppLogger.log("EndCreditsDetials", "starttime:" + pageAttributes.getCreditsStartTime() + "duration:" + pageAttributes.getCreditsDuration());
                    if (!pageAttributes.getCreditsStartTime().isEmpty() && !pageAttributes.getCreditsDuration().isEmpty()) {
                        try {
                            // The 1000L factor keeps the multiply in long, so "3600" gives
                            // 3,600,000. creditsEnabled is only ever set to true here, so it keeps
                            // an earlier true even when this content has no credits data.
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
     * Returns true when any display reported by DisplayManager is in a state other than off.
     * hostActivity must be non-null.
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

}
