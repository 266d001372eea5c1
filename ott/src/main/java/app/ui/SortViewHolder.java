/*
 * Holds the views of one sort-option row in the search menu list. The constructor binds the label
 * and the button and makes the button focusable. It gives the button the categories background
 * through the adapter's host and installs a SwitchFocusListener built around this holder.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;
import cards.CardUtils;

public class SortViewHolder extends RecyclerView.ViewHolder {
  final SearchMenuAdapter adapter;
  private static final int viewType;
  AppCompatTextView sortTextView;
  AppCompatTextView sortButtonView;

  static {
    viewType = 0;
  }

  SortViewHolder(SearchMenuAdapter sortOptionsAdapter, View view) {
    super(view);
    adapter = sortOptionsAdapter;

    sortTextView = view.findViewById(R.id.sortText);
    sortButtonView = view.findViewById(R.id.sortButton);
    // Setting both flags lets the button take focus in touch mode as well as through key
    // navigation.
    sortButtonView.setFocusable(true);
    sortButtonView.setFocusableInTouchMode(true);
    // The background is applied through the adapter's host, so the adapter must have its host set
    // before rows are created.
    CardUtils.applyBackground(sortOptionsAdapter.host, R.drawable.categories_button_bg, sortButtonView);

    sortButtonView.setOnFocusChangeListener(
            new SwitchFocusListener(
                    this, 4));
  }
}
