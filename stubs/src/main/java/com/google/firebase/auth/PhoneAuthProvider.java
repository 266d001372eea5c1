package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.firebase.FirebaseException;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth's PhoneAuthProvider. No SMS is sent: verifyPhoneNumber makes a random 6-digit code,
 * writes it to the log (tag "FirebaseAuth", e.g. "Verification code for +15550100200: 123456") and reports
 * onCodeSent on the main thread; a number not in E.164 form (+ and 8 to 15 digits) fails with
 * FirebaseAuthInvalidCredentialsException.
 */
public class PhoneAuthProvider {

    private static final String TAG = "FirebaseAuth";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        if (options.phoneNumber == null || !options.phoneNumber.matches("\\+[1-9][0-9]{7,14}")) {
            FirebaseAuthInvalidCredentialsException e = new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.");
            main.post(() -> callbacks.onVerificationFailed(e));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        synchronized (options.auth) {
            options.auth.sentCodes.put(verificationId, new String[]{options.phoneNumber, code});
        }
        Log.i(TAG, "Verification code for " + options.phoneNumber + ": " + code);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** Stand-in for the token that asks for a code to be sent again; every request here sends a new code. */
    public static class ForceResendingToken {

        ForceResendingToken() {
        }

        /** A new resending token (the name is the one program B calls). */
        public static ForceResendingToken zza() {
            return new ForceResendingToken();
        }
    }

    /** Stand-in for the callbacks of a phone verification. */
    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
