/*
 * Receives the asynchronous Play Billing callbacks for product-details queries and purchase
 * acknowledgements and only logs their outcome; the stored repository is not read by either
 * callback.
 */
package app.billing;

import util.StringUtils;

import android.util.Log;

import com.evberen.ott.utils.AppLogger;

import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

/** Product Query Listener. */
public final class ProductQueryListener implements ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {
  public final BillingRepository repository;

  /**
   * Creates a new instance of ProductQueryListener.
   *
   * @param repository The BillingRepository instance.
   */
  public ProductQueryListener(BillingRepository repository) {
    super();
    this.repository = repository;
  }

  @Override
  public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {

    // Response code 0 is the billing library's OK code; only the first product is logged, and an
    // empty list logs "null" instead of calling get(0).
    if (billingResult.getResponseCode() == 0) {
      Log.d("DEBUG", StringUtils.builder("queryProductDetailsAsync skudetailslist ")
          .append(skuDetailsList.isEmpty() ? null : skuDetailsList.get(0))
          .toString());
    } else {
      // On failure the debug message goes both to logcat and to the app logger under the
      // repository tag.
      Log.d("DEBUG", StringUtils.builder("queryProductDetailsAsync debugmessage+ ").append(billingResult.getDebugMessage()).toString());
      AppLogger.print("BillingRepository", billingResult.getDebugMessage());
    }

  }

  @Override
  public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

    // Both outcomes are only logged here, so this listener does not retry a failed
    // acknowledgement.
    if (billingResult.getResponseCode() == 0) {
      AppLogger.print("BillingRepository", "acknowledgeNonConsumablePurchasesAsync  success ");
    } else {
      AppLogger.log("BillingRepository", StringUtils.builder("acknowledgeNonConsumablePurchasesAsync "
          + "response is ").append(billingResult.getDebugMessage()).toString());
    }

  }
}
