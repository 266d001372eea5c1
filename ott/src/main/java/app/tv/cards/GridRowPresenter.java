package app.tv.cards;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.o2_2;
import androidx.leanback.widget.r0_2;
import androidx.leanback.widget.t1_2;
import androidx.leanback.widget.w0_2;
import androidx.leanback.widget.x0;

import app.context.AnalyticsTracker;
import video.laminar.tv.chaupal.android.R;

/**
 * Mode 1 uses the given column count and a fixed selected position. Every other mode uses two
 * columns.
 */
public class GridRowPresenter extends x0 {
    public int gravity;
    public GridRowPresenter(int numberOfColumns, int mode,AnalyticsTracker tracker) {
        // Any mode other than 1 forces 2 columns and ignores numberOfColumns.
        super(mode != 1 ? 2 : numberOfColumns);
        this.mode = mode;

        if(mode!=1){
            this.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        }else{
            // In mode 1, gravity holds a position to select, not a Gravity flag. -1 means none was
            // given.
            this.gravity = -1;
        }
    }

    public GridRowPresenter() {
        super(2);
        this.mode=0;
        this.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
    }
    /**
     * Here g is a position to select, not a Gravity value. -1 selects the last item.
     */
    public GridRowPresenter(int numberOfColumns, int g) {
        this(numberOfColumns,1,null);
        this.mode=1;
        this.gravity = g;
    }
    public int mode;

    /**
     * Only mode 0 returns false.
     */
    @Override
    public boolean C()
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

    /**
     * Only mode 0 builds its own options object. Every other mode returns the shared static
     * instance.
     */
    @Override
    public o2_2 B() {
        switch (mode) {
            default:
                return o2_2.b;
            case 0:
                o2_2 options = new o2_2();
                options.a = 12;
                return options;
        }
    }

    @Override
    public t1_2 h(ViewGroup viewGroup) {
        switch (mode) {
            default:
                return super.h(viewGroup);
            case 0:
                // In mode 0 the inner list, when present, gets the centring gravity.
                w0_2 rowViewHolder = (w0_2) super.h(viewGroup);
                if (rowViewHolder.a.findViewById(R.id.container_list) != null) {
                    ((VerticalGridView) rowViewHolder.a.findViewById(R.id.container_list)).setGravity(this.gravity);
                }
                return rowViewHolder;

        }
    }

    @Override
    public void p(t1_2 viewHolder, Object item) {
        switch (mode) {
            default:
                super.p(viewHolder, item);
                return;
            case 1:
                // The selected position is set after the base bind has run.
                super.p(viewHolder, item);
                w0_2 rowViewHolder = (w0_2) viewHolder;
                r0_2 row = (r0_2) item;
                int i = this.gravity;
                // 0 selects the first item. For a row of 5 items, -1 selects index 4.
                if (i > -1) {
                    rowViewHolder.o.setSelectedPosition(i);
                } else {
                    // no position given: select the last item of the row
                    rowViewHolder.o.setSelectedPosition(row.d.c() - 1);
                }
                return;

        }
    }
}
