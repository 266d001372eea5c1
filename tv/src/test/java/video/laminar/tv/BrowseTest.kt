/*
 * Robolectric tests that start MainActivity against a local ContentServer, sign in through
 * FirebaseAuth, and drive the TV interface with clicks and remote key events. Before each test,
 * signIn starts the server, stores its address and a collector address in system properties, and
 * signs in. After each test, stop tears down the activity, the sign-in and the server. Most tests
 * go through startAtHome and then poll with waitFor. They read row titles, cards and menu labels
 * by walking view trees and nested fragment managers. Key presses are dispatched through a
 * window's view root, so focus moves as it would on a device.
 */
package video.laminar.tv

import android.os.Looper
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import backend.ContentServer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.auth.FirebaseAuth
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.whoswatching.CurrentProfile
import it.elvidex.common_ui.LeftMenu.LeftMenuItemView
import it.elvidex.common_ui.filter.FilterItemView
import it.elvidex.common_ui.profile.ProfileView
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import video.laminar.tv.FilterFragment.FilterFragment
import video.laminar.tv.Selection.ui.SelectionFragment
import video.laminar.tv.collection.ui.CollectionSeasonFragment
import video.laminar.tv.collection.ui.CollectionsFragment
import video.laminar.tv.component.ui.BackgroundFragment
import video.laminar.tv.home.ui.HomeFragment
import video.laminar.tv.listing_page.ListingFragment
import video.laminar.tv.listing_page.ListingFragmentViewModel
import video.laminar.tv.listing_page.data.ListingState
import video.laminar.tv.page.ui.PageFragment

