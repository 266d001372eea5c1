/*
 * Inflates card_channel into a leanback card, keeps its image and focus overlay, and shows the
 * image only once a resource id is set. setCardImage, fadeInImage and the attach and detach
 * callbacks share the attached flag, so the image fades in from alpha 0 as soon as the card is on
 * screen.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import video.laminar.tv.chaupal.android.R;

/**
 * Channel card with an image and a focus overlay.
 */
public abstract class ChannelCardView extends androidx.leanback.widget.BaseCardView {


    public ImageView cardImage;
    public boolean attached;
    public FrameLayout focusOverlay;

    public ChannelCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.card_channel, this);

        focusOverlay = (FrameLayout) findViewById(R.id.focus_overlay);
        cardImage = (ImageView) view.findViewById(R.id.card_image);
       // Starts hidden, so an empty card shows no image until setCardImage gets an id.
       cardImage.setVisibility(View.INVISIBLE);
    }

    public void setCardImage(int imageResId) {
        if (null != cardImage) {
            cardImage.setImageResource(imageResId);
            // Any id of 0 or below counts as no image: the fade is cancelled, alpha is reset to 1
            // and the view is hidden. A positive id is shown and faded in.
            if (imageResId <= 0) {
                cardImage.animate().cancel();
                cardImage.setAlpha(1f);
                cardImage.setVisibility(View.INVISIBLE);
            } else {
                cardImage.setVisibility(View.VISIBLE);
                fadeInImage();
            }
        }
    }

    public final ImageView getCardImageView() {
        return cardImage;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        if (null != cardImage) {
            cardImage.setScaleType(scaleType);
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Alpha 0 means a fade was requested while detached, so it runs now.
        if (cardImage.getAlpha() == 0f) {
            fadeInImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Resetting alpha before super means a card detached mid-fade returns fully opaque.
        attached = false;
        cardImage.animate().cancel();
        cardImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public final void fadeInImage() {
        cardImage.setAlpha(0f);
        if (attached) {
            cardImage.animate().alpha(1f).setDuration(cardImage.getResources()
                    .getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public FrameLayout getFocusOverlay() {
        return focusOverlay;
    }
}
