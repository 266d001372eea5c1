/*
 * Robolectric tests that drive MainActivity with key presses and menu clicks, then check that
 * CleverTap's per-event log counts rise. Each test reads a baseline count first, acts, and then
 * polls every 50 ms for at most 100 tries (about 5 s), because CleverTap records events on its own
 * threads.
 */
package com.evberen.ott;

import android.view.KeyEvent;

import com.clevertap.android.sdk.CleverTapAPI;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.CleverTapTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A screen's events reach the analytics SDKs the application sets up. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * AppRun.reset runs before every test, so each one starts from the state that reset sets up.
     */
    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void aPageOpenedFromTheMenuReachesCleverTap() throws InterruptedException {
        MainActivity main = AppRun.main();
        CleverTapAPI clevertap = CleverTapTracker.getInstance().clevertapClient;
        assertNotNull(clevertap);
        assertNotNull(CleverTapTracker.getInstance().analytics);
        // Comparing against a baseline means events already logged by start-up do not make the
        // test pass.
        int before = clevertap.getUserEventLogCount("tab_viewed");

        AppRun.clickMenu(main, "Movies");
        // The screen name is checked right away, before any waiting on CleverTap.
        assertEquals("Movies", AnalyticsHelper.getInstance().currentScreen);
        // CleverTap records events on its own threads
        for (int i = 0; i < 100 && clevertap.getUserEventLogCount("tab_viewed") == before; i++) {
            Thread.sleep(50);
        }
        // If polling ran out without a new event, this assertion fails instead of the test
        // hanging.
        assertTrue(clevertap.getUserEventLogCount("tab_viewed") > before);
    }

    @Test
    public void aCardAndItsPopupsWatchNowReachCleverTap() throws InterruptedException {
        MainActivity main = AppRun.main();
        CleverTapAPI clevertap = CleverTapTracker.getInstance().clevertapClient;
        int cards = clevertap.getUserEventLogCount("card_clicked");
        int buttons = clevertap.getUserEventLogCount("bottom_template_cta_clicked");

        // centre on the first card of the first row, then on its popup's first button, Watch now
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        // If the popup is missing, the lookup returns null and getDialog throws, which fails the
        // test.
        CustomDialogFragment popup = (CustomDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_bottom_rendering");
        AppRun.press(popup.getDialog().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // Polling continues while either count is unchanged, so both must rise or the 5 s must
        // pass.
        for (int i = 0; i < 100 && (clevertap.getUserEventLogCount("card_clicked") == cards
                || clevertap.getUserEventLogCount("bottom_template_cta_clicked") == buttons); i++) {
            Thread.sleep(50);
        }
        assertTrue(clevertap.getUserEventLogCount("card_clicked") > cards);
        assertTrue(clevertap.getUserEventLogCount("bottom_template_cta_clicked") > buttons);
    }
}
