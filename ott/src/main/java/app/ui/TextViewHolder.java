/*
 * Holds one SearchMenuAdapter row. The row view is cast to AppCompatTextView, so it must be one.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final AppCompatTextView textView;

    public TextViewHolder(SearchMenuAdapter searchMenuAdapter, View view) {
        super(view);
        this.textView = (AppCompatTextView) view;
    }
}
