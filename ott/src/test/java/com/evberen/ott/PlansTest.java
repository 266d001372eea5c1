package com.evberen.ott;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.payments.packagefeature.Package;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.payment.PlansFragment;
import app.ui.PaymentSuccessFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job A21: plans and payment; there is no store here, so every purchase ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    @After
    public void storeOff() {
        OttApplication.inAppPurchaseEnabled = false;
    }

    private static FragmentHelperActivity helper;

    /** The plans screen as the settings page opens it, from the program's start. */
    private static PlansFragment plans() {
        MainActivity main = AppRun.main();
        NavigationHelper.startHelperActivityWithPlan(main, ScreenType.PACKAGE, ScreenType.SETTINGS, PlanType.SUBSCRIBE_PLAN, 110, "settings", "Settings_Page");
        helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        return (PlansFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
    }

    /** Clicks the card of the plan at this position. */
    private static void choose(PlansFragment plans, int position) {
        RecyclerView list = plans.mainRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.feature_rl).performClick();
        AppRun.idle();
    }

    @Test
    public void plansListTheCataloguePackages() {
        PlansFragment plans = plans();
        // the catalogue's default duration is monthly: its one monthly package, with its price
        Package basic = plans.packageResponses.get(0).getPackageInfo().getPackages().get(0);
        assertEquals("Basic", basic.getName());
        assertEquals(99.0, basic.getSalePrice(), 0);
        assertEquals(1, plans.mainRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void playBillingPurchaseEndsUnpaid() {
        OttApplication.inAppPurchaseEnabled = true;
        PlansFragment plans = plans();
        choose(plans, 0);
        assertEquals("googleinapp", plans.paymentGateway);
        assertEquals("basic_monthly", plans.packageSku);
        Fragment shown = helper.getSupportFragmentManager().findFragmentByTag("package_payment_subscription_success_fragment");
        assertTrue(shown instanceof PaymentSuccessFragment);
        assertFalse(((PaymentSuccessFragment) shown).paymentSucceeded);
        assertEquals(helper.getString(R.string.payment_unsuccessful), ShadowToast.getTextOfLatestToast());
    }
}
