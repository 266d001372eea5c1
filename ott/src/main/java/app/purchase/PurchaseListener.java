/*
 * Receives Amazon in-app purchasing callbacks for the purchase screen and routes them to an
 * IapState. A successful, uncanceled subscription receipt goes to the IAPActivity held by the
 * state, and failed purchases go to onPurchaseError with a code chosen by status. Purchase update
 * responses are uploaded to the payment manager, their uncanceled receipts are reported to Amazon
 * as fulfilled, and further pages are requested while more remain. Purchase and user data
 * responses both overwrite the shared userId field, which is then passed along with purchase
 * results and errors.
 */
package app.purchase;

import android.util.Log;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.OttSDK;

import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import util.StringUtils;

import app.iap.IapState;

import com.evberen.ott.utils.CommonUtils;

public class PurchaseListener implements PurchasingListener {
    /**
     * Holds the activity that receives purchase results and the onPurchaseError hook; the
     * callbacks require it to be non-null.
     */
    public final IapState handler;
    /**
     * Starts empty and keeps the last user id seen, so a response without user data leaves the
     * previous value in place.
     */
    public String userId = "";

    public PurchaseListener(IapState iapState) {
        this.handler = iapState;
    }

    @Override // com.amazon.device.iap.PurchasingListener
    public void onProductDataResponse(ProductDataResponse productDataResponse) {
        // Only logs: a success reports the number of unavailable SKUs and the product data, and a
        // failure logs a retry hint.
        ProductDataResponse.RequestStatus requestStatus = productDataResponse.getRequestStatus();
        Log.d("IAPPurchaseListener", "onProductDataResponse: RequestStatus (" + requestStatus + ")");
        switch (requestStatus) {
            case SUCCESSFUL:
                Log.d("IAPPurchaseListener", "onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");
                Set<String> unavailableSkus = productDataResponse.getUnavailableSkus();
                StringBuilder sb = StringUtils.builder("onProductDataResponse: ");
                sb.append(unavailableSkus.size());
                sb.append(" unavailable skus");
                Log.d("IAPPurchaseListener", sb.toString());
                Log.d("IAPPurchaseListener", "onProductDataResponse: Product data" + productDataResponse.getProductData().toString());
                return;
            case FAILED:
            case NOT_SUPPORTED:
                Log.d("IAPPurchaseListener", "onProductDataResponse: failed, should retry request");
                return;
            default:
                return;
        }
    }

