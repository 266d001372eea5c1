package com.evberen.ott;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The application under Robolectric (which takes a class named Test + the manifest's application in its place).
 * A device creates the manifest's content providers (Firebase, Facebook SDK) before Application.onCreate;
 * Robolectric does not, so this does it first. Outside libraries' HTTP goes to a port of this machine where nothing
 * listens (local hosts stay direct), unless the run sets a proxy itself.
 */
public class TestOttApplication extends OttApplication {

    @Override
    public void onCreate() {
        if (System.getProperty("https.proxyHost") == null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "9");
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", "9");
        }
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
            for (ProviderInfo info : providers) {
                Robolectric.buildContentProvider((Class) Class.forName(info.name)).create(info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
