/*
 * Turns playback-state changes from an ExoPlayer into actions. Ready and buffering run the two
 * callbacks given to the constructor. Ended rewinds and pauses the player, then shows the controls
 * on the holder's view. The four fields are set once by the constructor and read only in
 * onPlaybackStateChanged. The null check in the ended branch reads the holder's player, while the
 * seek and pause act on the player passed in.
 */
package app.player3;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.List;

import kotlin.jvm.functions.Function0;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.text.CueGroup;

import com.google.android.exoplayer2.audio.AudioAttributes;

/**
 * Reacts only to playback-state changes in t. Every other callback below has an empty body, so
 * those events are ignored.
 */
public final class PlayerStateListener implements Player.Listener {

    /**
     * Run with no null check, so a null here throws NullPointerException when state 2 arrives.
     */
    public final Function0 onBuffering;
    /**
     * Supplies both the player reference that gates the ended branch and the view whose controls
     * are shown.
     */
    public final PlayerViews viewHolder;
    /**
     * Only the ended branch uses this player, to seek and to clear play-when-ready.
     */
    public final ExoPlayer player;
    /**
     * Like onBuffering, it is invoked without a null check, here on state 3.
     */
    public final Function0 onReady;

    /**
     * Stores the references as given and checks none of them. A null viewHolder fails only when
     * state 4 arrives.
     */
    public PlayerStateListener(
        Function0 onBuffering,
        PlayerViews viewHolder,
        ExoPlayer player,
        Function0 onReady
    ) {
        this.onBuffering = onBuffering;
        this.viewHolder = viewHolder;
        this.player = player;
        this.onReady = onReady;
    }

    /**
     * Compares the raw state ints. For example, a change to 2 runs only onBuffering, and a later
     * change to 3 runs only onReady.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // States not listed here, including idle (1), leave the player and both callbacks
        // untouched.
        switch (playbackState) {
            // ready
            case 3:
                this.onReady.invoke();
                break;

            // buffering
            case 2:
                this.onBuffering.invoke();
                break;

            // ended: rewind, pause and show the controls
            case 4:
                // The whole ended branch is skipped when the view holder has no player, so
                // playback then stays at its end position.
                if (this.viewHolder.player != null) {
                    // Seeking to zero before clearing play-when-ready leaves the player paused at
                    // the start instead of replaying on its own.
                    this.player.seekTo(0L);
                    this.player.setPlayWhenReady(false);
                    // Throws ClassCastException if the holder's view is not a StyledPlayerView. A
                    // null view passes the cast and only skips showing the controls.
                    StyledPlayerView playerView = (StyledPlayerView) this.viewHolder.playerView;
                    if (playerView != null) {
                        playerView.showController();
                    }
                }
                // No default branch, so any other value, including idle, falls out of the switch
                // with no action.
                break;
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItems, int  reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters tracks) {

    }

    @Override
    public void onMetadata(Metadata metaData) {

    }

    /**
     * Events are not handled here, so batched callbacks add nothing to the per-event handling
     * above.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onIsLoadingChanged(boolean isPlaying) {

    }

    @Override
    public void onCues(CueGroup cues) {

    }

    /**
     * An error runs neither callback, so a caller waiting on onReady gets no signal that playback
     * failed.
     */
    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Override
    public void onSurfaceSizeChanged(int left, int right) {

    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes data) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    /**
     * This combined callback is empty. Ended playback is handled only through
     * onPlaybackStateChanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int lifecycle) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo attrs) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean isMuted) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean skipSilence) {

    }

    /**
     * An overload beside onCues(CueGroup). Both are empty, so subtitles are not routed through
     * this listener.
     */
    @Override
    public void onCues(List cues) {

    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int lifecycle) {

    }

    @Override
    public void onTracksChanged(Tracks parameters) {

    }

    @Override
    public void onIsPlayingChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetaData) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean suppressed, int reason) {

    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata metaData) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int status) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands mediaItem) {

    }

    /**
     * An overload beside the three-argument onPositionDiscontinuity below. Both are empty, so
     * seeks and discontinuities cause no reaction.
     */
    @Override
    public void onPositionDiscontinuity(int shuffleMode) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean isLoading) {

    }

    public void onSeekProcessed() {

    }

    @Override
    public void onAudioSessionIdChanged(int status) {

    }

    /**
     * The last callback, and like every callback other than onPlaybackStateChanged it does
     * nothing.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }
}
