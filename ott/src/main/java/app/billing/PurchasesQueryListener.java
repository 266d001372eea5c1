package app.billing;

import android.util.Log;

import com.evberen.ott.utils.AppLogger;

import java.util.HashSet;
import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

/** Purchase Query Listener. */
public final class PurchasesQueryListener implements PurchasesResponseListener {
  public final BillingRepository repository;
  public final HashSet purchasesResult;
  public final int queryType;

  /**
   * Creates a new instance of PurchasesQueryListener.
   *
   * @param repository The BillingRepository instance.
   * @param purchasesResult The HashSet to store the purchases result.
   * @param queryType 0 for in-app purchases, anything else for subscriptions.
   */
  public PurchasesQueryListener(BillingRepository repository,
      HashSet purchasesResult, int queryType) {
    super();
    this.queryType = queryType;
    this.repository = repository;
    this.purchasesResult = purchasesResult;
  }

  @Override
  public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
    // Both branches add every purchase to the shared set; only the log label differs, INAPP for
    // type 0 and SUBS otherwise.
    switch (this.queryType) {
      case 0:
        AppLogger.log("BillingRepository", "queryPurchasesAsync INAPP results: " + purchaseList.size());
        Log.d("DEBUG", "queryPurchasesAsync INAPP results: " + purchaseList.size());
        // The target is a HashSet, so equal purchases from repeated callbacks are stored once.
        purchasesResult.addAll(purchaseList);
        return;
      default:
        purchasesResult.addAll(purchaseList);
        AppLogger.log("BillingRepository", "queryPurchasesAsync SUBS results: " + purchaseList.size());
        Log.d("DEBUG", "queryPurchasesAsync SUBS results: " + purchaseList.size());
        return;
    }
  }
}
