package app.callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evberen.ott.ui.activity.PlayerActivity;

import java.util.ArrayList;

import util.StringUtils;
import video.laminar.tv.chaupal.android.R;

/**
 * Builds a removal operation with slide animations on the player's fragment manager.
 */
public class FragmentRemovalTask implements Runnable {
    public final PlayerActivity activity;

    public FragmentRemovalTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FragmentManager fragmentManager = this.activity.fragmentManager;
        fragmentManager.I();
        FragmentHostCallback host = fragmentManager.mHost;
        if (host != null) {
            host.c.getClassLoader();
        }
        ArrayList<FragmentTransaction.Op> ops = new ArrayList<>();
        // the fragment to remove is always null here, so this dereference throws
        FragmentManager attachedManager = ((Fragment) null).mFragmentManager;
        // A fragment owned by another FragmentManager cannot be removed through this one.
        if (attachedManager != null && attachedManager != fragmentManager) {
            throw new IllegalStateException(StringUtils.builder("Cannot remove Fragment attached to a different FragmentManager. Fragment ").append(((Fragment) null).toString()).append(" is already attached to a FragmentManager.").toString());
        }
        // Command 3 is a removal. Enter and exit use slide animations, and pop animations of 0
        // mean none.
        FragmentTransaction.Op op = new FragmentTransaction.Op(3, null);
        ops.add(op);
        op.mEnterAnim = R.anim.slide_in_bottom;
        op.mExitAnim = R.anim.slide_out_top;
        op.mPopEnterAnim = 0;
        op.mPopExitAnim = 0;
        throw null;
    }
}
