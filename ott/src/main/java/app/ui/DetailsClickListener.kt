/*
 * Handles taps on the action buttons of a content details screen, in one of two modes chosen by
 * the constructor used. In dialog mode the button label is compared with localized string
 * resources to choose sign-in, subscription plans, episode browsing, or playback, either in a
 * partner app through a deep link or in the in-app section player. Each dialog-mode choice logs an
 * analytics event first, and most end by dismissing the dialog. In partner mode the label is
 * compared with fixed English text and leads to sign-in, plans or a network app. Overlay state is
 * read from static fields of DetailsPageDialogFragment and copied onto MainActivity before
 * leaving.
 */
package app.ui

import android.content.Intent
import android.os.Build
import android.view.View
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AppConfig
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.CleverTapTracker
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ottsdk.enums.Device
import com.evberen.ottsdk.model.Networks
import com.evberen.ottsdk.model.PartnerList
import app.analytics2.PlanType
import app.analytics2.ScreenType
import app.details2.DetailsPageDialogFragment
import java.io.Serializable
import video.laminar.tv.chaupal.android.R

class DetailsClickListener : View.OnClickListener {
    /**
     * Button text that onClick matches to pick an action; in dialog mode the match ignores case,
     * in partner mode it does not.
     */
    private var label: String
    private var net: Networks?
    private var payload: String
    /**
     * In dialog mode this is the path navigated to for episodes and the section player; in partner
     * mode it is the last argument to openNetworkApp.
     */
    private var action: String
    /**
     * Exactly one of p and f is non-null, because each constructor sets one and leaves the other
     * null. onClick takes dialog mode when f is non-null, so the p!! calls below run only when the
     * partner constructor was used.
     */
    private val p: PartnerDetailsFragment?
    private var f: DetailsPageDialogFragment? = null

    /**
     * Partner-mode constructor. payload comes before net here but after it in the dialog-mode
     * constructor, so positional calls must follow each order.
     */
    constructor(
        label: String,
        parent: PartnerDetailsFragment,
        payload: String,
        net: Networks?,
        action: String
    ) {
        this.label = label
        p = parent
        this.payload = payload
        this.net = net
        this.action = action
    }

    /**
     * Dialog-mode constructor; leaving p null sends every click through the f branch of onClick.
     */
    constructor(
        label: String,
        container: DetailsPageDialogFragment,
        net: Networks?,
        payload: String,
        action: String
    ) {
        p = null
        this.label = label
        f = container
        this.net = net
        this.payload = payload
        this.action = action
    }


