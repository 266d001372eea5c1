/*
 * Binds roller-row poster cards for a leanback row. onCreateViewHolder builds a focusable
 * ViewAllCardView, and onBindViewHolder either fills it from a Card or turns it into a view-all
 * tile; onUnbindViewHolder then clears its images. For a Card, the poster type picks the card size
 * and Glide loads the poster and the partner logo. When rounded posters are on, a rounded copy of
 * the default artwork serves as the placeholder. Each display marker can switch on a tag,
 * duration, badge, ranking, progress or coming-soon label. The bigPoster field carries state
 * between binds: a Card bind sets it, and a later view-all bind reads it and resets it, so the
 * order of binding decides the view-all tile's size.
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
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.analytics2.PosterType;
import app.cards.MovieCardView;
import app.purchase.MiscHelpers;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class RollerCardPresenter extends Presenter {

    /**
     * This context is used for resources, Glide and the partner-logo file path, and it also builds
     * each card view in onCreateViewHolder.
     */
    public Context context;
    /**
     * This flag is shared across binds. Each Card bind sets it from the poster type, and the next
     * view-all bind reads it and resets it to false.
     */
    public boolean bigPoster = false;
    public MediaCatalogManager catalogManager;
    /**
     * The default roller artwork is the placeholder and error image when rounded posters are off,
     * and the RequestOptions placeholder when they are on.
     */
    public Drawable placeholderDrawable;
    public Drawable focusedDrawable;
    public Drawable unfocusedDrawable;
    /**
     * The section name is checked against AppConstants.RANKING_SECTIONS when a rank marker is
     * bound.
     */
    public String sectionName;
    /**
     * This is overwritten on each Card bind, and a null result from fromValue is handled as the
     * default size.
     */
    public PosterType cardType;
    /**
     * The Glide manager is tied to the constructor's context and is used for the main poster
     * loads.
     */
    public com.bumptech.glide.RequestManager glideRequests;

    public RollerCardPresenter(Context context, String sectionName) {
        this.context = context;
        Resources resources = context.getResources();
        placeholderDrawable = resources.getDrawable(R.drawable.roller_default_card);
        // The media catalog manager is obtained once per presenter from OttSdkUtils.
        catalogManager = OttSdkUtils.getOrCreateMediaManager(context);
        focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
        unfocusedDrawable = resources.getDrawable(R.drawable.card_bg_default_state);
        this.sectionName = sectionName;
        resources.getString(R.string.record);
        resources.getString(R.string.stop_recording);
        this.glideRequests = com.bumptech.glide.Glide.with(context);

    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The cast relies on the ViewAllCardView built in onCreateViewHolder being a
        // MovieCardView.
        MovieCardView cardView = (MovieCardView) viewHolder.view;
        if (item instanceof Card) {
            Card card = (Card) item;
            cardType = PosterType.fromValue(card.getCardType());

            // Small and unknown poster types share the margin_default_90 by margin_default_136_5
            // size. Only the big roller type uses margin_default_150 by margin_default_220 and
            // sets bigPoster, which later decides the duration, badge and coming-soon text sizes.
            if (cardType != null && cardType.equals(PosterType.SMALL_ROLLER_POSTER)) {
                bigPoster = false;
                cardView.resizeCard(context.getResources().getDimensionPixelSize(R.dimen.margin_default_90),
                        context.getResources().getDimensionPixelSize(R.dimen.margin_default_136_5));
                AppLogger.log("posterTypes", "roller_poster_small");
            } else if (cardType != null && cardType.equals(PosterType.BIG_ROLLER_POSTER)) {
                bigPoster = true;
                cardView.resizeCard(
                        context.getResources().getDimensionPixelSize(R.dimen.margin_default_150),
                        context.getResources().getDimensionPixelSize(R.dimen.margin_default_220));
                AppLogger.log("posterTypes", "roller_poster_big");
            } else {
                bigPoster = false;
                cardView.resizeCard(context.getResources().getDimensionPixelSize(R.dimen.margin_default_90),
                        context.getResources().getDimensionPixelSize(R.dimen.margin_default_136_5));
                AppLogger.log("posterTypes", "DefaultPoster");
            }

            Card.PosterDisplay posterDisplay = card.getDisplay();
            ImageView iconImageView = cardView.getMovieImageView();
            ImageView partnerImageView = cardView.getPartnerLogoImageView();
            cardView.getRakingTextView();
            ImageView imgPremiumIcon = cardView.getPremiumLayout();
            // The premium icon is hidden at the start of every Card bind, so on a recycled view
            // only a premium badge marker below shows it again.
            imgPremiumIcon.setVisibility(View.GONE);
            TextView title = cardView.getErrorCardTitleTextView();
            // The error-card title is filled in and shown only for a non-empty display title;
            // otherwise its text and visibility stay as they were.
            if (posterDisplay != null )
            {
                if( !TextUtils.isEmpty(posterDisplay.getTitle())) {
                    title.setText(posterDisplay.getTitle());
                    title.setVisibility(View.VISIBLE);
                }
            }
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of 2 decodes the default artwork at half width and half height, a
            // quarter of the pixels.
            options.inSampleSize = 2;
            Bitmap bp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.roller_default_card,options);
            // This is the corner radius of the rounded placeholder, in pixels from
            // margin_default_8.
            int transIntExt = context.getResources().getDimensionPixelSize(R.dimen.margin_default_8);

            try {
                if (bp != null) {
                    // ARGB_8888 keeps an alpha channel, which the rounded-corner mask below needs.
                    bitmap = Bitmap.createBitmap(bp.getWidth(), bp.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    RectF rect = new RectF(0, 0, bp.getWidth(), bp.getHeight());
                    Path path = new Path();
                    paint.setAntiAlias(true);
                    //fill the canvas with transparency
                    canvas.drawARGB(0, 0, 0, 0);
                    //draw the rounded shape on the canvas
                    paint.setColor(Color.RED);
                    path.addRoundRect(rect, transIntExt, transIntExt, Path.Direction.CW);
                    // The fill color does not appear in the result; only the shape's coverage is
                    // kept, which gives the artwork transparent corners of radius transIntExt.
                    canvas.drawPath(path, paint);
                    //set Xfermode to SRC_IN. This will ensure that the new bitmap is drawn only where the old one was
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    //draw the bitmap on the canvas
                    canvas.drawBitmap(bp, 0, 0, paint);
                }
            } catch (Exception e) {
                // Any failure while building the rounded copy leaves bitmap null, and that skips
                // the rounded-poster load below.
                bitmap = null;
            }


            cardView.showCardLabels();

            // AppConfig.roundedPosters chooses between two loads: a rounded request, which needs
            // the rounded placeholder bitmap, or a plain centre-cropped load with the default
            // drawable.
            if (AppConfig.roundedPosters) {
                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                // Glide's RoundedCorners takes its radius from margin_default_6 and rounds the
                // loaded poster, while the placeholder and error images use the separately rounded
                // bitmap.
                requestOptions = requestOptions.transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.margin_default_6)));
                requestOptions.placeholder(placeholderDrawable);
                // Without a rounded bitmap, no poster request is made for this card.
                if (bitmap != null) {
                    String url = OttSdkUtils.getAbsoluteImageUrl(this.context, posterDisplay.getImageUrl());
                    // The error and placeholder set after apply take precedence over the
                    // RequestOptions placeholder for this request. ViewAllPosterListener receives
                    // this presenter, the display and the title view.
                    this.glideRequests.load(url)
                            .centerCrop()
                            .apply(requestOptions)
                            .error(new BitmapDrawable(this.context.getResources(), bitmap))
                            .placeholder(new BitmapDrawable(this.context.getResources(), bitmap))
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .listener(new ViewAllPosterListener(this,posterDisplay,title))
                            .into(iconImageView);
                }
            }else {
                String url = OttSdkUtils.getAbsoluteImageUrl(this.context, posterDisplay.getImageUrl());
                this.glideRequests .load(url)
                        .centerCrop()
                        .error(placeholderDrawable)
                        .placeholder(placeholderDrawable)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(iconImageView);

            }

            // For the partner logo, a local file named after the first network's id comes before
            // the display's partner icon URL; for network id 7 the path is
            // <filesDir>/partnerLogo7.png.
            if ((card.getmNetworkInfo() != null) && (card.getmNetworkInfo().size() > 0) && (card.getmNetworkInfo().get(0) != null) && (card.getmNetworkInfo().get(0).getNetworkId() != null)) {
                String filePath = context.getFilesDir() + "/" + "partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";

                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
                // With skipMemoryCache and DiskCacheStrategy.ALL, Glide bypasses its memory cache
                // and stores the loaded image in its disk cache.
                com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) requestManager.load(filePath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                requestBuilder.into(cardView.getPartnerLogoImageView());
            } else if (posterDisplay != null &&
                    (posterDisplay.getPartnerIcon() != null && !posterDisplay.getPartnerIcon().isEmpty())) {
                String url = OttSdkUtils.getAbsoluteImageUrl(this.context, posterDisplay.getPartnerIcon());

                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
                com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) requestManager.load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                requestBuilder.into(cardView.getPartnerLogoImageView());
            }
            // These resets undo state a recycled view may still carry. The seek bar is INVISIBLE,
            // so it keeps its layout space until a seek marker shows it.
            cardView.setBackgroundColor(Color.TRANSPARENT);
            iconImageView.setVisibility(View.VISIBLE);
            partnerImageView.setVisibility(View.VISIBLE);
            cardView.getSeekBar().setVisibility(View.INVISIBLE);

            // Marker types are compared case-insensitively and handled in list order, so a later
            // marker of the same type overwrites an earlier one's text and colors.
            if (posterDisplay.getMarkers() != null && !posterDisplay.getMarkers().isEmpty()) {
                // The title is shown unless a showtitle marker has the value false, in any letter
                // case.
                boolean showTitle = true;
                List<Card.PosterDisplay.Marker> lstMarkers = posterDisplay.getMarkers();
                if (lstMarkers != null) {
                    int total = lstMarkers.size();
                    if (total > 0) {
                        for (int i = 0; i < total; i++) {
                            Card.PosterDisplay.Marker marker = lstMarkers.get(i);

                            String strMarkerType = marker.getMarkerType();

                            if (strMarkerType.equalsIgnoreCase("showtitle")) {
                                if (lstMarkers.get(i).getValue().equalsIgnoreCase("false")) {
                                    showTitle = false;
                                }
                            }

                            if (strMarkerType.equalsIgnoreCase("tag")) {
                                String value = marker.getValue();
                                String bgColor = marker.getBgColor();
                                String textColor = marker.getTextColor();

                                // A tag is applied only when the card has a cardTag view and the
                                // value has non-blank text, and its colors are optional.
                                if (cardView.cardTag != null && value != null && !value.trim().isEmpty()) {

                                    if (bgColor != null && !bgColor.isEmpty()) {
                                        // The cast to GradientDrawable needs tagBackgroundRes to
                                        // be a shape drawable, and the duration and badge
                                        // backgrounds below need the same.
                                        cardView.cardTag.setBackgroundResource(cardView.tagBackgroundRes);
                                        GradientDrawable bgShape = (GradientDrawable) cardView.cardTag.getBackground();
                                        // Marker colors come without the leading '#', which is
                                        // passed separately as the prefix.
                                        MiscHelpers.setDrawableColor("#", bgColor, bgShape);
                                        cardView.cardTag.setBackground(bgShape);
                                    }
                                    if (textColor != null && !textColor.isEmpty()) {
                                        MiscHelpers.setTextViewColor("#", textColor, cardView.cardTag);
                                    }
                                    cardView.cardTag.setText(value);
                                    cardView.cardTag.setVisibility(View.VISIBLE);
                                }

                            } else if (strMarkerType.equalsIgnoreCase("leftOverTime") || strMarkerType.equalsIgnoreCase("duration")) {
                                // leftOverTime and duration markers share one display: the
                                // duration text inside epgIndicatorLayout, and both are made
                                // visible only when the value is non-blank.
                                String nTotalDuration = marker.getValue();
                                String bgColor = marker.getBgColor();
                                String textColor = marker.getTextColor();
                                boolean isBigPoster = bigPoster;

                                if (cardView.epgIndicatorLayout != null && cardView.duration != null && nTotalDuration != null && !nTotalDuration.trim().isEmpty()) {

                                    if (bgColor != null && !bgColor.isEmpty()) {
                                        cardView.duration.setBackgroundResource(cardView.tagBackgroundRes);
                                        GradientDrawable bgShape = (GradientDrawable) cardView.duration.getBackground();
                                        MiscHelpers.setDrawableColor("#", bgColor, bgShape);
                                        cardView.duration.setBackground(bgShape);
                                    }
                                    if (textColor != null && !textColor.isEmpty()) {
                                        MiscHelpers.setTextViewColor("#", textColor, cardView.duration);
                                    }
                                    // Small posters get text_size_4 through the one-argument
                                    // setTextSize, which reads its value as sp, while big posters
                                    // keep the layout's size.
                                    if (!isBigPoster) {
                                        cardView.duration.setTextSize(cardView.getResources().getDimensionPixelSize(R.dimen.text_size_4));
                                    }
                                    cardView.duration.setText(nTotalDuration);
                                    cardView.duration.setVisibility(View.VISIBLE);
                                    cardView.epgIndicatorLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (strMarkerType.equalsIgnoreCase("badge")) {
                                // A premium badge shows only the premium icon. Any other value
                                // becomes badge text in pixels, sized text_size_10 on big posters
                                // and text_size_7 otherwise.
                                if (lstMarkers.get(i).getValue().equalsIgnoreCase("premium")) {
                                    imgPremiumIcon.setVisibility(View.VISIBLE);
                                } else {
                                    String value = marker.getValue();
                                    String bgColor = marker.getBgColor();
                                    String textColor = marker.getTextColor();
                                    boolean isBigPoster = bigPoster;

                                    if (cardView.badge != null && value != null && !value.trim().isEmpty()) {

                                        if (bgColor != null && !bgColor.isEmpty()) {

                                            cardView.badge.setBackgroundResource(cardView.tagBackgroundRes);
                                            GradientDrawable bgShape = (GradientDrawable) cardView.badge.getBackground();
                                            MiscHelpers.setDrawableColor("#", bgColor, bgShape);
                                            cardView.badge.setBackground(bgShape);
                                        }

                                        if (textColor != null && !textColor.isEmpty()) {
                                            MiscHelpers.setTextViewColor("#", textColor, cardView.badge);
                                        }
                                        if (isBigPoster) {
                                            cardView.badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardView.getResources().getDimension(R.dimen.text_size_10));
                                        } else {
                                            cardView.badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardView.getResources().getDimension(R.dimen.text_size_7));
                                        }
                                        cardView.badge.setText(value);
                                        cardView.badge.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (strMarkerType.equalsIgnoreCase("rank")) {
                                // RANKING_SECTIONS is split on commas without trimming, so a
                                // section matches only when spelled exactly. The flag passed to
                                // setRankingLabel is false for listed sections and true for all
                                // others.
                                List<String> stringList = new ArrayList<String>(Arrays.asList(AppConstants.RANKING_SECTIONS.split(",")));
                                if (stringList.size() > 0 && stringList.contains(sectionName)) {
                                    cardView.setRankingLabel(marker.getValue(), false);
                                } else {
                                    cardView.setRankingLabel(marker.getValue(), true);
                                }
                            } else if (strMarkerType.equalsIgnoreCase("seek")) {
                                String strPrgress = marker.getValue();
                                if (strPrgress != null) {
                                    // The value is a fraction scaled to 0-100: "0.456" gives 45.6,
                                    // which is truncated to progress 45. Text that is not a number
                                    // makes Double.parseDouble throw.
                                    double nProgress = Double.parseDouble(strPrgress) * 100;
                                    ProgressBar seekBar = cardView.seekBar;
                                    if (seekBar != null) {
                                        int nSeekValue = (int) nProgress;
                                        seekBar.setProgress(nSeekValue);
                                        seekBar.setVisibility(View.VISIBLE);
                                    }

                                }
                            } else if (strMarkerType.equalsIgnoreCase("coming_soon")) {
                                String tag = marker.getValue();
                                String textColor = marker.getTextColor();
                                String bgColor = marker.getBgColor();
                                boolean isBigPoster = bigPoster;


                                if (!TextUtils.isEmpty(tag)) {
                                    // The text size comes from text_size_7 or text_size_5 in
                                    // pixels, passed to the sp-based setTextSize. textColor must
                                    // be hex digits so that "#" + textColor parses; for example,
                                    // "FF0000" becomes #FF0000.
                                    int internalLeft = isBigPoster ? (cardView.getResources().getDimensionPixelSize(R.dimen.text_size_7)) : (cardView.getResources().getDimensionPixelSize(R.dimen.text_size_5));
                                    cardView.comingSoonTag.setTextSize(internalLeft);
                                    cardView.comingSoonTag.setVisibility(View.VISIBLE);
                                    cardView.comingSoonTag.setText(tag);
                                    cardView.comingSoonTag.setTextColor(Color.parseColor("#" + textColor));
                                    // coming_soon_corners is set as the background before the
                                    // GradientDrawable cast and tint.
                                    cardView.comingSoonTag.setBackgroundResource(R.drawable.coming_soon_corners);
                                    GradientDrawable bgShape = (GradientDrawable) cardView.comingSoonTag.getBackground();
                                    MiscHelpers.setDrawableColor("#", bgColor, bgShape);
                                    cardView.comingSoonTag.setBackground(bgShape);
                                }
                            }
                        }

                        // The title is set after all markers are handled, so a showtitle marker
                        // anywhere in the list can suppress it.
                        if (showTitle) {
                            cardView.setCardTitle(posterDisplay.getTitle());
                        }
                    }
                }
            } else {
                // Without markers, the ranking and coming-soon views are hidden and the title is
                // set unconditionally.
                cardView.getTopRankingView().setVisibility(View.GONE);
                cardView.getRakingTextView().setVisibility(View.GONE);
                cardView.getComingSoonTextView().setVisibility(View.GONE);
                cardView.setCardTitle(posterDisplay.getTitle());
            }
            cardView.showCardLabels();
            // The bound item is stored as the image view's tag, for Card and view-all items alike.
            cardView.getMovieImageView().setTag(item);
        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.VIEW_ALL)) {

            cardView.getErrorCardTitleTextView().setVisibility(View.GONE);

            // The size follows the bigPoster value left by the previous Card bind, so after a big
            // roller card the view-all tile uses the big dimensions. The flag is then reset, so a
            // later view-all tile falls back to the small size.
            if (bigPoster) {
                bigPoster = false;
                cardView.resizeCard(
                        context.getResources().getDimensionPixelSize(R.dimen.margin_default_150),
                        context.getResources().getDimensionPixelSize(R.dimen.margin_default_220));
            } else {
                cardView.resizeCard(context.getResources().getDimensionPixelSize(R.dimen.margin_default_90),
                        context.getResources().getDimensionPixelSize(R.dimen.margin_default_136_5));
            }
            cardView.getTopRankingView().setVisibility(View.GONE);
            cardView.getRakingTextView().setVisibility(View.GONE);

            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
            // The view-all artwork loads through a new Glide.with on the card's context and is
            // rounded by margin_default_4.
            requestOptions = requestOptions.transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cardView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_default_4)));
            com.bumptech.glide.Glide.with(cardView.getContext()).load(R.drawable.roller_poster_focused_view_all)
                    .apply(requestOptions)
                    .into(cardView.movieImage);
            cardView.movieImage.setVisibility(View.VISIBLE);
            cardView.movieTitle.setVisibility(View.GONE);
            cardView.cardTag.setVisibility(View.GONE);
            cardView.infoField.setVisibility(View.GONE);
            cardView.duration.setVisibility(View.GONE);
            // The badge is INVISIBLE rather than GONE, so it keeps its layout space while the
            // other labels here are removed.
            cardView.badge.setVisibility(View.INVISIBLE);
            cardView.seekBar.setVisibility(View.GONE);
            cardView.partnerLogo.setVisibility(View.GONE);
            cardView.premiumLayout.setVisibility(View.GONE);
            cardView.getMovieImageView().setTag(item);
        }

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // ViewAllCardView is built for every item this presenter binds, and it is focusable in
        // touch mode so leanback can move focus onto it.
        FrameLayout frameLayout = new ViewAllCardView(this, context);
        frameLayout.setFocusable(true);
        frameLayout.setFocusableInTouchMode(true);
        return new Presenter.ViewHolder(frameLayout);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        MovieCardView cardView = (MovieCardView) viewHolder.view;
        // Both images are cleared so the recycled view shows no old poster or partner logo.
        cardView.setMovieImage(null);
        cardView.setPartnerImage(null);
    }
}
