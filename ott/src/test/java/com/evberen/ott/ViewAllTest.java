package com.evberen.ott;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Error;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.GridFragment;
import app.ui.SectionFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A row with more cards than a page ends with View All, which opens the grid of all that section's cards. */
@RunWith(RobolectricTestRunner.class)
public class ViewAllTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void viewAllOpensTheGridOfTheRowsSection() {
        MainActivity main = AppRun.main();
        // into the rows, left to the menu, to Movies, center
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        toMenuEntry(main, "movies");
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.idle();
        SectionFragment movies = HomePageTest.home(main);
        assertEquals("movies", movies.pageData.getPageInfo().getPath());

        // All Movies holds 21 films: the row shows a page of 20 and View All after them
        ObjectAdapter row = ((ListRow) movies.rowsAdapter.get(0)).getAdapter();
        assertEquals(21, row.size());
        assertEquals(AppConstants.SHOW_MORE_ITEM, row.get(20));
        for (int i = 0; i < 20; i++) HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(20, HomePageTest.selectedCard(movies));
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.idle();

        Fragment grid = main.getSupportFragmentManager().findFragmentByTag("gridFragmentTag");
        assertTrue(String.valueOf(grid), grid instanceof GridFragment);
        ObjectAdapter cards = ((GridFragment) grid).rowsAdapter;
        assertEquals(21, cards.size());
        assertEquals("The Long River", ((Card) cards.get(0)).getDisplay().getTitle());
        assertEquals("Archive Reel 17", ((Card) cards.get(20)).getDisplay().getTitle());

        // back: the Movies page is on top again, its rows shown and focused (not hidden behind the gone grid)
        HomePageTest.press(main, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, movies.rowsContainer.getVisibility());
        assertTrue(movies.isContentFocused());
    }

    /** The menu's Watchlist opens the grid of the signed-in user's favourites. */
    @Test
    public void theWatchlistMenuOpensTheFavouritesGrid() {
        AppRun.signedIn("asha@example.com", "River#2024");
        favourite("movie/paper-kites");
        MainActivity main = AppRun.main();
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        toMenuEntry(main, "my-aha_tv");
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.idle();

        Fragment grid = main.getSupportFragmentManager().findFragmentById(video.laminar.tv.chaupal.android.R.id.main_browse_fragment);
        assertTrue(String.valueOf(grid), grid instanceof GridFragment);
        assertEquals("my-aha_tv", ((GridFragment) grid).pagePath);
        ObjectAdapter cards = ((GridFragment) grid).rowsAdapter;
        assertEquals(1, cards.size());
        assertEquals("Paper Kites", ((Card) cards.get(0)).getDisplay().getTitle());
    }

    /** Up or down the side menu (it has the focus) to the entry with this target path. */
    static void toMenuEntry(MainActivity main, String targetPath) {
        RecyclerView menu = main.sliderMenuFragment.sliderMenu;
        int entry = 0;
        while (!targetPath.equals(main.menuList.get(entry).getTargetPath())) entry++;
        for (int i = 0; i < 3 * main.menuList.size() && menu.getChildAdapterPosition(menu.getFocusedChild()) != entry; i++) {
            HomePageTest.press(main, menu.getChildAdapterPosition(menu.getFocusedChild()) < entry ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(entry, menu.getChildAdapterPosition(menu.getFocusedChild()));
    }

    /** Adds a title to the signed-in user's favourites through the SDK, as an earlier run of the program would have. */
    private static void favourite(String path) {
        OttSDK.init(RuntimeEnvironment.getApplication(), null, null, "2652", "ENG", new OttSDK.OttSDKCallback() {
            public void onSuccess(Object response) {
                OttSDK.getInstance().getUserManager().addUserFavourite(path, new UserManager.UserCallback<Object>() {
                    public void onSuccess(Object result) {
                    }

                    public void onFailure(Error error) {
                        throw new AssertionError(error.getMessage());
                    }
                });
            }

            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }

            public void onProgressChanged(double progress) {
            }
        });
        AppRun.idle();
        OttSDK.sInstance = null;
    }
}
