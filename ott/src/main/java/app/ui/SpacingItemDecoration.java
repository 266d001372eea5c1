/*
 * Adds equal left and right gaps around every item in a RecyclerView. The fragment argument is
 * accepted but not stored; only the spacing value is kept.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(SearchFragment fragment, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the spacing on both sides, so neighbours end up twice the spacing apart;
        // for example, 8 px gives 16 px between items.
        outRect.left = spacing;
        outRect.right = spacing;
        // Only horizontal spacing is applied
    }
}
