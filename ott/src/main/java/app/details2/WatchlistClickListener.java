/*
 * Toggles the current content's watchlist state from the bottom-template dialog. After logging the
 * tap, it requires a logged-in user with an id and shows the holder's progress bar. The fragment's
 * keepAlive flag then picks addToFavourites or removeFromFavourites for the dialog's deeplink
 * path. A FavouriteCallback in mode 0 or 1 finishes the request. The watchlist analytics event is
 * sent right after the request starts, without waiting for its result.
 */
package app.details2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.User;

import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

public class WatchlistClickListener implements View.OnClickListener {
    public final AppCompatButton button;
    public final BottomTemplateInfo info;
    public final DialogHolder holder;
    public final String title;

    public WatchlistClickListener(DialogHolder dialogHolder, String str, BottomTemplateInfo bottomTemplateInfo, AppCompatButton appCompatButton) {
        this.holder = dialogHolder;
        this.title = str;
        this.info = bottomTemplateInfo;
        this.button = appCompatButton;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
        DialogHolder dialogHolder = this.holder;
        CustomDialogFragment customDialogFragment = dialogHolder.dialogFragment;
        cleverTapTracker.buildBottomTemplateProperties(customDialogFragment.hostActivity, dialogHolder.screenName, this.title, this.info, customDialogFragment.sectionInfo);
        User loggedUser = OttSdkUtils.getOrCreatePreferenceManager(this.holder.dialogFragment.hostActivity).getLoggedUser();
        // A user without an id counts as signed out, so both cases get the sign-in toast and no
        // request is sent.
        if (loggedUser == null || loggedUser.getUserId() == null) {
            NavigationHelper.showToast(this.holder.dialogFragment.hostActivity, this.holder.dialogFragment.hostActivity.getResources().getString(R.string.sign_in_watchlist), true);
            return;
        }
        DialogHolder dialogHolder2 = this.holder;
        CustomDialogFragment customDialogFragment2 = dialogHolder2.dialogFragment;
        AppCompatButton appCompatButton = this.button;
        ProgressBar progressBar = dialogHolder2.progressBar;
        String str = dialogHolder2.contentId;
        // Read before the request starts, so the analytics event reports the state at the moment
        // of the tap, whatever the callback later does to keepAlive.
        boolean z = customDialogFragment2.keepAlive;
        BottomTemplateInfo bottomTemplateInfo = this.info;
        Objects.requireNonNull(customDialogFragment2);
        // The holder's progress bar may be null; then the request runs without a spinner.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        AppLogger.log("dev_user", new StringBuilder("watchlist..").append(customDialogFragment2.keepAlive).toString());
        // keepAlive false adds the content and true removes it; the callback's mode, 0 or 1, tells
        // FavouriteCallback which of the two finished.
        if (!customDialogFragment2.keepAlive) {
            OttSdkUtils.addToFavourites(customDialogFragment2.deeplinkPath, customDialogFragment2.hostActivity, new FavouriteCallback(customDialogFragment2, progressBar, appCompatButton, 0));
        } else {
            OttSdkUtils.removeFromFavourites(customDialogFragment2.deeplinkPath, customDialogFragment2.hostActivity, new FavouriteCallback(customDialogFragment2, progressBar, appCompatButton, 1));
        }
        // The flag sent is the pre-tap keepAlive value: "true" when this tap issued a removal,
        // "false" when it issued an add.
        CleverTapTracker.getInstance().buildWatchlistProperties(customDialogFragment2.hostActivity, str, z ? "true" : "false", bottomTemplateInfo, customDialogFragment2.sectionInfo);
    }
}
