/*
 * Presents network cards in Leanback rows. onCreateViewHolder builds a focusable card and, when
 * gridMode is set, resizes its poster to the grid dimensions. onBindViewHolder handles two kinds
 * of item: a Card, which gets a fixed-size image, title, poster and partner logo loaded through
 * Glide, and the VIEW_ALL string, which turns the card into a full-size overlay with the other
 * parts hidden. Any other item leaves the view as it is. Because views are recycled between the
 * two kinds, each branch resets the size and visibility that the other branch changes.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import app.cards.NetworkCardView;
import video.laminar.tv.chaupal.android.R;

public class NetworkCardPresenter extends Presenter {
    /**
     * Only onCreateViewHolder reads this, so it must be set before view holders are created; cards
     * that already exist keep their size.
     */
    public boolean gridMode = false;
    public Context context;
    public Drawable defaultImage;
    public Drawable focusedBackground;
    public int gridWidth;
    public int gridHeight;
    public MediaCatalogManager mediaCatalogManager;
    /**
     * Loaded in the constructor but not read anywhere in this class.
     */
    public Drawable defaultFocusDrawable = null;
    public RequestManager imageLoader;
    public NetworkCardPresenter(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(context);
        imageLoader = Glide.with(context);
        defaultImage = resources.getDrawable(R.drawable.channel_default_image);
        focusedBackground = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultFocusDrawable = resources.getDrawable(R.drawable.card_bg_default_state);
        gridWidth = (int) resources.getDimension(R.dimen.card_grid_width);
        gridHeight = (int) resources.getDimension(R.dimen.card_grid_height);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        NetworkCardView cardView = (NetworkCardView) viewHolder.view;
        if (obj instanceof Card) {
                Card card = (Card) obj;

                // The fixed pixel size is applied on every Card bind because the VIEW_ALL branch
                // sets the same layout params to MATCH_PARENT on a view that may later be recycled
                // for a Card.
                int val1 = cardView.getResources().getDimensionPixelOffset(R.dimen.card_network_image_width);
                int val2 = cardView.getResources().getDimensionPixelOffset(R.dimen.card_network_image_height);


                android.view.ViewGroup.LayoutParams lp = cardView.cardImage.getLayoutParams();
                lp.width = val1;
                lp.height = val2;
                cardView.cardImage.setLayoutParams(lp);
                cardView.cardImage.setBackgroundResource(R.color.network_card_background_color);

                // These visibilities are restored because a recycled VIEW_ALL card has its title
                // and logo hidden.
                cardView.cardImage.setVisibility(View.VISIBLE);
                cardView.cardTitle.setVisibility(View.VISIBLE);
                cardView.partnerLogo.setVisibility(View.VISIBLE);
                Card.PosterDisplay posterDisplay = card.getDisplay();
                ImageView cardImageView = cardView.getCardImageView();
                cardView.getPartnerLogoImage();
                ImageView premiumLayout = cardView.getPremiumLayout();
                cardView.setCardTitle(posterDisplay.getTitle());
                // The default image is set first so a recycled view never shows the previous
                // card's poster while loading, or when no load happens.
                cardImageView.setImageDrawable(this.defaultImage);
                cardImageView.setVisibility(View.VISIBLE);
                String imageUrl = posterDisplay.getImageUrl();
                if (imageUrl != null) {
                    // URLs that are empty or at most 2 characters long are not loaded; for
                    // example, "ab" keeps the default image. In that case the partner logo and
                    // premium layout are left untouched.
                    if (imageUrl.isEmpty() || imageUrl.length() <= 2) {

                    } else {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) this.imageLoader.load(OttSdkUtils.getAbsoluteImageUrl(this.context, imageUrl)).centerCrop()).placeholder(this.defaultImage)).error(this.defaultImage)).into(cardImageView);

                        // The partner logo prefers a local file built from the first network's ID.
                        // For example, ID 42 gives <filesDir>/partnerLogo42.png. Only when there
                        // is no usable network ID does it fall back to the display's partner icon
                        // URL.
                        if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                            String loadPartnerIconFilePath = this.context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                            // skipMemoryCache(true) makes Glide bypass its memory cache, while
                            // DiskCacheStrategy.ALL keeps both the source and the decoded result
                            // on disk.
                            RequestBuilder requestCreator = (RequestBuilder) Glide.with(context).load(loadPartnerIconFilePath).skipMemoryCache(true);
                            ((RequestBuilder) requestCreator.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(cardView.getPartnerLogoImage());
                        } else
                        if (posterDisplay.getPartnerIcon() != null && !posterDisplay.getPartnerIcon().isEmpty()) {
                            String partnerIcon = OttSdkUtils.getAbsoluteImageUrl(this.context, posterDisplay.getPartnerIcon());
                            RequestBuilder requestCreator2 = (RequestBuilder) Glide.with(context).load(partnerIcon).skipMemoryCache(true);
                            ((RequestBuilder) requestCreator2.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(cardView.getPartnerLogoImage());
                        }
                        premiumLayout.setVisibility(View.GONE);
                        AppLogger.log("NetWorkPoster ImageURL", "++++++++:: " + OttSdkUtils.getAbsoluteImageUrl(this.context, imageUrl));
                    }
                }

        } else
        if (obj instanceof String && ((String) obj).equalsIgnoreCase(AppConstants.VIEW_ALL)) {

            // The VIEW_ALL card fills its parent with the overlay background, and the title,
            // partner logo and premium badge are hidden.
            android.view.ViewGroup.LayoutParams lp = cardView.cardImage.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cardView.cardImage.setLayoutParams(lp);

            cardView.cardImage.setBackgroundResource(R.drawable.card_overlay_view_all);
            cardView.cardImage.setVisibility(View.VISIBLE);
            cardView.cardTitle.setVisibility(View.GONE);
            cardView.partnerLogo.setVisibility(View.GONE);
            cardView.premiumLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        CardTitleView networkCardView = new CardTitleView(this, this.context);
        networkCardView.setFocusable(true);
        networkCardView.setFocusableInTouchMode(true);
        if (this.gridMode) {
            int width = this.gridWidth;
            int height = this.gridHeight;
            try {
                // The poster's params are cast to BaseCardView.LayoutParams. Any exception here is
                // swallowed, and the card then keeps its default size.
                FrameLayout.LayoutParams layoutParams = (androidx.leanback.widget.BaseCardView.LayoutParams) networkCardView.posterField.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                networkCardView.posterField.setLayoutParams(layoutParams);
            } catch (Exception unused) {
            }
        }
        return new Presenter.ViewHolder(networkCardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        NetworkCardView cardView = (NetworkCardView) viewHolder.view;
        // Clears the card image when the view is released for reuse.
        cardView.setCardImage(0);
    }
}
