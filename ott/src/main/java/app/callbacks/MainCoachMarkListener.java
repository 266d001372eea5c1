/*
 * Handles a click on a coach mark shown over MainActivity. Kind 0 works with the filter tooltip
 * flag and filterTooltipIndex; any other value works with the search tooltip flag and the first
 * slider item. Each branch runs only while its flag is false. It records the coach screen as
 * viewed in preferences, hides that slider item's highlight, resets slider focus and the highlight
 * background, and asks the current section fragment to load its content.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppPreferences;

import java.lang.ref.WeakReference;

import video.laminar.tv.chaupal.android.R;

import app.coachmark.CoachMark;
import app.coachmark.CoachMarkListener;
import app.ui.SectionFragment;

// Coach mark click handling for MainActivity, selected by kind.

public final class MainCoachMarkListener implements CoachMarkListener {
    public final MainActivity activity;
    public final int kind;
    public MainCoachMarkListener(MainActivity a, int kind) { this.activity = a; this.kind = kind; }
    @Override
    public final void onCoachMarkClick(CoachMark coachMark) {
        switch (kind) {
            case 0:
                // When filterTooltipShown is already true, the click is ignored.
                if (!activity.filterTooltipShown) {
                    WeakReference<? extends Context> activityRef = activity.activityRef;
                    // The viewed flag is written using activityRef's context when available, and
                    // the activity otherwise.
                    AppPreferences.getInstance((activityRef != null ? activityRef.get() : activity)).editor.putBoolean("pref_key_coach_screen_viewed",
                            true).commit();
                    // filterTooltipIndex must be a valid child index of sliderMenu, and that child
                    // must contain an iVHighlight view.
                    activity.getSliderMenuFragment().sliderMenu.getChildAt(activity.filterTooltipIndex)
                            .findViewById(R.id.iVHighlight).setVisibility(View.GONE);
                    activity.resetSliderFocus();
                    activity.getSliderMenuFragment();
                    activity.highlightBackground.setVisibility(View.GONE);
                    // Content loads only when main_browse_fragment holds a SectionFragment; any
                    // exception from the lookup or the load is swallowed so click handling still
                    // completes.
                    try {
                        Fragment mainFragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                        if (mainFragment instanceof SectionFragment) {
                            ((SectionFragment) mainFragment).loadContent();
                        }
                    } catch (Exception ignored) {
                    }
                }
                return;
            default:
                if (!activity.searchTooltipShown) {
                    WeakReference<? extends Context> activityRef0 = activity.activityRef;
                    AppPreferences.getInstance((activityRef0 != null ? activityRef0.get() : activity)).editor.putBoolean("pref_key_coach_screen_viewed",
                            true).commit();
                    // The search branch always clears the highlight on slider child 0.
                    activity.getSliderMenuFragment().sliderMenu.getChildAt(0)
                            .findViewById(R.id.iVHighlight).setVisibility(View.GONE);
                    activity.resetSliderFocus();
                    activity.getSliderMenuFragment();
                    activity.highlightBackground.setVisibility(View.GONE);
                    try {
                        Fragment mainFragment0 = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                        if (mainFragment0 instanceof SectionFragment) {
                            ((SectionFragment) mainFragment0).loadContent();
                        }
                    } catch (Exception ignored) {
                    }
                }
                return;
        }
    }
}
