/*
 * Abstract leanback card for a poster tile. The constructor inflates the card layout, caches its
 * child views, clears the backgrounds of the tag, badge and duration labels, and hides the poster
 * and partner logo while they have no drawable. setMovieImage shows the poster and fades it in
 * through animateIn, which animates only while the attached flag set in onAttachedToWindow is
 * true. A fade requested while detached starts when the card is attached, and detaching cancels it
 * and restores full alpha. resizeCard sizes the poster frame and places the progress bar just
 * below it. setRankingLabel switches between the top-rank badge and the plain ranking text.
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
import androidx.cardview.widget.CardView;
import androidx.leanback.widget.BaseCardView;

import app.context.AnalyticsTracker;



import video.laminar.tv.chaupal.android.R;
import util.StringUtils;

public abstract class MovieCardView extends BaseCardView {
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; this gates the poster fade in
     * animateIn.
     */
    public boolean attached;
    public FrameLayout epgIndicatorLayout;
    public AppCompatTextView badge;
    public AppCompatTextView cardTag;
    public AppCompatTextView duration;
    public CardView cardView;
    public ImageView movieImage;
    public int tagBackgroundRes;
    public TextView comingSoonTag;
    public TextView topRank;
    public RelativeLayout topRankTag;
    public TextView errorCardTitle;
    public TextView movieTitle;
    public TextView rankingText;
    public ProgressBar seekBar;
    public ImageView partnerLogo;
    public ViewGroup infoField;
    public ImageView premiumLayout;

    public MovieCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        LayoutInflater.from(this.getContext()).inflate(R.layout.card_roller, this);
        final TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(null,
                R.styleable.lbImageCardView, R.attr.imageCardViewStyle,
                R.style.Widget_Leanback_ImageCardView);
        this.epgIndicatorLayout = (FrameLayout) this.findViewById(R.id.epg_indicator_layout);
        final FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.main_root_layout);
        this.cardView = (CardView) this.findViewById(R.id.card_view);
        this.tagBackgroundRes = R.drawable.tags_rounded_corners;
        this.rankingText = (TextView) this.findViewById(R.id.tvRaking);
        this.topRank = (TextView) this.findViewById(R.id.topRank);
        this.topRankTag = (RelativeLayout) this.findViewById(R.id.topRankTag);
        (this.cardTag = (AppCompatTextView) this.findViewById(R.id.card_tag))
                .setBackgroundDrawable(null);
        (this.badge = (AppCompatTextView) this.findViewById(R.id.badge))
                .setBackgroundDrawable(null);
        (this.duration = (AppCompatTextView) this.findViewById(R.id.duration))
                .setBackgroundDrawable(null);
        this.movieImage = (ImageView) this.findViewById(R.id.card_movie_image);
        // A poster with no drawable from the layout starts INVISIBLE rather than GONE, so it keeps
        // its space until setMovieImage supplies an image.
        if (this.movieImage.getDrawable() == null) {
            this.movieImage.setVisibility(View.INVISIBLE);
        }
        this.seekBar = (ProgressBar) this.findViewById(R.id.marker_seekProgressBar);
        this.infoField = (ViewGroup) this.findViewById(R.id.info_field);
        this.movieTitle = (TextView) this.findViewById(R.id.card_movie_title);
        this.partnerLogo = (ImageView) this.findViewById(R.id.partner_logo);
        // The partner logo follows the same rule. setPartnerImage only sets the drawable, so it
        // does not undo this hiding.
        if (this.partnerLogo.getDrawable() == null) {
            this.partnerLogo.setVisibility(View.INVISIBLE);
        }
        this.premiumLayout = (ImageView) this.findViewById(R.id.premium_layout);
        ImageView sp = (ImageView) this.findViewById(R.id.premium_right_icon);
        this.comingSoonTag = (TextView) this.findViewById(R.id.coming_soon_tag);
        this.errorCardTitle = (TextView) this.findViewById(R.id.errorcardtitle);
        obtainStyledAttributes.recycle();
    }

    /**
     * Always drops the poster to alpha 0. The fade back to 1 runs only when the card is attached;
     * otherwise onAttachedToWindow starts it.
     */
    public final void animateIn() {
        this.movieImage.setAlpha(0.0f);
        if (this.attached) {
            this.movieImage.animate().alpha(1.0f).setDuration(this.movieImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public final void showCardLabels() {
        // The title is shown only when it has non-empty text, so an untitled card keeps its
        // current title visibility. The tag and badge are shown whatever they hold.
        if (this.movieTitle.getText().toString() != null && !this.movieTitle.getText().toString().equals("")) {
            this.movieTitle.setVisibility(View.VISIBLE);
        }
        this.cardTag.setVisibility(View.VISIBLE);
        this.badge.setVisibility(View.VISIBLE);
    }

    public final TextView getComingSoonTextView() {
        return this.comingSoonTag;
    }

    public final TextView getErrorCardTitleTextView() {
        return this.errorCardTitle;
    }

    public final ImageView getMovieImageView() {
        return this.movieImage;
    }

    public final ImageView getPartnerLogoImageView() {
        return this.partnerLogo;
    }

    public final ImageView getPremiumLayout() {
        return this.premiumLayout;
    }

    public final TextView getRakingTextView() {
        return this.rankingText;
    }

    public final ProgressBar getSeekBar() {
        return this.seekBar;
    }

    public final RelativeLayout getTopRankingView() {
        return this.topRankTag;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Alpha 0 here means a fade was requested before the card reached a window, so the fade is
        // started now.
        if (this.movieImage.getAlpha() == 0.0f) {
            this.animateIn();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling and forcing alpha 1 means a card detached mid-fade shows its poster fully if
        // it is shown again without a new image.
        this.attached = false;
        this.movieImage.animate().cancel();
        this.movieImage.setAlpha(1.0f);
        super.onDetachedFromWindow();
    }

    /**
     * Sets the card frame to exactly width by height pixels, gives the progress bar the same
     * width, and sets the bar's top margin to height plus the margin_default_4 dimension so it
     * sits under the image. For example, 300 by 170 with that dimension at 4 px gives a 300 px bar
     * with a 174 px top margin. The bar's parent must be a FrameLayout, because its params are
     * cast to FrameLayout.LayoutParams.
     */
    public void resizeCard(int testImageWidth, int testImageHeight) {
        final ViewGroup.LayoutParams layoutParams = this.cardView.getLayoutParams();
        final android.widget.FrameLayout.LayoutParams layoutParams2 = (android.widget.FrameLayout.LayoutParams) this.seekBar.getLayoutParams();
        layoutParams.width = testImageWidth;
        layoutParams.height = testImageHeight;
        layoutParams2.width = testImageWidth;
        // Assigning the params back, rather than only mutating them, makes the views lay out again
        // with the new sizes.
        this.cardView.setLayoutParams(layoutParams);
        layoutParams2.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.margin_default_4) + testImageHeight, 0, 0);
        this.seekBar.setLayoutParams(layoutParams2);
    }

    /**
     * Unlike showCardLabels, this shows the title even for null or empty text.
     */
    public void setCardTitle(CharSequence charSequence) {
        if (this.movieTitle == null) {
            return;
        }
        this.movieTitle.setVisibility(View.VISIBLE);
        this.movieTitle.setText(charSequence);
    }

    /**
     * Only the card frame's corner radius, in pixels, is changed; a missing card view makes this a
     * no-op.
     */
    public void setCardViewVisibilityAndRoundedCorners(int radius) {
        if (this.cardView != null) {
            this.cardView.setRadius(radius);
        }
    }

    public void setInfoAreaBackground(Drawable drawable) {
        ViewGroup viewGroup = this.infoField;
        if (viewGroup != null) {
            viewGroup.setBackground(drawable);
        }
    }

    public void setInfoAreaBackgroundColor(int color) {
        ViewGroup viewGroup = this.infoField;
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(color);
        }
    }

    /**
     * A null drawable cancels any fade, leaves alpha at 1 and hides the poster with INVISIBLE,
     * keeping its space. A non-null drawable shows the poster and fades it in.
     */
    public void setMovieImage(Drawable drawable) {
        ImageView imageView = this.movieImage;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            if (drawable == null) {
                this.movieImage.animate().cancel();
                this.movieImage.setAlpha(1.0f);
                this.movieImage.setVisibility(View.INVISIBLE);
            } else {
                this.movieImage.setVisibility(View.VISIBLE);
                animateIn();
            }
        }
    }

    /**
     * Only the drawable changes; the logo's visibility stays as the constructor or a caller left
     * it.
     */
    public void setPartnerImage(Drawable drawable) {
        this.partnerLogo.setImageDrawable(drawable);
    }

    /**
     * A null or empty rank leaves both views untouched. A top-ranked entry goes into the badge,
     * and the plain text is hidden, so "3" shows as "03" while "12" shows unchanged. Otherwise the
     * raw rank goes into the plain text, and the badge is hidden.
     */
    public void setRankingLabel(String rank, boolean topRanked) {
        if (rank != null && !rank.isEmpty()) {
            if (topRanked) {
                String shownRank = rank;
                // Single-digit ranks get a leading zero.
                if (shownRank.length() == 1) {
                    shownRank = StringUtils.concat("0", shownRank);
                }
                this.topRank.setText(shownRank);
                this.topRankTag.setVisibility(View.VISIBLE);
                this.rankingText.setVisibility(View.GONE);
                return;
            }
            this.rankingText.setText(rank);
            this.rankingText.setVisibility(View.VISIBLE);
            this.topRankTag.setVisibility(View.GONE);
        }
    }
}
