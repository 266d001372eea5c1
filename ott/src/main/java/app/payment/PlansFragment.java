/*
 * Shows the purchasable plans for a subscribe, register, upgrade, change or per-title (TVOD) flow,
 * and hands the chosen package to Google Play billing, an Amazon in-app purchase activity, the
 * sign-up screen or a QR popup. onAttach reads the plan type and routing arguments. onCreateView
 * binds the views and asks the SDK for packages in the way that plan type needs.
 * handlePackageGeneric takes the fetched PackageGeneric and calls buildPackageList, which filters
 * by device gateway and duration and, for TVOD, goes straight to resumeInterruptedPurchase. That
 * method either offers to resume a purchase saved in preferences or calls
 * selectPackageForDuration. selectPackageForDuration fills the shared plan fields (name, price,
 * SKU, gateway, package id) that the bundle builders and purchase launchers then read.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.FocusStyleListener;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evberen.ott.OttApplication;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.packagefeature.Duration;
import com.evberen.ottsdk.model.payments.packagefeature.Feature;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.model.payments.packagefeature.PackageResponse;
import com.evberen.ottsdk.model.payments.packagefeature.Parameters;
import com.evberen.ottsdk.model.payments.packagefeature.SupportedGateway;
import com.evberen.ottsdk.model.user.Configs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.upload.ViewTask;
import app.analytics2.DialogType;
import app.analytics2.PlanType;
import app.analytics2.ProductType;
import app.analytics2.ScreenType;
import app.billing.BillingRepository;
import app.billing.ui.BillingViewModel;
import app.ui.BaseContentFragment;
import app.ui.events.PlanEventListener;
import billingflow.BillingCallback;
import app.callbacks.FragmentCallback;
import util.StringUtils;
import video.laminar.tv.chaupal.android.R;

/**
 * Implements PlanEventListener so that onPaymentResult can receive the billing outcome. Its fields
 * are public; the static helpers below take the fragment as a parameter and read and write them
 * directly.
 */
public class PlansFragment extends BaseContentFragment implements PlanEventListener {

    public static final int DEFAULT_PAGE_INDEX = 0;
    public RelativeLayout mainLayout;
    public RelativeLayout headerLayout;
    public RecyclerView mainRecyclerView;
    public RecyclerView packagesRecyclerView;
    public LinearLayoutManager mainLayoutManager;
    public LinearLayoutManager packagesLayoutManager;
    public AppCompatTextView titleView;
    public AppCompatTextView subTitleView;
    public AppCompatTextView noteView;
    public AppCompatTextView disclaimerView;
    public AppCompatTextView noPackagesView;
    public RelativeLayout errorPackagesLayout;
    public TextView packageErrorTitleView;
    public TextView packageErrorHeaderView;
    public TextView packageErrorSubtitleView;

    public RelativeLayout featureMainLayout;
    public Button skipButton;
    /**
     * Runnable made from ViewTask with selector 5 and this fragment; what it runs is defined in
     * ViewTask.
     */
    public final Runnable retryRunnable = new ViewTask(this, 5);
    /**
     * Read from the "plan_action_type" argument in onAttach. It decides which SDK fetch
     * onCreateView makes, how buildPackageList filters, and whether the plans layout is shown. A
     * null value means no fetch is made.
     */
    public PlanType planActionType;

    /**
     * Holds the filtered responses for the current device and duration. buildPackageList rebuilds
     * it each time, and selectPackageForDuration indexes into it with selectedIndex.
     */
    public List<PackageResponse> packageResponses = new ArrayList<PackageResponse>();
    public PackageGeneric packageGeneric;
    public Button backButton;
    public FragmentActivity hostActivity;
    public View rootView;
    public ImageView backgroundImage;
    /**
     * Feature code and data type, keyed by the feature's position in the server list.
     */
    public SparseArray<FeatureConfig> featureInfos = new SparseArray<>();
    public boolean showPlansList = false;
    public List<Duration> durations;
    /**
     * handlePackageGeneric appends one entry per feature on each call and never clears the list,
     * so a second call adds the entries again.
     */
    public List<String> featureDescriptions = new ArrayList<>();

    public Button languageButton;
    public AppPreferences prefs;
    public String sourceMenu = null;
    public ScreenType landingSource;
    public BillingViewModel viewModel;
    /**
     * Set only in the sign-up-step-one path of selectPackageForDuration (duration code "M").
     * buildPaymentBundle and onPaymentResult read it.
     */
    public com.evberen.ottsdk.model.payments.packagefeature.Package monthlyPackage;
    public com.evberen.ottsdk.model.payments.packagefeature.Package yearlyPackage;
    /**
     * The package the user will buy. fetchSkuType2 and navigateToGooglePurchase read its
     * parameters to choose the store product.
     */
    public com.evberen.ottsdk.model.payments.packagefeature.Package selectedPackage;
    public String paymentMessage = "";
    /**
     * Position in packageResponses and in the main list. It starts at -1 and buildPackageList sets
     * it to 0 for TV devices on TVOD plans. It must be a valid index before
     * selectPackageForDuration runs.
     */
    public int selectedIndex = -1;
    public String freeTrialMessage = "";
    public String paymentErrorMessage;
    /**
     * Holds -1 when the server sends no default package master id.
     */
    public int defaultPackageMasterId;
    public OttSDK ottSdk;
    public String subscriptionMessage = "";
    public boolean firstFocusEnabled = true;
    public boolean isFirstLaunch = true;
    /**
     * Sent whole in the success bundle under "paymentsMap".
     */
    public final HashMap paymentsMap = new HashMap<String, String>();
    public boolean firstItemFocused = false;
    /**
     * Shared argument map for the QR popups; its "dialog_key_message" entry is overwritten on each
     * show.
     */
    public final HashMap dialogArgs = new HashMap<String, String>();
    public String showPlansQrMessage;
    public String pendingTag = "";
    public int selectedPosition = 0;
    /**
     * The next two fields record whether the fragment was opened with ARG_APP_DATA; if so, the
     * host activity's intent extras are forwarded into purchase and navigation bundles.
     */
    public List<PackageResponse> pendingPackages = null;
    public boolean hasIncomingArguments = false;
    public Bundle argumentsBundle = new Bundle();
    public String masterName;
    public String planName;
    public String planCurrency;
    /**
     * selectPackageForDuration sets this and the plan fields below it. The bundle builders and the
     * analytics map read them back.
     */
    public String planPrice;
    public String planDurationCode;
    public String planType;
    public String paymentGateway;
    public boolean isFreeTrial = false;
    public String packageId = "";
    public String packageSku = "";
    public OrderIdResponse orderIdResponse;
    /**
     * Duration code used to pick packages, for example "Y"; handlePackageGeneric falls back to "Y"
     * when the server sends none.
     */
    public String defaultDuration;
    public long lastUpdateTime = 0L;
    public boolean isLoading = false;
    public boolean isTvod = false;
    public String packageTag = "";
    /**
     * No-argument Handler, tied to the looper of the thread that builds the fragment.
     */
    public final Handler handler = new Handler();
    public String entryPoint = "";
    public String contentLanguageName = "";
    public String contentLanguageCode = "";

    /**
     * Applies a fetched package set to the fragment: layout visibility, the in-app flag, texts,
     * durations, features, then the filtered list. Nothing happens for a null generic except
     * clearing the loading state.
     */
    public static void handlePackageGeneric(PlansFragment fragment, PackageGeneric generic) {
        try {
            if (generic != null) {
                // A TVOD purchase goes straight to the purchase flow, so the plans layout stays
                // hidden for it.
                if (fragment.planActionType == PlanType.TVOD_PLAN) {
                    fragment.mainLayout.setVisibility(View.GONE);
                } else {
                    fragment.mainLayout.setVisibility(View.VISIBLE);
                }
                fragment.packageGeneric = generic;
                // in-app purchase is on where the gateways the plans come with for this box name a
                // store (Play or the Amazon appstore); else Play's path shows the plans QR code
                OttApplication.inAppPurchaseEnabled = false;
                // Every gateway of every response is checked, case-insensitively. One
                // "googleinapp" or "amazoninapp" code anywhere is enough to turn the flag on.
                for (PackageResponse response : generic.getPackageResponse()) {
                    for (Object gateway : response.getSupportedGateway()) {
                        String code = ((SupportedGateway) gateway).getCode();
                        if ("googleinapp".equalsIgnoreCase(code) || "amazoninapp".equalsIgnoreCase(code)) {
                            OttApplication.inAppPurchaseEnabled = true;
                        }
                    }
                }
                fragment.titleView.setText(generic.getTitle());
                fragment.noteView.setText(generic.getDescription());
                fragment.durations = generic.getDurations();

                // With the "Y" default, buildPackageList keeps only responses that have a package
                // whose duration code equals "Y" in any case.
                fragment.defaultDuration = generic.getDefaultDuration();
                if (fragment.defaultDuration == null) {
                    fragment.defaultDuration = "Y";
                }

                if (generic.getDefaultPackageMasterId() != null) {
                    fragment.defaultPackageMasterId = generic.getDefaultPackageMasterId();
                } else {
                    fragment.defaultPackageMasterId = -1;
                }

                if (fragment.durations != null) {
                    for (int i = 0; i < fragment.durations.size(); i++) {
                        Duration duration = fragment.durations.get(i);
                    }
                }

                // Each feature is stored under its list index, and its description is added to
                // featureDescriptions in the same order.
                List<Feature> features = generic.getFeatures();
                if (features != null) {
                    for (int i = 0; i < features.size(); i++) {
                        Feature feature = features.get(i);
                        FeatureConfig featureConfig = new FeatureConfig();
                        featureConfig.code = feature.getCode();
                        featureConfig.dataType = feature.getDataType();
                        fragment.featureInfos.put(i, featureConfig);
                        // A null description throws at startsWith; the outer catch swallows it and
                        // skips the rest, including buildPackageList and setLoading(false).
                        String description = feature.getDescription();
                        if (description.startsWith("{duration}")) {
                            try {
                                User loggedUser = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                                String freeTrialFeatureMessage = OttSDK.getInstance().getApplicationManager()
                                        .getAppConfigurations().getFreeTrialFeatureMessage();
                                if (description.contains("{FREE_TRIAL_FEATURE_MESSAGE}")
                                        && freeTrialFeatureMessage != null && loggedUser != null) {
                                    loggedUser.getFreetrialAvailed().booleanValue();
                                }
                                description.replace("{duration}", "").replace("{FREE_TRIAL_FEATURE_MESSAGE}", "");
                                throw null;
                            } catch (Exception e) {
                                fragment.featureDescriptions.add(description);
                            }
                        } else {
                            fragment.featureDescriptions.add(description);
                        }
                    }
                }

                // The list is built first because showPackages only checks whether the filtered
                // list is empty.
                fragment.buildPackageList();
                // For TVOD, buildPackageList has already moved on to the purchase flow, so the
                // plans or no-plans views are not shown.
                if (fragment.planActionType != PlanType.TVOD_PLAN) {
                    fragment.showPackages(fragment.packageResponses);
                }
            }
            // Clears the loading state only when no exception was raised above; any exception is
            // swallowed and the loading indicator stays as it was.
            fragment.setLoading(false);
        } catch (Exception e) {
        }
    }

