/*
 * A Runnable bound to a GridFragment whose kind picks one of two jobs. Kind 0 clears the in-flight
 * request flag and handles the stored content page or section again, building the adapter when
 * that handling returns true. Any other kind restores the grid selection from lastSelectedRow and
 * gives the grid focus.
 */
package app.ui;

public final class FragmentRefreshRunnable implements Runnable {
    public final int kind;
    public final GridFragment owner;

    public FragmentRefreshRunnable(GridFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                GridFragment owner = this.owner;

                // A fragment that is no longer attached is left alone, and its requestInFlight
                // flag stays set.
                if (!owner.isAdded()) {
                    break;
                }

                owner.requestInFlight = false;

                boolean shouldSetup = false;
                // A stored content page takes precedence; the section is handled only when
                // contentPage is null.
                if (owner.contentPage != null) {
                    if (owner.handleContentPage(owner.contentPage)) {
                        shouldSetup = true;
                    }
                } else if (owner.handleSection(owner.section)) {
                    shouldSetup = true;
                }

                if (shouldSetup) {
                    owner.setupAdapter();
                }
                break;
            }

            default: {
                GridFragment owner = this.owner;

                // Rows above 14 and rows 0 or 1 jump back to the top, and only rows 2 to 14 are
                // restored. For example, 20 selects 0, 7 selects 7 and 1 selects 0.
                if (owner.lastSelectedRow > 14) {
                    androidx.leanback.widget.BaseGridView grid = owner.gridView;
                    if (grid != null) {
                        grid.setSelectedPositionSmooth(0);
                        owner.gridView.requestFocus();
                    }
                } else if (owner.lastSelectedRow > 1) {
                    androidx.leanback.widget.BaseGridView grid = owner.gridView;
                    if (grid != null) {
                        grid.setSelectedPositionSmooth(owner.lastSelectedRow);
                        owner.gridView.requestFocus();
                    }
                } else {
                    androidx.leanback.widget.BaseGridView grid = owner.gridView;
                    if (grid != null) {
                        grid.setSelectedPositionSmooth(0);
                        owner.gridView.requestFocus();
                    }
                }
                break;
            }
        }
    }
}
