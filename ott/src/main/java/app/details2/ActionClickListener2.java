/*
 * Handles a click on a banner action button in three steps: it logs a banner event, shows the
 * dialog's progress bar and then asks CustomDialogFragment to build the action button. Most of the
 * values it passes come from a shared DialogHolder, and they are read when the click happens. The
 * fields set in the constructor add the message, the template info, the button, the layout params
 * and the callback. The switch on action has a branch for each of the values 0 to 7 plus a
 * default. Every branch runs the same three calls in the same order, so the value of action does
 * not change what a click does.
 */
package app.details2;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import app.ui.listener.ActionCallback;

import video.laminar.tv.chaupal.android.R;

public class ActionClickListener2 implements View.OnClickListener {
    public final AppCompatButton button;
    public final ActionCallback callback;
    public final LinearLayout.LayoutParams centerParams;
    public final LinearLayout.LayoutParams endParams;
    /**
     * Passed to the tracker as the template the banner event describes. The tracker also receives
     * message and the dialog's section info.
     */
    public final BottomTemplateInfo info;
    public final String message;
    /**
     * Picks the switch branch in onClick. It is taken from the last constructor argument.
     */
    public final int action;
    public final DialogHolder owner;
    public final Resources resources;
    public final LinearLayout.LayoutParams startParams;

    /**
     * The order of the layout params is start, end, center, matching the first, eighth and ninth
     * parameters. The dialog holder comes first and the int that sets action comes last.
     */
    public ActionClickListener2(DialogHolder dialogHolder, String str, BottomTemplateInfo bottomTemplateInfo, AppCompatButton appCompatButton, Resources resources, LinearLayout.LayoutParams layoutParams, ActionCallback actionCallback, LinearLayout.LayoutParams layoutParams2, LinearLayout.LayoutParams layoutParams3, int i2, int i3, int i4) {
        this.action = i4;
        this.owner = dialogHolder;
        this.message = str;
        this.info = bottomTemplateInfo;
        this.button = appCompatButton;
        this.resources = resources;
        this.startParams = layoutParams;
        this.callback = actionCallback;
        this.endParams = layoutParams2;
        this.centerParams = layoutParams3;
    }

