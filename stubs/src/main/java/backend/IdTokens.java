package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The ID-token scheme shared by the Firebase Auth stand-in (com.google.firebase.auth) and the backend stand-in
 * (ContentServer): a token is "idt1." + base64url(JSON claims uid, email, phone_number, anonymous, exp in epoch ms).
 * The app sends it as "Authorization: Bearer <token>"; the server reads the user from the claims and refuses
 * malformed or expired tokens.
 */
public final class IdTokens {

    private static final String PREFIX = "idt1.";
    public static final long LIFETIME_MS = 60 * 60 * 1000L;

    private IdTokens() {
    }

    public static String issue(String uid, String email, String phoneNumber, boolean anonymous, long expiresAt) {
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", uid);
        claims.addProperty("email", email);
        claims.addProperty("phone_number", phoneNumber);
        claims.addProperty("anonymous", anonymous);
        claims.addProperty("exp", expiresAt);
        return PREFIX + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The claims of a well-formed token that has not expired, else null. */
    public static JsonObject parse(String token) {
        if (token == null || !token.startsWith(PREFIX)) return null;
        try {
            String json = new String(Base64.getUrlDecoder().decode(token.substring(PREFIX.length())), StandardCharsets.UTF_8);
            JsonObject claims = JsonParser.parseString(json).getAsJsonObject();
            if (!claims.has("uid") || claims.get("exp").getAsLong() < System.currentTimeMillis()) return null;
            return claims;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
