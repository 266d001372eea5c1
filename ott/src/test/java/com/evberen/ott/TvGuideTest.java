package com.evberen.ott;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.tvguide.epgleftgenre.EPGGridViewLeftSideGenre;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.Tabs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.epg.CategoryViewHolder2;
import app.epg.ChannelInfo;
import app.ui.DetailsFragment;
import tvguide.NewEpgFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job A9: the TV guide menu entry shows today's channels and programmes; keys move through them; a programme's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class TvGuideTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppConstants.selectedFilterIndex = 0;
        AppConstants.startFromBeginning = false;
    }

    @Test
    public void guideShowsTodaysProgrammesByCategory() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "TV Guide");

        NewEpgFragment guide = (NewEpgFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertEquals(3, guide.genreGrid.getAdapter().getCount());
        assertEquals("News One", guide.rowList.get(0).title);
        ChannelInfo onAir = (ChannelInfo) guide.rowList.get(0).programs.get(0);
        assertTrue(onAir.getStartTime() <= System.currentTimeMillis() && System.currentTimeMillis() < onAir.getEndTime());
        assertFalse(onAir.getName().startsWith("Program not"));

        AppConstants.selectedFilterIndex = 1;
        guide.onFilterSelected((Filter.FilterItem) ((Filter) guide.contentPage.getFilters().get(0)).getFilterItems().get(1));
        AppRun.idle();
        assertEquals(1, guide.rowList.size());
        assertEquals("News One", guide.rowList.get(0).title);
    }

    @Test
    public void keysMoveThroughTimeChannelsAndCategories() {
        NewEpgFragment guide = openGuide();
        EPGGridViewLeftSideGenre grid = guide.genreGrid;
        ChannelInfo onAir = grid.getSelectEvent();

        // time: right selects the next programme of the channel, left the one before it again
        key(grid, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(onAir.getEndTime(), grid.getSelectEvent().getStartTime());
        key(grid, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(onAir.getStartTime(), grid.getSelectEvent().getStartTime());

        // channels: down moves to the next channel at the same time, page down to the last one
        key(grid, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Cinema Plus", grid.getSelectChannel().title);
        assertTrue(grid.getSelectEvent().getStartTime() <= System.currentTimeMillis());
        key(grid, KeyEvent.KEYCODE_PAGE_DOWN);
        assertEquals("Kids Zone", grid.getSelectChannel().title);
        key(grid, KeyEvent.KEYCODE_PAGE_UP);
        assertEquals("News One", grid.getSelectChannel().title);

        // categories: choosing "News" in the genre menu shows only its channels
        RecyclerView categories = guide.categoriesFragment.categoriesRecyclerView;
        ((CategoryViewHolder2) categories.findViewHolderForAdapterPosition(1)).itemLayout.performClick();
        AppRun.idle();
        assertEquals(1, AppConstants.selectedFilterIndex);
        assertEquals(1, guide.rowList.size());
        assertEquals("News One", guide.rowList.get(0).title);
    }

    @Test
    public void programmeActionsPlayStartOverShowDetailsOrAskForAccess() {
        // a guest is asked to sign in before the programme on air plays
        NewEpgFragment guide = openGuide();
        MainActivity main = (MainActivity) guide.getActivity();
        key(guide.genreGrid, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(button(main, "Sign in"));
        assertEquals(null, AppRun.started());

        // a signed-in user plays the free channel's programme on air
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
        guide = openGuide();
        main = (MainActivity) guide.getActivity();
        key(guide.genreGrid, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = AppRun.started();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("channel/news-one/live", play.getStringExtra(AppConstants.KEY_CONTENT_PATH));

        // the next programme offers start over, which plays the channel from the programme's start
        key(guide.genreGrid, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(guide.genreGrid, KeyEvent.KEYCODE_DPAD_CENTER);
        button(main, "Start over").performClick();
        AppRun.idle();
        assertTrue(AppConstants.startFromBeginning);
        assertEquals("channel/news-one/live", AppRun.started().getStringExtra(AppConstants.KEY_CONTENT_PATH));

        // and its details
        key(guide.genreGrid, KeyEvent.KEYCODE_DPAD_CENTER);
        button(main, "Browse episode").performClick();
        AppRun.idle();
        Fragment details = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(details instanceof DetailsFragment);
        assertEquals("channel/news-one/live", details.getArguments().getString(AppConstants.KEY_CONTENT_PATH));

        // without a package, the paid channel's programme on air asks to subscribe
        guide = openGuide();
        main = (MainActivity) guide.getActivity();
        key(guide.genreGrid, KeyEvent.KEYCODE_DPAD_DOWN);
        key(guide.genreGrid, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(button(main, "Subscribe"));
        assertEquals(null, AppRun.started());
    }

    @Test
    public void playedChannelIsListedUnderRecentlyWatched() {
        // a guest watches the free channel's programme on air from its dialog
        NewEpgFragment guide = openGuide();
        key(guide.genreGrid, KeyEvent.KEYCODE_DPAD_CENTER);
        button((MainActivity) guide.getActivity(), "Watch now").performClick();
        AppRun.idle();
        assertNotNull(AppRun.started());

        // the guide opened again offers the recently watched category (configured at position 2) listing that channel
        guide = openGuide();
        Filter.FilterItem recent = (Filter.FilterItem) ((Filter) guide.contentPage.getFilters().get(0)).getFilterItems().get(1);
        assertEquals("Recently watched", recent.getTitle());
        AppConstants.selectedFilterIndex = 1;
        guide.onFilterSelected(recent);
        AppRun.idle();
        assertEquals(1, guide.rowList.size());
        assertEquals("News One", guide.rowList.get(0).title);
    }

    @Test
    public void dateTabsListTheDaysAndLoadTheChosenOne() {
        NewEpgFragment guide = openGuide();
        RecyclerView dates = guide.datesRecyclerView;
        assertEquals(7, dates.getAdapter().getItemCount());
        assertEquals("Today", ((Button) dates.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        dates.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.idle();
        Tabs tomorrow = guide.rowData.get(1);
        assertEquals(1, guide.selectedTabIndex);
        assertEquals(3, guide.rowList.size());
        for (Object p : guide.rowList.get(0).programs) {
            assertTrue(((ChannelInfo) p).getEndTime() > tomorrow.getStartTime() && ((ChannelInfo) p).getStartTime() < tomorrow.getEndTime());
        }
        assertTrue(guide.genreGrid.timeLowerBoundary >= tomorrow.getStartTime());
    }

    private static NewEpgFragment openGuide() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "TV Guide");
        return (NewEpgFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    /** A remote-control key, pressed and released on the view that holds the focus. */
    private static void key(View view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppRun.idle();
    }

    /** The button with this text in the dialog that is showing, or null. */
    private static Button button(MainActivity main, String text) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomDialogFragment && ((CustomDialogFragment) f).dialog != null && ((CustomDialogFragment) f).dialog.isShowing()) {
                Button found = button(((CustomDialogFragment) f).dialog.getWindow().getDecorView(), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
