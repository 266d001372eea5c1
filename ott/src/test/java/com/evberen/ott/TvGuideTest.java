package com.evberen.ott;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.tvguide.epgleftgenre.EPGGridViewLeftSideGenre;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.ServerTimeClock;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.model.Tabs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import app.epg.ChannelInfo;
import app.ui.DetailsFragment;
import tvguide.NewEpgFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The TV guide from the side menu, used with the remote's keys: programmes, channels, genres, days and a programme's actions. */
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
    public void keysMoveAlongProgrammesChannelsAndGenres() {
        NewEpgFragment guide = openGuide();
        MainActivity main = (MainActivity) guide.getActivity();
        EPGGridViewLeftSideGenre grid = guide.genreGrid;
        // today's channels, each opening on its programme on air by the server's clock, under the menu entry's title
        assertEquals("TV Guide", guide.headerTitle.getText().toString());
        assertNotNull(ServerTimeClock.instance.calendar);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.hasFocus());
        ChannelInfo onAir = grid.getSelectEvent();
        assertEquals("News One", grid.getSelectChannel().title);
        assertTrue(onAir.getStartTime() <= System.currentTimeMillis() && System.currentTimeMillis() < onAir.getEndTime());

        // right: the channel's next programme; left: back to the one on air
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(onAir.getEndTime(), grid.getSelectEvent().getStartTime());
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(onAir.getStartTime(), grid.getSelectEvent().getStartTime());

        // down: the next channel at the same time
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Cinema Plus", grid.getSelectChannel().title);
        assertTrue(grid.getSelectEvent().getStartTime() <= System.currentTimeMillis());

        // left from the programme on air: the genre list; down to News and centre: News's channels only
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(guide.isGenreListFocused());
        assertFalse(main.isSliderFocused);
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(guide.isGenreListFocused());
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, AppConstants.selectedFilterIndex);
        assertEquals(1, guide.rowList.size());
        assertEquals("News One", guide.rowList.get(0).title);
    }

    @Test
    public void upFromTheFirstChannelReachesTheDayTabs() {
        NewEpgFragment guide = openGuide();
        MainActivity main = (MainActivity) guide.getActivity();
        assertEquals(7, guide.datesRecyclerView.getAdapter().getItemCount());

        // up from the first channel: today's tab; right, centre: tomorrow's programmes, back in the grid
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(guide.datesRecyclerView.hasFocus());
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Tabs tomorrow = guide.rowData.get(1);
        assertEquals(1, guide.selectedTabIndex);
        assertEquals(3, guide.rowList.size());
        for (Object p : guide.rowList.get(0).programs) {
            assertTrue(((ChannelInfo) p).getEndTime() > tomorrow.getStartTime() && ((ChannelInfo) p).getStartTime() < tomorrow.getEndTime());
        }
        assertTrue(guide.genreGrid.timeLowerBoundary >= tomorrow.getStartTime());
        assertTrue(guide.genreGrid.hasFocus());

        // up again: the chosen day's tab, and up from there: the banners
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(guide.datesRecyclerView.getLayoutManager().findViewByPosition(1).hasFocus());
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(guide.hasCategoryFocus());
    }

    @Test
    public void programmeActionsPlayStartOverShowDetailsOrAskForAccess() {
        // a guest is asked to sign in before the programme on air plays
        NewEpgFragment guide = openGuide();
        MainActivity main = (MainActivity) guide.getActivity();
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(button(main, "Sign in"));
        assertNull(AppRun.started());

        // a signed-in user plays the free channel's programme on air
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
        guide = openGuide();
        main = (MainActivity) guide.getActivity();
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = AppRun.started();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("channel/news-one/live", play.getStringExtra(AppConstants.KEY_CONTENT_PATH));

        // the next programme offers start over, which plays the channel from the programme's start
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        choose(main, "Start over");
        assertTrue(AppConstants.startFromBeginning);
        assertEquals("channel/news-one/live", AppRun.started().getStringExtra(AppConstants.KEY_CONTENT_PATH));

        // and browsing its channel's page, with the dialog closed
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        choose(main, "Browse episode");
        assertNull(dialog(main));
        Fragment details = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(details instanceof DetailsFragment);
        assertEquals("channel/news-one/live", details.getArguments().getString(AppConstants.KEY_CONTENT_PATH));

        // without a package, the paid channel's programme on air asks to subscribe
        guide = openGuide();
        main = (MainActivity) guide.getActivity();
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(button(main, "Subscribe"));
        assertNull(AppRun.started());
    }

    @Test
    public void playedChannelIsListedUnderRecentlyWatched() {
        // a guest watches the free channel's programme on air from its dialog
        NewEpgFragment guide = openGuide();
        MainActivity main = (MainActivity) guide.getActivity();
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        choose(main, "Watch now");
        assertNotNull(AppRun.started());

        // the guide opened again offers the recently watched category (configured at position 2) listing that channel
        guide = openGuide();
        main = (MainActivity) guide.getActivity();
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Recently watched", ((com.evberen.ottsdk.model.Filter) guide.contentPage.getFilters().get(0)).getFilterItems().get(1).getTitle());
        assertEquals(1, AppConstants.selectedFilterIndex);
        assertEquals(1, guide.rowList.size());
        assertEquals("News One", guide.rowList.get(0).title);
    }

    @Test
    public void guideWhosePageListsNoGenresOpensWithoutThem() {
        // the server's TV guide page comes with an empty genre list
        MainActivity main = AppRun.main();
        for (JsonElement page : Backend.get().cat.getAsJsonArray("pages")) {
            if ("tvguide".equals(page.getAsJsonObject().get("path").getAsString())) page.getAsJsonObject().add("filters", new JsonArray());
        }
        AppRun.clickMenu(main, "TV Guide");
        NewEpgFragment guide = (NewEpgFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(guide.isAdded());
        assertTrue(guide.noContent);
        assertEquals(View.GONE, guide.categoriesLayout.getVisibility());
    }

    private static NewEpgFragment openGuide() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "TV Guide");
        return (NewEpgFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    /** A remote key, to the window that has the focus: a programme's dialog while one shows, else the screen. */
    private static void press(MainActivity main, int keyCode) {
        Dialog dialog = dialog(main);
        if (dialog == null) {
            HomePageTest.press(main, keyCode);
            return;
        }
        AppRun.press(dialog.getWindow(), keyCode);
    }

    /** In the dialog, moves right to the button with this text and presses centre on it. */
    private static void choose(MainActivity main, String text) {
        Button target = button(main, text);
        for (int i = 0; i < 6 && !target.hasFocus(); i++) press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(text, target.hasFocus());
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static Dialog dialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomDialogFragment && ((CustomDialogFragment) f).dialog != null && ((CustomDialogFragment) f).dialog.isShowing()) {
                return ((CustomDialogFragment) f).dialog;
            }
        }
        return null;
    }

    /** The button with this text in the dialog that is showing, or null. */
    private static Button button(MainActivity main, String text) {
        Dialog dialog = dialog(main);
        return dialog == null ? null : button(dialog.getWindow().getDecorView(), text);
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
