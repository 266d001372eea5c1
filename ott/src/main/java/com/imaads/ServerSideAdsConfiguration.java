package com.imaads;

import android.app.Activity;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Server-side (DAI) ads for the player: builds the IMA stream request for a DAI asset key.
 * No ad server is reachable here to turn the request into a stream, so uriBuilder resolves no
 * stream URI and the fragment sets no media item for such a stream.
 */
public class ServerSideAdsConfiguration {
    public Activity activity;
    public PlayerView playerView;
    public DefaultMediaSourceFactory mediaSourceFactory;
    public ExoPlayer player;
    public StreamRequest streamRequest;

    public void initializing(Activity activity, PlayerView playerView, DefaultMediaSourceFactory mediaSourceFactory) {
        this.activity = activity;
        this.playerView = playerView;
        this.mediaSourceFactory = mediaSourceFactory;
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    /**
     * streamType 0 is DASH, anything else HLS. Returns the stream URI the ad server resolved for
     * the request, none here.
     */
    public Uri uriBuilder(int streamType, String assetKey) {
        streamRequest = ImaSdkFactory.getInstance().createLiveStreamRequest(assetKey, null);
        streamRequest.setFormat(streamType == 0 ? StreamRequest.StreamFormat.DASH : StreamRequest.StreamFormat.HLS);
        return null;
    }

    public void releaseAds() {
        streamRequest = null;
        player = null;
        playerView = null;
        mediaSourceFactory = null;
        activity = null;
    }
}
