package com.evberen.ott;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.analytics2.ScreenType;
import app.ui.UserProfilesFragment;
import signin.OtpVerificationFragment;
import signin.LandingSignInFragment;
import video.laminar.tv.chaupal.android.R;

import static com.evberen.ott.SignInTest.press;
import static com.evberen.ott.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An unknown e-mail on the sign-in screen is signed up: the OTP sent completes the account, which has its profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SignUpTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void unknownEmailSignsUpWithTheSentOtpAndGetsItsProfile() {
        LandingSignInFragment signIn = SignInTest.openSignIn();
        type(signIn.keyboardRecycler, "dev@example.com");
        press(signIn.primaryButton);
        type(signIn.keyboardRecycler, "Pebble@42");
        press(signIn.primaryButton);
        AppRun.idle();
        OtpVerificationFragment otp = (OtpVerificationFragment) signIn.getParentFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        assertEquals("An OTP has been sent to dev@example.com", otp.otpSentDetails.getText().toString());
        type(otp.keyboardRecyclerView, OtpVerificationTest.sentOtp());
        press(otp.rightButton);
        AppRun.idle();
        assertEquals("dev@example.com", OttSDK.getInstance().getPreferenceManager().getLoggedUser().getEmail());
        // the account the sign-up left takes the password it was given
        assertEquals("Pebble@42", Backend.get().findUser("dev@example.com").get("password").getAsString());
        assertTrue(Backend.get().findUser("dev@example.com").get("verified").getAsBoolean());

        // the profiles screen comes next, with the new account's one profile
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        UserProfilesFragment profiles = (UserProfilesFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        assertEquals(1, profiles.profiles.size());
        assertEquals("dev@example.com", ((UserProfile) profiles.profiles.get(0)).getName());
        profiles.gridFragment.getOnItemViewClickedListener().onItemClicked(null, profiles.profiles.get(0), null, null);
        AppRun.idle();
        // choosing it goes on as a first sign-in does: to the choice of content languages
        assertEquals(ScreenType.LANGUAGES, AppRun.started().getSerializableExtra(AppConstants.KEY_FROM_SCREEN_TYPE));
    }
}
