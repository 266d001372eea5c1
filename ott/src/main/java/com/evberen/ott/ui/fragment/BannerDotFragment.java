/*
 * Shows a leanback row of banner dots built from a carousel list and drives its auto-scroll timer.
 * setBanners and onActivityCreated build the row adapter with initGridAdapter and then append the
 * dot row with bindBannerAdapter, in that order, because the second adds to rowAdapter. setBanners
 * then posts a BackgroundTask that fills the row from the list. autoScrollRunnable is the scroll
 * scheduled on handler: scheduleAutoScroll creates one only when the field is null, and
 * cancelAutoScroll removes it and clears the field. Focus changes in the grid go to
 * BannerDotFocusListener, and the public show, hide, reset and play methods adjust visibility,
 * selection and the timer.
 */
package com.evberen.ott.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import app.ui.BannerActionListener;
import app.ui.BannerAutoScroll;
import app.ui.BannerDotFocusListener;
import app.ui.events.FocusListener;
import app.tv.cards.DotIndicatorPresenter;
import app.tv.cards.GridRowPresenter;
import app.tasks2.BackgroundTask;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class BannerDotFragment extends RowsSupportFragment {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Assigned only in setBanners; when bindBannerAdapter runs from onActivityCreated first,
     * DotIndicatorPresenter receives whatever this holds at that moment.
     */
    public Context context;



    //carousel items shown by this fragment
    public List carouselList = new ArrayList();
    /**
     * scheduleAutoScroll queues a scroll only while this is null; cancelAutoScroll removes it from
     * handler and nulls it so the next schedule call can queue again.
     */
    public Runnable autoScrollRunnable;

    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the fragment.
     */
    public Handler handler = new Handler();
    public VerticalGridView gridView;
    public ArrayObjectAdapter rowAdapter;

    public DotIndicatorPresenter bannerAdapter;

    public FocusListener selectorHelper;

    public BannerDotFragment() {

    }

    public void cancelAutoScroll(){
        if(handler != null){
            handler.removeCallbacks(autoScrollRunnable);
            autoScrollRunnable = null;
        }
    }

    public void scheduleAutoScroll(){
        // An interval of 0 turns auto scroll off; any other value is the postDelayed delay in
        // milliseconds, so 5000 runs the scroll five seconds later.
        if(AppConstants.bannerAutoScrollInterval != 0){
            if(autoScrollRunnable == null){
                autoScrollRunnable = new BannerAutoScroll(this,1);
                if(handler != null){
                    handler.removeCallbacks(autoScrollRunnable);
                    handler.postDelayed(autoScrollRunnable, AppConstants.bannerAutoScrollInterval);
                }
            }
        }
    }


    public final void initGridAdapter() {
        // getView() is null before the fragment's view exists, which is why the focus listener
        // below is attached only when the cast result is non-null.
        gridView  = (VerticalGridView) getView();
        RowPresenter presenter = new GridRowPresenter();
        String tag = getTag();
        // The header layout is used only for a non-empty tag equal to the tag_header_menu_fragment
        // string ignoring case; a fragment added with no tag keeps the default GridRowPresenter.
        boolean isHeader = !TextUtils.isEmpty(tag) && getString(R.string.tag_header_menu_fragment).equalsIgnoreCase(tag);
        if(isHeader ){
            presenter =new GridRowPresenter(Gravity.BOTTOM, 0, null );
        }
        presenter.setHeaderPresenter(new RowHeaderPresenter());

        // Each call replaces rowAdapter with an empty one, so calling setBanners after
        // onActivityCreated drops the rows built earlier.
        this.rowAdapter = new ArrayObjectAdapter(presenter);

        // hand the new row adapter to the base fragment's bridge adapter
        setAdapter(rowAdapter);

        if(gridView !=null){
            // Each call adds another global focus listener to the view tree, so running
            // initGridAdapter twice leaves two attached.
            gridView.getViewTreeObserver().addOnGlobalFocusChangeListener(new BannerDotFocusListener(this));
        }
    }

    public final void bindBannerAdapter() {
        AppLogger.debug("tag", "tagname- "+getTag());
        bannerAdapter = new DotIndicatorPresenter(0, context);
        bannerAdapter.sectionName = null;
        AppLogger.info("tag", "onItemActionListener constructBannersDotItemsAdapter");
        ArrayObjectAdapter carouselItemAdapter = new ArrayObjectAdapter(bannerAdapter);
        bannerAdapter.rowEntry = new BannerActionListener(this);
        // Inserting at index size() appends the dot row after any existing rows, then the whole
        // range is reported changed; with one row that is notifyArrayItemRangeChanged(0, 1).
        this.rowAdapter.add(this.rowAdapter.unmodifiableList().size(), new ListRow(carouselItemAdapter));
        this.rowAdapter.notifyArrayItemRangeChanged(0, rowAdapter.size());

        if(gridView != null){
            // Queued on the grid's message queue rather than on handler, so cancelAutoScroll does
            // not remove this one.
            gridView.post(new BannerAutoScroll(this,0));
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            // The adapter must exist before bindBannerAdapter adds the dot row to it.
            initGridAdapter();
            bindBannerAdapter();
    }

    public final void postAdapterUpdate(final List carouselEntries, final ArrayObjectAdapter rowAdapter) {
        try {
            // Posted on the fragment's own handler: the grid's handler is null while its view is detached.
            handler.post(new BackgroundTask(this,carouselEntries,rowAdapter,16));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setBanners(Context context, List list) {
        // list must be non-null, since its size is read for the log before anything else.
        AppLogger.info("TAG","listCarouselInfo"+list.size());
        this.context=context;
        carouselList = list;
        initGridAdapter();
        bindBannerAdapter();
        // The fill is posted rather than run at once, so the row content arrives after setBanners
        // returns.
        postAdapterUpdate(carouselList, rowAdapter);
    }

    public void selectBanner(final int selection) {
        if(gridView == null) return;
        // Row 0 is always the selected row, and SelectItemViewHolderTask moves the item selection
        // inside it to the given index; with no grid view the call is dropped.
        this.setSelectedPosition(DEFAULT_POSITION,true,new ListRowPresenter.SelectItemViewHolderTask(selection));
    }
    /** Hides the dots while the rows have focus; dots that hold the focus (a dot just moved to) stay. */
    public void hideView() {
        if (getView() != null && !getView().hasFocus()) getView().setVisibility(View.GONE);
    }

    public void showBanner() {
        if (getView() != null) getView().setVisibility(View.VISIBLE);
    }

    /** Stops the auto scroll and goes back to the first banner, unless the dots hold the focus (a dot just moved to keeps its banner). */
    public void resetState() {
        if (getView() != null && getView().hasFocus()) return;
        cancelAutoScroll();
        selectBanner(DEFAULT_POSITION);
    }

    /** The banner's play button was pressed: the carousel stays on the banner being opened. */
    public void play() {
        cancelAutoScroll();
    }

    public void releaseFocus() {
        if (gridView != null) gridView.clearFocus();
    }

    public void restartBanner() {
        // Cancelling first nulls autoScrollRunnable, which scheduleAutoScroll needs in order to
        // queue a fresh runnable; a still-set field would block the restart.
        cancelAutoScroll();
        scheduleAutoScroll();
    }
}
