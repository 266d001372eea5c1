/*
 * Sets up analytics, crash reporting and Facebook app-event logging at start. It also holds
 * app-wide static state, such as the multilingual configuration and the user token, and tracks
 * live activities to decide whether the app is in the foreground. onCreate connects
 * CleverTapTracker to Firebase and CleverTap clients and registers the application for activity
 * callbacks. The created and destroyed callbacks maintain the activities list, and the started
 * callback sets inForeground. getLocalizedConfigs picks the English or French block of the config
 * that AppConfigCallback stores, and setAppLanguage maps a language code to a locale applied to a
 * context's resources.
 */
package com.evberen.ott;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;

import base.BaseApplication;
import app.context.AnalyticsTracker;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppContextWrapper;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.model.MultilingualConfigList;
import com.evberen.ottsdk.model.user.Configs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class OttApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {

    static {
        // Runs once, when the class loads and before any instance exists, so AppCompat views
        // across the app can load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public final String logTag = this.getClass().getSimpleName();
    public static OttApplication instance;
    public static String userToken = "";
    public static MultilingualConfigList multilingualConfigs;
    public static String appVersion = "";
    public static boolean debugEnabled = false;
    public static boolean analyticsEnabled = false;
    public static boolean crashReportingEnabled = false;
    public Boolean crashlyticsEnabled = false;
    public String appName;
    public static Context appContext;
    public boolean initialized;
    /**
     * Holds every activity created and not yet destroyed, as strong references until
     * onActivityDestroyed removes them.
     */
    public List<Activity> activities = new ArrayList<>();
    public boolean inForeground = false;
    public static String launchSource = "";
    public static String debugLog = "";
    public static boolean refreshUserInfo;
    public static Boolean paymentSuccess;
    public static boolean billingAvailable = true;
    public static boolean inAppPurchaseEnabled;
    public Boolean skipRefresh = Boolean.FALSE;
    public boolean showBannerOnBack;
    public Boolean loginRequested = Boolean.FALSE;
    public String userAgent = "";

    @Override
    public void onCreate() {
        // registers the SDK lifecycle callbacks only once
        ActivityLifecycleCallback.register(this);
        super.onCreate();
        AppLogger.debug(logTag, "onCreate");
        // instance and appContext are static and are first set here, so code that reads them
        // before onCreate sees null.
        instance = this;
        appName = getString(R.string.app_name);

        appContext = getApplicationContext();

        CleverTapTracker tracker = CleverTapTracker.getInstance();
        boolean analyticsFlag = AppConstants.ANALYTICS_ENABLED;
        boolean verboseLogging = AppConstants.DEBUG_LOGS;
        // Fails at once with a NullPointerException if the tracker singleton is missing, before
        // any of its fields are written.
        Objects.requireNonNull(tracker);
        boolean firebaseAnalyticsEnabled = AppConstants.FIREBASE_ANALYTICS;
        AppLogger.info("AnalyticsUtils ", "mEnableFirebaseAnalytics " + firebaseAnalyticsEnabled);
        AppLogger.info("AnalyticsUtils ", "enableCleverTap true");
        tracker.context = this;
        // The flag is forced to true, so the block below always runs and the CleverTap client is
        // always fetched.
        tracker.clevertapEnabled = true;
        // Firebase collection is switched on and attached to the tracker only when the
        // FIREBASE_ANALYTICS constant is set.
        if (firebaseAnalyticsEnabled) {
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
            tracker.analytics = FirebaseAnalytics.getInstance(this);
        }
        if (tracker.clevertapEnabled) {
            tracker.clevertapClient = CleverTapAPI.getDefaultInstance(getApplicationContext());
            // CleverTap logging is verbose when DEBUG_LOGS is set and off otherwise.
            if (verboseLogging) {
                CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.VERBOSE);
            } else {
                CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.OFF);
            }
            CleverTapAPI engagementApi = tracker.clevertapClient;
            if (engagementApi != null) {
                // turns on device network information reporting and stores the choice
                engagementApi.enableDeviceNetworkInfoReporting(true);
            }
        }

        // The application itself receives every activity's lifecycle events, which feed the
        // activities list and inForeground below.
        registerActivityLifecycleCallbacks(this);

        // Applies only from API 34 (Android 14) on; the cache directory stays writable for the
        // app on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            getCacheDir().setWritable(true, true);
        }

        // enables automatic event logging and starts activity tracking
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        AppEventsLogger.activateApp(this);

        // enables crash report collection
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    /**
     * Returns the config block for the SDK's display language and defaults to French. For example,
     * "ENG" returns getEnglish(), while "FRE", any other code, or a missing SDK, preference
     * manager or language returns getFrench(). Null is returned when the config list or the chosen
     * block is absent, for example before AppConfigCallback has stored a list.
     */
    public static Configs getLocalizedConfigs() {
        String language = "FRE";

        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getDisplayLanguage() != null) {
            language = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
        }

        AppLogger.info("OttApplication>>>", "laguage>>>getUserDisplayLanguageMethod" + language);
        // The string switch cannot meet null here, because language starts as "FRE" and is
        // replaced only by a non-null value.
        switch (language) {
            case "ENG":
                return (OttApplication.multilingualConfigs != null) && (OttApplication.multilingualConfigs.getEnglish() != null) ? OttApplication.multilingualConfigs.getEnglish() : null;
            case "FRE":
                return (OttApplication.multilingualConfigs != null) && (OttApplication.multilingualConfigs.getFrench() != null) ? OttApplication.multilingualConfigs.getFrench() : null;
        }

        return (OttApplication.multilingualConfigs != null) && (OttApplication.multilingualConfigs.getFrench() != null) ? OttApplication.multilingualConfigs.getFrench() : null;
    }

    /**
     * Only "ENG" maps to English, and "FRE" or any other code falls back to French. A null code
     * throws a NullPointerException from the string switch.
     */
    public static void setAppLanguage(Context context, String languaageCode) {
        AppLogger.debug("languageCode>>", languaageCode);
        switch (languaageCode) {
            case "ENG":
                applyLocale(context, "en");
                break;
            case "FRE":
                applyLocale(context, "fr");
                break;
            default:
                applyLocale(context, "fr");
                break;
        }
    }

    public static void applyLocale(Context context, String languageCode) {
        // The locale always uses the country "SN" with the given language. It becomes the JVM
        // default and is written into the context's shared Resources through updateConfiguration.
        Locale locale = new Locale(languageCode, "SN");
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Context context1;
        // From API 24 on, the default locale list and the configuration's locale list are also set
        // to this single locale. Older versions only set the single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context1 = context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            configuration.setLocale(locale);
            context1 = context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        new AppContextWrapper(context1);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppLogger.debug(logTag, "#onLowMemory");
        AnalyticsTracker crashTracker = AnalyticsTracker.getInstance();
        // The log line is the runtime class's simple name followed by " onLowMemory".
        crashTracker.log(new StringBuilder().append(logTag).append(" onLowMemory").toString());
    }

    /**
     * Creates the HTTP data source factory of the player, with the app's user agent.
     */
    public HttpDataSource.Factory createApiClient(DefaultBandwidthMeter bandwidthMeter) {
        // The bandwidth meter is the transfer listener, so it measures transfers made through data
        // sources from this factory. userAgent is read when this is called, so a factory built
        // before it is assigned carries the empty string.
        return new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(bandwidthMeter);
    }

    public HttpDataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return createApiClient(bandwidthMeter);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppLogger.debug("OTTApplication", "onActivityCreated");
        // Rebuilds the list in case the public field was set to null from outside.
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        inForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal happens only when the list is non-empty. inForeground becomes false once no
        // tracked activity is left, so it follows created-but-not-destroyed activities, and the
        // stopped callback leaves it unchanged.
        if ((activities != null) && (activities.size() > 0)) {
            activities.remove(activity);
        }
        if ((activities == null) || (activities.size() <= 0)) {
            inForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        AppLogger.debug("OTTApplication", "onActivitySaveInstanceState");

    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppLogger.debug("OTTApplication", "onActivityStopped");

    }
}
