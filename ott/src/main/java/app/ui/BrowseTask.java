/*
 * Carries out one deferred UI action on a SectionFragment, chosen by an integer code given at
 * construction. Codes 0 to 4 move focus to the top row, hide the rows container, restore the last
 * selected row and item, show the partner coach mark, or clear the click-in-progress flag. Any
 * other code reloads the page content, unless the stored preferences say the reload should be
 * skipped this once. The task only reads and writes the fragment's shared fields, so the fragment
 * must have the relevant views and adapters set before the task runs.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.ListRowPresenter;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;

import video.laminar.tv.chaupal.android.R;

public class BrowseTask implements Runnable {
    /**
     * Codes 0 to 4 have their own branches; every other value falls through to the reload branch
     * in default.
     */
    public final int action;
    public final SectionFragment fragment;

    public BrowseTask(SectionFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // Selects row 0 with smooth scrolling on; the focus, scroll and banner flag steps
                // only happen when the grid view already exists.
                fragment.rowsFragment.setSelectedPosition(0, true);
                ViewGroup verticalGridView = fragment.rowsFragment.getVerticalGridView();
                if (verticalGridView != null) {
                    verticalGridView.requestFocus();
                    fragment.scrollToTop();
                    fragment.isBannerLoaded = true;
                }
                break;
            case 1:
                // Setting the container to non-focusable as well as GONE keeps focus from landing
                // in the hidden rows.
                fragment.rowsContainer.setVisibility(View.GONE);
                fragment.rowsContainer.setFocusable(false);
                break;
            case 2:
                // Every step of the restore is guarded, so an unready fragment, hidden rows or an
                // open slider menu makes this branch do nothing.
                if (fragment.keepRowsVisible && fragment.rowsFragment != null && fragment.rowsFragment.getVerticalGridView() != null) {
                    if (fragment.rowsContainer != null && fragment.rowsContainer.getVisibility() == View.VISIBLE) {
                        if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity && !((MainActivity) fragment.getActivity()).isSliderMenuVisible()) {
                            fragment.rowsFragment.getVerticalGridView().requestFocus();
                            // The banner's request comes after the grid's, so when the banner is
                            // visible it ends up holding focus.
                            if (fragment.bannerFragment != null && fragment.bannerFragment.getView().getVisibility() == View.VISIBLE) {
                                fragment.bannerFragment.getView().requestFocus();
                            }

                            if (fragment.getActivity() instanceof MainActivity) {
                                ((MainActivity) fragment.getActivity()).isSliderFocused = false;
                            }

                            AppLogger.log(fragment.TAG, "lastSelectedRowIndex= " + fragment.lastSelectedRow + " lastSelectedRowItemIndex= " + fragment.lastSelectedRowItem);
                            AppLogger.log(fragment.TAG, "mRowsAdapter.size()= " + fragment.rowsAdapter.size());
                            AppLogger.log(fragment.TAG, "listRows.size()= " + fragment.listRows.size());

                            // The index must fall inside the adapter: with lastSelectedRow = 2 and
                            // 5 rows, row 2 is selected; with -1 (nothing stored) or 5 it is
                            // skipped.
                            if (fragment.lastSelectedRow > -1 && fragment.lastSelectedRow < fragment.rowsAdapter.size()) {
                                // Smooth scrolling is off so the grid jumps straight to the stored
                                // item instead of animating through the row.
                                ListRowPresenter.SelectItemViewHolderTask selection = new ListRowPresenter.SelectItemViewHolderTask(fragment.lastSelectedRowItem);
                                selection.setSmoothScroll(false);

                                // Select the row, then the remembered item inside it
                                androidx.leanback.app.RowsSupportFragment rowsFragment = fragment.rowsFragment;
                                int rowIndex = fragment.lastSelectedRow;
                                BaseGridView gridView = rowsFragment.getVerticalGridView();
                                if (gridView != null) {
                                    rowsFragment.setSelectedPosition(rowIndex, false, selection);
                                }
                                AppLogger.log(fragment.TAG, "selected lastSelectedRowItemIndex = " + fragment.lastSelectedRowItem);
                                // Resetting to -1 makes the restore happen once; a later run skips
                                // selection until a new row is stored.
                                fragment.lastSelectedRow = -1;
                            }
                        }
                    }
                }
                break;
            case 3:
                fragment.showPartnerCoachMark();
                break;
            case 4:
                fragment.clickInProgress = false;
                break;
            default:
                final Fragment headerFragment = fragment.activity17.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                AppPreferences appPreferences = AppPreferences.getInstance(fragment.activity17);
                // The load is skipped only when reload_data is false and reload_data_called is
                // true. Example: false and true clears the called flag and loads nothing, and the
                // next run then loads the page.
                if (fragment.rowsContainer != null && headerFragment != null && headerFragment instanceof SectionFragment && !Boolean.valueOf(appPreferences.preferences.getBoolean("pref_key_reload_data", false)) && Boolean.valueOf(appPreferences.preferences.getBoolean("pref_key_reload_data_called", false))) {
                    appPreferences.editor.putBoolean("pref_key_reload_data_called", false).commit();
                } else {
                    fragment.loadPageContent();
                }
                break;
        }
    }
}
