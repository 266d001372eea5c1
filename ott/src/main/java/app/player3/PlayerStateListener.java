package app.player3;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.List;

import pf.a_2;

import s9.y_2;

import w7.c3_2;
import w7.e2_2;
import w7.e3_2;
import w7.g2_2;
import w7.h2_2;
import w7.i2_2;
import w7.j2_2;
import w7.k2_2;
import w7.p_2;
import w7.q1_2;
import w7.s1_2;

import w9.v_2;

import i9.c_2;

import y7.f_2;

/**
 * Reacts only to playback-state changes in t. Every other callback below has an empty body, so
 * those events are ignored.
 */
public final class PlayerStateListener implements i2_2 {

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
    public void y(q1_2 mediaItems, int  reason) {

    }

    @Override
    public void I(int repeatMode) {

    }

    @Override
    public void e0(e2_2 playbackParameters) {

    }

    @Override
    public void K(y_2 tracks) {

    }

    @Override
    public void a(Metadata metaData) {

    }

    @Override
    public void Z(k2_2 player, h2_2 events) {

    }

    @Override
    public void q(float volume) {

    }

    @Override
    public void c(boolean isPlaying) {

    }

    @Override
    public void p(c_2 cues) {

    }

    @Override
    public void d0(PlaybackException error) {

    }

    @Override
    public void b0(int left, int right) {

    }

    @Override
    public void F(f_2 data) {

    }

    @Override
    public void J() {

    }

    @Override
    public void D(boolean playWhenReady, int lifecycle) {

    }

    @Override
    public void S(p_2 attrs) {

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
    public void b(v_2 videoSize) {

    }

    @Override
    public void Y(c3_2 timeline, int lifecycle) {

    }

    @Override
    public void i(e3_2 parameters) {

    }

    @Override
    public void i0(boolean shuffleModeEnabled) {

    }

    @Override
    public void o(PlaybackException error) {

    }

    @Override
    public void H(s1_2 mediaMetaData) {

    }

    @Override
    public void X(boolean suppressed, int reason) {

    }

    @Override
    public void U(s1_2 metaData) {

    }

    @Override
    public void m(boolean isLoading) {

    }

    @Override
    public void d(int status) {

    }

    @Override
    public void j(g2_2 mediaItem) {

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
    public void M(j2_2 oldPosition, j2_2 newPosition, int reason) {

    }
}
