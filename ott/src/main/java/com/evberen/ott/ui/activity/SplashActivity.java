/*
 * Runs the app's start screen. It stops if it is not the task root, probes the device for 4K HEVC
 * and E-AC3 decoding and stores both flags, optionally plays a splash video, and, once the network
 * is up, parses a comma separated deeplink from the intent and initialises the OTT SDK. Results of
 * the SDK init, configuration, location, country, channel and payment requests come back through
 * callback objects that are handed this activity, which is why its state lives in public fields
 * and several helpers are public static methods taking the activity. applyConfigurations copies
 * server configs and system features into AppConstants and AppConfig, then runs the country check
 * in handleLocationInfo, which either shows the geo-block layout or fires the startup requests in
 * makeRequests. proceedToNextScreen picks the destination, while resumeInterruptedTransaction and
 * the sign-up helpers replay a purchase whose details were saved in preferences.
 */
package com.evberen.ott.ui.activity;

import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.evberen.ott.OttApplication;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.ConfigurationCallback;
import com.evberen.ott.utils.CountriesCallback;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;

import app.analytics2.DialogType;
import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.callbacks.AppConfigCallback;
import app.callbacks.ChangePackageHandler;
import app.callbacks.ChannelPageCallback;
import app.callbacks.DeeplinkPageCallback;
import app.callbacks.FragmentCallback;
import app.callbacks.LocaleUpdateCallback;
import app.callbacks.PaymentResultCallback;
import app.callbacks.PaymentSignUpCallback;
import app.callbacks.SplashButtonAction;
import app.callbacks.ResumeTransactionHandler;
import app.callbacks.UserLoginCallback;
import app.callbacks.SplashActionHandler;
import app.callbacks.SplashCallback;
import app.callbacks.SplashSdkInitCallback;
import app.callbacks.SplashConfigCallback;
import app.callbacks.SplashDialogHandler;
import app.callbacks.SplashLocationCallback;
import app.callbacks.UpgradePackageHandler;
import app.callbacks.VideoCompletionListener;
import app.ui.listener.ClickListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.google.firebase.messaging.FirebaseMessaging;


import network.ConnectivityChecker;

import app.context.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import models.UhdResolutions;


import video.laminar.tv.chaupal.android.R;

import cards.CardUtils;

/**
 * Fields are public and mutable, and they reach the callback and handler objects this activity
 * constructs through the activity reference those objects are given.
 */
public class SplashActivity extends FragmentActivity {

    public static final int DEFAULT_INT = 0;
    /**
     * Log tag taken from the runtime class name and used by the AppLogger calls below.
     */
    public final String tag = this.getClass().getSimpleName();
    /**
     * Preference store for the whole splash flow, set in onCreate or lazily in
     * clearUserSignupPrefs. It holds the saved sign-up and purchase keys that
     * resumeInterruptedTransaction reads and clearUserSignupPrefs blanks.
     */
    public AppPreferences prefsStore;
    /**
     * Filled lazily in applyConfigurations when still null.
     */
    public OttSDK ottSdk;
    public User user;

    /**
     * Shown and started only when AppConfig.splashVideoEnabled is set; playback is stopped in
     * onDestroy.
     */
    public VideoView splashVideo;
    public RelativeLayout appLogo;

    /**
     * Weak reference to this activity, set first thing in onCreate. Most calls use
     * contextRef.get() and fall back to this only when the reference itself is null, not when it
     * has been cleared.
     */
    public WeakReference<SplashActivity> contextRef;
    public ProgressBar progressBar;
    public AppCompatTextView errorTextView;
    public AppCompatButton tryAgainButton;
    /**
     * resumeInterruptedTransaction acts only when retryCount >= retryThreshold. With the starting
     * values 0 and 1 it does nothing until retryCount has been raised to at least 1.
     */
    public int retryCount = 0;
    public int retryThreshold = 1;
    /**
     * Assigned in applyConfigurations, or lazily in handleDeeplinkPage. proceedToNextScreen and
     * onActivityResult dereference it, so they depend on that assignment having happened.
     */
    public PreferenceManager preferenceManager;
    /**
     * Comma separated country codes from configs, compared case-insensitively in
     * handleLocationInfo.
     */
    public String allowedCountries;
    /**
     * Comma separated deeplink from the key_deep_link_url extra; handleIntent replaces it with
     * null when the extra is absent.
     */
    public String deepLinkUrl = "";
    /**
     * Deeplink action taken from the third part, or from the second when there are only two. "act"
     * and the two manufacturer names select special routing in proceedToNextScreen.
     */
    public String actionType = "";
    /**
     * Set only when a non-empty deeplink arrives. proceedToNextScreen reads index 0 only after
     * actionType has matched, and actionType can only match once this array has been set.
     */
    public String[] deeplinkParts;
    /**
     * Intent flags read in handleIntent; isLiveTvDeeplink is also forced true when an "act"
     * deeplink starts with livetv.
     */
    public boolean isUserTagMissing = false;
    public boolean isLiveTvDeeplink = false;
    /**
     * Starts as "ENG". initSDK replaces it with the displayLanguageCode preference, and
     * makeRequests sends it to the server and applies it to the app.
     */
    public String displayLanguage = "ENG";
    /**
     * True only when no splash video is played; resumeInterruptedTransaction returns immediately
     * while it is false.
     */
    public boolean videoSkipped = false;
    /**
     * Read from pref_key_show_profile in onCreate. Together with profilesSupported and a logged
     * user, it sends navigation to the profiles screen.
     */
    public boolean isShowProfiles = false;
    /**
     * Geo-block layout, made visible by handleLocationInfo when the detected country is not in the
     * allowed list.
     */
    public View gioLayout;
    /**
     * Tells showError whether an error has been shown before.
     */
    public boolean errorShown = false;
    /**
     * Default languages from configs. handleLocationInfo passes this to makeRequests and keeps the
     * earlier value when configs lack one.
     */
    public String defaultLanguages = "";

    /**
     * Receives the result of the signupWithPaymentComplete call issued in
     * completeSignupWithPayment.
     */
    public UserManager.UserCallback userCallback = new PaymentSignUpCallback(this);

    public PaymentManager.PaymentCallback paymentCallback = new PaymentResultCallback(this);

    /**
     * Always hides the progress bar and sets the error text. The text and the try-again button are
     * made visible, and the button focused, only on the second and later calls, because errorShown
     * is checked before it is set. Code -1001 shows the local error_msg_home string instead of the
     * server message; error must be non-null.
     */
    public static void showError(SplashActivity activity, com.evberen.ottsdk.model.Error error) {
        activity.progressBar.setVisibility(View.GONE);
        if (activity.errorShown) {
            activity.tryAgainButton.setVisibility(View.VISIBLE);
            activity.errorTextView.setVisibility(View.VISIBLE);
            activity.tryAgainButton.setFocusable(true);
            activity.tryAgainButton.requestFocus();
        }
        activity.errorShown = true;
        if (error.getCode() == -1001) {
            activity.errorTextView.setText(activity.getResources().getString(R.string.error_msg_home));
        } else {
            activity.errorTextView.setText(error.getMessage());
        }
    }

    /**
     * Replays a sign-up with payment from saved details. The UserLoginCallback receives every
     * argument, including the reference, package, transaction and user ids, while the SDK call
     * itself takes only the email, the password and the stored device user id. Any exception while
     * preparing or issuing the call skips the replay and continues with
     * proceedToNextScreen(targetPath), so the splash flow still moves on.
     */
    public static void signupWithPayment(SplashActivity activity, String email, String password, String signUpRefId,
            String packageId, String transactionId, String userId, boolean isRetry, String targetPath) {
        UserLoginCallback callback = new UserLoginCallback(activity, targetPath, signUpRefId, packageId,
                transactionId, userId, isRetry, email, password);
        try {
            // Falls back to an empty device user id when the preference was never stored.
            String deviceUserId = activity.prefsStore.preferences.getString("pref_key_device_user_id", "");
            OttSDK instance = OttSDK.getInstance();
            OttSdkUtils.getAppConfigurations2(activity.contextRef != null ? activity.contextRef.get() : activity);
            Device device = AppConfig.device;
            instance.getUserManager().signupWithPayment(email, password, deviceUserId, callback);
        } catch (Exception e) {
            activity.proceedToNextScreen(targetPath);
        }
    }

