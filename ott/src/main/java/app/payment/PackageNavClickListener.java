/*
 * Routes clicks on the plans screen's navigation controls according to the mode fixed at
 * construction. The language branch builds an argument bundle carrying the screen name and
 * back-stack tag, replaces the content of the helper container and records the swap on the back
 * stack, so back returns to this screen. The other two branches act only when the host activity is
 * still set.
 */
package app.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;

import app.language2.ChaupalLanguageFragment;

import video.laminar.tv.chaupal.android.R;

/**
 * Mode 0 opens ChaupalLanguageFragment in fragment_helper_layout. Mode 1 goes back. Any other mode opens
 * the main activity and finishes the host.
 */
public class PackageNavClickListener implements View.OnClickListener {
    public final PlansFragment fragment;
    public final int mode;

    public PackageNavClickListener(PlansFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // The fragment must be attached when clicked: getActivity() is null otherwise, and
                // getSupportFragmentManager() would then throw.
                FragmentActivity activity = fragment.getActivity();
                TextView tvTitle = NavigationHelper.titleView;
                Fragment targetFragment = new ChaupalLanguageFragment();
                String fragmentTag    = "PackageFragment";

                Bundle localBundle = new Bundle();
                localBundle.putString(AppConstants.SCREEN_NAME_KEY, "PackageFragment");
                localBundle.putString(AppConstants.FRAGMENT_TAG_KEY, fragmentTag);
                targetFragment.setArguments(localBundle);

                FragmentManager fragmentManager = activity.getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // The fragment itself gets no tag here; the name given to addToBackStack below is
                // what identifies this entry when popping.
                transaction.replace(R.id.fragment_helper_layout, targetFragment, null);

                transaction.addToBackStack(fragmentTag);

                // commitAllowingStateLoss lets the swap run even after the activity has saved its
                // state, where commit() would throw; the change can then be lost if the activity
                // is restored.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                if (fragment.hostActivity != null)
                    fragment.hostActivity.onBackPressed();
                break;

            default:
                if (fragment.hostActivity != null) {
                    // The main activity is launched before the host finishes, so the host does not
                    // stay behind it on the back stack.
                    NavigationHelper.openMainActivity(fragment.hostActivity);
                    fragment.hostActivity.finish();
                }
        }
    }
}
