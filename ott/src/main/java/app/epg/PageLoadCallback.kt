/*
 * Receives the result of a page load started from the banners and sends the user to the matching
 * screen. Both outcomes first clear the genres fragment's loading flag and its loading state. On
 * success, the page info is copied into a new Target. Its pageType, compared ignoring case with
 * the ContentType values, picks a ScreenType. Player pages open the player directly, other
 * recognised types navigate through NavigationHelper, and unrecognised types lead nowhere.
 */
package app.epg

import app.analytics2.ContentType
import app.analytics2.ScreenType
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.ResultCallback
import com.evberen.ottsdk.model.ContentPage
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.Target

/**
 * The fragment supplies the activity used for navigation and the contentPage whose filters feed
 * the player. The title is passed on to the player.
 */
class PageLoadCallback(
    val fragment: EpgBannersFragment,
    val title: String
) : ResultCallback {

    
    /**
     * On failure, only the loading state is cleared.
     */
    override fun onFailure(error: Error) {
        // Reset loading flag
        fragment.genresFragment!!.loading = false
        fragment.genresFragment!!.setLoading(false)
    }
    
    override fun onSuccess(page: Any) {
        // Reset loading flag
        fragment.genresFragment!!.loading = false
        fragment.genresFragment!!.setLoading(false)
        
        try {
            // If page is not a ContentPage, the cast throws and the catch at the end swallows the
            // exception, so no navigation happens.
            val pageinfo = (page as ContentPage).pageInfo
                
                // The Target carries the page's content type, path and page type into
                // navigateToPage.
                var target = Target()
                var pageAttributes = Target.PageAttributes()
                pageAttributes.contentType=(pageinfo.attributes.contentType)
                target.pageAttributes=(pageAttributes)
                target.path=(pageinfo.path)
                target.pageType=(pageinfo.pageType)
                // When pageType is null, nothing beyond clearing the loading state happens.
                if (pageinfo.pageType != null) {
                    var screenType: ScreenType? = null
                    // The Details and Content types both map to DETAILS. A pageType matching none
                    // of the five values leaves screenType null.
                    if (pageinfo.pageType.equals(
                            ContentType.Details.value,
                            true
                        )
                    ) {
                        screenType = ScreenType.DETAILS
                    } else if (pageinfo.pageType.equals(
                            ContentType.Player.value,
                            true
                        )
                    ) {
                        screenType = ScreenType.PLAYER
                    } else if (pageinfo.pageType.equals(
                            ContentType.Section.value,
                            true
                        )
                    ) {
                        screenType = ScreenType.SECTION_SCREEN
                    } else if (pageinfo.pageType.equals(
                            ContentType.Content.value,
                            true
                        )
                    ) {
                        screenType = ScreenType.DETAILS
                    } else if (pageinfo.pageType.equals(
                            ContentType.List.value,
                            true
                        )
                    ) {
                        screenType = ScreenType.GRID
                    }
                    // The activity must be a MainActivity. The banner-navigation flag is set even
                    // when screenType stays null and no navigation follows.
                    fragment.activity as MainActivity
                    (fragment.activity as MainActivity).isBannerNavigation=(true)

                    if (screenType == ScreenType.PLAYER) {
                        // The player needs contentPage with at least one filter. It uses the code
                        // of the item at AppConstants.selectedFilterIndex in the first filter.
                        NavigationHelper.openPlayerWithSource(fragment.activity, "Header Banners", title, pageinfo.path, fragment.contentPage!!.filters!![0].filterItems[AppConstants.selectedFilterIndex].code, null)

                    } else {
                        // Unmatched page types skip navigation entirely.
                        if (screenType != null) {
                            NavigationHelper.navigateToPage(
                                fragment.activity,
                                pageinfo.pageType,
                                target,
                                screenType,
                                "PromotionalBanners",
                                "",
                                ""
                            )
                        }
                    }
                }
        } catch (ex: Exception) {
        }
    }
}
