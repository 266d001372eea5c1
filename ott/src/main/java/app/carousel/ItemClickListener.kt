/*
 * Handles clicks for two unrelated uses, picked by the constructor that built the listener: a
 * follow or unfollow toggle on a reels card, and a category choice in the EPG filter list. The
 * three Any-typed fields hold each case's objects and are cast back in onClick according to
 * variant. A category click resets the genres fragment's paging and retitles the grid. It then
 * dims the previously selected row, stores the new index in AppConstants.selectedFilterIndex and
 * sends an analytics event. Finally it applies the filter locally or refetches the page. A card
 * click calls the SDK's follow or unfollow with a callback that holds the card and adapter.
 */
package app.carousel

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.epg.GenreMenuViewHolder
import app.epg.EpgCategoriesFragment
import com.evberen.ott.utils.AnalyticsHelper
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.CleverTapTracker
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.model.Filter
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref.BooleanRef
import video.laminar.tv.chaupal.android.R

internal class ItemClickListener : View.OnClickListener {
    /**
     * 0 is set by the reels constructor and 1 by the EPG one; onClick sends any non-zero value
     * down the EPG branch.
     */
    private val variant: Int
    private val index: Int
    private val parent: Any
    private val extra: Any
    private val payload: Any

    /**
     * In this form index is the reporter id given to the SDK, with -1 meaning there is no id; the
     * BooleanRef is read when the click happens, so it reflects the follow state at that moment.
     */
    constructor(index: Int, parent: ReelsAdapter, isUserFollowing: BooleanRef, card: CardViewHolder) {
        this.variant = 0
        this.index = index
        this.parent = parent
        this.extra = isUserFollowing
        this.payload = card
    }

    /**
     * Here index is a position in the filterItems of the content page's first filter.
     */
    constructor(
        parent: EpgCategoriesFragment,
        index: Int,
        holder: RecyclerView.ViewHolder,
        filterItem: Filter.FilterItem
    ) {
        this.variant = 1
        this.index = index
        this.parent = parent
        this.extra = holder
        this.payload = filterItem
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View?) {
        if (variant != 0) {
            // Category chosen in the EPG filter list
            val fragment = parent as EpgCategoriesFragment
            val holder = extra as RecyclerView.ViewHolder
            val filterItem = payload as Filter.FilterItem
            // Paging is reset to the first page and row before any refetch below, so the new
            // category starts from the top.
            fragment.genresFragment!!.restoringState = true
            fragment.genresFragment!!.pageIndex = 0
            fragment.genresFragment!!.rowStart = 0
            // prevFilter must take selectedFilter before a new filter is applied, or the old
            // selection is lost.
            fragment.genresFragment!!.prevFilter = fragment.genresFragment!!.selectedFilter
            val genres = fragment.genresFragment
            if (genres != null) {
                val page = fragment.contentPage
                // Only filters[0] is read, so the category list is taken to be the page's first
                // filter.
                genres.genreGrid
                    .setGenreTitle(
                        ((page!!
                            .filters[0] as Filter)
                            .filterItems[index]).title
                    )
            }

            fragment.genresFragment!!.setMainToolbarVisible(false)
            val categoriesList = fragment.categoriesRecyclerView!!
            // The lookup returns null when the previously selected row is not bound, for example
            // when it has scrolled out of view; its dimming is then skipped.
            if (categoriesList.findViewHolderForAdapterPosition(AppConstants.selectedFilterIndex) != null) {
                val previousHolder = categoriesList.findViewHolderForAdapterPosition(AppConstants.selectedFilterIndex)
                val previousCategory = previousHolder as GenreMenuViewHolder
                val button: Button = previousCategory.categoryButton
                val buttonActivity = fragment.activity!!
                button
                    .setTextColor(
                        ContextCompat.getColor(
                            buttonActivity,
                            R.color.white_50
                        )
                    )
                val icon: ImageView = previousCategory.icon
                val iconActivity = fragment.activity!!
                icon.imageTintList =
                    ContextCompat.getColorStateList(
                        iconActivity, R.color.white_50
                    )
            }
            // The global index is updated only after the old row is dimmed, so the next click dims
            // this row instead.
            AppConstants.selectedFilterIndex = index
            fragment.genresFragment!!.setGridEnabled(true)

            val selectedHolder = holder as GenreMenuViewHolder
            selectedHolder.categoryButton.setTextColor(fragment.resources.getColor(R.color.white))

            val tracker = CleverTapTracker.getInstance()
            AnalyticsHelper.getInstance()
            val params = HashMap<String?, String?>()
            var genreTitle: String
            val page = fragment.contentPage
            // selectedFilterIndex now equals index, so the analytics title is the clicked item's
            // title.
            if (page != null && (page.filters[0] as Filter).filterItems[AppConstants.selectedFilterIndex] != null) {
                val currentPage = fragment.contentPage
                genreTitle = ((currentPage!!.filters[0] as Filter).filterItems[AppConstants.selectedFilterIndex]).title
                // A blank title such as "  " is reported as "All".
                if (genreTitle.trim { it <= ' ' }.isEmpty()) {
                    genreTitle = "All"
                }
            } else {
                // With no content page loaded, an empty genre is sent.
                genreTitle = ""
            }
                params.put("Content_Genre", genreTitle)
                tracker.sendEvent("FS_epg_filter_applied", params)

                // Only the recently watched filter can skip the full fetch. When the guide's
                // recent filter is on, the guest or logged-in flag decides whether its stored
                // channels are listed. Any exception falls back to a full fetch.
                try {
                    // Codes are compared case-insensitively, so "RECENT" and "recent" both match
                    // the filter code.
                    if (filterItem.code.equals(AppConstants.filterCode, ignoreCase = true)) {
                        if (!AppConstants.tvGuideFiltersEnabled) {
                            fragment.genresFragment!!.fetchPageContent(true, true)
                        } else if (OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).loggedUser == null) {
                            if (AppConstants.guestFilterEnabled) {
                                val restrictedGenres = fragment.genresFragment
                                if (restrictedGenres != null) {
                                    restrictedGenres.genreGrid.setGenreTitle(AppConstants.filterTitle)
                                }
                                fragment.genresFragment!!.onFilterSelected(filterItem)
                            } else {
                                fragment.genresFragment!!.fetchPageContent(true, true)
                            }
                        } else {
                            if (AppConstants.loggedInFilterEnabled) {

                                val restrictedGenres = fragment.genresFragment
                                if (restrictedGenres != null) {
                                    restrictedGenres.genreGrid.setGenreTitle(AppConstants.filterTitle)
                                }
                                fragment.genresFragment!!.onFilterSelected(filterItem)
                            } else {
                                fragment.genresFragment!!.fetchPageContent(true, true)
                            }
                        }
                    } else {
                        fragment.genresFragment!!.fetchPageContent(true, true)
                    }
                } catch (e: Exception) {
                    fragment.genresFragment!!.fetchPageContent(true, true)
                }
            } else {
                // Follow or unfollow the reporter of the card
                val owner = parent as ReelsAdapter
                val isUserFollowing = extra as BooleanRef
                val card = payload as CardViewHolder
                // An id of -1 only shows a toast and sends no request.
                if (index == -1) {
                    Toast.makeText(owner.context, "reporter id -1", Toast.LENGTH_SHORT).show()
                } else if (!isUserFollowing.element) {
                    OttSDK.getInstance().userManager.followReporter(index, FollowCallback(card, owner, index))
                } else {
                    OttSDK.getInstance().userManager.unfollowReporter(index, UnfollowCallback(card, owner, index))
                }
            }

    }

}
