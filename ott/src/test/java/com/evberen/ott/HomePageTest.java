package com.evberen.ott;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.Card;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tv.cards.DotIndicatorPresenter;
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
        // no error, so the shared error views (title, retry, back to home, sign in) are not shown
        assertFalse(home.getView().findViewById(R.id.signin_button).isShown());
        assertFalse(home.getView().findViewById(R.id.back_to_home_btn).isShown());
    }

    /** A remote key as the window gets it: the activity's dispatchKeyEvent first, then the views' focus search. */
    static void press(MainActivity main, int keyCode) {
        main.lastKeyTime = 0; // the previous key came long ago (keys within 250 ms of it are swallowed)
        AppRun.press(main.getWindow(), keyCode);
    }

    static SectionFragment home(MainActivity main) {
        return (SectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    static int selectedCard(SectionFragment home) {
        return ((ListRowPresenter.ViewHolder) home.rowsFragment.getRowViewHolder(home.rowsFragment.getSelectedPosition())).getSelectedPosition();
    }

    @Test
    public void keysMoveThroughRowsBannersAndMenu() {
        MainActivity main = AppRun.main();
        SectionFragment home = home(main);

        // down from the menu enters the rows and goes on down one row
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(home.isContentFocused());
        assertEquals(1, home.rowsFragment.getSelectedPosition());
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2, home.rowsFragment.getSelectedPosition());
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, selectedCard(home));
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, home.rowsFragment.getSelectedPosition());

        // up from the top row: the banners
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(main.isBannerFocused());
        assertFalse(home.isContentFocused());
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, DotIndicatorPresenter.selectedPosition);
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, DotIndicatorPresenter.selectedPosition);
        // left from the first banner: the side menu; right: back to the rows
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(main.isSliderFocused);
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(main.isSliderFocused);
        assertTrue(home.isContentFocused());
    }

    /** A content card opens the content's details popup (its template), with the content's path and title. */
    @Test
    public void aContentCardOpensItsDetailsPopup() {
        MainActivity main = AppRun.main();
        SectionFragment home = home(main);
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        Card card = (Card) ((ListRow) home.rowsAdapter.get(1)).getAdapter().get(0);
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);

        Fragment popup = main.getSupportFragmentManager().findFragmentByTag("dialog_bottom_rendering");
        assertTrue(popup instanceof CustomDialogFragment);
        assertTrue(((CustomDialogFragment) popup).getDialog().isShowing());
        assertEquals(card.getTarget().getPath(), CustomDialogFragment.dialogArgs.get("dialog_key_target_path"));
        assertEquals(card.getDisplay().getTitle(), CustomDialogFragment.dialogArgs.get("dialog_key_message_title"));
    }
}
