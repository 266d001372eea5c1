package app.callbacks;

import androidx.fragment.app.BackStackRecord;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

/**
 * Runs a transaction on the recommendation fragment, then shows the player overlay. playerFragment
 * must be an ExoPlayerFragment, or the cast throws.
 */
public class FragmentTransactionRunnable implements Runnable {
    public final PlayerActivity activity;

    public FragmentTransactionRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BackStackRecord transaction = new BackStackRecord(this.activity.fragmentManager);
        transaction.j(this.activity.recommendationFragment);
        transaction.f();
        ((ExoPlayerFragment) this.activity.playerHostApi).showOverlayFrame();
    }
}
