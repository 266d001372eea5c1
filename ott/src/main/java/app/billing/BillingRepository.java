package app.billing;

import a1.h_2;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.gson.Gson;
import com.evberen.ott.model.IapPurchaseData;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.User;

import common.Companion;

import config.ConfigSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.media.j_2;
import app.media.k_2;
import app.media.r_2;
import app.media.s_2;
import app.media.y_2;

import org.json.JSONException;
import org.json.JSONObject;

import payment.PaymentListener;

import app.payment.OrderCallback;
import app.payment.PlansFragment;
import plans.PurchaseDataTypeToken;

import app.analytics2.ProductType;

import ua.v0_2;

import v2.f_2;

import coroutines.m0_2;
import coroutines.m1_2;

/**
 * Holds one Play billing client connection, loads product details for the current productType, and
 * turns completed purchases into server orders through PlansFragment.
 */
public final class BillingRepository implements r_2, l3.e_2 {
    public static final Companion COMPANION = new Companion(null, 14);
    public final Application application;
    public com.android.billingclient.api.BillingClient playStoreBillingClient;
    public PaymentListener paymentListener;
    public Purchase purchase;
    public String productId;
    public String offerToken;
    public String packageId;
    public int paymentState;
    public String skuType;
    public String productType;
    /**
     * Volatile so a singleton published on one thread is seen fully by others.
     */
    public static volatile BillingRepository INSTANCE;

    /**
     * paymentState stays -1 until a purchase in state 1 is processed, and the repository starts in
     * subscription mode.
     */
    public BillingRepository(Application application, ConfigSource configSource) {
        this.application = application;
        this.paymentState = -1;
        this.skuType = "subs";
        this.productType = ProductType.SUBSCRIPTION.value;
    }

