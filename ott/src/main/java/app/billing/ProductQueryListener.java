package app.billing;

import util.StringUtils;

import android.util.Log;

import com.evberen.ott.utils.AppLogger;

import java.util.List;

import media.QueryResult;
import media.ProductQueryCallback;

/** Product Query Listener. */
public final class ProductQueryListener implements ProductQueryCallback {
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
  public void onProductQueryResult(QueryResult billingResult, List skuDetailsList) {

    // Only response code 0 counts as success; any other code logs the debug message to both
    // loggers.
    if (billingResult.responseCode == 0) {
      // Only the first entry is logged; an empty list logs null instead of calling get(0).
      Log.d("DEBUG", StringUtils.builder("queryProductDetailsAsync skudetailslist ")
          .append(skuDetailsList.isEmpty() ? null : skuDetailsList.get(0))
          .toString());
    } else {
      Log.d("DEBUG", StringUtils.builder("queryProductDetailsAsync debugmessage+ ").append(billingResult.debugMessage).toString());
      AppLogger.print("BillingRepository", billingResult.debugMessage);
    }

  }

  public void onAcknowledgeResult(QueryResult billingResult) {

    // Only a zero response code counts as acknowledged; otherwise the debug message is logged.
    if (billingResult.responseCode == 0) {
      AppLogger.print("BillingRepository", "acknowledgeNonConsumablePurchasesAsync  success ");
    } else {
      AppLogger.log("BillingRepository", StringUtils.builder("acknowledgeNonConsumablePurchasesAsync "
          + "response is ").append(billingResult.debugMessage).toString());
    }

  }
}
