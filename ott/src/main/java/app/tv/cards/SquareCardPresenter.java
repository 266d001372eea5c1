/*
 * Binds square cards in a Leanback row, either a catalog Card or the VIEW_ALL string. The
 * constructor loads shared drawables and the Glide request manager once, onCreateViewHolder builds
 * a focusable card frame, and onBindViewHolder fills that frame from the bound item. For a Card,
 * the bind builds a rounded placeholder bitmap, starts a Glide image load, then walks the display
 * markers to set progress, remaining time, badge, tag and title visibility. Unbinding only drops
 * the image.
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

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import app.purchase.MiscHelpers;
import app.cards.SquareCardView;

import video.laminar.tv.chaupal.android.R;

/**
 * Leanback presenter that binds a Card or the VIEW_ALL string onto a SquareCardView.
 */
public class SquareCardPresenter extends Presenter {
    /**
     * Kept for the presenter's lifetime and used on every bind for resources and dimensions.
     */
    public Context context;
    /**
     * Loaded once in the constructor and shared by every bound card; emptyDrawable is the
     * placeholder and error image for non-rounded cards.
     */
    public Drawable emptyDrawable, focusedDrawable, defaultDrawable;
    /**
     * Glide request manager created from the constructor's context, so image requests follow that
     * context's lifecycle.
     */
    public RequestManager imageLoader;
    public MediaCatalogManager mediaCatalogManager;

    public SquareCardPresenter(Context context) {
        this.context = context;
        // Fetched through the SDK utility, which either returns an existing manager or creates one
        // for this context.
        mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(context);
        Resources resources = this.context.getResources();
        emptyDrawable = resources.getDrawable(R.drawable.card_square_empty);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = resources.getDrawable(R.drawable.card_default_state);
        imageLoader = Glide.with(context);
        float CARD_IMAGE_WIDTH = resources.getDimension(R.dimen.card_square_image_width);
        float CARD_HEIGHT = resources.getDimension(R.dimen.card_square_height);
    }