    @Override // com.amazon.device.iap.PurchasingListener
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        String rid = purchaseResponse.getRequestId().toString();
        // a failed purchase carries no user data
        String userId = purchaseResponse.getUserData() != null ? purchaseResponse.getUserData().getUserId() : null;
        PurchaseResponse.RequestStatus requestStatus = purchaseResponse.getRequestStatus();
        AppLogger.debug("IAPPurchaseListener", "nn (" + rid + ") userId (" + userId + ") purchaseRequestStatus (" + requestStatus + ")");
        // Swallowing the exception keeps the previous userId when user data is absent, so the
        // error branches below still pass a value.
        try {
            this.userId = purchaseResponse.getUserData().getUserId();
        } catch (Exception e) {
        }
        // The SUCCESSFUL branch dereferences this receipt, so a successful response must carry
        // one.
        Receipt receipt = purchaseResponse.getReceipt();
        switch (requestStatus) {
            case SUCCESSFUL:
                AppLogger.debug("IAPPurchaseListener", StringUtils.builder("onPurchaseResponse: receipt json:").append(receipt.toJSON()).toString());
                IapState iapState = this.handler;
                purchaseResponse.getRequestId().toString();
                UserData userData = purchaseResponse.getUserData();
                String currentUserId = this.userId;
                Objects.requireNonNull(iapState);
                // Only subscription receipts are handled; any other product type ends the call
                // without sending a result to the activity.
                switch (receipt.getProductType()) {
                    case SUBSCRIPTION:
                        try {
                            // A canceled subscription is skipped without notifying the activity.
                            if (receipt.isCanceled()) {
                                break;
                            }
                            IAPActivity activity = (IAPActivity) iapState.activity;
                            // The result is delivered only to a live activity; if the activity is
                            // finished or missing, the result is dropped.
                            if (activity != null && !activity.isFinishing()) {
                                activity.handlePurchaseResult(true, receipt.getReceiptId(), userData, currentUserId);
                            }
                        } catch (Throwable e) {
                            // The purchase could not be handed over, so ask the user to retry
                            IAPActivity activity = (IAPActivity) iapState.activity;
                            if (activity != null && !activity.isFinishing()) {
                                Toast.makeText(activity, "Purchase cannot be completed, please retry", Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return;
            case FAILED:
            case NOT_SUPPORTED:
                AppLogger.debug("IAPPurchaseListener", "onPurchaseResponse: failed so remove purchase request from local storage");
                // FAILED and NOT_SUPPORTED share code -92, INVALID_SKU uses -91 and
                // ALREADY_PURCHASED uses -90; each passes the response's receipt and the last
                // known userId.
                this.handler.onPurchaseError(receipt, -92, this.userId);
                return;
            case INVALID_SKU:
                AppLogger.debug("IAPPurchaseListener", "onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.");
                this.handler.onPurchaseError(receipt, -91, this.userId);
                return;
            case ALREADY_PURCHASED:
                AppLogger.warn("IAPPurchaseListener", "onPurchaseResponse: already purchased, you should verify the subscription purchase on your side and make sure the purchase was granted to customer");
                this.handler.onPurchaseError(receipt, -90, this.userId);
                return;
            default:
                return;
        }
    }

    @Override // com.amazon.device.iap.PurchasingListener
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse) {
        // Building this log line needs user data; a response without it throws before any receipt
        // is handled.
        StringBuilder sb = StringUtils.builder("onPurchaseUpdatesResponse: requestId (");
        sb.append(purchaseUpdatesResponse.getRequestId());
        sb.append(") purchaseUpdatesResponseStatus (");
        sb.append(purchaseUpdatesResponse.getRequestStatus());
        sb.append(") userId (");
        sb.append(purchaseUpdatesResponse.getUserData().getUserId());
        sb.append(")");
        AppLogger.debug("IAPPurchaseListener", sb.toString());
        // Breaking out of this labeled block skips only the upload; the fulfillment switch below
        // still runs.
        uploadReceipts:
        {
            try {
                // If this check throws, the exception is swallowed and the upload is attempted.
                if (purchaseUpdatesResponse.getReceipts() == null || purchaseUpdatesResponse.getReceipts().size() == 0) {
                    AppLogger.info("TAG", "onPurchaseUpdatesResponse#IAPPurchaseListener receipts is empty");
                    break uploadReceipts;
                }
            } catch (Exception e) {
            }
            try {
                AppLogger.info("TAG", "onPurchaseUpdatesResponse#IAPPurchaseListener: requestId (" + purchaseUpdatesResponse.getRequestId() + ") purchaseUpdatesResponseStatus (" + purchaseUpdatesResponse.getRequestStatus() + ") userId (" + purchaseUpdatesResponse.getUserData().getUserId() + ")" + purchaseUpdatesResponse);
                JSONObject jSONObject = new JSONObject();
                // The payload holds the whole response under name and the upload time under
                // dateofpurchasing; upload failures, including JSON errors, are swallowed.
                jSONObject.put("name", purchaseUpdatesResponse);
                jSONObject.put("dateofpurchasing", CommonUtils.formatDateTime(System.currentTimeMillis()));
                // ListenerReceiptCallback also requests the next page after a successful upload
                // when more updates remain.
                OttSDK.getInstance().getPaymentManager().updateAmazonInAppReceipts(jSONObject, new ListenerReceiptCallback(this, purchaseUpdatesResponse));
            } catch (Exception e) {
            }
        }
        switch (purchaseUpdatesResponse.getRequestStatus()) {
            case SUCCESSFUL:
                IapState iapState = this.handler;
                purchaseUpdatesResponse.getUserData().getUserId();
                purchaseUpdatesResponse.getUserData().getMarketplace();
                Objects.requireNonNull(iapState);
                // Fulfillment does not depend on whether the upload above was made.
                for (Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
                    if (!receipt.isCanceled()) {
                        receipt.getSku();
                        try {
                            // Each uncanceled receipt is reported as fulfilled; if that call
                            // throws, the receipt is reported as unavailable instead, and a second
                            // failure propagates to the caller.
                            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                        } catch (Exception e2) {
                            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
                        }
                    }
                }
                if (purchaseUpdatesResponse.hasMore()) {
                    // Passing false asks Amazon for updates since the last retrieval rather than
                    // the full history, so each call fetches the next page.
                    PurchasingService.getPurchaseUpdates(false);
                    return;
                }
                return;
            case FAILED:
            case NOT_SUPPORTED:
                // A failure is only logged; no retry is made here.
                Log.d("IAPPurchaseListener", "onProductDataResponse: failed, should retry request");
                return;
            default:
                return;
        }
    }

    @Override // com.amazon.device.iap.PurchasingListener
    public void onUserDataResponse(UserDataResponse userDataResponse) {
        StringBuilder sb = StringUtils.builder("onGetUserDataResponse: requestId (");
        sb.append(userDataResponse.getRequestId());
        sb.append(") userIdRequestStatus: ");
        sb.append(userDataResponse.getRequestStatus());
        sb.append(")");
        AppLogger.debug("IAPPurchaseListener", sb.toString());
        UserDataResponse.RequestStatus requestStatus = userDataResponse.getRequestStatus();
        try {
            // The id is stored before the status check, so even a failed response overwrites
            // userId when it carries user data.
            this.userId = userDataResponse.getUserData().getUserId();
        } catch (Exception e) {
        }
        switch (requestStatus) {
            case SUCCESSFUL:
                // Logs the id and marketplace; the handler is only checked for null, and nothing
                // is forwarded to it.
                AppLogger.debug("IAPPurchaseListener", StringUtils.builder("onUserDataResponse: get user id (").append(userDataResponse.getUserData().getUserId()).append(", marketplace (").append(userDataResponse.getUserData().getMarketplace()).append(") ").toString());
                IapState iapState = this.handler;
                userDataResponse.getUserData().getUserId();
                userDataResponse.getUserData().getMarketplace();
                Objects.requireNonNull(iapState);
                return;
            case FAILED:
            case NOT_SUPPORTED:
                AppLogger.debug("IAPPurchaseListener", "onUserDataResponse failed, status code is " + requestStatus);
                Objects.requireNonNull(this.handler);
                return;
            default:
                return;
        }
    }
}
