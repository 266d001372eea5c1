/*
 * View holder for one category label in SearchMenuAdapter's category list (view type 0). The
 * inflated item view is itself the text view.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final AppCompatTextView label;
    public final SearchMenuAdapter adapter;

    public CategoryViewHolder(SearchMenuAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        label = (AppCompatTextView) itemView;
        label.setBackground(adapter.host.getResources().getDrawable(R.drawable.categories_button_bg));
        // Focus changes go to SwitchFocusListener in mode 3, which is given this holder.
        label.setOnFocusChangeListener(new SwitchFocusListener(this, 3));
    }
}
