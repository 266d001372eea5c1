/*
 * Fills EPG-style cards in a Leanback row from catalog Card items, or turns a card into the row's
 * trailing "view all" tile when the item is the AppConstants.viewAllItem string. The constructor
 * loads the shared placeholder drawable, the image loader and the view-all size once.
 * onCreateViewHolder builds a focusable card and, when fixedSize is set, resizes its program
 * image. onBindViewHolder resets and refills the card's images, badge markers and titles.
 * onUnbindViewHolder clears the images before the view is reused for another item.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import app.cards.EpgCardView;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.AppConstants;

import video.laminar.tv.chaupal.android.R;

public class EpgCardPresenter extends Presenter {

    public MediaCatalogManager catalogManager;
    public Context context;
    public Drawable emptyOverlay, focusedBackground;
    public RequestManager imageLoader;
    /**
     * Pixel sizes for the program image when fixedSize is on. getDimension returns a float in
     * pixels and the cast truncates it, so 150.7 becomes 150.
     */
    public int liveWidth, liveHeight;
    /**
     * Read only in onCreateViewHolder, so it must be set before the row creates its view holders;
     * cards created earlier keep their layout size.
     */
    public boolean fixedSize =false;

    public EpgCardPresenter(Context context) {
        this.context = context;
        catalogManager = OttSdkUtils.getOrCreateMediaManager(context);

        Resources resources = this.context.getResources();
        // Used as both the placeholder and the error image for poster loads, so a card shows it
        // while the poster loads and again if the load fails.
        emptyOverlay            = resources.getDrawable(R.drawable.card_overlay_empty);
        focusedBackground       = resources.getDrawable(R.drawable.card_bg_focused_state);
        resources.getDrawable(R.drawable.card_bg_default_state);
        resources.getString(R.string.record);
        resources.getString(R.string.stop_recording);
        // One request manager, tied to the constructor's context, serves the poster and
        // parent-icon loads in onBindViewHolder.
        imageLoader             = Glide.with(context);
        liveWidth               = (int) resources.getDimension(R.dimen.card_live_view_all_width);
        liveHeight              = (int) resources.getDimension(R.dimen.card_live_view_all_height);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        // The card is built with the parent's context, which shadows the field of the same name.
        Context context = parent.getContext();
        ListCardView epgCardView = new ListCardView(this, context);
        epgCardView.setFocusable(true);
        epgCardView.setFocusableInTouchMode(true);
        if (fixedSize) {
            int width, height;
            width = liveWidth;
            height = liveHeight;
            // Resize the image area to the "view all" card size
            try {
                // The image's layout params are cast to Leanback's BaseCardView.LayoutParams, a
                // FrameLayout.LayoutParams subtype. Any exception from the lookup or the cast is
                // swallowed, and the image keeps its original size.
                FrameLayout.LayoutParams layoutParams = (androidx.leanback.widget.BaseCardView.LayoutParams) epgCardView.epgProgramImage.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                // setLayoutParams is called after width and height are edited so the view requests
                // a new layout with the new values.
                epgCardView.epgProgramImage.setLayoutParams(layoutParams);
            } catch (Exception e) {}
        }

        return new ViewHolder(epgCardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        if (item instanceof Card) {
            final Card card = (Card) item;

            EpgCardView cardView = (EpgCardView) viewHolder.view;
            Card.PosterDisplay posterDisplay = card.getDisplay();

            ImageView imageView = cardView.getEPGProgramImageView();
            ImageView logoImageView = cardView.getPartnerLogoImage();

            ImageView premiumLayout = cardView.getPremiumLayout();
            // The premium icon starts hidden on each bind, so a reused card shows it only when
            // this card has a "premium" badge marker.
            premiumLayout.setVisibility(View.GONE);

            // The poster URL is made absolute before loading. Glide shows emptyOverlay at once and
            // keeps it if the load fails.
            imageLoader
                    .load(OttSdkUtils.getAbsoluteImageUrl(context, posterDisplay.getImageUrl()))
                    .error(emptyOverlay)
                    .placeholder(emptyOverlay)
                    .into(imageView);



            // A null value is treated the same as an empty one.
            String partnerIcon = posterDisplay.getParentIcon();

            // The parent icon is optional. The badge image is touched only when the icon string
            // has text and the card view supplies that image view.
            if (partnerIcon != null && !partnerIcon.isEmpty()) {
                ImageView partnerIconImg = cardView.getBadgeImageView();
                if (partnerIconImg != null) {
                    // sizeMultiplier(0.1f) decodes the icon at a tenth of the target size, so a
                    // 200 by 200 pixel badge view gets about a 20 by 20 bitmap.
                    imageLoader.load(OttSdkUtils.getAbsoluteImageUrl(context, partnerIcon))
                            .sizeMultiplier(0.1f)
                            .into(partnerIconImg);
                    partnerIconImg.setVisibility(View.VISIBLE);
                }
            }

            // A logo stored for the first network wins over the poster's partner icon. Each link
            // of the chain is null-checked, so a card without network info falls through to the
            // else branch.
            if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getNetworkId() != null) {
                // The logo is read from app-private storage by network id; for example, id 42
                // gives <filesDir>/partnerLogo42.png.
                String logo = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                // skipMemoryCache keeps these logos out of Glide's memory cache, while
                // DiskCacheStrategy.ALL caches both the source and the transformed image on disk.
                Glide.with(context).load(logo)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(logoImageView);
            } else if (posterDisplay.getPartnerIcon() != null && !posterDisplay.getPartnerIcon().isEmpty()) {

                String imgPath = OttSdkUtils.getAbsoluteImageUrl(context, posterDisplay.getPartnerIcon());
                Glide.with(context).load(imgPath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(logoImageView);
            }

            // Clears the EPG badge layout, its indicator background and the status text left by a
            // previous item. The marker loop below can make the layout visible again.
            cardView.setEPGLayoutVisibility(View.GONE);
            cardView.setEPGIndicatorLayoutBackground(0);
            cardView.setEpgStatus("");

            // Only markers of type "badge" are acted on; null, empty and other types are skipped.
            List<Card.PosterDisplay.Marker> markers = posterDisplay.getMarkers();
            if (markers != null) {

                int markerCount = markers.size();
                if (markerCount > 0) {
                    for (int i = 0; i < markerCount; i++) {
                        Card.PosterDisplay.Marker marker = markers.get(i);

                        String type = marker.getMarkerType();
                        if (type != null && !type.equalsIgnoreCase("")) {
                            if (type.equalsIgnoreCase("badge")) {
                                // A badge whose value is "premium", in any case, shows the premium
                                // icon. Any other value is passed to setBadgeMarker and the EPG
                                // layout is shown; with several such badges, each is passed in
                                // list order.
                                if (markers.get(i).getValue().equalsIgnoreCase("premium")) {
                                    premiumLayout.setVisibility(View.VISIBLE);
                                } else {
                                    cardView.setEPGLayoutVisibility(View.VISIBLE);
                                    cardView.setBadgeMarker(marker.getValue());
                                }
                            }
                        }
                    }
                }
            }

            cardView.setEPGProgramTitle(posterDisplay.getTitle());
            cardView.setEPGProgramSubTitle(posterDisplay.getSubtitle1());
            imageView.setVisibility(View.VISIBLE);
            // Restores the info area and program image that the view-all branch hides, since one
            // holder can serve both kinds of item.
            cardView.infoField.setVisibility(View.VISIBLE);
            cardView.epgProgramImage.setVisibility(View.VISIBLE);

        } else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.viewAllItem)) {
            // "View all" tile at the end of the row
            EpgCardView cardView = (EpgCardView) viewHolder.view;
            // The view-all drawable becomes the poster background. The program image is made
            // INVISIBLE rather than GONE, so it still takes its layout space and the tile keeps
            // the card's size.
            cardView.posterField.setBackgroundResource(R.drawable.content_card_view_all);
            cardView.infoField.setVisibility(View.GONE);
            cardView.epgProgramImage.setVisibility(View.INVISIBLE);
            cardView.partnerLogo.setVisibility(View.GONE);
            cardView.premiumLayout.setVisibility(View.GONE);
            TextView infoText = cardView.epgStatus;
            // The status text view is the only one null-checked here; when present, it is hidden
            // too.
            if (infoText != null) {
                infoText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        EpgCardView cardView = (EpgCardView) viewHolder.view;
        // Dropping the image and badge drawables on unbind keeps a reused card from showing the
        // previous item's art.
        cardView.setEPGProgramImage(null);
        cardView.setBadgeImage(null);
    }
}
