package app.callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evberen.ott.ui.activity.PlayerActivity;


import video.laminar.tv.chaupal.android.R;

/**
 * Removes the player's recommendation panel with slide animations.
 */
public class FragmentRemovalTask implements Runnable {
    public final PlayerActivity activity;

    public FragmentRemovalTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FragmentManager fragmentManager = this.activity.fragmentManager;
        Fragment fragment = this.activity.recommendationFragment;
        // A fragment owned by another FragmentManager cannot be removed through this one.
        if (fragment == null || !fragment.isAdded() || fragment.getParentFragmentManager() != fragmentManager) {
            return;
        }
        // Enter and exit use slide animations, and pop animations of 0 mean none.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, 0, 0)
                .remove(fragment)
                .commitAllowingStateLoss();
    }
}
