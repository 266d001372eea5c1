package com.evberen.ott;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.OttSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import signin.OtpVerificationFragment;
import signin.SignInFragment3;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A13: an unknown e-mail on the sign-in screen is signed up: the OTP sent completes the account and signs it in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void unknownEmailSignsUpWithTheSentOtp() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, main.getString(R.string.sign_in));
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        SignInFragment3 signIn = (SignInFragment3) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        signIn.emailSignInButton.performClick();
        signIn.emailField.setText("dev@example.com");
        signIn.primaryButton.performClick();
        signIn.passwordField.setText("Pebble@42");
        signIn.primaryButton.performClick();
        AppRun.idle();
        OtpVerificationFragment otp = (OtpVerificationFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        otp.otpField.setText(OtpVerificationTest.sentOtp());
        otp.rightButton.performClick();
        AppRun.idle();
        assertEquals("dev@example.com", OttSDK.getInstance().getPreferenceManager().getLoggedUser().getEmail());

        // the account the sign-up left takes the password it was given
        assertEquals("Pebble@42", Backend.get().findUser("dev@example.com").get("password").getAsString());
        assertTrue(Backend.get().findUser("dev@example.com").get("verified").getAsBoolean());
    }
}
