package com.evberen.ott;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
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

import app.account.AccountGridFragment;
import app.account.ClosedCaptionsFragment;
import app.account.SettingsFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job A16: a signed-in user opens Settings, sees the account's packages, toggles captions and signs out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    static SettingsFragment settings(MainActivity main) {
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    /** Opens Settings from the side menu, clicks its row at this position and returns the screen the row shows. */
    static Fragment openRow(MainActivity main, int position) {
        AppRun.clickMenu(main, "Settings");
        RecyclerView rows = settings(main).submenuList;
        rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 400, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.idle();
        return settings(main).getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static void clickDialog(MainActivity main, String tag, int button) {
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(button).performClick();
        AppRun.idle();
    }

    @Test
    public void settingsShowsTheAccountsPackages() {
        MainActivity main = AppRun.main();
        AppRun.voucher("WELCOME30", 1);
        OttSDK.getInstance().getPaymentManager().redeemVoucher("WELCOME30", "", new PaymentManager.PaymentCallback() {
            public void onSuccess(Object response) {
            }

            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        AppRun.idle();
        AppRun.clickMenu(main, "Settings");
        Fragment child = settings(main).getChildFragmentManager().findFragmentById(R.id.fragmentContainer);

        assertTrue(child instanceof AccountGridFragment);
        assertTrue(((AccountGridFragment) child).gridView.getAdapter() != null);
        assertEquals("Basic", ((AccountGridFragment) child).activePackages.getName());
    }

    @Test
    public void captionsChoiceIsKeptForThePlayer() {
        MainActivity main = AppRun.main();
        ClosedCaptionsFragment captions = (ClosedCaptionsFragment) openRow(main, 5);
        ((RadioButton) captions.getView().findViewById(R.id.onRadioButton)).setChecked(true);
        assertTrue(AppPreferences.getInstance(main).preferences.getBoolean("pref_key_closed_caption", false));
        ((RadioButton) captions.getView().findViewById(R.id.offRadioButton)).setChecked(true);
        assertFalse(AppPreferences.getInstance(main).preferences.getBoolean("pref_key_closed_caption", true));
    }

    @Test
    public void signingOutGoesBackToTheStart() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Settings");
        settings(main).signOutButton.performClick();
        AppRun.idle();
        clickDialog(main, "dialog_logout_popup", R.id.action_okay);

        assertNull(Backend.get().current);
        assertNull(OttSdkUtils.getOrCreatePreferenceManager(main).getLoggedUser());
        Intent next = null;
        for (Intent started; (started = AppRun.started()) != null; ) next = started;
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
