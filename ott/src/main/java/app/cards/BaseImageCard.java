/*
 * Builds a focusable leanback card from the card_expand layout and keeps its poster, title, tag,
 * badge, duration, ranking and partner logo views as public fields. The constructor looks each
 * view up once, and every setter afterwards works on those same references. The poster fade is
 * shared between setMovieImage, fadeInMovieImage and the attach and detach callbacks, which talk
 * to each other only through the attached flag and the image's alpha. The class is abstract, so a
 * subclass is what actually gets placed on screen.
 */
package app.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import util.StringUtils;

import video.laminar.tv.chaupal.android.R;

public abstract class BaseImageCard extends androidx.leanback.widget.BaseCardView {
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow. fadeInMovieImage reads it to
     * decide whether to animate now or to leave the poster at alpha 0 for the attach callback to
     * pick up.
     */
    public boolean attached;
    public FrameLayout parentFrame;
    public FrameLayout epgIndicatorLayout;
    /**
     * Holds a drawable resource id, not a Drawable, and nothing in this class applies it to a
     * view.
     */
    public int tagBackground;
    public TextView rankingText;
    public TextView topRankText;
    public RelativeLayout topRankTag;
    public AppCompatTextView cardTag;
    public AppCompatTextView badge;
    public AppCompatTextView duration;
    public ImageView movieImage;
    public ProgressBar seekProgress;
    public ViewGroup infoField;
    public TextView titleText;
    public ImageView partnerLogo;
    public ImageView premiumLayout;

