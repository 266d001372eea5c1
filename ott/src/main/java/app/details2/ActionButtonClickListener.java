/*
 * Shows a busy indicator on a dialog and then adds an action button to it when a button is
 * clicked. The listener takes nearly every argument it forwards from the shared DialogHolder, and
 * reads those fields at click time, not at construction. Its own fields add the button, resources,
 * three layout params and the callback.
 */
package app.details2;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

import app.ui.listener.ActionCallback;

import video.laminar.tv.chaupal.android.R;

public class ActionButtonClickListener implements View.OnClickListener {
    public final AppCompatButton button;
    public final ActionCallback callback;
    public final LinearLayout.LayoutParams centerParams;
    public final LinearLayout.LayoutParams endParams;
    public final LinearLayout.LayoutParams startParams;
    public final DialogHolder owner;
    public final Resources resources;

    /**
     * Layout params are stored by position: the first becomes start, the sixth end and the seventh
     * center.
     */
    public ActionButtonClickListener(DialogHolder dialogHolder, AppCompatButton appCompatButton, Resources resources, LinearLayout.LayoutParams layoutParams, ActionCallback actionCallback, LinearLayout.LayoutParams layoutParams2, LinearLayout.LayoutParams layoutParams3, int i2, int i3) {
        this.owner = dialogHolder;
        this.button = appCompatButton;
        this.resources = resources;
        this.startParams = layoutParams;
        this.callback = actionCallback;
        this.endParams = layoutParams2;
        this.centerParams = layoutParams3;
    }

    @Override
    public void onClick(View view) {
        // The progress bar is turned on before the button is built, so it is already visible while
        // addActionButtonWithArgs runs.
        this.owner.dialog.setProgressBarVisible(true, this.owner.progressBar);
        DialogHolder dialogHolder = this.owner;
        // Only the first entry of ids is passed, so ids must hold at least one element or the
        // click throws.
        CustomDialogFragment.addActionButtonWithArgs(dialogHolder.dialog, this.button, dialogHolder.title, dialogHolder.subtitle, dialogHolder.label, dialogHolder.icon, dialogHolder.hint, dialogHolder.info, dialogHolder.description, dialogHolder.actionLabel, dialogHolder.container, dialogHolder.text, dialogHolder.heading, dialogHolder.owner, dialogHolder.progressBar, this.resources, dialogHolder.ids[0], dialogHolder.extraText, this.startParams, this.callback, this.endParams, this.centerParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, dialogHolder.extraValue, dialogHolder.extraTarget, dialogHolder.targetView, dialogHolder.accent, dialogHolder.analytics);
    }
}
