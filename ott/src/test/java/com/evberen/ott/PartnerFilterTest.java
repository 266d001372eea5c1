/*
 * Tests for the partner filter. As a guest, the side menu's filter popup is driven by keys on the
 * popup's own window. As a signed-in user, the filter is reached through a Settings row and
 * clicked directly. A third test opens the partner details page through NavigationHelper.
 * homePaths lists the card paths on the home page before and after filtering: choosing Open Air
 * must drop "movie/night-shift" and keep "movie/the-long-river". laidOut gives a RecyclerView a
 * fixed size so it creates the view holders the clicks need.
 */
package com.evberen.ott;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.Card;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.account.SettingsFragment;
import app.analytics2.ScreenType;
import app.details2.PartnerFilterFragment;
import app.ui.PartnerDetailsFragment;
import app.ui.PartnerViewHolder;
import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The partner filter lists the catalogue's partners and narrows what the pages list; partner details open. */
@RunWith(RobolectricTestRunner.class)
public class PartnerFilterTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void theMenusFilterPopupListsThePartnersAndItsApplyNarrowsThePages() {
        MainActivity main = AppRun.main();
        // Baseline: the path is listed before filtering, so its absence later comes from the
        // filter.
        assertTrue(homePaths(main).contains("movie/night-shift"));
        // into the rows, left to the menu, to its partner filter entry, center
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        ViewAllTest.toMenuEntry(main, "filter");
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.idle();

        // The popup is found by its "dialog_filter_popup" tag; the catalogue's two partners fill
        // its adapter.
        PartnerFilterFragment filter = (PartnerFilterFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_filter_popup");
        assertEquals(2, filter.adapter.getItemCount());
        // a guest's choice of Open Air (right of the first partner), down to Apply
        Dialog popup = filter.getDialog();
        // Keys go to the popup's window, because the dialog takes focus away from MainActivity's
        // window.
        press(popup, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(popup, KeyEvent.KEYCODE_DPAD_CENTER);
        // Only Open Air's id, "openair", is selected.
        assertEquals(Set.of("openair"), filter.partnersSelected);
        press(popup, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down moves focus from the partner row to the Apply button.
        assertEquals(R.id.btApply, popup.getCurrentFocus().getId());
        press(popup, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.idle();
        assertFalse(homePaths(main).contains("movie/night-shift"));
        assertTrue(homePaths(main).contains("movie/the-long-river"));
    }

    @Test
    public void choosingAPartnerNarrowsTheHomePage() {
        // Signed in, because this path goes through Settings.
        AppRun.signedIn("asha@example.com", "River#2024");
        MainActivity main = AppRun.main();
        assertTrue(homePaths(main).contains("movie/night-shift"));

        AppRun.clickMenu(main, "Settings");
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        // the settings row the config's settingMenuOptionTv adds, nav_filterscreen
        int row = Arrays.asList(settings.settingsItems).indexOf(ScreenType.VIEW_FILTERS.value);
        // The list must be laid out first, or findViewHolderForAdapterPosition has no holder to
        // return.
        laidOut(settings.submenuList);
        settings.submenuList.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppRun.idle();
        // Fully qualified, because the imported PartnerFilterFragment is the app.details2 class
        // with the same simple name.
        app.ui.PartnerFilterFragment filter = (app.ui.PartnerFilterFragment) settings.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView grid = filter.recyclerView;
        laidOut(grid);
        // Open Air is the catalogue's second partner
        ((PartnerViewHolder) grid.findViewHolderForAdapterPosition(1)).icon.performClick();
        // Apply is looked up in the filter's own view, not in the activity.
        filter.getView().findViewById(R.id.btApply).performClick();
        AppRun.idle();

        List<String> paths = homePaths(main);
        assertTrue(paths.contains("movie/the-long-river"));
        assertFalse(paths.contains("movie/night-shift"));
    }

    @Test
    public void partnerDetailsOpen() {
        MainActivity main = AppRun.main();
        // Starts the helper for PARTNERS_DETAILS with "partners", from SECTION_SCREEN; the intent
        // it records is then opened as FragmentHelperActivity.
        NavigationHelper.startHelperActivity(main, ScreenType.PARTNERS_DETAILS, ScreenType.SECTION_SCREEN, 0, "partners");
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        Fragment page = helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        assertTrue(String.valueOf(page), page instanceof PartnerDetailsFragment);
        // The page shows the catalogue's partner title.
        assertEquals("Riverside Sessions", ((PartnerDetailsFragment) page).titleView.getText().toString());
    }

    /** A remote key as the popup's window gets it. */
    private static void press(Dialog popup, int keyCode) {
        // Sends the key through the dialog's window so the popup's views get the focus search.
        AppRun.press(popup.getWindow(), keyCode);
    }

    /** Target paths of the cards in the home page's rows (the banners row left out). */
    private static List<String> homePaths(MainActivity main) {
        SectionFragment home = (SectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < home.rowsAdapter.size(); i++) {
            // Each row's adapter is cast to ArrayObjectAdapter; a row backed by any other adapter
            // type would throw ClassCastException.
            ArrayObjectAdapter row = (ArrayObjectAdapter) ((ListRow) home.rowsAdapter.get(i)).getAdapter();
            for (int j = 0; j < row.size(); j++) {
                if (row.get(j) instanceof Card) paths.add(((Card) row.get(j)).getTarget().getPath());
            }
        }
        return paths;
    }

    /** Lays the partner grid out on a TV-sized area, so its items have view holders. */
    private static void laidOut(RecyclerView grid) {
        // A fixed 1200 by 800 area with EXACTLY specs, then a layout at the origin, makes the grid
        // bind holders for its visible items.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1200, 800);
    }
}
