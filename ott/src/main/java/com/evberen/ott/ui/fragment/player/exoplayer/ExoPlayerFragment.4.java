package com.evberen.ott.ui.fragment.player.exoplayer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import com.imaads.AdCallback;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.Constants;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.ads.AdUrlType;
import com.evberen.ottsdk.model.stream.StreamResponse;

import analytics.YuppAnalytics;

import app.player.PlaybackOverlayFragment;
import app.player.PlayerActionRunnable;
import app.player.PlayerControlListener;
import app.player.TrackSelectionDialog;

import app.ui.events.SeekListener;

import audio.AudioFocusHelper;

import display.GridDisplay;

import host.PlayerFragmentApi;
import host.PlayerHost;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import media.PlayerListener;
import media.PlayerTracks;
import media.TrackFormat;
import media.TrackGroup;

import mediautil.MimeTypeUtils;

import source.SourceTrackGroup;
import source.TrackGroupArray;

import time.DateFormatter;

import tracks.BaseTrackSelector;
import tracks.MappedTrackInfo;
import tracks.SelectionOverride;
import tracks.TrackSelectionEditor;
import tracks.TrackSelectorController;

/**
 * Player screen fragment: owns the ExoPlayer, builds the ad tag URI, reacts to seek and track
 * events, and sends playback analytics. hostActivity is cast to PlayerActivity, so the fragment
 * must be hosted there.
 */
