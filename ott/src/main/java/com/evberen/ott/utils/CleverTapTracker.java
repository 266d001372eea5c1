/*
 * Turns screen, card, player and bottom-template interactions into named analytics events for
 * Firebase Analytics and CleverTap, and pushes the logged-in user's profile to both. Most
 * build*Properties methods gather a String map from a card, page, template info or caller HashMap,
 * normalise source and content-type labels, then pass it to sendEvent under a fixed event name.
 * sendEvent merges user profile parameters, logs to Firebase when analytics is set, then copies
 * non-empty values plus plan details into the shared eventProperties buffer for CleverTap. One
 * lazily created instance holds analytics, clevertapClient and context, and those paths need them
 * set first.
 */
package com.evberen.ott.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.utils.OttLog;

import app.analytics2.ScreenType;
import com.clevertap.android.sdk.CleverTapAPI;
import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CleverTapTracker {

    /**
     * Single shared instance, created by the first getInstance call; all event state below lives
     * on it.
     */
    public static CleverTapTracker instance;
    /**
     * Log tag used by the debug output in pushUserProfile.
     */
    public String tag = CleverTapTracker.class.getCanonicalName();
    /**
     * Firebase logging in sendEvent and the user properties in setFirebaseUserProperties run only
     * while this is non-null; nothing in this class assigns it.
     */
    public FirebaseAnalytics analytics;
    public boolean sendEnabled = true;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CleverTapTracker getInstance() {
        if (instance == null) {
            instance = new CleverTapTracker();
        }
        return instance;
    }

    /**
     * Within this class it is assigned only by pushProfile and pushUserEvent; sendEvent skips the
     * whole CleverTap path while it is null.
     */
    public CleverTapAPI clevertapClient;
    /**
     * Gate for the CleverTap pushes in pushProfile, sendEvent and pushUserEvent; Firebase logging
     * does not check it.
     */
    public boolean clevertapEnabled = true;
    /**
     * Reusable buffer for one CleverTap event's properties; sendEvent clears it before filling and
     * again after pushing, so its contents mean something only during that call.
     */
    public final HashMap eventProperties = new HashMap<>();
    /**
     * Read by buildProperties for a User object and by pushUserProfile for every preference
     * lookup; this class never assigns it, so other code has to set it before those paths run.
     */
    public Context context=null;

    /**
     * Returns the operator name from the logged user's CleverTap data, or an empty string when no
     * user is logged in or that data is absent; the event builders add the result as
     * Operator_Name.
     */
    public static String getCleverTapOperatorName(Activity activity)
    {
        // The preference manager is obtained from the given activity on every call rather than
        // cached.
        User userlogged= OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser();
        if (userlogged != null && userlogged.getClevertap() != null) {
            return userlogged.getClevertap().getOperatorName();
        }
        return "";
    }

    /**
     * Maps AppConfig.device to a fixed platform label; any other device type returns null, which
     * becomes a null Platform value that sendEvent's CleverTap copy drops.
     */
    public static String getPlatform() {
        String devType=null;
        Device deviceType=AppConfig.device;
        if (deviceType == Device.FIRETV) {
            devType="FireTV";
        } else if (deviceType == Device.ANDROIDTV) {
            devType="AndroidTV";
        } else if (deviceType == Device.PATCHWALLTV) {
            devType="PatchWallTv";
        } else if (deviceType == Device.STBBOX) {
            devType="Stbbox";
        }
        return devType;
    }


    /**
     * Creates the CleverTap client from the activity on first use and caches it in the field,
     * which also enables later sendEvent calls; the map is pushed as a profile update only while
     * CleverTap is enabled.
     */
    public void pushProfile(Activity activity, HashMap profileMap) {

        if (clevertapClient == null) {
            clevertapClient = CleverTapAPI.getDefaultInstance(activity);
        }

        if (clevertapClient != null && clevertapEnabled) {
            clevertapClient.pushProfile(profileMap);
        }

    }

    // Firebase bundle keys may not contain spaces
    public final Bundle toBundle(Map map) {
        Bundle bundle = new Bundle();
        // Each entry is read as a String pair, so the map must hold only String keys and values
        // for putString to receive them.
        for (Map.Entry<String, String> entry : ((Map<String, String>) map).entrySet()) {
            String key = entry.getKey();
            // Example: the key ' Content Name' is trimmed to 'Content Name' and becomes
            // 'Content_Name'; keys without spaces pass unchanged, and values are never altered.
            if (key.contains(" ")) {
                key = key.trim().replace(" ", "_");
            }
            bundle.putString(key, entry.getValue());
        }
        return bundle;
    }

    /**
     * Builds a fresh screen-view property map without sending it; the runtime type of obj picks
     * which block adds content details, and a non-blank previousScreen always ends up as Source.
     */
    public final Map buildProperties(ScreenType screenType, Object obj, String previousScreen) {
        HashMap properties = new HashMap<>();

        String contentType = "", name = "";
        properties.clear();
        // Platform, Partners and the time-of-day bucket are set for every object type, including a
        // null obj.
        properties.put("Platform", getPlatform());
        properties.put("Partners", "ExampleTV");
        properties.put("TimeStamp", getTimeOfDay());
        if (obj != null) {
            if (obj instanceof Card) {
                Card contentData = (Card) obj;

                // A Card reports Not_Available for a missing content type or title rather than
                // leaving the keys out.
                if (contentData.getMetadata() != null && contentData.getMetadata().getContentType() != null) {
                    contentType = contentData.getMetadata().getContentType().getValue();
                } else {
                    contentType = "Not_Available";
                }

                if (contentData.getDisplay() != null && contentData.getDisplay().getTitle() != null) {
                    name = contentData.getDisplay().getTitle();
                } else {
                    name = "Not_Available";
                }

                properties.put("Content_Type", contentType);
                properties.put("Content_Name", name);

                // On PLAYER or DETAILS screens, a type longer than one trimmed character also
                // files the title under a category key; for example type 'movie' with title 'T'
                // adds Movies=T and Language=ALL, while an unlisted type adds only Language=ALL.
                if (screenType != null && (screenType == ScreenType.PLAYER || screenType == ScreenType.DETAILS) && contentType != null && contentType.trim().length() > 1) {
                    if (contentType.equalsIgnoreCase("live")) {
                        properties.put("Live_TV", name);
                    } else if (contentType.equalsIgnoreCase("epg")) {
                        properties.put("Catchup", name);
                    } else if (contentType.equalsIgnoreCase("movie")) {
                        properties.put("Movies", name);
                    } else if (contentType.equalsIgnoreCase("grouplist")) {
                        properties.put("TV_Shows", name);
                    } else if (contentType.equalsIgnoreCase("video")) {
                        properties.put("Videos", name);
                    }
                    properties.put("Language", "ALL");
                }


                // Pay details are skipped on PLAYER and SEARCH screens and when screenType is
                // null; a pay type value of 'F' in any case files the title as Free_Content, and
                // anything else, including no pay type, files it as Paid_Content, while Pay_Type
                // shows the raw value or Not_Available.
                if (contentData.getMetadata() != null && screenType != null && (screenType != ScreenType.PLAYER && screenType != ScreenType.SEARCH)) {

                    String payType = contentData.getMetadata().getPayType() != null ? contentData.getMetadata().getPayType().getValue() : "Not_Available";
                    properties.put("Pay_Type", payType);

                    if (contentData.getMetadata().getPayType() != null && contentData.getMetadata().getPayType().getValue().equalsIgnoreCase("F")) {
                        properties.put("Free_Content", name);
                    } else {
                        properties.put("Paid_Content", name);
                    }

                }

            } else if (obj instanceof ContentPage) {
                // Section names are joined into this comma-separated string further down and
                // reported as Recommendations.
                String recommendations = "";
                ContentPage page = (ContentPage) obj;
                PageInfo pageInfo = page.getPageInfo();
                List<PageData> pageDataList = page.getPageData();
                List<Section> recommendationsList = new ArrayList<>();
                // Collects the Section of every page-data entry whose pane type is 'section' in
                // any case; other pane types contribute nothing to Recommendations.
                for (int i = 0; i < pageDataList.size(); i++) {
                    if (pageDataList.get(i).getPaneType().equalsIgnoreCase("section")) {
                        recommendationsList.add(pageDataList.get(i).getSection());
                    }
                }


                String pageContentType = null;
                boolean isLiveEpg = false;
                PageInfo.Attributes attributes = pageInfo.getAttributes();
                if (attributes != null) {
                    pageContentType = attributes.getContentType();

                    // Any exception from the live flag getter counts as not live, so a failed read
                    // sends an epg page down the Catchup branch.
                    try {
                        isLiveEpg = attributes.getIsLive();
                    } catch (Exception e) {
                        isLiveEpg = false;
                    }
                }
                if (pageContentType != null) {
                    // The title comes from the first page-data entry, so a page with a known
                    // content type is expected to carry a non-empty page data list.
                    Content contentData = pageDataList.get(0).getContent();
                    String name2 = contentData != null && contentData.getTitle() != null ? contentData.getTitle() : "Not_Available";
                    // Each matched type files the title under its category key and copies the type
                    // as Content_Type; an unmatched type adds neither key, because this map starts
                    // empty of them.
                    if (pageContentType.equalsIgnoreCase("live")) {
                        properties.put("Live_TV", name2);
                        properties.put("Content_Type", pageContentType);
                    } else if (pageContentType.equalsIgnoreCase("epg") && isLiveEpg) {
                        properties.put("Live_TV", name2);
                        properties.put("Content_Type", "Live");
                    } else if (pageContentType.equalsIgnoreCase("epg")) {
                        properties.put("Catchup", name2);
                        properties.put("Content_Type", pageContentType);
                    } else if (pageContentType.equalsIgnoreCase("movie")) {
                        properties.put("Movies", name2);
                        properties.put("Content_Type", pageContentType);
                    } else if (pageContentType.equalsIgnoreCase("grouplist")) {
                        properties.put("TV_Shows", name2);
                        properties.put("Content_Type", pageContentType);
                    } else if (pageContentType.equalsIgnoreCase("video")) {
                        properties.put("Videos", name2);
                        properties.put("Content_Type", pageContentType);
                    }

                    // Language=ALL is added for any non-null page content type, including one that
                    // matched none of the branches above.
                    properties.put("Language", "ALL");
                }
                // Joins section names with commas and then drops the last comma; for example
                // sections 'Top' and 'New' give 'Top,New', and a page with no sections leaves
                // Recommendations out.
                for (int i = 0; i < recommendationsList.size(); i++) {
                    recommendations = recommendations + recommendationsList.get(i).getSectionInfo().getName() + ",";
                }
                if (recommendations.endsWith(",")) {
                    recommendations = recommendations.substring(0, recommendations.length() - 1);
                }
                if (recommendations.trim().length() > 0) {
                    properties.put("Recommendations", recommendations);
                }
            } else if (obj instanceof User) {
                // The country lookup goes through the context field; any failure is swallowed, so
                // only the keys put before the failing step remain.
                try {
                    properties.put("Source", previousScreen);
                    properties.put("Country", OttSdkUtils.getOrCreatePreferenceManager(context).getSessionInfo().getCountryCode());
                    properties.put("Identity", String.valueOf(((User) obj).getUserId()));
                    // TimeStamp is recomputed here, replacing the bucket set at the start if the
                    // hour boundary was crossed in between.
                    properties.put("TimeStamp", getTimeOfDay());
                } catch (Exception e) {

                }

            } else if (obj instanceof HeaderItemWithControls) {
                // A header item contributes only its menu title as Section_Menu.
                properties.put("Section_Menu", ((HeaderItemWithControls) obj).menuTitle);
            }
       }
        // Applied last, so a non-blank previousScreen sets Source for every object type, including
        // a null obj.
        if (previousScreen != null && previousScreen.trim().length() > 0) {
            properties.put("Source", previousScreen);

        }

        return properties;
    }


    /**
     * Buckets the current hour in the device's default time zone into a label: 0-4 Mid Night, 5-8
     * Early Morning, 9-12 Morning, 13-16 Afternoon, 17-20 Evening, 21-23 Night; for example 13:30
     * gives hour 13 and 'Afternoon'.
     */
    public final String getTimeOfDay() {
        String strdate = "";
        long yourmilliseconds = System.currentTimeMillis();


        Calendar mcurrentTime = Calendar.getInstance();
        mcurrentTime.setTimeInMillis(yourmilliseconds);
        int mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);


        if (mHour >= 0 && mHour <= 4) {
            strdate = "Mid Night";
        } else if ((mHour > 4) && (mHour <= 8)) {
            strdate = "Early Morning";
        } else if ((mHour > 8) && (mHour <= 12)) {
            strdate = "Morning";
        } else if ((mHour > 12) && (mHour <= 16)) {
            strdate = "Afternoon";
        } else if ((mHour > 16) && (mHour <= 20)) {
            strdate = "Evening";
        } else {
            strdate = "Night";
        }

        return strdate;

    }

    /**
     * Replaces every '>' with '-', so a path like 'Home>Movie A' reads 'Home-Movie A'; null and
     * strings without '>' come back unchanged.
     */
    public final String sanitize(String source) {
        if(source != null && source.contains(">")) {
            return source.replace(">","-");
        }else {
            return source;
        }
    }

    /**
     * Builds and sends card_clicked for a tapped card; title is the row or season title, map
     * supplies section and position overrides and must be non-null, and screenName switches
     * between the Episodes, catchup and default property layouts.
     */
    public void buildCardEventProperties(Activity activity, String title, Object obj, String firedFrom, HashMap map, boolean isFav, String screenName) {

        HashMap prop = new HashMap<String, String>();
        String name = "";
        String source = firedFrom;
        if (obj instanceof Card) {
            Card cardData = (Card) obj;
            // Language is copied from the card display only when present; no default is set.
            if (cardData.getDisplay() != null && cardData.getDisplay().getLanguage() != null) {
                prop.put("Language", cardData.getDisplay().getLanguage());
            }

            if (cardData.getDisplay() != null && cardData.getDisplay().getTitle() != null) {
                name = cardData.getDisplay().getTitle();
            }
            // Partners is the name of the network registered for the first NetworkInfo id, or
            // empty when the list is empty, its first entry is null or no network matches that id.
            if (cardData.getmNetworkInfo() != null) {
                List<NetworkInfo> networks = cardData.getmNetworkInfo();
                Networks nw;
                String partnername;
                if (networks != null && !networks.isEmpty() && networks.get(0) != null && (nw = NavigationHelper.findNetworkById(activity, networks.get(0).getNetworkId())) != null) {
                    partnername = nw.getName();
                } else {
                    partnername = "";
                }
                prop.put("Partners", partnername);
            }
            String contentType = "";
            Target t = cardData.getTarget();

            // Content_Type comes only from the target's page attributes and defaults to an empty
            // string, so the Live_TV check further down is a case-sensitive match on this value.
            if (t != null && t.getPageAttributes() != null && t.getPageAttributes().getClevertapContentType() != null) {
                contentType = t.getPageAttributes().getClevertapContentType();
            }
            prop.put("Content_Type", contentType);

            // Only a display pay type of 'p' in any case counts as Paid; any other non-null value
            // is Free, and a null pay type adds neither Pay_Type nor a content key.
            if (cardData.getDisplay() != null && cardData.getDisplay().getPayType() != null) {
                if (cardData.getDisplay().getPayType().equalsIgnoreCase("p")) {
                    prop.put("Pay_Type", "Paid");
                    prop.put("Paid_Content", name);
                } else {
                    prop.put("Pay_Type", "Free");
                    prop.put("Free_Content", name);
                }
            }


            // A card without a template appends its title to the source path; for example source
            // 'Home' and title 'Movie A' give 'Home>Movie A', which sanitize later turns into
            // 'Home-Movie A'.
            if (cardData.getTemplate() == null && cardData.getDisplay() != null && cardData.getDisplay().getTitle() != null) {
                source = source + ">" + cardData.getDisplay().getTitle();
            }


            if (contentType.equals("Live_TV") && cardData.getDisplay().getParentName() != null) {
                prop.put("Channel_Name", cardData.getDisplay().getParentName());
            }
        }


        // Episodes cards join the sanitized path, season title and card name with dashes; for
        // example path 'Shows', title 'Season 1' and name 'Ep 2' give 'Shows-Season 1-Ep 2'.
        if (screenName != null && screenName.equalsIgnoreCase("Episodes")) {
            String sourceName = sanitize(source) + "-" + title + "-" + name;
            prop.put("Source_Menu", sourceName);
        } else {
            prop.put("Source_Menu", sanitize(source));
        }

        prop.put("Platform", getPlatform());


        // The title is the default Section_Name; a Section_Name entry in map replaces it.
        prop.put("Section_Name", title);
        if (map.containsKey("Section_Name")) {
            prop.put("Section_Name", (String) map.get("Section_Name"));
        }

        // Position values are copied from map as strings; callers that omit them simply leave
        // these keys out.
        if (map.containsKey("Section_Position")) {
            String insertPosition = (String) map.get("Section_Position");
            prop.put("Section_Position", insertPosition);
        }

        if (map.containsKey("Content_Position")) {
            String insertPosition = (String) map.get("Content_Position");
            prop.put("Content_Position", insertPosition);
        }


        // Only an exact, case-sensitive 'Episodes' swaps the section keys for Season_Name; any
        // Content_Position from map is kept.
        if (screenName != null && screenName.equals("Episodes")) {
            prop.remove("Section_Name");
            prop.remove("Section_Position");
            prop.put("Season_Name", title);
        }

        // Catchup details report the card title as Program_Name, the map's channel as Channel_Name
        // and the card's first subtitle as Time_Stamp (empty when absent), and remove all section
        // and position keys.
        if (screenName != null && screenName.equalsIgnoreCase("Catch_Up_Details")) {
            prop.put("Program_Name", name);
            if (map.containsKey("Channel_Name")) {
                String channelName = (String) map.get("Channel_Name");
                prop.put("Channel_Name", channelName);
            }
            String timestamp = "";
            if (obj instanceof Card) {
                Card cardData = (Card) obj;
                if (cardData.getDisplay() != null && cardData.getDisplay().getSubtitle1() != null) {
                    timestamp = cardData.getDisplay().getSubtitle1();
                }
            }
            prop.put("Time_Stamp", timestamp);
            prop.remove("Section_Name");
            prop.remove("Section_Position");
            prop.remove("Content_Position");
        } else if (screenName != null && (screenName.equalsIgnoreCase("Catchup_Menu") || screenName.equalsIgnoreCase("Catch_Up_Menu"))) {
            prop.put("Channel_Name", name);
            prop.remove("Section_Name");
        } else {
            prop.put("Content_Name", name);
        }
        // Favourite is added only for true; an unfavourited card carries no Favourite key at all.
        if (isFav) {
            prop.put("Favourite", "true");
        }

        prop.put("Operator_Name", getCleverTapOperatorName(activity));
        sendEvent("card_clicked", prop);

    }

    /**
     * Builds and sends detail_page_cta_clicked for a button on a detail page, with controlText as
     * CTA_Clicked; any NullPointerException, for example from a null firedFrom, ends the method
     * without sending.
     */
    public void buildDetailPageProperties(Activity activity, String firedFrom, String controlText,HashMap map) {

        HashMap prop = new HashMap<String, String>();
        String source = firedFrom;

        try {
            String lang="";
            String payType="";
            // A null map skips all map-derived keys but the event is still sent with source, CTA
            // and operator.
            if(map!=null){
                if(map.containsKey("Section_Name"))
                    prop.put("Section_Name",(String) map.get("Section_Name"));
                if(map.containsKey("Section_Position"))
                    prop.put("Section_Position", (String) map.get("Section_Position"));
                if(map.containsKey("Content_Position"))
                    prop.put("Content_Position", (String) map.get("Content_Position"));
                // Language comes only from the map's 'language' entry and is added further down
                // only when non-blank.
                if(map.containsKey("language"))
                    lang=(String)map.get("language");
                if(map.containsKey(AppConstants.preferredLanguageKey))
                    payType=(String)map.get(AppConstants.preferredLanguageKey);
                // epg and Live_Tv, in any case, are both reported as Live_TV; any other type
                // passes through unchanged.
                if(map.containsKey("content_type")){
                    String contentType=(String) map.get("content_type");
                    contentType=contentType.equalsIgnoreCase("epg")||contentType.equalsIgnoreCase("Live_Tv")?"Live_TV":contentType;
                    prop.put("Content_Type",contentType);
                }

                if(map.containsKey("dialog_key_message_title")){
                    String name=(String) map.get("dialog_key_message_title");
                    prop.put("Content_Name",name);
                }

                // The deep link string is parsed into network info; the first entry's network id,
                // or 0 when there is none, selects the partner, which stays empty if no network
                // matches.
                if(map.containsKey("key_deep_link_url")&&map.get("key_deep_link_url")!=null){
                    String partnername="";
                    List<NetworkInfo> networks=NavigationHelper.parseNetworkInfoList((String) map.get("key_deep_link_url"));
                    int id=(networks!=null&&networks.size()>0&&networks.get(0)!=null)?networks.get(0).getNetworkId():0;
                    Networks nw=NavigationHelper.findNetworkById(activity,id);
                    if(nw!=null)
                        partnername=nw.getName();
                    prop.put("Partners",partnername);
                }
            }

            // Any non-empty source collapses to one of two labels: 'mi_details_page' in any case
            // gives MI_Detail_Page and everything else Detail_Page; an empty source leaves Source
            // out.
            if (!source.isEmpty()) {
                if (source.equalsIgnoreCase("mi_details_page")) {
                    source = "MI_Detail_Page";
                } else {
                    source = "Detail_Page";
                }

                prop.put("Source", sanitize(source));
            }

            if (lang!=null && lang.trim().length()>0) {
                prop.put("Language", lang);
            }

            // A pay type of 'p' in any case maps to Paid and any other non-empty value to Free; an
            // empty or missing value leaves Pay_Type out.
            if (payType!=null && payType.isEmpty() == false) {
                if (payType.equalsIgnoreCase("p")) {
                    prop.put("Pay_Type", "Paid");
                } else {
                    prop.put("Pay_Type", "Free");
                }
            }
            // The button text goes out unchanged as CTA_Clicked, so callers must pass the label
            // they want reported.
            prop.put("CTA_Clicked", controlText);
            prop.put("Operator_Name", getCleverTapOperatorName(activity));
            sendEvent("detail_page_cta_clicked", prop);
        } catch (NullPointerException e) {

        }

    }
    /**
     * Builds and sends player_page_viewed from a caller map of player details; a
     * NullPointerException anywhere drops the event silently.
     */
    public void buildPlayerProperties(Activity activity, String firedFrom, HashMap map) {
        HashMap prop = new HashMap<String, String>();


        try {
            String controls="";
            String contentName="";
            String lang="";
            String partnername="";
            String contentType="";
            String payType="";
            // Every field defaults to an empty string, so a null map still sends an event with
            // empty Partners and content keys.
            if(map!=null){
                if(map.containsKey("language"))
                    lang=(String)map.get("language");
                if(map.containsKey(AppConstants.preferredLanguageKey))
                    payType=(String)map.get(AppConstants.preferredLanguageKey);
                if(map.containsKey("content_type"))
                    contentType=(String) map.get("content_type");
                if(map.containsKey("dialog_key_message_title")){
                    contentName=(String) map.get("dialog_key_message_title");
                    prop.put("Content_Name",contentName);
                }

                if(map.containsKey("Section_Name")){

                    prop.put("Section_Name",(String) map.get("Section_Name"));
                }
                if(map.containsKey("controls")){
                    controls=(String) map.get("controls");

                    // Drop a trailing comma from the controls list
                    if (controls != null && controls.length() > 1) {
                        // Only strings longer than one character are trimmed, so 'Play,Pause,'
                        // becomes 'Play,Pause' while a lone ',' is kept.
                        char ch = controls.charAt(controls.length() - 1);
                        if (ch == ',')
                            controls = controls.substring(0, controls.length() - 1);
                    }
                    prop.put("Controls",controls);
                }

                // Unlike Controls, Partners is not put here; it is added after the block so it is
                // present even when no deep link was given.
                if(map.containsKey("key_deep_link_url")){
                    List<NetworkInfo> networks=NavigationHelper.parseNetworkInfoList((String) map.get("key_deep_link_url"));
                    int id=(networks!=null&&networks.size()>0&&networks.get(0)!=null)?networks.get(0).getNetworkId():0;
                    Networks nw=NavigationHelper.findNetworkById(activity,id);
                    if(nw!=null)
                        partnername=nw.getName();
                }
            }

            // 'Movies' in any case files the name under Movies, epg or Live_TV under Live_TV (also
            // normalising Content_Type to Live_TV), and any other type, empty included, under
            // TV_Shows.
            if (contentType.equalsIgnoreCase("Movies")) {
                prop.put("Movies", contentName);
            } else if (contentType.equalsIgnoreCase("epg")||contentType.equalsIgnoreCase("Live_TV")) {
                contentType= "Live_TV";
                prop.put("Live_TV", contentName);
            }else {
                prop.put("TV_Shows", contentName);
            }

            prop.put("Content_Type", contentType);
            prop.put("Content_Name", contentName);
            // Language is added only when non-blank, matching the other builders.
            if (lang!=null && lang.trim().length()>0) {
                prop.put("Language", lang);
            }
            prop.put("Partners", partnername);
            // Source keeps the caller's label with '>' turned into '-', with no mapping to a page
            // label.
            prop.put("Source", sanitize(firedFrom));

            prop.put("Operator_Name", getCleverTapOperatorName(activity));

            if (payType!=null && payType.isEmpty() == false) {
                if (payType.equalsIgnoreCase("p")) {
                    prop.put("Pay_Type", "Paid");
                } else {
                    prop.put("Pay_Type", "Free");
                }
            }
            sendEvent("player_page_viewed", prop);

        } catch (NullPointerException e) {

        }

    }
    /**
     * Sends one event to Firebase and CleverTap; a null or empty name is logged and ignored. While
     * Firebase is active the caller's map is changed in place, so the merged profile parameters
     * also reach the CleverTap copy below.
     */
    public void sendEvent(String eventName, Map properties) {
        AppLogger.debug("ClevertapEvent", "eventname " + eventName);
        AppLogger.debug("ClevertapEvent", "properties " + properties);
        if (eventName == null || eventName.length() < 1) {
            return;
        }

        if(properties!=null){
            int size=properties.size();
        }

        if (analytics != null) {

            if(properties != null){
                // A map that already has ten or more entries asks the analytics helper for profile
                // parameters with the flag true, a smaller one with false; the count is taken
                // before merging.
                if(properties.size()>=10){
                    properties.putAll(AnalyticsHelper.getInstance().getUserProfileParams(null, true));
                }else{
                    properties.putAll(AnalyticsHelper.getInstance().getUserProfileParams(null, false));
                }
            }

            if (properties != null) {
                // Keys are underscored by toBundle before Firebase sees them; a null map logs the
                // bare event name.
                analytics.logEvent(eventName, toBundle(properties));
            } else {
                analytics.logEvent(eventName, (Bundle) null);
            }

        }

        if (clevertapEnabled) {
            if (clevertapClient != null) {
                // Cleared first so leftovers from an earlier call cannot leak into this event.
                eventProperties.clear();
                if (properties != null && properties.size() > 0) {
                    // Only non-empty values are forwarded
                    Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> pair = it.next();
                        String value = pair.getValue();
                        // Null and empty values are skipped; for example an empty Partners and a
                        // null Platform are dropped while Pay_Type='Free' is kept.
                        if (value != null && !value.equalsIgnoreCase("")) {
                            eventProperties.put(pair.getKey(), value);
                        }
                    }
                }

                if (eventProperties!=null) {
                    // Profile parameters are merged after the filter, so these values bypass it
                    // and replace any event key of the same name.
                    eventProperties.putAll(AnalyticsHelper.getInstance().getUserProfileParams(null, false));
                }

                if(eventProperties!=null){
                    // Attach the logged-in user's first plan, or "NA" when there is none
                    HashMap planDetails = new HashMap<>();
                    // Reads the logged user through the application instance, independent of the
                    // context field.
                    PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(OttApplication.instance);
                    User loggedUser;
                    if (preferenceManager != null && (loggedUser = preferenceManager.getLoggedUser()) != null
                            && loggedUser.getPackages() != null && loggedUser.getPackages().size() > 0) {
                        // Only the first package counts; for example a named package without dates
                        // gives its Plan_Name and 'NA' for both dates and Validity_Remaining,
                        // while a missing id falls back to AppConfig.notAvailable rather than
                        // 'NA'.
                        User.UserPackage up = (User.UserPackage) loggedUser.getPackages().get(0);
                        planDetails.put("plan_id", up.getId() != null ? up.getId() : AppConfig.notAvailable);
                        planDetails.put("Plan_Name", up.getName() != null && up.getName().trim().length() > 0 ? up.getName() : "NA");
                        planDetails.put("Plan_Start_Date", up.getEffectiveFrom() != null ? CommonUtils.formatDateTime(up.getEffectiveFrom()) : "NA");
                        planDetails.put("Plan_End_Date", up.getExpiryDate() != null ? CommonUtils.formatDateTime(up.getExpiryDate()) : "NA");
                        // Validity_Remaining holds the Long from CommonUtils.daysUntil for the
                        // expiry date, not a String, so this map mixes value types.
                        planDetails.put("Validity_Remaining", up.getExpiryDate() != null ? Long.valueOf(CommonUtils.daysUntil(up.getExpiryDate())) : "NA");
                    } else {
                        planDetails.put("plan_id", "NA");
                        planDetails.put("Plan_Name", "NA");
                        planDetails.put("Plan_Start_Date", "NA");
                        planDetails.put("Plan_End_Date", "NA");
                        planDetails.put("Validity_Remaining", "NA");
                    }
                    eventProperties.putAll(planDetails);
                }

                if (eventProperties.size() > 0) {
                    clevertapClient.pushEvent(eventName, eventProperties);
                } else {
                    clevertapClient.pushEvent(eventName);
                }

                AppLogger.info("Clevertap::", "clever tap: " + eventName + " : " + eventProperties);


                // Emptied again so the shared buffer holds nothing between events.
                eventProperties.clear();
            }
        }

    }

    /**
     * Builds and sends overlay_cta_clicked from template data; bottomTemplateInfo and its data
     * must be non-null or the caught NullPointerException ends the method without an event, and
     * controlText is only logged.
     */
    public void buildOverlayProperties(Activity activity, String firedFrom, String controlText,BottomTemplateInfo bottomTemplateInfo,HashMap map) {


        HashMap prop = new HashMap<String, String>();
        String contentName="";
        try {
            AppLogger.info("overlaySignin",controlText);

            // Missing template fields become empty strings, so the checks below decide which keys
            // appear.
            String language = bottomTemplateInfo.getData().getLanguage() != null ? bottomTemplateInfo.getData().getLanguage() : "";

            String paytype = bottomTemplateInfo.getData().getPayType() != null ? bottomTemplateInfo.getData().getPayType() : "";

            contentName = bottomTemplateInfo.getData().getName() != null ? bottomTemplateInfo.getData().getName() : "";

            String contentType = bottomTemplateInfo.getData().getClevertapContentType() != null ? bottomTemplateInfo.getData().getClevertapContentType() : "";

            if (language!=null && language.trim().length()>0) {
                prop.put("Language", language);
            }

            if (paytype!=null && paytype.isEmpty() == false) {
                if (paytype.equalsIgnoreCase("p")) {
                    prop.put("Pay_Type", "Paid");
                } else {
                    prop.put("Pay_Type", "Free");
                }
            }

            String partnername="";
            // The partner comes from the template's deeplink info with the same first-network rule
            // as the other builders, defaulting to empty.
            List<NetworkInfo> networks=NavigationHelper.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
            int id=(networks!=null&&networks.size()>0&&networks.get(0)!=null)?networks.get(0).getNetworkId():0;
            Networks nw=NavigationHelper.findNetworkById(activity,id);
            if(nw!=null)
                partnername=nw.getName();
            AppLogger.info("partner",partnername);
            prop.put("Partners", partnername);
            prop.put("Source", sanitize(firedFrom));
            if (contentType == null)
                contentType = "Others";
            prop.put("Content_Type", contentType);

            // The content type doubles as a property key: 'TV_Show_Episodes' in any case files the
            // name as Episode_Name, and any other type, for example 'Movies', files it under that
            // type's own name.
            if(contentType.equalsIgnoreCase("TV_Show_Episodes"))
                prop.put("Episode_Name", contentName);
            else
            prop.put(contentType, contentName);
            // Section and position keys are copied only when map is given and holds them.
            if(map!=null){
                if(map.containsKey("Section_Name"))
                    prop.put("Section_Name",(String) map.get("Section_Name"));
                if(map.containsKey("Section_Position"))
                    prop.put("Section_Position", (String) map.get("Section_Position"));
                if(map.containsKey("Content_Position"))
                    prop.put("Content_Position", (String) map.get("Content_Position"));
            }

            // Controls comes only from map, with one trailing comma stripped by the same rule as
            // the player builder.
            if(map!=null&&map.containsKey("controls")){
                String controls=(String) map.get("controls");

                if (controls != null && controls.length() > 1) {
                    char ch = controls.charAt(controls.length() - 1);
                    if (ch == ',')
                        controls = controls.substring(0, controls.length() - 1);
                }
                prop.put("Controls",controls);
            }

            prop.put("Operator_Name", getCleverTapOperatorName(activity));
            sendEvent("overlay_cta_clicked", prop);

        } catch (NullPointerException e) {

        }
    }

    /**
     * Builds and sends bottom_template_cta_clicked with controlText as both Controls and
     * CTA_Clicked; any NullPointerException drops the event.
     */
    public void buildBottomTemplateProperties(Activity activity,  String firedFrom, String controlText,BottomTemplateInfo bottomTemplateInfo,HashMap map) {

        HashMap prop = new HashMap<String, String>();
        try {
            String language="";
            String payType="";
            String contentName="";
            String contentType="";
            // Template fields are copied only for a non-null template and otherwise stay empty
            // strings.
            if(bottomTemplateInfo!=null){

                language = bottomTemplateInfo.getData().getLanguage() != null ? bottomTemplateInfo.getData().getLanguage() : "";

                payType = bottomTemplateInfo.getData().getPayType() != null ? bottomTemplateInfo.getData().getPayType() : "";
                contentName = bottomTemplateInfo.getData().getName() != null ? bottomTemplateInfo.getData().getName() : "";


                contentType = bottomTemplateInfo.getData().getClevertapContentType() != null ? bottomTemplateInfo.getData().getClevertapContentType() : "";


            }

            if (language!=null && language.trim().length()>0) {
                prop.put("Language", language);
            }

            if (payType!=null && payType.isEmpty() == false) {
                if (payType.equalsIgnoreCase("p")) {
                    prop.put("Pay_Type", "Paid");
                } else {
                    prop.put("Pay_Type", "Free");
                }
            }

            String partnername="";
            List<NetworkInfo> networks=NavigationHelper.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
            int id=(networks!=null&&networks.size()>0&&networks.get(0)!=null)?networks.get(0).getNetworkId():0;
            Networks nw=NavigationHelper.findNetworkById(activity,id);
            if(nw!=null)
                partnername=nw.getName();
            prop.put("Partners", partnername);
            prop.put("Source", sanitize(firedFrom));
            if (contentType == null)
                contentType = "Others";
            // Same type-as-key rule as the overlay builder: episodes go to Episode_Name, any other
            // type keys the name by itself.
            if(contentType.equalsIgnoreCase("TV_Show_Episodes"))
            prop.put("Episode_Name", contentName);
            else
                prop.put(contentType,contentName);

            prop.put("Content_Type", contentType);
            if(map!=null){
                if(map.containsKey("Section_Name"))
                    prop.put("Section_Name",(String) map.get("Section_Name"));
                    // For a web_series_episode type in any case the positions are left out and
                    // only Section_Name is copied.
                    if(map.containsKey("Section_Position")&&!contentType.equalsIgnoreCase("web_series_episode"))
                        prop.put("Section_Position", (String) map.get("Section_Position"));
                    if(map.containsKey("Content_Position")&&!contentType.equalsIgnoreCase("web_series_episode"))
                        prop.put("Content_Position", (String) map.get("Content_Position"));
            }


            prop.put("Controls", controlText);
            prop.put("CTA_Clicked", controlText);

            prop.put("Operator_Name", getCleverTapOperatorName(activity));
            sendEvent("bottom_template_cta_clicked", prop);

        } catch (NullPointerException e) {

        }


    }

    public void putProperty(String name, String valueString) {
        HashMap map = new HashMap<String, String>();
        map.put(name, valueString);
    }

    /**
     * Builds and sends content_viewed from explicit arguments; there is no try block, so
     * exceptions here reach the caller.
     */
    public void buildContentProperties(Activity activity, String firedFrom, String contentType, String contentName, String payType, String language, String sectionname, String recommendations) {

        HashMap prop = new HashMap<String, String>();


        prop.put("Source", sanitize(firedFrom));
        // A null content type becomes 'Others', which is also the key holding contentName; for
        // example type 'Movies' with name 'M' adds Movies=M.
        if (contentType == null)
            contentType = "Others";
        prop.put("Content_Type", contentType);
        prop.put(contentType, contentName);


        // Here only 'f' in any case counts as Free; anything else, null included, is Paid with the
        // name as Paid_Content.
        if (payType != null && payType.equalsIgnoreCase( "f")) {
            prop.put("Pay_Type", "Free");
            prop.put("Free_Content", contentName);
        } else {
            prop.put("Pay_Type", "Paid");
            prop.put("Paid_Content", contentName);
        }

        // Section name and recommendations must be longer than one trimmed character to be added.
        if (sectionname != null && sectionname.trim().length() > 1) {
            prop.put("Section_Name", sectionname);
        }

        // Language is added as given; sendEvent's CleverTap copy drops it when null or empty.
        prop.put("Language", language);


        if (recommendations != null && recommendations.trim().length() > 1) {
            prop.put("Recommendations", recommendations);
        }

        prop.put("Operator_Name", getCleverTapOperatorName(activity));
        sendEvent("content_viewed", prop);

    }

    /**
     * Builds and sends bottom_template_clicked, taking content fields from the template when
     * present and otherwise from map, which must then be non-null.
     */
    public void buildBottomTemplateClickProperties(Activity activity, String previousScreen, BottomTemplateInfo bottomTemplateInfo, HashMap map) {

        HashMap prop = new HashMap<String, String>();
        try {

            String language="";
            String payType="";
            String contentName="";
            String contentType="";
            String partnername="";
            if(bottomTemplateInfo!=null){

                language = bottomTemplateInfo.getData().getLanguage() != null ? bottomTemplateInfo.getData().getLanguage() : "";

                payType = bottomTemplateInfo.getData().getPayType() != null ? bottomTemplateInfo.getData().getPayType() : "";

                contentType = bottomTemplateInfo.getData().getClevertapContentType() != null ? bottomTemplateInfo.getData().getClevertapContentType() : "";

                contentName = bottomTemplateInfo.getData().getName() != null ? bottomTemplateInfo.getData().getName() : "";
                List<NetworkInfo> networks=NavigationHelper.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
                int id=(networks!=null&&networks.size()>0&&networks.get(0)!=null)?networks.get(0).getNetworkId():0;
                Networks nw=NavigationHelper.findNetworkById(activity,id);
                if(nw!=null)
                    partnername=nw.getName();


            }else{
                // The map path reads the same keys as the player builder, including the dialog
                // title as the content name.
                if(map.containsKey("language"))
                    language=(String)map.get("language");
                if(map.containsKey(AppConstants.preferredLanguageKey))
                    payType=(String)map.get(AppConstants.preferredLanguageKey);
                if(map.containsKey("content_type"))
                    contentType=(String) map.get("content_type");
                if(map.containsKey("dialog_key_message_title")){
                    contentName=(String) map.get("dialog_key_message_title");

                }
                List<NetworkInfo> networks=NavigationHelper.parseNetworkInfoList((String) map.get("key_deep_link_url"));
                int id=(networks!=null&&networks.size()>0&&networks.get(0)!=null)?networks.get(0).getNetworkId():0;
                Networks nw=NavigationHelper.findNetworkById(activity,id);
                if(nw!=null)
                    partnername=nw.getName();
            }

            if (language!=null && language.trim().length()>0) {
                prop.put("Language", language);
            }

            if (payType!=null && payType.isEmpty() == false) {
                if (payType.equalsIgnoreCase("p")) {
                    prop.put("Pay_Type", "Paid");
                } else {
                    prop.put("Pay_Type", "Free");
                }
            }

            OttLog.debug("partner",partnername);
            prop.put("Partners", partnername);
            // Only 'mi_details_page' and 'details_page' (any case) are renamed; other sources pass
            // through unchanged, and null or empty becomes an empty Source.
            if (previousScreen != null && !previousScreen.isEmpty()) {
                if (previousScreen.equalsIgnoreCase("mi_details_page")) {
                    previousScreen = "MI_Detail_Page";
                } else if(previousScreen.equalsIgnoreCase("details_page")) {
                    previousScreen = "Detail_Page";
                }

            } else {
                previousScreen = "";
            }
            prop.put("Source", sanitize(previousScreen));

            prop.put("Content_Type", contentType);
            // Only 'Movies' in any case files the name under Movies; every other type, live
            // content included, goes under TV_Shows.
            if (contentType.equalsIgnoreCase("Movies")) {
                prop.put("Movies", contentName);
            } else {
                prop.put("TV_Shows", contentName);
            }

            if (map!=null&&map.containsKey("Section_Name")) {
                prop.put("Section_Name", (String) map.get("Section_Name"));
            }

            // Platform is added explicitly here, as the card and content builders do not set it.
            prop.put("Operator_Name", getCleverTapOperatorName(activity));


            prop.put("Platform", getPlatform());
            sendEvent("bottom_template_clicked", prop);

        } catch (NullPointerException e) {
        }

    }

    /**
     * Reports a watchlist toggle by delegating: map receives a controls entry and the call goes to
     * the detail page or bottom template builder, which sends the event.
     */
    public void buildWatchlistProperties(Activity activity, String previousScreen, String addWatchlist, BottomTemplateInfo bottomTemplateInfo, HashMap map) {
        HashMap prop = new HashMap<String, String>();
        try {

            String language="";
            String payType="";
            String contentName="";
            String contentType="";
            String partnername="";
            if(bottomTemplateInfo!=null){

                language = bottomTemplateInfo.getData().getLanguage() != null ? bottomTemplateInfo.getData().getLanguage() : "";

                payType = bottomTemplateInfo.getData().getPayType() != null ? bottomTemplateInfo.getData().getPayType() : "";

                contentType = bottomTemplateInfo.getData().getClevertapContentType() != null ? bottomTemplateInfo.getData().getClevertapContentType() : "";

                contentName = bottomTemplateInfo.getData().getName() != null ? bottomTemplateInfo.getData().getName() : "";
                List<NetworkInfo> networks=NavigationHelper.parseNetworkInfoList(bottomTemplateInfo.getData().getDeeplink_info());
                int id=(networks!=null&&networks.size()>0&&networks.get(0)!=null)?networks.get(0).getNetworkId():0;
                Networks nw=NavigationHelper.findNetworkById(activity,id);
                if(nw!=null)
                    partnername=nw.getName();

            }else{
                if(map.containsKey("language"))
                    language=(String)map.get("language");
                if(map.containsKey(AppConstants.preferredLanguageKey))
                    payType=(String)map.get(AppConstants.preferredLanguageKey);
                if(map.containsKey("content_type"))
                    contentType=(String) map.get("content_type");
                if(map.containsKey("dialog_key_message_title")){
                    contentName=(String) map.get("dialog_key_message_title");

                }
                List<NetworkInfo> networks=NavigationHelper.parseNetworkInfoList((String) map.get("key_deep_link_url"));
                int id=(networks!=null&&networks.size()>0&&networks.get(0)!=null)?networks.get(0).getNetworkId():0;
                Networks nw=NavigationHelper.findNetworkById(activity,id);
                if(nw!=null)
                    partnername=nw.getName();
            }

            if (language!=null && language.trim().length()>0) {
                prop.put("Language", language);
            }

            if (payType!=null && payType.isEmpty() == false) {
                if (payType.equalsIgnoreCase("p")) {
                    prop.put("Pay_Type", "Paid");
                } else {
                    prop.put("Pay_Type", "Free");
                }
            }

            OttLog.debug("partner",partnername);
            prop.put("Partners", partnername);
            String source;
            // Renames the two detail page sources in any case, keeps other sources as they are and
            // turns null or empty into an empty string.
            if (previousScreen != null && !previousScreen.isEmpty()) {
                if (previousScreen.equalsIgnoreCase("mi_details_page")) {
                    source = "MI_Detail_Page";
                } else if(previousScreen.equalsIgnoreCase("details_page")) {
                    source = "Detail_Page";
                } else {
                    source = previousScreen;
                }

            } else {
                source = "";
            }
            prop.put("Source", sanitize(source));


            prop.put(contentType, "");

            prop.put("Content_Type", contentType);
            if (contentType.equalsIgnoreCase("Movies")) {
                prop.put("Movies", contentName);
            } else {
                prop.put("TV_Shows", contentName);
            }

            if (map!=null&&map.containsKey("Section_Name")) {
                prop.put("Section_Name", (String) map.get("Section_Name"));
            }
            // A null map is replaced so the controls entry can be stored before delegating.
            if(map==null)
                map=new HashMap();

            prop.put("Operator_Name", getCleverTapOperatorName(activity));

            prop.put("Platform", getPlatform());
            // addWatchlist equal to 'true' in any case means added and anything else removed; a
            // previousScreen containing lowercase 'details' picks the detail page builder,
            // otherwise the bottom template builder gets the template and map.
            if(addWatchlist.equalsIgnoreCase("true")){
                map.put("controls", "Add To Watchlist");
                if(previousScreen.contains("details"))
                    buildDetailPageProperties(activity, previousScreen,  "Add To Watchlist", map);
                else
                    buildBottomTemplateProperties(activity, previousScreen,  "Add To Watchlist",bottomTemplateInfo, map);
            }else{
                map.put("controls", "Remove From Watchlist");
                if(previousScreen.contains("details"))
                    buildDetailPageProperties(activity, previousScreen,  "Remove From Watchlist", map);
                else
                    buildBottomTemplateProperties(activity, previousScreen,  "Remove From Watchlist",bottomTemplateInfo, map);
            }

        } catch (NullPointerException e) {

        }


    }


    /**
     * Sends the logged-in user's identity to CleverTap via onUserLogin and then, with more fields,
     * to Firebase as user properties; preference lookups go through the context field, the
     * parameter supplies the CleverTap instance, and any exception is printed with nothing further
     * pushed.
     */
    public void pushUserProfile(Context context) {
        try {
            if(context==null){
                return;
            }
            User loggedUser = OttSdkUtils.getOrCreatePreferenceManager(this.context).getLoggedUser();

            if (loggedUser != null) {
                HashMap profileMap = new HashMap();
                String name=loggedUser.getName();
                // The profile id is kept as a string so it can be compared with each profile's id
                // text below.
                String profileId = loggedUser.getProfileId() != null ? String.valueOf(loggedUser.getProfileId()) : null;
                // With profiles enabled, the reported name and Profile_Id follow the selected
                // profile, or the master profile when none is selected.
                if (AppConfig.profilesSupported) {
                    OttSDK.getInstance();
                    String masterProfileId = "1";
                    if (OttSdkUtils.getOrCreatePreferenceManager(this.context) != null && OttSdkUtils.getOrCreatePreferenceManager(this.context).getLoggedUser() != null && OttSdkUtils.getOrCreatePreferenceManager(this.context).getLoggedUser().getProfileParentalDetails() != null && OttSdkUtils.getOrCreatePreferenceManager(this.context).getLoggedUser().getProfileParentalDetails().size() > 0) {
                        List<User.ProfileParentalDetails> profileParentalDetails = OttSdkUtils.getOrCreatePreferenceManager(this.context).getLoggedUser().getProfileParentalDetails();
                        // The selected profile wins and stops the scan; a master profile seen
                        // before it records its name and id but scanning continues. For example
                        // profiles 5 (master, 'Main') and 7 ('Kids') with selected id '7' give
                        // name 'Kids'; with no selection they give 'Main' and profile id '5'. With
                        // no match and no master the id stays '1'.
                        for (int i = 0; i < profileParentalDetails.size(); i++) {
                            if (profileId != null && profileId.trim().length() > 0 && profileId.equalsIgnoreCase(String.valueOf(profileParentalDetails.get(i).getProfileId()))) {
                                name=profileParentalDetails.get(i).getName();
                                break;
                            } else if (profileParentalDetails.get(i).getMasterProfile() != null && profileParentalDetails.get(i).getMasterProfile()) {
                                name=profileParentalDetails.get(i).getName();
                                masterProfileId = profileParentalDetails.get(i).getProfileId().toString();
                            }
                        }
                    }
                    // Without a selected profile, fall back to the master profile
                    if(profileId==null ||profileId.trim().length()<1)
                        profileId=masterProfileId;
                }



                String userId = loggedUser.getUserId().toString();
                String contact=loggedUser.getPhoneNumber();

                // Dashes are removed from the phone number; a null number throws and ends the push
                // through the catch below.
                if (loggedUser.getPhoneNumber().trim().length() > 0 && loggedUser.getPhoneNumber().trim().contains("-")) {
                    contact=contact.replace("-","");
                }


                if (contact.trim().length() > 0) {
                    contact.startsWith("+");
                }


                profileMap.put("MSG-push", true);
                // User_Id falls back to AppConfig.notAvailable when the id string is blank.
                profileMap.put("User_Id", !userId.trim().isEmpty() ? userId : AppConfig.notAvailable);

                // Profile_Id is added only when the user has packages; plan keys come from the
                // first package, each falling back to AppConfig.notAvailable.
                if (loggedUser.getPackages() != null && !loggedUser.getPackages().isEmpty()) {
                    User.UserPackage  up= (User.UserPackage) loggedUser.getPackages().get(0);

                    profileMap.put("Profile_Id", profileId == null || profileId.trim().isEmpty() ? AppConfig.notAvailable : profileId);

                    profileMap.put("Validity_Remaining", up.getExpiryDate()!=null?CommonUtils.daysUntil(up.getExpiryDate()):AppConfig.notAvailable);
                    profileMap.put("Plan_Name", !(up.getName()==null||up.getName().trim().isEmpty())?up.getName():AppConfig.notAvailable);

                    profileMap.put("Plan_Start_Date", up.getEffectiveFrom()!=null?CommonUtils.formatDateTime(up.getEffectiveFrom()):AppConfig.notAvailable);
                    profileMap.put("Plan_End_Date", up.getExpiryDate()!=null?CommonUtils.formatDateTime(up.getExpiryDate()):AppConfig.notAvailable);


                }
                else {

                    profileMap.put("Validity_Remaining", AppConfig.notAvailable);
                    profileMap.put("Plan_Name", AppConfig.notAvailable);

                    profileMap.put("Plan_Start_Date", AppConfig.notAvailable);
                    profileMap.put("Plan_End_Date", AppConfig.notAvailable);

                }
                AnalyticsHelper.getInstance();
                // Platform here comes from the analytics helper, not from getPlatform.
                profileMap.put("Platform", AnalyticsHelper.getPlatformName());
                // onUserLogin is called before the remaining keys are added; the fuller map after
                // this point is what setFirebaseUserProperties receives.
                CleverTapAPI cleverTapClient=CleverTapAPI.getDefaultInstance(context.getApplicationContext());
                if (cleverTapClient != null) {
                    AppLogger.debug(tag, "identity map " + profileMap.toString());
                    cleverTapClient.onUserLogin(profileMap);

                }



                profileMap.put("User_Type", AnalyticsHelper.getInstance().getUserSubscriptionStatus());
                profileMap.put("Mobile_Number", AnalyticsHelper.getInstance().getMaskedPhoneNumber());
                AnalyticsHelper.getInstance().getAutoRenewStatus();
                profileMap.put("Ar_Status", AnalyticsHelper.getInstance().getAutoRenewStatus());
                profileMap.put("Profile_Name", AnalyticsHelper.getInstance().getProfileName());
                profileMap.put("User_Name",AnalyticsHelper.getInstance().getSelectedProfileName());
                // Gender is labelled by the analytics helper only when non-empty; otherwise it is
                // AppConfig.notAvailable.
                profileMap.put("Gender", loggedUser.getGender()!=null&&!loggedUser.getGender().isEmpty()?AnalyticsHelper.getInstance().getGenderLabel(loggedUser.getGender()):AppConfig.notAvailable);
                String dob =AppConfig.notAvailable;
                // The birth date is a millisecond timestamp formatted as dd/MM/yyyy HH:mm:ss in
                // the device's default time zone; for example 0 gives 01/01/1970 00:00:00 on a
                // device set to UTC.
                if(loggedUser.getDob()!=null){
                    long dobval=loggedUser.getDob();
                    dob= new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss").format(new Date( dobval));
                }



                profileMap.put("Date_Of_Birth", dob);

                profileMap.put("App_Version", "Vc "+String.valueOf(2652) + " Vn 3.1");

                // Firebase gets the same map, now with the extra fields, and userId as its user
                // id.
                setFirebaseUserProperties(profileMap, userId);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Sets Firebase's user id and one user property per entry whose key and toString value are
     * non-blank; for example MSG-push=true becomes the property value 'true'. Nothing happens when
     * analytics is null or the map is empty.
     */
    public void setFirebaseUserProperties(HashMap map, String userId) {
        if (analytics != null && map.size() > 0) {
            Bundle properties = new Bundle();

            analytics.setUserId(userId);

                for (Map.Entry<String, Object> entry : ((Map<String, Object>) map).entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue().toString();
                    if (key != null && key.trim().length() > 0 && value != null && value.trim().length() > 0)  {
                        analytics.setUserProperty(key, value);
                        AppLogger.debug("firebaseUserPropertyKeyValue", "key: " + key + " value: " + value);

                    }



                    if (key.contains(" ")) {
                        key = key.trim().replace(" ", "_");
                    }
                    if (key != null && key.trim().length() > 0 && !key.equalsIgnoreCase("Mobile_Number")) {
                        properties.putString(key, value);

                    }
                }
                analytics.setDefaultEventParameters((Bundle) null);

            }
        }


    /**
     * Pushes a single key/value pair as a CleverTap profile update rather than an event, creating
     * the client from the activity on first use and pushing only while CleverTap is enabled.
     */
    public void pushUserEvent(Activity activity, String key,String value) {
        HashMap properties = StringUtils.mapOf(key, value);
        if (clevertapClient == null) {
            clevertapClient = CleverTapAPI.getDefaultInstance(activity);
        }

        if (clevertapClient != null && clevertapEnabled) {
            clevertapClient.pushProfile(properties);
        }

    }

}
