/*
 * Handles clicks for two kinds of owner, chosen by the mode index given at construction. Mode 0
 * treats the owner as a SectionFragment: with a connection it hides the rows and opens the search
 * screen, passing the page type; without one it shows a no-internet toast. Any other mode treats
 * the owner as a UserProfilesFragment and hides its progress bar and dismisses its dialog.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;

import network.ConnectivityChecker;

import video.laminar.tv.chaupal.android.R;

public class ActionClickListener implements View.OnClickListener {
    /**
     * Mode must match the owner's real type, because the constructor takes any BaseContentFragment
     * and onClick casts by mode; a mismatched pair throws ClassCastException on the first click.
     */
    public final int mode;
    public final Object owner;

    public ActionClickListener(BaseContentFragment owner, int idx) {
        this.mode = idx;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                if (ConnectivityChecker.isConnected(((SectionFragment) this.owner).activity)) {
                    ((SectionFragment) this.owner).setRowsVisible(false);
                    Bundle bundle = new Bundle();
                    // The search screen receives the page type's value string under the page-type
                    // key.
                    bundle.putString(AppConstants.KEY_PAGE_TYPE, ((SectionFragment) this.owner).pageType.value);
                    NavigationHelper.showSearchFragment(((SectionFragment) this.owner).activity, ((SectionFragment) this.owner).targetPage, bundle);
                } else {
                    Toast.makeText(((SectionFragment) this.owner).activity, ((SectionFragment) this.owner).getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                ProgressBar progressBar = ((UserProfilesFragment) this.owner).progressBar;
                // When the progress bar is visible and the dialog is showing at the same moment,
                // the click returns early and neither is hidden.
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    Dialog dialog = ((UserProfilesFragment) this.owner).dialog;
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                }
                if (((UserProfilesFragment) this.owner).progressBar != null) {
                    ((UserProfilesFragment) this.owner).progressBar.setVisibility(View.GONE);
                }
                if (((UserProfilesFragment) this.owner).dialog != null) {
                    ((UserProfilesFragment) this.owner).dialog.dismiss();
                }
                return;
        }
    }
}
