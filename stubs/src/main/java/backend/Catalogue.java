/*
 * Loads the catalogue.json resource once at construction, indexes its assets, pages and
 * collections by id and each content slug to its asset and content, and writes parentId and rootId
 * into every child asset (rootId comes from the parent's own rootId when it is already set, else
 * from the parent's id). asset() works on a deep copy, so the stored entries keep only those two
 * added fields. The copy gets a computed planUpgradeRequired (a missing flag counts as gated), its
 * censorship looked up by key, one image entry per IMAGE_TYPES entry, a dash video URL per content
 * with a {base} placeholder, and children nested recursively or set to JSON null. collection() and
 * search() build their asset lists without children. search() keeps only MOVIE and SHOW assets,
 * and labels() matches tags by substring in either direction.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The content side of the backend stand-in: pages, collections and assets read from backend/catalogue.json and
 * turned into the JSON program B parses (assets get their images, video URLs, parent and root ids, censorship and
 * nested children here), plus search over the catalogue.
 */
final class Catalogue {

    static final String[] IMAGE_TYPES = {"thumbnail", "jumbotron", "logo", "child", "portrait", "billboard",
            "logocentred", "skyscraperwithlogo", "square", "backgroundcentred"};
    private static final String[] LIST_FILTERS = {"genres", "moods", "tags", "audios", "subtitles"};

    final JsonObject root;
    final Map<String, JsonObject> assets = new LinkedHashMap<>();
    final Map<String, JsonObject> pages = new LinkedHashMap<>();
    final Map<String, JsonObject> collections = new LinkedHashMap<>();
    /** content slug -> {asset, content} */
    final Map<String, JsonObject[]> contents = new LinkedHashMap<>();

