package app.player;

import android.view.View;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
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
    public void onItemSelected(Presenter.ViewHolder holder, Object row, RowPresenter.ViewHolder itemViewHolder, androidx.leanback.widget.Row item) {
        // Progress shows only for PlaybackRowItem rows. Other rows, including a null item, set it
        // INVISIBLE, so its layout space is kept. The seek state refreshes even without a host.
        Row rowItem = (Row) item;
        PlayerFragmentApi host = fragment.playerHost;
        if (host != null) {
            if (rowItem instanceof PlaybackRowItem) {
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
