/*
 * Takes the result of a watchlist add or remove request and updates the details dialog's watchlist
 * button to match. Each callback acts only while the dialog fragment is still added. It hides the
 * spinner if there is one and makes the button clickable again. On success it also swaps the icon,
 * sets keepAlive, shows any server message, tells MainActivity, and refreshes the watchlist. On
 * failure it shows a toast and leaves the icon as it was before the request. Apart from mode, all
 * state it touches is reached through host.
 */
package app.details2;

import android.view.View;
import android.content.res.Resources;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;

import video.laminar.tv.chaupal.android.R;

import app.ui.GridFragment;

/**
 * Result of a watchlist add or remove. It updates the icon, spinner and clickability held by the
 * ActionClickListener.
 */
public class WatchlistCallback implements ResultCallback {
    /**
     * Picks the branch in both callbacks. The two failure branches are identical, so mode only
     * changes behaviour on success.
     */
    public final int mode;
    /**
     * Only host's fields are read and written. The callback keeps no other state besides mode.
     */
    public final ActionClickListener host;

    /**
     * host.target must be a DialogHolder, extraValue a LinearLayout, extraText an
     * AppCompatImageView, and payload a Resources, or the casts below throw.
     */
    public WatchlistCallback(ActionClickListener host, int mode) // 0 -> removed, otherwise added
    {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        switch (this.mode) {
            case 0:
                // When the dialog is no longer added, nothing is touched, including the button's
                // clickable flag.
                if (((DialogHolder) this.host.target).dialogFragment.isAdded()) {
                    // A null error skips the toast but still hides the spinner and re-enables the
                    // button. A non-null error with a null code throws when getCode() is unboxed.
                    if (error != null) {
                        // Error code -1000 shows the sign-in prompt instead of the server's text.
                        // A null message shows no toast at all.
                        if (error.getCode().intValue() == -1000) {
                            NavigationHelper.showToast(((DialogHolder) this.host.target).dialogFragment.hostActivity, ((DialogHolder) this.host.target).dialogFragment.hostActivity.getResources().getString(R.string.sign_in_watchlist), true);
                        } else if (error.getMessage() != null) {
                            NavigationHelper.showToast(((DialogHolder) this.host.target).dialogFragment.hostActivity, error.getMessage(), true);
                        }
                    }
                    // progressBar is null-checked, and the button is re-enabled whether or not a
                    // spinner exists.
                    if (((DialogHolder) this.host.target).progressBar != null) {
                        ((DialogHolder) this.host.target).progressBar.setVisibility(View.GONE);
                    }
                    ((LinearLayout) this.host.extraValue).setClickable(true);
                }
                return;
            default:
                // Same steps as case 0. The icon is not changed on failure, so it still shows the
                // state from before the request.
                if (((DialogHolder) this.host.target).dialogFragment.isAdded()) {
                    if (error != null) {
                        if (error.getCode().intValue() == -1000) {
                            NavigationHelper.showToast(((DialogHolder) this.host.target).dialogFragment.hostActivity, ((DialogHolder) this.host.target).dialogFragment.hostActivity.getResources().getString(R.string.sign_in_watchlist), true);
                        } else if (error.getMessage() != null) {
                            NavigationHelper.showToast(((DialogHolder) this.host.target).dialogFragment.hostActivity, error.getMessage(), true);
                        }
                    }
                    if (((DialogHolder) this.host.target).progressBar != null) {
                        ((DialogHolder) this.host.target).progressBar.setVisibility(View.GONE);
                    }
                    ((LinearLayout) this.host.extraValue).setClickable(true);
                }
                return;
        }
    }

