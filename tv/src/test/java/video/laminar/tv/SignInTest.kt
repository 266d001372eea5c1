/*
 * Drives the TV program's sign-in flows end to end under Robolectric. Each test builds
 * MainActivity against a ContentServer on a free local port, waits out the splash, then works the
 * screens through clicks, typed text and remote key events. Helpers read the current screen from
 * the fragment container, the navigator's latest command and the visible view texts. waitFor
 * alternates advancing the main looper's clock with short real sleeps, so replies arriving on
 * other threads can land. Setup and teardown reset the FirebaseAuth user and
 * CurrentProfile.currentProfile, both of which outlive a single test.
 */
package video.laminar.tv

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import backend.ContentServer
import com.google.firebase.auth.FirebaseAuth
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.player.ui.core.PlayerFragment
import com.mirelor.tv.qr_code.RegisterQrFragment
import com.mirelor.tv.signin.ui.LoginFragment
import com.mirelor.tv.signin.ui.PasswordFragment
import com.mirelor.tv.signin.ui.PhoneLoginFragment
import com.mirelor.tv.whoswatching.ChooseProfileFragment
import com.mirelor.tv.whoswatching.CurrentProfile
import com.mirelor.tv.whoswatching.PinFragment
import com.mirelor.tv.whoswatching.PinText
import it.elvidex.common_ui.button.LaminarFilledButton
import it.elvidex.common_ui.custom.CountryPicker
import it.elvidex.common_ui.profile.ProfileView
import it.elvidex.common_ui.text.LaminarTextInput
import java.time.Duration
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowViewRootImpl

