package com.evberen.ott;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.model.Filter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tvguide.NewEpgFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A9: the TV guide menu entry shows today's channels and programmes, and a category narrows them. */
@RunWith(RobolectricTestRunner.class)
public class TvGuideTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppConstants.selectedFilterIndex = 0;
    }

    @Test
    public void guideShowsTodaysProgrammesByCategory() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "TV Guide");

        NewEpgFragment guide = (NewEpgFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertEquals(3, guide.genreGrid.getAdapter().getCount());
        assertEquals("News One", guide.rowList.get(0).title);
        assertEquals("Morning News", guide.rowList.get(0).programs.get(0).getName());
        assertTrue(guide.rowList.get(0).programs.get(0).getStartTime() < System.currentTimeMillis());

        AppConstants.selectedFilterIndex = 1;
        guide.onFilterSelected((Filter.FilterItem) ((Filter) guide.contentPage.getFilters().get(0)).getFilterItems().get(1));
        AppRun.idle();
        assertEquals(1, guide.rowList.size());
        assertEquals("News One", guide.rowList.get(0).title);
    }
}
