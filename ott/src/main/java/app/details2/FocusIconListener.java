/*
 * Recolours an icon and a label on focus change. The icon's unfocused tint depends on whether a
 * separate status text view has content. Focus gives white text and an unfiltered icon, and losing
 * focus always grays the text.
 */
package app.details2;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import video.laminar.tv.chaupal.android.R;

public class FocusIconListener implements View.OnFocusChangeListener {
    public final AppCompatImageView iconView;
    /**
     * May be null; a null or empty status counts as no status.
     */
    public final AppCompatTextView statusView;
    public final Resources resources;
    public final AppCompatTextView textView;

    public FocusIconListener(DialogHolder dialogHolder, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, Resources resources, AppCompatTextView appCompatTextView2) {
        this.iconView = appCompatImageView;
        this.textView = appCompatTextView;
        this.resources = resources;
        this.statusView = appCompatTextView2;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean z) {
        if (z) {
            this.iconView.clearColorFilter();
            this.textView.setTextColor(this.resources.getColor(R.color.white));
        } else {
            AppCompatTextView appCompatTextView = this.statusView;
            // The icon is grayed only when the status view is null or its text is null or empty.
            // Any status text keeps the icon in its own colours even without focus.
            if (appCompatTextView == null || appCompatTextView.getText() == null || this.statusView.getText().toString().isEmpty()) {
                this.iconView.setColorFilter(this.resources.getColor(R.color.dark_gray_2));
            } else {
                this.iconView.clearColorFilter();
            }
            this.textView.setTextColor(this.resources.getColor(R.color.dark_gray_2));
        }
    }
}
