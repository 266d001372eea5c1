/*
 * Abstract leanback card that inflates the promo_card_banner layout into itself and keeps its
 * poster image and banner views so presenters can fill them.
 */
package com.evberen.ott;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import video.laminar.tv.chaupal.android.R;

public abstract class PromoCardView extends androidx.leanback.widget.BaseCardView {

    public ImageView posterImage;
    public LinearLayout posterBanner;

    public PromoCardView(Context context) {
        // Passing imageCardViewStyle as the default style attribute gives the card the theme's
        // image-card styling even without XML attributes.
        super(context, null, R.attr.imageCardViewStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Inflating with this view as root attaches the layout's views as children, which is why
        // the lookups below must come after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.promo_card_banner, this);
        posterImage = (ImageView) findViewById(R.id.poster_image);
        posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
        posterBanner = (LinearLayout) findViewById(R.id.poster_banner);

    }

    public final LinearLayout getPosterBanner() {
        return posterBanner;
    }

    public final ImageView getPosterImage() {
        return posterImage;
    }
}
