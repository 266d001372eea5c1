/*
 * ListRowPresenter whose behaviour depends on mode. Mode 0, from the no-argument constructor,
 * turns off the default select dimming, rounds shadow corners to radius 12 and applies the stored
 * gravity to a container_list child. Mode 1 uses the given column count and, on each bind, moves
 * the row's selection to the index stored in gravity, or to the last item when gravity is -1. Any
 * other mode keeps the base behaviour and passes 2 to the base constructor.
 */
package app.tv.cards;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import app.context.AnalyticsTracker;
import video.laminar.tv.chaupal.android.R;

public class GridRowPresenter extends ListRowPresenter {
    public int gravity;
    public GridRowPresenter(int numberOfColumns, int mode,AnalyticsTracker tracker) {
        // The base constructor receives numberOfColumns only when mode is 1; every other mode
        // passes 2, so mode 0 with 5 columns still passes 2.
        super(mode != 1 ? 2 : numberOfColumns);
        this.mode = mode;

        if(mode!=1){
            this.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        }else{
            this.gravity = -1;
        }
    }

    public GridRowPresenter() {
        super(2);
        this.mode=0;
        this.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
    }
    /**
     * Here g is a selection index, not a Gravity flag: it overwrites the gravity set by the
     * three-argument constructor, and onBindRowViewHolder selects that position.
     */
    public GridRowPresenter(int numberOfColumns, int g) {
        this(numberOfColumns,1,null);
        this.mode=1;
        this.gravity = g;
    }
    public int mode;

    @Override
    public boolean isUsingDefaultListSelectEffect()
    {
        switch (mode) {
            default:
                return true;
            case 0:
                return false;
            case 1:
                return true;


        }
    }

    @Override
    public ShadowOverlayHelper.Options createShadowOverlayOptions() {
        switch (mode) {
            default:
                return ShadowOverlayHelper.Options.DEFAULT;
            case 0:
                ShadowOverlayHelper.Options options = new ShadowOverlayHelper.Options();
                options.roundedCornerRadius(12);
                return options;
        }
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup viewGroup) {
        switch (mode) {
            default:
                return super.createRowViewHolder(viewGroup);
            case 0:
                ListRowPresenter.ViewHolder rowViewHolder = (ListRowPresenter.ViewHolder) super.createRowViewHolder(viewGroup);
                if (rowViewHolder.view.findViewById(R.id.container_list) != null) {
                    ((VerticalGridView) rowViewHolder.view.findViewById(R.id.container_list)).setGravity(this.gravity);
                }
                return rowViewHolder;

        }
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        switch (mode) {
            default:
                super.onBindRowViewHolder(viewHolder, item);
                return;
            case 1:
                super.onBindRowViewHolder(viewHolder, item);
                ListRowPresenter.ViewHolder rowViewHolder = (ListRowPresenter.ViewHolder) viewHolder;
                ListRow row = (ListRow) item;
                int position = this.gravity;
                // Example: gravity 3 selects the fourth item, while -1 selects size() - 1, so a
                // row of 6 items selects index 5; an empty adapter gives -1.
                if (position > -1) {
                    rowViewHolder.getGridView().setSelectedPosition(position);
                } else {
                    // no position given: select the last item of the row
                    rowViewHolder.getGridView().setSelectedPosition(row.getAdapter().size() - 1);
                }
                return;

        }
    }
}
