/*
 * Checks that choosing Movies in the side menu puts a SectionFragment in the main browse
 * container. Both the fragment's page data and the activity's current page must name the "movies"
 * path.
 */
package com.evberen.ott;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A side-menu entry opens its page over home. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void moviesEntryOpensTheMoviesPage() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Movies");

        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(page instanceof SectionFragment);
        // The fragment's page path and the activity's own record are checked separately, so a
        // disagreement between them also fails.
        assertEquals("movies", ((SectionFragment) page).pageData.getPageInfo().getPath());
        assertEquals("movies", main.currentPage);
    }
}
