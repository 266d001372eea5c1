/*
 * Inflates new_top10_roller_poster into a focusable leanback card and keeps references to its
 * poster, rank image, title, subtitle, partner logo, premium marker and error title for presenters
 * to fill in. The card drives only the poster itself: setMoviePoster shows or hides it.
 * fadeInImage and the attach and detach callbacks share the attached flag, so a poster set while
 * off screen fades in once the card is attached.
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


import video.laminar.tv.chaupal.android.R;

/**
 * Poster card with rank image, title and subtitle.
 */
public abstract class Top10PosterCardView extends androidx.leanback.widget.BaseCardView {

    /**
     * Each view field is looked up once in the constructor and stays null if the layout lacks its
     * id.
     */
    public TextView errorCardTitle;
    public ImageView moviePoster;
    public LinearLayout infoLayout;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView rankImage;
    public boolean attached;
    public ImageView partnerLogo;
    public CardView cardView;
    public ImageView premiumLayout;
    public RelativeLayout contentLayout;

    public Top10PosterCardView(Context context) {

        super(context, null, R.attr.imageCardViewStyle);

        setFocusable(true);
        setFocusableInTouchMode(true);

        Context context1 = getContext();
        Resources resources = context1.getResources();
        resources.getColor(R.color.white);
        resources.getColor(R.color.card_sub_title_color);

        LayoutInflater.from(context1).inflate(R.layout.new_top10_roller_poster, this);

        // Read with a null attribute set, so only the theme and the default leanback style apply.
        // The array is recycled at the end of the constructor.
        TypedArray styledAttributes = context1.obtainStyledAttributes(
                null, R.styleable.lbImageCardView , R.attr.imageCardViewStyle,
                R.style.Widget_Leanback_ImageCardView);

        RelativeLayout rootRelativeLayout = (RelativeLayout) findViewById(R.id.rootRelativeLayout);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        contentLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        cardView =  (CardView)findViewById(R.id.card_view);
        moviePoster = (ImageView) findViewById(R.id.top_movieImage);
        rankImage = (ImageView) findViewById(R.id.top_rankImage);
        titleText = (TextView) findViewById(R.id.title_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        partnerLogo=(ImageView) findViewById(R.id.partner_logo);
        premiumLayout = (ImageView) findViewById(R.id.premium_layout);
        ImageView premiumRightIcon =(ImageView) findViewById(R.id.premium_right_icon);
        errorCardTitle = (TextView)findViewById(R.id.errorcardtitle);
        styledAttributes.recycle();
    }

    /**
     * These setters replace only the stored references and leave the inflated views in the
     * hierarchy, so the getters afterwards return the passed views rather than the ones on screen.
     */
    public void setInfoLayout(LinearLayout infoLayout) {
        this.infoLayout = infoLayout;
    }

    public CardView getCardView() {
        return cardView;
    }

    public LinearLayout getInfoLayout() {
        return infoLayout;
    }


    public void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }

    public void setSubtitleText(TextView subtitleText) {
        this.subtitleText = subtitleText;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setRankImage(ImageView rankImage) {
        this.rankImage = rankImage;
    }

    public ImageView getRankImage() {
        return rankImage;
    }

    public ImageView getPartnerLogo() {
        return partnerLogo;
    }

    public void setMoviePoster(Drawable drawable) {
        if (null != moviePoster) {
            moviePoster.setImageDrawable(drawable);
            // An empty poster cancels the fade and restores alpha 1 before hiding, so attaching
            // later does not fade in an empty view.
            if (drawable == null) {
                moviePoster.animate().cancel();
                moviePoster.setAlpha(1f);
                moviePoster.setVisibility(View.INVISIBLE);
            } else {
                // Made visible before fading so the alpha animation can be seen.
                moviePoster.setVisibility(View.VISIBLE);
                fadeInImage();
            }
        }
    }

    public ImageView getMoviePoster() {
        return moviePoster;
    }

    public final ImageView getPremiumLayout() {
        return premiumLayout;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Alpha 0 means a fade was asked for while detached, so it starts now.
        if (moviePoster.getAlpha() == 0f) {
            fadeInImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Resetting to alpha 1 before super means a card removed mid-fade returns fully opaque and
        // is not faded again.
        attached = false;
        moviePoster.animate().cancel();
        moviePoster.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public final void fadeInImage() {
        // Alpha drops to 0 at once. The rise to 1 over the platform's short animation time starts
        // only while attached; otherwise it starts on the next attach.
        moviePoster.setAlpha(0f);
        if (attached) {
            moviePoster.animate().alpha(1f).setDuration(moviePoster.getResources()
                    .getInteger(android.R.integer.config_shortAnimTime));
        }
    }
    public final TextView getErrorCardTitleTextView() {
        return errorCardTitle;
    }
}
