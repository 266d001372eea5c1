/*
 * Presenter for rows of circular poster cards. onCreateViewHolder builds a focusable
 * CirclePosterCardView, and onBindViewHolder loads a Card's image through Glide and applies its
 * badge markers, or shows the view-all artwork for the VIEW_ALL string. onUnbindViewHolder puts
 * the empty square drawable back. The empty drawable serves as the load placeholder, the load
 * error image and the unbound state, so a recycled card starts from that image rather than the
 * previous poster.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.widget.Presenter;

import app.cards.CircularCardView;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class SheetCardPresenter extends Presenter {
    public Resources resources;
    public Drawable emptyDrawable;
    public boolean debugMode = false;
    public List items;

    public Context context;
    /**
     * The Glide request manager is tied to the constructor's context and reused for Card image
     * loads.
     */
    public com.bumptech.glide.RequestManager glideRequests;

    public SheetCardPresenter(Context context, String id, List items) {
        this.context = context;
        this.items = items;
        resources = context.getResources();

        emptyDrawable = resources.getDrawable(R.drawable.card_square_empty);

        glideRequests = com.bumptech.glide.Glide.with(context);


        resources.getDimension(R.dimen.card_sheet_view_all_width);
        resources.getDimension(R.dimen.card_sheet_view_all_height);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The cast holds because d always builds a CirclePosterCardView, which extends
        // CircularCardView.
        CircularCardView cardView = (CircularCardView) viewHolder.view;
        if (item instanceof Card) {
            Card card = (Card) item;
            Card.PosterDisplay poster = card.getDisplay();

            // The display must be non-null, and its image URL is made absolute before loading.
            String url = OttSdkUtils.getAbsoluteImageUrl(cardView.getMoviePoster().getContext(), poster.getImageUrl());

            glideRequests.load(url)
                    .centerCrop()
                    .error(emptyDrawable)
                    .placeholder(emptyDrawable)
                    .into(cardView.getMoviePoster());

            List<Card.PosterDisplay.Marker> markersList = poster.getMarkers();

            if (null != markersList) {
                int nMarkerSize = markersList.size();

                if (nMarkerSize > 0) {

                    // Only badge markers are read here; other marker types are ignored.
                    for (int i = 0; i < nMarkerSize; i++) {
                        Card.PosterDisplay.Marker currentMarker = markersList.get(i);

                        String markerType = currentMarker.getMarkerType();

                        if (markerType.equalsIgnoreCase("badge")) {
                            cardView.setBadge(currentMarker.getValue());
                        }
                    }
                    // The poster view is made visible only when the card has at least one marker;
                    // with none, its visibility stays as the layout or an earlier bind left it.
                    cardView.moviePoster.setVisibility(View.VISIBLE);
                }

            }
        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.VIEW_ALL)) {
            // This load uses a new Glide.with on the card's context rather than glideRequests, and
            // the premium diamond is then hidden.
            com.bumptech.glide.Glide.with(cardView.getContext()).load(R.drawable.card_square_view_all).into(cardView.moviePoster);
            cardView.moviePoster.setVisibility(View.VISIBLE);
            cardView.premiumDiamond.setVisibility(View.GONE);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FrameLayout frameLayout = new CirclePosterCardView(this, context);
        frameLayout.setFocusable(true);
        frameLayout.setFocusableInTouchMode(true);

        if (debugMode) {
            try {
                throw null;
            } catch (Exception e) {

            }
        }

        return new Presenter.ViewHolder(frameLayout);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        CircularCardView cardView = (CircularCardView) viewHolder.view;

        // Resetting to the empty drawable keeps a recycled card from showing its old poster before
        // the next load.
        cardView.setMoviePoster(emptyDrawable);
    }
}
