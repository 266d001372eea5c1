package com.evberen.ott;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertTrue;

/** Job A24: the shorts entry of the side menu opens the shorts player. */
@RunWith(RobolectricTestRunner.class)
public class ShortsTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void shortsEntryOpensTheShortsPlayer() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Shorts");

        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(String.valueOf(page), page instanceof app.carousel.ShortsPlayerFragment);
    }
}
