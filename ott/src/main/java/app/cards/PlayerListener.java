/*
 * Turns ExoPlayer playback events into changes on an ExpandableVideoCard. A reported error and the
 * ended state both pass the owner to ExpandableVideoCard.collapse. The first ready state hides the
 * card's expandImage, shows its playerView and sets the card's playbackActive flag, which stops
 * later ready states from swapping the views again. The listener keeps no state of its own, so
 * every decision rests on the owner's fields.
 */
package app.cards;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.evberen.ott.utils.AppLogger;

import java.util.List;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

import com.google.android.exoplayer2.video.VideoSize;

/**
 * Reacts to playback errors, to the ready state and to the ended state. Every other callback is
 * left empty.
 */
public class PlayerListener implements Player.Listener {
    /**
     * The card whose views and playbackActive flag this listener reads and changes; it is set once
     * and never replaced.
     */
    public final ExpandableVideoCard owner;

    public PlayerListener(ExpandableVideoCard owner) {
        this.owner = owner;
    }

    /**
     * Any error reported here collapses the owning card after logging it.
     */
    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        // ExoPlayer passes null here when the player's error is cleared, so only a real error
        // collapses the card.
        if (error == null) return;
        Log.e("DEBUG", "Player error occurred.", error);
        ExpandableVideoCard.collapse(owner);
    }

    /**
     * Only states 1 to 4 are handled; any other value is logged and ignored.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        AppLogger.a("DEBUG", "Playback State Changed: " + state);
        // The cases match ExoPlayer's Player.STATE_IDLE, STATE_BUFFERING, STATE_READY and
        // STATE_ENDED constants in that order; the idle and buffering states are only logged.
        switch (state) {
            case 1:
                AppLogger.a("DEBUG", "Video idle.");
                break;
            case 2:
                AppLogger.a("DEBUG", "Video buffering.");
                break;
            case 3:
                AppLogger.a("DEBUG", "Ready to play.");
                // The playbackActive guard makes the swap from expandImage to playerView
                // happen once. Later ready states, for example after buffering, leave the views as
                // they are.
                if (!owner.playbackActive) {
                    // GONE removes the placeholder image from the layout so the player view can
                    // take its place. Setting the flag last means a second ready state, for
                    // example after a seek causes buffering, finds playbackActive true and skips
                    // both visibility changes.
                    owner.expandImage.setVisibility(View.GONE);
                    owner.playerView.setVisibility(View.VISIBLE);
                    owner.playbackActive = true;
                }
                break;
            case 4:
                AppLogger.a("DEBUG", "Video ended.");
                // Reaching the end collapses the card, just as an error does.
                ExpandableVideoCard.collapse(owner);
                break;
        }
    }

    /**
     * From here down every override is empty, so these events reach the listener but never touch
     * the card.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int reason) {}

    @Override
    public void onSkipSilenceEnabledChanged(boolean isPlaying) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands value) {}

    @Override
    public void onMediaItemTransition(MediaItem value, int reason) {}

    @Override
    public void onIsPlayingChanged(boolean isLoading) {}

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {}

    @Override
    public void onIsLoadingChanged(boolean flag) {}

    /**
     * This error callback leaves the card as it is; only o collapses it.
     */
    @Override
    public void onPlayerError(PlaybackException error) {}

    @Override
    public void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo value) {}

    @Override
    public void onVolumeChanged(float volume) {}

    @Override
    public void onLoadingChanged(boolean flag) {}

    @Override
    public void onAudioSessionIdChanged(int value) {}

    public void onSeekProcessed() {}

    @Override
    public void onVideoSizeChanged(VideoSize value) {}

    /**
     * Both position discontinuity overloads are empty, so seeks and period changes leave the
     * card's state as it is.
     */
    @Override
    public void onPositionDiscontinuity(int value) {}

    /**
     * Neither onCues overload does anything, so subtitle cues are not shown on this card.
     */
    @Override
    public void onCues(List cues) { }

    @Override
    public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes value) { }

    @Override
    public void onTimelineChanged(Timeline value, int reason) { }

    @Override
    public void onSurfaceSizeChanged(int width, int height) { }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) { }

    @Override
    public void onEvents(Player player, Player.Events events) { }

    @Override
    public void onMetadata(Metadata metadata) { }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters value) { }

    @Override
    public void onMediaMetadataChanged(MediaMetadata metadata) { }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata metadata) { }

    @Override
    public void onRepeatModeChanged(int repeatMode) { }

    @Override
    public void onShuffleModeEnabledChanged(boolean flag) { }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters value) { }

    @Override
    public void onTracksChanged(Tracks value) { }

    /**
     * The first rendered frame does not trigger the view swap; that happens only through the ready
     * state above.
     */
    @Override
    public void onRenderedFirstFrame() { }

    @Override
    public void onCues(com.google.android.exoplayer2.text.CueGroup value) { }

    @Override
    public void onDeviceVolumeChanged(int value, boolean flag) { }

}
