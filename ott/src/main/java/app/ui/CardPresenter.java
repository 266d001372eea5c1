/*
 * Leanback presenter that creates focusable card views and binds Card items into them. Binding
 * loads the poster, a partner logo and a rank badge through one shared Glide RequestManager, then
 * shows the title, subtitle or premium badge according to the card's markers. The rank comes from
 * the card's position in the list given at construction. Drawables, borders and the fixed card
 * size are computed once in the constructor and reused for every card. Views that bind and unbind
 * must be Top10CardView instances.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.NetworkInfo;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class CardPresenter extends androidx.leanback.widget.Presenter {


    public Context context;
    public Resources resources;
    /**
     * Used as the placeholder and the error image for every Glide load, as the rank image for
     * positions past ten, and as the poster shown after unbind.
     */
    public Drawable placeholderDrawable;
    public Drawable focusedDrawable;
    public Drawable defaultDrawable;
    /**
     * Built once here. They are public, so any FocusOverlayView that holds this presenter can read
     * them.
     */
    public GradientDrawable focusedBorder;
    public GradientDrawable defaultBorder;
    public com.bumptech.glide.RequestManager glideManager;
    /**
     * Only used to find a card's rank with indexOf. It may be null.
     */
    public List cards;
    /**
     * Pixel sizes applied to new cards only when useFixedSize is true.
     */
    public int viewAllWidth;
    public int viewAllHeight;
    /**
     * Only onCreateViewHolder reads this flag, so it must be set before card views are created to
     * have any effect.
     */
    public boolean useFixedSize = false;

    /**
     * Shared across binds and overwritten on each one, so it holds the index of the card bound
     * most recently.
     */
    public int currentRank;

    public CardPresenter(Context context, String title, List cards) {
        this.context = context;
        this.cards = cards;
        this.resources = context.getResources();

        this.placeholderDrawable = resources.getDrawable(R.drawable.card_overlay_empty);
        this.focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        this.defaultDrawable = resources.getDrawable(R.drawable.card_bg_default_state);

        // Prepare the focused border drawable
        focusedBorder = new GradientDrawable();
        focusedBorder.setShape(GradientDrawable.RECTANGLE);
        // The dp values are multiplied by the display density. At density 2.0 the radius is 24 px
        // and the stroke is (int) 5.4 = 5 px, because the cast truncates.
        focusedBorder.setCornerRadius(12 * context.getResources().getDisplayMetrics().density); // Converted dp to px
        focusedBorder.setStroke(
                (int) (2.7f * context.getResources().getDisplayMetrics().density),
                resources.getColor(R.color.white)
        );

        // Prepare the default border drawable
        defaultBorder = new GradientDrawable();
        defaultBorder.setShape(GradientDrawable.RECTANGLE);
        defaultBorder.setCornerRadius(12 * context.getResources().getDisplayMetrics().density); // Converted dp to px
        // At density 2.0 the thin stroke is (int) 1.0 = 1 px.
        defaultBorder.setStroke(
                (int) (0.5f * context.getResources().getDisplayMetrics().density),
                resources.getColor(R.color.card_border_color)
        );

        // The RequestManager is tied to the context's lifecycle and shared by every load in this
        // presenter.
        glideManager = com.bumptech.glide.Glide.with(context);

        // getDimension returns pixels as a float, and the cast drops the fraction.
        viewAllWidth = (int)resources.getDimension(R.dimen.card_sheet_view_all_width);
        viewAllHeight = (int)resources.getDimension(R.dimen.card_sheet_view_all_height);
    }

    @Override
    public void onBindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder, Object item) {
        Top10CardView cardView = (Top10CardView) viewHolder.view;
        // Items that are not a Card leave the view as it was.
        if (item instanceof Card) {
            Card card = (Card) item;
            Card.PosterDisplay display = card.getDisplay();
            TextView titleText = cardView.getTitleText();
            TextView subtitleText = cardView.getSubtitleText();
            ImageView moviePoster = cardView.getMoviePoster();
            cardView.getFrameLayout1();
            cardView.getInfoLayout();
            ImageView partnerLogoImage = cardView.getPartnerLogoImage();
            ImageView premiumLayout = cardView.getPremiumLayout();
            // The premium badge starts hidden on every bind, so a recycled view does not keep it
            // unless a marker turns it on again.
            premiumLayout.setVisibility(View.GONE);
            TextView errorCardTitleTextView = cardView.getErrorCardTitleTextView();
            if (display != null && !TextUtils.isEmpty(display.getTitle())) {
                errorCardTitleTextView.setText(display.getTitle());
                errorCardTitleTextView.setVisibility(View.VISIBLE);
            }

            // The logo starts hidden and is shown again only when one of the two sources below
            // provides one.
            if (partnerLogoImage != null) {
                partnerLogoImage.setVisibility(View.GONE);
            }

            // Network info takes priority over the partner icon. The first entry's network id
            // names a file in the app files directory; for example, id 42 gives
            // <filesDir>/partnerLogo42.png.
            if (card.getmNetworkInfo() != null && !card.getmNetworkInfo().isEmpty()
                    && card.getmNetworkInfo().get(0) != null
                    && ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() != null) {
                if (partnerLogoImage != null) {
                    partnerLogoImage.setVisibility(View.VISIBLE);
                    String logoUrl = context.getFilesDir() + "/partnerLogo" + ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() + ".png";

                    Log.v("SheetPoster", "logo :: " + logoUrl);
                    // This load skips Glide's memory cache but keeps every variant in the disk
                    // cache. A missing file shows the placeholder.
                    glideManager.load(logoUrl)
                            .skipMemoryCache(true)
                            .error(placeholderDrawable)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(partnerLogoImage);

                }
            } else if (display.getPartnerIcon() != null  && !display.getPartnerIcon().isEmpty() ) {
                if(partnerLogoImage!=null) {
                    partnerLogoImage.setVisibility(View.VISIBLE);
                    String imageUrl = OttSdkUtils.getAbsoluteImageUrl(context, display.getPartnerIcon());
                    glideManager.load(imageUrl)
                            .skipMemoryCache(true)
                            .error(placeholderDrawable)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(partnerLogoImage);
                }
            }


            String imageurl = OttSdkUtils.getAbsoluteImageUrl(context, display.getImageUrl());

            // Rounded mode clips corners by the margin_default_6 size, stretches the poster with
            // FIT_XY and attaches PosterLoadListener with the error title view. Plain mode loads
            // the poster with no listener.
            if(AppConfig.useRoundedPosters) {
                com.bumptech.glide.request.RequestOptions glideOptions = new com.bumptech.glide.request.RequestOptions()
                        .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.margin_default_6)));
                moviePoster.setScaleType(ImageView.ScaleType.FIT_XY);
                glideManager.load(imageurl)
                        .apply(glideOptions)
                        .error(placeholderDrawable)
                        .placeholder(placeholderDrawable)
                        .listener(new PosterLoadListener(this, display, errorCardTitleTextView))

                        .into(moviePoster);
            } else {
                glideManager.load(imageurl)
                        .error(placeholderDrawable)
                        .placeholder(placeholderDrawable)
                        .into(moviePoster);
            }
            // The rank is the card's index by equals, so for duplicate cards the first match wins.
            // If cards is null the rank stays 0; if the card is absent, indexOf gives -1.
            currentRank = 0;
            if (cards != null) {
                currentRank = cards.indexOf(card);
            }

            if (cardView.getRankImage() != null) {

                // Indexes 0 to 9 map to badge_1 through badge_10. For example, the third card, at
                // index 2, gets badge_3.
                switch (currentRank) {
                    case 0:
                        glideManager.load(R.drawable.badge_1)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());

                        break;
                    case 1:
                        glideManager.load(R.drawable.badge_2)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());

                        break;
                    case 2:
                        glideManager.load(R.drawable.badge_3)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());

                        break;
                    case 3:
                        glideManager.load(R.drawable.badge_4)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());

                        break;
                    case 4:
                        glideManager.load(R.drawable.badge_5)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());

                        break;
                    case 5:
                        glideManager.load(R.drawable.badge_6)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 6:
                        glideManager.load(R.drawable.badge_7)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 7:
                        glideManager.load(R.drawable.badge_8)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 8:
                        glideManager.load(R.drawable.badge_9)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 9:
                        glideManager.load(R.drawable.badge_10)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;
                    // An index of -1 or 10 and above shows the placeholder in place of a badge.
                    default:
                        glideManager.load(placeholderDrawable)
                                .error(placeholderDrawable)
                                .placeholder(placeholderDrawable)
                                .into(cardView.getRankImage());
                        break;

                }
            }

            // Title and subtitle are hidden once before the marker pass, so a true showtitle
            // marker anywhere in the list shows them. For example, [showtitle=true, badge=premium]
            // shows the title and the premium badge. Type and value compare case-insensitively.
            List<Card.PosterDisplay.Marker> markers = display.getMarkers();
            if (markers != null && !markers.isEmpty()) {

                int markerSize = markers.size();
                titleText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
                for (int i = 0; i < markerSize; i++) {
                    Card.PosterDisplay.Marker marker = markers.get(i);
                    String markerType = marker.getMarkerType();
                    // The marker type and value must be non-null, since equalsIgnoreCase is called
                    // on both.
                    if (markerType.equalsIgnoreCase("showtitle") && markers.get(i).getValue().equalsIgnoreCase("true")) {

                        // The title must contain something after trimming. The subtitle only needs
                        // to be non-empty, so a subtitle of only spaces is still shown.
                        if (display.getTitle() != null && display.getTitle().trim().length() > 0) {
                            titleText.setVisibility(View.VISIBLE);
                            titleText.setText(display.getTitle());
                        }

                        if (display.getSubtitle1() != null && !TextUtils.isEmpty(display.getSubtitle1())) {
                            subtitleText.setVisibility(View.VISIBLE);
                            subtitleText.setText(display.getSubtitle1());
                        }

                    } else if (markerType.equalsIgnoreCase("badge") && marker.getValue().equalsIgnoreCase("premium")) {
                        premiumLayout.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // With no markers the title and subtitle stay hidden even when the display has
                // them.
                titleText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cards can take focus in touch mode too. When useFixedSize is set, the content layout is
     * given the view-all width and height before the holder wraps it.
     */
    @Override
    public androidx.leanback.widget.Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FocusOverlayView cardView = new FocusOverlayView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        if (useFixedSize) {
            int height = viewAllHeight;
            int width = viewAllWidth;
            try {

                // If the cast or the layout access throws, the exception is ignored and the
                // content keeps its default size.
                FrameLayout.LayoutParams params = (androidx.leanback.widget.BaseCardView.LayoutParams)
                        cardView.contentLayout.getLayoutParams();
                params.width = width;
                params.height = height;
                cardView.contentLayout.setLayoutParams(params);
            } catch (Exception e) {

            }
        }

        androidx.leanback.widget.Presenter.ViewHolder projectViewHolder = new androidx.leanback.widget.Presenter.ViewHolder(cardView);

        return projectViewHolder;
    }

    /**
     * Resetting the poster to the placeholder keeps a recycled card from showing its old image
     * until it is bound again.
     */
    @Override
    public void onUnbindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder) {
        Top10CardView cardView = (Top10CardView) viewHolder.view;
        cardView.setMoviePoster(placeholderDrawable);
    }


}
