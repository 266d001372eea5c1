/*
 * Handles one batch of Play Billing purchases, passed in at construction and walked when the
 * object is invoked. A purchase in state 1 that is not yet acknowledged qualifies, and only the
 * first qualifying purchase is stored on the repository and passed to its processPurchase; later
 * ones are only logged. Purchases in state 2 are logged as pending and otherwise left alone.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.Purchase
import com.evberen.ott.utils.AppLogger
import java.util.HashSet

class ProcessPurchases(  private val billingRepository: BillingRepository,
    private val purchasesResult : Set<Purchase>) {

    operator fun invoke() {
        AppLogger.log("BillingRepository", "processPurchases called")
        Log.d("DEBUG", "processPurchases newBatch content " + purchasesResult)

        HashSet<Purchase>(purchasesResult.size)
        AppLogger.log("BillingRepository", "processPurchases newBatch content " + purchasesResult)

        // Only the first unacknowledged purchase is processed, the rest is only logged
        var processed = false
        for (recentPurchase in purchasesResult) {
            // An acknowledged purchase in state 1 matches neither branch, so it is skipped without
            // being logged.
            if (recentPurchase.purchaseState == 1 && !recentPurchase.isAcknowledged) {
                AppLogger.log("BillingRepository", "processPurchases  " + recentPurchase.originalJson)
                Log.d("DEBUG", "processPurchases  " + recentPurchase.originalJson)

                if (!processed) {
                    // Update states
                    billingRepository.purchase = recentPurchase
                    // The purchase and paymentState are assigned before processPurchase is called.
                    billingRepository.paymentState = 2

                    billingRepository.processPurchase(recentPurchase, 2)
                    processed = true
                }
            } else if (recentPurchase.purchaseState == 2) {
                AppLogger.log("BillingRepository", "Received a pending purchase of SKU: "+recentPurchase.products)

                Log.d("DEBUG", "Received a pending purchase of SKU: "+recentPurchase.products)
            }
        }
    }
}
