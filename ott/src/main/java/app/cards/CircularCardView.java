/*
 * Inflates card_circular into a focusable leanback card that holds a poster image and a premium
 * marker. setMoviePoster shows or hides the poster. fadeInImage and the attach and detach
 * callbacks share the attached flag, so a poster set while off screen fades in when the card is
 * attached. setBadge alone decides whether the premium marker shows.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;


import video.laminar.tv.chaupal.android.R;

public abstract class CircularCardView extends androidx.leanback.widget.BaseCardView {

    public ImageView moviePoster;
    public boolean attached;
    public ImageView premiumDiamond;

    public CircularCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);

        // Focusable in both key and touch modes, so the card can take focus from remote navigation
        // and from touch.
        setFocusable(true);
        setFocusableInTouchMode(true);

        Context context1 = getContext();
        Resources resources = context1.getResources();
        resources.getColor(R.color.white);
        resources.getColor(R.color.card_sub_title_color);

        LayoutInflater.from(context1).inflate(R.layout.card_circular, this);

        TypedArray styledAttributes = context1.obtainStyledAttributes(
                null, R.styleable.lbImageCardView, R.attr.imageCardViewStyle,
                R.style.Widget_Leanback_ImageCardView);

        ConstraintLayout rootRelativeLayout = (ConstraintLayout) findViewById(R.id.rootRelativeLayout);
        CardView cardView =  (CardView)findViewById(R.id.card_view);

        // On API level 27 and below, the corner radius is set to 7 pixels in code. Newer levels
        // keep the radius from the layout.
        if (Build.VERSION.SDK_INT <= 27) {
            cardView.setRadius(7);
        }
        moviePoster = (ImageView) findViewById(R.id.top_movieImage);
        premiumDiamond = (ImageView) findViewById(R.id.premium_diamond);
        styledAttributes.recycle();
    }

    public ImageView getMoviePoster() {
        return moviePoster;
    }

    /**
     * The marker shows only for the word premium in any letter case. Null, blank or any other text
     * hides it. Trimming applies only to the blank check, so " premium " with spaces still hides
     * the marker.
     */
    public final void setBadge(String badge){
        premiumDiamond.setVisibility(GONE);
        if (badge==null || badge.trim().isEmpty()) premiumDiamond.setVisibility(GONE);
        else {
            if (badge.equalsIgnoreCase("premium")) premiumDiamond.setVisibility(VISIBLE);
            else premiumDiamond.setVisibility(View.GONE);
        }
    }

    public void setMoviePoster(Drawable drawable) {
        if (null != moviePoster) {
            moviePoster.setImageDrawable(drawable);
            // Clearing the poster resets alpha to 1, so attaching later does not start a fade on
            // an empty view.
            if (drawable == null) {
                moviePoster.animate().cancel();
                moviePoster.setAlpha(1f);
                moviePoster.setVisibility(View.INVISIBLE);
            } else {
                moviePoster.setVisibility(View.VISIBLE);
                fadeInImage();
            }
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Alpha 0 means fadeInImage ran while detached, so the fade starts now.
        if (moviePoster.getAlpha() == 0f) {
            fadeInImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Reset happens before super, so a card detached mid-fade returns fully opaque.
        attached = false;
        moviePoster.animate().cancel();
        moviePoster.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public final void fadeInImage() {
        moviePoster.setAlpha(0f);
        if (attached) {
            moviePoster.animate().alpha(1f).setDuration(moviePoster.getResources()
                    .getInteger(android.R.integer.config_shortAnimTime));
        }
    }
}