    @Override
    public void onSuccess(Object message) {
        switch (this.mode) {
            case 0:
                // keepAlive ends false after a removal and true after an add.
                if (((DialogHolder) this.host.target).dialogFragment.isAdded()) {
                    ((DialogHolder) this.host.target).dialogFragment.keepAlive = false;
                    // A focused button keeps the default icon untinted. An unfocused one is
                    // greyed, matching what FocusColorListener does on focus loss.
                    if (((LinearLayout) this.host.extraValue).hasFocus()) {
                        ((AppCompatImageView) this.host.extraText).setImageDrawable(((Resources) this.host.payload).getDrawable(R.drawable.ic_watchlist_icon_default));
                        ((AppCompatImageView) this.host.extraText).setColorFilter(null);
                    } else {
                        ((AppCompatImageView) this.host.extraText).setImageDrawable(((Resources) this.host.payload).getDrawable(R.drawable.ic_watchlist_icon_default));
                        ((AppCompatImageView) this.host.extraText).setColorFilter(((Resources) this.host.payload).getColor(R.color.dark_gray_2));
                    }
                    if (((DialogHolder) this.host.target).progressBar != null) {
                        ((DialogHolder) this.host.target).progressBar.setVisibility(View.GONE);
                    }
                    // message is cast to String, so a non-null result of another type throws
                    // ClassCastException. A null or empty message shows no toast.
                    if (message != null && !((String) message).isEmpty()) {
                        NavigationHelper.showToast(((DialogHolder) this.host.target).dialogFragment.hostActivity, ((String) message), true);
                    }
                    // If the page in main_browse_fragment is a GridFragment, its tag must be
                    // non-null or equalsIgnoreCase throws. The host activity must be a
                    // MainActivity for the casts below. onWatchlistChanged gets contentIndex + 1,
                    // so index 3 passes 4. refreshWatchList runs even when the page is not the
                    // grid.
                    Fragment findFragmentById = ((DialogHolder) this.host.target).dialogFragment.hostActivity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    // Only the "my-aha_tv" grid page refreshes its tab. After a removal,
                    // contentIndex is reset to 0 so the next refresh starts from the top.
                    if (findFragmentById instanceof GridFragment && findFragmentById.getTag().equalsIgnoreCase("my-aha_tv")) {
                        ((MainActivity) ((DialogHolder) this.host.target).dialogFragment.hostActivity).onWatchlistChanged(((DialogHolder) this.host.target).dialogFragment.contentIndex + 1, 1);
                        ((DialogHolder) this.host.target).dialogFragment.contentIndex = 0;
                    }
                    ((MainActivity) ((DialogHolder) this.host.target).dialogFragment.hostActivity).refreshWatchList();
                    ((LinearLayout) this.host.extraValue).setClickable(true);
                }
                return;
            default:
                // The add branch always shows the selected icon with no tint, whatever the focus,
                // unlike removal.
                if (((DialogHolder) this.host.target).dialogFragment.isAdded()) {
                    ((DialogHolder) this.host.target).dialogFragment.keepAlive = true;
                    ((AppCompatImageView) this.host.extraText).setImageDrawable(((Resources) this.host.payload).getDrawable(R.drawable.watchlist_selected_icon));
                    ((AppCompatImageView) this.host.extraText).setColorFilter(null);
                    if (((DialogHolder) this.host.target).progressBar != null) {
                        ((DialogHolder) this.host.target).progressBar.setVisibility(View.GONE);
                    }
                    if (message != null && !((String) message).isEmpty()) {
                        NavigationHelper.showToast(((DialogHolder) this.host.target).dialogFragment.hostActivity, ((String) message), true);
                    }
                    // Same page lookup as the removal branch, with the same non-null tag and
                    // MainActivity requirements.
                    Fragment findFragmentById = ((DialogHolder) this.host.target).dialogFragment.hostActivity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    // Unlike removal, contentIndex is kept here, and the tab is selected with 2
                    // instead of 1.
                    if (findFragmentById instanceof GridFragment && findFragmentById.getTag().equalsIgnoreCase("my-aha_tv")) {
                        ((MainActivity) ((DialogHolder) this.host.target).dialogFragment.hostActivity).onWatchlistChanged(((DialogHolder) this.host.target).dialogFragment.contentIndex + 1, 2);
                    }
                    ((MainActivity) ((DialogHolder) this.host.target).dialogFragment.hostActivity).refreshWatchList();
                    ((LinearLayout) this.host.extraValue).setClickable(true);
                }
                return;
        }
    }
}
