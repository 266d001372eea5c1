/*
 * Builds a focusable Leanback card for a ranked poster, holding a poster image, rank image, title,
 * subtitle, partner logo, premium icon and an error title, all found once after the layout is
 * inflated into the card. Callers fill the card mainly through the getters, while setMoviePoster
 * is the one setter that changes what is shown: it sets the drawable and starts a fade that
 * depends on the attached flag. The remaining setters only swap which view object a field refers
 * to.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.BaseCardView;


import video.laminar.tv.chaupal.android.R;

public abstract class Top10CardView extends BaseCardView {

    public RelativeLayout secondRelativeLayout;

    public CardView cardView;

    public ImageView moviePoster;

    public ImageView rankImage;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView partnerLogo;

    public ImageView premiumLayout;

    public TextView errorCardTitle;

    public LinearLayout infoLayout;

    /**
     * Set only while the card is in a window; fadeInPoster animates only when it is true, and
     * onAttachedToWindow starts a fade left pending while it was false.
     */
    public boolean attached;

    public Top10CardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);

        setFocusable(true);
        setFocusableInTouchMode(true);

        // The Context Colours
        Context mContext = getContext();
        Resources mResources = mContext.getResources();
        mResources.getColor(R.color.white);

        mResources.getColor(R.color.card_sub_title_color);

        // Inflation has to come before the lookups below, since findViewById finds these views
        // only after the layout is attached to the card.
        LayoutInflater.from(mContext).inflate(R.layout.card_top10_roller_overlay_poster, this);

        // Inspect the style
        TypedArray typedArray = mContext.obtainStyledAttributes(null, R.styleable.lbImageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        RelativeLayout rootRelativeLayout = (RelativeLayout) findViewById(R.id.rootRelativeLayout);
        RelativeLayout firstRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        secondRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);

        infoLayout = (LinearLayout) findViewById(R.id.info_layout);

        cardView = (CardView) findViewById(R.id.card_view);

        moviePoster = (ImageView) findViewById(R.id.top_movieImage);

        rankImage = (ImageView) findViewById(R.id.top_rankImage);

        titleText = (TextView) findViewById(R.id.title_text);

        subtitleText = (TextView) findViewById(R.id.subtitle_text);

        partnerLogo = (ImageView)findViewById(R.id.partner_logo);

        premiumLayout = (ImageView) findViewById(R.id.premium_layout);

        ImageView premiumLayoutImageView = (ImageView) findViewById(R.id.premium_right_icon);

        errorCardTitle = (TextView)findViewById(R.id.errorcardtitle);

        typedArray.recycle();
    }

    /**
     * Called before attach, this sets alpha to 0 with no animation; on attach getAlpha() is 0, so
     * the fade to 1 runs then over the short animation time.
     */
    public final void fadeInPoster() {
        moviePoster.setAlpha(0);
        if (attached) {
            moviePoster.animate().alpha(1f).setDuration(moviePoster.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Get cardView
     */
    public CardView getCardView() {
        return this.cardView;
    }

    /**
     * Get infoLayout
     */
    public LinearLayout getInfoLayout() {
        return this.infoLayout;
    }

    /**
     * Get rankImage
     */
    public ImageView getRankImage() {
        return this.rankImage;
    }

    /**
     * Get premiumLayout
     */
    public final ImageView getPremiumLayout(){
        return this.premiumLayout;
    }

    /**
     * Get moviePoster
     */
    public ImageView getMoviePoster() {
        return this.moviePoster;
    }

    /**
     * Get Partner Logo
     */
    public ImageView getPartnerLogo(){
        return this.partnerLogo;
    }

    /**
     * Get titleText
     */
    public TextView getTitleText() {
        return this.titleText;
    }

    /**
     * Get the error card title
     */
    public final TextView getErrorCardTitleTextView() {
        return this.errorCardTitle;
    }

    /**
     * Get subtitleText
     */
    public TextView getSubtitleText() {
        return this.subtitleText;
    }


    /**
     * Set infoLayout
     */
    public void setInfoLayout(LinearLayout value) {
        // Only the field reference changes; the new layout is not added to this card, and later
        // getInfoLayout calls return it.
        this.infoLayout = value;
    }

    /**
     * Set rankImage
     */
    public void setRankImage(ImageView value) {
        this.rankImage = value;
    }

    /**
     * Set moviePoster
     */
    public void setMoviePoster(Drawable value) {
        // A null drawable stops any fade, restores alpha 1 and hides the poster, so attaching
        // later does not fade an empty view; a real drawable is shown and faded in.
        if(moviePoster != null)
        {
            moviePoster.setImageDrawable(value);

            if(value == null)
            {
                moviePoster.animate().cancel();
                moviePoster.setAlpha(1f);
                moviePoster.setVisibility(View.INVISIBLE);
            } else {
                moviePoster.setVisibility(View.VISIBLE);
                fadeInPoster();
            }
        }

    }

    /**
     * Set titleText
     */
    public void setTitleText(TextView value) {
        // Replaces the field only; the view in the layout keeps showing its text, and getTitleText
        // returns the replacement from now on.
        this.titleText = value;
    }

    /**
     * Set subtitleText
     */
    public void setSubtitleText(TextView value) {
        this.subtitleText = value;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (moviePoster.getAlpha() == 0)
            fadeInPoster();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Alpha is forced to 1 here, so a card attached again later skips the fade and shows its
        // poster at once.
        moviePoster.animate().cancel();
        moviePoster.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * False lets alpha be applied straight to the views without an offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
