/*
 * Binds Card items into ranked leanback cards. Each bound view gets a rounded poster, an optional
 * partner logo, a rank badge chosen from the card's index in the shared cards list, and title,
 * subtitle and premium visibility driven by the poster display's markers. The constructor prepares
 * the drawables, two border shapes, a Glide RequestManager and the view-all size once, and the
 * bind methods reuse them. onCreateViewHolder builds FocusOverlayCardView views, onBindViewHolder
 * fills them, and onUnbindViewHolder resets the poster and the tenth card's wider badge and
 * margin, so a recycled view starts from the default layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.NetworkInfo;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import video.laminar.tv.chaupal.android.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Presenter that binds {@link Card} items to ranked sheet card views.
 */
public class NewTop10CardPresenter extends Presenter {
    /**
     * When true, onCreateViewHolder forces each new card to viewAllWidth by viewAllHeight pixels;
     * it must be set before views are created, because views that already exist are not resized.
     */
    public boolean fixedSize = false;
    public int viewAllWidth;
    public int viewAllHeight;
    public Drawable placeholderDrawable;

    /**
     * Holds the index of the most recently bound card only; it is rewritten on every bind and
     * shared by all views of this presenter.
     */
    public int rank;
    /**
     * The rank badge is looked up here with indexOf, so a card's rank depends on equals against
     * the list entries; a card that is not in the list gets -1.
     */
    public List cards;
    public Context context;
    public Drawable focusedDrawable;
    public Drawable defaultDrawable;
    /**
     * Both borders are rounded rectangles with a 12 dp radius: the focused one has a white 2.7 dp
     * stroke and the default one a 0.5 dp stroke in card_border_color.
     */
    public GradientDrawable defaultBorder;
    public GradientDrawable focusedBorder;

    /**
     * The manager is tied to the constructor's context, so its loads follow that context's
     * lifecycle.
     */
    public RequestManager imageLoader;
    public Resources resources;

    /**
     * Resolves the resources once, so later binds do no lookups for these drawables, borders or
     * sizes.
     */
    public NewTop10CardPresenter(Context context, String tag, List cards) {
        this.context = context;
        this.cards=cards;

        resources = context.getResources();
        placeholderDrawable = resources.getDrawable(R.drawable.card_overlay_empty);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = resources.getDrawable(R.drawable.card_bg_default_state);

        focusedBorder = new GradientDrawable();
        focusedBorder.setShape(GradientDrawable.RECTANGLE);
        focusedBorder.setCornerRadius(dpToPx(context, 12));
        // The stroke width is truncated to whole pixels: at density 2.0, 2.7 dp gives 5.4 px and
        // becomes 5.
        focusedBorder.setStroke((int) dpToPx(context, 2.7f), resources.getColor(R.color.white));

        defaultBorder = new GradientDrawable();
        defaultBorder.setShape(GradientDrawable.RECTANGLE);
        defaultBorder.setCornerRadius(dpToPx(context, 12));
        defaultBorder.setStroke((int) dpToPx(context, 0.5f), resources.getColor(R.color.card_border_color));

        imageLoader = Glide.with(context);

        // getDimension returns pixels as a float, and the cast truncates it toward zero.
        viewAllWidth = (int) resources.getDimension(R.dimen.card_sheet_view_all_width);
        viewAllHeight = (int) resources.getDimension(R.dimen.card_sheet_view_all_height);
    }

    /**
     * Multiplies dp by the display density, e.g. 12 dp at density 1.5 gives 18.0 px; the result
     * stays fractional for the caller to cast.
     */
    public static float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        // The cast throws ClassCastException if the view is not a NewTop10CardView; items that are
        // not Cards leave the view untouched.
        NewTop10CardView holder = (NewTop10CardView) viewHolder.view;
        Card card = null;

