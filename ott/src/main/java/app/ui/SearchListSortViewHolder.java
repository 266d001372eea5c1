/*
 * Holds the views of the sort row in the search results list: a label and a sort button. The
 * button is focusable, starts with the normal background, and reports focus changes to
 * SwitchFocusListener with kind 2. The button's text and tag are read when it is clicked.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

public class SearchListSortViewHolder extends RecyclerView.ViewHolder {
    public final SearchListAdapter adapter;
    public static final int TYPE_SORT=0;
    public AppCompatTextView sortText;
    public AppCompatTextView sortButton;

    public SearchListSortViewHolder(SearchListAdapter searchListAdapter, View itemView) {
        super(itemView);
        adapter=searchListAdapter;
        sortText=itemView.findViewById(R.id.sortText);
        sortButton = itemView.findViewById(R.id.sortButton);
        sortButton.setFocusable(true);
        sortButton.setFocusableInTouchMode(true);

        sortButton.setBackground(searchListAdapter.host.getResources().getDrawable(R.drawable.bg_tv_action_button_normal));


        sortButton.setOnFocusChangeListener(new SwitchFocusListener(this,2));

    }


 }
