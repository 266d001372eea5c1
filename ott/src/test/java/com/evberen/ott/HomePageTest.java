package com.evberen.ott;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ListRow;

import com.evberen.ott.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job A4: the home page shows the catalogue's banners and its rows of cards. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void homeShowsBannersAndRows() {
        MainActivity main = AppRun.main();
        SectionFragment home = (SectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);

        assertEquals("home", home.pageData.getPageInfo().getPath());
        assertTrue(home.hasBanner);
        assertFalse(home.bannerCards.isEmpty());
        assertTrue(home.rowsAdapter.size() > 0);
        assertTrue(((ListRow) home.rowsAdapter.get(0)).getAdapter().size() > 0);
        assertTrue(home.rowsFragment.getAdapter() == home.rowsAdapter);
    }
}