    override fun onClick(v: View) {
        if (f != null) {
            // Branches are tested in order and the first match wins. For example, a label
            // containing both the subscribe_to_watch text and the episodes text takes the
            // subscription branch. A label that matches none falls through to the dismiss at the
            // end.
            val txt = label

            // SIGN IN
            if (txt.equals(f!!.requireActivity().resources.getString(R.string.sign_in), ignoreCase = true)) {

                // When the dialog was opened from an overlay, the activity's target path is set
                // before sign-in, and both navigation and analytics use the source tag
                // details_page instead of mi_details_page.
                if (DetailsPageDialogFragment.fromOverlay) {
                    (f!!.activity as MainActivity).targetPath = DetailsPageDialogFragment.targetPath
                    NavigationHelper.openSignInPage(
                        f!!.activity,
                        "details_page"
                    )
                    CleverTapTracker.getInstance().buildDetailPageProperties(
                        f!!.activity,
                        "details_page",
                        f!!.resources.getString(R.string.sign_in), f!!.analyticsParams
                    )
                } else {
                    NavigationHelper.openSignInPage(
                        f!!.activity,
                        "mi_details_page"
                    )
                    CleverTapTracker.getInstance().buildDetailPageProperties(
                        f!!.activity,
                        "mi_details_page",
                        f!!.resources.getString(R.string.sign_in), f!!.analyticsParams
                    )
                }

                // SUBSCRIBE TO WATCH
            }else if (txt.equals(
                    f!!.requireActivity().resources.getString(R.string.subscribe), ignoreCase = true
                ) || txt.contains(
                    f!!.requireActivity().resources.getString(R.string.subscribe_to_watch),
                    ignoreCase = true
                )
            ) {
                CleverTapTracker.getInstance().buildDetailPageProperties(
                    f!!.activity,
                    "details_page",
                    f!!.resources.getString(R.string.subscribe_to_watch), f!!.analyticsParams
                )

                // Plans open only on the listed TV-type devices; on any other device this branch
                // just logs the event and then dismisses below.
                if (AppConfig.device === Device.ANDROIDTV || AppConfig.device === Device.PATCHWALLTV || AppConfig.device === Device.STBBOX) {
                    AppLogger.logProperty("brand_name", Build.BRAND)
                    if (!DetailsPageDialogFragment.fromOverlay) {
                        NavigationHelper.startPlanFragmentActivity(
                            f!!.activity,
                            ScreenType.OFFERS_PLANS,
                            ScreenType.SECTION_SCREEN,
                            PlanType.SUBSCRIBE_PLAN,
                            125,
                            PartnerList(),
                            "mi_details_page"
                        )
                    } else {
                        // The overlay case passes a different integer and source tag than the
                        // non-overlay case, and it also stores the target path on MainActivity.
                        NavigationHelper.startPlanFragmentActivity(
                            f!!.activity,
                            ScreenType.OFFERS_PLANS,
                            ScreenType.SECTION_SCREEN,
                            PlanType.SUBSCRIBE_PLAN,
                            123,
                            PartnerList(),
                            "details_page"
                        )
                        (f!!.activity as MainActivity).targetPath = DetailsPageDialogFragment.targetPath
                    }
                }

            } else if (txt.contains(
                    f!!.requireActivity().resources.getString(R.string.browse_episode),
                    ignoreCase = true
                )
                || txt.contains(
                    f!!.requireActivity().resources.getString(R.string.episodes),
                    ignoreCase = true
                )
            ) {
                CleverTapTracker.getInstance().buildDetailPageProperties(
                    f!!.activity,
                    "details_page",
                    f!!.resources.getString(R.string.browse_episode), f!!.analyticsParams
                )
                // A null pay type or subscription flag in the page attributes falls back to an
                // empty string or false before being put into the intent.
                var paytype = ""
                var subscribe = false
                if (f!!.contentPage!!.pageInfo.attributes.payType != null) {
                    paytype = f!!.contentPage!!.pageInfo.attributes.payType
                }
                if (f!!.contentPage!!.pageInfo.attributes.subscribed != null) {
                    subscribe = f!!.contentPage!!.pageInfo.attributes.subscribed
                }

                // From an overlay, the current activity is marked as having a details dialog
                // pending and navigates in place to the action path.
                if (DetailsPageDialogFragment.fromOverlay) {
                    (f!!.activity as MainActivity).detailsDialogPending = true
                    (f!!.activity as MainActivity).targetPath = DetailsPageDialogFragment.targetPath
                    NavigationHelper.navigateToPage(
                        f!!.activity,
                        "details",
                        action,
                        ScreenType.DETAILS,
                        "details_page",
                        "",
                        ""
                    )
                } else {
                    // Otherwise a fresh MainActivity is started with the task cleared, carrying
                    // the action as target path plus flags that open the details page without
                    // autoplay. Nothing happens if the fragment is no longer attached to an
                    // activity.
                    val activity = f!!.activity
                    if (activity != null) {
                        val detailsIntent =
                            Intent(activity, MainActivity::class.java)
                        if (!DetailsPageDialogFragment.fromOverlay) {
                            detailsIntent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                        }
                        detailsIntent.putExtra(AppConstants.INTENT_TARGET_PATH, action)
                        detailsIntent.putExtra(AppConstants.INTENT_IS_SUBSCRIBED, subscribe)
                        detailsIntent.putExtra(AppConstants.INTENT_PAY_TYPE, paytype)
                        detailsIntent.putExtra(AppConstants.INTENT_AUTO_PLAY, false)
                        detailsIntent.putExtra(AppConstants.INTENT_OPEN_DETAILS, true)
                        detailsIntent.putExtra(AppConstants.INTENT_FROM_OVERLAY, DetailsPageDialogFragment.fromOverlay)
                        detailsIntent.putExtra(AppConstants.INTENT_EXTRA_DATA, null as Serializable?)
                        activity.startActivity(detailsIntent)
                        activity.overridePendingTransition(
                            com.imaads.R.anim.abc_fade_in,
                            com.imaads.R.anim.abc_fade_out
                        )
                    }
                }

            }else if (txt.contains(
                    f!!.requireActivity().resources.getString(R.string.exisitng_subscribe_text),
                    ignoreCase = true
                )
            ) {
                CleverTapTracker.getInstance().buildDetailPageProperties(
                    f!!.activity,
                    "details_page",
                    f!!.resources.getString(R.string.exisitng_subscribe_text), f!!.analyticsParams
                )
                // For a deep-linking network, the partner app is opened with the content code,
                // content type and network id, and keepOnPause is set. Both the overlay and
                // non-overlay paths return early, which skips the dismiss below; the overlay path
                // also copies overlay state to MainActivity first.
                if (net != null && net!!.isDeepLinking) {
                    if (DetailsPageDialogFragment.fromOverlay) {
                        (f!!.activity as MainActivity).fromOverlay = DetailsPageDialogFragment.fromOverlay
                        (f!!.activity as MainActivity).targetPath = DetailsPageDialogFragment.targetPath
                        NavigationHelper.openNetworkApp(
                            f!!.context,
                            f!!.contentCode,
                            f!!.contentType,
                            net!!.appPackage,
                            net!!.id.toInt(),
                            payload
                        )
                        f!!.keepOnPause = true
                        return
                    } else {
                        NavigationHelper.openNetworkApp(
                            f!!.context,
                            f!!.contentCode,
                            f!!.contentType,
                            net!!.appPackage,
                            net!!.id.toInt(),
                            payload
                        )
                        f!!.keepOnPause = true
                        return
                    }
                } else {
                    // Without deep linking, the in-app section player opens on the action path,
                    // isLeaving is set, and the method returns before the dismiss.
                    NavigationHelper.openSectionPlayer(
                        f!!.activity,
                        "details_page",
                        "",
                        action,
                        null
                    )
                    f!!.isLeaving = true
                    return
                }

                // WATCH NOW
            }else if (txt.contains(
                    f!!.requireActivity().resources.getString(R.string.watch_now),
                    ignoreCase = true
                ) || txt.contains(
                    f!!.requireActivity().resources.getString(R.string.watch_only),
                    ignoreCase = true
                ) || txt.contains(
                    f!!.requireActivity().resources.getString(R.string.watch_live),
                    ignoreCase = true
                )
            ) {

                // The same watch_now event is logged whichever of the three watch labels matched.
                CleverTapTracker.getInstance().buildDetailPageProperties(
                    f!!.activity,
                    "details_page",
                    f!!.resources.getString(R.string.watch_now), f!!.analyticsParams
                )

                // Deep linking to a partner app needs a content code. When the code is null, the
                // dialog is dismissed with isDismissHandled set to false instead.
                if (net != null && net!!.isDeepLinking) {

                    if (f!!.contentCode != null) {

                        if (DetailsPageDialogFragment.fromOverlay) {
                            (f!!.activity as MainActivity).fromOverlay = DetailsPageDialogFragment.fromOverlay
                            (f!!.activity as MainActivity).targetPath = DetailsPageDialogFragment.targetPath
                            NavigationHelper.openDeeplinkIntent(
                                f!!.context,
                                f!!.contentCode,
                                f!!.contentType,
                                net!!.appPackage,
                                payload
                            )
                            f!!.keepOnPause = true
                            return
                        } else {
                            // The non-overlay deep link does not return, so it reaches the dismiss
                            // with isDismissHandled true below.
                            NavigationHelper.openDeeplinkIntent(
                                f!!.context,
                                f!!.contentCode,
                                f!!.contentType,
                                net!!.appPackage,
                                payload
                            )
                        }
                    } else {
                        f!!.isDismissHandled = false
                        f!!.dismiss()
                    }
                } else {
                    NavigationHelper.openSectionPlayer(
                        f!!.activity,
                        "details_page",
                        "",
                        action,
                        null
                    )
                    f!!.isLeaving = true
                    return
                }
            }
            // Reached by every branch above that did not return.
            f!!.isDismissHandled = true
            f!!.dismiss()
            return
        }

        // Partner mode uses case-sensitive equality against literal English text, so a translated
        // label can only reach the else branch.
        if (label == "Sign In") {

            CleverTapTracker.getInstance().buildBottomTemplateProperties(
                p!!.activity,
                "Details Page", p!!.resources.getString(R.string.sign_in), null,null
            )

            NavigationHelper.openSignInPage(p!!.activity, "Details Page")

            // SUBSCRIBE
        } else if (label == "Subscribe") {
            CleverTapTracker.getInstance().buildBottomTemplateProperties(
                p!!.activity,
                "Details Page", p!!.resources.getString(R.string.subscribe_to_watch), null,null
            )
            // Unlike dialog mode, PATCHWALLTV is not included here, so on that device this branch
            // only logs the event.
            if (AppConfig.device === Device.ANDROIDTV || AppConfig.device === Device.STBBOX) {
                val map = hashMapOf<String, String>()
                map["dialog_key_action_partner_proceed"] = p!!.activity!!.resources.getString(R.string.action_proceed)
                map[AppConstants.NAV_FROM_PATH] =  "Details Page"

                NavigationHelper.hideBrowseContent(p!!.activity)
                NavigationHelper.startPlanFragmentActivity(
                    p!!.activity,
                    ScreenType.PACKAGE,
                    ScreenType.SECTION_SCREEN,
                    PlanType.SUBSCRIBE_PLAN,
                    118,
                    PartnerList(),
                    "Details Page"
                )


            }
        } else {
            // The Episodes check is case-sensitive. A label without that text opens the network
            // app only when the network supports deep linking; otherwise the click does nothing.
            if (label.contains("Episodes", ignoreCase = false)) {
                NavigationHelper.navigateToPage(
                    p!!.activity,
                    "details",
                    payload,
                    ScreenType.SECTION_SCREEN,
                    "Details Page",label,""
                )
            } else if (net != null && net!!.isDeepLinking) {
                // Partner mode passes the fragment's network name and id where dialog mode passes
                // content code and type, and it uses action rather than payload as the last
                // argument.
                NavigationHelper.openNetworkApp(
                    p!!.context,
                    p!!.networkName,
                    p!!.networkId,
                    net!!.appPackage,
                    net!!.id.toInt(),
                    action
                )
            }
        }
    }
}
