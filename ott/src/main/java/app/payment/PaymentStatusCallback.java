/*
 * Handles the order-status response that PlansFragment receives after a payment attempt, reading
 * and writing many of that fragment's public fields. A status of "S" or "F" removes retryRunnable
 * from the fragment's handler. "P" only shows the message and leaves any scheduled retry in place.
 * On success the order details go into paymentsMap, and the outcome is then either handed to the
 * fragment's view model for the "googleinapp" gateway or shown by opening the payment result
 * screen with a bundle of iap_* keys. onFailure opens that result screen in its failed form, using
 * the error message stored by an earlier "F" response.
 */
package app.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;

import app.analytics2.ProductType;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

public class PaymentStatusCallback implements PaymentManager.PaymentCallback{

    public final PlansFragment fragment;

    public PaymentStatusCallback(PlansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        OrderStatusResponse paymentResponse = (OrderStatusResponse) data;

        // Without an activity there is no context for toasts or navigation, so only the loading
        // flags and the pending retry are cleared.
        if (fragment.getActivity()==null) {
            // Fragment is not attached to an activity
            fragment.isLoading = true;
            fragment.setLoading(false);
            fragment.handler.removeCallbacks(fragment.retryRunnable);
            return;
        }

        // Common operations regardless of payment status
        String status = paymentResponse.getStatus().toUpperCase();
        // Process based on payment status
        switch (status) {
            case "S": // Success
                // Payment successful
                fragment.isLoading = true;
                fragment.setLoadingWithFlag(false, false);
                if (fragment.handler != null) {
                    fragment.handler.removeCallbacks(fragment.retryRunnable);
                }
                // Success message handling
                if (paymentResponse.getTargetParams() != null) {
                    fragment.paymentMessage = paymentResponse.getTargetParams().getMsg1();
                    fragment.freeTrialMessage = paymentResponse.getTargetParams().getMsg2();
                    fragment.subscriptionMessage = paymentResponse.getTargetParams().getMsg3();
                }

                // paymentsMap is the fragment's own map, so these entries overwrite any left by an
                // earlier success. A missing source gives an empty string, never null.
                HashMap<String, String> payments = fragment.paymentsMap;
                // Add user data with null checks
                payments.put("userId", paymentResponse.getUserId() != null ?
                        String.valueOf(paymentResponse.getUserId()) : "");

                payments.put("planName", paymentResponse.getPlanName() != null ?
                        paymentResponse.getPlanName() : "");

                // pendingTag takes priority when it is non-empty. A pendingTag of "499" gives
                // "499"; an empty one with an order amount of 299 gives "299"; with neither, the
                // value is "".
                if(!TextUtils.isEmpty(fragment.pendingTag)){
                    payments.put("amountPaid", fragment.pendingTag);
                } else  {
                    payments.put("amountPaid", fragment.orderIdResponse != null &&
                            fragment.orderIdResponse.getTargetParams() != null &&
                            fragment.orderIdResponse.getTargetParams().getAmount() != null ?
                            String.valueOf(fragment.orderIdResponse.getTargetParams().getAmount()) : "");
                }

                // Order details with null checks
                payments.put("orderNo", fragment.orderIdResponse != null &&
                        fragment.orderIdResponse.getOrderId() != null ?
                        String.valueOf(fragment.orderIdResponse.getOrderId()) : "");

                payments.put("validFrom", paymentResponse.getStartTime() != null ?
                        String.valueOf(paymentResponse.getStartTime()) : "");

                payments.put("renewsOn", paymentResponse.getExpiryDate() != null ?
                        String.valueOf(paymentResponse.getExpiryDate()) : "");

                // Duration (gateway info)
                payments.put("duration", paymentResponse.getGateway() != null ?
                        paymentResponse.getGateway() : "");

                // For Google in-app, the result goes to the view model. Subscription and
                // non-consumable SKU types use acknowledgePurchases, and all other types use
                // consumePurchases.
                if (fragment.paymentGateway != null && fragment.paymentGateway.equalsIgnoreCase("googleinapp")) {
                    String planType = fragment.fetchSkuType2();
                    if (planType.equalsIgnoreCase(ProductType.SUBSCRIPTION.value) || planType.equalsIgnoreCase(ProductType.NONCONSUMABLE.value)) {
                        fragment.viewModel.acknowledgePurchases(true, planType);
                    } else {
                        // Every other SKU type, including one that matches neither value, is
                        // consumed.
                        fragment.viewModel.consumePurchases(true);
                    }
                } else {
                    Toast.makeText(fragment.getActivity(), paymentResponse.getMessage(), Toast.LENGTH_LONG).show();
                    AppLogger.debug("PaymentDebug", "1111111");
                    // These are the keys PackagePaymentSuccessFragment reads; iap_payment_status
                    // true selects its success layout.
                    Bundle args = new Bundle();
                    args.putSerializable(AppConstants.FIREBASE_EVENT, fragment.landingSource);
                    args.putString("iap_package_name", fragment.planName);
                    args.putBoolean("iap_payment_status", true);
                    if(fragment.orderIdResponse != null && fragment.orderIdResponse.getTargetParams() != null) {
                        OrderIdResponse.TargetParams targetParams = fragment.orderIdResponse.getTargetParams();

                        args.putString("iap_payment_freetrial_message",targetParams.getMsg2() != null ? targetParams.getMsg2() : "");
                        // A missing first message falls back to "Success" so the title is never
                        // blank, while the other two messages fall back to empty strings.
                        args.putString("iap_payment_message", targetParams.getMsg1() != null ? targetParams.getMsg1() : "Success");

                        args.putString("iap_payment_subscription_message",targetParams.getMsg3() != null ? targetParams.getMsg3() : "");
                    } else{
                        args.putString("iap_payment_freetrial_message", "");
                        args.putString("iap_payment_message", "Success");
                        args.putString("iap_payment_subscription_message", "");
                    }
                    // When both packages are set, the monthly values are written last and so take
                    // effect.
                    if(fragment.yearlyPackage != null) {
                        args.putString("iap_package_currency", fragment.yearlyPackage.getCurrency());
                        args.putString("iap_package_currency_value", fragment.yearlyPackage.getListPrice().toString());
                    }
                    if(fragment.monthlyPackage != null) {
                        args.putString("iap_package_currency", fragment.monthlyPackage.getCurrency());
                        args.putString("iap_package_currency_value", fragment.monthlyPackage.getListPrice().toString());
                    }
                    NavigationHelper.showPaymentSuccessFragment(fragment.getActivity(), args);
                }
                break;

            case "P": // Pending
                // Payment is still being processed
                fragment.isLoading = false;
                Toast.makeText(fragment.getActivity(), paymentResponse.getMessage(), Toast.LENGTH_LONG).show();
                break;

            case "F": // Failed
                // Payment failed
                fragment.setLoadingWithFlag(false, false);
                fragment.isLoading = true;
                if (fragment.handler != null) {
                    fragment.handler.removeCallbacks(fragment.retryRunnable);
                }
                // Kept for onFailure, which passes it to the result screen as
                // iap_payment_failed_error.
                fragment.paymentErrorMessage = paymentResponse.getMessage();
                if(fragment.paymentGateway != null &&  fragment.paymentGateway.equalsIgnoreCase("googleinapp")) {
                    String planType = fragment.fetchSkuType2();
                    if (planType.equalsIgnoreCase(ProductType.SUBSCRIPTION.value) || planType.equalsIgnoreCase(ProductType.NONCONSUMABLE.value)) {
                        fragment.viewModel.acknowledgePurchases(false, planType);
                    } else {
                        fragment.viewModel.consumePurchases(false);
                    }
                }
                else{
                    // For other gateways, a failure only shows the message and does not navigate.
                    Toast.makeText(fragment.getActivity(), paymentResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;

            default:
                // Unknown status
                break;
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        fragment.setLoading(false);
        // These two steps run before the activity check, so the detached path below repeats them.
        fragment.isLoading = true;

        if (fragment.getActivity() == null) {
            // Fragment is not attached to an activity
            fragment.isLoading = true;
            fragment.setLoading(false);
            fragment.handler.removeCallbacks(fragment.retryRunnable);
            return;
        }
        Bundle bundle = new Bundle();
        // Only the error text and status false are sent, so the success-only fields on the result
        // screen stay unset.
        bundle.putString("iap_payment_failed_error", fragment.paymentErrorMessage != null ? fragment.paymentErrorMessage : "");
        bundle.putBoolean("iap_payment_status", false);
        NavigationHelper.showPaymentSuccessFragment(fragment.getActivity(), bundle);
        Toast.makeText(fragment.getActivity(), R.string.sry_transaction_failed, Toast.LENGTH_LONG).show();
    }
}