    /**
     * A rounded placeholder is rebuilt on every bind from the default card image.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, Object o) {
        // Both branches treat the holder's view as a SquareCardView and reach its fields and
        // getters directly.
        SquareCardView cardView = (SquareCardView) viewHolder.view;
        if (o instanceof Card) {
            Card card = (Card) o;
            // pd supplies the image URL, the markers, the title and the first subtitle.
            Card.PosterDisplay pd = card.getDisplay();

            // Placeholder with rounded corners, built from the default card image
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and half height, so a 400x600 source becomes about 200x300.
            options.inSampleSize = 2;
            // The decoded resource sets the size of the rounded placeholder built below.
            Bitmap bitmapDrawable = BitmapFactory.decodeResource(context.getResources(), R.drawable.roller_default_card, options);
            // The same pixel radius is used for the x and y corners of the placeholder path.
            int radius = context.getResources().getDimensionPixelSize(R.dimen.margin_default_18);
            // ARGB_8888 gives the new bitmap an alpha channel, which the rounded mask needs to
            // leave transparent corners.
            Bitmap bitmap = Bitmap.createBitmap(bitmapDrawable.getWidth(), bitmapDrawable.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint();
            // The rectangle covers the whole bitmap, so only the corners are cut away.
            final RectF rectF = new RectF(0f, 0f, bitmapDrawable.getWidth(), bitmapDrawable.getHeight());
            Path clip = new Path();

            paint.setAntiAlias(true);
            // The canvas is cleared to transparent and the red path is only an alpha mask. SRC_IN
            // then draws the image inside the rounded path alone.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.RED);
            clip.addRoundRect(rectF, (float) radius, (float) radius, Path.Direction.CW);
            // Drawing the path makes the pixels inside the rounded rectangle opaque, and these
            // become the destination for SRC_IN.
            canvas.drawPath(clip, paint);
            // SRC_IN keeps source pixels only where the destination is opaque, so the image is
            // drawn only inside the rounded shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmapDrawable, 0f, 0f, paint);

            // No image is requested when pd or its image URL is null.
            if (pd != null && pd.getImageUrl() != null) {
                // Rounded cards use the built placeholder and FIT_XY, which stretches the image to
                // fill the view regardless of aspect ratio. Otherwise emptyDrawable is shown.
                if (AppConfig.roundedCards) {
                    com.bumptech.glide.request.RequestOptions options_circular = new com.bumptech.glide.request.RequestOptions();
                    // Loaded images get corners of margin_default_10 pixels, while the placeholder
                    // bitmap used margin_default_18.
                    options_circular.transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.margin_default_10)));
                    cardView.getTVShowCardImageView().setScaleType(ImageView.ScaleType.FIT_XY);
                    // The relative image URL is made absolute first; the one rounded bitmap is
                    // wrapped in separate BitmapDrawables for the error and placeholder images.
                    imageLoader.load(OttSdkUtils.getAbsoluteImageUrl(context, pd.getImageUrl())).apply(options_circular)
                            .error(new BitmapDrawable(context.getResources(), bitmap))
                            .placeholder(new BitmapDrawable(context.getResources(), bitmap))
                            .into(cardView.getTVShowCardImageView());
                } else {
                    // This path applies no corner transform and leaves the image view's scale type
                    // unchanged.
                    imageLoader.load(OttSdkUtils.getAbsoluteImageUrl(context, pd.getImageUrl()))
                            .error(emptyDrawable).placeholder(emptyDrawable).into(cardView.getTVShowCardImageView());
                }
            }
            // leftOverTime starts hidden, and only a "leftOverTime" marker shows it again.
            cardView.getLeftOverTime().setVisibility(View.GONE);
            // tagPremium starts hidden and is shown again only when a "tag" marker with a value is
            // found below.
            cardView.getmTagPremium().setVisibility(View.GONE);

            // The image view is set visible on every Card bind rather than left in whatever state
            // it was in.
            cardView.getTVShowCardImageView().setVisibility(View.VISIBLE);
            cardView.getLeftOverTime().setVisibility(View.GONE);

            cardView.setBackgroundColor(Color.TRANSPARENT);

            // Any "showtitle" marker with the value "false" sets this to false, and nothing later
            // in the loop sets it back.
            boolean isTitleVisible = true;
            // With no marker list, the title and subtitle are set unconditionally.
            if (pd.getMarkers() != null) {
                // The list is read by index on each access, so it must not change while the loop
                // runs.
                for (int i = 0; i < pd.getMarkers().size(); i++) {
                    // The (int) cast truncates, so "0.756" gives 75.6 and then 75; a value that
                    // isn't numeric makes parseDouble throw.
                    if (pd.getMarkers().get(i) != null && pd.getMarkers().get(i).getMarkerType() != null && pd.getMarkers().get(i).getMarkerType().equalsIgnoreCase("seek") && pd.getMarkers().get(i).getValue() != null) {
                        // The seek value is a fraction scaled to a percentage, so "0.75" gives 75.
                        cardView.setProgress((int) (Double.parseDouble(pd.getMarkers().get(i).getValue()) * 100));
                    } else if (pd.getMarkers().get(i) != null && pd.getMarkers().get(i).getMarkerType() != null && pd.getMarkers().get(i).getMarkerType().equalsIgnoreCase("leftOverTime")) {
                        // The label is shown even when the value is null, in which case it keeps
                        // whatever text it already had.
                        cardView.getLeftOverTime().setVisibility(View.VISIBLE);
                        if (pd.getMarkers().get(i).getValue() != null) {
                            cardView.getLeftOverTime().setText(pd.getMarkers().get(i).getValue());
                        }
                    }
                    // A "showtitle" marker with the value "false" hides both the title and the
                    // subtitle.
                    if (pd.getMarkers().get(i).getMarkerType().equalsIgnoreCase("showtitle") && pd.getMarkers().get(i).getValue().equalsIgnoreCase("false"))
                        isTitleVisible = false;

                    // Badge and tag markers are handled only when both their type and value are
                    // non-null.
                    if (pd.getMarkers().get(i) != null && pd.getMarkers().get(i).getMarkerType() != null && pd.getMarkers().get(i).getValue() != null) {
                        // A "badge" marker fills tagBadge, while a "tag" marker fills tagPremium.
                        if (pd.getMarkers().get(i).getMarkerType().equalsIgnoreCase("badge")) {
                            String markerValue = pd.getMarkers().get(i).getValue();
                            // The background and text color strings are passed to MiscHelpers with
                            // a "#" argument, which colors the drawable and the text view.
                            String colorCode = pd.getMarkers().get(i).getBgColor();
                            String fontCode = pd.getMarkers().get(i).getTextColor();

                            if (cardView.tagBadge != null) {
                                // tagBackground must resolve to a GradientDrawable or the cast
                                // throws.
                                cardView.tagBadge.setBackgroundResource(cardView.tagBackground);
                                // After setBackgroundResource, getBackground returns the drawable
                                // that was just set, and that drawable is recolored here.
                                GradientDrawable drawable = (GradientDrawable) cardView.tagBadge.getBackground();
                                MiscHelpers.setDrawableColor("#", colorCode, drawable);
                                MiscHelpers.setTextViewColor("#", fontCode, cardView.tagBadge);
                                cardView.tagBadge.setBackground(drawable);
                                cardView.tagBadge.setText(markerValue);
                                cardView.tagBadge.setVisibility(View.VISIBLE);
                            }
                        }
                        // This check stands apart from the badge check, but a type can't equal
                        // both "badge" and "tag", so at most one of them runs for a marker.
                        if (pd.getMarkers().get(i).getMarkerType().equalsIgnoreCase("tag")) {
                            String markerValue = pd.getMarkers().get(i).getValue();
                            String colorCode = pd.getMarkers().get(i).getBgColor();
                            String fontCode = pd.getMarkers().get(i).getTextColor();

                            if (cardView.tagPremium != null) {
                                cardView.tagPremium.setBackgroundResource(cardView.tagBackground);
                                GradientDrawable drawable = (GradientDrawable) cardView.tagPremium.getBackground();
                                MiscHelpers.setDrawableColor("#", colorCode, drawable);
                                MiscHelpers.setTextViewColor("#", fontCode, cardView.tagPremium);
                                cardView.tagPremium.setBackground(drawable);
                                cardView.tagPremium.setText(markerValue);
                                cardView.tagPremium.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // Titles are set after the loop, so a "showtitle" marker anywhere in the list
                // decides whether the title and subtitle are set.
                if (isTitleVisible) {
                    if (pd.getTitle() != null) {
                        cardView.setTVShowCardTitle(pd.getTitle());
                    }
                    if (pd.getSubtitle1() != null) {
                        cardView.setTVShowCardSubTitle(pd.getSubtitle1());
                    }
                }
            } else {
                // A null title or subtitle leaves the view's existing text in place.
                if (pd.getTitle() != null) {
                    cardView.setTVShowCardTitle(pd.getTitle());
                }
                if (pd.getSubtitle1() != null) {
                    cardView.setTVShowCardSubTitle(pd.getSubtitle1());
                }
            }

            // These views are shown again on every Card bind because the view-all branch hides
            // them.
            cardView.infoField.setVisibility(View.VISIBLE);
            cardView.tvShowTitle.setVisibility(View.VISIBLE);

            // The subtitle is shown only when the view holds non-empty text.
            if (cardView.tvShowSubTitle.getText().toString().isEmpty()) {
                cardView.tvShowSubTitle.setVisibility(View.GONE);
            } else {
                cardView.tvShowSubTitle.setVisibility(View.VISIBLE);
            }
            // The image view's tag stores the bound item itself, a Card here and the VIEW_ALL
            // string in the other branch.
            cardView.getTVShowCardImageView().setTag(o);
        } else if (o instanceof String) {
            // The view-all tile hides the tags and text and fixes the image height.
            if (((String) o).equalsIgnoreCase(AppConstants.VIEW_ALL)) {
                cardView.tagBadge.setVisibility(View.GONE);
                cardView.tagPremium.setVisibility(View.GONE);
                cardView.tvShowImage.setImageDrawable(cardView.getResources().getDrawable(R.drawable.card_square_view_all));
                // The image height is set straight from the card_square_image_height dimension, in
                // pixels.
                cardView.tvShowImage.getLayoutParams().height = (int) cardView.getResources().getDimension(R.dimen.card_square_image_height);
                cardView.infoField.setVisibility(View.GONE);
                cardView.tvShowTitle.setVisibility(View.GONE);
                cardView.tvShowSubTitle.setVisibility(View.GONE);
                cardView.tvShowImage.setVisibility(View.VISIBLE);
                cardView.getTVShowCardImageView().setTag(o);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Focusable for D-pad navigation and also in touch mode.
        FrameLayout layout = new SquareViewAllCardView(this, context);
        // Two focus settings make the card focusable for D-pad navigation and also in touch mode.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        return new ViewHolder(layout);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Unbind clears only the image, and the text and tags stay as they were.
        SquareCardView cardView = (SquareCardView) viewHolder.view;
        // Passing null clears the image through the card view's setter.
        cardView.setTVShowCardImage(null);
    }
}
