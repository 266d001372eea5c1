/*
 * Leanback presenter that turns Card items into Top 10 tiles showing a poster, partner logo, rank
 * badge, title and premium badge. The constructor resolves drawables, dimensions and one Glide
 * RequestManager once, and every bind reuses them. A card's rank is found with indexOf in the list
 * given to the constructor. In fitXY mode the bind hands the error title view to
 * Top10PosterLoadListener, which shows or hides it as the poster loads. Unbinding puts the default
 * drawable back on the poster.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import util.StringUtils;
import video.laminar.tv.chaupal.android.R;
import app.cards.Top10CardView;

public class Top10CardPresenter extends Presenter {
    private static final String TAG = "SheetPoster";
    public Context context;
    public Resources res;
    /**
     * defaultDrawable serves as the placeholder and error image for posters and rank badges, as
     * the badge for unranked cards, and as the poster reset on unbind.
     */
    public Drawable defaultDrawable, focusedDrawable, emptyDrawable;
    public int cardImageWidth, cardImageHeight;
    /**
     * When true, onCreateViewHolder forces the poster to cardImageWidth by cardImageHeight, so it
     * must be set before any view holders are created.
     */
    public boolean useFixedSize = false;
    public RequestManager requestManager;
    public GradientDrawable focusedBorder;
    public GradientDrawable cardBorder;
    /**
     * Ordered list used only to derive each card's rank through indexOf; it may be null.
     */
    public List items;

    public Top10CardPresenter(Context context, String source, List list) {
        this.context = context;
        this.items = list;
        res = context.getResources();
        defaultDrawable = res.getDrawable(R.drawable.roller_default_card);
        focusedDrawable = res.getDrawable(R.drawable.card_bg_focused_state);
        emptyDrawable = res.getDrawable(R.drawable.card_bg_default_state);
        focusedBorder = new GradientDrawable();
        focusedBorder.setShape(GradientDrawable.RECTANGLE);
        // Radius scales with density, so 12 dp at density 2.0 gives 24 px.
        float cornerRadius = 12 * context.getResources().getDisplayMetrics().density; // 12dp corners
        focusedBorder.setCornerRadius(cornerRadius);
        // The cast truncates: at density 2.0 the stroke is 5.4, which becomes a 5 px white border.
        int strokeWidth = (int) (2.7f * context.getResources().getDisplayMetrics().density);
        focusedBorder.setStroke(strokeWidth, res.getColor(R.color.white));

        cardBorder = new GradientDrawable();
        cardBorder.setShape(GradientDrawable.RECTANGLE);
        float radius = 12 * context.getResources().getDisplayMetrics().density; // 12dp corners
        cardBorder.setCornerRadius(radius);
        // This hairline also truncates; at density 3.0, 1.5 becomes 1 px.
        int borderWidth = (int) (0.5f * context.getResources().getDisplayMetrics().density);
        cardBorder.setStroke(borderWidth, res.getColor(R.color.card_border_color));
        // A single RequestManager bound to the constructor's context serves every bind.
        requestManager = Glide.with(context);
        cardImageWidth = (int) res.getDimension(R.dimen.card_movie_image_width);
        cardImageHeight = (int) res.getDimension(R.dimen.card_movie_image_height);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        Top10CardView cardView = (Top10CardView) holder.view;
        // Items that are not Card leave the recycled view exactly as it was.
        if (item instanceof Card) {
            Card video = (Card) item;
            Card.PosterDisplay poster = video.getDisplay();
            TextView titleText, subTitleText;
            ImageView partnerLogo, premiumLayout;
            titleText = cardView.getTitleText();
            subTitleText = cardView.getSubtitleText();
            partnerLogo = cardView.getPartnerLogo();
            premiumLayout = cardView.getPremiumLayout();
            // The premium badge is hidden first so a recycled card does not keep one from its
            // previous item; the marker loop below may show it again.
            premiumLayout.setVisibility(View.GONE);
            TextView errorCardTitleTextView = cardView.getErrorCardTitleTextView();
            // Shown before the load so the title stands in while the image is missing.
            // Top10PosterLoadListener hides it on success, but only in the fitXY branch.
            if (poster != null && !TextUtils.isEmpty(poster.getTitle())) {
                errorCardTitleTextView.setText(poster.getTitle());
                errorCardTitleTextView.setVisibility(View.VISIBLE);
            }

            // The logo starts hidden on each bind, and only one of the two sources below makes it
            // visible again.
            if (partnerLogo != null) {
                partnerLogo.setVisibility(View.GONE);
            }
            // The first network entry's id takes priority over the poster's partner icon. Its logo
            // is a PNG file in the app's files directory: network id 42 gives
            // <filesDir>/partnerLogo42.png. skipMemoryCache keeps these logos out of Glide's
            // memory cache, while the disk cache still stores them.
            if (video.getmNetworkInfo() != null && !video.getmNetworkInfo().isEmpty()
                    && video.getmNetworkInfo().get(0) != null && video.getmNetworkInfo().get(0).getNetworkId() != null) {
                partnerLogo.setVisibility(View.VISIBLE);
                String url = context.getFilesDir() + "/partnerLogo" + video.getmNetworkInfo().get(0).getNetworkId() + ".png";
                StringUtils.log("logo :: ",url,TAG);
                requestManager.load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(partnerLogo);
            } else if (poster != null && poster.getPartnerIcon() != null && !poster.getPartnerIcon().isEmpty()) {
                partnerLogo.setVisibility(View.VISIBLE);
                String image = OttSdkUtils.getAbsoluteImageUrl(context, poster.getPartnerIcon());
                requestManager.load(image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(partnerLogo);
            }
            // A null poster gives a null model. With no fallback set, Glide then shows the error
            // drawable, which is defaultDrawable.
            String image = poster != null ? OttSdkUtils.getAbsoluteImageUrl(context, poster.getImageUrl()) : null;

            // This global switch selects the fitXY path, which stretches the poster and rounds its
            // corners by margin_default_6 pixels. The listener is attached only on this path.
            if (AppConfig.fitXY) {
                cardView.getMoviePoster().setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions()
                        .transform(new RoundedCorners(
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen.margin_default_6)));
                requestManager.load(image)
                        .apply(options)
                        .placeholder(defaultDrawable)
                        .error(defaultDrawable)
                        .listener(new Top10PosterLoadListener(this,poster,errorCardTitleTextView))
                        .into(cardView.getMoviePoster());
            } else {
                requestManager
                        .load(image)
                        .placeholder(defaultDrawable)
                        .error(defaultDrawable)
                        .into(cardView.getMoviePoster());
            }

            // Rank is the card's zero-based index in items, so index 0 shows badge_1 and index 9
            // shows badge_10. indexOf returns -1 for a card that is not in the list, and that
            // value falls to the default case. When items is null, rank stays 0 and badge_1 is
            // shown.
            int rank = 0;
            if (items != null)
                rank = items.indexOf(video);
            // The badge is loaded only when the card layout provides a rank image view.
            if (cardView.getRankImage() != null) {
                switch (rank) {
                    case 0:
                        requestManager
                                .load(R.drawable.badge_1)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 1:
                        requestManager
                                .load(R.drawable.badge_2)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 2:
                        requestManager
                                .load(R.drawable.badge_3)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 3:
                        requestManager
                                .load(R.drawable.badge_4)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 4:
                        requestManager
                                .load(R.drawable.badge_5)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 5:
                        requestManager
                                .load(R.drawable.badge_6)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 6:
                        requestManager
                                .load(R.drawable.badge_7)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 7:
                        requestManager
                                .load(R.drawable.badge_8)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 8:
                        requestManager
                                .load(R.drawable.badge_9)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    case 9:
                        requestManager
                                .load(R.drawable.badge_10)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                    // Positions past ten, and cards not found in items, get defaultDrawable in
                    // place of a numbered badge.
                    default:
                        requestManager
                                .load(defaultDrawable)
                                .placeholder(defaultDrawable)
                                .error(defaultDrawable)
                                .into(cardView.getRankImage());
                        break;
                }
            }
            // Title and subtitle are hidden before the markers are read, so they appear only when
            // a marker asks for them. No branch here shows the subtitle again.
            List<Card.PosterDisplay.Marker> markers = poster != null ? poster.getMarkers() : null;
            if (markers != null && !markers.isEmpty()) {
                int markerSize = markers.size();
                titleText.setVisibility(View.GONE);
                subTitleText.setVisibility(View.GONE);
                for (int i = 0; i < markerSize; i++) {
                    Card.PosterDisplay.Marker bean = markers.get(i);
                    String type = bean.getMarkerType();
                    // A showtitle marker with value true shows the title if it is not blank after
                    // trimming. A badge marker with value premium shows premiumLayout. Type and
                    // value match ignoring case. Markers of other types change nothing, and a
                    // later marker cannot hide what an earlier one showed.
                    if (type.equalsIgnoreCase("showtitle") &&
                            markers.get(i).getValue().equalsIgnoreCase("true")) {
                        if (poster.getTitle() != null && poster.getTitle().trim().length() > 0) {
                            titleText.setText(poster.getTitle());
                            titleText.setVisibility(View.VISIBLE);
                        }
                    } else if (type.equalsIgnoreCase("badge") &&
                            bean.getValue().equalsIgnoreCase("premium")) {
                        premiumLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                titleText.setVisibility(View.GONE);
                subTitleText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Cards are built as FocusOverlayCardView with this presenter, using the constructor's
        // context rather than the parent's. Both focus flags let the card take focus from the
        // D-pad and from touch.
        FocusOverlayCardView cardView = new FocusOverlayCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        if (useFixedSize) {
            int width = cardImageWidth;
            int height = cardImageHeight;
            try {
                // Width and height are written back through setLayoutParams so the new size
                // triggers a fresh layout pass.
                FrameLayout.LayoutParams layoutParams = (BaseCardView.LayoutParams) cardView.moviePoster.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                cardView.moviePoster.setLayoutParams(layoutParams);
            } catch (Exception e) {
                // Keep the default size when the poster has other layout params
            }
        }
        return new Presenter.ViewHolder(cardView);
    }

    /**
     * Resets the poster to defaultDrawable so a recycled card shows the placeholder instead of its
     * previous image. The other views are reset on the next bind.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((Top10CardView) viewHolder.view).setMoviePoster(defaultDrawable);
    }


}
