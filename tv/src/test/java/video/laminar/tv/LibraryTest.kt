/*
 * Drives the app in Robolectric from a freshly built activity for each test, signed in and on the
 * chosen profile, and checks search, the watch list, ratings and the analytics events the tracker
 * keeps. Every step goes through the same helpers: click finds a shown clickable view by its text
 * in the activity or any dialog window, fragment waits until a fragment of a type has a view, and
 * waitFor runs the main looper in 100 ms steps until a condition holds or a minute passes.
 * startAsAnna must run first, because the helpers read the activity it sets.
 */
package video.laminar.tv

import android.os.Looper
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.ContentServer
import com.google.firebase.auth.FirebaseAuth
import com.snowplowanalytics.snowplow.tracker.Tracker
import io.sentry.Sentry
import java.time.Duration
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import video.laminar.tv.rate.ui.RateFragment
import video.laminar.tv.search.details.ui.DetailsFragment
import video.laminar.tv.search.details.ui.SearchDetailsDialogFragment
import video.laminar.tv.search.overview.data.SearchState
import video.laminar.tv.search.overview.ui.SearchFragment
import video.laminar.tv.watch_list.data.WatchListState
import video.laminar.tv.watch_list.ui.WatchListFragment

/** Search, watch list, rating and analytics, each from the program's start with Anna signed in. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    /**
     * Reassigned after a recreate, because find and fragment reach windows and fragments through
     * it.
     */
    private lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun startAsAnna() {
        // Both properties are set before the activity is built, so the app reads them as it
        // starts.
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        System.setProperty("backend.url", ContentServer.start(0).url())
        // The returned sign-in task is not awaited here; the idling below and the waits in click
        // give it time to finish.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("anna@example.com", "river-stone-42")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Runs every main-looper task due within eight seconds of Robolectric's clock, so delayed
        // start-up work is done before a profile is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        click("Anna")
        // The menu's Search entry appearing marks the home screen as ready for the tests.
        waitFor { find("Search") != null }
    }

    @After
    fun signOut() {
        // the app's windows and view models end with the test, so no late frame or coroutine reaches the next one
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // Signing out after the activity is gone means no screen of it reacts to the change.
        FirebaseAuth.getInstance().signOut()
        Tracker.close()
        Sentry.close()
    }

    @Test
    fun searchListsMatchesAndShowsTheEmptyStateForAnUnknownQuery() {
        val search = search("lighthouse")
        assertTrue(search.hits().contains("mv-lighthouse"))
        assertEquals(View.VISIBLE, search.binding.searchTitle.visibility)

        // Setting the text directly, rather than typing it key by key, still starts a search
        // through the field's listener.
        search.binding.query.setText("qwxz")
        waitFor { search.viewModel.searchState.value == SearchState.EmptyResponse }
        // isShown is false if this view or any parent is not visible, so a hidden results area
        // also passes.
        assertFalse(search.binding.searchTitle.isShown)
    }

    @Test
    fun openDetailsOutliveARecreatedActivity() {
        search("lighthouse").binding.results.openFirst()
        fragment<DetailsFragment>()
        controller.recreate() // a configuration change while the details are open: the system re-creates their fragments
        activity = controller.get()
        // Home shows the details again, once
        waitFor { all(activity.supportFragmentManager).filterIsInstance<SearchDetailsDialogFragment>().size == 1 }
        val details = fragment<DetailsFragment>()
        // The buttons show only once the asset has loaded, so the id check reads a filled view
        // model.
        waitFor { details.binding.buttons.isShown && details.viewModel.getAsset()?.id == "mv-lighthouse" }
    }

    @Test
    fun addingAndRemovingAnItemChangesTheWatchList() {
        click("Watch list")
        val list = fragment<WatchListFragment>()
        // A fresh activity on a fresh backend starts with an empty list, so this state comes
        // before anything is added.
        waitFor { list.viewModel.state.value == WatchListState.LoadedWithNoResult }
        assertTrue(list.binding.noResults.isShown)

        search("lighthouse").binding.results.openFirst()
        click("Add to watch list")
        waitFor { find("Remove from watch list") != null }
        // Dismissing the dialog returns to the search results underneath, with the menu reachable
        // again.
        fragment<SearchDetailsDialogFragment>().dismiss()

        click("Watch list")
        val shown = fragment<WatchListFragment>()
        waitFor { shown.viewModel.state.value is WatchListState.LoadedWihResult }
        // Exactly one item: the title added above.
        assertEquals(1, shown.binding.results.adapter!!.itemCount)
        shown.binding.results.openFirst()
        click("Remove from watch list")
        waitFor { shown.binding.results.adapter!!.itemCount == 0 }
    }

    @Test
    fun aLikeIsKeptShownAgainAndRemoved() {
        search("paper").binding.results.openFirst()
        click("Rate this title")
        click("I like it")
        waitFor { find("Change rating") != null }
        fragment<SearchDetailsDialogFragment>().dismiss()

        // The search screen still holds the earlier results, so the same first poster opens again
        // without searching.
        fragment<SearchFragment>().binding.results.openFirst()
        click("Change rating")
        // The delete control is clicked by its id, since click can find only views by their text.
        fragment<RateFragment>().requireView().findViewById<View>(R.id.deleteRating).performClick()
        waitFor { find("Rate this title") != null }
    }

    @Test
    fun eventsAreBuiltDuringSearchWatchListAndPlaybackAndSentryReportsToThisMachine() {
        // the manifest's providers (Sentry's init provider) are created before the application starts (TestApp)
        assertTrue(Sentry.isEnabled())
        // The DSN must point at the loopback address, so reports go to this machine.
        assertTrue(Sentry.getCurrentHub().options.dsn!!.startsWith("http://public@127.0.0.1:"))

        search("night")
        waitFor { events().any { it.contains("iglu:com.mirelor/search/jsonschema/1-0-0") && it.contains("mv-night-train") } }
        click("Watch list")
        waitFor { events().any { it.contains("/screen_view/") && it.contains("\"name\":\"watchlist\"") } }
        search("paper").binding.results.openFirst()
        fragment<DetailsFragment>().binding.watch.performClick()
        waitFor { events().any { it.contains("/player_ready/") && it.contains("\"content_id\"") && it.contains("mv-paper-boats") } }
    }

    /**
     * Takes up to 100 stored events and base64url-decodes each one's ue_px payload into its JSON,
     * undoing escaped slashes so schema paths can be matched with a plain "/".
     */
    private fun events() = Tracker.instance().emitter.eventStore.getEmittableEvents(100)
        .map { String(Base64.getUrlDecoder().decode(it.payload.map["ue_px"].toString())).replace("\\/", "/") }

    private fun search(query: String): SearchFragment {
        click("Search")
        val search = fragment<SearchFragment>()
        // typed on the remote's keyboard, key by key, into the query field that has the focus
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(query.toCharArray()).forEach { activity.window.decorView.dispatchKeyEvent(it) }
        // Typing key by key can produce responses for shorter prefixes; waiting for this exact
        // query skips them.
        waitFor { (search.viewModel.searchState.value as? SearchState.Response)?.query == query }
        return search
    }

    /** A poster opens on a click once it has the focus. */
    private fun ViewGroup.openFirst() {
        // The focus comes first, as the comment above says; both calls use the first child only.
        getChildAt(0).requestFocusFromTouch()
        getChildAt(0).performClick()
    }

    /**
     * Throws ClassCastException if the state is not yet a Response.
     */
    private fun SearchFragment.hits() =
        (viewModel.searchState.value as SearchState.Response).searchResponse.hits.map { it.id }

    private fun waitFor(done: () -> Boolean) {
        // on the wall clock: the answers come from the backend stand-in's threads, slower on a cold or loaded machine
        val end = System.currentTimeMillis() + 60_000
        // Each pass advances the looper's clock by 100 ms, then sleeps 50 ms of real time so the
        // backend threads can answer.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun click(text: String) {
        var target: View? = null
        // only what is shown can be pressed (the details' buttons stay hidden until the asset and its states have loaded)
        waitFor { target = generateSequence(find(text)) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.takeIf { it.isShown }; target != null }
        target!!.performClick()
        // Runs the work the click posted before the next step looks at the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The topmost view showing the text, dialogs first. */
    private fun find(text: String): View? =
        (listOf(activity.window.decorView) + roots(activity.supportFragmentManager)).reversed()
            .firstNotNullOfOrNull { find(it, text) }

    /**
     * Depth-first, matching the whole text exactly; the first match in child order wins.
     */
    private fun find(view: View, text: String): View? =
        if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    /**
     * Collects the window of each showing DialogFragment, including ones nested in child fragment
     * managers.
     */
    private fun roots(fm: FragmentManager): List<View> = fm.fragments.flatMap {
        listOfNotNull((it as? DialogFragment)?.dialog?.window?.decorView) + roots(it.childFragmentManager)
    }

    /**
     * Every fragment, depth-first, with each parent before its children.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> fragment(): T {
        // Only fragments with a view count, so one that is added but not yet created is not
        // returned.
        waitFor { all(activity.supportFragmentManager).any { it is T && it.view != null } }
        return all(activity.supportFragmentManager).filterIsInstance<T>().first { it.view != null }
    }
}
