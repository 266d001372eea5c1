/*
 * Builds a focusable leanback card for a live channel from the card_live layout, keeping
 * references to the program image, the channel icon, the premium and live tags, the partner logo,
 * the channel strip, the poster and info areas, and the title. The constructor reads the first
 * attribute of the image card style and, when it yields a drawable, uses it as the info area
 * background. Getters return these views, or their current drawable or text, and return null when
 * a view reference is missing. Setters change drawables, scale types and bounds on the same
 * references. The program image fades in, coordinated by the attached flag and its alpha in the
 * attach and detach callbacks.
 */
package app.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;


import video.laminar.tv.chaupal.android.R;

public abstract class LiveChannelCard extends androidx.leanback.widget.BaseCardView {
    /**
     * True only while the card is attached to a window. fadeInChannelImage reads it to decide
     * whether to start its animation now.
     */
    public boolean attached;
    public ImageView channelImage;
    public ImageView channelIcon;
    public TextView premiumTag;
    public TextView liveTag;
    public int tagBackground;
    public ImageView partnerLogo;
    public RelativeLayout channelStrip;
    public AppCompatTextView cardTag;
    public RelativeLayout posterField;
    public ViewGroup infoField;
    public TextView channelTitle;
    public ImageView premiumLayout;

    public LiveChannelCard(Context context) {
        // Passing the image card style attribute as the default style lets the theme supply the
        // leanback image card look.
        super(context, null, R.attr.imageCardViewStyle);

        /* Make focusable */
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Inflating with this card as the root attaches the card_live views to it, which is what
        // lets the lookups below resolve.
        LayoutInflater.from(getContext()).inflate(R.layout.card_live, this);

        TypedArray styledAttributes = getContext().obtainStyledAttributes(null, R.styleable.lbImageCardView,
                R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        channelStrip = findViewById(R.id.channel_strip);

        channelImage = (ImageView) findViewById(R.id.live_program_image);
        channelIcon = (ImageView) findViewById(R.id.channel_icon);
        premiumTag = (TextView) findViewById(R.id.tag_premium);
        liveTag = (TextView) findViewById(R.id.tag_live);
        tagBackground = R.drawable.tags_rounded_corners;
        partnerLogo = (ImageView) findViewById(R.id.partner_logo);
        cardTag = findViewById(R.id.card_tag);
        // Clears whatever background the layout gave the card tag.
        cardTag.setBackgroundDrawable(null);
        posterField = (RelativeLayout) findViewById(R.id.poster_field);
        infoField = (ViewGroup) findViewById(R.id.info_field);
        channelTitle = (TextView) findViewById(R.id.channel_title);
        premiumLayout = findViewById(R.id.premium_layout);
        ImageView premiumRightIcon = findViewById(R.id.premium_right_icon);

        // first attribute of the styleable array
        final Drawable background = styledAttributes.getDrawable(0);
        // Only a non-null drawable replaces the info field background, so a style without that
        // attribute leaves the layout's own background in place.
        if (background != null) {
            setInfoAreaBackground(background);
        }

        // Recycling must come after getDrawable, because attributes cannot be read once the array
        // is back in the pool.
        styledAttributes.recycle();

    }

    public final void fadeInChannelImage() {
        // Alpha is zeroed in both cases. When the card is detached, the image stays transparent
        // until onAttachedToWindow sees alpha 0 and calls this again.
        channelImage.setAlpha(0f);
        if (attached) {
            channelImage.animate().alpha(1f)
                    .setDuration(channelImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * @return Current card icon image.
     */
    public Drawable getChannelIconImage() {
        // Returns null instead of throwing when the icon view was not found in the layout.
        if (channelIcon == null) {
            return null;
        }
        return channelIcon.getDrawable();
    }

    /**
     * Returns the card's icon image view.
     */
    public final ImageView getChannelIconImageView() {
        return channelIcon;
    }

    /**
     * @return Current card image.
     */
    public Drawable getChannelImage() {
        if (channelImage == null) {
            return null;
        }
        return channelImage.getDrawable();
    }

    /**
     * Returns the card's image view.
     */
    public final ImageView getChannelImageView() {
        return channelImage;
    }

    /**
     * @return Current title in card.
     */
    public CharSequence getChannelTitle() {
        // Returns null when the title view is missing; otherwise it returns the current text,
        // which may be empty.
        if (channelTitle == null) {
            return null;
        }
        return channelTitle.getText();
    }

    /**
     * @return The background drawable of the info area of the card.
     */
    public Drawable getInfoAreaBackground() {
        if (infoField != null) {
            return infoField.getBackground();
        }
        return null;
    }

    /**
     * Returns the card's partner logo.
     */
    public ImageView getPartnerLogoImage() {
        return partnerLogo;
    }

    /**
     * Returns the card's premium layout view.
     */
    public final ImageView getPremiumLayout() {
        return premiumLayout;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha to this card without an offscreen layer.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Alpha 0 means a fade was requested while the card was detached, so it starts now that
        // attached is true.
        if (channelImage.getAlpha() == 0f) {
            fadeInChannelImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Cancelling and forcing alpha 1 keeps a detached card from holding a half-faded image, so
        // attaching it again shows the image at once.
        channelImage.animate().cancel();
        channelImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * Sets the card's icon.
     */
    public void setChannelIconImage(Drawable drawable) {
        if (channelIcon != null) {
            channelIcon.setImageDrawable(drawable);
            // A null drawable stops the icon's animation, restores its alpha to 1 and hides it
            // with INVISIBLE, which keeps its space in the layout.
            if (drawable == null) {
                channelIcon.animate().cancel();
                channelIcon.setAlpha(1f);
                channelIcon.setVisibility(View.INVISIBLE);
            } else {
                channelIcon.setVisibility(View.VISIBLE);
                fadeInChannelImage();
            }
        }
    }

    /**
     * Sets the card icon layout params. See {@link ImageView#setAdjustViewBounds(boolean)}
     */
    public void setChannelIconImageAdjustViewBounds(boolean adjustViewBounds) {
        if (channelIcon != null) {
            // With adjustViewBounds set to true, the ImageView resizes its bounds to keep the
            // drawable's aspect ratio.
            channelIcon.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the card icon scale. See {@link ScaleType}
     */
    public void setChannelIconImageScaleType(ScaleType scaleType) {
        if (channelIcon != null) {
            channelIcon.setScaleType(scaleType);
        }
    }

    /**
     * Sets the card's image.
     */
    public void setChannelImage(Drawable drawable) {
        if (channelImage != null) {
            channelImage.setImageDrawable(drawable);
            // A null drawable stops any running fade and restores alpha 1 before the image is
            // hidden, so the view is not left partly transparent.
            if (drawable == null) {
                channelImage.animate().cancel();
                channelImage.setAlpha(1f);
                channelImage.setVisibility(View.INVISIBLE);
            } else {
                // The view is made visible before the fade starts, so the 0-to-1 animation can be
                // seen.
                channelImage.setVisibility(View.VISIBLE);
                fadeInChannelImage();
            }
        }
    }

    /**
     * Sets the card image layout params. See {@link ImageView#setAdjustViewBounds(boolean)}
     */
    public void setChannelImageAdjustViewBounds(boolean adjustViewBounds) {
        if (channelImage != null) {
            channelImage.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Sets the card image scale. See {@link ScaleType}
     */
    public void setChannelImageScaleType(ScaleType scaleType) {
        if (channelImage != null) {
            channelImage.setScaleType(scaleType);
        }
    }

    /**
     * Set the card's channel title.
     */
    public void setChannelTitle(CharSequence channelTitle) {
        if (this.channelTitle == null) {
            return;
        }
        // A null title shows as empty text. Neither the title's nor the info field's visibility is
        // changed here.
        this.channelTitle.setText(channelTitle);
    }

    /**
     * Sets the background of the info area of the card.
     */
    public void setInfoAreaBackground(Drawable drawable) {
        if (infoField != null) {
            // Setting a Drawable replaces any colour set by setInfoAreaBackgroundColor, and
            // setting a colour replaces the Drawable in turn.
            infoField.setBackground(drawable);
        }
    }

    /**
     * Sets the background color of the info area of the card.
     */
    public void setInfoAreaBackgroundColor(int color) {
        if (infoField != null) {
            infoField.setBackgroundColor(color);
        }
    }

    /**
     * Sets the card's partner logo.
     */
    public void setPartnerLogoImage(ImageView partnerLogo) {
        // Only the field is reassigned: afterwards getPartnerLogoImage returns the view passed in,
        // while the view inflated from card_live stays in the layout unchanged.
        this.partnerLogo = partnerLogo;
    }
}
