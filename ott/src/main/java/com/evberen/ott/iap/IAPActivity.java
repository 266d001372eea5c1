/*
 * Runs one store purchase through the Amazon in-app PurchasingService and reports the outcome to
 * the backend and to the caller. onCreate reads package, price and user details from the intent
 * extras, falling back to the saved signup email and password. It then registers a
 * PurchaseListener backed by a new IapState, requests product data and starts the purchase.
 * handlePurchaseResult logs the result and clears the signup credentials. A blank transaction id
 * returns a failure result at once; otherwise the order goes to a signup, upgrade or order-id call
 * chosen by the PlanType, and callbacks get the result Intent. Static helpers save or reset
 * purchase state in the shared preferences.
 */
package com.evberen.ott.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.iap.IapState;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.utils.OttLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.analytics2.PlanType;

import app.purchase.IapLoggingCallback;
import app.purchase.IapPurchaseCallback;
import app.purchase.IapSignupCallback;
import app.purchase.IapSignupPaymentCallback;
import app.purchase.PurchaseListener;

import org.json.JSONException;
import org.json.JSONObject;

import video.laminar.tv.chaupal.android.R;

/**
 * This activity is launched for purchasing the items from Store.
 */


public class IAPActivity extends FragmentActivity {

    /**
     * The same IapState passed to the PurchaseListener in onCreate; on failure its error is copied
     * into the result Intent.
     */
    public IapState purchaseState;
    public AppPreferences prefs;
    public String packageNameString, packageSKU = "";
    public boolean freeTrialBool = false;
    public String packageId = "";
    public String signupReferenceId = "";

    /**
     * Holds the full incoming extras only when EXTRA_RETURN_BUNDLE is present; those extras are
     * then merged back into a failure result.
     */
    public Bundle extrasBundle = new Bundle();
    public boolean hasExtras = false;
    public String priceString, currencyString, durationCodeString, typeString;
    public PlanType paymentContext;
    public String emailString, passwordString;

    public ProgressBar progressBar;
    public TextView statusText;
    public String pendingType = "";
    public String pendingReceipt = "";
    public String pendingStatus = "";
    public final HashMap<String, String> pendingParams = new HashMap<String, String>();
    public String pendingMessage, pendingDetail, pendingSubtitle;

