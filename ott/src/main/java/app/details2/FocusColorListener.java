/*
 * Recolours an icon and a text label as their view gains or loses focus: focus gives white text
 * and an unfiltered icon, and losing it uses the dark gray colour. Which constructor is used fixes
 * the mode. The two constructors take the same arguments in a different order.
 */
package app.details2;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import video.laminar.tv.chaupal.android.R;

public class FocusColorListener implements View.OnFocusChangeListener {
    public final AppCompatImageView iconView;
    public final DialogHolder holder;
    /**
     * 0 when built with the icon-first constructor, 1 with the text-first one; it is never changed
     * afterwards.
     */
    public final int mode;
    public final AppCompatTextView textView;
    public final Resources resources;

    public FocusColorListener(DialogHolder dialogHolder, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, Resources resources) {
        this.mode = 0;
        this.holder = dialogHolder;
        this.iconView = appCompatImageView;
        this.textView = appCompatTextView;
        this.resources = resources;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean z) {
        if (mode == 0) {
            if (z) {
                this.iconView.clearColorFilter();
                this.textView.setTextColor(this.resources.getColor(R.color.white));
            } else {
                // In mode 0 the icon keeps its own colours on blur while the dialog's keepAlive
                // flag is set. This is the same flag WatchlistClickListener uses to choose between
                // removing and adding a favourite.
                if (!this.holder.dialogFragment.keepAlive) {
                    this.iconView.setColorFilter(this.resources.getColor(R.color.dark_gray_2));
                }
                this.textView.setTextColor(this.resources.getColor(R.color.dark_gray_2));
            }
        } else if (z) {
            this.textView.setTextColor(this.resources.getColor(R.color.white));
            this.iconView.clearColorFilter();
        } else {
            this.textView.setTextColor(this.resources.getColor(R.color.dark_gray_2));
            this.iconView.setColorFilter(this.resources.getColor(R.color.dark_gray_2));
        }
    }

    /**
     * Sets mode 1; only the parameter order tells it apart from the first constructor.
     */
    public FocusColorListener(DialogHolder dialogHolder, AppCompatTextView appCompatTextView, Resources resources, AppCompatImageView appCompatImageView) {
        this.mode = 1;
        this.holder = dialogHolder;
        this.textView = appCompatTextView;
        this.resources = resources;
        this.iconView = appCompatImageView;
    }
}
