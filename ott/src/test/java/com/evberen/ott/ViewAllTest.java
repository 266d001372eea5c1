package com.evberen.ott;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ListRow;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.GridFragment;
import app.ui.SectionFragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job A5: a row's view-all entry opens the grid with that section's cards. */
@RunWith(RobolectricTestRunner.class)
public class ViewAllTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void viewAllOpensTheGrid() {
        MainActivity main = AppRun.main();
        SectionFragment home = (SectionFragment) main.getSupportFragmentManager().findFragmentById(video.laminar.tv.chaupal.android.R.id.main_browse_fragment);
        int index = 0;
        while (home.cardRowItems.get(index).getHeaderItem().controls.getViewAllTargetPath() == null) index++;
        ListRow row = (ListRow) home.rowsAdapter.get(index);
        home.rowsFragment.getOnItemViewClickedListener().onItemClicked(null, AppConstants.VIEW_ALL, null, row);
        AppRun.idle();

        Fragment grid = main.getSupportFragmentManager().findFragmentByTag("gridFragmentTag");
        assertNotNull(grid);
        assertTrue(grid instanceof GridFragment);
        assertTrue(((GridFragment) grid).rowsAdapter.size() > 0);
    }
}
