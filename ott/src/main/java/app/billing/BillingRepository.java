/*
 * Connects to Google Play Billing, keeps that connection alive, looks up product details and owned
 * purchases, and turns a completed purchase into an order request for the OTT SDK payment manager.
 * The repository is its own connection listener: startConnection(this) leads to
 * onBillingSetupFinished, which queries product details and then purchases. A disconnect, or a
 * SERVICE_DISCONNECTED result, starts a new connection. A purchase update goes to processPurchase,
 * which records a purchased item and builds a JSON order from its original JSON for the plans
 * screen. The skuType and productType fields decide what gets queried.
 */
package app.billing;


import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.Gson;
import com.evberen.ott.model.IapPurchaseData;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.User;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;


import org.json.JSONException;
import org.json.JSONObject;

import app.ui.events.PlanEventListener;

import app.payment.OrderCallback;
import app.payment.PlansFragment;
import app.payment.PackageFragmentInner;

import app.analytics2.ProductType;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BillingRepository implements PurchasesUpdatedListener, BillingClientStateListener {
    public static final Object FALLBACK_SETTINGS = new Object();
    public final Application application;
    /**
     * The constructor does not create this client, yet connect, query and acknowledge calls all
     * dereference it, so it must be assigned before any of them runs.
     */
    public com.android.billingclient.api.BillingClient playStoreBillingClient;
    /**
     * processPurchase casts this to PlansFragment, so another implementation would fail at that
     * cast.
     */
    public PlanEventListener paymentListener;
    /**
     * Set by processPurchase only for an item in the purchased state; paymentState keeps the
     * constructor's -1 until then.
     */
    public Purchase purchase;
    public String productId;
    public String offerToken;
    public String packageId;
    public int paymentState;
    /**
     * Either "subs" or "inapp". queryPurchasesAsync asks for in-app purchases only when this
     * equals "inapp"; any other value takes the subscription path, which first checks that
     * subscriptions are supported.
     */
    public String skuType;
    /**
     * Chooses which BillingState id list onBillingSetupFinished sends to the product details
     * query.
     */
    public String productType;
    public static volatile BillingRepository instance;
    /** SKU settings (subscription, consumable, non-consumable), as comma-separated lists. */
    public String pendingOrderId;
    public String pendingPayload;
    public String pendingToken;

    public BillingRepository(Application application, Object configSource) {
        this.application = application;
        this.paymentState = -1;
        this.skuType = "subs";
        this.productType = ProductType.SUBSCRIPTION.value;
    }

    /**
     * Sends one acknowledge request per purchase, and each result goes to a ProductQueryListener
     * bound to this repository. A null list does nothing.
     */
    public final void acknowledgeNonConsumablePurchasesAsync(List<? extends Purchase> list) {
        if (list == null) {
            return;
        }

        AppLogger.info("BillingRepository", "acknowledgeNonConsumablePurchasesAsync  Called ");

        String developerPayload = "";
        if (OttSdkUtils.getOrCreatePreferenceManager(application.getApplicationContext()).getLoggedUser() != null) {
            User loggedUser = OttSdkUtils.getOrCreatePreferenceManager(application.getApplicationContext()).getLoggedUser();
            developerPayload = developerPayload + loggedUser.getUserId().intValue();
            if(loggedUser.getEmail() != null && loggedUser.getEmail().trim().length() > 3){//if email exist
                developerPayload = developerPayload +","+ loggedUser.getEmail();
            }
        }


        AppLogger.info("BillingRepository", "developer payload  " + developerPayload);

        for(int index = 0; index < list.size(); index = index+1){
            Purchase purchase = (Purchase) list.get(index);
            //loop through the purchases to acknowledge
            String purchaseToken = purchase.getPurchaseToken();
            // Throwing here ends the loop. Purchases earlier in the list have already been sent
            // for acknowledgement; later ones are not.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            playStoreBillingClient.acknowledgePurchase(params, new ProductQueryListener(this));
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response codes are the BillingResponseCode values: -1 is SERVICE_DISCONNECTED, 0 is OK
        // and 7 is ITEM_ALREADY_OWNED.
        int responseCode = billingResult.getResponseCode();

        if (responseCode != -1) {
            if (responseCode != 0) {
                // Any code other than OK, ITEM_ALREADY_OWNED or SERVICE_DISCONNECTED is only
                // logged as an error, and the purchase flow goes no further.
                if (responseCode != 7) {
                    Log.d("DEBUG", new StringBuilder("onPurchasesUpdated else ").append(billingResult.getDebugMessage()).toString());
                    AppLogger.error("BillingRepository", billingResult.getDebugMessage());
                } else {
                    Log.d("DEBUG", new StringBuilder("onPurchasesUpdated ").append(billingResult.getDebugMessage()).toString());
                    AppLogger.debug("BillingRepository", billingResult.getDebugMessage());
                    // ITEM_ALREADY_OWNED means the store already holds the purchase, so the owned
                    // purchases are fetched again rather than taken from this callback.
                    queryPurchasesAsync();
                }
            } else {
                Log.d("DEBUG", new StringBuilder("onPurchasesUpdated ").append(purchases != null ? (Purchase) purchases.get(0) : null).toString());
                // Only the first purchase in the batch is handled, and its own state is passed as
                // paymentState.
                if (purchases != null) {
                    processPurchase((Purchase) purchases.get(0), ((Purchase) purchases.get(0)).getPurchaseState());
                }
            }
        } else {
            connectToPlayBillingService();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        AppLogger.debug("BillingRepository", "onBillingServiceDisconnected");
        connectToPlayBillingService();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();

        // Code 3 is BILLING_UNAVAILABLE. Like every other failure it is only logged, with no
        // retry.
        if (responseCode != 0) {
            if (responseCode != 3) {
                AppLogger.debug("BillingRepository", billingResult.getDebugMessage());
                Log.d("DEBUG", new StringBuilder().append(" billingResult. else ").append(billingResult.getDebugMessage()).toString());
            } else {
                AppLogger.debug("BillingRepository", billingResult.getDebugMessage());
                Log.d("DEBUG", new StringBuilder().append(" billingResult.BILLING_UNAVAILABLE ").append(billingResult.getDebugMessage()).toString());
            }
        } else {
            AppLogger.debug("BillingRepository", "onBillingSetupFinished successfully");
            Log.d("DEBUG", "onBillingSetupFinished successfully");
            ArrayList productIds = new ArrayList();
            // With the default productType (SUBSCRIPTION), neither branch matches, so the ids come
            // from BillingState.inAppPurchases.
            if (Objects.equals(this.productType, ProductType.CONSUMABLE.value)) {
                productIds.addAll(BillingState.subscriptionPurchases);
            } else if (Objects.equals(this.productType, ProductType.NONCONSUMABLE.value)) {
                productIds.addAll(BillingState.pendingPurchases);
            } else {
                productIds.addAll(BillingState.inAppPurchases);
            }
            ArrayList productList = new ArrayList();
            Iterator it = productIds.iterator();
            while (it.hasNext()) {
                String productId = (String) it.next();
                // Each product is queried with type "subs", whatever productType selected above.
                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build());
            }
            String skuType = this.skuType;
            Log.d("DEBUG", "queryProductDetailsAsync " + productList);
            QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
            AppLogger.debug("BillingRepository", "queryProductDetailsAsync for " + skuType);
            com.android.billingclient.api.BillingClient billingClient = this.playStoreBillingClient;
            billingClient.queryProductDetailsAsync(productDetailsParams, new ProductQueryListener(this));
            // Owned purchases are queried right after the product details request is sent, without
            // waiting for its result.
            queryPurchasesAsync();
        }
    }


    /**
     * Returns false when the client is already ready, so no second connection starts. Returns true
     * when it has asked for a connection, whose result arrives later in onBillingSetupFinished.
     */
    public final boolean connectToPlayBillingService() {
        AppLogger.debug("BillingRepository", "connectToPlayBillingService");
        Log.d("DEBUG", "connectToPlayBillingService");
        com.android.billingclient.api.BillingClient billingClient = this.playStoreBillingClient;
        if (billingClient.isReady()) {
            return false;
        } else {
            com.android.billingclient.api.BillingClient billingClient2 = this.playStoreBillingClient;
            billingClient2.startConnection(this);
            return true;
        }
    }

    /**
     * Purchase states follow Purchase.PurchaseState: 1 is PURCHASED and 2 is PENDING. For any
     * other state, nothing is done.
     */
    public final void processPurchase(Purchase purchase,int paymentState) {
        Log.d("DEBUG", "processPurchase paymentState " + paymentState);
        AppLogger.debug("BillingRepository", "processPurchases called");
        new HashSet(1);
        AppLogger.debug("BillingRepository", "processPurchases newBatch content " + purchase);
        if (purchase.getPurchaseState() == 1) {
            Log.d("BillingRepository", new StringBuilder("processPurchases  ").append(purchase.getOriginalJson()).toString());
            this.purchase = purchase;
            this.paymentState = paymentState;
            PlanEventListener paymentListener = this.paymentListener;
            if (paymentListener != null) {
                PlansFragment plansFragment = (PlansFragment) paymentListener;
                Log.d("Nimbus", "verify Payment  ");
                String purchaseJson = purchase.getOriginalJson();
                // The purchase's original JSON is read into IapPurchaseData using the Gson type
                // supplied by PackageFragmentInner.
                IapPurchaseData iapPurchaseData = (IapPurchaseData) new Gson().fromJson(purchaseJson, new PackageFragmentInner(plansFragment).getType());
                plansFragment.setLoadingWithFlag(true, true);
                if (iapPurchaseData == null) {
                    // When there is no data and the fragment has no activity, the method returns
                    // before any order is built.
                    if (plansFragment.getActivity() == null) {
                        return;
                    }
                    Toast.makeText(plansFragment.getActivity(), "Sorry, Required information not available.", 1).show();
                }
                JSONObject orderRequest = new JSONObject();

                // The fragment's packageId is written into the order's "packages" field as a
                // string.
                String containerID = new StringBuilder("").append(plansFragment.packageId).toString();

                // Each field except packages and gateway is added only when the purchase data has
                // it. A JSONException is swallowed, so the request still goes out with whatever
                // fields were set before the exception.
                try {
                    orderRequest.put("packages", containerID);
                    if (iapPurchaseData.getOrderId() != null) {
                        orderRequest.put("orderId", iapPurchaseData.getOrderId());
                    }
                    if (iapPurchaseData.getPackageName() != null) {
                        orderRequest.put("packageName", iapPurchaseData.getPackageName());
                    }
                    if (iapPurchaseData.getProductId() != null) {
                        orderRequest.put("productId", iapPurchaseData.getProductId());
                    }
                    if (iapPurchaseData.getPurchaseState() != null) {
                        // For subscriptions, the paymentState argument is sent; for other types,
                        // the state read from the purchase JSON is sent. From onPurchasesUpdated
                        // both values are the same.
                        if(plansFragment.fetchSkuType2().equalsIgnoreCase(ProductType.SUBSCRIPTION.value)) {
                            orderRequest.put("purchaseState", ""+ paymentState);
                        }else{
                            orderRequest.put("purchaseState",""+iapPurchaseData.getPurchaseState());
                        }
                    }
                    if (iapPurchaseData.getPurchaseToken() != null) {
                        orderRequest.put("purchaseToken", iapPurchaseData.getPurchaseToken());
                    }
                    if (iapPurchaseData.getPurchaseTime() != null) {
                        orderRequest.put("purchaseTime", "" + iapPurchaseData.getPurchaseTime());
                    }
                    if (iapPurchaseData.getAutoRenewing() != null) {
                        // Boolean fields are sent as the strings "true" or "false", not as JSON
                        // booleans.
                        orderRequest.put("autoRenewing", iapPurchaseData.getAutoRenewing().booleanValue() ? "true" : "false");
                    }
                    if (iapPurchaseData.getAcknowledged() != null) {
                        orderRequest.put("acknowledged", iapPurchaseData.getAcknowledged().booleanValue() ? "true" : "false");
                    }

                    orderRequest.put("gateway", "googleinapp");
                    if (OttSDK.getInstance() != null) {
                        User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                        if (loggedUser != null && loggedUser.getPhoneNumber() != null) {
                            orderRequest.put("phone_number", loggedUser.getPhoneNumber());
                        }
                    }
                } catch (JSONException ignored) {
                }
                // Without an OttSDK instance, no order request is sent. OrderCallback carries the
                // result back to the plans fragment.
                if (OttSDK.getInstance() != null) {
                    OttSDK.getInstance().getPaymentManager().getOrderId(orderRequest, new OrderCallback(plansFragment));
                }
            }
        } else if (purchase.getPurchaseState() == 2) {
            Log.d("DEBUG", new StringBuilder("Received a pending purchase of SKU: ").append(purchase.getProducts()).toString());
            AppLogger.debug("BillingRepository", "Received a pending purchase of SKU: " + purchase.getProducts());
        }
    }

    public final void queryPurchasesAsync() {
        Log.d("DEBUG", "queryPurchasesAsync");
        AppLogger.debug("BillingRepository", "queryPurchasesAsync called");
        // This one set is handed to the purchase query listener and to ProcessPurchases, so both
        // work on the same collection.
        final HashSet hashSet = new HashSet();
        if (Objects.equals(this.skuType, "inapp")) {
            com.android.billingclient.api.BillingClient billingClient3 = this.playStoreBillingClient;
            // The last argument tells the listener which query it serves: 0 for in-app and 1 for
            // subscriptions.
            billingClient3.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesQueryListener(this, hashSet, 0));
        } else {
            com.android.billingclient.api.BillingClient billingClient = this.playStoreBillingClient;

            // check whether subscriptions are supported before querying them
            int subscriptionSupported = 0;
            BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);

            // A -1 (SERVICE_DISCONNECTED) starts a reconnect and skips the query for this call.
            // Any code other than 0 skips it too, and a warning is logged only when debug logging
            // is on.
            switch (result.getResponseCode()) {
                case -1:
                    connectToPlayBillingService();
                    subscriptionSupported = 0;
                    break;
                case 0:
                    subscriptionSupported = 1;
                    break;
                default:
                    String message = new StringBuilder("isSubscriptionSupported() error: ").append(result.getDebugMessage()).toString();
                    if (AppLogger.debugEnabled) {
                        Log.w("INAPP", message);
                    }
                    subscriptionSupported = 0;
                    break;
            }

            if (subscriptionSupported != 0) {
                com.android.billingclient.api.BillingClient billingClient2 = this.playStoreBillingClient;
                billingClient2.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesQueryListener(this, hashSet, 1));
            }
        }
        // ProcessPurchases starts on the IO dispatcher as soon as the queries are sent; it does
        // not wait for their results.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            new ProcessPurchases(this, hashSet).invoke();
            return Unit.INSTANCE;
        });
    }
}