/** Home shell, page browsing, filter and listing, from the program's start against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    private lateinit var server: ContentServer
    private lateinit var activity: MainActivity
    /**
     * Assigned by startAtHome or by a test itself; stop checks isInitialized because a test can
     * fail before creating it.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun signIn() {
        server = ContentServer.start(0)
        // Set before any activity is built, since each test builds its own after this method.
        System.setProperty("backend.url", server.url())
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        // CurrentProfile is static; clearing it keeps a profile picked in an earlier test from
        // carrying over.
        CurrentProfile.currentProfile = null
        // The returned task is not awaited here; the tests wait on the UI instead.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("anna@example.com", "river-stone-42")
    }

    @After
    fun stop() {
        // the app's windows and view models end with the test, so no late frame or coroutine reaches the next one
        if (::controller.isInitialized) controller.pause().stop().destroy()
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    @Test
    fun menuFromSettingsTrailerPagesAndLanguageSwitch() {
        startAtHome()
        // Menu labels are the first TextView of each LeftMenuItemView; items with no text or empty
        // text are dropped, and order is kept.
        assertEquals(listOf("Home", "Search", "Watch list", "Movies", "Series", "Log out"),
            all(home().binding.leftMenu).filterIsInstance<LeftMenuItemView>().mapNotNull { label(it) }.filter { it.isNotEmpty() }.toList())
        // the featured title's trailer plays behind the page with the CDN token from /asset/{id}/token
        waitFor { trailer()?.contains("/media/lighthouse-trailer.mkv?hdnts=cdn-") == true }

        // Each menu item swaps the page's rows; waitFor compares the full title list, order
        // included.
        menuItem("Series").performClick()
        waitFor { rows() == listOf("Series") }
        assertEquals("Series", home().binding.pageTitle.text.toString())
        menuItem("Home").performClick()
        waitFor { rows() == listOf("New this week", "Series", "Feel-good picks") }

        // up from Home reaches the switch above it, whose box fills it while it has the focus
        press(activity.window.decorView, KeyEvent.KEYCODE_DPAD_LEFT)
        press(activity.window.decorView, KeyEvent.KEYCODE_DPAD_UP)
        val switch = home().binding.leftMenu.binding.switchButton
        val box = switch.getChildAt(0)
        assertTrue(switch.isFocused && switch.top < home().binding.leftMenu.binding.staticItems.top)
        assertEquals(listOf(switch.width, switch.height), listOf(box.width, box.height))
        // switchTo opens the selection list from the switch and picks the language with key
        // presses; the rows then change to that language's content.
        switchTo("Bhojpuri")
        waitFor { rows() == listOf("Bhojpuri favourites") }
        switchTo("English")
        waitFor { rows() == listOf("New this week", "Series", "Feel-good picks") }
    }

    @Test
    fun pageRowsCollectionAndContinueWatching() {
        // The progress is stored before the app starts, so the first home load already includes
        // the continue-watching row.
        played("ep-village-1-2", 300)
        startAtHome()
        waitFor { rows() == listOf("Continue watching", "New this week", "Series", "Feel-good picks") }
        assertEquals(listOf("The Tailor"), assets("Continue watching"))
        // an empty collection filled by search/search with its genres
        assertEquals(listOf("The Lighthouse Keeper", "Paper Boats", "Village Stories"), assets("Feel-good picks"))

        // Opens the page of a card in the Series row; PageFragment is looked up after the click
        // has been handled.
        clickCard(find(CollectionsFragment::class.java)!!, "Series", "Village Stories")
        val page = find(PageFragment::class.java)!!
        waitFor { page.binding.showSeasons.visibility == View.VISIBLE }
        page.binding.showSeasons.performClick()
        waitFor { rowsOf(find(CollectionSeasonFragment::class.java)!!) == listOf("Season 1", "Season 2") }
    }

    @Test
    fun genreAndMoodFiltersNarrowTheListing() {
        startAtHome()
        menuItem("Movies").performClick()
        waitFor { rows() == listOf("All movies") }
        // The unfiltered Movies listing has five titles; the Drama genre leaves three, and adding
        // the Dark filter leaves one.
        assertEquals(5, assets("All movies").size)

        home().binding.genres.performClick()
        // Lets the click's dialog show before choose looks up SelectionFragment.
        idle()
        choose("Drama")
        waitFor { listed() == 3 }
        // the sort button orders the same listing
        home().binding.buttonSortIcon.performClick()
        idle()
        choose("Release date")
        // The order is read from the listing view model's ShowingResults state, not from the
        // visible list.
        waitFor { listedNames() == listOf("Monsoon Letters", "The Lighthouse Keeper", "Border Lines") }
        home().binding.buttonFilterIcon.performClick()
        idle()
        // Toggles the filter item labelled Dark in the open FilterFragment; save then applies it
        // to the listing.
        all(find(FilterFragment::class.java)!!.requireView()).filterIsInstance<FilterItemView>().first { label(it) == "Dark" }.performClick()
        find(FilterFragment::class.java)!!.requireView().findViewById<View>(R.id.save).performClick()
        waitFor { listed() == 1 }
    }

    @Test
    fun openGenrePickerOutlivesARecreatedActivity() {
        startAtHome()
        menuItem("Movies").performClick()
        waitFor { rows() == listOf("All movies") }
        home().binding.genres.performClick()
        idle()
        controller.recreate() // a configuration change while the picker is open: the system re-creates its fragments
        // After recreate, controller.get() is the new activity, so the field must be reassigned
        // before the helpers use it.
        activity = controller.get()
        // The test passes once rows appear in the re-created activity with the picker's fragments
        // restored.
        waitFor { rows().isNotEmpty() }
    }

    @Test
    fun genreFilterOnASpanishDevice() {
        // the stand-in serves only the default language's translations
        val locale = Locale.getDefault()
        // setDefault changes the JVM-wide default; the finally block restores it so later tests
        // keep the old locale.
        Locale.setDefault(Locale("es", "ES"))
        try {
            startAtHome()
            menuItem("Movies").performClick()
            waitFor { rows() == listOf("All movies") }
            home().binding.genres.performClick()
            idle()
            choose("Drama")
            waitFor { listed() == 3 }
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun guestMenuHasNoWatchList() {
        // Undoes the sign-in made by signIn, so the app starts signed out and offers the guest
        // button.
        FirebaseAuth.getInstance().signOut()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Advances the main looper by 8 s at once, so work posted at start-up runs before polling
        // begins.
        idle(8000)
        waitFor { activity.findViewById<View>(R.id.login_continue_as_guest_button) != null }
        activity.findViewById<View>(R.id.login_continue_as_guest_button).performClick()
        waitFor { rows().isNotEmpty() }
        // Compared with the signed-in menu in the first test, a guest's menu has no Watch list and
        // no Log out.
        assertEquals(listOf("Home", "Search", "Movies", "Series"),
            all(home().binding.leftMenu).filterIsInstance<LeftMenuItemView>().mapNotNull { label(it) }.filter { it.isNotEmpty() }.toList())
    }

    private fun startAtHome() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle(8000)
        // Waits for the profile card with the expected name, then clicks it to reach home.
        waitFor { profile("Anna") != null }
        profile("Anna")!!.performClick()
        waitFor { rows().isNotEmpty() }
    }

    /** What the user played before: progress the backend keeps for the user's profile. */
    private fun played(assetId: String, second: Int) {
        // Reads .result straight from the token task, which throws if that task has not completed.
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token
        (URL("${server.url()}/favorites/watching/$assetId").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer $token")
            // Posts the position in seconds with finished set to false; a status other than 200
            // fails the test before the activity starts.
            outputStream.use { it.write("{\"currentSecond\":$second,\"finished\":false}".toByteArray()) }
            assertEquals(200, responseCode)
        }
    }

    /**
     * 0 while the fragment, binding or adapter is missing, so waitFor keeps polling instead of
     * throwing.
     */
    private fun listed() = find(ListingFragment::class.java)?.binding?.results?.adapter?.itemCount ?: 0

    /**
     * ViewModelProvider(activity) returns the activity-scoped instance the listing uses; the
     * result is null unless the state is ShowingResults.
     */
    private fun listedNames() = (ViewModelProvider(activity)[ListingFragmentViewModel::class.java].state.value as? ListingState.ShowingResults)
        ?.assets?.map { it.name }

    /**
     * URI of the current item of the first PlayerView in the background fragment; null while
     * nothing is loaded.
     */
    private fun trailer() = all(find(BackgroundFragment::class.java)!!.requireView()).filterIsInstance<PlayerView>()
        .firstOrNull()?.player?.currentMediaItem?.playbackProperties?.uri?.toString()

    private fun switchTo(language: String) {
        home().binding.leftMenu.binding.switchButton.performClick()
        idle()
        choose(language)
    }

    private fun home() = find(HomeFragment::class.java)!!

    /**
     * The first ProfileView whose subtree holds a TextView with exactly that text.
     */
    private fun profile(name: String) = all(activity.window.decorView).filterIsInstance<ProfileView>()
        .firstOrNull { p -> all(p).any { it is TextView && it.text == name } }

    private fun menuItem(title: String) = all(home().binding.leftMenu).filterIsInstance<LeftMenuItemView>().first { label(it) == title }

    /**
     * Label of a view: the text of the first TextView met in pre-order, the view itself included.
     */
    private fun label(view: View) = all(view).filterIsInstance<TextView>().firstOrNull()?.text?.toString()

    /** Picks a row of the open list as the remote does: down to it from the row that has the focus, then center. */
    private fun choose(text: String) {
        // The list lives in the SelectionFragment dialog's own window, so keys go to that window's
        // decor view, not the activity's.
        val list = find(SelectionFragment::class.java)!!.dialog!!.window!!.decorView
        var steps = 0
        // A focused view that is not a TextView counts as no match, so another DOWN is pressed.
        while ((list.findFocus() as? TextView)?.text != text) {
            // steps runs from 0 to 9 here, so at most 10 DOWN presses are made; the eleventh check
            // fails and names the focused view.
            assertTrue("no row $text in reach, focus on ${list.findFocus()}", steps++ < 10)
            press(list, KeyEvent.KEYCODE_DPAD_DOWN)
        }
        press(list, KeyEvent.KEYCODE_DPAD_CENTER)
    }

    /** A remote key, through the window's view root as a device delivers it. */
    private fun press(window: View, code: Int) {
        // getViewRootImpl is not public SDK API, so it is called by reflection.
        val root = View::class.java.getMethod("getViewRootImpl").invoke(window)
        (Shadow.extract<Any>(root) as ShadowViewRootImpl).callWindowFocusChanged(true)
        val dispatch = root.javaClass.getMethod("dispatchInputEvent", InputEvent::class.java)
        // A DOWN and an UP make one press; idle() then runs the focus change or click they post.
        dispatch.invoke(root, KeyEvent(KeyEvent.ACTION_DOWN, code))
        dispatch.invoke(root, KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }

    private fun rows() = find(CollectionsFragment::class.java)?.let { rowsOf(it) } ?: emptyList()

    /**
     * Header names of the rows in adapter order; rows without a header are skipped, and a missing
     * adapter yields an empty list.
     */
    private fun rowsOf(fragment: RowsSupportFragment): List<String> =
        fragment.adapter?.let { a -> (0 until a.size()).mapNotNull { (a.get(it) as ListRow).headerItem?.name } } ?: emptyList()

    private fun assets(row: String): List<String> {
        val rowsAdapter = find(CollectionsFragment::class.java)!!.adapter
        // first throws if no row has that header, so an unknown row fails the test here.
        val cards = (0 until rowsAdapter.size()).map { rowsAdapter.get(it) as ListRow }.first { it.headerItem?.name == row }.adapter
        return (0 until cards.size()).map { (cards.get(it) as Asset).name }
    }

    private fun clickCard(fragment: RowsSupportFragment, row: String, name: String) {
        val index = rowsOf(fragment).indexOf(row)
        // Selecting the row without animation and idling makes its row view holder exist before
        // getRowViewHolder is called.
        fragment.setSelectedPosition(index, false)
        idle()
        val list = fragment.adapter.get(index) as ListRow
        val item = (0 until list.adapter.size()).first { (list.adapter.get(it) as Asset).name == name }
        val grid = (fragment.getRowViewHolder(index) as ListRowPresenter.ViewHolder).gridView
        // Selecting the card and idling again lays out that position, so
        // findViewHolderForAdapterPosition does not return null.
        grid.selectedPosition = item
        idle()
        grid.findViewHolderForAdapterPosition(item)!!.itemView.findViewById<View>(R.id.cardView).performClick()
        idle()
    }

    /**
     * Searches depth first: a fragment of the type is returned at once, otherwise its child
     * fragments are searched; the first match in list order wins.
     */
    private fun <T> find(type: Class<T>, fm: FragmentManager = activity.supportFragmentManager): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(type, it.childFragmentManager) }

    /**
     * Lazy pre-order walk: the view itself, then each child's subtree in child order.
     */
    private fun all(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) } ?: emptySequence())

    /**
     * Runs the main-looper tasks due within ms of advanced clock; with 0, only tasks already due
     * run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Up to 200 rounds of 100 ms looper time plus a 20 ms real sleep, which is 20 s of looper time
     * and at least 4 s of wall time. The test then fails, showing the current rows and navigation
     * command.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            idle(100)
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out; rows ${rows()}, navigation ${activity.navigator.navigationCommands.value}")
    }
}
