/*
 * View holder for one search suggestion, whose whole item view is used as its text view.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView textView;
    public SuggestionViewHolder(SearchListAdapter searchListAdapter, View itemView) {
        super(itemView);
        // The cast throws ClassCastException if the inflated item is not an AppCompatTextView.
        textView = (AppCompatTextView) itemView;
    }
}