    /**
     * A null list returns at once, before anything is logged.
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

        // Each purchase is acknowledged with its own listener; a null token throws and leaves the
        // remaining purchases in the list unacknowledged.
        for(int index = 0; index < list.size(); index = index+1){
            Purchase purchase = (Purchase) list.get(index);
            //loop through the purchases to acknowledge
            String purchaseToken = purchase.getPurchaseToken();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            j_2 params = new j_2(1);
            params.b = purchaseToken;

            com.android.billingclient.api.BillingClient billingClient = playStoreBillingClient;
            ProductQueryListener listener = new ProductQueryListener(this);
            // Every branch that does not schedule the request reports its result to the listener,
            // so the listener hears back once per purchase whether or not the call was sent.
            if (!billingClient.isReady()) {
                t5.e_2 logger = billingClient.f;
                k_2 result = l3.w_2.j;
                logger.L(androidx.lifecycle.k_2.G0(2, 3, result));
                listener.a(result);
            } else if (TextUtils.isEmpty(params.a())) {
                zzb.zzj("BillingClient", "Please provide a valid purchase token.");
                t5.e_2 logger = billingClient.f;
                k_2 result = l3.w_2.g;
                logger.L(androidx.lifecycle.k_2.G0(26, 3, result));
                listener.a(result);
            } else if (!billingClient.n) {
                t5.e_2 logger = billingClient.f;
                k_2 result = l3.w_2.b;
                logger.L(androidx.lifecycle.k_2.G0(27, 3, result));
                listener.a(result);
            } else if (billingClient.i(new y_2(billingClient, params, listener, 2), 30000L, new androidx.appcompat.widget.j_2(billingClient, listener, 11, null), billingClient.e()) == null) {
                k_2 result = billingClient.g();
                billingClient.f.L(androidx.lifecycle.k_2.G0(25, 3, result));
                listener.a(result);
            }
        }
    }

    @Override
    public void a(k_2 billingResult, List purchases) {
        int responseCode = billingResult.a;

        // -1 reconnects, 0 processes the purchase, 7 re-reads existing purchases through
        // queryPurchasesAsync instead of using the list, and any other code is only logged.
        if (responseCode != -1) {
            if (responseCode != 0) {
                if (responseCode != 7) {
                    Log.d("DEBUG", h_2.t("onPurchasesUpdated else ").append(billingResult.b).toString());
                    AppLogger.error("BillingRepository", billingResult.b);
                } else {
                    Log.d("DEBUG", h_2.t("onPurchasesUpdated ").append(billingResult.b).toString());
                    AppLogger.debug("BillingRepository", billingResult.b);
                    queryPurchasesAsync();
                }
            } else {
                // Only the first purchase in the list is processed, so a non-null list is expected
                // to hold at least one entry.
                Log.d("DEBUG", h_2.t("onPurchasesUpdated ").append(purchases != null ? (Purchase) purchases.get(0) : null).toString());
                if (purchases != null) {
                    processPurchase((Purchase) purchases.get(0), ((Purchase) purchases.get(0)).getPurchaseState());
                }
            }
        } else {
            connectToPlayBillingService();
        }
    }

    @Override
    public void d() {
        AppLogger.debug("BillingRepository", "onBillingServiceDisconnected");
        // Reconnects at once on every disconnect, with no delay between attempts.
        connectToPlayBillingService();
    }

    @Override
    public void c(k_2 billingResult) {
        int responseCode = billingResult.a;

        if (responseCode != 0) {
            if (responseCode != 3) {
                AppLogger.debug("BillingRepository", billingResult.b);
                Log.d("DEBUG", new StringBuilder().append(" billingResult. else ").append(billingResult.b).toString());
            } else {
                AppLogger.debug("BillingRepository", billingResult.b);
                Log.d("DEBUG", new StringBuilder().append(" billingResult.BILLING_UNAVAILABLE ").append(billingResult.b).toString());
            }
        } else {
            AppLogger.debug("BillingRepository", "onBillingSetupFinished successfully");
            Log.d("DEBUG", "onBillingSetupFinished successfully");
            ArrayList productIds = new ArrayList();
            // Any productType other than consumable or non-consumable falls back to the
            // subscription SKUs.
            if (Objects.equals(this.productType, ProductType.CONSUMABLE.value)) {
                productIds.addAll(BillingState.CONSUMABLE_SKUS);
            } else if (Objects.equals(this.productType, ProductType.NONCONSUMABLE.value)) {
                productIds.addAll(BillingState.NON_CONSUMABLE_SKUS);
            } else {
                productIds.addAll(BillingState.SUBSCRIPTION_SKUS);
            }
            ArrayList productList = new ArrayList();
            Iterator it = productIds.iterator();
            while (it.hasNext()) {
                String productId = (String) it.next();
                s_2 builder = new s_2();
                builder.b = productId;
                builder.c = "subs";
                productList.add(builder.a());
            }
            String skuType = this.skuType;
            Log.d("DEBUG", "queryProductDetailsAsync " + productList);
            f_2 paramsBuilder = new f_2(17);
            paramsBuilder.Q(productList);
            fc.c_2 productDetailsParams = new fc.c_2(paramsBuilder);
            AppLogger.debug("BillingRepository", "queryProductDetailsAsync for " + skuType);
            com.android.billingclient.api.BillingClient billingClient = this.playStoreBillingClient;
            billingClient.b(productDetailsParams, new ProductQueryListener(this));
            // Purchases are queried right away, without waiting for the product-details reply.
            queryPurchasesAsync();
        }
    }


    /**
     * Returns false and starts nothing when a() reports true; otherwise starts a new connection
     * with this object as the listener and returns true.
     */
    public final boolean connectToPlayBillingService() {
        AppLogger.debug("BillingRepository", "connectToPlayBillingService");
        Log.d("DEBUG", "connectToPlayBillingService");
        com.android.billingclient.api.BillingClient billingClient = this.playStoreBillingClient;
        if (billingClient.isReady()) {
            return false;
        } else {
            com.android.billingclient.api.BillingClient billingClient2 = this.playStoreBillingClient;
            billingClient2.d(this);
            return true;
        }
    }

