/*
 * Walks sign-in, a PIN profile and the home menu on a portrait phone screen of 360×740 dp, only by
 * touches sent as MotionEvents into the top window's view root. Each touch first checks that the
 * control has a size and lies wholly inside that window, then waits for the touch's expected
 * result. topWindow picks a shown focusable window above the activity's, such as a dialog, and the
 * shown, focused and all helpers search within it. waitFor gives up after 200 tries and reports
 * the current screen and navigation command. stop ends the activity, signs out, clears the current
 * profile and stops the server.
 */
package video.laminar.tv

import android.os.Looper
import android.os.SystemClock
import android.view.InputEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import backend.ContentServer
import com.google.firebase.auth.FirebaseAuth
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.qr_code.RegisterQrFragment
import com.mirelor.tv.signin.ui.LoginFragment
import com.mirelor.tv.signin.ui.PasswordFragment
import com.mirelor.tv.whoswatching.CurrentProfile
import com.mirelor.tv.whoswatching.PinContainer
import com.mirelor.tv.whoswatching.PinFragment
import it.elvidex.common_ui.LeftMenu.LeftMenuItemView
import it.elvidex.common_ui.custom.CountryPicker
import it.elvidex.common_ui.profile.ProfileView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.util.ReflectionHelpers
import video.laminar.tv.home.ui.HomeFragment

