package com.evberen.ott;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.account.RedeemVoucherFragment;
import app.analytics2.ScreenType;
import video.laminar.tv.chaupal.android.R;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;

/**
 * From Settings' Redeem voucher row and its button, by keys: an empty, malformed or unknown code shows its error; a
 * voucher the test adds (the catalogue ships none) is redeemed and leads to the success screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRun.TV_SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedeemVoucherTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    @Test
    public void redeemsAVoucherFromTheCatalogue() {
        MainActivity main = AppRun.main();
        SettingsTest.openSettings(main);
        AppRun.tv();
        SettingsTest.openRow(main, 6);
        // right onto the row's "Enter your code", center
        AppRun.press(main, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        RedeemVoucherFragment voucher = (RedeemVoucherFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        // from the keyboard down to Back, right to Apply: nothing typed is refused on the screen
        AppRun.press(helper, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, voucher.errorView.getVisibility());
        assertEquals(main.getString(R.string.please_enter_your_voucher_code), voucher.errorView.getText().toString());
        voucher.nameOnCardField.setText("AB-12");
        voucher.applyButton.performClick();
        assertEquals(main.getString(R.string.please_enter_valid_voucher_code), voucher.errorView.getText().toString());
        voucher.nameOnCardField.setText("NOSUCHCODE");
        voucher.applyButton.performClick();
        AppRun.idle();
        TextView refused = ((DialogFragment) helper.getSupportFragmentManager().findFragmentByTag("dialog_failure_popup")).getDialog().findViewById(R.id.dialog_message);
        assertEquals("This voucher code is not valid.", refused.getText().toString());

        // the catalogue ships no voucher: the test's own one is redeemed
        AppRun.voucher("PREMIUM365", 2);
        voucher.nameOnCardField.setText("PREMIUM365");
        voucher.applyButton.performClick();
        AppRun.idle();
        assertEquals(ScreenType.REDEEM_VOUCHER_SUCCESS, AppRun.started().getSerializableExtra(AppConstants.EXTRA_SCREEN));
    }
}
