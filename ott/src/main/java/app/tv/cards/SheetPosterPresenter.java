/*
 * Fills sheet-style cards in Leanback rows from catalog Card items, or turns a card into the
 * trailing "view all" tile when the item is the AppConstants.viewAllItem string. Each Card bind
 * sizes the card from its poster type and loads the poster, rounded and with a title fallback
 * listener when AppConfig.roundedCornerPosters is on. It then picks a partner logo and walks the
 * display markers to show tags, badges, seek progress, duration, rank and title. The fields
 * posterType and isBigPoster are rewritten by every Card bind and read by the next view-all bind,
 * so the view-all tile's size depends on which Card the same presenter bound last.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics2.PosterType;
import app.purchase.MiscHelpers;
import app.cards.TvShowCardView;
import util.StringUtils;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;

import video.laminar.tv.chaupal.android.R;

public class SheetPosterPresenter extends Presenter {

    /**
     * Tag passed to StringUtils.log when the network logo path is logged.
     */
    private static final String TAG = "SheetPoster";

    public Context context;
    public MediaCatalogManager mediaCatalogManager;
    /**
     * emptyOverlay is the placeholder and error image for posters; all three drawables are loaded
     * once in the constructor.
     */
    public Drawable emptyOverlay, focusedBackground, defaultBackground;
    public RequestManager imageLoader;
    public int viewAllWidth, viewAllHeight;
    /**
     * fixedSize is read only when a holder is created. isBigPoster is state shared across binds:
     * each Card bind sets it, and the view-all bind reads and clears it.
     */
    public boolean fixedSize = false, isBigPoster = false;
    /**
     * Set from the card type on each Card bind; it is null when PosterType.fromValue does not
     * recognise the type.
     */
    public PosterType posterType;
    /**
     * Compared with the comma-separated AppConstants.rankProfileIds list when a rank marker is
     * bound. It is dereferenced there, so it must not be null for rows that have rank markers.
     */
    public String profileId;

    public SheetPosterPresenter(Context context, String pid) {
        this.context = context;
        this.profileId = pid;
        mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(context);

        Resources resources = this.context.getResources();
        emptyOverlay = resources.getDrawable(R.drawable.card_overlay_empty);
        focusedBackground = resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultBackground = resources.getDrawable(R.drawable.card_bg_default_state);
        imageLoader      = Glide.with(context);
        // View-all card size in pixels, truncated to int, applied only at creation when fixedSize
        // is set.
        viewAllWidth = (int) resources.getDimension(R.dimen.card_sheet_view_all_width);
        viewAllHeight = (int) resources.getDimension(R.dimen.card_sheet_view_all_height);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Cards are built with the presenter's own context rather than the parent's.
        SheetCardView cardView = new SheetCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        if (fixedSize) {
            // Every bind calls setCardSize again, so this fixed size lasts only until the holder
            // is first bound.
            cardView.setCardSize(viewAllWidth, viewAllHeight);
        }

        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Both kinds of item are drawn on the same view type, so each branch resets visibility
        // that the other branch may have left on a reused view.
        TvShowCardView cardView = (TvShowCardView) viewHolder.view;

        if (item instanceof Card) {
            Card card = (Card)item;

            // Small sheet posters and unrecognised types share the same two size dimens. Only the
            // big type uses the larger pair and sets isBigPoster, which later picks the duration
            // text size and the view-all size.
            posterType = PosterType.fromValue(card.getCardType());
            if (posterType != null && posterType.equals(PosterType.SMALL_SHEET_POSTER)) {
                isBigPoster = false;
                cardView.setCardSize(context.getResources().getDimensionPixelSize(R.dimen.margin_default_150), context.getResources().getDimensionPixelSize(R.dimen.margin_default_85));

                AppLogger.log("posterTypes", "sheet_poster_small");
            }
            else if (posterType != null && posterType.equals(PosterType.BIG_SHEET_POSTER)) {
                isBigPoster = true;
                cardView.setCardSize(context.getResources().getDimensionPixelSize(R.dimen.margin_default_190), context.getResources().getDimensionPixelSize(R.dimen.margin_default_100_5));

                AppLogger.log("posterTypes", "sheet_poster_big");
            }
            else {
                isBigPoster = false;
                cardView.setCardSize(context.getResources().getDimensionPixelSize(R.dimen.margin_default_150), context.getResources().getDimensionPixelSize(R.dimen.margin_default_85));

                AppLogger.log("posterTypes", "DefaultPoster");
            }

            // posterDisplay may be null. Each use below guards it, and a null display loads a null
            // URL.
            final Card.PosterDisplay posterDisplay = card.getDisplay();

            cardView.getRakingTextView();
            ImageView premiumLayout = cardView.getPremiumLayout();
            // The premium icon starts hidden; only a badge marker with the value "premium" shows
            // it again.
            premiumLayout.setVisibility(View.GONE);

            android.widget.TextView errorTitleTV = cardView.getErrorCardTitleTextView();

            // The title is also written to the error-title view, which is made visible only when
            // the title has text.
            if (posterDisplay != null && !TextUtils.isEmpty(posterDisplay.getTitle())) {
                errorTitleTV.setText(posterDisplay.getTitle());
                errorTitleTV.setVisibility(View.VISIBLE);
            }

            // The poster slot is reset to the empty overlay at once, so the previous item's art is
            // not seen before the new load starts.
            cardView.getTVShowCardImageView().setImageDrawable(emptyOverlay);
            if (AppConfig.roundedCornerPosters) {
                // RoundedCorners clips the bitmap, using the margin_default_6 dimen in pixels as
                // the radius. FIT_XY stretches the rounded bitmap to the view's bounds, so the
                // corners sit at the card's edges.
                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.margin_default_6)));
                cardView.getTVShowCardImageView().setScaleType(ImageView.ScaleType.FIT_XY);
                // TitleFallbackListener is given the presenter, the display and the error-title
                // view, and is attached to this rounded load only.
                imageLoader
                        .load(posterDisplay != null ? OttSdkUtils.getAbsoluteImageUrl(context, posterDisplay.getImageUrl()) : null)
                        .apply(requestOptions)
                        .error(emptyOverlay)
                        .placeholder(emptyOverlay)
                        .listener(new TitleFallbackListener(this, posterDisplay, errorTitleTV))
                        .into(cardView.getTVShowCardImageView());
            } else {
                imageLoader
                        .load(posterDisplay != null ? OttSdkUtils.getAbsoluteImageUrl(context, posterDisplay.getImageUrl()) : null)
                        .error(emptyOverlay)
                        .placeholder(emptyOverlay)
                        .into(cardView.getTVShowCardImageView());
                // Without rounded posters, the partner logo starts hidden; the logo checks below
                // show it again when a source exists.
                cardView.getPartnerlogoImageView().setVisibility(View.GONE);
            }

            // A stored logo for the first network takes priority over the display's partner icon.
            // The path is <filesDir>/partnerLogo, then the network id, then .png; for example, id
            // 7 gives partnerLogo7.png.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                String logo = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                StringUtils.log("logo :: ", logo, TAG);
                // The logo bypasses Glide's memory cache but is cached on disk in both source and
                // transformed form.
                Glide.with(context).load(logo)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(cardView.getPartnerlogoImageView());
                cardView.getPartnerlogoImageView().setVisibility(View.VISIBLE);
            } else if (posterDisplay != null && posterDisplay.getPartnerIcon() != null && !posterDisplay.getPartnerIcon().isEmpty()) {

                String imgPath = OttSdkUtils.getAbsoluteImageUrl(context, posterDisplay.getPartnerIcon());
                Glide.with(context).load(imgPath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(cardView.getPartnerlogoImageView());
                cardView.getPartnerlogoImageView().setVisibility(View.VISIBLE);
            }

            cardView.getTVShowCardImageView().setVisibility(View.VISIBLE);
            cardView.setBackgroundColor(Color.TRANSPARENT);
            // The seek bar starts hidden; a seek marker below sets its progress.
            cardView.getSeekBar().setVisibility(View.INVISIBLE);

            // In this branch, titles are set only when no showtitle=false marker is present and
            // the display title is non-null. The else branch sets them unconditionally and hides
            // the rank views.
            if (posterDisplay != null && posterDisplay.getMarkers() != null && !posterDisplay.getMarkers().isEmpty()) {
                List<Card.PosterDisplay.Marker> markers = posterDisplay.getMarkers();
                boolean showTitle = true;
                if (markers != null) {
                    int markerCount = markers.size();
                    if (markerCount > 0) {

                        // Each marker type drives its own overlay on the card
                        for (int i = 0; i < markerCount; i++) {
                            Card.PosterDisplay.Marker marker = markers.get(i);

                            String markerType = marker.getMarkerType();
                            // Types are matched ignoring case. A card may carry several markers,
                            // applied in list order, so a later marker of the same type replaces
                            // the earlier one's text.
                            if (markerType.equalsIgnoreCase("tag")) {
                                String tagValue = marker.getValue();
                                String tagBgColor = marker.getBgColor();
                                String tagTextColor = marker.getTextColor();
                                // A tag is shown only when it has non-blank text; its background
                                // and text colours are optional and applied independently.
                                if (cardView.cardTag != null && tagValue != null && !tagValue.trim().isEmpty()) {
                                    if (tagBgColor != null && !tagBgColor.isEmpty()) {
                                        // The background is reset from the card's tagBackground
                                        // resource before tinting, and getBackground must then
                                        // return a GradientDrawable for the cast. The marker value
                                        // goes to MiscHelpers together with a separate "#" prefix
                                        // argument.
                                        cardView.cardTag.setBackgroundResource(cardView.tagBackground);
                                        GradientDrawable gDrawable = (GradientDrawable) cardView.cardTag.getBackground();
                                        MiscHelpers.setDrawableColor("#", tagBgColor, gDrawable);
                                        cardView.cardTag.setBackground(gDrawable);
                                    }

                                    if (tagTextColor != null && !tagTextColor.isEmpty()) {
                                        MiscHelpers.setTextViewColor("#", tagTextColor, cardView.cardTag);
                                    }

                                    cardView.cardTag.setText(tagValue);
                                    cardView.cardTag.setVisibility(View.VISIBLE);
                                }
                            } else if (markerType.equalsIgnoreCase("badge")) {
                                // A "premium" badge shows only the premium icon. Any other
                                // non-blank value is drawn as badge text, with the same optional
                                // colouring as tags.
                                if (markers.get(i).getValue().equalsIgnoreCase("premium")) {
                                    premiumLayout.setVisibility(View.VISIBLE);
                                } else {
                                    String badgeText = marker.getValue();
                                    String badgeBgColor = marker.getBgColor();
                                    String badgeTextColor = marker.getTextColor();
                                    if (cardView.badge != null && badgeText != null && !badgeText.trim().isEmpty()) {
                                        if (badgeBgColor != null && !badgeBgColor.isEmpty()) {
                                            cardView.badge.setBackgroundResource(cardView.tagBackground);
                                            GradientDrawable gDrawable = (GradientDrawable) cardView.badge.getBackground();
                                            MiscHelpers.setDrawableColor("#", badgeBgColor, gDrawable);
                                            cardView.badge.setBackground(gDrawable);
                                        }

                                        if (badgeTextColor != null && !badgeTextColor.isEmpty()) {
                                            MiscHelpers.setTextViewColor("#", badgeTextColor, cardView.badge);
                                        }

                                        cardView.badge.setText(badgeText);
                                        cardView.badge.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (markerType.equalsIgnoreCase("seek")) {
                                String value = marker.getValue();
                                if(value!= null) {
                                    // The seek value is a fraction of the whole: "0.42" becomes
                                    // 42, and the int cast truncates, so "0.999" gives 99. A
                                    // non-numeric value throws NumberFormatException out of the
                                    // bind.
                                    double parse = Double.parseDouble(value);
                                    int progress = (int) (parse * 100.0);
                                    cardView.setSeekProgress(progress, false);
                                }
                            } else if (markerType.equalsIgnoreCase("duration") || markerType.equalsIgnoreCase("leftOverTime")) {

                                String durationText = marker.getValue();
                                String durationBgColor = marker.getBgColor();
                                String durationTextColor = marker.getTextColor();
                                boolean isBigPoster = this.isBigPoster;
                                if (cardView.duration != null && durationText != null && !durationText.trim().isEmpty()) {
                                    if (durationBgColor != null && !durationBgColor.isEmpty()) {
                                        cardView.duration.setBackgroundResource(cardView.tagBackground);
                                        GradientDrawable gDrawable = (GradientDrawable) cardView.duration.getBackground();
                                        MiscHelpers.setDrawableColor("#", durationBgColor, gDrawable);
                                        cardView.duration.setBackground(gDrawable);
                                    }

                                    if (durationTextColor != null && !durationTextColor.isEmpty()) {
                                        MiscHelpers.setTextViewColor("#", durationTextColor, cardView.duration);
                                    }

                                    // Big sheet posters use the text_size_10 dimen for the
                                    // duration and all others use text_size_7. The size is given
                                    // in pixels because getDimension already returns pixels.
                                    cardView.duration.setTextSize(TypedValue.COMPLEX_UNIT_PX, isBigPoster ? cardView.getResources().getDimension(R.dimen.text_size_10) : cardView.getResources().getDimension(R.dimen.text_size_7));
                                    cardView.duration.setText(durationText);
                                    cardView.duration.setVisibility(View.VISIBLE);
                                }
                            } else if (markerType.equalsIgnoreCase("rank")) {
                                String rank_profile_ids = AppConstants.rankProfileIds;
                                // The id list is split on commas without trimming, so "a,b"
                                // matches profile b but "a, b" does not. A profile id found in the
                                // list calls setRankText with false; every other case calls it
                                // with true.
                                ArrayList<String> al_ids = new ArrayList<String>(Arrays.asList(rank_profile_ids.split(",")));
                                if (al_ids.isEmpty() || al_ids.size() <= 0 || profileId.isEmpty() || !al_ids.contains(profileId)) {
                                    cardView.setRankText(marker.getValue(), true);
                                } else {
                                    cardView.setRankText(marker.getValue(), false);
                                }

                            }
                            // Checked apart from the type chain: a showtitle marker with the value
                            // "false", in any case, suppresses the title and subtitle for this
                            // card.
                            if (markerType.equalsIgnoreCase("showtitle") && markers.get(i).getValue().equalsIgnoreCase("false")) {
                                showTitle = false;
                            }

                        }
                        if (showTitle) {
                            if (posterDisplay.getTitle() != null) {
                                cardView.setTVShowCardTitle(posterDisplay.getTitle());
                                cardView.setTVShowCardSubTitle(posterDisplay.getSubtitle1());
                            }
                        }
                    }
                }
            } else {
                // With no markers, the rank views are hidden and the titles are set directly, even
                // when null.
                cardView.getTopRankingView().setVisibility(View.GONE);
                cardView.getRakingTextView().setVisibility(View.GONE);
                cardView.setTVShowCardTitle(posterDisplay != null ? posterDisplay.getTitle() : null);
                cardView.setTVShowCardSubTitle(posterDisplay != null ? posterDisplay.getSubtitle1() : null);
            }

            // Clears the view-all background that the non-rounded view-all branch leaves on
            // posterField.
            cardView.posterField.setBackground(null);
            // The title and subtitle are made visible only when they hold text.
            if (cardView.tvShowTitle.getText().toString() != null && cardView.tvShowTitle.getText().toString().equals("") == false) {
                cardView.tvShowTitle.setVisibility(View.VISIBLE);
            }
            if (cardView.tvShowSubTitle.getText().toString() != null && cardView.tvShowSubTitle.getText().toString().equals("") == false) {
                cardView.tvShowSubTitle.setVisibility(View.VISIBLE);
            }

            // Restores the tag, badge and partner image views that the view-all branch sets GONE.
            cardView.cardTag.setVisibility(View.VISIBLE);
            cardView.badge.setVisibility(View.VISIBLE);
            cardView.partnerImage.setVisibility(View.VISIBLE);
            cardView.getTVShowCardImageView().setTag(item);
        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.viewAllItem)) {
            // "View all" tile at the end of the row
            cardView.getErrorCardTitleTextView().setVisibility(View.GONE);

            // The view-all tile takes its size from isBigPoster, as left by the last Card this
            // presenter bound, then clears the flag. After a big sheet poster it gets the
            // margin_default_190 by margin_default_100_5 size; after anything else it gets the
            // smaller pair.
            if (isBigPoster){
                isBigPoster = false;
                cardView.setCardSize(context.getResources().getDimensionPixelSize(R.dimen.margin_default_190), context.getResources().getDimensionPixelSize(R.dimen.margin_default_100_5));
            }
            else{
                cardView.setCardSize(context.getResources().getDimensionPixelSize(R.dimen.margin_default_150), context.getResources().getDimensionPixelSize(R.dimen.margin_default_85));
            }

            cardView.getTopRankingView().setVisibility(View.GONE);
            cardView.getRakingTextView().setVisibility(View.GONE);
            // Seek progress is reset to 0, so a reused card shows no leftover progress.
            cardView.setSeekProgress(0, true);
            // With rounded posters, the view-all art is loaded into the image view with the
            // margin_default_4 radius; otherwise it is set as the poster background.
            if (AppConfig.roundedCornerPosters) {
                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cardView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_default_4)));
                Glide.with(cardView.getContext())
                        .load(R.drawable.sheet_poster_focused_view_all)
                        .apply(requestOptions)
                        .into(cardView.tvShowImage);
            } else {
                cardView.posterField.setBackgroundResource(R.drawable.sheet_poster_focused_view_all);
            }
            // Hides each overlay a Card bind may have shown, leaving the view-all art.
            cardView.tvShowImage.setVisibility(View.VISIBLE);
            cardView.tvShowSubTitle.setVisibility(View.GONE);
            cardView.tvShowTitle.setVisibility(View.GONE);
            cardView.cardTag.setVisibility(View.GONE);
            cardView.badge.setVisibility(View.GONE);
            cardView.duration.setVisibility(View.GONE);
            cardView.partnerImage.setVisibility(View.GONE);
            cardView.premiumLayout.setVisibility(View.GONE);
            cardView.getTVShowCardImageView().setTag(item);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        TvShowCardView cardView = (TvShowCardView) viewHolder.view;
        // Clears the poster image, so a reused card does not keep the previous item's art.
        cardView.setTVShowCardImage(null);
    }

}
