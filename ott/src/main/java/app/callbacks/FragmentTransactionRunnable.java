/*
 * Removes the player activity's recommendation fragment in one transaction, then shows the player
 * fragment's overlay frame. Unlike FragmentRemovalTask, it checks neither for null nor for
 * attachment, so it should only run while recommendationFragment is set and added. playerHostApi
 * must also be an ExoPlayerFragment, or the cast throws.
 */
package app.callbacks;

import androidx.fragment.app.FragmentTransaction;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class FragmentTransactionRunnable implements Runnable {
    public final PlayerActivity activity;

    public FragmentTransactionRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FragmentTransaction transaction = this.activity.fragmentManager.beginTransaction();
        transaction.remove(this.activity.recommendationFragment);
        // commitAllowingStateLoss lets the removal go through after the activity state has been
        // saved; the change is then lost if that state is restored.
        transaction.commitAllowingStateLoss();
        ((ExoPlayerFragment) this.activity.playerHostApi).showOverlayFrame();
    }
}
