/*
 * Handles two click actions on the details page, chosen by mode: opening the user-rating dialog or
 * adding and removing the title from the watchlist. Both actions first check connectivity and show
 * a toast when offline. The rating path also requires a logged-in user. The watchlist path
 * disables its layout and shows progress before calling the favourites API. Results of that API
 * call go to a ContentCallback.
 */
package app.details2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.analytics2.DialogType;
import network.ConnectivityChecker;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;

import video.laminar.tv.chaupal.android.R;

public final class DetailsClickListener implements View.OnClickListener {
    public final int mode;
    public final DetailsPageDialogFragment owner;

    public DetailsClickListener(DetailsPageDialogFragment detailsPageDialogFragment, int i2) {
        this.mode = i2;
        this.owner = detailsPageDialogFragment;
    }

    // mode 0 opens the user rating dialog, any other mode toggles the watchlist
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DetailsPageDialogFragment detailsPageDialogFragment = this.owner;
                if (ConnectivityChecker.isConnected(detailsPageDialogFragment.getActivity())) {
                    // The rating click is tracked before the login check, so signed-out users are
                    // tracked as well.
                    CleverTapTracker.getInstance().buildDetailPageProperties(detailsPageDialogFragment.getActivity(), "details_page", "User Rating", detailsPageDialogFragment.analyticsParams);
                    if (OttSdkUtils.getOrCreatePreferenceManager(detailsPageDialogFragment.getActivity()).getLoggedUser() == null) {
                        // The toast text is null when the activity or its resources are null. In
                        // that case the string lookup is skipped instead of throwing.
                        NavigationHelper.showToast(detailsPageDialogFragment.getActivity(), detailsPageDialogFragment.getActivity() == null ? null : detailsPageDialogFragment.getActivity().getResources() == null ? null : detailsPageDialogFragment.getActivity().getResources().getString(R.string.signin_to_rate), true);
                        return;
                    }
                    // The new dialog is kept in the fragment's customDialog field, so the fragment
                    // holds a reference to the dialog that is currently showing.
                    CustomDialogFragment createWithMap = CustomDialogFragment.createWithMap(DialogType.DIALOG_USER_RATING, detailsPageDialogFragment.analyticsParams, new androidx.recyclerview.widget.DialogAndAmazonCallback(detailsPageDialogFragment, 1));
                    detailsPageDialogFragment.customDialog = createWithMap;
                    // The dialog is shown on the fragment's own fragmentManager under a fixed tag.
                    createWithMap.show(detailsPageDialogFragment.fragmentManager, "dialog_user_rating_popup");
                    return;
                }
                NavigationHelper.showToast(detailsPageDialogFragment.getActivity(), detailsPageDialogFragment.getActivity() == null ? null : detailsPageDialogFragment.getActivity().getResources() == null ? null : detailsPageDialogFragment.getActivity().getResources().getString(R.string.error_checkinternet), true);
                return;
            default:
                DetailsPageDialogFragment detailsPageDialogFragment2 = this.owner;
                if (!ConnectivityChecker.isConnected(detailsPageDialogFragment2.getActivity())) {
                    NavigationHelper.showToast(detailsPageDialogFragment2.getActivity(), detailsPageDialogFragment2.getActivity() == null ? null : detailsPageDialogFragment2.getActivity().getResources() == null ? null : detailsPageDialogFragment2.getActivity().getResources().getString(R.string.error_checkinternet), true);
                    return;
                }
                // The progress bar is shown and the layout made unclickable before the request is
                // sent. This blocks repeat taps while a change is pending. This listener does not
                // turn either one back.
                ProgressBar progressBar = detailsPageDialogFragment2.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                LinearLayout linearLayout = detailsPageDialogFragment2.watchlistLayout;
                if (linearLayout != null) {
                    linearLayout.setClickable(false);
                }
                // The current state picks the request: remove when in the watchlist, add
                // otherwise. ContentCallback gets 0 for remove and 1 for add. The tracked value
                // is the state after the change.
                if (detailsPageDialogFragment2.isInWatchlist) {
                    detailsPageDialogFragment2.getActivity();
                    // Both requests use the static targetPath shared by DetailsPageDialogFragment.
                    // They use the fragment's context, not the activity.
                    OttSdkUtils.removeFromFavourites(DetailsPageDialogFragment.targetPath, detailsPageDialogFragment2.getContext(), new ContentCallback(detailsPageDialogFragment2, 0));
                    CleverTapTracker.getInstance().buildWatchlistProperties(detailsPageDialogFragment2.getActivity(), "details_page", "false", null, detailsPageDialogFragment2.analyticsParams);
                    return;
                } else {
                    detailsPageDialogFragment2.getActivity();
                    OttSdkUtils.addToFavourites(DetailsPageDialogFragment.targetPath, detailsPageDialogFragment2.getContext(), new ContentCallback(detailsPageDialogFragment2, 1));
                    CleverTapTracker.getInstance().buildWatchlistProperties(detailsPageDialogFragment2.getActivity(), "details_page", "true", null, detailsPageDialogFragment2.analyticsParams);
                    return;
                }
        }
    }
}