    /**
     * Set by PurchasingService.purchase in onCreate and sent as "requestId" by
     * sendPurchaseDetails.
     */
    public RequestId requestId = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iap);

        progressBar = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.progressInLineStatus);

        Bundle extras = getIntent().getExtras();
        // hasExtras is true only when the return-bundle key maps to a non-null string, so
        // extrasBundle keeps its empty default otherwise.
        if (extras != null && extras.getString(AppConstants.EXTRA_RETURN_BUNDLE) != null) {
            this.hasExtras = true;
            this.extrasBundle = extras;
        } else {
            this.hasExtras = false;
        }
        // Each field is set only when its key is present, so absent keys keep the field defaults:
        // an empty string for packageSKU, packageId and signupReferenceId, false for
        // freeTrialBool, and null for the rest.
        if (extras.containsKey("iap_package_id")) {
            packageSKU = extras.getString("iap_package_id");
        }
        if (extras.containsKey("package_id")) {
            packageId = extras.getString("package_id");
        }
        if (extras.containsKey("iap_is_free_trial")) {
            freeTrialBool = extras.getBoolean("iap_is_free_trial");
        }
        if (extras.containsKey("signup_reference_id")) {
            signupReferenceId = extras.getString("signup_reference_id");
        }
        if (extras.containsKey("iap_package_name")) {
            packageNameString = extras.getString("iap_package_name");
        }
        if (extras.containsKey("iap_package_currency")) {
            currencyString = extras.getString("iap_package_currency");
        }
        if (extras.containsKey("iap_package_currency_value")) {
            priceString = extras.getString("iap_package_currency_value");
        }
        if (extras.containsKey("iap_payment_context")) {
            paymentContext = (PlanType) extras.getSerializable("iap_payment_context");
        }
        if (extras.containsKey("pref_key_user_email_id")) {
            emailString = extras.getString("pref_key_user_email_id");
        }
        if (extras.containsKey("pref_key_user_password_id")) {
            passwordString = extras.getString("pref_key_user_password_id");
        }
        if (extras.containsKey("iap_package_duration_code")) {
            durationCodeString = extras.getString("iap_package_duration_code");
        }
        if (extras.containsKey("iap_package_type")) {
            typeString = extras.getString("iap_package_type");
        }


        // prefs is created lazily here and again in each method that writes preferences, because
        // those methods may run before or without this path.
        if (prefs == null) {
            this.prefs = AppPreferences.getInstance(this);
        }

        try {
            // An empty or missing email falls back to the one saved during signup. Any exception
            // is swallowed and leaves the value unchanged.
            if (this.emailString == null || this.emailString.equalsIgnoreCase("")) {
                this.emailString = prefs.preferences.getString("pref_key_sign_up_email_id", "");
            }
        } catch (Exception e) {

        }
        try {
            if (this.passwordString == null || this.passwordString.equalsIgnoreCase("")) {
                this.passwordString = prefs.preferences.getString("pref_key_sign_up_pwd_id", "");
            }
        } catch (Exception e) {

        }

        AppLogger.d("IAPActivity", "selected package sku " + packageSKU + " " + packageNameString + " " + packageId + " " + durationCodeString);

        // The assignment inside the constructor call stores the listener's IapState in
        // purchaseState, so this activity can read the purchase error later.
        PurchaseListener purchasingListener = new PurchaseListener(purchaseState = new IapState(this));
        PurchasingService.registerListener(this.getApplicationContext(), purchasingListener);

        final Set<String> productSkus = new HashSet<String>();

        // Product data is requested only for a non-empty SKU.
        if (packageSKU != null && !packageSKU.isEmpty()) {
            productSkus.add(packageSKU);
            PurchasingService.getProductData(productSkus);
        }
        requestId = null;
        // Start a purchase request

        if (packageSKU != null) {
            requestId = PurchasingService.purchase(packageSKU);
        }
        AppLogger.i(
                "IAPActivity",
                "Buypackage: requestId ("
                        + requestId
                        + ")"
                        + "selected package sku "
                        + packageSKU);


    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, user data and purchase updates are requested again. Passing false asks
        // the store only for updates since the last call, not the full history.
        PurchasingService.getUserData();
        PurchasingService.getPurchaseUpdates(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The userId parameter is the fallback account id; the store's UserData id is preferred when
     * it is non-empty.
     */
    public void handlePurchaseResult(boolean success, String transactionId, UserData userData, String userId) {
        IAPActivity activity = this;

        // Purchase details are logged to the backend before any branching, so every outcome is
        // reported, with an empty message that leaves out the "message" key.
        sendPurchaseDetails(transactionId, success, userId, "");
        // This Intent carries the package details back to the caller. On success it is handed to
        // the callback for the chosen request instead of being set here.
        Intent intent = new Intent();
        intent.putExtra("iap_is_free_trial", this.freeTrialBool);
        intent.putExtra("signup_reference_id", this.signupReferenceId);
        intent.putExtra("iap_package_name", this.packageNameString);
        intent.putExtra("iap_package_currency", this.currencyString);
        intent.putExtra("iap_package_currency_value", this.priceString);
        intent.putExtra("iap_package_duration_code", this.durationCodeString);
        intent.putExtra("iap_package_type", this.typeString);
        intent.putExtra("package_id", this.packageId);
        intent.putExtra("iap_payment_context", this.paymentContext);

        if (prefs == null) {
            this.prefs = AppPreferences.getInstance(this);
        }
        // The signup reference is saved, and the saved signup email and password are cleared,
        // whatever the outcome.
        prefs.editor.putString("pref_key_signup_reference_id", this.signupReferenceId).commit();
        prefs.editor.putString("pref_key_sign_up_email_id", "").commit();
        prefs.editor.putString("pref_key_sign_up_pwd_id", "").commit();

        // A null or blank transaction id counts as failure: the caller gets RESULT_OK with
        // "iap_payment_status" false and the stored error. Any incoming return extras are merged
        // in, and the activity finishes.
        if (transactionId == null || transactionId.trim().length() <= 0) {
            intent.putExtra("iap_payment_failed_error", (String) purchaseState.error);
            intent.putExtra("iap_payment_status", false);
            if (hasExtras) intent.putExtras(extrasBundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        String uid = userId;
        // Stays -1 when the reference id is null or not numeric; for example "42" becomes 42 and
        // "abc" stays -1.
        int referenceIdInt = -1;
        try {
            if (signupReferenceId != null) referenceIdInt = Integer.parseInt(signupReferenceId);
        } catch (NumberFormatException nfe) {
            // do nothing
        }

        JSONObject inAppPurchaseRequestbody = new JSONObject();
        try {
            inAppPurchaseRequestbody.put("packages", packageId);
            inAppPurchaseRequestbody.put("gateway", "amazoninapp");
            inAppPurchaseRequestbody.put("transactionId", transactionId);
            // userId is overwritten with the store's id, and the parameter value is kept in uid
            // for the fallback below.
            userId = userData.getUserId();
            if (userId != null && !userId.equalsIgnoreCase("")) {
                inAppPurchaseRequestbody.put("userId", userId);
            } else {
                inAppPurchaseRequestbody.put("userId", uid);
                userId = uid;
            }
        } catch (JSONException e2) {

        }
        // The progress bar and the warning text stay up while the server call runs; removing them
        // is left to the callbacks.
        if (this.progressBar != null) this.progressBar.setVisibility(View.VISIBLE);

        if (this.statusText != null) {
            statusText.setText(R.string.do_not_press_back_button_or_close_the_application);
            statusText.setVisibility(View.VISIBLE);
        }
        if (paymentContext != null) {
            // Cases follow the declaration order of PlanType
            switch (paymentContext.ordinal()) {
                case 0:
                    // For the first PlanType, a parsed reference id means a signup completed with
                    // payment; without one, the request goes to the plain order-id call.
                    if (referenceIdInt != -1)
                        signupWithPayment(intent, referenceIdInt, inAppPurchaseRequestbody, transactionId, success, paymentContext.value, userId);
                    else {
                        IapPurchaseCallback iapPurchaseCallback = new IapPurchaseCallback(activity, transactionId, intent, success);
                        OttSDK.getInstance().getPaymentManager().getOrderId(inAppPurchaseRequestbody, iapPurchaseCallback);
                    }
                    break;
                // The second PlanType goes to upgradePackage, with a callback that also carries
                // the context value and the user id.
                case 1:
                    String paymentContextValue = this.paymentContext.value;
                    IapSignupPaymentCallback iapSignupPaymentCallback = new IapSignupPaymentCallback(activity, transactionId, intent, success, paymentContextValue, userId);
                    OttSDK instance = OttSDK.getInstance();
                    OttSdkUtils.getAppConfigurations2(this);
                    Device device = AppConfig.device;
                    instance.getPaymentManager().upgradePackage(inAppPurchaseRequestbody, iapSignupPaymentCallback);
                    break;
                case 2:
                // The third and fourth PlanType share the order-id path. Any later ordinal matches
                // no case, so no request is sent.
                case 3:
                    IapPurchaseCallback iapPurchaseCallback = new IapPurchaseCallback(activity, transactionId, intent, success);
                    OttSDK.getInstance().getPaymentManager().getOrderId(inAppPurchaseRequestbody, iapPurchaseCallback);
                    break;
            }
        } else {
            // With no payment context, signup with payment runs only when no user is logged in, as
            // REGISTER_WITH_PLAN and possibly with reference id -1. With a logged-in user, no
            // request is made here and the activity stays open.
            if (OttSdkUtils.getOrCreatePreferenceManager(this).getLoggedUser() == null) {
                signupWithPayment(intent, referenceIdInt, inAppPurchaseRequestbody, transactionId, success, PlanType.REGISTER_WITH_PLAN.value, userId);
            }
        }
    }

    public final void signupWithPayment(Intent intent, int referenceIdInt, JSONObject inAppPurchaseRequestbody, String transactionId, boolean success, String contextPost, String userId) {
        // The callback gets the result Intent and the outcome, and completion goes through the
        // user manager with the numeric signup reference and the order body.
        IapSignupCallback callback = new IapSignupCallback(this, transactionId, intent, success, contextPost, userId);
        AppLogger.d("IAPActivity"," signuppayment completed :: " + inAppPurchaseRequestbody);
        OttSDK instance = OttSDK.getInstance();
        OttSdkUtils.getAppConfigurations2(this);
        Device device = AppConfig.device;
        instance.getUserManager().signupWithPaymentComplete(referenceIdInt, null, inAppPurchaseRequestbody, callback);
    }

    /**
     * Builds a log body for the backend and sends it with IapLoggingCallback. Any exception is
     * caught, so logging never interrupts purchase handling.
     */
    public final void sendPurchaseDetails(String receiptID, Boolean Status, String userID, String message) {

        try {
            int referenceIdInt = -1;
            try {
                if (signupReferenceId != null) referenceIdInt = Integer.parseInt(signupReferenceId);
            } catch (NumberFormatException nfe) {
                // do nothing
            }
            JSONObject inAppPurchaseRequestbody = new JSONObject();
            try {
                RequestId requestID = requestId;
                inAppPurchaseRequestbody.put("requestId", requestID);
                inAppPurchaseRequestbody.put("gateway", "amazoninapp");
                // Only a positive reference id is sent; -1 from a failed parse, and 0, are left
                // out.
                if (referenceIdInt > 0)
                    inAppPurchaseRequestbody.put("signupReferenceId", referenceIdInt);
                // Null receipt, status and user id values are left out of the body rather than
                // sent as null, and a blank message is left out too.
                if (receiptID != null)
                    inAppPurchaseRequestbody.put("receiptId", receiptID);
                if (Status != null)
                    inAppPurchaseRequestbody.put("status", Status);
                if (userID != null)
                    inAppPurchaseRequestbody.put("userId", userID);
                if (message != null && message.trim().length() > 0)
                    inAppPurchaseRequestbody.put("message", message);
            } catch (JSONException e2) {

            }
            OttLog.error("IAPActivity", " sending purchase details " + inAppPurchaseRequestbody.toString());
            IapLoggingCallback iapLoggingCallback = new IapLoggingCallback(this);
            OttSDK.getInstance().getPaymentManager().sendPurchaseRequestDetails(inAppPurchaseRequestbody, iapLoggingCallback);
        } catch (Exception e) {

        }

    }

    /**
     * Saves the details of a failed or pending purchase under fixed preference keys, committing
     * each value at once. The error text goes under the transaction-id key, and the current time
     * in milliseconds goes under the retry key as text.
     */
    public static void storePurchaseState(IAPActivity iapActivity, String failureState, String error,  String userID) {
        try {
            if (iapActivity.prefs == null) {
                iapActivity.prefs = AppPreferences.getInstance(iapActivity);
            }
            iapActivity.prefs.editor.putString("pref_key_user_sign_up_ref_id", iapActivity.signupReferenceId).commit();
            iapActivity.prefs.editor.putString("pref_key_user_id", userID).commit();
            // With no email on the activity, the logged-in user's email is stored, but only when
            // that user has a non-null id; otherwise the email key is left as it was.
            if (iapActivity.emailString != null && !iapActivity.emailString.equalsIgnoreCase("")) {
                iapActivity.prefs.editor.putString("pref_key_user_email_id", iapActivity.emailString).commit();
            } else {
                try{
                    User appUser = OttSdkUtils.getOrCreatePreferenceManager(iapActivity).getLoggedUser();
                    if (appUser != null && appUser.getUserId() != null){
                        iapActivity.prefs.editor.putString("pref_key_user_email_id", appUser.getEmail()).commit();
                    }
                }catch(Exception e){

                }
            }
            iapActivity.prefs.editor.putString("pref_key_user_password_id", iapActivity.passwordString).commit();
            iapActivity.prefs.editor.putString("pref_key_transaction_id", error).commit();
            iapActivity.prefs.editor.putString("pref_key_user_action_type", failureState).commit();
            iapActivity.prefs.editor.putString("pref_key_packages_id", iapActivity.packageId).commit();
            iapActivity.prefs.editor.putString("pref_key_packages_name", iapActivity.packageNameString).commit();
            iapActivity.prefs.editor.putString("pref_key_in_app_failure_retry_duration", System.currentTimeMillis() + "").commit();
        } catch (Exception e) {

        }
    }

    /**
     * Resets the nine keys written by storePurchaseState, plus the saved signup email and
     * password, to empty strings rather than removing them.
     */
    public static void clearStoredPreferences(IAPActivity iapActivity) {
        try {
            if (iapActivity.prefs == null) {
                iapActivity.prefs = AppPreferences.getInstance(iapActivity);
            }
            iapActivity.prefs.editor.putString("pref_key_user_sign_up_ref_id", "").commit();
            iapActivity.prefs.editor.putString("pref_key_user_id", "").commit();
            iapActivity.prefs.editor.putString("pref_key_user_email_id", "").commit();
            iapActivity.prefs.editor.putString("pref_key_user_password_id", "").commit();
            iapActivity.prefs.editor.putString("pref_key_transaction_id", "").commit();
            iapActivity.prefs.editor.putString("pref_key_user_action_type", "").commit();
            iapActivity.prefs.editor.putString("pref_key_packages_id", "").commit();
            iapActivity.prefs.editor.putString("pref_key_packages_name", "").commit();
            iapActivity.prefs.editor.putString("pref_key_sign_up_pwd_id", "").commit();
            iapActivity.prefs.editor.putString("pref_key_sign_up_email_id", "").commit();
            iapActivity.prefs.editor.putString("pref_key_in_app_failure_retry_duration", "").commit();
        } catch (Exception e) {

        }
    }
}
