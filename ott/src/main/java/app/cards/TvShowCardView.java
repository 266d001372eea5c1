/*
 * Builds a focusable Leanback card for a TV show from a fixed layout, keeping the poster, titles,
 * rank labels, tags, duration, partner logo, premium icon, error title and progress bar as public
 * fields found once in the constructor. Two colors and the tag background id are resolved at
 * construction and stored in fields. Callers drive the card through setters for poster, titles,
 * rank and seek progress, and setCardSize resizes the inner card and the progress bar together.
 * The attached flag links setTVShowCardImage and fadeInPoster to the attach callbacks, so a fade
 * asked for while detached starts on attach.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * Card view for a TV show with poster, titles, rank, tags and seek progress.
 *
 * Supports alpha fading of the poster when it is shown
 */

public abstract class TvShowCardView extends BaseCardView {

    public ImageView tvShowImage;

    public TextView tvShowTitle;

    public TextView tvShowSubTitle;

    public TextView rankingText;

    public AppCompatTextView badge;

    public AppCompatTextView cardTag;

    public TextView topRank;

    public RelativeLayout topRankTag;

    public ProgressBar seekBar;

    public FrameLayout posterField;

    public ImageView premiumLayout;

    public CardView cardView;

    public ImageView partnerImage;

    public AppCompatTextView duration;

    public TextView errorCardTitle;

    public int tagBackground;

    /**
     * whiteColor and subTitleColor hold resolved color values, not resource ids, unlike
     * tagBackground, which holds a drawable id.
     */
    public int whiteColor;

    public int subTitleColor;

    public boolean attached;

