/*
 * Receives the answer to a product details query and, on success, builds a one-product
 * BillingFlowParams and launches the purchase flow on the given activity. On failure it reports
 * FALSE to the repository's payment listener and stops. The product id and the chosen offer token
 * are written into public fields of the same repository, and that repository's billing client
 * launches the flow.
 */
package billingflow;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.evberen.ott.utils.AppLogger;

import java.util.Collections;
import java.util.List;

import app.billing.BillingRepository;

/**
 * Product details for the chosen SKU: launches the Play purchase flow for the first product, with
 * the first offer of a subscription. Purchases then reach the repository's onPurchasesUpdated.
 */
public final class BillingCallback implements ProductDetailsResponseListener {
    public final BillingRepository repository;
    public final Activity activity;
    public final int mode;

    public BillingCallback(BillingRepository repository, Activity activity, int mode) {
        this.repository = repository;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // Response code 0 is the library's OK. A non-OK code, a null list and an empty list are
        // all treated as the same failure, and the listener may be null.
        if (billingResult.getResponseCode() != 0 || productDetailsList == null || productDetailsList.isEmpty()) {
            AppLogger.error("BillingRepository", "queryProductDetailsAsync " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            if (repository.paymentListener != null) {
                repository.paymentListener.onPaymentResult(Boolean.FALSE);
            }
            return;
        }
        ProductDetails productDetails = productDetailsList.get(0);
        repository.productId = productDetails.getProductId();
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            // Only the first subscription offer is used. A one-time product has no offers, so no
            // token is set and repository.offerToken keeps its earlier value.
            repository.offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            params.setOfferToken(repository.offerToken);
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params.build())).build();
        BillingResult result = repository.playStoreBillingClient.launchBillingFlow(activity, flowParams);
        // The launch result is only logged, so a failed launch never reaches paymentListener.
        AppLogger.debug("BillingRepository", "launchBillingFlow " + result.getResponseCode());
    }
}
