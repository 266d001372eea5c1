// Stands in for the missing OTT SDK: application data (configuration, system features, menus, location,
// countries, partner networks, content languages, remote channels), all from the stand-in catalogue.
package com.evberen.ottsdk.managers.Application;

import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.MultilingualConfigList;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.RemoteChannel;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private final Backend b = Backend.get();

    public interface AppManagerCallback {
        void onSuccess(Object response);

        void onFailure(Error error);
    }

    public Configs getAppConfigurations() { return b.as(b.configs(), Configs.class); }

    /** Configuration, system features and menus in one document, as the start-up screens read it. */
    public void getConfigurationData(Object buildType, AppManagerCallback callback) {
        b.post(() -> {
            JsonObject doc = new JsonObject();
            doc.add("configs", b.configs());
            doc.add("systemFeatures", b.cat.get("systemFeatures"));
            doc.add("menus", b.cat.get("menus"));
            try {
                callback.onSuccess(new JSONObject(doc.toString()));
            } catch (JSONException e) {
                callback.onFailure(new Error(-1, e.getMessage()));
            }
        });
    }

    public void getLocationInfo(String tenantCode, String productCode, String platform, AppManagerCallback callback) {
        b.post(() -> callback.onSuccess(b.as(b.cat.get("location"), LocationInfo.class)));
    }

    public void getCountriesList(AppManagerCallback callback) {
        b.post(() -> callback.onSuccess(b.as(b.cat.get("countries"), new TypeToken<List<Country>>() {}.getType())));
    }

    /** The configuration in English and in French: the French one takes the catalogue's French texts over the English. */
    public void getMultilingualConfigJson(AppManagerCallback callback) {
        b.post(() -> {
            JsonObject french = b.configs().deepCopy();
            JsonObject fr = b.cat.getAsJsonObject("configsFrench");
            for (String k : fr.keySet()) french.add(k, fr.get(k));
            JsonObject both = new JsonObject();
            both.add("english", b.configs());
            both.add("french", french);
            callback.onSuccess(b.as(both, MultilingualConfigList.class));
        });
    }

    public void getRemoteChannelsList(AppManagerCallback callback) {
        b.post(() -> {
            List<RemoteChannel> out = new ArrayList<>();
            for (JsonElement e : b.cat.getAsJsonArray("channels")) {
                JsonObject rc = new JsonObject();
                rc.addProperty("targetPath", b.str(e.getAsJsonObject(), "path"));
                out.add(b.as(rc, RemoteChannel.class));
            }
            callback.onSuccess(out);
        });
    }

    public List<Networks> getNetworkList() { return b.as(b.cat.get("networks"), new TypeToken<List<Networks>>() {}.getType()); }

    /** Content languages, marked selected where the signed-in user prefers them. */
    public List<ContentLanguage> getContentLanguages() {
        String chosen = b.current == null ? "" : "," + b.str(b.current, "languages") + ",";
        List<ContentLanguage> out = new ArrayList<>();
        for (JsonElement e : b.cat.getAsJsonArray("contentLanguages")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("isSelected", chosen.contains("," + b.str(l, "code") + ","));
            out.add(b.as(l, ContentLanguage.class));
        }
        return out;
    }

    public List<Menu> getMenuList() { return b.as(b.cat.get("menus"), new TypeToken<List<Menu>>() {}.getType()); }
}