        if (o instanceof Card) {
            card = (Card) o;
            Card.PosterDisplay display = card.getDisplay();
            // channel refers to the same object as display, so the null checks below test the same
            // value.
            Card.PosterDisplay  channel =display;
            TextView titleText = holder.getTitleText();
            TextView subtitleText = holder.getSubtitleText();
            ImageView moviePoster = holder.getMoviePoster();
            holder.getFrameLayout1();
            holder.getInfoLayout();
            ImageView partnerLogoImage = holder.getPartnerLogoImage();
            ImageView premiumLayout = holder.getPremiumLayout();
            // The premium badge is hidden on every bind so a recycled view does not keep the
            // previous card's badge; only a premium badge marker shows it again.
            premiumLayout.setVisibility(View.GONE);
            TextView errorCardTitleImage = holder.getErrorCardTitleTextView();


            // The fallback title is set only when the display has a non-empty title; otherwise the
            // view keeps the text and visibility it already had.
            if (display != null) {
                if (channel != null && !TextUtils.isEmpty(channel.getTitle())) {
                    errorCardTitleImage.setText(channel.getTitle());
                    errorCardTitleImage.setVisibility(View.VISIBLE);
                }
            }


            // The logo is hidden first and shown again only by one of the two branches below.
            if(partnerLogoImage!=null)
            {
                partnerLogoImage.setVisibility(View.GONE);
            }


            // A network id on the first NetworkInfo takes priority: the logo is then read from a
            // local file in the app's files directory, e.g. id 7 gives
            // <filesDir>/partnerLogo7.png.
            if (card.getmNetworkInfo() != null && !card.getmNetworkInfo().isEmpty() && card.getmNetworkInfo().get(0) != null && ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() != null) {
                if (partnerLogoImage != null) {
                    partnerLogoImage.setVisibility(View.VISIBLE);

                    String fPath =   context.getFilesDir()
                            + "/partnerLogo" + ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId()
                            + ".png";

                    Log.d("SheetPoster","logo :: "+fPath);

                    // This load bypasses the memory cache, and a failure, such as a missing file,
                    // shows placeholderDrawable instead.
                    RequestBuilder poster5 = imageLoader
                            .load(fPath)
                            .skipMemoryCache(true).error(placeholderDrawable)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    poster5.into(partnerLogoImage);
                }
            }

            else if (channel != null && channel.getPartnerIcon() != null && !channel.getPartnerIcon().isEmpty()) {
                if (partnerLogoImage != null) {
                    partnerLogoImage.setVisibility(View.VISIBLE);

                    String url = OttSdkUtils.getAbsoluteImageUrl(context, channel.getPartnerIcon());
                    RequestBuilder poster5 = imageLoader
                            .load(url)
                            .skipMemoryCache(true).error(placeholderDrawable)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    poster5.into(partnerLogoImage);
                }
            }

            String url = channel != null ? channel.getImageUrl() : null;
            url = OttSdkUtils.getAbsoluteImageUrl(context,url);

            // Corners are rounded by margin_default_6 in pixels, and FIT_XY stretches the poster
            // to the view's exact bounds without keeping its aspect ratio.
            RequestOptions options = new RequestOptions().transform(new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.margin_default_6)));
            holder.getMoviePoster().setScaleType(ImageView.ScaleType.FIT_XY);
            // NewTop10PosterLoadListener receives this presenter, the display and the fallback
            // title view, so it can react to the result of the poster load.
            imageLoader.load(url).apply(options).error(placeholderDrawable).placeholder(placeholderDrawable)
                    .listener(new NewTop10PosterLoadListener(this,channel,errorCardTitleImage)).into(moviePoster);

            // rank is reset to 0 before the lookup, so with a null cards list every card gets the
            // first badge; a card missing from the list gets -1 and falls through to the default
            // case.
            rank =0;
            if(cards !=null) {
                rank = cards.indexOf(card);
            }

            if(holder.getRankImage()!=null) {
                // Ranks 0 to 9 map to badges 1 to 10; any other rank loads the placeholder as its
                // badge.
                switch (rank) {
                    case 0:
                        imageLoader.load(R.drawable.new_badge_1).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                    case 1:
                        imageLoader.load(R.drawable.new_badge_2).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                    case 2:
                        imageLoader.load(R.drawable.new_badge_3).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                    case 3:
                        imageLoader.load(R.drawable.new_badge_4).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                    case 4:
                        imageLoader.load(R.drawable.new_badge_5).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                    case 5:
                        imageLoader.load(R.drawable.new_badge_6).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                    case 6:
                        imageLoader.load(R.drawable.new_badge_7).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                    case 7:
                        imageLoader.load(R.drawable.new_badge_8).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                    case 8:
                        imageLoader.load(R.drawable.new_badge_9).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                    // The tenth card gets a wider badge (margin_default_55) and a different left
                    // margin on its card view; onUnbindViewHolder restores both, otherwise a
                    // recycled view would keep this layout.
                    case 9:
                        if (context != null) {
                            // The cast requires the rank image to sit in a RelativeLayout and the
                            // card view to have margin params.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getRankImage().getLayoutParams();
                            params.width = (int) context.getResources().getDimension(R.dimen.margin_default_55);
                            holder.getRankImage().setLayoutParams(params);

                            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) holder.getCardView().getLayoutParams();
                            params1.setMargins((int) context.getResources().getDimension(R.dimen.new_top10_sheet_card_margin_for_last_card), 0, 0, 0);
                            holder.getCardView().setLayoutParams(params1);
                        }
                        imageLoader.load(R.drawable.new_badge_10).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                    default:
                        imageLoader.load(placeholderDrawable).error(placeholderDrawable).placeholder(placeholderDrawable).into(holder.getRankImage());
                        break;
                }
            }

            // Titles are hidden once before the loop, so a true "showtitle" marker anywhere in
            // the list shows them.
            List<Card.PosterDisplay.Marker> markers = channel != null ? channel.getMarkers() : null;
            if (markers != null && !markers.isEmpty()) {
                titleText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
                for (int i = 0; i < markers.size(); i++) {
                    Card.PosterDisplay.Marker marker = markers.get(i);
                    String markerType = marker.getMarkerType();
                    // Marker type and value are both compared ignoring case, so "TRUE" also shows
                    // the titles; a null type or value throws NullPointerException here.
                    if (markerType.equalsIgnoreCase("showtitle") && markers.get(i).getValue().equalsIgnoreCase("true")) {
                        // A title made only of whitespace counts as empty and leaves the title
                        // hidden.
                        if (channel.getTitle() != null && channel.getTitle().trim().length() > 0) {
                            titleText.setVisibility(View.VISIBLE);
                            titleText.setText(channel.getTitle());
                        }

                        // TextUtils.isEmpty already covers null, so the subtitle shows only when
                        // it is non-empty.
                        if (channel.getSubtitle1() != null && !TextUtils.isEmpty(channel.getSubtitle1())) {
                            subtitleText.setVisibility(View.VISIBLE);
                            subtitleText.setText(channel.getSubtitle1());
                        }
                    } else if (markerType.equalsIgnoreCase("badge")) {

                        // Only the badge value premium, in any case, shows the premium view; other
                        // badge values leave it hidden.
                        if (marker.getValue().equalsIgnoreCase("premium")) {
                            premiumLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // With no markers the titles stay hidden, and the premium badge is already hidden
                // from earlier in this bind.
                titleText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // New views can take focus both from keys and in touch mode.
        FocusOverlayCardView cardView = new FocusOverlayCardView(this,context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        if (fixedSize) {
            int fixedWidth = viewAllWidth;
            int fixedHeight = viewAllHeight;
            // The catch also covers null layout params, which would fail at the width assignment.
            try {
                FrameLayout.LayoutParams imglp = (BaseCardView.LayoutParams) cardView.cardView.getLayoutParams();
                imglp.width = fixedWidth;
                imglp.height = fixedHeight;
                cardView.cardView.setLayoutParams(imglp);
            } catch (Exception e) {
                // other layout params keep the default size
            }
        }
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        NewTop10CardView cardViewHolder = (NewTop10CardView) viewHolder.view;
        // Resetting the poster to the placeholder means a recycled view does not show the previous
        // card's image before its next bind.
        cardViewHolder.setMoviePoster(placeholderDrawable);

        // Undoes the tenth card's layout on every unbind, whatever the rank: badge width back to
        // margin_default_40 and the card view's left margin back to
        // new_top10_sheet_card_margin_for_left.
        if (context != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardViewHolder.getRankImage().getLayoutParams();
            params.width = (int) context.getResources().getDimension(R.dimen.margin_default_40);
            cardViewHolder.getRankImage().setLayoutParams(params);

            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) cardViewHolder.getCardView().getLayoutParams();
            params1.setMargins((int) context.getResources().getDimension(R.dimen.new_top10_sheet_card_margin_for_left), 0, 0, 0);
            cardViewHolder.getCardView().setLayoutParams(params1);
        }
    }
}
