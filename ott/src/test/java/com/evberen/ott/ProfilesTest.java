package com.evberen.ott;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.model.user.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics2.ScreenType;
import app.ui.UserProfilesFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;

/** Job A18: the signed-in user picks a profile on the profiles screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    @Test
    public void choosingAnUnlockedProfileActivatesIt() {
        MainActivity main = AppRun.main();
        NavigationHelper.startHelperActivityForResult(main, ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, "profile", "");
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        UserProfilesFragment profiles = (UserProfilesFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        assertEquals(2, profiles.profiles.size());
        UserProfile kids = (UserProfile) profiles.profiles.get(1);
        assertEquals("Kids", kids.getName());
        profiles.gridFragment.getOnItemViewClickedListener().onItemClicked(null, profiles.profiles.get(0), null, null);
        AppRun.idle();

        assertEquals(1, Backend.get().current.get("activeProfileId").getAsInt());
    }
}
