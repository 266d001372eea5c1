/*
 * Handles a click on a browse-episodes button in the bottom-template dialog. It records the click
 * for analytics, then either follows a deeplink resolved from the template data or passes the
 * button to the dialog's shared action listener, and finally closes the dialog. The holder
 * supplies the dialog fragment, whose host activity, section info and methods are used throughout.
 */
package app.details2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import app.dialogs.DialogActionListener;

public class BrowseEpisodesClickListener implements View.OnClickListener {
    public final AppCompatButton button;
    public final BottomTemplateInfo.TemplateInfo templateInfo;
    public final BottomTemplateInfo info;
    public final DialogHolder holder;
    public final String title;
    public final String subtitle;
    /**
     * Passed as the last argument to fetchDeeplinkInfo, after the template's browse-episodes
     * target.
     */
    public final String target;

    public BrowseEpisodesClickListener(DialogHolder dialogHolder, String str, BottomTemplateInfo bottomTemplateInfo, String str2, BottomTemplateInfo.TemplateInfo templateInfo, String str3, AppCompatButton appCompatButton) {
        this.holder = dialogHolder;
        this.title = str;
        this.info = bottomTemplateInfo;
        this.subtitle = str2;
        this.templateInfo = templateInfo;
        this.target = str3;
        this.button = appCompatButton;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
        DialogHolder dialogHolder = this.holder;
        CustomDialogFragment customDialogFragment = dialogHolder.dialogFragment;
        cleverTapTracker.buildBottomTemplateProperties(customDialogFragment.hostActivity, dialogHolder.screenName, this.title, this.info, customDialogFragment.sectionInfo);
        // A null result means no deeplink applies, so the click falls through to the static
        // listener instead.
        String resolveDeeplinkTarget = CustomDialogFragment.getDeeplinkTarget(this.holder.dialogFragment, this.info, this.subtitle);
        if (resolveDeeplinkTarget != null) {
            this.holder.dialogFragment.fetchDeeplinkInfo(resolveDeeplinkTarget, this.templateInfo.getTarget_browse_episodes(), this.target);
        } else {
            DialogActionListener dialogListener = CustomDialogFragment.dialogListener;
            // The listener is a static field on CustomDialogFragment and may be unset; then the
            // click does nothing beyond analytics and dismissal.
            if (dialogListener != null) {
                dialogListener.onButtonClick(this.button, this.templateInfo.getTarget_browse_episodes());
            }
        }
        // Runs on both paths and comes last, because the calls above still read the dialog
        // fragment's activity and fields.
        this.holder.dialogFragment.dismiss();
    }
}
