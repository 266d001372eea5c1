/*
 * Keeps one shared, mutable analytics context and turns it, together with the logged-in user, into
 * string maps for CleverTap events. Screens write fields such as currentScreen, contentTitle,
 * genre, channelPartner, railName and viewAllPending. The get...Params builders then read those
 * fields, the user from a PreferenceManager, and tab or tray values from AnalyticsSession, and
 * return a HashMap for the caller to send. sendSubscriptionPageEvent, sendClickEvent and
 * trackBannerChange build their map and send it through CleverTapTracker themselves. Because the
 * state is shared, the fields must be set before the builder that reads them runs, and
 * getRailViewAllParams clears viewAllPending after reading it.
 */
package com.evberen.ott.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.evberen.ott.OttApplication;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.analytics3.AnalyticsSession;
import cards.CardUtils;
import video.laminar.tv.chaupal.android.R;

public class AnalyticsHelper {
    /**
     * Created lazily by getInstance and then reused, so every caller of getInstance reads and
     * writes the same context fields; being public, it can also be assigned directly.
     */
    public static AnalyticsHelper instance;
    /**
     * Event names used as CleverTap event keys; the constructor sets each to a fixed literal, and
     * trackBannerChange sends bannerScrollEvent as its event name.
     */
    public String autoplayEvent;
    public String bannerScrollEvent;
    public String playEvent;
    public String searchButtonEvent;
    public String sortFilterEvent;
    public String helpEvent;
    /**
     * currentScreen and previousScreen form a two-step history that setCurrentScreen advances;
     * both start as "NA", and getBannerScrollParams reports them with "NA" in place of null or
     * empty.
     */
    public String currentScreen;
    public String previousScreen;
    public String assetTitle;

    public String bannerClickEvent;
    public String trayPosition;
    public String trayName;
    /**
     * Starts at 1.0f in the constructor and is not read by any method in this class.
     */
    public float scaleFactor;
    public boolean autoScrollEnabled;
    public String contentClickEvent;
    public String profileSelected;
    public String genre;
    public String pauseEvent;
    public String seekEvent;
    public OttSDK ottSdk;
    public String bannerTitle;

    //Video Play Params
    public String mediaType;
    /**
     * Playback context for the content being played, read by getVodParams and getVideoPlayParams;
     * the constructor gives some of these "" and others "NA" or NOT_AVAILABLE, and the builders
     * treat the two kinds of default differently.
     */
    public String episodeNumber, seasonNumber, episodeTitle, showName, isFree, seasonTitle, channelCode, channelPartner, channelName, vodType;
    public String contentType, contentTitle, contentId;

    public String searchCategory;
    /**
     * Fallback for user_type when getOperatorName returns an empty string, and for season_number
     * in getVideoPlayParams.
     */
    public static final String naValue = AppConfig.NOT_AVAILABLE;
    public String pageViewEvent;
    /**
     * One-shot flag: a screen sets it before requesting rail params, and getRailViewAllParams
     * reports "View_all" once and then resets it to false.
     */
    public boolean viewAllPending;

    //    User Type Param
    public String userType;
    public String contentTag;

    public String subscriptionSource;
    public String contentSubtype;
    public String railName, railNameFallback;

    // Search Params
    public String searchQuery;

    public String mobileNumber;

    // Click and playback context that the screens record for later events
    public String category, contentCategory, language, subGenre, releaseYear, railId, sectionTitle, payType, networkName;
    /**
     * Extra click and playback context fields that screens can fill; none of the param builders in
     * this class read them.
     */
    public String currentContent, currentMenu, currentTitle, carouselName, fallBackStreamModel, trackingId;
    public String source, sourceName, sourcePage, sourceSection, sourceTray, selectedGenre, selectedLanguages;
    public String cleverTapContentTitle, cleverTapContentType, cardKey, cardTitle;

    //Registration Params
    public final String preferredLanguageKey = "preffered_language";
    public String registrationTypeKey;

