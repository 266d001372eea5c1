/*
 * Tests the Settings screen in MainActivity with remote keys under Robolectric: opening it from
 * the side menu, visiting the page of each of its nine rows, showing an account's package, saving
 * closed captions, and signing out with a confirmation. The static helpers openSettings,
 * focusedRow and openRow are also used by RedeemVoucherTest. openRow steers focus using
 * focusedRow, which maps the focused view to its adapter position in the submenu RecyclerView.
 * Every key-press loop is capped, so focus that never arrives fails at an assertion or a cast
 * instead of looping forever.
 */
package com.evberen.ott;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.account.AccountGridFragment;
import app.account.ActiveDevicesFragment;
import app.account.ClosedCaptionsFragment;
import app.account.ParentalControlFragment;
import app.account.SettingsFragment;
import app.analytics2.ScreenType;
import app.language2.ChaupalLanguageFragment;
import video.laminar.tv.chaupal.android.R;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A signed-in user opens Settings with the remote, walks its rows to their pages, turns captions on and signs out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRun.TV_SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * reset runs before signedIn so each test starts with only this session. The voucher and
     * sign-out tests change the account, and that must not carry over.
     */
    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    /**
     * Whatever fragment fills main_browse_fragment is cast to SettingsFragment, so this throws
     * ClassCastException unless Settings is already on screen.
     */
    static SettingsFragment settings(MainActivity main) {
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    /** The side menu (left), down to its Settings entry, center: the focus is on the first row. */
    static SettingsFragment openSettings(MainActivity main) {
        // LEFT moves focus into the side menu; then at most 40 DOWNs walk it to the Settings
        // entry. If the entry is never reached, centre still runs and the cast in settings()
        // fails.
        AppRun.press(main, KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 40 && !isSettingsEntry(AppRun.focused(main)); i++) {
            AppRun.press(main, KEYCODE_DPAD_DOWN);
        }
        AppRun.press(main, KEYCODE_DPAD_CENTER);
        return settings(main);
    }

    private static boolean isSettingsEntry(View focused) {
        // Matches by both the menu item id and its label, so another entry using the same layout
        // is not mistaken for Settings; null focus gives false.
        return focused != null && focused.getId() == R.id.slider_menu_item && "Settings".equals(((TextView) focused.findViewById(R.id.menu_text)).getText().toString());
    }

    /** The menu row that has the focus, or -1 when the focus is elsewhere. */
    static int focusedRow(MainActivity main) {
        // Settings' menu rows, which are the RecyclerView's direct children.
        RecyclerView rows = settings(main).submenuList;
        View focused = AppRun.focused(main);
        // Only a direct child of the menu list counts as a row. Focus on a page's button, or on a
        // view nested inside a row, gives -1.
        return focused != null && focused.getParent() == rows ? rows.getChildAdapterPosition(focused) : -1;
    }

    /** Down (or up) the menu to this row and center on it; returns the page the row shows. */
    static Fragment openRow(MainActivity main, int row) {
        // left out of the page back to the menu
        for (int i = 0; i < 3 && focusedRow(main) < 0; i++) AppRun.press(main, KEYCODE_DPAD_LEFT);
        // Moves one step at a time toward the target, at most 10 times. For example, from row 2 to
        // row 6 it takes four DOWNs. A -1 from focus still outside the menu counts as above every
        // row, so DOWN is pressed.
        for (int i = 0; i < 10 && focusedRow(main) != row; i++) {
            AppRun.press(main, focusedRow(main) < row ? KEYCODE_DPAD_DOWN : KEYCODE_DPAD_UP);
        }
        // Fails here, with the row reached, instead of opening the wrong page.
        assertEquals(row, focusedRow(main));
        AppRun.press(main, KEYCODE_DPAD_CENTER);
        // The page is the child fragment in the Settings fragment's own container, read after
        // centre so it is the newly shown page.
        return settings(main).getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void eachRowOpensItsPage() {
        MainActivity main = AppRun.main();
        SettingsFragment settings = openSettings(main);

        // All nine rows are laid out as children at once, so none are recycled off screen on this
        // screen size.
        assertEquals(9, settings.submenuList.getChildCount());
        assertEquals(0, focusedRow(main));
        // Some pages are recognised by the tag set from their ScreenType value, others by their
        // fragment class.
        assertEquals(ScreenType.ACCOUNT.value, openRow(main, 0).getTag());
        assertEquals(ScreenType.ACTIVE_SCREENS.value, openRow(main, 1).getTag());
        assertTrue(openRow(main, 2) instanceof ChaupalLanguageFragment);
        assertEquals(ScreenType.ACTIVE_PARTNERS.value, openRow(main, 3).getTag());
        Fragment parental = openRow(main, 4);
        assertTrue(parental instanceof ParentalControlFragment);
        assertEquals("Parental controls", ((TextView) parental.getView().findViewById(R.id.parentcontroltitle)).getText().toString());
        assertTrue(openRow(main, 5) instanceof ClosedCaptionsFragment);
        // the rows read as words (the codes the rows open stay behind them)
        assertEquals("Redeem voucher", ((TextView) settings.submenuList.getChildAt(6).findViewById(R.id.settings_item_title)).getText().toString());
        // The voucher row opens an AccountGridFragment tagged REDEEM_VOUCHER, so the page is
        // matched by both tag and class.
        Fragment voucher = openRow(main, 6);
        assertEquals(ScreenType.REDEEM_VOUCHER.value, voucher.getTag());
        assertTrue(voucher instanceof AccountGridFragment);
        assertTrue(openRow(main, 7) instanceof ActiveDevicesFragment);
        assertEquals(ScreenType.FILTERS.value, openRow(main, 8).getTag());
        // left from a row: the side menu opens on its Settings entry
        for (int i = 0; i < 3 && focusedRow(main) < 0; i++) AppRun.press(main, KEYCODE_DPAD_LEFT);
        // One LEFT moves focus back into the menu; this further LEFT leaves the menu and opens the
        // side menu on the entry that opened Settings.
        AppRun.press(main, KEYCODE_DPAD_LEFT);
        assertTrue(isSettingsEntry(AppRun.focused(main)));
    }

    @Test
    public void settingsShowsTheAccountsPackages() {
        MainActivity main = AppRun.main();
        AppRun.voucher("WELCOME30", 1);
        // Redeems through the SDK before Settings opens; onFailure throws, so a refused voucher
        // fails the test at once instead of at the package check.
        OttSDK.getInstance().getPaymentManager().redeemVoucher("WELCOME30", "", new PaymentManager.PaymentCallback() {
            public void onSuccess(Object response) {
            }

            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        // Lets the redemption callback finish before the account page reads the packages.
        AppRun.idle();
        // Settings opens on the Account row, so its page is already in the container without
        // calling openRow.
        Fragment child = openSettings(main).getChildFragmentManager().findFragmentById(R.id.fragmentContainer);

        assertTrue(child instanceof AccountGridFragment);
        assertTrue(((AccountGridFragment) child).gridView.getAdapter() != null);
        // After the redemption above, the account's active package is the one named Basic.
        assertEquals("Basic", ((AccountGridFragment) child).activePackages.getName());
        // right from the Account row: the plan row's button (below phone and email) has room on the page
        AppRun.press(main, KEYCODE_DPAD_RIGHT);
        // RIGHT moves from the Account row straight onto the plan row's button, which needs the
        // page to lay that button out within the screen.
        assertEquals(R.id.action_grid_button, AppRun.focused(main).getId());
    }

    @Test
    public void captionsTurnedOnAreKeptForThePlayer() {
        MainActivity main = AppRun.main();
        openSettings(main);
        ClosedCaptionsFragment captions = (ClosedCaptionsFragment) openRow(main, 5);
        // Captions start off, so the check below shows a real change.
        assertTrue(((RadioButton) captions.getView().findViewById(R.id.offRadioButton)).isChecked());

        // RIGHT enters the page and centre selects the On option, as the next assertion shows.
        AppRun.press(main, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertTrue(((RadioButton) captions.getView().findViewById(R.id.onRadioButton)).isChecked());
        // The choice is written to preferences at once; a missing key would read as false, so true
        // means it was saved.
        assertTrue(AppPreferences.getInstance(main).preferences.getBoolean("pref_key_closed_caption", false));
    }

    @Test
    public void signingOutIsAskedAndGoesBackToTheStart() {
        MainActivity main = AppRun.main();
        openSettings(main);
        AppRun.tv();
        // Walks down to row 8, the last of the nine, in at most nine presses.
        for (int i = 0; i < 9 && focusedRow(main) < 8; i++) AppRun.press(main, KEYCODE_DPAD_DOWN);
        // down from the last row: the sign-out button, which asks first
        AppRun.press(main, KEYCODE_DPAD_DOWN);
        assertTrue(settings(main).isSignOutFocused());
        // and shows it: the focused button is drawn in the focus colour
        assertEquals(main.getColor(R.color.res_focus), ((android.graphics.drawable.GradientDrawable) settings(main).signOutButton.getBackground().getCurrent()).getColor().getDefaultColor());
        // Centre on sign-out only opens a confirmation dialog. Back closes it, and the session
        // must survive.
        AppRun.press(main, KEYCODE_DPAD_CENTER);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppRun.press(main, KEYCODE_BACK);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Backend.get().current);

        // Centre again reopens the dialog, with focus on its OK button.
        AppRun.press(main, KEYCODE_DPAD_CENTER);
        assertEquals(R.id.action_okay, AppRun.focused(main).getId());
        AppRun.press(main, KEYCODE_DPAD_CENTER);
        // Confirming clears both the backend session and the stored logged-in user.
        assertNull(Backend.get().current);
        assertNull(OttSdkUtils.getOrCreatePreferenceManager(main).getLoggedUser());
        Intent next = null;
        // Reads started intents until none is left and keeps the last one. If no activity was
        // started, next stays null and the line below throws.
        for (Intent started; (started = AppRun.started()) != null; ) next = started;
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
