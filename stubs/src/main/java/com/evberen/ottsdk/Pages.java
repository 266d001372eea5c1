// Stands in for the missing OTT SDK's backend: builds pages, sections, cards, search results and
// EPG answers from the stand-in catalogue and the signed-in user's state (as JSON for the Gson models).
package com.evberen.ottsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Pages {
    private final Backend b;

    public Pages(Backend backend) { this.b = backend; }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonArray a(List<JsonObject> items) {
        JsonArray arr = new JsonArray();
        for (JsonObject i : items) arr.add(i);
        return arr;
    }

    private String s(JsonObject item, String key) { return b.str(item, key); }

    private boolean paid(JsonObject item) { return "P".equals(s(item, "payType")); }

    /** Content type as pages and streams name it. */
    public String contentType(JsonObject item) {
        String t = s(item, "type");
        if (item.has("contentType")) return s(item, "contentType");
        if ("channel".equals(t)) return "live";
        if ("episode".equals(t)) return "tvshowepisode";
        if ("series".equals(t)) return "series";
        return t;
    }

    public String pageType(JsonObject item) {
        String t = s(item, "type");
        if (item.has("pageType")) return s(item, "pageType");
        if ("channel".equals(t) || "episode".equals(t) || "trailer".equals(t)) return "player";
        if ("series".equals(t)) return "tvshowdetails";
        return "details";
    }

    public JsonObject target(JsonObject item) {
        return o("path", s(item, "path"), "pageType", pageType(item), "pageAttributes", attributes(item));
    }

    public JsonObject attributes(JsonObject item) {
        boolean live = "channel".equals(s(item, "type"));
        return o("contentType", contentType(item), "mediaContentType", contentType(item), "payType", s(item, "payType"),
                "isLive", live ? "true" : "false", "isDeeplinking", "false", "isTransactional", "false",
                "channelId", live ? String.valueOf(item.get("id").getAsInt()) : null,
                "networkName", partnerName(s(item, "partner")), "networkCode", s(item, "partner"), "networkIcon", b.imageUrl,
                "genre", s(item, "genre"), "language", s(item, "language"), "contentID", s(item, "path"),
                "clevertapContentType", contentType(item), "tvShowName", s(item, "show"),
                "seasonSeqNo", s(item, "season"), "episodeSeqNo", s(item, "episode"),
                "isRecorded", "false", "isRecordingAllowed", "false",
                "watchedPosition", item.has("duration") ? String.valueOf(Math.min(1.0, b.progress(s(item, "path")) / (item.get("duration").getAsLong() * 1000.0))) : "0",
                "deeplinkInfo", o("data", networkInfo(item)).toString());
    }

    private String partnerName(String code) {
        for (JsonElement e : b.cat.getAsJsonArray("networks")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return s(e.getAsJsonObject(), "name");
        }
        return null;
    }

    private JsonArray networkInfo(JsonObject item) {
        JsonArray arr = new JsonArray();
        for (JsonElement e : b.cat.getAsJsonArray("networks")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("code").getAsString().equals(s(item, "partner"))) {
                arr.add(o("networkId", n.get("id").getAsInt(), "deeplinkInfo",
                        o("contentCode", s(item, "path"), "contentType", contentType(item), "partnerCode", s(n, "code"))));
            }
        }
        return arr;
    }

    public JsonObject card(JsonObject item) {
        String path = s(item, "path");
        boolean live = "channel".equals(s(item, "type"));
        JsonArray markers = new JsonArray();
        if (paid(item)) markers.add(o("markerType", "badge", "value", "Premium", "bgColor", "#C8102E", "textColor", "#FFFFFF"));
        if (live) markers.add(o("markerType", "live", "value", "LIVE", "bgColor", "#D32F2F", "textColor", "#FFFFFF"));
        long seen = b.progress(path);
        if (seen > 0 && item.has("duration")) {
            long total = item.get("duration").getAsLong() * 1000;
            markers.add(o("markerType", "seek", "value", String.valueOf(Math.min(1.0, seen / (double) total)), "bgColor", "#FFC107", "textColor", "#000000"));
            markers.add(o("markerType", "leftOverTime", "value", ((total - seen) / 60000) + " min left", "bgColor", "#000000", "textColor", "#FFFFFF"));
        }
        JsonObject display = o("title", s(item, "title"), "imageUrl", b.image(item), "subtitle1", subtitle(item),
                "subtitle4", s(item, "genre"), "subtitle6", s(item, "year"), "language", s(item, "language"),
                "payType", s(item, "payType"), "partnerIcon", b.imageUrl, "parentIcon", b.imageUrl,
                "parentName", partnerName(s(item, "partner")), "markers", markers);
        JsonArray hover = new JsonArray();
        hover.add(o("key", "title", "value", s(item, "title")));
        hover.add(o("key", "description", "value", s(item, "description")));
        hover.add(o("key", "genre", "value", s(item, "genre")));
        // A short plays in the shorts feed from its preview stream.
        if ("short".equals(s(item, "type"))) hover.add(o("key", "previewUrl", "value", b.mediaUrl));
        JsonObject liked = o("value", liked(path) ? "true" : "false");
        JsonObject meta = o("id", path, "contentType", o("value", contentType(item)), "payType", o("value", s(item, "payType")),
                "isUserLiked", liked, "isUserFollowing", o("value", "false"));
        return o("cardType", live ? "live_poster" : "content_poster", "template", live ? "live" : item.has("template") ? s(item, "template") : "poster",
                "display", display, "target", target(item), "metadata", meta, "hover", o("elements", hover),
                "mNetworkInfo", networkInfo(item));
    }

    private String subtitle(JsonObject item) {
        String t = s(item, "type");
        if ("episode".equals(t)) return "S" + s(item, "season") + " E" + s(item, "episode");
        if ("channel".equals(t)) {
            JsonObject now = nowOn(item);
            return now == null ? "" : s(now, "title");
        }
        return s(item, "genre");
    }

    public JsonObject nowOn(JsonObject channel) {
        long now = System.currentTimeMillis();
        for (JsonObject p : b.programmes(channel, 0)) {
            if (p.get("startTime").getAsLong() <= now && p.get("endTime").getAsLong() > now) return p;
        }
        return null;
    }

    private boolean liked(String path) {
        if (b.current == null) return false;
        JsonObject likes = b.obj(b.current, "likes");
        return likes.has(path) && likes.get(path).getAsInt() == 1;
    }

    public boolean favourite(String path) {
        if (b.current == null) return false;
        for (JsonElement e : b.arr(b.current, "favourites")) if (e.getAsString().equals(path)) return true;
        return false;
    }

    // ---------------------------------------------------------------- sections

    /** Items of a catalogue section, worked out from its source (a fixed list, a type, or the user's own lists). */
    public List<JsonObject> sectionItems(JsonObject section) {
        List<JsonObject> out = new ArrayList<>();
        String source = s(section, "source");
        if (source == null) source = "list";
        if (source.equals("list")) {
            for (JsonElement e : section.getAsJsonArray("items")) {
                JsonObject it = b.item(e.getAsString());
                if (it != null) out.add(it);
            }
        } else if (source.startsWith("type:")) {
            String type = source.substring(5);
            for (JsonObject it : b.allItems()) if (type.equals(s(it, "type"))) out.add(it);
        } else if (source.equals("favourites") && b.current != null) {
            for (JsonElement e : b.arr(b.current, "favourites")) {
                JsonObject it = b.item(e.getAsString());
                if (it != null) out.add(it);
            }
        } else if (source.equals("progress") && b.current != null) {
            for (String path : b.obj(b.current, "progress").keySet()) {
                JsonObject it = b.item(path);
                if (it != null) out.add(0, it);
            }
        } else if (source.startsWith("partner:")) {
            String partner = source.substring(8);
            for (JsonObject it : b.allItems()) if (partner.equals(s(it, "partner"))) out.add(it);
        }
        List<String> shown = partners();
        if (shown != null) out.removeIf(it -> !shown.contains(s(it, "partner")));
        // The catalogue's own rows show only the signed-in user's content languages (the user's own lists stay whole).
        String langs = b.current == null ? null : s(b.current, "languages");
        if (langs != null && !langs.isEmpty() && !source.equals("favourites") && !source.equals("progress")) {
            List<String> chosen = java.util.Arrays.asList(langs.toUpperCase(java.util.Locale.ROOT).split("\\s*,\\s*"));
            out.removeIf(it -> s(it, "language") != null && !chosen.contains(s(it, "language").toUpperCase(java.util.Locale.ROOT)));
        }
        return out;
    }

    public JsonObject sectionData(String code, List<JsonObject> items, int offset, int count) {
        List<JsonObject> cards = new ArrayList<>();
        int end = count <= 0 ? items.size() : Math.min(items.size(), offset + count);
        for (int i = Math.max(0, offset); i < end; i++) cards.add(card(items.get(i)));
        return o("section", code, "cards", a(cards), "hasMoreData", end < items.size(), "lastIndex", end,
                "myRecoTrackingId", "reco-" + code);
    }

    public JsonObject section(JsonObject section, String pagePath, int count) {
        String code = s(section, "code");
        List<JsonObject> items = sectionItems(section);
        return o("sectionInfo", o("code", code, "name", s(section, "name"), "dataType", "content",
                        "clevertapContentType", "section", "seasonType", s(section, "seasonType")),
                "sectionControls", o("viewAllTargetPath", pagePath + "?section=" + code, "showViewAll", items.size() > count),
                "sectionData", sectionData(code, items, 0, count));
    }

    public JsonObject findPage(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        for (JsonElement e : b.cat.getAsJsonArray("pages")) {
            if (p.equals(s(e.getAsJsonObject(), "path"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A page: a catalogue page with its sections and banners, or the details page of a content item. Null when nothing has that path. */
    public JsonObject page(String path, int count) {
        if (path == null) return null;
        JsonObject page = findPage(path);
        // The cards each section sends: the count the app asks for, all of them when it asks none (0).
        int rows = count;
        // A view-all path ("page?section=code") is that one section with all its items.
        String only = path.contains("?section=") ? path.substring(path.indexOf("?section=") + 9) : null;
        if (only != null) rows = 0;
        if (page != null) {
            List<JsonObject> data = new ArrayList<>();
            for (JsonElement e : page.getAsJsonArray("sections")) {
                if (only != null && !only.equals(s(e.getAsJsonObject(), "code"))) continue;
                JsonObject sec = section(e.getAsJsonObject(), s(page, "path"), rows);
                if (sec.getAsJsonObject("sectionData").getAsJsonArray("cards").size() == 0
                        && !"list".equals(s(e.getAsJsonObject(), "source"))) continue;
                data.add(o("paneType", "section", "section", sec));
            }
            JsonArray banners = new JsonArray();
            List<JsonObject> bannerCards = new ArrayList<>();
            if (page.has("banners")) for (JsonElement e : page.getAsJsonArray("banners")) {
                JsonObject it = b.item(e.getAsString());
                if (it != null) {
                    banners.add(banner(it));
                    JsonObject c = card(it);
                    c.addProperty("cardType", "banner");
                    bannerCards.add(c);
                }
            }
            // The page's banners also come as its first section, of banner cards.
            if (!bannerCards.isEmpty() && only == null) data.add(0, o("paneType", "section", "section",
                    o("sectionInfo", o("code", "banners", "name", s(page, "title"), "dataType", "content"),
                            "sectionControls", o(), "sectionData", o("section", "banners", "cards", a(bannerCards),
                                    "hasMoreData", false, "lastIndex", bannerCards.size()))));
            JsonArray filters = new JsonArray();
            if (page.has("filters")) filters.add(o("code", "genre", "multiSelectable", false, "filterItems", page.getAsJsonArray("filters")));
            return o("pageInfo", o("code", s(page, "path"), "path", s(page, "path"), "pageType", only != null ? "list" : s(page, "pageType"),
                            "attributes", o("contentType", "page")),
                    "pageData", a(data), "banners", banners, "filters", filters,
                    "tabsInfo", o("showTabs", page.has("tabs"), "tabs", page.has("tabs") ? page.get("tabs") : new JsonArray()));
        }
        JsonObject item = b.item(path);
        return item == null ? null : details(item);
    }

    public JsonObject banner(JsonObject item) {
        return o("code", s(item, "path"), "id", s(item, "path"), "imagePath", b.image(item), "title", s(item, "title"), "subtitle", s(item, "genre"), "imageUrl", b.image(item),
                "target", target(item));
    }

    private JsonObject element(String type, String subtype, String data, JsonObject target) {
        return o("elementType", type, "elementSubtype", subtype, "data", data, "contentCode", subtype,
                "isClickable", target != null ? "true" : "false", "target", target == null ? null : s(target, "path"), "properties", o("isDeeplinking", "false"));
    }

    public JsonObject details(JsonObject item) {
        String path = s(item, "path");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> info = new ArrayList<>();
        info.add(element("text", "title", s(item, "title"), null));
        info.add(element("text", "subtitle", subtitle(item), null));
        info.add(element("text", "description", s(item, "description"), null));
        if (item.has("duration")) info.add(element("text", "duration", (item.get("duration").getAsInt() / 60) + " min", null));
        if (item.has("rating")) info.add(element("text", "pgrating", s(item, "rating"), null));
        info.add(element("text", "languages", s(item, "language"), null));
        // whether it is on the signed-in user's watch list, as the details popup reads it
        if (b.current != null) info.add(element("text", "is_favourite", favourite(path) ? "true" : "false", null));
        // the signed-in user's own rating, which the details popup shows and offers to edit
        String rated = b.current == null ? null : s(b.obj(b.current, "ratings"), path);
        if (rated != null) info.add(element("text", "user_rating", rated, null));
        rows.add(o("rowNumber", 1, "rowDataType", "content", "elements", a(info)));
        List<JsonObject> buttons = new ArrayList<>();
        JsonObject play = "series".equals(s(item, "type")) ? firstEpisode(item) : item;
        boolean locked = paid(item) && !b.entitled(item);
        if (locked) buttons.add(element("button", "subscribe", "Subscribe to watch", o("path", "subscribe", "pageType", "subscribe")));
        if (play != null && !locked) {
            long seen = b.progress(s(play, "path"));
            buttons.add(element("button", seen > 0 ? "resume" : "watchnow", seen > 0 ? "Resume" : "Watch now", target(play)));
        }
        if ("series".equals(s(item, "type"))) {
            if (!locked) buttons.add(element("button", "watch_latest_episode", "Watch latest episode", target(lastEpisode(item))));
            buttons.add(element("button", "browseEpisodes", "Browse episodes", target(item)));
        }
        // the watch list of the details popup (its button when signed in)
        if (b.current != null) buttons.add(element("button", "add_to_favourites", "Watch list", null));
        buttons.add(rated != null ? element("button", "edit_rating", "Edit rating", null) : element("button", "rate_this_content", "Rate", null));
        if (item.has("trailer")) {
            JsonObject tr = b.item(s(item, "trailer"));
            if (tr != null) buttons.add(element("button", "trailer", "Trailer", target(tr)));
        }
        rows.add(o("rowNumber", 2, "rowDataType", "button", "elements", a(buttons)));
        JsonObject content = o("title", s(item, "title"), "description", s(item, "description"), "backgroundImage", b.image(item),
                "dataRows", a(rows));
        List<JsonObject> data = new ArrayList<>();
        data.add(o("paneType", "content", "content", content));
        if (item.has("seasons")) {
            for (JsonElement se : item.getAsJsonArray("seasons")) {
                JsonObject season = se.getAsJsonObject();
                List<JsonObject> eps = new ArrayList<>();
                for (JsonElement ep : season.getAsJsonArray("episodes")) eps.add(ep.getAsJsonObject());
                JsonObject sec = o("sectionInfo", o("code", s(season, "code"), "name", s(season, "title"), "dataType", "content",
                        "seasonType", "season", "clevertapContentType", "tvshowepisode"), "sectionControls", o(),
                        "sectionData", sectionData(s(season, "code"), eps, 0, 0));
                data.add(o("paneType", "section", "section", sec));
            }
        }
        List<JsonObject> related = new ArrayList<>();
        for (JsonElement e : b.cat.getAsJsonArray("content")) {
            JsonObject c = e.getAsJsonObject();
            if (c != item && s(c, "genre") != null && s(c, "genre").equals(s(item, "genre")) && !"trailer".equals(s(c, "type"))) related.add(c);
        }
        if (!related.isEmpty()) {
            data.add(o("paneType", "section", "section", o("sectionInfo", o("code", "related", "name", "You may also like",
                    "dataType", "content"), "sectionControls", o(), "sectionData", sectionData("related", related, 0, 0))));
        }
        long total = item.has("duration") ? item.get("duration").getAsLong() * 1000 : 0;
        JsonObject userLike = o("reactionType", b.current == null ? 0 : b.obj(b.current, "likes").has(path) ? b.obj(b.current, "likes").get(path).getAsInt() : 0,
                "showLikeButton", b.current != null);
        return o("pageInfo", o("code", path, "path", path, "pageType", pageType(item), "attributes", attributes(item)),
                "pageData", a(data), "banners", new JsonArray(), "filters", new JsonArray(),
                "pageButtons", o("isFavourite", favourite(path), "showFavouriteButton", b.current != null, "userLike", userLike),
                "streamStatus", o("seekPositionInMillis", b.progress(path), "totalDurationInMillis", total),
                "tabsInfo", o("showTabs", false, "tabs", new JsonArray()));
    }

    private JsonObject firstEpisode(JsonObject series) {
        for (JsonElement se : series.getAsJsonArray("seasons")) {
            for (JsonElement ep : se.getAsJsonObject().getAsJsonArray("episodes")) return ep.getAsJsonObject();
        }
        return null;
    }

    /** The item after this one: the next episode of its season, else the next in its genre. */
    public JsonObject next(String path) {
        JsonObject item = b.item(path);
        if (item == null) return null;
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject it : b.allItems()) {
            String t = s(it, "type");
            if (!"series".equals(t) && !"trailer".equals(t) && !"channel".equals(t)) all.add(it);
        }
        int i = all.indexOf(item);
        for (int j = i + 1; j < all.size(); j++) {
            JsonObject n = all.get(j);
            if ("episode".equals(s(item, "type")) ? s(item, "show").equals(s(n, "show")) : s(n, "genre").equals(s(item, "genre"))) return n;
        }
        return null;
    }

    // ---------------------------------------------------------------- search

    public List<JsonObject> search(String query) {
        List<JsonObject> out = new ArrayList<>();
        if (query == null) return out;
        String q = query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return out;
        for (JsonObject it : b.allItems()) {
            if ("trailer".equals(s(it, "type"))) continue;
            String hay = (s(it, "title") + " " + s(it, "genre") + " " + s(it, "description") + " " + s(it, "show")).toLowerCase(Locale.ROOT);
            if (hay.contains(q)) out.add(it);
        }
        return out;
    }

    public JsonObject searchCategory(String name, String sourceType, List<JsonObject> items, int offset, int count) {
        List<JsonObject> cards = new ArrayList<>();
        int end = count <= 0 ? items.size() : Math.min(items.size(), offset + count);
        for (int i = Math.max(0, offset); i < end; i++) cards.add(card(items.get(i)));
        return o("displayName", name, "sourceType", sourceType, "count", items.size(), "data", a(cards));
    }

    // ---------------------------------------------------------------- EPG

    public JsonObject channelData(JsonObject ch) {
        JsonObject now = nowOn(ch);
        return o("id", ch.get("id").getAsInt(), "display", o("title", s(ch, "title"), "imageUrl", b.image(ch),
                        "loadingImageUrl", b.image(ch), "subtitle3", now == null ? "" : s(now, "title")),
                "metadata", o("isChannelBanner", "false"), "target", target(ch));
    }

    public JsonObject program(JsonObject ch, JsonObject p) {
        JsonObject markers = o("startTime", o("value", String.valueOf(p.get("startTime").getAsLong())),
                "endTime", o("value", String.valueOf(p.get("endTime").getAsLong())));
        return o("id", String.valueOf(p.get("id").getAsLong()), "template", "program",
                "display", o("title", s(p, "title"), "imageUrl", b.image(ch), "markers", markers),
                "target", o("path", s(ch, "path"), "pageAttributes", o("contentType", onAir(p) ? "live" : "program", "startTime", String.valueOf(p.get("startTime").getAsLong()))),
                "metadata", o("isChannelBanner", "false"));
    }

    private JsonObject lastEpisode(JsonObject series) {
        JsonArray seasons = series.getAsJsonArray("seasons");
        JsonArray eps = seasons.get(seasons.size() - 1).getAsJsonObject().getAsJsonArray("episodes");
        return eps.get(eps.size() - 1).getAsJsonObject();
    }

    /** The filters of the request being answered ("partnerCode:a,b" among its parts), set by the media manager. */
    public String filters;

    /** Partners whose items pages list: the request's partnerCode filter, else the signed-in user's "networks" preference; null lists all. */
    public List<String> partners() {
        String codes = null;
        int at = filters == null ? -1 : filters.indexOf("partnerCode:");
        if (at >= 0) codes = filters.substring(at + 12).split(";")[0];
        if (codes == null && b.current != null) codes = b.str(b.obj(b.current, "preferences"), "networks");
        return codes == null || codes.isEmpty() ? null : java.util.Arrays.asList(codes.split(","));
    }

    /** A programme is live while it is on air; before and after, it is a programme of the guide. */
    private static boolean onAir(JsonObject p) {
        long now = System.currentTimeMillis();
        return p.get("startTime").getAsLong() <= now && now < p.get("endTime").getAsLong();
    }
}
