package app.player3;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.List;

import pf.a_2;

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

    public final a_2 onBuffering;
    public final PlayerViews viewHolder;
    public final ExoPlayer player;
    public final a_2 onReady;

    public PlayerStateListener(
        a_2 onBuffering,
        PlayerViews viewHolder,
        ExoPlayer player,
        a_2 onReady
    ) {
        this.onBuffering = onBuffering;
        this.viewHolder = viewHolder;
        this.player = player;
        this.onReady = onReady;
    }

    @Override
    public void t(int playbackState) {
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
                break;
        }
    }

    @Override
    public void y(MediaItem mediaItems, int  reason) {

    }

    @Override
    public void I(int repeatMode) {

    }

    @Override
    public void e0(PlaybackParameters playbackParameters) {

    }

    @Override
    public void K(TrackSelectionParameters tracks) {

    }

    @Override
    public void a(Metadata metaData) {

    }

    @Override
    public void Z(Player player, Player.Events events) {

    }

    @Override
    public void q(float volume) {

    }

    @Override
    public void c(boolean isPlaying) {

    }

    @Override
    public void p(CueGroup cues) {

    }

    @Override
    public void d0(PlaybackException error) {

    }

    @Override
    public void b0(int left, int right) {

    }

    @Override
    public void F(AudioAttributes data) {

    }

    @Override
    public void J() {

    }

    @Override
    public void D(boolean playWhenReady, int lifecycle) {

    }

    @Override
    public void S(DeviceInfo attrs) {

    }

    @Override
    public void C(int volume, boolean isMuted) {

    }

    @Override
    public void f(boolean skipSilence) {

    }

    @Override
    public void N(List cues) {

    }

    @Override
    public void b(VideoSize videoSize) {

    }

    @Override
    public void Y(Timeline timeline, int lifecycle) {

    }

    @Override
    public void i(Tracks parameters) {

    }

    @Override
    public void i0(boolean shuffleModeEnabled) {

    }

    @Override
    public void o(PlaybackException error) {

    }

    @Override
    public void H(MediaMetadata mediaMetaData) {

    }

    @Override
    public void X(boolean suppressed, int reason) {

    }

    @Override
    public void U(MediaMetadata metaData) {

    }

    @Override
    public void m(boolean isLoading) {

    }

    @Override
    public void d(int status) {

    }

    @Override
    public void j(Player.Commands mediaItem) {

    }

    @Override
    public void g(int shuffleMode) {

    }

    @Override
    public void x(boolean isLoading) {

    }

    @Override
    public void n() {

    }

    @Override
    public void s(int status) {

    }

    @Override
    public void M(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }
}
