/*
 * Shows a full-screen details dialog for one content item and records analytics for it.
 * onCreateDialog looks up every view, hides the main sections, and then does one of three things:
 * it binds pendingPage at once, requests the page for targetPath through
 * OttSdkUtils.getPageContent, or shows the error layout. bindPage walks panes, rows and elements
 * by subtype, fills views and adds action buttons through addActionButton. It also gathers
 * analyticsParams and passes them to CleverTapTracker. Launch state lives in companion fields that
 * newInstance must set before the dialog is created. onDismiss and onPause decide whether closing
 * finishes the activity, restores slider focus or reopens the content page.
 */
package app.details2

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.analytics2.DialogType
import app.analytics3.AnalyticsSession
import app.api.FocusRunnable
import app.context.AnalyticsTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.ui.activity.SplashActivity
import com.evberen.ott.ui.fragment.common.CustomDialogFragment
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.CleverTapTracker
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ottsdk.model.Content
import com.evberen.ottsdk.model.ContentPage
import com.evberen.ottsdk.model.NetworkInfo
import com.evberen.ottsdk.model.Networks
import video.laminar.tv.chaupal.android.R

/**
 * A DialogFragment whose view references are all nullable fields, filled in onCreateDialog.
 * bindPage uses them with !! in many places, so it must only run after onCreateDialog has looked
 * them up from R.layout.fragment_partner_details.
 */
class DetailsPageDialogFragment : DialogFragment() {

    /**
     * Network icon, loaded from network.getIconUrl() by loadNetworkFromDeeplink and by
     * deeplink_info elements, and shown only when the URL is non-empty.
     */
    var logoView: ImageView? = null
    /**
     * Background image target for non-channel pages; it receives the first pane's background
     * image.
     */
    var contentImageView: ImageView? = null
    /**
     * Target for a channel's "channellogo" image element; it is filled only when isChannel is
     * true.
     */
    var liveChannelLogoView: ImageView? = null
    /**
     * Background image target used instead of contentImageView when the page is a channel.
     */
    var liveContentLogo: ImageView? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    /**
     * Rating group filled by the imdb_rating_title and imdb_votes_title elements; it starts GONE
     * and is shown only for non-empty data.
     */
    var imdbLayout: LinearLayout? = null
    /**
     * Average-rating group for non-channel pages; empty or missing average or votes data sets it
     * back to GONE.
     */
    var avgRatingLayout: LinearLayout? = null
    var imdbTitle: AppCompatTextView? = null
    var imdbVotesTitle: AppCompatTextView? = null
    var avgRatingView: AppCompatTextView? = null
    var avgRatingVotesTitle: AppCompatTextView? = null
    /**
     * Shown only while both imdbLayout and avgRatingLayout are VISIBLE; see
     * updateSeparatorVisibility.
     */
    var separatorView: AppCompatTextView? = null
    /**
     * Hidden for "epg" and "channel" content types and shown for any other type present in the
     * page attributes.
     */
    var customButtonLayout: LinearLayout? = null
    @JvmField
    var watchlistLayout: LinearLayout? = null
    /**
     * Gets the selected drawable with its tint cleared when is_favourite is "true"; onCreateDialog
     * tints it dark_gray_2.
     */
    @JvmField
    var watchlistIcon: AppCompatImageView? = null
    @JvmField
    var watchlistTitle: AppCompatTextView? = null
    /**
     * Visible when a rate_this_content or edit_rating button element appears on a non-channel
     * page; otherwise it stays GONE.
     */
    var userRatingLayout: LinearLayout? = null
    /**
     * Tinted dark_gray for rate_this_content and un-tinted for edit_rating.
     */
    @JvmField
    var ratingIcon: AppCompatImageView? = null
    /**
     * Shows the user's rating as a whole number out of five, for example "3/5", and is made
     * visible by edit_rating too.
     */
    @JvmField
    var ratedValue: AppCompatTextView? = null
    /**
     * Label text taken from the rate_this_content or edit_rating element, and only when that data
     * is non-empty.
     */
    @JvmField
    var ratingTitle: AppCompatTextView? = null
    /**
     * Text of the "description" element.
     */
    var descriptionView: TextView? = null
    var castCrewDesc: TextView? = null
    var castCrewTitle: TextView? = null
    /**
     * Holds the generated action buttons. bindPage empties it first, addActionButton inserts each
     * button at its position index, and onResume focuses child 0.
     */
    @JvmField
    var buttonContainer: LinearLayout? = null
    /**
     * Wrapper made visible once a channel logo image has been requested.
     */
    var channelLogoLayout: LinearLayoutCompat? = null

    /**
     * Stays GONE until bindPage runs, and is hidden again on the error path.
     */
    var detailsLayout: ConstraintLayout? = null
    var errorLayout: View? = null
    var contentNotFoundImage: AppCompatImageView? = null
    var errorTitle: TextView? = null
    /**
     * Created from the activity at the start of every bindPage. loadNetworkFromDeeplink uses it
     * with !!, so that method needs a prior bindPage whenever it reaches the icon load.
     */
    var glideManager: RequestManager? = null
    /**
     * Network id from the first parsed NetworkInfo. It stays 0 until a deeplink is parsed and is
     * sent as AppConstants.NETWORK_ID.
     */
    var networkId = 0
    /**
     * Reset to false on each bind and set only when the page's content type equals "channel"
     * ignoring case. Many branches in bindPage depend on it.
     */
    var isChannel = false
    var gradientView: ImageView? = null
    /**
     * Replaced only when NavigationHelper.findNetworkById finds a match, so an unmatched deeplink
     * keeps the earlier value. It is passed to every action button.
     */
    var network: Networks? = null
    /**
     * Content code and type taken from the first NetworkInfo's deeplink info by
     * loadNetworkFromDeeplink.
     */
    var contentCode: String? = null
    var contentType: String? = null
    /**
     * When true, onDismiss neither finishes the activity on the brand-checked path nor reopens the
     * content page.
     */
    var isDismissHandled = false
    /**
     * Page bound by onCreateDialog when a pendingPage was waiting.
     */
    var contentPage: ContentPage? = null
    /**
     * Analytics key/value map that is never cleared. Later puts overwrite earlier ones:
     * content_type can be written three times in one bind, and the last non-null value wins.
     */
    @JvmField
    var analyticsParams = HashMap<String, String>()

    @JvmField

    var customDialog: CustomDialogFragment? = null
    /**
     * Holds the activity's support FragmentManager, assigned near the end of onCreateDialog.
     */
    @JvmField
    var fragmentManager: FragmentManager? = null
    /**
     * Made visible just before the page request starts in onCreateDialog.
     */
    @JvmField
    var progressBar: ProgressBar? = null
    /**
     * Set from the "is_favourite" element: true only for data equal to "true" ignoring case, false
     * for anything else, including null or empty.
     */
    @JvmField
    var isInWatchlist = false

