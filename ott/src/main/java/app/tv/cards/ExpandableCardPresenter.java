/*
 * Binds catalog cards and a "view all" tile to expandable video card views in a Leanback row. The
 * constructor caches drawables, a Glide request manager, the row's card list and the screen name.
 * onBindViewHolder finds the card's index in that list and builds a rounded placeholder. It then
 * loads the poster, expanded image and partner logo, and applies the poster's markers to the
 * card's overlays. A string item equal to AppConstants.VIEW_ALL turns the view into a narrow
 * static tile with no card. onUnbindViewHolder clears images and the card link so a recycled view
 * holds no stale card.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import app.purchase.MiscHelpers;
import app.cards.ExpandableVideoCard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class ExpandableCardPresenter extends Presenter {
    /**
     * Context used for resources, Glide requests and the files directory where partner logos are
     * looked up.
     */
    public Context context;
    public Drawable defaultDrawable, focusedDrawable, defaultStateDrawable;
    /**
     * Glide request manager made once from the constructor's context, so its loads follow that
     * context's lifecycle.
     */
    public RequestManager imageLoader;
    public MediaCatalogManager mediaCatalogManager;
    /**
     * Raw list of the row's items; bind looks up each card's index in it and does nothing at all
     * while it is null or empty.
     */
    public List cardsList;
    /**
     * Holds the constructor's screenName and is matched against the comma-separated ranking screen
     * list when a rank marker is bound.
     */
    public String rankFilter;

    public ExpandableCardPresenter(Context context, String screenName, List cardsList, String rowId) {
        this.context = context;
        Resources resources = this.context.getResources();
        defaultDrawable = resources.getDrawable(R.drawable.roller_default_card);
        mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(context);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultStateDrawable = resources.getDrawable(R.drawable.card_bg_default_state);
        this.rankFilter = screenName;
        resources.getString(R.string.record);
        resources.getString(R.string.stop_recording);

        imageLoader = Glide.with(context);
        this.cardsList = cardsList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Object o) {
        ExpandableVideoCard cardView = (ExpandableVideoCard) viewHolder.view;
        Bitmap bitmap = null;
        if (cardsList == null || cardsList.isEmpty())
            return;

        // Passes the whole list to the card view on every bind, before the item type is checked.
        cardView.setCardsList(cardsList);

        if (o instanceof Card) {
            Card card = (Card) o;
            // indexOf compares with equals, so a card missing from the list gets position -1, the
            // same value unbind and the view-all tile use.
            int position = cardsList.indexOf(card);
            cardView.currentCard = card;
            cardView.position = position;
            Card.PosterDisplay pd = card.getDisplay();
            ImageView tvShowCardImage = cardView.getMovieImageView();
            ImageView partnerLogoImage = cardView.getPartnerLogoImageView();
            cardView.getRakingTextView();
            ImageView premiumLayout = cardView.getPremiumLayout();
            ImageView channelImage = cardView.getExpandImageView();

            //hide previous markers
            premiumLayout.setVisibility(View.GONE);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of 2 halves each dimension, so a 400x600 resource decodes to 200x300
            // and uses a quarter of the memory.
            options.inSampleSize = 2;
            Bitmap bitmapDrawable = BitmapFactory.decodeResource(context.getResources(), R.drawable.roller_default_card, options);
            // Corner radius in pixels, the same dimension that the Glide RoundedCorners transform
            // uses, so placeholder and loaded image have matching corners.
            int radius = context.getResources().getDimensionPixelSize(R.dimen.margin_default_8);

            // Placeholder with rounded corners, built from the default card image
            if (bitmapDrawable != null) {
                try {
                    // ARGB_8888 keeps an alpha channel, so the corners outside the rounded path
                    // stay transparent.
                    bitmap = Bitmap.createBitmap(bitmapDrawable.getWidth(), bitmapDrawable.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    final Paint paint = new Paint();
                    final RectF rectF = new RectF(0f, 0f, bitmapDrawable.getWidth(), bitmapDrawable.getHeight());
                    Path clip = new Path();

                    paint.setAntiAlias(true);
                    // Clears the new canvas to fully transparent before the mask is drawn.
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(Color.RED);
                    clip.addRoundRect(rectF, (float) radius, (float) radius, Path.Direction.CW);
                    canvas.drawPath(clip, paint);
                    // With SRC_IN the default card pixels are kept only where the red rounded path
                    // was painted, so the red never shows and the bitmap takes the rounded shape.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bitmapDrawable, 0f, 0f, paint);
                } catch (Exception e) {
                    // Any failure leaves bitmap null, and the poster and expanded image loads
                    // below are then skipped.
                    bitmap = null;
                }
            }

            cardView.updateTitleVisibility();

            com.bumptech.glide.request.RequestOptions options_movie_img = new com.bumptech.glide.request.RequestOptions();
            // The RoundedCorners transform rounds the loaded image itself, and the cached drawable
            // is set as the general placeholder.
            options_movie_img.transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.margin_default_8)));
            options_movie_img.placeholder(defaultDrawable);

            if (bitmap != null) {
                // The rounded bitmap is used as placeholder and as error image, so a failed URL
                // still shows a rounded default card, with a cross-fade when the real image
                // arrives.
                imageLoader.load(OttSdkUtils.getAbsoluteImageUrl(context, pd.getImageUrl())).centerCrop()
                        .apply(options_movie_img)
                        .error(new BitmapDrawable(context.getResources(), bitmap))
                        .placeholder(new BitmapDrawable(context.getResources(), bitmap))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(tvShowCardImage);
                // The expanded image is requested only when the card's target page attributes hold
                // an image path; otherwise channelImage is left as it was.
                if (card.getTarget() != null && card.getTarget().getPageAttributes() != null && card.getTarget().getPageAttributes().getLImage() != null)
                    imageLoader.load(OttSdkUtils.getAbsoluteImageUrl(context, card.getTarget().getPageAttributes().getLImage())).centerCrop()
                            .apply(options_movie_img)
                            .error(new BitmapDrawable(context.getResources(), bitmap))
                            .placeholder(new BitmapDrawable(context.getResources(), bitmap))
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .into(channelImage);
            }
            // A network id on the first network info entry takes priority over the poster's
            // partner icon; with neither, no logo load is issued.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getNetworkId() != null) {

                // Builds a path to a PNG in the app's files directory, e.g. network id 12 gives
                // <filesDir>/partnerLogo12.png.
                String channelPartnerUrl = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                // Skipping the memory cache means each bind reads the logo again from disk cache
                // or source rather than from memory.
                Glide.with(context).load(channelPartnerUrl).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(cardView.getPartnerLogoImageView());
            } else if (pd != null && pd.getPartnerIcon() != null && !pd.getPartnerIcon().isEmpty()) {
                String partnerImageUrl = OttSdkUtils.getAbsoluteImageUrl(context, pd.getPartnerIcon());
                Glide.with(context).load(partnerImageUrl).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(cardView.getPartnerLogoImageView());
            }

            cardView.setBackgroundColor(Color.TRANSPARENT);
            tvShowCardImage.setVisibility(View.VISIBLE);
            partnerLogoImage.setVisibility(View.VISIBLE);

            // With no markers the ranking views are hidden and the title is always set; otherwise
            // the title depends on a showtitle marker.
            if (pd.getMarkers() == null || pd.getMarkers().isEmpty()) {
                cardView.getTopRankingView().setVisibility(View.GONE);
                cardView.getRakingTextView().setVisibility(View.GONE);
                cardView.setCardTitle(pd.getTitle());
            } else {
                List<Card.PosterDisplay.Marker> markers = pd.getMarkers();
                if (markers != null) {
                    int markersCount = markers.size();
                    if (markersCount > 0) {
                        String markerType, markerValue, markerBackgroundColor, markerTextColor;

                        boolean isTitleVisible = true;
                        for (int i = 0; i < markersCount; i++) {
                            Card.PosterDisplay.Marker marker = markers.get(i);
                            markerType = marker.getMarkerType();
                            // A showtitle marker whose value is "false" in any case stops the
                            // title from being set after the loop; any other value leaves it
                            // shown.
                            if (markerType.equalsIgnoreCase("showtitle") && markers.get(i).getValue().equalsIgnoreCase("false"))
                                isTitleVisible = false;
                            if (markerType.equalsIgnoreCase("tag")) {
                                markerValue = marker.getValue();
                                markerBackgroundColor = marker.getBgColor();
                                markerTextColor = marker.getTextColor();
                                // A tag is shown only when the view has a tag field and the value
                                // has non-blank text; colours are applied only when given.
                                if (cardView.cardTag != null && markerValue != null && !markerValue.trim().isEmpty()) {
                                    if (markerBackgroundColor != null && !markerBackgroundColor.isEmpty()) {
                                        // Setting the background resource again gives a fresh
                                        // drawable from the resource, which is cast to
                                        // GradientDrawable so its colour can be changed; a
                                        // resource of another type would throw ClassCastException.
                                        cardView.cardTag.setBackgroundResource(cardView.tagBackground);
                                        GradientDrawable drawable = (GradientDrawable) cardView.cardTag.getBackground();
                                        MiscHelpers.setDrawableColor("#", markerBackgroundColor, drawable);
                                        cardView.cardTag.setBackground(drawable);
                                    }
                                    if (markerTextColor != null && !markerTextColor.isEmpty()) {
                                        MiscHelpers.setTextViewColor("#", markerTextColor, cardView.cardTag);
                                    }
                                    cardView.cardTag.setText(markerValue);
                                    cardView.cardTag.setVisibility(View.VISIBLE);
                                }
                            } else if (markerType.equalsIgnoreCase("badge")) {
                                // A badge whose value is "premium" only shows the premium image;
                                // any other value is drawn as a text badge styled like the tag.
                                if (markers.get(i).getValue().equalsIgnoreCase("premium")) {
                                    premiumLayout.setVisibility(View.VISIBLE);
                                } else {
                                    markerValue = marker.getValue();
                                    markerBackgroundColor = marker.getBgColor();
                                    markerTextColor = marker.getTextColor();
                                    if (cardView.badge != null && markerValue != null && !markerValue.trim().isEmpty()) {
                                        if (markerBackgroundColor != null && !markerBackgroundColor.isEmpty()) {
                                            cardView.badge.setBackgroundResource(cardView.tagBackground);
                                            GradientDrawable drawable = (GradientDrawable) cardView.badge.getBackground();
                                            MiscHelpers.setDrawableColor("#", markerBackgroundColor, drawable);
                                            cardView.badge.setBackground(drawable);
                                        }
                                        if (markerTextColor != null && !markerTextColor.isEmpty()) {
                                            MiscHelpers.setTextViewColor("#", markerTextColor, cardView.badge);
                                        }
                                        cardView.badge.setText(markerValue);
                                        cardView.badge.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (markerType.equalsIgnoreCase("duration") || markerType.equalsIgnoreCase("leftOverTime")) {
                                markerValue = marker.getValue();
                                markerBackgroundColor = marker.getBgColor();
                                markerTextColor = marker.getTextColor();
                                if (cardView.epgIndicatorLayout != null && cardView.duration != null && markerValue != null && !markerValue.trim().isEmpty()) {
                                    if (markerBackgroundColor != null && !markerBackgroundColor.isEmpty()) {
                                        cardView.duration.setBackgroundResource(cardView.tagBackground);
                                        GradientDrawable drawable = (GradientDrawable) cardView.duration.getBackground();
                                        MiscHelpers.setDrawableColor("#", markerBackgroundColor, drawable);
                                        cardView.duration.setBackground(drawable);
                                    }
                                    if (markerTextColor != null && !markerTextColor.isEmpty()) {
                                        MiscHelpers.setTextViewColor("#", markerTextColor, cardView.duration);
                                    }
                                    cardView.duration.setText(markerValue);
                                    cardView.duration.setVisibility(View.VISIBLE);
                                    cardView.epgIndicatorLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (markerType.equalsIgnoreCase("rank")) {
                                // The ranking list is split on commas for each rank marker; the
                                // flag passed to setRanking is false when this row's screen name
                                // is in the list and true otherwise.
                                ArrayList<String> rankFilterList = new ArrayList<>(Arrays.asList(AppConstants.RANKING_SCREEN_LIST.split(",")));
                                if (rankFilterList.size() > 0 && rankFilterList.contains(rankFilter)) {
                                    cardView.setRanking(marker.getValue(), false);
                                } else
                                    cardView.setRanking(marker.getValue(), true);

                            } else if (markerType.equalsIgnoreCase("seek")) {
                                String markerSeek = marker.getValue();
                                if (markerSeek != null) {
                                    // The seek value is read as a fraction and scaled to a
                                    // percentage, e.g. "0.425" gives 42.5, cast down to 42; a
                                    // non-numeric value makes parseDouble throw
                                    // NumberFormatException.
                                    int progress = (int) (Double.parseDouble(markerSeek) * 100);
                                    if (cardView.seekProgress != null) {
                                        cardView.seekProgress.setProgress(progress);
                                        cardView.seekProgress.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        // Title is set after the loop so a showtitle marker anywhere in the list
                        // can suppress it.
                        if (isTitleVisible) {
                            cardView.setCardTitle(pd.getTitle());
                        }
                    }
                }
            }
            cardView.updateTitleVisibility();
            // Setting the bound item as the image view's tag lets code holding only the view read
            // back which card it shows.
            cardView.getMovieImageView().setTag(o);
        } else if (o instanceof String) {
            // Only a string equal to VIEW_ALL, ignoring case, is handled; other strings leave the
            // view unchanged.
            if (((String) o).equalsIgnoreCase(AppConstants.VIEW_ALL)) {
                cardView.getTopRankingView().setVisibility(View.GONE);
                cardView.getRakingTextView().setVisibility(View.GONE);
                cardView.getExpandImageView().setVisibility(View.GONE);
                com.bumptech.glide.request.RequestOptions options_movie_img = new com.bumptech.glide.request.RequestOptions();
                options_movie_img.transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cardView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_default_8)));
                // The static view-all drawable gets the same rounded-corner transform as the
                // posters.
                Glide.with(cardView.getContext()).load(R.drawable.roller_view_all).apply(options_movie_img).into(cardView.movieImage);
                cardView.cancelPendingHide();
                // Any pending hide is cancelled and the player released first, so a recycled card
                // that was playing preview video stops before it becomes the tile.
                cardView.releasePlayer();
                ViewGroup.LayoutParams layoutParams = cardView.parentFrame.getLayoutParams();
                // The parent frame's width is set to the margin_default_166 dimension, so the tile
                // uses that fixed width.
                layoutParams.width = (int) cardView.getResources().getDimension(R.dimen.margin_default_166);
                cardView.parentFrame.setLayoutParams(layoutParams);
                cardView.movieImage.setVisibility(View.VISIBLE);
                cardView.titleText.setVisibility(View.GONE);
                cardView.cardTag.setVisibility(View.GONE);
                cardView.infoField.setVisibility(View.GONE);
                cardView.duration.setVisibility(View.GONE);
                // The badge is made INVISIBLE rather than GONE, so it still keeps its layout space
                // while the other overlays collapse.
                cardView.badge.setVisibility(View.INVISIBLE);
                cardView.seekProgress.setVisibility(View.GONE);
                cardView.partnerLogo.setVisibility(View.GONE);
                cardView.premiumLayout.setVisibility(View.GONE);
                // Clearing the card and setting position to -1 marks the view as holding no
                // catalog card, matching the state left by unbind.
                cardView.currentCard = null;
                cardView.position = -1;
                cardView.getMovieImageView().setTag(o);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each holder wraps a new HoverCardView given this presenter and the context, made
        // focusable so remote and touch focus can land on it.
        FrameLayout layout = new HoverCardView(this, context);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        return new ViewHolder(layout);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Clears both images and the card link so a recycled view shows no stale poster or logo
        // before its next bind.
        ExpandableVideoCard cardView = (ExpandableVideoCard) viewHolder.view;
        cardView.setMovieImage(null);
        cardView.setPartnerImage(null);
        cardView.currentCard = null;
        // Position -1 is the same no-card value used for missing cards and the view-all tile.
        cardView.position = -1;
    }
}
