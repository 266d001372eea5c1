package com.evberen.ott.ui.fragment.player.exoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.x_2;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.common.collect.b1_2;
import com.google.common.collect.m2_2;
import com.google.common.collect.r2_2;
import com.imaads.AdCallback;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.UrlUtils;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;

import app.player.PlaybackOverlayFragment;
import app.player.PlayerActionRunnable;
import app.player.PlayerControlListener;
import app.player.TrackSelectionDialog;

import app.text.TextUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import s9.p_2;
import s9.t;

import app.playback.PlayerFragmentApi;
import app.playback.PlayerHost;

import app.ui.menu.l_2;

import u9.q_2;
import u9.z;

import ua.v0_2;

import w7.c1_2;
import w7.d1_2;
import w7.e2_2;
import w7.f2_2;
import w7.g1_2;
import w7.h1_2;
import w7.i1;
import w7.i2_2;
import w7.j2_2;
import w7.l1_2;
import w7.m1_2;
import w7.p1_2;
import w7.q1_2;
import w7.s1_2;
import w7.z0_2;

import x8.o1_2;

import app.analytics.AnalyticsClient;
import app.data.ContentRepository;
import app.errors.PlayerErrorRunnable;
import app.helpers.PlayerHelper;
import app.session.SessionState;
import app.ui.events.UiEventCallback;

import video.laminar.tv.chaupal.android.R;

