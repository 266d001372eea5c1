package app.billing.ui;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.k_2;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.d;
import com.google.android.gms.internal.play_billing.zzb;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.user.Configs;

import app.context.MainDispatcherSource;

import app.billing.BillingRepository;
import app.billing.BillingState;
import app.analytics2.ProductType;
import app.common.PlayerHolder;
import app.consume.ConsumeListener;
import app.logging.BillingLogger;
import app.media.BillingCall;
import app.media.ConsumeRequest;
import app.media.PlayBillingClient;
import app.media.PlayBillingResult;
import app.media.PlayBillingResults;
import app.media.PlayServiceConnection;
import app.tasks2.BackgroundTask;
import app.media2.MultiModeAdapter;
import app.payment.PlansFragment;
import app.ui.events.PaymentCallback;

import util.StringUtils;

import app.util.Intrinsics;
import app.util.DateFormatter;

import coroutines.ContextElement;
import coroutines.CoroutineScope;
import coroutines.DispatcherRegistry;
import coroutines.JobHandle;
import coroutines.MainDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Sets up the shared BillingRepository and connects it to Play Billing. It then turns verification
 * results into acknowledge or consume calls plus a payment callback.
 */
public final class BillingViewModel extends AndroidViewModel {
    public final String tag;
    public final CoroutineScope scope;
    public final BillingRepository repository;

