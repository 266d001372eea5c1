/*
 * Binds Card items into top-10 poster cards for a Leanback row. The constructor loads drawables
 * and sizes once. onCreateViewHolder builds a CardFocusView that reads focusedDrawable and
 * defaultStateDrawable from this presenter for its overlay. onBindViewHolder loads the poster
 * through Glide, with PosterLoadListener toggling a fallback title, then picks a partner logo,
 * chooses a rank badge from the card's index in cards and applies the display markers.
 * onUnbindViewHolder resets the poster and undoes the wider badge and margin that index 9 sets, so
 * a recycled view starts from the base layout.
 */
package app.tv.cards;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import app.cards.Top10PosterCardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class CardPresenter extends Presenter {
    public Drawable defaultDrawable;
    public Drawable defaultStateDrawable;
    public GradientDrawable defaultBorder;
    public Drawable focusedDrawable;
    public GradientDrawable focusBorder;
    /**
     * Rank comes from indexOf in this list, so its order decides which badge each card gets; a
     * null list makes every card take the first badge.
     */
    public List cards;
    public Context context;
    public RequestManager glide;
    public Resources resources;
    public int cardHeight;
    public int cardWidth;
    /**
     * Read only in onCreateViewHolder, so it has to be set before views are created; when true,
     * each new card's inner view is forced to cardWidth by cardHeight.
     */
    public boolean fixedSize = false;

    public CardPresenter(Context context, String viewModelName, List cards) {
        this.cards = cards;
        this.context = context;
        resources = context.getResources();
        defaultDrawable = resources.getDrawable(R.drawable.roller_default_card);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultStateDrawable = resources.getDrawable(R.drawable.card_bg_default_state);
        focusBorder = new GradientDrawable();
        focusBorder.setShape(GradientDrawable.RECTANGLE);
        // Radius and stroke widths are dp values scaled by screen density: at density 2.0 the
        // radius is 24 px and the focus stroke is 2.7 × 2 = 5.4, truncated to 5 px.
        focusBorder.setCornerRadius((12 * context.getResources().getDisplayMetrics().density));
        focusBorder.setStroke((int) (2.7F * context.getResources().getDisplayMetrics().density), resources.getColor(R.color.white));
        defaultBorder = new GradientDrawable();
        defaultBorder.setShape(GradientDrawable.RECTANGLE);
        defaultBorder.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        // The default stroke is 0.5 dp, so the int cast gives 0 px at density 1.0 and reaches 1 px
        // only from density 2.0 upward.
        defaultBorder.setStroke((int) (0.5F * context.getResources().getDisplayMetrics().density), resources.getColor(R.color.card_border_color));
        // One Glide RequestManager tied to the constructor's context serves every load this
        // presenter makes.
        glide = Glide.with(context);
        // Pixel dimensions are truncated to int and only take effect when fixedSize is true.
        cardWidth = (int) resources.getDimension(R.dimen.card_movie_image_width);
        cardHeight = (int) resources.getDimension(R.dimen.card_movie_image_height);

    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {

        TextView title;
        TextView subTitle;
        ImageView partnerLogo;
        TextView errorCardTitleTextView;
        ImageView premiumLayout;


        // Holders come from onCreateViewHolder, which builds CardFocusView, so this cast holds;
        // items that are not a Card leave the view as it was.
        Top10PosterCardView cardView = (Top10PosterCardView) viewHolder.view;
        if (item instanceof Card) {
            final Card card = (Card) item;
            final Card.PosterDisplay display = card.getDisplay();
            title = cardView.getTitleText();
            subTitle=cardView.getSubtitleText();
            partnerLogo = cardView.getPartnerLogo();
            premiumLayout = cardView.getPremiumLayout();
            // The premium badge starts hidden on each bind, and only a badge=premium marker
            // further down shows it again, so a reused view does not carry an old badge.
            premiumLayout.setVisibility(View.GONE);
            errorCardTitleTextView = cardView.getErrorCardTitleTextView();

            // The error title is filled before the poster loads; PosterLoadListener hides it once
            // the image arrives and shows it again if loading fails.
            if (display != null && !TextUtils.isEmpty(display.getTitle())) {
                errorCardTitleTextView.setText(display.getTitle());
                errorCardTitleTextView.setVisibility(View.VISIBLE);
            }

            // The logo is hidden first and made visible only when one of the two sources below is
            // present.
            if(partnerLogo != null) {
                partnerLogo.setVisibility(View.GONE);
            }

            // A first network entry with a non-null id takes precedence over the display's partner
            // icon.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0
                    && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                String mLogoUrl;
                partnerLogo.setVisibility(View.VISIBLE);
                // The logo is read from a file in the app's files directory, named by network id;
                // for example, id 42 gives filesDir/partnerLogo42.png. The memory cache is
                // skipped, but the disk cache still applies.
                mLogoUrl = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                Log.d("SheetPoster", "logo :: "+mLogoUrl);
                glide.load(mLogoUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(partnerLogo);
            } else {
               if (display != null && display.getPartnerIcon() != null && !display.getPartnerIcon().isEmpty()) {
                partnerLogo.setVisibility(View.VISIBLE);
                // Otherwise the display's partner icon is resolved to an absolute URL by
                // OttSdkUtils; a null or empty icon leaves the logo hidden.
                String logoUrl = OttSdkUtils.getAbsoluteImageUrl(context, display.getPartnerIcon());
                    glide.load(logoUrl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(partnerLogo);
               }
            }

            // Poster corners are rounded by the margin_default_6 dimension in pixels.
            RequestOptions cornerOptions = new RequestOptions()
                    .transform(new RoundedCorners(context.getResources()
                            .getDimensionPixelSize(R.dimen.margin_default_6)));

            // With no display the URL stays null; defaultDrawable serves as both the placeholder
            // and the error image of the load.
            String imageURL = display != null ? OttSdkUtils.getAbsoluteImageUrl(context, display.getImageUrl()) : null;

            ImageView moviePoster = cardView.getMoviePoster();
            // FIT_XY stretches the poster to the view bounds, whatever its aspect ratio.
            moviePoster.setScaleType(ImageView.ScaleType.FIT_XY);
            glide
                        .load(imageURL)
                        .apply(cornerOptions)
                        .error(defaultDrawable)
                        .placeholder(defaultDrawable)
                        .listener(new PosterLoadListener(this, display, errorCardTitleTextView))
                        .into(cardView.getMoviePoster());

            // indexOf matches by equals: a card that is not found gives -1 and falls to the
            // default branch, a duplicate gets the badge of its first occurrence, and a null list
            // gives 0, the first badge.
            int position = cards != null ? cards.indexOf(card) : 0;


            // Indices 0 to 8 map to badges 1 to 9; for example, a card at index 3 gets
            // new_badge_4.
            if (cardView.getRankImage() != null) {
                switch (position) {
                    case 0:
                        glide
                                .load(R.drawable.new_badge_1)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 1:
                        glide
                                .load(R.drawable.new_badge_2)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 2:
                        glide
                                .load(R.drawable.new_badge_3)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 3:
                        glide
                                .load(R.drawable.new_badge_4)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 4:
                        glide
                                .load(R.drawable.new_badge_5)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 5:
                        glide
                                .load(R.drawable.new_badge_6)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 6:
                        glide
                                .load(R.drawable.new_badge_7)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 7:
                        glide
                                .load(R.drawable.new_badge_8)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 8:
                        glide
                                .load(R.drawable.new_badge_9)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    // Index 9 widens the rank image to margin_default_130 and moves the card's
                    // left margin to new_top10_card_margin_for_last_card; onUnbindViewHolder puts
                    // both back for recycled views.
                    case 9:{
                        if (context != null) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getRankImage().getLayoutParams();
                            params.width = context.getResources().getDimensionPixelSize(R.dimen.margin_default_130);
                            cardView.getRankImage().setLayoutParams(params);
                            ViewGroup.MarginLayoutParams paramsForLastImage = (ViewGroup.MarginLayoutParams) cardView.getCardView().getLayoutParams();
                            paramsForLastImage.setMargins(context.getResources().getDimensionPixelSize(R.dimen.new_top10_card_margin_for_last_card), 0, 0, 0);
                            cardView.getCardView().setLayoutParams(paramsForLastImage);

                        }
                       glide
                                .load(R.drawable.new_badge_10)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                               .into(cardView.getRankImage());
                        break;}

                    // Index 10 and above, or -1, loads defaultDrawable into the rank image instead
                    // of a badge.
                    default:
                        glide
                                .load(defaultDrawable)
                                .error(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
               }
            }

            // Check markers for other visibility controls or custom setups
            List<Card.PosterDisplay.Marker> markers = display != null ? display.getMarkers() : null;
            // Title and subtitle are hidden once before the loop, so a true showtitle marker
            // anywhere in the list shows the title. The premium badge, once shown, stays for this
            // bind.
            if (markers != null && !markers.isEmpty()) {
                int size = markers.size();
                title.setVisibility(View.GONE);
                subTitle.setVisibility(View.GONE);
                for (int i = 0; i < size; i++) {
                    Card.PosterDisplay.Marker marker = markers.get(i);
                    String type = marker.getMarkerType();
                    // Type and value are compared ignoring case; a showtitle marker also needs a
                    // non-blank display title, so a title of only spaces keeps the title view
                    // hidden.
                    if (type.equalsIgnoreCase("showtitle")
                            && markers.get(i).getValue().equalsIgnoreCase("true")) {
                        if (display.getTitle() != null && display.getTitle().trim().length() > 0) {
                            title.setText(display.getTitle());
                            title.setVisibility(View.VISIBLE);
                        }
                    } else if (type.equalsIgnoreCase("badge") && marker.getValue().equalsIgnoreCase("premium"))
                        premiumLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With no markers, title and subtitle both stay hidden; this method never shows
                // the subtitle.
                title.setVisibility(View.GONE);
                subTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each card holds a reference to this presenter so that its selection overlay can read the
        // shared drawables.
        Top10PosterCardView cardView = new CardFocusView(this, context);
        // Focusable in touch mode as well, so D-pad focus can land on the card.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        if (fixedSize)
            setLayoutSize(cardView, cardWidth, cardHeight);
        return new Presenter.ViewHolder(cardView);
    }

    /**
     * Sizes the inner cardView. Its params are cast to BaseCardView.LayoutParams, and any
     * exception, such as a failed cast, is swallowed and leaves the size unchanged.
     */
    private void setLayoutSize(Top10PosterCardView view, int width, int height) {
        // Set LayoutSize
        try {
            FrameLayout.LayoutParams params = (BaseCardView.LayoutParams)
                    view.cardView.getLayoutParams();
            params.width = width;
            params.height = height;
            view.cardView.setLayoutParams(params);
        }catch (Exception e) {}
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        Top10PosterCardView cardView = (Top10PosterCardView) viewHolder.view;
        // The poster goes back to defaultDrawable so a recycled view shows no stale image before
        // the next bind loads.
        cardView.setMoviePoster(defaultDrawable);
        if (context != null) {
            // Undoes the index 9 layout, setting the rank image width back to margin_default_95
            // and the card's left margin back to new_top10_card_margin; every unbind does this,
            // whatever the bound position was.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getRankImage().getLayoutParams();
            params.width = context.getResources().getDimensionPixelSize(R.dimen.margin_default_95);
            cardView.getRankImage().setLayoutParams(params);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getCardView().getLayoutParams();
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.new_top10_card_margin), 0, 0, 0);
        }
    }
}
