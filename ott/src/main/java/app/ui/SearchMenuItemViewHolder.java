/*
 * RecyclerView holder for a search list entry whose whole item view is the title text view; it
 * keeps its adapter and attaches focus and click listeners that each receive this holder.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.ClickHandler;

public class SearchMenuItemViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_INDEX = 0;

    public final SearchListAdapter adapter;
    public AppCompatTextView titleView;

    public SearchMenuItemViewHolder(SearchListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (AppCompatTextView) itemView;
        titleView.setOnFocusChangeListener(new SwitchFocusListener(this, 1));
        itemView.setOnClickListener(new ClickHandler(this, 9));
    }
}
