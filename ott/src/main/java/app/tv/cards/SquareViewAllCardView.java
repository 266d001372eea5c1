/*
 * Square card cell that changes its image on selection for VIEW_ALL cells. setSelected checks
 * whether tvShowImage's tag is the VIEW_ALL string, ignoring case. If so, it shows
 * square_poster_focused_view_all when selected and card_square_view_all otherwise; any other tag
 * leaves the image alone. Every selection change also sets the focus_overlay background from the
 * owning SquareCardPresenter's focused or default drawable.
 */
package app.tv.cards;

import android.content.Context;
import android.widget.ImageView;

import app.cards.SquareCardView;
import com.evberen.ott.utils.AppConstants;
import video.laminar.tv.chaupal.android.R;

public class SquareViewAllCardView extends SquareCardView {
    public final SquareCardPresenter owner;



    public SquareViewAllCardView(SquareCardPresenter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        if (isSelected) {
            ImageView imageView = tvShowImage;
            if (imageView != null && imageView.getTag() != null) {
                if (tvShowImage.getTag() instanceof String &&
                        ((String) tvShowImage.getTag()).equalsIgnoreCase(AppConstants.VIEW_ALL)) {

                    tvShowImage.setImageDrawable(null);
                    tvShowImage.setImageDrawable(getResources().getDrawable(R.drawable.square_poster_focused_view_all));

                }
            }

        } else {
            ImageView imageView = tvShowImage;
            if (imageView != null && imageView.getTag() != null) {
                if (tvShowImage.getTag() instanceof String &&
                        ((String) tvShowImage.getTag()).equalsIgnoreCase(AppConstants.VIEW_ALL)) {
                    tvShowImage.setImageDrawable(getResources().getDrawable(R.drawable.card_square_view_all));

                }
            }
        }


        // The layout must contain focus_overlay, since the findViewById result is used directly.
        findViewById(R.id.focus_overlay).setBackground(isSelected ? owner.focusedDrawable : owner.defaultDrawable);
    }
}
