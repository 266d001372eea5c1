/*
 * Sets up Google Play billing for the app. The constructor takes the shared BillingRepository,
 * copies the three configured product id lists into it and into BillingState, then builds a Play
 * BillingClient that reports purchase updates to the repository and starts connecting. Once the
 * caller has checked a purchase, acknowledgePurchases or consumePurchases takes the repository's
 * one current purchase and acknowledges or consumes it for each of its product ids found on the
 * list for that type. Both then report the outcome to the repository's payment listener when
 * paymentState is 1. onCleared ends the client's connection and cancels the coroutine scope.
 */
package app.billing.ui;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.user.Configs;

import app.billing.BillingRepository;
import app.billing.BillingState;
import app.analytics2.ProductType;
import app.payment.PlansFragment;
import app.ui.events.PlanEventListener;

import util.StringUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class BillingViewModel extends AndroidViewModel {
    /**
     * Log tag used only by onCleared; every other log call here passes a fixed tag.
     */
    public final String tag;
    /**
     * Main-thread scope with its own Job, so cancelling it in onCleared stops only coroutines
     * started in this scope.
     */
    public final CoroutineScope scope;
    /**
     * Process-wide repository shared by every BillingViewModel; the constructor writes its sku
     * fields and replaces its billing client directly.
     */
    public final BillingRepository repository;

    public BillingViewModel(Application application) {
        super(application);
        this.tag = "BillingViewModel";
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getMain()));
        // Double-checked creation: the first read skips the lock once an instance exists, and the
        // second read inside the lock stops two view models built at the same moment from each
        // creating a repository.
        BillingRepository billingRepository = BillingRepository.instance;
        if (billingRepository == null) {
            synchronized (BillingRepository.FALLBACK_SETTINGS) {
                billingRepository = BillingRepository.instance;
                if (billingRepository == null) {
                    billingRepository = new BillingRepository(application, null);
                    BillingRepository.instance = billingRepository;
                }
            }
        }
        this.repository = billingRepository;
        // Sku setup runs only when an application manager is available; otherwise the repository
        // keeps whatever sku fields it already held.
        if (OttSdkUtils.getApplicationManager2(billingRepository.application.getApplicationContext()) != null) {
            // Each of the three sku blocks follows one pattern: read the value, skip it if null or
            // blank, and otherwise store it on the repository.
            if (OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext()).getGoogleInAppSubscriptionSku() != null) {
                String googleInAppSubscriptionSku = OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext()).getGoogleInAppSubscriptionSku();
                // Trim surrounding whitespace to check whether the value is blank.
                int end = googleInAppSubscriptionSku.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    // Any char at or below the space code counts as whitespace. Start moves
                    // forward to the first non-blank char, then end moves back. Example: "  ab "
                    // gives start 2 and end 3, so the kept text is "ab". An empty or all-blank
                    // value leaves start past end and yields an empty string.
                    boolean whitespace = Intrinsics.compare(googleInAppSubscriptionSku.charAt(!startFound ? start : end), 32) <= 0;
                    if (startFound) {
                        if (!whitespace) {
                            break;
                        }
                        end--;
                    } else if (whitespace) {
                        start++;
                    } else {
                        startFound = true;
                    }
                }
                // Only a non-blank value is stored, and what is stored is the untrimmed string
                // read again from configuration, not the trimmed copy.
                if (googleInAppSubscriptionSku.subSequence(start, end + 1).toString().length() > 0) {
                    Configs configs = OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext());
                    // The subscription sku list is kept in pendingOrderId and later becomes
                    // BillingState.inAppPurchases.
                    billingRepository.pendingOrderId = configs != null ? configs.getGoogleInAppSubscriptionSku() : null;
                }
            }
            // Same null and blank test as above, applied to the consumable sku list.
            if (OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext()).getGoogleInAppConsumableSku() != null) {
                String googleInAppConsumableSku = OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext()).getGoogleInAppConsumableSku();
                // Trim surrounding whitespace to check whether the value is blank.
                int end = googleInAppConsumableSku.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    boolean whitespace = Intrinsics.compare(googleInAppConsumableSku.charAt(!startFound ? start : end), 32) <= 0;
                    if (startFound) {
                        if (!whitespace) {
                            break;
                        }
                        end--;
                    } else if (whitespace) {
                        start++;
                    } else {
                        startFound = true;
                    }
                }
                if (googleInAppConsumableSku.subSequence(start, end + 1).toString().length() > 0) {
                    Configs configs = OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext());
                    // The consumable sku list goes into pendingPayload, which feeds
                    // BillingState.subscriptionPurchases and so decides what consumePurchases
                    // consumes.
                    billingRepository.pendingPayload = configs != null ? configs.getGoogleInAppConsumableSku() : null;
                }
            }
            // Same null and blank test, applied to the non-consumable sku list.
            if (OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext()).getGoogleInAppNonConsumableSku() != null) {
                String googleInAppNonConsumableSku = OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext()).getGoogleInAppNonConsumableSku();
                // Trim surrounding whitespace to check whether the value is blank.
                int end = googleInAppNonConsumableSku.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    boolean whitespace = Intrinsics.compare(googleInAppNonConsumableSku.charAt(!startFound ? start : end), 32) <= 0;
                    if (startFound) {
                        if (!whitespace) {
                            break;
                        }
                        end--;
                    } else if (whitespace) {
                        start++;
                    } else {
                        startFound = true;
                    }
                }
                if (googleInAppNonConsumableSku.subSequence(start, end + 1).toString().length() > 0) {
                    Configs configs = OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext());
                    // The non-consumable sku list goes into pendingToken, which feeds
                    // BillingState.pendingPurchases for the NONCONSUMABLE branch of
                    // acknowledgePurchases.
                    billingRepository.pendingToken = configs != null ? configs.getGoogleInAppNonConsumableSku() : null;
                }
            }
        }
        // Each non-null field is split at commas into a new list that replaces the previous static
        // list. A null field leaves the older list in place.
        if (billingRepository.pendingOrderId != null) {
            BillingState billingState = BillingState.instance;
            String skus = billingRepository.pendingOrderId;
            BillingState.inAppPurchases = new ArrayList<>(StringUtils.split(skus, new String[]{","}, false, 0));
        }
        if (billingRepository.pendingPayload != null) {
            BillingState billingState = BillingState.instance;
            String skus = billingRepository.pendingPayload;
            BillingState.subscriptionPurchases = new ArrayList<>(StringUtils.split(skus, new String[]{","}, false, 0));
        }
        if (billingRepository.pendingToken != null) {
            BillingState billingState = BillingState.instance;
            String skus = billingRepository.pendingToken;
            BillingState.pendingPurchases = new ArrayList<>(StringUtils.split(skus, new String[]{","}, false, 0));
        }
        AppLogger.log("BillingRepository", "startDataSourceConnections");
        Log.d("DEBUG", "instantiateAndConnectToPlayBillingService");
        Context applicationContext = billingRepository.application.getApplicationContext();
        // A null application context stops construction with IllegalArgumentException before any
        // client is built.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // enablePendingPurchases lets purchases still awaiting payment be delivered. The
        // repository is registered as the listener, so purchase updates arrive there and not in
        // this view model.
        billingRepository.playStoreBillingClient = BillingClient.newBuilder(applicationContext).enablePendingPurchases().setListener(billingRepository).build();
        // The connection starts only after the repository holds the new client.
        billingRepository.connectToPlayBillingService();
        Log.d("DEBUG", "startDataSourceConnections");
    }

    /**
     * skuType picks which configured sku list decides whether the repository's current purchase is
     * acknowledged. A skuType matching neither SUBSCRIPTION nor NONCONSUMABLE acknowledges nothing
     * but still reports success when verificationSuccess is true.
     */
    public final void acknowledgePurchases(boolean verificationSuccess, String skuType) {
        Log.d("DEBUG", "acknowledgeNonConsumablePurchases  verificationSucess: " + verificationSuccess);
        Log.d("DEBUG", "acknowledgeNonConsumablePurchases  skuType: " + skuType);
        BillingRepository billingRepository = this.repository;
        if (verificationSuccess) {
            AppLogger.log("BillingRepository", "validateAndAcknowledge called");
            // The set holds at most the one current purchase, so with no purchase the loops do
            // nothing and only the listener step runs.
            HashSet<Purchase> oldPurchases = new HashSet<>(1);
            Purchase purchase = billingRepository.purchase;
            if (purchase != null) {
                oldPurchases.add(purchase);
            }
            // Intrinsics.areEqual accepts null, so a null skuType matches neither branch.
            if (Intrinsics.areEqual(skuType, ProductType.SUBSCRIPTION.value)) {
                for (Purchase ownedPurchase : oldPurchases) {
                    // Product ids are walked one by one, and each id leads to its own acknowledge
                    // call.
                    for (String sku : (ArrayList<String>) ownedPurchase.getProducts()) {
                        ArrayList matching = new ArrayList();
                        ArrayList others = new ArrayList();
                        for (Object item : oldPurchases) {
                            Purchase candidate = (Purchase) item;
                            BillingState billingState = BillingState.instance;
                            // The test depends only on sku, not on the candidate, so for a given
                            // id every purchase in the set falls on the same side. Example:
                            // products [x] with x listed puts the purchase in the acknowledge
                            // list.
                            if (BillingState.inAppPurchases.contains(sku)) {
                                matching.add(item);
                            } else {
                                others.add(item);
                            }
                        }
                        Pair pair = new Pair(matching, others);
                        List acknowledgeable = (List) pair.getFirst();
                        List remaining = (List) pair.getSecond();
                        Log.d("DEBUG", "acknowledgeNonConsumablePurchases  " + acknowledgeable);
                        // Runs for every product id, and receives an empty list when that id is
                        // not listed.
                        billingRepository.acknowledgeNonConsumablePurchasesAsync(acknowledgeable);
                    }
                }
            } else if (Intrinsics.areEqual(skuType, ProductType.NONCONSUMABLE.value)) {
                for (Purchase ownedPurchase : oldPurchases) {
                    for (String sku : (ArrayList<String>) ownedPurchase.getProducts()) {
                        ArrayList matching = new ArrayList();
                        ArrayList others = new ArrayList();
                        for (Object item : oldPurchases) {
                            Purchase candidate = (Purchase) item;
                            BillingState billingState = BillingState.instance;
                            // Same split as the subscription branch, but checked against the
                            // configured non-consumable skus in BillingState.pendingPurchases.
                            if (BillingState.pendingPurchases.contains(sku)) {
                                matching.add(item);
                            } else {
                                others.add(item);
                            }
                        }
                        Pair pair = new Pair(matching, others);
                        List acknowledgeable = (List) pair.getFirst();
                        List remaining = (List) pair.getSecond();
                        Log.d("DEBUG", "acknowledgeNonConsumablePurchases  " + acknowledgeable);
                        billingRepository.acknowledgeNonConsumablePurchasesAsync(acknowledgeable);
                    }
                }
            }
            // The listener is told only when paymentState is 1, and it is cast to PlansFragment to
            // reach onPaymentResult.
            if (billingRepository.paymentState == 1) {
                PlanEventListener listener = billingRepository.paymentListener;
                if (listener != null) {
                    ((PlansFragment) listener).onPaymentResult(Boolean.TRUE);
                    return;
                }
                return;
            }
            return;
        }
        // Failed verification skips acknowledgement entirely and reports false under the same
        // paymentState rule.
        if (billingRepository.paymentState == 1) {
            PlanEventListener listener = billingRepository.paymentListener;
            if (listener != null) {
                ((PlansFragment) listener).onPaymentResult(Boolean.FALSE);
            }
        }
    }

    /**
     * Consumes the repository's current purchase for each of its product ids listed in
     * BillingState.subscriptionPurchases, which holds the configured consumable skus. Listener
     * reporting follows the same rules as acknowledgePurchases.
     */
    public final void consumePurchases(boolean verificationSuccess) {
        BillingRepository billingRepository = this.repository;
        if (verificationSuccess) {
            AppLogger.log("BillingRepository", "validateAndConsume called");
            HashSet<Purchase> oldPurchases = new HashSet<>(1);
            Purchase purchase = billingRepository.purchase;
            if (purchase != null) {
                oldPurchases.add(purchase);
            }
            for (Purchase ownedPurchase : oldPurchases) {
                for (String sku : (ArrayList<String>) ownedPurchase.getProducts()) {
                    ArrayList matching = new ArrayList();
                    ArrayList others = new ArrayList();
                    for (Object item : oldPurchases) {
                        Purchase candidate = (Purchase) item;
                        BillingState billingState = BillingState.instance;
                        if (BillingState.subscriptionPurchases.contains(sku)) {
                            matching.add(item);
                        } else {
                            others.add(item);
                        }
                    }
                    Pair pair = new Pair(matching, others);
                    List consumables = (List) pair.getFirst();
                    List remaining = (List) pair.getSecond();
                    Log.d("DEBUG", "handleConsumablePurchasesAsync  " + consumables);
                    Log.d("DEBUG", "handleConsumablePurchasesAsync");
                    AppLogger.log("BillingRepository", "handleConsumablePurchasesAsync called");
                    // Consumption runs once per matching product id, so a purchase with several
                    // listed ids issues several consumeAsync calls with the same token.
                    for (Purchase consumable : (List<Purchase>) consumables) {
                        AppLogger.log("BillingRepository", "handleConsumablePurchasesAsync foreach it is " + consumable);
                        Log.d("DEBUG", "handleConsumablePurchasesAsync foreach it is " + consumable);
                        String purchaseToken = consumable.getPurchaseToken();
                        // A missing token throws before any request is built, which also skips the
                        // listener step below.
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                        BillingClient billingClient = billingRepository.playStoreBillingClient;
                        // A null client throws UninitializedPropertyAccessException instead of
                        // sending the consume request.
                        if (billingClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                            throw null;
                        }
                        // The result is only logged with its response code and token, so the
                        // outcome of consumption does not change what the listener is told.
                        billingClient.consumeAsync(consumeParams, (result, token) -> AppLogger.log("BillingRepository", "onConsumeResponse " + result.getResponseCode() + " " + token));
                    }
                }
            }
            if (billingRepository.paymentState == 1) {
                PlanEventListener listener = billingRepository.paymentListener;
                if (listener != null) {
                    ((PlansFragment) listener).onPaymentResult(Boolean.TRUE);
                    return;
                }
                return;
            }
            return;
        }
        // Failed verification consumes nothing and reports false when paymentState is 1.
        if (billingRepository.paymentState == 1) {
            PlanEventListener listener = billingRepository.paymentListener;
            if (listener != null) {
                ((PlansFragment) listener).onPaymentResult(Boolean.FALSE);
            }
        }
    }

    /**
     * Called by the ViewModel framework when the owner is finished for good. It closes the Play
     * connection held by the shared repository and cancels the scope.
     */
    @Override
    public void onCleared() {
        Log.d(this.tag, "onCleared");
        BillingClient billingClient = this.repository.playStoreBillingClient;
        // If the client was never set, this throws, and the scope below is then left uncancelled.
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
            throw null;
        }
        billingClient.endConnection();
        AppLogger.log("BillingRepository", "startDataSourceConnections");
        Log.d("DEBUG", "endDataSourceConnections");
        // Cancelling the scope's Job stops any coroutine still running in it.
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
