/*
 * Serves a GridFragment both as a focus-search listener for its BrowseFrameLayout and as an
 * ActionListener. Focus search steps rightward moves through the grid and decides whether an
 * upward move stays in the grid. onAction reloads data: kind 1 handles the section again, and any
 * other kind handles the content page or, without one, loads the full list.
 */
package app.ui;

import android.view.View;

import listeners.ActionListener;

public final class SearchFocusListener implements androidx.leanback.widget.BrowseFrameLayout.OnFocusSearchListener, ActionListener {
    public final int kind;
    public final GridFragment owner;

    public SearchFocusListener(GridFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public View onFocusSearch(View view, int i) {
        GridFragment owner = this.owner;

        // Any other direction than right or up clears the focus target
        View result = view;
        // 66 and 33 are View.FOCUS_RIGHT and View.FOCUS_UP. Moving right advances focusPosition by
        // one while it is below the adapter size, so 3 with a size of 10 becomes 4; at or past the
        // size, focus stays on the current view.
        if (i == 66) {
            if (owner.focusPosition < owner.rowsAdapter.size()) {
                int pos = ++owner.focusPosition;
                owner.gridView.setSelectedPositionSmooth(pos);
                result = owner.gridView;
            }
        } else {
            result = null;
            // Upward focus stays in the grid only from the first row, where focusPosition is below
            // columnCount, and only when no tab is selected, with a blank name counting as none.
            // Otherwise null is returned.
            if (i == 33 && owner.focusPosition < owner.columnCount) {
                String tab = owner.selectedTab;
                if (tab == null || tab.trim().length() == 0) {
                    result = owner.gridView;
                }
            }
        }
        return result;
    }

    @Override
    public void onAction() {
        switch (kind) {
            case 1: {
                GridFragment owner = this.owner;

                if (owner.isAdded() && owner.section != null) {
                    owner.handleSection(owner.section);
                }
                break;
            }

            default: {
                GridFragment owner = this.owner;

                if (owner.contentPage != null) {
                    owner.handleContentPage(owner.contentPage);
                } else {
                    owner.loadViewAll();
                }
                break;
            }
        }
    }
}
