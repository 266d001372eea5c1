/*
 * Builds a focusable Leanback card for short videos by inflating a fixed layout into itself and
 * keeping its poster, partner logo, title, rank, tag, badge, duration and progress views as public
 * fields. The constructor looks up each child view once, and every setter and getter after it
 * relies on those lookups. The attached flag links setMovieImage and fadeInPoster to the window
 * callbacks: a fade asked for while detached starts when the card is attached. setRankText shows
 * either the top-rank badge or the plain ranking label and hides the other.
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

public abstract class ShortsCardView extends BaseCardView {

    public ImageView movieImage;

    public ImageView partnerImage;

    public TextView movieTitle;

    public TextView rankingText;

    public AppCompatTextView badge;

    public AppCompatTextView cardTag;

    public AppCompatTextView duration;

    public FrameLayout epgIndicatorLayout;

    public ProgressBar seekBar;

    public TextView topRank;

    public RelativeLayout topRankTag;

    public ImageView premiumLayout;

    public ViewGroup infoField;

    public int tagBackground;

    /**
     * True between onAttachedToWindow and onDetachedFromWindow; fadeInPoster animates only while
     * it is set, otherwise it leaves the poster at alpha 0 for the attach callback to pick up.
     */
    public boolean attached;

    public ShortsCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);

        // Make the card focusable
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Inflating into this card has to come before every findViewById call below, because the
        // child views do not exist until then.
        LayoutInflater.from(getContext()).inflate(R.layout.card_shorts, this);

        Context mContext = getContext();

        // Inspect the style
        TypedArray typedArray = mContext.obtainStyledAttributes(null, R.styleable.lbImageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        epgIndicatorLayout = (FrameLayout) findViewById(R.id.epg_indicator_layout);

        tagBackground = R.drawable.tags_rounded_corners;
        rankingText = findViewById(R.id.tvRaking);
        topRank = findViewById(R.id.topRank);
        topRankTag = findViewById(R.id.topRankTag);

        cardTag = findViewById(R.id.card_tag);

        cardTag.setBackgroundDrawable(null);

        badge = (AppCompatTextView) findViewById(R.id.badge);
        badge.setBackgroundDrawable(null);

        duration = findViewById(R.id.duration);
        duration.setBackgroundDrawable(null);

        movieImage = (ImageView) findViewById(R.id.card_movie_image);
        // INVISIBLE rather than GONE keeps the poster's space in the layout, so the card does not
        // change size when an image arrives.
        if (movieImage.getDrawable() == null) {
            movieImage.setVisibility(View.INVISIBLE);
        }

        seekBar = (ProgressBar) findViewById(R.id.marker_seekProgressBar);

        infoField = (ViewGroup) findViewById(R.id.info_field);

        movieTitle = (TextView) findViewById(R.id.card_movie_title);

        partnerImage = (ImageView) findViewById(R.id.partner_logo);
        if (partnerImage.getDrawable() == null) {
            partnerImage.setVisibility(View.INVISIBLE);
        }

        premiumLayout = (ImageView) findViewById(R.id.premium_layout);
        ImageView premiumLayoutImageView = (ImageView) findViewById(R.id.premium_right_icon);

        typedArray.recycle();
    }

    /**
     * Resets the poster to fully transparent and, if attached, animates it to opaque over the
     * platform's short animation time; when detached the alpha stays 0 so onAttachedToWindow
     * starts the fade instead.
     */
    public final void fadeInPoster() {
        movieImage.setAlpha(0);
        if (attached) {
            movieImage.animate().alpha(1f).setDuration(movieImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public final void showTexts() {
        // Show the title only when it has text

        if (movieTitle.getText().toString() != null && !movieTitle.getText().toString().equals("")) {
            movieTitle.setVisibility(View.VISIBLE);
        }

        cardTag.setVisibility(View.VISIBLE);

        badge.setVisibility(View.VISIBLE);

    }

    /**
     * To set the cardview rank text
     */
    public void setRankText(String value, boolean isTop){

        // Null or empty input returns early and leaves both rank views as they were.
        if(value == null || value.isEmpty()) return;

        if(isTop)
        {
            // A one-character rank such as "7" is passed with a "0" prefix through
            // StringUtils.concat, while "10" and longer values are shown as given.
            if(value.length() == 1){
                value = StringUtils.concat("0", value);
            }
            topRank.setText(value);
            topRankTag.setVisibility(View.VISIBLE);
            rankingText.setVisibility(View.GONE);
        } else {
            rankingText.setText(value);
            rankingText.setVisibility(View.VISIBLE);
            topRankTag.setVisibility(View.GONE);
        }

    }

    /**
     * To get the Poster view
     */
    public final ImageView getMovieImageView() {
        return this.movieImage;
    }

    /**
     * To get the Partner Logo view
     */
    public final ImageView getPartnerLogoImageView() {
        return this.partnerImage;
    }


    /**
     * To get the premium layout view
     */
    public final ImageView getPremiumLayout(){
        return this.premiumLayout;
    }

    /**
     * To get the ranking text view
     */
    public final TextView getRakingTextView() {
        return this.rankingText;
    }

    /**
     * To get the topRank view
     */
    public final RelativeLayout getTopRankingView(){
        return this.topRankTag;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // A poster whose fade could not run while detached still sits at alpha 0, so the fade
        // starts now; a poster at alpha 1 is left alone.
        if (movieImage.getAlpha() == 0)
            fadeInPoster();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the animation and forcing alpha to 1 means a card attached again later shows
        // its poster at once instead of fading again.
        attached = false;
        movieImage.animate().cancel();
        movieImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * Returning false lets the framework apply this card's alpha directly without an offscreen
     * buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void setMovieImage(Drawable value) {

        if (movieImage != null) {
            movieImage.setImageDrawable(value);

            // A null drawable stops any running fade and restores alpha 1 before hiding, so a
            // later attach does not fade in an empty poster.
            if (value == null) {
                movieImage.animate().cancel();
                movieImage.setAlpha(1f);
                movieImage.setVisibility(View.INVISIBLE);
            } else {
                movieImage.setVisibility(View.VISIBLE);
                fadeInPoster();
            }
        }

    }


    public void setCardTitle(CharSequence value) {

        // Unlike showTexts, this makes the title visible even when the new value is empty.
        if (movieTitle == null) return;

        movieTitle.setVisibility(View.VISIBLE);

        movieTitle.setText(value);
    }


    public void setInfoAreaBackground(Drawable drawable) {
        if (infoField != null) {
            infoField.setBackground(drawable);
        }
    }

    public void setInfoAreaBackgroundColor(int color) {
        if (infoField != null) {
            infoField.setBackgroundColor(color);
        }
    }

    /**
     * Partner Logo set
     */
    public void setPartnerImage(Drawable value){
        this.partnerImage.setImageDrawable(value);
    }

}
