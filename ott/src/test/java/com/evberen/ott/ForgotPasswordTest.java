package com.evberen.ott;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.OttSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import signin.ForgotPasswordFragment2;
import signin.SignInFragment3;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;

/** Job A14: forgot password from the sign-in screen: e-mail, the OTP sent, the new password twice, then signed in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void resetPasswordWithTheSentOtpSignsIn() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, main.getString(R.string.sign_in));
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        SignInFragment3 signIn = (SignInFragment3) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        signIn.forgotPasswordButton.performClick();
        AppRun.idle();
        ForgotPasswordFragment2 forgot = (ForgotPasswordFragment2) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        forgot.firstInputField.setText("chloe@example.com");
        forgot.actionRightButton.performClick();
        AppRun.idle();
        forgot.otpField.setText(OtpVerificationTest.sentOtp());
        forgot.actionRightButton.performClick();
        AppRun.idle();
        forgot.passwordField.setText("Lantern#88");
        forgot.actionRightButton.performClick();
        forgot.reEnterPasswordField.setText("Lantern#88");
        forgot.actionRightButton.performClick();
        AppRun.idle();

        assertEquals("Lantern#88", Backend.get().findUser("chloe@example.com").get("password").getAsString());
        assertEquals("chloe@example.com", OttSDK.getInstance().getPreferenceManager().getLoggedUser().getEmail());
    }
}
