package app.tv.cards;

import android.content.Context;

import app.banner.BannerContentView;

/**
 * Banner cell used by BannerListPresenter. The owner argument is not kept.
 */
public class BannerItemView extends BannerContentView {

    public BannerItemView(BannerListPresenter owner, Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
