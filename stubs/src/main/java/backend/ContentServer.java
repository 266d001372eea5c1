package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for program B's content backend (its Retrofit services) and its static file host (translations,
 * subtitles list): a JDK HttpServer on 127.0.0.1 serving the catalogue in backend/catalogue.json and keeping users,
 * profiles, watch lists, likes and watching progress in memory. Program B is pointed at it by the system property
 * backend.url = url() (which also stands for backend.static.url, the static host).
 *
 * Users are known from the bearer ID token (backend.IdTokens) that the Firebase Auth stand-in issues; an unknown uid
 * (a new phone or anonymous user) gets a user record without a plan and one profile. A profile is chosen with the
 * Profile-Uuid header, else the user's default profile. Images are generated PNGs, media a generated Matroska
 * file (a quiet tone per audio language and a subtitle track per subtitle language of the catalogue, as long as the
 * content) that needs the hdnts token handed out by /asset/{id}/token.
 */
public final class ContentServer {

    private static final int SAMPLE_RATE = 8000;

    private final HttpServer server;
    private final Catalogue catalogue = new Catalogue();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, ProfileState> profiles = new HashMap<>();
    /** CDN token -> content slug it opens */
    private final Map<String, String> cdnTokens = new HashMap<>();
    private long clock;

    private static final class ProfileState {
        final LinkedHashSet<String> watchList = new LinkedHashSet<>();
        final Map<String, String> likes = new HashMap<>();
        final LinkedHashMap<String, JsonObject> progress = new LinkedHashMap<>();
    }

    private static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ContentServer(int port) throws IOException {
        for (JsonElement e : catalogue.root.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("uid").getAsString(), e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0 = any free port). */
    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Gives the catalogue user of that uid the catalogue's plan of that uuid, with a subscription (only a test's own call does). */
    public synchronized void givePlan(String uid, String planUuid) {
        JsonObject user = users.get(uid);
        for (JsonElement plan : catalogue.root.getAsJsonArray("plans")) {
            if (user != null && plan.getAsJsonObject().get("uuid").getAsString().equals(planUuid)) {
                user.add("plan", plan.deepCopy());
                user.addProperty("subscriptionId", "sub-" + UUID.randomUUID());
                return;
            }
        }
        throw new IllegalArgumentException("No user " + uid + " or no plan " + planUuid);
    }

