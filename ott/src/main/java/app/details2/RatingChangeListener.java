/*
 * Updates a star icon and a numeric label whenever a rating bar changes. Ratings from 1 up to, but
 * not including, 6 clear the tint, show the focused star drawable and print the rating. Ratings
 * below 1 tint the star grey and show a question mark.
 */
package app.details2;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

import video.laminar.tv.chaupal.android.R;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final CustomDialogFragment fragment;
    public final AppCompatImageView star;
    public final AppCompatTextView ratingLabel;

    public RatingChangeListener(CustomDialogFragment fragment, AppCompatImageView star, AppCompatTextView ratingLabel)
    {
        this.fragment = fragment;
        this.star = star;
        this.ratingLabel = ratingLabel;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        // The numeric text comes from the float, so a rating of 3.5 shows "3.5" and 4 shows "4.0".
        // A rating of 6 or more matches neither branch, and the star and label keep their previous
        // state.
        if ((rating >= 1.0) && (rating < 6.0))
        {
            // The grey tint set for low ratings is cleared first, so the focused drawable shows in
            // its own colours.
            ImageViewCompat.setImageTintList(star, null);
            ratingLabel.setText(String.valueOf(rating));
            Drawable d = fragment.getResources().getDrawable(R.drawable.ic_dialog_star_focused);
            this.star.setImageDrawable(d);
        }

        if (rating < 1.0)
        {
            // The colour list is resolved from the host activity and applied as a tint, with the
            // star's current drawable left in place.
            ColorStateList colors = ContextCompat.getColorStateList(fragment.hostActivity, R.color.grey_star);
            ImageViewCompat.setImageTintList(star, colors);
            ratingLabel.setText("?");
        }
    }
}
