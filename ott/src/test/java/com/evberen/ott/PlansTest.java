package com.evberen.ott;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.payments.packagefeature.Package;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.payment.PlansFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;

/** Job A21: the plans screen lists the catalogue's packages with prices for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    @Test
    public void plansListTheCataloguePackages() {
        MainActivity main = AppRun.main();
        NavigationHelper.startHelperActivityWithPlan(main, ScreenType.PACKAGE, ScreenType.SETTINGS, PlanType.SUBSCRIBE_PLAN, 110, "settings", "Settings_Page");
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        PlansFragment plans = (PlansFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        // the catalogue's default duration is monthly: its one monthly package, with its price
        Package basic = plans.packageResponses.get(0).getPackageInfo().getPackages().get(0);
        assertEquals("Basic", basic.getName());
        assertEquals(99.0, basic.getSalePrice(), 0);
        assertEquals(1, plans.mainRecyclerView.getAdapter().getItemCount());
    }
}
