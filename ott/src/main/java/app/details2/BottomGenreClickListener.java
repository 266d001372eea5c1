/*
 * Click handler for a bottom-template button that takes its context from a CustomDialogFragment.
 * It first reports the click to the analytics tracker along with the genre map, then asks the
 * fragment for a deeplink target. If there is one, the fragment fetches the deeplink info;
 * otherwise the button and its extra string go to the shared static dialog listener. All values
 * are captured at construction, so the click acts on what was current when the handler was built.
 */
package app.details2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.util.HashMap;

import app.dialogs.DialogActionListener;

public class BottomGenreClickListener implements View.OnClickListener {
    public final CustomDialogFragment fragment;
    public final String contentCode;
    public final String title;
    public final BottomTemplateInfo templateInfo;
    public final HashMap genreMap;
    public final String targetCode;
    public final String resumeTarget;
    public final String resumeTitle;
    public final AppCompatButton button;
    public final String extra;

    /**
     * target_resume and title1 are kept as resumeTarget and resumeTitle, and they are passed on
     * only when a deeplink is found.
     */
    public BottomGenreClickListener(CustomDialogFragment fragment, String contentCode, String title,
                                    BottomTemplateInfo templateInfo, HashMap genreMap, String targetCode,
                                    String target_resume, String title1, AppCompatButton button, String extra) {
        this.fragment = fragment;
        this.contentCode = contentCode;
        this.title = title;
        this.templateInfo = templateInfo;
        this.genreMap = genreMap;
        this.targetCode = targetCode;
        this.resumeTarget = target_resume;
        this.resumeTitle = title1;
        this.button = button;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        CleverTapTracker.getInstance().buildBottomTemplateProperties(fragment.hostActivity, contentCode, title, templateInfo, genreMap);
        String deeplink = CustomDialogFragment.getDeeplinkTarget(fragment, templateInfo, targetCode);
        if (deeplink != null) {
            fragment.fetchDeeplinkInfo(deeplink, resumeTarget, resumeTitle);
        } else {
            DialogActionListener dialogListener = CustomDialogFragment.dialogListener;
            // The dialog listener is a static field that may be unset; when it is null, the click
            // does nothing beyond tracking.
            if (dialogListener != null) {
                dialogListener.onButtonClick(button, extra);
            }
        }
    }

}
