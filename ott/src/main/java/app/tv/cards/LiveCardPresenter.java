/*
 * Binds catalog cards to live-channel card views in a Leanback row, and turns the same view type
 * into a view-all tile when the item is the view-all string. The constructor loads drawables and
 * pixel sizes once, onCreateViewHolder builds a focusable view and applies fixed sizes if
 * fixedSize is set, onBindViewHolder fills it, and onUnbindViewHolder clears its two channel
 * images. A Card bind fills the title, live and premium badges, a colored tag, the poster, the
 * channel icon and the partner or network logo. Views are recycled between both item kinds, so
 * each Card bind first sets back the visibility that a view-all bind changed. Images load
 * asynchronously through Glide into the card's image views.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.leanback.widget.Presenter;

import app.cards.LiveChannelCard;
import app.purchase.MiscHelpers;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

/**
 * Presenter for live channel cards, which also binds the view-all tile. Default and focus
 * drawables are loaded once and shared by every view it creates.
 */
public class LiveCardPresenter extends Presenter {
    /**
     * Shown directly when a card has no poster URL, and used as both placeholder and error image
     * for poster loads.
     */
    public Drawable liveDefaultDrawable;
    /**
     * Default for the channel icon, used the same way as liveDefaultDrawable but for the parent
     * icon URL.
     */
    public Drawable channelDefaultDrawable;
    public Drawable defaultDrawable;
    public Drawable focusedDrawable;
    public Context context;
    /**
     * This is read only when a view is created. Changing it later affects only views created after
     * the change.
     */
    public boolean fixedSize = false;
    /**
     * Pixel sizes from dimension resources, truncated to int (160.75 becomes 160); they reach a
     * view only through the fixedSize branch of onCreateViewHolder.
     */
    public int cardWidth;
    public int cardHeight;
    /**
     * Width given to channelStrip when fixed sizing is on.
     */
    public int leftStripWidth;
    public MediaCatalogManager catalogManager;

