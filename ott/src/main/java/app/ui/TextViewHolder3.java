package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.p1_2;

public class TextViewHolder3 extends p1_2 {
    public AppCompatTextView textView;
    public TextViewHolder3(SearchListAdapter searchListAdapter, View itemView) {
        super(itemView);
        // The whole item view is cast, so it must be an AppCompatTextView.
        textView = (AppCompatTextView) itemView;
    }
}
