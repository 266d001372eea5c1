/*
 * Binds the banner row item of a Leanback TV screen. One bound card drives the title, subtitle,
 * description and button, while a ViewPager with a page indicator pages through the whole items
 * list. onBindViewHolder stores the card view's child views and the arrow drawables in public
 * fields, and onViewAttachedToWindow reads those fields with the position field to set up the side
 * arrows, so it relies on a bind having run first. loadDeeplink clears contentCode and
 * partnerCode, then asks the media catalog manager to resolve a deeplink; DeeplinkCallback writes
 * the resolved codes back into those fields and navigates.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.CirclePageIndicator;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.UiCallback;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.user.Configs;

import java.util.List;

import home.BannerPagerAdapter;
import app.cards.BannerCardView;
import app.keys.KeyEventListener;
import listeners.ViewClickListener;
import util.StringUtils;
import cards.CardUtils;
import video.laminar.tv.chaupal.android.R;

public class BannerPresenter extends Presenter {
    public final Context context;
    /**
     * Every banner page; its size picks the single-banner layout in onBindViewHolder and the
     * last-page arrow case in onViewAttachedToWindow.
     */
    public List items;
    public Drawable backgroundDrawable;
    public TextView titleView,subtitleView,descriptionView;
    public Button bannerButton;
    public ImageView sideLeftImage, sideRightImage;
    public ViewPager viewPager;
    public UiCallback pageIndicator;
    public boolean hasAutoScroll=false;
    /**
     * Page index that onViewAttachedToWindow checks against 0 and items.size()-1; no code in this
     * class changes it.
     */
    public int position=0;
    public View gradientView;
    public Drawable arrowLeftDrawable, arrowRightDrawable;
    public MediaCatalogManager mediaCatalogManager;
    /**
     * Start as empty strings so the navigation call in DeeplinkCallback gets "" rather than null
     * when the lookup returns no code.
     */
    public String contentCode = "",partnerCode = "";
    public BannerPresenter(Context context, List items) {
        new Handler();
        this.context = context;
        this.items = items;
        Resources resources = context.getResources();
        resources.getDrawable(R.drawable.default_empty_state_banner);
        mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(context);
        backgroundDrawable = resources.getDrawable(R.drawable.card_bg_focused_state_shadows);
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {
        CardUtils.log(StringUtils.builder(""), position, "position");
        // First page: the left arrow is hidden because there is nothing before it, and both arrows
        // are unrotated. This branch leaves the right arrow's visibility as it was. With a single
        // item, position 0 also takes this branch.
        if(position == 0) {

            sideLeftImage.setImageDrawable(arrowLeftDrawable);
            sideRightImage.setImageDrawable(arrowRightDrawable);

            sideLeftImage.setRotation(0);
            sideRightImage.setRotation(0);
            sideLeftImage.setVisibility(View.GONE);
        }
        else {
            // Last page: the left slot shows the right-arrow drawable turned 180 degrees so it
            // points left, and the right arrow is hidden. For example, with 3 items position 2
            // lands here.
            if(position == items.size()-1) {

                sideLeftImage.setImageDrawable(arrowRightDrawable);
                sideRightImage.setImageDrawable(arrowLeftDrawable);

                sideLeftImage.setRotation(180);
                sideRightImage.setRotation(180);
                sideLeftImage.setVisibility(View.VISIBLE);
                sideRightImage.setVisibility(View.GONE);
            }
            else {

                // Middle page: both arrows show. The left slot again uses the right-arrow drawable
                // turned 180 degrees so it points back.
                sideLeftImage.setImageDrawable(arrowRightDrawable);
                sideRightImage.setImageDrawable(arrowRightDrawable);

                sideLeftImage.setRotation(180);
                sideRightImage.setRotation(0);
                sideLeftImage.setVisibility(View.VISIBLE);
                sideRightImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        BannerCardView cardView = (BannerCardView) viewHolder.view;
        // Get the views
        ImageView mImageCardView = cardView.getBannerImageView();
        RelativeLayout mBannerLayout = cardView.getBannerLayout();
        RelativeLayout premiumLayout = cardView.getPremiumLayout();
        mImageCardView.setVisibility(View.VISIBLE);
        // These fields are overwritten on every bind, so they always point at the most recently
        // bound card view.
        viewPager = cardView.getViewpager();
        pageIndicator = cardView.getCirclePageIndicator();
        sideLeftImage = cardView.getSideLeftImageView();
        sideRightImage = cardView.getSideRightImageView();
        bannerButton= cardView.getmBannerButton();
        descriptionView = cardView.getBannerdescTxt();
        subtitleView = cardView.getBannerSubTittle();
        cardView.getImdbArea();
        cardView.getBannerImdbValue();
        titleView = cardView.getBannerTitle();
        gradientView = cardView.getViewGradient();

        Card card = (Card) item;
        // A single banner with no image falls back to the configured default TV banner URL and
        // hides the gradient. The URL is written into the card's display, which is what the Glide
        // load further down reads back.
        if (items.size() == 1 && card.getDisplay().getImageUrl() ==null) {
            gradientView.setVisibility(View.GONE);
            card.getDisplay().setImageUrl(OttSdkUtils.getAppConfigurations2(context).getDefaultTvBanner());

            // With no target for the only item, the button is hidden and the layout shrinks to the
            // margin_default_50 height with a transparent background.
            if(((Card) items.get(0)).getTarget() == null) {
                bannerButton.setVisibility(View.GONE);
                mBannerLayout.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.margin_default_50);
                mBannerLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }
        // This runs after the single-item block, so with several items the button is shown even if
        // an earlier bind had hidden it.
        if(items.size() == 1) {
            sideLeftImage.setVisibility(View.GONE);
            sideRightImage.setVisibility(View.GONE);
        }else {
            bannerButton.setVisibility(View.VISIBLE);
        }


        // A new adapter over the full items list is built on every bind. The indicator and the
        // pager are both reset to page 0 so they stay in step.
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(context, items);
        viewPager.setAdapter(bannerPagerAdapter);
        ((CirclePageIndicator)pageIndicator).setViewPager(viewPager);
        ((CirclePageIndicator)pageIndicator).setCurrentItem(0);
        viewPager.setCurrentItem(0, true);

        final float density = context.getResources().getDisplayMetrics().density;
        int IMAGE_ARRAY_LENGTH = items.size();
        Resources resources = context.getResources();
        // These two colours are passed to SearchFocusListener below for the search icon's focused
        // and unfocused states.
        int searchHoverTextColor = resources.getColor(R.color.search_hover_text_color);
        int searchTextColor = resources.getColor(R.color.search_text_color);
        // Stored in fields because onViewAttachedToWindow uses them to set the arrows.
        arrowLeftDrawable = resources.getDrawable(R.drawable.arrow_left);
        arrowRightDrawable = resources.getDrawable(R.drawable.arrow_right);


        titleView.setVisibility(View.GONE);
        //check config to show title
        Configs appConfigurations = OttSdkUtils.getAppConfigurations2(context);
        // The title shows only when the config value, trimmed, equals "true" ignoring case, and
        // the card has a non-empty title. A config value such as " TRUE " passes, while "yes" or
        // null keeps the title hidden.
        if(appConfigurations != null && appConfigurations.getShowBannerTitle() != null && appConfigurations.getShowBannerTitle().trim().length()>0 && appConfigurations.getShowBannerTitle().trim().equalsIgnoreCase("true")) {
            if (card != null && card.getDisplay().getTitle() != null && !card.getDisplay().getTitle().equalsIgnoreCase("")) {
                    titleView.setText(card.getDisplay().getTitle());
                titleView.setVisibility(View.VISIBLE);
            }
            else
                titleView.setVisibility(View.GONE);
        }else
        titleView.setVisibility(View.GONE);

        // This is the default subtitle; a hover element with key "subtitle1" overrides it in the
        // loop below.
        subtitleView.setText(card.getDisplay().getSubtitle1());

        // The description stays invisible unless a hover element with key "description" supplies
        // text.
        descriptionView.setVisibility(View.INVISIBLE);

        // Hover elements are matched by key, ignoring case. Null elements and elements with an
        // empty key or value are skipped, and when a key repeats, the later element wins. A
        // "title" element changes only the text, so its visibility still follows the config check
        // above. A "bannerButtonText" element shows the button even when the single-item block hid
        // it.
        if (card.getHover() != null && card.getHover().getElements() != null) {
            List<Card.HoverElement> elementList = card.getHover().getElements();
            for (int i = 0; i < elementList.size(); i++) {
                if (elementList.get(i) != null) {
                    Card.HoverElement element = elementList.get(i);
                    if (TextUtils.isEmpty(element.getKey()) || TextUtils.isEmpty(element.getValue())) {
                        continue;
                    }

                    if (element.getKey().equalsIgnoreCase("bgImage")) {
                        //SETTING BACKGROUND IMAGE
                        CommonUtils.loadImageWithCrossFade(context, mImageCardView, element.getValue());
                    } else if (element.getKey().equalsIgnoreCase("description")) {
                        descriptionView.setText(element.getValue());
                        descriptionView.setVisibility(View.VISIBLE);
                    } else if (element.getKey().equalsIgnoreCase("pgRating") || element.getKey().equalsIgnoreCase("streamQuality") || element.getKey().equalsIgnoreCase("audioQuality") || element.getKey().equalsIgnoreCase("titleImage")) {
                    } else if (element.getKey().equalsIgnoreCase("title")) {
                        titleView.setText(element.getValue());
                    } else if (element.getKey().equalsIgnoreCase("subtitle1")) {
                        subtitleView.setText(element.getValue());
                    } else if (element.getKey().equalsIgnoreCase("previewUrl")) {
                    } else if (element.getKey().equalsIgnoreCase("bannerButtonText")) {
                        bannerButton.setText(element.getValue());
                        bannerButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The display image URL is made absolute before Glide loads it. A null or empty URL leaves
        // whatever the image view already shows.
        String mPosterImgUrl = card.getDisplay().getImageUrl();
        if (mPosterImgUrl != null && !mPosterImgUrl.equalsIgnoreCase("")) {
                Glide.with(context).load(OttSdkUtils.getAbsoluteImageUrl(context,card.getDisplay().getImageUrl())).
                        into(mImageCardView);
        }

        // The partner logo and premium badge are never shown on a banner.
        cardView.getPartnerImageView().setVisibility(View.INVISIBLE);
        premiumLayout.setVisibility(View.GONE);

                bannerButton.setOnKeyListener(new KeyEventListener(this, 9));

        cardView.getSearchicon().setBackgroundResource(R.drawable.ic_search_banner);

        // The search icon gets its own focus listener and click listener, both holding this
        // presenter.
        cardView.getSearchicon().setOnFocusChangeListener(new SearchFocusListener(this, cardView, searchHoverTextColor, searchTextColor));
        cardView.getSearchicon().setOnClickListener(new ViewClickListener(this, 1));
        // The click listener keeps the bound card, so the button acts on the card that was bound,
        // not on the page shown in the pager.
        bannerButton.setOnClickListener(new BannerClickListener(this, card));

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The root card view takes no focus itself; key and focus handling go through the button
        // and the search icon set up in onBindViewHolder.
        FrameLayout cardView = new SearchBannerView(this, context);

        cardView.setFocusable(false);
        cardView.setFocusableInTouchMode(false);

        cardView.setVisibility(View.VISIBLE);
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((BannerCardView) viewHolder.view).setBackground(null);
    }

    /**
     * The codes are cleared first because DeeplinkCallback overwrites them only with non-blank
     * values. Without this, a response missing a code would reuse the code from the previous
     * deeplink.
     */
    public void loadDeeplink(String deeplink, String referrer, String errorMsg) {

        contentCode = "";
        partnerCode = "";
        MediaCatalogManager mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(context);
        mediaCatalogManager.getDeeplinkInfo(deeplink, new DeeplinkCallback(this, deeplink, errorMsg, referrer));
    }
}
