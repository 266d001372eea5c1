/*
 * Drives the program's start through Robolectric: a guest at the splash, a signed-in start, a deep
 * link taken before the program runs, and one taken while it runs. Each test takes the next
 * started intent from AppRun and opens that activity itself, so navigation is followed one screen
 * at a time. texts gathers the side menu's display texts for the menu checks.
 */
package com.evberen.ott;

import android.content.Intent;
import android.net.Uri;

import com.evberen.ott.ui.activity.DeeplinkNavigationActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.details2.DetailsPageDialogFragment;
import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash screen starts the SDK, reads the configuration, checks the country and the update, then goes home. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void withoutAUserTheSplashLeadsHomeWithASignInEntry() {
        // For a guest, the intent the splash starts must name MainActivity.
        Intent next = AppRun.splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = AppRun.open(MainActivity.class, next);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SectionFragment);
        // The sign-in entry must be the first menu entry, not merely present, while Movies only
        // has to appear somewhere.
        assertEquals(main.getString(R.string.sign_in), texts(main).get(0));
        assertTrue(texts(main).contains("Movies"));
    }

    @Test
    public void aSignedInUserReachesHomeWithoutTheSignInEntry() {
        AppRun.signedIn("asha@example.com", "River#2024");
        MainActivity main = AppRun.main();

        assertEquals("asha@example.com", OttSDK.getInstance().getPreferenceManager().getLoggedUser().getEmail());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SectionFragment);
        assertFalse(texts(main).contains(main.getString(R.string.sign_in)));
        // no package yet, so the menu offers one
        assertTrue(texts(main).contains("Subscribe"));
    }

    @Test
    public void aDeepLinkOpensItsContentFromTheProgramsStart() {
        // deeplinkHandled is static, so it outlives a test. Clearing it makes this link count as
        // the first of the process, unlike the running-program test, which sets it true.
        AppConstants.deeplinkHandled = false;
        AppRun.signedIn("asha@example.com", "River#2024");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ottapp://open/movie/the-long-river"));
        AppRun.open(DeeplinkNavigationActivity.class, link);
        Intent toSplash = AppRun.started();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertEquals("movie/the-long-river,", toSplash.getStringExtra("key_deep_link_url"));

        AppRun.open(SplashActivity.class, toSplash);
        Intent next = AppRun.started();
        // The splash may not have started its next screen yet, so this idles and asks again, up to
        // 20 times, and stops as soon as an intent appears.
        for (int i = 0; next == null && i < 20; i++) {
            AppRun.idle();
            next = AppRun.started();
        }
        AppRun.open(MainActivity.class, next);
        // a free film: the link plays it
        Intent player = AppRun.started();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("movie/the-long-river", player.getStringExtra(AppConstants.KEY_CONTENT_PATH));
    }

    @Test
    public void aLinkSentWhileTheProgramRunsOpensItsPageAndClosingItLeadsHome() {
        AppRun.signedIn("asha@example.com", "River#2024");
        AppRun.main();
        // Takes started intents until none is left, so the next started() call returns what the
        // link itself starts.
        while (AppRun.started() != null) {
            // only what the link starts is looked at
        }
        // an earlier link of this process was handled already
        AppConstants.deeplinkHandled = true;
        AppRun.open(DeeplinkNavigationActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ottapp://open/movie/night-shift")));

        // the running program starts its main screen afresh, which opens the paid film's details popup
        Intent next = AppRun.started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = AppRun.open(MainActivity.class, next);
        // The popup is found by its tag. If none was shown, the lookup gives null and reading the
        // title fails.
        DetailsPageDialogFragment popup = (DetailsPageDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog");
        assertEquals("Night Shift", popup.getTitleView().getText().toString());
        // closing it leads home with the menu collapsed
        popup.getDialog().onBackPressed();
        AppRun.idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SectionFragment);
        // Checks that the side menu is left collapsed after the popup closes, not merely that home
        // is showing again.
        assertFalse(main.sliderMenuFragment.expanded);
    }

    /**
     * The texts keep the order of menuList, so index 0 is the first entry, as the sign-in check
     * needs.
     */
    static List<String> texts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        for (Menu menu : main.menuList) texts.add(menu.getDisplayText());
        return texts;
    }
}
