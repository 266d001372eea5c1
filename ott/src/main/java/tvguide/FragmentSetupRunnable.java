/*
 * Attaches the EPG categories and banners child fragments to the guide fragment. While the
 * fragment's state is saved, the runnable reposts itself on the main handler every 500 ms, since
 * committing a transaction after state is saved throws. The categories fragment is created once,
 * with isInitial and isCategoryCheck in its arguments. The banners fragment is replaced on every
 * run that gets this far.
 */
package tvguide;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.epg.EpgBannersFragment;
import app.epg.EpgCategoriesFragment;
import video.laminar.tv.chaupal.android.R;

public class FragmentSetupRunnable implements Runnable {
    public final NewEpgFragment fragment;
    public final boolean isInitial;
    public final boolean isCategoryCheck;

    public FragmentSetupRunnable(NewEpgFragment fragment, boolean isInitial, boolean isCategoryCheck) {
        this.fragment = fragment;
        this.isInitial = isInitial;
        this.isCategoryCheck = isCategoryCheck;
    }

    @Override
    public void run() {
        if (!fragment.isStateSaved()) {
            if (fragment.isAdded()) {
                // Skipped when a categories fragment already exists, so later runs keep the
                // existing instance and its original arguments.
                if (fragment.categoriesFragment == null) {
                    fragment.categoriesFragment = new EpgCategoriesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInitial", isInitial);
                    bundle.putBoolean("isCategoryCheck", isCategoryCheck);
                    fragment.categoriesFragment.setArguments(bundle);
                    FragmentManager fragmentManager = fragment.getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.categories_layout, fragment.categoriesFragment, null);
                    fragmentTransaction.commit();
                }
                fragment.categoriesLayout.setVisibility(View.VISIBLE);
                // A new banners instance is always created, replacing any previous one in
                // banners_layout.
                fragment.bannersFragment = new EpgBannersFragment();
                FragmentManager fragmentManager1 = fragment.getChildFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.replace(R.id.banners_layout, fragment.bannersFragment, null);
                fragmentTransaction1.commit();
            }
        } else {
            // Reposts this same runnable, so it keeps retrying until state is no longer saved.
            // When the fragment is not added, the run ends without retrying.
            NewEpgFragment.mainHandler.postDelayed(this, 500L);
        }
    }
}
