/*
 * Handles clicks on plan-related buttons in a dialog built by FormLoadCallback2. Kind 0 dismisses
 * that dialog if it exists. Any other kind reads the clicked view's tag and starts plan selection
 * for a subscribe or upgrade plan. Tags are matched case-insensitively, and any other tag does
 * nothing.
 */
package app.details2;

import android.app.Dialog;
import android.view.View;

import app.analytics2.PlanType;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class PlanClickListener implements View.OnClickListener {

    public final int kind;
    public final FormLoadCallback2 owner;

    public PlanClickListener(FormLoadCallback2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {

            default: {
                // The plan type comes from the view's tag, so each button must carry a String tag.
                String plan = (String) view.getTag();
                if (!plan.equalsIgnoreCase("")) {
                    if (plan.equalsIgnoreCase("subscribe")) {
                        // Both plan kinds go through the same static entry point; only the
                        // PlanType argument differs.
                        CustomDialogFragment.startPlanSelection(owner.dialog, PlanType.SUBSCRIBE_PLAN);
                    } else if (plan.equalsIgnoreCase("upgrade")) {
                        CustomDialogFragment.startPlanSelection(owner.dialog, PlanType.UPGRADE_PLAN);
                    }
                }
                return;
            }

            // Placed after default in the source, but a switch still routes kind 0 here. This
            // branch is last, so it has no need of a return.
            case 0: {
                Dialog d = owner.dialog.dialog;
                if (d!=null){
                    d.dismiss();
                }
            }
        }
    }
}