    /**
     * Asks OttSdkUtils for user info for the host activity; the reply goes to a FragmentCallback
     * bound to this fragment with selector 3.
     */
    public static void retryLoadPlans(PlansFragment fragment) {
        OttSdkUtils.getUserInfo2(fragment.hostActivity, new FragmentCallback(fragment, 3));
    }

    /**
     * Signs up again with the stored email and password and the saved device user id.
     * TransactionUserCallback carries the reference, package, transaction and user ids for the
     * next step.
     */
    public static void resumeSignupWithPayment(PlansFragment fragment, String email, String password,
            String signUpReferenceId, String packageId, String transactionId, String userId, Button button) {
        try {
            // Defaults to an empty string when no device user id was saved.
            String deviceUserId = fragment.prefs.preferences.getString("pref_key_device_user_id", "");
            OttSDK sdk = OttSDK.getInstance();
            TransactionUserCallback callback = new TransactionUserCallback(fragment, signUpReferenceId, packageId,
                    transactionId, userId, button, email, password);
            sdk.getPreferenceManager().getConfigurationData().getConfigs();
            Device device = AppConfig.device;
            sdk.getUserManager().signupWithPayment(email, password, deviceUserId, callback);
        } catch (Exception e) {
            // With false, navigateToNextScreen only clears the loading state, so a failure here
            // simply ends the attempt.
            fragment.navigateToNextScreen(false);
        }
    }

    /**
     * Finishes a paid sign-up using the sign-up reference id and a payload built from the stored
     * package, transaction and user ids. The loading state is set before the async call, and the
     * result goes to ResumeTransactionCallback with the button.
     */
    public static void completeSignupWithPayment(PlansFragment fragment, int referenceId, String packageId,
            String transactionId, String userId, Button button) {
        OttSDK sdk = OttSDK.getInstance();
        ResumeTransactionCallback callback = new ResumeTransactionCallback(fragment, button);
        fragment.setLoading(true);
        sdk.getPreferenceManager().getConfigurationData().getConfigs();
        Device device = AppConfig.device;
        // buildGatewayPayload reads the paymentGateway field, so that field must hold the gateway
        // used for the interrupted purchase.
        sdk.getUserManager().signupWithPaymentComplete(referenceId, null,
                fragment.buildGatewayPayload(packageId, transactionId, userId), callback);
    }

