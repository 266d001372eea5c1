/*
 * Builds a leanback card from the new_card_top10 layout, exposing its poster, rank, logo, premium
 * and text views through public fields and getters. The poster fades in through setMoviePoster and
 * fadeInPoster, and the attached flag gates that animation. If a drawable arrives before
 * attachment, the poster waits at alpha 0 until onAttachedToWindow starts the fade. Detaching
 * cancels the animation and restores full opacity. getFrameLayout1 and getFrameLayout2 return
 * null.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.BaseCardView;

import video.laminar.tv.chaupal.android.R;

public abstract class NewTop10CardView extends BaseCardView {
    public RelativeLayout relativeLayout2;
    public ImageView moviePoster;
    public CardView cardView;
    public ImageView rankImage;
    public ImageView partnerLogo;
    public ImageView premiumLayout;
    public TextView titleText;
    public TextView subtitleText;
    public LinearLayout infoLayout;
    public TextView errorCardTitle;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; fadeInPoster animates only
     * while it is set.
     */
    public boolean attached;

    public NewTop10CardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The styled attributes are obtained with the leanback image card defaults and must be
        // recycled, which happens at the end of the constructor.
        TypedArray attributes = context.obtainStyledAttributes(null, R.styleable.lbImageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        Resources resources = context.getResources();
        int titleColor = resources.getColor(R.color.white);
        int sltitleColor = resources.getColor(R.color.card_sub_title_color);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.new_card_top10, this);
        RelativeLayout infoView = findViewById(R.id.rootRelativeLayout);
        RelativeLayout mainView = findViewById(R.id.relativeLayout);
        relativeLayout2 = findViewById(R.id.relativeLayout2);
        cardView = findViewById(R.id.card_view);
        ImageView imageView = findViewById(R.id.partner_logo);
        moviePoster = findViewById(R.id.top_movieImage);
        rankImage = findViewById(R.id.top_rankImage);
        // The rank image starts with no vertical offset.
        rankImage.setTranslationY(0);
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle_text);
        infoLayout = findViewById(R.id.info_layout);
        partnerLogo = findViewById(R.id.partner_logo);
        premiumLayout = findViewById(R.id.premium_layout);
        ImageView imageView2 = findViewById(R.id.premium_right_icon);
        errorCardTitle = findViewById(R.id.errorcardtitle);
        attributes.recycle();
    }

    public ImageView getPartnerLogoImage() {
        return partnerLogo;
    }

    public ImageView getMoviePoster() {
        return moviePoster;
    }

    public LinearLayout getInfoLayout() {
        return infoLayout;
    }

    public ImageView getRankImage() {
        return rankImage;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public CardView getCardView() {
        return cardView;
    }

    public FrameLayout getFrameLayout1() {
        return null;
    }

    public final ImageView getPremiumLayout() {
        return premiumLayout;
    }

    public FrameLayout getFrameLayout2() {
        return null;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    /**
     * A null drawable cancels any fade, resets alpha to 1 and hides the poster with INVISIBLE, so
     * it keeps its space in the layout; a real drawable is shown and faded in.
     */
    public void setMoviePoster(Drawable drawable) {
        if (moviePoster != null) {
            moviePoster.setImageDrawable(drawable);
            if (drawable == null) {
                moviePoster.animate().cancel();
                moviePoster.setAlpha(1f);
                moviePoster.setVisibility(View.INVISIBLE);
            } else {
                moviePoster.setVisibility(View.VISIBLE);
                fadeInPoster();
            }
        }
    }

    public final TextView getErrorCardTitleTextView() {
        return errorCardTitle;
    }

    public final void fadeInPoster() {
        // Alpha is set to 0 even when detached; onAttachedToWindow checks for exactly that value
        // to start the fade once the card is on screen.
        moviePoster.setAlpha(0f);
        if (attached) {
            // The fade uses the platform short animation time.
            moviePoster.animate().alpha(1f).setDuration(moviePoster.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework the card has no overlapping content, so alpha
        // changes need no offscreen buffer.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (moviePoster.getAlpha() == 0f) {
            fadeInPoster();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The state is reset before super runs, so a card that is reused starts with an opaque
        // poster and no pending animation.
        attached = false;
        moviePoster.animate().cancel();
        moviePoster.setAlpha(1f);
        super.onDetachedFromWindow();
    }
}
