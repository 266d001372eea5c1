/*
 * Runs one of several actions for a button in the bottom-template dialog, chosen by the actionType
 * given at construction. Every action first logs the click through CleverTapTracker with the
 * holder's screen name, the label and the section info. It then does its own step: opening the
 * plans page for the holder's content, starting plan selection with the subscribe plan type, or
 * launching a helper screen. Last, it dismisses the dialog. Several codes share the same
 * behaviour, so different callers can pass different codes for the same action.
 */
package app.details2;

import android.view.View;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.util.HashMap;

import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import video.laminar.tv.chaupal.android.R;

public class DialogActionClickListener implements View.OnClickListener {
    // Selects which dialog action this listener performs.
    public final int actionType;
    public final BottomTemplateInfo info;
    public final String label;
    public final DialogHolder holder;

    public DialogActionClickListener(DialogHolder dialogHolder, String str, BottomTemplateInfo bottomTemplateInfo, int i) {
        this.actionType = i;
        this.holder = dialogHolder;
        this.label = str;
        this.info = bottomTemplateInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Codes 0 and 5 open the plans page, 1 and 6 start subscribe-plan selection, and 3 opens
        // the helper screen. Code 2, together with every other value including 4, only logs and
        // dismisses.
        switch (this.actionType) {
            case 0:
                CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
                DialogHolder dialogHolder = this.holder;
                CustomDialogFragment customDialogFragment = dialogHolder.dialogFragment;
                cleverTapTracker.buildBottomTemplateProperties(customDialogFragment.hostActivity, dialogHolder.screenName, this.label, this.info, customDialogFragment.sectionInfo);
                HashMap hashMap = new HashMap();
                hashMap.put("dialog_key_action_partner_proceed", this.holder.dialogFragment.hostActivity.getResources().getString(R.string.action_proceed));
                hashMap.put(AppConstants.CONTENT_ID, this.holder.contentId);
                DialogHolder dialogHolder2 = this.holder;
                // showPlansPage gets only the holder's content id; like every case, it runs before
                // dismiss so the dialog fragment is still open when the next screen starts.
                dialogHolder2.dialogFragment.showPlansPage(dialogHolder2.contentId);
                this.holder.dialogFragment.dismiss();
                return;
            case 1:
                CleverTapTracker cleverTapTracker2 = CleverTapTracker.getInstance();
                DialogHolder dialogHolder3 = this.holder;
                CustomDialogFragment customDialogFragment2 = dialogHolder3.dialogFragment;
                cleverTapTracker2.buildBottomTemplateProperties(customDialogFragment2.hostActivity, dialogHolder3.screenName, this.label, this.info, customDialogFragment2.sectionInfo);
                // startPlanSelection needs the dialog fragment itself, so it must come before
                // dismiss().
                CustomDialogFragment.startPlanSelection(this.holder.dialogFragment, PlanType.SUBSCRIBE_PLAN);
                this.holder.dialogFragment.dismiss();
                return;
            case 2:
                CleverTapTracker cleverTapTracker3 = CleverTapTracker.getInstance();
                DialogHolder dialogHolder4 = this.holder;
                CustomDialogFragment customDialogFragment3 = dialogHolder4.dialogFragment;
                cleverTapTracker3.buildBottomTemplateProperties(customDialogFragment3.hostActivity, dialogHolder4.screenName, this.label, this.info, customDialogFragment3.sectionInfo);
                this.holder.dialogFragment.dismiss();
                return;
            case 3:
                CleverTapTracker cleverTapTracker4 = CleverTapTracker.getInstance();
                DialogHolder dialogHolder5 = this.holder;
                CustomDialogFragment customDialogFragment4 = dialogHolder5.dialogFragment;
                cleverTapTracker4.buildBottomTemplateProperties(customDialogFragment4.hostActivity, dialogHolder5.screenName, this.label, this.info, customDialogFragment4.sectionInfo);
                // Starts the helper activity from the host activity with the LANDING and OVERLAY
                // screen types, request code 110, "details_page" and an empty string; the result
                // comes back to the host activity under that request code.
                NavigationHelper.startHelperActivityForResult(this.holder.dialogFragment.hostActivity, ScreenType.LANDING, ScreenType.OVERLAY, 110, "details_page", "");
                this.holder.dialogFragment.dismiss();
                return;
            // Java matches a switch by value, not position, so this default placed before cases 5
            // and 6 is still taken only for codes without their own case.
            default:
                CleverTapTracker cleverTapTracker5 = CleverTapTracker.getInstance();
                DialogHolder dialogHolder6 = this.holder;
                CustomDialogFragment customDialogFragment5 = dialogHolder6.dialogFragment;
                cleverTapTracker5.buildBottomTemplateProperties(customDialogFragment5.hostActivity, dialogHolder6.screenName, this.label, this.info, customDialogFragment5.sectionInfo);
                this.holder.dialogFragment.dismiss();
                return;
            // Same steps as case 0.
            case 5:
                CleverTapTracker cleverTapTracker6 = CleverTapTracker.getInstance();
                DialogHolder dialogHolder7 = this.holder;
                CustomDialogFragment customDialogFragment6 = dialogHolder7.dialogFragment;
                cleverTapTracker6.buildBottomTemplateProperties(customDialogFragment6.hostActivity, dialogHolder7.screenName, this.label, this.info, customDialogFragment6.sectionInfo);
                HashMap hashMap2 = new HashMap();
                hashMap2.put("dialog_key_action_partner_proceed", this.holder.dialogFragment.hostActivity.getResources().getString(R.string.action_proceed));
                hashMap2.put(AppConstants.CONTENT_ID, this.holder.contentId);
                DialogHolder dialogHolder8 = this.holder;
                dialogHolder8.dialogFragment.showPlansPage(dialogHolder8.contentId);
                this.holder.dialogFragment.dismiss();
                return;
            // Same steps as case 1.
            case 6:
                CleverTapTracker cleverTapTracker7 = CleverTapTracker.getInstance();
                DialogHolder dialogHolder9 = this.holder;
                CustomDialogFragment customDialogFragment7 = dialogHolder9.dialogFragment;
                cleverTapTracker7.buildBottomTemplateProperties(customDialogFragment7.hostActivity, dialogHolder9.screenName, this.label, this.info, customDialogFragment7.sectionInfo);
                CustomDialogFragment.startPlanSelection(this.holder.dialogFragment, PlanType.SUBSCRIBE_PLAN);
                this.holder.dialogFragment.dismiss();
                return;
        }
    }
}
