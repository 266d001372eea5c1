/*
 * Routes clicks on the slider menu's fixed controls by the mode fixed at construction. Mode 0
 * opens sign-in or the profile picker, mode 1 opens the plans flow, and any other mode asks the
 * main activity for its exit dialog. The plans decision reads the fragment's gateway string, which
 * UserPackageCallback fills from the user's first package, together with the configured device
 * type. Everything is read from the fragment at click time, so the listener holds nothing beyond
 * the fragment and the mode.
 */
package app.slider;

import android.text.TextUtils;
import android.view.View;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.enums.Device;

import app.analytics2.ScreenType;

public class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final SliderFragment fragment;

    public MenuClickListener(SliderFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // With no logged-in user the click leads to the landing screen, otherwise to user
                // profiles. Both calls pass the splash screen as the second screen type and the
                // same numeric and empty trailing arguments.
                if (fragment.loggedUser == null) {
                    NavigationHelper.startHelperActivityForResult(
                            fragment.getActivity(),
                            ScreenType.LANDING,
                            ScreenType.SPLASH,
                            110,
                            "Sign_in_Clicks",
                            ""
                    );
                } else {
                    NavigationHelper.startHelperActivityForResult(
                            fragment.getActivity(),
                            ScreenType.USER_PROFILES,
                            ScreenType.SPLASH,
                            110,
                            "profile",
                            ""
                    );
                }
                break;
            case 1:
                // The plans screen opens only when the stored gateway matches one of the three
                // gateway and device pairings below. Otherwise the upgrade dialog for that gateway
                // is shown. For example, gateway googleinapp on ANDROIDTV sets googleappPayment
                // and opens the package screen, while googleinapp on FIRETV matches none of the
                // three checks and shows the dialog.
                boolean googleappPayment = false;
                if (!TextUtils.isEmpty(fragment.gateway)) {
                    String deviceName = AppConfig.device.getValue();
                    if (fragment.gateway.equalsIgnoreCase("googleinapp") && deviceName.equalsIgnoreCase(Device.ANDROIDTV.getValue())) {
                        googleappPayment = true;
                    }
                    boolean amzonAppPayment = false;
                    if (fragment.gateway.equalsIgnoreCase("amazoninapp") && deviceName.equalsIgnoreCase(Device.FIRETV.getValue())) {
                        amzonAppPayment = true;
                    }
                    boolean isTvOSAvailable = false;
                    // These gateway substring checks are case-sensitive, unlike the two
                    // equalsIgnoreCase gateway checks above, and they count only on the three
                    // listed devices.
                    if ((fragment.gateway.contains("strip") || fragment.gateway.contains("razorpay")) &&
                            ((deviceName.equalsIgnoreCase(Device.CLOUD_TV_OS.getValue())) ||
                                    deviceName.equalsIgnoreCase(Device.JIOANDROIDTV.getValue()) ||
                                    deviceName.equalsIgnoreCase(Device.WHALE_OS.getValue()))) {
                        isTvOSAvailable = true;
                    }
                    if (googleappPayment || amzonAppPayment || isTvOSAvailable) {
                        AnalyticsHelper.getInstance().sendSubscriptionPageEvent("plans", "side_menu");
                        CommonUtils.openSignIn(ScreenType.PACKAGE, fragment.requireActivity());
                    } else {
                        CommonUtils.showPaymentUpgradeDialog(fragment.gateway, fragment.requireActivity(), null);
                    }
                } else {
                    // A null or empty gateway skips the device checks and goes straight to the
                    // plans screen, with the same analytics event as the matched case.
                    AnalyticsHelper.getInstance().sendSubscriptionPageEvent("plans", "side_menu");
                    CommonUtils.openSignIn(ScreenType.PACKAGE, fragment.requireActivity());
                }
                break;
            default:
                // If mainActivity is null, the click does nothing.
                if (fragment.mainActivity != null) {
                    fragment.mainActivity.showExitDialog();
                }
                break;
        }
    }
}
