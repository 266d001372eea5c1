/*
 * A Runnable that makes one of three UI changes on a NewEpgFragment, chosen by the action code it
 * was built with, so the change can be posted to run later.
 */
package tvguide;

import com.evberen.ott.utils.AppLogger;

public class EpgDeferredAction implements Runnable {
    public final int action;
    public final NewEpgFragment epgFragment;

    public EpgDeferredAction(NewEpgFragment epgFragment, int action) {
        this.action = action;
        this.epgFragment = epgFragment;
    }

    @Override
    public void run() {
        // Code 0 clears firstLoadDone unless skipTimeAdjust is set. Code 1 hides the toolbar and
        // stops the dates list and the banner from taking focus. Any other code hides the grid
        // selection and redraws the grid.
        switch (action) {
            case 0:
                if (!epgFragment.skipTimeAdjust) epgFragment.firstLoadDone = false;
                break;
            case 1:
                AppLogger.log("isGetHeaderBanner",epgFragment.hourScrolled+"  -- epg  == KEYCODE_DPAD_DOWN");
                epgFragment.setMainToolbarVisible(false);
                epgFragment.datesRecyclerView.setFocusable(false);
                epgFragment.headerBanner.setFocusable(false);
                break;
            default:
                epgFragment.genreGrid.setShowSelection(false);
                epgFragment.genreGrid.notifyDataChanged();
                break;
        }
    }
}
