/*
 * Reacts to the result of one of three requests made from a DetailsPageDialogFragment, picked by
 * the mode given at construction: 1 means content was added to the watchlist, 0 means it was
 * removed, and any other value means a content-details load. On success, the watchlist branches
 * update the fragment's watchlist flag and icon, hide the progress bar, toast the server message,
 * notify MainActivity and re-enable the watchlist layout. The details branch stores and binds the
 * returned ContentPage. On failure, watchlist requests show a toast and details loads show the
 * error layout. Each UI update is guarded by fragment.isAdded.
 */
package app.details2

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.GridFragment
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.ResultCallback
import com.evberen.ottsdk.model.ContentPage
import com.evberen.ottsdk.model.Error
import video.laminar.tv.chaupal.android.R

/**
 * Handles the callbacks for loading the content details and for adding content to or
 * removing it from the watchlist.
 * This class implements the ResultCallback interface and is responsible for handling the
 * success and failure callbacks of these requests.
 *
 *
 * @param fragment The current fragment instance, used to access UI components and resources.
 * @param mode Which request this callback belongs to.
 */
internal class ContentCallback(
    private val fragment: DetailsPageDialogFragment,
    private val mode: Int
) : ResultCallback {

    // ResultCallback implementation
    override fun onSuccess(response: Any?) {

        // Only 1 and 0 select the watchlist branches; any other mode, for example 2, is treated as
        // a content-details result.
        when (mode) {
            // Add to watchlist
            CONTENT_ADDED_TO_WATCHLIST -> if (fragment.isAdded) {
                fragment.isInWatchlist = true

                // The selected icon is shown with its color filter cleared, so the drawable keeps
                // its own colors.
                fragment.watchlistIcon?.setImageDrawable(fragment.resources.getDrawable(R.drawable.watchlist_selected_icon));
                fragment.watchlistIcon?.colorFilter = null

                fragment.progressBar?.visibility = View.GONE
                // Watchlist modes expect a String response, and any other type throws
                // ClassCastException; an empty message shows no toast.
                val message = response as String
                if (message.isNotEmpty()) {
                    NavigationHelper.showToast(fragment.activity, message, true)
                }
                // MainActivity is told about the change only when the main browse container holds
                // a GridFragment tagged "my-aha_tv" (case-insensitive); an addition passes code 2.
                val fr: Fragment? = fragment.activity!!.supportFragmentManager.findFragmentById(R.id.main_browse_fragment)
                if (fr is GridFragment && fr.tag?.equals("my-aha_tv", ignoreCase = true) == true) {
                    (fragment.activity as MainActivity).onWatchlistChanged(
                        DetailsPageDialogFragment.Companion.contentPosition,
                        2
                    )
                }

                (fragment.activity as MainActivity).refreshWatchList()

                // Clicks on the watchlist layout are accepted again only once the result has been
                // handled.
                fragment.watchlistLayout?.isClickable = true
            }
            //Remove from watchlist
            CONTENT_REMOVED_FROM_WATCHLIST -> if (fragment.isAdded) {
                fragment.isInWatchlist = false
                // The icon depends on focus: a focused layout shows the default icon untinted, and
                // an unfocused one tints it dark_gray_2.
                if (fragment.watchlistLayout != null && fragment.watchlistLayout!!.hasFocus()) {
                    fragment.watchlistIcon?.setImageDrawable(
                        fragment.resources.getDrawable(
                            R.drawable.ic_watchlist_icon_default
                        )
                    )
                    fragment.watchlistIcon?.colorFilter = null
                } else {
                    fragment.watchlistIcon?.setImageDrawable(
                        fragment.resources.getDrawable(
                            R.drawable.ic_watchlist_icon_default
                        )
                    )
                    fragment.watchlistIcon?.setColorFilter(
                        fragment.resources.getColor(R.color.dark_gray_2)
                    )
                }
                fragment.progressBar?.visibility = View.GONE
                val message = response as String
                if (message.isNotEmpty()) {
                    NavigationHelper.showToast(fragment.activity, message, true)
                }
                val fr: Fragment? = fragment.activity!!.supportFragmentManager.findFragmentById(R.id.main_browse_fragment)
                // A removal passes code 1 and then resets the shared contentPosition to 0, which
                // the add path does not do.
                if (fr is GridFragment && fr.tag?.equals("my-aha_tv", ignoreCase = true) == true) {
                    (fragment.activity as MainActivity).onWatchlistChanged(DetailsPageDialogFragment.Companion.contentPosition, 1)
                    DetailsPageDialogFragment.Companion.contentPosition = 0
                }

                (fragment.activity as MainActivity).refreshWatchList()
                fragment.watchlistLayout?.isClickable = true
            }
            else -> {
                //Get content details
                if (!fragment.isAdded || fragment.activity == null) return
                    // The page is kept on the fragment as well as bound, so it stays available
                    // after binding.
                    fragment.contentPage = response as ContentPage
                    fragment.bindPage(fragment.contentPage!!)
                    fragment.progressBar?.visibility = View.GONE
            }
        }
    }

    override fun onFailure(error: Error?) {
        when (mode) {
            CONTENT_ADDED_TO_WATCHLIST, CONTENT_REMOVED_FROM_WATCHLIST -> {
                // A null error on a watchlist request throws IllegalStateException here, while the
                // details branch accepts a null error.
                checkNotNull(error)
                if (fragment.isAdded) {
                    // Code -1000 shows the sign_in_watchlist string; any other or null code shows
                    // the server message, but only when it is non-empty.
                    if (error.code == null || error.code != -1000) {
                        if (error.message != null && error.message.isNotEmpty()) {
                            NavigationHelper.showToast(fragment.activity, error.message, true)
                        }
                    } else {
                        NavigationHelper.showToast(
                            fragment.activity,
                            fragment.activity?.resources?.getString(R.string.sign_in_watchlist),
                            true
                        )
                    }

                    fragment.progressBar?.visibility = View.GONE
                    fragment.watchlistLayout?.isClickable = true
                }
            }

            else -> {
                if (fragment.isAdded && fragment.activity != null) {
                    fragment.progressBar?.visibility = View.GONE
                    fragment.errorLayout?.visibility = View.VISIBLE

                    // The not-found image appears only for code 404; a 500, for example, hides it
                    // while the title is still shown.
                    fragment.contentNotFoundImage?.visibility = if (error != null && error.code != null && error.code == 404) View.VISIBLE else View.GONE
                    fragment.errorTitle?.visibility = View.VISIBLE

                    // A null message falls back to the something_went_wrong string.
                    if (error?.message != null) {
                        fragment.errorTitle?.text = error?.message
                    } else {
                        fragment.errorTitle?.text = fragment.resources.getString(R.string.something_went_wrong)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These are the values compared against mode; any other value selects the details branch.
         */
        private const val CONTENT_REMOVED_FROM_WATCHLIST = 0
        private const val CONTENT_ADDED_TO_WATCHLIST = 1
    }
}
