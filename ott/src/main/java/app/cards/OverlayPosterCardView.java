/*
 * Abstract leanback card that lays a title, subtitle, badge, rank and progress bar over a poster
 * image. The constructor inflates the layout, caches the child views and gives the info area a
 * background read from the theme's image card style. Setters show or hide each view depending on
 * whether content was given. setChannelImage fades the poster in through animateIn, which animates
 * only while the attached flag is set. onAttachedToWindow starts a fade requested while detached,
 * and onDetachedFromWindow cancels it and restores full alpha. The content getters return null
 * when the matching view was not found.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;

import app.context.AnalyticsTracker;


import video.laminar.tv.chaupal.android.R;
import util.StringUtils;

public abstract class OverlayPosterCardView extends BaseCardView {
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; this gates the poster fade in
     * animateIn.
     */
    public boolean attached;
    public FrameLayout posterField;
    public AppCompatTextView badge;
    public AppCompatTextView cardSubTitle;
    public AppCompatTextView cardTitle;
    public ImageView channelImage;
    public int overlayRes;
    public AppCompatTextView premiumTag;
    public int tagBackgroundRes;
    public TextView topRank;
    public ViewGroup infoField;
    public ImageView partnerLogo;
    public ImageView badgeImage;
    public ProgressBar seekProgressBar;
    public ImageView premiumLayout;
    public RelativeLayout topRankTag;

    public OverlayPosterCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        LayoutInflater.from(getContext()).inflate(R.layout.new_card_overlay, this);
        // Resolves lbImageCardView attributes from the theme's imageCardViewStyle, falling back to
        // the leanback ImageCardView style. The array must stay open until the drawable below is
        // read, and it is recycled at the end of the constructor.
        TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(null, R.styleable.lbImageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);
        this.overlayRes = R.drawable.card_overlay_view_all;
        this.tagBackgroundRes = R.drawable.tags_rounded_corners;
        this.posterField = (FrameLayout) findViewById(R.id.poster_field);
        this.channelImage = (ImageView) findViewById(R.id.card_image);
        this.partnerLogo = (ImageView) findViewById(R.id.partner_logo);
        this.topRankTag = (RelativeLayout) findViewById(R.id.topRankTag);
        this.topRank = (TextView) findViewById(R.id.topRank);
        this.seekProgressBar = (ProgressBar) findViewById(R.id.marker_seekProgressBar);
        this.infoField = (ViewGroup) findViewById(R.id.info_field);
        this.badge = (AppCompatTextView) findViewById(R.id.tag_badge);
        this.cardTitle = (AppCompatTextView) findViewById(R.id.card_title);
        this.cardSubTitle = (AppCompatTextView) findViewById(R.id.card_subtitle);
        this.badgeImage = (ImageView) findViewById(R.id.card_badge);
        this.premiumTag = (AppCompatTextView) findViewById(R.id.tag_premium);
        this.premiumLayout = (ImageView) findViewById(R.id.premium_layout);
        ImageView sp = (ImageView) findViewById(R.id.premium_right_icon);
        // Reads index 0 of R.styleable.lbImageCardView, so reordering that array changes which
        // attribute is read. This runs after infoField is looked up, because setInfoAreaBackground
        // does nothing while infoField is null.
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        // With no drawable in the style, the info area keeps whatever background the layout gave
        // it.
        if (drawable != null) {
            setInfoAreaBackground(drawable);
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * Always drops the poster to alpha 0. The fade back to 1 runs only when the card is attached;
     * otherwise onAttachedToWindow starts it.
     */
    public final void animateIn() {
        this.channelImage.setAlpha(0.0f);
        if (this.attached) {
            this.channelImage.animate().alpha(1.0f).setDuration(this.channelImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public Drawable getBadgeImage() {
        ImageView imageView = this.badgeImage;
        if (imageView == null) {
            return null;
        }
        return imageView.getDrawable();
    }

    public final ImageView getBadgeImageView() {
        ImageView imageView = this.badgeImage;
        if (imageView == null) {
            return null;
        }
        return imageView;
    }

    public CharSequence getCardSubTitle() {
        AppCompatTextView appCompatTextView = this.cardSubTitle;
        if (appCompatTextView == null) {
            return null;
        }
        return appCompatTextView.getText();
    }

    public CharSequence getCardTitle() {
        AppCompatTextView appCompatTextView = this.cardTitle;
        if (appCompatTextView == null) {
            return null;
        }
        return appCompatTextView.getText();
    }

    public Drawable getChannelImage() {
        ImageView imageView = this.channelImage;
        if (imageView == null) {
            return null;
        }
        return imageView.getDrawable();
    }

    public final ImageView getChannelImageView() {
        return this.channelImage;
    }

    public Drawable getInfoAreaBackground() {
        ViewGroup viewGroup = this.infoField;
        if (viewGroup != null) {
            return viewGroup.getBackground();
        }
        return null;
    }

    public final ImageView getPartnerLogoImageView() {
        return this.partnerLogo;
    }

    public final ImageView getPremiumLayout() {
        return this.premiumLayout;
    }

    public final RelativeLayout getTopRankingView() {
        return this.topRankTag;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Alpha 0 here means a fade was requested before the card reached a window, so the fade is
        // started now.
        if (this.channelImage.getAlpha() == 0.0f) {
            animateIn();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling and forcing alpha 1 means a card detached mid-fade shows its poster fully if
        // it is shown again.
        this.attached = false;
        this.channelImage.animate().cancel();
        this.channelImage.setAlpha(1.0f);
        super.onDetachedFromWindow();
    }

    /**
     * Unlike the poster, a missing badge uses GONE, so it frees its space. The badge also appears
     * without a fade.
     */
    public void setBadgeImage(Drawable drawable) {
        ImageView imageView = this.badgeImage;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            if (drawable != null) {
                this.badgeImage.setVisibility(View.VISIBLE);
            } else {
                this.badgeImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null or empty text hides the subtitle with GONE and leaves its old text in place. Otherwise
     * the text colours in every state get alpha 80 out of 255, about 31 percent opacity. Calling
     * again does not dim the text further, because withAlpha replaces the alpha instead of scaling
     * it.
     */
    public void setCardSubTitle(CharSequence charSequence) {
        if (this.cardSubTitle != null) {
            if (charSequence == null || charSequence.length() <= 0) {
                this.cardSubTitle.setVisibility(View.GONE);
                return;
            }
            this.cardSubTitle.setVisibility(View.VISIBLE);
            this.cardSubTitle.setText(charSequence);
            this.cardSubTitle.setTextColor(this.cardSubTitle.getTextColors().withAlpha(80));
        }
    }

    /**
     * Null or empty text hides the title with GONE and keeps the old text; any other text shows
     * the title at its normal colour.
     */
    public void setCardTitle(CharSequence charSequence) {
        if (this.cardTitle != null) {
            if (charSequence == null || charSequence.length() <= 0) {
                this.cardTitle.setVisibility(View.GONE);
                return;
            }
            this.cardTitle.setVisibility(View.VISIBLE);
            this.cardTitle.setText(charSequence);
        }
    }

    /**
     * A null drawable cancels any fade, leaves alpha at 1 and hides the poster with INVISIBLE,
     * keeping its space. A non-null drawable shows the poster and fades it in.
     */
    public void setChannelImage(Drawable drawable) {
        ImageView imageView = this.channelImage;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            if (drawable == null) {
                this.channelImage.animate().cancel();
                this.channelImage.setAlpha(1.0f);
                this.channelImage.setVisibility(View.INVISIBLE);
                return;
            }
            this.channelImage.setVisibility(View.VISIBLE);
            animateIn();
        }
    }

    public void setChannelImageAdjustViewBounds(boolean adjustViewBounds) {
        ImageView imageView = this.channelImage;
        if (imageView != null) {
            imageView.setAdjustViewBounds(adjustViewBounds);
        }
    }

    public void setChannelImageScaleType(ImageView.ScaleType scaleType) {
        ImageView imageView = this.channelImage;
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    public void setInfoAreaBackground(Drawable drawable) {
        ViewGroup viewGroup = this.infoField;
        if (viewGroup != null) {
            viewGroup.setBackground(drawable);
        }
    }

    public void setInfoAreaBackgroundColor(int color) {
        ViewGroup viewGroup = this.infoField;
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(color);
        }
    }

    /**
     * Every call shows the bar, including progress 0. ProgressBar clamps the value to its own min
     * and max, so out-of-range input fills the bar fully or leaves it empty.
     */
    public void setMarker_seekProgressBar(int progress) {
        ProgressBar progressBar = this.seekProgressBar;
        if (progressBar != null) {
            progressBar.setProgress(progress);
            this.seekProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setRankingLabel in the movie card, a null or empty rank hides the badge instead of
     * leaving it as it was. For example, "7" shows as "07", while a two-character rank such as
     * "10" shows unchanged.
     */
    public void setTVShowRanking(String rank) {
        if (rank == null || rank.isEmpty()) {
            this.topRankTag.setVisibility(View.GONE);
            return;
        }
        String shownRank = rank;
        // Single-digit ranks get a leading zero.
        if (shownRank.length() == 1) {
            shownRank = StringUtils.concat("0", shownRank);
        }
        this.topRank.setText(shownRank);
        this.topRankTag.setVisibility(View.VISIBLE);
    }
}
