/*
 * Drives the profile chooser with remote keys under Robolectric on a TV-sized screen, then checks
 * which profile the backend records as active. Before each test the app is reset and signed in.
 * The first test reaches the chooser through the side menu's profile header and activates the
 * first profile. The second opens the chooser directly, picks the Kids profile, enters 0000 on its
 * PIN keypad and checks that no profile becomes active. In both tests the chooser is a
 * UserProfilesFragment hosted in a FragmentHelperActivity under R.id.fragment_helper_layout.
 */
package com.evberen.ott;

import android.view.View;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.model.user.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.analytics2.ScreenType;
import app.ui.UserProfilesFragment;
import video.laminar.tv.chaupal.android.R;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The signed-in user picks a profile on the profiles screen; the Kids profile asks for its PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRun.TV_SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilesTest {

    /**
     * Every test starts from reset state followed by a sign-in, so the second test's null
     * activeProfileId is the starting state and not something an earlier test left behind.
     */
    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    @Test
    public void whoIsWatchingInTheSideMenuSwitchesToAnUnlockedProfile() {
        MainActivity main = AppRun.main();
        AppRun.tv();
        // the side menu's profile header (name, "Who is watching?") sits above Subscribe and the entries
        AppRun.press(main, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
        // LEFT opens the side menu, and the two UPs pass Subscribe to land on the header text
        // itself, not on a menu entry.
        assertSame(main.sliderMenuFragment.menuText, AppRun.focused(main));
        // The header's bottom edge must not reach below the top of the entry list, so it sits
        // above the entries and does not overlap them.
        assertTrue(main.sliderMenuFragment.menuText.getBottom() <= main.sliderMenuFragment.sliderMenu.getTop());
        AppRun.press(main, KEYCODE_DPAD_CENTER);
        // Centre on the header starts a new activity, which is built from the intent
        // AppRun.started() reports.
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        UserProfilesFragment profiles = (UserProfilesFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        assertEquals(main.getString(R.string.user_profile_switch_profile_title), profiles.titleView.getText().toString());

        // The account has exactly two profiles and index 1 is Kids, so index 0, clicked below, is
        // the profile without a PIN.
        assertEquals(2, profiles.profiles.size());
        UserProfile kids = (UserProfile) profiles.profiles.get(1);
        assertEquals("Kids", kids.getName());
        // Calls the grid's click listener directly instead of moving focus across the grid; only
        // the clicked item is passed, and the other arguments are null.
        profiles.gridFragment.getOnItemViewClickedListener().onItemClicked(null, profiles.profiles.get(0), null, null);
        AppRun.idle();

        // Clicking the first profile activates it right away, with no PIN dialog, and the
        // backend's session records its id, 1.
        assertEquals(1, Backend.get().current.get("activeProfileId").getAsInt());
    }

    @Test
    public void theKidsProfileAsksForItsPinAndRefusesAWrongOne() {
        MainActivity main = AppRun.main();
        AppRun.tv();
        // Opens the chooser directly, without going through the side menu.
        NavigationHelper.startHelperActivityForResult(main, ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, "profile", "");
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        UserProfilesFragment profiles = (UserProfilesFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        profiles.gridFragment.getOnItemViewClickedListener().onItemClicked(null, profiles.profiles.get(1), null, null);
        AppRun.idle();
        assertTrue(profiles.dialog.isShowing());
        // The PIN dialog opens with focus on its Back button (action_left), which is why one UP
        // reaches the keypad's 0.
        assertEquals(R.id.action_left, AppRun.focused(helper).getId());

        // up from Back onto the keypad's 0: four times 0 fills the four boxes and moves on to Continue
        AppRun.press(helper, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        assertEquals("0", profiles.fourthInput.getText().toString());
        // Once the fourth box is filled, focus moves by itself to Continue (action_right).
        assertEquals(R.id.action_right, AppRun.focused(helper).getId());
        AppRun.press(helper, KEYCODE_DPAD_CENTER);

        assertTrue(profiles.dialog.isShowing());
        // A wrong PIN keeps the dialog open and makes its title text visible as the refusal.
        assertEquals(View.VISIBLE, profiles.titleTextView.getVisibility());
        // no profile was activated
        assertNull(Backend.get().current.get("activeProfileId"));
    }
}
