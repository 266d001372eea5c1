/*
 * Presents poster cards in Leanback rows. onBindViewHolder fills the title and subtitle, the
 * poster, the parent icon and the partner logo through Glide. It then walks the display markers to
 * show a premium layout, a coloured text badge, seek progress, an expiry or "available soon" tag,
 * or a rank. The VIEW_ALL string turns the card into an overlay tile, and any other item leaves
 * the view unchanged. onCreateViewHolder builds a PosterCardView, which reads focusedBackground
 * and defaultBackground from this presenter to repaint its focus overlay when selection changes.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import app.cards.OverlayPosterCardView;
import app.purchase.MiscHelpers;
import video.laminar.tv.chaupal.android.R;

public class PosterCardPresenter extends Presenter {

    public Context context;
    public MediaCatalogManager catalogManager;
    public Drawable defaultImage = null, focusedBackground = null, defaultBackground = null;
    public int gridWidth;
    public int gridHeight;
    public RequestManager imageLoader;
    /**
     * Read only in onCreateViewHolder, so it has to be set before cards are created for it to take
     * effect.
     */
    public boolean gridMode = false;
    public PosterCardPresenter(Context context) {
        this.context = context;
        imageLoader = Glide.with(context);
        Resources resources = this.context.getResources();
        catalogManager = OttSdkUtils.getOrCreateMediaManager(context);
        defaultImage = resources.getDrawable(R.drawable.card_overlay_empty);
        focusedBackground = resources.getDrawable(R.drawable.card_bg_focuse_state_search);
        defaultBackground = resources.getDrawable(R.drawable.card_bg_default_state);
        gridWidth = (int) resources.getDimension(R.dimen.card_grid_width);
        gridHeight = (int) resources.getDimension(R.dimen.card_grid_height);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        PosterCardView cardView = new PosterCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        if (gridMode) {
            int width = gridWidth;
            int height = gridHeight;
            try {
                // In grid mode the poster gets both grid dimensions, but the info field only takes
                // the grid width. Any exception from the casts or params is swallowed, and the
                // card keeps its default size.
                FrameLayout.LayoutParams layoutParams = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.posterField.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                cardView.posterField.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams2 = (androidx.leanback.widget.BaseCardView.LayoutParams) cardView.infoField.getLayoutParams();
                layoutParams2.width = width;
                cardView.infoField.setLayoutParams(layoutParams2);
            } catch (Exception unused) {
            }
        }
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        String imgUrl = "";
        if (obj instanceof Card) {

            Card card = (Card) obj;
            OverlayPosterCardView fastLaneCardView = (OverlayPosterCardView) viewHolder.view;
            fastLaneCardView.cardTitle.setVisibility(View.VISIBLE);
            Card.PosterDisplay display = card.getDisplay();
            fastLaneCardView.setCardTitle(display.getTitle());
            if (!display.getSubtitle1().isEmpty())
                fastLaneCardView.setCardSubTitle(display.getSubtitle1());
            // The badge and premium layout start hidden on every bind, so only a badge marker for
            // this card can show them on a recycled view.
            fastLaneCardView.badge.setVisibility(View.GONE);

            ImageView posterImage = fastLaneCardView.getChannelImageView();
            ImageView poserIcon = fastLaneCardView.getBadgeImageView();
            ImageView partnerLogo = fastLaneCardView.getPartnerLogoImageView();
            ImageView premiumLayout = fastLaneCardView.getPremiumLayout();
            premiumLayout.setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            BitmapFactory.decodeResource(context.getResources(), R.drawable.roller_default_card, options);
            imgUrl = display.getImageUrl();
            if (imgUrl != null && !imgUrl.equalsIgnoreCase("")) {
                // Rounded posters use a corner radius of margin_default_8 in pixels, FIT_XY
                // scaling, empty bitmap drawables as placeholder and error, and a cross-fade.
                // Otherwise the empty-overlay drawable serves as both placeholder and error.
                if(AppConfig.roundedPosters) {
                    com.bumptech.glide.request.RequestOptions roundedOptions = new com.bumptech.glide.request.RequestOptions()
                            .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.margin_default_8)));
                    posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    ((RequestBuilder) ((RequestBuilder) imageLoader.load(OttSdkUtils.getAbsoluteImageUrl(context, imgUrl))
                            .apply(roundedOptions).error(new BitmapDrawable(context.getResources()))).placeholder(new BitmapDrawable(context.getResources())))
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(posterImage);

                }else
                    ((RequestBuilder) ((RequestBuilder) imageLoader.load(OttSdkUtils.getAbsoluteImageUrl(context, imgUrl)).placeholder(defaultImage)).error(defaultImage)).into(posterImage);
                posterImage.setVisibility(View.VISIBLE);
            } else {
                // With no URL the poster shows the empty-overlay drawable directly, with no Glide
                // request.
                posterImage.setImageDrawable(defaultImage);
            }

            // imgUrl is reused for the parent icon. The icon loads only when a URL exists and the
            // view has a badge image view.
            imgUrl = display.getParentIcon();

            if (imgUrl != null && !imgUrl.equalsIgnoreCase("") && poserIcon != null) {
                imageLoader.load(OttSdkUtils.getAbsoluteImageUrl(context, imgUrl))
                        .into(poserIcon);
                poserIcon.setVisibility(View.VISIBLE);
            }

            // Same partner-logo rule as the network cards: a local partnerLogo<networkId>.png file
            // under the app's files directory takes priority over the display's partner icon URL.
            // Glide skips the memory cache and caches everything on disk.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null
                    && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                String loadPartnerIconFilePath = this.context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                RequestBuilder requestCreator = (RequestBuilder) Glide.with(context).load(loadPartnerIconFilePath).skipMemoryCache(true);
                ((RequestBuilder) requestCreator.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(partnerLogo);
            } else
            if (display.getPartnerIcon() != null && !display.getPartnerIcon().isEmpty()) {
                imgUrl = OttSdkUtils.getAbsoluteImageUrl(context, display.getPartnerIcon());
                RequestBuilder requestCreator = (RequestBuilder) Glide.with(context).load(imgUrl).skipMemoryCache(true);
                ((RequestBuilder) requestCreator.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(partnerLogo);
            }
            // The ranking view is hidden when there are no markers; when markers exist it is left
            // as it was unless a "rank" marker sets it below.
            if (display.getMarkers() == null || display.getMarkers().isEmpty()) {
                fastLaneCardView.getTopRankingView().setVisibility(View.GONE);
            }
            List<Card.PosterDisplay.Marker> markerList = display.getMarkers();
            if (markerList != null) {
                int length = markerList.size();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        Card.PosterDisplay.Marker marker = markerList.get(i);

                        String markerType = marker.getMarkerType();
                        // Marker types and the "premium" value are compared ignoring case. A
                        // premium badge shows only the premium layout. Any other badge value
                        // becomes text on the badge view, with background and text colours applied
                        // from the marker through MiscHelpers with a "#" prefix.
                        if (markerType.equalsIgnoreCase("badge")) {
                            if (marker.getValue().equalsIgnoreCase("premium")) {
                                premiumLayout.setVisibility(View.VISIBLE);
                            } else {
                                String value = marker.getValue();
                                String bgColor = marker.getBgColor();
                                String textColor = marker.getTextColor();
                                AppCompatTextView badge = fastLaneCardView.badge;
                                if (badge != null) {
                                    badge.setBackgroundResource(fastLaneCardView.tagBackgroundRes);
                                    // The badge background is cast to GradientDrawable, so the
                                    // tagBackgroundRes drawable has to inflate as a shape
                                    // drawable.
                                    GradientDrawable backgrounddd = (GradientDrawable) fastLaneCardView.badge.getBackground();
                                    MiscHelpers.setDrawableColor("#", bgColor, backgrounddd);
                                    MiscHelpers.setTextViewColor("#", textColor, fastLaneCardView.badge);
                                    fastLaneCardView.badge.setBackground(backgrounddd);
                                    fastLaneCardView.badge.setText(value);
                                    fastLaneCardView.badge.setVisibility(View.VISIBLE);
                                }

                            }
                        } else
                        if (markerType.equalsIgnoreCase("seek")) {
                            String value = marker.getValue();
                            if (value != null) {
                                // The seek value is a fraction scaled to a whole percentage by
                                // truncation. For example, "0.456" becomes 45.6 and then 45. A
                                // value that is not numeric throws NumberFormatException out of
                                // the bind.
                                fastLaneCardView.setMarker_seekProgressBar((int) (Double.parseDouble(value) * 100.0d));
                            }
                        } else
                        if (markerType.equalsIgnoreCase("exipiryDays")) {
                            String value = marker.getValue();
                            TextView exipiryDays = fastLaneCardView.premiumTag;
                            if (exipiryDays != null) {
                                exipiryDays.setText(value);
                                fastLaneCardView.premiumTag.setBackgroundResource(R.drawable.tag_expirey_bg);
                                fastLaneCardView.premiumTag.setVisibility(View.VISIBLE);
                            }
                        } else
                        if (markerType.equalsIgnoreCase("available_soon")) {
                            String value = marker.getValue();
                            TextView exipiryDays = fastLaneCardView.premiumTag;
                            if (exipiryDays != null) {
                                exipiryDays.setText(value);
                                fastLaneCardView.premiumTag.setBackgroundResource(R.drawable.bottom_rendering_button_bg);
                                fastLaneCardView.premiumTag.setVisibility(View.VISIBLE);
                            }
                        } else
                        if (markerType.equalsIgnoreCase("rank")) {
                            fastLaneCardView.setTVShowRanking(marker.getValue());
                        }
                    }
                }
            }
        } else
        if (!(obj instanceof String) || !((String) obj).equalsIgnoreCase(AppConstants.VIEW_ALL)) {
        } else {
            // The VIEW_ALL tile shows the overlay background and hides the info field, the badges,
            // the tag, the partner logo and the ranking.
            OverlayPosterCardView fastLaneCardView = (OverlayPosterCardView) viewHolder.view;
            fastLaneCardView.badge.setVisibility(View.GONE);
            fastLaneCardView.channelImage.setBackgroundResource(fastLaneCardView.overlayRes);
            fastLaneCardView.channelImage.setVisibility(View.VISIBLE);
            fastLaneCardView.infoField.setVisibility(View.GONE);
            fastLaneCardView.badgeImage.setVisibility(View.GONE);
            TextView exipiryDays = fastLaneCardView.premiumTag;
            if (exipiryDays != null) {
                exipiryDays.setVisibility(View.GONE);
            }
            fastLaneCardView.partnerLogo.setVisibility(View.GONE);
            fastLaneCardView.getTopRankingView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Clears the poster and badge images when the view is released for reuse.
        OverlayPosterCardView cardView = (OverlayPosterCardView) viewHolder.view;
        cardView.setChannelImage(null);
        cardView.setBadgeImage(null);
    }

}
