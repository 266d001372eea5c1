/*
 * Wraps one genre row whose inflated root view is itself the AppCompatButton. It sets the button's
 * starting background from the adapter's fragment and attaches a SwitchFocusListener for focus
 * changes, leaving text and selected styling to CategoryAdapter's binding.
 */
package app.epg;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SwitchFocusListener;

import video.laminar.tv.chaupal.android.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatButton button;
    public final CategoryAdapter adapter;
    public static final int ZERO = 0;

    public CategoryViewHolder(CategoryAdapter categoryAdapter, View view) {
super(view);
this.adapter = categoryAdapter;
this.button = (AppCompatButton) view;
this.button.setBackground(categoryAdapter.fragment.getResources().getDrawable(R.drawable.categories_button_bg));
this.button.setOnFocusChangeListener(new SwitchFocusListener(this, 10));
}
}