    public BillingViewModel(Application application) {
        super(application);
        this.tag = "BillingViewModel";
        JobHandle job = d.a(null, 1, null);
        DispatcherRegistry dispatcher = DispatcherRegistry.INSTANCE;
        MainDispatcher mainDispatcher = MainDispatcherSource.dispatcher;
        this.scope = DateFormatter.scopeOf(DateFormatter.plus((ContextElement) job, mainDispatcher));
        // Double-checked creation: the instance is read again while holding the FALLBACK_SETTINGS
        // monitor, so two view models built at once still share one repository.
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
        // SKU fields are refreshed only when an application manager exists; otherwise the shared
        // repository keeps whatever values it already held.
        if (OttSdkUtils.getApplicationManager2(billingRepository.application.getApplicationContext()) != null) {
            if (OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext()).getGoogleInAppSubscriptionSku() != null) {
                String googleInAppSubscriptionSku = OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext()).getGoogleInAppSubscriptionSku();
                // Trim surrounding whitespace to check whether the value is blank.
                int end = googleInAppSubscriptionSku.length() - 1;
                int start = 0;
                boolean startFound = false;
                // Characters at or below U+0020, control characters included, count as whitespace.
                // Example: "  a,b " ends with start 2 and end 4, keeping "a,b". An empty or
                // all-blank value leaves an empty range, and nothing is stored.
                while (start <= end) {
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
                // Trimming only decides blankness; the stored value is fetched again from the
                // configuration and keeps its surrounding whitespace.
                if (googleInAppSubscriptionSku.subSequence(start, end + 1).toString().length() > 0) {
                    Configs configs = OttSdkUtils.getAppConfigurations2(billingRepository.application.getApplicationContext());
                    billingRepository.pendingOrderId = configs != null ? configs.getGoogleInAppSubscriptionSku() : null;
                }
            }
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
                    billingRepository.pendingPayload = configs != null ? configs.getGoogleInAppConsumableSku() : null;
                }
            }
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
                    billingRepository.pendingToken = configs != null ? configs.getGoogleInAppNonConsumableSku() : null;
                }
            }
        }
        // Each stored string is split on commas into a BillingState list. Subscription SKUs feed
        // inAppPurchases, consumable SKUs feed subscriptionPurchases and non-consumable SKUs feed
        // pendingPurchases. A null field leaves its list as it was.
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
        MultiModeAdapter adapter = new MultiModeAdapter(16);
        // Checked before any client is built or a connection attempted.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The repository is a shared singleton, so this replaces any client an earlier view model
        // installed. onCleared of any view model ends whichever client is current.
        billingRepository.playStoreBillingClient = new PlayBillingClient(adapter, applicationContext, billingRepository, null);
        billingRepository.connectToPlayBillingService();
        Log.d("DEBUG", "startDataSourceConnections");
    }

    /**
     * Acts on the repository's last purchase after verification. On success it requests
     * acknowledgement for SKUs listed for skuType. Either way the payment listener hears the
     * outcome only while purchaseState is 1.
     */
    public final void acknowledgePurchases(boolean verificationSuccess, String skuType) {
        Log.d("DEBUG", "acknowledgeNonConsumablePurchases  verificationSucess: " + verificationSuccess);
        Log.d("DEBUG", "acknowledgeNonConsumablePurchases  skuType: " + skuType);
        BillingRepository billingRepository = this.repository;
        if (verificationSuccess) {
            AppLogger.log("BillingRepository", "validateAndAcknowledge called");
            // Holds at most the single last purchase; with none, nothing is acknowledged but
            // success is still reported.
            HashSet<Purchase> oldPurchases = new HashSet<>(1);
            Purchase purchase = billingRepository.lastPurchase;
            if (purchase != null) {
                oldPurchases.add(purchase);
            }
            // Subscriptions are matched against inAppPurchases, filled from the subscription SKU
            // setting. A skuType other than the two handled here acknowledges nothing.
            if (Intrinsics.areEqual(skuType, ProductType.SUBSCRIPTION.value)) {
                for (Purchase ownedPurchase : oldPurchases) {
                    for (String sku : (ArrayList<String>) ownedPurchase.getProducts()) {
                        ArrayList matching = new ArrayList();
                        ArrayList others = new ArrayList();
                        // The whole set is split again for every SKU of the purchase, so a
                        // purchase with SKUs a and b, both listed, is passed for acknowledgement
                        // twice.
                        for (Object item : oldPurchases) {
                            Purchase candidate = (Purchase) item;
                            BillingState billingState = BillingState.instance;
                            if (BillingState.inAppPurchases.contains(sku)) {
                                matching.add(item);
                            } else {
                                others.add(item);
                            }
                        }
                        PlayerHolder pair = new PlayerHolder(matching, others);
                        List acknowledgeable = (List) pair.getFirst();
                        List remaining = (List) pair.getSecond();
                        Log.d("DEBUG", "acknowledgeNonConsumablePurchases  " + acknowledgeable);
                        // Called even when no SKU matched, with an empty list.
                        billingRepository.acknowledgeNonConsumablePurchasesAsync(acknowledgeable);
                    }
                }
            } else if (Intrinsics.areEqual(skuType, ProductType.NONCONSUMABLE.value)) {
                // Non-consumables are matched against pendingPurchases, filled from the
                // non-consumable SKU setting.
                for (Purchase ownedPurchase : oldPurchases) {
                    for (String sku : (ArrayList<String>) ownedPurchase.getProducts()) {
                        ArrayList matching = new ArrayList();
                        ArrayList others = new ArrayList();
                        for (Object item : oldPurchases) {
                            Purchase candidate = (Purchase) item;
                            BillingState billingState = BillingState.instance;
                            if (BillingState.pendingPurchases.contains(sku)) {
                                matching.add(item);
                            } else {
                                others.add(item);
                            }
                        }
                        PlayerHolder pair = new PlayerHolder(matching, others);
                        List acknowledgeable = (List) pair.getFirst();
                        List remaining = (List) pair.getSecond();
                        Log.d("DEBUG", "acknowledgeNonConsumablePurchases  " + acknowledgeable);
                        billingRepository.acknowledgeNonConsumablePurchasesAsync(acknowledgeable);
                    }
                }
            }
            // Success is reported once acknowledgement has been requested, before the asynchronous
            // calls finish. The listener is cast to PlansFragment, so any other PaymentCallback
            // throws ClassCastException.
            if (billingRepository.purchaseState == 1) {
                PaymentCallback listener = billingRepository.paymentListener;
                if (listener != null) {
                    ((PlansFragment) listener).onPaymentResult(Boolean.TRUE);
                    return;
                }
                return;
            }
            return;
        }
        // Verification failed: nothing is acknowledged, and FALSE is reported under the same
        // purchaseState condition.
        if (billingRepository.purchaseState == 1) {
            PaymentCallback listener = billingRepository.paymentListener;
            if (listener != null) {
                ((PlansFragment) listener).onPaymentResult(Boolean.FALSE);
            }
        }
    }

    /**
     * Consumes the last purchase when its SKUs are in subscriptionPurchases, filled from the
     * consumable SKU setting. It then reports the verification outcome as acknowledgePurchases
     * does.
     */
    public final void consumePurchases(boolean verificationSuccess) {
        BillingRepository billingRepository = this.repository;
        if (verificationSuccess) {
            AppLogger.log("BillingRepository", "validateAndConsume called");
            HashSet<Purchase> oldPurchases = new HashSet<>(1);
            Purchase purchase = billingRepository.lastPurchase;
            if (purchase != null) {
                oldPurchases.add(purchase);
            }
            for (Purchase ownedPurchase : oldPurchases) {
                for (String sku : (ArrayList<String>) ownedPurchase.getProducts()) {
                    // As in acknowledgePurchases, a purchase with several listed SKUs is sent for
                    // consumption once per SKU.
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
                    PlayerHolder pair = new PlayerHolder(matching, others);
                    List consumables = (List) pair.getFirst();
                    List remaining = (List) pair.getSecond();
                    Log.d("DEBUG", "handleConsumablePurchasesAsync  " + consumables);
                    Log.d("DEBUG", "handleConsumablePurchasesAsync");
                    AppLogger.log("BillingRepository", "handleConsumablePurchasesAsync called");
                    for (Purchase consumable : (List<Purchase>) consumables) {
                        AppLogger.log("BillingRepository", "handleConsumablePurchasesAsync foreach it is " + consumable);
                        Log.d("DEBUG", "handleConsumablePurchasesAsync foreach it is " + consumable);
                        String purchaseToken = consumable.getPurchaseToken();
                        // A missing token throws and stops the loop, so later purchases are not
                        // consumed and the payment listener is never called.
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        ConsumeRequest consumeRequest = new ConsumeRequest(2);
                        consumeRequest.purchaseToken = purchaseToken;
                        PlayBillingClient billingClient = billingRepository.playStoreBillingClient;
                        if (billingClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                            throw null;
                        }
                        ConsumeListener callback = new ConsumeListener(consumable, billingRepository, 26);
                        // When the client is not ready, the callback gets NOT_CONNECTED at once on
                        // this thread and no request is sent.
                        if (!billingClient.isReady()) {
                            BillingLogger logger = billingClient.logger;
                            PlayBillingResult notConnected = PlayBillingResults.NOT_CONNECTED;
                            logger.logFailure(k_2.G0(2, 4, notConnected));
                            callback.onConsumeResult(notConnected, consumeRequest.getPurchaseToken());
                        } else if (billingClient.submit(new BillingCall(billingClient, consumeRequest, callback, 1), 30000L, new BackgroundTask(billingClient, callback, consumeRequest, 10, null), billingClient.getHandler()) == null) {
                            // When submit returns null, the callback gets the client's current
                            // result at once, so every path reaches the callback.
                            PlayBillingResult result = billingClient.currentResult();
                            billingClient.logger.logFailure(k_2.G0(25, 4, result));
                            callback.onConsumeResult(result, consumeRequest.getPurchaseToken());
                        }
                    }
                }
            }
            // TRUE is reported once consume requests have been issued, not when they complete.
            if (billingRepository.purchaseState == 1) {
                PaymentCallback listener = billingRepository.paymentListener;
                if (listener != null) {
                    ((PlansFragment) listener).onPaymentResult(Boolean.TRUE);
                    return;
                }
                return;
            }
            return;
        }
        if (billingRepository.purchaseState == 1) {
            PaymentCallback listener = billingRepository.paymentListener;
            if (listener != null) {
                ((PlansFragment) listener).onPaymentResult(Boolean.FALSE);
            }
        }
    }

    /**
     * Ends the Play Billing connection. The steps run in order inside one try, so an exception
     * skips the rest and is logged and swallowed. connectionState is still set to 3.
     */
    @Override
    public void onCleared() {
        Log.d(this.tag, "onCleared");
        PlayBillingClient billingClient = this.repository.playStoreBillingClient;
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
            throw null;
        }
        billingClient.logger.logEvent(k_2.H0(12));
        try {
            billingClient.broadcastManager.unregister();
            if (billingClient.serviceConnection != null) {
                PlayServiceConnection connection = billingClient.serviceConnection;
                // The listener and the disconnected flag change together under the connection's
                // lock.
                synchronized (connection.lock) {
                    connection.listener = null;
                    connection.disconnected = true;
                }
            }
            // Unbinds only when a service was obtained; otherwise serviceConnection stays set
            // although its listener was cleared above.
            if (billingClient.serviceConnection != null && billingClient.service != null) {
                zzb.zzi("BillingClient", "Unbinding from service.");
                billingClient.context.unbindService(billingClient.serviceConnection);
                billingClient.serviceConnection = null;
            }
            billingClient.service = null;
            ExecutorService executor = billingClient.executor;
            if (executor != null) {
                // shutdownNow interrupts running tasks and discards queued ones, so pending
                // billing work is dropped.
                executor.shutdownNow();
                billingClient.executor = null;
            }
        } catch (Exception e) {
            zzb.zzk("BillingClient", "There was an exception while ending connection!", e);
        } finally {
            billingClient.connectionState = 3;
        }
        AppLogger.log("BillingRepository", "startDataSourceConnections");
        Log.d("DEBUG", "endDataSourceConnections");
        d.j(this.scope.getContext(), null);
    }
}
