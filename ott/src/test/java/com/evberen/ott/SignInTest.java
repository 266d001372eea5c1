package com.evberen.ott;

import android.content.Intent;
import android.view.View;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.OttSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.analytics2.ScreenType;
import signin.SignInFragment3;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job A11: signing in with email and password from the side menu's sign-in entry. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void emailAndPasswordSignInAndLeadToProfiles() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, main.getString(R.string.sign_in));
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        SignInFragment3 signIn = (SignInFragment3) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        signIn.emailSignInButton.performClick();
        signIn.emailField.setText("asha@example.com");
        signIn.primaryButton.performClick();
        signIn.passwordField.setText("River#2024");
        signIn.primaryButton.performClick();
        AppRun.idle();

        assertEquals("asha@example.com", OttSDK.getInstance().getPreferenceManager().getLoggedUser().getEmail());
        // profiles are on in the catalogue's features, so the signed-in user picks a profile next
        Intent next = AppRun.started();
        assertEquals(FragmentHelperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ScreenType.USER_PROFILES, next.getSerializableExtra(AppConstants.KEY_FROM_SCREEN_TYPE));
    }

    @Test
    public void malformedFieldsAndAWrongPasswordShowTheirErrors() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, main.getString(R.string.sign_in));
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        SignInFragment3 signIn = (SignInFragment3) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        signIn.emailSignInButton.performClick();
        signIn.primaryButton.performClick();
        assertEquals(View.VISIBLE, signIn.errorText.getVisibility());
        assertEquals(main.getString(R.string.errorWrongEmailField), signIn.errorText.getText().toString());
        signIn.emailField.setText("asha@example");
        signIn.primaryButton.performClick();
        assertEquals(View.VISIBLE, signIn.emailField.getVisibility());

        signIn.emailField.setText("asha@example.com");
        signIn.primaryButton.performClick();
        signIn.passwordField.setText("river#2024");
        signIn.primaryButton.performClick();
        AppRun.idle();
        assertNull(OttSDK.getInstance().getPreferenceManager().getLoggedUser());
        assertEquals("The password is wrong.", ShadowToast.getTextOfLatestToast());

        signIn.mobileSignInButton.performClick();
        signIn.mobileNumberField.setText("98765-4321");
        signIn.primaryButton.performClick();
        assertEquals(main.getString(R.string.error_valid_mobile_number), signIn.errorText.getText().toString());
        assertEquals(View.VISIBLE, signIn.mobileNumberField.getVisibility());
    }
}
