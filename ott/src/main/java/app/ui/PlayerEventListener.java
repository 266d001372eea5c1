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
public class PlayerEventListener implements w7.i2_2 {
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
    public void F(y7.f_2 cueGroup) {

    }

    @Override
    public void H(w7.s1_2 metadata) {

    }

    @Override
    public void I(int repeatMode) {

    }

    @Override
    public void J() {

    }

    @Override
    public void K(s9.y_2 tracks) {

    }

    @Override
    public void M(w7.j2_2 oldPosition, w7.j2_2 newPosition, int reason) {

    }

    @Override
    public void N(List cues) {

    }

    @Override
    public void S(w7.p_2 info) {

    }

    @Override
    public void U(w7.s1_2 mediaMetadata) {

    }

    @Override
    public void X(boolean playWhenReady, int reason) {

    }

    @Override
    public void Y(w7.c3_2 timeline, int reason) {

    }

    @Override
    public void Z(w7.k2_2 player, w7.h2_2 events) {

    }

    @Override
    public void a(Metadata metadata) {

    }

    @Override
    public void b(w9.v_2 videoSize) {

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
    public void e0(w7.e2_2 playbackParameters) {

    }

    @Override
    public void f(boolean b) {

    }

    @Override
    public void g(int value) {

    }

    @Override
    public void i(w7.e3_2 parameters) {

    }

    @Override
    public void i0(boolean shuffleModeEnabled) {

    }

    @Override
    public void j(w7.g2_2 item) {

    }

    @Override
    public void m(boolean playing) {

    }

    @Override
    public void n() {

    }

    @Override
    public void p(i9.c_2 cues) {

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
    public void y(w7.q1_2 item, int reason) {

    }
}
