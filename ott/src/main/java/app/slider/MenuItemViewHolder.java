/*
 * Holds the views of one slider menu row, looked up by id once in the constructor so the adapter
 * can bind them without searching again. The constructor also wires the row's listeners. Each
 * listener receives this holder, so it reaches the row's views through these public fields.
 */
package app.slider;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

import app.tv.focus.FocusAnimator;
import app.ui.SwitchKeyListener;

public class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public static final int MENU_ITEM_TYPE = 0;
    public RelativeLayout itemLayout;
    public TextView title;
    public TextView subtitle;
    public ImageView logo;
    public View highlighter;
    public View divider;
    public AppCompatButton subscribeButton;
    public final SliderAdapter adapter;

    public MenuItemViewHolder(SliderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemLayout = itemView.findViewById(R.id.slider_menu_item);
        title = itemView.findViewById(R.id.menu_text);
        subtitle = itemView.findViewById(R.id.menu_subtext);
        logo = itemView.findViewById(R.id.menu_logo);
        highlighter = itemView.findViewById(R.id.selected_menu_highlighter);
        divider = itemView.findViewById(R.id.side_menu_divider);
        subscribeButton = itemView.findViewById(R.id.subscribe_button);
        // The focus and key listeners go on the row root, so they respond for the row as a whole
        // rather than for its child views.
        itemView.setOnFocusChangeListener(
                new FocusAnimator(
                        this,
                        itemView,
                        2
                )
        );
        itemView.setOnKeyListener(
                new SwitchKeyListener(
                        this,
                        2
                )
        );
        // The layout must contain subscribe_button, because the click listener is set on it
        // without a check. Unlike the row listeners, this one also receives the adapter.
        subscribeButton.setOnClickListener(new androidx.appcompat.widget.SharedClickListener(this, adapter, 10));
    }

}
