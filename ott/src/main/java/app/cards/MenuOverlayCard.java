/*
 * Abstract leanback card that inflates a menu layout with a background image, an icon and a title,
 * and fades the two images in when they get content. The constructor looks up the three child
 * views once. The image setters write into those views and, for a non-null drawable, call
 * animateIn. animateIn zeroes both images' alpha and animates them back to 1 only while the
 * attached flag is set. onAttachedToWindow sets that flag and replays the fade for images left at
 * alpha 0 by a call made while detached. onDetachedFromWindow clears the flag, cancels running
 * fades and restores full alpha.
 */
package app.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;


import video.laminar.tv.chaupal.android.R;

public abstract class MenuOverlayCard
        extends BaseCardView {
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; animateIn starts its fade only
     * while this is true.
     */
    public boolean attached;
    public ImageView bgMenuImage;
    public ImageView menuIcon;
    public TextView menuTitle;

    public MenuOverlayCard(final Context context) {
        // No attribute set is passed, so the card's look comes from the theme's imageCardViewStyle
        // attribute.
        super(context, null, R.attr.imageCardViewStyle);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        LayoutInflater.from(this.getContext()).inflate(R.layout.card_menu, this);
        final TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(null,
                R.styleable.lbImageCardView, R.attr.imageCardViewStyle,
                R.style.Widget_Leanback_ImageCardView);
        this.getContext().getResources().getDrawable(R.drawable.circle_card_bg_focus);
        final FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.root_view);
        this.bgMenuImage = (ImageView) this.findViewById(R.id.bg_menu_image);
        this.menuIcon = (ImageView) this.findViewById(R.id.ic_menu);
        this.menuTitle = (TextView) this.findViewById(R.id.menu_title);
        obtainStyledAttributes.recycle();
    }

    /**
     * Fades the background and the icon together, even when only one of them just got a drawable.
     * When the card is detached, both are left at alpha 0, and onAttachedToWindow later runs the
     * fade.
     */
    public final void animateIn() {
        this.bgMenuImage.setAlpha(0.0f);
        this.menuIcon.setAlpha(0.0f);
        if (this.attached) {
            this.bgMenuImage.animate().alpha(1.0f)
                    .setDuration(this.bgMenuImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
            this.menuIcon.animate().alpha(1.0f)
                    .setDuration(this.menuIcon.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public Drawable getBgMenuImage() {
        if (this.bgMenuImage == null) {
            return null;
        }
        return this.bgMenuImage.getDrawable();
    }

    public final ImageView getBgMenuImageView() {
        return this.bgMenuImage;
    }

    public final ImageView getMenuIconView() {
        return this.menuIcon;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;

        // Alpha 0 on either image means a fade was requested while detached.
        if (bgMenuImage.getAlpha() == 0.0f) {
            animateIn();
        }

        // If the call above ran, the icon is still at alpha 0 here, so animateIn runs again and
        // restarts the same fade from 0.
        if (menuIcon.getAlpha() == 0.0f) {
            animateIn();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling and then forcing alpha 1 means a card detached mid-fade shows its images
        // fully if it is shown again without a new drawable.
        attached = false;
        bgMenuImage.animate().cancel();
        bgMenuImage.setAlpha(1.0f);
        menuIcon.animate().cancel();
        menuIcon.setAlpha(1.0f);
        super.onDetachedFromWindow();
    }

    /**
     * A null drawable cancels any fade, leaves alpha at 1 and hides the background with INVISIBLE,
     * so it keeps its layout space. A non-null drawable shows the background and fades both images
     * in.
     */
    public void setBgMenuImage(final Drawable imageDrawable) {
        if (this.bgMenuImage != null) {
            this.bgMenuImage.setImageDrawable(imageDrawable);
            if (imageDrawable == null) {
                this.bgMenuImage.animate().cancel();
                this.bgMenuImage.setAlpha(1.0f);
                this.bgMenuImage.setVisibility(View.INVISIBLE);
            } else {
                this.bgMenuImage.setVisibility(View.VISIBLE);
                this.animateIn();
            }
        }
    }

    public void setBgMenuImageAdjustViewBounds(final boolean adjustViewBounds) {
        if (this.bgMenuImage != null) {
            this.bgMenuImage.setAdjustViewBounds(adjustViewBounds);
        }
    }

    public void setBgMenuImageScaleType(final ImageView.ScaleType scaleType) {
        if (this.bgMenuImage != null) {
            this.bgMenuImage.setScaleType(scaleType);
        }
    }

    /**
     * Same rules as setBgMenuImage, applied to the icon; a non-null icon also restarts the
     * background's fade.
     */
    public void setMenuIcon(final Drawable imageDrawable) {
        if (this.menuIcon != null) {
            this.menuIcon.setImageDrawable(imageDrawable);
            if (imageDrawable == null) {
                this.menuIcon.animate().cancel();
                this.menuIcon.setAlpha(1.0f);
                this.menuIcon.setVisibility(View.INVISIBLE);
            } else {
                this.menuIcon.setVisibility(View.VISIBLE);
                this.animateIn();
            }
        }
    }

    public void setMenuTitle(final String s) {
        if (this.menuTitle == null) {
            return;
        }
        this.menuTitle.setText(s);
    }
}
