// Stands in for the missing OTT SDK: the state it keeps for the app (signed-in user, session, device,
// languages, configuration, menus, countries, location) and the lists the catalogue carries.
package com.evberen.ottsdk.managers.Preferences;

import android.util.SparseArray;

import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.StaticContent;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.user.BannersTvguidePage;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.TvguideFilters;
import com.evberen.ottsdk.model.user.VideoQualitySetting;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps only a few values of its own: the stored user JSON, language choices, the launch flag and
 * per-page filters, all lost with this instance. Everything else reads straight through to the
 * shared Backend, both its session, device and language fields and its catalogue sections, which
 * b.as converts on every call rather than caching. getLoggedUser returns the stored JSON only
 * while Backend still has a current or signed-out user, and storing null or "" clears both of
 * those users.
 */
public class PreferenceManager {
    private final Backend b = Backend.get();
    private String loggedUserJson;
    private String preferedLanguages;
    private String preferedMultiLanguages;
    private boolean initialLaunch = true;
    private final HashMap<String, List<Filter.FilterItem>> filters = new HashMap<>();

    public static class ConfigurationData {
        private final Configs configs;

        ConfigurationData(Configs configs) { this.configs = configs; }

        public Configs getConfigs() { return configs; }
    }

    public static class SystemFeaturesData {
        private final Features systemFeatures;

        SystemFeaturesData(Features features) { this.systemFeatures = features; }

        public Features getSystemFeatures() { return systemFeatures; }
    }

    public static class SessionInfo {
        private final String countryCode;

        SessionInfo(String countryCode) { this.countryCode = countryCode; }

        public String getCountryCode() { return countryCode; }
    }

    private JsonObject cat(String key) { return b.cat.getAsJsonObject(key); }

    /** The signed-in user as last stored by the app (or as the backend knows them), null when signed out; it stays stored after a sign-out until the app clears it. */
    public User getLoggedUser() {
        JsonObject user = b.current != null ? b.current : b.signedOutUser;
        if (user == null) return null;
        if (loggedUserJson != null && !loggedUserJson.isEmpty()) return b.gson.fromJson(loggedUserJson, User.class);
        return b.as(b.userJson(user), User.class);
    }

    /** The app stores the user it got back; "" on sign-out. */
    public void setLoggedInUser(String json) {
        loggedUserJson = json;
        if (json == null || json.isEmpty()) b.current = b.signedOutUser = null;
    }

    public String getSessionId() { return b.sessionId; }

    public String getDeviceUniqueId() { return b.deviceUniqueId; }

    public int getYuppDeviceId() { return b.deviceId; }

    public String getTenantCode() { return b.str(cat("location"), "tenantCode"); }

    public String getProductCode() { return b.str(cat("location"), "productCode"); }

    public String getDisplayLanguage() { return b.displayLanguage; }

    public void setDisplayLanguage(String language) { b.displayLanguage = language; }

    public String getPreferedeLanguages() {
        if (preferedLanguages == null && b.current != null) return b.str(b.current, "languages");
        return preferedLanguages;
    }

    public void setPreferedLanguages(String languages) { preferedLanguages = languages; }

    public String getPreferedMultiLanguages() { return preferedMultiLanguages == null ? "" : preferedMultiLanguages; }

    public void setPreferedMultiLanguages(String languages) { preferedMultiLanguages = languages; }

    public boolean getInitialLaunch() { return initialLaunch; }

    public void setInitialLaunch(boolean initialLaunch) { this.initialLaunch = initialLaunch; }

    public SystemFeaturesData getSystemFeaturesData() { return new SystemFeaturesData(b.as(cat("systemFeatures"), Features.class)); }

    public ConfigurationData getConfigurationData() { return new ConfigurationData(b.as(b.configs(), Configs.class)); }

    public List<Menu> getMenuList() { return b.as(b.cat.get("menus"), new TypeToken<List<Menu>>() {}.getType()); }

    public List<Country> getCountriesList() { return b.as(b.cat.get("countries"), new TypeToken<List<Country>>() {}.getType()); }

    public LocationInfo getLocationInfo() { return b.as(cat("location"), LocationInfo.class); }

    public LocationInfo.IpInfo getIpInfo() { return getLocationInfo().getIpInfo(); }

    public LocationInfo.ClientInfo getClientInfo() { return b.as(cat("location").get("clientInfo"), LocationInfo.ClientInfo.class); }

    public String getLocationCountryCode() { return getIpInfo().getCountryCode(); }

    public String getLocationCountryName() { return getIpInfo().getCountry(); }

    public SessionInfo getSessionInfo() { return new SessionInfo(getLocationCountryCode()); }

    /** Remote-control channel numbers mapped to the target paths of the channels. */
    public SparseArray<RemoteChannel> getRemoteChannelList() {
        SparseArray<RemoteChannel> out = new SparseArray<>();
        for (JsonElement e : b.cat.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject();
            JsonObject remote = new JsonObject();
            remote.addProperty("targetPath", b.str(ch, "path"));
            out.put(ch.get("number").getAsInt(), b.as(remote, RemoteChannel.class));
        }
        return out;
    }

    public boolean checkRemoteChannelList() { return getRemoteChannelList().size() > 0; }

    public String getRemoteChannelTemplate() { return b.str(b.configs(), "remoteChannelTemplate"); }

    /** Filters the app saved per page (kept for the session). */
    public HashMap<String, List<Filter.FilterItem>> getFiltersList() { return filters; }

    public Filter getLanguagesFilterList() {
        JsonObject f = new JsonObject();
        f.add("filterItems", b.cat.get("languageFilters"));
        return b.as(f, Filter.class);
    }

    public List<TvguideFilters> getTvguideFiltersList() {
        return b.as(b.cat.get("tvguideFilters"), new TypeToken<List<TvguideFilters>>() {}.getType());
    }

    public BannersTvguidePage getBannerTvGuidePage() { return b.as(b.cat.get("tvguideBanner"), BannersTvguidePage.class); }

    public List<StaticContent.SearchStaticMenus> getSearchStaticMenusTv() {
        return b.as(b.cat.get("searchMenus"), new TypeToken<List<StaticContent.SearchStaticMenus>>() {}.getType());
    }

    public HashMap<String, String> getVoiceSearchKeyWordList() {
        return b.as(b.cat.get("voiceSearchKeywords"), new TypeToken<HashMap<String, String>>() {}.getType());
    }

    public HashMap<String, String> getVoiceSearchLoadingImageUrl() {
        HashMap<String, String> out = new HashMap<>();
        for (String k : getVoiceSearchKeyWordList().keySet()) out.put(k, b.imageUrl);
        return out;
    }

    public List<VideoQualitySetting> getVideoQualitySettings() {
        return b.as(b.cat.get("videoQualities"), new TypeToken<List<VideoQualitySetting>>() {}.getType());
    }
}
