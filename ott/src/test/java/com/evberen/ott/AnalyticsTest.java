package com.evberen.ott;

import com.clevertap.android.sdk.CleverTapAPI;
import com.evberen.ott.ui.activity.MainActivity;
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
        int before = clevertap.getUserEventLogCount("tab_viewed");

        AppRun.clickMenu(main, "Movies");
        assertEquals("Movies", AnalyticsHelper.getInstance().currentScreen);
        // CleverTap records events on its own threads
        for (int i = 0; i < 100 && clevertap.getUserEventLogCount("tab_viewed") == before; i++) {
            Thread.sleep(50);
        }
        assertTrue(clevertap.getUserEventLogCount("tab_viewed") > before);
    }
}
