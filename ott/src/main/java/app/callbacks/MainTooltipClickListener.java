/*
 * Handles clicks tied to MainActivity's filter and search tooltips, with kind choosing the action.
 * Kinds 0 and 2 close the filter or search tooltip, record the coach screen as viewed, and reset
 * slider focus and the highlight background. Kind 1 delegates to onClickFilterTooltip, and any
 * other kind delegates to onClickSearchTooltip.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppPreferences;

import java.lang.ref.WeakReference;

// Click handling for MainActivity's tooltips, selected by kind.

public final class MainTooltipClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;
    public MainTooltipClickListener(MainActivity a, int kind) { this.activity = a; this.kind = kind; }
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                WeakReference<? extends Context> activityRef = activity.activityRef;
                AppPreferences.getInstance((activityRef != null ? activityRef.get() : activity)).editor.putBoolean("pref_key_coach_screen_viewed",
                        true).commit();
                // isShowing guards dismiss, so a tooltip that is already closed is left alone.
                if (activity.filterTooltip.isShowing()) {
                    activity.filterTooltip.dismiss();
                }
                activity.resetSliderFocus();
                activity.getSliderMenuFragment();
                activity.highlightBackground.setVisibility(View.GONE);
                return;
            case 1:
                activity.onClickFilterTooltip(v);
                return;
            case 2:
                WeakReference<? extends Context> activityRef0 = activity.activityRef;
                AppPreferences.getInstance((activityRef0 != null ? activityRef0.get() : activity)).editor.putBoolean("pref_key_coach_screen_viewed",
                        true).commit();
                if (activity.searchTooltip.isShowing()) {
                    activity.searchTooltip.dismiss();
                }
                activity.resetSliderFocus();
                activity.getSliderMenuFragment();
                activity.highlightBackground.setVisibility(View.GONE);
                return;
            // Any kind other than 0, 1 or 2 lands here, so an unknown kind acts as the search
            // tooltip click.
            default:
                activity.onClickSearchTooltip(v);
                return;
        }
    }
}
