// Stands in for the missing OTT SDK: users (sign-up, sign-in by password, OTP or TV passcode, passwords,
// devices and sessions, profiles, preferences, favourites, likes, ratings, stream polls, sign-out), in memory.
// OTPs and passcodes are made up here and handed back through the SDK's log (OttLog, tag "OttSDK").
package com.evberen.ottsdk.managers.User;

import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.Pages;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.Passcode;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ActivatePackage;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.PasscodeDetails;
import com.evberen.ottsdk.model.user.UserLinkedDevices;
import com.evberen.ottsdk.model.user.UserProfile;
import com.evberen.ottsdk.model.user.UserResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserManager {
    private final Backend b = Backend.get();
    private final Pages pages = new Pages(b);

    public interface UserCallback<T> {
        void onSuccess(T response);

        void onFailure(Error error);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void ok(UserCallback cb, Object result) { b.post(() -> cb.onSuccess(result)); }

    private void fail(UserCallback<?> cb, int code, String message) { b.post(() -> cb.onFailure(new Error(code, message))); }

    private void fail(UserCallback<?> cb, Error e) { b.post(() -> cb.onFailure(e)); }

    private boolean signedIn(UserCallback<?> cb) {
        if (b.current != null) return true;
        fail(cb, -1000, "You are not signed in.");
        return false;
    }

    private User user() { return b.as(b.userJson(b.current), User.class); }

    private void signInAndAnswer(JsonObject u, UserCallback<?> cb) {
        Error e = b.signIn(u);
        if (e != null) fail(cb, e);
        else ok(cb, user());
    }

    // ---------------------------------------------------------------- sign-in

    /** Password sign-in by email or mobile: -4 unknown user, -2 wrong password, 101 device limit. */
    public void login(String id, String password, UserCallback<?> cb) {
        JsonObject u = b.findUser(id);
        if (u == null) {
            fail(cb, -4, "No account is registered with " + id + ".");
        } else if (password == null || !password.equals(b.str(u, "password"))) {
            fail(cb, -2, "The password is wrong.");
        } else {
            signInAndAnswer(u, cb);
        }
    }

    public void loginEnc(String id, String password, UserCallback<?> cb) { login(id, password, cb); }

    /** OTP sign-in: the OTP must be the last one sent to the mobile or email; -4 unknown user, -5 wrong OTP. */
    public void loginWithOTP(String id, String otp, Object context, UserCallback<?> cb) {
        JsonObject u = b.findUser(id);
        if (u == null) {
            fail(cb, -4, "No account is registered with " + id + ".");
        } else if (!b.checkOtp(id, otp, null)) {
            fail(cb, -5, "The OTP is wrong or has expired.");
        } else {
            signInAndAnswer(u, cb);
        }
    }

    public void loginWithOTP(String id, String otp, UserCallback<?> cb) { loginWithOTP(id, otp, null, cb); }

    /** OTP sign-in with the OTP as a number: the same checks, answered with a message rather than the user. */
    public void loginWithOTP(String id, int otp, UserCallback<?> cb) {
        JsonObject u = b.findUser(id);
        if (u == null) {
            fail(cb, -4, "No account is registered with " + id + ".");
        } else if (!b.checkOtp(id, String.valueOf(otp), null)) {
            fail(cb, -5, "The OTP is wrong or has expired.");
        } else {
            Error e = b.signIn(u);
            if (e != null) fail(cb, e);
            else ok(cb, "Signed in as " + id + ".");
        }
    }

    public void loginWithOTPEnc(String id, String otp, String context, UserCallback<?> cb) { loginWithOTP(id, otp, context, cb); }

    /** Sign-in after the device limit stopped it: with the token of that error (or an OTP) once a device is signed out; 101 again while none is. */
    public void loginWithOTPforLinkedDevice(String id, String otp, Object unused, UserCallback<?> cb) {
        JsonObject u = b.findUser(id);
        if (u != null && (u == b.pendingLimitUser && otp != null && otp.equals(b.pendingLimitToken) || b.checkOtp(id, otp, null))) {
            signInAndAnswer(u, cb);
        } else {
            fail(cb, u == null ? -4 : -5, u == null ? "No account is registered with " + id + "." : "The OTP is wrong or has expired.");
        }
    }

    public void loginWithOTPforLinedDeviceEnc(String id, String otp, Object unused, UserCallback<?> cb) {
        loginWithOTPforLinkedDevice(id, otp, unused, cb);
    }

    /** A new TV code; the user authorises it elsewhere (Backend.authorisePasscode) while the TV polls signinWithPasscode. */
    public void generatePasscode(UserCallback<?> cb) {
        JsonObject fields = b.cat.getAsJsonObject("systemFeatures").getAsJsonObject("passcode").getAsJsonObject("fields");
        JsonObject p = new JsonObject();
        p.addProperty("passcode", b.newPasscode());
        JsonObject f = new JsonObject();
        f.addProperty("pull_interval", fields.get("pull_interval").getAsInt());
        f.addProperty("length", 6);
        f.addProperty("expiry_duration", fields.get("expiry_duration").getAsInt());
        f.addProperty("is_enabled", true);
        p.add("fields", f);
        ok(cb, b.as(p, Passcode.class));
    }

    /** -105 while the code waits to be authorised, -4 for an unknown code. */
    public void signinWithPasscode(String code, UserCallback<?> cb) {
        int state = b.passcodeState(code);
        if (state < 0) {
            fail(cb, -4, "This code is not known.");
        } else if (state == 0) {
            fail(cb, -105, "Waiting for the code to be entered on the web site.");
        } else {
            b.dropPasscode(code);
            signInAndAnswer(b.userById(state), cb);
        }
    }

    public void getSigninWithPasscodeDetails(String json, UserCallback<?> cb) {
        ok(cb, b.as(b.cat.get("passcodeDetails"), PasscodeDetails.class));
    }

    public void logout(UserCallback<?> cb) {
        if (b.current != null) {
            JsonArray devices = b.arr(b.current, "devices");
            for (Iterator<JsonElement> it = devices.iterator(); it.hasNext(); ) {
                if (b.deviceUniqueId.equals(b.str(it.next().getAsJsonObject(), "boxId"))) it.remove();
            }
        }
        b.signedOutUser = b.current;
        b.current = null;
        b.sessionId = "session-guest-" + b.newId();
        ok(cb, "Signed out");
    }

    // ---------------------------------------------------------------- OTPs

    /** Sends (logs) an OTP to a mobile or email; type is the context ("login", "signup", "forgot_password", ...). */
    public void generateOTP(String identifier, String type, UserCallback<?> cb) {
        boolean needsUser = type == null || !type.toLowerCase().contains("signup");
        if (needsUser && b.findUser(identifier) == null) {
            fail(cb, -4, "No account is registered with " + identifier + ".");
            return;
        }
        JsonObject otp = b.newOtp(identifier, type);
        JsonObject o = new JsonObject();
        o.addProperty("message", "An OTP was sent to " + identifier + ".");
        o.addProperty("otpCodeMessage", "Enter the OTP sent to " + identifier);
        o.addProperty("referenceId", otp.get("referenceId").getAsLong());
        o.addProperty("showOTPScreen", true);
        o.addProperty("target", identifier);
        ok(cb, b.as(o, OTP.class));
    }

    public void generateOTPEnc(String identifier, String type, UserCallback<?> cb) { generateOTP(identifier, type, cb); }

    public void resendOTP(Long reference, UserCallback<?> cb) {
        JsonObject otp = reference == null ? null : b.resendOtp(reference);
        if (otp == null) fail(cb, -4, "There is no OTP to send again.");
        else ok(cb, "The OTP was sent again.");
    }

    public void resendOTPEnc(Long reference, UserCallback<?> cb) { resendOTP(reference, cb); }

    /**
     * Checks an OTP ({mobile|email, otp, context}). A pending sign-up is completed and signed in
     * (answer: the user); otherwise the answer is a message.
     */
    public void verifyOTP(JSONObject request, UserCallback<?> cb) {
        String id = request.has("mobile") ? request.optString("mobile") : request.optString("email");
        String otp = request.optString("otp");
        if (!b.checkOtp(id, otp, null)) {
            fail(cb, -5, "The OTP is wrong or has expired.");
            return;
        }
        JsonObject u = b.findUser(id);
        if (u != null && u.has("verified") && !u.get("verified").getAsBoolean()) {
            u.addProperty("verified", true);
            signInAndAnswer(u, cb);
            return;
        }
        if (u != null) u.addProperty("otpVerifiedAt", System.currentTimeMillis());
        ok(cb, "The OTP is verified.");
    }

    public void verifyOTP(String id, int otp, boolean forLogin, UserCallback<?> cb) {
        if (!b.checkOtp(id, String.valueOf(otp), null)) {
            fail(cb, -5, "The OTP is wrong or has expired.");
            return;
        }
        JsonObject u = b.findUser(id);
        if (u != null) u.addProperty("otpVerifiedAt", System.currentTimeMillis());
        ok(cb, "The OTP is verified.");
    }

    public void verifyOTPEnc(String id, String otp, String context, UserCallback<?> cb) {
        JSONObject r = new JSONObject();
        try {
            r.put(id != null && id.contains("@") ? "email" : "mobile", id);
            r.put("otp", otp);
            r.put("context", context);
        } catch (org.json.JSONException ignored) {
        }
        verifyOTP(r, cb);
    }

    public void verifyOTPEnc(String id, int otp, String context, UserCallback<?> cb) { verifyOTPEnc(id, String.valueOf(otp), context, cb); }

    public void verifyEmailOTP(String email, String otp, UserCallback<?> cb) {
        if (!b.checkOtp(email, otp, null)) fail(cb, -5, "The OTP is wrong or has expired.");
        else ok(cb, "The email is verified.");
    }

    public void verifyEmailOTP(String email, int otp, UserCallback<?> cb) { verifyEmailOTP(email, String.valueOf(otp), cb); }

    // ---------------------------------------------------------------- sign-up

    /**
     * First step of sign-up ({mobile|email, password, name}): -100 when the account exists; otherwise an
     * OTP is sent to the identifier and the answer says where (validateUserDetails with the reference key).
     */
    public void signupValidate(JSONObject request, UserCallback<?> cb) {
        String id = request.has("mobile") ? request.optString("mobile") : request.optString("email");
        if (id == null || id.isEmpty()) {
            fail(cb, -1, "Enter a mobile number or an email address.");
            return;
        }
        JsonObject existing = b.findUser(id);
        if (existing != null && !(existing.has("verified") && !existing.get("verified").getAsBoolean())) {
            fail(cb, -100, "An account with " + id + " already exists.");
            return;
        }
        JsonObject u = existing != null ? existing : new JsonObject();
        u.addProperty(request.has("mobile") ? "mobile" : "email", id);
        u.addProperty("password", request.optString("password"));
        u.addProperty("name", request.optString("name", id));
        if (existing == null) newUser(u);
        u.addProperty("languages", "");
        u.addProperty("verified", false);
        JsonObject otp = b.newOtp(id, "signup");
        String ref = String.valueOf(otp.get("referenceId").getAsLong());
        u.addProperty("pendingReference", ref);
        JsonObject details = new JsonObject();
        details.addProperty("target", id);
        details.addProperty("mobile", id);
        details.addProperty("otpReferenceId", ref);
        details.addProperty("referenceKey", ref);
        JsonObject out = new JsonObject();
        out.addProperty("actionCode", 1);
        out.add("validateUserDetails", details);
        ok(cb, b.as(out, UserResponse.class));
    }

    /** Registers a new account with its id and the one profile every account has: a master profile in the user's name. */
    private void newUser(JsonObject u) {
        u.addProperty("userId", (int) b.newId());
        JsonObject profile = new JsonObject();
        profile.addProperty("profileId", (int) b.newId());
        profile.addProperty("name", b.str(u, "name"));
        profile.addProperty("masterProfile", true);
        b.arr(u, "profiles").add(profile);
        b.users.add(u);
    }

    public void signupValidateEnc(JSONObject request, UserCallback<?> cb) { signupValidate(request, cb); }

    /** Second step ({reference_key, otp}): checks the OTP, marks the account verified and signs it in. */
    public void signupComplete(JSONObject request, UserCallback<?> cb) {
        String ref = request.optString("reference_key");
        JsonObject u = null;
        for (JsonObject x : b.users) if (ref.equals(b.str(x, "pendingReference"))) u = x;
        if (u == null) {
            fail(cb, -4, "No sign-up is waiting for this code.");
            return;
        }
        Long reference;
        try {
            reference = Long.parseLong(ref);
        } catch (NumberFormatException e) {
            reference = null;
        }
        if (!b.checkOtp(null, request.optString("otp"), reference)) {
            fail(cb, -5, "The OTP is wrong or has expired.");
            return;
        }
        u.addProperty("verified", true);
        u.remove("pendingReference");
        Error e = b.signIn(u);
        if (e != null) {
            fail(cb, e);
            return;
        }
        JsonObject details = new JsonObject();
        details.addProperty("message", "Welcome, " + b.str(u, "name") + ".");
        JsonObject out = new JsonObject();
        out.addProperty("actionCode", 2);
        out.add("userDetails", details);
        ok(cb, b.as(out, UserResponse.class));
    }

    public void signupCompleteEnc(JSONObject request, UserCallback<?> cb) { signupComplete(request, cb); }

    /** Sign-up that goes on to a plan: the account is made and signed in; -100 when it exists. */
    public void signupWithPayment(String email, String password, String deviceUserId, UserCallback<?> cb) {
        if (b.findUser(email) != null) {
            fail(cb, -100, "An account with " + email + " already exists.");
            return;
        }
        JsonObject u = new JsonObject();
        u.addProperty(email != null && email.contains("@") ? "email" : "mobile", email);
        u.addProperty("password", password);
        u.addProperty("name", email);
        u.addProperty("languages", "");
        u.addProperty("storeUserId", deviceUserId);
        newUser(u);
        signInAndAnswer(u, cb);
    }

    /** Completes a store sign-up with the purchase: the store here never pays, so the account stays without a package. */
    public void signupWithPaymentComplete(int referenceId, Object unused, JSONObject purchase, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        b.receipts.add(b.gson.fromJson(purchase.toString(), JsonObject.class));
        JsonObject login = new JsonObject();
        login.addProperty("message", "Signed in as " + b.str(b.current, "name"));
        JsonObject out = new JsonObject();
        out.addProperty("message", "Your account is ready.");
        out.addProperty("freeTrailMessage", "");
        out.addProperty("subscriptionMessage", "The purchase could not be verified, so no package was activated.");
        out.add("loginResponse", login);
        ok(cb, b.as(out, SignUPWithPaymentResponse.class));
    }

    // ---------------------------------------------------------------- passwords

    public void changePassword(String email, String currentPassword, String newPassword, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        if (!b.str(b.current, "password").equals(currentPassword)) {
            fail(cb, -2, "The current password is wrong.");
            return;
        }
        b.current.addProperty("password", newPassword);
        ok(cb, "Your password is changed.");
    }

    /** Forgot-password: sets a new password for the account after the OTP sent to it. */
    public void updatePassword(String id, int otp, String newPassword, UserCallback<?> cb) {
        JsonObject u = b.findUser(id);
        if (u == null) {
            fail(cb, -4, "No account is registered with " + id + ".");
        } else if (!b.checkOtp(id, String.valueOf(otp), null)
                && !(u.has("otpVerifiedAt") && System.currentTimeMillis() - u.get("otpVerifiedAt").getAsLong() < 600_000L)) {
            fail(cb, -5, "The OTP is wrong or has expired.");
        } else {
            u.remove("otpVerifiedAt");
            u.addProperty("password", newPassword);
            ok(cb, "Your password is updated.");
        }
    }

    // ---------------------------------------------------------------- user, profiles, preferences

    public void getUserInfo(UserCallback<?> cb) {
        if (signedIn(cb)) ok(cb, user());
    }

    public void updateUserProfile(JSONObject profile, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        for (Iterator<String> it = profile.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.equals("password") && !k.equals("userId")) b.current.addProperty(k, profile.optString(k));
        }
        ok(cb, user());
    }

    /** Content languages, as codes separated by commas. */
    public void updateUserPreferences(String languageCodes, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        b.current.addProperty("languages", languageCodes);
        ok(cb, "Your languages are saved.");
    }

    public void updateUserPreference(String key, String value, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        b.obj(b.current, "preferences").addProperty(key, value);
        ok(cb, "Saved");
    }

    public void updateUserPreference(JSONObject preferences, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        JsonObject prefs = b.obj(b.current, "preferences");
        for (Iterator<String> it = preferences.keys(); it.hasNext(); ) {
            String k = it.next();
            prefs.addProperty(k, preferences.optString(k));
        }
        ok(cb, "Saved");
    }

    /** The display language ("ENG" or "FRE"); it applies to the session at once. */
    public void updateUserDisplayPreference(String language, UserCallback<?> cb) {
        b.displayLanguage = language;
        if (b.current != null) b.obj(b.current, "preferences").addProperty("displayLanguage", language);
        ok(cb, "Display language set to " + language);
    }

    public void fetchUserProfilesList(UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        List<UserProfile> out = new ArrayList<>();
        for (JsonElement e : b.arr(b.current, "profiles")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("profileId", p.get("profileId").getAsInt());
            o.addProperty("name", b.str(p, "name"));
            o.addProperty("imageUrl", b.imageUrl);
            o.addProperty("masterProfile", p.has("masterProfile") && p.get("masterProfile").getAsBoolean());
            boolean locked = p.has("pin") && !p.get("pin").isJsonNull();
            o.addProperty("profileLockActive", locked);
            o.addProperty("pinAvailable", locked);
            o.addProperty("addProfilePinEnable", true);
            out.add(b.as(o, UserProfile.class));
        }
        ok(cb, out);
    }

    /** Switches to a profile; a locked profile needs its PIN (-2 wrong PIN, -4 unknown profile). */
    public void activateUserProfile(int profileId, String pin, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        for (JsonElement e : b.arr(b.current, "profiles")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("profileId").getAsInt() != profileId) continue;
            if (p.has("pin") && !p.get("pin").isJsonNull() && !b.str(p, "pin").equals(pin)) {
                fail(cb, -2, "The profile PIN is wrong.");
                return;
            }
            b.current.addProperty("activeProfileId", profileId);
            ok(cb, "Profile " + b.str(p, "name") + " is active.");
            return;
        }
        fail(cb, -4, "No such profile.");
    }

    // ---------------------------------------------------------------- favourites and engagement

    public void addUserFavourite(String path, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        if (b.item(path) == null) {
            fail(cb, 404, "No content at " + path);
            return;
        }
        if (!pages.favourite(path)) b.arr(b.current, "favourites").add(path);
        ok(cb, "Added to your list.");
    }

    public void removeUserFavourite(String path, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        JsonArray favs = b.arr(b.current, "favourites");
        for (Iterator<JsonElement> it = favs.iterator(); it.hasNext(); ) if (it.next().getAsString().equals(path)) it.remove();
        ok(cb, "Removed from your list.");
    }

    /** The user's list as cards, newest last. */
    public void getUserFavourites(UserCallback<?> cb) { getUserFavourites(0, 0, cb); }

    public void getUserFavourites(int offset, int count, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        List<Card> out = new ArrayList<>();
        JsonArray favs = b.arr(b.current, "favourites");
        int end = count <= 0 ? favs.size() : Math.min(favs.size(), offset + count);
        for (int i = Math.max(0, offset); i < end; i++) {
            JsonObject item = b.item(favs.get(i).getAsString());
            if (item != null) out.add(b.as(pages.card(item), Card.class));
        }
        ok(cb, out);
    }

    /** action "like" or "unlike" on the content at path. */
    public void likeUnlikeContent(String action, String path, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        b.obj(b.current, "likes").addProperty(path, "like".equalsIgnoreCase(action) ? 1 : 0);
        ok(cb, "like".equalsIgnoreCase(action) ? "Liked" : "Unliked");
    }

    /** reaction 1 like, -1 not for me, 0 none. */
    public void userLiked(String path, int reaction, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        b.obj(b.current, "likes").addProperty(path, reaction);
        ok(cb, String.valueOf(reaction));
    }

    public void updateContentRating(String path, String rating, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        b.obj(b.current, "ratings").addProperty(path, rating);
        ok(cb, "Thank you for rating.");
    }

    public void followReporter(int reporterId, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        b.arr(b.current, "following").add(reporterId);
        ok(cb, "Following");
    }

    public void unfollowReporter(int reporterId, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        JsonArray f = b.arr(b.current, "following");
        for (Iterator<JsonElement> it = f.iterator(); it.hasNext(); ) if (it.next().getAsInt() == reporterId) it.remove();
        ok(cb, "Not following");
    }

    /** Recommendation events: kept with the user; watch events ({path, position} in ms) update watch progress. */
    public void sendMyrecoEvents(JSONObject event, UserCallback<?> cb) {
        if (b.current != null) {
            String path = event.optString("path", event.optString("contentPath", ""));
            long position = event.optLong("position", event.optLong("seekPosition", -1));
            // a "Played" event reports the seconds just watched: they move the watch position on
            if (position < 0 && "Played".equals(event.optString("eventName"))) position = b.progress(path) + event.optLong("value", 0) * 1000;
            if (!path.isEmpty() && position >= 0 && b.item(path) != null) b.obj(b.current, "progress").addProperty(path, position);
            b.arr(b.current, "events").add(b.gson.fromJson(event.toString(), JsonObject.class));
        }
        ok(cb, "Recorded");
    }

    public void sendClickData(String path, UserCallback<?> cb) {
        if (b.current != null) b.arr(b.current, "clicks").add(path);
        ok(cb, "Recorded");
    }

    // ---------------------------------------------------------------- devices and sessions

    /** The account whose devices are managed: the signed-in user, or the one stopped at the device limit. */
    private JsonObject deviceOwner(String userId) {
        if (b.current != null) return b.current;
        if (b.pendingLimitUser != null) return b.pendingLimitUser;
        JsonObject u = b.findUser(userId);
        if (u == null && userId != null) {
            try {
                u = b.userById(Integer.parseInt(userId.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return u;
    }

    public void getUserLinkedDevices(String userId, UserCallback<?> cb) {
        JsonObject u = deviceOwner(userId);
        if (u == null) {
            fail(cb, -1000, "You are not signed in.");
            return;
        }
        List<UserLinkedDevices> out = new ArrayList<>();
        for (JsonElement e : b.arr(u, "devices")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("isCurrentDevice", b.deviceUniqueId.equals(b.str(d, "boxId")));
            d.addProperty("deviceLogo", b.imageUrl);
            out.add(b.as(d, UserLinkedDevices.class));
        }
        ok(cb, out);
    }

    /** Signs a linked device out, named by its box id (or its device id). */
    public void delinkUserDevice(String boxId, int deviceId, String userId, UserCallback<?> cb) {
        JsonObject u = deviceOwner(userId);
        if (u == null) {
            fail(cb, -1000, "You are not signed in.");
            return;
        }
        for (Iterator<JsonElement> it = b.arr(u, "devices").iterator(); it.hasNext(); ) {
            JsonObject d = it.next().getAsJsonObject();
            if (boxId != null ? boxId.equals(b.str(d, "boxId")) : d.get("deviceId").getAsInt() == deviceId) {
                it.remove();
                ok(cb, "The device is signed out.");
                return;
            }
        }
        fail(cb, -4, "No such device.");
    }

    private List<ActiveStreamSessions> sessionsOf(JsonObject u) {
        List<ActiveStreamSessions> out = new ArrayList<>();
        int id = u.get("userId").getAsInt();
        for (JsonObject s : b.streamSessions.values()) if (s.get("userId").getAsInt() == id) out.add(b.as(s, ActiveStreamSessions.class));
        for (JsonElement e : b.arr(u, "otherStreams")) out.add(b.as(e, ActiveStreamSessions.class));
        return out;
    }

    /** The devices the signed-in account is in use on (its linked devices). */
    public void getUserActiveSessions(UserCallback<?> cb) {
        if (signedIn(cb)) getUserLinkedDevices(null, cb);
    }

    public void getActiveStreamSessions(String sessionId, UserCallback<?> cb) {
        if (signedIn(cb)) ok(cb, sessionsOf(b.current));
    }

    public void removedStreamActiveSession(String pollKey, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        if (b.streamSessions.remove(pollKey) == null) {
            JsonArray others = b.arr(b.current, "otherStreams");
            for (Iterator<JsonElement> it = others.iterator(); it.hasNext(); ) {
                if (pollKey != null && pollKey.equals(b.str(it.next().getAsJsonObject(), "streamPollKey"))) it.remove();
            }
        }
        ok(cb, "The screen is stopped.");
    }

    /** Heartbeat of a playing stream: -4000 when the account plays on more screens than it may, -4001 when the stream was stopped. */
    public void doStreamPoll(String streamKey, UserCallback<?> cb) {
        JsonObject s = b.streamSessions.get(streamKey);
        if (s == null) {
            fail(cb, -4001, "This stream was stopped from another screen.");
            return;
        }
        if (b.current != null) {
            int limit = b.current.has("streamLimit") ? b.current.get("streamLimit").getAsInt() : b.configs().get("maxStreams").getAsInt();
            if (sessionsOf(b.current).size() > limit) {
                fail(cb, -4000, "You are watching on more screens than your account allows (" + limit + ").");
                return;
            }
        }
        s.addProperty("lastPoll", System.currentTimeMillis());
        ok(cb, "OK");
    }

    // ---------------------------------------------------------------- partners

    public void activatePartner(ActivatePartner request, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        b.arr(b.current, "activatedPartners").add(request.getNetworkId());
        JsonObject o = new JsonObject();
        o.addProperty("message", "The partner is activated.");
        o.addProperty("description", "You can now watch it from the partner's app.");
        ok(cb, b.as(o, ActivatePartnerSuccess.class));
    }

    /** Activation texts for the partners (network ids separated by commas) of the user's packages. */
    public void activatePackages(String partnerIds, UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        JsonObject o = b.cat.getAsJsonObject("activatePackage").deepCopy();
        JsonArray nets = new JsonArray();
        for (String id : partnerIds.split(",")) {
            try {
                nets.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        o.add("networks", nets);
        ok(cb, b.as(o, ActivatePackage.class));
    }

    /** Watermark for the player: the user's id in the catalogue's colours. */
    public void getFingerPrintListner(UserCallback<?> cb) {
        if (!signedIn(cb)) return;
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(b.current.get("userId").getAsInt()));
        o.add("data", b.cat.get("fingerprint"));
        ok(cb, b.as(o, FingerPrint.class));
    }
}
