package com.evberen.ott;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Card;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ui.DetailsFragment;
import app.ui.GridFragment;
import app.ui.SectionFragment;
import app.ui.TabSection;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A channel card opens the channel's details, whose tabs each show their own grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land") // a TV screen: the details page needs the width its tabs and grid take
public class ChannelDetailsTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    private static List<String> titles(DetailsFragment details) {
        List<String> out = new ArrayList<>();
        GridFragment grid = (GridFragment) details.childFragment;
        for (int i = 0; i < grid.rowsAdapter.size(); i++) out.add(((Card) grid.rowsAdapter.get(i)).getDisplay().getTitle());
        return out;
    }

    @Test
    public void aChannelCardOpensItsTabbedDetails() {
        MainActivity main = AppRun.main();
        SectionFragment home = HomePageTest.home(main);
        // down to the channels row, the last one
        int rows = home.rowsAdapter.size();
        for (int i = 0; i < rows && home.rowsFragment.getSelectedPosition() < rows - 1; i++) HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(rows - 1, home.rowsFragment.getSelectedPosition());
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.idle();

        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(String.valueOf(page), page instanceof DetailsFragment);
        DetailsFragment details = (DetailsFragment) page;
        assertEquals(2, details.adapter.getItemCount());
        assertEquals("Movies", ((TabSection) details.items.get(0)).tabs.getTitle());
        assertEquals("Shows", ((TabSection) details.items.get(1)).tabs.getTitle());
        assertEquals(List.of("Night Shift", "Iron Harvest"), titles(details));
        // the tab's grid has the room to draw its cards, both of them
        assertTrue(((GridFragment) details.childFragment).gridView.getHeight() > 0);
        assertEquals(2, ((GridFragment) details.childFragment).gridView.getChildCount());

        // the grid has the focus; up from its first row stays on the page
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(((GridFragment) details.childFragment).gridView.hasFocus());
        // the tabs: left to the menu, right back to the page's tabs, right to Shows, center chooses it
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(main.isSliderFocused);
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(details.recyclerView.hasFocus());
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(details.recyclerView.getChildAt(1).hasFocus());
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.idle();
        assertEquals(List.of("Harbour Lights"), titles(details));
        // the chosen tab is told apart: Movies is no longer marked chosen
        assertFalse(details.recyclerView.getChildAt(0).isSelected());
        // left to the menu and right back to the tabs (Movies), right to Shows: Movies, not the chosen tab, turns white
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(details.recyclerView.getChildAt(0).hasFocus());
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(details.recyclerView.getChildAt(1).hasFocus());
        assertEquals(main.getResources().getColor(R.color.white), ((TextView) details.recyclerView.getChildAt(0)).getCurrentTextColor());
    }
}
