/*
 * Runs a deferred focus step on the details fragment, chosen by an action code. Action 0 focuses
 * the rows grid when the grid exists and the root view is visible, then applies any pending row
 * selection. Action 1 asks the fragment for its initial focus. Action 2 and any other value do
 * nothing.
 */
package app.details;

import android.view.View;

import com.evberen.ott.utils.AppLogger;

public class FocusRunnable implements Runnable {
    public final int action;
    public final SectionDetailsFragment fragment;

    public FocusRunnable(SectionDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                if (fragment.rowsFragment != null && fragment.rowsFragment.getVerticalGridView() != null
                        && fragment.rootView.getVisibility() == View.VISIBLE) {
                    fragment.rowsFragment.getVerticalGridView().requestFocus();
                    if (fragment.pageType != null && fragment.pageType.contains("artist")) {
                        fragment.rowsFragment.getVerticalGridView().requestFocus();
                        fragment.requestInitialFocus();
                    }
                    AppLogger.log("requestfocus", "231");
                    // A pending index is applied only when it is a valid adapter position, then
                    // reset to -1, so a selection queued for row 3 is used once; -1 means none is
                    // pending.
                    if (fragment.pendingRowIndex > -1 && fragment.pendingRowIndex < fragment.rowsAdapter.size()) {
                        fragment.rowsFragment.setSelectedPosition(fragment.pendingRowIndex, true);
                        fragment.pendingRowIndex = -1;
                    }
                }
                break;
            case 1:
                int value = SectionDetailsFragment.DEFAULT_INDEX;
                fragment.requestInitialFocus();
                break;
            case 2:
                break;
        }
    }
}
