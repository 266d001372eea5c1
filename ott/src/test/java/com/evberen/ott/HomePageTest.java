package com.evberen.ott;

import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.Card;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.details.SectionDetailsFragment;
import app.tv.cards.DotIndicatorPresenter;
import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home page shows the catalogue's banners and its rows of cards. */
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

    /** Up from the top row: a focused banner dot shows its banner; center on a free one opens its details. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi") // the screen the pages are laid out for
    public void aFocusedBannerShowsItsCardAndCenterOpensItsDetails() {
        MainActivity main = AppRun.main();
        focusFirstBanner(main);
        assertEquals("The Long River", main.bannerTitleView.getText().toString());
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Harbour Lights", main.bannerTitleView.getText().toString());
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("The Long River", main.bannerTitleView.getText().toString());
        // the header: title, description below it, dots below that, all beside the side menu
        View title = main.bannerTitleView, description = main.bannerDescriptionView, dots = main.bannerFragment.getView();
        assertTrue(title.getLeft() >= main.sliderFrame.getRight());
        assertTrue(description.getTop() >= title.getBottom() && description.getLeft() >= main.sliderFrame.getRight());
        assertTrue(dots.getTop() >= description.getBottom() && dots.getLeft() >= main.sliderFrame.getRight());
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(String.valueOf(page), page instanceof SectionDetailsFragment);
        SectionDetailsFragment details = (SectionDetailsFragment) page;
        assertEquals("The Long River", details.titleText.getText().toString());
        // the page shows its title and its buttons on the screen; the home header is gone from over it
        View screen = main.getWindow().getDecorView(); // laid out as the next frame would
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        Rect shown = new Rect();
        assertTrue(details.titleText.getGlobalVisibleRect(shown));
        assertTrue(details.rootView.findViewWithTag("watchnow").getGlobalVisibleRect(shown));
        assertFalse(description.isShown() || dots.isShown());
    }

    /** The third banner is a live channel: center opens its player. */
    @Test
    public void aLiveBannerOpensItsPlayer() {
        MainActivity main = AppRun.main();
        focusFirstBanner(main);
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("News One", main.bannerTitleView.getText().toString());
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent player = AppRun.started();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
    }

    /** A paid banner (payType "P") is restricted for a guest: center leads to sign in, not to the details. */
    @Test
    public void aPaidBannerSendsAGuestToSignIn() {
        MainActivity main = AppRun.main();
        focusFirstBanner(main);
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(FragmentHelperActivity.class.getName(), AppRun.started().getComponent().getClassName());
        assertTrue(home(main) instanceof SectionFragment);
    }

    /** Down into the rows, up to the top row and up again: the first banner's dot. */
    static void focusFirstBanner(MainActivity main) {
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(main.isBannerFocused());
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
