/*
 * Runs one of several follow-up actions on NewEpgFragment, chosen by the kind fixed at
 * construction. Kind 0 selects a starting grid cell and gives the grid focus. Kind 1 clears the
 * grid's focused column. Any kind other than 0, 1 or 2 moves focus to the grid through
 * focusEpgGrid.
 */
package app.epg;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.enums.Device;

public final class DelayedPageTask implements Runnable {
    public final int kind;
    public final NewEpgFragment fragment;

    public DelayedPageTask(NewEpgFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NewEpgFragment epgFragment = this.fragment;
                // Delayed fragment page setup
                if (epgFragment.epgGrid != null) {

                    // Restores the last selected row when it still exists. For example, if row 5
                    // is remembered but only 3 rows are loaded, selection falls back to row 0,
                    // column 0.
                    if (epgFragment.lastSelectedRow < epgFragment.rows.size()) {
                        epgFragment.epgGrid.selectCell(epgFragment.lastSelectedRow, 0, false);
                    } else {
                        epgFragment.epgGrid.selectCell(0, 0, false);
                    }

                    AppLogger.log("fragmentPageLoaded", epgFragment.categoriesRecyclerView.isFocused() + "");

                    // Move focus to the grid unless the category list holds it
                    if (!epgFragment.hasCategoryFocus() && !epgFragment.epgGrid.isFocused()) {
                        epgFragment.clearCategoryFocus();
                        epgFragment.epgGrid.setShowSelection(true);
                        epgFragment.epgGrid.setFocusable(true);
                        epgFragment.epgGrid.requestFocus();
                    }

                    epgFragment.setNavigationEnabled(false);
                    AppLogger.log("fragmentPageLoaded", "inside true NewEpgFragment");
                }
                return;

            case 1:
                NewEpgFragment epgFragment2 = this.fragment;

                // Clear column focus
                epgFragment2.epgGrid.focusedColumn = -1;
                return;

            case 2:
                NewEpgFragment epgFragment3 = this.fragment;
                int index = NewEpgFragment.DEFAULT_POSITION;
                Device device = AppConfig.device;
                return;

            default:
                NewEpgFragment epgFragment4 = this.fragment;
                if (epgFragment4.epgGrid != null) {
                    // Move focus to the grid unless the category list holds it
                    if (!epgFragment4.hasCategoryFocus()) {
                        epgFragment4.focusEpgGrid();
                        if (!epgFragment4.epgGrid.isFocused()) {
                            epgFragment4.epgGrid.requestFocus();
                        }
                    }

                    epgFragment4.setNavigationEnabled(false);
                    AppLogger.log("fragmentPageLoaded", "inside true NewEpgFragment");
                }
        }
    }
}
