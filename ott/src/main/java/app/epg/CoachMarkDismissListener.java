/*
 * Reacts to the EPG coach mark being dismissed: it records in preferences that the coach screen
 * was seen, then hides the highlight image and moves focus to the grid.
 */
package app.epg;

import android.view.View;

import app.coachmark.CoachMark;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;

public final class CoachMarkDismissListener implements CoachMarkHandler, app.coachmark.CoachMarkListener {
    public final NewEpgFragment fragment;

    public CoachMarkDismissListener(NewEpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(CoachMark coachMark) {
        NewEpgFragment epgFragment = this.fragment;

        // Save flag
        AppPreferences.getInstance(epgFragment.hostActivity)
                .editor.putBoolean("pref_key_coach_screen_viewed_epg", true).commit();

        AppLogger.log("onDismiss", "tr");

        // The flag is committed before this block, so it stays saved even when hiding or focusing
        // throws; any exception here is swallowed.
        try {
            epgFragment.highlightImage.setVisibility(View.GONE);
            View grid = epgFragment.epgGrid;
            if (grid != null) {
                grid.requestFocus();
            }
        } catch (Exception ignored) {
            // Ignored
        }
    }
}
