package com.evberen.ott;

import android.content.Intent;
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

import app.account.RedeemVoucherFragment;
import app.analytics2.ScreenType;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;

/**
 * Job A22: an empty, malformed or unknown code shows its error; a voucher the test adds (the catalogue ships none) is
 * redeemed and leads to the success screen. No route of the program leads to this screen (the settings voucher row shows
 * the plan row), so the test starts it as AccountGridFragment's tag-122 action does.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemVoucherTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    @Test
    public void redeemsAVoucherFromTheCatalogue() {
        MainActivity main = AppRun.main();
        Intent intent = new Intent(main, FragmentHelperActivity.class);
        intent.putExtra(AppConstants.KEY_SCREEN_TYPE, ScreenType.REDEEM_VOUCHER);
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, intent);
        RedeemVoucherFragment voucher = (RedeemVoucherFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        voucher.applyButton.performClick();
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
