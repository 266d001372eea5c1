/*
 * Presenter for poster cells in a section's content row. The constructor loads the default and
 * focus drawables, a Glide RequestManager and the media catalog manager. onCreateViewHolder builds
 * a SheetPosterCardView, and onUnbindViewHolder clears its two images. onBindViewHolder loads the
 * poster and partner logo, then applies each display marker to the cell's tag, badge, duration,
 * rank, seek bar and title views. For Card items, bind hides only the premium layout up front, so
 * views that no marker touches keep what an earlier bind left.
 */
package app.tv.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import app.cards.ShortsCardView;
import app.purchase.MiscHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

/**
 * Binds either a Card or the VIEW_ALL string into a ShortsCardView cell. Any other item leaves the
 * recycled view as it was.
 */
public class MoviePosterPresenter extends Presenter {
    /**
     * Placeholder and error image for every poster load.
     */
    public Drawable defaultPoster;
    public RequestManager imageLoader;

    public Drawable defaultDrawable;
    public Drawable focusedDrawable;
    public Context context;
    /**
     * sectionName controls rank styling: a rank marker passes false to setRankText when this name
     * is listed in AppConstants.RANK_SECTIONS, and true otherwise.
     */
    public String sectionName;
    public MediaCatalogManager catalogManager;


    public MoviePosterPresenter(Context context,String sectionName) {
        this.context = context;
        defaultPoster = context.getResources().getDrawable(R.drawable.roller_default_card);
        catalogManager = OttSdkUtils.getOrCreateMediaManager(context);

        focusedDrawable = context.getResources().getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = context.getResources().getDrawable(R.drawable.card_bg_default_state);
        this.sectionName = sectionName;

        context.getResources().getString(R.string.record);
        context.getResources().getString(R.string.stop_recording);
        // This single RequestManager, tied to the constructor's context, serves poster loads;
        // partner logos call Glide.with(context) afresh on each bind.
        imageLoader = Glide.with(context);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Clearing both images on unbind stops a recycled cell from showing the previous poster or
        // logo before the next bind's loads finish.
        ShortsCardView cardView = (ShortsCardView) viewHolder.view;
        cardView.setMovieImage(null);
        cardView.setPartnerImage(null);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Bind and unbind cast the holder's view to ShortsCardView, so the view created here
            // must be one.
            FrameLayout mView =  new SheetPosterCardView(MoviePosterPresenter.this,context);
            mView.setFocusable(true);
            mView.setFocusableInTouchMode(true);
            return new Presenter.ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ShortsCardView cardView = (ShortsCardView) viewHolder.view;

        if (item instanceof Card) {
            Card card = (Card) item;
            // posterDisplay is later used without a null check for the image URL, markers and
            // title, so a Card reaching this point needs a display.
            Card.PosterDisplay posterDisplay = card.getDisplay();

            ImageView imageView = cardView.getMovieImageView();
            ImageView partnerImageView = cardView.getPartnerLogoImageView();
            cardView.getRakingTextView();
            ImageView premiumLayout = cardView.getPremiumLayout();
            // Hidden at the start of every Card bind; only a badge marker with the value premium
            // shows it again.
            premiumLayout.setVisibility(View.GONE);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            // inSampleSize 2 decodes every second pixel in each dimension, so a 400 by 600 px
            // resource yields a 200 by 300 bitmap.
            final Bitmap resource = BitmapFactory.decodeResource(context.getResources(),  R.drawable.roller_default_card, options);
            int cornerRadius = context.getResources().getDimensionPixelSize( R.dimen.margin_default_8);
            if(resource!=null) {
                try {
                    Bitmap output = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);

                    final int color = 0xffff0000;
                    final Paint paint = new Paint();
                    final RectF rectF = new RectF(0, 0, resource.getWidth(), resource.getHeight());

                    Path path = new Path();
                    paint.setAntiAlias(true);
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(color);

                    // The rounded path is drawn before the bitmap so that the SRC_IN draw keeps
                    // pixels only inside that shape, leaving the corners outside cornerRadius
                    // transparent.
                    path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
                    canvas.drawPath(path, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(resource, 0, 0, paint);
                } catch (Exception e) {
                }
            }
            cardView.showTexts();

          // The poster URL is made absolute through OttSdkUtils and center-cropped, with
          // defaultPoster shown while loading and on error, and a cross-fade when the image
          // arrives.
          imageLoader.load(OttSdkUtils.getAbsoluteImageUrl(context, posterDisplay.getImageUrl())).centerCrop().error(defaultPoster).
                    placeholder(defaultPoster).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);

            /* partner logo: saved network logo file first, else the display's partner icon */
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                // A saved logo file in the app's files directory takes priority; its name joins
                // partnerLogo, the first network's id and .png, so network id 42 gives
                // filesDir/partnerLogo42.png.
                final String url = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(((ShortsCardView)( viewHolder.view)).getPartnerLogoImageView());

            } else if (posterDisplay != null && posterDisplay.getPartnerIcon() != null && !posterDisplay.getPartnerIcon().isEmpty()) {
                final String url = OttSdkUtils.getAbsoluteImageUrl(context, posterDisplay.getPartnerIcon());
                Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(((ShortsCardView) (viewHolder.view)).getPartnerLogoImageView());
            }

