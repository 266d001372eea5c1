/*
 * A one-shot global-layout listener that measures the search fragment's keyboard container once it
 * has been laid out. It writes the width and height into element 0 of caller-owned arrays, which
 * serve as mutable holders the caller can read afterwards. It then sets the given params' start
 * margin from the width, logs the size, and unregisters itself.
 */
package app.ui;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import video.laminar.tv.chaupal.android.R;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final SearchFragment2 host;
  private final int[] widths;
  private final int[] heights;
  private final RelativeLayout.LayoutParams layoutParams;

  LayoutSizeListener(SearchFragment2 fragment, int[] widths, int[] heights, RelativeLayout.LayoutParams layoutParams) {
    this.host = fragment;
    this.widths = widths;
    this.heights = heights;
    this.layoutParams = layoutParams;
  }

  @Override
  public void onGlobalLayout() {
    widths[0] = host.keyboardContainer.getWidth();
    heights[0] = host.keyboardContainer.getHeight();

    // The margin is the width minus a default dimension; for example, width 600 and dimension 35
    // give 565, and the cast drops any fraction. The params are only changed here and are not
    // reapplied to a view.
    layoutParams.setMarginStart((int) (widths[0] - host.getResources().getDimension(R.dimen.margin_default_35)));
    Log.d("LinearLayoutSize", "Width: " + widths[0] + ", Height: " + heights[0]);
    // Unregistering after the first pass means later layouts never remeasure or shift the margin.
    host.keyboardContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
