/*
 * Builds a leanback card from the card_banner layout and exposes its child views, so callers fill
 * in the banner image, titles, IMDb value, description, buttons, search hint and premium area
 * through the getters or the public fields. The card drives only the banner image itself.
 * setBannerImage shows or hides it, and fadeInImage animates its alpha from 0 to 1. The attach and
 * detach callbacks share the attached flag with fadeInImage, so a fade requested while detached
 * leaves the image at alpha 0 until the card is attached, when the fade runs.
 */
package app.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.UiCallback;

import video.laminar.tv.chaupal.android.R;

/**
 * Banner card with image, page indicator, titles, description and action buttons.
 */
public abstract class BannerCardView extends androidx.leanback.widget.BaseCardView {

    public ImageView bannerImage;
    public RelativeLayout bannerLayout;
    public ImageView partnerLogo;
    public ViewPager viewPager;
    public UiCallback indicator;
    public ImageView sideLeftImage, sideRightImage;
    public Button watchNowButton;
    public TextView titleText,subTitleText;
    public LinearLayout imdbLayout;
    public TextView imdbText;
    public TextView descriptionText;
    public View gradientView;
    public Button languagesButton,settingsButton;
    public TextView searchHint;
    public ImageView searchIcon;
    public RelativeLayout premiumLayout;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow. fadeInImage reads it to
     * decide whether to animate now or leave the fade for attachment.
     */
    public boolean attached;
    public ImageView premiumRightIcon;


    /**
     * Inflates card_banner with this card as parent, so the layout's views are children before the
     * lookups below. Each lookup stays null if the layout lacks that id.
     */
    public BannerCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        AppLogger.b("BannerPresenter", "buildBannerCardView");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.card_banner, this);

        bannerImage = (ImageView) findViewById(R.id.banner_image);
        bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
        partnerLogo = (ImageView) findViewById(R.id.partner_logo);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (UiCallback) findViewById(R.id.indicator);
        sideLeftImage = (ImageView) findViewById(R.id.iVSideLeft);
        sideRightImage = (ImageView) findViewById(R.id.iVSideRight);
        watchNowButton = (Button) findViewById(R.id.watchnowbtn);
        titleText = (TextView) findViewById(R.id.bannertittle_txt);
        subTitleText= (TextView) findViewById(R.id.banner_sub_tittle_txt);
        imdbLayout = (LinearLayout) findViewById(R.id.imdb_layout);
        imdbText = (TextView) findViewById(R.id.banner_imdb);
        descriptionText = (TextView) findViewById(R.id.decription_txt);
        gradientView = findViewById(R.id.viewGradient);
        findViewById(R.id.banner_view);
        languagesButton = (Button) findViewById(R.id.action_languages);
        settingsButton = (Button) findViewById(R.id.action_settings);

        searchHint = (TextView) findViewById(R.id.search_hint);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        premiumLayout = (RelativeLayout) findViewById(R.id.premium_layout);
        premiumRightIcon = (ImageView) findViewById(R.id.premium_right_icon);

        // Tints the premium marker white: SRC_IN keeps the drawable's shape and alpha but replaces
        // its colours.
        Drawable icon = getResources().getDrawable(R.drawable.ic_feature_contain);
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        premiumRightIcon.setImageDrawable(icon);

    }

    public Button getAction_settings() {
        return settingsButton;
    }

    /**
     * Only swaps the stored reference and leaves the inflated button in the hierarchy, so
     * getAction_settings afterwards returns the passed button rather than the one on screen.
     */
    public void setAction_settings(Button action_settings) {
        this.settingsButton = action_settings;
    }

    public final ImageView getBannerImageView() {
        return bannerImage;
    }


    public final RelativeLayout getBannerLayout() {
        return bannerLayout;
    }


    public void setPartnerImageView(ImageView partnerImageView) {
        this.partnerLogo = partnerImageView;
    }

    public ImageView getPartnerImageView() {
        return partnerLogo;
    }


    public final ViewPager getViewpager() {
        return viewPager;
    }

    public final UiCallback getCirclePageIndicator() {
        return indicator;
    }

    public final ImageView getSideLeftImageView() {
        return sideLeftImage;
    }

    public final ImageView getSideRightImageView() {
        return sideRightImage;
    }

    public final Button getmBannerButton() {
        return watchNowButton;
    }

    public final TextView getBannerTitle() {
        return titleText;
    }

    public final TextView getBannerSubTittle() {
        return subTitleText;
    }
    public final LinearLayout getImdbArea() {
        return imdbLayout;
    }

    public final TextView getBannerImdbValue() {
        return imdbText;
    }

    public final TextView getBannerdescTxt() {
        return descriptionText;
    }

    public final View getViewGradient() {
        return gradientView;
    }

    public final Button getLanguagebtn() {
        return languagesButton;
    }

    public final TextView getSerachtxt() {
        return searchHint;
    }

    public final ImageView getSearchicon() {
        return searchIcon;
    }

    public final RelativeLayout getPremiumLayout() {
        return premiumLayout;
    }


    /**
     * Returns null both when the banner view is missing and when it holds no drawable.
     */
    public Drawable getBannerImage() {
        return null == bannerImage ? null : bannerImage.getDrawable();
    }

    /**
     * set banner image.
     */
    public void setBannerImage(Drawable drawable) {
        if (null != bannerImage) {
            bannerImage.setImageDrawable(drawable);
            // Clearing cancels any running fade and restores alpha 1 before hiding, so a later
            // attach does not see alpha 0 and fade in an empty view.
            if (drawable == null) {
                bannerImage.animate().cancel();
                bannerImage.setAlpha(1f);
                bannerImage.setVisibility(View.INVISIBLE);
            } else {
                // A new drawable is made visible first and then faded in from alpha 0.
                bannerImage.setVisibility(View.VISIBLE);
                fadeInImage();
            }
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha to the card without an offscreen layer
        // during the fade.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Alpha 0 here means fadeInImage ran while detached and could not animate, so the fade
        // starts now.
        if (bannerImage.getAlpha() == 0f) {
            fadeInImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling and forcing alpha 1 before super means a card detached mid-fade comes back
        // fully opaque and is not faded again on the next attach.
        attached = false;
        bannerImage.animate().cancel();
        bannerImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * Hides the image at once with alpha 0. The rise to 1 over the platform's short animation time
     * starts only when attached; otherwise onAttachedToWindow starts it.
     */
    public final void fadeInImage() {
        bannerImage.setAlpha(0f);
        if (attached) {
            bannerImage.animate().alpha(1f).setDuration(bannerImage.getResources()
                    .getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Both image setters pass through to the banner view and do nothing if it was not found.
     */
    public void setBannerImageAdjustViewBounds(boolean adjustViewBounds) {
        if (null != bannerImage) {
            bannerImage.setAdjustViewBounds(adjustViewBounds);
        }
    }

    public void setBannerImageScaleType(ImageView.ScaleType scaleType) {
        if (null != bannerImage) {
            bannerImage.setScaleType(scaleType);
        }
    }

}
