/*
 * Completes a rating submission made through RatingSubmitListener, reading that listener's dialog,
 * button, progress bar, template info and params. On both success and failure it first hides the
 * listener's progress bar if one exists. Failures are shown only when the error carries a message.
 */
package app.details2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.Error;

import video.laminar.tv.chaupal.android.R;

import cards.CardUtils;

public class RatingUpdateCallback implements ResultCallback {
    public final RatingSubmitListener owner;
    /**
     * The value chosen when the request was sent; it is what gets displayed and forwarded, not the
     * bar's current value.
     */
    public final int rating;

    public RatingUpdateCallback(RatingSubmitListener owner, int rating) {
        this.owner = owner;
        this.rating = rating;
    }

    @Override
    public void onFailure(Error error) {
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }

        // Errors without a message are not shown to the user.
        if (error!=null){
            if (error.getMessage()!=null){
                CardUtils.showError(error,owner.dialog.hostActivity,0);
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Logs the bar's current value, which can differ from the stored rating.
        AppLogger.debug("Rating", owner.ratingBar.getRating()+" onSuccess");
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }

        // If the dialog has a window, the rating is shown in place, stored in extraMap, tracked,
        // and the dialog is cancelled. Without a window, the rating goes to the static
        // dialogListener instead.
        if (owner.dialog.window != null) {
            // Shows the submitted rating in the bottom dialog and closes it
            CustomDialogFragment dialog = owner.dialog;
            AppLogger.debug("BottomRenderingDialogUpdated", "reached");
            if (dialog.window != null) {
                dialog.extraMap.put("dialog_key_action_label", rating);
                LinearLayout ratingLayout = (LinearLayout) dialog.window.findViewById(R.id.user_rating_button_layout);
                LinearLayout ratedLayout = (LinearLayout) ratingLayout.findViewById(R.id.user_rated_layout);
                ImageView ratingIcon = (AppCompatImageView) ratedLayout.findViewById(R.id.rating_icon);
                TextView ratedValue = (AppCompatTextView) ratedLayout.findViewById(R.id.rated_value);
                AppCompatTextView ratingTitle = (AppCompatTextView) ratingLayout.findViewById(R.id.rating_title);
                // Both branches show the value as "n/5", for example "4/5". Only when the title
                // still reads the rate-movie or rate-TV-show prompt is it replaced with the edit
                // label.
                if (!ratingTitle.getText().equals(dialog.getString(R.string.rate_movie))
                        && !ratingTitle.getText().equals(dialog.getString(R.string.rate_tvshow))) {
                    ratedValue.setText(rating + "/5");
                } else {
                    ratedValue.setText(rating + "/5");
                    ratingTitle.setText(dialog.getString(R.string.edit_rating));
                }
                // Removes any colour filter from the rating icon.
                ratingIcon.clearColorFilter();
                ratedValue.setVisibility(View.VISIBLE);
                // Uses the "navigation_fragment" entry from the static dialogArgs as the screen
                // name, cast to String.
                CleverTapTracker.getInstance().buildBottomTemplateClickProperties(dialog.hostActivity, (String) CustomDialogFragment.dialogArgs.get("navigation_fragment"), owner.templateInfo, owner.params);
                dialog.dialog.cancel();
            }
        } else if (CustomDialogFragment.dialogListener != null) {
            // Forwards the integer rating, not a string, together with the listener's button.
            CustomDialogFragment.dialogListener.onButtonClick(owner.button,rating);
        }
    }
}
