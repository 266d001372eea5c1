/*
 * Click handler for a bottom-template button whose context comes from a DialogHolder. It tracks
 * the click with the holder's event name and the fragment's section info. If the fragment yields a
 * deeplink it opens it; otherwise it notifies the static dialog listener with a null extra. It
 * then dismisses the dialog.
 */
package app.details2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import app.dialogs.DialogActionListener;

public class BottomTemplateClickListener implements View.OnClickListener {
    public final AppCompatButton button;
    public final String code;
    public final String pageTitle;
    public final BottomTemplateInfo templateInfo;
    public final String templateCode;
    public final BottomTemplateInfo.TemplateInfo templateItem;
    public final DialogHolder holder;

    public BottomTemplateClickListener(DialogHolder holder, String code, BottomTemplateInfo templateInfo,
                                       String bottomTemplateCode, BottomTemplateInfo.TemplateInfo templateItem, String pageTitle, AppCompatButton button) {
        this.holder = holder;
        this.code = code;
        this.templateInfo = templateInfo;
        this.templateCode = bottomTemplateCode;
        this.templateItem = templateItem;
        this.pageTitle = pageTitle;
        this.button = button;
    }
    @Override
    public void onClick(View v) {
        CleverTapTracker.getInstance().buildBottomTemplateProperties(holder.dialogFragment.hostActivity, holder.eventName, code, templateInfo, holder.dialogFragment.sectionInfo);
        String deeplink = CustomDialogFragment.getDeeplinkTarget(holder.dialogFragment, templateInfo, templateCode);
        if (deeplink != null) {
            // The resume target is read from the template item at click time rather than at
            // construction.
            holder.dialogFragment.fetchDeeplinkInfo(deeplink, templateItem.getTarget_resume(), pageTitle);
        } else {
            DialogActionListener dialogListener = CustomDialogFragment.dialogListener;
            if (dialogListener != null) {
                dialogListener.onButtonClick(button, null);
            }
        }
        // Dismissal follows both branches, so the dialog closes whether or not a deeplink or a
        // listener handled the click.
        holder.dialogFragment.dismiss();

    }
}