            cardView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setVisibility(View.VISIBLE);
            partnerImageView.setVisibility(View.VISIBLE);
            // showTitle stays true unless a showtitle marker has the value false, ignoring case;
            // it is only read after the marker loop.
            boolean showTitle = true;

            if (posterDisplay.getMarkers()!= null && !posterDisplay.getMarkers().isEmpty()) {

                List<Card.PosterDisplay.Marker> cardMarkers = posterDisplay.getMarkers();
                if(cardMarkers != null) {
                    int cardMarkersSize = cardMarkers.size();

                    if (cardMarkersSize > 0) {
                        for (int k = 0; k < cardMarkersSize; k++) {
                            Card.PosterDisplay.Marker marker = cardMarkers.get(k);
                            // markerType must be non-null for every marker; showtitle and badge
                            // markers also need a non-null value, and a seek marker's value must
                            // parse as a double.
                            String markerType = marker.getMarkerType();

                            if(markerType.equalsIgnoreCase("showtitle") && cardMarkers.get(k).getValue().equalsIgnoreCase("false"))
                                showTitle = false;

                            // Tag, badge and duration markers follow one pattern: apply
                            // tagBackground, tint it with bgColor through MiscHelpers with a #
                            // prefix, apply textColor, then show the view with the value. A blank
                            // value leaves the view untouched.
                            if (markerType.equalsIgnoreCase("tag")) {

                                String value = marker.getValue();
                                String tagBackgroundColor = marker.getBgColor();
                                String tagTextColor = marker.getTextColor();
                                if (cardView.cardTag != null && value != null && !value.trim().isEmpty()) {
                                    if (tagBackgroundColor != null && !tagBackgroundColor.isEmpty()) {
                                        cardView.cardTag.setBackgroundResource(cardView.tagBackground);
                                        // The cast assumes the tagBackground resource gives a
                                        // GradientDrawable.
                                        GradientDrawable gradientDrawable = (GradientDrawable) cardView.cardTag.getBackground();
                                        MiscHelpers.setDrawableColor("#", tagBackgroundColor, gradientDrawable);
                                        cardView.cardTag.setBackground(gradientDrawable);
                                    }
                                    if (tagTextColor != null && !(tagTextColor.isEmpty())) {
                                        MiscHelpers.setTextViewColor("#", tagTextColor, cardView.cardTag);
                                    }
                                    cardView.cardTag.setText(value);
                                    cardView.cardTag.setVisibility(View.VISIBLE);
                                }
                            } else if (markerType.equalsIgnoreCase("badge")) {
                                // A premium badge only reveals premiumLayout; any other badge
                                // value is shown as text in the badge view.
                                if (cardMarkers.get(k).getValue().equalsIgnoreCase("premium"))
                                    premiumLayout.setVisibility(View.VISIBLE);
                                else {
                                    String value = marker.getValue();
                                    String tagBackgroundColor = marker.getBgColor();
                                    String tagTextColor = marker.getTextColor();
                                    if (cardView.badge != null && value != null && !value.trim().isEmpty()) {
                                        if (tagBackgroundColor != null && !tagBackgroundColor.isEmpty()) {
                                            cardView.badge.setBackgroundResource(cardView.tagBackground);
                                            GradientDrawable gradientDrawable = (GradientDrawable) cardView.badge.getBackground();
                                            MiscHelpers.setDrawableColor("#", tagBackgroundColor, gradientDrawable);
                                            cardView.badge.setBackground(gradientDrawable);
                                        }
                                        if (tagTextColor != null && !(tagTextColor.isEmpty())) {
                                            MiscHelpers.setTextViewColor("#", tagTextColor, cardView.badge);
                                        }
                                        cardView.badge.setText(value);
                                        cardView.badge.setVisibility(View.VISIBLE);
                                    }

                                }
                            } else if (markerType.equalsIgnoreCase("duration") || markerType.equalsIgnoreCase("leftOverTime")) {
                                String value = marker.getValue();
                                String durationBackgroundColor = marker.getBgColor();
                                String durationTextColor = marker.getTextColor();
                                // Duration text is shown only when both epgIndicatorLayout and
                                // duration exist, and the two become visible together.
                                if (cardView.epgIndicatorLayout != null && cardView.duration != null && value != null && !value.trim().isEmpty()) {
                                    if (durationBackgroundColor != null && !durationBackgroundColor.isEmpty()) {
                                        cardView.duration.setBackgroundResource(cardView.tagBackground);
                                        GradientDrawable gradientDrawable = (GradientDrawable) cardView.duration.getBackground();
                                        MiscHelpers.setDrawableColor("#", durationBackgroundColor, gradientDrawable);
                                        cardView.duration.setBackground(gradientDrawable);
                                    }
                                    if (durationTextColor != null && !(durationTextColor.isEmpty())) {
                                        MiscHelpers.setTextViewColor("#", durationTextColor, cardView.duration);
                                    }
                                    cardView.duration.setText(value);
                                    cardView.duration.setVisibility(View.VISIBLE);
                                    cardView.epgIndicatorLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (markerType.equalsIgnoreCase("rank")) {
                                String sections = AppConstants.RANK_SECTIONS;
                                // RANK_SECTIONS is split on commas and matched exactly against
                                // sectionName. Example: with Home,Kids and section Kids, false is
                                // passed; kids would pass true, because contains is case-sensitive
                                // and does not trim spaces.
                                ArrayList<String> sectionsList = new ArrayList<>(Arrays.asList(sections.split(",")));
                                if ((sectionsList.size() > 0) && (sectionsList.contains(sectionName))) {
                                    cardView.setRankText(marker.getValue(), false);
                                } else {
                                    cardView.setRankText(marker.getValue(), true);
                                }
                            } else if (markerType.equalsIgnoreCase("seek")) {
                                String seek = marker.getValue();
                                if (seek != null) {
                                    // The value is a fraction scaled to percent: 0.375 becomes
                                    // 37.5, truncated to 37. A non-numeric value throws
                                    // NumberFormatException out of the bind.
                                    double seekValue = Double.parseDouble(seek);
                                    int value = (int) (seekValue * 100);
                                    if(cardView.seekBar != null) {
                                        cardView.seekBar.setProgress(value);
                                        cardView.seekBar.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        // The title is set only after all markers are read, so a showtitle marker
                        // anywhere in the list still takes effect.
                        if(showTitle)
                            cardView.setCardTitle(posterDisplay.getTitle());
                    }
                }
            } else {
                // Without markers, the rank views are hidden and the title is always shown.
                View topRankingImage = cardView.getTopRankingView();
                topRankingImage.setVisibility(View.GONE);
                cardView.getRakingTextView().setVisibility(View.GONE);
                cardView.setCardTitle(posterDisplay.getTitle());
            }
            cardView.showTexts();
            // The movie image keeps the bound item as its tag: the Card here, or the VIEW_ALL
            // string in the branch below.
            cardView.getMovieImageView().setTag(item);
        }else {
            if(item instanceof String){
                // Only the VIEW_ALL string, ignoring case, is handled. It shows the
                // roller_view_all background and hides the other fields, making the badge
                // INVISIBLE rather than GONE so it still takes layout space. Unlike the Card path,
                // these fields are used without null checks, so the card view must have all of
                // them.
                if (((String)item).equalsIgnoreCase(AppConstants.VIEW_ALL)) {
                    cardView.getTopRankingView().setVisibility(View.GONE);
                    cardView.getRakingTextView().setVisibility(View.GONE);
                    cardView.movieImage.setBackgroundResource(R.drawable.roller_view_all);
                    cardView.movieImage.setVisibility(View.VISIBLE);
                    cardView.movieTitle.setVisibility(View.GONE);
                    cardView.cardTag.setVisibility(View.GONE);
                    cardView.infoField.setVisibility(View.GONE);
                    cardView.duration.setVisibility(View.GONE);
                    cardView.badge.setVisibility(View.INVISIBLE);
                    cardView.seekBar.setVisibility(View.GONE);
                    cardView.partnerImage.setVisibility(View.GONE);
                    cardView.premiumLayout.setVisibility(View.GONE);
                    cardView.getMovieImageView().setTag(item);
                }
            }
        }
    }
}
