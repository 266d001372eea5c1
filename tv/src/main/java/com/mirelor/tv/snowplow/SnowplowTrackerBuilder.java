/*
 * Creates the Snowplow analytics Tracker. getTracker builds an Emitter that POSTs over HTTPS to a
 * collector host taken from a system property. It picks an app id from the device brand and passes
 * both, with the namespace "tracker", to Tracker.init. Only the application context is switched
 * on; lifecycle, screen, screenview, session, diagnostic and crash tracking are all off. Delivery
 * results reach a callback that only logs.
 */
package com.mirelor.tv.snowplow;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.snowplowanalytics.snowplow.tracker.DevicePlatforms;
import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.snowplowanalytics.snowplow.tracker.emitter.HttpMethod;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestCallback;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity;

public class SnowplowTrackerBuilder {
    /**
     * Log tag shared by getAppId and the emitter callback.
     */
    private static String TAG = "snowPlow";

    /**
     * getEmitter and getAppId both run each time this is called, so each call builds a new Emitter
     * and re-reads the device brand.
     */
    public static Tracker getTracker(Context context){
        return Tracker.init(new Tracker.TrackerBuilder(getEmitter(context), "tracker", getAppId(), context)
                .platform(DevicePlatforms.ConnectedTV)
                .applicationContext(true)
                .lifecycleEvents(false)
                .screenContext(false)
                .screenviewEvents(false)
                .trackerDiagnostic(false)
                .sessionContext(false)
                .applicationCrash(false)
                .build());
    }

    private static final String ID_FOR_ANDROID_TV = "android-tv";
    private static final String ID_FOR_PATCHWALL = "xiaomi-patchwall";

    private static String getAppId(){
        final String brand = Build.BRAND;
        Log.d(TAG, "brand: "+ brand);
        // Only an exact, case-sensitive match of Build.BRAND against the one listed brand selects
        // ID_FOR_PATCHWALL. Any other brand, including the same name in different capitalisation,
        // gets ID_FOR_ANDROID_TV.
        final String appId = brand.equals("Xiaomi") ? ID_FOR_PATCHWALL : ID_FOR_ANDROID_TV ;
        Log.d(TAG, "appId: "+ appId);
        return appId;
    }

    private static Emitter getEmitter(Context context){
        // Reads the JVM system property snowplow.collector and falls back to a fixed default host
        // when that property is not set.
        final String postCollectorUrl = System.getProperty("snowplow.collector", "analytics.streaming.example");
        return new Emitter.EmitterBuilder(postCollectorUrl, context)
                .method(HttpMethod.POST)
                .security(RequestSecurity.HTTPS)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(int successCount) {
                        Log.d(TAG, "success");
                    }

                    @Override
                    public void onFailure(int successCount, int failureCount) {
                        Log.d(TAG, "failure ");
                    }
                })
                .build();
    }

}
