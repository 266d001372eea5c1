/*
 * Wraps one category row, whose inflated view must be an AppCompatButton, and sends its focus
 * changes to SwitchFocusListener with selector 7.
 */
package tvguide.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SwitchFocusListener;

import video.laminar.tv.chaupal.android.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatButton button;
    public final CategoryAdapter adapter;

    public CategoryViewHolder(CategoryAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;

        button = (AppCompatButton) itemView;

        // This starting background lasts only until the first bind, which sets the selected or
        // border drawable.
        button.setBackground(
                adapter.fragment.getResources()
                        .getDrawable(R.drawable.categories_button_bg)
        );

        button.setOnFocusChangeListener(new SwitchFocusListener(this, 7));
    }
}