    /**
     * Second step of the sign-up with payment. It passes the HTTP code, together with the purchase
     * JSON from buildPurchaseJson (packages, transaction and user id), to the SDK, whose answer
     * goes to userCallback. Unlike signupWithPayment, this method does not catch exceptions.
     */
    public static void completeSignupWithPayment(SplashActivity activity, int httpCode, String packages,
            String transactionId, String userId) {
        OttSDK instance = OttSDK.getInstance();
        OttSdkUtils.getAppConfigurations2(activity.contextRef != null ? activity.contextRef.get() : activity);
        Device device = AppConfig.device;
        instance.getUserManager().signupWithPaymentComplete(httpCode, null,
                activity.buildPurchaseJson(packages, transactionId, userId), activity.userCallback);
    }

    /**
     * Opens the content named by a deeplinked page. Only the first NetworkInfo of the page's
     * deeplink info is used; if the list is empty, networkId stays 0 and the content code and type
     * are null. When that network is known and supports deep linking, its external app is opened.
     * Otherwise the page path is played in the player, after the remote channel list has been
     * fetched when it is not cached yet.
     */
    public static void handleDeeplinkPage(SplashActivity activity, ContentPage page) {
        List list = NavigationHelper.parseNetworkInfoList(page.getPageInfo().getAttributes().getDeeplinkInfo());
        int networkId = 0;
        DeeplinkInfo deeplinkInfo;
        // A null first entry is treated like an empty list.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            networkId = ((NetworkInfo) list.get(0)).getNetworkId();
            deeplinkInfo = ((NetworkInfo) list.get(0)).getDeeplinkInfo();
        } else {
            deeplinkInfo = null;
        }
        String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
        String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;
        Networks networks = NavigationHelper.findNetworkById(
                activity.contextRef != null ? activity.contextRef.get() : activity, networkId);
        if (networks != null && networks.getIsDeepLinking()) {
            NavigationHelper.openNetworkApp(activity.contextRef != null ? activity.contextRef.get() : activity,
                    contentCode, contentType, networks.getAppPackage(), networks.getId(), page.getPageInfo().getPath());
        } else {
            // The preference manager may not exist yet if applyConfigurations has not run, so it
            // is created here before use.
            if (activity.preferenceManager == null) {
                activity.preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(
                        activity.contextRef != null ? activity.contextRef.get() : activity);
            }
            if (activity.preferenceManager.checkRemoteChannelList()) {
                NavigationHelper.openPlayerForResult(
                        activity.contextRef != null ? (FragmentActivity) activity.contextRef.get() : activity, null, "",
                        page.getPageInfo().getPath(), false, null, true);
            } else {
                // With no cached channels, the page is handed to ChannelPageCallback (code 1)
                // along with the channel request, instead of the player being opened here.
                OttSdkUtils.getRemoteChannels(activity.contextRef != null ? activity.contextRef.get() : activity,
                        new ChannelPageCallback(activity, page, 1));
            }
        }
    }

    /**
     * Builds and shows the dialog that reports the outcome of a resumed purchase. With configs
     * available, status "0" marks a failure and uses the configured retry-failure title. Otherwise
     * a null response uses the configured success title, and a sign-up or order response supplies
     * its own title, message and free-trial text. When configs cannot be read, the caller's title
     * and message are kept unchanged and the message is dereferenced at the end, so defaultMessage
     * must not be null on that path.
     */
    public static void showResumeResultDialog(SplashActivity activity, String status, String defaultTitle,
            String defaultMessage, String actionLabel, Object response, com.evberen.ottsdk.model.Error error,
            String targetPath) {
        String title = defaultTitle;
        String message = defaultMessage;
        String freeTrialMessage = null;
        Configs configs;
        boolean isFailure = false;
        String retryDuration = null;
        try {
            configs = OttSdkUtils.getAppConfigurations2(activity.contextRef != null ? activity.contextRef.get() : activity);
            // status "0" selects the failure messages
            if (configs != null && status.equalsIgnoreCase("0")) {
                isFailure = true;
                title = configs.getPendingInAppReTryFailureMessage2();
                retryDuration = configs.getAllowedPendingInAppReTryDuration();
            }
        } catch (Exception e) {
            configs = null;
            title = defaultTitle;
        }

        // Without configs the given title and message are shown
        if (configs != null) {
            if (isFailure) {
                // Expires the saved sign-up after the configured retry window; the stored failure
                // time is in milliseconds and the duration in seconds. Example: a failure stored
                // at 1000000 with duration "600" clears the prefs once the clock passes 1600000.
                // Non-numeric values are swallowed and leave the prefs alone.
                if (retryDuration != null) {
                    try {
                        if (!retryDuration.equalsIgnoreCase("")) {
                            String failedAt = activity.prefsStore.preferences
                                    .getString("pref_key_in_app_failure_retry_duration", "");
                            if (failedAt != null && !failedAt.equalsIgnoreCase("")) {
                                long failedAtMillis = Long.valueOf(failedAt);
                                long durationSeconds = Long.valueOf(retryDuration);
                                if (System.currentTimeMillis() - failedAtMillis > durationSeconds * 1000L) {
                                    activity.clearUserSignupPrefs();
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                boolean useDefaults = false;
                if (error != null) {
                    try {
                        // Error code -100 replaces the title with the configured
                        // user-already-exists text and drops the saved sign-up data.
                        if (error.getCode() != null && error.getCode().intValue() == -100) {
                            title = configs.getUserAlreadyExistErrorMessageForAmazon();
                            activity.clearUserSignupPrefs();
                        }
                    } catch (Exception e) {
                        useDefaults = true;
                    }
                }
                // A usable configured title stands alone with an empty message; an exception, or
                // an empty or null title, restores both caller defaults.
                if (!useDefaults && title != null && !title.equalsIgnoreCase("")) {
                    message = "";
                } else {
                    title = defaultTitle;
                    message = defaultMessage;
                }
            } else if (response == null) {
                try {
                    title = configs.getPendingInAppReTrySuccessfulMessage();
                } catch (Exception e) {
                    title = defaultTitle;
                    try {
                        title = configs.getPendingInAppReTrySuccessfulMessage();
                    } catch (Exception ignored) {
                    }
                }
                message = "";
            } else {
                // A non-null response starts from the literal title "Success" and is then read
                // according to its type. failed records any exception so that the configured
                // success title can take over below.
                boolean failed = false;
                try {
                    title = "Success";
                    // For a sign-up response, the title is its message and the body its
                    // subscription message. If reading that throws, the nested login response's
                    // message is used instead, or null when it is absent.
                    if (response instanceof SignUPWithPaymentResponse) {
                        SignUPWithPaymentResponse signUpResponse = (SignUPWithPaymentResponse) response;
                        title = signUpResponse.getMessage();
                        freeTrialMessage = signUpResponse.getFreeTrailMessage();
                        try {
                            message = signUpResponse.getSubscriptionMessage();
                        } catch (Exception e) {
                            try {
                                if (signUpResponse.getLoginResponse() != null
                                        && signUpResponse.getLoginResponse().getMessage() != null) {
                                    message = signUpResponse.getLoginResponse().getMessage();
                                } else {
                                    message = null;
                                }
                            } catch (Exception e1) {
                                failed = true;
                            }
                        }
                    } else if (response instanceof OrderIdResponse) {
                        OrderIdResponse.TargetParams targetParams = ((OrderIdResponse) response).getTargetParams();
                        if (targetParams == null) {
                            message = "";
                            freeTrialMessage = "";
                        } else {
                            freeTrialMessage = targetParams.getMsg2() != null ? targetParams.getMsg2() : "";
                            try {
                                if (targetParams.getMsg1() != null) {
                                    title = targetParams.getMsg1();
                                }
                                message = targetParams.getMsg3() != null ? targetParams.getMsg3() : "";
                            } catch (Exception e) {
                                failed = true;
                            }
                        }
                    } else {
                        message = null;
                        freeTrialMessage = null;
                        title = null;
                    }
                } catch (Exception e) {
                    failed = true;
                    freeTrialMessage = null;
                }
                // A null or empty title after parsing falls back to the configured success
                // message.
                if (!failed && (title == null || title.equalsIgnoreCase(""))) {
                    try {
                        title = configs.getPendingInAppReTrySuccessfulMessage();
                    } catch (Exception e) {
                        failed = true;
                    }
                }
                // On any parsing failure only a title is shown: the configured success message, or
                // the caller's title if that getter throws too.
                if (failed) {
                    title = defaultTitle;
                    try {
                        title = configs.getPendingInAppReTrySuccessfulMessage();
                    } catch (Exception ignored) {
                    }
                    message = "";
                } else if (message == null || message.equalsIgnoreCase("")) {
                    message = "";
                }
            }
        }

        // The title always goes in. The message and free-trial lines are added only when
        // non-empty, so otherwise the dialog omits them. The two icon keys are set to "true" and
        // "1", and SplashButtonAction receives the action label and the target path.
        HashMap map = StringUtils.mapOf("dialog_key_message_title", title);
        if (!message.equalsIgnoreCase("")) {
            map.put("dialog_key_message", message);
        }
        if (freeTrialMessage != null && !freeTrialMessage.equalsIgnoreCase("")) {
            map.put("dialog_key_message_free_trail", freeTrialMessage);
        }
        map.put("dialog_key_action_label", actionLabel);
        map.put("dialog_key_show_s_f_icon", "true");
        map.put("dialog_key_show_s_f_icon_type", "1");
        NavigationHelper.showDialogByType(
                activity.contextRef != null ? (FragmentActivity) activity.contextRef.get() : activity,
                DialogType.DIALOG_IN_APP_RESUME_FAILURE_INTERACTION_MESSAGE, map, null,
                new SplashButtonAction(activity, actionLabel, targetPath));
    }

    /**
     * Requests the page content for a deeplinked path together with the saved filter content;
     * DeeplinkPageCallback receives the page.
     */
    public final void fetchTargetPathFromDeeplink(String deeplink) {
        AnalyticsTracker.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent");
        OttSdkUtils.getPageContent(contextRef != null ? contextRef.get() : SplashActivity.this, deeplink, NavigationHelper.getSavedFilterContent(contextRef != null ? contextRef.get() : SplashActivity.this), new DeeplinkPageCallback(this));
    }

    /**
     * Starts the post-location requests back to back and waits for none of their results: the
     * countries list, the configuration data, the display-language update and the remote channel
     * list. It then sets the app language locally. handleLocationInfo passes defaultLanguages
     * here, so that string is what SplashCallback receives as targetPath.
     */
    public final void makeRequests(final String targetPath) {
        Context context = contextRef != null ? contextRef.get() : this;
        SplashCallback countriesCallback = new SplashCallback(this, targetPath, 1);
        MediaCatalogManager mediaCatalogManager = OttSdkUtils.mediaManager;
        WeakReference reference = CardUtils.createContextRef("v", " getCountriesList", AnalyticsTracker.getInstance(), context);
        // A failure to reach the application manager only shows a toast; the remaining requests
        // below are still issued.
        try {
            OttSdkUtils.getApplicationManager2((Context) reference.get()).getCountriesList(new CountriesCallback(countriesCallback));
        } catch (Exception e) {
            Toast.makeText((Context) reference.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
        Log.d("Splashactivity>>>", "Splashactivity>>>" + "makeRequests");
        // Configuration data is requested here as well, with the result going to AppConfigCallback
        // rather than to the ConfigurationCallback used by fetchConfigurationData.
        OttSDK.getInstance().getApplicationManager().getConfigurationData(ConnectivityChecker.getBuildType(), new AppConfigCallback(this));

        // Update display language preference
        String language = displayLanguage;
        // Sends the display language to the server, and LocaleUpdateCallback receives the same
        // language. This line dereferences contextRef without the null fallback used elsewhere, so
        // it relies on onCreate having set it.
        OttSdkUtils.createSdkInstance(contextRef.get()).getUserManager().updateUserDisplayPreference(language, new LocaleUpdateCallback(SplashActivity.this, language));
        // Remote channels are fetched with SplashConfigCallback code 2; codes 0, 1 and 3 are used
        // for configuration data, bottom templates and user info.
        OttSdkUtils.getRemoteChannels(this, new SplashConfigCallback(this, 2));
        OttApplication application = OttApplication.instance;
        OttApplication.setAppLanguage(this, displayLanguage);
    }

    /**
     * Chooses where the splash hands over. For the two listed device manufacturers with no logged
     * user, content filters are loaded first. If checkForAppUpdate shows an update dialog, nothing
     * else happens here. Otherwise "act" deeplinks open live TV or a main-activity page,
     * manufacturer deeplinks fetch the page for the first deeplink part, and everything else goes
     * to the profiles screen (request 110) or restarts the main activity. The routing is the same
     * whether or not preferred multi-languages are set.
     */
    public final void proceedToNextScreen(String targetPath) {
        if (AppConstants.deviceManufacturer.toLowerCase(Locale.ROOT).equalsIgnoreCase("Xiaomi") ||
                AppConstants.deviceManufacturer.toLowerCase(Locale.ROOT).equalsIgnoreCase("Redmi")) {
            if(OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getLoggedUser()==null)
                NavigationHelper.loadContentFilters(contextRef != null ? contextRef.get() : SplashActivity.this);
        }
        // Resets AppConstants.selectionState to 0 before handing over.
        AppConstants.selectionState = 0;
        if (OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getPreferedMultiLanguages().isEmpty()) {
            if(!checkForAppUpdate()) {
                if (actionType.equalsIgnoreCase("act")) {
                    // When the user tag is missing, a first part of "livetv" opens live TV and any
                    // other first part is opened as a page in the main activity; with the tag
                    // present, live TV is opened directly.
                    if(isUserTagMissing) {
                        if(deeplinkParts[0].equalsIgnoreCase("livetv")) {
                            NavigationHelper.openLiveTvDeeplink(contextRef != null ? contextRef.get() : this, isLiveTvDeeplink);
                        } else {
                            NavigationHelper.openMainActivityWithPage(contextRef != null ? contextRef.get() : this, true, deeplinkParts[0], null);
                        }
                    } else {
                        NavigationHelper.openLiveTvDeeplink(contextRef != null ? contextRef.get() : this, isLiveTvDeeplink);
                    }
                }  else if(actionType.equalsIgnoreCase("Xiaomi") || actionType.equalsIgnoreCase("Redmi")) {
                    fetchTargetPathFromDeeplink(deeplinkParts[0]);
                } else {
                    boolean isPlayStore = AppConstants.isPlayStoreBuild;
                    // Requires preferenceManager to be set, as applyConfigurations does. Request
                    // code 110 brings the result back to onActivityResult.
                    if(AppConfig.profilesSupported && preferenceManager.getLoggedUser() != null && isShowProfiles) {
                        NavigationHelper.startHelperActivityForResult(contextRef != null ? (FragmentActivity) contextRef.get() : SplashActivity.this, ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, "splash_screen", "");
                    } else {
                        NavigationHelper.restartMainActivity(SplashActivity.this,false);
                    }
                }
            }
        } else {
            if (!checkForAppUpdate()) {
                if (actionType.equalsIgnoreCase("act")) {
                    if(isUserTagMissing) {
                        if(deeplinkParts[0].equalsIgnoreCase("livetv")) {
                            NavigationHelper.openLiveTvDeeplink(contextRef != null ? contextRef.get() : this, isLiveTvDeeplink);
                        } else {
                            NavigationHelper.openMainActivityWithPage(contextRef != null ? contextRef.get() : this, true, deeplinkParts[0], null);
                        }
                    } else {
                        NavigationHelper.openLiveTvDeeplink(contextRef != null ? contextRef.get() : this, isLiveTvDeeplink);
                    }
                } else if(actionType.equalsIgnoreCase("Xiaomi") || actionType.equalsIgnoreCase("Redmi")) {
                    fetchTargetPathFromDeeplink(deeplinkParts[0]);
                }  else {
                    if(AppConfig.profilesSupported && preferenceManager.getLoggedUser() != null && isShowProfiles) {
                        NavigationHelper.startHelperActivityForResult(contextRef != null ? (FragmentActivity) contextRef.get() : SplashActivity.this, ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, "splash_screen", "");
                    } else {
                        NavigationHelper.restartMainActivity(SplashActivity.this,false);
                    }
                }
            }
        }
    }

    /**
     * Gates startup on the detected country. With a non-empty allowed list and known IP info, the
     * country code must equal one entry, ignoring case but not surrounding spaces: "IN,US" admits
     * "us", while "IN, US" does not admit "US". An allowed country, or a missing list, config or
     * location, leads to makeRequests with defaultLanguages. A blocked country shows the geo-block
     * layout, hides the logo, progress and error text, and makes no requests.
     */
    public final void handleLocationInfo(LocationInfo locationInfo, Configs configs) {
        if (configs != null) {
            allowedCountries = configs.getAllowedCountriesList();
        }
        if (configs != null && allowedCountries != null && (allowedCountries != null && !allowedCountries.isEmpty() && locationInfo != null && locationInfo.getIpInfo() != null)) {
            String[] countries = allowedCountries.split(",");
            String countryCode = locationInfo.getIpInfo().getCountryCode();
            boolean isAllowed = false;

            for (String item : countries) {
                if (item.equalsIgnoreCase(countryCode)) {
                    isAllowed = true;
                    break;
                }
            }
            if (configs.getDefaultLanguages() != null) {
                defaultLanguages = configs.getDefaultLanguages();
            }
            if (isAllowed) {
                // Either value of the initial-launch flag leads to the same call.
                if (!preferenceManager.getInitialLaunch()) {
                    makeRequests(defaultLanguages);
                } else {
                    makeRequests(defaultLanguages);
                }

            } else {
                // For a blocked country the flow stops here, and nothing further is requested.
                gioLayout.setVisibility(View.VISIBLE);
                appLogo.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorTextView.setVisibility(View.GONE);
            }
        } else {
            // Without a list or a location, the default languages are still picked up from configs
            // when present.
            if(configs != null && configs.getDefaultLanguages() != null) {
                defaultLanguages = configs.getDefaultLanguages();
            }
            if (!preferenceManager.getInitialLaunch()) {
                makeRequests(defaultLanguages);
            } else {
                makeRequests(defaultLanguages);
            }
        }
    }

    /**
     * Copies server configs and system features into the static AppConstants and AppConfig, and
     * starts the bottom-template and user-info requests. It then moves on to the country check: a
     * cached location goes straight to handleLocationInfo, otherwise the location is requested.
     * The AppConfig feature flags set here are only ever switched on, so a false value leaves an
     * earlier true in place; considerProfileFields and forgotPasswordMode are the exceptions.
     */
    public final void applyConfigurations() {
        if (ottSdk == null) {
            ottSdk = OttSdkUtils.getSdk(contextRef != null ? contextRef.get() : this);
        }
        Configs configs = OttSdkUtils.getAppConfigurations2(contextRef != null ? contextRef.get() : this);
        if (configs != null) {
            // Each numeric config is parsed in its own try, so a malformed value only leaves that
            // constant at its earlier value.
            try {
                if (configs.getPageRowCount() != null) {
                    AppConstants.pageRowCount = Integer.parseInt(configs.getPageRowCount());
                }
            } catch (Exception e) {
            }
            try {
                if (configs.getPaymentTimeout() != null) {
                    // The timeout is configured in seconds and stored in milliseconds: "30"
                    // becomes 30000.
                    AppConstants.paymentTimeoutMs = Long.parseLong(configs.getPaymentTimeout()) * 1000;
                }
            } catch (Exception e) {
            }


            try {
                // Any non-blank static search menu config selects search version 3, otherwise
                // version 1.
                if (configs.getSearchStaticMenusTv() != null && configs.getSearchStaticMenusTv().trim().length() > 0) {
                    AppConstants.searchVersion = 3;
                } else {
                    AppConstants.searchVersion = 1;
                }
            } catch (Exception e) {
            }
        }
        try {
            // Bottom templates (code 1) and user info (code 3) are requested here. A failure while
            // starting the template fetch is swallowed, so configuration continues.
            OttSdkUtils.fetchBottomTemplates(contextRef != null ? (Activity) contextRef.get() : this, new SplashConfigCallback(this,1));
        } catch (Exception e) {}
        OttSdkUtils.getUserInfo2(contextRef != null ? contextRef.get() : this, new SplashConfigCallback(this,3));

        preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this);

        // With no logged user, the launch is marked as initial.
        if(preferenceManager.getLoggedUser() == null){
            preferenceManager.setInitialLaunch(true);
        }

        if (configs != null && configs.getHelpPageUrl() != null && !configs.getHelpPageUrl().isEmpty()) {
            // commit() writes synchronously, so the stored value is readable as soon as it
            // returns.
            prefsStore.editor.putString("help_web_page_url", configs.getHelpPageUrl()).commit();
        }
        if (configs != null && configs.getBannersautoscrolltime() != null && !configs.getBannersautoscrolltime().isEmpty()) {
            try {
                // A non-numeric banner scroll time keeps the previous AppConstants value.
                AppConstants.bannerAutoScrollSeconds = Integer.parseInt(configs.getBannersautoscrolltime());
            } catch (NumberFormatException exception) {
            }
        }
        if (configs != null && configs.getSectionsToBeRefreshed() != null) {
            prefsStore.editor.putString("pref_key_sections_to_be_refreshed", configs.getSectionsToBeRefreshed()).commit();
            AppLogger.debug(tag, configs.getSectionsToBeRefreshed());
        }
        if (configs != null && configs.getPopularSectionCodes() != null && !configs.getPopularSectionCodes().isEmpty()) {
            AppConstants.popularSectionCodes = configs.getPopularSectionCodes();
        }
        Features features = null;
        // Features come from the system features data already cached by the preference manager;
        // without it, every feature block below is skipped.
        if (OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getSystemFeaturesData() != null)
            if (OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getSystemFeaturesData().getSystemFeatures() != null) {
                features = OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getSystemFeaturesData().getSystemFeatures();
            }
        if (features != null) {
            if (features.getParentalcontrol() != null && features.getParentalcontrol().getFields() != null && (features.getParentalcontrol().getFields().getPin_expiry_duration_in_sec_client() != null)) {
                try {
                    Long.parseLong(features.getParentalcontrol().getFields().getPin_expiry_duration_in_sec_client());
                    boolean isPlayStore = AppConstants.isPlayStoreBuild;
                } catch (NumberFormatException exception) {
                }
            }

            if (features.getGlobalsettings() != null && features.getGlobalsettings().getFields() != null && (features.getGlobalsettings().getFields().getIsMobileSupported() != null)) {
                if (features.getGlobalsettings().getFields().getIsMobileSupported().equalsIgnoreCase("true")) {
                    AppConfig.mobileSupported = true;
                }
            }

            // mobileSignIn ends up true whatever signInPrimary holds.
            AppConstants.mobileSignIn = true;
            if(features.getGlobalsettings() != null && features.getGlobalsettings().getFields() != null && features.getGlobalsettings().getFields().getSignInPrimary() != null ) {
                if(!(features.getGlobalsettings().getFields().getSignInPrimary().equalsIgnoreCase(""))){
                    if(features.getGlobalsettings().getFields().getSignInPrimary().equalsIgnoreCase("mobile")){
                        AppConstants.mobileSignIn = true;
                    }
                }
            }

            if (features.getUserfields() != null && features.getUserfields().getFields() != null) {
                // considerProfileFields is set on every pass where user fields exist, and it is
                // true only for the text "true".
                if (!TextUtils.isEmpty(features.getUserfields().getFields().getConsiderFromProfiles()) && features.getUserfields().getFields().getConsiderFromProfiles().equalsIgnoreCase("true")) {
                    AppConstants.considerProfileFields = true;
                } else {
                    AppConstants.considerProfileFields = false;
                }
            }

            if (features.getGlobalsettings() != null && features.getGlobalsettings().getFields() != null && (features.getGlobalsettings().getFields().getIsForgotPasswordSupported() != null)) {
                if (features.getGlobalsettings().getFields().getIsForgotPasswordSupported().equalsIgnoreCase("false")) {
                    Device device = AppConfig.device;
                }
            }
            if (features.getGlobalsettings() != null && features.getGlobalsettings().getFields() != null && (features.getGlobalsettings().getFields().getIsEmailSupported() != null)) {
                if (features.getGlobalsettings().getFields().getIsEmailSupported().equalsIgnoreCase("true")) {
                    AppConfig.emailSupported = true;
                }
            }
            // Profiles are enabled for "true", trimmed and in any case. A non-blank max profile
            // limit is parsed with no surrounding try, so a non-numeric limit throws
            // NumberFormatException out of this method.
            if (features.getUserprofiles() != null && features.getUserprofiles().getFields() != null && features.getUserprofiles().getFields().getIsUserprofilesSupported() != null) {
                if (features.getUserprofiles().getFields().getIsUserprofilesSupported().trim().equalsIgnoreCase("true")) {
                    if (features.getUserprofiles().getFields().getMaxProfileLimit() != null && !features.getUserprofiles().getFields().getMaxProfileLimit().trim().isEmpty()) {
                        Integer.parseInt(features.getUserprofiles().getFields().getMaxProfileLimit());
                        boolean isPlayStore = AppConstants.isPlayStoreBuild;
                    }
                    AppConfig.profilesSupported = true;
                }
            }
            if (features.getPasscode() != null && features.getPasscode().getFields() != null && features.getPasscode().getFields().getIs_enabled() != null) {
                if (features.getPasscode().getFields().getIs_enabled()) {
                    AppConfig.passcodeEnabled = true;
                }
            }
            // A non-blank forgot-password identifier type selects mode 2 for "email" and mode 1
            // for "mobile"; any other text keeps the earlier mode.
            if (features.getOtpAuthentication() != null && features.getOtpAuthentication().getFields() != null && features.getOtpAuthentication().getFields().getForgotPasswordIdentifierType() != null) {
                if (!features.getOtpAuthentication().getFields().getForgotPasswordIdentifierType().trim().isEmpty()) {
                    if (features.getOtpAuthentication().getFields().getForgotPasswordIdentifierType().equalsIgnoreCase("email")) {
                        AppConfig.forgotPasswordMode = 2;
                    } else if (features.getOtpAuthentication().getFields().getForgotPasswordIdentifierType().equalsIgnoreCase("mobile")) {
                        AppConfig.forgotPasswordMode = 1;
                    }
                }
            }
        }
        // A cached location skips the network request.
        if (preferenceManager.getLocationInfo() != null) {
            handleLocationInfo(preferenceManager.getLocationInfo(), configs);
        } else {
            AppManager applicationManager = OttSdkUtils.getSdk(contextRef != null ? contextRef.get() : SplashActivity.this).getApplicationManager();
            String tenantCode = preferenceManager.getTenantCode();
            String productCode = preferenceManager.getProductCode();
            // Platform name sent with the location request, chosen by device id
            String platform;
            if (preferenceManager != null) {
                // Known device ids map to the platform strings below; any other id, or no
                // preference manager, sends "android".
                int yuppDeviceId = preferenceManager.getYuppDeviceId();
                if (yuppDeviceId == 40) {
                    platform = "FireTV";
                } else if (yuppDeviceId == 43) {
                    platform = "AndroidTV";
                } else if (yuppDeviceId == 47) {
                    platform = "stbbox";
                } else if (yuppDeviceId == 78) {
                    platform = "JioSTB";
                } else if (yuppDeviceId == 84) {
                    platform = "PATCHWALLTV";
                } else if (yuppDeviceId == 87) {
                    platform = "CloudOs";
                } else if (yuppDeviceId == 91) {
                    platform = "WhaleOS";
                } else {
                    platform = "android";
                }
            } else {
                platform = "android";
            }
            // The configs read above are handed to SplashLocationCallback together with the
            // location request.
            applicationManager.getLocationInfo(tenantCode, productCode, platform, new SplashLocationCallback(SplashActivity.this,configs));
        }
    }

    /**
     * Prepares the SDK flags, reads the saved display language (default "ENG"), and starts the SDK
     * with the device type, the build type, the fixed version string "2652" and that language.
     * SplashSdkInitCallback receives the outcome. checkForAppUpdate compares server versions
     * against the same 2652.
     */
    public final void initSDK() {

        // prepareSdkFlags clears OttSDK.sInstance, so init starts with no cached instance.
        prepareSdkFlags();
        displayLanguage = prefsStore.preferences.getString("displayLanguageCode", "ENG");
        OttSDK.setLogEnabled(AppConstants.logEnabled, SplashActivity.this.contextRef != null ? SplashActivity.this.contextRef.get() : SplashActivity.this);
        Log.d("Splashactivity>>>", "language>>>" + displayLanguage);
        OttSDK.init(contextRef != null ? contextRef.get() : SplashActivity.this, AppConfig.device, ConnectivityChecker.getBuildType(), String.valueOf(2652), displayLanguage, new SplashSdkInitCallback(this));

    }


    /**
     * A cancelled result from any child screen closes the splash. The resume request code retries
     * the saved purchase. Codes 110, 111 and 121 continue to profiles or the main activity unless
     * an update dialog is shown. Code 125 either closes the splash on the two listed manufacturers
     * or fetches configuration data again. Other request codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            SplashActivity.this.finish();
        } else {
            if (requestCode == AppConstants.resumeRequestCode) {
                resumeInterruptedTransaction("");
            } else if (requestCode == 111 || requestCode == 110 || requestCode == 121) {
                if(!checkForAppUpdate()) {
                    // While profiles remain supported, a user is logged in and isShowProfiles
                    // holds, the profiles screen is started again with request 110, whose result
                    // returns here.
                    if (AppConfig.profilesSupported && preferenceManager.getLoggedUser() != null && isShowProfiles) {
                        NavigationHelper.startHelperActivityForResult(contextRef != null ? (FragmentActivity) contextRef.get() : SplashActivity.this, ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, null, "");
                    } else {
                        // On this path the splash is finished after the main activity is
                        // restarted.
                        NavigationHelper.restartMainActivity((contextRef != null ? contextRef.get() : SplashActivity.this), false);
                        SplashActivity.this.finish();
                    }
                }
            } else if (requestCode == 125){

                    AnalyticsTracker.getInstance().log("SplashActivity > onActivityResult > REQUEST_CODE_DEEPLINK");
                    if (AppConstants.deviceManufacturer.equalsIgnoreCase("Xiaomi") ||
                            AppConstants.deviceManufacturer.equalsIgnoreCase("Redmi")) {
                        AnalyticsTracker.getInstance().log("SplashActivity > onActivityResult > REQUEST_CODE_DEEPLINK > MI > finish ");
                        finish();
                    } else {
                        AnalyticsTracker.getInstance().log("SplashActivity > onActivityResult > REQUEST_CODE_DEEPLINK > fetchConfigurationDataDeeplink ");
                        fetchConfigurationData(ConnectivityChecker.getBuildType());
                    }

            }
        }

    }

    /**
     * Returns true after showing an update dialog when the server's client version, parsed as an
     * int, is above 2652: "2653" shows one, while "2652" does not. Update type 1 offers only a
     * proceed action, handled by SplashActionHandler(0). Any other type offers cancel and proceed,
     * is cancelable, and is handled by FragmentCallback(0). An empty description falls back to the
     * local string. A non-numeric version throws NumberFormatException to the caller.
     */
    public final boolean checkForAppUpdate() {
        if(OttSdkUtils.getSdk((contextRef != null ? contextRef.get() : SplashActivity.this)) != null && OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this) != null){
            LocationInfo.ClientInfo info = OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getClientInfo();
            if(info != null && Integer.parseInt(info.getVersionNumber()) > 2652) {
                if(info.getUpdateType() == 1) {
                    HashMap<String, String> dialogParams = new HashMap<>();
                    dialogParams.put("dialog_key_message_title", getResources().getString(R.string.f_update_title));
                    dialogParams.put("dialog_key_message", info.getDescription().isEmpty() ? getResources().getString(R.string.f_update_desc) : info.getDescription());
                    dialogParams.put("dialog_key_action_label", getString(R.string.action_proceed));
                    NavigationHelper.showDialogByType(contextRef != null ? (FragmentActivity) contextRef.get() : SplashActivity.this, DialogType.DIALOG_APP_UPDATE_POPUP, dialogParams, null, new SplashActionHandler(this, 0));
                } else {
                    HashMap<String, String> dialogParams = new HashMap<>();
                    dialogParams.put("dialog_key_message_title", getResources().getString(R.string.update_title));
                    dialogParams.put("dialog_key_message", info.getDescription().isEmpty() ? getResources().getString(R.string.update_desc) : info.getDescription());
                    dialogParams.put("dialog_key_action_label", getString(R.string.action_cancel));
                    dialogParams.put("dialog_key_action_label2", getString(R.string.action_proceed));
                    dialogParams.put("dialog_key_set_cancelable", "true");
                    NavigationHelper.showDialogByType(contextRef != null ? (FragmentActivity) contextRef.get() : SplashActivity.this, DialogType.DIALOG_APP_UPDATE_POPUP, dialogParams, null, new FragmentCallback(this, 0));
                }
                progressBar.setVisibility(View.GONE);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the deeplink extras, and every path ends in exactly one initSDK call. The deeplink is
     * split on commas, and actionType is the third part, or else the second: "livetv,/path,act"
     * gives actionType "act" and target path "/path", and sets isLiveTvDeeplink. prepareSdkFlags
     * also runs inside initSDK, so the cached SDK instance is cleared on every path.
     */
    public final void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getAction();
            intent.getData();
            // getStringExtra returns null when the extra is missing, and the check below treats
            // that like an empty deeplink.
            deepLinkUrl = intent.getStringExtra("key_deep_link_url");
            isUserTagMissing = intent.getBooleanExtra("key_is_user_tag_missing", false);
            isLiveTvDeeplink = intent.getBooleanExtra("key_live_tv_deeplink", false);
            if (deepLinkUrl != null && !deepLinkUrl.isEmpty()) {
                deeplinkParts = deepLinkUrl.split(",");
                // With a single part, actionType keeps its previous value, which is initially
                // empty, and the flow falls through to plain initSDK.
                if(deeplinkParts.length >= 3) {
                    actionType = deeplinkParts[2];
                } else if(deeplinkParts.length >= 2) {
                    actionType = deeplinkParts[1];
                }

                if(actionType.equalsIgnoreCase("act")){
                    prepareSdkFlags();
                    String targetPath = "";
                    deeplinkParts = deepLinkUrl.split(",");
                    if (deeplinkParts.length >= 2) {
                        targetPath = deeplinkParts[1];
                    }
                    if(deeplinkParts.length >= 3) {
                        actionType = deeplinkParts[2];
                    }
                    // A first part of "livetv" marks the deeplink as live TV for
                    // proceedToNextScreen.
                    if(deeplinkParts[0] != null && !deeplinkParts[0].isEmpty() && deeplinkParts[0].equalsIgnoreCase("livetv")) {
                        isLiveTvDeeplink = true;
                    }
                    if (deeplinkParts[0] != null && !deeplinkParts[0].isEmpty() && !targetPath.isEmpty()) {
                        new UserAuthSSORequestBody(OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getDeviceUniqueId(), deeplinkParts[0], targetPath);

                        OttSDK.sInstance = null;
                        initSDK();
                    } else {
                        initSDK();
                    }
                } else if(actionType.equalsIgnoreCase("Xiaomi") || actionType.equalsIgnoreCase("Redmi")){
                    prepareSdkFlags();
                    if (deeplinkParts[0] != null && !deeplinkParts[0].isEmpty()) {
                        OttSDK.sInstance = null;
                        initSDK();
                    } else {
                        initSDK();
                    }
                } else {
                    initSDK();
                }
            } else {
                initSDK();
            }
        } else {
            initSDK();
        }
    }

    /**
     * Requests configuration data for the given build type; SplashConfigCallback code 0, wrapped
     * in ConfigurationCallback, receives it. onActivityResult calls this again after the deeplink
     * screen (request 125) returns. A failure to reach the application manager only shows a toast.
     */
    public final void fetchConfigurationData(TenantBuildType tenantBuildType) {
        Context context = contextRef != null ? contextRef.get() : this;
        SplashConfigCallback configCallback = new SplashConfigCallback(this, 0);
        MediaCatalogManager mediaCatalogManager = OttSdkUtils.mediaManager;
        WeakReference reference = CardUtils.createContextRef("v", " getConfigurationData", AnalyticsTracker.getInstance(), context);
        try {
            OttSdkUtils.getApplicationManager2((Context) reference.get()).getConfigurationData(tenantBuildType, new ConfigurationCallback(configCallback));
        } catch (Exception e) {
            Toast.makeText((Context) reference.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Blanks all eleven saved sign-up and purchase keys, including the failure timestamp, each
     * with its own synchronous commit. Blank values make the non-empty checks in
     * resumeInterruptedTransaction and showResumeResultDialog fail. Any exception is swallowed,
     * which can leave only the keys before it cleared.
     */
    public final void clearUserSignupPrefs() {

        try {
            if (prefsStore == null) {
                prefsStore = AppPreferences.getInstance(this.getApplicationContext());
            }
            prefsStore.editor.putString("pref_key_user_sign_up_ref_id", "").commit();
            prefsStore.editor.putString("pref_key_user_id", "").commit();
            prefsStore.editor.putString("pref_key_user_email_id", "").commit();
            prefsStore.editor.putString("pref_key_user_password_id", "").commit();
            prefsStore.editor.putString("pref_key_transaction_id", "").commit();
            prefsStore.editor.putString("pref_key_user_action_type", "").commit();
            prefsStore.editor.putString("pref_key_packages_id", "").commit();
            prefsStore.editor.putString("pref_key_packages_name", "").commit();
            prefsStore.editor.putString("pref_key_sign_up_pwd_id", "").commit();
            prefsStore.editor.putString("pref_key_sign_up_email_id", "").commit();
            prefsStore.editor.putString("pref_key_in_app_failure_retry_duration", "").commit();

        } catch (Exception e) {

        }
    }

    /**
     * Offers to resume a purchase saved in preferences. It acts only once videoSkipped is true and
     * retryCount has reached retryThreshold; otherwise it returns without navigating. An empty
     * saved action type continues to proceedToNextScreen. For upgrade, change and subscribe plans,
     * a saved email matching the logged user's shows the interrupted-transaction dialog, and any
     * other case continues navigation. A saved type matching none of the four plan types does
     * nothing.
     */
    public final void resumeInterruptedTransaction(String targetPath) {
        if (videoSkipped) {
            if (retryCount >= retryThreshold) {
                // This local actionType is the saved purchase type and shadows the deeplink
                // actionType field.
                String actionType = prefsStore.preferences.getString("pref_key_user_action_type", "");
                if (actionType != null && !actionType.equalsIgnoreCase("")) {

                    if (actionType.equalsIgnoreCase(PlanType.REGISTER_WITH_PLAN.value)) {
                        String saved = prefsStore.preferences.getString("pref_key_user_email_id", "");

                        // For register-with-plan, a logged user whose email matches the saved one
                        // clears the saved data and continues navigation. Any other logged user
                        // with an id also continues, but keeps the saved data.
                        try {
                            User user = OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getLoggedUser();
                            boolean isOtpEnabled = false;
                            String value = null;
                            if (user != null && user.getUserId() != null) {
                                isOtpEnabled = true;
                                value = user.getEmail();
                            }
                            if (value != null && !value.equalsIgnoreCase("") && saved != null && !saved.equalsIgnoreCase("") && value.equalsIgnoreCase(saved)) {
                                clearUserSignupPrefs();
                                proceedToNextScreen(targetPath);
                                return;
                            }
                            if (isOtpEnabled) {
                                proceedToNextScreen(targetPath);
                                return;
                            }
                        } catch (Exception e) {

                        }

                        String saved_user_id = prefsStore.preferences.getString("pref_key_user_id", "");
                        String saved_signup_payment_package_id = prefsStore.preferences.getString("pref_key_packages_id", "");
                        String saved_signup_payment_transaction_id = prefsStore.preferences.getString("pref_key_transaction_id", "");
                        String saved_signup_payment_signup_ref_id = prefsStore.preferences.getString("pref_key_user_sign_up_ref_id", "");
                        String saved_packages_name = prefsStore.preferences.getString("pref_key_packages_name", "");
                        String saved_password = prefsStore.preferences.getString("pref_key_user_password_id", "");
                        // A saved reference id, email and password wire the dialog to
                        // SplashDialogHandler with all saved values. Otherwise the transaction,
                        // package and reference ids wire it to ResumeTransactionHandler, and with
                        // neither set, navigation continues.
                        if (saved_signup_payment_signup_ref_id != null && !saved_signup_payment_signup_ref_id.equalsIgnoreCase("") && saved != null && !saved.equalsIgnoreCase("") && saved_password != null && !saved_password.equalsIgnoreCase("")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("dialog_key_message_title", "Your previous transaction to purchase \n " + saved_packages_name + " plan was interrupted!");
                            map.put("dialog_key_action_label", getString(R.string.action_resume_transaction));
                            NavigationHelper.showDialogByType((contextRef != null ? (FragmentActivity) contextRef.get() : SplashActivity.this), DialogType.DIALOG_IN_APP_RESUME_FAILURE_INTERACTION_MESSAGE, map, null, new SplashDialogHandler(this,saved, saved_password, saved_signup_payment_signup_ref_id, saved_signup_payment_package_id, saved_signup_payment_transaction_id, saved_user_id,targetPath));
                        } else if (saved_signup_payment_transaction_id != null && !saved_signup_payment_transaction_id.equalsIgnoreCase("") && saved_signup_payment_package_id != null && !saved_signup_payment_package_id.equalsIgnoreCase("") && saved_signup_payment_signup_ref_id != null && !saved_signup_payment_signup_ref_id.equalsIgnoreCase("")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("dialog_key_message_title", "Your previous transaction to purchase \n " + saved_packages_name + " plan was interrupted!");
                            map.put("dialog_key_action_label", getString(R.string.action_resume_transaction));
                            NavigationHelper.showDialogByType((contextRef != null ? (FragmentActivity) contextRef.get() : SplashActivity.this), DialogType.DIALOG_IN_APP_RESUME_FAILURE_INTERACTION_MESSAGE, map, null, new ResumeTransactionHandler(this,saved_signup_payment_signup_ref_id, saved_signup_payment_package_id, saved_signup_payment_transaction_id, saved_user_id,targetPath));
                        } else {
                            proceedToNextScreen(targetPath);
                        }
                    } else if (actionType.equalsIgnoreCase(PlanType.UPGRADE_PLAN.value)) {
                        String saved = prefsStore.preferences.getString("pref_key_user_email_id", "");

                        User user = OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getLoggedUser();
                        String value = null;
                        if (user != null && user.getUserId() != null) {
                            value = user.getEmail();
                        }
                        if (value != null && !value.equalsIgnoreCase("") && saved != null && !saved.equalsIgnoreCase("") && value.equalsIgnoreCase(saved)) {
                            String saved_user_id = prefsStore.preferences.getString("pref_key_user_id", "");
                            String saved_signup_payment_package_id = prefsStore.preferences.getString("pref_key_packages_id", "");
                            String saved_signup_payment_transaction_id = prefsStore.preferences.getString("pref_key_transaction_id", "");
                            String saved_packages_name = prefsStore.preferences.getString("pref_key_packages_name", "");

                            HashMap<String, String> map = new HashMap<>();
                            map.put("dialog_key_message_title", "Your previous transaction to purchase \n " + saved_packages_name + " plan was interrupted!");
                            map.put("dialog_key_action_label", getString(R.string.action_resume_transaction));
                            NavigationHelper.showDialogByType((contextRef != null ? (FragmentActivity) contextRef.get() : SplashActivity.this), DialogType.DIALOG_IN_APP_RESUME_FAILURE_INTERACTION_MESSAGE, map, null, new UpgradePackageHandler(this,saved_signup_payment_package_id, saved_signup_payment_transaction_id, saved_user_id));
                        } else {
                            proceedToNextScreen(targetPath);
                        }
                    } else if (actionType.equalsIgnoreCase(PlanType.CHANGE_PLAN.value) || actionType.equalsIgnoreCase(PlanType.SUBSCRIBE_PLAN.value)) {
                        String saved = prefsStore.preferences.getString("pref_key_user_email_id", "");

                        User user = OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getLoggedUser();
                        String value = null;
                        if (user != null && user.getUserId() != null) {
                            value = user.getEmail();
                        }
                        if (value != null && !value.equalsIgnoreCase("") && saved != null && !saved.equalsIgnoreCase("") && value.equalsIgnoreCase(saved)) {
                            String saved_user_id = prefsStore.preferences.getString("pref_key_user_id", "");
                            String saved_signup_payment_package_id = prefsStore.preferences.getString("pref_key_packages_id", "");
                            String saved_signup_payment_transaction_id = prefsStore.preferences.getString("pref_key_transaction_id", "");
                            String saved_packages_name = prefsStore.preferences.getString("pref_key_packages_name", "");

                            HashMap<String, String> map = new HashMap<>();
                            map.put("dialog_key_message_title", "Your previous transaction to purchase \n " + saved_packages_name + " plan was interrupted!");
                            map.put("dialog_key_action_label", getString(R.string.action_resume_transaction));
                            NavigationHelper.showDialogByType((contextRef != null ? (FragmentActivity) contextRef.get() : SplashActivity.this), DialogType.DIALOG_IN_APP_RESUME_FAILURE_INTERACTION_MESSAGE, map, null, new ChangePackageHandler(this, saved_signup_payment_package_id, saved_signup_payment_transaction_id, saved_user_id));
                        } else {
                            proceedToNextScreen(targetPath);
                        }
                    }
                } else {
                    proceedToNextScreen(targetPath);
                }
            }
        } else {
            return;
        }
    }


    /**
     * Sets up the splash once per task. The root instance clears key_genres, loads the views,
     * probes the decoders and requests the messaging token. It then starts the SDK flow through
     * checkInternetAndStart whether or not the splash video plays, so loading overlaps the video.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppConstants.debugMode) {
            AnalyticsTracker.getInstance().setCustomKey("DEVICES", AppConfig.device.toString());
        }
        // This must come before every other call, since nearly all of them resolve their context
        // through contextRef.
        contextRef = new WeakReference<>(SplashActivity.this);

        AppLogger.info(tag, Build.BRAND.toLowerCase(Locale.ROOT));

        // A splash opened on top of an existing task finishes at once, leaving that task as it
        // was.
        if (!SplashActivity.this.isTaskRoot()) {
            SplashActivity.this.finish();
            return;
        } else {
            setContentView(R.layout.activity_splash);

            prefsStore = AppPreferences.getInstance(contextRef != null ? contextRef.get() : this);
            prefsStore.editor.putString("key_genres", "").commit();
            isShowProfiles = prefsStore.preferences.getBoolean("pref_key_show_profile", false);
            AppLogger.info("isShowProfiles >>>>", "" + isShowProfiles);

            appLogo = (RelativeLayout) findViewById(R.id.appLogo);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            errorTextView = (AppCompatTextView) findViewById(R.id.error_text_view);
            gioLayout = (View) findViewById(R.id.gio_layout);
            tryAgainButton = (AppCompatButton) findViewById(R.id.action_try_again);
            tryAgainButton = (AppCompatButton) findViewById(R.id.action_try_again);
            splashVideo = (VideoView) findViewById(R.id.splash_brand_video);

            // 4K HEVC decoding support check
            boolean is4kVideo;

            try {
                // Restores the saved UHD resolutions from JSON into StringUtils before the decoder
                // probe.
                String uhdResolutionsJson = AppPreferences.getInstance(this).preferences.getString("uhd_resolutions", "");
                StringUtils.storeUhdResolutions(new Gson().fromJson(uhdResolutionsJson, UhdResolutions.class));
                AppLogger.debug("Utils", "is 4k atmos support reso width :3840 height :2160 mimetype :video/hevc framerate :24.0");
                // On API 21 and later, only the first HEVC decoder reported by ExoPlayer is asked
                // whether it handles 3840x2160 at 24 fps. Older devices compare the largest
                // decodable H.264 frame size with 8294400. Any exception counts as no 4K support.
                if (Build.VERSION.SDK_INT >= 21) {
                    Iterator iterator = MediaCodecUtil.getDecoderInfos("video/hevc", false, false).iterator();
                    if (iterator.hasNext()) {
                        is4kVideo = ((com.google.android.exoplayer2.mediacodec.MediaCodecInfo) iterator.next()).isVideoSizeAndRateSupportedV21(3840, 2160, 24.0);
                    } else {
                        is4kVideo = false;
                    }
                } else if (8294400 <= MediaCodecUtil.maxH264DecodableFrameSize()) {
                    is4kVideo = true;
                } else {
                    is4kVideo = false;
                }
            } catch (Exception e) {
                is4kVideo = false;
            }

            AppLogger.debug(tag, "&&&& onCreate: device support 4k :" + is4kVideo);

            AppPreferences.getInstance(this).editor.putBoolean("pref_key_4k_support", is4kVideo).commit();
            boolean isVideoEAC3JOC = false;
            try {
                // Scans every decoder, skipping encoders, for an audio/eac3 type. The break only
                // leaves the inner loop, so scanning continues over later codecs, which cannot
                // undo a true result.
                for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                    MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                    if (info == null) {
                        continue;
                    }
                    if (!info.isEncoder()) {
                        String[] types = info.getSupportedTypes();
                        for (String type : types) {
                            if (type.equals("audio/eac3")) {
                                isVideoEAC3JOC = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppLogger.debug(tag, "&&&& onCreate: device support dolby :" + isVideoEAC3JOC);

            AppPreferences.getInstance(this).editor.putBoolean("pref_key_dolby_support", isVideoEAC3JOC).commit();
            // Requests the messaging token; SplashActionHandler with code 1 receives the completed
            // task.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new SplashActionHandler(this, 1));
            // With the splash video on, startup still runs at once through checkInternetAndStart.
            // videoSkipped stays false, which keeps resumeInterruptedTransaction inactive, and
            // VideoCompletionListener handles the end of playback.
            if (AppConfig.splashVideoEnabled) {
                splashVideo.setVisibility(View.VISIBLE);

                // The video is loaded from a fixed android.resource URI under this package.
                Uri uriVideo = Uri.parse("android.resource://" + getPackageName() + "/2131820549");
                splashVideo.setVideoURI(uriVideo);
                splashVideo.start();
                progressBar.setVisibility(View.GONE);

                splashVideo.setOnCompletionListener(new VideoCompletionListener(SplashActivity.this));
                checkInternetAndStart();

            } else {
                splashVideo.setVisibility(View.GONE);
                videoSkipped = true;
                checkInternetAndStart();
            }


            // The try-again button gets its click listener last; ClickListener code 13 handles the
            // click.
            tryAgainButton.setOnClickListener(new ClickListener(this, 13));

        }
    }


    /**
     * Continues startup through handleIntent only when there is a connection. Offline, it hides
     * the progress, sets the check-internet text and shows the try-again button.
     */
    public final void checkInternetAndStart() {
        if (ConnectivityChecker.isConnected(contextRef != null ? contextRef.get() : this)) {
            tryAgainButton.setVisibility(View.GONE);
            Device device = AppConfig.device;
            handleIntent();

        } else {
            progressBar.setVisibility(View.GONE);

            errorTextView.setText(getResources().getString(R.string.error_checkinternet));
            tryAgainButton.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onDestroy() {
        // Stops playback before the activity is torn down.
        if (splashVideo != null) {
            splashVideo.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * Resets the splash error UI and fixes the build flags: play-store build on, logging off,
     * debug mode and skipStartup on, offline mode off. Clearing OttSDK.sInstance drops the cached
     * SDK instance. Because it touches tryAgainButton and errorTextView, it needs the views that
     * onCreate finds.
     */
    public final void prepareSdkFlags() {
        tryAgainButton.setVisibility(View.GONE);
        errorTextView.setVisibility(View.INVISIBLE);

        AppLogger.debug("IS_PLAY_STORE_BUILD", "true");
        OttSDK.setIsPlayStoreBuild(true, contextRef != null ? contextRef.get() : SplashActivity.this);
        AppConstants.isPlayStoreBuild = true;
        AppConstants.logEnabled = false;
        AppConstants.debugMode = true;
        AppConstants.skipStartup = true;
        AppConstants.offlineMode = false;
        OttSDK.setLogEnabled(AppConstants.logEnabled, SplashActivity.this.contextRef != null ? SplashActivity.this.contextRef.get() : SplashActivity.this);
        OttSDK.sInstance = null;
    }

    /**
     * On each resume, clears the saved filter selection (a null putString removes the key) and,
     * when no user is logged in, resets the filter reload flag to false.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(tag, "onResume");
        prefsStore.editor.putString("pref_key_filter_selected_content", null).commit();

        if (OttSdkUtils.getOrCreatePreferenceManager(contextRef != null ? contextRef.get() : this).getLoggedUser() == null) {
            prefsStore.editor.putBoolean("pref_key_filter_reload", false).commit();
        }


    }

    /**
     * Builds the purchase body for signupWithPaymentComplete from the package, a fixed gateway
     * name, the transaction id and the user id. For "p1", "t1" and "u1" it holds those values
     * under packages, transactionId and userId.
     */
    public final JSONObject buildPurchaseJson(String packageId, String transactionId, String userId) {
        JSONObject purchaseJson = new JSONObject();

        try {
            purchaseJson.put("packages", packageId);
            purchaseJson.put("gateway", "amazoninapp");
            purchaseJson.put("transactionId", transactionId);
            purchaseJson.put("userId", userId);
        } catch (JSONException ignored) {
        }

        return purchaseJson;
    }
}
