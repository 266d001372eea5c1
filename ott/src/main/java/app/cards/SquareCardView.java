/*
 * Builds a focusable Leanback card with a square poster, title, subtitle, leftover-time label, two
 * tag labels and a progress bar, all looked up once after a fixed layout is inflated into the
 * card. The constructor also sets the focus overlay's height to the square image height and may
 * take an info-area background from the card style. The poster fade is shared between
 * setTVShowCardImage, fadeInImage and the attach callbacks through the attached flag, so a fade
 * requested while detached begins when the card enters a window.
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
import androidx.leanback.widget.BaseCardView;


import video.laminar.tv.chaupal.android.R;

public abstract class SquareCardView extends BaseCardView {


    public ImageView tvShowImage;

    public TextView tvShowTitle;

    public TextView tvShowSubTitle;

    public AppCompatTextView leftOverTimeView;

    public AppCompatTextView tagBadge;

    public AppCompatTextView tagPremium;

    public ProgressBar seekBar;

    public ViewGroup infoField;

    public int tagBackground;

    public boolean attached;

    public SquareCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);


        setFocusable(true);
        setFocusableInTouchMode(true);

        tagBackground = R.drawable.tags_rounded_corners;

        LayoutInflater.from(getContext()).inflate(R.layout.card_square, this);

        // Inspect the style
        TypedArray typedArray = getContext().obtainStyledAttributes(null, R.styleable.lbImageCardView, R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        FrameLayout focusOverlay = (FrameLayout)findViewById(R.id.focus_overlay);

        ViewGroup.LayoutParams layoutParams = focusOverlay.getLayoutParams();

        Resources resources = getResources();

        int posterHeight = (int)resources.getDimension(R.dimen.card_square_image_height);

        // The overlay's existing LayoutParams object is changed in place, matching its height to
        // the square poster dimension in pixels; its width stays as the layout defines it.
        layoutParams.height = posterHeight;

        RelativeLayout viewRoot = (RelativeLayout) findViewById(R.id.poster_field);

        tvShowImage = (ImageView) findViewById(R.id.card_tvshow_image);

        if (tvShowImage.getDrawable() == null) {
            tvShowImage.setVisibility(View.INVISIBLE);
        }

        infoField = (ViewGroup) findViewById(R.id.info_field);

        leftOverTimeView = (AppCompatTextView) findViewById(R.id.leftOverTime);

        tvShowTitle = (TextView) findViewById(R.id.card_tvshow_title);

        tvShowSubTitle = (TextView) findViewById(R.id.card_tvshow_sub_title);

        seekBar = (ProgressBar)findViewById(R.id.marker_seek);

        tagBadge = findViewById(R.id.tag_badge);

        tagPremium = findViewById(R.id.tag_premium);

        // Index 0 of the obtained styled attributes is read as a drawable; when it resolves, it
        // becomes the info area background, and it has to be read before recycle() below.
        Drawable background = typedArray.getDrawable(0);

        if (background != null) {
            setInfoAreaBackground(background);
        }



        typedArray.recycle();
    }

    /**
     * Alpha goes to 0, then to 1 over the short animation time only while attached; otherwise
     * onAttachedToWindow sees alpha 0 and completes the fade.
     */
    public final void fadeInImage() {
        tvShowImage.setAlpha(0);
        if (attached) {
            tvShowImage.animate().alpha(1f).setDuration(tvShowImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Each call makes the progress bar visible; nothing in this class hides it again.
     */
    public void setProgress(int progressValue) {
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setProgress(progressValue);
    }

    /**
     * Get the Poster View
     */
    public final ImageView getTVShowCardImageView() {
        return this.tvShowImage;
    }

    /**
     * Get the leftOverTimeView View
     */
    public final AppCompatTextView getLeftOverTime(){
        return this.leftOverTimeView;
    }

    /**
     * Get the badge tag View
     */
    public final AppCompatTextView getmTagPremium(){
        return this.tagBadge;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (tvShowImage.getAlpha() == 0)
            fadeInImage();
    }

    @Override
    public void onDetachedFromWindow() {
        // Resetting alpha to 1 on detach means a card attached again shows its image immediately
        // rather than fading.
        attached = false;
        tvShowImage.animate().cancel();
        tvShowImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void setInfoAreaBackgroundColor(int color) {
        if (infoField != null) {
            infoField.setBackgroundColor(color);
        }
    }

    public void setInfoAreaBackground(Drawable drawable) {
        if (infoField != null) {
            infoField.setBackground(drawable);
        }
    }

    /**
     * Set the poster resource
     */
    public void setTVShowCardImage(Drawable value) {

        if (tvShowImage != null) {
            tvShowImage.setImageDrawable(value);

            // Clearing the image also stops the fade and restores alpha, so the attach callback
            // will not fade in an empty view.
            if (value == null) {
                tvShowImage.animate().cancel();
                tvShowImage.setAlpha(1f);
                tvShowImage.setVisibility(View.INVISIBLE);
            } else {
                tvShowImage.setVisibility(View.VISIBLE);
                fadeInImage();
            }
        }
    }

    /**
     * Set the TVShow card title text
     */
    public void setTVShowCardTitle(CharSequence value) {

        if (tvShowTitle == null) return;

        tvShowTitle.setText(value);
        tvShowTitle.setVisibility(View.VISIBLE);

    }

    /**
     * Set the TVShow card sub title text, hidden when empty
     */


    public void setTVShowCardSubTitle(CharSequence value) {

        // An empty subtitle is set GONE so it takes no space, and any other text makes it VISIBLE;
        // the title setter above shows its view whatever the content.
        if (tvShowSubTitle == null) return;

        tvShowSubTitle.setText(value);
        if (!(value.toString().isEmpty()))
            tvShowSubTitle.setVisibility(View.VISIBLE);
        else{
            tvShowSubTitle.setVisibility(View.GONE);
        }

    }
}
