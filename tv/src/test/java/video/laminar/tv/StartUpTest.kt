package video.laminar.tv

import android.os.Looper
import com.mirelor.tv.signin.ui.LoginFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import video.laminar.tv.splash.ui.SplashFragment

@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    @Test
    fun splashLeadsToLoginWhenNoUserIsSignedIn() {
        // Analytics go to this machine, where nothing listens.
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is SplashFragment)

        // The splash waits seven seconds before it decides where to go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is LoginFragment)
    }
}
