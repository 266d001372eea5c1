/*
 * Handles clicks on the details screen's action controls. The clicked view's tag names the action.
 * That name is normalised, logged to analytics, and then routed to playback, plan purchase,
 * sign-in, episode browsing, favourites or reactions. Each branch reads and writes public fields
 * on the owning SectionDetailsFragment. These include defaultFocusView, which is reset on every
 * click and set to the clicked view on some paths, and isFavouriteRequestRunning, which keeps
 * favourite requests from overlapping. Favourite add and remove requests go to the SDK user
 * manager with AddFavouriteCallback or RemoveFavouriteCallback, which update the same view when
 * the response arrives.
 */
package app.details;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.model.User;

import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.analytics3.AnalyticsSession;

import video.laminar.tv.chaupal.android.R;

public class ActionClickListener implements View.OnClickListener {
    /**
     * Owning fragment; every branch reads or changes its fields directly, so one listener serves
     * one fragment instance.
     */
    public final SectionDetailsFragment fragment;

    public ActionClickListener(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The action name comes from the view's tag, so every view using this listener must carry
        // a non-null tag, or this line throws.
        String action = v.getTag().toString();

        // The latest-episodes label is rewritten to the watch-now label so it reaches the playback
        // branch; both are localised strings compared case-insensitively.
        if (action.equalsIgnoreCase(fragment.getResources().getString(R.string.watch_latest_episodes))) {
            action = fragment.getString(R.string.watch_now);
        }
        // Stays null when the fragment has no activity; it only gates the background image below,
        // and later branches look the user up again.
        User user = fragment.activity != null ? OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).getLoggedUser() : null;
        // The analytics content title prefers a non-empty transition name; otherwise
        // lastButtonTitle is used only if non-empty, and if neither applies the previous title is
        // kept.
        if (v.getTransitionName() != null && v.getTransitionName().length() > 0) {
            AnalyticsHelper.getInstance().contentTitle = v.getTransitionName() != null ? v.getTransitionName() : fragment.lastButtonTitle;
        } else {
            if (null != fragment.lastButtonTitle
                    && !TextUtils.isEmpty(fragment.lastButtonTitle)) {
                AnalyticsHelper.getInstance().contentTitle = v.getTransitionName() != null ? v.getTransitionName() : fragment.lastButtonTitle;
            }
        }
        // Breadcrumb-style names keep only the text after the last '>', e.g. "Home>Movies>Drama"
        // becomes "Drama"; the short form is written back to the fragment.
        if (fragment.sectionName != null && fragment.sectionName.length() > 0) {
            if (fragment.sectionName.contains(">")) {
                fragment.sectionName = fragment.sectionName.substring(fragment.sectionName.lastIndexOf(">") + 1);
            }
        }
        AnalyticsHelper.getInstance().railName = fragment.sectionName;
        // Add Event here
        if (!action.contains("like") && !action.contains("dislike")) {
            // Like/dislike are not logged here; other actions go out with spaces turned into
            // underscores, e.g. "Watch Now" becomes "Watch_Now". Because contains() is used, any
            // action holding "like" is also skipped. requireActivity() throws if the fragment is
            // detached.
            AnalyticsHelper.getInstance().sendClickEvent(action.trim().replace(" ", "_"), fragment.requireActivity());
        }
        // For a logged-in user, the background image is made visible for every non-empty action
        // except favourites and reactions.
        if (!action.isEmpty()
                && (user != null)
                && !action.equalsIgnoreCase(fragment.getString(R.string.action_add_to_favorites))
                && !action.equalsIgnoreCase(fragment.getString(R.string.action_remove_to_favorites))
                && !action.equalsIgnoreCase("dislike")
                && !action.equalsIgnoreCase("like")) {
            if (fragment.backgroundImage != null) {
                fragment.backgroundImage.setVisibility(View.VISIBLE);
            }
        }
        // Cleared on every click; only the branches below that assign it leave a focus target.
        fragment.defaultFocusView = null;
        // Playback branch. Besides the exact labels, any action containing "watch", "resume" or
        // "start" (case-sensitive) matches here first, before any later branch is tried.
        if (action.equalsIgnoreCase("watchnow")
                || action.equalsIgnoreCase("Watch Now")
                || action.equalsIgnoreCase("resume")
                || action.equalsIgnoreCase("resume now")
                || action.equalsIgnoreCase("start over")
                || action.equalsIgnoreCase("startover")
                || action.equalsIgnoreCase("trailer")
                || action.contains("watch") || action.contains("resume") || action.contains("start")) {
            AnalyticsSession.getInstance().clickAction = (String) AnalyticsSession.getInstance().clickAction;

            // For a deep-linked page, the pending deeplink action and extra are cleared before the
            // deeplink info for pageId is requested; DeeplinkCallback carries on from there.
            if (fragment.isDeeplinking) {
                String pageId = fragment.pageId;
                String contentType = fragment.contentType;
                fragment.deeplinkAction = "";
                fragment.deeplinkExtra = "";
                OttSdkUtils.getOrCreateMediaManager(fragment.activity).getDeeplinkInfo(pageId, new DeeplinkCallback(fragment, pageId, contentType, pageId));
            } else {
                // Otherwise playback starts directly with the view's content description and the
                // action.
                NavigationHelper.handlePlayAction(fragment.activity, v.getContentDescription(), action, null, "");
            }
            fragment.defaultFocusView = v;
        } else if (action.equalsIgnoreCase("rental")
                || action.equalsIgnoreCase("subscribe")
                || action.equalsIgnoreCase("rent")
                || action.equalsIgnoreCase("subscribe now")
                || action.equalsIgnoreCase("subscription")
                || action.equalsIgnoreCase("rent")) {
            //Show Packages
            User u = OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).getLoggedUser();
            // Logged-in users get a plan screen; signed-out users fall to the else branch, which
            // opens the landing flow.
            if (u != null) {
                fragment.defaultFocusView = v;
                // With dynamic packages off, the static package page always opens with an empty
                // PartnerList.
                if ((!AppConfig.dynamicPackagesEnabled)) {
                    PartnerList pl = new PartnerList();
                    NavigationHelper.startPlanFragmentActivity(fragment.activity, ScreenType.STATIC_PACKAGE_PAGE, ScreenType.SECTION_SCREEN, PlanType.SUBSCRIBE_PLAN, 118, pl, "details_page");
                } else {
                    String strGateway = "";
                    // The gateway comes only from the user's first package; an empty list or any
                    // null in the chain leaves it empty, which leads to the plain plan list below.
                    if (u.getPackages() != null && u.getPackages().size() > 0 && u.getPackages().get(0) != null
                            && u.getPackages().get(0).getGateway() != null) {
                        strGateway = u.getPackages().get(0).getGateway();
                    }
                    if (!TextUtils.isEmpty(strGateway)) {
                        String platform = AppConfig.device.getValue();
                        boolean otherplatform = false;
                        // The in-app plan list is used when the gateway matches the device: the
                        // store gateway on its own platform, or either card gateway (matched by
                        // substring) on one of the three listed TV platforms.
                        boolean isGPlayInApp = (strGateway.equalsIgnoreCase("googleinapp") && platform.equalsIgnoreCase(Device.ANDROIDTV.getValue()));
                        boolean isFireTvInApp = (strGateway.equalsIgnoreCase("amazoninapp") && platform.equalsIgnoreCase(Device.FIRETV.getValue()));
                        if ((strGateway.contains("strip") || strGateway.contains("razorpay")) && (platform.equalsIgnoreCase(Device.CLOUD_TV_OS.getValue())
                                || platform.equalsIgnoreCase(Device.JIOANDROIDTV.getValue())
                                || platform.equalsIgnoreCase(Device.WHALE_OS.getValue()))) {
                            otherplatform = true;
                        }

                        if (isGPlayInApp || isFireTvInApp || otherplatform) {
                            AnalyticsHelper.getInstance().sendSubscriptionPageEvent("plans", "details");
                            PartnerList pl = new PartnerList();
                            NavigationHelper.startPlanFragmentActivity(fragment.activity, ScreenType.PACKAGE, ScreenType.SECTION_SCREEN, PlanType.SUBSCRIBE_PLAN, 118, pl, "details_page");
                        } else {
                            // Any other pairing shows the upgrade dialog. For example,
                            // "googleinapp" on a Fire TV device leaves all three flags false and
                            // lands here.
                            CommonUtils.showPaymentUpgradeDialog(strGateway, fragment.activity, null);
                        }
                    } else {
                        // No gateway recorded: open the same plan list as the in-app case.
                        AnalyticsHelper.getInstance().sendSubscriptionPageEvent("plans", "details");
                        PartnerList pl = new PartnerList();
                        NavigationHelper.startPlanFragmentActivity(fragment.activity, ScreenType.PACKAGE, ScreenType.SECTION_SCREEN, PlanType.SUBSCRIBE_PLAN, 118, pl, "details_page");
                    }
                }
                try {
                    fragment.getActivity();
                } catch (Exception e) {
                }
            } else {
                fragment.defaultFocusView = v;
                // Signed-out users on a transactional movie also trigger a package fetch before
                // the landing flow opens.
                if (fragment.contentType != null && fragment.contentType.equalsIgnoreCase("movie") && fragment.isTransactional) {
                    fragment.fetchPackages();
                }
                NavigationHelper.startHelperActivityForResult(fragment.activity, ScreenType.LANDING, ScreenType.DETAILS, 110, "details_page", "");
            }
        } else if (action.equalsIgnoreCase("signin")) {
            fragment.isButtonAvailable = false;
            NavigationHelper.startHelperActivityForResult(fragment.activity, ScreenType.LANDING, ScreenType.DETAILS, 110, "details_page", "");
        } else if (action.equalsIgnoreCase("browseEpisodes")) {
            AppLogger.debug(fragment.TAG, "onClick: title :" + fragment.titleText.getText().toString());
            // Episode browsing passes the title text; nothing is started when the title view or
            // its text is null.
            if (fragment.titleText != null && fragment.titleText.getText() != null) {
                NavigationHelper.handlePlayAction(fragment.activity, v.getContentDescription(), action, null, (fragment.titleText != null && fragment.titleText.getText() != null) ? fragment.titleText.getText().toString() : "");
            }
        } else if (action.equalsIgnoreCase("Please subscribe to continue")) {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.please_subscribe_to_continue), Toast.LENGTH_SHORT).show();
        } else if (action.equalsIgnoreCase(fragment.getString(R.string.action_add_to_favorites))) {
            // Guard against repeat clicks while a request is in flight; the callback clears it, or
            // it is cleared at once when no user is logged in.
            if (!fragment.isFavouriteRequestRunning) {
                fragment.isFavouriteRequestRunning = true;
                User loggedInUser = OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).getLoggedUser();
                if (loggedInUser != null) {
                    String verb = "";
                    // On the listed detail page types the favourite is keyed by pageType; for any
                    // other contentType, including null, contentType itself is sent.
                    if (fragment.contentType != null && (fragment.contentType.equalsIgnoreCase("movie-detail")
                            || fragment.contentType.equalsIgnoreCase("movie_detail")
                            || fragment.contentType.equalsIgnoreCase("grouplist_details")
                            || fragment.contentType.equalsIgnoreCase("tvshow_detail_page") || fragment.contentType.equalsIgnoreCase("webseries-detail-page")
                            || fragment.contentType.equalsIgnoreCase("grouplist-details")
                            || fragment.contentType.equalsIgnoreCase("tvshow-detail-page"))) {
                        verb = fragment.pageType;
                    } else {
                        verb = fragment.contentType;
                    }
                    // The callback receives the clicked view so it can retag it with the remove
                    // label, which sends the next click to the remove branch.
                    OttSDK.getInstance().getUserManager().addUserFavourite(verb, new AddFavouriteCallback(this, v));

                } else {
                    fragment.isFavouriteRequestRunning = false;
                    NavigationHelper.showToast(fragment.activity, fragment.activity.getResources().getString(R.string.sign_in_watchlist), true);
                }

            }

        } else if (action.equalsIgnoreCase(fragment.getString(R.string.action_remove_to_favorites))) {
            // Mirror of the add branch, with the same in-flight guard and the same key selection.
            if (!fragment.isFavouriteRequestRunning) {
                fragment.isFavouriteRequestRunning = true;
                User loggedInUser = OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).getLoggedUser();
                if (loggedInUser != null) {
                    String verb = "";
                    if (fragment.contentType != null && (fragment.contentType.equalsIgnoreCase("movie-detail")
                            || fragment.contentType.equalsIgnoreCase("movie_detail")
                            || fragment.contentType.equalsIgnoreCase("grouplist_details")
                            || fragment.contentType.equalsIgnoreCase("tvshow_detail_page") || fragment.contentType.equalsIgnoreCase("webseries-detail-page")
                            || fragment.contentType.equalsIgnoreCase("grouplist-details")
                            || fragment.contentType.equalsIgnoreCase("tvshow-detail-page"))) {
                        verb = fragment.pageType;
                    } else {
                        verb = fragment.contentType;
                    }
                    OttSDK.getInstance().getUserManager().removeUserFavourite(verb, new RemoveFavouriteCallback(this, v));

                } else {
                    fragment.isFavouriteRequestRunning = false;
                    NavigationHelper.showToast(fragment.activity, fragment.activity.getResources().getString(R.string.sign_in_watchlist), true);
                }
            }

        } else if (action.equalsIgnoreCase("like")) {
            // Reactions go to the fragment with +1 for like and -1 for dislike.
            SectionDetailsFragment.handleReaction(fragment, 1, action);
        } else if (action.equalsIgnoreCase("dislike")) {
            SectionDetailsFragment.handleReaction(fragment, -1, action);
        } else {
            // Fallback for unmatched actions. Logged-in users fetch packages when the page
            // attributes hold "true" (any case) for isTransactional; otherwise the view becomes
            // the focus target. Signed-out users always get the focus target, plus a fetch for
            // transactional movies.
            User logged = OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).getLoggedUser();
            if (logged != null) {
                if (fragment.pageInfo != null && fragment.pageInfo.getAttributes() != null
                        && fragment.pageInfo.getAttributes().getIsTransactional() != null && fragment.pageInfo.getAttributes().getIsTransactional().equalsIgnoreCase("true")) {
                    fragment.fetchPackages();
                } else {
                    fragment.defaultFocusView = v;
                }
            } else {
                fragment.defaultFocusView = v;
                if (fragment.contentType != null && fragment.contentType.equalsIgnoreCase("movie")) {
                    if (fragment.isTransactional)
                        fragment.fetchPackages();
                }
            }
        }

    }
}