@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment implements i2_2, l_2, PlayerControlListener, PlayerFragmentApi, UiEventCallback, AdCallback {
    public FrameLayout adContainer;
    public ImageView channelIcon;
    public ExoPlayer player;
    public long playStartTime;
    public long segmentElapsedMillis;
    public p_2 playerState;
    public TrackSelectionDialog ccTrackSelectionDialog;
    public long pauseStartMillis;
    public long totalPlayMillis;
    public PlayerHost playerHost;
    public String carouselName;
    public boolean isAdShowing;
    public String analyticsGenre;
    public String assetId;
    public String tabName;
    public x_2 hostActivity;
    public String contentPosition;
    public OttSdkUtils ottSdkUtils;
    public AppPreferences appPreferences;
    public String carouselPosition;
    public PlayerHelper playerHelper;
    public AnalyticsClient analyticsClient;
    public Toast toast;
    public int qualityIndex;
    public ContentRepository contentRepository;
    public Configs configs;
    public PlaybackOverlayFragment adController;
    public TextView durationText;
    public String contentType2;
    public t mappedTrackInfo;
    public String dataType;
    public Button introSkipButton;
    public List subtitleConfigs;
    public View rootView;
    public Object playbackData;
    public String defaultCcLanguage;
    public String contentUrl;
    public PlayerView playerView;
    public AppCompatTextView browseText;
    public FrameLayout overlayContainer;
    public FrameLayout videoContainer;
    public final q_2 mediaSourceFactory = new q_2(null, r2_2.h, 2000, v9.a_2.a, false);
    public String currentAdTag = "";
    public String trailerURL = "";
    public boolean adStopped = false;
    public boolean hasAdShown = false;
    public boolean creditsEnabled = false;
    public int retryCount = 0;
    public final Handler overlayHandler = new Handler();
    public boolean controlsVisible = true;
    public boolean isCcEnabled = false;
    public int ccTrackCount = 0;
    public String originMedium = "";
    public String originTrackingId = "";
    public final Runnable actionRunnable = new PlayerActionRunnable(this, 8);
    public final Runnable taskRunnable = new PlayerTaskRunnable(this, 3);

    public final z buildDataSourceFactory(boolean useExtensionRenderers) {
        // mediaSourceFactory is passed only when the flag is true; otherwise the application
        // builds the factory with null.
        return ((OttApplication) getActivity().getApplication())
                .buildDataSourceFactory(useExtensionRenderers ? mediaSourceFactory : null);
    }

    public void showOverlayFrame() {
        // The frame stays hidden while a trailer plays. hostActivity must be a PlayerActivity, as
        // in every cast in this class.
        if (overlayContainer != null && !((PlayerActivity) hostActivity).isTrailerPlaying) {
            overlayContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setOverlayVisibility(int visible) {
        if (adContainer != null) {
            adContainer.setVisibility(visible);
            // Only showing is animated: the container starts 50 px to the left and fully
            // transparent, then slides into place over 500 ms. Hiding is immediate.
            if (visible == View.VISIBLE) {
                adContainer.setAlpha(0f);
                adContainer.setX(-50);
                adContainer.animate().translationX(0).alpha(1.0f).setDuration(500); // Adjust duration as needed
            }
        }
    }

    @Override
    public void M(j2_2 oldPosition, j2_2 newPosition, int reason) {
        // A value of 0 means no pause interval is open. The elapsed time since pauseStartMillis is
        // added to totalPlayMillis, then the interval is closed.
        if (pauseStartMillis > 0) {
            long pausedTime = System.currentTimeMillis() - pauseStartMillis;
            totalPlayMillis += (pausedTime);
            pauseStartMillis = 0;
        }
        // All three values are whole seconds truncated from milliseconds, so 1,999 ms becomes "1".
        AnalyticsHelper.getInstance().mediaType = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(totalPlayMillis));
        AnalyticsHelper.getInstance().profileSelected = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(oldPosition.g));
        AnalyticsHelper.getInstance().bannerTitle = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(newPosition.g));
    }

    public void showPlaybackError(boolean exoPlaybackException, String currentPosition) {
        AppLogger.log("681_issue", "Exo player error");
        Activity currentActivity = getActiveActivity();
        // The error runnable is posted only while an activity exists and the fragment is added;
        // otherwise the error is dropped without notice.
        if (currentActivity != null) {
            if (isAdded()) {
                currentActivity.runOnUiThread(new PlayerErrorRunnable(this, currentPosition, exoPlaybackException));
            }

        }
    }

    public void notifyLeanbackRow() {
        // Skipped during trailers and when no overlay fragment is set.
        if (!((PlayerActivity) hostActivity).isTrailerPlaying && adController != null) {
            adController.W();
        }
    }

    /**
     * Does nothing without a player. An open play segment is closed first and playStartTime is set
     * to 0, so a later call does not count it again.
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
            // No event is sent below one whole second, for example 999 ms, and the context fields
            // are then kept for the next call.
            if (watchTimeSeconds > 0) {
                params.put("value", watchTimeSeconds + "");
                params.put("carousal_name", carouselName);
                // Concatenating with an empty string sends a null field as the text "null" instead
                // of omitting it.
                params.put("carousal_position", carouselPosition + "");
                params.put("content_position", contentPosition + "");
                params.put(AppConstants.genreKey, analyticsGenre + "");
                params.put("tabName", tabName + "");
                params.put("origin_medium", originMedium + "");
                params.put("tracking_id", originTrackingId + "");
                NavigationHelper.sendPlaybackEvent(hostActivity, params);
                // After a send, the context fields are emptied, so later events carry empty
                // strings unless the fields are set again.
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

    public final void updatePlaybackFlag() {

        // Controls default to visible, and null or empty type fields leave them visible. A live
        // channel hides them.
        controlsVisible = true;
        if (contentType2 != null && !contentType2.equalsIgnoreCase("")) {
            if (dataType != null && !dataType.equalsIgnoreCase("")) {
                if (contentType2.equalsIgnoreCase("live") && dataType.equalsIgnoreCase("channel")) {
                    controlsVisible = false;
                } else if (contentType2.equalsIgnoreCase("vod") && dataType.equalsIgnoreCase("epg")) {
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

    public final void initPlayerView(View view) {
        if (getActiveActivity() != null) {

            FrameLayout playerSurfacehHolder = (FrameLayout) view.findViewById(R.id.player_view);
            // An existing view backed by a SurfaceView is reused. A new view is inflated only when
            // none exists or its surface is of another kind.
            if (playerView == null || !(playerView.getVideoSurfaceView() instanceof SurfaceView)) {
                playerView =
                        (PlayerView)
                                LayoutInflater.from(getActiveActivity())
                                        .inflate(R.layout.player_exo_surface, (ViewGroup) view, false);
                // The holder is cleared so it never contains more than one player view. The layout
                // passed in must contain R.id.player_view.
                if (playerSurfacehHolder.getChildCount() > 0) {
                    playerSurfacehHolder.removeAllViews();
                }
                playerView.setResizeMode(0);
                playerView.setShutterBackgroundColor(
                        getResources().getColor(R.color.fragment_player_background_color));
                // The built-in controller is disabled, and the screen stays on while the view is
                // attached.
                playerView.setUseController(false);
                playerView.setKeepScreenOn(true);
                ((FrameLayout) playerSurfacehHolder).addView(playerView);
            }
        }
    }

    public boolean hasAlternateTrack() {

        // Returns true only when the entry at index 1 exists and its count exceeds 1. Any
        // exception, such as a null playerState or a shorter array, yields false.
        try {
            t trackInfo = playerState.c;
            if (trackInfo != null) {
                o1_2 rendererTrackGroups = trackInfo.c[1];
                if (rendererTrackGroups != null && rendererTrackGroups.a > 1) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return false;
    }

    public void sendVideoStreamEvent() {
        // The caller must have a non-null player. Live content always reports a duration of 0, so
        // its completion percentage is 0.
        long totalDurationSeconds = ((PlayerActivity) hostActivity).isLiveContent() ? 0 : (player.getDuration() > 0 ? TimeUnit.MILLISECONDS.toSeconds(player.getDuration()) : 0);
        long currentPositionSeconds = player.getCurrentPosition() > 0 ? TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition()) : 0;

        // Both values are whole seconds, truncated from milliseconds. For example, 1,530 s of
        // 3,600 s gives 42.5, which rounds to 43.
        double completionPercentage = (currentPositionSeconds > 0 && totalDurationSeconds > 0)
                ? Math.round((currentPositionSeconds / (double) totalDurationSeconds) * 100)
                : 0;

        // Any open pause interval is folded in before totalPlayMillis is read, so duration_viewed
        // includes it. Zeroing the start time keeps it from being added twice.
        if (pauseStartMillis > 0) {
            totalPlayMillis += (System.currentTimeMillis() - pauseStartMillis);
            pauseStartMillis = 0;
        }

        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        String durationSeconds = String.valueOf(totalDurationSeconds);
        long watchedMillis = totalPlayMillis;
        // The same stored audio selection is reported as both audio_language and content_language.
        String audioLanguage = AppPreferences.getInstance(hostActivity).preferences.getString("selectedAudio", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("percentage_completed", String.valueOf(Math.round(completionPercentage)));
        params.put("audio_language", audioLanguage != null ? audioLanguage : AppConfig.fallbackValue);
        String carousel = analyticsHelper.carouselName;
        params.put("carousel_name", carousel != null && !carousel.trim().isEmpty()
                ? analyticsHelper.carouselName : AppConfig.fallbackValue);
        params.put("content_duration", durationSeconds.trim().length() >= 0
                ? TextUtil.concat(durationSeconds, "") : AppConfig.fallbackValue);
        String genre = analyticsHelper.contentGenre;
        params.put("content_genre", genre != null && genre.trim().length() > 0
                ? analyticsHelper.contentGenre : AppConfig.fallbackValue);
        params.put("content_language", audioLanguage == null ? AppConfig.fallbackValue : audioLanguage);
        String contentName = analyticsHelper.contentName;
        params.put("content_name", contentName == null ? AppConfig.fallbackValue : contentName);
        String partnerName = analyticsHelper.partnerName;
        params.put("content_partner_name", partnerName != null && partnerName.trim().length() > 0
                ? analyticsHelper.partnerName : AppConfig.fallbackValue);
        String contentType = analyticsHelper.contentType;
        params.put("content_type", contentType == null ? AppConfig.fallbackValue : contentType);
        params.put("device_type", "TV");
        params.put("duration_viewed", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(watchedMillis)));
        params.put("tab", (String) SessionState.getInstance().selectedTab);
        String source = analyticsHelper.source;
        params.put("source", source == null ? AppConfig.fallbackValue : source);
        String showName = analyticsHelper.tvShowName;
        params.put("tv_show_name", showName != null && !showName.trim().isEmpty()
                ? analyticsHelper.tvShowName : AppConfig.fallbackValue);
        CleverTapTracker.getInstance().pushEvent("video_stream", params);
    }

    public void updateControlsVisibility(boolean bool) {
        TextView textView = browseText;
        // browseTextVisible gates the requested state, and browseTextAllowed being false then
        // forces the text hidden regardless. This order lets the config flag win.
        if (textView != null && AppConstants.browseTextVisible)
            textView.setVisibility(bool ? View.VISIBLE : View.GONE);
        if (!AppConfig.browseTextAllowed) {
            if (browseText != null)
                browseText.setVisibility(View.GONE);
        }
        if (introSkipButton != null) {
            // The skip button's margins are reapplied whenever it is not GONE. Its layout params
            // must be RelativeLayout.LayoutParams, or the cast fails.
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

    public final void setPlaybackSpeed(float speedMultiplier) {
        if (player != null) {
            // The multiplier is recorded for analytics before it is applied, and nothing is
            // recorded when there is no player.
            AnalyticsHelper.getInstance().scaleFactor = speedMultiplier;
            e2_2 playbackParameters = new e2_2(speedMultiplier, 1.0f); // Adjust the pitch if necessary
            player.setPlaybackParameters(playbackParameters);

        }

    }

    // Builds the media item with optional DRM, ad tag and sideloaded closed captions.
    public final q1_2 buildMediaItem(Bundle bundle, Uri uri) {
        String licenseUrl = bundle.getString("drm_license_url");
        String[] keyRequestProperties = bundle.getStringArray("drm_key_request_properties");
        z dataSourceFactory = buildDataSourceFactory(false);
        y2.t drmCallback = new y2.t(licenseUrl, false, dataSourceFactory);
        if (keyRequestProperties != null) {
            // Key request properties are read as flat name/value pairs, and a trailing unpaired
            // entry is ignored. With 5 entries the loop visits indices 0 and 2, adding pairs (0,1)
            // and (2,3) and dropping entry 4.
            for (int index = 0; index < keyRequestProperties.length - 1; index += 2) {
                drmCallback.k(keyRequestProperties[index], keyRequestProperties[index + 1]);
            }
        }
        UUID drmSchemeUuid;
        // A DRM configuration is attached only when a scheme UUID is supplied. A present but
        // malformed value makes UUID.fromString throw, and the item is not built.
        if (bundle.containsKey("drm_scheme_uuid")) {
            drmSchemeUuid = UUID.fromString(bundle.getString("drm_scheme_uuid"));
        } else {
            drmSchemeUuid = null;
        }
        int streamType = v9.e0_2.J(uri);
        String mimeType;
        // Stream type 0 maps to DASH, 1 to SmoothStreaming and 2 to HLS. Any other value leaves
        // the MIME type null.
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
        q1_2 mediaItem;
        // The four branches differ only in whether DRM and an ad tag are attached. Whenever no ad
        // tag URI is available, onAdTagUnavailable runs before the item is built.
        if (drmSchemeUuid != null) {
            HashMap<String, String> requestHeaders = new HashMap<>();
            if (keyRequestProperties != null) {
                // The same pairs are copied again as request headers, so the callback and the DRM
                // configuration get identical properties.
                for (int index = 0; index < keyRequestProperties.length - 1; index += 2) {
                    requestHeaders.put(keyRequestProperties[index], keyRequestProperties[index + 1]);
                }
            }
            g1_2 drmBuilder = new g1_2(drmSchemeUuid);
            drmBuilder.b = Uri.parse(licenseUrl);
            drmBuilder.c = com.google.common.collect.g1_2.c(requestHeaders);
            h1_2 drmConfig = new h1_2(drmBuilder, null);
            Uri adTagUri = getAdTagUri();
            if (adTagUri != null) {
                z0_2 adsBuilder = new z0_2(adTagUri);
                w7.b1_2 adsConfig = new w7.b1_2(adsBuilder, null);
                d1_2 clippingBuilder = new d1_2();
                com.google.common.collect.a_2 listBase = b1_2.c;
                b1_2 emptyKeys = m2_2.f;
                List streamKeys = Collections.emptyList();
                b1_2 subtitleList = m2_2.f;
                i1 liveConfigBuilder = new i1();
                m1_2 requestMetadata = m1_2.e;
                g1_2 itemDrmBuilder = new g1_2(drmConfig, null);
                f2_2.p(itemDrmBuilder.b == null || itemDrmBuilder.a != null);
                l1_2 localConfig = new l1_2(uri, mimeType,
                        itemDrmBuilder.a != null ? new h1_2(itemDrmBuilder, null) : null, adsConfig, streamKeys, null,
                        subtitleList, null, null);
                mediaItem = new q1_2("", clippingBuilder.a(), localConfig, liveConfigBuilder.a(), s1_2.H,
                        requestMetadata, null);
            } else {
                onAdTagUnavailable();
                d1_2 clippingBuilder = new d1_2();
                com.google.common.collect.a_2 listBase = b1_2.c;
                b1_2 emptyKeys = m2_2.f;
                List streamKeys = Collections.emptyList();
                b1_2 subtitleList = m2_2.f;
                i1 liveConfigBuilder = new i1();
                m1_2 requestMetadata = m1_2.e;
                g1_2 itemDrmBuilder = new g1_2(drmConfig, null);
                f2_2.p(itemDrmBuilder.b == null || itemDrmBuilder.a != null);
                l1_2 localConfig = new l1_2(uri, mimeType,
                        itemDrmBuilder.a != null ? new h1_2(itemDrmBuilder, null) : null, null, streamKeys, null,
                        subtitleList, null, null);
                mediaItem = new q1_2("", clippingBuilder.a(), localConfig, liveConfigBuilder.a(), s1_2.H,
                        requestMetadata, null);
            }
        } else {
            Uri adTagUri = getAdTagUri();
            if (adTagUri != null) {
                z0_2 adsBuilder = new z0_2(adTagUri);
                w7.b1_2 adsConfig = new w7.b1_2(adsBuilder, null);
                d1_2 clippingBuilder = new d1_2();
                g1_2 itemDrmBuilder = new g1_2((v0_2) null);
                List streamKeys = Collections.emptyList();
                b1_2 subtitleList = m2_2.f;
                i1 liveConfigBuilder = new i1();
                m1_2 requestMetadata = m1_2.e;
                f2_2.p(itemDrmBuilder.b == null || itemDrmBuilder.a != null);
                l1_2 localConfig = new l1_2(uri, mimeType,
                        itemDrmBuilder.a != null ? new h1_2(itemDrmBuilder, null) : null, adsConfig, streamKeys, null,
                        subtitleList, null, null);
                mediaItem = new q1_2("", clippingBuilder.a(), localConfig, liveConfigBuilder.a(), s1_2.H,
                        requestMetadata, null);
            } else {
                onAdTagUnavailable();
                d1_2 clippingBuilder = new d1_2();
                g1_2 itemDrmBuilder = new g1_2((v0_2) null);
                List streamKeys = Collections.emptyList();
                b1_2 subtitleList = m2_2.f;
                i1 liveConfigBuilder = new i1();
                m1_2 requestMetadata = m1_2.e;
                f2_2.p(itemDrmBuilder.b == null || itemDrmBuilder.a != null);
                l1_2 localConfig = new l1_2(uri, mimeType,
                        itemDrmBuilder.a != null ? new h1_2(itemDrmBuilder, null) : null, null, streamKeys, null,
                        subtitleList, null, null);
                mediaItem = new q1_2("", clippingBuilder.a(), localConfig, liveConfigBuilder.a(), s1_2.H,
                        requestMetadata, null);
            }
        }
        // The list is recreated on every call so captions from a previously built item never carry
        // over.
        this.subtitleConfigs = new ArrayList<>();
        Object data = playbackData;
        if (data != null && data instanceof StreamResponse) {
            StreamResponse response = (StreamResponse) data;
            PlaybackOverlayFragment overlay = adController;
            if (overlay != null) {
                // Captions are marked unavailable first and switched back on only once at least
                // one subtitle configuration has been attached.
                overlay.setCaptionsAvailable(false);
            }
            List<Stream> streams = response.getStreams();
            // Only the first stream's closed-caption list is used. A missing stream, caption block
            // or list leaves the item without sideloaded captions.
            if (streams != null && streams.size() > 0 && streams.get(0).getCloseCaptions() != null
                    && streams.get(0).getCloseCaptions().getCcList() != null) {
                ccTrackCount = ((Stream) response.getStreams().get(0)).getCloseCaptions().getCcList().size();
                if (streams.get(0).getCloseCaptions().getDefaultLang() != null) {
                    this.defaultCcLanguage = streams.get(0).getCloseCaptions().getDefaultLang();
                }
                String ccLanguage = this.defaultCcLanguage;
                // A null or blank default language, whether from the stream or left over from an
                // earlier item, falls back to "English".
                if (ccLanguage == null || ccLanguage.trim().length() < 1) {
                    this.defaultCcLanguage = "English";
                }
                int size = streams.get(0).getCloseCaptions().getCcList().size();
                for (int index = 0; index < size; index++) {
                    Uri subtitleUri = Uri.parse(UrlUtils.resolveUrl(hostActivity,
                            ((Stream.CcList) ((Stream) response.getStreams().get(0)).getCloseCaptions().getCcList()
                            .get(index)).getFilePath()));
                    w7.o1_2 subtitleBuilder = new w7.o1_2(subtitleUri);
                    String fileType = ((Stream.CcList) ((Stream) response.getStreams().get(0)).getCloseCaptions()
                            .getCcList().get(index)).getFileType();
                    // Only the exact lower-case "vtt" selects WebVTT; every other file type is
                    // treated as SubRip.
                    subtitleBuilder.a = !fileType.equals("vtt") ? "application/x-subrip" : "text/vtt";
                    subtitleBuilder.e = ((Stream.CcList) ((Stream) response.getStreams().get(0)).getCloseCaptions()
                            .getCcList().get(index)).getLanguage();
                    subtitleBuilder.b = 1;
                    p1_2 subtitleConfig = new p1_2(subtitleBuilder, null);
                    this.subtitleConfigs.add(subtitleConfig);
                }
            }
            // This runs for every StreamResponse, even one without captions, and the
            // closed-caption preference is reset to off. commit() writes the preference
            // synchronously.
            ccTrackSelectionDialog.refresh();
            AppPreferences.getInstance(hostActivity).editor.putBoolean("pref_key_closed_caption", false).commit();
        }
        // The item is rebuilt only when captions exist; otherwise it keeps the empty subtitle list
        // set at construction.
        if (this.subtitleConfigs.size() > 0) {
            c1_2 itemBuilder = mediaItem.a();
            itemBuilder.h = b1_2.t(this.subtitleConfigs);
            mediaItem = itemBuilder.a();
            PlaybackOverlayFragment overlay = adController;
            if (overlay != null) {
                overlay.setCaptionsAvailable(true);
            }
        }
        return mediaItem;
    }

    public void setChannelIconVisible(boolean visible) {
        // channelIcon must already be bound; there is no null check here.
        channelIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
