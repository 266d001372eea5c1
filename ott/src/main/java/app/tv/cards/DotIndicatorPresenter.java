/*
 * Presenter for focusable dot views that sit beside a banner grid. onCreateViewHolder looks up the
 * HorizontalGridView with id row_content inside parent and aligns it flush to both edges with
 * start padding and item spacing. It then wraps that grid in a RowFocusView, which copies the
 * grid's selected position into the static selectedPosition whenever rowEntry is set. Each bind
 * tags the view with its item, that shared position and sectionName, and attaches a click
 * listener, so the tags reflect the position at bind time.
 */
package app.tv.cards;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;

import app.epg.PresenterClickListener;
import app.tv.focus.FocusStateHandler;
import app.ui.events.FocusListener;
import video.laminar.tv.chaupal.android.R;

public class DotIndicatorPresenter extends Presenter {

    public Context context;

    /**
     * bannerSize is accepted but not stored.
     */
    public DotIndicatorPresenter(int bannerSize, Context context) {
        this.context = context;
    }

    /**
     * Static, so every instance and every RowFocusView share one value; it starts at 0 and is
     * written by RowFocusView.setSelected.
     */
    public static int selectedPosition = 0;

    public String sectionName;

    public FocusListener rowEntry;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        Log.d("CardPresenter1", "onCreateViewHolder");
        // parent must contain a view with id row_content that is a HorizontalGridView, or this
        // cast and the calls after it fail.
        HorizontalGridView bannerRowsMainGridView = (HorizontalGridView) parent.findViewById(R.id.row_content);
        bannerRowsMainGridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE);
        bannerRowsMainGridView.setWindowAlignmentOffset(0);
        bannerRowsMainGridView.setWindowAlignmentOffsetPercent(0);
        bannerRowsMainGridView.setItemAlignmentOffset(0);
        bannerRowsMainGridView.setItemAlignmentOffsetPercent(0);
        int paddingStart = (int) parent.getResources().getDimension(R.dimen.margin_default_2);
        bannerRowsMainGridView.setPadding(paddingStart, 0, 0, 0);
        int horizontalSpacing = (int) parent.getResources().getDimension(R.dimen.margin_default_5);
        bannerRowsMainGridView.setItemSpacing(horizontalSpacing);
        parent.getResources().getColor(R.color.default_background);
        parent.getResources().getColor(R.color.selected_background);
        RowFocusView mView = new RowFocusView(DotIndicatorPresenter.this, parent.getContext(),
                bannerRowsMainGridView);
        mView.setBackground(parent.getContext().getResources().getDrawable(R.drawable.solid_dot_selector));
        // This second setBackground replaces the selector set just above, so solid_dot is the
        // background the view keeps.
        mView.setBackground(parent.getContext().getResources().getDrawable(R.drawable.solid_dot));
        mView.setOnFocusChangeListener(new FocusStateHandler(DotIndicatorPresenter.this,parent,8));
        mView.setMinimumWidth(3);
        mView.setMinimumHeight(1);
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.setTag("dotFrag");
        mView.setNextFocusDownId(0);
        return new Presenter.ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        viewHolder.view.setTag(item);
        viewHolder.view.setTag(R.string.banner_selected_position,selectedPosition);
        viewHolder.view.setTag(R.string.banner_section_name,sectionName);
        viewHolder.view.setOnClickListener(new PresenterClickListener(DotIndicatorPresenter.this, 2));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

        Log.d("CardPresenter1", "onUnbindViewHolder");
    }


}
