package com.evberen.ott.ui.fragment.player.exoplayer;

import adanalytics.AdHelper;
import adevents.AdEventListener;
import adsession.AdSessionData;
import agent.AgentProperties;
import agentconfig.AgentConfig;
import analyticssession.AnalyticsSession;
import analyticssession.PlayerInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import androidx.fragment.app.Fragment;
import attributes.AnalyticsAttribute;
import com.google.android.exoplayer2.ExoPlayer;
import com.imaads.AdCallback;
import com.imaads.ServerSideAdsConfiguration;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.ExoAnalyticsTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;
import eventtracking.PlayerAnalytics;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import org.json.JSONObject;
import app.player.PlayerActionRunnable;
import playback.PlayerControlListener;
import app.player.PlayerEventLogger;
import playerapi.PlayerFragmentApi;
import playerevents.PlayerListener;
import util.StringUtils;
import trackselection.TrackSelectionListener;
import yuppanalytics.YuppAnalytics;

@SuppressLint("NewApi")
public class ExoPlayerFragment extends Fragment implements PlayerListener, TrackSelectionListener, PlayerControlListener,
        PlayerFragmentApi, AdEventListener, AdCallback {
    public ExoAnalyticsTracker analyticsTracker;
    public YuppAnalytics yuppAnalytics;
    public AdHelper adHelper;
    public PlayerAnalytics adsManager;
    public String[] adTagUrls;
    public String[] adTagParams;
    public ServerSideAdsConfiguration serverSideAdsStreamRequest;
    public String adUrl;
    public List itemList;
    public String contentId;
    public Object content;
    public Object streamResponse;
    public String contentId2;
    public PlayerEventLogger eventHandler;
    public String contentType = "";
    public boolean isFullscreen = false;
    public String streamUrl = null;
    public String lastAction = "";
    public int endedCount = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment.
     */
    public final Handler mainHandler2 = new Handler();
    public Handler progressHandler = new Handler();
    public long lastPosition = 0L;
    public long resumeThresholdMs = 1000L;
    /**
     * One flag per entry of AD_FLAGS, so the two arrays always have the same length.
     */
    public boolean[] adFlags = new boolean[ExoPlayerFragment.AD_FLAGS.length];
    public final Runnable progressRunnable = new PlayerActionRunnable(this, 12);
    public final Runnable pendingAction = new PlayerActionRunnable(this, 6);

    /**
     * Sets up the analytics trackers for the given player: fills the analytics attribute map,
     * attaches the trackers to the player and reports the current bitrate.
     */
    public final void startAnalytics(ExoPlayer player) {
        AnalyticsAttribute userIdAttribute = AnalyticsAttribute.USER_ID;
        AnalyticsAttribute contentTypeAttribute = AnalyticsAttribute.CONTENT_TYPE;
        AnalyticsAttribute genreAttribute = AnalyticsAttribute.GENRE;
        AnalyticsAttribute episodeNumberAttribute = AnalyticsAttribute.EPISODE_NUMBER;
        AnalyticsAttribute profileIdAttribute = AnalyticsAttribute.PROFILE_ID;
        AnalyticsAttribute navigationFromAttribute = AnalyticsAttribute.NAVIGATION_FROM;
        // The helper is replaced by the shared instance only when one was already assigned and RH
        // events are enabled. A null helper stays null.
        if (adHelper != null && AppConfig.useRHEvents) {
            adHelper = AdHelper.getInstance(getActivity());
        }
        // Everything below runs only when at least one tracker exists. With neither tracker set,
        // the method does nothing: no progress callback is posted and AppConstants.isAutoPlay is
        // not cleared.
        if (analyticsTracker != null || adHelper != null) {
            // Returns before any tracker is reset, so a missing URL or player leaves the previous
            // session's analytics state untouched.
            if (this.streamUrl == null || player == null) {
                return;
            }
            YuppAnalytics currentYuppAnalytics = yuppAnalytics;
            if (currentYuppAnalytics != null) {
                currentYuppAnalytics.playerInfo = null;
                currentYuppAnalytics.started = false;
                if (currentYuppAnalytics.player != null) {
                    currentYuppAnalytics.playerInfo = null;
                }
            }
            PlayerAnalytics currentAdsManager = adsManager;
            if (currentAdsManager != null) {
                currentAdsManager.reset();
            }
            if (lastAction == null) {
                lastAction = "";
            }
            // The static tracker fields are reset to "-1" before each start, so values from
            // earlier content do not carry over into this session's attributes.
            if (analyticsTracker != null && AppConfig.useExoAnalytics) {
                ExoAnalyticsTracker.vodStreamPosition = "-1";
                String attribute1 = getActivity() != null && getActivity() instanceof PlayerActivity
                        ? ((PlayerActivity) getActivity()).analyticsAttribute : "-1";
                ExoAnalyticsTracker tracker = analyticsTracker;
                String url = this.streamUrl;
                String screen = lastAction;
                Object currentContent = content;
                boolean autoPlay = AppConstants.isAutoPlay;
                String videoId = this.contentId;
                AnalyticsAttribute partnerNameAttribute = AnalyticsAttribute.PARTNER_NAME;
                AnalyticsAttribute partnerIdAttribute = AnalyticsAttribute.PARTNER_ID;
                AnalyticsAttribute productNameAttribute = AnalyticsAttribute.PRODUCT_NAME;
                AnalyticsAttribute attribute1Attribute = AnalyticsAttribute.ATTRIBUTE1;
                AnalyticsAttribute clientIpAttribute = AnalyticsAttribute.CLIENT_IP;
                AnalyticsAttribute cityAttribute = AnalyticsAttribute.CITY;
                AnalyticsAttribute stateAttribute = AnalyticsAttribute.STATE;
                AnalyticsAttribute countryAttribute = AnalyticsAttribute.COUNTRY;
                AnalyticsAttribute deviceClientAttribute = AnalyticsAttribute.DEVICE_CLIENT;
                AnalyticsAttribute deviceTypeAttribute = AnalyticsAttribute.DEVICE_TYPE;
                AnalyticsAttribute deviceIdAttribute = AnalyticsAttribute.DEVICE_ID;
                AnalyticsAttribute metadataIdAttribute = AnalyticsAttribute.METADATA_ID;
                AnalyticsAttribute analyticsIdAttribute = AnalyticsAttribute.ANALYTICS_ID;
                AnalyticsAttribute streamUrlAttribute = AnalyticsAttribute.STREAM_URL;
                ExoAnalyticsTracker.channelId = "-1";
                ExoAnalyticsTracker.channelName = "-1";
                ExoAnalyticsTracker.programId = "-1";
                ExoAnalyticsTracker.programName = "-1";
                ExoAnalyticsTracker.seasonNumber = "-1";
                ExoAnalyticsTracker.episodeNumber = "-1";
                ExoAnalyticsTracker.subCategory = "-1";
                ExoAnalyticsTracker.genre = "-1";
                ExoAnalyticsTracker.language = "-1";
                ExoAnalyticsTracker.epgStartTime = "-1";
                ExoAnalyticsTracker.epgEndTime = "-1";
                // Only ContentPage content fills channel and program ids. Channel and program
                // names become empty strings here, and any other content type keeps "-1"
                // everywhere.
                if (currentContent instanceof ContentPage) {
                    ExoAnalyticsTracker.channelId = String.valueOf(StreamUtils.channelId);
                    String channelName = StreamUtils.channelName;
                    ExoAnalyticsTracker.channelName = "";
                    ExoAnalyticsTracker.programId = String.valueOf(StreamUtils.programId);
                    ExoAnalyticsTracker.programName = "";
                    ExoAnalyticsTracker.genre = "-1";
                    ExoAnalyticsTracker.language = "-1";
                    // EPG start and end times are filled only for live, channel or epg content
                    // types (case-insensitive). All other types keep "-1".
                    if (StreamUtils.contentType.equalsIgnoreCase("live") || StreamUtils.contentType.equalsIgnoreCase("channel")
                            || StreamUtils.contentType.equalsIgnoreCase("epg")) {
                        ExoAnalyticsTracker.epgStartTime = StringUtils.builder("").append(StreamUtils.startTime).toString();
                        ExoAnalyticsTracker.epgEndTime = StringUtils.builder("").append(StreamUtils.endTime).toString();
                    }
                }
                ExoAnalyticsTracker.autoPlay = autoPlay ? "true" : "false";
                ExoAnalyticsTracker.useExoPlayer = true;
                ExoAnalyticsTracker.metadataId = videoId;
                String[] urlParts = url.split(Pattern.quote("?"));
                if (urlParts.length > 1) {
                    String baseUrl = urlParts[0];
                }
                // Only the first matching details suffix is removed. For example,
                // "Home>AutoPlay>Movie Details" becomes "Home>AutoPlay", which then marks the play
                // as promotional.
                if (screen != null) {
                    if (screen.contains(">CatchUp Details")) {
                        screen = screen.replace(">CatchUp Details", "");
                    } else if (screen.contains(">Movie Details")) {
                        screen = screen.replace(">Movie Details", "");
                    } else if (screen.contains(">TVShow Details")) {
                        screen = screen.replace(">TVShow Details", "");
                    }
                    if (screen.contains("Home>AutoPlay")) {
                        ExoAnalyticsTracker.isPromotional = "1";
                    } else {
                        ExoAnalyticsTracker.isPromotional = "0";
                    }
                } else {
                    ExoAnalyticsTracker.isPromotional = "0";
                }
                HashMap map = new HashMap<>();
                // The tracker's context is cast to Activity to reach the preference manager. A
                // non-Activity context would throw ClassCastException here.
                PreferenceManager manager = OttSdkUtils.getOrCreatePreferenceManager((Activity) tracker.context);
                map.put(analyticsIdAttribute.getKey(), ExoAnalyticsTracker.analyticsId);
                LocationInfo.IpInfo ipInfo = manager.getIpInfo();
                String clientIp;
                String region;
                String country;
                String city;
                // Each location field falls back to "-1" when it is null or empty, and all four
                // fall back to "-1" when no IP info is stored.
                if (ipInfo != null) {
                    clientIp = ipInfo.getTrueIP() != null && ipInfo.getTrueIP().length() > 0 ? ipInfo.getTrueIP() : "-1";
                    country = ipInfo.getCountry() != null && ipInfo.getCountry().length() > 0 ? ipInfo.getCountry() : "-1";
                    city = ipInfo.getCity() != null && ipInfo.getCity().length() > 0 ? ipInfo.getCity() : "-1";
                    region = ipInfo.getRegion() != null && ipInfo.getRegion().length() > 0 ? ipInfo.getRegion() : "-1";
                } else {
                    country = "-1";
                    city = "-1";
                    region = "-1";
                    clientIp = "-1";
                }
                // Subscription flag: "1" when the logged user has at least one package, "0" for an
                // empty package list, and "-1" when there is no user or the package list is null.
                String subscribed;
                if (manager.getLoggedUser() != null && manager.getLoggedUser().getPackages() != null) {
                    if (manager.getLoggedUser().getPackages().size() > 0) {
                        subscribed = "1";
                    } else {
                        subscribed = "0";
                    }
                } else {
                    subscribed = "-1";
                }
                map.put(metadataIdAttribute.getKey(), ExoAnalyticsTracker.metadataId);
                map.put(deviceIdAttribute.getKey(), StringUtils.builder("").append(manager.getYuppDeviceId()).toString());
                map.put(deviceTypeAttribute.getKey(), "smarttvapp");
                String deviceClientKey = deviceClientAttribute.getKey();
                Device device = AppConfig.deviceType;
                // The device client label is lowercased, for example "androidtv", "firetv",
                // "patchwalltv", "stbbox", or "yupptvscopeandroid" for any other device type.
                map.put(deviceClientKey,
                        (device == Device.ANDROIDTV ? "AndroidTV"
                        : device == Device.FIRETV ? "FireTV"
                        : device == Device.PATCHWALLTV ? "PatchWallTv"
                        : device == Device.STBBOX ? "stbbox" : "EvbeRenScopeAndroid").toLowerCase());
                map.put(countryAttribute.getKey(), country);
                map.put(stateAttribute.getKey(), region);
                map.put(cityAttribute.getKey(), city);
                map.put(clientIpAttribute.getKey(), clientIp);
                // Profile id is added only for a logged user. Any exception leaves the key absent
                // rather than stopping the setup.
                try {
                    if (manager.getLoggedUser() != null) {
                        map.put(profileIdAttribute.getKey(), "" + manager.getLoggedUser().getProfileId());
                    }
                } catch (Exception ignored) {}
                map.put(attribute1Attribute.getKey(), attribute1);
                map.put(productNameAttribute.getKey(), manager.getTenantCode());
                map.put(partnerIdAttribute.getKey(), "-1");
                map.put(partnerNameAttribute.getKey(), "-1");
                String navigationFromKey = navigationFromAttribute.getKey();
                String navigationFrom = StreamUtils.navigationFrom;
                // A null or blank navigation source is reported as "-1". Otherwise it is sent
                // lowercased.
                map.put(navigationFromKey, navigationFrom != null && navigationFrom.trim().length() != 0
                        ? StreamUtils.navigationFrom.toLowerCase() : "-1");
                try {
                    if (manager.getLoggedUser() != null) {
                        map.put(userIdAttribute.getKey(), "" + manager.getLoggedUser().getUserId());
                    }
                } catch (Exception ignored) {}
                AnalyticsAttribute autoPlayAttribute = AnalyticsAttribute.AUTO_PLAY;
                map.put(autoPlayAttribute.getKey(), ExoAnalyticsTracker.autoPlay);
                AnalyticsAttribute channelIdAttribute = AnalyticsAttribute.CHANNEL_ID;
                map.put(channelIdAttribute.getKey(), ExoAnalyticsTracker.channelId);
                AnalyticsAttribute channelNameAttribute = AnalyticsAttribute.CHANNEL_NAME;
                map.put(channelNameAttribute.getKey(), ExoAnalyticsTracker.channelName);
                AnalyticsAttribute programIdAttribute = AnalyticsAttribute.PROGRAM_ID;
                map.put(programIdAttribute.getKey(), ExoAnalyticsTracker.programId);
                AnalyticsAttribute programNameAttribute = AnalyticsAttribute.PROGRAM_NAME;
                map.put(programNameAttribute.getKey(), ExoAnalyticsTracker.programName);
                AnalyticsAttribute seasonNumberAttribute = AnalyticsAttribute.SEASON_NUMBER;
                map.put(seasonNumberAttribute.getKey(), ExoAnalyticsTracker.seasonNumber);
                map.put(episodeNumberAttribute.getKey(), ExoAnalyticsTracker.episodeNumber);
                AnalyticsAttribute subCategoryAttribute = AnalyticsAttribute.SUB_CATEGORY;
                map.put(subCategoryAttribute.getKey(), ExoAnalyticsTracker.subCategory);
                map.put(genreAttribute.getKey(), ExoAnalyticsTracker.genre);
                AnalyticsAttribute languageAttribute = AnalyticsAttribute.LANGUAGE;
                map.put(languageAttribute.getKey(), ExoAnalyticsTracker.language);
                map.put(contentTypeAttribute.getKey(), StreamUtils.contentType);
                AnalyticsAttribute vendorIdAttribute = AnalyticsAttribute.VENDOR_ID;
                map.put(vendorIdAttribute.getKey(), manager.getTenantCode());
                AnalyticsAttribute isSubscribedAttribute = AnalyticsAttribute.IS_SUBSCRIBED;
                map.put(isSubscribedAttribute.getKey(), subscribed);
                map.put(AnalyticsAttribute.EPG_START_TIME.getKey(), ExoAnalyticsTracker.epgStartTime);
                map.put(AnalyticsAttribute.EPG_END_TIME.getKey(), ExoAnalyticsTracker.epgEndTime);
                map.put(AnalyticsAttribute.IS_PROMOTIONAL.getKey(), ExoAnalyticsTracker.isPromotional);
                map.put(AnalyticsAttribute.VOD_STREAM_POSITION.getKey(), ExoAnalyticsTracker.vodStreamPosition);
                String[] streamUrlParts = url.split(Pattern.quote("?"));
                if (streamUrlParts.length > 1) {
                    url = streamUrlParts[0];
                }
                if (url.equalsIgnoreCase("")) {
                    map.put(streamUrlAttribute.getKey(), "-1");
                } else {
                    map.put(streamUrlAttribute.getKey(), url);
                }
                AnalyticsAttribute adTypeAttribute = AnalyticsAttribute.AD_TYPE;
                map.put(adTypeAttribute.getKey(), "-1");
                Log.e("TAG", "value:: " + new JSONObject(map).toString());
                PlayerInfo playerInfo = ExoAnalyticsTracker.getPlayerInfo();
                // useExoPlayer is set to true earlier in this block, so the ExoPlayer name and
                // version are what get reported here.
                if (ExoAnalyticsTracker.useExoPlayer) {
                    playerInfo.playerName = "ExoPlayer";
                    playerInfo.playerVersion = "2.18.1";
                } else {
                    playerInfo.playerName = "Android Native Player";
                    playerInfo.playerVersion = "1.0";
                }
                // The shared analytics session is created lazily on the first start and reused
                // afterwards.
                if (ExoAnalyticsTracker.analyticsSession == null) {
                    ExoAnalyticsTracker.initSession(tracker.context);
                }
                AnalyticsSession session = (AnalyticsSession) ExoAnalyticsTracker.analyticsSession;
                // The sanitized analytics id is written into the agent properties. The session
                // config then gets a fresh snapshot so it includes the new id.
                String analyticsId = session.sanitize((String) map.get(analyticsIdAttribute.getKey()));
                AgentProperties.properties.setProperty("agent.analytics.id", analyticsId);
                AgentConfig config = session.config;
                if (config != null) {
                    config.agentProperties = AgentProperties.snapshot();
                }
                AnalyticsAttribute sessionKeyAttribute = AnalyticsAttribute.SESSION_KEY;
                // The session key and session data are updated only when the map holds a session
                // key entry.
                if (map.containsKey(sessionKeyAttribute.getKey())) {
                    session.sessionKey = session.sanitize((String) map.get(sessionKeyAttribute.getKey()));
                    session.updateSession(session.buildSessionData());
                }
                // each call stores the sanitized value under the given key and returns the key of the next attribute
                String subscribedKey = isSubscribedAttribute.getKey();
                // The chain order matters: each call's return value is the key passed to the next
                // call, so reordering or removing a step shifts which value lands under which key.
                String seasonNumberKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(isSubscribedAttribute.getKey()), map, subscribedKey, seasonNumberAttribute);
                String partnerIdKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(seasonNumberAttribute.getKey()), map, seasonNumberKey, partnerIdAttribute);
                String partnerNameKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(partnerIdAttribute.getKey()), map, partnerIdKey, partnerNameAttribute);
                String metadataIdKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(partnerNameAttribute.getKey()), map, partnerNameKey, metadataIdAttribute);
                String countryKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(metadataIdAttribute.getKey()), map, metadataIdKey, countryAttribute);
                String stateKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(countryAttribute.getKey()), map, countryKey, stateAttribute);
                String cityKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(stateAttribute.getKey()), map, stateKey, cityAttribute);
                String adTypeKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(cityAttribute.getKey()), map, cityKey, adTypeAttribute);
                String channelNameKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(adTypeAttribute.getKey()), map, adTypeKey, channelNameAttribute);
                String programIdKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(channelNameAttribute.getKey()), map, channelNameKey, programIdAttribute);
                String channelIdKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(programIdAttribute.getKey()), map, programIdKey, channelIdAttribute);
                String programNameKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(channelIdAttribute.getKey()), map, channelIdKey, programNameAttribute);
                String subCategoryKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(programNameAttribute.getKey()), map, programNameKey, subCategoryAttribute);
                String autoPlayKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(subCategoryAttribute.getKey()), map, subCategoryKey, autoPlayAttribute);
                String analyticsIdKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(autoPlayAttribute.getKey()), map, autoPlayKey, analyticsIdAttribute);
                String vendorIdKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(analyticsIdAttribute.getKey()), map, analyticsIdKey, vendorIdAttribute);
                // Last step of the first chain: whatever key the chain returns receives the
                // sanitized ATTRIBUTE1 value.
                map.put(com.google.ads.interactivemedia.v3.internal.a0_2.l(session, (String) map.get(vendorIdAttribute.getKey()),
                        map, vendorIdKey, attribute1Attribute), session.sanitize((String) map.get(attribute1Attribute.getKey())));
                AnalyticsAttribute attribute2Attribute = AnalyticsAttribute.ATTRIBUTE2;
                map.put(attribute2Attribute.getKey(), session.sanitize((String) map.get(attribute2Attribute.getKey())));
                AnalyticsAttribute attribute3Attribute = AnalyticsAttribute.ATTRIBUTE3;
                map.put(attribute3Attribute.getKey(), session.sanitize((String) map.get(attribute3Attribute.getKey())));
                AnalyticsAttribute internetProviderAttribute = AnalyticsAttribute.INTERNET_PROVIDER;
                String internetProviderKey = internetProviderAttribute.getKey();
                String streamUrlKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(internetProviderAttribute.getKey()), map, internetProviderKey, streamUrlAttribute);
                String languageKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(streamUrlAttribute.getKey()), map, streamUrlKey, languageAttribute);
                // Second chain, starting from INTERNET_PROVIDER and ending with navigation-from.
                // It follows the same rule: each returned key feeds the next call.
                map.put(com.google.ads.interactivemedia.v3.internal.a0_2.l(session, (String) map.get(languageAttribute.getKey()),
                        map, languageKey, navigationFromAttribute),
                        session.sanitize((String) map.get(navigationFromAttribute.getKey())));
                // The box id falls back to the device's ANDROID_ID when the stored value is
                // missing or empty. Any exception while reading it yields "-1".
                AnalyticsAttribute boxIdAttribute = AnalyticsAttribute.BOX_ID;
                String boxIdKey = boxIdAttribute.getKey();
                Context sessionContext = session.context;
                String boxId = (String) map.get(boxIdAttribute.getKey());
                try {
                    if (boxId != null) {
                        if (boxId.length() <= 0) {
                            boxId = Settings.Secure.getString(sessionContext.getContentResolver(), "android_id");
                        }
                    } else {
                        boxId = Settings.Secure.getString(sessionContext.getContentResolver(), "android_id");
                    }
                } catch (Exception ex) {
                    boxId = "-1";
                }
                map.put(boxIdKey, boxId);
                String cdnKey = AnalyticsAttribute.CONTENT_DELIVERY_NETWORK.getKey();
                String sanitizedUrl = session.sanitize((String) map.get(streamUrlAttribute.getKey()));
                // CDN names are checked in this order: "akamai", then "lime", then "bitgravity",
                // else "others". A URL containing both "akamai" and "lime" counts as akamai.
                String cdn = "akamai";
                if (!sanitizedUrl.contains("akamai")) {
                    if (sanitizedUrl.contains("lime")) {
                        cdn = "limelight";
                    } else {
                        cdn = "bitgravity";
                        if (!sanitizedUrl.contains("bitgravity")) {
                            cdn = "others";
                        }
                    }
                }
                map.put(cdnKey, cdn);
                String appVersionKey = AnalyticsAttribute.APP_VERSION.getKey();
                Context appContext = session.context;
                String versionName;
                // The app version is sent as an empty string when the package info cannot be
                // found.
                try {
                    versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                    versionName = "";
                }
                map.put(appVersionKey, versionName);
                String userIdKey = userIdAttribute.getKey();
                // Third chain, starting from user id and running through device and content
                // attributes. Its final key receives the sanitized product name.
                String clientKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(userIdAttribute.getKey()), map, userIdKey, deviceClientAttribute);
                String episodeNumberKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(deviceClientAttribute.getKey()), map, clientKey, episodeNumberAttribute);
                String deviceIdKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(episodeNumberAttribute.getKey()), map, episodeNumberKey, deviceIdAttribute);
                String deviceTypeKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(deviceIdAttribute.getKey()), map, deviceIdKey, deviceTypeAttribute);
                String contentTypeKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(deviceTypeAttribute.getKey()), map, deviceTypeKey, contentTypeAttribute);
                map.put(com.google.ads.interactivemedia.v3.internal.a0_2.l(session, (String) map.get(contentTypeAttribute.getKey()),
                        map, contentTypeKey, productNameAttribute),
                        session.sanitize((String) map.get(productNameAttribute.getKey())));
                AnalyticsAttribute videoListAttribute = AnalyticsAttribute.VIDEO_LIST;
                String videoListKey = videoListAttribute.getKey();
                String clientIpKey = com.google.ads.interactivemedia.v3.internal.a0_2.l(session,
                        (String) map.get(videoListAttribute.getKey()), map, videoListKey, clientIpAttribute);
                map.put(com.google.ads.interactivemedia.v3.internal.a0_2.l(session, (String) map.get(clientIpAttribute.getKey()),
                        map, clientIpKey, genreAttribute), session.sanitize((String) map.get(genreAttribute.getKey())));
                AnalyticsAttribute customMetadataAttribute = AnalyticsAttribute.CUSTOM_METADATA;
                String customMetadataKey = customMetadataAttribute.getKey();
                map.put(com.google.ads.interactivemedia.v3.internal.a0_2.l(session, (String) map.get(customMetadataAttribute.getKey()),
                        map, customMetadataKey, profileIdAttribute),
                        session.sanitize((String) map.get(profileIdAttribute.getKey())));
                // Replaces the session's attribute map as a whole, so keys from a previous start
                // do not survive.
                session.attributes = map;
                (yuppAnalytics = new YuppAnalytics(ExoAnalyticsTracker.getPlayerInfo(), player)).setBitrate(-1);
            }
            // Custom data is "-1" when it is blank and "" when there is no stream response or
            // analytics info. Promotional is "1" only for "regular" or "promo" package types
            // (case-insensitive), "0" for any other type, and "" without analytics info.
            if (adHelper != null && AppConfig.useRHEvents) {
                PreferenceManager manager = OttSdkUtils.getOrCreatePreferenceManager(getActivity());
                String sessionId = manager.getSessionId() != null ? manager.getSessionId() : "";
                StreamResponse response = (StreamResponse) streamResponse;
                String customData;
                String promotional;
                if (response != null) {
                    AnalyticsInfo analyticsInfo = response.getAnalyticsInfo();
                    if (analyticsInfo != null) {
                        if (analyticsInfo.getCustomData() != null && analyticsInfo.getCustomData().trim().length() > 0) {
                            customData = analyticsInfo.getCustomData();
                        } else {
                            customData = "-1";
                        }
                        String packageType;
                        if (analyticsInfo.getPackageType() != null) {
                            packageType = analyticsInfo.getPackageType();
                        } else {
                            packageType = "";
                        }
                        if (!packageType.equalsIgnoreCase("regular") && !packageType.equalsIgnoreCase("promo")) {
                            promotional = "0";
                        } else {
                            promotional = "1";
                        }
                    } else {
                        customData = "";
                        promotional = "";
                    }
                } else {
                    customData = "";
                    promotional = "";
                }
                adHelper.setMetadata(buildAnalyticsTags(this.contentId, lastAction, this.streamUrl, customData, promotional,
                        AppConstants.isAutoPlay ? "true" : "false"), sessionId, AppConstants.clientKey);
                // The shared PlayerAnalytics instance is reset before init, and that same instance
                // becomes adsManager.
                PlayerAnalytics.getInstance().reset();
                (adsManager = PlayerAnalytics.getInstance()).init(AdHelper.getTrackerConfig(), player);
                adsManager.setBitrate(-1);
            }
            // The logger gets the YuppAnalytics instance, which is still null when the
            // ExoAnalytics branch did not run.
            PlayerEventLogger logger = this.eventHandler;
            if (logger != null) {
                logger.analytics = yuppAnalytics;
            }
            // requireNonNull sits outside the try, so an enabled flag with a null tracker throws
            // NullPointerException to the caller. Only failures inside start() are caught and
            // printed.
            if (AppConfig.useExoAnalytics) {
                ExoAnalyticsTracker tracker = analyticsTracker;
                Objects.requireNonNull(tracker);
                try {
                    tracker.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Same rule for AdHelper: a null helper with useRHEvents on throws before start(), and
            // only start() failures are swallowed.
            if (AppConfig.useRHEvents) {
                AdHelper helper = adHelper;
                Objects.requireNonNull(helper);
                try {
                    helper.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            YuppAnalytics analytics = yuppAnalytics;
            if (analytics != null) {
                try {
                    // In ExoPlayer a playback state of 1 is STATE_IDLE. Any other state marks the
                    // analytics as prepared.
                    analytics.playerInfo.setState(9);
                    analytics.player = player;
                    if (player.getPlaybackState() != 1) {
                        analytics.playerInfo.setState(2);
                        analytics.prepared = true;
                    }
                    if (analytics.playerInfo != null) {
                        ExoPlayer analyticsPlayer = analytics.player;
                        // Duration is read only once prepared and while no ad is playing, so an
                        // ad's length is not recorded as the content duration.
                        if (analyticsPlayer != null && analytics.prepared && !analyticsPlayer.isPlayingAd()) {
                            analytics.playerInfo.duration = analytics.player.getDuration();
                        }
                    }
                } catch (Exception ex) {
                    Log.e("Exo player", ex.toString());
                }
            }
            PlayerAnalytics playerAnalytics = adsManager;
            if (playerAnalytics != null) {
                playerAnalytics.attachPlayer(player);
            }
            if (player.getVideoFormat() != null) {
                // Rounded arithmetic: divide by one million, then multiply by 1024. For example,
                // 3,500,000 becomes 3.5 * 1024 = 3584. The result goes to every active tracker.
                int round = Math.round(player.getVideoFormat().i / 1E06F * 1024.0F);
                ExoAnalyticsTracker tracker = analyticsTracker;
                if (tracker != null && AppConfig.useExoAnalytics) {
                    tracker.setBitrate(round);
                }
                if (adHelper != null && AppConfig.useRHEvents) {
                    AdSessionData sessionData = AdHelper.currentSession;
                    // The session bitrate is updated only when a current ad session exists and the
                    // computed value is at least -1.
                    if (sessionData != null && round >= -1) {
                        sessionData.bitrate = round;
                    }
                }
                YuppAnalytics bitrateAnalytics = yuppAnalytics;
                if (bitrateAnalytics != null) {
                    bitrateAnalytics.setBitrate(round);
                }
                PlayerAnalytics bitrateAdsManager = adsManager;
                if (bitrateAdsManager != null) {
                    bitrateAdsManager.setBitrate(round);
                }
            }
            if (progressHandler == null) {
                progressHandler = new Handler();
            }
            // Removing before posting keeps at most one pending progress callback, even when this
            // method runs several times. The first tick fires one second later.
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.postDelayed(progressRunnable, 1000L);
            // Cleared after the trackers have read it, so the autoplay flag applies to this start
            // only. Later starts report "false" unless it is set again.
            AppConstants.isAutoPlay = false;
        }
    }
}
