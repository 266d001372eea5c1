// Stands in for the missing OTT SDK's backend: it answers every manager call in memory, from the
// catalogue file the stand-in ships (ottsdk/catalogue.json) and from the state the calls build up
// (users, sessions, devices, OTPs, profiles, preferences, favourites, likes, progress, orders, packages).
package com.evberen.ottsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.ErrorDetails;
import com.evberen.ottsdk.utils.OttLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one shared, synchronized-on-creation instance (get) whose catalogue and device identity
 * exist only after load has run; the catalogue and sign-in methods read cat and deviceUniqueId and
 * fail if load was skipped. Users are deep copies of the catalogue's users, so sign-in, device
 * linking, package activation and progress change only those copies and nothing is written back to
 * the file. signIn sets current and sessionId on success, or clears current and keeps
 * pendingLimitUser and pendingLimitToken when the device limit is hit. OTPs are stored by
 * reference id and passcodes by code until they are checked or dropped. Results reach callers
 * through post, on the main looper.
 */
public final class Backend {
    public static final String TAG = "OttSDK";
    private static Backend instance;

    public final Gson gson = new Gson();
    private Handler main;
    private final SecureRandom random = new SecureRandom();
    public JsonObject cat;
    public Context context;
    public String mediaUrl = "";
    public String imageUrl = "";
    public String device = "11";
    public String displayLanguage = "ENG";

    // state
    public final List<JsonObject> users = new ArrayList<>();
    public JsonObject current;          // signed-in user record, null when signed out
    public String sessionId;
    public String deviceUniqueId;
    public int deviceId;
    private long nextId = 1000;
    private final Map<Long, JsonObject> otps = new HashMap<>();
    private final Map<String, Integer> passcodes = new HashMap<>();   // code -> user id (0 while not yet authorised)
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final Map<String, JsonObject> streamSessions = new LinkedHashMap<>();
    public final List<JsonObject> receipts = new ArrayList<>();

    public static synchronized Backend get() {
        if (instance == null) instance = new Backend();
        return instance;
    }

    // ---------------------------------------------------------------- start-up

