/*
 * Inflates card_content into a focusable leanback card for a programme guide entry and exposes
 * setters for its image, title, subtitle, status, channel icon, badge marker and indicator layout.
 * Each setter does nothing when its view is missing from the layout. Only the programme image
 * fades. setEPGProgramImage, fadeInImage and the attach and detach callbacks share the attached
 * flag, so an image set while off screen fades in on attach. The info area takes its background
 * from the leanback image card style when that style supplies one.
 */
package app.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;


import video.laminar.tv.chaupal.android.R;

public abstract class EpgCardView extends androidx.leanback.widget.BaseCardView {

    public ImageView epgProgramImage;
    public boolean attached;
    public ViewGroup infoField;
    public TextView epgProgramTitle;
    public TextView epgProgramSubTitle;
    public ImageView epgChannelIcon;
    public TextView epgStatus;
    public FrameLayout epgIndicatorLayout;
    public TextView badgeMarker;
    public AppCompatTextView recordMarker;
    public ImageView partnerLogo;
    public RelativeLayout posterField;
    public ImageView premiumLayout;


    public EpgCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);

        setFocusable(true);
        setFocusableInTouchMode(true);

        Context context1 = getContext();
        LayoutInflater.from(context1).inflate(R.layout.card_content, this);

        // The attribute set is null, so values come only from the imageCardViewStyle theme
        // attribute or the default leanback ImageCardView style. The array must stay open until
        // the background is read below.
        TypedArray card_content = context1.obtainStyledAttributes(
                null, R.styleable.lbImageCardView , R.attr.imageCardViewStyle,
                R.style.Widget_Leanback_ImageCardView);

        epgProgramImage = (ImageView) findViewById(R.id.epg_program_image);
        // Hidden when the layout supplies no drawable, so an unloaded card shows no image.
        // INVISIBLE keeps its space in the layout.
        if (epgProgramImage.getDrawable() == null) epgProgramImage.setVisibility(View.INVISIBLE);

        partnerLogo= (ImageView) findViewById(R.id.partner_logo);
        posterField = (RelativeLayout) findViewById(R.id.poster_field);
        infoField = (ViewGroup) findViewById(R.id.info_field);
        epgProgramTitle = (TextView) findViewById(R.id.epg_program_title);
        epgProgramSubTitle = (TextView) findViewById(R.id.epg_program_sub_title);
        epgChannelIcon = (ImageView) findViewById(R.id.epg_channel_icon);
        epgIndicatorLayout = (FrameLayout) findViewById(R.id.epg_indicator_layout);
        epgStatus = (TextView) findViewById(R.id.epg_status);
        badgeMarker = (TextView) findViewById(R.id.badge_marker);
       recordMarker = (AppCompatTextView) findViewById(R.id.record_marker);
        premiumLayout = (ImageView) findViewById(R.id.premium_layout);
        ImageView premiumRightIcon =(ImageView) findViewById(R.id.premium_right_icon);

        // first attribute of the styleable holds the info area background
        Drawable drawable = card_content.getDrawable(0);
        // With no styled background, the info area keeps whatever the layout gave it.
        if (drawable != null) {
            setInfoAreaBackground(drawable);
        }
        // Recycled only after the read above, since a recycled TypedArray must not be used.
        card_content.recycle();
    }

    // set the partner logo
    public void setPartnerLogoImage(ImageView partnerLogoImage) {
        // Replaces only the stored reference; the view in the layout is unchanged.
        this.partnerLogo = partnerLogoImage;
    }

    // get the partner logo
    public ImageView getPartnerLogoImage(){
        return partnerLogo;
    }

    public Drawable getInfoAreaBackground() {
        return null == infoField ? null : infoField.getBackground();
    }

    /**
     * Sets info area background.
     */
    public void setInfoAreaBackground(Drawable drawable) {
        // Both background setters do nothing when the info area is missing.
        if (null != infoField) {
            infoField.setBackground(drawable);
        }
    }

    /**
     * Sets info area background color.
     */
    public void setInfoAreaBackgroundColor(int color) {
        if (null != infoField) {
            infoField.setBackgroundColor(color);
        }
    }

    public final ImageView getEPGProgramImageView() {
        return epgProgramImage;
    }

    public final ImageView getPremiumLayout() {
        return premiumLayout;
    }

    public void setEPGProgramImage(Drawable drawable) {
        if (null != epgProgramImage) {
            epgProgramImage.setImageDrawable(drawable);
            // Clearing resets alpha to 1, so a later attach does not fade in an empty view.
            if (drawable == null) {
                epgProgramImage.animate().cancel();
                epgProgramImage.setAlpha(1f);
                epgProgramImage.setVisibility(View.INVISIBLE);
            } else {
                epgProgramImage.setVisibility(View.VISIBLE);
                fadeInImage();
            }
        }
    }

    public void setEPGProgramTitle(CharSequence title) {
        if (null == epgProgramTitle) {
            return;
        }
        epgProgramTitle.setText(title);
    }

    public void setEPGProgramSubTitle(CharSequence subTitle) {
        if (null == epgProgramSubTitle) {
            return;
        }
        epgProgramSubTitle.setText(subTitle);
    }

    public final void setEpgStatus(String subTitle) {
        if (null == epgStatus) {
            return;
        }
        epgStatus.setText(subTitle);
    }

    public void setBadgeImage(Drawable drawable) {
        if (null == epgChannelIcon) {
            return;
        }
        epgChannelIcon.setImageDrawable(drawable);
        // The channel icon uses GONE when empty so the layout closes its space, unlike the
        // programme image, which stays INVISIBLE.
        if (drawable != null) epgChannelIcon.setVisibility(VISIBLE);
        else epgChannelIcon.setVisibility(GONE);


    }

    public final void setBadgeMarker(String marker) {
        if (null == badgeMarker) {
            return;
        }
        // The marker is made visible for any text, including null or empty, and no method here
        // hides it again.
        badgeMarker.setText(marker);
        badgeMarker.setVisibility(VISIBLE);

    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public final void setEPGLayoutVisibility(int visibility) {
        if (null == epgIndicatorLayout) {
            return;
        }
        epgIndicatorLayout.setVisibility(visibility);

    }

    public final void setEPGIndicatorLayoutBackground(int resid) {
        if (null == epgIndicatorLayout) {
            return;
        }
        epgIndicatorLayout.setBackgroundResource(resid);

    }

    public final ImageView getBadgeImageView() {
        if (null == epgChannelIcon) {
            return null;
        }
        return epgChannelIcon;

    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Alpha 0 means fadeInImage ran while detached, so the fade starts now.
        if (epgProgramImage.getAlpha() == 0f) {
            fadeInImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling and forcing alpha 1 before super leaves a card detached mid-fade fully opaque
        // when it returns.
        attached = false;
        epgProgramImage.animate().cancel();
        epgProgramImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public final void fadeInImage() {
        epgProgramImage.setAlpha(0f);
        if (attached) {
            epgProgramImage.animate().alpha(1f).setDuration(epgProgramImage.getResources()
                    .getInteger(android.R.integer.config_shortAnimTime));
        }
    }
}
