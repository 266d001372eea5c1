/*
 * Lazily fetches the SDK instance and its media catalog, preference and application managers, then
 * caches them with the app configuration in static fields. It forwards user, catalog, payment,
 * favourite and channel requests to those managers, and most requests wrap the caller's
 * ResultCallback in a request-specific callback. getSdk is where most calls start: it returns the
 * current OttSDK instance or, when there is none, builds one through loadSdkWithConfigs, which
 * also copies row count, payment timeout and popular section codes into AppConstants. The cached
 * fields are also used by StreamUtils and stay set until clearUserSession nulls them; after that,
 * each getter fetches again on its next call.
 */
package com.evberen.ott.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evberen.ott.OttApplication;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.lang.ref.WeakReference;

import app.context.AnalyticsTracker;
import app.analytics2.PlanType;
import cards.CardUtils;
import network.ConnectivityChecker;

public abstract class OttSdkUtils {
    /**
     * These cached managers stay null until their getter first runs, and clearUserSession sets
     * them back to null.
     */
    public static MediaCatalogManager mediaManager;
    public static PreferenceManager preferenceManager;
    public static AppManager applicationManager;
    /**
     * Filled by getAppConfigurations2; a null result from the application manager is not cached,
     * so the next call asks again.
     */
    public static Configs appConfigurations;

    /**
     * The weak reference is read at once while the parameter still holds the context, so the SDK
     * lookup gets the caller's context; the outcome reaches resultCallback through
     * UserInfoResultCallback.
     */
    public static void getUserInfo2(final Context activity, final ResultCallback resultCallback) {
        final WeakReference<Context> reference = new WeakReference<>(activity);
        String TAG = "v";
        AnalyticsTracker.getInstance().log( TAG +" getUserInfo" );
        getSdk(reference.get()).getUserManager().getUserInfo( new UserInfoResultCallback(resultCallback));
    }

    public static PreferenceManager getPreferenceManager2(final Context context) {
        WeakReference<Context> reference = new WeakReference<>(context);
        return getOrCreatePreferenceManager(reference.get());
    }

    /**
     * Synchronized on the class, so two callers never run this body at once; if the manager lookup
     * or the request throws, the exception is caught here and resultCallback is not called.
     */
    public static synchronized void fetchBottomTemplates(Activity activity, ResultCallback resultCallback) {
        WeakReference<Activity> reference = new WeakReference<>(activity);
        String TAG = "v";
        AnalyticsTracker.getInstance().log( TAG +" fetchTemplate" );
        try {
            getOrCreateMediaManager(reference.get()).getAllBottomTemplates(new BottomTemplatesCallback(resultCallback));
        } catch (Exception e) {

        }
    }

    public static void getBottomTemplateInfo2(Activity activity, String templateId, String templateName, ResultCallback resultCallback) {
        WeakReference<Activity> reference = new WeakReference<>(activity);
        String TAG = "v";
        AnalyticsTracker.getInstance().log( TAG +" getBottomTemplateInfo" );
        getOrCreateMediaManager(reference.get()).getBottomTemplateInfo(templateId, templateName, new BottomTemplateInfoCallback(resultCallback));
    }

    /**
     * Caching in RestAdapter is switched off before the page request and is not switched back on
     * in this method.
     */
    public static void getPageContent(Activity activity, String pagePath, String pageName, ResultCallback resultCallback) {
        WeakReference<Activity> reference = new WeakReference<>(activity);
        String TAG = "v";
        AnalyticsTracker.getInstance().log( TAG +" getPageContentAPI" );
        MediaCatalogManager manager = getOrCreateMediaManager(reference.get());
        RestAdapter.enableCache(false);
        manager.getPageContent(pagePath, 0, pageName, new GetPageContentCallback(resultCallback));

    }

    /**
     * Falls back to the relative path when the SDK returns null or an empty string, so an empty
     * absolute path yields relativeImagePath unchanged.
     */
    public static String getAbsoluteImageUrl(Context context, String relativeImagePath) {
        MediaCatalogManager mediaCatalogManager = getOrCreateMediaManager(context);
        String absoluteImagePath = mediaCatalogManager.getImageAbsolutePath(relativeImagePath);
        AppLogger.logDebug("absoluteImageUrl", "absoluteImageUrl is >>>>" + absoluteImagePath);
        return TextUtils.isEmpty(absoluteImagePath) ? relativeImagePath : absoluteImagePath;
    }

