/*
 * Routes the result of an asynchronous SDK call back into one of several fragments, and the
 * integer kind fixed at construction decides how owner is cast and which branch of onSuccess or
 * onFailure runs. Most branches check isAdded before they touch views, toasts or navigation. The
 * largest branch rebuilds a partner details screen from a ContentPage: it picks channel or
 * non-channel styling, fills text views from content rows, resolves the partner network from
 * deeplink info, then adds numbered action buttons, and finally schedules a focus runnable and
 * clears loading. Kinds 3 and 5 do nothing, and any unlisted value is handled as a SectionFragment
 * result.
 */
package app.ui

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.evberen.ott.ui.activity.FragmentHelperActivity
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ott.utils.ResultCallback
import com.evberen.ottsdk.model.ContentPage
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.User
import app.api.FocusRunnable
import androidx.appcompat.view.ContextThemeWrapper
import app.context.AnalyticsTracker
import video.laminar.tv.chaupal.android.R

/**
 * Callback shared by several fragments; [kind] selects which fragment's
 * response handling runs for [owner].
 */
class ResponseDispatcher(
    val owner: Any,
    val kind: Int,          // see companion object constants
) : ResultCallback {

    /**
     * Selectors for kind, each mapped to one branch in both callbacks; any other value, negative
     * ones included, reaches the else branch that casts owner to SectionFragment.
     */
    companion object {
        const val K_LANGUAGE_SYNC = 0
        const val K_FILTER = 1
        const val K_LANG_SYNC2 = 2
        const val P_MY_LIST = 3
        const val P_PAGE_CONTENT = 4
        const val P_CONTINUE_WATCHING = 5
    }

    // ─── onFailure ──────────────────────────────────────────────────────────────
    override fun onFailure(error: Error) {
        // owner is cast inside each branch with as, so a kind that does not match owner's real
        // class only throws ClassCastException when a result arrives, not when the dispatcher is
        // built.
        when (kind) {
            K_LANGUAGE_SYNC -> {
                val f = owner as AhaLanguageFragment
                // Returning early when detached keeps the toast and navigation below from running
                // against a fragment with no host activity.
                if (!f.isAdded) return
                AppLogger.log("AhaLanguageFragment", "onFailure${error.message}")
                f.progressBar?.visibility = View.GONE
                Toast.makeText(f.activity!!, error.message, Toast.LENGTH_SHORT).show()
                // On MainActivity the home fragment is restored, and on FragmentHelperActivity the
                // main activity is restarted instead; any other host gets only the hidden progress
                // bar and the toast.
                if (f.activity is MainActivity) (f.activity as MainActivity).restoreHomeFragment()
                if (f.activity != null && f.activity is FragmentHelperActivity) {
                    NavigationHelper.restartMainActivity(f.activity!!, false)
                }
            }
            // Failure and success are handled the same way for this kind: only the progress bar is
            // hidden, with no message to the user.
            K_FILTER -> {
                val f = owner as PartnerFilterFragment
                // progressBar is force-unwrapped, so it must be non-null whenever the fragment is
                // added.
                if (f.isAdded) f.progressBar!!.visibility = View.GONE
            }
            K_LANG_SYNC2 -> {
                val f = owner as LanguageSelectionFragment
                // Failure here is only logged; no view, toast or navigation changes happen for
                // this fragment.
                if (f.isAdded) AppLogger.log(f.TAG, "onFailure${error.message}")
            }
            // No action is taken for this kind on failure, and the success branch is empty as
            // well.
            P_MY_LIST -> {}
            // Unlike the other fragment branches, no isAdded check guards this call.
            P_PAGE_CONTENT -> {
                (owner as PartnerDetailsFragment).setLoading(false)
            }
            P_CONTINUE_WATCHING -> {}
            else -> {
                // Unlisted kinds land here; the analytics line is recorded even when the fragment
                // is detached, while the error handling is skipped in that case.
                val f = owner as SectionFragment
                AnalyticsTracker.getInstance().log("SectionFragment > getPageContentByTarget > getPageContent > onFailure")
                if (f.isAdded) SectionFragment.handlePageError(f, error)
            }
        }
    }

    // ─── onSuccess ──────────────────────────────────────────────────────────────
    override fun onSuccess(data: Any?) {
        // Dispatch mirrors onFailure: the same kind selects the same owner class, and data is cast
        // to the type that branch expects (User or ContentPage).
        when (kind) {
            K_LANGUAGE_SYNC -> {
                val f = owner as AhaLanguageFragment
                // Only the toast depends on isAdded; the navigation and progress bar steps below
                // run whether or not the fragment is still attached.
                if (f.isAdded) {
                    val user = data as User
                    Toast.makeText(f.activity!!, f.activity!!.getString(R.string.filter_applied_successfully), Toast.LENGTH_SHORT).show()
                }
                // Navigation matches the failure path, so success and failure both end on the home
                // fragment or a restarted main activity.
                if (f.activity is MainActivity) (f.activity as MainActivity).restoreHomeFragment()
                if (f.activity != null && f.activity is FragmentHelperActivity) {
                    NavigationHelper.restartMainActivity(f.activity!!, false)
                }
                f.progressBar?.visibility = View.GONE
            }
            K_FILTER -> {
                val f = owner as PartnerFilterFragment
                if (f.isAdded) f.progressBar!!.visibility = View.GONE
            }
            K_LANG_SYNC2 -> {
                val f = owner as LanguageSelectionFragment
                // All steps are skipped when detached; the order is log, track the preference,
                // restore home, hide the language list, then toast through attachedContext rather
                // than activity.
                if (f.isAdded) {
                    val user = data as User
                    AppLogger.log(f.TAG, "onSuccess${user.languages}")
                    LanguageSelectionFragment.trackLanguagePreference(f)
                    if (f.activity is MainActivity) (f.activity as MainActivity).restoreHomeFragment()
                    f.getLanguageRecyclerView().visibility = View.GONE
                    Toast.makeText(f.attachedContext!!, f.attachedContext!!.getString(R.string.filter_applied_successfully), Toast.LENGTH_SHORT).show()
                }
            }
            P_MY_LIST -> {}
            // Detached fragments return before any view work, so everything below can assume the
            // activity and views exist.
            P_PAGE_CONTENT -> {
                val f = owner as PartnerDetailsFragment
                if (!f.isAdded) return
                val contentPage = data as ContentPage
                // detailsContainer receives the action buttons built below, so it is emptied first
                // to keep a repeated response from stacking duplicate buttons.
                f.detailsContainer!!.removeAllViews()
                // The Glide request manager is tied to the activity and reused for every image
                // load in this branch.
                f.imageLoader = Glide.with(f.activity!!)
                val pageDatas = contentPage.getPageData()
                val totalPanes = contentPage.getPageData().size
                // isLoaded is reset, then set true only when contentType equals "channel" exactly
                // (case-sensitive). From here on it marks a channel page: the failed-page
                // background, the liveContentLogo hero image and the channel logo image.
                f.isLoaded = false
                if (contentPage.pageInfo.attributes != null) {
                    if (contentPage.pageInfo.attributes.contentType != null &&
                        contentPage.pageInfo.attributes.contentType.equals("channel")) {
                        f.isLoaded = true
                    } else if (contentPage.pageInfo.attributes.contentType != null) {
                        contentPage.pageInfo.attributes.contentType.equals("tvshowepisode")
                    }
                    if (contentPage.pageInfo.attributes.clevertapContentType != null) {
                        val clevertapContentType: String = contentPage.pageInfo.attributes.clevertapContentType
                    }
                }
                // Background choice follows isLoaded: channel pages get ic_failed_page_bg, all
                // others the partner details gradient.
                if (f.isLoaded) {
                    f.gradientView!!.background = f.resources.getDrawable(R.drawable.ic_failed_page_bg)
                } else {
                    f.gradientView!!.background = f.resources.getDrawable(R.drawable.ic_partner_details_gradient)
                }
                // Only panes whose paneType equals "content", ignoring case, are read. Example:
                // panes [banner, content] means only index 1 is processed, and because the hero
                // image is loaded only for paneIndex 0, no hero image is shown.
                for (paneIndex in 0 until totalPanes) {
                    val pageData = pageDatas[paneIndex]
                    val paneType = pageData.paneType
                    if (paneType.equals("content", true)) {
                        // The hero image comes from the first pane only; channel pages load it
                        // into liveContentLogo and others into contentImage, and a null target
                        // view skips the load and the visibility change.
                        if (paneIndex == 0) {
                            if (f.isLoaded) {
                                if (f.liveContentLogo != null) {
                                    f.imageLoader!!.load(
                                        OttSdkUtils.getAbsoluteImageUrl(f.activity, pageData.content.backgroundImage)
                                    ).into(f.liveContentLogo!!)
                                    f.liveContentLogo!!.visibility = View.VISIBLE
                                    f.gradientView?.visibility = View.VISIBLE
                                }
                            } else {
                                if (f.contentImage != null) {
                                    f.imageLoader!!.load(
                                        OttSdkUtils.getAbsoluteImageUrl(f.activity, pageData.content.backgroundImage)
                                    ).into(f.contentImage!!)
                                    f.contentImage!!.visibility = View.VISIBLE
                                    f.gradientView?.visibility = View.VISIBLE
                                }
                            }
                            // Logs the resolved background URL for the first pane whether or not a
                            // target view existed.
                            AppLogger.log("TAG", "Details Image" + OttSdkUtils.getAbsoluteImageUrl(f.activity, pageData.content.backgroundImage))
                        }
                        // Rows are read in order, and a later row or element of the same subtype
                        // overwrites text an earlier one set.
                        val totalPaneDatas = pageData.content.dataRows.size
                        for (dataIndex in 0 until totalPaneDatas) {
                            val row = pageData.content.dataRows[dataIndex]
                            // In content rows, text elements fill views by subtype for any page;
                            // non-text elements are used only on channel pages.
                            if (row.rowDataType.equals("content", true)) {
                                val elementsList = row.elements
                                val elementSize = elementsList.size
                                for (element in 0 until elementSize) {
                                    val elements = elementsList[element]
                                    // elementType is compared case-sensitively, while the
                                    // elementSubtype checks below ignore case.
                                    if (elements.elementType.equals("text")) {
                                        if (elements.elementSubtype.equals("title", true)) {
                                            // Each text view is filled only when it exists in the
                                            // fragment's layout, so a layout without it simply
                                            // drops that field.
                                            f.titleView?.let {
                                                it.text = elements.data
                                                f.titleView!!.visibility = View.VISIBLE
                                            }
                                        }
                                        if (elements.elementSubtype.equals("subtitle", true)) {
                                            if (!f.isLoaded) {
                                                f.subtitleView?.let {
                                                    it.text = elements.data
                                                    f.subtitleView!!.visibility = View.VISIBLE
                                                }
                                            } else {
                                                f.subtitleView?.let {
                                                    it.text = elements.data
                                                    f.subtitleView!!.visibility = View.VISIBLE
                                                }
                                            }
                                        }
                                        if (elements.elementSubtype.equals("description", true)) {
                                            f.descView?.let {
                                                it.text = elements.data
                                                f.descView!!.visibility = View.VISIBLE
                                            }
                                        }
                                        // The first parsed network wins: its networkId becomes
                                        // selectedIndex, which is used to look up f.networks, and
                                        // its deeplinkInfo contentCode and contentType are stored
                                        // as networkName and networkId. With an empty list,
                                        // f.networks keeps its earlier value, and the partner logo
                                        // is still loaded from that.
                                        if (elements.elementSubtype.equals("deeplink_info", true)) {
                                            val networkInfo = elements.data
                                            val networkList = NavigationHelper.parseNetworkInfoList(networkInfo)
                                            if (!networkList.isEmpty()) {
                                                f.selectedIndex = networkList[0].networkId.toInt()
                                                val deeplinkInfo = networkList[0].deeplinkInfo
                                                f.networkName = deeplinkInfo.contentCode
                                                f.networkId = deeplinkInfo.contentType
                                                f.networks = NavigationHelper.findNetworkById(f.activity, f.selectedIndex)
                                            }
                                            if (f.partnerLogo != null) {
                                                f.imageLoader!!.load(OttSdkUtils.getAbsoluteImageUrl(f.activity, f.networks.iconUrl)).into(f.partnerLogo!!)
                                                f.partnerLogo!!.visibility = View.VISIBLE
                                            }
                                        }
                                        // The cast title and description are shown only when
                                        // castCrewDescView exists; the title view gets no text
                                        // here, only visibility.
                                        if (elements.elementSubtype.equals("cast", true)) {
                                            f.castCrewDescView?.let {
                                                it.text = elements.data
                                                f.castCrewTitleView?.visibility = View.VISIBLE
                                                f.castCrewDescView?.visibility = View.VISIBLE
                                            }
                                        }
                                    } else if (f.isLoaded) {
                                        if (elements.elementType.equals("image") &&
                                            elements.elementSubtype.equals("channellogo") &&
                                            f.liveChannelLogo != null) {
                                            f.imageLoader!!.load(OttSdkUtils.getAbsoluteImageUrl(f.activity, elements.data)).into(f.liveChannelLogo!!)
                                            f.channelLogoLayout!!.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                            // index counts the buttons added in this row and restarts at -1 for
                            // every button row; only recognised subtypes advance it. Example:
                            // subtypes [watch, trailer, subscribe] add buttons with indices 0 and
                            // 1.
                            if (row.rowDataType.equals("button", true)) {
                                val elementsList = row.elements
                                val elementSize2 = elementsList.size
                                var index = -1
                                for (element in 0 until elementSize2) {
                                    val elements = elementsList[element]
                                    if (elements.elementType.equals("button")) {
                                        val imgButton = elements.data
                                        // Sizes are read again for each element; all the params
                                        // share buttonHeight and a right margin of
                                        // margin_default_20. browse_episodes gets
                                        // remindLayoutParams, and every other subtype gets
                                        // layoutParams.
                                        val resources = f.activity!!.resources
                                        val buttonWidth = resources.getDimension(R.dimen.action_width).toInt()
                                        val remindLayoutWidth = resources.getDimension(R.dimen.margin_default_150).toInt()
                                        val watchNowBtnWidth = resources.getDimension(R.dimen.margin_default_180).toInt()
                                        val buttonHeight = resources.getDimension(R.dimen.action_button_height).toInt()
                                        val actionBtnMargin = resources.getDimension(R.dimen.margin_default_20).toInt()
                                        val layoutParams = LinearLayout.LayoutParams(buttonWidth, buttonHeight)
                                        layoutParams.setMargins(0, 0, actionBtnMargin, 0)
                                        val remindLayoutParams = LinearLayout.LayoutParams(remindLayoutWidth, buttonHeight)
                                        remindLayoutParams.setMargins(0, 0, actionBtnMargin, 0)
                                        val watchNowParams = LinearLayout.LayoutParams(watchNowBtnWidth, buttonHeight)
                                        watchNowParams.setMargins(0, 0, actionBtnMargin, 0)
                                        // Each button is styled through style_action_button by
                                        // wrapping the activity's theme.
                                        val wrapper = ContextThemeWrapper(f.activity, R.style.style_action_button)
                                        // Subtype checks are case-sensitive separate ifs, and each
                                        // element has one subtype, so an element adds one button
                                        // at most. An empty data string falls back to a fixed
                                        // English label.
                                        if (elements.elementSubtype.equals("watchnow")) {
                                            index++
                                            val buttonLabel = imgButton.ifEmpty { "Watch Now" }
                                            f.addNetworkButton(buttonLabel, elements.target, index, layoutParams,
                                                R.drawable.bg_tv_action_button_background, wrapper, f.networks, f.detailsContainer!!, "")
                                        }
                                        // watch_now and watch below produce the same button as
                                        // watchnow; only the subtype spelling differs.
                                        if (elements.elementSubtype.equals("watch_now")) {
                                            index++
                                            val buttonLabel = imgButton.ifEmpty { "Watch Now" }
                                            f.addNetworkButton(buttonLabel, elements.target, index, layoutParams,
                                                R.drawable.bg_tv_action_button_background, wrapper, f.networks, f.detailsContainer!!, "")
                                        }
                                        if (elements.elementSubtype.equals("watch")) {
                                            index++
                                            val buttonLabel = imgButton.ifEmpty { "Watch Now" }
                                            f.addNetworkButton(buttonLabel, elements.target, index, layoutParams,
                                                R.drawable.bg_tv_action_button_background, wrapper, f.networks, f.detailsContainer!!, "")
                                        }
                                        // Sign-in and subscribe buttons go through the same
                                        // addNetworkButton path and drawable as the watch buttons,
                                        // with the same target handling.
                                        if (elements.elementSubtype.equals("signin")) {
                                            index++
                                            val buttonLabel = imgButton.ifEmpty { "Sign In" }
                                            f.addNetworkButton(buttonLabel, elements.target, index, layoutParams,
                                                R.drawable.bg_tv_action_button_background, wrapper, f.networks, f.detailsContainer!!, "")
                                        }
                                        if (elements.elementSubtype.equals("subscribe")) {
                                            index++
                                            val buttonLabel = imgButton.ifEmpty { "Subscribe" }
                                            f.addNetworkButton(buttonLabel, elements.target, index, layoutParams,
                                                R.drawable.bg_tv_action_button_background, wrapper, f.networks, f.detailsContainer!!, "")
                                        }
                                        // The label passed on is data when non-empty, otherwise
                                        // "Resume". index is advanced after the label is chosen,
                                        // which gives the same numbering as the other subtypes.
                                        if (elements.elementSubtype.equals("resume")) {
                                            val buttonLabel = imgButton.ifEmpty { "Resume" }
                                            if (!buttonLabel.equals("", true)) {
                                                if (buttonLabel.contains(":")) {
                                                    elements.target
                                                }
                                            } else {
                                                resources.getString(R.string.resume)
                                            }
                                            index++
                                            f.addNetworkButton(buttonLabel, elements.target, index, layoutParams,
                                                R.drawable.bg_tv_action_button_background, wrapper, f.networks, f.detailsContainer!!, "")
                                        }
                                        // Live, episode and start-over buttons follow the same
                                        // pattern; browse_episodes is the only one with
                                        // remindLayoutParams.
                                        if (elements.elementSubtype.equals("watchlive")) {
                                            index++
                                            val buttonLabel = imgButton.ifEmpty { "Watch Live" }
                                            f.addNetworkButton(buttonLabel, elements.target, index, layoutParams,
                                                R.drawable.bg_tv_action_button_background, wrapper, f.networks, f.detailsContainer!!, "")
                                        }
                                        if (elements.elementSubtype.equals("browse_episodes")) {
                                            index++
                                            val buttonLabel = imgButton.ifEmpty { "Browse Episodes" }
                                            f.addNetworkButton(buttonLabel, elements.target, index, remindLayoutParams,
                                                R.drawable.bg_tv_action_button_background, wrapper, f.networks, f.detailsContainer!!, "")
                                        }
                                        if (elements.elementSubtype.equals("startover")) {
                                            index++
                                            val buttonLabel = imgButton.ifEmpty { "Start Over" }
                                            f.addNetworkButton(buttonLabel, elements.target, index, layoutParams,
                                                R.drawable.bg_tv_action_button_background, wrapper, f.networks, f.detailsContainer!!, "")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Handler() binds to the calling thread's Looper, so this callback must run on a
                // thread that has one. The focus runnable fires 300 ms later, after the buttons
                // above have been added to the container.
                Handler().postDelayed(FocusRunnable(f, 7), 300L)
                // Loading is cleared only after every pane has been processed, so the indicator
                // stays up while the views are filled.
                f.setLoading(false)
            }
            P_CONTINUE_WATCHING -> {}
            else -> {
                // Unlisted kinds treat data as a SectionFragment page response; the analytics line
                // is logged before any attachment check.
                val f = owner as SectionFragment
                AnalyticsTracker.getInstance().log("SectionFragment > getPageContentByTarget > getPageContent > onSuccess")
                // Results are dropped when the fragment is detached, has no host activity, or the
                // host is finishing, so handlePageResponse and handlePageError only see a live
                // screen.
                if (f.isAdded && f.hostActivity != null && !f.hostActivity!!.isFinishing) {
                    val contentPage = data as ContentPage
                    // A null or empty pageData counts as an error except for favorites targets.
                    // Example: targetPage "my_favorites" contains "favorites", so the empty page
                    // goes to handlePageResponse with targetPage instead of the empty string that
                    // the non-empty path passes.
                    if (contentPage.pageData == null || contentPage.pageData.size <= 0) {
                        if (f.targetPage.contains("favorites")) {
                            SectionFragment.handlePageResponse(f, data, f.targetPage)
                        } else {
                            SectionFragment.handlePageError(f, contentPage.error)
                        }
                    } else {
                        SectionFragment.handlePageResponse(f, data, "")
                    }
                }
            }
        }
    }
}
