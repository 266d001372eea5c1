package com.evberen.ott.ui.fragment.player.exoplayer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ads.AdHelper;

import analytics.PlayerAnalytics;

import app.analytics3.AnalyticsSession;
import app.player.PlaybackOverlayFragment;
import app.player.PlayerActionRunnable;
import app.player.PlayerControlListener;
import app.player.PlayerEventLogger;
import app.player.StreamEndCallback;
import app.ui.events.EventCallback;
import app.ui.menu.GridDisplay;

import com.google.android.exoplayer2.ExoPlayer;
import com.imaads.AdCallback;
import com.imaads.ServerSideAdsConfiguration;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import listener.PlayerListener;

import media.MediaSourceHolder;

import org.json.JSONException;
import org.json.JSONObject;

import playback.PlayerFragmentApi;
import playback.PlayerHost;

import tasks.StartPlayerTask;

@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment implements PlayerListener, GridDisplay, PlayerControlListener, PlayerFragmentApi, EventCallback, AdCallback {

    public TextView contentRatingTV;
    public AppCompatTextView errorTextView;
    public Handler adHandler;
    public ExoPlayer player;
    /**
     * startPlayer reports and resets this only when it is greater than 0.
     */
    public long playStartTime;
    public long segmentElapsedMillis;
    public MediaSourceHolder playerState;
    /**
     * Start of the current playing interval; 0 while no interval is open.
     */
    public long pauseStartMillis;
    public long totalPlayMillis;
    public PlayerHost analyticsHelper;
    public String carouselName;
    public String analyticsGenre;
    public Bundle extras;
    public String tabName;
    public FragmentActivity hostActivity;
    public String contentPosition;
    public AppPreferences dataHelper;
    public String carouselPosition;
    public AdHelper adHelper;
    public PlayerAnalytics adsManager;
    public String lastUrl;
    public PlaybackOverlayFragment adController;
    public TextView subscribeMessage;
    public ContentPage contentPage;
    public ServerSideAdsConfiguration adsConfig;
    public String contentType2;
    public String dataType;
    public Button retryButton;
    public View rootView;
    public String contentId;
    public String contentId2;
    public AnalyticsInfo analyticsInfo;
    public Object content;
    public Object streamResponse;
    public StreamResponse.SessionInfo sessionInfo;
    public String contentUrl;
    public AdUrlResponse adUrlResponse;
    public PlayerEventLogger eventHandler;
    public AppCompatTextView browseText;
    public FrameLayout overlayContainer;
    public int currentAdIndex;
    public boolean isFullscreen = false;
    public boolean hasStarted = false;
    public final Handler mainHandler = new Handler();
    public String streamUrl = null;
    public boolean isLive2 = false;
    public int endedCount = 0;
    /**
     * Resume position, kept across a stop and otherwise taken from startPlayer.
     */
    public long contentPosition2 = 0L;
    public Handler progressHandler = new Handler();
    public boolean isReleased = false;
    public boolean controlsLocked = false;
    public boolean isLive = false;
    public final Handler uiHandler = new Handler();
    public boolean isPollingStopped = false;
    public boolean hasAdShown = false;
    public int currentSpeedIndex = 0;
    public final Handler overlayHandler = new Handler();
    public boolean controlsVisible = true;
    public boolean isDestroyed = false;
    public long lastSeekMillis = 0L;
    public boolean isAdStarted = false;
    public boolean adStopped = false;
    public int errorCode = 0;
    public boolean castActive = false;
    public String originMedium = "";
    public String originTrackingId = "";
    public final Runnable hideControlsTask = new PlayerActionRunnable(this, 12);
    public boolean isHandlingError = false;
    public final Runnable hideControlsTask2 = new PlayerActionRunnable(this, 1);
    public final Runnable overlayTask = new PlayerActionTask(this, 1);
    public final Runnable hideControlsTask3 = new PlayerActionTask(this, 2);
    public boolean isStopped = false;

    /**
     * Builds the playback analytics tag map. Missing values are reported as "-1". streamResponse
     * must be a StreamResponse and content a ContentPage with page info and attributes, or the
     * casts and calls throw.
     */
    public final Map buildAnalyticsTags(String metaDataID, String navigationFrom, String playbackUrl, String stream, String isSubscribed, String autoPlay) {
        Map pass = new HashMap<>();
        PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(getActivity());
        // These stay "-1" when no IP info is stored or a field is empty.
        String trueIP = "-1", ip_country = "-1", ip_city = "-1", ip_state = "-1", programName, programId;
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

        // Stays empty when the host is neither MainActivity nor PlayerActivity.
        String sourceTabValue = "";

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            sourceTabValue = ((MainActivity) getActivity()).getSelectedMenuText();
        }

        if (getActivity() != null && getActivity() instanceof PlayerActivity) {
            sourceTabValue = ((PlayerActivity) getActivity()).selectedTab;
        }

        JSONObject jsonObject = new JSONObject();
        // A JSONException here is swallowed; whatever was put so far is still serialised as "a2".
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

        // If the stream string is not valid JSON, this whole block is skipped, so none of these
        // keys are set; keys put before a later JSONException stay in the map.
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
            // Only read when the field is a nested object; any other type gives "-1" for both
            // values.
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
            // grouplistName, genreCode, languageCode and show_id go into streamObject, not the
            // map; they only reach the tags through the re-serialised stream stored as "a1".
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

                // The stream string is replaced only when page attributes exist; otherwise "a1"
                // carries the caller's original string unchanged.
                stream = streamObject.toString();
            }

        } catch (JSONException ignored) {
        }
        // The keys from here on are set whatever happened while parsing the stream.
        pass.put("metaDataID", metaDataID);
        pass.put("deviceID", AppConfig.deviceId.getValue());
        pass.put("navigationFrom", navigationFrom);
        pass.put("vendorID", preferenceManager.getTenantCode());
        pass.put("isSubscribed", isSubscribed);
        pass.put("a1", stream);
        pass.put("a2",jsonObject.toString());
        pass.put("boxID", preferenceManager.getDeviceUniqueId());

        // profileID is only added for a logged-in user; it gets no "-1" placeholder.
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

        // epgStartTime/startTime and epgEndTime/endTime carry the same values.
        if (((ContentPage) content).getPageInfo().getAttributes().getStartTime() != null)
            pass.put("epgStartTime", contentPage.getPageInfo().getAttributes().getStartTime());
        if (((ContentPage) content).getPageInfo().getAttributes().getEndTime() != null)
            pass.put("epgEndTime", contentPage.getPageInfo().getAttributes().getEndTime());
        if (contentPage != null && contentPage.getPageData() != null) {
            // Only the first pane whose type is "content" (case-insensitive) supplies programName.
            for (int i = 0; i < contentPage.getPageData().size(); i++) {
                String paletype = contentPage.getPageData().get(i).getPaneType();
                if (!TextUtils.isEmpty(paletype) && paletype.equalsIgnoreCase("content")) {
                    pass.put("programName", contentPage.getPageData().get(i).getContent().getTitle());
                    break;
                }
            }
        }
        pass.put("clientIP", trueIP);
        pass.put("productName", CommonUtils.getBrandName());
        // split() takes a regex, so "?" must be quoted; everything from the first "?" is dropped,
        // e.g. "a/b.m3u8?t=1" becomes "a/b.m3u8", and an empty URL or one starting with "?" yields
        // "" and is reported as "-1".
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
        // These overwrite the genre and language taken from the stream's page attributes whenever
        // the content page has its own values.
        if (((ContentPage) content).getPageInfo().getAttributes().getLanguage() != null)
            pass.put("language", ((ContentPage) content).getPageInfo().getAttributes().getLanguage());
        if (((ContentPage) content).getPageInfo().getAttributes().getGenre() != null)
            pass.put("genre", ((ContentPage) content).getPageInfo().getAttributes().getGenre());
        if (((ContentPage) content).getPageInfo().getAttributes().getStartTime() != null)
            pass.put("startTime", contentPage.getPageInfo().getAttributes().getStartTime());
        if (((ContentPage) content).getPageInfo().getAttributes().getEndTime() != null)
            pass.put("endTime", contentPage.getPageInfo().getAttributes().getEndTime());
        AppLogger.log("createTags", pass.toString());
        return pass;
    }

    public void showPlayerControls() {

        // Acts only while the host reports state 1. The controls stay hidden while the error text
        // is showing.
        if (analyticsHelper != null && analyticsHelper.getState() == 1) {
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
     * Any exception from the SDK call falls back to resetting player state; the normal result
     * arrives through StreamEndCallback.
     */
    public final void removeActiveSession(String streapPollKey) {
        try {
            OttSdkUtils.getSdk(hostActivity).getUserManager().removedStreamActiveSession(streapPollKey, new StreamEndCallback(this));
        } catch (Exception e) {
            resetPlayerState();
        }
    }

    public void setActivityFullscreen(boolean isFullscreen) {
        // No effect unless the host is a PlayerActivity.
        if (hostActivity instanceof PlayerActivity) {
            ((PlayerActivity) hostActivity).setLoadingVisible(isFullscreen);
        }
    }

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

        // Truncates to whole seconds (15,999 ms gives 15) and is written on every state change,
        // whatever the ad index.
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(totalPlayMillis);
        AnalyticsHelper.getInstance().mediaType = String.valueOf(totalSeconds);

        if (adsManager != null) {
            adsManager.playing = isPlaying;
            adsManager.updatePlayState(currentAdIndex);
        }
    }

    public final void showToast(int resId2) {
        String minFormatString = getString(resId2);
        // The toast is shown only when an active activity exists.
        if (getActiveActivity() != null) {
            android.widget.Toast.makeText(getActiveActivity(), minFormatString,
                    android.widget.Toast.LENGTH_LONG
            ).show();
        }
    }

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
        this.hasAdShown = true;
        currentSpeedIndex = 0;
        isLive2 = false;
        lastSeekMillis = 0;
        this.isLive = switchFromExternal;
        this.contentId = contentId;
        Map<String, String> tamsAddedforEngagementParameters = new HashMap<>();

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

            if (totalSeconds > 0) NavigationHelper.sendPlaybackEvent(hostActivity, tamsAddedforEngagementParameters);
            // Cleared so the next stream does not inherit the previous carousel and origin
            // attribution.
            carouselName = "";
            carouselPosition = "";
            contentPosition = "";
            analyticsGenre = "";
            tabName = "";
            originMedium = "";
            originTrackingId = "";
        }
        // Reset whether or not anything was reported, so each stream starts its own engagement
        // count.
        segmentElapsedMillis = 0;
        playStartTime = 0;

        if (analyitcsData != null) {
            this.analyticsInfo = analyitcsData;
            contentId2 = analyitcsData.getDataKey();
            contentType2 = analyitcsData.getContentType();
            dataType = analyitcsData.getDataType();
            updatePlaybackFlag();
        }

        isHandlingError = false;
        // After a stop, the position saved at that time is kept and startPosition is ignored once;
        // otherwise startPosition becomes the resume point.
        if (isStopped) {
            isStopped = false;
        } else {
            contentPosition2 = startPosition;
        }

        if (getActiveActivity() != null) {
            browseText.setVisibility(View.GONE);
        }

        // Nothing below runs without the overlay container, including the start task. The task is
        // posted, so it runs after the current main-thread message completes.
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.GONE);
            if (isNewStream) initPlayerView(rootView);
            mainHandler.post(new StartPlayerTask(this, disableCurrentStream, streamSource, fromSwitchExternal, 6));
        }
    }

    public final void restartWatchdog() {
        // Removing first keeps at most one pending watchdog run.
        uiHandler.removeCallbacks(hideControlsTask3);
        uiHandler.postDelayed(hideControlsTask3, AppConstants.WATCHDOG_TIMEOUT_MS);
    }

    public final void stopPlayback() {
        setActivityFullscreen(false);
        if (player != null) {
            setPlayerControlsLocked(false);
            teardownPlayer();
            player = null;
            eventHandler = null;
        }

        notifyLeanbackRow();
        // Called even when no player exists, so analyticsHelper must be set.
        analyticsHelper.close();
    }

    public void startInitialTimeout() {
        // A non-null adHandler guards against re-arming, so the 5000 ms hide runs at most once per
        // handler. It arms only when the rating text is non-empty.
        if (adHandler == null && !TextUtils.isEmpty(contentRatingTV.getText())) {
            setOverlayVisibility(View.VISIBLE);
            adHandler = new Handler();
            adHandler.postDelayed(hideControlsTask2, 5000);
        }
    }

    public void teardownPlayer() {
        setPlayerControlsLocked(true);
        // Ads are released even when no player exists.
        adsConfig.releaseAds();

        if (player != null) {
            // Sent before the player is stopped and cleared.
            sendVideoStreamEvent();

            StreamResponse.SessionInfo sessionInfo2 = this.sessionInfo;
            String streapPollKey;

            // The stream poll key takes precedence and contentUrl is the fallback; with neither
            // set, no session removal is requested.
            if (sessionInfo2 != null && (streapPollKey = sessionInfo2.getStreamPollKey()) != null && !streapPollKey.equalsIgnoreCase("")) {
                removeActiveSession(streapPollKey);
            } else {
                if (contentUrl != null && !contentUrl.equalsIgnoreCase(""))
                    removeActiveSession(contentUrl);
            }
            player.stop();
            player.release();
            player = null;
            playerState = null;
            eventHandler = null;
            streamUrl = "";
            isReleased = true;
            if (hostActivity != null && hostActivity instanceof PlayerActivity) {
                PlayerActivity playerActivity = (PlayerActivity) hostActivity;
                // Both maps are cleared only when both exist.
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

        // Detach the overlay controller from the seek fragment, progress updates and the host
        // before dropping it.
        if (adController != null) {
            androidx.fragment.app.o seekFragment = adController.seekData.seekFragment;
            if (seekFragment != null) {
                seekFragment.F();
            }
            adController.progressComplete = true;
            adController.stopProgressUpdates();
            adController.playerHost = null;
        }

        if (adController != null) adController = null;

        if (getFragmentManager() != null) {
            FragmentManager mFragmentManager = getFragmentManager();
            androidx.fragment.app.a_2 mFragmentTransaction = new androidx.fragment.app.a_2(mFragmentManager);

            // The overlay fragment is looked up by tag and removed only if present.
            if (getFragmentManager().findFragmentByTag("player_overlay_fragment") != null) {
                mFragmentTransaction.j(requireFragmentManager().findFragmentByTag("player_overlay_fragment"));
                mFragmentTransaction.f();
            }
            ((PlayerActivity) hostActivity).hideRecommendations();
        }

        isLive2 = false;
        endedCount = 0;

        // Pending hide and overlay tasks are removed so they cannot fire after teardown.
        if (progressHandler != null) progressHandler.removeCallbacks(hideControlsTask);
        if (overlayHandler != null) overlayHandler.removeCallbacks(overlayTask);

        int i = MainActivity.RESULT_CODE_PLAYER;

    }

}
