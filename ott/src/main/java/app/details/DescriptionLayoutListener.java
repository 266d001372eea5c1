/*
 * Runs once after the description TextView is laid out and decides whether to truncate it and show
 * the fragment's read-more button.
 */
package app.details;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.evberen.ott.utils.AppLogger;

public class DescriptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SectionDetailsFragment fragment;
    public final int maxLines;
    public final TextView textView;

    public DescriptionLayoutListener(SectionDetailsFragment sectionDetailsFragment, TextView textView, int i) {
        this.fragment = sectionDetailsFragment;
        this.textView = textView;
        this.maxLines = i;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes, including the one caused by setText below, do not
        // run this again.
        this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        AppLogger.debug("SectiondetailsFragment>>>", "descriptionTextView>>>>>" + this.textView.getLineCount() + "maxLine>>>" + this.maxLines);
        AppLogger.debug("SectiondetailsFragment>>>", "descriptionTextViewText>>>>>" + this.textView.getText().toString());
        // Below maxLines, nothing changes. At exactly maxLines, the button is hidden and the text
        // is not expandable.
        if (this.textView.getLineCount() >= this.maxLines) {
            this.fragment.readMoreButton.setVisibility(View.INVISIBLE);
            this.fragment.descriptionExpandable = false;
            // Example: maxLines 3 and 5 lines. getLineEnd(2) is the offset where the third line
            // ends, so the text is cut there and "..." is added.
            if (this.maxLines > 0 && this.textView.getLineCount() > this.maxLines) {
                int endOfLastLine = this.textView.getLayout().getLineEnd(this.maxLines - 1);
                String ellipsisText = this.textView.getText().subSequence(0, endOfLastLine) + "...";
                this.fragment.readMoreButton.setVisibility(View.VISIBLE);
                this.fragment.descriptionText.setText(ellipsisText);
                this.fragment.descriptionExpandable = true;
            }
            // Applied in both cases above, whatever maxLines is.
            this.textView.setMaxLines(2);
        }
    }
}
