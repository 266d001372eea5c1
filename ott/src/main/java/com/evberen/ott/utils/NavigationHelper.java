/*
 * Routes every navigation in the TV app. It turns clicked cards, banners, menus and paths into
 * activity launches (helper, player, main, splash, partner apps), into fragment transactions on
 * the main browse container, or into dialogs chosen by enum ordinal. Browse clicks flow from
 * performItemClickNavigation into navigateToPage or showFragmentForMenu, which call
 * createFragmentForPage to pick a fragment and fill its arguments, then call hideBrowseContent
 * before adding the new fragment on top. Static fields such as playbackType, pendingCardOrBanner,
 * contentPath and currentDialog are written by click handlers and read by later launches and
 * factories, so the write must happen before the read. Analytics helpers send playback events and
 * click paths through the SDK, and the network helpers search the SDK partner list by id or
 * partner code.
 */
package com.evberen.ott.utils;

import static com.evberen.ott.utils.AppLogger.logDebug;
import static com.evberen.ott.utils.AppLogger.logInfo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.evberen.ott.ErrorFragment;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.laminar.tv.chaupal.android.R;

import app.account.SettingsFragment;
import app.carousel.ShortsPlayerFragment;
import cards.CardUtils;
import app.details.SectionDetailsFragment;
import app.details2.DetailsPageDialogFragment;
import app.details2.LanguageDialogFragment;
import app.details2.PartnerFilterFragment;
import app.details2.WebFragment;
import app.epg.NewEpgFragment;
import app.callbacks.DialogButtonListener;
import app.callbacks.SplashDialogHandler;
import common.ChannelHolder;
import app.language2.LanguageFragment;
import app.language2.ChaupalLanguageFragment;
import app.dialogs.DialogActionListener;
import app.payment.PlansFragment;
import app.analytics3.AnalyticsSession;
import app.signup.SignUpFragment;
import app.context.AnalyticsTracker;
import app.analytics2.ContentType;
import app.analytics2.DialogType;
import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.ui.AhaLanguageFragment;
import app.ui.DetailsFragment;
import app.ui.GridFragment;
import app.ui.PaymentSuccessFragment;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;
import app.ui.SectionFragment;

/**
 * Abstract with only static members, so it cannot be instantiated directly and is always used
 * through the class name; all state below is shared process-wide across activities.
 */
public abstract class NavigationHelper {
    public static final String logTag = NavigationHelper.class.getSimpleName();
    public static FingerPrint fingerPrint;
    public static SparseArray sparseCache;
    public static PreferenceManager preferenceManager;
    public static String currentContentPath;
    /**
     * Remembers the last toast from showToast so the next call can cancel it first; a new message
     * then replaces the old one instead of waiting behind it.
     */
    public static Toast toast;
    public static TextView titleView;
    /**
     * Both deeplink fields are reset to empty at the start of every openDeeplink call, before the
     * asynchronous lookup starts.
     */
    public static String deeplinkType;
    public static String deeplinkPath;
    /**
     * Holds the dialog most recently built by showDetailPopUp or showRoadblockDialog, giving other
     * code a handle to it; showDialogByType and showPopupDialog do not update it.
     */
    public static CustomDialogFragment currentDialog;
    /**
     * Set to the clicked Card by handleItemClick (deeplink case) and performItemClickNavigation,
     * then read by createFragmentForPage when it builds a details fragment from a Target, where it
     * is cast to Parcelable and put in the bundle; whatever is stored here must be Parcelable or
     * null.
     */
    public static Object pendingCardOrBanner;
    private static Handler handler = new Handler();
    private static HashMap<String, Fragment> fragmentMap = new HashMap<>();
    public static List deferredItems = new ArrayList();
    /**
     * Passed as the content path to ShortsPlayerFragment by both shorts branches below; nothing in
     * this class writes it, so it holds whatever other code last assigned, starting empty.
     */
    public static String contentPath = "";
    /**
     * Content type of the last clicked card, set by performItemClickNavigation (empty when the
     * card has no page attributes or type) and copied into the PLAYBACK_TYPE extra by every player
     * launch here; a launch not preceded by a card click carries the previous card's value.
     */
    public static String playbackType = "";

    /**
     * Starts the helper activity on the sign-in screen and picks the request code from screenName,
     * so the caller's onActivityResult can tell which entry point returned: the settings and
     * watchlist names get 110, details_page 123, mi_details_page 125, and any other name 122.
     * Names are compared ignoring case, and screenName must be non-null because it is dereferenced
     * in the first comparison.
     */
    public static void openSignInPage(FragmentActivity fragmentActivity, String screenName) {
        Intent intent = new Intent(fragmentActivity, FragmentHelperActivity.class);
        intent.putExtra(AppConstants.KEY_FROM_SCREEN_TYPE, ScreenType.SIGNIN);
        intent.putExtra(AppConstants.KEY_TO_SCREEN_TYPE, ScreenType.HOME);
        intent.putExtra(AppConstants.KEY_SCREEN_NAME, screenName);
        fragmentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (!screenName.equalsIgnoreCase("Settings_Page") && !screenName.equalsIgnoreCase("my-aha_tv")
                && !screenName.equalsIgnoreCase("my-aha_tv")) {
            boolean isDebugTestMode = AppConstants.flagEnabled;
            if (screenName.equalsIgnoreCase("details_page")) {
                fragmentActivity.startActivityForResult(intent, 123);
            } else if (screenName.equalsIgnoreCase("mi_details_page")) {
                fragmentActivity.startActivityForResult(intent, 125);
            } else {
                fragmentActivity.startActivityForResult(intent, 122);
            }
        } else {
            fragmentActivity.startActivityForResult(intent, 110);
        }
    }

