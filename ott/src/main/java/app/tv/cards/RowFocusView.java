/*
 * Dot view that, on every selected-state change while the presenter's rowEntry is set, copies the
 * banner grid's current selection into DotIndicatorPresenter's static selectedPosition before
 * applying the state, so the next dot bind is tagged with that index.
 */
package app.tv.cards;

import android.content.Context;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

public class RowFocusView extends View {
    public final HorizontalGridView gridView;
    public final DotIndicatorPresenter presenter;

    public RowFocusView(DotIndicatorPresenter presenter, Context context,
                 HorizontalGridView bannerRowsMainGridView) {
        super(context);
        this.presenter = presenter;
        this.gridView = bannerRowsMainGridView;
    }

    @Override
    public void setSelected(boolean selected) {
        if(presenter.rowEntry!=null) {
            DotIndicatorPresenter.selectedPosition = gridView.getSelectedPosition();
        }
                super.setSelected(selected);
    }
}
