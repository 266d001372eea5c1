package com.evberen.ott.ui.fragment.player.exoplayer;

import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.imaads.AdCallback;
import com.imaads.ServerSideAdsConfiguration;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.ExoAnalyticsTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.DeviceUtils;

import ads.AdManager;

import analytics.PlaybackAnalytics;

import callbacks.ContentCallback;

import control.PlayerFragmentApi;

import display.GridDisplay;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import metrics.PlayerAnalytics;

import app.purchase.MiscHelpers;

import network.ConnectivityChecker;

import playback.DescriptionAppender;
import playback.PlayerListener;

import app.player.AnalyticsUrlCallback;
import app.player.PlaybackOverlayFragment;
import app.player.PlayerActionRunnable;
import player.PlayerControlListener;
import app.player.SeekAndPlayTask;

import reporting.PlaybackReporter;

import app.analytics4.PlaybackTracker;

@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment implements PlayerListener, GridDisplay, PlayerControlListener, PlayerFragmentApi, ContentCallback, AdCallback {

    /** Ad tag macro replaced by the content page URL. */
    private static final String PAUSE_PLACEHOLDER = "[placeholder]";

    public final Handler statusHandler = new Handler();
    public Toast toast;

    public int adTypeCode;
    public int adPodIndex;
    public PlaybackOverlayFragment adController;
    public Button introSkipButton;

    public Handler adHandler;
    public FrameLayout adContainer;
    public AdManager adManager;

    public ServerSideAdsConfiguration adsConfig;

    public PlayerAnalytics adsManager;

    public ExoAnalyticsTracker analyticsTracker;
    public PlaybackAnalytics playbackAnalytics;
    public PlaybackReporter adHelper;

    public boolean isFullscreen = false;

    public final Handler hideHandler = new Handler();
    public boolean canSkipAd = true;

    public List adBreaks;
    public String adUrl;
    public int currentAdIndex;
    public String[] adTagParams;
    public Bundle extras;
    public boolean controlsLocked = false;

    public boolean contentPlaying = true;
    public final Handler overlayHandler = new Handler();

    public int currentSpeedIndex = 0;

    public FragmentActivity hostActivity;

    public boolean adStopped = false;
    public boolean isLive = false;

    public String contentId;
    public String contentId2;

    public ExoPlayer player;
    public long playbackStartDelay;
    public Configs configs;
    public TextView infoText;
    public long mediaDuration;
    public long lastPosition;
    public int selectedIndex = 0;
    public boolean overlayHidden = false;
    public final Runnable hideControlsTask2 = new PlayerActionRunnable(this, 1);
    public final Runnable refreshTask = new PlayerActionRunnable(this, 6);

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // A fresh session id is made on every play/pause change, before the impression event
        // below, so its {{uuid}} macro carries the new id.
        sessionId = UUID.randomUUID().toString();
        // isTrailerPlaying is true while an ad runs, so ads and live streams send no impression.
        // This check sits outside the isPlaying test and runs for both transitions.
        if (!((PlayerActivity) hostActivity).isTrailerPlaying && !isLive) {
            sendKlikkEvent("video_impression");
        }
        if (isPlaying) {
            ExoPlayer exoPlayer = player;
            if (exoPlayer != null && exoPlayer.getVideoFormat() != null) {
                // The raw value is divided by 1,000,000, multiplied by 1024 and rounded. For
                // example, 2,000,000 gives 2048. The same number goes to every tracker that is
                // present.
                int bitrate = Math.round(player.getVideoFormat().i / 1E06F * 1024.0F);
                if (analyticsTracker != null) {
                    analyticsTracker.updateBitrate(bitrate);
                }
                if (playbackAnalytics != null) {
                    playbackAnalytics.updateBitrate(bitrate);
                }
                if (adHelper != null) {
                    adHelper.updateBitrate(bitrate);
                }
                if (adsManager != null) {
                    adsManager.updateBitrate(bitrate);
                }
                playbackStartDelay = System.currentTimeMillis() - System.currentTimeMillis();
            }
        }
        // Only NoSuchFieldError is caught here, for fields that are missing at run time. Other
        // errors still propagate.
        try {
            if (adHelper != null) {
                adHelper.onPlayingChanged(isPlaying, currentAdIndex);
            }
            if (adsManager != null) {
                adsManager.isPlaying = isPlaying;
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
        // A null or blank URL is returned unchanged. Each macro is replaced only when present, and
        // replace() substitutes every occurrence.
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
                // When no advertising id is stored, the macro becomes an empty string.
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
            // This macro uses contentId2, while the page URL below uses contentId.
            if (url.contains("{{CONTENT_ID}}")) {
                url = url.replace("{{CONTENT_ID}}", contentId2);
            }
            // Each of IP, latitude and longitude has its own try. A failed lookup leaves only that
            // macro in the URL and does not stop the later replacements.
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

            // The page URL is the site URL plus contentId, with a slash added only when the site
            // URL lacks one. Without an SDK instance, configs or a site URL, the macro becomes an
            // empty string.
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
            // The current time is inserted right after every "correlator=", ahead of any value
            // already there.
            if (url.contains("correlator=")) {
                url = url.replace("correlator=", "correlator=" + System.currentTimeMillis());
            }
            // The test needs the token as the appVersion value, but the replace then swaps every
            // occurrence of the bracket token.
            if (url.contains("appVersion=[HARDCODED_OR_INSERT_MACRO]")) {
                url = url.replace("[HARDCODED_OR_INSERT_MACRO]", "3.1");
            }
            StringUtils.log("updated AdTag :: ", url, "TAG");
        }
        return url;
    }

    /**
     * Returns null once the fragment is detached or has no host, so callers must check the result.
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

        // An index of -1 or lower keeps the default ids. For example, i = 2 gives "midroll-ad-2"
        // and "midroll-2".
        if (i > -1)
            vmapXml = vmapXml.replace("midroll-ad-1", "midroll-ad-" + i).replace("midroll-1", "midroll-" + i);

        if (localVastXMLCallbackUrlPlayerV1 != null && localVastXMLCallbackUrlPlayerV1.trim().length() > 0) {
            try {
                int offset = Integer.parseInt(localVastXMLCallbackUrlPlayerV1);
                vmapXml = vmapXml.replace("yupp_mid_offset", formatOffset(offset));
            } catch (NumberFormatException e) {
            }
        }

        return vmapXml;
    }

    public final void trackAdPosition(String position, int position2) {
        if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
            analyticsTracker.trackAdStarted(com.google.ads.interactivemedia.v3.internal.a0_2.D(position));
        }
        if (playbackAnalytics != null && AppConfig.playbackAnalyticsEnabled) {
            PlaybackTracker playbackTracker = PlaybackAnalytics.tracker;
            if (playbackTracker != null) {
                // Codes 1, 2 and 3 send "0", "1" and "3". Any other code sends nothing to this
                // tracker.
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


    @Override
    public void onPlayerError(PlaybackException error) {
        if (isAdded()) {
            Throwable cause = error.getCause();
            // Throws NullPointerException when the error has no cause.
            Objects.requireNonNull(cause);
            String message = cause.getMessage() != null ? cause.getMessage() : "";
            // NO_WRAP keeps the Base64 text on one line, so the reporters get no embedded
            // newlines.
            String encodedMessage = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
            if (adHelper != null) {
                adHelper.reportError(encodedMessage);
            }
            if (adsManager != null) {
                adsManager.reportError(encodedMessage);
            }

            AppLogger.debug("encodedMessage", "" + encodedMessage);
            sendWatchTimeEvent();

            // The old player reference is dropped and ads are released before any rebuild below.
            player = null;
            adsConfig.releaseAds();
            // The cast requires every error reaching this point to be an ExoPlaybackException.
            ExoPlaybackException e = (ExoPlaybackException) error;

            boolean behindLiveWindow = false;
            if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                DescriptionAppender.checkState(e.type == ExoPlaybackException.TYPE_SOURCE);
                Throwable cause2 = e.getCause();
                Objects.requireNonNull(cause2);
                // Walks the whole cause chain, because BehindLiveWindowException may be wrapped.
                // The first cast requires a source error's cause to be an IOException.
                for (Throwable e2 = (IOException) cause2; e2 != null; e2 = e2.getCause()) {
                    if (e2 instanceof BehindLiveWindowException) {
                        behindLiveWindow = true;
                        break;
                    }
                }
            }

            // Falling behind the live window rebuilds the player without touching the retry
            // counter, so this case can repeat without limit.
            if (behindLiveWindow) {
                initPlayer(extras);
            } else {
                // When there is no connectivity, the connection error is shown and the player is
                // not rebuilt.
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

    public String assetId = "";
    public String contentType = "";
    public String klickAnalyticsUrl = "";
    public String sessionId = "";


    public final void sendKlikkEvent(String trackEventName) {
        Configs config = new Configs();
        if (config.getKlikkVideoAnalyticsUrl() != null &&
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
            MiscHelpers.appendAndLog(new StringBuilder(" url: "), klickAnalyticsUrl, "klickAnalyticsUrl");
            OttSdkUtils.getOrCreateMediaManager(hostActivity).sendKlikkCPStreamEvents(klickAnalyticsUrl, new AnalyticsUrlCallback(this,trackEventName));
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup failures are swallowed, which can leave these fields null. The callers shown here
        // check for null first.
        try {
            if (analyticsTracker == null && AppConfig.exoAnalyticsEnabled) {
                analyticsTracker = ExoAnalyticsTracker.getInstance(hostActivity);
            }
            if (playbackAnalytics == null && AppConfig.playbackAnalyticsEnabled) {
                playbackAnalytics = PlaybackAnalytics.getInstance(getActivity());
            }
            adManager = new AdManager(hostActivity);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onAdLoaded() {
        // Ad has been loaded
        updateOverlayVisibility();
        // Requires introSkipButton to be set before any ad loads.
        introSkipButton.setVisibility(View.GONE);
        contentPlaying = false;
        sendAdEvent("onAdPrepared");
    }

    @Override
    public void onAdStarted(int podIndex) {
        AppLogger.debug("DEBUG TAG", "Ad Started");
        // 1 = preroll, 2 = midroll, 3 = postroll
        adTypeCode = podIndex == -1 ? 3 :
                (podIndex == 0 ? 1 : 2);

        adPodIndex = podIndex == -1 ? 3 :
                (podIndex == 0 ? 1 : 2);

        AppLogger.debug("DEBUG TAG", "Currently playing " + com.google.ads.interactivemedia.v3.internal.a0_2.C(adTypeCode) + " podIndex " + podIndex + "adPosition::" + MiscHelpers.getAdPositionName(adPodIndex));

        trackAdPosition(com.google.ads.interactivemedia.v3.internal.a0_2.C(adTypeCode), adPodIndex);
        ((PlayerActivity) hostActivity).dismissUpNext();
        hideOverlay();
        prepareAdUi();
        ((PlayerActivity) hostActivity).isTrailerPlaying = true;
        sendAdEvent("onAdStarted");

    }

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
            // Passing the duration as both values puts the seek bar at its full length.
            adController.updateSeekProgress(mediaDuration, mediaDuration);
        }
        sendAdEvent("onAdCompleted");
    }

    @Override
    public void onAdTapped() {
        Log.d("DEBUG TAG", "Ad TAPPED");
        String eventName = com.google.ads.interactivemedia.v3.internal.a0_2.C(adTypeCode);
        if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
            analyticsTracker.trackAdClicked(eventName);
        }
        if (playbackAnalytics != null && AppConfig.playbackAnalyticsEnabled) {
            playbackAnalytics.trackAdClicked(eventName);
        }
    }


    @Override
    public void onAdSkipped() {
        // Ad was skipped
        Log.d("DEBUG TAG", "Ad Skipped");
        sendAdEvent("onAdSkipped");
        ((PlayerActivity) hostActivity).isTrailerPlaying = false;
        showOverlayFrame();
        // canSkipAd and contentPlaying are reset here only when adController exists.
        if (adController != null) {
            adController.startProgressUpdates();
            adController.updateSeekProgress(mediaDuration, mediaDuration);
            canSkipAd = true;
            contentPlaying = true;
        }
        String eventName = com.google.ads.interactivemedia.v3.internal.a0_2.C(adTypeCode);
        if (analyticsTracker != null && AppConfig.exoAnalyticsEnabled) {
            analyticsTracker.trackAdSkipped(eventName);
        }
        if (playbackAnalytics != null && AppConfig.playbackAnalyticsEnabled) {
            playbackAnalytics.trackAdSkipped(eventName);
        }
    }

    @Override
    public void onAdBreakFetchError() {
        contentPlaying = true;
        Log.d("DEBUG TAG", "Ad Error");
        if (player != null) {
            long position = player.getCurrentPosition();
            // A position of 0 schedules nothing. Otherwise the position taken now is handed to a
            // task that runs after 200 ms.
            if (position != 0) {
                Handler handler = new Handler();
                handler.postDelayed(new SeekAndPlayTask(this, position), 200);
            }
        }
    }

    @Override
    public void onAdProgress() {
        AppLogger.debug("DEBUG TAG", "Ad Progress");
        hideOverlay();
        ((PlayerActivity) hostActivity).isTrailerPlaying = true;
    }

    @Override
    public void onAdResumed() {
        AppLogger.debug("DEBUG TAG", "Ad Resumed");
        // A resume reports the ad start again with the codes kept from onAdStarted.
        trackAdPosition(com.google.ads.interactivemedia.v3.internal.a0_2.C(adTypeCode), adPodIndex);
    }

    @Override
    public void onAdPaused() {
        AppLogger.debug("DEBUG TAG", "Ad Paused");
    }

    @Override
    public void onAllAdCompleted() {
        // Runs before isTrailerPlaying is cleared below, so it sees the flag as the ad left it.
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

}