    /**
     * Either this flag or isLeaving being true stops onPause from dismissing the dialog.
     */
    var keepOnPause = false
    var isLeaving = false
    /**
     * Analytics source name resolved in onCreateDialog and passed to CleverTapTracker at the end
     * of bindPage.
     */
    var pageName: String = ""

    /**
     * Treats INVISIBLE the same as GONE: both layouts must be exactly VISIBLE for the separator to
     * appear. bindPage calls it after the imdb_rating_title and average_rating_title elements, so
     * the separator reflects the layouts as they were at the later of those two calls. Both
     * layouts must be non-null.
     */
    fun updateSeparatorVisibility() {
        if (imdbLayout!!.visibility == View.VISIBLE && avgRatingLayout!!.visibility == View.VISIBLE) {
            separatorView!!.visibility = View.VISIBLE
        } else {
            separatorView!!.visibility = View.GONE
        }
    }

    /**
     * Fills the dialog from a ContentPage. It resets channel state and buttons, applies page-level
     * attributes and the background, and then walks each content pane's rows. Text and image
     * elements go to views and analytics; button elements become action buttons. Finally it posts
     * a delayed FocusRunnable and sends analyticsParams with pageName to CleverTapTracker. It must
     * run on the UI thread after onCreateDialog has found the views.
     */
    fun bindPage(contentPage: ContentPage?) {
        // Leaves the dialog unchanged when the fragment is detached, because requireActivity and
        // getResources below need an attached fragment.
        if (!isAdded()) return
        if (activity == null) return


        // Clears buttons from any earlier bind so that a rebind does not stack duplicates;
        // position indexes below assume an empty container.
        buttonContainer!!.removeAllViews()
        glideManager = Glide.with(requireActivity())
        // A null contentPage gets past the guards above and fails at this !!.
        val pageData = contentPage!!.getPageData()
        val pageSize = contentPage.getPageData().size
        // Cleared on every bind so that a channel page shown earlier does not carry channel
        // handling into a non-channel page.
        isChannel = false
        detailsLayout!!.visibility = View.VISIBLE
        errorLayout!!.visibility = View.GONE

        // When the attributes are null, every type, deeplink and content_type step in this block
        // is skipped: isChannel stays false and customButtonLayout keeps its current visibility.
        if (contentPage.getPageInfo().getAttributes() != null) {
            if (contentPage.getPageInfo().getAttributes().getContentType() != null
                && contentPage.getPageInfo().getAttributes().getContentType().equals(
                    "channel",
                    ignoreCase = true
                )
            ) {
                // Only "channel" sets isChannel; "epg" hides the custom buttons below but is
                // otherwise handled like ordinary content.
                isChannel = true
            } else if (contentPage.getPageInfo().getAttributes().getContentType() != null && contentPage
                    .getPageInfo().getAttributes().getContentType().equals("tvshowepisode", ignoreCase = true)
            ) {
            }

            // Hide Custom Button Layout for EPG/Channel ContentType
            if (contentPage.getPageInfo().getAttributes().getContentType() != null
                && (contentPage.getPageInfo().getAttributes().getContentType().equals(
                    "epg",
                    ignoreCase = true
                )
                        || contentPage.getPageInfo().getAttributes()
                    .getContentType().equals("channel", ignoreCase = true))
            ) {
                if (customButtonLayout != null) {
                    customButtonLayout!!.visibility = View.GONE
                }

                analyticsParams.put(
                    "content_type",
                    contentPage.getPageInfo().getAttributes().getContentType()!!
                )
            } else {
                if (customButtonLayout != null) {
                    customButtonLayout!!.visibility = View.VISIBLE
                }
            }

            if (contentPage.getPageInfo()
                    .getAttributes().getClevertapContentType() != null
            ) {
                analyticsParams.put(
                    "content_type",
                    contentPage.getPageInfo().getAttributes().getClevertapContentType()!!
                )
            }
            // A non-empty page-level deeplink sets networkId, network and the logo before any
            // elements are read; an empty string is skipped.
            if (contentPage.getPageInfo()
                    .getAttributes().getDeeplinkInfo() != null
            ) {
                if (contentPage.getPageInfo()
                        .getAttributes().getDeeplinkInfo()!!.isNotEmpty()
                ) {
                    val info = contentPage.getPageInfo()
                        .getAttributes().getDeeplinkInfo()
                    analyticsParams.put("key_deep_link_url", info!!)
                    loadNetworkFromDeeplink(info)
                }
            }
        }
        // Channels get the failed-page background and everything else gets the partner gradient.
        // The drawable is chosen after isChannel has its final value for this page.
        if (isChannel) {
            gradientView!!.background = getResources()
                .getDrawable(R.drawable.ic_failed_page_bg)
        } else {
            gradientView!!.background = getResources()
                .getDrawable(R.drawable.ic_partner_details_gradient)
        }

        // Comma-terminated list of control labels built while walking elements, for example "Add
        // To Watchlist,Watch Now,". The order follows the order of rows and elements, and the list
        // is reported as "controls".
        var clickName: String? = ""
        // Only panes whose type is "content", ignoring case, are processed; panes of any other
        // type are skipped entirely.
        for (i in 0..<pageSize) {
            var dataRow: Content.DataRow
            var elements: Content.Elements
            val pageDataModel = pageData[i]
            val paneType = pageDataModel.getPaneType()
            if (paneType.equals("content", ignoreCase = true)) {
                // The background comes only from pane 0. If the first pane is not a content pane,
                // no background image is loaded.
                if (i == 0) {
                    if (isChannel) {
                        if (liveContentLogo != null) {
                            liveContentLogo!!.visibility = View.VISIBLE
                            // The gradient is made visible only when the chosen image view exists,
                            // so a missing view also leaves the gradient unchanged.
                            glideManager!!.load(
                                OttSdkUtils.getAbsoluteImageUrl(
                                    getActivity(),
                                    pageDataModel.getContent().getBackgroundImage()
                                )
                            )
                                .into(liveContentLogo!!)
                            gradientView?.visibility = View.VISIBLE
                        }
                    } else {
                        if (contentImageView != null) {
                            contentImageView!!.visibility = View.VISIBLE
                            glideManager!!.load(
                                OttSdkUtils.getAbsoluteImageUrl(
                                    getActivity(),
                                    pageDataModel.getContent().getBackgroundImage()
                                )
                            )
                                .into(contentImageView!!)
                            gradientView?.visibility = View.VISIBLE
                        }
                    }
                    AppLogger.log(
                        "TAG", "Details Image" + OttSdkUtils.getAbsoluteImageUrl(
                            activity,
                            pageDataModel.getContent().getBackgroundImage()
                        )
                    )
                }
                // Row type "content" carries text and image elements, and row type "button"
                // carries action buttons; rows of other types are ignored. One row can match only
                // one of the two checks.
                var j = 0
                val size = pageDataModel.getContent().getDataRows().size
                while (j < size) {
                    dataRow = pageDataModel.getContent().getDataRows()
                        .get(j)
                    if (dataRow.rowDataType.equals("content", ignoreCase = true)) {
                        var k = 0
                        val size2 = dataRow.getElements().size
                        while (k < size2) {
                            elements = dataRow.getElements()
                                .get(k)
                            val elementType = elements.getElementType()
                            // Each text element is tested against every subtype with independent
                            // checks. The subtypes are distinct strings, so at most one block acts
                            // on a given element.
                            if (elementType.equals("text", ignoreCase = true)) {
                                if (elements.elementSubtype.equals("title", ignoreCase = true)) {
                                    if (titleView != null) {
                                        // Setting the title also records the title and the current
                                        // companion targetPath for analytics.
                                        titleView!!.text = elements.getData()
                                        titleView!!.visibility = View.VISIBLE
                                        analyticsParams.put(
                                            "dialog_key_message_title",
                                            elements.getData().toString()
                                        )
                                        analyticsParams.put(AppConstants.TARGET_PATH, targetPath)
                                        AppLogger.log("DetailsPage-TargetPath", targetPath)

                                    }
                                }

                                // The channel and non-channel branches set the same text, so the
                                // subtitle is shown in both cases.
                                if (elements.elementSubtype.equals("subtitle", ignoreCase = true)) {
                                    if (!isChannel) {
                                        if (subtitleView != null) {
                                            subtitleView!!.text = elements.getData()
                                            subtitleView!!.visibility = View.VISIBLE
                                        }
                                    } else {
                                        if (subtitleView != null) {
                                            subtitleView!!.text = elements.data
                                            subtitleView!!.visibility = View.VISIBLE
                                        }
                                    }
                                }

                                if (elements.elementSubtype.equals(
                                        "imdb_rating_title",
                                        ignoreCase = true
                                    )
                                ) {
                                    // Empty or null data leaves imdbLayout as it was, which is
                                    // GONE on a first bind because onCreateDialog hides it.
                                    if (imdbLayout != null && imdbTitle != null) {
                                        if (elements.getData() != null) {
                                            val length = elements.getData().length
                                            if (length != 0) {
                                                imdbLayout!!.visibility = View.VISIBLE
                                                imdbTitle!!.text = elements.getData()
                                            }
                                        }
                                    }
                                    updateSeparatorVisibility()
                                }
                                if (elements.elementSubtype.equals(
                                        "imdb_votes_title",
                                        ignoreCase = true
                                    )
                                ) {
                                    // Non-empty votes data also makes imdbLayout visible. The
                                    // separator is not re-evaluated here, so it keeps the state
                                    // from the last updateSeparatorVisibility call.
                                    if (imdbVotesTitle != null) {
                                        if (elements.getData() != null) {
                                            val length = elements.getData().length
                                            if (length != 0) {
                                                imdbLayout!!.visibility = View.VISIBLE
                                                imdbVotesTitle!!.text = elements.getData()
                                            }
                                        }
                                    }
                                }

                                // The average rating and its votes are read only for non-channel
                                // pages; on channel pages avgRatingLayout keeps its earlier
                                // visibility.
                                if (!isChannel) {
                                    if (elements.elementSubtype.equals(
                                            "average_rating_title",
                                            ignoreCase = true
                                        )
                                    ) {
                                        // Non-empty data shows the layout with the text; empty
                                        // data, null data or a missing avgRatingView hides it. If
                                        // avgRatingLayout itself is null, nothing changes apart
                                        // from the separator check.
                                        if (avgRatingLayout != null) {
                                            if (avgRatingView != null) {
                                                if (elements.getData() != null) {
                                                    val length = elements.getData().length
                                                    if (length != 0) {
                                                        avgRatingLayout!!.visibility = View.VISIBLE
                                                        avgRatingView!!.text = elements.getData()
                                                    } else {
                                                        avgRatingLayout!!.visibility = View.GONE
                                                    }
                                                } else {
                                                    avgRatingLayout!!.visibility = View.GONE
                                                }
                                            } else {
                                                avgRatingLayout!!.visibility = View.GONE
                                            }
                                        }
                                        updateSeparatorVisibility()
                                    }
                                    if (elements.elementSubtype.equals(
                                            "votes_title",
                                            ignoreCase = true
                                        )
                                    ) {
                                        // The votes and average elements each set avgRatingLayout
                                        // visibility, so the one processed last decides. An
                                        // average of "4.2" followed by empty votes leaves the
                                        // layout GONE.
                                        if (avgRatingVotesTitle != null) {
                                            if (elements.getData() != null) {
                                                val length = elements.getData().length
                                                if (length != 0) {
                                                    avgRatingVotesTitle!!.text = elements.getData()
                                                    avgRatingLayout!!.visibility = View.VISIBLE
                                                } else {
                                                    avgRatingLayout!!.visibility = View.GONE
                                                }
                                            } else {
                                                avgRatingLayout!!.visibility = View.GONE
                                            }
                                        } else {
                                            avgRatingLayout!!.visibility = View.GONE
                                        }
                                    }
                                }

                                if (elements.elementSubtype.equals("description", ignoreCase = true)) {
                                    if (descriptionView != null) {
                                        descriptionView!!.text = elements.getData()
                                        descriptionView!!.visibility = View.VISIBLE
                                    }
                                }

                                // The element data must be non-null here. loadNetworkFromDeeplink
                                // updates networkId and network first, so the icon check below
                                // sees the network from this deeplink whenever a match was found.
                                if (elements.elementSubtype.equals("deeplink_info", ignoreCase = true)) {
                                    val deeplink = elements.getData()
                                    analyticsParams.put("key_deep_link_url", deeplink!!)
                                    loadNetworkFromDeeplink(deeplink)
                                    if (logoView != null) {
                                        if (network != null && network!!.getIconUrl() != null) {
                                            if (network!!.getIconUrl().length > 0) {
                                                glideManager!!.load(
                                                    OttSdkUtils.getAbsoluteImageUrl(
                                                        getActivity(),
                                                        network!!.getIconUrl()
                                                    )
                                                ).into(logoView!!)
                                                logoView!!.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }

                                // This element value may be replaced by the page-level pay type
                                // written after the loop.
                                if (elements.elementSubtype.equals("pay_type", ignoreCase = true)) {
                                    val payType = elements.getData()
                                    analyticsParams.put(AppConstants.PAY_TYPE, payType!!)
                                }

                                // Replaced after the loop whenever the page attributes carry a
                                // non-empty language.
                                if (elements.elementSubtype.equals("language", ignoreCase = true)) {
                                    val language = elements.getData()
                                    analyticsParams.put("language", language!!)
                                }

                                // The cast title is revealed only together with the cast text, and
                                // only when castCrewDesc exists.
                                if (elements.elementSubtype.equals("cast", ignoreCase = true)) {
                                    if (castCrewDesc != null) {
                                        castCrewDesc!!.setText(elements.getData())
                                        if (castCrewTitle != null) {
                                            castCrewTitle!!.visibility = View.VISIBLE
                                        }
                                        if (castCrewDesc != null) {
                                            castCrewDesc!!.visibility = View.VISIBLE
                                        }
                                    }
                                }

                                if (!isChannel) {
                                    if (elements.elementSubtype.equals(
                                            "user_rating",
                                            ignoreCase = true
                                        )
                                    ) {
                                        // The data must parse as a float, and the decimal part is
                                        // dropped: "3.7" becomes 3 and is shown as "3/5" and
                                        // logged as action label "3".
                                        if (ratedValue != null && elements.getData() != null) {
                                            val length = elements.getData().length
                                            if (length != 0) {
                                                val rating = java.lang.Float.valueOf(
                                                    elements.getData().toFloat()
                                                )
                                                    .toInt()
                                                ratedValue!!.visibility = View.VISIBLE
                                                analyticsParams.put(
                                                    "dialog_key_action_label",
                                                    rating.toString()
                                                )
                                                ratedValue!!.setText(rating.toString() + "/5")
                                            }
                                        }
                                    }
                                }

                                if (!isChannel) {
                                    if (elements.elementSubtype.equals(
                                            "is_favourite",
                                            ignoreCase = true
                                        )
                                    ) {
                                        // "true" in any letter case selects the watchlist icon and
                                        // adds the "Remove From Watchlist" label. Any other value,
                                        // including null or empty, adds "Add To Watchlist" and
                                        // marks the item as not in the watchlist.
                                        if (elements.getData() != null && elements.getData().length > 0) {
                                            if (elements.getData().equals(
                                                    "true",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                watchlistIcon!!.setImageDrawable(
                                                    getResources()
                                                        .getDrawable(R.drawable.watchlist_selected_icon)
                                                )
                                                watchlistIcon!!.clearColorFilter()
                                                isInWatchlist = true
                                                clickName = clickName + "Remove From Watchlist,"
                                            } else {
                                                isInWatchlist = false
                                                clickName = clickName + "Add To Watchlist,"
                                            }
                                        } else {
                                            isInWatchlist = false
                                            clickName = clickName + "Add To Watchlist,"
                                        }
                                    }
                                }
                            } else if (isChannel && elements.elementType.equals("image", ignoreCase = true)) {
                                if (elements.elementSubtype.equals("channellogo", ignoreCase = true)) {
                                    if (liveChannelLogoView != null) {
                                        glideManager!!.load(
                                            OttSdkUtils.getAbsoluteImageUrl(
                                                getActivity(),
                                                elements.getData()
                                            )
                                        )
                                            .into(liveChannelLogoView!!)
                                        channelLogoLayout!!.visibility = View.VISIBLE
                                    }
                                }
                            }
                            k++
                        }
                    }
                    // position starts at -1 for each button row and goes up by one before each
                    // recognised button, so the first recognised button in a row gets index 0. A
                    // second button row starts again at 0, and addView then inserts its buttons
                    // ahead of earlier ones.
                    if (dataRow.rowDataType.equals("button", ignoreCase = true)) {
                        val elementCount = dataRow.getElements().size
                        var position = -1
                        for (elementIndex in 0..<elementCount) {
                            elements = dataRow.getElements()
                                .get(elementIndex)
                            if (elements.elementType.equals("button", ignoreCase = true)) {
                                // Element data can be null; each recognised branch below asserts
                                // it non-null before checking whether it is empty.
                                var buttonText = elements.getData()
                                val res = requireActivity().getResources()
                                // Dimensions are read again for every element and truncated to
                                // whole pixels. The watch-now and subscribe widths come from the
                                // same dimension resource.
                                val watchNowLayoutWidth =
                                    res.getDimension(R.dimen.margin_default_150)
                                        .toInt()
                                val subscribeLayoutWidth =
                                    res.getDimension(R.dimen.margin_default_150)
                                        .toInt()
                                val watchlistLayoutWidth =
                                    res.getDimension(R.dimen.margin_default_180)
                                        .toInt()
                                val layoutHeight = res.getDimension(R.dimen.action_button_height)
                                    .toInt()
                                val layoutMargin = res.getDimension(R.dimen.margin_default_20)
                                    .toInt()
                                val watchNowLayoutParams = LinearLayout.LayoutParams(
                                    watchNowLayoutWidth,
                                    layoutHeight
                                )
                                watchNowLayoutParams.setMargins(0, 0, layoutMargin, 0)
                                val subscribeLayoutParams = LinearLayout.LayoutParams(
                                    subscribeLayoutWidth,
                                    layoutHeight
                                )
                                subscribeLayoutParams.setMargins(0, 0, layoutMargin, 0)
                                val watchlistLayoutParams = LinearLayout.LayoutParams(
                                    watchlistLayoutWidth,
                                    layoutHeight
                                )
                                watchlistLayoutParams.setMargins(0, 0, layoutMargin, 0)

                                // Wraps the activity in the action-button style so that each
                                // AppCompatButton built in addActionButton picks up that style.
                                val contextThemeWrapper = ContextThemeWrapper(
                                    getActivity(),
                                    R.style.style_action_button
                                )
                                // Subtypes are compared against string resources, not literals, so
                                // the accepted values come from the resource files. Empty button
                                // data falls back to a label resource, and each accepted button
                                // appends its label to clickName.
                                if (elements.elementSubtype.equals(
                                        requireActivity().getResources()
                                            .getString(R.string.watchnow), ignoreCase = true
                                    )
                                ) {
                                    position++
                                    if (buttonText!!.isEmpty()) {
                                        buttonText = requireActivity().getResources()
                                            .getString(R.string.watch_now)
                                    }
                                    clickName = (clickName + buttonText + ",")
                                    addActionButton(
                                        (buttonText)!!,
                                        elements.getTarget(),
                                        position,
                                        watchNowLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        contextThemeWrapper,
                                        network,
                                        buttonContainer!!,
                                        ""
                                    )
                                }
                                // A second accepted subtype that produces the same watch-now
                                // button with the same fallback label and size.
                                if (elements.elementSubtype.equals(
                                        requireActivity().getResources()
                                            .getString(R.string.watch_now_compare),
                                        ignoreCase = true
                                    )
                                ) {
                                    position++
                                    if (buttonText!!.isEmpty()) {
                                        buttonText = requireActivity().getResources()
                                            .getString(R.string.watch_now)
                                    }
                                    clickName = (clickName + buttonText + ",")
                                    addActionButton(
                                        (buttonText)!!,
                                        elements.getTarget(),
                                        position,
                                        watchNowLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        contextThemeWrapper,
                                        network,
                                        buttonContainer!!,
                                        ""
                                    )
                                }

                                // A third subtype mapped to the same watch-now button.
                                if (elements.elementSubtype.equals(
                                        requireActivity().getResources()
                                            .getString(R.string.watch_small_letters),
                                        ignoreCase = true
                                    )
                                ) {
                                    position++
                                    if (buttonText!!.isEmpty()) {
                                        buttonText = requireActivity().getResources()
                                            .getString(R.string.watch_now)
                                    }
                                    clickName = (clickName + buttonText + ",")
                                    addActionButton(
                                        (buttonText)!!,
                                        elements.getTarget(),
                                        position,
                                        watchNowLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        contextThemeWrapper,
                                        network,
                                        buttonContainer!!,
                                        ""
                                    )
                                }

                                // A sign-in button that falls back to the sign_in label and uses
                                // the watch-now width.
                                if (elements.elementSubtype.equals(
                                        requireActivity().getResources()
                                            .getString(R.string.signin_small),
                                        ignoreCase = true
                                    )
                                ) {
                                    position++
                                    if (buttonText!!.isEmpty()) {
                                        buttonText = requireActivity().getResources()
                                            .getString(R.string.sign_in)
                                    }
                                    clickName = (clickName + buttonText + ",")
                                    addActionButton(
                                        (buttonText)!!,
                                        elements.getTarget(),
                                        position,
                                        watchNowLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        contextThemeWrapper,
                                        network,
                                        buttonContainer!!,
                                        ""
                                    )
                                }

                                // A subscribe button; it falls back to the subscribe label but
                                // takes watchNowLayoutParams rather than subscribeLayoutParams.
                                if (elements.elementSubtype.equals(
                                        requireActivity()
                                            .getString(R.string.scbscribe_small), ignoreCase = true
                                    )
                                ) {
                                    position++
                                    if (buttonText!!.isEmpty()) {
                                        buttonText = requireActivity().getResources()
                                            .getString(R.string.subscribe)
                                    }
                                    clickName = (clickName + buttonText + ",")
                                    addActionButton(
                                        (buttonText)!!,
                                        elements.getTarget(),
                                        position,
                                        watchNowLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        contextThemeWrapper,
                                        network,
                                        buttonContainer!!,
                                        ""
                                    )
                                }

                                // A resume button: the fallback label is applied before position
                                // is incremented, and the button reuses the watch-now size.
                                if (elements.elementSubtype.equals(
                                        requireActivity().getString(
                                            R.string.resume_small_letters
                                        ), ignoreCase = true
                                    )
                                ) {
                                    val resumeLayoutParams: LinearLayout.LayoutParams? = watchNowLayoutParams
                                    if (buttonText!!.isEmpty()) {
                                        buttonText = requireActivity().getResources()
                                            .getString(R.string.resume)
                                    }
                                    if (buttonText != null && !buttonText.equals("", ignoreCase = true)) {
                                        if (buttonText.contains(":")) {
                                            elements.getTarget()
                                        }
                                    } else {
                                        requireActivity().getResources()
                                            .getString(R.string.resume)
                                    }
                                    position++
                                    clickName = (clickName + buttonText + ",")
                                    addActionButton(
                                        (buttonText)!!,
                                        elements.getTarget(),
                                        position,
                                        resumeLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        contextThemeWrapper,
                                        network,
                                        buttonContainer!!,
                                        ""
                                    )
                                }

                                // A live-watch button that falls back to the watch_live label.
                                if (elements.elementSubtype.equals(
                                        requireActivity().getString(
                                            R.string.watchlive
                                        ), ignoreCase = true
                                    )
                                ) {
                                    position++
                                    if (buttonText!!.isEmpty()) {
                                        buttonText = requireActivity().getResources()
                                            .getString(R.string.watch_live)
                                    }
                                    clickName = (clickName + buttonText + ",")
                                    addActionButton(
                                        (buttonText)!!,
                                        elements.getTarget(),
                                        position,
                                        watchNowLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        contextThemeWrapper,
                                        network,
                                        buttonContainer!!,
                                        ""
                                    )
                                }
                                // An episode-browsing button that takes subscribeLayoutParams and
                                // the browse_episode fallback label.
                                if (elements.elementSubtype.equals(
                                        requireActivity().getString(
                                            R.string.browse_episode_small_letters
                                        ), ignoreCase = true
                                    )
                                ) {
                                    position++
                                    if (buttonText!!.isEmpty()) {
                                        buttonText = requireActivity().getResources()
                                            .getString(R.string.browse_episode)
                                    }
                                    clickName = (clickName + buttonText + ",")
                                    addActionButton(
                                        (buttonText)!!,
                                        elements.getTarget(),
                                        position,
                                        subscribeLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        contextThemeWrapper,
                                        network,
                                        buttonContainer!!,
                                        ""
                                    )
                                }
                                // A start-over button that falls back to the start_over label.
                                if (elements.elementSubtype.equals(
                                        requireActivity().getString(
                                            R.string.startover_small_letters
                                        ), ignoreCase = true
                                    )
                                ) {
                                    position++
                                    if (buttonText!!.isEmpty()) {
                                        buttonText = requireActivity().getResources()
                                            .getString(R.string.start_over)
                                    }
                                    clickName = (clickName + buttonText + ",")
                                    addActionButton(
                                        (buttonText)!!,
                                        elements.getTarget(),
                                        position,
                                        watchNowLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        contextThemeWrapper,
                                        network,
                                        buttonContainer!!,
                                        ""
                                    )
                                }
                                // A free-watch subtype whose fallback label comes from
                                // R.string.exisitng_subscribe; it uses subscribeLayoutParams.
                                if (elements.elementSubtype.equals(
                                        requireActivity().getString(
                                            R.string.watchnow_free
                                        ), ignoreCase = true
                                    )
                                ) {
                                    position++
                                    if (buttonText!!.isEmpty()) {
                                        buttonText = requireActivity().getResources()
                                            .getString(R.string.exisitng_subscribe)
                                    }
                                    clickName = (clickName + buttonText + ",")
                                    addActionButton(
                                        (buttonText)!!,
                                        elements.getTarget(),
                                        position,
                                        subscribeLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        contextThemeWrapper,
                                        network,
                                        buttonContainer!!,
                                        ""
                                    )
                                }

                                // Rating buttons configure the static userRatingLayout instead of
                                // adding to buttonContainer, and only on non-channel pages.
                                if (!isChannel) {
                                    if (elements.elementSubtype.equals(
                                            "rate_this_content",
                                            ignoreCase = true
                                        )
                                    ) {
                                        AppLogger.log("DetailsPage", "Rch1")
                                        // rate_this_content shows the layout in its unrated look:
                                        // the icon is tinted dark_gray and the action label is
                                        // "?".
                                        if (ratingTitle != null && elements.getData() != null) {
                                            val length = elements.getData().length
                                            if (length != 0) {
                                                ratingTitle!!.text = elements.getData()
                                            }
                                        }
                                        if (ratingIcon != null) {
                                            ratingIcon!!.setColorFilter(res.getColor(R.color.dark_gray))
                                        }
                                        analyticsParams.put(
                                            "dialog_key_message",
                                            elements.getData().toString()
                                        )
                                        analyticsParams.put("dialog_key_action_label", "?")
                                        userRatingLayout!!.visibility = View.VISIBLE
                                        clickName = (clickName + "User Rating,")
                                    }

                                    // edit_rating shows the existing rating: the icon tint is
                                    // cleared and ratedValue is made visible. Unlike
                                    // rate_this_content, it asserts ratingIcon and ratedValue
                                    // non-null.
                                    if (elements.elementSubtype.equals(
                                            "edit_rating",
                                            ignoreCase = true
                                        )
                                    ) {
                                        AppLogger.log("DetailsPage", "Rch2")
                                        if (ratingTitle != null && elements.getData() != null) {
                                            val length = elements.getData().length
                                            if (length != 0) {
                                                ratingTitle!!.text = elements.getData()
                                            }
                                        }
                                        ratingIcon!!.clearColorFilter()
                                        ratedValue!!.visibility = View.VISIBLE
                                        userRatingLayout!!.visibility = View.VISIBLE
                                        clickName = (clickName + "User Rating,")
                                        analyticsParams.put(
                                            "dialog_key_message",
                                            elements.getData().toString()
                                        )
                                    }
                                }

                                // The watchlist layout is the static one, not a generated button,
                                // and it is revealed only for non-channel pages.
                                if (elements.elementSubtype.equals(
                                        "add_to_favourites",
                                        ignoreCase = true
                                    )
                                ) {
                                    if (!isChannel) {
                                        watchlistLayout!!.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                    j++
                }
            }
        }


        // Handler() binds to the calling thread's looper, the UI thread here, and runs
        // FocusRunnable about 300 ms after the bind.
        Handler().postDelayed(FocusRunnable(this, 16), 300)

        val details = HashMap<String?, String?>()
        details.put("controls", clickName)
        // clickName starts as "" and is only appended to, so it is non-null here; with no controls
        // it is reported as "".
        analyticsParams.put("controls", clickName!!)

        // A non-empty page-level language overwrites any "language" value taken from an element.
        if (contentPage.getPageInfo().getAttributes().getLanguage() != null &&
            contentPage.getPageInfo().getAttributes().getLanguage().length > 0
        ) {
            details.put("Language", contentPage.getPageInfo().getAttributes().getLanguage())
            analyticsParams.put("language", contentPage.getPageInfo().getAttributes().getLanguage())
        }
        details.put(
            "Content_Name",
            (if (titleView != null) titleView!!.getText() else null).toString()
        )
        // Reports 0 when no deeplink produced a network id on this instance.
        details.put(AppConstants.NETWORK_ID, networkId.toString())

        if (contentPage.getPageInfo()
                .getAttributes().getSubscribed() != null
        ) {
            details.put(
                "Subscription_Status",
                (contentPage.getPageInfo()
                    .getAttributes().getSubscribed()).toString()
            )
        }
        // The final content_type write: a non-empty CleverTap type overrides both the raw
        // "epg"/"channel" type and the earlier put.
        if (contentPage.getPageInfo()
                .getAttributes().getClevertapContentType() != null &&
            contentPage.getPageInfo()
                .getAttributes().getClevertapContentType()!!.length > 0
        ) {
            details.put(
                "Content_Type",
                contentPage.getPageInfo()
                    .getAttributes().getClevertapContentType()
            )
            analyticsParams.put(
                "content_type", contentPage.getPageInfo()
                    .getAttributes().getClevertapContentType()!!
            )
        }

        // A non-empty page-level pay type overwrites the value from a pay_type element.
        if (contentPage.getPageInfo()
                .getAttributes().getPayType() != null &&
            contentPage.getPageInfo()
                .getAttributes().getPayType()!!.length > 0
        ) {
            details.put("Pay_Type", contentPage.getPageInfo().getAttributes().getPayType())
            analyticsParams.put(AppConstants.PAY_TYPE, contentPage.getPageInfo().getAttributes().getPayType()!!)
        }

        // Sends the accumulated analyticsParams. Because the map is never cleared, keys from an
        // earlier bind on the same instance are sent again unless overwritten.
        CleverTapTracker.getInstance().buildPlayerProperties(getActivity(), pageName, analyticsParams)

    }

    /**
     * Parses a deeplink into NetworkInfo entries and uses only the first one. That entry sets
     * networkId, contentCode and contentType, and network is replaced only when a known network
     * matches the id. A null or empty parse result changes nothing, but the logo step still runs
     * with whatever network was already set. It needs glideManager, so it must follow the start of
     * bindPage.
     */
    fun loadNetworkFromDeeplink(deeplink: String) {
        val response: MutableList<NetworkInfo?>? = NavigationHelper.parseNetworkInfoList(deeplink)
        if (response != null && !response.isEmpty()) {
            networkId = (response[0]!!).getNetworkId().toInt()
            val deeplinkInfo = (response[0]!!).getDeeplinkInfo()
            contentCode = deeplinkInfo.getContentCode()
            contentType = deeplinkInfo.getContentType()

            // The lookup runs once for the check and again for the assignment, so a failed lookup
            // keeps the previous network.
            if (NavigationHelper.findNetworkById(getActivity(), networkId) != null) {
                network = NavigationHelper.findNetworkById(getActivity(), networkId)
            }
        }
        if (logoView != null) {
            if (network != null && network!!.getIconUrl() != null) {
                if (network!!.getIconUrl().length > 0) {
                    glideManager!!.load(
                        OttSdkUtils.getAbsoluteImageUrl(getActivity(), network!!.getIconUrl())
                    ).into(logoView!!)
                    logoView!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds a new full-screen Dialog, ignoring the one from super, and looks up the views. It
     * hides the main sections and resolves the analytics source and section data. Then it chooses
     * between binding pendingPage, fetching the page or showing the error, and finally wires the
     * rating and watchlist listeners. The companion fields must be set before this runs, usually
     * by newInstance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog: Dialog =
            Dialog(requireActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
        dialog.setContentView(R.layout.fragment_partner_details)

        logoView = dialog.findViewById(R.id.iVPartnerLogo)
        gradientView = dialog.findViewById(R.id.iVGradient)
        liveContentLogo = dialog.findViewById(R.id.iVLiveContentLogo)
        liveChannelLogoView = dialog.findViewById(R.id.iVLiveChannelLogo)
        titleView = dialog.findViewById(R.id.tv_title)
        subtitleView = dialog.findViewById(R.id.tv_sub_title)
        val ratingMainLayout = dialog
            .findViewById<LinearLayout>(R.id.rating_main_layout)
        imdbLayout = dialog.findViewById(R.id.details_imdbLayout)
        imdbTitle = dialog.findViewById(R.id.imdb_title)
        imdbVotesTitle = dialog.findViewById(R.id.imdbVotesTitle)
        avgRatingLayout = dialog
            .findViewById<LinearLayout>(R.id.user_avg_rating_layout)
        avgRatingView = dialog.findViewById(R.id.avg_rating)
        avgRatingVotesTitle = dialog
            .findViewById(R.id.avg_rating_votes_title)
        separatorView = dialog.findViewById(R.id.separator)
        customButtonLayout = dialog
            .findViewById<LinearLayout>(R.id.custom_button_layout)
        watchlistLayout = dialog.findViewById(R.id.watchlist_layout)
        watchlistIcon = dialog.findViewById(R.id.watchlist_icon)
        watchlistTitle = dialog.findViewById(R.id.watchlist_title)
        userRatingLayout = dialog
            .findViewById<LinearLayout>(R.id.user_rating_button_layout)
        val userRatedLayout = dialog
            .findViewById<LinearLayout>(R.id.user_rated_layout)
        ratingIcon = dialog.findViewById<AppCompatImageView>(R.id.rating_icon)
        ratedValue = dialog.findViewById<AppCompatTextView>(R.id.rated_value)
        ratingTitle = dialog.findViewById<AppCompatTextView>(R.id.rating_title)
        descriptionView = dialog.findViewById<TextView>(R.id.tv_desc)
        castCrewDesc = dialog.findViewById<TextView>(R.id.tv_cast_crew_desc)
        contentImageView = dialog.findViewById<ImageView>(R.id.iVContentImage)
        castCrewTitle = dialog.findViewById<TextView>(R.id.tv_cast_crew_title)
        buttonContainer = dialog
            .findViewById<LinearLayout>(R.id.relative_layout_div_1)
        channelLogoLayout = dialog
            .findViewById<LinearLayoutCompat>(R.id.LLChannelLogo)
        detailsLayout = dialog
            .findViewById<ConstraintLayout>(R.id.details_layout)
        errorLayout = dialog
            .findViewById<View>(R.id.error_layout)
        contentNotFoundImage = dialog
            .findViewById<AppCompatImageView>(R.id.content_not_found_image)
        errorTitle = dialog.findViewById<TextView>(R.id.error_title)
        progressBar = dialog.findViewById<ProgressBar>(R.id.details_page_progressbar)

        // These sections stay hidden until bindPage or the error branch decides what to show; the
        // view lookups above must find these six views.
        detailsLayout!!.visibility = View.GONE
        errorLayout!!.visibility = View.GONE
        imdbLayout!!.visibility = View.GONE
        avgRatingLayout!!.visibility = View.GONE
        userRatingLayout!!.visibility = View.GONE
        customButtonLayout!!.visibility = View.GONE

        // Source order: overlay first, then sectionData's source, then a fixed fallback name. The
        // sectionData source is written again below, so an overlay launch with a sectionData
        // source keeps OVERLAY_PAGE as pageName while analyticsParams ends with the sectionData
        // value.
        if (fromOverlay) {
            pageName = AppConstants.OVERLAY_PAGE
            analyticsParams.put(AppConstants.SOURCE_KEY, pageName)
        } else if ((sectionData.containsKey(AppConstants.SOURCE_KEY))) {
            pageName = sectionData.get(AppConstants.SOURCE_KEY).toString()
            analyticsParams.put(AppConstants.SOURCE_KEY, pageName)
        } else {
            pageName = "Mi_Launcher"
            analyticsParams.put(AppConstants.SOURCE_KEY, "Mi_Launcher")
        }

        // Only this single put depends on "Section_Name". The Section_Position check below runs on
        // its own, whatever this condition is.
        if ((sectionData.containsKey("Section_Name"))) analyticsParams.put(
            "Section_Name", sectionData.get(
                "Section_Name"
            ).toString()
        )
            if ((sectionData.containsKey("Section_Position"))) {
                analyticsParams.put(
                    "Section_Position", sectionData.get(
                        "Section_Position"
                    ).toString()
                )
                AnalyticsSession.getInstance()
                    .sectionPosition = sectionData.get("Section_Position").toString()
            }
        // A position from sectionData takes priority. Otherwise a companion contentPosition of 0
        // or more is used, and the default of -1 means no position is recorded.
        if ((sectionData.containsKey("Content_Position"))) {
            analyticsParams.put(
                "Content_Position", sectionData.get(
                    "Content_Position"
                ).toString()
            )
            AnalyticsSession.getInstance()
                .contentPosition = sectionData.get("Content_Position").toString()
        } else if (contentPosition >= 0) {
            analyticsParams.put("Content_Position", contentPosition.toString())
            AnalyticsSession.getInstance().contentPosition = contentPosition.toString()
        }
        if ((sectionData.containsKey(AppConstants.SOURCE_KEY))) {
            analyticsParams.put(AppConstants.SOURCE_KEY, sectionData.get(AppConstants.SOURCE_KEY).toString())
        }

        // Three paths: fetch the page by targetPath, bind a pendingPage synchronously, or show the
        // error layout with errorText.
        if (!isFromError) {
            if (pendingPage == null) {
                var path: String? = targetPath
                // An empty path is taken from the host activity, which must then be a
                // MainActivity. fromOverlay is refreshed here, after the source was resolved
                // above, so the new value affects only onDismiss.
                if (path != null) {
                    if (path.length == 0) {
                        targetPath = (getActivity() as MainActivity).targetPath
                        path = targetPath
                        fromOverlay = (getActivity() as MainActivity).fromOverlay
                    }
                    AppLogger.log(
                        "DetailsPageDialogFragment",
                        "requestSectionMetadata Path" + path
                    )
                    if (progressBar != null) {
                        progressBar!!.visibility = View.VISIBLE
                    }
                    // The request uses the saved filter content. While it is pending,
                    // detailsLayout stays hidden and the progress bar is showing.
                    OttSdkUtils.getPageContent(
                        requireActivity(),
                        path,
                        NavigationHelper.getSavedFilterContent(getActivity()),
                        ContentCallback(this, 2)
                    )
                }
            } else {
                // A pending page is bound immediately, before the listener and watchlist setup
                // further down in this method.
                contentPage = pendingPage
                bindPage(contentPage)
            }
        } else {
            // An empty errorText keeps whatever title the layout already defines; only a non-empty
            // message replaces it.
            val message = errorText
            errorLayout!!.visibility = View.VISIBLE
            contentNotFoundImage!!.visibility = View.VISIBLE
            detailsLayout!!.visibility = View.GONE
            if (message.length > 0) {
                errorTitle!!.text = message
            }
        }
        fragmentManager = requireActivity().getSupportFragmentManager()


        // The rating and watchlist layouts get click and focus listeners of the same classes, told
        // apart by the second argument: 0 for rating, 1 for watchlist.
        if (userRatingLayout != null) {
            userRatingLayout!!.setOnClickListener(DetailsClickListener(this, 0))
        }
        if (userRatingLayout != null) {
            userRatingLayout!!.onFocusChangeListener = DetailsFocusListener(this, 0)
        }


        // This runs after the synchronous pendingPage bind, so on that path it hides a watchlist
        // that add_to_favourites had shown and re-tints an icon that is_favourite had cleared. On
        // the fetch path bindPage runs later and can reveal both again.
        if (watchlistLayout != null) {
            watchlistLayout!!.visibility = View.GONE
        }
        if (watchlistIcon != null) {
            watchlistIcon!!.setColorFilter(getResources().getColor(R.color.dark_gray_2))
        }
        if (watchlistLayout != null) {
            watchlistLayout!!.setOnClickListener(DetailsClickListener(this, 1))
        }
        if (watchlistLayout != null) {
            watchlistLayout!!.onFocusChangeListener = DetailsFocusListener(this, 1)
        }

        return dialog
    }


    /**
     * Creates one styled AppCompatButton per recognised button element and inserts it into the
     * container at index i. The index also becomes the view id, and the target is stored in the
     * tag. The button with index 0 requests focus. Clicks go to app.ui.DetailsClickListener with
     * the label, this fragment, the network, the name and the target. bindPage always passes an
     * empty name.
     */
    fun addActionButton(
        buttonText: String, target: String, i: Int,
        buttonSize: LinearLayout.LayoutParams?,
        drawable: Int, wrapper: ContextThemeWrapper,
        network: Networks?, buttonContainer: LinearLayout, name: String
    ) {
        val button = AppCompatButton(wrapper)
        button.text = buttonText
        button.setBackgroundResource(drawable)
        button.layoutParams = buttonSize
        // The size is given in pixels (COMPLEX_UNIT_PX) because getDimension already returns the
        // text_size_14 dimension converted to pixels.
        button.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, requireActivity().getResources()
                .getDimension(R.dimen.text_size_14)
        )
        button.setId(i)
        button.isAllCaps = false
        button.tag = target
        if (i == 0) {
            button.requestFocus()
        }
        button.setOnClickListener(
            app.ui.DetailsClickListener(
                buttonText,
                this,
                network, name, target
            )
        )
        // addView with an index requires i to be at most the current child count; bindPage's
        // per-row counting keeps i within that range.
        buttonContainer.addView(button, i)
    }


    /**
     * Runs the return handling in order: the overlay early exit, then the brand-checked activity
     * finish, then slider focus restore, then reopening the content page. isDismissHandled
     * suppresses both the finish and the reopen.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Overlay-launched dialogs skip all the return handling below. fromOverlay is a
        // companion field, so the value from the most recent newInstance or onCreateDialog
        // decides.
        if (fromOverlay) return

        // On the two brand names checked against AppConstants.DEVICE_BRAND, an unhandled dismiss
        // from MainActivity or SplashActivity finishes the activity. It also clears isFromError so
        // the next instance does not start in error mode.
        if (getActivity() is MainActivity || getActivity() is SplashActivity) {
            val activity: Activity? = getActivity()
            if ((AppConstants.DEVICE_BRAND.equals("Xiaomi", ignoreCase = true)
                        || AppConstants.DEVICE_BRAND.equals("Redmi", ignoreCase = true))
                && !isDismissHandled
            ) {
                AnalyticsTracker.getInstance()
                    .log("DetailsPageDialogFrag > onDismiss > MI > finish ")
                isFromError = false
                activity!!.finish()
                return
            }
        }

        // Gives focus back to the slider menu item that was selected before the dialog opened,
        // when MainActivity has a slider menu.
        if (getActivity() is MainActivity) {
            val sliderMenuFragment =
                (getActivity() as MainActivity).sliderMenuFragment
            if (sliderMenuFragment != null) {
                sliderMenuFragment.giveFocusToPreviousSelectedItem(true)
            }
        }

        // Reached only for brands other than the two checked above. For them, an unhandled dismiss
        // reopens the content page in MainActivity.
        val isMiBuild: Boolean =
            AppConstants.DEVICE_BRAND.equals("Xiaomi", ignoreCase = true)
                    || AppConstants.DEVICE_BRAND.equals("Redmi", ignoreCase = true)
        if (!isDismissHandled && getActivity() is MainActivity && !isMiBuild) {
            AnalyticsTracker.getInstance()
                .log("DetailsPageDialogFrag > onDismiss > comeBackFromDetailsPageDialog")
            (getActivity() as MainActivity).openContentPage(false, null, true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismiss when the activity pauses unless flagged to stay.
        if (!keepOnPause && !isLeaving) {
            // dismiss() goes through onDismiss, so a pause without either flag can still finish
            // the activity or reopen the content page.
            dismiss()
        }
    }

    /**
     * Returns focus to the first button in buttonContainer, the one added at index 0, when the
     * dialog resumes.
     */
    override fun onResume() {
        super.onResume()
        if (buttonContainer != null && buttonContainer!!.getChildAt(0) != null) {
            buttonContainer!!.getChildAt(0).requestFocus()
        }
    }

    /**
     * Launch state shared by every instance. newInstance and callers write it before the dialog is
     * created, and onCreateDialog and onDismiss read it, so only one dialog's values can be held
     * at a time.
     */
    companion object {
        /**
         * Path of the page to request. When it is empty, onCreateDialog copies the path and
         * fromOverlay from MainActivity.
         */
        @JvmField
        var targetPath: String = ""

        /**
         * A page to bind without a request; newInstance clears it.
         */
        @JvmField
        var pendingPage: ContentPage? = null

        /**
         * Selects the error layout in onCreateDialog. It is reset only on the brand-checked
         * dismiss path.
         */
        @JvmField
        var isFromError: Boolean = false

        /**
         * Chooses OVERLAY_PAGE as the source and makes onDismiss return early.
         */
        @JvmField
        var fromOverlay: Boolean = false

        /**
         * Message shown in errorTitle when it is non-empty.
         */
        @JvmField
        var errorText: String = ""

        /**
         * Used for Content_Position only when sectionData has none and the value is 0 or more.
         */
        @JvmField
        var contentPosition: Int = -1

        /**
         * Launch metadata read by key: the source key, "Section_Name", "Section_Position" and
         * "Content_Position". Values are stored with toString().
         */
        @JvmField
        var sectionData: HashMap<String?, Any?> = HashMap()

        /**
         * Creates the fragment and writes the launch flags into the shared companion fields rather
         * than into arguments; only the dialog type goes into the arguments Bundle. Any new value
         * here overwrites the fields used by a dialog that is still showing.
         */
        @JvmStatic
        fun newInstance(
            type: DialogType?,
            errorMessage: String,
            fromError: Boolean,
            fromOverlay: Boolean
        ): DetailsPageDialogFragment {
            val f = DetailsPageDialogFragment()
            // pendingPage is shared by all instances. Clearing it makes a new dialog fetch its
            // page instead of binding one left by an earlier dialog. targetPath, sectionData and
            // contentPosition are not reset here and carry over.
            pendingPage = null
            val args = Bundle()
            args.putSerializable(AppConstants.DIALOG_TYPE, type)
            DetailsPageDialogFragment.isFromError = fromError
            DetailsPageDialogFragment.errorText = errorMessage
            DetailsPageDialogFragment.fromOverlay = fromOverlay
            f.setArguments(args)
            return f
        }
    }
}
