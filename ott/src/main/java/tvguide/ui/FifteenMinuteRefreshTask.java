/*
 * Refreshes the guide view every 15 minutes while the date tab at selectedTabIndex reports itself
 * selected. It posts itself again on fragment.quarterHourHandler after each run.
 */
package tvguide.ui;

import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.model.user.EPGForTV;

public final class FifteenMinuteRefreshTask implements Runnable {
    public final EPGFragment fragment;
    public FifteenMinuteRefreshTask(EPGFragment fragment, EpgInitParams epgInitParams) {
        this.fragment = fragment;
    }
    @Override public void run() {
        try {
            try {
                // Any error reading the tab leaves isTabSelected at its previous value.
                if (fragment.dateTabs.size() > 0 &&
                        fragment.dateTabs.get(EPGFragment.selectedTabIndex) != null) {
                    fragment.isTabSelected = ((EPGForTV.EPGTab) fragment.dateTabs.get(EPGFragment.selectedTabIndex)).getIsSelected();
                }
            } catch (Exception ignored) { }
            if (fragment.isTabSelected && fragment.epgView != null) fragment.epgView.refresh(true);
        } catch (Throwable ignored) { }
        // This sits outside the try blocks, so a failing refresh still schedules the next run
        // 900,000 ms later.
        fragment.quarterHourHandler.postDelayed(this, 15 * 60 * 1000L);
    }
}