    /**
     * Shows the outcome of a resumed purchase. A result type of "0" marks a failure,
     * any other value a success.
     */
    public static void showResumeResultDialog(PlansFragment fragment, String resultType, String fallbackTitle,
            String fallbackMessage, String actionLabel, boolean proceedAfterDialog, Object response,
            com.evberen.ottsdk.model.Error error) {
        // Loading is cleared first so the dialog is not shown under a spinner.
        fragment.setLoading(false);
        String title = fallbackTitle;
        String message = fallbackMessage;
        String freeTrailMessage = null;
        Configs configs;
        boolean isFailure = false;
        // A purchase counts as failed only when configs load and the result type is "0". If the
        // configs lookup throws, configs becomes null and the fallback title and message are used
        // as given.
        try {
            configs = OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs();
            if (configs != null && resultType.equalsIgnoreCase("0")) {
                isFailure = true;
                title = configs.getPendingInAppReTryFailureMessage2();
            }
        } catch (Exception e) {
            configs = null;
        }

        // With configs missing, the fallback message is used, and the unguarded equalsIgnoreCase
        // on it below needs it to be non-null.
        if (configs != null) {
            if (isFailure) {
                // A failure shows no message body, only the configured failure title.
                message = "";
                try {
                    // The retry window is in seconds and the failure time in milliseconds. For
                    // example, a stored failure time of 1000000 and a window of "600" give a limit
                    // of 600000 ms; once now minus 1000000 is more than that, the saved purchase
                    // is cleared.
                    String allowedPendingInAppReTryDuration = configs.getAllowedPendingInAppReTryDuration();
                    if (allowedPendingInAppReTryDuration != null) {
                        try {
                            if (!allowedPendingInAppReTryDuration.equalsIgnoreCase("")) {
                                String failedAtValue = AppPreferences.getInstance(fragment.getActivity()).preferences
                                        .getString("pref_key_in_app_failure_retry_duration", "");
                                if (failedAtValue != null && !failedAtValue.equalsIgnoreCase("")) {
                                    // A non-numeric stored value throws NumberFormatException,
                                    // which the inner catch swallows, so nothing is cleared.
                                    long failedAt = Long.valueOf(failedAtValue);
                                    long allowedSeconds = Long.valueOf(allowedPendingInAppReTryDuration);
                                    // the pending purchase is dropped once its retry window has passed
                                    if (System.currentTimeMillis() - failedAt > allowedSeconds * 1000L) {
                                        fragment.clearPendingPurchase();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (error != null) {
                        try {
                            // An error code of -100 switches the title to the configured
                            // user-already-exists message and also clears the saved purchase.
                            if (error.getCode() != null && error.getCode().intValue() == -100) {
                                title = configs.getUserAlreadyExistErrorMessageForAmazon();
                                fragment.clearPendingPurchase();
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                try {
                    // On success the title is taken first from the response, then from the
                    // configured success message when the response gives none. A null response
                    // goes straight to the configured message.
                    if (response != null) {
                        title = "Success";
                        if (response instanceof SignUPWithPaymentResponse) {
                            SignUPWithPaymentResponse signUpResponse = (SignUPWithPaymentResponse) response;
                            title = signUpResponse.getMessage();
                            freeTrailMessage = signUpResponse.getFreeTrailMessage();
                            // If reading the subscription message throws, the login response
                            // message is used instead, or null when there is none.
                            try {
                                message = signUpResponse.getSubscriptionMessage();
                            } catch (Exception e) {
                                if (signUpResponse.getLoginResponse() != null
                                        && signUpResponse.getLoginResponse().getMessage() != null) {
                                    message = signUpResponse.getLoginResponse().getMessage();
                                } else {
                                    message = null;
                                }
                            }
                        } else if (response instanceof OrderIdResponse) {
                            // For an order response, msg1 becomes the title (when present), msg2
                            // the free-trial text and msg3 the body. A missing part becomes "".
                            OrderIdResponse.TargetParams targetParams = ((OrderIdResponse) response).getTargetParams();
                            if (targetParams == null) {
                                message = "";
                                freeTrailMessage = "";
                            } else {
                                freeTrailMessage = targetParams.getMsg2() != null ? targetParams.getMsg2() : "";
                                if (targetParams.getMsg1() != null) {
                                    title = targetParams.getMsg1();
                                }
                                message = targetParams.getMsg3() != null ? targetParams.getMsg3() : "";
                            }
                        } else {
                            // Any other response type clears title and message, so the configured
                            // success message becomes the title.
                            title = null;
                            message = null;
                        }
                        if (title == null || title.equalsIgnoreCase("")) {
                            title = configs.getPendingInAppReTrySuccessfulMessage();
                        }
                        if (message == null || message.equalsIgnoreCase("")) {
                            message = "";
                        }
                    } else {
                        title = configs.getPendingInAppReTrySuccessfulMessage();
                        message = "";
                    }
                } catch (Exception e) {
                    try {
                        title = configs.getPendingInAppReTrySuccessfulMessage();
                    } catch (Exception e1) {
                        title = fallbackTitle;
                    }
                    message = "";
                }
            }
        }

        // Keys are added only when they have content: an empty message and a null or empty
        // free-trial text are left out. The result type is passed on as the icon type, so "0"
        // shows the failure icon.
        HashMap map = new HashMap<String, String>();
        map.put("dialog_key_message_title", title);
        if (!message.equalsIgnoreCase("")) {
            map.put("dialog_key_message", message);
        }
        if (freeTrailMessage != null && !freeTrailMessage.equalsIgnoreCase("")) {
            map.put("dialog_key_message_free_trail", freeTrailMessage);
        }
        map.put("dialog_key_action_label", actionLabel);
        map.put("dialog_key_show_s_f_icon", "true");
        map.put("dialog_key_show_s_f_icon_type", resultType);
        // DialogButtonAction receives the action label and proceedAfterDialog to decide what the
        // dialog button does.
        NavigationHelper.showDialogByType(fragment.hostActivity,
                DialogType.DIALOG_IN_APP_RESUME_FAILURE_INTERACTION_MESSAGE, map, null,
                new DialogButtonAction(fragment, actionLabel, proceedAfterDialog));
    }

    /**
     * Reads the routing arguments before the view is created, because onCreateView needs
     * planActionType to choose a fetch. Each read has its own try, so one bad argument does not
     * stop the others.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Captured here and used later as the context for dialogs, Glide and the SDK utilities.
        hostActivity = getActivity();

        if (getArguments() != null) {
            try {

                landingSource = (ScreenType) getArguments().getSerializable(AppConstants.ARG_SOURCE_SCREEN);

            } catch (Exception e) {
                // do nothing
            }

            try {

                // A missing or wrong-type value leaves planActionType null, and then onCreateView
                // makes no fetch.
                planActionType = (PlanType) getArguments().getSerializable("plan_action_type");

            } catch (Exception e) {
                // do nothing
            }

            try {

                sourceMenu = getArguments().getString(AppConstants.ARG_SOURCE_MENU);

            } catch (Exception e) {
                // do nothing
            }


            try {

                // The tracking map is built only when a source menu was passed. Its "Section_Menu"
                // is always "Packages".
                if (sourceMenu != null && !sourceMenu.equalsIgnoreCase("")) {

                    try {
                        HashMap<String, String> dict = new HashMap<String, String>();

                        if (sourceMenu != null && !sourceMenu.equalsIgnoreCase("")) {
                            dict.put("Source_Menu", sourceMenu);
                        }
                        dict.put("Section_Menu", "Packages");
                        CleverTapTracker tracker = CleverTapTracker.getInstance();
                        ScreenType screenType = ScreenType.PACKAGE;
                        Objects.requireNonNull(tracker);

                    } catch (NullPointerException e) {

                    }
                }

            } catch (Exception e) {

            }


            // ARG_APP_DATA only acts as a flag here. When it is present, the host activity's whole
            // intent extras bundle, which may be null, replaces argumentsBundle so it can be
            // forwarded later.
            String appData = getArguments().getString(AppConstants.ARG_APP_DATA);

            if (appData != null) {
                hasIncomingArguments = true;
                argumentsBundle = getActivity().getIntent().getExtras();
            } else {
                hasIncomingArguments = false;
            }

            try {
                // entryPoint keeps its "" default when the argument is absent; onCreateView
                // compares it with "splash_screen".
                String entry = getArguments().getString(AppConstants.ARG_ENTRY_POINT);

                if (entry != null) {
                    entryPoint = getArguments().getString(AppConstants.ARG_ENTRY_POINT);
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns true only when the first item is selected and its view has focus. It then sets
     * firstItemFocused, which nothing in this class resets. Child 0 must exist, or getChildAt
     * returns null and hasFocus throws.
     */
    public boolean isFirstItemFocused() {
        if (selectedIndex == 0 && mainRecyclerView.getChildAt(selectedIndex).hasFocus()) {
            firstItemFocused = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Filters the package list to only include packages compatible
     * with the current device's supported gateway.
     * <p>
     * Rules:
     * - FIRETV  → amazoninapp gateway + amazonInAppPackageCode must be present.
     * - ANDROIDTV → googleinapp gateway + googleInAppPackageCode + googleInAppPackageType must be present.
     * - OTHER devices → no filter, add all packages.
     */
    public void buildPackageList() {
        // Cleared first so that repeated calls do not stack entries. packageGeneric must be set
        // before this runs.
        packageResponses.clear();

        for (PackageResponse response : packageGeneric.getPackageResponse()) {

            if (planActionType == PlanType.TVOD_PLAN) {

                // For TVOD plans, check every package inside the response
                for (int j = 0; j < response.getPackageInfo().getPackages().size(); j++) {

                    Device device = AppConfig.device;
                    if (device == Device.FIRETV) {

                        // FireTV: only accept packages under the amazoninapp gateway
                        // that have a valid Amazon in-app package code
                        boolean isAmazonGateway =
                                ((SupportedGateway) response.getSupportedGateway().get(0))
                                        .getCode()
                                        .equalsIgnoreCase("amazoninapp");

                        if (isAmazonGateway
                                && response.getPackageInfo().getPackages().get(0)
                                        .getParameters()
                                        .getAmazonInAppPackageCode() != null) {
                            // On TV devices a kept TVOD response selects position 0, which
                            // selectPackageForDuration then uses.
                            selectedIndex = 0;
                            packageResponses.add(response);
                        }

                    } else if (device == Device.ANDROIDTV) {

                        // AndroidTV: only accept packages under the googleinapp gateway
                        // that have both a google package code and a package type set
                        boolean isGoogleGateway =
                                ((SupportedGateway) response.getSupportedGateway().get(0))
                                        .getCode()
                                        .equalsIgnoreCase("googleinapp");

                        if (isGoogleGateway
                                && response.getPackageInfo().getPackages().get(0)
                                        .getParameters()
                                        .getGoogleInAppPackageCode() != null
                                && response.getPackageInfo().getPackages().get(0)
                                        .getParameters()
                                        .getGoogleInAppPackageType() != null) {
                            selectedIndex = 0;
                            packageResponses.add(response);
                        }

                    } else {
                        // Non-TV device: include all packages regardless of gateway
                        packageResponses.add(response);
                    }
                }

            } else {

                // For non-TVOD plans, filter by the currently selected duration code
                for (int j = 0; j < response.getPackageInfo().getPackages().size(); j++) {

                    // A response is added once for each of its packages whose duration code
                    // matches. For example, with defaultDuration "Y" and packages coded "M" and
                    // "Y", it is added once.
                    if (defaultDuration.equalsIgnoreCase(
                            response.getPackageInfo().getPackages().get(j).getDurationCode())) {

                        Device device = AppConfig.device;
                        if (device == Device.FIRETV) {

                            // FireTV: only include amazoninapp gateway packages
                            boolean isAmazonGateway =
                                    ((SupportedGateway) response.getSupportedGateway().get(0))
                                            .getCode()
                                            .equalsIgnoreCase("amazoninapp");

                            if (isAmazonGateway) {
                                packageResponses.add(response);
                            }

                        } else if (device == Device.ANDROIDTV) {

                            // AndroidTV: only include googleinapp gateway packages
                            boolean isGoogleGateway =
                                    ((SupportedGateway) response.getSupportedGateway().get(0))
                                            .getCode()
                                            .equalsIgnoreCase("googleinapp");

                            if (isGoogleGateway) {
                                packageResponses.add(response);
                            }

                        } else {
                            // Non-TV device: include all matching duration packages
                            packageResponses.add(response);
                        }
                    }
                }
            }
        }

        // ── TVOD plans: go straight to the purchase flow ─────────────────────
        if (planActionType == PlanType.TVOD_PLAN) {
            // TVOD skips the list UI and goes to the resume-or-purchase decision.
            resumeInterruptedPurchase();

            // ── All other plan types ──────────────────────────────────────────────
        } else {
            // A new adapter is set over the fragment each time the list is rebuilt.
            PackageAdapter adapter = new PackageAdapter(this, null);
            mainRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * findViewByPosition returns null for a position that is not laid out, so focus is only
     * requested when the selected item is on screen.
     */
    public void focusSelectedPackage() {
        if (mainRecyclerView != null && mainRecyclerView.getLayoutManager() != null) {
            if (mainRecyclerView.getLayoutManager().findViewByPosition(selectedIndex) != null) {

                View selectedView = mainRecyclerView.getLayoutManager().findViewByPosition(selectedIndex);
                selectedView.requestFocus();

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated detached (attachToRoot false); the fragment manager attaches it to
        // the container.
        rootView = inflater.inflate(R.layout.fragment_package1, container, false);
        bindErrorViews(rootView);


        featureMainLayout = (RelativeLayout) rootView.findViewById(R.id.feature_main_rl);


        // prefs may already have been set by earlier code, so it is only fetched when still null.
        if (prefs == null) {
            prefs = AppPreferences.getInstance(getActivity());
        }

        languageButton = (Button) rootView.findViewById(R.id.language_button);
        skipButton = (Button) rootView.findViewById(R.id.skip_button);
        // The skip button is hidden but keeps its space, and becomes visible only when the
        // fragment was opened from the splash screen.
        skipButton.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(entryPoint) && entryPoint.equalsIgnoreCase("splash_screen")) {

            skipButton.setVisibility(View.VISIBLE);
        }

        Drawable drawable = getResources().getDrawable(R.drawable.plans_page_language);

        int width = (int) getActivity().getResources().getDimension(R.dimen.margin_default_20);
        int height = (int) getActivity().getResources().getDimension(R.dimen.margin_default_15);
        int pdd = (int) getActivity().getResources().getDimension(R.dimen.margin_default_10);

        int lp = (int) getActivity().getResources().getDimension(R.dimen.margin_default_5);

        // Sets the language icon's bounds: left edge at margin_default_5, top at 0, right at
        // margin_default_20, bottom at margin_default_15. The drawn width is the difference
        // between the first two.
        drawable.setBounds(lp, 0, width, height);

        languageButton.setAllCaps(false);


        contentLanguageName = contentLanguageName + prefs != null && !TextUtils.isEmpty(prefs.preferences.getString("contentLanguageName", "")) ? prefs.preferences.getString("contentLanguageName", "") : "";
        contentLanguageCode = contentLanguageCode + prefs != null && !TextUtils.isEmpty(prefs.preferences.getString("contentLanguage", "")) ? prefs.preferences.getString("contentLanguage", "") : "";


        // Mode 0 of Html.fromHtml parses the font tag, so the language name appears in the given
        // color after the "Languages" label.
        languageButton.setText(Html.fromHtml("Languages <font color='#F6D917'>" + contentLanguageName + "</font>", 0));
        languageButton.setGravity(Gravity.CENTER_VERTICAL);
        languageButton.setPadding(0, 0, pdd, 0);

        Context context = getContext();
        // ResourcesCompat.getFont needs a real context, so a detached fragment fails here rather
        // than later.
        Objects.requireNonNull(context);
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.poppins_medium);


        languageButton.setTypeface(typeface);
        languageButton.setCompoundDrawablePadding(pdd);
        languageButton.setCompoundDrawables(drawable, null, null, null);


        titleView = rootView.findViewById(R.id.titleTextView);
        subTitleView = rootView.findViewById(R.id.sub_titleTextView);
        noteView = rootView.findViewById(R.id.note_text);


        noPackagesView = rootView.findViewById(R.id.no_packages);
        errorPackagesLayout = rootView.findViewById(R.id.error_packages_layout);
        packageErrorHeaderView = rootView.findViewById(R.id.package_error_header_title);
        packageErrorTitleView = rootView.findViewById(R.id.package_error_title);
        packageErrorSubtitleView = rootView.findViewById(R.id.package_error_subtitle);
        backButton = rootView.findViewById(R.id.back_btn);

        getResources().getColor(R.color.white);

        backgroundImage = (ImageView) rootView.findViewById(R.id.background_image);
        // A saved background URL is loaded with Glide, using the local sign-in image on error.
        // Without a URL the local image is used and dimmed to 20% opacity.
        String imageUrl = prefs.preferences.getString("backgroundImage", "");
        if(imageUrl!=null && !imageUrl.isEmpty()){
            com.bumptech.glide.Glide.with(hostActivity).asDrawable()
                    .load(imageUrl)
                    .error(hostActivity.getResources().getDrawable(R.drawable.signin_background_image))
                    .placeholder(getResources().getColor(R.color.black))
                    .into(backgroundImage);
        }else {
            com.bumptech.glide.Glide.with(hostActivity)
                    .load(hostActivity.getResources().getDrawable(R.drawable.signin_background_image))
                    .error(hostActivity.getResources().getDrawable(R.drawable.signin_background_image))
                    .placeholder(hostActivity.getResources().getDrawable(R.drawable.signin_background_image))
                    .into(backgroundImage);
            backgroundImage.setAlpha(0.2f);
        }

        // The three buttons share one listener class; the index passed (0 language, 1 back, 2
        // skip) tells the clicks apart.
        languageButton.setOnClickListener(new PackageNavClickListener(this, 0));
        backButton.setOnFocusChangeListener(new FocusStyleListener(this, 3));
        backButton.setOnClickListener(new PackageNavClickListener(this, 1));
        skipButton.setOnClickListener(new PackageNavClickListener(this, 2));
        mainLayout = rootView.findViewById(R.id.main_layout);

        // Hidden until handlePackageGeneric shows it, which it does only for non-TVOD plans.
        mainLayout.setVisibility(View.GONE);

        headerLayout = rootView.findViewById(R.id.header_layout);
        mainRecyclerView = rootView.findViewById(R.id.main_recycler_view);
        packagesRecyclerView = rootView.findViewById(R.id.packages_recycler_view);

        // Both lists scroll horizontally and have nested scrolling turned off, so they do not
        // compete with the parent for scroll events.
        mainLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        packagesLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        mainRecyclerView.setLayoutManager(mainLayoutManager);
        mainRecyclerView.setNestedScrollingEnabled(false);
        packagesRecyclerView.setLayoutManager(packagesLayoutManager);
        packagesRecyclerView.setNestedScrollingEnabled(false);

        new PackageAdapter(this, null);

        PlanAdapter adapter = new PlanAdapter(this, null);
        packagesRecyclerView.setAdapter(adapter);



        disclaimerView = rootView.findViewById(R.id.text_discliamer);

        // Falls back to creating a new SDK instance for this device when none exists yet.
        ottSdk = OttSDK.getInstance();
        if (ottSdk == null) {
            ottSdk = OttSDK.getNewInstance(getActivity(), AppConfig.device);
        }

        // Shows the configured price-point disclaimer, or the built-in text when any part of the
        // config chain is missing.
        if (ottSdk.getApplicationManager() != null &&
                ottSdk.getApplicationManager().getAppConfigurations() != null &&
                ottSdk.getApplicationManager().getAppConfigurations().getPricePointDisclaimer() != null) {
            String disclaimerText = ottSdk.getApplicationManager().getAppConfigurations().getPricePointDisclaimer();
            disclaimerView.setText(disclaimerText);
        } else {
            disclaimerView.setText("For More Information, Please checkout Mobile or Web");
            disclaimerView.setVisibility(View.VISIBLE);
        }

        // The ViewModel is scoped to this fragment, so its billing repository lives as long as the
        // fragment and is reused by navigateToGooglePurchase.
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(BillingViewModel.class);


        // Stays on until a response path calls setLoading(false). If planActionType matches none
        // of the branches below, no request is sent and it stays on.
        setLoading(true);

        AppLogger.log("alden", "action type " + planActionType);

        // Upgrade and change use the same SDK call, with the second argument true for upgrade and
        // false for change. Subscribe and register fetch the generic package list. TVOD fetches
        // the packages for the content page.
        if (planActionType == PlanType.UPGRADE_PLAN) {

            OttSDK.getInstance().getPaymentManager().getPackagesToUpgradeDowngrade("true", true, null, new PackageFetchCallback(this));


        } else if (planActionType == PlanType.SUBSCRIBE_PLAN || planActionType == PlanType.REGISTER_WITH_PLAN) {

            if (contentLanguageCode.equalsIgnoreCase("all")) {
                contentLanguageCode = null;
            }


            OttSDK.getInstance().getPaymentManager().getPackagesGeneric("true", null,  null, new PackageDetailsCallback(this));


        } else if (planActionType == PlanType.CHANGE_PLAN) {
            OttSDK.getInstance().getPaymentManager().getPackagesToUpgradeDowngrade("true", false, null, new  SubscriptionPaymentCallback(this));


        } else if (PlanType.TVOD_PLAN == planActionType) {

            // TVOD needs the ARG_PAGE_PATH argument, so getArguments() must be non-null on this
            // path.
            String contentPagePath = getArguments().getString(AppConstants.ARG_PAGE_PATH);

            AppLogger.log("TVOD", "pagePath :  " + contentPagePath);

            OttSDK.getInstance().getPaymentManager().getPackagesForContentV2(contentPagePath, 2, new PlanPaymentCallback(this));

        }
        return rootView;
    }

    /**
     * Builds the gateway payload JSON sent to the server when a sign-up payment is completed.
     */
    public final JSONObject buildGatewayPayload(String packageId, String transactionId, String userId) {
        // For example, packageId "42", transactionId "t1" and userId "7" give
        // {"packages":"42","gateway":<paymentGateway>,"transactionId":"t1","userId":"7"}. On
        // Android, putting a null value removes the key, so a null gateway leaves "gateway" out.
        JSONObject configs = new JSONObject();
        try {
            configs.put("packages", packageId);
            configs.put("gateway", paymentGateway);
            configs.put("transactionId", transactionId);
            configs.put("userId", userId);
        } catch (JSONException e) {

        }
        return configs;
    }

    /**
     * Forgets the interrupted purchase stored in the preferences.
     */
    public final void clearPendingPurchase() {
        try {
            // Each key is reset to "" and committed one at a time. The resume checks treat "" as
            // not stored, so after this call resumeInterruptedPurchase offers no resume.
            AppPreferences appPreferences = AppPreferences.getInstance(getActivity());
            appPreferences.editor.putString("pref_key_user_sign_up_ref_id", "").commit();
            appPreferences.editor.putString("pref_key_user_id", "").commit();
            appPreferences.editor.putString("pref_key_user_email_id", "").commit();
            appPreferences.editor.putString("pref_key_user_password_id", "").commit();
            appPreferences.editor.putString("pref_key_transaction_id", "").commit();
            appPreferences.editor.putString("pref_key_user_action_type", "").commit();
            appPreferences.editor.putString("pref_key_packages_id", "").commit();
            appPreferences.editor.putString("pref_key_packages_name", "").commit();
            appPreferences.editor.putString("pref_key_sign_up_pwd_id", "").commit();
            appPreferences.editor.putString("pref_key_sign_up_email_id", "").commit();
            appPreferences.editor.putString("pref_key_in_app_failure_retry_duration", "").commit();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing before onCreateView has set rootView.
     */
    public void setPlansVisible(boolean isVisible) {
        if (rootView != null) {

            if (isVisible) {
                rootView.setVisibility(View.VISIBLE);

                mainRecyclerView.setFocusable(true);
                // ViewGroup.getChildAt returns null for an index outside the children, such as the
                // initial -1, so focus is skipped in that case.
                if (mainRecyclerView.getChildAt(selectedIndex) != null) {
                    mainRecyclerView.getChildAt(selectedIndex).requestFocus();
                }
            } else {
                rootView.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the layout in place. Making the list unfocusable keeps D-pad
                // focus off hidden items.
                mainRecyclerView.setFocusable(false);

            }
        }
    }

    /**
     * Builds the purchase arguments: one sub-bundle each for the monthly and yearly packages, plus
     * top-level keys for the currently selected plan. Both monthlyPackage and yearlyPackage must
     * be set, because the free-trial branch and the yearly block use them without a null check.
     */
    public final Bundle buildPaymentBundle(PackageResponse packageResponse) {

        HashMap attributes = new HashMap<>();
        attributes.put("plan_name", planName);
        attributes.put("param_currency", planCurrency);
        attributes.put("param_value", planPrice);

        CleverTapTracker tracker = CleverTapTracker.getInstance();
        ScreenType screenType = ScreenType.PACKAGE;
        Objects.requireNonNull(tracker);

        Bundle paramsBundleAll = new Bundle();

        Bundle dataParamsMonthly = new Bundle();


        if (hasIncomingArguments) {
            // Incoming extras go in first, so the iap keys written after them win on any shared
            // key.
            dataParamsMonthly.putAll(argumentsBundle);
        }

        // With no free-trial object the regular store code is used; otherwise the free-trial code.
        // For example, gateway "googleinapp" and a null free trial give iap_package_id = the
        // Google in-app package code and iap_is_free_trial false.
        if (monthlyPackage != null && monthlyPackage.getFreeTrial() == null) {
            if (paymentGateway != null && paymentGateway.equalsIgnoreCase("amazoninapp")) {
                dataParamsMonthly.putString("iap_package_id", monthlyPackage.getParameters().getAmazonInAppPackageCode());
            }

            if (paymentGateway != null && paymentGateway.equalsIgnoreCase("googleinapp")) {
                dataParamsMonthly.putString("iap_package_id", monthlyPackage.getParameters().getGoogleInAppPackageCode());
            }
            dataParamsMonthly.putBoolean("iap_is_free_trial", false);
            dataParamsMonthly.putString("package_id", "" + monthlyPackage.getId());
        } else {

            if (paymentGateway != null && paymentGateway.equalsIgnoreCase("amazoninapp")) {
                dataParamsMonthly.putString("iap_package_id", monthlyPackage.getParameters().getAmazonInAppFreeTrailPackageCode());
            }

            if (paymentGateway != null && paymentGateway.equalsIgnoreCase("googleinapp")) {
                dataParamsMonthly.putString("iap_package_id", monthlyPackage.getParameters().getGoogleInAppFreeTrailPackageCode());

            }
            dataParamsMonthly.putBoolean("iap_is_free_trial", true);
            dataParamsMonthly.putString("package_id", "" + monthlyPackage.getId());
        }

        String packageType = "";
        try {
            packageType = packageResponse.getPackageInfo().getMaster().getPackageType();
        } catch (Exception e) {
            // do nothing
        }

        // The name is the master name plus the package name. For example, "Premium" and "Yearly"
        // give "Premium Yearly".
        dataParamsMonthly.putString("iap_package_name", packageResponse.getPackageInfo().getMaster().getName() + " " + monthlyPackage.getName());
        dataParamsMonthly.putString("iap_package_currency", monthlyPackage.getCurrency());
        dataParamsMonthly.putString("iap_package_currency_value", monthlyPackage.getListPrice().toString());
        dataParamsMonthly.putString("iap_name", monthlyPackage.getName());
        dataParamsMonthly.putString("iap_package_duration_code", monthlyPackage.getDurationCode());

        dataParamsMonthly.putString("iap_package_type", packageType);
        paramsBundleAll.putBundle("iap_bundle_monthly", dataParamsMonthly);

        Bundle dataParamsYearly = new Bundle();

        if (yearlyPackage.getFreeTrial() == null) {
            if (paymentGateway != null && paymentGateway.equalsIgnoreCase("amazoninapp")) {
                dataParamsYearly.putString("iap_package_id", yearlyPackage.getParameters().getAmazonInAppPackageCode());
            }

            if (paymentGateway != null && paymentGateway.equalsIgnoreCase("googleinapp")) {
                dataParamsYearly.putString("iap_package_id", yearlyPackage.getParameters().getGoogleInAppPackageCode());
            }
            dataParamsYearly.putBoolean("iap_is_free_trial", false);
            dataParamsYearly.putString("package_id", "" + yearlyPackage.getId());
        } else {

            if (paymentGateway != null && paymentGateway.equalsIgnoreCase("amazoninapp")) {
                dataParamsYearly.putString("iap_package_id", yearlyPackage.getParameters().getAmazonInAppFreeTrailPackageCode());
            }

            if (paymentGateway != null && paymentGateway.equalsIgnoreCase("googleinapp")) {
                dataParamsYearly.putString("iap_package_id", yearlyPackage.getParameters().getGoogleInAppFreeTrailPackageCode());
            }
            dataParamsYearly.putBoolean("iap_is_free_trial", true);
            dataParamsYearly.putString("package_id", "" + yearlyPackage.getId());
        }

        String packageYearlyType = "";
        try {
            packageYearlyType = packageResponse.getPackageInfo().getMaster().getPackageType();
        } catch (Exception e) {
            // do nothing
        }

        dataParamsYearly.putString("iap_package_name", packageResponse.getPackageInfo().getMaster().getName() + " " + yearlyPackage.getName());
        dataParamsYearly.putString("iap_package_currency", yearlyPackage.getCurrency());
        dataParamsYearly.putString("iap_package_currency_value", yearlyPackage.getListPrice().toString());
        dataParamsYearly.putString("iap_name", yearlyPackage.getName());
        dataParamsYearly.putString("iap_package_duration_code", yearlyPackage.getDurationCode());
        dataParamsYearly.putString("iap_package_type", packageYearlyType);
        paramsBundleAll.putBundle("iap_bundle_yearly", dataParamsYearly);

        // The source screen, plan type and gateway are written before the incoming extras are
        // merged, so an extra with the same key replaces them. The plan keys after the merge
        // replace any incoming values.
        paramsBundleAll.putSerializable(AppConstants.ARG_SOURCE_SCREEN, landingSource);
        paramsBundleAll.putSerializable("plan_action_type", planActionType);
        paramsBundleAll.putString(AppConstants.ARG_PAYMENT_GATEWAY, paymentGateway);
        if (hasIncomingArguments) {
            paramsBundleAll.putAll(argumentsBundle);
        }

        // These top-level keys come from the fields set by selectPackageForDuration, not from the
        // monthly or yearly sub-bundles.
        paramsBundleAll.putString("iap_package_id", packageSku);
        paramsBundleAll.putBoolean("iap_is_free_trial", isFreeTrial);
        paramsBundleAll.putString("package_id", packageId);
        paramsBundleAll.putString("iap_package_name", planName);
        paramsBundleAll.putString("iap_package_currency", planCurrency);
        paramsBundleAll.putString("iap_package_currency_value", planPrice);
        paramsBundleAll.putString("iap_package_duration_code", planDurationCode);
        paramsBundleAll.putString("iap_package_type", planType);
        paramsBundleAll.putSerializable("iap_payment_context", planActionType);
        paramsBundleAll.putString("iap_name", masterName);
        return paramsBundleAll;
    }

    @Override
    public void onPause() {
        super.onPause();


        // The plans are hidden while paused; onResume shows them again only when this fragment is
        // on top.
        setPlansVisible(false);


    }

    @Override
    public void onResume() {
        super.onResume();
        if (hostActivity != null) {

            // Focus and visibility come back only when this fragment is the top entry of either
            // host activity type. Otherwise it stays hidden.
            if (hostActivity instanceof MainActivity && ((MainActivity) hostActivity).isTopOfBackStack(this)) {

                if (mainRecyclerView != null && mainRecyclerView.getLayoutManager() != null) {
                    if (mainRecyclerView.getLayoutManager().findViewByPosition(selectedIndex) != null) {

                        View selectedView = mainRecyclerView.getLayoutManager().findViewByPosition(selectedIndex);
                        selectedView.requestFocus();

                    }
                }

                setPlansVisible(true);


            } else if (hostActivity instanceof FragmentHelperActivity && ((FragmentHelperActivity) hostActivity).isTopFragment(this)) {

                if (mainRecyclerView != null && mainRecyclerView.getLayoutManager() != null) {
                    if (mainRecyclerView.getLayoutManager().findViewByPosition(selectedIndex) != null) {

                        mainRecyclerView.getLayoutManager().findViewByPosition(selectedIndex).requestFocus();

                    }
                }

                setPlansVisible(true);

            }
        }
    }

    @Override
    public void loadContent() {

    }

    /**
     * Any non-empty list shows the normal plans layout. An empty or null list hides the feature
     * block and shows the no-plans state.
     */
    public void showPackages(List packages) {

        if ((packages != null) && (packages.size() > 0)) {
            for (PackageResponse response : (List<PackageResponse>) packages) {
                for (int j = 0; j < response.getPackageInfo().getPackages().size(); j++) {
                    com.evberen.ottsdk.model.payments.packagefeature.Package objPackage = response.getPackageInfo().getPackages().get(j);

                }
            }
            showNoPlansState(true);
        } else {
            featureMainLayout.setVisibility(View.GONE);
            showNoPlansState(false);
        }
    }


    /**
     * true shows the plans views and hides the error layout. false hides the plans and shows the
     * error layout, filled from configuration text when there are no filtered packages.
     */
    public final void showNoPlansState(boolean isNomarl) {

        if (isNomarl) {
            mainRecyclerView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            subTitleView.setVisibility(View.VISIBLE);
            noteView.setVisibility(View.VISIBLE);
            featureMainLayout.setVisibility(View.VISIBLE);
            packagesRecyclerView.setVisibility(View.VISIBLE);
            disclaimerView.setVisibility(View.VISIBLE);
            noPackagesView.setVisibility(View.GONE);
            errorPackagesLayout.setVisibility(View.GONE);
        } else {

            mainRecyclerView.setVisibility(View.GONE);
            packagesRecyclerView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.GONE);
            noteView.setVisibility(View.GONE);
            featureMainLayout.setVisibility(View.GONE);
            disclaimerView.setVisibility(View.GONE);
            // All three error texts start hidden and each is shown only when its configured text
            // is non-blank.
            packageErrorHeaderView.setVisibility(View.GONE);

            packageErrorTitleView.setVisibility(View.GONE);

            packageErrorSubtitleView.setVisibility(View.GONE);
            OttSDK sdk = OttSdkUtils.getSdk(hostActivity);
            Configs configs = sdk.getPreferenceManager().getConfigurationData().getConfigs();

            errorPackagesLayout.setVisibility(View.VISIBLE);
            // The configured texts are applied only when the filtered list is empty. The back
            // button gets focus so the D-pad has a target on this screen.
            if (packageResponses != null && packageResponses.size() == 0) {


                backButton.requestFocus();
                if (configs != null && configs.getNoPlansPageData() != null) {
                    String noPlansPageData = configs.getNoPlansPageData();

                    try {
                        // The config text must be a JSON object with "title", "subTitle1" and
                        // "subTitle2". A missing key throws at getString, and the texts after it
                        // stay hidden. For example, {"title":"No plans"} shows only the header.
                        JSONObject jsonObject = new JSONObject(noPlansPageData);

                        if (!TextUtils.isEmpty(jsonObject.getString("title")) && jsonObject.getString("title").trim().length() > 0) {
                            packageErrorHeaderView.setText(jsonObject.getString("title"));
                            packageErrorHeaderView.setVisibility(View.VISIBLE);

                        }
                        if (!TextUtils.isEmpty(jsonObject.getString("subTitle1")) && jsonObject.getString("subTitle1").trim().length() > 0) {
                            packageErrorTitleView.setText(jsonObject.getString("subTitle1"));
                            packageErrorTitleView.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(jsonObject.getString("subTitle2")) && jsonObject.getString("subTitle2").trim().length() > 0) {
                            packageErrorSubtitleView.setText(jsonObject.getString("subTitle2"));
                            packageErrorSubtitleView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }
        }

    }

    /**
     * Defaults to the subscription product type and uses the selected package's Google in-app type
     * instead when that type is non-blank.
     */
    public final String fetchSkuType2() {

        // By default, show the skuType is subscription
        String skuType = ProductType.SUBSCRIPTION.value;

        if (selectedPackage != null) {

            try {
                // based on selection, show the skuType
                if (selectedPackage.getParameters() != null && selectedPackage.getParameters().getGoogleInAppPackageType() != null && !selectedPackage.getParameters().getGoogleInAppPackageType().trim().isEmpty()) {
                    skuType = selectedPackage.getParameters().getGoogleInAppPackageType();

                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        Log.e("TVOD", "fetchSkuType() " + skuType);
        Log.d("DEBUG", "skuType " + " + " + skuType);
        return skuType;
    }

    public final void navigateToGooglePurchase() {

        AppLogger.log("PlansQRCODE", "PlansQRCODE >>>>> navigateToGooglePurchase");
        // With in-app purchase off, the plans QR popup is shown instead of launching billing.
        if (!OttApplication.inAppPurchaseEnabled) {
            dialogArgs.put("dialog_key_message", showPlansQrMessage);
            NavigationHelper.showDialogByType(getActivity(), DialogType.PLANS_QR_POPUP, dialogArgs, null, new DialogButtonHandler(this, 1));
        } else {
            BillingViewModel billingViewModel = viewModel;
            if (billingViewModel != null) {
                String fetchSku;
                FragmentActivity activity = this.getActivity();
                Log.e("TVOD", "fetchSku  " + (selectedPackage != null ? selectedPackage.getParameters() : null));
                // Uses the regular code without a free trial and the free-trial code with one. A
                // missing or blank code, or no selected package, becomes "notavailable".
                if (selectedPackage != null) {
                    try {
                        if (selectedPackage.getFreeTrial() == null) {
                            fetchSku = selectedPackage.getParameters().getGoogleInAppPackageCode();
                        } else {
                            fetchSku = selectedPackage.getParameters().getGoogleInAppFreeTrailPackageCode();
                        }
                        if (fetchSku == null || fetchSku.trim().length() < 1) {
                            fetchSku = "notavailable";
                        }

                    } catch (NullPointerException e) {
                        fetchSku = "notavailable";
                    }
                } else {
                    fetchSku = "notavailable";
                }

                String skuType = fetchSkuType2();

                Log.d("DEBUG", "selectedSku " + fetchSku);
                BillingRepository repository = billingViewModel.repository;

                Log.d("DEBUG", "launchBillingFlow" + " + " + "sku " + " + " + fetchSku);
                // Consumable and non-consumable types are queried as "inapp" products; every other
                // type, including the subscription default, as "subs".
                repository.productType = skuType;
                if (!Objects.equals(skuType, ProductType.CONSUMABLE.value)
                        && !Objects.equals(skuType, ProductType.NONCONSUMABLE.value)) {
                    repository.skuType = "subs";
                } else {
                    repository.skuType = "inapp";
                }
                // Registers this fragment as the repository's payment listener before the async
                // query starts.
                repository.paymentListener = this;

                new ArrayList<String>().add(fetchSku);

                com.android.billingclient.api.QueryProductDetailsParams.Product.Builder productBuilder = com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder();
                productBuilder.setProductId(fetchSku);
                productBuilder.setProductType(repository.skuType);

                List productList = java.util.Collections.singletonList(productBuilder.build());

                com.android.billingclient.api.QueryProductDetailsParams.Builder paramsBuilder = com.android.billingclient.api.QueryProductDetailsParams.newBuilder();
                paramsBuilder.setProductList(productList);
                com.android.billingclient.api.QueryProductDetailsParams queryParams = paramsBuilder.build();
                StringUtils.log("selected SKU is :: ", fetchSku, "BillingRepository");

                com.android.billingclient.api.BillingClient billingClient = repository.playStoreBillingClient;
                // The Play Billing client looks up the single product asynchronously;
                // BillingCallback with selector 25 gets the result along with the repository and
                // activity.
                billingClient.queryProductDetailsAsync(queryParams, new BillingCallback(repository, activity, 25));
            }
        }
    }

    /**
     * Starts IAPActivity with the selected plan's SKU, package id and plan details as extras. A
     * non-blank sign-up reference id is added as well.
     */
    public final void navigateToAmazonPurchase(String signUpReferenceId) {
        Intent amazonIntent = new Intent(getActivity(), IAPActivity.class);
        HashMap attributes = new HashMap<>();
        attributes.put("plan_name", planName);
        attributes.put("param_currency", planCurrency);
        attributes.put("param_value", planPrice);


        CleverTapTracker tracker = CleverTapTracker.getInstance();
        ScreenType screenType = ScreenType.PACKAGE;
        Objects.requireNonNull(tracker);

        Bundle amazonBundle = new Bundle();

        // Incoming extras go in first so the plan keys below replace any shared keys.
        if (hasIncomingArguments) {
            amazonBundle.putAll(argumentsBundle);
        }

        amazonBundle.putString("iap_package_id", packageSku);
        amazonBundle.putBoolean("iap_is_free_trial", isFreeTrial);
        amazonBundle.putString("package_id", packageId);


        amazonBundle.putString("iap_package_name", planName);
        amazonBundle.putString("iap_package_currency", planCurrency);
        amazonBundle.putString("iap_package_currency_value", planPrice);
        amazonBundle.putString("iap_package_duration_code", planDurationCode);
        amazonBundle.putString("iap_package_type", planType);
        amazonBundle.putSerializable("iap_payment_context", planActionType);
        amazonIntent.putExtra("iap_package_id", packageSku);
        amazonIntent.putExtra("package_id", packageId);

        if (signUpReferenceId != null && signUpReferenceId.trim().length() > 0) {
            amazonBundle.putString("signup_reference_id", signUpReferenceId);
        }

        amazonIntent.putExtra("iap_package_name", planName);
        amazonBundle.putSerializable("iap_payment_context", planActionType);
        amazonIntent.putExtras(amazonBundle);

        // The request is started on the activity, so the result with request code 111 is delivered
        // to the activity's onActivityResult, not the fragment's.
        getActivity().startActivityForResult(amazonIntent, 111);
        getActivity().overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
    }

    public final void showPlansQrPopup() {
        dialogArgs.put("dialog_key_message", showPlansQrMessage);
        // DialogButtonHandler with selector 2 handles this popup's buttons.
        // navigateToGooglePurchase uses selector 1 for the same popup.
        NavigationHelper.showDialogByType(getActivity(), DialogType.PLANS_QR_POPUP, dialogArgs, null, new DialogButtonHandler(this, 2));
    }

    /**
     * Does nothing beyond clearing the loading state unless isLoggedIn is true. Any exception
     * during navigation is swallowed.
     */
    public final void navigateToNextScreen(boolean isLoggedIn) {
        setLoading(false);

        if (isLoggedIn) {
            setLoading(false);
            try {
                User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                if (user != null && user.getUserId() != null) {

                    // Both host types take the same route: the main activity, with the forwarded
                    // extras when the fragment was opened with app data.
                    if (getActivity() instanceof FragmentHelperActivity) {


                        if (hasIncomingArguments) {
                            NavigationHelper.openMainActivityWithExtras(getActivity(), argumentsBundle);
                        } else {

                            NavigationHelper.openMainActivity(getActivity());
                        }
                    } else {
                        if (hasIncomingArguments) {
                            NavigationHelper.openMainActivityWithExtras(getActivity(), argumentsBundle);
                        } else {


                            NavigationHelper.openMainActivity(getActivity());
                        }
                    }
                } else {
                    // With no logged-in user id, it opens the landing screen with request code
                    // 110. With app data present it uses a helper activity; otherwise it uses the
                    // plan activity with argumentsBundle.
                    if (hasIncomingArguments) {

                        NavigationHelper.startHelperActivity(getActivity(), ScreenType.LANDING, ScreenType.SPLASH, 110, sourceMenu);

                    } else {

                        NavigationHelper.startPlanActivity(getActivity(), ScreenType.LANDING, ScreenType.SPLASH, 110, sourceMenu, argumentsBundle, null, null);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onPaymentResult(Boolean paymentSuccess) {
        // The result is ignored once the activity is gone or finishing, so no fragment or toast is
        // started on a dead activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (paymentSuccess) {

                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.payment_success), Toast.LENGTH_LONG).show();
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppConstants.ARG_SOURCE_SCREEN, landingSource);
                bundle.putString("iap_package_name", planName);
                bundle.putBoolean("iap_payment_status", true);
                if (freeTrialMessage != null) {
                    bundle.putString("iap_payment_freetrial_message", freeTrialMessage);
                } else {
                    bundle.putString("iap_payment_freetrial_message", "");
                }
                if (paymentMessage != null) {
                    // "{newPlanName}" in the configured message is replaced by planName. For
                    // example, "Welcome to {newPlanName}" with "Premium Yearly" reads "Welcome to
                    // Premium Yearly".
                    bundle.putString("iap_payment_message", paymentMessage.replace("{newPlanName}", planName));
                } else {
                    bundle.putString("iap_payment_message", "Success");
                }
                if (subscriptionMessage != null) {
                    bundle.putString("iap_payment_subscription_message", subscriptionMessage);
                } else {
                    bundle.putString("iap_payment_subscription_message", "");
                }
                bundle.putSerializable("paymentsMap", paymentsMap);
                // The monthly values are written after the yearly ones, so when both packages are
                // set the monthly currency and price win.
                if (yearlyPackage != null) {
                    bundle.putString("iap_package_currency", yearlyPackage.getCurrency());

                    bundle.putString("iap_package_currency_value", yearlyPackage.getListPrice().toString());
                }

                if (monthlyPackage != null) {
                    bundle.putString("iap_package_currency", monthlyPackage.getCurrency());

                    bundle.putString("iap_package_currency_value", monthlyPackage.getListPrice().toString());
                }
                NavigationHelper.showPaymentSuccessFragment(getActivity(), bundle);
            } else {
                // The failure bundle carries only the error text, "" when none is set, and a false
                // status.
                Bundle bundle = new Bundle();
                bundle.putString("iap_payment_failed_error", paymentErrorMessage != null ? paymentErrorMessage : "");
                bundle.putBoolean("iap_payment_status", false);
                NavigationHelper.showPaymentSuccessFragment(getActivity(), bundle);
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.payment_unsuccessful), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fills the plan fields from the response at selectedIndex, then starts the purchase or
     * sign-up. selectedIndex must be within packageResponses; -1 or a stale value throws.
     */
    public final void selectPackageForDuration() {
        PackageResponse packageResponse = (PackageResponse) packageResponses.get(selectedIndex);

        List<com.evberen.ottsdk.model.payments.packagefeature.Package> packageList = packageResponse.getPackageInfo().getPackages();

        if (packageList != null) {
            AppLogger.log("IAP", "selected duration code : " + defaultDuration);
            AppLogger.log("IAP", "selected duration packageList size : " + packageList.size());

            for (int i = 0; i < packageList.size(); i++) {

                AppLogger.log("IAP", "duration code : " + packageList.get(i).getDurationCode());
                // TVOD takes each package in turn with no break, so the last package in the list
                // sets the fields. For example, with two packages the second one's name, price and
                // SKU are used.
                if (planActionType == PlanType.TVOD_PLAN) {
                    Parameters params = packageList.get(i).getParameters();
                    selectedPackage = packageList.get(i);
                    planName = packageResponse.getPackageInfo().getMaster().getName() + " " + packageList.get(i).getName();
                    masterName = packageResponse.getPackageInfo().getMaster().getName();
                    planCurrency = packageList.get(i).getCurrency();
                    planPrice = packageList.get(i).getListPrice().toString();
                    planDurationCode = packageList.get(i).getDurationCode();

                    try {
                        planType = packageResponse.getPackageInfo().getMaster().getPackageType();
                    } catch (Exception e) {
                        // do nothing
                    }


                    try {
                        // The gateway is always the first supported gateway of the response. When
                        // that lookup fails, the previous value is kept.
                        paymentGateway = ((SupportedGateway) packageResponse.getSupportedGateway().get(0)).getCode();
                    } catch (Exception e) {
                        // do nothing
                    }

                    // When parameters are missing, packageSku and packageId keep the values from
                    // the previous selection.
                    if (params != null) {

                        if (paymentGateway != null && paymentGateway.equalsIgnoreCase("amazoninapp")) {
                            packageSku = params.getAmazonInAppPackageCode();
                        }
                        if (paymentGateway != null && paymentGateway.equalsIgnoreCase("googleinapp")) {
                            packageSku = params.getGoogleInAppPackageCode();
                        }

                        packageId = packageList.get(i).getId() + "";

                        Log.d("ContentValues", new StringBuilder("free trial not availed - SKU is ").append(packageSku).toString());

                    }

                } else {
                    // Outside TVOD, the first package whose duration code matches defaultDuration
                    // is chosen and the loop stops there.
                    if (defaultDuration != null && defaultDuration.equalsIgnoreCase(packageList.get(i).getDurationCode())) {
                        Parameters params = packageList.get(i).getParameters();
                        selectedPackage = packageList.get(i);
                        planName = packageResponse.getPackageInfo().getMaster().getName() + " " + packageList.get(i).getName();
                        masterName = packageResponse.getPackageInfo().getMaster().getName();
                        planCurrency = packageList.get(i).getCurrency();
                        planPrice = packageList.get(i).getListPrice().toString();
                        planDurationCode = packageList.get(i).getDurationCode();

                        try {
                            planType = packageResponse.getPackageInfo().getMaster().getPackageType();
                        } catch (Exception e) {
                            // do nothing
                        }

                        try {
                            paymentGateway = ((SupportedGateway) packageResponse.getSupportedGateway().get(0)).getCode();
                        } catch (Exception e) {
                            // do nothing
                        }

                        if (params != null) {

                            // With no free-trial object the regular store code is used and
                            // isFreeTrial is false. Otherwise the free-trial code is used and
                            // isFreeTrial is true.
                            if (packageList.get(i).getFreeTrial() == null) {
                                isFreeTrial = false;
                                if (paymentGateway != null && paymentGateway.equalsIgnoreCase("amazoninapp")) {
                                    packageSku = params.getAmazonInAppPackageCode();
                                }
                                if (paymentGateway != null && paymentGateway.equalsIgnoreCase("googleinapp")) {
                                    packageSku = params.getGoogleInAppPackageCode();
                                }

                                packageId = packageList.get(i).getId() + "";
                                Log.d("ContentValues", new StringBuilder("free trial already availed - object is null for SKU ").append(packageSku).toString());

                                break;
                            } else {
                                isFreeTrial = true;
                                if (paymentGateway != null && paymentGateway.equalsIgnoreCase("amazoninapp")) {
                                    packageSku = params.getAmazonInAppFreeTrailPackageCode();
                                }
                                if (paymentGateway != null && paymentGateway.equalsIgnoreCase("googleinapp")) {
                                    packageSku = params.getGoogleInAppFreeTrailPackageCode();
                                }
                                packageId = packageList.get(i).getId() + "";

                                Log.d("ContentValues", new StringBuilder("free trial not availed - SKU is ").append(packageSku).toString());
                            }
                        }
                        break;

                    }
                }

            }
        }


        PackagePromotion packagePromotion = null;
        // On the sign-up-step-one path, monthly and yearly start as empty packages and take the
        // last package coded "M" or "Y" in the list. Then the promotion config JSON is parsed with
        // Gson.
        if (sourceMenu != null && sourceMenu.equalsIgnoreCase("Sign_up_step_one")) {

            yearlyPackage = new com.evberen.ottsdk.model.payments.packagefeature.Package();
            monthlyPackage = new com.evberen.ottsdk.model.payments.packagefeature.Package();
            if (packageList != null) {

                for (int i = 0; i < packageList.size(); i++) {
                    if (packageList.get(i).getDurationCode().equalsIgnoreCase("Y")) {
                        yearlyPackage = packageList.get(i);
                    }
                    if (packageList.get(i).getDurationCode().equalsIgnoreCase("M")) {
                        monthlyPackage = packageList.get(i);
                    }

                }
            }
            ottSdk = OttSDK.getInstance();
            if (ottSdk == null) {
                ottSdk = OttSDK.getNewInstance(getActivity(), AppConfig.device);
            }

            String signupPackagePromotion = ottSdk.getApplicationManager().getAppConfigurations().getSignupPackagePromotion();

            Gson gson = new Gson();
            if (signupPackagePromotion != null) {

                packagePromotion = gson.fromJson(signupPackagePromotion, PackagePromotion.class);
            }
        }
        Log.d("TAG", new StringBuilder("Selected Package SKU : ").append(packageSku).toString());

        if (prefs == null) {
            prefs = AppPreferences.getInstance(getActivity());
        }


        String signUpReferenceId = prefs.preferences.getString("pref_key_signup_reference_id", "");
        StringUtils.log("Selected Package SKU : ", signUpReferenceId, "TAG");
        // A stored sign-up reference other than blank or "-1" means sign-up has already begun, so
        // it goes straight to the store that matches the gateway. Any other gateway gets the QR
        // popup.
        if (signUpReferenceId != null && signUpReferenceId.trim().length() > 0 && !signUpReferenceId.equalsIgnoreCase("-1")) {

            if (packagePromotion != null) {
                throw null;
            }

            if (paymentGateway != null && paymentGateway.equalsIgnoreCase("googleinapp")) {
                navigateToGooglePurchase();
            } else if (paymentGateway != null && paymentGateway.equalsIgnoreCase("amazoninapp")) {
                navigateToAmazonPurchase(signUpReferenceId);
            } else {
                showPlansQrPopup();
            }

        } else {

            // Without a logged-in user, the sign-up screen opens with the payment bundle, either
            // inside a FragmentHelperActivity host or through NavigationHelper. The plans are
            // hidden in the first case.
            if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                if (hostActivity instanceof FragmentHelperActivity) {

                    ((FragmentHelperActivity) hostActivity).showScreen(ScreenType.SIGNUP, buildPaymentBundle(packageResponse));
                    setPlansVisible(false);

                } else {

                    FragmentActivity activity = getActivity();
                    Objects.requireNonNull(activity);
                    NavigationHelper.showSignUpFragment(activity, buildPaymentBundle(packageResponse));
                }
            } else {
                ottSdk = OttSDK.getInstance();
                if (ottSdk == null) {
                    ottSdk = OttSDK.getNewInstance(getActivity(), AppConfig.device);
                }

                String signupPackagePromotion = ottSdk.getApplicationManager().getAppConfigurations().getSignupPackagePromotion();

                Gson gson = new Gson();
                if (signupPackagePromotion != null) {
                    PackagePromotion consent = gson.fromJson(signupPackagePromotion, PackagePromotion.class);
                }


                // A logged-in user goes to Google Play, the Amazon purchase activity or the QR
                // popup, depending on the gateway code, compared case-insensitively.
                if (paymentGateway != null && paymentGateway.equalsIgnoreCase("googleinapp")) {
                    navigateToGooglePurchase();
                } else if (paymentGateway != null && paymentGateway.equalsIgnoreCase("amazoninapp")) {
                    navigateToAmazonPurchase(signUpReferenceId);
                } else {
                    showPlansQrPopup();
                }

            }
            try {
                // The analytics map always has the section, name, duration, price and currency.
                // Package type and gateway are added only when non-empty, and the free-trial flag
                // only when true.
                HashMap<String, String> dict = new HashMap<String, String>();
                dict.put("Section_Menu", "Packages");
                dict.put("Package_Name", planName);
                dict.put("Package_Duration", planDurationCode);
                if (planType != null && !planType.equalsIgnoreCase(""))
                    dict.put("Package_Type", planType);
                dict.put("Payment_Value", planPrice);
                dict.put("CURRENCY_TYPE", planCurrency);
                if (paymentGateway != null && !paymentGateway.equalsIgnoreCase(""))
                    dict.put("Payment_Gateway", paymentGateway);
                if (isFreeTrial)
                    dict.put("is_Free_Trail", "" + isFreeTrial);

                CleverTapTracker tracker = CleverTapTracker.getInstance();
                ScreenType screenType = ScreenType.PACKAGE;
                Objects.requireNonNull(tracker);

            } catch (NullPointerException e) {

            }

        }
    }

    /**
     * Decides whether to offer to resume a purchase saved in preferences. If not, it moves on to
     * package selection, with an upgrade notice first for change or upgrade plans when one is
     * configured.
     */
    public final void resumeInterruptedPurchase() {

        if (getActivity() != null && getActivity() != null) {

            boolean isResumePurchase = false;
            try {

                AppPreferences prefs = AppPreferences.getInstance(getActivity());

                String iapActionType = prefs.preferences.getString("pref_key_user_action_type", "");

                // Resume is considered only when a stored action type exists. With a logged-in
                // user, the stored email must equal the user's email exactly, case included.
                // Without one, only a REGISTER_WITH_PLAN action counts. Any exception means no
                // resume.
                if (iapActionType != null && (!iapActionType.equalsIgnoreCase(""))) {
                    User loggedUserObj = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                    if (loggedUserObj != null && loggedUserObj.getUserId() != null) {
                        String loggedInEmail = loggedUserObj.getEmail();

                        String lastLoggedInEmail = prefs.preferences.getString("pref_key_user_email_id", "");

                        if (loggedInEmail != null && (!loggedInEmail.equalsIgnoreCase("")) && loggedInEmail.equals(lastLoggedInEmail)) {

                            isResumePurchase = true;
                        } else {

                            isResumePurchase = false;
                        }

                    } else if (iapActionType.equalsIgnoreCase(PlanType.REGISTER_WITH_PLAN.value)) {

                        isResumePurchase = true;

                    } else {

                        isResumePurchase = false;
                    }

                } else {

                    isResumePurchase = false;
                }

            } catch (Exception e) {
                isResumePurchase = false;
            }

            if (isResumePurchase) {

                DialogType dialogType = DialogType.DIALOG_IN_APP_RESUME_FAILURE_INTERACTION_MESSAGE;

                AppPreferences prefs = AppPreferences.getInstance(getActivity());

                String iapActionType = prefs.preferences.getString("pref_key_user_action_type", "");

                if (iapActionType != null && (!iapActionType.equalsIgnoreCase(""))) {

                    // For registration, full stored credentials (reference id, email, password)
                    // lead to a resume with a fresh sign-up. Otherwise a stored transaction,
                    // package and reference id lead to a retry of the completion step. With
                    // neither, only the loading state is cleared.
                    if (iapActionType.equalsIgnoreCase(PlanType.REGISTER_WITH_PLAN.value)) {

                        String iapUserId = prefs.preferences.getString("pref_key_user_id", "");
                        String iapPackageId = prefs.preferences.getString("pref_key_packages_id", "");
                        String iapTransactionId = prefs.preferences.getString("pref_key_transaction_id", "");
                        String iapSignUpReferenceId = prefs.preferences.getString("pref_key_user_sign_up_ref_id", "");

                        String iapPackageName = prefs.preferences.getString("pref_key_packages_name", "");

                        String iapLatestEmail = prefs.preferences.getString("pref_key_user_email_id", "");
                        String iapLatestPassword = prefs.preferences.getString("pref_key_user_password_id", "");


                        if (iapSignUpReferenceId != null && (!iapSignUpReferenceId.equalsIgnoreCase("")) && iapLatestEmail != null && (!iapLatestEmail.equalsIgnoreCase("")) && iapLatestPassword != null && (!iapLatestPassword.equalsIgnoreCase(""))) {

                            // The progress bar is hidden before the cancelable resume dialog is
                            // shown.
                            progressBar.setVisibility(View.GONE);

                            HashMap params = new HashMap<String, String>();
                            params.put("dialog_key_message_title", "Your previous transaction to purchase \n " + iapPackageName + " plan was interrupted!");
                            params.put("dialog_key_action_label", getString(R.string.action_resume_transaction));
                            params.put("dialog_key_set_cancelable", "true");
                            params.put("dialog_key_action_label2", getString(R.string.action_cancel));

                            NavigationHelper.showDialogByType(hostActivity, dialogType, params, null, new ResumeTransactionHandler(this, iapLatestEmail, iapLatestPassword, iapSignUpReferenceId, iapPackageId, iapTransactionId, iapUserId));

                        } else {

                            if (iapTransactionId != null && (!iapTransactionId.equalsIgnoreCase("")) && iapPackageId != null && (!iapPackageId.equalsIgnoreCase("")) && iapSignUpReferenceId != null && (!iapSignUpReferenceId.equalsIgnoreCase(""))) {

                                progressBar.setVisibility(View.GONE);

                                HashMap params = new HashMap<String, String>();
                                params.put("dialog_key_message_title", "Your previous transaction to purchase \n " + iapPackageName + " plan was interrupted!");
                                params.put("dialog_key_action_label", getString(R.string.action_resume_transaction));
                                params.put("dialog_key_set_cancelable", "true");
                                params.put("dialog_key_action_label2", getString(R.string.action_cancel));

                                NavigationHelper.showDialogByType(hostActivity, dialogType, params, null, new RetryTransactionHandler(this, iapSignUpReferenceId, iapPackageId, iapTransactionId, iapUserId));

                            } else {

                                navigateToNextScreen(false);
                            }

                        }


                    } else if (iapActionType.equalsIgnoreCase(PlanType.UPGRADE_PLAN.value)) {

                        final String iapLatestEmail = prefs.preferences.getString("pref_key_user_email_id", "");
                        String loggedInEmail = null;

                        User loggedUserObj = OttSDK.getInstance().getPreferenceManager().getLoggedUser();

                        if (loggedUserObj != null && loggedUserObj.getUserId() != null) {
                            loggedInEmail = loggedUserObj.getEmail();

                        }


                        // Upgrade resumes need the logged-in email to match the stored one,
                        // ignoring case, unlike the exact check above. Otherwise only the loading
                        // state is cleared.
                        if (loggedInEmail != null && (!loggedInEmail.equalsIgnoreCase("")) && iapLatestEmail != null && (!iapLatestEmail.equalsIgnoreCase("")) && loggedInEmail.equalsIgnoreCase(iapLatestEmail)) {
                            String iapUserId = prefs.preferences.getString("pref_key_user_id", "");
                            String iapPackageId = prefs.preferences.getString("pref_key_packages_id", "");
                            String iapTransactionId = prefs.preferences.getString("pref_key_transaction_id", "");

                            String iapPackageName = prefs.preferences.getString("pref_key_packages_name", "");

                            HashMap params = new HashMap<String, String>();
                            params.put("dialog_key_message_title", "Your previous transaction to purchase \n " + iapPackageName + " plan was interrupted!");
                            params.put("dialog_key_action_label", getString(R.string.action_resume_transaction));
                            params.put("dialog_key_set_cancelable", "true");
                            params.put("dialog_key_action_label2", getString(R.string.action_cancel));


                            NavigationHelper.showDialogByType(hostActivity, dialogType, params, null, new UpgradeDialogAction(this, prefs, iapPackageId, iapTransactionId, iapUserId));

                        } else {

                            navigateToNextScreen(false);
                        }

                    } else if (iapActionType.equalsIgnoreCase(PlanType.CHANGE_PLAN.value) || iapActionType.equalsIgnoreCase(PlanType.SUBSCRIBE_PLAN.value)) {

                        final String iapLatestEmail = prefs.preferences.getString("pref_key_user_email_id", "");
                        String loggedInEmail = null;

                        User loggedUserObj = OttSDK.getInstance().getPreferenceManager().getLoggedUser();

                        if (loggedUserObj != null && loggedUserObj.getUserId() != null) {
                            loggedInEmail = loggedUserObj.getEmail();

                        }


                        // Change and subscribe share one resume path using
                        // ChangePackageDialogAction. A stored action type matching none of these
                        // branches shows nothing and selects no package.
                        if (loggedInEmail != null && (!loggedInEmail.equalsIgnoreCase("")) && iapLatestEmail != null && (!iapLatestEmail.equalsIgnoreCase("")) && loggedInEmail.equalsIgnoreCase(iapLatestEmail)) {
                            String iapUserId = prefs.preferences.getString("pref_key_user_id", "");
                            String iapPackageId = prefs.preferences.getString("pref_key_packages_id", "");
                            String iapTransactionId = prefs.preferences.getString("pref_key_transaction_id", "");

                            String iapPackageName = prefs.preferences.getString("pref_key_packages_name", "");

                            HashMap params = new HashMap<String, String>();
                            params.put("dialog_key_message_title", "Your previous transaction to purchase \n " + iapPackageName + " plan was interrupted!");
                            params.put("dialog_key_action_label", getString(R.string.action_resume_transaction));
                            params.put("dialog_key_set_cancelable", "true");
                            params.put("dialog_key_action_label2", getString(R.string.action_cancel));


                            NavigationHelper.showDialogByType(hostActivity, dialogType, params, null, new ChangePackageDialogAction(this, prefs, iapPackageId, iapTransactionId, iapUserId));

                        } else {

                            navigateToNextScreen(false);
                        }

                    }

                } else {

                    navigateToNextScreen(false);
                }


            } else {

                String amazonSubscriptionUpgradeMsg = OttSDK.getInstance().getApplicationManager().getAppConfigurations().getAmazonSubscriptionUpgradeMsg();


                // Change and upgrade plans first show the configured upgrade notice with cancel
                // and continue buttons, handled by DialogButtonHandler with selector 0. Without a
                // notice, or for any other plan type, selection runs at once.
                if (planActionType == PlanType.CHANGE_PLAN || planActionType == PlanType.UPGRADE_PLAN) {

                    if (amazonSubscriptionUpgradeMsg != null && (!amazonSubscriptionUpgradeMsg.isEmpty())) {
                        HashMap dialogArgs = new HashMap<String, String>();

                        dialogArgs.put("dialog_key_message", amazonSubscriptionUpgradeMsg);
                        dialogArgs.put("dialog_key_action_label2", getString(R.string.action_cancel));
                        dialogArgs.put("dialog_key_action_label3", getString(R.string.action_continue));

                        NavigationHelper.showDialogByType(hostActivity, DialogType.DIALOG_UPGRADE_POPUP, dialogArgs, null, new DialogButtonHandler(this, 0));

                    } else {
                        selectPackageForDuration();
                    }

                } else {

                    selectPackageForDuration();
                }

            }
        }

    }

}
