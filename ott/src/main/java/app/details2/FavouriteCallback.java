/*
 * Receives the result of adding or removing a favourite for the content shown in a dialog. Kind 0
 * is the add path: it marks the fragment keepAlive and relabels the button "Remove Favourite". Any
 * other kind clears keepAlive and relabels it "Add to favourite". Both success paths hide the
 * progress bar and show the returned message. They notify MainActivity when the main browse
 * fragment is a GridFragment with a particular tag, then refresh the watchlist. Failure handling
 * is the same for every kind.
 */
package app.details2;

import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;

import app.ui.GridFragment;

import video.laminar.tv.chaupal.android.R;

public class FavouriteCallback implements ResultCallback {

    public final ProgressBar progress;
    public final CustomDialogFragment fragment;
    /**
     * Chooses between the add (0) and remove (anything else) branches of onSuccess. onFailure
     * ignores it.
     */
    public final int kind;
    public final AppCompatButton favouriteButton;

    public FavouriteCallback(CustomDialogFragment fragment,
                             ProgressBar progress, AppCompatButton favouriteButton, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.progress = progress;
        this.favouriteButton = favouriteButton;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        switch (kind) {

            default:
                // Results can arrive after the fragment has been detached. In that case no UI is
                // touched, and the progress bar is left as it is.
                if (fragment.isAdded()) {
                    if (error != null) {
                        // A code of -1000 shows the localized sign-in string. Any other error
                        // shows its own message, or nothing when the message is null. A null error
                        // shows no toast, but the progress bar is still hidden.
                        if (error.getCode() == -1000) {
                            Resources res = fragment.hostActivity.getResources();
                            NavigationHelper.showToast(fragment.hostActivity, res.getString(R.string.sign_in_watchlist),
                                    true);
                        } else {
                            if (error.getMessage() != null) {
                                NavigationHelper.showToast(fragment.hostActivity,
                                        error.getMessage(),
                                        true);
                            }
                        }
                    }
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                }
                return;
        }
    }

    @Override
    public void onSuccess(Object response) {
        switch (kind) {

            case 0: {
                if (fragment.isAdded()) {
                    fragment.keepAlive = true;
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    favouriteButton.setText("Remove Favourite");
                    // The response is expected to be the message text. A null or empty string
                    // shows no toast.
                    String result = (String) response;
                    if (result != null && !result.isEmpty()) {
                        NavigationHelper.showToast(fragment.hostActivity, result,
                                true);
                    }

                    // Looks up whatever fragment currently occupies the main browse container. The
                    // watchlist notice below applies only when it is a GridFragment carrying the
                    // matching tag, compared case-insensitively.
                    Fragment browseFragment = fragment.hostActivity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    if (browseFragment instanceof GridFragment) {
                        if (browseFragment.getTag() != null) {
                            // The index is shifted by one and tagged with action 2 for an add. For
                            // example, contentIndex 3 is reported as position 4.
                            if (browseFragment.getTag().equalsIgnoreCase("my-aha_tv")) {
                                ((MainActivity) fragment.hostActivity).onWatchlistChanged(fragment.contentIndex + 1, 2);
                            }
                        }
                    }

                    ((MainActivity) fragment.hostActivity).refreshWatchList();
                }
                return;
            }

            default:
                if (fragment.isAdded()) {
                    fragment.keepAlive = false;
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    favouriteButton.setText("Add to favourite");

                    String result = (String) response;
                    if (result != null && !result.isEmpty()) {
                        NavigationHelper.showToast(fragment.hostActivity, result,
                                true);
                    }

                    // Same lookup as the add path, but the removal is reported with action 1.
                    Fragment browseFragment = fragment.hostActivity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    if (browseFragment instanceof GridFragment) {
                        if (browseFragment.getTag() != null) {
                            if (browseFragment.getTag().equalsIgnoreCase("my-aha_tv")) {
                                ((MainActivity) fragment.hostActivity).onWatchlistChanged(fragment.contentIndex + 1, 1);
                                // After a removal is reported, the stored index goes back to 0.
                                // This happens only when the tag matched, so other screens keep
                                // the old index.
                                fragment.contentIndex = 0;
                            }
                        }
                    }
                    ((MainActivity) fragment.hostActivity).refreshWatchList();
                }
                return;
        }
    }
}