/** Program B on an upright phone from its launcher, by touch: each control shows whole on the screen and each touch reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-port")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneWalkTest {
    /**
     * Created along with the test instance, so each test gets its own server, which stop shuts
     * down.
     */
    private val server = ContentServer.start(0)
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun stop() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        FirebaseAuth.getInstance().signOut()
        // The current profile is a static value, so it would otherwise carry into the next test.
        CurrentProfile.currentProfile = null
        server.stop()
    }

    @Test
    fun signInChooseAPinProfileAndOpenATabByTouch() {
        System.setProperty("backend.url", server.url())
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        // Signing out before the activity is built makes it start on the login screen.
        FirebaseAuth.getInstance().signOut()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("no login") { screen() is LoginFragment }
        // the other ways in: the QR code's dialog and back; the country code's list, searched and picked; the phone field
        touch(shown(R.id.login_qr_button)) { find(RegisterQrFragment::class.java) != null }
        touch(shown(R.id.go_back)) { find(RegisterQrFragment::class.java) == null }
        val picker = shown(R.id.countryCode_picker) as CountryPicker
        touch(shown(R.id.country_picker)) { ShadowDialog.getLatestDialog()?.isShowing == true }
        touch(shown(com.hbb20.R.id.editText_search)) { focused() is EditText }
        type("United States")
        // Picking "United States (US)" closes the dialog and sets the picker's code to "1".
        touch(shown("United States (US)")) { ShadowDialog.getLatestDialog()?.isShowing != true && picker.getCountryCode() == "1" }
        touch(picker.getFlowText()) { picker.getFlowText().binding.input.isFocused }
        // email, password, who's watching: a profile with a PIN takes the focus at its first touch and opens at the next
        touch(shown(R.id.login_input)) { focused() is EditText }
        type("anna@example.com")
        touch(shown(R.id.login_continue_button)) { screen() is PasswordFragment }
        touch(shown(R.id.password_input)) { focused() is EditText }
        type("river-stone-42")
        touch(shown(R.id.password_continue_button)) { profile("Kids") != null }
        touch(profile("Kids")!!) { profile("Kids")?.isFocused == true }
        touch(profile("Kids")!!) { screen() is PinFragment }
        "2468".forEachIndexed { i, digit -> touch(shown("$digit", shown(R.id.digit_input_container))) { pin().length == i + 1 } }
        touch(shown(R.id.btn_continue)) { navigation() == NavigationCommand.Home && find(HomeFragment::class.java)?.view != null }
        // the home shell's closed menu: a touch opens it with the page tabs; a tab takes the focus, then opens its page
        touch(tab("Home")) { tab("Series").isShown }
        touch(tab("Series")) { tab("Series").hasFocus() }
        touch(tab("Series")) { find(HomeFragment::class.java)!!.binding.pageTitle.text.toString() == "Series" }
    }

    /** Down and up at the control's centre through the top window's view root, once it shows whole on the screen; then its job must follow. */
    private fun touch(control: View, job: () -> Boolean) {
        val window = topWindow()
        val at = IntArray(2).also { control.getLocationInWindow(it) }
        // getResourceEntryName throws for views without a resource id, so those are named by their
        // text or class instead; position and size go into each failure message.
        val name = (runCatching { "@" + control.resources.getResourceEntryName(control.id) }.getOrNull() ?: (control as? TextView)?.text
            ?: control.javaClass.simpleName).toString() + " [${at[0]},${at[1]} ${control.width}x${control.height}]"
        assertTrue("$name is 0 px", control.width > 0 && control.height > 0)
        val screen = controller.get().window.decorView
        // The window must fit inside the activity's screen, and the control inside the window; a
        // 100 px-high control at y 1500 in a 1480 px window fails.
        assertTrue("$name is not wholly on the screen", control.isShown && window.width <= screen.width && window.height <= screen.height &&
            at[0] >= 0 && at[1] >= 0 && at[0] + control.width <= window.width && at[1] + control.height <= window.height)
        // getViewRootImpl is hidden from the public API, so it is called by reflection; the root
        // is then told its window has focus before any input is sent.
        val root = View::class.java.getMethod("getViewRootImpl").invoke(window)
        (Shadow.extract<Any>(root) as ShadowViewRootImpl).callWindowFocusChanged(true)
        val dispatch = root.javaClass.getMethod("dispatchInputEvent", InputEvent::class.java)
        val (x, y) = at[0] + control.width / 2f to at[1] + control.height / 2f
        val now = SystemClock.uptimeMillis()
        // Down and up share one down time, with the up 50 ms later, which makes a tap at the
        // centre point.
        dispatch.invoke(root, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatch.invoke(root, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        waitFor("the touch on $name did not reach it", job)
    }

    /** The window a touch goes to: the top shown focusable window over the activity's (a dialog), else the activity's. */
    private fun topWindow(): View {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        // mViews and mParams are parallel lists in the order windows were added; scanning back
        // from the newest only as far as the activity's decor view leaves out windows beneath it.
        val views = ReflectionHelpers.getField<List<View>>(global, "mViews")
        val params = ReflectionHelpers.getField<List<WindowManager.LayoutParams>>(global, "mParams")
        return views.indices.reversed().takeWhile { views[it] != controller.get().window.decorView }
            .firstOrNull { views[it].isShown && params[it].flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 }?.let { views[it] }
            ?: controller.get().window.decorView
    }

    /**
     * Throws with the id's entry name when no shown view has it.
     */
    private fun shown(id: Int) = all(topWindow()).firstOrNull { it.id == id && it.isShown } ?: throw AssertionError("no shown ${controller.get().resources.getResourceEntryName(id)}")

    private fun shown(text: String, within: View = topWindow()) = all(within).firstOrNull { it is TextView && it.text.toString() == text && it.isShown } ?: throw AssertionError("no shown $text")

    /** A typed line goes into the focused field as a keyboard puts it; then the field's 300 ms debounce passes. */
    private fun type(text: String) = (focused() as EditText).append(text).also { idle(400) }

    private fun focused() = topWindow().findFocus()

    /**
     * Returns null until the current screen has a view with a profile whose name view reads
     * exactly this text.
     */
    private fun profile(name: String) = screen()?.view?.let { all(it) }?.filterIsInstance<ProfileView>()?.firstOrNull { p -> all(p).any { it.id == R.id.name && (it as TextView).text == name } }

    private fun pin() = all(screen()!!.requireView()).filterIsInstance<PinContainer>().first().getCurrentPin()

    /**
     * A tab's title is the first TextView inside it; first throws if no tab has that title.
     */
    private fun tab(title: String) = all(find(HomeFragment::class.java)!!.binding.leftMenu).filterIsInstance<LeftMenuItemView>().first { (all(it).first { v -> v is TextView } as TextView).text == title }

    /**
     * The fragment in the main container, or null before one is added.
     */
    private fun screen() = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun navigation() = controller.get().navigator.navigationCommands.value

    /**
     * Depth-first search through child fragment managers; returns the first fragment of the type.
     */
    private fun <T> find(type: Class<T>, fm: FragmentManager = controller.get().supportFragmentManager): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(type, it.childFragmentManager) }

    private fun all(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) } ?: emptySequence())

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(message: String, condition: () -> Boolean) {
        // 200 tries of 100 ms on the looper's clock give up to 20 simulated seconds, with 20 ms of
        // real sleep between tries.
        repeat(200) { idle(100); if (condition()) return; Thread.sleep(20) }
        throw AssertionError("$message (screen ${screen()?.javaClass?.simpleName}, navigation ${navigation()})")
    }
}
