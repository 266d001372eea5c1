/*
 * Applies the result of an order-status request to a PaymentSuccessOrFailureFragment, writing
 * straight into its public views and fields. onSuccess fills the title and subtitle from the
 * response messages when they are present. It then switches the fragment into its success state
 * when the status is "S", or into its failure state when a third message is present. onFailure
 * clears loading, shows a toast and hands the error to showError with the fragment as the action
 * target. Both paths return at once when the fragment is no longer added, because the request can
 * finish after it has left the screen.
 */
package app.payment;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;

import app.context.AnalyticsTracker;
import util.StringUtils;

import video.laminar.tv.chaupal.android.R;

public class OrderStatusCallback implements PaymentManager.PaymentCallback{

    public final PaymentSuccessOrFailureFragment fragment;

    public OrderStatusCallback(PaymentSuccessOrFailureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        OrderStatusResponse orderStatusResponse = (OrderStatusResponse) data;
        if (!fragment.isAdded()) return;

        AnalyticsTracker.getInstance().log("PaymentSuccessOrFailureFragment > checkOrderStatus > onSuccess");
        fragment.setLoading(false);
        // With a null response only the loading state is cleared, and the title, buttons and image
        // stay as they were.
        if (orderStatusResponse != null) {

            // Some fields are common and can be set first
            if (orderStatusResponse.getTargetParams() != null &&
                    orderStatusResponse.getTargetParams().getMsg1() != null) {
                fragment.titleText.setText(orderStatusResponse.getTargetParams().getMsg1());
            }

            if (orderStatusResponse.getTargetParams() != null &&
                    orderStatusResponse.getTargetParams().getMsg2() != null) {
                fragment.subtitleText.setText(orderStatusResponse.getTargetParams().getMsg2());
            }

            // Handle success case
            if (orderStatusResponse.getStatus() != null &&
                    orderStatusResponse.getStatus().equalsIgnoreCase("S")) {

                fragment.isSuccess = true;
                // imageResId is only stored here; bindViews loads it into statusImage, so the new
                // image appears at the next bind.
                fragment.imageResId = R.drawable.ic_subscription_payment_succes_icon;

                // Set payment partner images
                if (orderStatusResponse.getImages() != null) {
                    // The list is cleared before it is refilled, so a repeated status check
                    // (onResume issues one on every resume) does not pile up duplicate images.
                    // With no image list, the list and the recycler's visibility are left
                    // untouched.
                    fragment.partnerImages.clear();
                    fragment.partnerImages.addAll(orderStatusResponse.getImages());
                    fragment.partnerImagesRecycler.setVisibility(View.VISIBLE);
                }

                // Show success components
                fragment.startWatchingButton.setVisibility(View.VISIBLE);
                fragment.startWatchingButton.requestFocus();
                fragment.startWatchingButton.setOnClickListener(fragment);
            }
            else{

                // Any status other than "S" counts as failure, but the failure state is applied
                // only when there is a third message. Without it, isSuccess and the image are
                // unchanged and neither button is shown.
                if (orderStatusResponse.getTargetParams() != null &&
                        orderStatusResponse.getTargetParams().getMsg3() != null) {

                    fragment.isSuccess = false;
                    fragment.imageResId = R.drawable.payment_fail_caution;

                    // Set failure message
                    fragment.failureMessageText.setText(orderStatusResponse.getTargetParams().getMsg3());
                    fragment.failureMessageText.setVisibility(View.VISIBLE);

                    // Show failure components
                    fragment.retryButton.setVisibility(View.VISIBLE);
                    fragment.retryButton.requestFocus();
                    fragment.retryButton.setOnClickListener(fragment);
                }
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) return;

        AnalyticsTracker.getInstance().log("PaymentSuccessOrFailureFragment > checkOrderStatus > onFailure");
        fragment.setLoading(false);
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            Toast.makeText(fragment.hostActivity, StringUtils.builder("ERROR").append(error.getMessage()).toString(), Toast.LENGTH_LONG).show();
        }
        // The fragment is passed as the ActionListener; its onAction makes the content visible
        // again and rebinds the views.
        fragment.showError(error.getCode(), true, error.getMessage(), null, fragment);
    }
}
