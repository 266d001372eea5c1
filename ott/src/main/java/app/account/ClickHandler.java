package app.account;

import android.text.TextUtils;
import android.view.View;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ottsdk.enums.Device;

import app.analytics2.ScreenType;

// Click handling for the account details row
public final class ClickHandler implements android.view.View.OnClickListener {
    /**
     * kind 0 forwards the click to actionButton. Any other kind routes a numbered action to the grid's
     * listener, else by payment gateway.
     */
    public final int kind;
    public final AccountDetailsHolder owner;

    public ClickHandler(AccountDetailsHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int flags = kind;

        switch(flags) {
            case 0: {
                this.owner.actionButton.performClick();
                break;
            }
            default: {
                // Grab the account-details holder that owns this view click
                AccountDetailsHolder accountDetailsHolder = this.owner;
                // A numbered action (122 voucher, 113 change password) goes to the grid's listener.
                if (view.getTag() instanceof Integer && accountDetailsHolder.adapter.buttonListener != null) {
                    accountDetailsHolder.adapter.buttonListener.onButtonAction((android.widget.Button) view, accountDetailsHolder.getAdapterPosition());
                    return;
                }

                // Determine the payment gateway identifier
                String paymentGateway;
                // The gateway comes from the view's tag. A missing tag counts as no gateway and
                // opens the package screen.
                if (view != null && view.getTag() != null) {
                    paymentGateway = view.getTag().toString();
                } else {
                    paymentGateway = "";
                }

                // If the gateway is valid, check payment and device compatibility
                if (!TextUtils.isEmpty(paymentGateway)) {
                    // Get the current device type from app config
                    String currentDeviceType = AppConfig.device.getValue();

                    // These are exact matches ignoring case, each paired with one device type.
                    boolean isGooglePaymentWithAndroidTv =
                            paymentGateway.equalsIgnoreCase("googleinapp") &&
                                    currentDeviceType.equalsIgnoreCase(Device.ANDROIDTV.getValue());

                    boolean isAmazonPaymentWithFireTv =
                            paymentGateway.equalsIgnoreCase("amazoninapp") &&
                                    currentDeviceType.equalsIgnoreCase(Device.FIRETV.getValue());

                    // Check if Stripe/Razorpay are allowed on the current device
                    boolean isStripeOrRazorpayAllowed =
                            (paymentGateway.contains("strip") || paymentGateway.contains("razorpay")) &&
                                    (currentDeviceType.equalsIgnoreCase(Device.CLOUD_TV_OS.getValue()) ||
                                            currentDeviceType.equalsIgnoreCase(Device.JIOANDROIDTV.getValue()) ||
                                            currentDeviceType.equalsIgnoreCase(Device.WHALE_OS.getValue()));

                    // adapter.context must be a FragmentActivity for the casts below.
                    if (isGooglePaymentWithAndroidTv || isAmazonPaymentWithFireTv || isStripeOrRazorpayAllowed) {
                        // Allowed payment for this device -> open the package screen
                        AnalyticsHelper.getInstance()
                                .sendSubscriptionPageEvent(
                                        "plans",
                                        "side_menu"
                                );
                        CommonUtils.openSignIn(
                                ScreenType.PACKAGE,
                                (androidx.fragment.app.FragmentActivity) accountDetailsHolder.adapter.context
                        );
                    } else {
                        // Gateway not handled on this device
                        CommonUtils.showPaymentUpgradeDialog(
                                paymentGateway,
                                accountDetailsHolder.adapter.context,
                                null
                        );
                    }
                } else {
                    // No payment gateway specified -> launch package screen
                    CommonUtils.openSignIn(
                            ScreenType.PACKAGE,
                            (androidx.fragment.app.FragmentActivity)accountDetailsHolder.adapter.context
                    );

                }
            }
        }
    }


}
