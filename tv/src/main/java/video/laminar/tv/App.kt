/*
 * Application whose network plugin field is injected by Hilt_App in onCreate.
 */
package video.laminar.tv

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
open class App : Hilt_App() {

    @Inject
    lateinit var networkPlugin: NetworkFlipperPlugin
}
