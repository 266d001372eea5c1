/*
 * Poster card view that reacts to selection. It swaps the "view all" artwork between its focused
 * and default versions, dims the title when unselected, and sets the focus overlay from the
 * presenter's shared drawables.
 */
package app.tv.cards;

import android.content.Context;

import app.cards.ShortsCardView;
import com.evberen.ott.utils.AppConstants;

import video.laminar.tv.chaupal.android.R;

public class SheetPosterCardView extends ShortsCardView {

    public final MoviePosterPresenter presenter;

    public SheetPosterCardView(MoviePosterPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            // The view-all tile is recognised by an image tag that is a String equal, ignoring
            // case, to AppConstants.viewAllItem; other tags leave the image alone.
            if (movieImage.getTag() != null && movieImage.getTag() instanceof String && ((String) movieImage.getTag()).equalsIgnoreCase(AppConstants.viewAllItem)) {
                movieImage.setImageDrawable(getResources().getDrawable(R.drawable.roller_poster_focused_view_all));
            }

            this.movieTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            if (movieImage.getTag() != null && movieImage.getTag() instanceof String && ((String) movieImage.getTag()).equalsIgnoreCase(AppConstants.viewAllItem)) {
                movieImage.setImageDrawable(getResources().getDrawable(R.drawable.roller_view_all));
            }

            this.movieTitle.setTextColor(getResources().getColor(R.color.white_60));
        }

        // Runs for both states, after super.setSelected, so the overlay matches the new selection.
        findViewById(R.id.focus_overlay).setBackground(selected ? presenter.focusedDrawable : presenter.defaultDrawable);
    }
}
