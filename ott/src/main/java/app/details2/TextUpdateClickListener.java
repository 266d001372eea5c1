/*
 * Click handler that can first set a form's title and description to fixed texts. It then resets
 * the bottom layouts through CustomDialogFragment, using the views held by a FormLoadCallback.
 */
package app.details2;

import android.view.View;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class TextUpdateClickListener implements View.OnClickListener {
    public final FormLoadCallback holder;
    public final boolean updateTexts;
    public final String titleText;
    public final String subtitleText;

    public TextUpdateClickListener(FormLoadCallback callback, boolean updateTexts,
                                   String titleText, String subtitleText) {
        this.holder = callback;
        this.updateTexts = updateTexts;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public void onClick(View view) {
        // With updateTexts false the texts stay unchanged, but the reset below still runs.
        if (updateTexts) {
            holder.title.setText(titleText);
            holder.description.setText(subtitleText);
        }
        CustomDialogFragment.resetBottomLayouts(holder.fragment, holder.progressArea, holder.headerArea, holder.hiddenArea,
                holder.buttonContainer, holder.radioContainer, holder.title, holder.description,
                holder.hint, holder.icon);
    }
}
