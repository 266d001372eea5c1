/*
 * Checks where the splash sends the program at start-up under Robolectric: to login with no user,
 * to the profile chooser with a signed-in user and a running ContentServer, and to the login error
 * screen when the backend address refuses connections. Each test builds MainActivity through
 * start, advances the main looper eight seconds past the splash, then polls with waitFor. The
 * error tests also change the shadow ConnectivityManager to test online and offline handling.
 */
package video.laminar.tv

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import backend.ContentServer
import com.google.firebase.auth.FirebaseAuth
import com.mirelor.tv.error.ui.ErrorFragment
import com.mirelor.tv.error.ui.LoginErrorFragment
import com.mirelor.tv.signin.ui.LoginFragment
import com.mirelor.tv.whoswatching.ChooseProfileFragment
import it.elvidex.common_ui.profile.ProfileView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import video.laminar.tv.splash.ui.SplashFragment

@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    /**
     * Set by start; teardown destroys it only if a test got that far.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun signOut() {
        // the app's windows end with the test, so no late frame reaches the next one
        if (::controller.isInitialized) controller.pause().stop().destroy()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun splashLeadsToLoginWhenNoUserIsSignedIn() {
        // Analytics go to this machine, where nothing listens.
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        start()
        // start idles only what is due now, so the splash is still showing before its delay runs.
        assertTrue(screen() is SplashFragment)

        // The splash waits seven seconds before it decides where to go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))

        assertTrue(screen() is LoginFragment)
    }

    @Test
    fun splashLeadsASignedInUserToTheProfileChoice() {
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        // Port 0 picks a free port; the finally stops the server even when the wait times out.
        val server = ContentServer.start(0)
        try {
            System.setProperty("backend.url", server.url())
            // The sign-in is started before the activity, so the splash finds a user when it
            // decides.
            FirebaseAuth.getInstance().signInWithEmailAndPassword("anna@example.com", "river-stone-42")
            start()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
            // Two profiles are what the server holds for this account.
            waitFor { screen() is ChooseProfileFragment && profiles() == 2 }
        } finally {
            server.stop()
        }
    }

    @Test
    fun unreachableBackendAndALostConnectionShowTheErrorScreens() {
        val activity = startSignedInWithTheBackendDown()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        waitFor { screen() is LoginErrorFragment }

        // The device is online, so the screen offers to log out, which leads back to the login.
        assertEquals(activity.getString(R.string.oops_something_wrong), text(R.id.message))
        // one button logs out, the other ends the program and says so
        assertEquals(listOf("Log out", "Exit"), listOf(R.id.task_button, R.id.exit).map { label(it) })
        screen()!!.requireView().findViewById<View>(R.id.task_button).performClick()
        waitFor { screen() is LoginFragment }
        // Log out must clear the FirebaseAuth user as well as return to login.
        assertNull(FirebaseAuth.getInstance().currentUser)

        // Offline, the guest's first request fails at once and the connection error opens over the screen.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        screen()!!.requireView().findViewById<View>(R.id.login_continue_as_guest_button).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("ErrorFragment") != null }
        val error = activity.supportFragmentManager.findFragmentByTag("ErrorFragment") as ErrorFragment
        assertEquals(activity.getString(R.string.connection_error), error.requireView().findViewById<TextView>(R.id.text_error_message).text)
        error.requireView().findViewById<View>(R.id.button_try_again).performClick()
        // Try again must remove the error fragment; isAdded turns false once it is gone.
        waitFor { !error.isAdded }
    }

    @Test
    fun aTvOnACableOnlyIsOfferedToLogOutOnTheLoginErrorScreen() {
        val activity = startSignedInWithTheBackendDown()
        // Ethernet becomes the only connected network: Wi-Fi and mobile are cleared and the cable
        // is made the active one, which must still count as online and offer Log out.
        val wired = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            setNetworkInfo(ConnectivityManager.TYPE_WIFI, null)
            setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
            setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, wired)
            setActiveNetworkInfo(wired)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        waitFor { screen() is LoginErrorFragment }
        assertEquals("Log out", label(R.id.task_button))
    }

    private fun startSignedInWithTheBackendDown(): MainActivity {
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        // A server started and then stopped leaves backend.url pointing at a port where nothing
        // accepts, so the signed-in start-up cannot reach it.
        val closed = ContentServer.start(0)
        closed.stop()
        System.setProperty("backend.url", closed.url())
        FirebaseAuth.getInstance().signInWithEmailAndPassword("anna@example.com", "river-stone-42")
        return start()
    }

    private fun start(): MainActivity {
        // setup creates, starts and resumes the activity; idle then runs only the tasks already
        // due.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    private fun screen(): Fragment? = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Unlike label, this reads the view's own text and does not check visibility.
     */
    private fun text(id: Int) = screen()!!.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Takes the first TextView in the id's subtree, so it works whether the id is on a TextView or
     * on a group around one.
     */
    private fun label(id: Int) = all(screen()!!.requireView().findViewById(id)).filterIsInstance<TextView>().first().text.toString()

    private fun profiles() = all(screen()!!.requireView()).count { it is ProfileView }

    private fun all(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) } ?: emptySequence())

    private fun waitFor(condition: () -> Boolean) {
        // Checks before each advance, for up to 250 rounds of 20 ms real sleep plus 100 ms of
        // looper time (25 seconds of looper time in all), then fails naming the screen.
        repeat(250) {
            if (condition()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        throw AssertionError("timed out on ${screen()}")
    }
}