    /** Runs the server until the process ends: argument = port (default 8080). */
    public static void main(String[] args) throws IOException {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.url() + " (run program B with -Dbackend.url=" + s.url() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                media(exchange, path.substring("/media/".length()));
            } else if (path.startsWith("/image/")) {
                image(exchange, path.substring("/image/".length()));
            } else {
                Object answer;
                synchronized (this) {
                    answer = route(exchange.getRequestMethod(), path, exchange);
                }
                // writes answer 200 with an empty body (Retrofit reads it as Unit; a 204 would fail a suspend call)
                send(exchange, 200,
                        answer == null ? new byte[0] : answer.toString().replace("{base}", url()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (HttpError e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            send(exchange, e.code, error.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Bad request: " + e);
            send(exchange, 400, error.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Object route(String method, String path, HttpExchange exchange) throws IOException {
        Matcher m;
        if (method.equals("GET") && path.equals("/settings")) return settings(exchange);
        if (method.equals("GET") && (m = match("/page/([^/]+)", path)) != null) {
            return found(catalogue.pages.get(m.group(1)), "page");
        }
        if (method.equals("GET") && (m = match("/collection/([^/]+)", path)) != null) {
            return found(catalogue.collection(m.group(1)), "collection");
        }
        if (method.equals("GET") && (m = match("/asset/([^/]+)", path)) != null) {
            JsonObject asset = found(catalogue.asset(m.group(1), true), "asset");
            if (catalogue.assets.get(m.group(1)).has("notAvailableInRegion")) {
                throw new HttpError(402, "This title is not available in your region");
            }
            return asset;
        }
        if (method.equals("GET") && (m = match("/asset/([^/]+)/token", path)) != null) {
            return token(m.group(1), query(exchange, "contentId"));
        }
        if (method.equals("GET") && (m = match("/asset/([^/]+)/children", path)) != null) {
            JsonObject asset = found(catalogue.asset(m.group(1), true), "asset");
            return asset.get("children").isJsonNull() ? new JsonArray() : asset.get("children");
        }
        if (method.equals("GET") && path.equals("/genre")) return catalogue.root.get("genres");
        if (method.equals("GET") && path.equals("/mood")) return catalogue.root.get("moods");
        if (method.equals("GET") && (m = match("/translations/([a-z]+)\\.json", path)) != null) {
            return found(catalogue.root.getAsJsonObject("translations").get(m.group(1)), "translations");
        }
        if (method.equals("GET") && (m = match("/source/([^/]+)/subtitles", path)) != null) {
            return found(catalogue.root.getAsJsonObject("sourceSubtitles").get(m.group(1)), "source");
        }
        if (method.equals("POST") && path.equals("/search/search")) return catalogue.search(body(exchange));
        if (method.equals("GET") && (m = match("/search/labels/([^/]+)", path)) != null) {
            return catalogue.labels(m.group(1), query(exchange, "query"));
        }

        JsonObject user = user(exchange);
        if (method.equals("GET") && path.equals("/user/current")) {
            JsonObject loggedUser = new JsonObject();
            for (String field : new String[]{"_id", "email", "phoneNumber", "subscriptionId", "plan", "uid"}) {
                loggedUser.add(field, user.get(field));
            }
            return loggedUser;
        }
        if (method.equals("GET") && path.equals("/users/profile")) {
            JsonArray list = new JsonArray();
            for (JsonElement p : user.getAsJsonArray("profiles")) {
                JsonObject profile = p.getAsJsonObject().deepCopy();
                profile.add("userUuid", user.get("_id"));
                list.add(profile);
            }
            return list;
        }
        JsonObject profile = profile(user, exchange.getRequestHeaders().getFirst("Profile-Uuid"));
        ProfileState state = profiles.computeIfAbsent(profile.get("uuid").getAsString(), k -> new ProfileState());
        if (path.equals("/favorites/watchlist")) {
            if (method.equals("GET")) {
                JsonObject data = new JsonObject();
                JsonArray ids = new JsonArray();
                state.watchList.forEach(ids::add);
                data.add("assetUuids", ids);
                data.add("profileUuid", profile.get("uuid"));
                return data;
            }
            String assetUuid = knownAsset(body(exchange));
            if (method.equals("PUT")) state.watchList.add(assetUuid);
            if (method.equals("DELETE")) state.watchList.remove(assetUuid);
            return null;
        }
        if (method.equals("GET") && (m = match("/favorites/watchlist/([^/]+)", path)) != null) {
            return new JsonPrimitive(state.watchList.contains(m.group(1)));
        }
        if (path.equals("/favorites/like") && (method.equals("PUT") || method.equals("DELETE"))) {
            JsonObject body = body(exchange);
            String assetUuid = knownAsset(body);
            if (method.equals("PUT")) {
                String like = Catalogue.text(body, "like");
                if (!"LIKE".equals(like) && !"DISLIKE".equals(like)) throw new HttpError(400, "like must be LIKE or DISLIKE");
                state.likes.put(assetUuid, like);
            } else {
                state.likes.remove(assetUuid);
            }
            return null;
        }
        if (method.equals("GET") && (m = match("/favorites/like/([^/]+)", path)) != null) {
            JsonObject like = new JsonObject();
            like.addProperty("assetUuid", m.group(1));
            like.addProperty("like", state.likes.get(m.group(1)));
            return like;
        }
        if (method.equals("GET") && path.equals("/favorites/watching")) {
            JsonArray list = new JsonArray();
            List<JsonObject> entries = new ArrayList<>(state.progress.values());
            entries.sort((a, b) -> Long.compare(b.get("at").getAsLong(), a.get("at").getAsLong()));
            for (JsonObject e : entries) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"assetUuid", "currentSecond", "rootId", "finished"}) item.add(field, e.get(field));
                list.add(item);
            }
            return list;
        }
        if ((m = match("/favorites/watching/([^/]+)", path)) != null) {
            String id = m.group(1);
            if (method.equals("POST")) {
                JsonObject source = catalogue.assets.get(id);
                if (source == null) throw new HttpError(404, "No asset " + id);
                JsonObject body = body(exchange);
                JsonObject entry = new JsonObject();
                entry.addProperty("assetUuid", id);
                entry.addProperty("currentSecond", body.get("currentSecond").getAsLong());
                entry.addProperty("rootId", Catalogue.text(body, "rootId") != null ? Catalogue.text(body, "rootId") : Catalogue.text(source, "rootId"));
                entry.addProperty("parentId", Catalogue.text(body, "parentId") != null ? Catalogue.text(body, "parentId") : Catalogue.text(source, "parentId"));
                entry.addProperty("finished", body.has("finished") && body.get("finished").getAsBoolean());
                entry.addProperty("at", ++clock);
                state.progress.put(id, entry);
                return null;
            }
            if (method.equals("GET")) {
                // the asset's own entry (a movie or an episode), else the latest entry under it (a show or season)
                JsonObject best = state.progress.get(id);
                for (JsonObject e : state.progress.values()) {
                    boolean under = id.equals(Catalogue.text(e, "rootId")) || id.equals(Catalogue.text(e, "parentId"));
                    if (!state.progress.containsKey(id) && under && (best == null || e.get("at").getAsLong() > best.get("at").getAsLong())) {
                        best = e;
                    }
                }
                if (best == null) throw new HttpError(404, "No watching progress for " + id);
                JsonObject progress = new JsonObject();
                progress.add("assetUuid", best.get("assetUuid"));
                progress.add("currentSecond", best.get("currentSecond"));
                return progress;
            }
        }
        throw new HttpError(404, "No endpoint " + method + " " + path);
    }

    private JsonObject settings(HttpExchange exchange) {
        JsonObject settings = catalogue.root.getAsJsonObject("settings").deepCopy();
        JsonObject claims = IdTokens.parse(bearer(exchange));
        JsonObject user = claims == null ? null : users.get(claims.get("uid").getAsString());
        settings.addProperty("isPremium", user != null && !user.get("plan").isJsonNull());
        return settings;
    }

    private JsonObject token(String assetId, String slug) {
        JsonObject[] content = catalogue.contents.get(slug);
        if (content == null || !content[0].get("id").getAsString().equals(assetId)) {
            throw new HttpError(404, "No content " + slug + " in asset " + assetId);
        }
        if (!content[1].get("type").getAsString().equals("TRAILER") && Catalogue.isGated(content[0])) {
            throw new HttpError(403, "Your plan does not include this title");
        }
        String cdnToken = "cdn-" + UUID.randomUUID();
        cdnTokens.put(cdnToken, slug);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("dashToken", cdnToken);
        tokens.addProperty("hlsToken", cdnToken);
        JsonObject drm = new JsonObject();
        drm.addProperty("token", "drm-" + UUID.randomUUID());
        drm.add("cdnTokens", tokens);
        return drm;
    }

    /** The user of the bearer token; a uid seen for the first time gets a user without a plan and one profile. */
    private JsonObject user(HttpExchange exchange) {
        JsonObject claims = IdTokens.parse(bearer(exchange));
        if (claims == null) throw new HttpError(401, "Missing, malformed or expired ID token");
        String uid = claims.get("uid").getAsString();
        return users.computeIfAbsent(uid, k -> {
            JsonObject user = new JsonObject();
            user.addProperty("_id", "user-" + UUID.randomUUID());
            user.addProperty("uid", uid);
            user.add("email", claims.get("email"));
            user.add("phoneNumber", claims.get("phone_number"));
            user.add("subscriptionId", null);
            user.add("plan", null);
            JsonObject profile = new JsonObject();
            profile.addProperty("uuid", "profile-" + UUID.randomUUID());
            profile.addProperty("name", claims.get("anonymous").getAsBoolean() ? "Guest" : "Me");
            profile.addProperty("maturityRating", 18);
            profile.addProperty("language", "en");
            profile.addProperty("defaultProfile", true);
            JsonObject playback = new JsonObject();
            for (String flag : new String[]{"mutePreview", "playNextEpisode", "playTrailer", "skipIntro", "skipRecap", "skipCredits"}) {
                playback.addProperty(flag, flag.equals("playNextEpisode") || flag.equals("playTrailer"));
            }
            profile.add("playbackSettings", playback);
            JsonArray list = new JsonArray();
            list.add(profile);
            user.add("profiles", list);
            return user;
        });
    }

    private static JsonObject profile(JsonObject user, String wanted) {
        JsonObject fallback = null;
        for (JsonElement e : user.getAsJsonArray("profiles")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("uuid").getAsString().equals(wanted)) return p;
            if (fallback == null || p.get("defaultProfile").getAsBoolean()) fallback = p;
        }
        return fallback;
    }

    private String knownAsset(JsonObject body) {
        String assetUuid = Catalogue.text(body, "assetUuid");
        if (assetUuid == null || !catalogue.assets.containsKey(assetUuid)) throw new HttpError(404, "No asset " + assetUuid);
        return assetUuid;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()).trim() : null;
    }

    private static <T extends JsonElement> T found(T value, String what) {
        if (value == null) throw new HttpError(404, "No such " + what);
        return value;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** A solid PNG per image name ("<asset>-<type>" or a company image), at the "_WxH" size asked for. */
    private void image(HttpExchange exchange, String name) throws IOException {
        Matcher size = Pattern.compile("(.+)_(\\d{1,4})x(\\d{1,4})").matcher(name);
        int width = 640, height = 360;
        if (size.matches()) {
            name = size.group(1);
            width = Math.min(4096, Math.max(1, Integer.parseInt(size.group(2))));
            height = Math.min(4096, Math.max(1, Integer.parseInt(size.group(3))));
        }
        System.setProperty("java.awt.headless", "true");
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.55f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /**
     * "<slug>.mkv?hdnts=<cdn token>": a Matroska file as long as the content (asset duration, or the content's own
     * duration for trailers) with one 8 kHz 8-bit mono PCM track per audio language of the asset (else of its show),
     * each a quiet tone of its own pitch, and one SSA subtitle track per subtitle language (off unless chosen) showing
     * its language and the time; made on the fly in one-second clusters, with cues every ten seconds before them for
     * seeking; byte ranges are served.
     */
    private void media(HttpExchange exchange, String file) throws IOException {
        String slug = file.endsWith(".mkv") ? file.substring(0, file.length() - 4) : file;
        JsonObject[] content = catalogue.contents.get(slug);
        String token = query(exchange, "hdnts");
        synchronized (this) {
            if (content == null) throw new HttpError(404, "No media " + file);
            if (token == null || !slug.equals(cdnTokens.get(token))) throw new HttpError(403, "Missing or wrong hdnts token");
        }
        JsonObject source = content[1].has("duration") ? content[1] : content[0];
        long seconds = source.get("duration").getAsLong();
        JsonObject owner = content[0].has("audios") ? content[0] : catalogue.assets.get(Catalogue.text(content[0], "rootId"));
        List<String> languages = new ArrayList<>(); // audio languages, then subtitle languages; track number = index + 1
        owner.getAsJsonArray("audios").forEach(e -> languages.add(e.getAsString()));
        int audios = languages.size();
        owner.getAsJsonArray("subtitles").forEach(e -> languages.add(e.getAsString()));
        ByteArrayOutputStream tracks = new ByteArrayOutputStream();
        for (int t = 0; t < languages.size(); t++) {
            byte[] entry = ebml(0xAE, ebml(0xD7, number(t + 1)), ebml(0x22B59C, text(languages.get(t))), ebml(0x536E, text(language(languages.get(t)))),
                    t < audios ? ebml(0x83, number(2)) : ebml(0x83, number(0x11)),
                    t < audios ? ebml(0x86, text("A_PCM/INT/LIT")) : ebml(0x86, text("S_TEXT/ASS")),
                    t < audios ? ebml(0xE1, ebml(0xB5, number(Double.doubleToLongBits(SAMPLE_RATE))), ebml(0x9F, number(1)), ebml(0x6264, number(8)))
                            : ebml(0x63A2, text("[Script Info]\nScriptType: v4.00+\n")),
                    ebml(0x88, number(t < audios ? 1 : 0)));
            tracks.writeBytes(entry);
        }
        byte[] info = ebml(0x1549A966, ebml(0x2AD7B1, number(1_000_000)), ebml(0x4489, number(Double.doubleToLongBits(seconds * 1000.0))));
        byte[] trackList = ebml(0x1654AE6B, tracks.toByteArray());
        long clusterLength = cluster(0, languages, audios).length;
        byte[] cues = cues(seconds, 0, clusterLength);
        cues = cues(seconds, info.length + trackList.length + cues.length, clusterLength);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (byte[] part : new byte[][]{ebml(0x1A45DFA3, ebml(0x4282, text("matroska"))),
                elementHead(0x18538067, info.length + trackList.length + cues.length + seconds * clusterLength), info, trackList, cues}) {
            bytes.writeBytes(part);
        }
        byte[] head = bytes.toByteArray();
        long length = head.length + seconds * clusterLength;
        long from = 0, to = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher r = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (r != null && r.matches()) {
            from = Long.parseLong(r.group(1));
            if (!r.group(2).isEmpty()) to = Math.min(to, Long.parseLong(r.group(2)));
        }
        exchange.getResponseHeaders().set("Content-Type", "video/x-matroska");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            exchange.sendResponseHeaders(416, -1);
            return;
        }
        if (r != null && r.matches()) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
            exchange.sendResponseHeaders(206, to - from + 1);
        } else {
            exchange.sendResponseHeaders(200, length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            long position = from;
            while (position <= to) {
                long second = position < head.length ? -1 : (position - head.length) / clusterLength;
                byte[] chunk = second < 0 ? head : cluster(second, languages, audios);
                long start = second < 0 ? 0 : head.length + second * clusterLength;
                int n = (int) Math.min(chunk.length - (position - start), to - position + 1);
                out.write(chunk, (int) (position - start), n);
                position += n;
            }
        }
    }

    /** The cluster of one second: ten 100 ms blocks of each audio track, then one subtitle of each subtitle track. */
    private static byte[] cluster(long second, List<String> languages, int audios) {
        List<byte[]> parts = new ArrayList<>();
        parts.add(ebml(0xE7, number(second * 1000)));
        for (int b = 0; b < 10; b++) {
            for (int t = 0; t < audios; t++) {
                byte[] block = new byte[4 + SAMPLE_RATE / 10];
                block[0] = (byte) (0x81 + t);
                block[1] = (byte) (b * 100 >> 8);
                block[2] = (byte) (b * 100);
                block[3] = (byte) 0x80;
                for (int i = 4; i < block.length; i++) {
                    long sample = second * SAMPLE_RATE + b * (SAMPLE_RATE / 10) + i - 4;
                    block[i] = (byte) (128 + 24 * Math.sin(2 * Math.PI * 220 * (t + 2) * sample / SAMPLE_RATE));
                }
                parts.add(ebml(0xA3, block));
            }
        }
        for (int t = audios; t < languages.size(); t++) {
            String line = String.format("0,0,Default,,0,0,0,,%s %02d:%02d:%02d",
                    language(languages.get(t)), second / 3600, second / 60 % 60, second % 60);
            parts.add(ebml(0xA0, ebml(0xA1, new byte[]{(byte) (0x81 + t), 0, 0, 0}, text(line)), ebml(0x9B, number(1000))));
        }
        return ebml(0x1F43B675, parts.toArray(new byte[0][]));
    }

    /** Cue points every ten seconds, at their clusters (the first cluster is at segment offset first). */
    private static byte[] cues(long seconds, long first, long clusterLength) {
        List<byte[]> points = new ArrayList<>();
        for (long s = 0; s < seconds; s += 10) {
            points.add(ebml(0xBB, ebml(0xB3, number(s * 1000)), ebml(0xB7, ebml(0xF7, number(1)), ebml(0xF1, number(first + s * clusterLength)))));
        }
        return ebml(0x1C53BB6B, points.toArray(new byte[0][]));
    }

    private static String language(String code) {
        return new Locale(code).getDisplayLanguage(Locale.ENGLISH);
    }

    /** An EBML element: its id, its size as an 8-byte number, its parts. */
    private static byte[] ebml(int id, byte[]... parts) {
        long size = 0;
        for (byte[] part : parts) size += part.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(elementHead(id, size));
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }

    private static byte[] elementHead(int id, long size) {
        int idLength = 4 - Integer.numberOfLeadingZeros(id) / 8;
        return ByteBuffer.allocate(idLength + 8).put(number(id), 8 - idLength, idLength).putLong(1L << 56 | size).array();
    }

    private static byte[] number(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    private static byte[] text(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
