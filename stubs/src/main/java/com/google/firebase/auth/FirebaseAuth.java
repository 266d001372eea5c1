package com.google.firebase.auth;

import backend.IdTokens;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth's FirebaseAuth (no firebase-auth artifact is served, and no Google server is called).
 * Accounts live in memory: the email/password users of the backend stand-in's catalogue (backend/catalogue.json),
 * phone users signed in through a code that PhoneAuthProvider hands out in its log, and anonymous users.
 * ID tokens follow backend.IdTokens, so the backend stand-in accepts them.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    /** verificationId -> {phone number, code} of the codes sent and not used yet. */
    final Map<String, String[]> sentCodes = new HashMap<>();
    private FirebaseUser currentUser;

    private static final class Account {
        final String uid, email, password, phoneNumber;

        Account(String uid, String email, String password, String phoneNumber) {
            this.uid = uid;
            this.email = email;
            this.password = password;
            this.phoneNumber = phoneNumber;
        }
    }

    private FirebaseAuth() {
        try (Reader reader = new InputStreamReader(
                FirebaseAuth.class.getResourceAsStream("/backend/catalogue.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                Account account = new Account(u.get("uid").getAsString(), text(u, "email"), text(u, "password"),
                        text(u, "phoneNumber"));
                if (account.email != null) byEmail.put(account.email.toLowerCase(), account);
                if (account.phoneNumber != null) byPhone.put(account.phoneNumber, account);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Both outcomes come back as a Task that is already complete. Firebase completes the task only
     * after its call to the server returns, so listeners run at once here rather than later.
     */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account account = byEmail.get(email.trim().toLowerCase());
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        if (!account.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        return signedIn(new FirebaseUser(account.uid, account.email, account.phoneNumber, false), null);
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Only phone credentials work here, since any other AuthCredential fails this cast with a
        // ClassCastException. Firebase also accepts credentials from other providers.
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        String[] sent = sentCodes.get(phone.verificationId);
        if (sent == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid."));
        }
        if (!sent[1].equals(phone.smsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The SMS verification code used to create the phone auth credential is invalid."));
        }
        sentCodes.remove(phone.verificationId);
        Account account = byPhone.get(sent[0]);
        if (account == null) {
            // As in Firebase, a first phone sign-in creates a user, but this one has a random uid
            // and is kept in memory only.
            account = new Account(UUID.randomUUID().toString(), null, null, sent[0]);
            byPhone.put(sent[0], account);
        }
        return signedIn(new FirebaseUser(account.uid, account.email, account.phoneNumber, false), credential);
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        return signedIn(new FirebaseUser(UUID.randomUUID().toString(), null, null, true), null);
    }

    private Task<AuthResult> signedIn(FirebaseUser user, AuthCredential credential) {
        currentUser = user;
        return Tasks.forResult(new AuthResult(user, credential));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    static String newToken(FirebaseUser user, long expiresAt) {
        return IdTokens.issue(user.uid, user.email, user.phoneNumber, user.anonymous, expiresAt);
    }
}
