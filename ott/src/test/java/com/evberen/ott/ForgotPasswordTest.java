package com.evberen.ott;

import android.view.View;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.OttSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import signin.ForgotPasswordFragment2;
import signin.LandingSignInFragment;
import video.laminar.tv.chaupal.android.R;

import static com.evberen.ott.ChangePasswordTest.click;
import static com.evberen.ott.ChangePasswordTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Forgot password, by the remote, from the menu's Sign in: the e-mail, the OTP sent, a too
 * short password refused, the new one twice, then signed in. The sign-in screen never shows its
 * Forgot button (README: classes built but unreached), so the test presses it as the screen would
 * and keys the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi") // the TV screen the program is drawn for, with room for the keyboard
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
        LandingSignInFragment signIn = (LandingSignInFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        type(helper, signIn.keyboardRecycler, "chloe@example.com");
        click(helper, signIn.primaryButton);
        assertEquals(View.VISIBLE, signIn.passwordField.getVisibility());
        // no code of the first commit shows the button on this step (or any other)
        assertFalse(signIn.forgotPasswordButton.isShown());
        signIn.forgotPasswordButton.performClick();
        AppRun.idle();
        ForgotPasswordFragment2 forgot = (ForgotPasswordFragment2) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        type(helper, forgot.emailKeyboard, "chloe@example.com");
        click(helper, forgot.actionRightButton);
        type(helper, forgot.numericKeyboard, OtpVerificationTest.sentOtp());
        click(helper, forgot.actionRightButton);
        type(helper, forgot.passwordKeyboard, "Kite");
        click(helper, forgot.actionRightButton);
        assertEquals(View.VISIBLE, forgot.passwordErrorField.getVisibility());
        type(helper, forgot.passwordKeyboard, "s&Rain8");
        click(helper, forgot.actionRightButton);
        type(helper, forgot.passwordKeyboard, "Kites&Rain8");
        click(helper, forgot.actionRightButton);

        assertEquals("Kites&Rain8", Backend.get().findUser("chloe@example.com").get("password").getAsString());
        assertEquals("chloe@example.com", OttSDK.getInstance().getPreferenceManager().getLoggedUser().getEmail());
    }
}
