/*
 * Builds a Leanback card for a user profile by inflating a fixed layout and holding its image,
 * lock icon, name and kids label as fields exposed through getters. setCardImage loads a resource
 * id and, through the attached flag, fades the image in either at once or when the card is
 * attached to a window.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;

import video.laminar.tv.chaupal.android.R;

/**
 * Card view for a user profile with image, lock icon, name and kids label.
 *
 * Supports alpha fading of the card image when it is shown
 */

public abstract class UserProfileCardView extends BaseCardView {


    public AppCompatImageView cardImage;

    public AppCompatImageView lockImage;

    public AppCompatTextView profileName;

    public AppCompatTextView profileKids;

    public RelativeLayout posterField;

    public boolean attached;

    public UserProfileCardView(Context context) {
        super(context, null, R.attr.imageCardViewStyle);

        // inflate with a non-null parent attaches the layout and returns that parent, so root is
        // this card and lookups on root or on this find the same views.
        View root = LayoutInflater.from(context).inflate(R.layout.card_user_profiles, this);

        posterField = (RelativeLayout)findViewById(R.id.poster_field);

        cardImage = (AppCompatImageView)root.findViewById(R.id.card_image);

        lockImage = (AppCompatImageView)root.findViewById(R.id.profile_lock);

        profileName = (AppCompatTextView)root.findViewById(R.id.profile_name);

        profileKids = (AppCompatTextView)root.findViewById(R.id.profile_kids);

    }

    /**
     * Sets alpha to 0 and animates it to 1 over the short animation time only while attached;
     * otherwise onAttachedToWindow sees alpha 0 and runs the fade then.
     */
    public final void fadeInImage(){
        cardImage.setAlpha(0);
        if (attached){
            cardImage.animate().alpha(1f).setDuration(cardImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public final AppCompatImageView getCardImageView(){
        return this.cardImage;
    }

    public final AppCompatImageView getLockImageView(){
        return this.lockImage;
    }

    public final AppCompatTextView getProfileNameView(){
        return this.profileName;
    }

    public final AppCompatTextView getProfileChildrenView(){
        return this.profileKids;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if(cardImage.getAlpha()==0)
            fadeInImage();
    }

    @Override
    public void onDetachedFromWindow() {
        // Resetting alpha to 1 means a card attached again shows its image without a second fade.
        attached = false;
        cardImage.animate().cancel();
        cardImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Set the poster resource
     */
    public void setCardImage(int value) {

        if(cardImage != null)
        {
            cardImage.setImageResource(value);

            // Resource ids are positive, so zero or a negative value counts as no image: the fade
            // is stopped, alpha is reset and the view is hidden; for example setCardImage(0)
            // leaves an invisible image at alpha 1.
            if(value <= 0)
            {
                cardImage.animate().cancel();
                cardImage.setAlpha(1f);
                cardImage.setVisibility(View.INVISIBLE);
            } else {
                cardImage.setVisibility(View.VISIBLE);
                fadeInImage();
            }
        }
    }
}
