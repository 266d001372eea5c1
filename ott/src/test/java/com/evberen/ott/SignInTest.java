package com.evberen.ott;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.OttSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.analytics2.ScreenType;
import signin.LandingSignInFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Signing in with email and password from the side menu's Sign in, typed on the screen's keyboard. */
@RunWith(RobolectricTestRunner.class)
// the TV screen the sign-in layout is made for, where every key of the keyboard shows
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SignInTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void emailAndPasswordSignInAndLeadToProfiles() {
        LandingSignInFragment signIn = openSignIn();

        type(signIn.keyboardRecycler, "chloe@example.com");
        press(signIn.primaryButton);
        // the password step keeps the keyboard: shift for the capitals, the symbol row for '&'
        type(signIn.keyboardRecycler, "Kites&Wind7");
        press(signIn.primaryButton);
        AppRun.idle();

        assertEquals("chloe@example.com", OttSDK.getInstance().getPreferenceManager().getLoggedUser().getEmail());
        // profiles are on in the catalogue's features, so the signed-in user picks a profile next
        Intent next = AppRun.started();
        assertEquals(FragmentHelperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ScreenType.USER_PROFILES, next.getSerializableExtra(AppConstants.KEY_FROM_SCREEN_TYPE));
    }

    @Test
    public void emptyAndMalformedFieldsAndAWrongPasswordShowTheirErrors() {
        LandingSignInFragment signIn = openSignIn();

        press(signIn.primaryButton);
        assertEquals(View.VISIBLE, signIn.errorText.getVisibility());
        assertEquals(signIn.getString(R.string.errorWrongEmailField), signIn.errorText.getText().toString());
        type(signIn.keyboardRecycler, "asha@example");
        press(signIn.primaryButton);
        assertEquals(View.VISIBLE, signIn.emailField.getVisibility());

        type(signIn.keyboardRecycler, ".com");
        press(signIn.primaryButton);
        type(signIn.keyboardRecycler, "river#2024");
        press(signIn.primaryButton);
        AppRun.idle();
        assertNull(OttSDK.getInstance().getPreferenceManager().getLoggedUser());
        assertEquals("The password is wrong.", ShadowToast.getTextOfLatestToast());

        press(signIn.mobileSignInButton);
        AppRun.idle();
        press(signIn.primaryButton);
        assertEquals(signIn.getString(R.string.error_valid_mobile_number), signIn.errorText.getText().toString());
        assertEquals(View.VISIBLE, signIn.mobileNumberField.getVisibility());
    }

    /** The sign-in screen, opened as a guest from the side menu's Sign in entry. */
    static LandingSignInFragment openSignIn() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, main.getString(R.string.sign_in));
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        return (LandingSignInFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
    }

    /** Types the text on a screen's own keyboard, each key pressed with the remote's center; shift around a capital. */
    static void type(RecyclerView keyboard, String text) {
        for (char c : text.toCharArray()) {
            boolean capital = Character.isUpperCase(c);
            if (capital) press(key(keyboard, "shift"));
            press(key(keyboard, String.valueOf(c)));
            if (capital) press(key(keyboard, "shift"));
        }
        AppRun.idle();
    }

    /** The key of the keyboard that shows this label. */
    static View key(RecyclerView keyboard, String label) {
        for (int r = 0; r < keyboard.getChildCount(); r++) {
            RecyclerView row = (RecyclerView) keyboard.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                View key = row.getChildAt(k);
                if (label.equals(((TextView) key.findViewById(R.id.keyLabel)).getText().toString())) return key;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** Focuses the view and presses the remote's center on it. */
    static void press(View view) {
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }
}
