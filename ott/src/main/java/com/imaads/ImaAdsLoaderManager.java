package com.imaads;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

/**
 * Client-side ads for the player: holds the IMA SDK settings and the fragment's ad callback.
 * No ad server is reachable here, so no ad break is ever loaded and the content plays without
 * ads; the callback hears no ad events.
 */
public class ImaAdsLoaderManager {
    public final Context context;
    public AdCallback adCallback;
    public ImaSdkSettings sdkSettings;

    public ImaAdsLoaderManager(Context context, AdCallback adCallback) {
        this.context = context;
        this.adCallback = adCallback;
        this.sdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
    }

    public void release() {
        adCallback = null;
        sdkSettings = null;
    }
}
