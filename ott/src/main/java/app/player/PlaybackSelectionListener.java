package app.player;

import android.view.View;

import androidx.leanback.widget.g1_2;
import androidx.leanback.widget.k1_2;
import androidx.leanback.widget.o1_2;
import androidx.leanback.widget.t1_2;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import app.context.AnalyticsTracker;
import host.PlayerFragmentApi;

public class PlaybackSelectionListener implements g1_2 {

    public PlaybackSelectionListener(PlaybackOverlayFragment fragment, AnalyticsTracker tracker) {
        this.fragment = fragment;
    }

    public final PlaybackOverlayFragment fragment;

    @Override
    public void a(k1_2 holder, Object row, t1_2 itemViewHolder, Object item) {
        // Progress shows only for PlaybackRowItem rows. Other rows, including a null item, set it
        // INVISIBLE, so its layout space is kept. The seek state refreshes even without a host.
        o1_2 rowItem = (o1_2) item;
        PlayerFragmentApi host = fragment.playerHost;
        if (host != null) {
            if (rowItem instanceof PlaybackRowItem) {
                ((ExoPlayerFragment)host).setProgressVisibility(View.VISIBLE);
            } else {
                ((ExoPlayerFragment)host).setProgressVisibility(View.INVISIBLE);
            }
        }
        fragment.refreshSeekState();
    }

    public PlaybackSelectionListener(PlaybackOverlayFragment fragment) {
        this.fragment = fragment;
    }

}
