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
    public final ExpandableVideoCard owner;

    public PlayerListener(ExpandableVideoCard owner) {
        this.owner = owner;
    }

    /**
     * Any error reported here collapses the owning card after logging it.
     */
    @Override
    public void o(PlaybackException error) {
        Log.e("DEBUG", "Player error occurred.", error);
        ExpandableVideoCard.collapse(owner);
    }

    /**
     * Only states 1 to 4 are handled; any other value is logged and ignored.
     */
    @Override
    public void t(int state) {
        AppLogger.a("DEBUG", "Playback State Changed: " + state);
        switch (state) {
            case 1:
                AppLogger.a("DEBUG", "Video idle.");
                break;
            case 2:
                AppLogger.a("DEBUG", "Video buffering.");
                break;
            case 3:
                AppLogger.a("DEBUG", "Ready to play.");
                // The playbackActive guard makes the swap from expandImage to readyIndicator
                // happen once. Later ready states, for example after buffering, leave the views as
                // they are.
                if (!owner.playbackActive) {
                    owner.expandImage.setVisibility(View.GONE);
                    owner.readyIndicator.setVisibility(View.VISIBLE);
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

    @Override
    public void D(boolean playWhenReady, int reason) {}

    @Override
    public void x(boolean isPlaying) {}

    @Override
    public void j(Player.Commands value) {}

    @Override
    public void y(MediaItem value, int reason) {}

    @Override
    public void i0(boolean isLoading) {}

    @Override
    public void X(boolean playWhenReady, int reason) {}

    @Override
    public void d(int reason) {}

    @Override
    public void c(boolean flag) {}

    /**
     * This error callback leaves the card as it is; only o collapses it.
     */
    @Override
    public void d0(PlaybackException error) {}

    @Override
    public void S(com.google.android.exoplayer2.DeviceInfo value) {}

    @Override
    public void q(float volume) {}

    @Override
    public void m(boolean flag) {}

    @Override
    public void s(int value) {}

    @Override
    public void n() {}

    @Override
    public void b(VideoSize value) {}

    @Override
    public void g(int value) {}

    @Override
    public void N(List cues) { }

    @Override
    public void F(com.google.android.exoplayer2.audio.AudioAttributes value) { }

    @Override
    public void Y(Timeline value, int reason) { }

    @Override
    public void b0(int width, int height) { }

    @Override
    public void M(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) { }

    @Override
    public void Z(Player player, Player.Events events) { }

    @Override
    public void a(Metadata metadata) { }

    @Override
    public void K(TrackSelectionParameters value) { }

    @Override
    public void H(MediaMetadata metadata) { }

    @Override
    public void U(MediaMetadata metadata) { }

    @Override
    public void I(int repeatMode) { }

    @Override
    public void f(boolean flag) { }

    @Override
    public void e0(PlaybackParameters value) { }

    @Override
    public void i(Tracks value) { }

    @Override
    public void J() { }

    @Override
    public void p(com.google.android.exoplayer2.text.CueGroup value) { }

    @Override
    public void C(int value, boolean flag) { }

}