    @Override
    public void onClick(View view) {
        // Each branch ends with return, so no branch falls into the next one. Whichever branch
        // runs, only one set of tracking, progress and build calls happens per click.
        switch (this.action) {
            case 0:
                // Tracking comes first, so the event is logged even if building the button throws
                // later. The host activity and section info are read from the dialog at this
                // moment.
                CleverTapTracker.getInstance().trackBannerEvent(this.owner.dialog.hostActivity, this.owner.source, this.message, this.info, this.owner.dialog.sectionInfo);
                // Shows the holder's progress bar on its dialog before the button is built. This
                // keeps it on screen while addActionButtonWithArgs does its work.
                this.owner.dialog.setProgressBarVisible(true, this.owner.progressBar);
                // ids[0] requires a non-empty ids array. The two drawable resources are fixed here
                // and are not read from the holder.
                CustomDialogFragment.addActionButtonWithArgs(this.owner.dialog, this.button, this.owner.title, this.owner.subtitle, this.owner.label, this.owner.icon, this.owner.hint, this.owner.info, this.owner.description, this.owner.actionLabel, this.owner.container, this.owner.text, this.owner.heading, this.owner.owner, this.owner.progressBar, this.resources, this.owner.ids[0], this.owner.extraText, this.startParams, this.callback, this.endParams, this.centerParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.owner.extraValue, this.owner.extraTarget, this.owner.targetView, this.owner.accent, this.owner.analytics);
                return;
            // Action 1 takes the same path as action 0: track, show progress, build. Anything that
            // reads a changed holder field after construction sees its value at click time.
            case 1:
                CleverTapTracker.getInstance().trackBannerEvent(this.owner.dialog.hostActivity, this.owner.source, this.message, this.info, this.owner.dialog.sectionInfo);
                this.owner.dialog.setProgressBarVisible(true, this.owner.progressBar);
                CustomDialogFragment.addActionButtonWithArgs(this.owner.dialog, this.button, this.owner.title, this.owner.subtitle, this.owner.label, this.owner.icon, this.owner.hint, this.owner.info, this.owner.description, this.owner.actionLabel, this.owner.container, this.owner.text, this.owner.heading, this.owner.owner, this.owner.progressBar, this.resources, this.owner.ids[0], this.owner.extraText, this.startParams, this.callback, this.endParams, this.centerParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.owner.extraValue, this.owner.extraTarget, this.owner.targetView, this.owner.accent, this.owner.analytics);
                return;
            // Action 2 runs the same three steps. The holder's dialog must not be null here,
            // because both the tracker arguments and the progress call dereference it.
            case 2:
                CleverTapTracker.getInstance().trackBannerEvent(this.owner.dialog.hostActivity, this.owner.source, this.message, this.info, this.owner.dialog.sectionInfo);
                this.owner.dialog.setProgressBarVisible(true, this.owner.progressBar);
                CustomDialogFragment.addActionButtonWithArgs(this.owner.dialog, this.button, this.owner.title, this.owner.subtitle, this.owner.label, this.owner.icon, this.owner.hint, this.owner.info, this.owner.description, this.owner.actionLabel, this.owner.container, this.owner.text, this.owner.heading, this.owner.owner, this.owner.progressBar, this.resources, this.owner.ids[0], this.owner.extraText, this.startParams, this.callback, this.endParams, this.centerParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.owner.extraValue, this.owner.extraTarget, this.owner.targetView, this.owner.accent, this.owner.analytics);
                return;
            // Action 3 follows the same sequence. The tracker is fetched through getInstance on
            // every click and not kept in a field.
            case 3:
                CleverTapTracker.getInstance().trackBannerEvent(this.owner.dialog.hostActivity, this.owner.source, this.message, this.info, this.owner.dialog.sectionInfo);
                this.owner.dialog.setProgressBarVisible(true, this.owner.progressBar);
                CustomDialogFragment.addActionButtonWithArgs(this.owner.dialog, this.button, this.owner.title, this.owner.subtitle, this.owner.label, this.owner.icon, this.owner.hint, this.owner.info, this.owner.description, this.owner.actionLabel, this.owner.container, this.owner.text, this.owner.heading, this.owner.owner, this.owner.progressBar, this.resources, this.owner.ids[0], this.owner.extraText, this.startParams, this.callback, this.endParams, this.centerParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.owner.extraValue, this.owner.extraTarget, this.owner.targetView, this.owner.accent, this.owner.analytics);
                return;
            // Action 4 runs the same steps in the same order. The banner event carries the
            // holder's source string along with this listener's message.
            case 4:
                CleverTapTracker.getInstance().trackBannerEvent(this.owner.dialog.hostActivity, this.owner.source, this.message, this.info, this.owner.dialog.sectionInfo);
                this.owner.dialog.setProgressBarVisible(true, this.owner.progressBar);
                CustomDialogFragment.addActionButtonWithArgs(this.owner.dialog, this.button, this.owner.title, this.owner.subtitle, this.owner.label, this.owner.icon, this.owner.hint, this.owner.info, this.owner.description, this.owner.actionLabel, this.owner.container, this.owner.text, this.owner.heading, this.owner.owner, this.owner.progressBar, this.resources, this.owner.ids[0], this.owner.extraText, this.startParams, this.callback, this.endParams, this.centerParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.owner.extraValue, this.owner.extraTarget, this.owner.targetView, this.owner.accent, this.owner.analytics);
                return;
            // Action 5 is the same as the earlier branches. To change the behaviour for one
            // action, edit only that case's three lines.
            case 5:
                CleverTapTracker.getInstance().trackBannerEvent(this.owner.dialog.hostActivity, this.owner.source, this.message, this.info, this.owner.dialog.sectionInfo);
                this.owner.dialog.setProgressBarVisible(true, this.owner.progressBar);
                CustomDialogFragment.addActionButtonWithArgs(this.owner.dialog, this.button, this.owner.title, this.owner.subtitle, this.owner.label, this.owner.icon, this.owner.hint, this.owner.info, this.owner.description, this.owner.actionLabel, this.owner.container, this.owner.text, this.owner.heading, this.owner.owner, this.owner.progressBar, this.resources, this.owner.ids[0], this.owner.extraText, this.startParams, this.callback, this.endParams, this.centerParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.owner.extraValue, this.owner.extraTarget, this.owner.targetView, this.owner.accent, this.owner.analytics);
                return;
            // Action 6 takes the shared path. The resources passed to the builder are this
            // listener's own, not the holder's.
            case 6:
                CleverTapTracker.getInstance().trackBannerEvent(this.owner.dialog.hostActivity, this.owner.source, this.message, this.info, this.owner.dialog.sectionInfo);
                this.owner.dialog.setProgressBarVisible(true, this.owner.progressBar);
                CustomDialogFragment.addActionButtonWithArgs(this.owner.dialog, this.button, this.owner.title, this.owner.subtitle, this.owner.label, this.owner.icon, this.owner.hint, this.owner.info, this.owner.description, this.owner.actionLabel, this.owner.container, this.owner.text, this.owner.heading, this.owner.owner, this.owner.progressBar, this.resources, this.owner.ids[0], this.owner.extraText, this.startParams, this.callback, this.endParams, this.centerParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.owner.extraValue, this.owner.extraTarget, this.owner.targetView, this.owner.accent, this.owner.analytics);
                return;
            // Action 7 is the last numbered case and runs the same three steps.
            case 7:
                CleverTapTracker.getInstance().trackBannerEvent(this.owner.dialog.hostActivity, this.owner.source, this.message, this.info, this.owner.dialog.sectionInfo);
                this.owner.dialog.setProgressBarVisible(true, this.owner.progressBar);
                CustomDialogFragment.addActionButtonWithArgs(this.owner.dialog, this.button, this.owner.title, this.owner.subtitle, this.owner.label, this.owner.icon, this.owner.hint, this.owner.info, this.owner.description, this.owner.actionLabel, this.owner.container, this.owner.text, this.owner.heading, this.owner.owner, this.owner.progressBar, this.resources, this.owner.ids[0], this.owner.extraText, this.startParams, this.callback, this.endParams, this.centerParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.owner.extraValue, this.owner.extraTarget, this.owner.targetView, this.owner.accent, this.owner.analytics);
                return;
            // Any action value outside 0 to 7 lands here, for example 8 or -1. It still gets the
            // full tracking and button-building sequence.
            default:
                CleverTapTracker.getInstance().trackBannerEvent(this.owner.dialog.hostActivity, this.owner.source, this.message, this.info, this.owner.dialog.sectionInfo);
                this.owner.dialog.setProgressBarVisible(true, this.owner.progressBar);
                // The arguments match the numbered cases exactly. So an unknown action value gives
                // the same result as a known one.
                CustomDialogFragment.addActionButtonWithArgs(this.owner.dialog, this.button, this.owner.title, this.owner.subtitle, this.owner.label, this.owner.icon, this.owner.hint, this.owner.info, this.owner.description, this.owner.actionLabel, this.owner.container, this.owner.text, this.owner.heading, this.owner.owner, this.owner.progressBar, this.resources, this.owner.ids[0], this.owner.extraText, this.startParams, this.callback, this.endParams, this.centerParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.owner.extraValue, this.owner.extraTarget, this.owner.targetView, this.owner.accent, this.owner.analytics);
                return;
        }
    }
}
