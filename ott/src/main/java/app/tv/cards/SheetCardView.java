/*
 * Poster card whose look follows selection. The title and subtitle switch between bright and
 * dimmed colors, and the focus overlay swaps between the owner presenter's focused and default
 * backgrounds. A card tagged as view-all also swaps its image between focused and unfocused
 * view-all artwork.
 */
package app.tv.cards;

import android.content.Context;
import android.view.View;

import app.cards.TvShowCardView;

import com.evberen.ott.utils.AppConstants;

import video.laminar.tv.chaupal.android.R;

public class SheetCardView extends TvShowCardView {
    /**
     * This presenter supplies the two overlay backgrounds that cards built with the same
     * SheetPosterPresenter read.
     */
    public final SheetPosterPresenter owner;

    public SheetCardView(SheetPosterPresenter sheetPosterPresenter, Context context) {
        super(context);
        this.owner = sheetPosterPresenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            // View-all cards are recognised by the image's tag being a String equal to VIEW_ALL,
            // ignoring case, and any other tag leaves the image unchanged.
            if (tvShowImage != null && tvShowImage.getTag() != null && tvShowImage.getTag() instanceof String && ((String) tvShowImage.getTag()).equalsIgnoreCase(AppConstants.VIEW_ALL)) {
                tvShowImage.setImageDrawable(getResources().getDrawable(R.drawable.sheet_poster_focused_view_all));
            }

            tvShowTitle.setTextColor(getResources().getColor(R.color.white));
            tvShowSubTitle.setTextColor(whiteColor);
        } else {
            if (tvShowImage != null && tvShowImage.getTag() != null && tvShowImage.getTag() instanceof String && ((String) tvShowImage.getTag()).equalsIgnoreCase(AppConstants.VIEW_ALL)) {
                tvShowImage.setImageDrawable(getResources().getDrawable(R.drawable.card_overlay_view_all));
            }
            tvShowTitle.setTextColor(getResources().getColor(R.color.white_60));
            tvShowSubTitle.setTextColor(subTitleColor);
        }

        View focusOverlay = findViewById(R.id.focus_overlay);
        focusOverlay.setBackground(selected ? owner.focusedBackground : owner.defaultBackground);
    }
}
