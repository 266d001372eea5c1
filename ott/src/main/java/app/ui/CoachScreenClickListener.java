/*
 * Handles clicks on the coach-screen popup's controls for a SectionFragment, and the kind chosen
 * at construction decides the action. Kind 0 records that the coach screen was seen, closes the
 * popup and returns the MainActivity slider to its normal state. Any other kind sets the owner's
 * boolFalse flag, closes the popup and reads the display metrics. Both paths cast owner.activity
 * to MainActivity, so the fragment must be hosted there.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.view.View;

import app.coach.CoachScreenPopup;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppPreferences;

import java.util.Objects;

public final class CoachScreenClickListener implements View.OnClickListener {
    public final int kind;
    public final SectionFragment owner;
    public final CoachScreenPopup helper;

    public CoachScreenClickListener(SectionFragment owner, CoachScreenPopup helper, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SectionFragment owner = this.owner;
                CoachScreenPopup helper = this.helper;

                // The viewed flag is committed before the popup is dismissed, so it is stored even
                // if a later step throws.
                AppPreferences.getInstance(owner.activity)
                        .editor
                        .putBoolean("pref_key_coach_screen_viewed", true)
                        .commit();

                // The isShowing check keeps dismiss from being called on a popup that is already
                // closed.
                if (helper.isShowing()) {
                    helper.dismiss();
                }

                ((MainActivity) owner.activity).resetSliderFocus();
                Objects.requireNonNull(((MainActivity) owner.activity).getSliderMenuFragment());
                ((MainActivity) owner.activity).highlightBackground.setVisibility(View.GONE);
                break;
            }
            default: {
                SectionFragment owner = this.owner;
                CoachScreenPopup helper = this.helper;

                owner.boolFalse = Boolean.TRUE;
                if (helper.isShowing()) {
                    helper.dismiss();
                }

                DisplayMetrics metrics = new DisplayMetrics();
                owner.activity
                        .getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(metrics);

                Objects.requireNonNull(((MainActivity) owner.activity).getSliderMenuFragment());
                break;
            }
        }
    }
}
