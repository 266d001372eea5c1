package com.evberen.ott;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import signin.OtpVerificationFragment;
import signin.SignInFragment3;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Jobs A11/A12: mobile sign-in asks for an OTP; another code is refused, the one the SDK sent signs in. */
@RunWith(RobolectricTestRunner.class)
public class OtpVerificationTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    /** The last OTP the SDK stand-in logged as sent. */
    static String sentOtp() {
        String otp = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OttSDK")) {
            Matcher m = Pattern.compile("^OTP (\\d+) for").matcher(item.msg);
            if (m.find()) otp = m.group(1);
        }
        return otp;
    }

    @Test
    public void mobileSignInWithTheSentOtp() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, main.getString(R.string.sign_in));
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        SignInFragment3 signIn = (SignInFragment3) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        signIn.mobileSignInButton.performClick();
        signIn.countryMobileCodeText.setText("+91");
        signIn.mobileNumberField.setText("9876543210");
        signIn.primaryButton.performClick();
        AppRun.idle();
        OtpVerificationFragment otp = (OtpVerificationFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        String sent = sentOtp();

        otp.otpField.setText(sent.equals("0000") ? "1111" : "0000");
        otp.rightButton.performClick();
        AppRun.idle();
        assertNull(OttSDK.getInstance().getPreferenceManager().getLoggedUser());

        otp.otpField.setText(sent);
        otp.rightButton.performClick();
        AppRun.idle();
        assertEquals("asha@example.com", OttSDK.getInstance().getPreferenceManager().getLoggedUser().getEmail());
    }
}
