/*
 * Sends a whole-star content rating when a rating button is tapped. onClick needs a network
 * connection and a rating of at least one star, and shows a toast otherwise. It then shows the
 * progress bar if one is given and builds a RatingUpdateCallback that holds the sent value. It
 * calls the SDK user manager's updateContentRating for the dialog's deeplinkPath, wrapping that
 * callback in an UpdateContentRatingCallback. The callback reads this listener's fields back
 * through its owner reference.
 */
package app.details2;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.UpdateContentRatingCallback;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import network.ConnectivityChecker;

import app.context.AnalyticsTracker;

import video.laminar.tv.chaupal.android.R;

import cards.CardUtils;

/**
 * Sends the star rating from ratingBar for the dialog's deeplinkPath. RatingUpdateCallback handles
 * the reply.
 */
public class RatingSubmitListener implements View.OnClickListener {
    public final CustomDialogFragment dialog;
    public final AppCompatRatingBar ratingBar;
    public final ProgressBar progressBar;
    /**
     * templateInfo and params are not read in onClick; after a successful update,
     * RatingUpdateCallback passes them to the CleverTap tracker.
     */
    public final BottomTemplateInfo templateInfo;
    public final HashMap params;
    /**
     * Passed with the rating to the static dialogListener when the dialog has no window.
     */
    public final AppCompatButton button;

    public RatingSubmitListener(CustomDialogFragment dialog, AppCompatRatingBar ratingBar, ProgressBar progressBar, BottomTemplateInfo templateInfo, HashMap params, AppCompatButton button) {
        this.dialog = dialog;
        this.ratingBar = ratingBar;
        this.progressBar = progressBar;
        this.templateInfo = templateInfo;
        this.params = params;
        this.button = button;
    }


    @Override
    public void onClick(View view) {
        AppLogger.debug("Rating", ratingBar.getRating()+" ");
        if (ConnectivityChecker.isConnected(dialog.hostActivity)) {
            // Ratings below one star are refused with a toast. Fractions are truncated, so 3.5 is
            // sent as "3".
            if (ratingBar.getRating() >= 1f) {
                int rating = (int) ratingBar.getRating();
                AppLogger.debug("Rating 1", rating+" ");
                // Shown before the request. RatingUpdateCallback hides it on both success and
                // failure.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                Context context = dialog.getContext();
                String contentPath = dialog.deeplinkPath;
                String ratingValue = String.valueOf(rating);
                // Holds this listener and the truncated value, so the reply can update the dialog
                // and show "rating/5".
                RatingUpdateCallback callback = new RatingUpdateCallback(RatingSubmitListener.this, rating);
                WeakReference reference = CardUtils.createContextRef("v", " updateContentRating", AnalyticsTracker.getInstance(), context);
                // The SDK is found through the context held by the weak reference. Any exception
                // from that lookup or the request is caught and ignored.
                try {
                    OttSdkUtils.getSdk((Context) reference.get()).getUserManager()
                            .updateContentRating(contentPath, ratingValue, new UpdateContentRatingCallback(callback));
                } catch (Exception e) {
                }
            } else {
                NavigationHelper.showToast(dialog.hostActivity, dialog.hostActivity.getResources().getString(R.string.rating_none_err_msg), true);
            }
        } else {
            NavigationHelper.showToast(dialog.hostActivity, dialog.hostActivity.getResources().getString(R.string.error_checkinternet), true);
        }
    }
}
