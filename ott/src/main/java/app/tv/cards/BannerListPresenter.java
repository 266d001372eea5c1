/*
 * Leanback presenter that shows the first banner of a bound list in a BannerItemView cell and
 * moves focus from the cell onto the cell's inner button. onCreateViewHolder makes the cell
 * focusable. onBindViewHolder then turns the cell's focus off, fills the title and subtitle from
 * element 0, and attaches focus styling and click handling to the button. The public button and
 * bannerLayout fields hold whatever the most recent bind set, so one presenter's fields are shared
 * across all of its cells.
 */
package app.tv.cards;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.FocusStyleListener;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.Presenter;

import app.banner.BannerContentView;
import app.epg.PresenterClickListener;
import com.evberen.ottsdk.model.Banner;

import java.util.ArrayList;

public class BannerListPresenter extends Presenter {
    public LinearLayout button;
    public ConstraintLayout bannerLayout;

    public BannerListPresenter(Context context) {
        this.context = context;
    }
    public Context context;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FrameLayout mView = new BannerItemView(BannerListPresenter.this,parent.getContext());
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        return new Presenter.ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ArrayList<Banner> arrayList;

        // The item must be an ArrayList of Banner with at least one element, since only index 0 is
        // read and get(0) throws on an empty list.
        arrayList = (java.util.ArrayList<Banner>)item;
        BannerContentView bannerContentView = (BannerContentView)viewHolder.view;
        bannerContentView.getTittle().setText(arrayList.get(0).getTitle());
        bannerContentView.getSubtittle().setText(arrayList.get(0).getSubtitle());
        button = bannerContentView.getButton();
        bannerLayout = bannerContentView.getBanner();
        bannerContentView.setFocusable(false);
        bannerContentView.setFocusableInTouchMode(false);
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        button.setOnFocusChangeListener(new FocusStyleListener(BannerListPresenter.this,10));
        button.setOnClickListener(new PresenterClickListener(BannerListPresenter.this, 3));

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((BannerContentView) viewHolder.view).setBackground(null);
    }
}