    Catalogue() {
        try (Reader reader = new InputStreamReader(
                Catalogue.class.getResourceAsStream("/backend/catalogue.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : root.getAsJsonArray("assets")) assets.put(id(e), e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("pages")) pages.put(e.getAsJsonObject().get("uuid").getAsString(), e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("collections")) collections.put(id(e), e.getAsJsonObject());
        for (JsonObject asset : assets.values()) {
            for (JsonElement c : asset.getAsJsonArray("contents")) {
                contents.put(c.getAsJsonObject().get("slug").getAsString(), new JsonObject[]{asset, c.getAsJsonObject()});
            }
            if (asset.has("children")) {
                for (JsonElement child : asset.getAsJsonArray("children")) {
                    JsonObject c = assets.get(child.getAsString());
                    c.addProperty("parentId", id(asset));
                    c.addProperty("rootId", asset.has("rootId") ? asset.get("rootId").getAsString() : id(asset));
                }
            }
        }
    }

    private static String id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsString();
    }

    static boolean isGated(JsonObject asset) {
        return !asset.has("planUpgradeRequired") || asset.get("planUpgradeRequired").getAsBoolean();
    }

    /** The asset as program B reads it; children nested to the leaves when withChildren, else null. */
    JsonObject asset(String id, boolean withChildren) {
        JsonObject source = assets.get(id);
        if (source == null) return null;
        JsonObject a = source.deepCopy();
        a.addProperty("planUpgradeRequired", isGated(source));
        if (a.has("censorship")) {
            a.add("censorships", root.getAsJsonObject("censorships").get(a.remove("censorship").getAsString()));
        }
        JsonArray images = new JsonArray();
        for (String type : IMAGE_TYPES) {
            JsonObject image = new JsonObject();
            image.addProperty("type", type);
            image.addProperty("url", "{base}/image/" + id + "-" + type);
            images.add(image);
        }
        a.add("images", images);
        for (JsonElement c : a.getAsJsonArray("contents")) {
            JsonObject dash = new JsonObject();
            dash.addProperty("type", "application/dash+xml");
            dash.addProperty("url", "{base}/media/" + c.getAsJsonObject().get("slug").getAsString() + ".mkv");
            JsonObject video = new JsonObject();
            video.add("dash", dash);
            c.getAsJsonObject().add("video", video);
        }
        JsonElement children = a.remove("children");
        if (withChildren && children != null) {
            JsonArray list = new JsonArray();
            for (JsonElement child : children.getAsJsonArray()) list.add(asset(child.getAsString(), true));
            a.add("children", list);
        } else {
            a.add("children", JsonNull.INSTANCE);
        }
        return a;
    }

    JsonObject collection(String id) {
        JsonObject source = collections.get(id);
        if (source == null) return null;
        JsonObject c = new JsonObject();
        c.add("title", source.get("title"));
        JsonArray list = new JsonArray();
        for (JsonElement assetId : source.getAsJsonArray("assets")) list.add(asset(assetId.getAsString(), false));
        c.add("assets", list);
        if (source.has("filters")) c.add("filters", source.get("filters"));
        return c;
    }

    /**
     * Search over the movies and shows: every word of "query" in the name or description, any of the listed
     * genres/moods/tags/audios/subtitles, one of "types"; sorted by NAME or YEAR (sortOrder ASC or DESC), else
     * name matches first in catalogue order; "offset"/"limit" page the hits, "total" counts them all.
     */
    JsonObject search(JsonObject filter) {
        String query = text(filter, "query");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : assets.values()) {
            String type = a.get("type").getAsString();
            if (!type.equals("MOVIE") && !type.equals("SHOW")) continue;
            if (filter.has("types") && !filter.get("types").isJsonNull() && !filter.getAsJsonArray("types").contains(a.get("type"))) continue;
            if (query != null && !matches(a, query)) continue;
            boolean keep = true;
            for (String list : LIST_FILTERS) {
                if (!filter.has(list) || filter.get(list).isJsonNull()) continue;
                boolean any = false;
                for (JsonElement wanted : filter.getAsJsonArray(list)) {
                    any |= a.has(list) && a.getAsJsonArray(list).contains(wanted);
                }
                keep &= any;
            }
            if (keep) hits.add(a);
        }
        String sortField = text(filter, "sortField");
        Comparator<JsonObject> order = null;
        if ("NAME".equals(sortField)) order = Comparator.comparing(a -> a.get("name").getAsString().toLowerCase(Locale.ROOT));
        if ("YEAR".equals(sortField)) order = Comparator.comparing(a -> a.has("year") ? a.get("year").getAsString() : "");
        if (order != null && "DESC".equals(text(filter, "sortOrder"))) order = order.reversed();
        if (order == null && query != null) {
            order = Comparator.comparing(a -> matchesName(a, query) ? 0 : 1);
        }
        if (order != null) hits.sort(order);
        int offset = filter.has("offset") ? filter.get("offset").getAsInt() : 0;
        int limit = filter.has("limit") ? filter.get("limit").getAsInt() : 30;
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < hits.size() && i < offset + limit; i++) page.add(asset(id(hits.get(i)), false));
        JsonObject result = new JsonObject();
        result.add("hits", page);
        result.addProperty("total", hits.size());
        return result;
    }

    private static boolean matches(JsonObject a, String query) {
        String text = (a.get("name").getAsString() + " " + text(a, "description")).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    private static boolean matchesName(JsonObject a, String query) {
        return a.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT).trim());
    }

    /** AI labels of one source whose tag contains the query (or the query the tag); total counts their timestamps. */
    JsonObject labels(String sourceUuid, String query) {
        JsonArray found = new JsonArray();
        int total = 0;
        JsonArray labels = root.getAsJsonObject("labels").getAsJsonArray(sourceUuid);
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT).trim();
        if (labels != null && !q.isEmpty()) {
            for (JsonElement e : labels) {
                String tag = e.getAsJsonObject().get("tag").getAsString().toLowerCase(Locale.ROOT);
                if (tag.contains(q) || q.contains(tag)) {
                    found.add(e);
                    total += e.getAsJsonObject().getAsJsonArray("timestamps").size();
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("labels", found);
        result.addProperty("total", total);
        return result;
    }

    static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
