// Stands in for the missing OTT SDK: the media catalogue (pages, sections, search, EPG, templates, forms,
// deep links and streams), answered from the stand-in catalogue and the signed-in user's state.
package com.evberen.ottsdk.managers.MediaCatalog;

import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.Pages;
import com.evberen.ottsdk.model.BottomTemplate;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FormData;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.ottsdk.model.SearchSortingData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.EPGForTV;
import com.evberen.ottsdk.utils.OttLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MediaCatalogManager {
    private final Backend b = Backend.get();
    private final Pages pages = new Pages(b);

    public interface MediaCatalogCallback {
        void onSuccess(Object response);

        void onFailure(Error error);
    }

    private void notFound(MediaCatalogCallback cb, String what) {
        b.post(() -> cb.onFailure(new Error(404, "Not found: " + what)));
    }

    // ---------------------------------------------------------------- pages and sections

    public void getPageContent(String path, MediaCatalogCallback callback) {
        getPageContent(path, 0, null, callback);
    }

    public void getPageContent(String path, boolean fromCache, MediaCatalogCallback callback) {
        getPageContent(path, 0, null, callback);
    }

    public void getPageContent(String path, Integer count, String params, MediaCatalogCallback callback) {
        b.post(() -> {
            pages.filters = params;
            JsonObject page = pages.page(path, count == null ? 0 : count);
            if (page == null) callback.onFailure(new Error(404, "No page at " + path));
            else callback.onSuccess(b.as(page, ContentPage.class));
        });
    }

    /** The next page of cards of each named section (codes separated by commas) of a page. */
    public void getPageSectionContent(String path, Object sectionCodes, int offset, int count, Object unused, String filters,
                                      MediaCatalogCallback callback) {
        b.post(() -> {
            JsonObject page = pages.findPage(path);
            if (page == null) {
                JsonObject item = b.item(path);
                if (item == null) {
                    callback.onFailure(new Error(404, "No page at " + path));
                    return;
                }
                page = sectionsOfDetails(path);
            }
            List<String> codes = sectionCodes instanceof Collection
                    ? new ArrayList<>((Collection<String>) sectionCodes) : Arrays.asList(String.valueOf(sectionCodes).split(","));
            List<Section.SectionData> out = new ArrayList<>();
            pages.filters = filters;
            for (JsonElement e : page.getAsJsonArray("sections")) {
                JsonObject sec = e.getAsJsonObject();
                if (!codes.contains(b.str(sec, "code"))) continue;
                out.add(b.as(pages.sectionData(b.str(sec, "code"), pages.sectionItems(sec), Math.max(0, offset), count),
                        Section.SectionData.class));
            }
            callback.onSuccess(out);
        });
    }

    public void getPageSectionContent(String path, Object sectionCodes, int offset, int count, Object unused, String filters,
                                      boolean dynamicNames, MediaCatalogCallback callback) {
        getPageSectionContent(path, sectionCodes, offset, count, unused, filters, callback);
    }

    /** Seasons of a series as catalogue sections, so they page like any other. */
    private JsonObject sectionsOfDetails(String path) {
        JsonObject page = new JsonObject();
        JsonArray sections = new JsonArray();
        JsonObject item = b.item(path);
        if (item.has("seasons")) for (JsonElement s : item.getAsJsonArray("seasons")) {
            JsonObject sec = new JsonObject();
            sec.addProperty("code", b.str(s.getAsJsonObject(), "code"));
            JsonArray items = new JsonArray();
            for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) items.add(b.str(ep.getAsJsonObject(), "path"));
            sec.add("items", items);
            sections.add(sec);
        }
        page.add("sections", sections);
        return page;
    }

    public void getNextVideo(String path, int count, String source, MediaCatalogCallback callback) {
        b.post(() -> {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject n = pages.next(path); n != null && next.size() < Math.max(1, count); n = pages.next(b.str(n, "path"))) next.add(n);
            if (next.isEmpty()) callback.onFailure(new Error(404, "Nothing follows " + path));
            else callback.onSuccess(b.as(pages.sectionData("next", next, 0, 0), Section.SectionData.class));
        });
    }

    /** The channel after this one in channel-number order. */
    public void getNextEPGVideo(String path, int count, int offset, MediaCatalogCallback callback) {
        b.post(() -> {
            JsonObject current = b.item(path);
            JsonArray channels = b.cat.getAsJsonArray("channels");
            JsonObject next = null;
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getAsJsonObject() == current) next = channels.get((i + 1) % channels.size()).getAsJsonObject();
            }
            if (next == null) callback.onFailure(new Error(404, "No channel at " + path));
            else callback.onSuccess(b.as(pages.sectionData("next", List.of(next), 0, 0), Section.SectionData.class));
        });
    }

    public void getDeeplinkInfo(String path, MediaCatalogCallback callback) {
        b.post(() -> {
            JsonObject item = b.item(path);
            if (item == null) {
                callback.onFailure(new Error(404, "No content at " + path));
                return;
            }
            JsonObject d = new JsonObject();
            d.addProperty("contentCode", b.str(item, "path"));
            d.addProperty("contentType", pages.contentType(item));
            d.addProperty("partnerCode", b.str(item, "partner"));
            callback.onSuccess(b.as(d, DeeplinkInfo.class));
        });
    }

    /** Catalogue images all resolve to the poster the stand-in ships; full URLs stay as they are. */
    public String getImageAbsolutePath(String bucketAndPath) {
        if (bucketAndPath == null || bucketAndPath.isEmpty()) return "";
        if (bucketAndPath.startsWith("file:") || bucketAndPath.startsWith("http")) return bucketAndPath;
        return b.imageUrl;
    }

    // ---------------------------------------------------------------- search

    public void getSearchSuggestions(String query, boolean all, MediaCatalogCallback callback) {
        b.post(() -> {
            List<String> titles = new ArrayList<>();
            for (JsonObject it : pages.search(decode(query))) titles.add(b.str(it, "title"));
            callback.onSuccess(titles);
        });
    }

    private static String decode(String q) {
        try {
            return q == null ? "" : java.net.URLDecoder.decode(q, "UTF-8");
        } catch (Exception e) {
            return q;
        }
    }

    /** Results grouped by content type ("all" or one type), each group paged from offset. */
    public void getSearchResultsByCategory(String query, int offset, int count, String category, MediaCatalogCallback callback) {
        b.post(() -> {
            List<JsonObject> hits = pages.search(decode(query));
            List<SearchCategoryData> out = new ArrayList<>();
            for (String type : new String[]{"movie", "series", "episode", "channel"}) {
                if (category != null && !category.isEmpty() && !category.equalsIgnoreCase("all") && !category.equalsIgnoreCase(type)) continue;
                List<JsonObject> of = new ArrayList<>();
                for (JsonObject h : hits) if (type.equals(b.str(h, "type"))) of.add(h);
                if (!of.isEmpty()) out.add(b.as(pages.searchCategory(label(type), type, of, offset, count), SearchCategoryData.class));
            }
            callback.onSuccess(out);
        });
    }

    private static String label(String type) {
        switch (type) {
            case "movie": return "Movies";
            case "series": return "Shows";
            case "episode": return "Episodes";
            default: return "Channels";
        }
    }

    /** One page of results of the selected menu (a content type or "all"), from the cursor sortOrder (the lastDoc of the
     *  previous page); sortBy "title" orders by title. An empty query gives the trending items. */
    public void getSearchResultsBySorting(String query, int count, String sortOrder, String sortBy, String menu, String event,
                                          MediaCatalogCallback callback) {
        b.post(() -> {
            String q = decode(query);
            List<JsonObject> hits = q.trim().isEmpty() ? trending() : pages.search(q);
            if ("title".equalsIgnoreCase(sortBy)) hits.sort((x, y) -> b.str(x, "title").compareToIgnoreCase(b.str(y, "title")));
            String type = menu == null || menu.isEmpty() ? "all" : menu;
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject h : hits) {
                boolean listed = Arrays.asList("movie", "series", "episode", "channel").contains(b.str(h, "type"));
                if (listed && (type.equalsIgnoreCase("all") || type.equalsIgnoreCase(b.str(h, "type")))) of.add(h);
            }
            // no title matches: the search answers "not found" without a message of its own
            if (of.isEmpty()) {
                callback.onFailure(new Error(404, null));
                return;
            }
            int offset = 0;
            try {
                offset = Integer.parseInt(sortOrder);
            } catch (Exception e) {
                // no cursor: the first page
            }
            JsonObject results = pages.searchCategory(type.equalsIgnoreCase("all") ? "All" : label(type), type, of, offset, count);
            int next = Math.min(of.size(), offset + count);
            JsonObject answer = new JsonObject();
            answer.addProperty("lastDoc", next < of.size() ? String.valueOf(next) : "");
            answer.addProperty("lastSearchOrder", sortBy == null ? "" : sortBy);
            answer.add("searchResults", results);
            callback.onSuccess(b.as(answer, SearchSortingData.class));
        });
    }

    /** Trending: the catalogue's trending list, most watched by this user first. */
    private List<JsonObject> trending() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.cat.getAsJsonArray("trending")) {
            JsonObject it = b.item(e.getAsString());
            if (it != null) out.add(it);
        }
        out.sort((x, y) -> Long.compare(b.progress(b.str(y, "path")), b.progress(b.str(x, "path"))));
        return out;
    }

    // ---------------------------------------------------------------- EPG

    /** Channels, optionally only those of one genre (filter "genre:news" or "news"). */
    public void getEPGChannels(int offset, String filter, Object unused, MediaCatalogCallback callback) {
        b.post(() -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : b.cat.getAsJsonArray("channels")) {
                JsonObject ch = e.getAsJsonObject();
                if (matchesGenre(ch, filter)) data.add(pages.channelData(ch));
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            out.add("tabs", dayTabs());
            callback.onSuccess(b.as(out, EPGUserChannels.class));
        });
    }

    /** A filter is "genre", "genre:news" or parts "genreCode:news;langCode:ENG,FRE;"; "all" or an empty part lets every channel through. */
    private boolean matchesGenre(JsonObject ch, String filter) {
        if (filter == null || filter.isEmpty() || filter.equals("null") || filter.equalsIgnoreCase("all")) return true;
        for (String part : filter.split(";")) {
            String key = part.contains(":") ? part.substring(0, part.indexOf(':')) : "genre";
            String field = key.toLowerCase(java.util.Locale.ROOT).startsWith("lang") ? "language" : "genre";
            List<String> values = new ArrayList<>();
            for (String v : part.substring(part.indexOf(':') + 1).split("[,\\[\\] ]")) {
                if (!v.isEmpty() && !v.equals("null")) values.add(v);
            }
            if (values.isEmpty() || values.contains("all")) continue;
            boolean match = false;
            for (String v : values) match |= v.equalsIgnoreCase(b.str(ch, field));
            if (!match) return false;
        }
        return true;
    }

    private JsonArray dayTabs() {
        JsonArray tabs = new JsonArray();
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("EEE", java.util.Locale.ENGLISH);
        java.text.SimpleDateFormat dayFmt = new java.text.SimpleDateFormat("dd MMM", java.util.Locale.ENGLISH);
        int days = b.cat.get("epgDays").getAsInt();
        for (int d = 0; d < days; d++) {
            long start = Backend.dayStart(System.currentTimeMillis()) + d * 86_400_000L;
            JsonObject t = new JsonObject();
            t.addProperty("code", String.valueOf(start));
            t.addProperty("title", d == 0 ? "Today" : fmt.format(new java.util.Date(start)));
            t.addProperty("startTime", start);
            t.addProperty("endTime", start + 86_400_000L);
            t.addProperty("isSelected", d == 0);
            t.addProperty("subtitle", dayFmt.format(new java.util.Date(start)));
            tabs.add(t);
        }
        return tabs;
    }

    /** Programmes of the channels (ids separated by commas) that overlap the window from start to end (milliseconds). */
    public void getEPGPrograms(String channelIds, String start, String end, Object unused, MediaCatalogCallback callback) {
        b.post(() -> {
            long from, to;
            try {
                from = Long.parseLong(start.trim());
                to = Long.parseLong(end.trim());
            } catch (RuntimeException e) {
                callback.onFailure(new Error(-1, "Bad time window " + start + " - " + end));
                return;
            }
            JsonArray data = new JsonArray();
            for (String id : String.valueOf(channelIds).split(",")) {
                JsonObject ch;
                try {
                    ch = b.channel(Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    ch = null;
                }
                if (ch == null) continue;
                JsonArray programs = new JsonArray();
                for (int day = dayOf(from); day <= dayOf(to - 1); day++) {
                    for (JsonObject p : b.programmes(ch, day)) {
                        if (p.get("endTime").getAsLong() > from && p.get("startTime").getAsLong() < to) programs.add(pages.program(ch, p));
                    }
                }
                JsonObject pd = new JsonObject();
                pd.addProperty("channelId", String.valueOf(ch.get("id").getAsInt()));
                pd.add("programs", programs);
                pd.add("banners", new JsonArray());
                data.add(pd);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            callback.onSuccess(b.as(out, EPGProgramsData.class));
        });
    }

    private static int dayOf(long millis) {
        return (int) Math.floorDiv(Backend.dayStart(millis) - Backend.dayStart(System.currentTimeMillis()) + 3_600_000L, 86_400_000L);
    }

    /** The guide as the TV layout reads it: a page of channels with a day's programmes each. */
    public void getEPGForTV(String filter, String programFilter, Object unused, int day, int count, int page, String channelId,
                            MediaCatalogCallback callback) {
        b.post(() -> {
            JsonArray data = new JsonArray();
            JsonArray channels = b.cat.getAsJsonArray("channels");
            int first = Math.max(0, (page - 1) * count);
            for (int i = first; i < channels.size() && (count <= 0 || i < first + count); i++) {
                JsonObject ch = channels.get(i).getAsJsonObject();
                if (channelId != null && !channelId.isEmpty() && !channelId.equals(String.valueOf(ch.get("id").getAsInt()))) continue;
                if (!matchesGenre(ch, filter)) continue;
                JsonObject display = new JsonObject();
                display.addProperty("title", b.str(ch, "title"));
                display.addProperty("imageUrl", b.image(ch));
                JsonObject idv = new JsonObject();
                idv.addProperty("value", String.valueOf(ch.get("id").getAsInt()));
                JsonObject meta = new JsonObject();
                meta.add("id", idv);
                JsonObject channel = new JsonObject();
                channel.add("display", display);
                channel.add("metadata", meta);
                channel.add("target", pages.target(ch));
                JsonArray programs = new JsonArray();
                for (JsonObject p : b.programmes(ch, day)) {
                    JsonArray markers = new JsonArray();
                    markers.add(marker("startTime", String.valueOf(p.get("startTime").getAsLong())));
                    markers.add(marker("endTime", String.valueOf(p.get("endTime").getAsLong())));
                    JsonObject pd = new JsonObject();
                    pd.addProperty("title", b.str(p, "title"));
                    pd.addProperty("imageUrl", b.image(ch));
                    pd.addProperty("subtitle5", b.str(p, "description"));
                    pd.addProperty("language", b.str(ch, "language"));
                    pd.addProperty("payType", b.str(ch, "payType"));
                    pd.add("markers", markers);
                    JsonObject prog = new JsonObject();
                    prog.add("display", pd);
                    prog.add("target", pages.target(ch));
                    prog.addProperty("template", "program");
                    prog.add("mNetworkInfo", new JsonArray());
                    programs.add(prog);
                }
                JsonObject d = new JsonObject();
                d.add("channel", channel);
                d.add("programs", programs);
                data.add(d);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            callback.onSuccess(b.as(out, EPGForTV.class));
        });
    }

    private static JsonObject marker(String type, String value) {
        JsonObject m = new JsonObject();
        m.addProperty("markerType", type);
        m.addProperty("value", value);
        return m;
    }

    /** The backend's clock, as the server's date header gives it ("Tue, 15 Dec 2026 09:30:00 GMT"). */
    public void getDateTime(MediaCatalogCallback callback) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        b.post(() -> callback.onSuccess(format.format(new Date())));
    }

    // ---------------------------------------------------------------- templates, forms, partners

    public void getAllBottomTemplates(MediaCatalogCallback callback) {
        b.post(() -> callback.onSuccess(b.as(b.cat.get("templates"), new TypeToken<List<BottomTemplate>>() {}.getType())));
    }

    /** What the bottom template of an item shows: buttons by entitlement and sign-in, from the item's catalogue entry. */
    public void getBottomTemplateInfo(String templateCode, String path, MediaCatalogCallback callback) {
        b.post(() -> {
            JsonObject item = b.item(path);
            if (item == null) {
                callback.onFailure(new Error(404, "No content at " + path));
                return;
            }
            boolean paid = "paid".equals(b.str(item, "payType"));
            boolean signedIn = b.current != null;
            boolean entitled = !paid || b.entitled(item);
            JsonObject d = new JsonObject();
            d.addProperty("name", b.str(item, "title"));
            d.addProperty("programName", b.str(item, "title"));
            d.addProperty("language", b.str(item, "language"));
            d.addProperty("payType", paid ? "paid" : "free");
            d.addProperty("clevertapContentType", pages.contentType(item));
            d.addProperty("deeplink_info", "");
            d.addProperty("show_signin", String.valueOf(!signedIn));
            d.addProperty("show_subscribe", String.valueOf(signedIn && !entitled));
            d.addProperty("show_watchnow_free", String.valueOf(!paid));
            d.addProperty("showWatchlive", String.valueOf("channel".equals(b.str(item, "type")) && entitled));
            d.addProperty("targetWatchlive", b.str(item, "path"));
            d.addProperty("targetWatchnow", b.str(item, "path"));
            JsonObject out = new JsonObject();
            out.add("data", d);
            BottomTemplateInfo info = b.as(out, BottomTemplateInfo.class);
            try {
                info.setTemplateResponseJson(new JSONObject(out.toString()));
            } catch (org.json.JSONException e) {
                OttLog.error(Backend.TAG, e.toString());
            }
            callback.onSuccess(info);
        });
    }

    public void getFormData(String formCode, String path, MediaCatalogCallback callback) {
        b.post(() -> {
            JsonObject forms = b.cat.getAsJsonObject("forms");
            if (!forms.has(formCode)) {
                callback.onFailure(new Error(404, "No form " + formCode));
                return;
            }
            JsonObject form = forms.getAsJsonObject(formCode).deepCopy();
            JsonObject saved = b.current == null ? new JsonObject() : b.obj(b.obj(b.current, "forms"), formCode);
            for (JsonElement e : form.getAsJsonArray("elements")) {
                JsonObject el = e.getAsJsonObject();
                if (saved.has(b.str(el, "elementCode"))) el.add("value", saved.get(b.str(el, "elementCode")));
            }
            callback.onSuccess(b.as(form, FormData.class));
        });
    }

    public void submitFormData(String formCode, String targetCode, String elementCode, String value, MediaCatalogCallback callback) {
        b.post(() -> {
            if (b.current == null) {
                callback.onFailure(new Error(-1000, "Sign in first"));
                return;
            }
            b.obj(b.obj(b.current, "forms"), formCode).addProperty(elementCode, value);
            callback.onSuccess("Saved");
        });
    }

    /** Partner filters: the partners the user's packages include, then the others. */
    public void getContentFiltersWithImage(MediaCatalogCallback callback) {
        b.post(() -> {
            ContentFilterWithImage f = new ContentFilterWithImage();
            f.filterCode = "partner";
            f.subscribedPartners = new ArrayList<>();
            f.otherPartners = new ArrayList<>();
            List<String> subscribed = new ArrayList<>();
            for (JsonObject p : b.activePackages(b.current)) for (JsonElement n : p.getAsJsonArray("networks")) subscribed.add(n.getAsString());
            for (JsonElement e : b.cat.getAsJsonArray("networks")) {
                String code = b.str(e.getAsJsonObject(), "code");
                if (subscribed.contains(code) || subscribed.contains("all")) {
                    ContentFilterWithImage.SubscribedPartner s = new ContentFilterWithImage.SubscribedPartner();
                    s.code = code;
                    s.defaultSelection = true;
                    f.subscribedPartners.add(s);
                } else {
                    ContentFilterWithImage.OtherPartner o = new ContentFilterWithImage.OtherPartner();
                    o.code = code;
                    f.otherPartners.add(o);
                }
            }
            List<ContentFilterWithImage> out = new ArrayList<>();
            out.add(f);
            callback.onSuccess(out);
        });
    }

    /** Partner stream events: there is no partner server here, so the event is logged and acknowledged. */
    public void sendKlikkCPStreamEvents(String url, MediaCatalogCallback callback) {
        b.post(() -> {
            OttLog.debug(Backend.TAG, "partner stream event " + url);
            JsonObject ack = new JsonObject();
            ack.addProperty("url", url);
            ack.addProperty("received", System.currentTimeMillis());
            callback.onSuccess(ack);
        });
    }

    // ---------------------------------------------------------------- streams

    public void getStreamContentEnc(String path, String code, Object stream, Object unused, Boolean useCache, Boolean isPreview,
                                    String pin, JSONObject capabilities, MediaCatalogCallback callback) {
        stream(path, pin, callback);
    }

    public void getStreamContentWithOutSupportFeatureEncoding(String path, String code, Object stream, Object unused, Boolean useCache,
                                                              Boolean isPreview, String pin, String resolutions,
                                                              MediaCatalogCallback callback) {
        stream(path, pin, callback);
    }

    /**
     * A stream of the shipped media file, once the checks pass: 404 unknown content; -820 a PIN is needed
     * and -823 the PIN is wrong, for rated content while the user's parental control is on; 402 paid
     * content the user has no package for.
     */
    private void stream(String path, String pin, MediaCatalogCallback callback) {
        b.post(() -> {
            JsonObject item = b.item(path);
            if (item == null) {
                callback.onFailure(new Error(404, "No content at " + path));
                return;
            }
            JsonObject parental = b.current == null ? null : b.obj(b.current, "parental");
            String rating = b.str(item, "rating");
            if (parental != null && parental.has("pin") && rating != null && b.str(parental, "blockedRatings").contains(rating)) {
                if (pin == null || pin.isEmpty()) {
                    callback.onFailure(new Error(-820, "This content is rated " + rating + ": enter your parental PIN."));
                    return;
                }
                if (!pin.equals(b.str(parental, "pin"))) {
                    callback.onFailure(new Error(-823, "The parental PIN is wrong."));
                    return;
                }
            }
            if ("paid".equals(b.str(item, "payType")) && !b.entitled(item)) {
                callback.onFailure(new Error(402, b.current == null ? "Sign in and subscribe to watch this."
                        : "Subscribe to a package to watch this."));
                return;
            }
            String key = "poll-" + b.newId();
            JsonObject session = new JsonObject();
            session.addProperty("streamPollKey", key);
            session.addProperty("path", b.str(item, "path"));
            session.addProperty("userId", b.current == null ? 0 : b.current.get("userId").getAsInt());
            session.addProperty("deviceName", "Android TV");
            session.addProperty("deviceSubtype", b.device);
            b.streamSessions.put(key, session);

            JsonObject params = new JsonObject();
            params.addProperty("ssaiEnabled", false);
            params.addProperty("daiAssetKey", "");
            params.addProperty("quality", "auto");
            params.addProperty("sessionid", b.sessionId);
            params.addProperty("token", key);
            JsonObject cc = new JsonObject();
            JsonArray ccList = new JsonArray();
            if (item.has("captions")) {
                for (JsonElement lang : item.getAsJsonArray("captions")) {
                    JsonObject track = new JsonObject();
                    track.addProperty("filePath", b.captionsUrl);
                    track.addProperty("fileType", "vtt");
                    track.addProperty("language", lang.getAsString());
                    ccList.add(track);
                }
            }
            cc.add("ccList", ccList);
            cc.addProperty("defaultLang", ccList.size() > 0 ? ccList.get(0).getAsJsonObject().get("language").getAsString() : "");
            JsonObject attrs = new JsonObject();
            attrs.addProperty("partnerCode", b.str(item, "partner"));
            JsonObject keys = new JsonObject();
            keys.addProperty("licenseKey", "");
            JsonObject s = new JsonObject();
            s.addProperty("url", b.mediaUrl);
            s.addProperty("streamType", "mp4");
            s.addProperty("thumbnailSeekPreview", "");
            s.add("params", params);
            s.add("closeCaptions", cc);
            s.add("attributes", attrs);
            s.add("streamKeys", keys);
            JsonArray streams = new JsonArray();
            streams.add(s);
            JsonObject pa = pages.attributes(item);
            pa.addProperty("assetId", b.str(item, "path"));
            pa.addProperty("genreCode", b.str(item, "genre"));
            pa.addProperty("languageCode", b.str(item, "language"));
            pa.addProperty("tvShowId", b.str(item, "show"));
            pa.addProperty("introStartTime", item.has("introStart") ? b.str(item, "introStart") : "");
            pa.addProperty("introEndTime", item.has("introEnd") ? b.str(item, "introEnd") : "");
            pa.addProperty("introLabel", "Skip intro");
            pa.addProperty("creditsStartTime", item.has("creditsStart") ? b.str(item, "creditsStart") : "");
            pa.addProperty("creditsDuration", item.has("creditsStart") ? "30" : "");
            JsonObject analytics = new JsonObject();
            analytics.addProperty("contentType", pages.contentType(item));
            analytics.addProperty("customData", b.str(item, "path"));
            analytics.addProperty("dataKey", key);
            analytics.addProperty("dataType", "stream");
            analytics.addProperty("packageType", b.str(item, "payType"));
            JsonObject status = new JsonObject();
            status.addProperty("seekPositionInMillis", b.progress(b.str(item, "path")));
            JsonObject sessionInfo = new JsonObject();
            sessionInfo.addProperty("streamPollKey", key);
            sessionInfo.addProperty("pollIntervalInMillis", b.configs().get("streamPollIntervalMillis").getAsInt());
            JsonObject out = new JsonObject();
            out.add("streams", streams);
            out.add("pageAttributes", pa);
            out.add("analyticsInfo", analytics);
            out.add("streamStatus", status);
            out.add("sessionInfo", sessionInfo);
            callback.onSuccess(b.as(out, StreamResponse.class));
        });
    }
}
