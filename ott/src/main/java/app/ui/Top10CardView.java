/*
 * Builds a focusable leanback card from the card_top10 layout and keeps references to its poster,
 * rank image, title, subtitle, partner logo, premium badge, info block and error title so callers
 * can fill them. A poster set on the card fades in from transparent. The attached flag, set in
 * onAttachedToWindow and cleared in onDetachedFromWindow, decides whether that fade starts at once
 * or waits for attachment. Detaching cancels any fade and restores full opacity.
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

import video.laminar.tv.chaupal.android.R;

/**
 * Declared abstract, so only subclasses are created; getFrameLayout1 and getFrameLayout2 return
 * null here.
 */
public abstract class Top10CardView extends androidx.leanback.widget.BaseCardView {

    public CardView cardView;
    public TextView subtitleText;
    public TextView titleText;
    public ImageView partnerLogo;
    public ImageView moviePoster;
    public ImageView premiumLayout;
    public LinearLayout infoLayout;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow, and read by fadeInPoster to
     * decide whether to animate.
     */
    public boolean attached;
    public TextView errorCardTitle;
    public ImageView rankImage;
    public RelativeLayout contentLayout;

    public Top10CardView(Context context) {
        // The leanback imageCardViewStyle attribute serves as the default style here and again
        // when the lbImageCardView attributes are obtained below.
        super(context, null, R.attr.imageCardViewStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        Context context2 = getContext();
        Resources resources = context2.getResources();
        resources.getColor(R.color.white);
        resources.getColor(R.color.card_sub_title_color);
        // Inflating with this card as the root attaches the layout's views to it, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context2).inflate(R.layout.card_top10, this);
        TypedArray styledAttributes = context2.obtainStyledAttributes(null, R.styleable.lbImageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootRelativeLayout);
        RelativeLayout subRootLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout);
        contentLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);

        CardView cardView = (CardView) findViewById(R.id.card_view);
        this.cardView = cardView;

        ImageView partnerLogoImageView = (ImageView) findViewById(R.id.partner_logo);
        this.partnerLogo = partnerLogoImageView;

        ImageView moviePosterImageView = (ImageView) findViewById(R.id.top_movieImage);
        this.moviePoster = moviePosterImageView;

        rankImage = (ImageView) findViewById(R.id.top_rankImage);
        rankImage.setTranslationY(0f);

        TextView title = (TextView) findViewById(R.id.title_text);
        this.titleText = title;

        TextView subTitle = (TextView) findViewById(R.id.subtitle_text);
        this.subtitleText = subTitle;

        LinearLayout infoLinearLayout = (LinearLayout) findViewById(R.id.info_layout);

        //For Premium Layout
        partnerLogo = (ImageView) findViewById(R.id.partner_logo);
        premiumLayout = (ImageView) findViewById(R.id.premium_layout);
        ImageView premiumViewImageView = (ImageView) findViewById(R.id.premium_right_icon);

        errorCardTitle = (TextView) findViewById(R.id.errorcardtitle);
        this.infoLayout = infoLinearLayout;
        styledAttributes.recycle();
    }

    public final ImageView getPremiumLayout() {
        return premiumLayout;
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

    public ImageView getRankImage(){ return rankImage; }

    /**
     * Returning false lets the framework apply alpha to this view without drawing it into an
     * offscreen buffer first.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public CardView getCardView() {
        return cardView;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public final TextView getErrorCardTitleTextView() {
        return errorCardTitle;
    }

    /**
     * A null drawable stops any running fade and hides the poster at full opacity. A non-null
     * drawable makes the poster visible and starts the fade from alpha 0.
     */
    public void setMoviePoster(Drawable drawable) {
        if (moviePoster != null) {
            this.moviePoster.setImageDrawable(drawable);
            if (drawable == null) {
                this.moviePoster.animate().cancel();
                this.moviePoster.setAlpha(1f);
                this.moviePoster.setVisibility(View.INVISIBLE);
                return;
            }
            this.moviePoster.setVisibility(View.VISIBLE);
            fadeInPoster();
        }
    }

    /**
     * Alpha drops to 0 even while detached, but the animation, lasting the platform's short
     * animation time, starts only when attached. Otherwise onAttachedToWindow starts it because it
     * finds alpha at 0.
     */
    public final void fadeInPoster() {
        moviePoster.setAlpha(0f);
        if (attached) {
            moviePoster.animate().alpha(1f).setDuration((long) this.moviePoster.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // An alpha of exactly 0 marks a fade that was waiting for attachment.
        if (moviePoster.getAlpha() == 0f) {
            fadeInPoster();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Resetting alpha to 1 means a reattached card is not taken as waiting to fade. A poster
        // set while detached sets alpha back to 0 and so still fades in on attach.
        attached = false;
        moviePoster.animate().cancel();
        moviePoster.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public FrameLayout getFrameLayout1() {
        return null;
    }

    public FrameLayout getFrameLayout2() {
        return null;
    }
}
