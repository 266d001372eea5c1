/*
 * Movie card that restyles itself when its selection changes. Only a card whose image tag equals
 * VIEW_ALL_TAG, ignoring case, swaps between the focused and plain view-all artwork. Every card
 * switches its title colour between white and white_60 and sets its overlay from the owning
 * RollerCardPresenter's focusedDrawable or unfocusedDrawable.
 */
package app.tv.cards;

import android.content.Context;
import android.view.View;

import app.cards.MovieCardView;

import com.evberen.ott.utils.AppConstants;

import video.laminar.tv.chaupal.android.R;

/**
 * Movie card that swaps the view-all artwork, title colour and focus overlay with the selection state.
 */
public class ViewAllCardView extends MovieCardView {

	public final RollerCardPresenter presenter;

	public ViewAllCardView(RollerCardPresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if(selected)
		{
			// The instanceof check also rules out a null tag, and posters without the view-all tag
			// keep their loaded image.
			if( movieImage.getTag() != null && movieImage.getTag() instanceof String &&
					((String) movieImage.getTag()).equalsIgnoreCase(AppConstants.VIEW_ALL_TAG) )
				movieImage.setImageDrawable(getResources().getDrawable(R.drawable.roller_poster_focused_view_all));
			movieTitle.setTextColor(getResources().getColor(R.color.white));
		}
		else
		{
			if( movieImage.getTag() != null && movieImage.getTag() instanceof String &&
					((String) movieImage.getTag()).equalsIgnoreCase(AppConstants.VIEW_ALL_TAG) )
				movieImage.setImageDrawable(getResources().getDrawable(R.drawable.roller_view_all));
			// Unselected titles use the white_60 colour resource.
			movieTitle.setTextColor(getResources().getColor(R.color.white_60));

		}
		// Overlay drawables come from the owning RollerCardPresenter.
		View container = findViewById(R.id.focus_overlay);

		container.setBackground(selected ? presenter.focusedDrawable : presenter.unfocusedDrawable);
	}

}
