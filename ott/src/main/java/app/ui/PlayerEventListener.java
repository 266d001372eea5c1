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
    public final SectionFragment owner;

    public PlayerEventListener(SectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void o(PlaybackException error) {
        // Errors are only logged. The banner and player views keep their current visibility.
        Log.e("DEBUG", "Player error occurred.", error);
    }

    @Override
    public void t(int playbackState) {
        Log.d("DEBUG", "Playback State Changed: " + playbackState);

        // The state values follow ExoPlayer: 1 idle, 2 buffering, 3 ready, 4 ended.
        switch (playbackState) {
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

            case 1:
                Log.d("DEBUG", "Video idle.");
                break;

            case 4:
                Log.d("DEBUG", "Video ended.");
                // Show the banner again in place of the finished preview
                owner.bannerLayout.setVisibility(View.VISIBLE);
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

    @Override
    public void C(int volume, boolean muted) {

    }

    @Override
    public void D(boolean playWhenReady, int reason) {

    }

    @Override
    public void F(com.google.android.exoplayer2.audio.AudioAttributes cueGroup) {

    }

    @Override
    public void H(com.google.android.exoplayer2.MediaMetadata metadata) {

    }

    @Override
    public void I(int repeatMode) {

    }

    @Override
    public void J() {

    }

    @Override
    public void K(com.google.android.exoplayer2.trackselection.TrackSelectionParameters tracks) {

    }

    @Override
    public void M(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void N(List cues) {

    }

    @Override
    public void S(com.google.android.exoplayer2.DeviceInfo info) {

    }

    @Override
    public void U(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {

    }

    @Override
    public void X(boolean playWhenReady, int reason) {

    }

    @Override
    public void Y(com.google.android.exoplayer2.Timeline timeline, int reason) {

    }

    @Override
    public void Z(com.google.android.exoplayer2.Player player, com.google.android.exoplayer2.Player.Events events) {

    }

    @Override
    public void a(Metadata metadata) {

    }

    @Override
    public void b(com.google.android.exoplayer2.video.VideoSize videoSize) {

    }

    @Override
    public void b0(int width,int height) {

    }

    @Override
    public void c(boolean isPlaying) {

    }

    @Override
    public void d(int state) {

    }

    @Override
    public void d0(PlaybackException error) {

    }

    @Override
    public void e0(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {

    }

    @Override
    public void f(boolean b) {

    }

    @Override
    public void g(int value) {

    }

    @Override
    public void i(com.google.android.exoplayer2.Tracks parameters) {

    }

    @Override
    public void i0(boolean shuffleModeEnabled) {

    }

    @Override
    public void j(com.google.android.exoplayer2.Player.Commands item) {

    }

    @Override
    public void m(boolean playing) {

    }

    @Override
    public void n() {

    }

    @Override
    public void p(com.google.android.exoplayer2.text.CueGroup cues) {

    }

    @Override
    public void q(float volume) {

    }

    @Override
    public void s(int value) {

    }

    @Override
    public void x(boolean enabled) {

    }

    @Override
    public void y(com.google.android.exoplayer2.MediaItem item, int reason) {

    }
}