    /**
     * Configs are read only through getApplicationManager2, which may itself build the SDK via
     * getSdk.
     */
    public static Configs getAppConfigurations2(Context context) {
        if (appConfigurations == null) {
            appConfigurations = getApplicationManager2(context).getAppConfigurations();
        }
        return appConfigurations;
    }

    public static AppManager getApplicationManager2(final Context mContext) {
        if (applicationManager == null) {
            applicationManager = getSdk(mContext).getApplicationManager();
        }
        return applicationManager;
    }

    public static PreferenceManager getOrCreatePreferenceManager(Context context) {
        if (preferenceManager == null) {
            preferenceManager = getSdk(context).getPreferenceManager();
        }
        return preferenceManager;
    }

    /**
     * The manager is taken from getSdk, so the first call can also build and configure the SDK
     * instance.
     */
    public static MediaCatalogManager getOrCreateMediaManager(Context context) {
        if (mediaManager == null) {
            MediaCatalogManager getMediaCatalogManager = getSdk(context).getMediaManager();
            mediaManager = getMediaCatalogManager;
        }
        return mediaManager;
    }

    /**
     * Returns the SDK's current instance when one exists; otherwise loadSdkWithConfigs builds one.
     */
    public static OttSDK getSdk(Context context) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        return OttSDK.getInstance() != null? OttSDK.getInstance() : loadSdkWithConfigs(contextWeakReference.get());
    }
    
    public static OttSDK createSdkInstance(Context context) {
        return OttSDK.getNewInstance(new WeakReference<>(context).get(), AppConfig.device, ConnectivityChecker.getBuildType());
    }

    /**
     * Reads the saved languageName, or an empty string if none is saved, and hands it to
     * OttSDK.init with the device, the build type and the fixed value 2652; progress reaches
     * callback through SdkInitCallback, which also receives the context reference.
     */
    public static void initSdk(Context context,final InitProgressCallback callback){
        WeakReference<Context> contextWeakReference = CardUtils.createContextRef("v", " initSDK", AnalyticsTracker.getInstance(),context);
        String userLanguage = AppPreferences.getInstance(context).preferences.getString( "languageName","");
        // initialize the sdk with all required parameters
        OttSDK.init(contextWeakReference.get(), AppConfig.device,
                ConnectivityChecker.getBuildType(), String.valueOf(2652),userLanguage, new SdkInitCallback(contextWeakReference, callback));
    }

    /**
     * Builds a new SDK instance, sets logging and the store-build flag, then copies three values
     * from the app configuration into AppConstants; each value replaces the old one only when it
     * is present and parsable, so a missing or bad value leaves the previous constant in place.
     */
    public static OttSDK loadSdkWithConfigs(Context context) {
        if(context == null){
            // A null context is replaced by the application context, so the SDK still gets a
            // context when the caller passed none.
            context = OttApplication.appContext;
        }
        OttSDK sdk = createSdkInstance(context);
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        OttSDK.setLogEnabled(AppConstants.logEnabled,contextWeakReference.get());
        OttSDK.setIsPlayStoreBuild(true,contextWeakReference.get());
        Configs appConfigurations = OttSdkUtils.getAppConfigurations2(contextWeakReference.get());
        if (appConfigurations != null) {
            AppLogger.logInfo("v", "applicationManager not null");
            AppLogger.logInfo("v", "applicationManager= " + OttSdkUtils.getApplicationManager2(contextWeakReference.get()));
            AppLogger.logInfo("v", "appConfigurations= " + appConfigurations);
            try {
                if (appConfigurations.getPageRowCount() != null) {
                    // A non-numeric value makes parseInt throw; the catch below logs it and
                    // pageRowCount keeps its old value.
                    AppConstants.pageRowCount = Integer.parseInt(appConfigurations.getPageRowCount());
                } else {
                    AppLogger.logInfo("v", "appConfigurations.getPageRowCount()= " + appConfigurations.getPageRowCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logInfo("v", "applicationManager exception " + e.getMessage());
            }

            try {
                if (appConfigurations.getPaymentTimeout() != null) {
                    // The configured value is multiplied by 1000, so "30" becomes 30000; a parse
                    // failure is caught and ignored.
                    AppConstants.paymentTimeout = Long.parseLong(appConfigurations.getPaymentTimeout())*1000;
                }
            } catch (Exception e) {

            }

            // An empty code list is ignored, so AppConstants keeps the codes it already held.
            if (appConfigurations.getPopularSectionCodes() != null && !appConfigurations.getPopularSectionCodes().isEmpty()) {
                AppConstants.popularSectionCodes =  appConfigurations.getPopularSectionCodes();
            }
        } else {
            AppLogger.logInfo("v", "applicationManager is null");
        }
        return sdk;
    }


    //-----------------------------------payment funcs-----------------------------------------



    public static void getActivePaymentPackages(Activity activity, PlanType packageId, String source, ResultCallback resultCallback) {
        // PaymentResultHandler receives the activity itself, along with the plan type, the source
        // and resultCallback.
        WeakReference<Activity> reference = new WeakReference<>(activity);
        String TAG = "v";
        AnalyticsTracker.getInstance().log( TAG +" getMyPaymentGateway" );
        getSdk(reference.get()).getPaymentManager().getActivePackages(new PaymentResultHandler(activity,resultCallback, packageId, source));
    }

    /**
     * isFavourite is passed to the user manager as given; if building or sending the request
     * throws, a short toast is shown on the passed context and resultCallback is not called.
     */
    public static void addToFavourites(String isFavourite, Context context, ResultCallback resultCallback) {
        WeakReference<Context> contextRef = CardUtils.createContextRef("v", " addToFavourites", AnalyticsTracker.getInstance(), context);

        AppLogger.logDebug("FavouritesConcept", "add to favourites is called");
        try {
            getSdk(contextRef.get()).getUserManager().addUserFavourite(isFavourite, new FavouriteAddCallback(resultCallback));
        } catch (Exception e) {
            Toast.makeText(context,"Something went wrong!! Please try again later",Toast.LENGTH_SHORT).show();

        }

    }

    public static void removeFromFavourites(String isRemoveFavourite, Context context, ResultCallback resultCallback) {
        WeakReference<Context> contextRef = CardUtils.createContextRef("v", " removeFromFavourites", AnalyticsTracker.getInstance(), context);
        AppLogger.logDebug("FavouritesConcept", "remove from favourites is called");
        try {
            getSdk(contextRef.get()).getUserManager().removeUserFavourite(isRemoveFavourite, new FavouriteRemoveCallback(resultCallback));
        } catch (Exception e) {
            Toast.makeText(contextRef.get(),"Something went wrong!! Please try again later",Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Sends filters as the user's "networks" preference; an exception here is caught and nothing
     * is reported to resultCallback.
     */
    public static void updateNetworkFilterPreferences(Context context , String filters, ResultCallback resultCallback) {
        WeakReference<Context> contextRef = CardUtils.createContextRef("v", " updateUserFilterPreferences", AnalyticsTracker.getInstance(), context);
        try {
            getSdk(contextRef.get()).getUserManager().updateUserPreference("networks", filters, new UpdateUserFilterPreferencesCallback(resultCallback));
        } catch (Exception e) {
        }
    }

    /**
     * Asks the application manager, not the user manager, for the remote channel list; on an
     * exception a toast is shown instead.
     */
    public static void getRemoteChannels(Context context, ResultCallback callback){
        WeakReference<Context> contextRef = CardUtils.createContextRef("v", " getRemoteChannelsList", AnalyticsTracker.getInstance(), context);
        try {
            getApplicationManager2(contextRef.get()).getRemoteChannelsList(new RemoteChannelsCallback(callback));
        } catch (Exception e) {
            Toast.makeText(contextRef.get(),"Something went wrong!! Please try again later",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The caller's UserCallback goes to the SDK unwrapped, unlike in getUserInfo2.
     */
    public static void refreshUser(Activity activity, UserManager.UserCallback callback) {
        getSdk(activity).getUserManager().getUserInfo(callback);
    }

    /**
     * Answers synchronously from the cached preference manager; onSuccess receives whatever
     * getMenuList returns, null included, and there is no failure path.
     */
    public static void loadMenus(Activity activity, ResultCallback resultCallback) {
        resultCallback.onSuccess(getOrCreatePreferenceManager(activity).getMenuList());
    }

    /** Drops the cached managers and configs, so the next user starts from fresh ones. */
    public static void clearUserSession(Context context) {
        mediaManager = null;
        preferenceManager = null;
        applicationManager = null;
        // appConfigurations is cleared too, so the next getAppConfigurations2 call reads from a
        // freshly fetched application manager.
        appConfigurations = null;
    }
}