    /**
     * Needs a non-null context. Every resource is read here once, so all views share these
     * Drawable instances and sizes.
     */
    public LiveCardPresenter(Context ctx) {
        this.context = ctx;
        Resources res = context.getResources();
        catalogManager = OttSdkUtils.getOrCreateMediaManager(ctx);
        liveDefaultDrawable = res.getDrawable(R.drawable.livecard_defaultimage);
        channelDefaultDrawable = res.getDrawable(R.drawable.channel_default_image);
        focusedDrawable = context.getResources().getDrawable(R.drawable.card_bg_focused_state);
        defaultDrawable = context.getResources().getDrawable(R.drawable.card_bg_default_state);
        // getDimension already converts to pixels for the current display density, so no further
        // scaling is done.
        cardWidth = (int) res.getDimension(R.dimen.card_live_view_all_width);
        cardHeight = (int) res.getDimension(R.dimen.card_live_view_all_height);
        leftStripWidth = (int) res.getDimension(R.dimen.card_live_view_all_left_strip_width);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof Card) {
            Card card = (Card) item;
            LiveChannelCard mLiveChannelCard = (LiveChannelCard) viewHolder.view;
            Card.PosterDisplay posterDisplay = card.getDisplay();
            // Every Card bind restores the poster background and shows the title, tag, partner
            // logo, strip and image. The view-all branch changes these on the same view type.
            mLiveChannelCard.posterField.setBackground(null);
            // Setting a plain color replaces the view-all overlay that a previous bind may have
            // left on this recycled view.
            mLiveChannelCard.posterField.setBackgroundColor(mLiveChannelCard.getResources().getColor(R.color.card_background_color));
            mLiveChannelCard.channelTitle.setVisibility(View.VISIBLE);
            mLiveChannelCard.cardTag.setVisibility(View.VISIBLE);
            mLiveChannelCard.partnerLogo.setVisibility(View.VISIBLE);
            mLiveChannelCard.channelStrip.setVisibility(View.VISIBLE);
            mLiveChannelCard.channelImage.setVisibility(View.VISIBLE);
            mLiveChannelCard.setChannelTitle(posterDisplay.getTitle());
            // Both premium indicators start hidden so only a premium badge on this card can show
            // one.
            mLiveChannelCard.premiumTag.setVisibility(View.GONE);
            ImageView channelImageView = mLiveChannelCard.getChannelImageView();
            ImageView channelIconImageView = mLiveChannelCard.getChannelIconImageView();
            ImageView premiumIcon = mLiveChannelCard.getPremiumLayout();
            premiumIcon.setVisibility(View.GONE);
            com.bumptech.glide.RequestManager glide = com.bumptech.glide.Glide.with(context);

            // posterDisplay and its marker list must be non-null here.
            List<Card.PosterDisplay.Marker> tagsList = posterDisplay.getMarkers();
            int size = tagsList.size();
            // Hidden up front so a card with no markers shows no live tag.
            mLiveChannelCard.liveTag.setVisibility(View.GONE);
            // The first badge whose value matches the localized live string, case ignored, shows
            // the live tag and ends the scan. A premium badge after it is then not applied. Any
            // other non-premium marker hides the live tag.
            for (int i = 0; i < size; i++) {
                Card.PosterDisplay.Marker tags = tagsList.get(i);
                if (tags.getMarkerType().equalsIgnoreCase("badge") && tags.getValue().equalsIgnoreCase(context.getString(R.string.live))) {
                    mLiveChannelCard.liveTag.setVisibility(View.VISIBLE);
                    break;
                } else {
                    if (tags.getMarkerType().equalsIgnoreCase("badge") && tags.getValue().equalsIgnoreCase("premium")) {
                        premiumIcon.setVisibility(View.VISIBLE);
                    } else {
                        mLiveChannelCard.liveTag.setVisibility(View.GONE);
                    }
                }
            }

            //For Card Tag
            for (int j = 0; j < posterDisplay.getMarkers().size(); j++) {
                Card.PosterDisplay.Marker value = tagsList.get(j);
                if (value.getMarkerType().equalsIgnoreCase("tag")) {
                    String tag = value.getValue();
                    String bgColor = value.getBgColor();
                    if (mLiveChannelCard.cardTag != null && tag != null && !tag.isEmpty()) {
                        // The background is reset from tagBackground on each bind and then cast,
                        // so that resource must inflate to a GradientDrawable or the cast throws.
                        mLiveChannelCard.cardTag.setBackgroundResource(mLiveChannelCard.tagBackground);
                        GradientDrawable bgShape = (GradientDrawable) mLiveChannelCard.cardTag.getBackground();
                        MiscHelpers.setDrawableColor("#", bgColor, bgShape);
                        mLiveChannelCard.cardTag.setBackground(bgShape);
                        mLiveChannelCard.cardTag.setText(tag);
                        mLiveChannelCard.cardTag.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }

            // The URL is resolved through OttSdkUtils before loading; while the request runs the
            // placeholder shows.
            String url = posterDisplay.getImageUrl();
            // A null or empty URL shows the default live image directly, with no load.
            if (url == null || url.equalsIgnoreCase("")) {
                channelImageView.setImageDrawable(liveDefaultDrawable);
            } else {
                glide.load(OttSdkUtils.getAbsoluteImageUrl(context, url)).placeholder(liveDefaultDrawable).error(liveDefaultDrawable).into(channelImageView);
            }

            String parentIconUrl = posterDisplay.getParentIcon();
            // An empty parent icon URL shows the default channel image with no request.
            if (parentIconUrl == null || parentIconUrl.equalsIgnoreCase("")) {
                channelIconImageView.setImageDrawable(channelDefaultDrawable);
            } else {
                // The channel icon is not loaded when its URL equals the poster URL, case ignored.
                if (!parentIconUrl.equalsIgnoreCase(url)) {
                    com.bumptech.glide.Glide.with(context).load(OttSdkUtils.getAbsoluteImageUrl(context, parentIconUrl)).placeholder(channelDefaultDrawable).error(channelDefaultDrawable).into(channelIconImageView);
                    // Made visible after the load starts, since the request fills the view
                    // asynchronously.
                    channelIconImageView.setVisibility(View.VISIBLE);
                }
            }

            /* NETWORK_IMAGE */
            if (null != card.getmNetworkInfo() && card.getmNetworkInfo().size() > 0 &&
                    null != card.getmNetworkInfo().get(0) && null != card.getmNetworkInfo().get(0).getNetworkId()) {
                // A network logo from app storage takes precedence over the partner icon.
                String networkImageUrl = context.getFilesDir() + "/partnerLogo" + card.getmNetworkInfo().get(0).getNetworkId() + ".png";
                // For network id 12 this loads the file partnerLogo12.png under the app's files
                // directory. Skipping the memory cache makes each bind read again from the disk
                // cache or the file.
                com.bumptech.glide.Glide.with(context).load(networkImageUrl).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(mLiveChannelCard.getPartnerLogoImage());
            } else if (posterDisplay.getPartnerIcon() != null && !posterDisplay.getPartnerIcon().isEmpty()) {
                String partnerIconUrl = OttSdkUtils.getAbsoluteImageUrl(context, posterDisplay.getPartnerIcon());
                com.bumptech.glide.Glide.with(context).load(partnerIconUrl).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(mLiveChannelCard.getPartnerLogoImage());
            } else {
                // With neither a network id nor a partner icon the logo view is hidden, and the
                // next Card bind shows it again.
                mLiveChannelCard.partnerLogo.setVisibility(View.GONE);
            }

            // Clears any background color left on the recycled card itself.
            mLiveChannelCard.setBackgroundColor(Color.TRANSPARENT);
            channelImageView.setVisibility(View.VISIBLE);
        } else if (item instanceof String) {
            // Compared case-insensitively; any other string makes no change to the view.
            if (((String) item).equalsIgnoreCase(AppConstants.VIEW_ALL_TAG)) {
                LiveChannelCard mLiveChannelCard = (LiveChannelCard) viewHolder.view;
                mLiveChannelCard.channelTitle.setVisibility(View.GONE);
                mLiveChannelCard.premiumTag.setVisibility(View.GONE);
                // The overlay drawable replaces the poster background color set by Card binds.
                mLiveChannelCard.posterField.setBackgroundResource(R.drawable.card_overlay_view_all);

                mLiveChannelCard.liveTag.setVisibility(View.GONE);
                // INVISIBLE views keep their layout space, while GONE views collapse.
                mLiveChannelCard.cardTag.setVisibility(View.INVISIBLE);
                mLiveChannelCard.channelStrip.setVisibility(View.INVISIBLE);
                mLiveChannelCard.channelImage.setVisibility(View.INVISIBLE);
                mLiveChannelCard.partnerLogo.setVisibility(View.GONE);
                mLiveChannelCard.premiumLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LiveCardView liveChannelCard = new LiveCardView(this, context);
        liveChannelCard.setFocusable(true);
        // Focusable in touch mode so the card can still take focus when the device is in touch
        // mode.
        liveChannelCard.setFocusableInTouchMode(true);
        if (fixedSize) {
            // Read into locals once so every layout param below uses the same sizes.
            int cardWidth = this.cardWidth;
            int cardHeight = this.cardHeight;
            int leftStrip = this.leftStripWidth;
            try {
                // Layout params are cast to the expected parent types. If any cast or access
                // fails, the remaining sizing is skipped and the view keeps its layout sizes.
                FrameLayout.LayoutParams params = (androidx.leanback.widget.BaseCardView.LayoutParams) liveChannelCard.posterField.getLayoutParams();
                params.width = cardWidth;
                params.height = cardHeight;
                // Setting the params again makes the view pick up the changed width and height on
                // the next layout.
                liveChannelCard.posterField.setLayoutParams(params);

                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) liveChannelCard.channelStrip.getLayoutParams();
                params1.width = leftStrip;
                liveChannelCard.channelStrip.setLayoutParams(params1);

                FrameLayout.LayoutParams params2 = (androidx.leanback.widget.BaseCardView.LayoutParams) liveChannelCard.infoField.getLayoutParams();
                params2.width = cardWidth;
                // The info field gets the poster's width so text below the poster lines up with
                // it.
                liveChannelCard.infoField.setLayoutParams(params2);
            } catch (Exception e) {
            }
        }
        return new Presenter.ViewHolder(liveChannelCard);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        LiveChannelCard mLiveChannelCard = (LiveChannelCard) viewHolder.view;
        mLiveChannelCard.setChannelImage(null);
        mLiveChannelCard.setChannelIconImage(null);
    }
}