    /**
     * Defaults matter to the builders: getVideoPlayParams leaves out episode_number while it is
     * NOT_AVAILABLE, while getVodParams sends the value as it is, and getPlayerActionParams
     * replaces only null or blank values, so a default of "" and a default of "NA" produce
     * different event values.
     */
    public AnalyticsHelper() {
        this.contentType = "";
        this.isFree = "";
        this.contentSubtype = "";
        this.showName = "";
        this.channelPartner = "";
        this.contentTag = "";
        this.autoplayEvent = "autoplay";
        this.searchButtonEvent = "search_button_clicked";
        this.sortFilterEvent = "Search_sort_filter";
        this.playEvent = "Play";
        this.helpEvent = "Help_clicked";
        this.registrationTypeKey = "registraton type";
        this.pauseEvent = "pause";
        this.seekEvent = "seek";
        this.assetTitle = "NA";
        this.seasonNumber = "";
        this.previousScreen = "NA";
        this.currentScreen = "NA";
        this.contentClickEvent = "Content_clicked";
        this.bannerClickEvent = "Banner_clicked";
        this.trayName = "NA";
        this.railNameFallback = "NA";
        this.scaleFactor = 1.0f;
        this.autoScrollEnabled = false;
        this.trayPosition = "NA";
        this.channelName = "NA";
        this.userType = "NA";
        this.mobileNumber = "NA";
        this.profileSelected = "NA";
        this.bannerTitle = "NA";
        this.mediaType = "NA";
        this.channelCode = "NA";
        this.episodeTitle = "NA";
        this.seasonTitle = "NA";
        this.bannerScrollEvent = "Banner scroll";
        this.pageViewEvent = "Page_view";
        this.viewAllPending = false;
        this.subscriptionSource = AppConfig.NOT_AVAILABLE;
        this.searchQuery = "";
        this.searchCategory = "NA";
        this.genre = "";
        this.contentTitle = AppConfig.NOT_AVAILABLE;
        this.railName = "";
        this.contentId = AppConfig.NOT_AVAILABLE;
        this.vodType = AppConfig.NOT_AVAILABLE;
        this.episodeNumber = AppConfig.NOT_AVAILABLE;
        // The field has no initializer, so it is still null here; the SDK singleton is therefore
        // always captured at construction, and the methods that use this.ottSdk use this reference
        // instead of calling OttSDK.getInstance() again.
        if (this.ottSdk == null) {
            this.ottSdk = OttSDK.getInstance();
        }
    }