    public TvShowCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);

        setFocusable(true);
        setFocusableInTouchMode(true);

        // The Context Colours
        Context mContext = getContext();
        Resources mResources = mContext.getResources();
        whiteColor = mResources.getColor(R.color.white);

        subTitleColor = mResources.getColor(R.color.card_sub_title_color);

        tagBackground = R.drawable.tags_rounded_corners;

        // Inflating into this card before the lookups is required; every findViewById below
        // depends on it.
        LayoutInflater.from(mContext).inflate(R.layout.card_sheet, this);

        // Inspect the style
        TypedArray typedArray = mContext.obtainStyledAttributes(null, R.styleable.lbImageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        RelativeLayout viewRoot = (RelativeLayout)findViewById(R.id.rootCardView);
        posterField = (FrameLayout)findViewById(R.id.poster_field);
        RelativeLayout mainRootLayout = (RelativeLayout)findViewById(R.id.main_root_layout);

        cardView = (CardView)findViewById(R.id.card_view);

        tvShowImage = (ImageView)findViewById(R.id.card_tvshow_image);

        // INVISIBLE keeps the poster's layout space, so the card does not change size when an
        // image is set later.
        if(tvShowImage.getDrawable() == null){
            tvShowImage.setVisibility(View.INVISIBLE);
        }

        rankingText = (TextView)findViewById(R.id.tvRaking);

        topRankTag = (RelativeLayout)findViewById(R.id.topRankTag);

        topRank = (TextView)findViewById(R.id.topRank);

        partnerImage = (ImageView)findViewById(R.id.partner_logo);

        cardTag = (AppCompatTextView)findViewById(R.id.card_tag);
        cardTag.setBackgroundDrawable(null);

        seekBar = (ProgressBar)findViewById(R.id.marker_seekProgressBar);

        badge = (AppCompatTextView)findViewById(R.id.badge);

        badge.setBackgroundDrawable(null);

        duration = (AppCompatTextView)findViewById(R.id.duration);
        // The duration lookup is null-checked, unlike the tag and badge lookups above, so a layout
        // without this id still constructs.
        if(duration != null){
            duration.setBackgroundDrawable(null);
        }

        ViewGroup infoArea = (ViewGroup)findViewById(R.id.info_field);

        tvShowTitle = (TextView)findViewById(R.id.card_tvshow_title);

        tvShowSubTitle = (TextView)findViewById(R.id.card_tvshow_sub_title);

        premiumLayout = (ImageView)findViewById(R.id.premium_layout);

        ImageView premiumLayoutImageView = (ImageView)findViewById(R.id.premium_right_icon);

        errorCardTitle = (TextView)findViewById(R.id.errorcardtitle);

        typedArray.recycle();
    }

    public final void fadeInPoster(){
        tvShowImage.setAlpha(0);
        if (attached){
            tvShowImage.animate().alpha(1f).setDuration(tvShowImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Progress is applied before visibility is chosen, so a hidden bar keeps the latest value;
     * isHide true uses GONE, removing the bar's space, and false makes it VISIBLE. A null seekBar
     * returns before any change.
     */
    public void setSeekProgress(int progress, boolean isHide){
        if(seekBar==null){
            return;
        }
        seekBar.setProgress(progress);

        if(isHide)
            seekBar.setVisibility(View.GONE);
        else
            seekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Width and height go to the inner CardView, and the same width goes to the progress bar so it
     * spans the card; for example setCardSize(320, 180) gives both a 320 px width and the card a
     * 180 px height. Both casts happen before any assignment, so if either params object is of
     * another type the exception is caught and neither view is resized.
     */
    public void setCardSize(int width, int height){

        try {
            FrameLayout.LayoutParams cardLayoutParams = (BaseCardView.LayoutParams) cardView.getLayoutParams();
            RelativeLayout.LayoutParams seekBarLayoutParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
            cardLayoutParams.width = width;
            cardLayoutParams.height = height;
            seekBarLayoutParams.width = width;
            cardView.setLayoutParams(cardLayoutParams);
            seekBar.setLayoutParams(seekBarLayoutParams);
        } catch (Exception e){

        }
    }

    /**
     * Get the Poster View
     */
    public final ImageView getTVShowCardImageView(){
        return this.tvShowImage;
    }

    /**
     * Get rankingText View
     */
    public final TextView getRakingTextView(){
        return this.rankingText;
    }


    /**
     * Get topRank View
     */
    public final RelativeLayout getTopRankingView(){
        return this.topRankTag;
    }

    /**
     * Get the error card title View
     */
    public final TextView getErrorCardTitleTextView(){
        return this.errorCardTitle;
    }

    public final ProgressBar getSeekBar(){
        return this.seekBar;
    }

    /**
     * To get the Partner Logo view
     */
    public final ImageView getPartnerlogoImageView(){
        return this.partnerImage;
    }

    /**
     * To get the premium layout view
     */
    public final ImageView getPremiumLayout(){
        return this.premiumLayout;
    }

    /**
     * To set the cardview rank text
     */
    public void setRankText(String value, boolean isTop){

        // Null or empty input returns before either rank view is touched. A one-character rank
        // such as "3" is passed with a "0" prefix through StringUtils.concat, while longer values
        // such as "12" go in unchanged.
        if(value == null || value.isEmpty()) return;

        if(isTop)
        {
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

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Only a poster left at alpha 0 by a detached fadeInPoster call is faded in; alpha 1 means
        // no fade is pending.
        if(tvShowImage.getAlpha() == 0)
            fadeInPoster();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Cancelling the fade and forcing alpha to 1 makes a card attached again show its poster
        // without a second fade.
        tvShowImage.animate().cancel();
        tvShowImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }


    /**
     * Set the poster resource
     */
    public void setTVShowCardImage(Drawable value) {

        if(tvShowImage != null)
        {
            tvShowImage.setImageDrawable(value);

            // Null clears the poster, stops the fade and resets alpha, so the attach callback will
            // not fade an empty image.
            if(value == null)
            {
                tvShowImage.animate().cancel();
                tvShowImage.setAlpha(1f);
                tvShowImage.setVisibility(View.INVISIBLE);
            } else {
                tvShowImage.setVisibility(View.VISIBLE);
                fadeInPoster();
            }
        }
    }

    /**
     * Set the TVShow card title text
     */
    public void setTVShowCardTitle(CharSequence value){

        if(tvShowTitle == null) return;

        tvShowTitle.setVisibility(View.VISIBLE);

        tvShowTitle.setText(value);
    }

    /**
     * Set the TVShow card sub title text
     */
    public void setTVShowCardSubTitle(CharSequence value){

        if(tvShowSubTitle == null) return;

        tvShowSubTitle.setText(value);

        // Unlike the square card, this makes the subtitle visible even when the text is empty.
        tvShowSubTitle.setVisibility(View.VISIBLE);

    }
}
