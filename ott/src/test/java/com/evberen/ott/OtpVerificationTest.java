/*
 * Mobile sign-in with an OTP. The test opens the sign-in screen from SignInTest, switches to
 * mobile and enters a ten-digit number. It reads the code that was sent from the "OttSDK" log, and
 * checks that a different code leaves nobody signed in. After clearing the field it advances the
 * main looper 30 s so Resend opens, then signs in with the resent code. sentOtp is also used by
 * ForgotPasswordTest.
 */
package com.evberen.ott;

import android.os.Looper;

import com.evberen.ottsdk.OttSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import signin.OtpVerificationFragment;
import signin.LandingSignInFragment;
import video.laminar.tv.chaupal.android.R;

import static com.evberen.ott.SignInTest.key;
import static com.evberen.ott.SignInTest.press;
import static com.evberen.ott.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Mobile sign-in asks for an OTP; another code is refused, a resent one signs in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class OtpVerificationTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    /** The last OTP the SDK stand-in logged as sent. */
    static String sentOtp() {
        String otp = null;
        // Goes through every log line tagged "OttSDK" in order and keeps the digits of the last
        // one that starts with "OTP <digits> for"; for example, "OTP 482913 for ..." yields
        // "482913". Returns null if no such line was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OttSDK")) {
            Matcher m = Pattern.compile("^OTP (\\d+) for").matcher(item.msg);
            if (m.find()) otp = m.group(1);
        }
        return otp;
    }

    @Test
    public void mobileSignInRefusesAnotherOtpAndTakesTheResentOne() {
        LandingSignInFragment signIn = SignInTest.openSignIn();
        press(signIn.mobileSignInButton);
        AppRun.idle();
        // the country's pattern takes ten digits: an eleventh is dropped
        type(signIn.keyboardRecycler, "98765432100");
        assertEquals("9876543210", signIn.mobileNumberField.getText().toString());
        press(signIn.primaryButton);
        AppRun.idle();
        OtpVerificationFragment otp = (OtpVerificationFragment) signIn.getParentFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        String sent = sentOtp();

        // Picks a code certain to be wrong: 222222 if the sent code is 111111, otherwise 111111.
        type(otp.keyboardRecyclerView, sent.equals("111111") ? "222222" : "111111");
        press(otp.rightButton);
        AppRun.idle();
        // A wrong code must not sign anyone in.
        assertNull(OttSDK.getInstance().getPreferenceManager().getLoggedUser());

        // Six "del" presses clear the six digits just typed, so the resent code goes into an empty
        // field.
        for (int i = 0; i < 6; i++) press(key(otp.keyboardRecyclerView, "del"));
        // Resend opens when its countdown (the catalogue's 30 s) has run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        press(otp.resendOtpButton);
        AppRun.idle();
        // The resent code must differ from the first one, so the sign-in below proves the new code
        // is accepted.
        assertNotEquals(sent, sentOtp());
        type(otp.keyboardRecyclerView, sentOtp());
        press(otp.rightButton);
        AppRun.idle();
        assertEquals("asha@example.com", OttSDK.getInstance().getPreferenceManager().getLoggedUser().getEmail());
    }
}
