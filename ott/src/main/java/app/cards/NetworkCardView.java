/*
 * Abstract leanback card that shows an image with a title, a partner logo and a premium marker.
 * The constructor inflates the layout, caches those views and starts the image INVISIBLE.
 * setCardImage loads an image by resource id and, for a positive id, shows the image and fades it
 * in through animateIn. The fade runs only while the attached flag is set, so a fade requested
 * while detached starts in onAttachedToWindow. onDetachedFromWindow cancels the fade and restores
 * full alpha.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;

import video.laminar.tv.chaupal.android.R;

public abstract class NetworkCardView extends BaseCardView {
    public boolean attached;
    public RelativeLayout posterField;
    public ImageView partnerLogo;
    public ImageView cardImage;
    public AppCompatTextView cardTitle;
    public ImageView premiumLayout;

    public NetworkCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        // Inflating with a root returns that root, so lookups on view and on this search the same
        // tree.
        View view = LayoutInflater.from(context).inflate(R.layout.card_network, this);

        this.posterField = (RelativeLayout) findViewById(R.id.poster_field);
        this.partnerLogo = (ImageView) findViewById(R.id.partner_logo);
        this.cardImage = (ImageView) view.findViewById(R.id.card_image);
        this.cardTitle = (AppCompatTextView) view.findViewById(R.id.card_channel_title);
        // The image stays hidden until setCardImage is given a positive resource id.
        this.cardImage.setVisibility(View.INVISIBLE);
        this.premiumLayout = (ImageView) findViewById(R.id.premium_layout);
        ImageView sp = (ImageView) findViewById(R.id.premium_right_icon);
    }

    /**
     * Always drops the image to alpha 0. The fade back to 1 runs only when the card is attached;
     * otherwise onAttachedToWindow starts it.
     */
    public final void animateIn() {
        this.cardImage.setAlpha(0.0f);
        if (this.attached) {
            this.cardImage.animate().alpha(1.0f).setDuration(this.cardImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public final ImageView getCardImageView() {
        return this.cardImage;
    }

    public AppCompatTextView getCardTitle() {
        return this.cardTitle;
    }

    public ImageView getPartnerLogoImage() {
        return this.partnerLogo;
    }

    public final ImageView getPremiumLayout() {
        return this.premiumLayout;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        if (this.cardImage.getAlpha() == 0.0f) {
            animateIn();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling and forcing alpha 1 means a card detached mid-fade shows its image fully if
        // it is shown again.
        this.attached = false;
        this.cardImage.animate().cancel();
        this.cardImage.setAlpha(1.0f);
        super.onDetachedFromWindow();
    }

    /**
     * setImageResource is called first with whatever id is given. An id of 0 or below then cancels
     * any fade, leaves alpha at 1 and hides the image with INVISIBLE. A positive id shows the
     * image and fades it in.
     */
    public void setCardImage(int imageResId) {
        if (this.cardImage != null) {
            this.cardImage.setImageResource(imageResId);
            if (imageResId <= 0) {
                this.cardImage.animate().cancel();
                this.cardImage.setAlpha(1.0f);
                this.cardImage.setVisibility(View.INVISIBLE);
                return;
            }
            this.cardImage.setVisibility(View.VISIBLE);
            animateIn();
        }
    }

    public void setCardTitle(String channel) {
        this.cardTitle.setText(channel);
    }

    /**
     * Only the cached reference is replaced, so getPartnerLogoImage returns the given view while
     * the view inside the layout stays as it was.
     */
    public void setPartnerLogoImage(ImageView imageView) {
        this.partnerLogo = imageView;
    }
}
