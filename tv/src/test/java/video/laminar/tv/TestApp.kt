package video.laminar.tv

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * The application under Robolectric (which takes a class named Test + the manifest's application in its place).
 * A device creates the manifest's content providers (Sentry's init provider) before Application.onCreate;
 * Robolectric does not, so this does it first.
 */
class TestApp : App() {

    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.sortedByDescending { it.initOrder }
            .forEach { @Suppress("UNCHECKED_CAST") Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
        super.onCreate()
    }
}