    /**
     * Returns NOT_AVAILABLE for a null activity or when there is no logged user. Email is checked
     * first, so a user with both an email and a phone number gets "email", and "mobile" is
     * returned only when the email is empty.
     */
    public static String getLoginType(Activity activity) {
        String logInType = AppConfig.NOT_AVAILABLE;
        if (activity == null) {
            return logInType;
        }
        User user = OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser();
        if (user != null && !TextUtils.isEmpty(user.getEmail())) {
            logInType = "email";
        } else if (user != null && !TextUtils.isEmpty(user.getPhoneNumber())) {
            logInType = "mobile";
        }

        return logInType;
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards, so all
     * screens share the fields written through it.
     */
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    /**
     * Six device types map to fixed labels. Any other device falls back to the value of its own
     * enum constant, so the result depends only on AppConfig.device.
     */
    public static String getPlatformName() {
        String platform;
        if (AppConfig.device == Device.FIRETV) {
            platform = "FireTV";
        } else if (AppConfig.device == Device.ANDROIDTV) {
            platform = "AndroidTV";
        } else if (AppConfig.device == Device.PATCHWALLTV) {
            platform = "PatchWallTv";
        } else if (AppConfig.device == Device.STBBOX) {
            platform = "stbbox";
        } else if (AppConfig.device == Device.JIOANDROIDTV) {
            platform = "jioSTB";
        } else if (AppConfig.device == Device.CLOUD_TV_OS) {
            platform = "cloudTV";
        } else {
            platform = AppConfig.device.getValue();
        }
        return platform;
    }

    /**
     * Decided only from the logged user held by the application-context PreferenceManager: no user
     * gives "guest", a user with at least one package gives "subscribed", and a user with a null
     * or empty package list gives "free".
     */
    public String getUserSubscriptionStatus() {
        String status = "guest";
        User user = OttSdkUtils.getOrCreatePreferenceManager(OttApplication.appContext).getLoggedUser();
        if (user != null) {
            if (user.getPackages() != null && user.getPackages().size() > 0) {
                status = "subscribed";
            } else {
                status = "free";
            }
        } else {
            status = "guest";
        }
        return status;
    }

    /**
     * Returns "NA" when there is no preference manager, no logged user, or no phone number.
     * Otherwise it returns the stored number, cut down to its last 10 characters when longer.
     */
    public String getMaskedPhoneNumber() {
        String mobile = "NA";
        PreferenceManager preference = OttSdkUtils.getOrCreatePreferenceManager(OttApplication.instance);
        User user = null;
        if (preference != null) {
            user = preference.getLoggedUser();
        }
        if (user != null && user.getPhoneNumber() != null) {
            mobile = user.getPhoneNumber();
            if (mobile != null) {

                // The length test uses the trimmed string but substring runs on the raw one. For
                // example, a 13-character value such as "+91" followed by 10 digits becomes the
                // last 10 digits, while a value of 10 or fewer characters after trimming is
                // returned unchanged.
                mobile = (mobile.trim().length() > 10) ? mobile.substring(mobile.length() - 10) : mobile;

            }
            return mobile;
        }
        return mobile;
    }

    /**
     * Needs this.ottSdk, its preference manager and a logged user, or else returns NOT_AVAILABLE.
     * With profiles supported, the name is taken from the parental-details entry whose id equals
     * the user's profile id.
     */
    public String getSelectedProfileName() {
        String profileName = AppConfig.NOT_AVAILABLE;
        if (this.ottSdk != null && this.ottSdk.getPreferenceManager() != null && this.ottSdk.getPreferenceManager().getLoggedUser() != null) {
            if (AppConfig.profilesSupported) {
                User loggedUser = this.ottSdk.getPreferenceManager().getLoggedUser();
                if (loggedUser.getProfileParentalDetails() != null && loggedUser.getProfileId() != null) {
                    int selectedProfileId = loggedUser.getProfileId();
                    // The loop does not break, so if two entries share the selected id the later
                    // one's name wins; with no match the result stays NOT_AVAILABLE.
                    for (User.ProfileParentalDetails profileParentalDetail : loggedUser.getProfileParentalDetails()) {
                        if (profileParentalDetail.getProfileId().intValue() == selectedProfileId) {
                            profileName = profileParentalDetail.getName();
                        }
                    }
                }
            } else {
                // Without profile support the account holder's own name is reported, which can be
                // null if the user has no name.
                profileName = this.ottSdk.getPreferenceManager().getLoggedUser().getName();
            }

        }

        return profileName;
    }

    /**
     * The old value is pushed into previousScreen only when it is non-empty. For example, moving
     * from "Home" to "Search" gives previous "Home" and current "Search", while a current value of
     * "" leaves previousScreen untouched.
     */
    public void setCurrentScreen(String screenName) {
        if (this.currentScreen != null && !this.currentScreen.equalsIgnoreCase("")) {
            this.previousScreen = this.currentScreen;
        }
        this.currentScreen = screenName;
    }

    public void sendSubscriptionPageEvent(String pageName, String source) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(source)) {
            // subscriptionSource keeps the last non-empty source, so a later call with an empty
            // source does not clear it.
            subscriptionSource = source;
        }
        map.put("page_name", pageName);
        // Only null is replaced by NOT_AVAILABLE; an empty source string is sent as "".
        map.put("source", source == null ? AppConfig.NOT_AVAILABLE : source);
        CleverTapTracker.getInstance().sendEvent("subscription_page_appeared", map);
    }

    public String formatDate(long milliSec) {
        // A new formatter is built on each call, using the device's default locale and time zone;
        // for example, 0 ms in UTC formats as "01/01/1970 00:00:00".
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(milliSec));
    }

    /**
     * Reads the current screen history and the user's CleverTap customer type. "NA" is used for
     * each value that is null or empty, including the user id when no one is logged in.
     */
    public HashMap getBannerScrollParams(Activity mPariticipatedActivity, Boolean finalBannerAutoScroll) {
        String usertype;
        User user = OttSdkUtils.getOrCreatePreferenceManager(mPariticipatedActivity).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        } else {
            usertype = "";
        }
        HashMap bannerScrollParams = new HashMap();
        // The device id here is always the ANDROIDTV constant's value, not AppConfig.device as in
        // getErrorParams.
        bannerScrollParams.put("device id", String.valueOf(Device.ANDROIDTV.getValue()));
        bannerScrollParams.put("Device Manufacturer", Build.MANUFACTURER);
        bannerScrollParams.put("Userid", user != null && user.getUserId() != null ? String.valueOf(user.getUserId()) : "NA");
        bannerScrollParams.put("Usertype", usertype == null || usertype.isEmpty() ? "NA" : usertype);
        bannerScrollParams.put("PreviousScreen", previousScreen == null || previousScreen.isEmpty() ? "NA" : previousScreen);
        bannerScrollParams.put("Currentscreen", currentScreen == null || currentScreen.isEmpty() ? "NA" : currentScreen);
        // The two auto-scroll keys are added only for a non-null flag, so passing null produces a
        // map without any scroll markers.
        if (finalBannerAutoScroll != null) {
            bannerScrollParams.put("auto scroll ", String.valueOf(finalBannerAutoScroll));
            bannerScrollParams.put("banner scroll", "true");
        }
        return bannerScrollParams;
    }

    /**
     * The content fields come from the card through CardUtils. Each field is taken only when the
     * card, its target and its page attributes are all present and CardUtils returns non-null;
     * otherwise NOT_AVAILABLE is used.
     */
    public HashMap getContentClickParams(Activity mParticipatedActivity, String contentPosition, String contentTitle, String contentType, Card card) {
        String usertype;
        User user = OttSdkUtils.getOrCreatePreferenceManager(mParticipatedActivity).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        }

        HashMap params = new HashMap();
        params.put("content_name", contentTitle);
        params.put("content_type", card != null && card.getTarget() != null && card.getTarget().getPageAttributes() != null && CardUtils.getContentType(card) != null ? CardUtils.getContentType(card) : AppConfig.NOT_AVAILABLE);
        params.put("content_partner_name", card != null && card.getTarget() != null && card.getTarget().getPageAttributes() != null && CardUtils.getPartnerName(card) != null ? CardUtils.getPartnerName(card) : AppConfig.NOT_AVAILABLE);
        params.put("content_genre", card != null && card.getTarget() != null && card.getTarget().getPageAttributes() != null && CardUtils.getGenre(card) != null ? CardUtils.getGenre(card) : AppConfig.NOT_AVAILABLE);
        // The tab is cast to String from AnalyticsSession, so a non-String value there would throw
        // ClassCastException.
        params.put("tab", (String) AnalyticsSession.getInstance().currentTab);
        // The rail name is always "top_banner" for this builder, whatever rail the card came from.
        params.put("rail_name","top_banner");
        return params;
    }

    /**
     * Reads through getInstance() rather than this, so it always reports the shared singleton's
     * playback fields, with null turned into "".
     */
    public HashMap getVodParams() {
        HashMap map = new HashMap();

        map.put("contentID", getInstance().contentId == null ? "" : getInstance().contentId);
        map.put("contentTitle", getInstance().contentTitle == null ? "" : getInstance().contentTitle);
        map.put("contentGenre", getInstance().genre == null ? "" : getInstance().genre);
        map.put("content_type", getInstance().contentType == null ? "" : getInstance().contentType);
        map.put("trayName", (String) AnalyticsSession.getInstance().trayName == null ? "" : (String) AnalyticsSession.getInstance().trayName);
        // String concatenation turns a null trayPosition into the text "null" instead of "",
        // unlike trayName on the line above.
        map.put("positionInTray", "" + (String) AnalyticsSession.getInstance().trayPosition);
        map.put("episodeNumber", getInstance().episodeNumber == null ? "" : getInstance().episodeNumber);
        map.put("showName", getInstance().showName == null ? "" : getInstance().showName);
        map.put("seasonNumber", getInstance().seasonNumber == null ? "" : getInstance().seasonNumber);
        map.put("isFree", getInstance().isFree == null ? "" : getInstance().isFree);
        map.put("vodType", getInstance().vodType == null ? "" : getInstance().vodType);
        return map;
    }

    /**
     * The params argument is not merged; a new map with user_type and Platform is returned.
     * user_type comes from the stored user category, so category 2 gives "OperatorTwo" and no
     * logged user (-1) gives "Anonymous".
     */
    public HashMap getUserTypeParams(HashMap params, Activity mPariticipatedActivity) {
        String usertype;
        User user = OttSdkUtils.getOrCreatePreferenceManager(mPariticipatedActivity).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        }

        HashMap p = new HashMap();
        p.put("user_type", !getOperatorName(getUserCategory()).isEmpty() ? getOperatorName(getUserCategory()) : naValue);
        p.put("Platform", getPlatformName());
        return p;
    }

    /**
     * error must be non-null, since its message and code are read without a check; the code is
     * sent as text and the device id comes from AppConfig.device.
     */
    public HashMap getErrorParams(Activity mPariticipatedActivity, com.evberen.ottsdk.model.Error error) {
        String usertype;
        User user = OttSdkUtils.getOrCreatePreferenceManager(mPariticipatedActivity).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        }

        HashMap params = new HashMap();
        params.put("Platform", getPlatformName());
        params.put("device id", String.valueOf(AppConfig.device.getValue()));
        params.put("Device Manufacturer", Build.MANUFACTURER);
        params.put("FailureReason", error.getMessage());
        params.put("ErrorCode", String.valueOf(error.getCode()));
        params.put("SourceURL", "https://testweb.example/");

        return params;
    }

    /**
     * Same user_type and Platform values as getUserTypeParams, plus the given partner value, which
     * is stored as passed, null included.
     */
    public HashMap getChannelPartnerParams(Activity mPariticipatedActivity, String value) {
        String usertype;
        User user = OttSdkUtils.getOrCreatePreferenceManager(mPariticipatedActivity).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        }

        HashMap params = new HashMap();
        params.put("channel_partner", value);
        params.put("user_type", !getOperatorName(getUserCategory()).isEmpty() ? getOperatorName(getUserCategory()) : naValue);
        params.put("Platform", getPlatformName());

        return params;
    }

    /**
     * Built only from the shared playback fields and the current tab. A null title or type becomes
     * NOT_AVAILABLE, while partner and genre are also replaced when they are blank; player_type is
     * always "full".
     */
    public HashMap getPlayerActionParams(String action) {
        HashMap params = new HashMap();
        params.put("content_name", contentTitle == null ? AppConfig.NOT_AVAILABLE : contentTitle);
        params.put("content_type", contentType == null ? AppConfig.NOT_AVAILABLE : contentType);
        params.put("content_partner_name", channelPartner == null || channelPartner.trim().isEmpty() ? AppConfig.NOT_AVAILABLE : channelPartner);
        params.put("tab", (String) AnalyticsSession.getInstance().currentTab);
        params.put("action", action);
        params.put("player_type", "full");
        params.put("content_genre", genre != null && genre.trim().length() > 0 ? genre : AppConfig.NOT_AVAILABLE);
        return params;
    }

    /**
     * Card fields follow the same null-guarded CardUtils pattern as getContentClickParams, and the
     * title additionally needs non-blank display text.
     */
    public HashMap getRailViewAllParams(Activity mPariticipatedActivity, String contentpositon, String railTitle, Card card) {
        String usertype;
        User user = OttSdkUtils.getOrCreatePreferenceManager(mPariticipatedActivity).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        }

        HashMap params = new HashMap();
        params.put("content_name", card != null && card.getDisplay() != null && card.getDisplay().getTitle() != null && !card.getDisplay().getTitle().trim().isEmpty() ? card.getDisplay().getTitle() : AppConfig.NOT_AVAILABLE);
        params.put("content_type", card != null && card.getTarget() != null && card.getTarget().getPageAttributes() != null && CardUtils.getContentType(card) != null ? CardUtils.getContentType(card) : AppConfig.NOT_AVAILABLE);
        params.put("content_partner_name", card != null && card.getTarget() != null && card.getTarget().getPageAttributes() != null && CardUtils.getPartnerName(card) != null ? CardUtils.getPartnerName(card) : AppConfig.NOT_AVAILABLE);
        params.put("content_genre", card != null && card.getTarget() != null && card.getTarget().getPageAttributes() != null && CardUtils.getGenre(card) != null ? CardUtils.getGenre(card) : AppConfig.NOT_AVAILABLE);
        params.put("tab", (String) AnalyticsSession.getInstance().currentTab);
        params.put("rail_name", railTitle);
        // Consumes the pending flag. The first call after a screen sets viewAllPending gets
        // "View_all", and every later call gets NOT_AVAILABLE until the flag is set again.
        if (viewAllPending) {
            params.put("action", "View_all");
            viewAllPending = false;
        } else {
            params.put("action", AppConfig.NOT_AVAILABLE);
        }
        return params;
    }

    /**
     * Query and category are sent exactly as passed. The banner title is sent only when the card
     * has a display title and CardUtils reports a length above zero.
     */
    public HashMap getSearchParams(Activity mPariticipatedActivity, String searchQuery, String searchCategory, Card card) {
        String usertype;
        User user = OttSdkUtils.getOrCreatePreferenceManager(mPariticipatedActivity).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        }
        HashMap params = new HashMap();
        params.put("user_type", !getOperatorName(getUserCategory()).isEmpty() ? getOperatorName(getUserCategory()) : naValue);
        params.put("Platform", getPlatformName());

        params.put("search_query", searchQuery);
        params.put("search_category", searchCategory);
        params.put("banner_title", card != null && card.getDisplay() != null && card.getDisplay().getTitle() != null && CardUtils.getTitleLength(card) > 0 ? card.getDisplay().getTitle() : AppConfig.NOT_AVAILABLE);
        return params;
    }

    /**
     * Userid and Usertype fall back to "NA" when there is no user or customer type, and isfound is
     * sent as "true" or "false".
     */
    public HashMap getSearchResultParams(Activity mPariticipatedActivity, String query, boolean isFound, String sortFilterType, boolean isFilterAlreadyApplied) {
        String usertype;
        User user = OttSdkUtils.getOrCreatePreferenceManager(mPariticipatedActivity).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        } else {
            usertype = "";
        }
        HashMap params = new HashMap();
        params.put("Userid", user != null && user.getUserId() != null ? String.valueOf(user.getUserId()) : "NA");
        params.put("Usertype", usertype == null || usertype.isEmpty() ? "NA" : usertype);
        params.put("SearchString", query);
        params.put("isfound", String.valueOf(isFound));
        // SortType and Filterapplied are sent together, and only when a non-empty sort type is
        // given; plain searches carry neither key.
        if (sortFilterType != null && !sortFilterType.isEmpty()) {
            params.put("SortType", sortFilterType);
            params.put("Filterapplied", String.valueOf(isFilterAlreadyApplied));
        }
        return params;
    }

    /**
     * profile_children stays "" unless profiles are supported, a user with a profile id is logged
     * in, and a parental-details entry with that id is found. The first such entry decides "Yes"
     * or "No".
     */
    public HashMap getProfileParams(Activity mPariticipatedActivity, String pageName) {
        String profileChildren = "";
        User user1 = OttSdkUtils.getOrCreatePreferenceManager(mPariticipatedActivity).getLoggedUser();
        if (AppConfig.profilesSupported && user1 != null && user1.getProfileId() != null) {
            // When a profile id is set, the parental-details list is expected to be non-null,
            // since size() is called on it without a check.
            List<User.ProfileParentalDetails> profileParentalDetails = user1.getProfileParentalDetails();
            for (int i = 0; i < profileParentalDetails.size(); i++) {
                User.ProfileParentalDetails profileParentalDetails1 = profileParentalDetails.get(i);
                if (profileParentalDetails1.getProfileId().equals(user1.getProfileId())) {
                    profileChildren = profileParentalDetails1.getChildren() ? "Yes" : "No";
                    break;
                }
            }
        }

        String usertype;
        if (user1 != null && user1.getClevertap() != null && user1.getClevertap().getCustomerType() != null) {
            usertype = user1.getClevertap().getCustomerType();
        }

        HashMap params = new HashMap();
        // The page name is matched case-sensitively on "sign" or "Sign". For example, "SignIn" or
        // "sign_up" gives "Sign_in", while "SIGNIN", "profiles" or null gives "Manage".
        params.put("page_name", pageName != null && !pageName.isEmpty() && (pageName.contains("sign") || pageName.contains("Sign")) ? "Sign_in" : "Manage");
        params.put("profile_selected", getSelectedProfileName());
        params.put("action", AppConfig.NOT_AVAILABLE);
        params.put("profile_children", profileChildren);
        return params;
    }

    /**
     * Sends a fixed "Anonymous User" type with the platform, without reading any user data.
     */
    public HashMap getAnonymousParams() {
        HashMap params = new HashMap();
        params.put("Platform", getInstance().getPlatformName());
        try {
            Objects.requireNonNull(getInstance());
            params.put("user_type", "Anonymous User");
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Returns the same two keys as getUserTypeParams: the operator-derived user_type and the
     * platform label.
     */
    public HashMap getLoginParams(Activity mPariticipatedActivity) {
        String usertype;
        User user = OttSdkUtils.getOrCreatePreferenceManager(mPariticipatedActivity).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        }

        HashMap params = new HashMap();
        params.put("user_type", !getOperatorName(getUserCategory()).isEmpty() ? getOperatorName(getUserCategory()) : naValue);
        params.put("Platform", getPlatformName());

        return params;
    }

    /**
     * The incoming map is replaced by a new one, so its contents never reach the result. Personal
     * keys are added only when isSignedOut is false, while the type, name, id, version and plan
     * keys are always present.
     */
    public HashMap getUserProfileParams(HashMap params, boolean isSignedOut) {
        String usertype;
        params = new HashMap();
        // Platform becomes NOT_AVAILABLE only when getPlatformName returns a blank string.
        params.put("Platform", getPlatformName().trim().isEmpty() ? AppConfig.NOT_AVAILABLE : getPlatformName());
        User user = OttSdkUtils.getOrCreatePreferenceManager(OttApplication.instance).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        }
        if (!isSignedOut) {

            params.put("Mobile_Number", getMaskedPhoneNumber());
            params.put("Ar_Status", getAutoRenewStatus());
            params.put("Profile_Name", getProfileName());
            params.put("Gender", user != null && user.getGender() != null && !user.getGender().isEmpty() ? getGenderLabel(user.getGender()) : AppConfig.NOT_AVAILABLE);
            params.put("Profile_Id", user != null && user.getProfileId() != null ? String.valueOf(user.getProfileId()) : AppConfig.NOT_AVAILABLE);
            // getDob is treated as epoch milliseconds and passed through formatDate, for example
            // "dd/MM/yyyy HH:mm:ss".
            params.put("Date_Of_Birth", user != null && user.getDob() != null ? formatDate(user.getDob()) : AppConfig.NOT_AVAILABLE);
            if (user != null && user.getPackages() != null && !user.getPackages().isEmpty()) {
                // Only the first package in the user's list is used, both for the days remaining
                // here and for the plan name and dates below.
                User.UserPackage selectedPackage = (User.UserPackage) user.getPackages().get(0);
                // Days remaining are computed by CommonUtils.daysUntil from the expiry date and
                // sent as text.
                params.put("Validity_Remaining", selectedPackage.getExpiryDate() != null ? String.valueOf(CommonUtils.daysUntil(selectedPackage.getExpiryDate())) : AppConfig.NOT_AVAILABLE);
            } else {
                params.put("Validity_Remaining", AppConfig.NOT_AVAILABLE);
            }
        }
        params.put("User_Type", getUserSubscriptionStatus());
        params.put("User_Name", getSelectedProfileName());
        params.put("User_Id", user != null && user.getUserId() != null ? String.valueOf(user.getUserId()) : AppConfig.NOT_AVAILABLE);
        // The version text is a fixed literal, not read from the installed package.
        params.put("App_Version", "Vc " + String.valueOf(2652) + " Vn 3.1");
        if (user != null && user.getPackages() != null && !user.getPackages().isEmpty()) {
            User.UserPackage selectedPackage = (User.UserPackage) user.getPackages().get(0);
            params.put("Plan_Name", (selectedPackage.getName() != null && !selectedPackage.getName().trim().isEmpty()) ? selectedPackage.getName() : AppConfig.NOT_AVAILABLE);
            params.put("Plan_Start_Date", selectedPackage.getEffectiveFrom() != null ? CommonUtils.formatDateTime(selectedPackage.getEffectiveFrom()) : AppConfig.NOT_AVAILABLE);
            params.put("Plan_End_Date", selectedPackage.getExpiryDate() != null ? CommonUtils.formatDateTime(selectedPackage.getExpiryDate()) : AppConfig.NOT_AVAILABLE);
        } else {
            params.put("Plan_Name", AppConfig.NOT_AVAILABLE);
            params.put("Plan_Start_Date", AppConfig.NOT_AVAILABLE);
            params.put("Plan_End_Date", AppConfig.NOT_AVAILABLE);

        }
        return params;
    }

    /**
     * The argument is replaced by a new map. name, Gender, dob and displayLanguage are added only
     * for a logged user.
     */
    public HashMap getUserDetailsParams(HashMap params) {

        params = new HashMap();
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
            if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                params.put("name", user.getName() != null ? user.getName() : AppConfig.NOT_AVAILABLE);
                params.put("Gender", user.getGender() != null ? getGenderLabel(user.getGender()) : AppConfig.NOT_AVAILABLE);
                params.put("dob", user.getDob() != null ? user.getDob() : AppConfig.NOT_AVAILABLE);
                params.put("displayLanguage", OttSDK.getInstance().getPreferenceManager().getDisplayLanguage() != null ? OttSDK.getInstance().getPreferenceManager().getDisplayLanguage() : "");
            }
        }
        // contentLanguage is added even when no user is logged in, and its fallback is a single
        // space rather than "".
        params.put("contentLanguage", OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages() != null ? OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages() : " ");
        return params;
    }

    /**
     * Starts from the user_type and Platform keys of getUserTypeParams and adds the shared
     * playback fields, each blank or null one replaced by NOT_AVAILABLE. banner_title is sent as
     * it is stored.
     */
    public HashMap getVideoPlayParams(long percentage, String assetTitle, long durationWatched, Activity mPariticipatedActivity) {
        HashMap videoPlayParams = new HashMap();
        videoPlayParams.putAll(getUserTypeParams(null, mPariticipatedActivity));
        videoPlayParams.put("banner_title", contentTitle);
        videoPlayParams.put("asset_title", assetTitle);
        videoPlayParams.put("series_name", showName != null && showName.trim().length() > 0 ? showName : AppConfig.NOT_AVAILABLE);
        videoPlayParams.put("media_type", contentType != null && contentType.trim().length() > 0 ? contentType : AppConfig.NOT_AVAILABLE);
        videoPlayParams.put("genre", genre != null && genre.trim().length() > 0 ? genre : AppConfig.NOT_AVAILABLE);
        videoPlayParams.put("channel_partner", channelPartner != null && channelPartner.trim().length() > 0 ? channelPartner : AppConfig.NOT_AVAILABLE);
        // Any value from 0 up is sent as a percentage, for example 45 becomes "45%", and -1 or
        // lower becomes NOT_AVAILABLE.
        videoPlayParams.put("video_play_duration", percentage > -1 ? percentage + "%" : AppConfig.NOT_AVAILABLE);

        // Episode and season keys are left out entirely when blank or still at the NOT_AVAILABLE
        // default, so movie plays carry neither key.
        if (episodeNumber != null && episodeNumber.trim().length() > 0 && !episodeNumber.equalsIgnoreCase(AppConfig.NOT_AVAILABLE)) {
            videoPlayParams.put("episode_number", episodeNumber);

        }
        if (seasonNumber != null && seasonNumber.trim().length() > 0 && !seasonNumber.equalsIgnoreCase(AppConfig.NOT_AVAILABLE)) {
            videoPlayParams.put("season_number", seasonNumber != null && seasonNumber.trim().length() > 0 ? seasonNumber : naValue);

        }
        return videoPlayParams;
    }

    public void sendClickEvent(String action, Activity activity) {
        String usertype;
        HashMap<String, Object> params = new HashMap<>();
        User user = OttSdkUtils.getOrCreatePreferenceManager(OttApplication.instance).getLoggedUser();
        if (user != null && user.getClevertap() != null && user.getClevertap().getCustomerType() != null) {
            usertype = user.getClevertap().getCustomerType();
        }
        if (activity != null && !action.equalsIgnoreCase(activity.getString(R.string.action_add_to_favorites))) {
            action.equalsIgnoreCase(activity.getString(R.string.action_remove_to_favorites));
        }
        // A null or blank railName is sent as "NA".
        params.put("rail_name", railName != null && !railName.trim().isEmpty() ? railName : "NA");
        // The add and remove favourites actions are matched case-insensitively against the
        // activity's string resources and sent as "Watchlist_added" or "Watchlist_removed". Any
        // other action, or any action when the activity is null, is sent as passed.
        if (activity != null && (action.equalsIgnoreCase(activity.getString(R.string.action_add_to_favorites)) || action.equalsIgnoreCase(activity.getString(R.string.action_remove_to_favorites)))) {
            params.put("button_label", action.equalsIgnoreCase(activity.getString(R.string.action_add_to_favorites)) ? "Watchlist_added" : "Watchlist_removed");
        } else {
            params.put("button_label", action);
        }

        params.put("content_name", contentTitle == null ? AppConfig.NOT_AVAILABLE : contentTitle);
        params.put("content_type", contentType == null ? AppConfig.NOT_AVAILABLE : contentType);
        // This second put replaces the one above, so a null content type is finally sent as "NA".
        params.put("content_type", contentType == null ? "NA" : contentType);
        params.put("content_partner_name", channelPartner == null || channelPartner.trim().isEmpty() ? "NA" : channelPartner);
        params.put("tab", (String) AnalyticsSession.getInstance().currentTab);

        CleverTapTracker.getInstance().sendEvent("click_event", params);
    }

    /**
     * Unlike getSelectedProfileName, this ignores AppConfig.profilesSupported and returns the
     * first entry whose id matches. It gives "NA" for no user, no profile data, profile id -1, or
     * no match.
     */
    public String getProfileName() {
        User user = OttSdkUtils.getOrCreatePreferenceManager(OttApplication.instance).getLoggedUser();
        if (user != null && user.getUserId() != null && user.getUserId().toString().trim().length() > 0) {
            // valid user
            if (user.getProfileId() != null && user.getProfileParentalDetails() != null && user.getProfileParentalDetails().size() > 0) {
                int selectedProfile = user.getProfileId();
                if (selectedProfile != -1) {
                    // find the name of the selected profile
                    List<User.ProfileParentalDetails> profileDetails = user.getProfileParentalDetails();
                    for (int i = 0; i < profileDetails.size(); i++) {
                        if (profileDetails.get(i).getProfileId().intValue() == selectedProfile)
                            return profileDetails.get(i).getName();
                    }

                } else {
                    return "NA";
                }
            } else {
                // outer if failed, means invalid params for user
                return "NA";
            }
        }
        return "NA";
    }

    /**
     * Only the first package's recurrence status is checked. "A" in any case gives "True", and
     * every other value or any missing user, package or status gives "False".
     */
    public String getAutoRenewStatus() {
        String status = "False";
        /*
        Returns false by default if status cant be determined
        else returns status based on rec_status = A
         */
        if (this.ottSdk != null) {
            if (this.ottSdk.getPreferenceManager() != null && this.ottSdk.getPreferenceManager().getLoggedUser() != null) {
                User user = this.ottSdk.getPreferenceManager().getLoggedUser();
                if (user.getUserId() != null && user.getUserId().toString().trim().length() > 0 && user.getPackages() != null && user.getPackages().size() > 0) {
                    User.UserPackage pack = (User.UserPackage) user.getPackages().get(0);
                    if (pack.getRecurrenceStatus() != null) {
                        if (pack.getRecurrenceStatus().equalsIgnoreCase("A")) {
                            status = "True";
                        } else {
                            status = "False";
                        }
                    }
                }
            }
        }

        return status;
    }

    /**
     * -1 is returned whenever the SDK, preference manager, logged user or stored category is
     * missing; getOperatorName turns it into "Anonymous".
     */
    public int getUserCategory() {
        int category = -1;
        if (this.ottSdk != null) {
            if (this.ottSdk.getPreferenceManager() != null && this.ottSdk.getPreferenceManager().getLoggedUser() != null) {
                User user = this.ottSdk.getPreferenceManager().getLoggedUser();
                if (user.getUserCategory() != null) {
                    category = user.getUserCategory();
                }
            }
        }
        return category;
    }

    /**
     * Codes are matched case-insensitively. "m" gives "male" and "F" gives "female", while any
     * other non-empty code, such as "X", gives "other". Null or "" gives NOT_AVAILABLE.
     */
    public String getGenderLabel(String code) {
        String gender = AppConfig.NOT_AVAILABLE;
        if (!TextUtils.isEmpty(code)) {
            if (code.equalsIgnoreCase("M")) {
                gender = "male";
            } else if (code.equalsIgnoreCase("F")) {
                gender = "female";
            } else {
                gender = "other";
            }
        }
        return gender;
    }

    /**
     * Categories 1 to 4 map to fixed names and every other value, including the -1 from
     * getUserCategory, maps to "Anonymous", so the result is never empty.
     */
    public String getOperatorName(int userCategory) {
        String operatorName = "";
        switch (userCategory) {
            case 1:
                operatorName = "OperatorOne";
                break;
            case 2:
                operatorName = "OperatorTwo";
                break;
            case 3:
                operatorName = "OperatorThree";
                break;
            case 4:
                operatorName = "OperatorFour";
                break;
            default:
                operatorName = "Anonymous";
                break;
        }
        return operatorName;
    }

    /**
     * Sends the banner scroll event with the params of getBannerScrollParams.
     */
    public void trackBannerChange(Activity activity, Boolean autoScroll) {
        CleverTapTracker.getInstance().sendEvent(bannerScrollEvent, getBannerScrollParams(activity, autoScroll));
    }

    public void setCleverTapContentTitle(String title) {
        cleverTapContentTitle = title;
    }

    public void setCleverTapContentType(String type) {
        cleverTapContentType = type;
    }

    public void _cardKey(String key) {
        cardKey = key;
    }

    public void setCardTitle(String title) {
        cardTitle = title;
    }
}
