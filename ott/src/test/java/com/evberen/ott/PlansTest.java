package com.evberen.ott;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.iap.IAPActivity;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.payments.packagefeature.Package;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.payment.PlansFragment;
import app.ui.OffersPlansFragment;
import app.ui.PaymentSuccessFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plans and payment. There is no store here, so every purchase ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    private FragmentHelperActivity helper;

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    @After
    public void androidTv() {
        OttApplication.inAppPurchaseEnabled = false;
        AppConfig.device = Device.ANDROIDTV;
    }

    /** The plans screen as the settings page opens it, from the program's start. */
    private PlansFragment plans() {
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

    /** The failure screen the purchase ended on, with its message. */
    private String failureShown() {
        Fragment shown = helper.getSupportFragmentManager().findFragmentByTag("package_payment_subscription_success_fragment");
        assertFalse(((PaymentSuccessFragment) shown).paymentSucceeded);
        return ((PaymentSuccessFragment) shown).getFailureMessageView().getText().toString();
    }

    /** The Amazon appstore purchase screen the plans screen started, or null. */
    private Intent appstore() {
        for (ShadowActivity.IntentForResult started; (started = shadowOf(helper).getNextStartedActivityForResult()) != null; ) {
            if (IAPActivity.class.getName().equals(started.intent.getComponent().getClassName())) return started.intent;
        }
        return null;
    }

    private static boolean hasNoPackage() {
        return Backend.get().activePackages(Backend.get().findUser("asha@example.com")).isEmpty();
    }

    @Test
    public void plansListTheCataloguePackages() {
        PlansFragment plans = plans();
        // the catalogue's default duration is monthly: its one monthly package, with its price
        Package basic = plans.packageResponses.get(0).getPackageInfo().getPackages().get(0);
        assertEquals("Basic", basic.getName());
        assertEquals(99.0, basic.getSalePrice(), 0);
        assertEquals(1, plans.mainRecyclerView.getAdapter().getItemCount());
        // its card names its features (a yes/no feature reads as its description, not "true")
        RecyclerView list = plans.mainRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        RecyclerView features = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feature_recycler_view);
        features.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        features.layout(0, 0, 400, 400);
        assertEquals("Watch in HD", ((android.widget.TextView) features.getChildAt(0).findViewById(R.id.text_view)).getText().toString());
    }

    @Test
    public void theYearlyTabListsTheYearlyPlans() {
        PlansFragment plans = plans();
        RecyclerView tabs = plans.packagesRecyclerView;
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1920, 200);
        // the second tab, Yearly: the list is rebuilt with the yearly packages
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.idle();
        assertEquals(1, plans.mainRecyclerView.getAdapter().getItemCount());
        Package premium = plans.packageResponses.get(0).getPackageInfo().getPackages().get(0);
        assertEquals("Premium", premium.getName());
        choose(plans, 0);
        assertEquals("premium_yearly", plans.packageSku);
        assertTrue(hasNoPackage());
    }

    @Test
    public void androidTvBuysThroughPlayBillingAndEndsUnpaid() {
        PlansFragment plans = plans();
        // the plans' gateways for an Android TV box name Play: in-app purchase is on
        assertTrue(OttApplication.inAppPurchaseEnabled);
        choose(plans, 0);
        assertEquals("googleinapp", plans.paymentGateway);
        assertEquals("basic_monthly", plans.packageSku);
        // no Play store answers: the failure screen, and the code's own toast
        assertEquals("", failureShown());
        assertEquals(helper.getString(R.string.payment_unsuccessful), ShadowToast.getTextOfLatestToast());
        assertTrue(hasNoPackage());
    }

    @Test
    public void fireTvBuysThroughTheAmazonAppstoreAndEndsUnpaid() {
        AppConfig.device = Device.FIRETV;
        PlansFragment plans = plans();
        choose(plans, 0);
        assertEquals("amazoninapp", plans.paymentGateway);
        Intent store = appstore();
        assertEquals("basic_monthly", store.getStringExtra("iap_package_id"));
        IAPActivity iap = AppRun.open(IAPActivity.class, store);
        // the appstore SDK retries its missing store service for some seconds, then answers failed
        for (int i = 0; i < 150 && !iap.isFinishing(); i++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(iap.isFinishing());
        shadowOf(helper).receiveResult(store, shadowOf(iap).getResultCode(), shadowOf(iap).getResultIntent());
        AppRun.idle();
        assertEquals(helper.getString(R.string.iap_purchase_failed), failureShown());
        assertTrue(hasNoPackage());
    }

    @Test
    public void qrPopupShowsTheCodeOfThePlansLink() {
        // a box whose plans come with no store gateway, only the QR code
        AppConfig.device = Device.CLOUD_TV_OS;
        PlansFragment plans = plans();
        assertFalse(OttApplication.inAppPurchaseEnabled);
        choose(plans, 0);
        assertEquals("qrcode", plans.paymentGateway);
        // the popup's code carries the site's link for this box's session
        assertTrue(plans.showPlansQrMessage.startsWith("http://127.0.0.1/sso/manage?ut="));
        DialogFragment popup = (DialogFragment) helper.getSupportFragmentManager().findFragmentByTag("plans_qr_popup");
        Dialog dialog = popup.getDialog();
        ImageView code = dialog.findViewById(R.id.plans_qr_code);
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);
        assertTrue(hasNoPackage());
    }

    @Test
    public void offersScreenShowsTheCodeOfTheAccountLink() {
        // "Subscribe to watch" on a details page opens the offers screen
        MainActivity main = AppRun.main();
        NavigationHelper.startPlanFragmentActivity(main, ScreenType.OFFERS_PLANS, ScreenType.SECTION_SCREEN, PlanType.SUBSCRIBE_PLAN, 125, null, "details_page");
        helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        OffersPlansFragment offers = (OffersPlansFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        assertEquals("Scan the code, choose a plan and pay on the site", offers.qrCodeDesc.getText().toString());
        assertTrue(((BitmapDrawable) offers.qrCodeImage.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void aSubscribedPackageCannotBeBoughtAgain() {
        Backend b = Backend.get();
        // bought on Play earlier: on Android TV the plans screen opens for such a user
        b.activate(b.findUser("asha@example.com"), b.findPackage(1), "googleinapp");
        PlansFragment plans = plans();
        Package basic = plans.packageResponses.get(0).getPackageInfo().getPackages().get(0);
        assertTrue(basic.getIsSubscribed());
        choose(plans, 0);
        // neither a store nor the QR popup: the purchase does not start
        assertNull(plans.paymentGateway);
        assertNull(appstore());
        assertNull(helper.getSupportFragmentManager().findFragmentByTag("plans_qr_popup"));
        assertNull(helper.getSupportFragmentManager().findFragmentByTag("package_payment_subscription_success_fragment"));
    }
}
