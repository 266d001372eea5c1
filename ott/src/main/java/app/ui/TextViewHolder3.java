package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public class TextViewHolder3 extends RecyclerView.ViewHolder {
    public AppCompatTextView textView;
    public TextViewHolder3(SearchListAdapter searchListAdapter, View itemView) {
        super(itemView);
        // The whole item view is cast, so it must be an AppCompatTextView.
        textView = (AppCompatTextView) itemView;
    }
}