/** Sign in, profiles and logout from the program's start, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * Each test starts its own server and stops it in signOutAndStop; its url() reaches the
     * program through the backend.url system property.
     */
    private lateinit var server: ContentServer
    /**
     * restartWith replaces this together with controller, so the helpers always read the activity
     * now shown.
     */
    private lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun startAtLogin() {
        // Port 0 lets the system pick a free port, so the address is only known after start; it is
        // set before the activity is built.
        server = ContentServer.start(0)
        System.setProperty("backend.url", server.url())
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        // FirebaseAuth and CurrentProfile are process-wide, so both are cleared here as well as in
        // teardown, and every test starts signed out with no profile.
        FirebaseAuth.getInstance().signOut()
        CurrentProfile.currentProfile = null
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Eight seconds of looper time carry the splash past its wait; with nobody signed in, the
        // login screen must then be showing.
        idle(8000)
        assertTrue(screen() is LoginFragment)
    }

    @After
    fun signOutAndStop() {
        // the app's windows and view models end with the test, so no late frame or coroutine reaches the next one
        if (::controller.isInitialized) controller.pause().stop().destroy()
        FirebaseAuth.getInstance().signOut()
        CurrentProfile.currentProfile = null
        server.stop()
    }

    @Test
    fun loginEntryTakesAnEmailToThePasswordStep() {
        // With the field still empty, Continue leaves the login screen in place.
        click(R.id.login_continue_button)
        assertTrue(screen() is LoginFragment)
        type(R.id.login_input, "anna@example.com")
        press(KeyEvent.KEYCODE_DPAD_DOWN) // to Continue, which shows its background when focused
        val button = screen()!!.requireView().findViewById<LaminarFilledButton>(R.id.login_continue_button)
        // A zero-sized background would mean the focused state was never laid out, so focus alone
        // is not enough.
        assertTrue(button.hasFocus() && button.binding.background.width > 0 && button.binding.background.height > 0)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen() is PasswordFragment)
        // Back from the password step must pop to login; idle runs the pending fragment
        // transaction first.
        activity.onBackPressed()
        idle()
        assertTrue(screen() is LoginFragment)
    }

    @Test
    fun emailAndPasswordLeadToWhoIsWatching() {
        signIn("anna@example.com", "river-stone-42")
        // The names come from the server's account for this email, in layout order.
        waitFor { profileNames() == listOf("Anna", "Kids") }
    }

    @Test
    fun phoneAndTheIssuedCodeSignIn() {
        phoneTo("5550100200")
        click(R.id.resend_one_time_password)
        // text returns an empty string while the info view is hidden, so this waits until the
        // message is actually shown.
        waitFor { text(R.id.info) == "We sent you a new code" }
        keys(lastCode())
        click(R.id.phone_login_continue)
        waitFor { profileNames() == listOf("Meera", "Guests") }
    }

    @Test
    fun guestGoesHome() {
        click(R.id.login_continue_as_guest_button)
        waitFor { navigation() == NavigationCommand.Home }
        // Continuing as guest must leave an anonymous FirebaseAuth user, not a signed-out state.
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
    }

    @Test
    fun guestFollowsAPendingDeepLink() {
        // Restarts with a deep link to this title, so the guest sign-in that follows is expected
        // to open it rather than Home.
        restartWith("mv-night-train")
        click(R.id.login_continue_as_guest_button)
        // the guest has no plan: the gated title asks to register, whose sign-in button leads to login
        waitFor { screen() is RegisterQrFragment }
        click(R.id.button_sign_in)
        waitFor { screen() is LoginFragment }

        restartWith("mv-lighthouse")
        click(R.id.login_continue_as_guest_button)
        waitFor { activity.supportFragmentManager.findFragmentByTag("PlayerFragment") is PlayerFragment }
        assertEquals("mv-lighthouse", (navigation() as NavigationCommand.Player).asset.id)
    }

    @Test
    fun qrButtonShowsTheRegisterCode() {
        // The QR screen is a child of the login fragment, so it is looked up by tag in the login
        // fragment's child manager.
        click(R.id.login_qr_button)
        val qr = screen()!!.childFragmentManager.findFragmentByTag("RegisterQrFragment") as RegisterQrFragment
        val code = (qr.requireView().findViewById<ImageView>(R.id.qr_container).drawable as BitmapDrawable).bitmap
        // getPixels copies the bitmap into ARGB ints row by row, with a stride equal to the width,
        // the form RGBLuminanceSource takes.
        val pixels = IntArray(code.width * code.height).also { code.getPixels(it, 0, code.width, 0, 0, code.width, code.height) }
        // ZXing turns the pixels into luminance, binarizes them and decodes them, so the test
        // checks what a camera would read, not just that an image is shown.
        val url = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(code.width, code.height, pixels)))).text
        assertEquals("https://tvapp.example/${Build.BRAND}/register", url)
        assertTrue(qr.requireView().findViewById<TextView>(R.id.first_text).text.contains("https://tvapp.example/"))
        qr.requireView().findViewById<View>(R.id.button_sign_in).performClick()
        idle()
        // The QR's sign-in button must drop the child fragment, leaving the login screen beneath.
        assertNull(screen()!!.childFragmentManager.findFragmentByTag("RegisterQrFragment"))
    }

    @Test
    fun pinProtectedProfileOpensWithItsPin() {
        signIn("anna@example.com", "river-stone-42")
        chooseProfile("Kids")
        keys("2468")
        click(R.id.btn_continue)
        waitFor { navigation() == NavigationCommand.Home }
        assertEquals("profile-kids", CurrentProfile.currentProfile!!.uuid)
        // the events from now on carry the company name from /settings and the chosen profile
        waitFor {
            // Up to 100 stored events are read; each one's cx field is its context list, Base64
            // URL-encoded, and is decoded here to search for the company name and the profile id.
            Tracker.instance().emitter.eventStore.getEmittableEvents(100).map { String(Base64.getUrlDecoder().decode(it.payload.map["cx"].toString())) }
                .any { it.contains("Demo Streaming") && it.contains("profile-kids") }
        }
    }

    @Test
    fun logoutReturnsToLogin() {
        signIn("anna@example.com", "river-stone-42")
        click(R.id.logOut)
        waitFor { screen() is LoginFragment }
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun wrongPasswordPhoneCodeEmptyFieldAndPinShowTheirErrors() {
        // signIn also returns when login shows an error, so a wrong password leaves the test on
        // the login screen.
        signIn("anna@example.com", "wrong")
        waitFor { screen() is LoginFragment && text(R.id.incorrect) == "Incorrect email or password" }
        // Three digits fail the number check on the login screen itself, so no code screen opens.
        phone("123")
        waitFor { text(R.id.incorrect) == "The phone number format is not valid" }

        phoneTo("5550100200")
        click(R.id.phone_login_continue)
        // Continuing before any digit is typed shows the error right after the click, so no
        // waitFor is used.
        assertEquals("Incorrect code", text(R.id.info))
        // Picks a six-digit code that surely differs from the issued one: if the log shows 000000,
        // the test types 111111, otherwise 000000.
        keys(if (lastCode() == "000000") "111111" else "000000")
        click(R.id.phone_login_continue)
        waitFor { text(R.id.info) == "Incorrect code" }
        assertTrue(screen() is PhoneLoginFragment)

        // Back from the code screen returns to login, where the right password then signs in.
        activity.onBackPressed()
        idle()
        signIn("anna@example.com", "river-stone-42")
        chooseProfile("Kids")
        keys("1111")
        click(R.id.btn_continue)
        // Read straight after the click: the wrong PIN is reported within the same idle pass, and
        // the PIN screen stays open.
        assertEquals(View.VISIBLE, screen()!!.requireView().findViewById<View>(R.id.incorrect_pin).visibility)
        assertTrue(screen() is PinFragment)
    }

    /**
     * The wait ends either on the profile chooser or on login with a visible error, so callers
     * expecting success and those expecting failure share it and then assert which one they got.
     */
    private fun signIn(email: String, password: String) {
        type(R.id.login_input, email)
        click(R.id.login_continue_button)
        type(R.id.password_input, password)
        click(R.id.password_continue_button)
        waitFor { screen() is ChooseProfileFragment || (screen() is LoginFragment && text(R.id.incorrect) != "") }
    }

    private fun restartWith(assetId: String) {
        controller.pause().stop().destroy()
        FirebaseAuth.getInstance().signOut()
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("laminar://watch?id=$assetId"))).setup()
        activity = controller.get()
        idle(8000)
    }

    private fun phoneTo(number: String) {
        phone(number)
        waitFor { screen() is PhoneLoginFragment }
    }

    /**
     * Ensures the picker holds country code 1, puts the number in the picker's own input and
     * presses its continue button, leaving the caller to wait for the outcome.
     */
    private fun phone(number: String) {
        val picker = screen()!!.requireView().findViewById<CountryPicker>(R.id.countryCode_picker)
        if (picker.getCountryCode() != "1") {
            // from the login field to the country code: its center opens the picker's list, searched and picked by remote
            press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
            ShadowDialog.getLatestDialog().findViewById<EditText>(com.hbb20.R.id.editText_search).append("United States") // as typed: the cursor at its end
            idle()
            // Down moves from the search field onto the first match and Center picks it; the
            // assert confirms the picker now holds 1.
            press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
            assertEquals("1", picker.getCountryCode())
        }
        picker.getFlowText().binding.input.setText(number)
        idle(400)
        click(R.id.continue_button2)
    }

    /**
     * Clicks the ProfileView whose subtree holds a TextView with exactly this name, then waits for
     * the PIN screen, so it suits only profiles that ask for one; first throws if no profile has
     * that name.
     */
    private fun chooseProfile(name: String) {
        waitFor { profileNames().isNotEmpty() }
        all(screen()!!.requireView()).filterIsInstance<ProfileView>().first { p -> all(p).any { it is TextView && it.text == name } }.performClick()
        waitFor { screen() is PinFragment }
    }

    /**
     * Keeps the last six characters of the newest line logged under the FirebaseAuth tag as the
     * code; last throws if nothing was logged there.
     */
    private fun lastCode() = ShadowLog.getLogsForTag("FirebaseAuth").last().msg.takeLast(6)

    /**
     * For each character, clicks the first PinText in the digit container showing it, idling after
     * each; a character with no key throws NoSuchElementException.
     */
    private fun keys(digits: String) = digits.forEach { d ->
        all(screen()!!.requireView().findViewById(R.id.digit_input_container)).first { it is PinText && it.text == "$d" }.performClick()
        idle()
    }

    /**
     * Empty unless the chooser is on screen with its view built; otherwise it holds each
     * ProfileView's name text, in layout order.
     */
    private fun profileNames(): List<String> = (screen() as? ChooseProfileFragment)?.view?.let { root ->
        all(root).filterIsInstance<ProfileView>().map { p -> all(p).filterIsInstance<TextView>().first { it.id == R.id.name }.text.toString() }.toList()
    } ?: emptyList()

    /**
     * A lazy depth-first walk that yields a view before its descendants, so first finds the
     * outermost match.
     */
    private fun all(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) } ?: emptySequence())

    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun navigation() = activity.navigator.navigationCommands.value

    /**
     * Hidden views read as an empty string, so checks against an error text only pass while the
     * message is visible.
     */
    private fun text(id: Int) = screen()!!.requireView().findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    private fun type(id: Int, value: String) {
        screen()!!.requireView().findViewById<LaminarTextInput>(id).binding.input.setText(value)
        idle(400)
    }

    /**
     * Clicks directly without moving focus, then runs the tasks already due on the main looper.
     */
    private fun click(id: Int) {
        screen()!!.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Remote keys, through the top window's view root as a device delivers them. */
    private fun press(vararg codes: Int) = codes.forEach { code ->
        val dialog = ShadowDialog.getLatestDialog()
        // getViewRootImpl is hidden from the SDK, so it is reached by reflection; a showing
        // dialog's window takes the key, as the top window would on a device.
        val root = View::class.java.getMethod("getViewRootImpl").invoke((if (dialog?.isShowing == true) dialog.window!! else activity.window).decorView)
        (Shadow.extract<Any>(root) as ShadowViewRootImpl).callWindowFocusChanged(true)
        val dispatch = root.javaClass.getMethod("dispatchInputEvent", InputEvent::class.java)
        // Each key is sent as a down followed by an up.
        dispatch.invoke(root, KeyEvent(KeyEvent.ACTION_DOWN, code))
        dispatch.invoke(root, KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due; with 0 it runs only what is
     * due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(condition: () -> Boolean) {
        // Up to 200 rounds, each giving 100 ms of looper time and then 20 ms of real sleep for
        // work on other threads: 20 seconds of looper time in all.
        repeat(200) {
            idle(100)
            if (condition()) return
            Thread.sleep(20)
        }
        // Always fails, naming the screen and the navigation command at the time-out.
        assertFalse("timed out on ${screen()} / ${navigation()}", true)
    }
}
