/*
 * Card view for floating-rail rows that restyles itself on selection. A view-all poster swaps
 * between focused and idle artwork, the title switches between white and 60 percent white, and the
 * focus overlay takes its background from the presenter passed in.
 */
package app.tv.cards;

import android.content.Context;

import com.evberen.ott.utils.AppConstants;

import video.laminar.tv.chaupal.android.R;
import app.cards.BaseImageCard;

public class FloatingRailViewAllCardView extends BaseImageCard {

    /**
     * Presenter whose focusedDrawable and defaultDrawable are read on every selection change.
     */
    public final FloatingRailCardPresenter style;

    public FloatingRailViewAllCardView(FloatingRailCardPresenter style, Context context) {
        super(context);
        this.style = style;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // Artwork is swapped only when the poster tag is a String equal to VIEW_ALL_TAG,
            // ignoring case, so ordinary posters keep their loaded image.
            if (movieImage.getTag() != null && movieImage.getTag() instanceof String && ((String) movieImage.getTag()).equalsIgnoreCase(AppConstants.VIEW_ALL_TAG)) {
                movieImage.setImageDrawable(getResources().getDrawable(R.drawable.roller_poster_focused_view_all));
            }
            titleText.setTextColor(getResources().getColor(R.color.white));
        } else {
            if (movieImage.getTag() != null && movieImage.getTag() instanceof String && ((String) movieImage.getTag()).equalsIgnoreCase(AppConstants.VIEW_ALL_TAG)) {
                movieImage.setImageDrawable(getResources().getDrawable(R.drawable.roller_view_all));
            }
            titleText.setTextColor(getResources().getColor(R.color.white_60));
        }
        findViewById(R.id.focus_overlay).setBackground(selected ? style.focusedDrawable : style.defaultDrawable);
    }
}