    /** Loads the catalogue (once) and copies the shipped media file and poster where players and image loaders can read them. */
    public synchronized void load(Context ctx) {
        if (ctx != null) context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (cat != null) return;
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("ottsdk/catalogue.json")) {
            cat = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in catalogue missing", e);
        }
        for (JsonElement u : cat.getAsJsonArray("users")) users.add(u.getAsJsonObject().deepCopy());
        mediaUrl = copyOut("sample.wav");
        imageUrl = copyOut("poster.png");
        captionsUrl = copyOut("captions.vtt");
        deviceUniqueId = "box-" + Long.toHexString(random.nextLong() & 0xffffffffL);
        deviceId = (int) nextId++;
    }

    private String copyOut(String name) {
        File dir = context != null ? new File(context.getCacheDir(), "ottsdk") : new File(System.getProperty("java.io.tmpdir"), "ottsdk");
        File out = new File(dir, name);
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("ottsdk/" + name)) {
            dir.mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
        } catch (Exception e) {
            OttLog.error(TAG, "could not copy " + name + ": " + e);
        }
        return "file://" + out.getAbsolutePath();
    }

    // ---------------------------------------------------------------- answers

    /** Delivers on the main thread after the caller returns, as a network SDK would. */
    public synchronized void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    public static Error error(int code, String message) { return new Error(code, message); }

    public Error error(int code, String message, JsonObject details) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        e.add("details", details);
        return gson.fromJson(e, Error.class);
    }

    public <T> T as(JsonElement json, Class<T> type) { return gson.fromJson(json, type); }

    public <T> T as(JsonElement json, Type type) { return gson.fromJson(json, type); }

    public JsonObject configs() { return cat.getAsJsonObject("configs"); }

    public long newId() { return nextId++; }

    public String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public String image(JsonObject item) {
        return imageUrl;
    }

    // ---------------------------------------------------------------- users

    public JsonObject findUser(String id) {
        if (id == null) return null;
        String key = id.trim();
        for (JsonObject u : users) {
            if (key.equalsIgnoreCase(str(u, "email")) || sameMobile(key, str(u, "mobile"))) return u;
        }
        return null;
    }

    /** A number as the app sends it ("+91-98...", "9198...", "98...") against a stored "91-98...". */
    private static boolean sameMobile(String given, String stored) {
        if (given == null || stored == null || given.contains("@")) return false;
        String digits = given.replaceAll("[^0-9]", "");
        return !digits.isEmpty() && (digits.equals(stored.replaceAll("[^0-9]", ""))
                || digits.equals(stripCountryCode(stored).replaceAll("[^0-9]", "")));
    }

    private static String stripCountryCode(String mobile) {
        if (mobile == null) return null;
        int dash = mobile.indexOf('-');
        return dash >= 0 ? mobile.substring(dash + 1) : mobile;
    }

    public JsonObject userById(int userId) {
        for (JsonObject u : users) if (u.get("userId").getAsInt() == userId) return u;
        return null;
    }

    public JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    public JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    /**
     * Signs the user in on this box: checks the device limit (error 101 with the limit and a token
     * that lets the devices be managed) and links the box. Returns null on success.
     */
    public Error signIn(JsonObject user) {
        if (user.has("verified") && !user.get("verified").getAsBoolean()) {
            JsonObject d = new JsonObject();
            d.addProperty("referenceId", str(user, "pendingReference"));
            return error(-40, "Sign up is not complete: verify the OTP sent to you.", d);
        }
        JsonArray devices = arr(user, "devices");
        boolean linked = false;
        for (JsonElement e : devices) if (deviceUniqueId.equals(str(e.getAsJsonObject(), "boxId"))) linked = true;
        int limit = user.has("deviceLimit") ? user.get("deviceLimit").getAsInt() : configs().get("maxDevices").getAsInt();
        if (!linked && devices.size() >= limit) {
            JsonObject d = new JsonObject();
            pendingLimitToken = "auth-" + user.get("userId").getAsInt() + "-" + newId();
            d.addProperty("auth_token", pendingLimitToken);
            d.addProperty("maxSessionCount", String.valueOf(limit));
            d.addProperty("description", "You are signed in on " + devices.size() + " devices, the most this account allows.");
            current = null;
            pendingLimitUser = user;
            return error(101, "Device limit reached: sign out of another device first.", d);
        }
        if (!linked) {
            JsonObject dev = new JsonObject();
            dev.addProperty("deviceId", deviceId);
            dev.addProperty("boxId", deviceUniqueId);
            dev.addProperty("deviceType", device);
            dev.addProperty("deviceSubtype", "Android TV");
            dev.addProperty("deviceSubType", "Android TV");
            dev.addProperty("loginTime", System.currentTimeMillis());
            devices.add(dev);
        }
        current = user;
        pendingLimitUser = null;
        sessionId = "session-" + user.get("userId").getAsInt() + "-" + newId();
        return null;
    }

    /** The user who hit the device limit: device management works for them before they are signed in. */
    public JsonObject pendingLimitUser;

    public JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.get("userId").getAsInt());
        o.addProperty("name", str(u, "name"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("phoneNumber", str(u, "mobile"));
        o.addProperty("gender", str(u, "gender"));
        o.addProperty("dob", u.has("dob") ? u.get("dob").getAsLong() : 0L);
        o.addProperty("status", 1);
        o.addProperty("userCategory", 1);
        o.addProperty("authToken", sessionId);
        o.addProperty("externalUserId", "ext-" + u.get("userId").getAsInt());
        o.addProperty("languages", str(u, "languages"));
        o.addProperty("freetrialAvailed", u.has("freetrialAvailed") && u.get("freetrialAvailed").getAsBoolean());
        o.addProperty("message", "Signed in");
        JsonObject prefs = obj(u, "preferences");
        // the app reads the networks' ids; the preference holds the partners' codes (the partner filter writes them)
        StringBuilder all = new StringBuilder();
        for (JsonElement n : cat.getAsJsonArray("networks")) {
            if (prefs.has("networks") && java.util.Arrays.asList(str(prefs, "networks").split(",")).contains(str(n.getAsJsonObject(), "code"))) {
                all.append(all.length() > 0 ? "," : "").append(n.getAsJsonObject().get("id").getAsInt());
            }
        }
        o.addProperty("allNetworks", all.toString());
        o.addProperty("subscribedNetworks", subscribedNetworks(u));
        int profileId = u.has("activeProfileId") ? u.get("activeProfileId").getAsInt() : u.get("userId").getAsInt();
        o.addProperty("profileId", profileId);
        JsonObject attrs = new JsonObject();
        attrs.addProperty("isGoldPlan", activePackages(u).size() > 0 ? "true" : "false");
        o.add("attributes", attrs);
        JsonObject ct = new JsonObject();
        ct.addProperty("customerType", activePackages(u).size() > 0 ? "paid" : "free");
        ct.addProperty("operatorName", "");
        o.add("clevertap", ct);
        JsonObject partner = new JsonObject();
        partner.addProperty("imageUrl", imageUrl);
        o.add("partnerDetails", partner);
        JsonArray pk = new JsonArray();
        for (JsonObject p : activePackages(u)) {
            JsonObject up = new JsonObject();
            up.addProperty("id", p.get("id").getAsInt());
            up.addProperty("name", str(p, "name"));
            up.addProperty("gateway", str(p, "gateway"));
            up.addProperty("effectiveFrom", p.get("effectiveFrom").getAsLong());
            up.addProperty("expiryDate", p.get("expiryDate").getAsLong());
            up.addProperty("recurrenceStatus", "N");
            pk.add(up);
        }
        o.add("packages", pk);
        JsonArray parental = new JsonArray();
        for (JsonElement e : arr(u, "profiles")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject pd = new JsonObject();
            pd.addProperty("profileId", p.get("profileId").getAsInt());
            pd.addProperty("name", str(p, "name"));
            pd.addProperty("imageUrl", imageUrl);
            pd.addProperty("children", p.has("children") && p.get("children").getAsBoolean());
            pd.addProperty("masterProfile", p.has("masterProfile") && p.get("masterProfile").getAsBoolean());
            pd.addProperty("profileLockActive", p.has("pin") && !p.get("pin").isJsonNull());
            parental.add(pd);
        }
        o.add("profileParentalDetails", parental);
        return o;
    }

    private String subscribedNetworks(JsonObject u) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject p : activePackages(u)) {
            for (JsonElement n : p.getAsJsonArray("networks")) {
                if (sb.length() > 0) sb.append(',');
                sb.append(n.getAsString());
            }
        }
        return sb.toString();
    }

    /** The user's packages that have not expired (voucher activations; the store never pays here). */
    public List<JsonObject> activePackages(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        if (u == null) return out;
        long now = System.currentTimeMillis();
        for (JsonElement e : arr(u, "activePackages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("expiryDate").getAsLong() > now) out.add(p);
        }
        return out;
    }

    public JsonObject findPackage(int id) {
        for (JsonElement e : cat.getAsJsonArray("packages")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** Gives the user a package for its duration (voucher, or an order the backend marked paid). */
    public JsonObject activate(JsonObject u, JsonObject pkg, String gateway) {
        long now = System.currentTimeMillis();
        JsonObject p = new JsonObject();
        p.addProperty("id", pkg.get("id").getAsInt());
        p.addProperty("name", str(pkg, "name"));
        p.addProperty("packageType", str(pkg, "packageType"));
        p.addProperty("gateway", gateway);
        p.addProperty("effectiveFrom", now);
        p.addProperty("expiryDate", now + pkg.get("days").getAsLong() * 86_400_000L);
        p.add("networks", pkg.getAsJsonArray("networks"));
        arr(u, "activePackages").add(p);
        return p;
    }

    /** Whether the signed-in user may watch paid content of this partner network. */
    public boolean entitled(JsonObject item) {
        String network = str(item, "partner");
        for (JsonObject p : activePackages(current)) {
            for (JsonElement n : p.getAsJsonArray("networks")) if (n.getAsString().equals(network) || n.getAsString().equals("all")) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- OTPs and passcodes

    /** Makes a new OTP for the identifier and hands it back through the SDK log (there is no SMS or mail here). */
    public JsonObject newOtp(String identifier, String context) {
        int length = Integer.parseInt(str(cat.getAsJsonObject("systemFeatures").getAsJsonObject("otpAuthentication")
                .getAsJsonObject("fields"), "otpLength"));
        StringBuilder code = new StringBuilder();
        // no leading zero: the app sends some OTPs as numbers
        for (int i = 0; i < length; i++) code.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
        long ref = newId();
        JsonObject otp = new JsonObject();
        otp.addProperty("identifier", identifier);
        otp.addProperty("context", context);
        otp.addProperty("otp", code.toString());
        otp.addProperty("referenceId", ref);
        otp.addProperty("expires", System.currentTimeMillis() + 10 * 60_000L);
        otps.put(ref, otp);
        OttLog.info(TAG, "OTP " + code + " for " + identifier + " (reference " + ref + ", context " + context + ")");
        return otp;
    }

    public JsonObject resendOtp(long ref) {
        JsonObject old = otps.remove(ref);
        if (old == null) return null;
        JsonObject otp = newOtp(str(old, "identifier"), str(old, "context"));
        otps.remove(otp.get("referenceId").getAsLong());
        otp.addProperty("referenceId", ref);
        otps.put(ref, otp);
        return otp;
    }

    /** Checks and uses up the newest OTP sent to the identifier (or with that reference). */
    public boolean checkOtp(String identifier, String code, Long ref) {
        if (code == null) return false;
        JsonObject found = null;
        for (JsonObject o : otps.values()) {
            boolean match = ref != null ? o.get("referenceId").getAsLong() == ref
                    : identifier != null && (identifier.equalsIgnoreCase(str(o, "identifier"))
                    || stripCountryCode(identifier).equals(stripCountryCode(str(o, "identifier")))
                    || sameMobile(identifier, str(o, "identifier")) || sameMobile(str(o, "identifier"), identifier));
            if (match) found = o;
        }
        if (found == null || found.get("expires").getAsLong() < System.currentTimeMillis()) return false;
        if (!str(found, "otp").equals(code.trim())) return false;
        otps.remove(found.get("referenceId").getAsLong());
        return true;
    }

    public String newPasscode() {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (passcodes.containsKey(code));
        passcodes.put(code, 0);
        OttLog.info(TAG, "TV passcode " + code + " waits to be authorised (Backend.authorisePasscode)");
        return code;
    }

    /** What the companion web page does when a signed-in user enters the TV's code. */
    public boolean authorisePasscode(String code, String userId) {
        JsonObject u = findUser(userId);
        if (u == null || !passcodes.containsKey(code)) return false;
        passcodes.put(code, u.get("userId").getAsInt());
        return true;
    }

    /** -1 unknown code, 0 not authorised yet, else the user id. */
    public int passcodeState(String code) {
        Integer v = passcodes.get(code);
        return v == null ? -1 : v;
    }

    public void dropPasscode(String code) { passcodes.remove(code); }

    // ---------------------------------------------------------------- catalogue

    public JsonObject item(String path) {
        if (path == null) return null;
        String p = path.startsWith("/") ? path.substring(1) : path;
        for (JsonElement e : cat.getAsJsonArray("content")) {
            JsonObject c = e.getAsJsonObject();
            if (p.equals(str(c, "path"))) return c;
            if (c.has("seasons")) {
                for (JsonElement s : c.getAsJsonArray("seasons")) {
                    for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                        if (p.equals(str(ep.getAsJsonObject(), "path"))) return ep.getAsJsonObject();
                    }
                }
            }
        }
        for (JsonElement e : cat.getAsJsonArray("channels")) {
            if (p.equals(str(e.getAsJsonObject(), "path"))) return e.getAsJsonObject();
        }
        return null;
    }

    public List<JsonObject> allItems() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("content")) {
            JsonObject c = e.getAsJsonObject();
            out.add(c);
            if (c.has("seasons")) for (JsonElement s : c.getAsJsonArray("seasons"))
                for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) out.add(ep.getAsJsonObject());
        }
        for (JsonElement e : cat.getAsJsonArray("channels")) out.add(e.getAsJsonObject());
        return out;
    }

    public JsonObject channel(int id) {
        for (JsonElement e : cat.getAsJsonArray("channels")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** Programmes of a channel for one day (day 0 = today), laid end to end from midnight by the channel's schedule. */
    public List<JsonObject> programmes(JsonObject channel, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, day);
        long start = c.getTimeInMillis();
        long end = start + 86_400_000L;
        List<JsonObject> out = new ArrayList<>();
        JsonArray schedule = channel.getAsJsonArray("schedule");
        int i = 0;
        for (long t = start; t < end; i++) {
            JsonObject s = schedule.get(i % schedule.size()).getAsJsonObject();
            long len = s.get("minutes").getAsLong() * 60_000L;
            JsonObject p = new JsonObject();
            p.addProperty("id", channel.get("id").getAsInt() * 100000 + (day + 10) * 1000 + i);
            p.addProperty("title", str(s, "title"));
            p.addProperty("description", str(s, "description"));
            p.addProperty("startTime", t);
            p.addProperty("endTime", Math.min(t + len, end));
            p.addProperty("path", str(channel, "path"));
            out.add(p);
            t += len;
        }
        return out;
    }

    public static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Progress in milliseconds the signed-in user (or active profile) has watched of the item. */
    public long progress(String path) {
        if (current == null || path == null) return 0;
        JsonObject pr = obj(current, "progress");
        return pr.has(path) ? pr.get(path).getAsLong() : 0;
    }

    public static String readAll(InputStream in) throws java.io.IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The user who signed out, as the app's stored copy keeps them until the app clears it. */
    public JsonObject signedOutUser;

    /** The token handed out with the device-limit error: with it the stopped user signs in once a device is freed. */
    public String pendingLimitToken;

    /** The shipped caption file (WebVTT) that streams of content with captions list. */
    public String captionsUrl = "";
}
