package app.player;

import android.view.View;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import app.context.AnalyticsTracker;
import host.PlayerFragmentApi;

public class PlaybackSelectionListener implements OnItemViewSelectedListener {

    public PlaybackSelectionListener(PlaybackOverlayFragment fragment, AnalyticsTracker tracker) {
        this.fragment = fragment;
    }

    public final PlaybackOverlayFragment fragment;

    @Override
    public void onItemSelected(Presenter.ViewHolder holder, Object item, RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        // Progress shows only for PlaybackRowItem rows. Other rows, including a null row, set it
        // INVISIBLE, so its layout space is kept. The seek state refreshes even without a host.
        PlayerFragmentApi host = fragment.playerHost;
        if (host != null) {
            if (row instanceof PlaybackRowItem) {
                ((ExoPlayerFragment)host).setProgressVisibility(View.VISIBLE);
            } else {
                ((ExoPlayerFragment)host).setProgressVisibility(View.INVISIBLE);
            }
        }
        PlaybackOverlayFragment.syncControls(fragment);
    }

    public PlaybackSelectionListener(PlaybackOverlayFragment fragment) {
        this.fragment = fragment;
    }

}