    public final void processPurchase(Purchase purchase,int paymentState) {
        Log.d("DEBUG", "processPurchase paymentState " + paymentState);
        AppLogger.debug("BillingRepository", "processPurchases called");
        new HashSet(1);
        AppLogger.debug("BillingRepository", "processPurchases newBatch content " + purchase);
        // Only state 1 leads to a server order; state 2 is only logged, and any other state is
        // ignored.
        if (purchase.getPurchaseState() == 1) {
            Log.d("BillingRepository", h_2.t("processPurchases  ").append(purchase.getOriginalJson()).toString());
            // The purchase and its paymentState are kept even when no listener is set.
            this.purchase = purchase;
            this.paymentState = paymentState;
            PaymentListener paymentListener = this.paymentListener;
            if (paymentListener != null) {
                // The listener must be a PlansFragment; any other PaymentListener implementation
                // fails this cast.
                PlansFragment plansFragment = (PlansFragment) paymentListener;
                Log.d("Nimbus", "verify Payment  ");
                String purchaseJson = purchase.getOriginalJson();
                IapPurchaseData iapPurchaseData = (IapPurchaseData) new Gson().fromJson(purchaseJson, new PurchaseDataTypeToken(plansFragment).getType());
                plansFragment.showProgress(true, true);
                if (iapPurchaseData == null) {
                    if (plansFragment.getActivity() == null) {
                        return;
                    }
                    Toast.makeText(plansFragment.getActivity(), "Sorry, Required information not available.", 1).show();
                }
                JSONObject orderRequest = new JSONObject();

                String containerID = h_2.t("").append(plansFragment.packageId).toString();

                try {
                    orderRequest.put("packages", containerID);
                    // Fields missing from the purchase data are left out rather than sent as null;
                    // times, states and flags are sent as strings.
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
                        // For subscriptions the state sent to the server is the paymentState
                        // passed in by the caller, not the one parsed from the purchase JSON;
                        // other product types send the parsed value.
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
                // The order is sent only when the SDK instance exists; its reply goes to an
                // OrderCallback bound to the same fragment.
                if (OttSDK.getInstance() != null) {
                    OttSDK.getInstance().getPaymentManager().getOrderId(orderRequest, new OrderCallback(plansFragment));
                }
            }
        } else if (purchase.getPurchaseState() == 2) {
            Log.d("DEBUG", h_2.t("Received a pending purchase of SKU: ").append(purchase.getProducts()).toString());
            AppLogger.debug("BillingRepository", "Received a pending purchase of SKU: " + purchase.getProducts());
        }
    }

    public final void queryPurchasesAsync() {
        Log.d("DEBUG", "queryPurchasesAsync");
        AppLogger.debug("BillingRepository", "queryPurchasesAsync called");
        // The same set is handed to the purchase query listener and to ProcessPurchases.
        final HashSet hashSet = new HashSet();
        // "inapp" queries one-time purchases directly; any other skuType checks subscription
        // support first and only then queries "subs".
        if (Objects.equals(this.skuType, "inapp")) {
            com.android.billingclient.api.BillingClient billingClient3 = this.playStoreBillingClient;
            j_2 params3 = new j_2(3);
            params3.b = "inapp";
            billingClient3.c(new l3.a_2(params3), new PurchasesQueryListener(this, hashSet, 0));
        } else {
            com.android.billingclient.api.BillingClient billingClient = this.playStoreBillingClient;

            // check whether subscriptions are supported before querying them
            int subscriptionSupported = 0;
            k_2 result;
            if (!billingClient.isReady()) {

                result = l3.w_2.j;
                if (result.a != 0) {
                    billingClient.f.L(androidx.lifecycle.k_2.G0(2, 5, result));
                } else {
                    billingClient.f.M(androidx.lifecycle.k_2.H0(5));
                }
            }else{

                if (billingClient.i) {
                    result = l3.w_2.i;
                } else {
                    result = l3.w_2.l;
                }
                billingClient.j(result, 9, 2);
            }

            // -1 triggers a reconnect and skips the subscription query, only 0 allows it, and
            // other codes are logged only when debug logging is on.
            switch (result.a) {
                case -1:
                    connectToPlayBillingService();
                    subscriptionSupported = 0;
                    break;
                case 0:
                    subscriptionSupported = 1;
                    break;
                default:
                    String message = h_2.t("isSubscriptionSupported() error: ").append(result.b).toString();
                    if (AppLogger.debugEnabled) {
                        Log.w("INAPP", message);
                    }
                    subscriptionSupported = 0;
                    break;
            }

            if (subscriptionSupported != 0) {
                com.android.billingclient.api.BillingClient billingClient2 = this.playStoreBillingClient;
                j_2 params2 = new j_2(3);
                params2.b = "subs";
                billingClient2.c(new l3.a_2(params2), new PurchasesQueryListener(this, hashSet, 1));
            }
        }
        zf.r_2 job = com.bumptech.glide.d.a(null, 1, null);
        zf.a0_2 dispatcher = m0_2.c;
        com.bumptech.glide.e_2.D(v0_2.a(v0_2.R((m1_2) job, dispatcher)), null, 0, new ProcessPurchases(this, hashSet, null), 3, null);
    }
}