    public BaseImageCard(Context context) {
        // Passing the image card style attribute as the default style lets the theme supply the
        // leanback image card look.
        super(context, null, R.attr.imageCardViewStyle);

        /* Make focusable */
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Inflating with this card as the root attaches the layout's views to it, which is what
        // lets the findViewById calls below resolve.
        LayoutInflater.from(getContext()).inflate(R.layout.card_expand, this);

        TypedArray styledAttributes = getContext().obtainStyledAttributes(null, R.styleable.lbImageCardView,
                R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        parentFrame = findViewById(R.id.parent_frame_layout);
        epgIndicatorLayout = findViewById(R.id.epg_indicator_layout);
        tagBackground = R.drawable.tags_rounded_corners;
        rankingText = findViewById(R.id.tvRaking);
        topRankText = findViewById(R.id.topRank);
        topRankTag = findViewById(R.id.topRankTag);

        cardTag = findViewById(R.id.card_tag);
        // Clears whatever background the layout gave the tag, the badge and the duration views.
        cardTag.setBackgroundDrawable(null);
        badge = findViewById(R.id.badge);
        badge.setBackgroundDrawable(null);
        duration = findViewById(R.id.duration);
        duration.setBackgroundDrawable(null);

        movieImage = (ImageView) findViewById(R.id.card_movie_image);

        /* make the image invisible if no image is present.*/
        if (null == movieImage.getDrawable()) {
            // INVISIBLE rather than GONE keeps the poster's space in the layout until
            // setMovieImage supplies a drawable.
            movieImage.setVisibility(View.INVISIBLE);
        }
        seekProgress = findViewById(R.id.marker_seekProgressBar);
        infoField = (ViewGroup) findViewById(R.id.info_field);
        titleText = (TextView) findViewById(R.id.card_movie_title);
        partnerLogo = (ImageView) findViewById(R.id.partner_logo);

        if (null == partnerLogo.getDrawable()) {
            partnerLogo.setVisibility(View.INVISIBLE);
        }

        premiumLayout = findViewById(R.id.premium_layout);
        ImageView premiumRightIcon = findViewById(R.id.premium_right_icon);

        // Returns the TypedArray to the framework pool; it must not be read after this call.
        styledAttributes.recycle();

    }

    public final void fadeInMovieImage() {
        // Alpha is zeroed in both cases. When the card is detached, the poster stays transparent
        // until onAttachedToWindow sees alpha 0 and calls this again with attached set to true.
        movieImage.setAlpha(0f);
        if (attached) {
            movieImage.animate().alpha(1f)
                    .setDuration(movieImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Returns the card's image view.
     */
    public final ImageView getMovieImageView() {
        return movieImage;
    }

    /**
     * Returns the card's partner logo view.
     */
    public final ImageView getPartnerLogoImageView() {
        return partnerLogo;
    }

    /**
     * Returns the card's premium layout view.
     */
    public final ImageView getPremiumLayout() {
        return premiumLayout;
    }

    /**
     * Returns the card's raking view.
     */
    public final TextView getRakingTextView() {
        return rankingText;
    }

    /**
     * Returns the card's top ranking view.
     */
    public final RelativeLayout getTopRankingView() {
        return topRankTag;
    }

    public final void updateTitleVisibility() {
        // Nothing in this class sets infoField back to VISIBLE. Once an empty title has hidden it,
        // a later non-empty title shows the title and the tag but not the info area.
        if (!TextUtils.isEmpty(titleText.getText())) {
            titleText.setVisibility(View.VISIBLE);
            cardTag.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
            infoField.setVisibility(View.GONE);
            cardTag.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the ranking text of the card.
     *
     * If the given Boolean value is true, the rank goes to the top rank view, zero-padded when it
     * has a single digit; otherwise it goes to the ranking view. It is shown, the other hidden.
     *
     * @param rank Rank of the card
     * @param isShowRanking Boolean to use the top rank view.
     */
    public void setRanking(String rank, boolean isShowRanking) {
        // A null or empty rank returns without touching either view, so both keep the text and
        // visibility left by the previous call.
        if (rank != null && !rank.isEmpty()) {

            if (isShowRanking) {
                // Only one-character ranks get the "0" prefix: "7" is padded before it is shown,
                // while "12" or "100" is shown as given.
                if (rank.length() == 1)
                    rank = StringUtils.prefixWith("0", rank);
                topRankText.setText(rank);
                topRankTag.setVisibility(View.VISIBLE);
                rankingText.setVisibility(View.GONE);
            } else {
                rankingText.setText(rank);
                rankingText.setVisibility(View.VISIBLE);
                topRankTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha to this card without first drawing it
        // into an offscreen layer.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        // Alpha 0 here means fadeInMovieImage ran while the card was detached, so the fade is
        // started now that attached is true.
        if (movieImage.getAlpha() == 0f) {
            fadeInMovieImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Cancelling the animation and forcing alpha 1 means a detached card never keeps a
        // half-faded or transparent poster. As a result, attaching the card again does not fade
        // the poster in a second time.
        movieImage.animate().cancel();
        movieImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * Set the card's title.
     */
    public void setCardTitle(CharSequence title) {
        if (titleText == null) {
            return;
        }

        // An empty or null title hides both the title and the whole info field, but leaves the
        // card tag's visibility as it was.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
            infoField.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the background of the info area of the card.
     */
    public void setInfoAreaBackground(Drawable drawable) {
        if (infoField != null) {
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
     * Sets the card's movie drawable.
     */
    public void setMovieImage(Drawable drawable) {
        if (movieImage != null) {
            movieImage.setImageDrawable(drawable);
            // A null drawable stops any fade that is running and restores alpha 1, so the
            // now-hidden view is not left partly transparent.
            if (drawable == null) {
                movieImage.animate().cancel();
                movieImage.setAlpha(1f);
                movieImage.setVisibility(View.INVISIBLE);
            } else {
                // The view is made visible before the fade starts, so the 0-to-1 alpha animation
                // can be seen.
                movieImage.setVisibility(View.VISIBLE);
                fadeInMovieImage();
            }
        }
    }

    /**
     * Sets the card's partner logo drawable.
     */
    public void setPartnerImage(Drawable drawable) {
        // Only the drawable changes here and visibility is left as is. A logo made INVISIBLE in
        // the constructor therefore stays hidden until other code shows it.
        partnerLogo.setImageDrawable(drawable);
    }
}
