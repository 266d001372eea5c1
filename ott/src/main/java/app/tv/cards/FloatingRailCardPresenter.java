/*
 * Binds rail items into focusable FloatingRailViewAllCardView cards for a Leanback row. The
 * constructor loads the shared drawables, a Glide request manager, the media catalog manager, the
 * rank filter and the rail's card list. onBindViewHolder handles two kinds of item. A Card gets a
 * rounded poster, a partner logo and marker-driven tag, badge, duration, rank, seek and title
 * views. The VIEW_ALL_TAG string gets a fixed-width "view all" tile with every decoration hidden.
 * onUnbindViewHolder clears the poster and partner images so a recycled card does not show the
 * previous item.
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.leanback.widget.Presenter;

import app.cards.BaseImageCard;
import app.purchase.MiscHelpers;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class FloatingRailCardPresenter extends Presenter {

    public Drawable rollerDefaultDrawable;
    public Drawable defaultDrawable;
    public Drawable focusedDrawable;
    public Context context;
    /**
     * The rail's contents; onBindViewHolder binds nothing at all while this is null or empty.
     */
    public List cards;
    public com.bumptech.glide.RequestManager glideManager;
    public MediaCatalogManager catalogManager;
    /**
     * Checked against the comma-separated AppConstants.RANK_FILTER_VALUES; whether it is listed
     * there picks the second argument passed to setRanking for rank markers.
     */
    public String rankFilter;


    public FloatingRailCardPresenter(Context ctx, String rankFilter, List cards, String showRanking) {
        context = ctx;
        Resources res = context.getResources();
        rollerDefaultDrawable = res.getDrawable(R.drawable.roller_default_card);
        catalogManager = OttSdkUtils.getOrCreateMediaManager(ctx);
        focusedDrawable = context.getResources().getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = context.getResources().getDrawable(R.drawable.card_bg_default_state);
        this.rankFilter = rankFilter;
        String recordStr = res.getString(R.string.record);
        String cancelRecordStr = res.getString(R.string.stop_recording);
        // One request manager tied to the context, reused for every poster load; partner logos
        // instead call Glide.with(context) on each bind.
        glideManager = com.bumptech.glide.Glide.with(context);
        this.cards = cards;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Relies on onCreateViewHolder having produced a BaseImageCard; any other view type throws
        // ClassCastException here.
        BaseImageCard baseCard = (BaseImageCard) viewHolder.view;
        if (cards == null) {
            return;
        }
        if (cards.isEmpty()) {
            return;
        }
        if (item instanceof Card) {
            Card card = (Card) item;
            int pos = cards.indexOf(card);
            Card.PosterDisplay posterDisplay = card.getDisplay();

            ImageView movieImageView = baseCard.getMovieImageView();
            ImageView partnerLogoImageView = baseCard.getPartnerLogoImageView();
            baseCard.getRakingTextView();
            ImageView premiumIcon = baseCard.getPremiumLayout();
            // Hidden first so a recycled card loses an earlier premium icon; only a "premium"
            // badge marker below shows it again.
            premiumIcon.setVisibility(View.GONE);
            final Bitmap bgBitmap;

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension compared with a full decode, so an image
            // that would decode at 400x600 comes out at 200x300, a quarter of the pixels.
            options2.inSampleSize = 2;
            bgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.roller_default_card, options2);

            // Same dimension as the RoundedCorners transform below, so the placeholder's corners
            // match those of the loaded poster.
            int radius2 = context.getResources().getDimensionPixelSize(R.dimen.margin_default_8);
            // Rounded copy of the default card, used as placeholder and error image
            Bitmap output = null;
            try {
                if (bgBitmap != null) {
                    // The rounding works in two passes: an opaque rounded rectangle is drawn as a
                    // mask, then the bitmap is drawn with SRC_IN, which keeps the bitmap's pixels
                    // only where the mask has alpha, leaving the corners transparent.
                    output = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    Paint paint = new Paint();
                    RectF rectF = new RectF(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
                    Path path = new Path();
                    paint.setAntiAlias(true);
                    canvas.drawARGB(0, 0, 0, 0);
                    // The mask colour never appears in the result, because SRC_IN takes colour
                    // from the source bitmap and only alpha from the mask.
                    paint.setColor(0xffff0000);          // red
                    path.addRoundRect(rectF, radius2, radius2, Path.Direction.CW);

                    canvas.drawPath(path, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bgBitmap, 0, 0, paint);
                }
            } catch (Exception e) {
                // Any Exception during the copy leaves output null, and that skips the poster load
                // below entirely.
                output = null;
            }

            baseCard.updateTitleVisibility();

            com.bumptech.glide.request.RequestOptions roundBorder = new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.margin_default_8)));
            // The request below calls apply first and placeholder afterwards, so its own
            // placeholder, the rounded copy, replaces this one.
            roundBorder.placeholder(rollerDefaultDrawable);

            // Without the rounded copy no poster request is made, and the image view keeps
            // whatever it already holds.
            if (output != null) {
                glideManager.load(OttSdkUtils.getAbsoluteImageUrl(context, posterDisplay.getImageUrl()))
                        .centerCrop()
                        .apply(roundBorder)
                        .error(new BitmapDrawable(context.getResources(), output))
                        .placeholder(new BitmapDrawable(context.getResources(), output))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(movieImageView);
            }
            /* NETWORK_IMAGE */
            if (null != card.getmNetworkInfo() && card.getmNetworkInfo().size() > 0 &&
                    null != card.getmNetworkInfo().get(0) && null != card.getmNetworkInfo().get(0).getNetworkId()) {
                // Builds a local file path from the first network's id; for example, an id of 12
                // becomes <filesDir>/partnerLogo12.png. This branch takes priority over the
                // poster's partner icon.
                String networkImageUrl = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                // Skipping the memory cache makes each bind read through the disk cache or the
                // file, rather than reusing a decoded image held in memory.
                com.bumptech.glide.Glide.with(context).load(networkImageUrl).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(baseCard.getPartnerLogoImageView());
            } else if (posterDisplay != null && posterDisplay.getPartnerIcon() != null && !posterDisplay.getPartnerIcon().isEmpty()) {
                // Reached only when no usable network id exists and the partner icon is non-empty;
                // the relative path is turned into a full URL first.
                String partnerIconUrl = OttSdkUtils.getAbsoluteImageUrl(context, posterDisplay.getPartnerIcon());
                com.bumptech.glide.Glide.with(context).load(partnerIconUrl).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(baseCard.getPartnerLogoImageView());
            }
            baseCard.setBackgroundColor(Color.TRANSPARENT);
            movieImageView.setVisibility(View.VISIBLE);
            partnerLogoImageView.setVisibility(View.VISIBLE);

            // With no markers, the else branch hides both ranking views and always sets the title.
            if (null != posterDisplay.getMarkers() && !posterDisplay.getMarkers().isEmpty()) {
                boolean showTitle = true;
                List<Card.PosterDisplay.Marker> posterDisplayMarkers = posterDisplay.getMarkers();
                int markersSize = posterDisplayMarkers.size();
                if (null != posterDisplayMarkers && markersSize > 0) {
                    // Markers are applied in list order, so a later marker of the same type
                    // overwrites the text and colours set by an earlier one.
                    for (int index = 0; index < markersSize; index++) {
                        Card.PosterDisplay.Marker marker = posterDisplayMarkers.get(index);
                        String markerType = marker.getMarkerType();

                        /* SHOW_TITLE */
                        if (markerType.equalsIgnoreCase("showtitle") && posterDisplayMarkers.get(index).getValue().equalsIgnoreCase("false")) {
                            showTitle = false;
                        }

                        /* TAG */
                        if (markerType.equalsIgnoreCase("tag")) {
                            String value = marker.getValue();
                            String bgColor = marker.getBgColor();
                            String textColor = marker.getTextColor();
                            // The tag is shown only when the card has a tag view and the value
                            // contains something besides whitespace; otherwise the tag view is
                            // left untouched.
                            if (baseCard.cardTag != null && value != null && !value.trim().isEmpty()) {
                                if (null != bgColor && !bgColor.isEmpty()) {
                                    // Resetting to tagBackground gives a fresh drawable to tint;
                                    // the cast below needs that resource to inflate as a
                                    // GradientDrawable.
                                    baseCard.cardTag.setBackgroundResource(baseCard.tagBackground);
                                    GradientDrawable bgShape = (GradientDrawable) baseCard.cardTag.getBackground();
                                    MiscHelpers.setDrawableColor("#", bgColor, bgShape);
                                    baseCard.cardTag.setBackground(bgShape);
                                }
                                if (null != textColor && !textColor.isEmpty()) {
                                    MiscHelpers.setTextViewColor("#", textColor, baseCard.cardTag);
                                }
                                baseCard.cardTag.setText(value);
                                baseCard.cardTag.setVisibility(View.VISIBLE);
                            }
                        } else if (markerType.equalsIgnoreCase("badge")) {
                            /* BADGE */
                            if (posterDisplayMarkers.get(index).getValue().equalsIgnoreCase("premium")) {
                                // A "premium" badge shows the premium icon in place of a text
                                // badge, so its colours and text are ignored.
                                premiumIcon.setVisibility(View.VISIBLE);
                            } else {
                                String value = marker.getValue();
                                String bgColor = marker.getBgColor();
                                String textColor = marker.getTextColor();

                                if (baseCard.badge != null && value != null && !value.trim().isEmpty()) {
                                    if (null != bgColor && !bgColor.isEmpty()) {
                                        baseCard.badge.setBackgroundResource(baseCard.tagBackground);
                                        GradientDrawable bgShape = (GradientDrawable) baseCard.badge.getBackground();
                                        MiscHelpers.setDrawableColor("#", bgColor, bgShape);
                                        baseCard.badge.setBackground(bgShape);
                                    }
                                    if (null != textColor && !textColor.isEmpty()) {
                                        MiscHelpers.setTextViewColor("#", textColor, baseCard.badge);
                                    }
                                    baseCard.badge.setText(value);
                                    baseCard.badge.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (markerType.equalsIgnoreCase("duration") || markerType.equalsIgnoreCase("leftOverTime")) {
                            /* attribute=duration */
                            String value = marker.getValue();
                            String bgColor = marker.getBgColor();
                            String textColor = marker.getTextColor();
                            if ((baseCard.epgIndicatorLayout != null && baseCard.duration != null) && (value != null && !value.trim().isEmpty())) {
                                if (null != bgColor && !bgColor.isEmpty()) {
                                    baseCard.duration.setBackgroundResource(baseCard.tagBackground);
                                    GradientDrawable bgShape = (GradientDrawable) baseCard.duration.getBackground();
                                    MiscHelpers.setDrawableColor("#", bgColor, bgShape);
                                    baseCard.duration.setBackground(bgShape);
                                }
                                if (null != textColor && !textColor.isEmpty()) {
                                    MiscHelpers.setTextViewColor("#", textColor, baseCard.duration);
                                }
                                baseCard.duration.setText(value);
                                baseCard.duration.setVisibility(View.VISIBLE);
                                baseCard.epgIndicatorLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (markerType.equalsIgnoreCase("rank")) {
                            // For example, if the constant were "a,b" and rankFilter were "b",
                            // setRanking would receive false; a rankFilter of "c" would give true.
                            ArrayList<String> ranksFilterArrayList = new ArrayList<String>(Arrays.asList(AppConstants.RANK_FILTER_VALUES.split(",")));
                            if (ranksFilterArrayList.size() > 0 && ranksFilterArrayList.contains(rankFilter)) {
                                baseCard.setRanking(marker.getValue(), false);
                            } else {
                                baseCard.setRanking(marker.getValue(), true);
                            }
                        } else if (markerType.equalsIgnoreCase("seek")) {
                            /* SEEK BAR */
                            String value = marker.getValue();
                            if (value != null) {
                                // The value is read as a fraction and scaled to percent, with the
                                // cast truncating: "0.357" becomes 35.7, which becomes 35. A
                                // non-numeric value makes parseDouble throw NumberFormatException,
                                // which is not caught here.
                                double val = Double.parseDouble(value) * 100;
                                int seekValue = (int) val;
                                ProgressBar seekBar = baseCard.seekProgress;
                                if (seekBar != null) {
                                    seekBar.setProgress(seekValue);
                                    seekBar.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    // Set after the loop so that a showtitle marker anywhere in the list, not only
                    // the first, can suppress the title.
                    if (showTitle) {
                        baseCard.setCardTitle(posterDisplay.getTitle());
                    }
                }
            } else {
                baseCard.getTopRankingView().setVisibility(View.GONE);
                baseCard.getRakingTextView().setVisibility(View.GONE);
                baseCard.setCardTitle(posterDisplay.getTitle());

            }
            baseCard.updateTitleVisibility();
            // The bound item is stored on the poster view for code that reads the view's tag; the
            // view-all branch stores its string in the same place.
            baseCard.getMovieImageView().setTag(item);
        } else if (item instanceof String) {
            // Only the VIEW_ALL_TAG string, compared ignoring case, is bound; any other String
            // leaves the card unchanged.
            if (((String) item).equalsIgnoreCase(AppConstants.VIEW_ALL_TAG)) {
                baseCard.getTopRankingView().setVisibility(View.GONE);
                baseCard.getRakingTextView().setVisibility(View.GONE);
                com.bumptech.glide.request.RequestOptions roundBorder = new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(baseCard.getContext().getResources().getDimensionPixelSize(R.dimen.margin_default_8)));
                com.bumptech.glide.Glide.with(baseCard.getContext()).load(R.drawable.roller_view_all)
                        .apply(roundBorder)
                        .into(baseCard.movieImage);
                ViewGroup.LayoutParams lp = baseCard.parentFrame.getLayoutParams();
                // Writes a fixed width into the shared frame's layout params, making the view-all
                // tile 166-dimension wide.
                lp.width = (int) baseCard.getResources().getDimension(R.dimen.margin_default_166);
                baseCard.parentFrame.setLayoutParams(lp);
                baseCard.movieImage.setVisibility(View.VISIBLE);
                baseCard.titleText.setVisibility(View.GONE);
                baseCard.cardTag.setVisibility(View.GONE);
                baseCard.infoField.setVisibility(View.GONE);
                baseCard.seekProgress.setVisibility((View.GONE));
                baseCard.duration.setVisibility(View.GONE);
                // The badge is made INVISIBLE rather than GONE, so it keeps its layout space while
                // the other decorations collapse.
                baseCard.badge.setVisibility(View.INVISIBLE);
                baseCard.partnerLogo.setVisibility(View.GONE);
                baseCard.premiumLayout.setVisibility(View.GONE);
                baseCard.getMovieImageView().setTag(item);
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card view receives this presenter as well as the context, and is made focusable so
        // that Leanback focus and D-pad navigation can land on it.
        FloatingRailViewAllCardView v = new FloatingRailViewAllCardView(this, context);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        return new Presenter.ViewHolder(v);
    }


    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        BaseImageCard mBaseCardView = (BaseImageCard) viewHolder.view;
        // Clearing both images on unbind stops a recycled card from briefly showing the previous
        // item's artwork before the next bind loads new images.
        mBaseCardView.setMovieImage(null);
        mBaseCardView.setPartnerImage(null);
    }
}