@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment implements PlayerListener,
        GridDisplay, PlayerControlListener, PlayerFragmentApi, SeekListener, AdCallback {

    public static List languageFilterItems;
    public ImageView channelIcon;
    public Uri lastVmapUri;
    public ExoPlayer player;
    public long playStartTime;
    public long segmentElapsedMillis;
    public TrackSelectorController playerState;
    public long startTimeMs;
    public TrackSelectionDialog playerListener;
    public ImmutableList pendingMediaItems;
    public PlayerHost analyticsHelper;
    public FragmentActivity hostActivity;
    public AppPreferences dataHelper;
    public YuppAnalytics yuppAnalytics;
    public int qualityIndex;
    public AudioFocusHelper adManager;
    public PlaybackOverlayFragment adController;
    public TextView durationText;
    public String contentUrl;
    public MappedTrackInfo trackSelector;
    public String dataType;
    public String adUrl;
    public List mediaItems;
    public View rootView;
    public Object content;
    public Object streamResponse;
    public String captionLanguage;
    public String contentType2;
    public AdUrlResponse adUrlResponse;
    public List<AdUrlType> adUrlTypes;
    public long[] adBreakTimesMs;
    public ImageView playIcon;
    public boolean[] adBreakPlayed;
    public List adBreaks;
    public String assetId = "";
    public String analyticsUrl = "";
    public boolean isFullscreen = false;
    public long controlsTimeoutMs = 4000L;
    public boolean isLive2 = false;
    public final Handler mainHandler2 = new Handler();
    public final Handler hideHandler = new Handler();
    public long lastSeekMillis = 0L;
    public long lastPosition = 0L;
    public long resumeThresholdMs = 1000L;
    public boolean isPlayerReady = false;
    public int errorCode = 0;
    /**
     * One flag per entry of STREAM_MILESTONES, so each milestone index is reported at most once.
     */
    public boolean[] milestoneSent = new boolean[ExoPlayerFragment.STREAM_MILESTONES.length];
    public boolean castActive = false;
    public String selectedCaptions = "";
    public final Runnable hideOverlayTask = new PlayerActionRunnable(this, 3);
    public final Runnable progressTask = new PlayerActionRunnable(this, 4);
    public final Runnable progressTask2 = new PlayerActionRunnable(this, 6);

    // Resolves the ad tag URI: the VMAP URL from the response, or an inline VMAP
    // document built from the pre-, mid- and post-roll URLs.
    public final Uri buildVmapUri() {
        if (adUrlResponse == null) return null;

        String vmapUrl = null;
        String preUrl = "";
        boolean vmapEntryFound = false;

        if (adUrlResponse != null &&
                adUrlResponse.getAdUrlTypes() != null) {

            adUrlTypes = adUrlResponse.getAdUrlTypes();

            if (adUrlTypes != null && adUrlTypes.size() > 0) {

                for (int i = 0; i < adUrlTypes.size(); i++) {

                    if (adUrlTypes.get(i).getUrlType()
                            .equalsIgnoreCase("vmapurl")) {

                        // Any vmapurl entry ends the scan, even one with a blank URL. In that case
                        // vmapUrl stays null, the pre-roll fallback is skipped, and the method
                        // returns null.
                        vmapEntryFound = true;
                        if (adUrlTypes.get(i).getUrl() != null &&
                                adUrlTypes.get(i).getUrl().trim().length() > 0) {

                            vmapUrl = applyAdTagMacros(adUrlTypes.get(i).getUrl());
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

        // No usable ad URL at all means no ad tag is returned.
        if (vmapUrl == null) return null;

        Uri vmapUri = Uri.parse(vmapUrl);

        // A different tag than last time clears the ad state, so breaks tracked for the previous
        // tag do not carry over. The same tag keeps its state.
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

                        vmapTagUrl = applyAdTagMacros(
                                adUrlTypes.get(i).getUrl());
                    }
                    break;
                }
            }
        }

        // The inline VMAP document is built only when no vmapurl entry has a non-blank URL, which
        // is the pre-roll fallback case.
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

                        String ipnUrl = applyAdTagMacros(adUrlTypes.get(i).getUrl().trim());
                        // Ad breaks are appended in list order. The yupp_preroll placeholder stays
                        // in the document when the macro-applied URL is blank.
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

                        // Offset, interval and count are in seconds or counts. A value that is
                        // missing or fails to parse stays 0, which turns off the matching step
                        // below.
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
                            vmapResponse += buildMidrollVmap(
                                    applyAdTagMacros(adUrlTypes.get(i).getUrl().trim()),
                                    startStr,
                                    0
                            );
                        }

                        // A positive interval is also what guards the division by interval below.
                        if (interval > 0) {

                            ContentPage contentPage = (ContentPage) content;
                            long durationSeconds;

                            // Content duration is used only when it is above one second. Otherwise
                            // one hour (3600 s) is assumed.
                            if (contentPage != null &&
                                    contentPage.getStreamStatus() != null &&
                                    contentPage.getStreamStatus().getTotalDurationInMillis() != null &&
                                    contentPage.getStreamStatus().getTotalDurationInMillis() > 1000) {

                                durationSeconds =
                                        contentPage.getStreamStatus()
                                                .getTotalDurationInMillis() / 1000;
                            } else {
                                durationSeconds = 3600;
                            }

                            // Example: 7,200,000 ms gives 7200 s. With an interval of 600 that
                            // allows 12 breaks, and a maxCount of 5 caps it at 5.
                            long totalAdsByTime = durationSeconds / interval;

                            long totalAds;

                            if (totalBreaks > 0) {
                                totalAds = Math.min(totalAdsByTime, totalBreaks);
                            } else {
                                totalAds = totalAdsByTime;
                            }

                            // Both arrays are replaced on every build, so played flags from an
                            // earlier build are dropped.
                            this.adBreakTimesMs = new long[(int) totalAds];
                            adBreakPlayed = new boolean[(int) totalAds];

                            // further mid-rolls every interval after the offset
                            for (int j = 1; j < totalAds; j++) {

                                startOffset += interval;

                                vmapResponse += buildMidrollVmap(
                                        applyAdTagMacros(adUrlTypes.get(i).getUrl().trim()),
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

                        String postUrl = applyAdTagMacros(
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

                vmapResponse += "</vmap:VMAP>";
                vmapTagUrl = vmapResponse;
            }

            if (vmapTagUrl != null &&
                    vmapTagUrl.trim().length() > 0) {

                com.google.ads.interactivemedia.v3.internal.a0_2.B("vmap ", vmapTagUrl, "DEBUG");

                // inline VMAP document as a base64 data URI
                vmapTagUrl =
                        "data:" + "text/xml" + ";base64," +
                                Base64.encodeToString(
                                        vmapTagUrl.getBytes(),
                                        Base64.NO_WRAP);

                return Uri.parse(vmapTagUrl);
            }
        }

        // Reached only when a vmapurl entry has a non-blank URL, because any built inline document
        // returns above.
        return Uri.parse(applyAdTagMacros(vmapUrl));
    }

    /**
     * Each runnable is removed from the handler named here. Handler.removeCallbacks affects only
     * that handler's queue.
     */
    public final void cancelProgressTasks() {
        mainHandler2.removeCallbacks(hideOverlayTask);
        hideHandler.removeCallbacks(progressTask);
    }

    /**
     * Renderer index 2 is the text renderer here. The auto-scroll flag is set first, whatever
     * happens below.
     */
    public void setClosedCaption(boolean caption_pref) {
        AnalyticsHelper.getInstance().autoScrollEnabled = caption_pref;
        if (playerState != null && trackSelector != null) {
            TrackSelectionEditor builder = playerState.getParameters().buildUpon();
            if (caption_pref) {
                CleverTapTracker.getInstance().sendEvent("player_actions", AnalyticsHelper.getInstance().getPlayerActionParams("ccenabled"));
                TrackGroupArray trackGroups = trackSelector.rendererTrackGroups[2];
                // With no text tracks, the overlay's caption toggle is turned off and a toast is
                // shown instead of selecting anything.
                if (trackGroups == null || trackGroups.length <= 0) {
                    if (adController != null) {
                        adController.disableClosedCaption();
                    }
                    Toast.makeText(hostActivity, video.laminar.tv.chaupal.android.R.string.cc_caption_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    // Every pass applies new parameters and replaces the previous override. The
                    // track left selected is the last track of the last group.
                    for (int i = 0; i < trackGroups.length; i++) {
                        SourceTrackGroup trackGroup = trackGroups.get(i);
                        for (int j = 0; j < trackGroup.length; j++) {
                            SelectionOverride selectionOverride = new SelectionOverride(i, new int[]{j}, 0);
                            builder.setRendererDisabled(2, false);
                            builder.setSelectionOverride(2, trackGroups, selectionOverride);
                            builder.textTrackEnabled = true;
                            builder.build();
                            playerListener.setCaptionLanguage(captionLanguage);
                            playerState.setParameters(builder);
                        }
                    }
                }
            } else {
                CleverTapTracker.getInstance().sendEvent("player_actions", AnalyticsHelper.getInstance().getPlayerActionParams("ccdisabled"));
                // Only disabling is written to preferences. Enabling does not store true.
                builder.setRendererDisabled(2, true);
                builder.clearSelectionOverrides(2);
                builder.textTrackEnabled = false;
                builder.build();
                playerState.setParameters(builder);
                AppPreferences.getInstance(getActivity()).editor.putBoolean("pref_key_closed_caption", false).commit();
            }
        } else if (adController != null) {
            adController.disableClosedCaption();
        }
    }


    /**
     * Changes the icon only while paused, and never while a trailer is playing.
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

    public long getCurrentPosition() {
        if (player != null) {

            return player.getCurrentPosition();
        }
        return 0;
    }

    public void togglePlayer(boolean flag) {
        AppLogger.debug("TAG", "#togglePlayer::" + flag);
        // A qualityIndex of 1 ignores play/pause requests, as does an analyticsHelper state of 0.
        if (qualityIndex == 1) return;

        if (player != null && isAdded() &&
                analyticsHelper.getState() != 0) {

            if (flag) {
                playIcon.setVisibility(View.INVISIBLE);
            } else {
                playIcon.setVisibility(View.VISIBLE);
            }

            player.setPlayWhenReady(flag);
        }
    }

    @Override
    public void onSeekEvent(int seekDirection) {
        // Only direction 1 is reported. The same current position is passed both as the seek
        // target and as the new position.
        if (seekDirection == 1) {
            AppLogger.debug("Seek proccesed", "++++++++++++++++");
            if (player != null) {
                int timeStamp1 = (int) player.getCurrentPosition();
                if (getContext() != null) {
                    if (yuppAnalytics != null) {
                        yuppAnalytics.updateSeekPosition(timeStamp1);
                    }
                }
                YuppAnalytics.getInstance(getActivity()).onSeekCompleted((int) player.getCurrentPosition(), timeStamp1, isLive2);
            }
        }
    }

    public long getDuration() {
        if (player != null) return player.getDuration();
        return 0;
    }


    public void sendStreamAnalytics(double streamPercentage) {
        Map<String, Object> analyticsParams = AnalyticsHelper.getInstance().getUserDetailsParams(null);
        analyticsParams.put("streamPercentage", streamPercentage);
        analyticsParams.putAll(AnalyticsHelper.getInstance().getVodParams());
        if (player != null && player.getVideoFormat() != null) {
            // bitrate is in bits per second. Example: 2,000,000 / 1E6 * 1024 = 2048, giving "2048
            // kbps".
            analyticsParams.put("bitrate", Math.round(player.getVideoFormat().bitrate / 1E06F * 1024.0F) + " kbps");
        }
        // Adds the time since playStartTime to segmentElapsedMillis on each call where
        // playStartTime is positive. playStartTime is not reset here.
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
        analyticsParams.put("playbackType", Constants.contentTypeCode == 1 ? "Live" : "VOD");
        analyticsParams.putAll(analyticsParams);
        CleverTapTracker.getInstance();
    }

    /**
     * Example: 3725 gives "01:02:05". The product totalSeconds * 1000 is computed in int, so
     * inputs must stay at or below 2,147,483.
     */
    public final String formatTime(int totalSeconds) {
        long seconds = totalSeconds * 1000;
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(seconds),
                TimeUnit.MILLISECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(seconds)),
                TimeUnit.MILLISECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(seconds)));
    }

    public final void releaseAudioFocus() {
        AudioFocusHelper focusHelper = adManager;
        // active is cleared first, so a second call does nothing. The audio manager is released
        // only after focus is abandoned.
        if (focusHelper != null && focusHelper.active) {
            focusHelper.active = false;
            androidx.emoji2.text.t noisyReceiver = focusHelper.noisyReceiver;
            if (noisyReceiver.a) {
                noisyReceiver.a = false;
                BroadcastReceiver receiver = (BroadcastReceiver) noisyReceiver.d;
                if (receiver != null) {
                    ((Context) noisyReceiver.b).unregisterReceiver(receiver);
                }
            }
            focusHelper.noisyReceiver = null;
            focusHelper.listener = null;
            focusHelper.audioManager.abandonAudioFocus(focusHelper);
            focusHelper.audioManager = null;
        }
    }

    @Override
    public void onTracksChanged(PlayerTracks selectionParameters) {
        // For each group, the language of the selected audio track and of the selected text track
        // is recorded. When several are selected, the last one wins.
        UnmodifiableListIterator it = selectionParameters.groups.listIterator();
        while (it.hasNext()) {
            TrackGroup group = (TrackGroup) it.next();
            TrackGroup group2 = group;
            group2.getType();
            int i = 0;
            int i2 = 0;
            while (true) {
                if (i2 >= group2.trackSupport.length) {
                    break;
                }
                if (group2.isTrackSupported(i2, false)) {
                    break;
                }
                i2++;
            }
            while (i < group.length) {
                group2.isTrackSelected(i);
                boolean selected = group2.trackSelected[i];
                TrackFormat format = group2.getTrackFormat(i);
                if (MimeTypeUtils.isAudio(format.sampleMimeType) && selected) {
                    // The audio language goes into adUrl. Its matching filter title from
                    // languageFilterItems is saved under "selectedAudio".
                    adUrl = format.language;
                    AppPreferences preferences = dataHelper;
                    String audioTitle = CommonUtils.findFilterTitle(languageFilterItems, adUrl);
                    preferences.editor.putString("selectedAudio", audioTitle).commit();
                    com.google.ads.interactivemedia.v3.internal.a0_2.u(new StringBuilder()
                            .append("default selectedLanguage ::"), adUrl, "tracks>>>");
                }
                if (MimeTypeUtils.isText(format.sampleMimeType) && selected) {
                    selectedCaptions = format.language;
                    com.google.ads.interactivemedia.v3.internal.a0_2.u(new StringBuilder("default selectedLanguage ::"),
                            selectedCaptions, "tracks>>>");
                }
                i++;
            }
        }
        // Reference comparison: the same groups list instance is checked only once, so the
        // unsupported-format toasts do not repeat for it.
        if (selectionParameters.groups != pendingMediaItems) {
            BaseTrackSelector selectionResult = playerState;
            // The selector's current mapping replaces trackSelector when present. Otherwise the
            // previous mapping is kept.
            if (!(selectionResult == null || selectionResult.mappedTrackInfo == null)) {
                trackSelector = selectionResult.mappedTrackInfo;
            }
            MappedTrackInfo mappedTrackInfo = trackSelector;
            if (mappedTrackInfo != null) {
                // Track type 2 is video and 1 is audio. A support level of 1 shows the matching
                // toast.
                if (mappedTrackInfo.getTypeSupport(2) == 1) {
                    showToast(video.laminar.tv.chaupal.android.R.string.error_unsupported_video);
                }
                if (trackSelector.getTypeSupport(1) == 1) {
                    showToast(video.laminar.tv.chaupal.android.R.string.error_unsupported_audio);
                }
            }
            pendingMediaItems = selectionParameters.groups;
        }
    }


}
