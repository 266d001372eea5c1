/*
 * Listens for Amazon in-app purchasing callbacks: it stores the user id from user data responses
 * and uploads purchase update receipts to the payment manager, and it ignores product data and
 * purchase responses. Each upload carries an UpdatesReceiptCallback, which asks Amazon for the
 * next page of updates after a successful upload when the response reports that more remain. Both
 * active callbacks need the context given at construction to reach the app preferences.
 */
package app.purchase;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.OttSDK;

import org.json.JSONObject;

import com.evberen.ott.utils.CommonUtils;

public class AmazonPurchasingListener implements PurchasingListener {
    /**
     * Used to open the app preferences, both to read the registered email and to write the user
     * id.
     */
    public Context context;

    @Override
    public void onProductDataResponse(final ProductDataResponse response) {

    }

    public AmazonPurchasingListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPurchaseResponse(final PurchaseResponse response) {
    }

    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
        try {
            // A null response or an empty receipt list ends the call with nothing uploaded; if
            // this check throws, the exception is swallowed and the upload is still attempted.
            if (response == null || response.getReceipts() == null || response.getReceipts().size() == 0) {
                AppLogger.info("TAG", "onPurchaseUpdatesResponse#IAPPurchaseGenericListener receipts is empty");
                return;
            }
        } catch (Exception ignored3) {
        }
        try {
            // Assumes the response has user data: a null one throws here, and the surrounding
            // catch then skips the upload.
            AppLogger.info("TAG", "onPurchaseUpdatesResponse#IAPPurchaseGenericListener: requestId (" + response.getRequestId() + ") purchaseUpdatesResponseStatus (" + response.getRequestStatus() + ") userId (" + response.getUserData().getUserId() + ")" + response);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("name", response);
            // The payload holds the whole response under name and the current time, formatted by
            // CommonUtils, under dateofopen.
            jSONObject.put("dateofopen", CommonUtils.formatDateTime(System.currentTimeMillis()));
            try {
                SharedPreferences userPreferences = AppPreferences.getInstance(this.context).preferences;
                String string = userPreferences.getString("pref_key_device_register_email_id", "");
                // Email is added only when a non-empty registered email is stored; a failure while
                // reading preferences still lets the upload go ahead without it.
                if (string != null && !string.equalsIgnoreCase("")) {
                    jSONObject.put("email", string);
                }
            } catch (Exception ignored) {
            }
            OttSDK.getInstance().getPaymentManager().updateAmazonInAppReceipts(jSONObject, new UpdatesReceiptCallback(this, response));
        } catch (Exception ignored2) {
        }
    }

    @Override
    public void onUserDataResponse(final UserDataResponse response) {
        try {
            if (response != null && response.getUserData() != null) {
                String userId = response.getUserData().getUserId();
                // commit writes synchronously, so the id is saved before it is logged; a response
                // without user data leaves the stored id unchanged.
                AppPreferences.getInstance(this.context).editor.putString("pref_key_device_user_id", userId).commit();
                AppLogger.info("Userdata", "userdata userid : " + userId);
            }
        } catch (Exception ignored) {
        }
    }
}
