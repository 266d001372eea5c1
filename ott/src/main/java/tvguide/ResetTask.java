/*
 * Deferred actions on NewEpgFragment chosen by kind: 0 clears the grid's pendingRowState, 1
 * restores the grid's selection and focus, and any other kind calls focusGenreGrid.
 */
package tvguide;

import com.evberen.ott.utils.AppLogger;

public final class ResetTask implements Runnable {
    public final NewEpgFragment owner;

    public ResetTask(NewEpgFragment c, int i) {
        this.kind = i;
        this.owner = c;
    }

    public final int kind;


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NewEpgFragment c =   owner;
                c.genreGrid.pendingRowState = -1;
                break;
            case 1:
                if (owner.genreGrid != null) {
                    // A lastSelectedRow at or past the end of rowList falls back to row 0, so
                    // selectEventAt never gets a missing row.
                    if (owner.lastSelectedRow < owner.rowList.size()) {
                        owner.genreGrid.selectEventAt(owner.lastSelectedRow, 0, false);
                    } else {
                        this.owner.genreGrid.selectEventAt( 0, 0, false);
                    }

                    // Focus is taken only if neither a program view nor the grid already holds it,
                    // so existing focus is not stolen.
                    if (!owner.hasProgramFocus() && !owner.genreGrid.isFocused()) {
                        owner.genreGrid.setShowSelection(true);
                        owner.genreGrid.setFocusable(true);
                        owner.genreGrid.requestFocus();
                    }

                    owner.setGridEnabled(false);

                    AppLogger.log("fragmentPageLoaded", "inside true NewEpgFragment");
                }
                break;
            default:
                owner.focusGenreGrid();

        }
    }
}
