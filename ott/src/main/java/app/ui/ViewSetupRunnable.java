/*
 * Runnable that updates a grid fragment's views, with kind choosing the work. Kind 0 focuses the
 * grid if it exists and closes the main menu. Kind 1 creates a fresh rows adapter from the card
 * presenter and installs it in the browse fragment. Any other kind shows the grid, focuses it only
 * while the fragment is visible to the user, and closes the main menu.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;

public class ViewSetupRunnable implements Runnable {
        public final GridFragment fragment;
        public final int kind;

        public ViewSetupRunnable(GridFragment fragment, int kind) {
            this.kind = kind;
            this.fragment = fragment;
        }

        @Override
        public void run() {
            switch (kind) {
                case 0:
                    ViewGroup gridView = fragment.gridView;
                    if (gridView != null) {
                        gridView.requestFocus();
                    }
                    fragment.closeMainMenu();
                    break;
                case 1:
                    fragment.rowsAdapter = new ArrayObjectAdapter(fragment.cardPresenter);
                    fragment.browseFragment.setAdapter(fragment.rowsAdapter);
                    break;
                default:
                    fragment.gridView.setVisibility(View.VISIBLE);
                    if (fragment.getUserVisibleHint()) {
                        fragment.gridView.requestFocus();
                    }
                    fragment.closeMainMenu();
            }

        }
    }