    /**
     * Adds SignUpFragment over whatever already sits in fragment_helper_layout, so the screen
     * below stays in place, and pushes it on the back stack under the same name as its tag so back
     * removes it. The activity's layout must contain fragment_helper_layout, and a null bundle
     * leaves the fragment without arguments.
     */
    public static void showSignUpFragment(FragmentActivity fragmentActivity, Bundle bundle) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Fragment fragment = new SignUpFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tag and the back-stack name are the same string, so findFragmentByTag and
        // popBackStack by name both reach this entry.
        ft.add(R.id.fragment_helper_layout, fragment, "navigation_sign");
        ft.setTransition(4099);
        ft.addToBackStack("navigation_sign");
        ft.commit();
    }

    /**
     * Restarts the app flow at the splash screen; context is cast to Activity for the transition,
     * so it must be one.
     */
    public static void openSplashActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK empties the existing task, so back cannot return to any screen
        // that was open before the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
    }

    /**
     * Thin wrapper that passes a null plan type and an empty page source, so for a PACKAGE origin
     * startHelperActivityWithPlan adds no plan_action_type extra.
     */
    public static void startHelperActivity(FragmentActivity fragmentActivity, ScreenType from, ScreenType to, int requestCode, String screenName) {
        startHelperActivityWithPlan(fragmentActivity, from, to, null, requestCode, screenName, "");

    }

    /**
     * Builds the helper activity intent on top of the caller's extras, then adds the from/to
     * screens; because putExtras runs first, later putExtra calls with the same keys overwrite
     * values the caller supplied.
     */
    public static void startPlanActivity(FragmentActivity fragmentActivity, ScreenType from, ScreenType to, int requestCode, String screenName, Bundle extras, String pageSource, PlanType planActionType) {

        Intent intent = new Intent(fragmentActivity, FragmentHelperActivity.class);
        intent.putExtras(extras);
        intent.putExtra(AppConstants.KEY_FROM_SCREEN_TYPE, from);
        intent.putExtra(AppConstants.KEY_TO_SCREEN_TYPE, to);
        logInfo("mira", "type " + from);
        // Only a PACKAGE origin carries the plan action and the screen name as navigation source;
        // each of the four listed PlanType values is stored under plan_action_type, and any other
        // value, including null, leaves that extra out.
        if (from == ScreenType.PACKAGE) {
            if (planActionType == PlanType.REGISTER_WITH_PLAN)
                intent.putExtra("plan_action_type", planActionType);
            else if (planActionType == PlanType.CHANGE_PLAN)
                intent.putExtra("plan_action_type", planActionType);
            else if (planActionType == PlanType.SUBSCRIBE_PLAN)
                intent.putExtra("plan_action_type", planActionType);
            else if (planActionType == PlanType.UPGRADE_PLAN)
                intent.putExtra("plan_action_type", planActionType);

            intent.putExtra(AppConstants.KEY_NAVIGATION_SOURCE, screenName);
        }
        fragmentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startHelperActivity except that the caller's page source is passed through; the plan
     * type is always null.
     */
    public static void startHelperActivityForResult(FragmentActivity fragmentActivity, ScreenType from, ScreenType to, int requestCode, String screenName, String pageSource) {
        startHelperActivityWithPlan(fragmentActivity, from, to, null, requestCode, screenName, pageSource);

    }

    /**
     * Shared launcher for the helper activity: it records the from/to screen pair, page source and
     * screen name, then starts the activity for a result with the caller's request code so the
     * caller can react when the flow returns.
     */
    public static void startHelperActivityWithPlan(FragmentActivity fragmentActivity, ScreenType from, ScreenType to, PlanType planType, int requestCode, String screenName, String pageSource) {
        // A null activity makes the call a no-op, which lets callers pass a possibly detached
        // fragment's activity without checking it.
        if (fragmentActivity == null)
            return;

        Intent intent = new Intent(fragmentActivity, FragmentHelperActivity.class);
        intent.putExtra(AppConstants.KEY_FROM_SCREEN_TYPE, from);
        intent.putExtra(AppConstants.KEY_TO_SCREEN_TYPE, to);
        intent.putExtra(AppConstants.KEY_PAGE_SOURCE, pageSource);
        intent.putExtra(AppConstants.KEY_SCREEN_NAME,screenName);
        // For a PACKAGE origin the plan type is added only when it is one of the four listed
        // values, so a null plan type from the wrapper methods leaves plan_action_type absent.
        if (from == ScreenType.PACKAGE) {

            if (planType == PlanType.REGISTER_WITH_PLAN)
                intent.putExtra("plan_action_type", planType);
            else if (planType == PlanType.CHANGE_PLAN)
                intent.putExtra("plan_action_type", planType);
            else if (planType == PlanType.SUBSCRIBE_PLAN)
                intent.putExtra("plan_action_type", planType);
            else if (planType == PlanType.UPGRADE_PLAN)
                intent.putExtra("plan_action_type", planType);

            intent.putExtra(AppConstants.KEY_SCREEN_NAME, screenName);
        }
        fragmentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Voice search runs only in MainActivity. Without RECORD_AUDIO it requests the permission with
     * request code 700 and returns, so the activity's permission callback has to start listening
     * itself. With the permission it registers MainActivity as the recognition listener, starts
     * the activity's recognizer with its prepared intent and sets pauseActionPending. Any other
     * activity only logs the attempt.
     */
    public static void startVoiceSearch(FragmentActivity fragmentActivity) {
        if (fragmentActivity instanceof MainActivity) {

            logDebug(logTag, "openVoiceSearchDailog > MainActivity");
            AnalyticsTracker.getInstance().log("openVoiceSearchDailog > MainActivity");
            if (ActivityCompat.checkSelfPermission(fragmentActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                logDebug(logTag, "openVoiceSearchDailog > Permission");
                AnalyticsTracker.getInstance().log("openVoiceSearchDailog > Permission");
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                ActivityCompat.requestPermissions(fragmentActivity, permissions, 700);

            } else {

                logDebug(logTag, "openVoiceSearchDailog > else");
                AnalyticsTracker.getInstance().log("openVoiceSearchDailog > else");
                if (fragmentActivity != null) {
                    SpeechRecognizer speechRecognizer = ((MainActivity) fragmentActivity).speechRecognizer;
                    // The recognizer held by MainActivity may be null; in that case nothing starts
                    // and pauseActionPending keeps its previous value.
                    if (speechRecognizer != null) {
                        speechRecognizer.setRecognitionListener((MainActivity) fragmentActivity);
                        ((MainActivity) fragmentActivity).speechRecognizer.startListening(((MainActivity) fragmentActivity).recognizerIntent);
                        ((MainActivity) fragmentActivity).pauseActionPending = true;
                    }
                }
            }
        } else {
            logDebug(logTag, "openVoiceSearchDailog - Activity-" + fragmentActivity);
            AnalyticsTracker.getInstance().log("openVoiceSearchDailog - Activity-" + fragmentActivity);
        }

    }

    /**
     * Click handling from inside the player. A Card either deep-links out, restarts playback in
     * the same PlayerActivity, or finishes the player and returns the card as its result. A String
     * path replays in place in a PlayerActivity and opens the section player otherwise. The Card
     * branches cast the activity to PlayerActivity without a check, so they must be called from
     * one.
     */
    public static void handleItemClick(FragmentActivity fragmentActivity, Object object, String source) {
        // Reset on every click before any branch runs, so a stale true from an earlier card
        // navigation never carries over to this one.
        AppConstants.navigatingFromCard = false;
        if (object instanceof Card) {

            Card card = (Card) object;
            Card.PosterDisplay posterDisplay = card.getDisplay();

            Target target = card.getTarget();

            // A target counts as deeplinking when its attribute equals "true" ignoring case and it
            // has a path. The player is left first with onBackPressed, the card is remembered in
            // pendingCardOrBanner, and openDeeplink resolves the path asynchronously.
            if (target != null && target.getPageAttributes() != null) {
                if (!TextUtils.isEmpty(target.getPageAttributes().getIsDeeplinking()) &&
                        target.getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")) {
                    if (!TextUtils.isEmpty(card.getTarget().getPath())) {
                        fragmentActivity.onBackPressed();
                        pendingCardOrBanner = card;
                        openDeeplink(fragmentActivity, card.getTarget().getPath());
                        return;
                    }
                }


            }
            // A "special" marker whose value is targetPlayerPage forces in-place playback with the
            // poster image, whatever the page type says; the first matching marker wins, and each
            // marker needs a non-null type and value for the comparisons.
            if (posterDisplay != null) {

                List<Card.PosterDisplay.Marker> markerList = posterDisplay.getMarkers();
                if (markerList != null) {
                    for (Card.PosterDisplay.Marker marker : markerList) {
                        if (marker.getMarkerType().equalsIgnoreCase("special")
                                && marker.getValue().equalsIgnoreCase("targetPlayerPage")) {
                            String path = card.getTarget().getPath();
                            ((PlayerActivity) fragmentActivity).startPlaybackDelayed(source, posterDisplay.getImageUrl(), path, false, null);

                            return;
                        }
                    }
                }
            }

            // Player page types replay inside the current player. Any other page type hands the
            // card back to whoever started the player: RESULT_OK with the card under CARD_DATA and
            // the source, then finish, so the caller's onActivityResult does the navigation. The
            // target and its page type must be non-null here.
            if (card.getTarget().getPageType().equalsIgnoreCase("player")) {
                String path = card.getTarget().getPath();
                ((PlayerActivity) fragmentActivity).startPlaybackDelayed(source, posterDisplay != null ? posterDisplay.getImageUrl() : "", path, false, null);

            } else {
                Intent intent = new Intent();
                intent.putExtra("CARD_DATA", card);
                intent.putExtra("source", source);
                ((PlayerActivity) fragmentActivity).setResult(Activity.RESULT_OK, intent);
                ((PlayerActivity) fragmentActivity).finish();
            }
        } else if (object instanceof String) {
            if (fragmentActivity instanceof PlayerActivity) {

                // Marks the in-place replay as a redirect from within the player before playback
                // is queued.
                AppConstants.isPlayerRedirect = true;
                String path = (String) object;
                ((PlayerActivity) fragmentActivity).startPlaybackDelayed(source, "", path, false, null);

            } else {
                // Outside a player the string is treated as a content path and opened in the
                // section player, with the source as its query.
                openSectionPlayer(fragmentActivity, source, "", (String) object, null);
            }

        }
    }

    /**
     * Maps a details-page action label to a player launch. The object's string form serves as
     * content id, show id and path all at once, and it is also stored as the analytics session
     * content path. Branches are tested in order, so the broad contains checks in the start-over
     * branch take precedence: for example "watch_resume" contains "watch_" and starts from the
     * beginning without reaching the resume branch. A label that matches no branch does nothing.
     */
    public static void handlePlayAction(FragmentActivity fragmentActivity, Object objects, String action, String contenetName, String imageUrl) {
        Object object = objects.toString();
        AnalyticsSession.getInstance().contentPath = (String) object;
        // Copies the common click parameters into the shared ClickEventData event map on every
        // call, before any branch runs.
        ClickEventData.getInstance().getEventParams(null).putAll(ClickEventData.getInstance().getCommonParams());
        // Live start-over sets only isLiveStartOver; startFromBeginning and isTrailerMode keep
        // whatever values earlier calls left.
        if (action.equalsIgnoreCase(fragmentActivity.getString(R.string.start_over_live))) {
            AppConstants.isLiveStartOver = true;

            openPlayer(fragmentActivity, null, "", (String) object, (String) object, "", (String) object);

        } else if (action.equalsIgnoreCase(fragmentActivity.getString(R.string.start_over)) || action.equalsIgnoreCase("startover") || action.equalsIgnoreCase("watchnow") || action.equalsIgnoreCase("Watch Now") || action.equalsIgnoreCase("watch_latest_episode") || action.contains("Watch Live") || action.contains("start") || action.contains("start") || action.contains("watch_")) {

            // Start-over and watch actions play from the beginning with trailer mode off;
            // openPlayer gets the same string as id, show id and path.
            AppConstants.startFromBeginning = true;
            AppConstants.isTrailerMode = false;
            openPlayer(fragmentActivity, null, "", (String) object, (String) object, "", (String) object);
        } else if (action.equalsIgnoreCase("trailer")) {

            // The trailer intent is built by hand because it also carries KEY_CONTENT_ACTION,
            // which openPlayer does not set; it uses the same request code 116 and the same fade
            // transition.
            AppConstants.startFromBeginning = true;
            AppConstants.isTrailerMode = true;
            Intent intent = new Intent(fragmentActivity, PlayerActivity.class);
            intent.putExtra(AppConstants.KEY_QUERY, (String) null);
            intent.putExtra(AppConstants.KEY_CONTENT_TYPE, "");
            intent.putExtra(AppConstants.KEY_CONTENT_ID, (String) object);
            intent.putExtra(AppConstants.KEY_SHOW_ID, (String) object);
            intent.putExtra(AppConstants.KEY_SECTION_ID, "");
            intent.putExtra(AppConstants.KEY_CONTENT_PATH, (String) object);
            intent.putExtra(AppConstants.KEY_CONTENT_ACTION, action);
            intent.putExtra("PLAYBACK_TYPE", playbackType);
            fragmentActivity.startActivityForResult(intent, 116);
            fragmentActivity.overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
        } else if (action.equalsIgnoreCase(fragmentActivity.getString(R.string.resume)) || action.equalsIgnoreCase("resume now") || action.contains("resume")) {
            // Resume clears both flags so the player continues from the saved position instead of
            // starting over.
            AppConstants.startFromBeginning = false;
            AppConstants.isTrailerMode = false;
            openPlayer(fragmentActivity, null, "", (String) object, (String) object, "", (String) object);
        } else if (action.equalsIgnoreCase("rent")) {
            // Rent launches exactly like resume: same flags and same openPlayer arguments.
            AppConstants.startFromBeginning = false;
            AppConstants.isTrailerMode = false;
            openPlayer(fragmentActivity, null, "", (String) object, (String) object, "", (String) object);
        } else if (action.equalsIgnoreCase("browseEpisodes")) {
            // Episode browsing opens the details page through navigateToPage with the path string,
            // so createFragmentForPage takes its String branch.
            navigateToPage(fragmentActivity, "details", object, ScreenType.DETAILS, "Detail_Page", "", imageUrl);
        }

    }

    /**
     * Non-banner entry point to performItemClickNavigation; isBanner is always false here.
     */
    public static void navigateToItem(FragmentActivity fragmentActivity, Object object, ScreenType screenType, String title, String source, HashMap extraInfo, boolean showFragmentForId) {
        performItemClickNavigation(fragmentActivity, object, screenType, false, title, source, extraInfo, showFragmentForId);
    }

    /**
     * Main click router for browse screens. For a Card it records the card and its content type,
     * then tries in order: plan paths open the plans flow, sign-in paths open sign-in, partner
     * posters open a content page, template cards show a bottom dialog or a template deeplink,
     * deeplinking targets go to openDeeplink, player markers and player or /play/ targets start
     * the section player (or a shorts fragment), and anything else opens a page by target type. An
     * ArrayList is handled as a promo banner built from its first card, and a Menu opens an
     * external app, the IPTV app or a page.
     */
    public static void performItemClickNavigation(FragmentActivity fragmentActivity, Object object, ScreenType screenType, boolean isBanner, String title, String source, HashMap extraInfo, boolean showFragmentForId) {
        String navigationTitle = title;
        Configs user = OttSdkUtils.getAppConfigurations2(fragmentActivity);

        Bundle bundle = new Bundle();
        // The same common-parameter merge as in handlePlayAction, run once per click whatever the
        // object type.
        ClickEventData.getInstance().getEventParams(null).putAll(ClickEventData.getInstance().getCommonParams());

        if (object instanceof Card) {
            Card card = (Card) object;
            pendingCardOrBanner = card;
            // playbackType is refreshed on every card click, falling back to empty, so later
            // player launches never reuse a previous card's type when this card has none.
            if (card.getTarget().getPageAttributes() != null) {
                if (CardUtils.getContentType(card) != null)
                    playbackType = CardUtils.getContentType(card);
                else playbackType = "";
            } else {
                playbackType = "";
            }
            logInfo(logTag, "&&&& onCreate: playbackContentType : performItemClickNavigation: " + playbackType + " " + (card.getTarget().getPageAttributes() != null ? card.getTarget().getPageAttributes().getContentType() : null));


            String networkCode = "";
            Networks network = null;

            Target target = card.getTarget();

            // Plan paths are those containing plans/list or equal, ignoring case, to package,
            // subscribe or plans. They open the plans flow with request code 118, and
            // AppConfig.useNewPlans chooses the PACKAGE origin (the only origin for which
            // startPlanFragmentActivity stores the SUBSCRIBE_PLAN action) over the static package
            // page. The method returns, so no later card handling runs.
            if (target != null && target.getPath() != null && (target.getPath().contains("plans/list") ||
                    target.getPath().equalsIgnoreCase("package") ||
                    target.getPath().equalsIgnoreCase("subscribe") || card.getTarget().getPath().equalsIgnoreCase("plans"))) {
                Device deviceType = AppConfig.device;
                if (!AppConfig.useNewPlans) {
                    startPlanFragmentActivity(fragmentActivity, ScreenType.STATIC_PACKAGE_PAGE, ScreenType.SECTION_SCREEN, PlanType.SUBSCRIBE_PLAN, 118, new PartnerList(), "SEARCH_PAGE");


                } else {
                    ClickEventData.getInstance().putValue("plans", title);
                    startPlanFragmentActivity(fragmentActivity, ScreenType.PACKAGE, ScreenType.SECTION_SCREEN, PlanType.SUBSCRIBE_PLAN, 118, new PartnerList(), "SEARCH_PAGE");

                }
                return;
            }
            // Any target path containing "signin" opens sign-in from the landing screen with
            // request code 110 and stops there.
            if (target != null && target.getPath() != null && target.getPath().contains("signin")) {
                startHelperActivityForResult(fragmentActivity, ScreenType.LANDING, ScreenType.HOME, 110, "Sign_in_Clicks", "");
                return;
            }


            // Partner posters pass the whole card with page type "content", so
            // createFragmentForPage reads the card's target path for the content page.
            if (card.getCardType() != null && card.getCardType().equalsIgnoreCase("PARTNER_POSTER")) {

                navigateToPage(fragmentActivity, "content", card, ScreenType.SECTION_SCREEN, title, source, "");


            } else {
                // The first network entry identifies the card's partner; findNetworkById returns
                // null for an unknown id, in which case no partner event is pushed and networkCode
                // stays empty.
                if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0) {
                    network = findNetworkById(fragmentActivity, ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId());
                }
                if (network != null) {
                    networkCode = network.getCode();
                    CleverTapTracker.getInstance().pushUserEvent(fragmentActivity, "Last_Clicked_Partner", networkCode);
                }
                // The clicked path becomes the analytics session content path, which
                // sendPlaybackEvent later reports when the playback data carries no carousel name.
                String path = card.getTarget().getPath();
                AnalyticsSession.getInstance().contentPath = path;
                String contentName = null;
                if (card.getDisplay() != null && card.getDisplay().getTitle() != null) {
                    contentName = card.getDisplay().getTitle();
                    CleverTapTracker.getInstance().pushUserEvent(fragmentActivity, "Last_Clicked_Content", contentName);
                }


                HashMap<String, String> params = new HashMap<String, String>();
                if (card.getTarget().getPageAttributes() != null) {
                    if (CardUtils.getContentType(card) != null) {
                        params.put("param_content_type", card.getTarget().getPageAttributes().getContentType());
                    }

                }
                if (contentName != null) {
                    params.put("content_name", contentName);
                }


                // A non-empty template code turns the click into a dialog. If the card's first
                // network is a free-content network with an app package, the template info is
                // fetched and BottomTemplateDeeplinkCallback handles it with that package;
                // otherwise, including cards without network info, showTemplateDialog shows the
                // template directly.
                String dialogTemplateValue = card.getTemplate();

                if (dialogTemplateValue != null && (!dialogTemplateValue.equalsIgnoreCase(""))) {
                    String imageUrl = null;
                    if (card.getDisplay() != null
                            && card.getDisplay().getImageUrl() != null) {
                        imageUrl = card.getDisplay().getImageUrl();
                    }

                    if (card.getmNetworkInfo() != null && card.getmNetworkInfo().size() > 0 &&
                            ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId() != null) {
                        // getFreeContentPackage returns null when the network id is unknown or the
                        // network is not flagged as free content, which sends the click to
                        // showTemplateDialog.
                        String packageName = getFreeContentPackage(fragmentActivity, ((NetworkInfo) card.getmNetworkInfo().get(0)).getNetworkId());
                        if (packageName != null && !packageName.isEmpty()) {
                            HashMap<String, String> templateParam = new HashMap<>();
                            templateParam.put("dialog_template_code", card.getTemplate());
                            templateParam.put("dialog_key_target_path", card.getTarget().getPath());
                            templateParam.put("navigation_fragment", title);
                            openTemplateDeeplink(fragmentActivity, templateParam, extraInfo, imageUrl, isBanner, true, packageName, dialogTemplateValue, path, contentName, screenType, title, source);
                        } else {
                            showTemplateDialog(fragmentActivity, dialogTemplateValue, path, contentName, imageUrl, screenType, title, source, extraInfo);
                        }
                    } else {
                        showTemplateDialog(fragmentActivity, dialogTemplateValue, path, contentName, imageUrl, screenType, title, source, extraInfo);
                    }
                } else {

                    // Same deeplink test as in handleItemClick, but without leaving the current
                    // screen or recording the card again.
                    if (target != null && target.getPageAttributes() != null) {
                        if (!TextUtils.isEmpty(target.getPageAttributes().getIsDeeplinking()) &&
                                target.getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")) {
                            if (!TextUtils.isEmpty(target.getPath())) {
                                openDeeplink(fragmentActivity, target.getPath());
                                return;
                            }
                        }

                    }
                    String pageType = "";
                    if (card.getTarget() != null) {
                        if (card.getTarget().getPageType() != null) {
                            pageType = card.getTarget().getPageType();
                        }
                    }
                    // Unless showFragmentForId is set, the title becomes a breadcrumb: title
                    // "Home" and card title "Movie A" give "Home>Movie A". channelName is the bare
                    // card title and reaches navigateToPage as its code argument.
                    String channelName = "";
                    if (card.getDisplay() != null && card.getDisplay().getTitle() != null) {
                        if (!showFragmentForId) {
                            navigationTitle = title + ">" + card.getDisplay().getTitle();
                        }

                        channelName = card.getDisplay().getTitle();
                    }

                    Card.PosterDisplay posterDisplay = card.getDisplay();
                    if (posterDisplay != null) {
                        List<Card.PosterDisplay.Marker> markerList = posterDisplay.getMarkers();
                        if (markerList != null) {
                            if (posterDisplay.getMarkers().size() > 0) {
                                for (Card.PosterDisplay.Marker marker : posterDisplay.getMarkers()) {
                                    // A special targetPlayerPage marker tags the click as coming
                                    // from a carousel and starts the section player with the
                                    // breadcrumb as query, whatever the page type is.
                                    if (marker.getMarkerType().equalsIgnoreCase("special")
                                            && marker.getValue().equalsIgnoreCase("targetPlayerPage")) {
                                        ClickEventData.getInstance().clickSource = "carousel";
                                        openSectionPlayer(fragmentActivity, navigationTitle, posterDisplay.getImageUrl(), path, null);
                                        return;
                                    }
                                }
                            }

                        }


                    }
                    // A Player page type normally starts the section player. If the card's content
                    // type equals the Shorts value instead, ShortsPlayerFragment is added over
                    // main_browse_fragment and the method returns.
                    if (target != null && target.getPageType() != null && !target.getPageType().equalsIgnoreCase("")
                            && ContentType.fromValue(target.getPageType()).equals(ContentType.Player)) {
                        if (card.getTarget().getPageAttributes() != null) {
                            if (CardUtils.getContentType(card) != null) {
                                if (!card.getTarget().getPageAttributes().getContentType().equalsIgnoreCase("")) {
                                    if (CardUtils.getContentType(card).equalsIgnoreCase(ContentType.Shorts.value)) {
                                        String fragmentName = ContentType.Shorts.value;
                                        Fragment fragment = new ShortsPlayerFragment();
                                        Bundle args = new Bundle();
                                        // The shorts fragment gets the static contentPath, not
                                        // this card's path, and the title fills both the title and
                                        // the source arguments.
                                        args.putString(AppConstants.KEY_CONTENT_PATH, contentPath);
                                        args.putString(AppConstants.KEY_TITLE, title);
                                        args.putString(AppConstants.KEY_SOURCE, title);
                                        fragment.setArguments(args);
                                        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                                        FragmentTransaction ft = fragmentManager.beginTransaction();
                                        ft.add(R.id.main_browse_fragment, fragment);
                                        ft.addToBackStack(fragmentName);
                                        ft.commitAllowingStateLoss();
                                        return;
                                    }
                                }
                            }
                        }
                        openSectionPlayer(fragmentActivity, navigationTitle, posterDisplay != null ? posterDisplay.getImageUrl() : "", path, null);


                    } else if (target != null && target.getPath() != null && target.getPath().toLowerCase().contains("/play/")) {
                        // Targets whose path contains "/play/" in any letter case are played even
                        // when their page type is not Player.
                        openSectionPlayer(fragmentActivity, navigationTitle, posterDisplay != null ? posterDisplay.getImageUrl() : "", path, null);
                    } else {
                        // Fallback: the target's page type picks the page; a missing type becomes
                        // empty, which navigateToPage turns into ErrorFragment.
                        navigateToPage(fragmentActivity, target != null && target.getPageType() != null ? target.getPageType() : "", target, screenType, navigationTitle, channelName, "");
                    }
                }
            }
        } else if (object instanceof ArrayList) {

            // Only the first element is used and it must be a Card; an empty list throws at
            // get(0). It navigates as a "Promo Banner" section page and then reports a
            // banner-click event.
            ArrayList list = (ArrayList) object;
            if (((Card) list.get(0)).getTarget() != null) {
                String channelName = ((Card) list.get(0)).getDisplay().getTitle();
                navigateToPage(fragmentActivity, ((Card) list.get(0)).getTarget().getPageType(), ((Card) list.get(0)).getTarget(), ScreenType.SECTION_SCREEN, "Promo Banner", channelName, "");

                String menuCode = "";
                // The menu code comes from MainActivity's currently selected menu; in other
                // activities it stays empty and is reported as "NA".
                if (fragmentActivity instanceof MainActivity) {
                    menuCode = ((Menu) ((MainActivity) fragmentActivity).menuList.get(((MainActivity) fragmentActivity).selectedMenuPosition)).getCode();
                }

                if (((Card) list.get(0)) != null) {
                    HashMap<String, String> params = new HashMap<>();

                    // Each event field falls back when missing or blank: the menu button to "NA",
                    // the content fields to AppConfig.DEFAULT_VALUE.
                    params.put("menu_button", ((menuCode == null || menuCode.trim().length() <= 0) ? "NA" : menuCode));
                    params.put("content_name", ((((Card) list.get(0)).getDisplay() != null && ((Card) list.get(0)).getDisplay().getTitle() != null && CardUtils.getTitleLength(((Card) list.get(0))) > 0) ? ((Card) list.get(0)).getDisplay().getTitle() : AppConfig.DEFAULT_VALUE));

                    params.put("content_type", ((((Card) list.get(0)).getTarget() != null && ((Card) list.get(0)).getTarget().getPageAttributes() != null && CardUtils.getContentType(((Card) list.get(0))) != null && ((Card) list.get(0)).getTarget().getPageAttributes().getContentType().trim().length() > 0) ? CardUtils.getContentType(((Card) list.get(0))) : AppConfig.DEFAULT_VALUE));
                    params.put("content_partner_name", ((((Card) list.get(0)).getTarget() != null && ((Card) list.get(0)).getTarget().getPageAttributes() != null && ((Card) list.get(0)).getTarget().getPageAttributes() != null && CardUtils.getNetworkName(((Card) list.get(0))) != null && ((Card) list.get(0)).getTarget().getPageAttributes().getNetworkName().trim().length() > 0) ? CardUtils.getNetworkName(((Card) list.get(0))) : AppConfig.DEFAULT_VALUE));
                    CleverTapTracker.getInstance().sendEvent("Static_banner_clicked", params);
                }
            }
        } else if (object instanceof Menu) {
            Menu menu = (Menu) object;
            // External menus open the partner app through openNetworkApp with an empty offer id,
            // which passes that method's null check; the menu's network id then selects the app
            // package.
            if (menu.getMenuType() != null && menu.getMenuType().equalsIgnoreCase("external")) {
                openNetworkApp(fragmentActivity, menu.getTargetPath(), "", "", menu.getNetworkId(), "");
            } else {

                // The iptv menu code opens a fixed external package through its leanback launch
                // intent, clearing the task; getLeanbackLaunchIntentForPackage returns null when
                // that package has no TV launcher entry.
                if (menu.getCode().equalsIgnoreCase("iptv")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("IPTV_CLICKED", "true");


                    PackageManager pm = fragmentActivity.getPackageManager();
                    Intent leanIntent = pm.getLeanbackLaunchIntentForPackage("com.scope.iptv");
                    Intent intent = null;
                    if (leanIntent == null) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + "com.scope.iptv"));
                    } else {
                        leanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            fragmentActivity.startActivity(leanIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(fragmentActivity, R.string.playstore_app_not_available, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The menu's tracking content type, when present, replaces the display text as
                    // the tab name passed to navigateToPage.
                    String tabName = menu.getDisplayText();
                    if (menu.getClevertapContentType() != null) {
                        tabName = menu.getClevertapContentType();
                    }
                    navigateToPage(fragmentActivity, menu.getTargetType(), menu, screenType, tabName, "", "");
                }

            }

        }
    }


    /**
     * Opens a menu page. When targetPageType is set, createFragmentForPage builds the fragment
     * first (a null result ends the call silently, for example after it launched a player), the
     * browse screen is hidden, and for a Menu the code decides whether that fragment or a
     * dedicated one (EPG, settings, plans, language, search) is added. When targetPageType is
     * empty, known Menu codes open their screens directly and anything else shows ErrorFragment.
     */
    public static void showFragmentForMenu(FragmentActivity fragmentActivity, String targetPageType, Object object, ScreenType screenType, String title, String source, String code, String fromRecommendedStartOver) {

        if (targetPageType != null && (!targetPageType.equalsIgnoreCase(""))) {
            Fragment fragment = null;
            fragment = createFragmentForPage(fragmentActivity, targetPageType, object, screenType, title, code, "");
            if (fragment == null) {
                return;
            }
            hideBrowseContent(fragmentActivity);

            if (object instanceof Menu) {

                Menu menu = (Menu) object;
                String paymentGateway = "";
                // The payment gateway comes from the logged-in user's first package and stays
                // empty when there is no user, no package or no gateway.
                if (menu.getCode().equalsIgnoreCase("package")) {
                    User user = OttSdkUtils.getOrCreatePreferenceManager(fragmentActivity).getLoggedUser();
                    if (user != null && user.getPackages() != null && user.getPackages().size() > 0 && user.getPackages().get(0) != null && ((User.UserPackage) user.getPackages().get(0)).getGateway() != null) {
                        paymentGateway = ((User.UserPackage) user.getPackages().get(0)).getGateway();
                    }
                }


                // A details page type takes precedence over every menu code and is added with
                // commit(), which throws if the activity's state is already saved.
                if (targetPageType.equalsIgnoreCase("details")) {

                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.main_browse_fragment, fragment);
                    ft.addToBackStack(targetPageType);
                    ft.commit();
                } else if (menu.getCode().equalsIgnoreCase("live-tv")) {
                    String screenTitle = menu.getDisplayText();
                    Device deviceType = AppConfig.device;
                    Fragment fragment2 = new tvguide.NewEpgFragment();
                    Bundle epgBundle = new Bundle();
                    // Title, event name and deeplink source are put into the EPG arguments only
                    // when non-empty, so the fragment sees those keys as absent rather than blank.
                    if (!(screenTitle == null || screenTitle.isEmpty())) {
                        epgBundle.putString(AppConstants.KEY_TITLE, screenTitle);
                    }
                    if (!(source == null || source.isEmpty())) {
                        epgBundle.putString("EVENT_NAME", source);
                    }
                    if (!(fromRecommendedStartOver == null || fromRecommendedStartOver.isEmpty())) {

                        epgBundle.putString("deeplink_src", fromRecommendedStartOver);
                    }

                    fragment2.setArguments(epgBundle);
                    FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                    ft2.add(R.id.main_browse_fragment, fragment2, "newEPGFragmentTag");
                    ft2.addToBackStack(targetPageType);
                    ft2.commitAllowingStateLoss();

                } else if (menu.getCode().equalsIgnoreCase("settings")) {

                    Fragment fragment2 = new SettingsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(AppConstants.KEY_SOURCE, title);
                    fragment2.setArguments(bundle2);
                    FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                    ft2.add(R.id.main_browse_fragment, fragment2);
                    ft2.addToBackStack(targetPageType);
                    ft2.commitAllowingStateLoss();

                } else if (menu.getCode().equalsIgnoreCase("package")) {

                    // The in-app plans screen is used only when the stored gateway fits the
                    // device: each in-app gateway string with its matching device (ANDROIDTV or
                    // FIRETV), or gateways containing one of the two listed substrings on the
                    // three other listed devices. Any other pairing shows the payment-upgrade
                    // dialog; for example the ANDROIDTV in-app gateway on a FIRETV device matches
                    // none of the checks.
                    if (!TextUtils.isEmpty(paymentGateway)) {

                        String deviceType = AppConfig.device.getValue();
                        boolean isNewPlansEnabled = false;

                        if (paymentGateway.equalsIgnoreCase("googleinapp") && deviceType.equalsIgnoreCase(Device.ANDROIDTV.getValue())) {

                            isNewPlansEnabled = true;
                        }
                        if (paymentGateway.equalsIgnoreCase("amazoninapp") && deviceType.equalsIgnoreCase(Device.FIRETV.getValue())) {

                            isNewPlansEnabled = true;
                        }
                        if (((paymentGateway.contains("strip") || paymentGateway.contains("razorpay")) && (deviceType.equalsIgnoreCase(Device.CLOUD_TV_OS.getValue()) || deviceType.equalsIgnoreCase(Device.JIOANDROIDTV.getValue()) || (deviceType.equalsIgnoreCase(Device.WHALE_OS.getValue()))))) {

                            isNewPlansEnabled = true;
                        }

                        if (!isNewPlansEnabled) {
                            String tempPaymentGetway = paymentGateway;
                            CommonUtils.showPaymentUpgradeDialog(tempPaymentGetway, fragmentActivity, null);
                        } else {
                            Fragment fragment2 = new PlansFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString(AppConstants.KEY_SOURCE, title);
                            fragment2.setArguments(bundle2);
                            FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                            FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                            ft2.add(R.id.main_browse_fragment, fragment2);
                            ft2.addToBackStack(targetPageType);
                            ft2.commitAllowingStateLoss();
                        }
                    } else {
                        // A user without a stored gateway goes straight to PlansFragment, with the
                        // title as source.
                        Fragment fragment2 = new PlansFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString(AppConstants.KEY_SOURCE, title);
                        fragment2.setArguments(bundle2);
                        FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                        FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                        ft2.add(R.id.main_browse_fragment, fragment2);
                        ft2.addToBackStack(targetPageType);
                        ft2.commitAllowingStateLoss();
                    }
                    // The menu code is recorded as the event source after either plans outcome,
                    // including the upgrade dialog.
                    ClickEventData.getInstance().getEventParams(null).put("source", menu.getCode());

                } else if (menu.getCode().equalsIgnoreCase("language")) {

                    Fragment languageFragment1 = new LanguageFragment();
                    FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                    ft2.add(R.id.main_browse_fragment, languageFragment1);
                    ft2.addToBackStack(targetPageType);
                    ft2.commitAllowingStateLoss();

                } else if (menu.getCode().equalsIgnoreCase("languages")) {
                    Fragment languageFragment1 = new ChaupalLanguageFragment();
                    FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                    ft2.add(R.id.main_browse_fragment, languageFragment1);
                    ft2.addToBackStack(targetPageType);
                    ft2.commitAllowingStateLoss();

                } else if (menu.getCode().equalsIgnoreCase("search")) {
                    // searchVersion 3 selects SearchFragment2; any other value uses
                    // SearchFragment. The code parameter is passed as the initial query.
                    Fragment searchFragment = null;
                    if (AppConstants.searchVersion == 3) {
                        searchFragment = new SearchFragment2();
                    } else {
                        searchFragment = new SearchFragment();
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(AppConstants.KEY_QUERY, code);
                    searchFragment.setArguments(bundle2);
                    FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                    ft2.add(R.id.main_browse_fragment, searchFragment);
                    ft2.addToBackStack(targetPageType);
                    ft2.setTransition(4099);
                    ft2.commitAllowingStateLoss();
                } else if (screenType.equals(ScreenType.WATCHLIST)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(AppConstants.KEY_TITLE, menu.getDisplayText());
                    bundle1.putString(AppConstants.KEY_CONTENT_PATH, menu.getTargetPath());
                    // setArguments replaces the bundle createFragmentForPage built, so only the
                    // title and the menu's target path reach the fragment.
                    fragment.setArguments(bundle1);
                    FragmentManager fragmentManager1 = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft1 = fragmentManager1.beginTransaction();
                    ft1.add(R.id.main_browse_fragment, fragment, "my-aha_tv");
                    ft1.addToBackStack(targetPageType);
                    ft1.commit();
                } else {
                    FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                    ft2.add(R.id.main_browse_fragment, fragment);
                    ft2.addToBackStack(targetPageType);
                    ft2.commit();
                }
            } else {

                // Non-Menu objects skip the code checks: details and every other page type are
                // added the same way, with commitAllowingStateLoss.
                hideBrowseContent(fragmentActivity);
                if (targetPageType.equalsIgnoreCase("details")) {

                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.main_browse_fragment, fragment);
                    ft.addToBackStack(targetPageType);
                    ft.commitAllowingStateLoss();
                } else {
                    FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                    ft2.add(R.id.main_browse_fragment, fragment);
                    ft2.addToBackStack(targetPageType);
                    ft2.commitAllowingStateLoss();
                }
            }

        } else if (object instanceof Menu) {
            // Reached when the menu has no target page type. Known codes build their fragments
            // directly, language and filter open popup dialogs, and unknown codes fall through to
            // ErrorFragment.
            Menu menu = (Menu) object;

            if (menu.getCode().equalsIgnoreCase("settings")) {
                hideBrowseContent(fragmentActivity);
                Fragment fragment = new SettingsFragment();
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.KEY_SOURCE, title);
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.main_browse_fragment, fragment);
                ft.addToBackStack(targetPageType);
                ft.commitAllowingStateLoss();
            } else if (menu.getCode().equalsIgnoreCase("languages")) {
                hideBrowseContent(fragmentActivity);
                Fragment languageFragment1 = new ChaupalLanguageFragment();
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.KEY_SOURCE, title);
                languageFragment1.setArguments(bundle);
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.main_browse_fragment, languageFragment1);
                ft.addToBackStack(targetPageType);
                ft.commitAllowingStateLoss();

            } else if (menu.getCode().equalsIgnoreCase("shorts_tv")) {
                hideBrowseContent(fragmentActivity);
                Fragment fragment = new ShortsPlayerFragment();
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.KEY_CONTENT_PATH, contentPath);
                bundle.putString(AppConstants.KEY_TITLE, code);
                bundle.putString(AppConstants.KEY_SOURCE, title);
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.main_browse_fragment, fragment);
                ft.addToBackStack(targetPageType);
                ft.commitAllowingStateLoss();

            } else if (menu.getCode().equalsIgnoreCase(String.valueOf(ScreenType.WATCHLIST))) {
                // The menu code is compared with String.valueOf(ScreenType.WATCHLIST), which is
                // the enum's toString, its constant name unless ScreenType overrides it; the menu
                // code itself becomes the section's content path.
                Bundle bundle = new Bundle();
                Fragment fragment = new SectionFragment();
                bundle.putString(AppConstants.KEY_TITLE, menu.getDisplayText());
                bundle.putString(AppConstants.KEY_CONTENT_PATH, menu.getCode());
                fragment.setArguments(bundle);
                FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                ft2.add(R.id.main_browse_fragment, fragment, "my-aha_tv");
                ft2.addToBackStack(targetPageType);
                ft2.commit();
            } else if (menu.getCode().equalsIgnoreCase("language")) {

                // Language and filter menus open dialogs instead of pages, so nothing is hidden
                // and nothing is pushed on the back stack.
                showPopupDialog(fragmentActivity, DialogType.DIALOG_LANGUAGE_POPUP, null, null, false, -1, null);

            } else if (menu.getCode().equalsIgnoreCase("filter")) {
                showPopupDialog(fragmentActivity, DialogType.DIALOG_FILTER_POPUP, null, null, false, -1, null);

            } else if (menu.getCode().equalsIgnoreCase("search")) {

                Fragment searchFragment = null;
                if (AppConstants.searchVersion == 3) {
                    searchFragment = new SearchFragment2();
                } else {
                    searchFragment = new SearchFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.KEY_QUERY, code);
                bundle.putString(AppConstants.KEY_SCREEN_TYPE, targetPageType);
                searchFragment.setArguments(bundle);
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.main_browse_fragment, searchFragment);
                ft.addToBackStack(targetPageType);
                ft.setTransition(4099);
                ft.commitAllowingStateLoss();
            } else if (menu.getCode().equalsIgnoreCase("package")) {

                if (!TextUtils.isEmpty("")) {
                    AppConfig.device.getValue();
                    CommonUtils.showPaymentUpgradeDialog("", fragmentActivity, null);
                } else {
                    // PlansFragment opens with SUBSCRIBE_PLAN as its action and the title as
                    // source.
                    Fragment languageFragment1 = new PlansFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("plan_action_type", PlanType.SUBSCRIBE_PLAN);
                    bundle.putString(AppConstants.KEY_SOURCE, title);
                    languageFragment1.setArguments(bundle);
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.main_browse_fragment, languageFragment1);
                    ft.addToBackStack(targetPageType);
                    ft.commitAllowingStateLoss();
                }

            } else {
                // Unknown menu codes show ErrorFragment with the generic message and the screen
                // type, after hiding the current browse screen.
                Fragment errorFragment = new ErrorFragment();
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.KEY_ERROR_MESSAGE, "Something went wrong !!");
                bundle.putSerializable(AppConstants.KEY_SCREEN_TYPE, screenType);
                if (object instanceof String) {
                    bundle.putSerializable(AppConstants.KEY_SOURCE, (String) object);
                }
                errorFragment.setArguments(bundle);
                hideBrowseContent(fragmentActivity);
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.main_browse_fragment, errorFragment);
                // A null back-stack name lets back remove the error page, but popBackStack by name
                // cannot target it.
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }

        } else {
            // An empty page type with a non-Menu object ends here; a String object is also passed
            // along as the error's source.
            Fragment errorFragment = new ErrorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.KEY_ERROR_MESSAGE, "Something went wrong !!");
            bundle.putSerializable(AppConstants.KEY_SCREEN_TYPE, screenType);
            if (object instanceof String) {
                bundle.putSerializable(AppConstants.KEY_SOURCE, (String) object);
            }
            errorFragment.setArguments(bundle);
            hideBrowseContent(fragmentActivity);
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.main_browse_fragment, errorFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Opens a page fragment for a target page type. Target paths mentioning partner force a
     * content page and paths mentioning language force a list page; createFragmentForPage then
     * builds the fragment, where null means it handled the click itself, for example by starting
     * the player. The visible browse screen is hidden and the fragment is added with the page type
     * as back-stack name. An empty page type shows ErrorFragment.
     */
    public static void navigateToPage(FragmentActivity fragmentActivity, String targetPageType, Object object, ScreenType screenType, String title, String code, String source, ContentPage... pages) {

        ContentPage contentPage = new ContentPage();
        // Only the first optional ContentPage is used and an empty ContentPage stands in when none
        // is given; the factory reads it only for player deeplink decisions.
        if (pages.length > 0) {
            contentPage = pages[0];
        }
        if (object instanceof Target) {
            Target target = (Target) object;
            if (target != null) {
                if (target.getPath() != null
                        && (target.getPath().contains("Partner") || target.getPath().contains("partner"))) {

                    targetPageType = "content";
                } else if (target.getPath() != null && (target.getPath().contains("Language") || target.getPath().contains("language"))) {
                    // posters that redirect to the language page
                    targetPageType = ContentType.List.value;
                }
            }

        }

        if (targetPageType != null && (!targetPageType.equalsIgnoreCase(""))) {
            Fragment fragment = null;
            fragment = createFragmentForPage(fragmentActivity, targetPageType, object, screenType, title, code, source, contentPage);
            // A null fragment means the factory started playback or a deeplink, or could not build
            // a page; nothing is hidden or added then.
            if (fragment == null) {
                return;
            }
            hideBrowseContent(fragmentActivity);
            if (object instanceof Menu) {
                Menu menu = (Menu) object;

                if (targetPageType.equalsIgnoreCase("details")) {

                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.main_browse_fragment, fragment);
                    ft.addToBackStack(targetPageType);
                    // commit() throws IllegalStateException once the activity has saved its state,
                    // unlike the commitAllowingStateLoss used on the non-menu paths.
                    ft.commit();
                } else if (menu.getCode().equalsIgnoreCase("settings")) {
                    // The settings code gets a new SettingsFragment with no arguments instead of
                    // the factory fragment.
                    Fragment settingFragment = new SettingsFragment();
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.main_browse_fragment, settingFragment);
                    ft.addToBackStack(targetPageType);
                    ft.commitAllowingStateLoss();
                } else {

                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.main_browse_fragment, fragment);
                    ft.addToBackStack(targetPageType);
                    ft.commit();
                }
            } else {

                hideBrowseContent(fragmentActivity);
                if (targetPageType.equalsIgnoreCase("details")) {

                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.main_browse_fragment, fragment);
                    ft.addToBackStack(targetPageType);
                    ft.commitAllowingStateLoss();
                } else {
                    // A "Banner" title replaces the container's fragment instead of stacking on
                    // it; because the replace is on the back stack, back restores the previous
                    // screen. title must be non-null for this comparison.
                    if (title.equalsIgnoreCase("Banner")) {
                        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.main_browse_fragment, fragment, null);
                        ft.addToBackStack(targetPageType);
                        ft.commitAllowingStateLoss();
                    } else {
                        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.add(R.id.main_browse_fragment, fragment);
                        ft.addToBackStack(targetPageType);
                        ft.commitAllowingStateLoss();
                    }

                }
            }

        } else {
            // An empty page type shows ErrorFragment with the screen type; a String object is also
            // passed as the source.
            Fragment errorFragment = new ErrorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.KEY_ERROR_MESSAGE, "Something went wrong !!");
            bundle.putSerializable(AppConstants.KEY_SCREEN_TYPE, screenType);
            if (object instanceof String) {
                bundle.putSerializable(AppConstants.KEY_SOURCE, (String) object);
            }
            errorFragment.setArguments(bundle);
            hideBrowseContent(fragmentActivity);
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.main_browse_fragment, errorFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Opens the "view all" grid for a row. The row's header item goes in as Parcelable
     * sectiondata, the page type under KEY_QUERY, the caller's event name under EVENT_NAME, and
     * the row's view-all target path only when the section controls provide one. item must be
     * non-null because its title is read directly.
     */
    public static void openGridViewAll(FragmentActivity context, HeaderItemWithControls item, String contentPath, String pageType, String query, String eventName) {


        Fragment fragment = new GridFragment();
        Bundle args = new Bundle();
        args.putParcelable("sectiondata", item);
        args.putString(AppConstants.KEY_HEADER_TITLE, item.title);
        args.putString(AppConstants.KEY_QUERY, pageType);
        // The screen name is a breadcrumb: query "Home" gives "Home>View_All".
        args.putString(AppConstants.KEY_SCREEN_NAME, query + ">" + "View_All");
        args.putString("EVENT_NAME",eventName);
        if (item.sectionControls != null) {
            if (item.sectionControls.getViewAllTargetPath() != null) {
                args.putString(AppConstants.KEY_CONTENT_PATH, item.sectionControls.getViewAllTargetPath());
            }
        }
        // Hiding the current screen first lets the grid show on top of it without removing it, and
        // back brings the hidden screen back through its own handling.
        hideBrowseContent(context);
        fragment.setArguments(args);
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Tagged gridFragmentTag and stored on the back stack under the SECTION_VIEWALL value, so
        // either can be used to find or pop this grid.
        ft.add(R.id.main_browse_fragment, fragment, "gridFragmentTag");
        ft.addToBackStack(ScreenType.SECTION_VIEWALL.value);
        ft.commit();
    }

    /**
     * Returns the saved content-filter selection, turning an empty stored value into null so
     * callers need only a null check.
     */
    public static String getSavedFilterContent(Context context) {
        String savedPartners = AppPreferences.getInstance(context).preferences.getString("pref_key_filter_selected_content", "");
        if (savedPartners != null && !savedPartners.isEmpty()) {
            savedPartners = AppPreferences.getInstance(context).preferences.getString("pref_key_filter_selected_content", "");
        } else {
            savedPartners = null;

        }

        return savedPartners;
    }


    /**
     * Logged-out users share the general filter selection; logged-in users read a separate EPG
     * key, where empty again becomes null. context is cast to Activity, so it must be one.
     */
    public static String getSavedEpgFilterContent(Context context) {
        String savedPartners = "";
        User user = OttSdkUtils.getOrCreatePreferenceManager((Activity) context).getLoggedUser();
        if (user == null) {
            savedPartners = getSavedFilterContent(context);
        } else {
            savedPartners = AppPreferences.getInstance(context).preferences.getString("pref_key_filter_selected_content_epg", "");
            if (savedPartners != null && !savedPartners.isEmpty()) {
                savedPartners = AppPreferences.getInstance(context).preferences.getString("pref_key_filter_selected_content_epg", "");
            } else {
                savedPartners = null;

            }

        }
        return savedPartners;
    }


    /**
     * Null or empty paths are skipped, so callers may pass values that were never set.
     */
    public static void logContentPath(Activity activity, String contentPath) {
        if (contentPath != null && !contentPath.isEmpty()) {
            logInfo("contentPath", contentPath);
            // The click path is sent to the SDK user manager asynchronously, with
            // ContentPathLogCallback receiving the outcome.
            OttSdkUtils.getSdk(activity).getUserManager().sendClickData(contentPath, new ContentPathLogCallback());
        }
    }

    /**
     * Builds a Playback/Played JSON event and sends it through the SDK only when the app
     * configuration's supportMyreco equals "true". The fixed fields describe the client, and the
     * origin and position fields come either from the map or from shared session state.
     */
    public static void sendPlaybackEvent(FragmentActivity fragmentActivity, HashMap playbackData) {
        Configs user = OttSdkUtils.getAppConfigurations2(fragmentActivity);
        JSONObject params = new JSONObject();

        try {
            params.put("eventType", "Playback");
            params.put("eventName", "Played");
            params.put("userAgent", "Android_" + Build.VERSION.RELEASE);
            params.put("network", "WIFI");
            params.put("sdkVersion", Build.VERSION.RELEASE);
            params.put("appVersion", "3.1");
            params.put("device", "AndroidTV");
            params.put("originSource", "AppOpen");
            // "value" must be a numeric String when present; a non-numeric one throws
            // NumberFormatException, which the JSONException catch below does not handle. Without
            // the key, or with a null value, it defaults to 1.
            params.put("value", playbackData.containsKey("value") && playbackData.get("value") != null ? Integer.parseInt((String) playbackData.get("value")) : 1);
            // When carousal_name is present, every field comes from the map, with "" for missing
            // keys (the content path falls back to the session's). Otherwise the fields fall back to the shared AnalyticsSession and
            // ClickEventData state, and originMedium defaults to "carousel".
            if ((playbackData.containsKey("carousal_name"))) {
                params.put("originName", playbackData.containsKey("carousal_name") && playbackData.get("carousal_name") != null ? playbackData.get("carousal_name") : "");
                params.put("contentPath", playbackData.containsKey(AppConstants.KEY_CONTENT_PATH) && playbackData.get(AppConstants.KEY_CONTENT_PATH) != null ? playbackData.get(AppConstants.KEY_CONTENT_PATH) : (String) AnalyticsSession.getInstance().contentPath);
                params.put("tabName", playbackData.containsKey("tabName") && playbackData.get("tabName") != null ? playbackData.get("tabName") : "");
                params.put("carouselPosition", playbackData.containsKey("carousal_position") && playbackData.get("carousal_position") != null ? playbackData.get("carousal_position") : "");
                params.put("contentPosition", playbackData.containsKey("content_position") && playbackData.get("content_position") != null ? playbackData.get("content_position") : "");
                params.put("originMedium", playbackData.containsKey("origin_medium") && playbackData.get("origin_medium") != null ? playbackData.get("origin_medium") : "");
                params.put("trackingId", playbackData.containsKey("tracking_id") && playbackData.get("tracking_id") != null ? playbackData.get("tracking_id") : "");
            } else {
                // The rail name from ClickEventData is the fallback origin name when the map has
                // no originName.
                params.put("originName", playbackData.containsKey("originName") && playbackData.get("originName") != null ? playbackData.get("originName") : ClickEventData.getInstance().railName);
                params.put("contentPath", (String) AnalyticsSession.getInstance().contentPath);
                // Here an empty tab name also falls back to the session's tab name, not only a
                // missing one.
                params.put("tabName", (playbackData.containsKey("tabName") && playbackData.get("tabName") != null && !((String) playbackData.get("tabName")).isEmpty()) ? playbackData.get("tabName") : (String) AnalyticsSession.getInstance().tabName);
                // Concatenating with "" turns the session position into its string form; a null
                // position becomes an empty string.
                params.put("carouselPosition", (String) AnalyticsSession.getInstance().carouselPosition != null ? "" + (String) AnalyticsSession.getInstance().carouselPosition : "");
                params.put("contentPosition", (String) AnalyticsSession.getInstance().contentPosition != null ? "" + (String) AnalyticsSession.getInstance().contentPosition : "");
                params.put("originMedium", ((String) AnalyticsSession.getInstance().originMedium != null && !((String) AnalyticsSession.getInstance().originMedium).isEmpty()) ? (String) AnalyticsSession.getInstance().originMedium : "carousel");
                params.put("trackingId", (String) AnalyticsSession.getInstance().trackingId);
            }
        } catch (JSONException e) {
            // A JSON failure is only logged, and the partially filled object still goes through
            // the send check below.
            logInfo("Mira", " " + e.getMessage());
            e.printStackTrace();
        }
        logInfo("Mira", " " + params.toString());
        // Without configuration, or with supportMyreco unset or anything but "true", the event is
        // built and logged but not sent.
        if (user != null && user.getSupportMyreco() != null) {
            if (user.getSupportMyreco().equals("true")) {
                logInfo(fragmentActivity.getLocalClassName(), "" + RestAdapter.getInstance(fragmentActivity).getApiClient());
                OttSDK.getInstance().getUserManager().sendMyrecoEvents(params, new UserLogCallback());
            }

        }

    }


    /**
     * Packs the template code, target path and navigation fragment into the dialog map, adds
     * extraParams after them so matching keys in the extras win, then sets the title from
     * contentName last so it overrides any title in the extras.
     */
    public static void showTemplateDialog(FragmentActivity context, String dialogTemplateValue, String path, String contentName, String imageUrl, ScreenType screenType, String menuCode, String sourceCode, HashMap extraParams) {
        HashMap<String, String> params = new HashMap<>();
        params.put("dialog_template_code", dialogTemplateValue);
        params.put("dialog_key_target_path", path);
        params.put("navigation_fragment", menuCode);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        if (contentName != null) {
            params.put("dialog_key_message_title", contentName);

        }
        // banner_popup_template selects the banners bottom dialog with a ChannelHolder(5) as its
        // listener argument; every other template uses SplashDialogHandler, which receives the
        // click context to act on the user's choice.
        if (dialogTemplateValue != null && dialogTemplateValue.equalsIgnoreCase("banner_popup_template")) {

            showDialogByType(context, DialogType.DIALOG_BOTTOM_RENDERING_BANNERS, params, null, new ChannelHolder(5));

        } else {
            DialogActionListener listener = new SplashDialogHandler(path, context, menuCode, extraParams, imageUrl, screenType, sourceCode, contentName);

            showDialogByType(context, DialogType.DIALOG_BOTTOM_RENDERING, params, null, listener);
        }
    }

    /**
     * Shows a popup chosen by the DialogType ordinal; reordering the enum's constants changes
     * which branch runs. A null activity does nothing.
     */
    public static void showPopupDialog(FragmentActivity fragmentActivity, DialogType dialogType, String targetPath, ContentPage contentPage, boolean fromOverlay, int contentPosition, HashMap extraInfo) {
        if (fragmentActivity == null)
            return;

        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        // dialog types are matched by their ordinal
        switch (dialogType.ordinal()) {

            case 31:
                LanguageDialogFragment languageDialogFragment = new LanguageDialogFragment();
                languageDialogFragment.show(fm, "dialog_languages_popup");
                break;
            case 32:
                PartnerFilterFragment partnerFilterFragment = new PartnerFilterFragment();
                partnerFilterFragment.show(fm, "dialog_filter_popup");
                break;
            case 33: {
                Fragment fragment = null;
                // The details dialog receives its inputs through static fields on
                // DetailsPageDialogFragment, not arguments, so they are set here before the add
                // and a later call overwrites them for any open dialog; only the dialog type
                // travels in the bundle.
                if (contentPage != null) {
                    fragment = new DetailsPageDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AppConstants.KEY_DIALOG_TYPE, dialogType);
                    DetailsPageDialogFragment.targetPath = targetPath;
                    DetailsPageDialogFragment.pendingPage = contentPage;
                    DetailsPageDialogFragment.fromOverlay = fromOverlay;
                    DetailsPageDialogFragment.contentPosition = contentPosition;
                    DetailsPageDialogFragment.sectionData = extraInfo;
                    fragment.setArguments(bundle);

                } else {
                    fragment = new DetailsPageDialogFragment();
                    // With no content page, pendingPage is cleared so the dialog cannot pick up a
                    // page left by an earlier call.
                    DetailsPageDialogFragment.pendingPage = null;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AppConstants.KEY_DIALOG_TYPE, dialogType);
                    DetailsPageDialogFragment.targetPath = targetPath;
                    DetailsPageDialogFragment.fromOverlay = fromOverlay;
                    DetailsPageDialogFragment.contentPosition = contentPosition;
                    DetailsPageDialogFragment.sectionData = extraInfo;
                    fragment.setArguments(bundle);
                }
                // The dialog is added without a container (id 0). It is skipped when the activity
                // is finishing or its state is already saved, so a late call shows nothing instead
                // of failing.
                if (!fragmentActivity.isFinishing() && fm != null && !fm.isStateSaved()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(0, fragment, "dialog_details_page_dialog");
                    ft.commitAllowingStateLoss();
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Creates a CustomDialogFragment by DialogType ordinal, each with its own tag. Cases that need
     * extra data use createWithData with partnerList, ordinal 28 shows a WebFragment instead, and
     * unknown ordinals show nothing. A null activity does nothing.
     */
    public static void showDialogByType(FragmentActivity fragmentActivity, DialogType dialogType, HashMap<String, String> dialogDisplayMap, Object partnerList, DialogActionListener actionListener) {
        if (fragmentActivity == null)
            return;

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        CustomDialogFragment dialogFragment = null;
        // dialog types are matched by their ordinal
        switch (dialogType.ordinal()) {
            case 0:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_failure_popup");
                break;
            case 1:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_permission_denied_popup");
                break;
            case 2:
            // Ordinals 2 and 3 share one tag, so findFragmentByTag cannot tell them apart.
            case 3:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_signin_failure_popup");
                break;
            case 4:
            case 5:
            case 27:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_pop_up_message");
                // The dialog is cancelable only when the map has dialog_key_set_cancelable equal
                // to "true" ignoring case; a missing key leaves it non-cancelable. The map must be
                // non-null in these cases.
                if (dialogDisplayMap.containsKey("dialog_key_set_cancelable") && dialogDisplayMap.get("dialog_key_set_cancelable").equalsIgnoreCase("true")) {
                    dialogFragment.setCancelable(true);
                } else {
                    dialogFragment.setCancelable(false);
                }
                break;
            case 6:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_in_app_resume_failure_interaction_message");
                if (dialogDisplayMap.containsKey("dialog_key_set_cancelable") && dialogDisplayMap.get("dialog_key_set_cancelable").equalsIgnoreCase("true")) {
                    dialogFragment.setCancelable(true);
                } else {
                    dialogFragment.setCancelable(false);
                }
                break;
            case 13:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_logout_popup");
                break;
            case 14:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_partner_popup");
                break;
            case 15:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_voice_search_popup");
                break;
            case 16:
                dialogFragment = CustomDialogFragment.createWithData(dialogType, dialogDisplayMap, partnerList, actionListener);
                dialogFragment.show(fragmentManager, "dialog_player_recommendation_startover");
                break;
            case 21:
                dialogFragment = CustomDialogFragment.createWithData(dialogType, dialogDisplayMap, partnerList, actionListener);
                dialogFragment.show(fragmentManager, "dialog_bottom_rendering");
                break;
            case 22:
                dialogFragment = CustomDialogFragment.createWithData(dialogType, dialogDisplayMap, partnerList, actionListener);
                dialogFragment.show(fragmentManager, "dialog_bottom_player_rendering");
                break;
            case 24:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_active_screen_close_popup");
                break;
            case 25:
                dialogFragment = CustomDialogFragment.createWithData(dialogType, dialogDisplayMap, partnerList, actionListener);
                dialogFragment.show(fragmentManager, "dialog_info_popup");
                break;
            case 26:
                dialogFragment = CustomDialogFragment.createWithData(dialogType, dialogDisplayMap, partnerList, actionListener);
                dialogFragment.show(fragmentManager, "dialog_upgrade_popup");
                break;
            case 28:
                WebFragment webFragment = new WebFragment();
                // The URL is passed only when present and non-null; otherwise the WebFragment is
                // shown with no arguments.
                if (dialogDisplayMap.containsKey(AppConstants.KEY_WEB_URL) && dialogDisplayMap.get(AppConstants.KEY_WEB_URL) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.KEY_WEB_URL, dialogDisplayMap.get(AppConstants.KEY_WEB_URL));
                    webFragment.setArguments(bundle);
                }

                webFragment.show(fragmentManager, "dialog_webview_popup");
                break;
            case 29:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_app_update_popup");
                if (dialogDisplayMap.containsKey("dialog_key_set_cancelable") && dialogDisplayMap.get("dialog_key_set_cancelable").equalsIgnoreCase("true")) {
                    dialogFragment.setCancelable(true);
                } else {
                    dialogFragment.setCancelable(false);

                }
                break;
            case 30:
                dialogFragment = CustomDialogFragment.createWithData(dialogType, dialogDisplayMap, partnerList, actionListener);
                dialogFragment.show(fragmentManager, "dialog_bottom_rendering");
                break;
            case 39:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "dialog_exit_popup");
                break;
            case 40:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "plans_qr_popup");
                break;
            case 42:
                dialogFragment = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
                dialogFragment.show(fragmentManager, "forgot_pwd_via_web");
                break;
            default:
                break;
        }
    }

    /**
     * Only ordinal 41 shows anything; the created dialog is kept in currentDialog. Other types and
     * a null activity are ignored.
     */
    public static void showDetailPopUp(FragmentActivity fragmentActivity, DialogType dialogType, HashMap<String, String> dialogDisplayMap, DialogActionListener actionListener) {
        if (fragmentActivity == null)
            return;

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // the detail pop-up is matched by its ordinal
        if (dialogType.ordinal() == 41) {
            // currentDialog is overwritten on each call, so it tracks only the newest detail
            // pop-up.
            currentDialog = CustomDialogFragment.createWithMap(dialogType, dialogDisplayMap, actionListener);
            currentDialog.show(fragmentManager, "dialog_detail_pop_up_message");
        }
    }

    /**
     * Shows subscription-activation dialogs by ordinal and stores each in currentDialog. Unlike
     * the other dialog methods there is no null check, so fragmentActivity must be non-null.
     */
    public static void showRoadblockDialog(FragmentActivity fragmentActivity, DialogType dialogType, HashMap<String, String> dialogDisplayMap, List networkInfoList) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();

        logInfo("roadBlock", networkInfoList + "");
        // dialog types are matched by their ordinal
        switch (dialogType.ordinal()) {
            case 35:
                logInfo("roadblock", "2nd api before" + dialogDisplayMap.get("dialog_partners_ids"));

                // Case 35 wires a DialogButtonListener that receives the same display map, so the
                // button handling sees the partner ids this dialog shows.
                currentDialog = CustomDialogFragment.createWithNetworks(dialogType, dialogDisplayMap, networkInfoList, new DialogButtonListener(fragmentActivity, dialogDisplayMap));
                currentDialog.show(fragmentManager, "dialog_subscription_activate_popup");

                break;
            case 36:
                // Case 36 has no listener, so its buttons report to nobody here.
                currentDialog = CustomDialogFragment.createWithNetworks(dialogType, dialogDisplayMap, networkInfoList, null);
                currentDialog.show(fragmentManager, "dialog_activation_finish_popup");

                break;
            case 37: {
                currentDialog = new CustomDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstants.KEY_DIALOG_TYPE, dialogType);
                // Case 37 passes the map through the static CustomDialogFragment.dialogArgs
                // instead of arguments, so the map is shared state rather than carried per dialog.
                CustomDialogFragment.dialogArgs = dialogDisplayMap;
                currentDialog.setArguments(bundle);
                currentDialog.show(fragmentManager, "dialog_error_subscription_activation_popup");

                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows a toast after cancelling the previous one so messages do not queue; a null activity
     * does nothing.
     */
    public static void showToast(Activity fragmentActivity, String message, boolean showLongMessage) {
        if (fragmentActivity != null) {
            if (toast != null) {
                toast.cancel();
            }
            if (showLongMessage) {
                toast = Toast.makeText(fragmentActivity, message, Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(fragmentActivity, message, Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }

    /**
     * Opens a partner app at contentPath. The partner is found by partner code in the SDK network
     * list and its deeplink info is used as the package name. If the package has a leanback
     * launcher, a view intent for contentPath restricted to that package is sent; if not, its
     * store page opens, with a store URI specific to FIRETV on those devices. An unknown partner
     * shows a generic error toast.
     */
    public static void openDeeplinkPackage(Context context, String contentPath, String classNamePath, String networkCode) {

        // Blank paths and a null context end the call before anything is logged or launched.
        if (contentPath == null || contentPath.trim().isEmpty()) {
            return;
        }

        if (context == null) {
            return;
        }

        Activity fragmentActivity = (Activity) context;

        // The classNamePath argument, not contentPath, is the value sent to the click endpoint.
        logContentPath(fragmentActivity, classNamePath);


        String packageName = "";
        List<Networks> mNetworksList = OttSdkUtils.getApplicationManager2(fragmentActivity).getNetworkList();

        if (mNetworksList != null) {
            for (int i = 0; i < mNetworksList.size(); i++) {
                logInfo("TAG DeepLink ", " mNetworksList getPartnerCode :: " + mNetworksList.get(i).getCustomAttributes().getPartnerCode());
                logInfo("TAG DeepLink ", " mNetworksList getDeeplinkInfo :: " + mNetworksList.get(i).getDeeplinkInfo());
                // The loop does not stop at a match, so when several networks share a partner code
                // the last one wins. Every network needs non-null custom attributes and partner
                // code for the comparison.
                if (mNetworksList.get(i).getCustomAttributes().getPartnerCode().equalsIgnoreCase(networkCode)) {
                    packageName = mNetworksList.get(i).getDeeplinkInfo();
                }
            }
        }

        logInfo("TAG DeepLink ", " Content Code :: " + contentPath);
        logInfo("TAG DeepLink ", " partnerCode :: " + networkCode);
        logInfo("TAG DeepLink ", " Package Name :: " + packageName);

        if (packageName != null && !packageName.isEmpty()) {
            boolean appInstalled = false;
            try {
                // getPackageGids only feeds the "installed" log line; launching is decided by the
                // leanback intent below.
                context.getPackageManager().getPackageGids(packageName);
                appInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            logInfo("TAG", "App Installed :: " + appInstalled);

            PackageManager pm = context.getPackageManager();
            Intent leanIntent = pm.getLeanbackLaunchIntentForPackage(packageName);


            if (leanIntent == null) {
                leanIntent = new Intent(Intent.ACTION_VIEW);
                if (AppConfig.device == Device.FIRETV) {
                    leanIntent.setData(Uri.parse("amzn://apps/android?p=" + packageName));
                } else {
                    leanIntent.setData(Uri.parse("market://details?id=" + packageName));
                }
            } else {
                // For the first listed package, or names containing the second pattern, the
                // launcher intent is kept (with its target component) and turned into a view of
                // contentPath with a "source" extra of "30"; all other apps get a fresh view
                // intent limited to their package.
                if (packageName.equalsIgnoreCase("com.netflix.ninja")
                        || packageName.contains("lionsgateplay")) {
                    leanIntent.setAction(Intent.ACTION_VIEW);
                    leanIntent.setData(Uri.parse(contentPath));
                    if (!packageName.isEmpty()) {
                        leanIntent.setPackage(packageName);
                    }
                    leanIntent.putExtra("source", "30");
                } else {
                    leanIntent = new Intent(Intent.ACTION_VIEW);
                    if (!packageName.isEmpty()) {
                        leanIntent.setPackage(packageName);
                    }
                    leanIntent.setData(Uri.parse(contentPath));
                }
            }

            // No activity to handle the intent shows a store-not-available toast whose wording
            // depends on the device type.
            try {

                ((Activity) context).startActivity(leanIntent);

            } catch (ActivityNotFoundException e) {

                if (AppConfig.device == Device.FIRETV) {
                    Toast.makeText(context, R.string.store_app_not_available, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.playstore_app_not_available, Toast.LENGTH_LONG).show();
                }
                e.printStackTrace();
            }

        } else {
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the three template keys from dialogParams (empty when a key is missing), requests the
     * bottom template info from the SDK and leaves the rest to BottomTemplateDeeplinkCallback,
     * which receives every argument; nothing else happens synchronously. context must be an
     * Activity.
     */
    public static void openTemplateDeeplink(Context context, HashMap<String, String> dialogParams, HashMap<String, String> extraData, String imageUrl, boolean fromOverLay, boolean fromCard, String packageName, String dialogCode, String path, String contentName, ScreenType pageType, String title, String source) {

        String targetPath = "", dialogTemplateValue = "", navigationFragment = "";

        if (dialogParams.containsKey("dialog_key_target_path")) {
            targetPath = dialogParams.get("dialog_key_target_path");
        }
        if (dialogParams.containsKey("dialog_template_code")) {
            dialogTemplateValue = dialogParams.get("dialog_template_code");
        }
        if (dialogParams.containsKey("navigation_fragment")) {
            navigationFragment = dialogParams.get("navigation_fragment");
        }

        OttSdkUtils.getBottomTemplateInfo2((Activity) context, dialogTemplateValue, targetPath, new BottomTemplateDeeplinkCallback(context, dialogCode, path, contentName, imageUrl, pageType, title, source, extraData, targetPath, fromCard, packageName, fromOverLay, navigationFragment));
    }

    /**
     * Like openDeeplinkPackage, but the partner is matched by numeric network id and its app
     * package is used. The packageName argument is replaced when an id matches and used as given
     * otherwise. A null offerID or a blank path returns before anything is logged.
     */
    public static void openNetworkApp(Context context, String path, String offerID, String packageName, int networkId, String contentPath) {

        if (offerID == null || path == null || path.trim().isEmpty()) {
            return;
        }

        logContentPath((Activity) context, contentPath);

        // Unlike openDeeplinkPackage, the network list is not null-checked here, so it must be
        // loaded before this is called.
        List<Networks> mNetworksList = OttSdkUtils.getApplicationManager2((Activity) context).getNetworkList();

        for (int i = 0; i < mNetworksList.size(); i++) {
            if (mNetworksList.get(i).getId() == networkId) {
                packageName = mNetworksList.get(i).getAppPackage();
            }
        }

        logInfo("TAG DeepLink ", " Content Code :: " + path);
        logInfo("TAG DeepLink ", " Content Type :: " + offerID);
        logInfo("TAG DeepLink ", " Package Name :: " + packageName);

        if (packageName != null && !packageName.isEmpty()) {
            boolean appInstalled = false;
            try {
                context.getPackageManager().getPackageGids(packageName);
                appInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            logInfo("TAG", "App Installed :: " + appInstalled);

            PackageManager pm = context.getPackageManager();
            Intent leanIntent = pm.getLeanbackLaunchIntentForPackage(packageName);


            // Without a leanback launcher the store page for the package opens; on a match for the
            // one listed package the launcher intent is reused with the path and a "source" extra
            // of "30".
            if (leanIntent == null) {
                leanIntent = new Intent(Intent.ACTION_VIEW);
                leanIntent.setData(Uri.parse("market://details?id=" + packageName));
            } else {
                if (packageName.equalsIgnoreCase("com.netflix.ninja")) {
                    leanIntent.setAction(Intent.ACTION_VIEW);
                    leanIntent.setData(Uri.parse(path));
                    if (!packageName.isEmpty()) {
                        leanIntent.setPackage(packageName);
                    }
                    leanIntent.putExtra("source", "30");
                } else {
                    leanIntent = new Intent(Intent.ACTION_VIEW);
                    if (!packageName.isEmpty()) {
                        leanIntent.setPackage(packageName);
                    }
                    leanIntent.setData(Uri.parse(path));
                }
            }
            try {

                ((Activity) context).startActivity(leanIntent);

            } catch (ActivityNotFoundException e) {

                Toast.makeText(context, R.string.playstore_app_not_available, Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else {
            // A missing package shows the same store-not-available toast as a failed launch.
            Toast.makeText(context, R.string.playstore_app_not_available, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the content filters with images; the SDK result goes through ContentFiltersCallback
     * to a PartnerFilterCallback built for this activity. Any exception thrown while starting the
     * request becomes a retry toast.
     */
    public static void loadContentFilters(Activity activity) {
        PartnerFilterCallback callback = new PartnerFilterCallback(activity);

        AnalyticsTracker.getInstance().log("v getContentFiltersWithImage");
        // The weak reference is read immediately while the activity parameter still holds a strong
        // reference, so get() returns the activity here.
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);

        try {
            OttSdkUtils.getOrCreateMediaManager(activityWeakReference.get()).getContentFiltersWithImage(new ContentFiltersCallback(callback));
        } catch (Exception e) {
            Toast.makeText(activityWeakReference.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Sends a view intent for contentPath when packageName has a leanback launcher, without
     * limiting it to that package, or opens the store page for packageName when it has none. The
     * activity is started for a result with request code 123. The click path is logged first, even
     * when contentPath is empty and nothing launches.
     */
    public static void openDeeplinkIntent(Context context, String contentPath, String path, String packageName, String classNamePath) {

        logContentPath((Activity) context, classNamePath);

        logInfo("TAG DeepLink ", " Content Code :: " + contentPath);
        logInfo("TAG DeepLink ", " Content Type :: " + path);
        logInfo("TAG DeepLink ", " Package Name :: " + packageName);

        if (contentPath != null && !contentPath.equalsIgnoreCase("")) {
            PackageManager pm = context.getPackageManager();

            Intent leanIntent = pm.getLeanbackLaunchIntentForPackage(packageName);

            if (leanIntent == null) {
                leanIntent = new Intent(Intent.ACTION_VIEW);
                leanIntent.setData(Uri.parse("market://details?id=" + packageName));
            } else {
                leanIntent = new Intent(Intent.ACTION_VIEW);
                leanIntent.setData(Uri.parse(contentPath));
            }
            try {

                ((Activity) context).startActivityForResult(leanIntent, 123);

            } catch (ActivityNotFoundException e) {

                Toast.makeText(context, R.string.playstore_app_not_available, Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

        }
    }

    /**
     * Clears the static deeplink fields, then asks the SDK media manager for the deeplink info of
     * path; DeeplinkCallback continues with the path and activity after this returns, so callers
     * must not expect navigation to have happened yet.
     */
    public static void openDeeplink(FragmentActivity fragmentActivity, String path) {

        deeplinkPath = "";
        deeplinkType = "";
        OttSdkUtils.getOrCreateMediaManager(fragmentActivity).getDeeplinkInfo(path, new DeeplinkCallback(path, fragmentActivity));

    }

    /**
     * Parses the "data" array of a JSON string into NetworkInfo objects with Gson, one element at
     * a time. Any failure returns null rather than a partial list: invalid JSON, a missing data
     * array (optJSONArray gives null, so length() throws) or an element Gson cannot map. An empty
     * array gives an empty list.
     */
    public static List<NetworkInfo> parseNetworkInfoList(String jsonStr) {
        try {
            logInfo(logTag, "deeplink info " + jsonStr);
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray networkInfo = jsonObj.optJSONArray("data");
            List<NetworkInfo> list = new ArrayList<>();
            NetworkInfo info = null;
            Gson gson = new Gson();

            int count = networkInfo.length();
            for (int i = 0; i < count; i++) {
                info = gson.fromJson(String.valueOf(networkInfo.getJSONObject(i)), NetworkInfo.class);
                list.add(info);
            }


            return list;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Returns the banner image of the first network with a matching id, or null when none matches;
     * the network list must be non-null.
     */
    public static String getNetworkBannerUrl(Activity fragmentActivity, int networkId) {

        List<Networks> mNetworksList = OttSdkUtils.getApplicationManager2(fragmentActivity).getNetworkList();

        for (int i = 0; i < mNetworksList.size(); i++) {
            if (mNetworksList.get(i).getId() == networkId) {
                return mNetworksList.get(i).getBannerImageUrl();
            }
        }

        return null;
    }

    /**
     * Same lookup as getNetworkBannerUrl but returns the whole network and tolerates a null
     * network list, returning null.
     */
    public static Networks findNetworkById(Activity fragmentActivity, int networkId) {

        List<Networks> mNetworksList = OttSdkUtils.getApplicationManager2(fragmentActivity).getNetworkList();

        if (mNetworksList != null) {
            for (int i = 0; i < mNetworksList.size(); i++) {
                if (mNetworksList.get(i).getId() == networkId) {
                    return mNetworksList.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Returns the icon URL of the first network with a matching id, or null when none matches; the
     * network list must be non-null.
     */
    public static String getNetworkIconUrl(Activity fragmentActivity, int networkId) {

        List<Networks> mNetworksList = OttSdkUtils.getApplicationManager2(fragmentActivity).getNetworkList();

        for (int i = 0; i < mNetworksList.size(); i++) {
            if (mNetworksList.get(i).getId() == networkId) {
                return mNetworksList.get(i).getIconUrl();
            }
        }

        return null;
    }

    /**
     * Maps pageType through the ContentType ordinal to a fragment and its argument bundle;
     * reordering ContentType's constants changes the mapping. The target path comes from whichever
     * object was clicked: Target, Menu, String, Banner or Card. Player types start playback or a
     * deeplink themselves and return null, as does an unsupported object for details; callers
     * treat null as nothing to add. Unknown types give ErrorFragment.
     */
    public static Fragment createFragmentForPage(FragmentActivity fragmentActivity, String pageType, Object object, ScreenType pageName, String contentTitle, String channelName, String
            extraInfo, ContentPage... pages) {
        Fragment fragment = null;
        // Only the first optional ContentPage is read, and only by the player case; an empty one
        // stands in otherwise.
        ContentPage contentPage = new ContentPage();
        if (pages.length > 0) {
            contentPage = pages[0];
        }
        logInfo("TAG", "screenType: " + pageName + " " + contentTitle + " pageType: " + pageType);
        logInfo("TAG", "channelName: " + channelName + " contentTitle :" + extraInfo);
        Bundle bundle = new Bundle();
        // The header title is always the extraInfo argument and is set first, so every fragment
        // type built below receives it.
        bundle.putString(AppConstants.KEY_HEADER_TITLE, extraInfo);

        String targetPath = "";
        boolean isTarget = false;
        // An empty Target stands in so the details case can tell real targets apart through
        // isTarget rather than by null checks.
        Target target = new Target();
        Menu menu = null;
        if (object instanceof Target) {
            target = (Target) object;
            targetPath = target.getPath();
            isTarget = true;
        } else if (object instanceof Menu) {
            menu = (Menu) object;
            targetPath = menu.getTargetPath();

        } else if (object instanceof String) {
            targetPath = (String) object;
        } else if (object instanceof Banner) {
            Banner banner = (Banner) object;
            if (banner.getTarget() != null) {
                targetPath = banner.getTarget().getPath();
            }

        } else if (object instanceof Card) {
            Card card = (Card) object;
            if (card.getTarget() != null) {
                targetPath = card.getTarget().getPath();
            }
        }

        ContentType contentType = ContentType.fromValue(pageType);
        // content types are matched by their ordinal
        switch (contentType.ordinal()) {
            // Section pages receive the path, the caller's title as navigation source and
            // channelName as title.
            case 0:
                fragment = new SectionFragment();
                bundle.putString(AppConstants.KEY_CONTENT_PATH, targetPath);
                bundle.putString(AppConstants.KEY_NAVIGATION_SOURCE, contentTitle);
                bundle.putString(AppConstants.KEY_TITLE, channelName);

                break;
            // For a Target, only content type "channel" opens DetailsFragment; tvshowdetails,
            // artist, videodetails, movie and any unrecognised or missing type open
            // SectionDetailsFragment. Both receive the page type, the path as target and content
            // path, and the pending card.
            case 1:

                if (isTarget) {
                    logInfo("TAG", "getPageTypeFragment: " + (target.getPageAttributes() != null ? target.getPageAttributes().getContentType() : null));
                    String contentTypeChannel = "";
                    if (target.getPageAttributes() != null && target.getPageAttributes().getContentType() != null) {
                        contentTypeChannel = target.getPageAttributes().getContentType();
                    }
                    if (contentTypeChannel != null && (contentTypeChannel.equalsIgnoreCase("tvshowdetails")
                            || contentTypeChannel.equalsIgnoreCase("artist") || contentTypeChannel.equalsIgnoreCase("videodetails")
                            || contentTypeChannel.equalsIgnoreCase("movie"))) {
                        fragment = new SectionDetailsFragment();
                        bundle.putString(AppConstants.KEY_PAGE_TYPE, pageType);
                    } else if (contentTypeChannel != null && contentTypeChannel.equalsIgnoreCase("channel")) {
                        fragment = new DetailsFragment();

                    } else {
                        fragment = new SectionDetailsFragment();
                        bundle.putString(AppConstants.KEY_PAGE_TYPE, pageType);
                    }

                    bundle.putString(AppConstants.KEY_PAGE_TYPE, pageType);
                    bundle.putString(AppConstants.KEY_TARGET_PATH, targetPath);
                    bundle.putString(AppConstants.KEY_CONTENT_PATH, targetPath);
                    bundle.putString(AppConstants.KEY_NAVIGATION_SOURCE, contentTitle);
                    bundle.putString(AppConstants.KEY_TITLE, channelName);
                    boolean showFragmentForId = AppConstants.flagEnabled;
                    // The pending card is added whether or not it belongs to this target, so it
                    // must have been set by the click that led here.
                    bundle.putParcelable("card_or_banner", (Parcelable) pendingCardOrBanner);

                } else {
                    boolean isObjectString = object instanceof String;
                    if (isObjectString) {

                        // String paths are checked case-sensitively: "/movie/x" or "/tvshow/y"
                        // open SectionDetailsFragment, any other path opens DetailsFragment; both
                        // receive the same four arguments.
                        if (targetPath != null && (targetPath.contains("movie") || targetPath.contains("tvshow"))) {
                            fragment = new SectionDetailsFragment();
                            bundle.putString(AppConstants.KEY_NAVIGATION_SOURCE, contentTitle);
                            bundle.putString(AppConstants.KEY_PAGE_TYPE, pageType);
                            bundle.putString(AppConstants.KEY_TARGET_PATH, targetPath);
                            bundle.putString(AppConstants.KEY_CONTENT_PATH, (String) object);
                        } else {
                            fragment = new DetailsFragment();
                            bundle.putString(AppConstants.KEY_NAVIGATION_SOURCE, contentTitle);
                            bundle.putString(AppConstants.KEY_PAGE_TYPE, pageType);
                            bundle.putString(AppConstants.KEY_TARGET_PATH, targetPath);
                            bundle.putString(AppConstants.KEY_CONTENT_PATH, (String) object);
                        }

                    } else if (object instanceof Banner) {
                        Banner banner = (Banner) object;
                        // Banners and cards whose target path contains "partner" open a section
                        // page; all others open SectionDetailsFragment. Their target must be
                        // non-null for the page-type check.
                        if (banner != null && banner.getTarget() != null && banner.getTarget().getPath() != null && banner.getTarget().getPath().contains("partner")) {
                            fragment = new SectionFragment();
                        } else if (banner.getTarget().getPageType().equalsIgnoreCase("tvshowdetails")) {
                            fragment = new SectionDetailsFragment();

                        } else {
                            fragment = new SectionDetailsFragment();

                        }
                        bundle.putString(AppConstants.KEY_TARGET_PATH, targetPath);
                        bundle.putString(AppConstants.KEY_NAVIGATION_SOURCE, contentTitle);
                        bundle.putString(AppConstants.KEY_CONTENT_PATH, banner.getTarget().getPath());

                    } else if (object instanceof Card) {
                        Card card = (Card) object;
                        if (card != null && card.getTarget() != null && card.getTarget().getPath() != null && card.getTarget().getPath().contains("partner")) {
                            fragment = new SectionFragment();
                        } else if (card.getTarget().getPageType().equalsIgnoreCase("tvshowdetails")) {
                            fragment = new SectionDetailsFragment();

                        } else {
                            fragment = new SectionDetailsFragment();

                        }
                        bundle.putString(AppConstants.KEY_TARGET_PATH, targetPath);
                        bundle.putString(AppConstants.KEY_NAVIGATION_SOURCE, contentTitle);
                        bundle.putString(AppConstants.KEY_CONTENT_PATH, card.getTarget().getPath());

                    } else if (object instanceof Menu) {
                        // A Menu on the details type opens a section page for its target path,
                        // without a title argument.
                        Menu menuCode = (Menu) object;
                        fragment = new SectionFragment();
                        bundle.putString(AppConstants.KEY_NAVIGATION_SOURCE, contentTitle);
                        bundle.putString(AppConstants.KEY_CONTENT_PATH, menuCode.getTargetPath());
                    } else {
                        // Any other object type cannot be turned into a details page, so null is
                        // returned and the caller adds nothing.
                        return null;
                    }
                }


                break;
            case 2:
                // A menu whose code contains "shorts" opens the shorts player; every other list
                // page, including non-menu objects, opens a grid.
                if (menu != null && menu.getCode() != null && menu.getCode().contains("shorts")) {
                    fragment = new ShortsPlayerFragment();
                } else {
                    fragment = new GridFragment();
                }
                bundle.putString(AppConstants.KEY_CONTENT_PATH, targetPath);
                bundle.putString(AppConstants.KEY_NAVIGATION_SOURCE, contentTitle);
                bundle.putString(AppConstants.KEY_TITLE, channelName);
                break;
            // Player page types never produce a fragment. Banners start the section player with
            // their image; String paths deep-link out when the content page's isDeeplinking equals
            // "true" ignoring case, and start the section player otherwise. Other objects do
            // nothing, and null is always returned.
            case 3:
                if (object instanceof Banner) {
                    ClickEventData.getInstance().clickSource = "home_banner";
                    openSectionPlayer(fragmentActivity, contentTitle, ((Banner) object).getImageUrl(), targetPath, null);

                }
                if (object instanceof String) {
                    if (contentPage != null &&contentPage.getPageInfo()!=null  && contentPage.getPageInfo().getAttributes()!=null
                    && contentPage.getPageInfo().getAttributes().getIsDeeplinking() != null && contentPage.getPageInfo().getAttributes().getIsDeeplinking().equalsIgnoreCase("true")) {
                       String networkName="";
                        if (contentPage.getPageInfo().getAttributes().getNetworkName() != null) {
                            networkName=contentPage.getPageInfo().getAttributes().getNetworkName();
                        }
                        String networkCode="";
                        if (contentPage.getPageInfo().getAttributes().getNetworkCode() != null) {
                            networkCode=contentPage.getPageInfo().getAttributes().getNetworkCode();
                        }
                        String networkUrl="";
                        if (contentPage.getPageInfo().getAttributes().getNetworkIcon() != null) {
                            networkUrl=contentPage.getPageInfo().getAttributes().getNetworkIcon();
                        }
                        // The deeplink resolves asynchronously through openDeeplink, so the caller
                        // receives null before any navigation happens.
                        openDeeplink(fragmentActivity, targetPath);

                    } else {
                        openSectionPlayer(fragmentActivity, contentTitle," ",targetPath,null);
                    }
                }
                return null;
            // Ordinal 5 always opens the shorts player with the path, navigation source and title.
            case 5:
                fragment = new ShortsPlayerFragment();
                bundle.putString(AppConstants.KEY_CONTENT_PATH, targetPath);
                bundle.putString(AppConstants.KEY_NAVIGATION_SOURCE, contentTitle);
                bundle.putString(AppConstants.KEY_TITLE, channelName);
                break;
            default:
                fragment = new ErrorFragment();
                bundle.putString(AppConstants.KEY_ERROR_MESSAGE, "Something went wrong");
                bundle.putSerializable(AppConstants.KEY_SCREEN_TYPE, pageName);
                break;
        }
        // Every branch that reaches this point has created a fragment; the check only protects
        // against a future branch that doesn't.
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Hides the view of whichever known fragment sits in main_browse_fragment before another
     * fragment is added over it, using each fragment's own visibility setter. An empty container
     * or an unrecognised fragment is left visible.
     */
    public static void hideBrowseContent(FragmentActivity fragmentActivity) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // findFragmentById returns the fragment most recently added to the container, so only the
        // top screen is hidden.
        Fragment fragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
        if (fragment instanceof GridFragment) {
            GridFragment gridFragment = (GridFragment) fragment;
            gridFragment.setGridVisible(false);

        } else if (fragment instanceof SectionFragment) {
            SectionFragment sectionFragment = (SectionFragment) fragment;
            sectionFragment.setRowsVisible(false);
        } else if (fragment instanceof DetailsFragment) {
            DetailsFragment detailsFragment = (DetailsFragment) fragment;
            detailsFragment.setViewVisible(false);
        } else if (fragment instanceof SearchFragment2) {
            SearchFragment2 searchFragment2 = (SearchFragment2) fragment;
            searchFragment2.setSearchVisible(false);
        } else if (fragment instanceof SearchFragment) {
            SearchFragment searchFragment = (SearchFragment) fragment;
            searchFragment.setSearchLayoutVisible(false);
        } else if (fragment instanceof NewEpgFragment) {
            NewEpgFragment newEpgFragment = (NewEpgFragment) fragment;
            newEpgFragment.setRootVisible(false);
        } else if (fragment instanceof SettingsFragment) {
            SettingsFragment settingsFragment = (SettingsFragment) fragment;
            settingsFragment.setSettingsVisible(false);
        } else if (fragment instanceof AhaLanguageFragment) {
            AhaLanguageFragment languageFragment = (AhaLanguageFragment) fragment;
            // The view may not exist yet, and requireView would throw then, so it is checked
            // first.
            if (languageFragment.getView()!=null){
                languageFragment.requireView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the app package only for a network with a matching id that is flagged as free
     * content; an unknown id or a paid network gives null. The network list must be non-null.
     */
    public static String getFreeContentPackage(Context context, int networkId) {
        List<Networks> mNetworksList = OttSdkUtils.getApplicationManager2((Activity) context).getNetworkList();

        for (int i = 0; i < mNetworksList.size(); i++) {
            if (mNetworksList.get(i).getId() == networkId) {
                if (mNetworksList.get(i).getIsFreeContentNetwork()) {
                    return mNetworksList.get(i).getAppPackage();
                }

            }
        }

        return null;
    }

    /**
     * Returns true only when a filter was saved more than an hour ago and the reload flag is set.
     * For example, with a save time t checked at t + 3,600,001 ms the difference exceeds
     * 3,600,000, so the saved content is cleared; a set reload flag then returns true, and with
     * resetReloadFlag the flag is cleared so the next call returns false.
     */
    public static boolean isFilterSelectionExpired(Context context, boolean resetReloadFlag) {
        long lastFilterSelectedTime = AppPreferences.getInstance(context).preferences.getLong("pref_key_filter_selected_time", 0L);

        // A stored time of 0 means no filter was ever selected, so nothing expires.
        if (lastFilterSelectedTime != 0) {
            long diff = System.currentTimeMillis() - lastFilterSelectedTime;
            boolean isDebugTestMode = AppConstants.flagEnabled;
            // 60 minutes
            if (diff > 3_600_000) {

                // Expiry clears the saved content selection even when the method then returns
                // false because the reload flag is off.
                AppPreferences.getInstance(context).editor.putString("pref_key_filter_selected_content", null).commit();
                Boolean isReload = AppPreferences.getInstance(context).preferences.getBoolean("pref_key_filter_reload", false);
                if (isReload) {

                    logInfo(logTag, "isSelectedTime true");
                    if (resetReloadFlag)
                        AppPreferences.getInstance(context).editor.putBoolean("pref_key_filter_reload", false).commit();

                    return true;
                }
            }
        }

        return false;
    }

    /** Hides the main screen's progress bar. */
    public static void dismissProgress(Activity activity) {
        // Does nothing for other activities or while MainActivity has no progress bar.
        if (activity instanceof MainActivity && ((MainActivity) activity).progressBar != null) {
            ((MainActivity) activity).progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the browse screen and opens settings in the helper activity with request code 110.
     * source must be non-null; exactly "Live_TV", compared case-sensitively, also adds
     * From_Tv_Guide so the settings flow knows it came from the guide.
     */
    public static void openSettingsPage(FragmentActivity fragmentActivity, String source) {
        hideBrowseContent(fragmentActivity);
        Intent intent = new Intent(fragmentActivity, FragmentHelperActivity.class);
        intent.putExtra(AppConstants.KEY_FROM_SCREEN_TYPE, ScreenType.SETTINGS);
        intent.putExtra(AppConstants.KEY_TO_SCREEN_TYPE, ScreenType.SECTION_SCREEN);
        intent.putExtra(AppConstants.KEY_SOURCE, source);
        if (source.equals("Live_TV")) {
            intent.putExtra("From_Tv_Guide", true);

        }

        fragmentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentActivity.startActivityForResult(intent, 110);
    }

    /**
     * Plain player launch: every argument becomes an extra together with the static playbackType.
     * Request code 116 is also used by the trailer launch and most section-player launches, so
     * callers handle them in one result branch.
     */
    public static void openPlayer(FragmentActivity fragmentActivity, String query, String contentType, String contentId, String showId, String sectionId, String contentPath) {

        Intent intent = new Intent(fragmentActivity, PlayerActivity.class);
        intent.putExtra(AppConstants.KEY_QUERY, query);
        intent.putExtra(AppConstants.KEY_CONTENT_TYPE, contentType);
        intent.putExtra("PLAYBACK_TYPE", playbackType);
        intent.putExtra(AppConstants.KEY_CONTENT_ID, contentId);
        intent.putExtra(AppConstants.KEY_SHOW_ID, showId);
        intent.putExtra(AppConstants.KEY_SECTION_ID, sectionId);
        intent.putExtra(AppConstants.KEY_CONTENT_PATH, contentPath);
        fragmentActivity.startActivityForResult(intent, 116);
        fragmentActivity.overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
    }

    /**
     * Section-player launch without auto-play; the request code still depends on the activity and
     * query as in startSectionPlayer.
     */
    public static void openSectionPlayer(FragmentActivity fragmentActivity, String query, String sectionId, String contentPath, HashMap sectionData) {
        startSectionPlayer(fragmentActivity, query, sectionId, contentPath, false, sectionData);

    }


    /**
     * Launches the player in section mode with the section data map and the static playbackType.
     * The request code depends on the caller: 121 from SplashActivity, 124 when query equals
     * details_page ignoring case, and 116 otherwise, including a null query.
     */
    public static void startSectionPlayer(FragmentActivity fragmentActivity, String query, String sectionId, String contentPath, boolean autoPlay, HashMap sectionData) {

        Intent intent = new Intent(fragmentActivity, PlayerActivity.class);
        intent.putExtra(AppConstants.KEY_QUERY, query);
        intent.putExtra("Is_Section", true);
        intent.putExtra("sectiondata", sectionData);
        intent.putExtra("PLAYBACK_TYPE", playbackType);
        intent.putExtra(AppConstants.KEY_SECTION_ID, sectionId);
        intent.putExtra(AppConstants.KEY_CONTENT_PATH, contentPath);
        intent.putExtra(AppConstants.KEY_AUTO_PLAY, autoPlay);
        if (fragmentActivity instanceof SplashActivity) {
            fragmentActivity.startActivityForResult(intent, 121);
        } else {
            if (query != null) {
                boolean isDebugTestMode = AppConstants.flagEnabled;
                if (query.equalsIgnoreCase("details_page")) {
                    fragmentActivity.startActivityForResult(intent, 124);
                } else {

                    fragmentActivity.startActivityForResult(intent, 116);
                }
            } else {

                fragmentActivity.startActivityForResult(intent, 116);
            }

        }
        fragmentActivity.overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);

    }

    /**
     * Launches the section player for a result that goes back to the details flow: request code
     * 125 when fromDetailPage is set, 123 otherwise. The section data extra is always null.
     */
    public static void openPlayerForResult(FragmentActivity fragmentActivity, String query, String sectionId, String contentPath, boolean autoPlay, HashMap sectionData, boolean fromDetailPage) {

        Intent intent = new Intent(fragmentActivity, PlayerActivity.class);
        intent.putExtra(AppConstants.KEY_QUERY, query);
        intent.putExtra("Is_Section", true);
        // The cast picks the Serializable overload of putExtra; a bare null would not compile
        // because several overloads would match.
        intent.putExtra("sectiondata", (Serializable) null);
        intent.putExtra("PLAYBACK_TYPE", playbackType);
        intent.putExtra(AppConstants.KEY_SECTION_ID, sectionId);
        intent.putExtra(AppConstants.KEY_CONTENT_PATH, contentPath);
        intent.putExtra(AppConstants.KEY_AUTO_PLAY, autoPlay);

        if (fromDetailPage) {
            fragmentActivity.startActivityForResult(intent, 125);
        } else {
            fragmentActivity.startActivityForResult(intent, 123);
        }
        fragmentActivity.overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);

    }

    /**
     * The section data sent is a one-entry Source_Path map when source equals either AppConstants
     * source path ignoring case, and null otherwise. source must be non-null.
     */
    public static void openPlayerWithSource(FragmentActivity fragmentActivity, String query, String sectionId, String contentPath, String source, HashMap sectionData) {

        HashMap eventSrcPath = null;
        if (source.equalsIgnoreCase(AppConstants.SOURCE_PATH_A) || source.equalsIgnoreCase(AppConstants.SOURCE_PATH_B)) {
            eventSrcPath = new HashMap<String, String>();
            eventSrcPath.put("Source_Path", source);
        }
        startSectionPlayer(fragmentActivity, query, sectionId, contentPath, false, eventSrcPath);
    }

    /**
     * Opens MainActivity as a fresh task after pushing the user profile to the tracker; a null
     * context does nothing, and a non-null one must be an Activity for the transition.
     */
    public static void openMainActivity(Context context) {
        if (context == null)
            return;
        CleverTapTracker.getInstance().pushUserProfile(context);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
    }

    /**
     * Same as openMainActivity but copies the deeplink bundle into the intent so MainActivity can
     * act on it at start.
     */
    public static void openMainActivityWithExtras(Context context, Bundle deeplinkData) {
        if (context == null)
            return;
        CleverTapTracker.getInstance().pushUserProfile(context);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(deeplinkData);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
    }

    /**
     * Same launch as openMainActivity, plus logging the device's unique id first.
     */
    public static void restartMainActivity(Context context, boolean isResetToHome) {
        if (context == null)
            return;
        logInfo(logTag, OttSdkUtils.getOrCreatePreferenceManager(context).getDeviceUniqueId());
        CleverTapTracker.getInstance().pushUserProfile(context);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Device deviceType = AppConfig.device;
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
    }

    /**
     * Opens MainActivity as a fresh task carrying the reset-to-home flag, the content page and its
     * path, so the new main screen can open that page directly.
     */
    public static void openMainActivityWithPage(Context context, boolean isResetToHome, String contentPath, ContentPage contentPage) {
        if (context == null)
            return;
        CleverTapTracker.getInstance().pushUserProfile(context);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AppConstants.KEY_RESET_HOME, isResetToHome);
        intent.putExtra("key_content_page", contentPage);
        intent.putExtra(AppConstants.KEY_CONTENT_PATH, contentPath);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
    }

    /**
     * Opens MainActivity as a fresh task with the live-TV deeplink flag; unlike the other main
     * launches it does not push the user profile.
     */
    public static void openLiveTvDeeplink(Context context, boolean isLiveTvdeeplink) {
        if (context == null)
            return;
        logInfo(logTag, OttSdkUtils.getOrCreatePreferenceManager((Activity) context).getDeviceUniqueId());

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key_live_tv_deeplink", isLiveTvdeeplink);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
    }

    /**
     * Launches the helper activity for a plans flow with the partner list and screen name. The
     * plan action is stored only for a PACKAGE origin and only for the four listed PlanType
     * values.
     */
    public static void startPlanFragmentActivity(FragmentActivity fragmentActivity, ScreenType from, ScreenType to, PlanType planActionType, int requestCode, PartnerList partnerList, String screenName) {
        Intent intent = new Intent(fragmentActivity, FragmentHelperActivity.class);
        intent.putExtra(AppConstants.KEY_FROM_SCREEN_TYPE, from);
        intent.putExtra(AppConstants.KEY_TO_SCREEN_TYPE, to);
        intent.putExtra(AppConstants.KEY_PARTNER_LIST, partnerList);
        intent.putExtra(AppConstants.KEY_SCREEN_NAME,screenName);
        logInfo("mira", from + "");
        if (from == ScreenType.PACKAGE) {

            if (planActionType == PlanType.REGISTER_WITH_PLAN)
                intent.putExtra("plan_action_type", planActionType);
            else if (planActionType == PlanType.CHANGE_PLAN)
                intent.putExtra("plan_action_type", planActionType);
            else if (planActionType == PlanType.SUBSCRIBE_PLAN)
                intent.putExtra("plan_action_type", planActionType);
            else if (planActionType == PlanType.UPGRADE_PLAN)
                intent.putExtra("plan_action_type", planActionType);
        }
        fragmentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces the container's content with PlansFragment for the given plan action and screen
     * name. The container is fragment_helper_layout in FragmentHelperActivity and
     * main_browse_fragment in MainActivity; no container is chosen for other activities.
     */
    public static void showPackageFragment(FragmentActivity fragmentActivity, PlanType planActionType, PartnerList partnerList, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("plan_action_type", planActionType);
        // The partner list key is stored explicitly as null, so the fragment sees the key present
        // with no value.
        bundle.putParcelable(AppConstants.KEY_PARTNER_LIST, null);
        bundle.putString(AppConstants.KEY_SCREEN_NAME,screenName);
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        int id = 0;
        if (fragmentActivity instanceof FragmentHelperActivity) {
            id = R.id.fragment_helper_layout;
        } else if (fragmentActivity instanceof MainActivity) {
            id = R.id.main_browse_fragment;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = new PlansFragment();
        fragment.setArguments(bundle);
        // replace removes the current fragment in that container; because it is on the back stack,
        // back brings it back.
        ft.replace(id, fragment, "navigation_package");
        ft.setTransition(4099);
        ft.addToBackStack("navigation_package");
        ft.commit();
    }

    /**
     * Adds the payment-success screen over the current one; PlayerActivity and MainActivity both
     * use main_browse_fragment, FragmentHelperActivity uses its helper layout.
     */
    public static void showPaymentSuccessFragment(FragmentActivity fragmentActivity, Bundle bundle) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Fragment fragment = new PaymentSuccessFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        int id = 0;
        if (fragmentActivity instanceof FragmentHelperActivity) {
            id = R.id.fragment_helper_layout;
        } else if (fragmentActivity instanceof PlayerActivity || fragmentActivity instanceof MainActivity) {
            id = R.id.main_browse_fragment;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(id, fragment, "package_payment_subscription_success_fragment");
        ft.setTransition(4099);
        ft.addToBackStack("package_payment_subscription_success_fragment");
        ft.commit();
    }

    /**
     * Opens search over the hidden browse screen. menuRecoveryState must be non-null; the query is
     * added only when non-empty, and the screen type is copied only when present.
     */
    public static void showSearchFragment(FragmentActivity fragmentActivity, String searchQuery, Bundle menuRecoveryState) {

        hideBrowseContent(fragmentActivity);
        Fragment searchFragment = null;
        if (AppConstants.searchVersion == 3) {
            searchFragment = new SearchFragment2();
        } else {
            searchFragment = new SearchFragment();
        }
        Bundle bundle = new Bundle();
        if (searchQuery != null && (!searchQuery.equalsIgnoreCase(""))) {
            bundle.putString(AppConstants.KEY_QUERY, searchQuery);
        }
        if (menuRecoveryState.containsKey(AppConstants.KEY_SCREEN_TYPE)) {

            bundle.putString(AppConstants.KEY_SCREEN_TYPE, menuRecoveryState.getString(AppConstants.KEY_SCREEN_TYPE));
        }
        searchFragment.setArguments(bundle);
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.main_browse_fragment, searchFragment);
        // Both search versions use SearchFragment2's simple name as back-stack name, so popping by
        // that name finds either one.
        ft.addToBackStack(SearchFragment2.class.getSimpleName());
        ft.setTransition(4099);
        ft.commit();
    }

    /** Ends a finished flow in the helper activity: the screen that opened it gets RESULT_OK. */
    public static void finishHelperActivity(FragmentActivity fragmentActivity) {
        // setResult has to run before finish; a result set after the activity has finished does
        // not reach the caller.
        fragmentActivity.setResult(Activity.RESULT_OK);
        fragmentActivity.finish();
    }

    /**
     * Opens sign-in from a landing page: the e-mail form when emailSignIn is set, else the TV
     * passcode screen.
     */
    public static void start_signInActivityForResult(FragmentActivity fragmentActivity, ScreenType from, ScreenType to, int requestCode, boolean emailSignIn, String pageSource) {
        // The origin screen's enum name becomes the screen name (empty for a null origin), while
        // the destination screen is chosen by emailSignIn.
        startHelperActivityForResult(fragmentActivity, emailSignIn ? ScreenType.SIGNINEMAIL : ScreenType.SIGNIN_PASSCODE, to, requestCode, from != null ? from.name() : "", pageSource);
    }
}
