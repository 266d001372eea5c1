/*
 * Switches a section's preview between its banner and its video player in response to player
 * events, using views and state held by the owning SectionFragment. Control enters only through
 * onPlayerErrorChanged, which logs, and onPlaybackStateChanged, which changes the views. The ready
 * state hides owner.bannerLayout, shows owner.playerView and sets owner.previewPlaying, while the
 * ended state reverses the views and may restart owner.bannerFragment. The owner's bannerLayout
 * and playerView are used without null checks in those two cases, so they must exist before the
 * player reports ready or ended.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

/**
 * Player listener for a section's preview. Only o (error) and t (state change) act; all other
 * callbacks are empty.
 */
public class PlayerEventListener implements com.google.android.exoplayer2.Player.Listener {
    /**
     * The fragment whose views and previewPlaying flag this listener reads and writes; it is fixed
     * for the listener's lifetime.
     */
    public final SectionFragment owner;

    public PlayerEventListener(SectionFragment owner) {
        this.owner = owner;
    }

    /**
     * ExoPlayer also calls this with null when an error is cleared, so the same message is logged
     * then as well, without a throwable.
     */
    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        // Errors are only logged. The banner and player views keep their current visibility.
        Log.e("DEBUG", "Player error occurred.", error);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Logs the raw state number, for example "Playback State Changed: 3" when the player
        // becomes ready.
        Log.d("DEBUG", "Playback State Changed: " + playbackState);

        // The state values follow ExoPlayer: 1 idle, 2 buffering, 3 ready, 4 ended.
        switch (playbackState) {
            // Buffering changes no view, so whichever of the banner or player is showing stays up
            // while the player rebuffers.
            case 2:
                Log.d("DEBUG", "Video buffering.");
                break;

            case 3:
                Log.d("DEBUG", "Ready to play.");
                // The flag makes the banner-to-player swap happen once, so readiness after
                // rebuffering does not toggle again. Ending playback does not clear it, so a later
                // ready state does not swap either.
                if(!owner.previewPlaying) {
                    owner.bannerLayout.setVisibility(View.GONE);
                    owner.playerView.setVisibility(View.VISIBLE);
                    owner.previewPlaying=true;
                }

                break;

            // Idle also changes no view, so if the player stops without reaching the ended state
            // the player view stays shown.
            case 1:
                Log.d("DEBUG", "Video idle.");
                break;

            case 4:
                Log.d("DEBUG", "Video ended.");
                // Show the banner again in place of the finished preview
                owner.bannerLayout.setVisibility(View.VISIBLE);
                // Only reached at the end of playback, and previewPlaying stays true, so this is
                // the only place that brings the banner back after the swap.
                owner.playerView.setVisibility(View.GONE);
                // The banner restarts only if the banner fragment's view exists, has focus and is
                // visible. Otherwise only the views are swapped.
                if (owner.bannerFragment != null && owner.bannerFragment.getView() != null &&
                        owner.bannerFragment.getView().hasFocus() &&
                        owner.bannerFragment.getView().getVisibility() == View.VISIBLE) {
                    owner.bannerFragment.showBanner();
                    owner.bannerFragment.restartBanner();

                }
                break;
        }
    }

    /**
     * This and the following callbacks are empty and only fill out the listener interface.
     */
    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    /**
     * Playback state is handled only in onPlaybackStateChanged; this older callback reports
     * nothing here.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes cueGroup) {

    }

    @Override
    public void onMediaMetadataChanged(com.google.android.exoplayer2.MediaMetadata metadata) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onTrackSelectionParametersChanged(com.google.android.exoplayer2.trackselection.TrackSelectionParameters tracks) {

    }

    @Override
    public void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onCues(List cues) {

    }

    @Override
    public void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo info) {

    }

    @Override
    public void onPlaylistMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {

    }

    @Override
    public void onEvents(com.google.android.exoplayer2.Player player, com.google.android.exoplayer2.Player.Events events) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {

    }

    @Override
    public void onSurfaceSizeChanged(int width,int height) {

    }

    @Override
    public void onIsLoadingChanged(boolean isPlaying) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int state) {

    }

    /**
     * A new error also reaches onPlayerErrorChanged, where it is logged, so this callback adds
     * nothing.
     */
    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onPositionDiscontinuity(int value) {

    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.Tracks parameters) {

    }

    @Override
    public void onIsPlayingChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onAvailableCommandsChanged(com.google.android.exoplayer2.Player.Commands item) {

    }

    @Override
    public void onLoadingChanged(boolean playing) {

    }

    public void onSeekProcessed() {

    }

    @Override
    public void onCues(com.google.android.exoplayer2.text.CueGroup cues) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onAudioSessionIdChanged(int value) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {

    }

    /**
     * Moving to another media item leaves previewPlaying true, so when the next item becomes ready
     * the views are not swapped again.
     */
    @Override
    public void onMediaItemTransition(com.google.android.exoplayer2.MediaItem item, int reason) {

    }
}
