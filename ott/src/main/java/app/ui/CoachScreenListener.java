/*
 * Reacts to coach-mark and transition events for a section screen, with kind choosing the branch
 * taken in each callback. When a coach mark is viewed with kind 0, it records that the coach
 * screen was seen, resets slider focus on the hosting main activity, hides its highlight
 * background and loads the section content, unless the fragment's boolFalse flag is set. When a
 * transition finishes, both branches hide the loading indicator and reload content. Kind 1 also
 * marks a refresh as required and reloads only while the fragment is added and visible.
 */
package app.ui;

import android.view.View;

import app.coach.CoachMark;
import app.coach.CoachMarkListener;
import listeners.ActionListener;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppPreferences;

import java.util.Objects;

public final class CoachScreenListener implements CoachMarkListener, ActionListener {
    /**
     * Selects the branch in both callbacks: 0 is handled specially in onCoachViewed, 1 in
     * onTransitionDone, and other values fall to each default.
     */
    public final int kind;
    public final SectionFragment fragment;

    public CoachScreenListener(SectionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCoachViewed(CoachMark coachMark) {
        switch (kind) {
            case 0:
                if (!fragment.boolFalse) {
                    // commit() writes the seen flag synchronously, before the focus and content
                    // steps below run.
                    AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_coach_screen_viewed", true).commit();
                    ((MainActivity) fragment.activity).resetSliderFocus();
                    Objects.requireNonNull(((MainActivity) fragment.activity).getSliderMenuFragment());
                    ((MainActivity) fragment.activity).highlightBackground.setVisibility(View.GONE);
                    fragment.loadContent();
                }
                return;
            default:
                Objects.requireNonNull(((MainActivity) fragment.activity).getSliderMenuFragment());
                throw null;
        }
    }

    @Override
    public void onTransitionDone() {
        switch (kind) {
            case 1: {
                SectionFragment fragment2 = this.fragment;
                int expectedLoadSteps = SectionFragment.expectedLoadSteps;
                fragment2.setRefreshRequired(true);
                fragment2.showLoading(false);
                if (fragment2.isAdded() && fragment2.isVisible()) {
                    fragment2.reloadContent();
                }
                return;
            }
            default: {
                SectionFragment fragment2 = this.fragment;
                int expectedLoadSteps = SectionFragment.expectedLoadSteps;
                fragment2.showLoading(false);
                fragment2.reloadContent();
                return;
            }
        }
    }
}
