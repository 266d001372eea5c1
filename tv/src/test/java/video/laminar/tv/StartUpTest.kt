package video.laminar.tv

import android.os.Looper
import backend.ContentServer
import com.google.firebase.auth.FirebaseAuth
import com.mirelor.tv.error.ui.LoginErrorFragment
import com.mirelor.tv.signin.ui.LoginFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import video.laminar.tv.splash.ui.SplashFragment

@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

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

    @Test
    fun unreachableBackendShowsTheErrorScreenToASignedInUser() {
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        val closed = ContentServer.start(0)
        closed.stop()
        System.setProperty("backend.url", closed.url())
        FirebaseAuth.getInstance().signInWithEmailAndPassword("anna@example.com", "river-stone-42")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))

        repeat(250) {
            if (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is LoginErrorFragment) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no error screen: ${activity.supportFragmentManager.findFragmentById(R.id.fragment_container)}")
    }
}
