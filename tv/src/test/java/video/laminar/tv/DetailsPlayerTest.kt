/*
 * Robolectric tests that run MainActivity against a local ContentServer and cover the details
 * dialog, the plan gate, the player fragment and deep links. Backend state is prepared by direct
 * HTTP calls carrying tokens from IdTokens.issue. start then signs in, builds the activity and
 * clicks the first profile offered. Helpers find fragments by tag or type through nested fragment
 * managers and views by class, and waitFor advances the main looper between checks. Player checks
 * read the SimpleExoPlayer behind the fragment's PlayerView, and the recycled-card test drives two
 * presenters directly without an activity.
 */
package video.laminar.tv

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.VerticalGridView
import backend.ContentServer
import backend.IdTokens
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.auth.FirebaseAuth
import com.mirelor.tv.aisearch.ui.AiSearchState
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.player.ui.PlayerState
import com.mirelor.tv.player.ui.core.PlayerFragment
import com.mirelor.tv.player.ui.language.SubtitlesAudioItemView
import com.mirelor.tv.player.ui.episode.EpisodeCard
import com.mirelor.tv.player.ui.episode.EpisodeListFragment
import com.mirelor.tv.player.ui.episode.EpisodesPresenter
import com.mirelor.tv.player.ui.episode.EpisodesFragment
import com.mirelor.tv.player.ui.progress.PlayerProgressFragment
import com.mirelor.tv.player.view.PlayerSkipButton
import com.mirelor.tv.qr_code.RegisterQrFragment
import com.mirelor.tv.whoswatching.ChooseProfileFragment
import com.mirelor.tv.whoswatching.CurrentProfile
import it.elvidex.common_ui.permissions.FollowInstructionFragment
import it.elvidex.common_ui.permissions.NoPermissionFragment
import it.elvidex.common_ui.profile.ProfileView
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import video.laminar.tv.collection.ui.CollectionsFragment
import video.laminar.tv.collection.ui.SeasonPresenter
import video.laminar.tv.page.ui.PageFragment
import video.laminar.tv.search.details.ui.DetailsFragment

/** Details, plan gate, player and deep link from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DetailsPlayerTest {

    /**
     * JUnit builds a new test-class instance for each test, so every test gets its own server,
     * which stop() shuts down.
     */
    private val server = ContentServer.start(0)
    private lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun stop() {
        // the app's windows and view models end with the test, so no late frame or coroutine reaches the next one
        if (::controller.isInitialized) controller.pause().stop().destroy()
        FirebaseAuth.getInstance().signOut()
        // CurrentProfile is static, so clearing it keeps the profile picked in one test out of the
        // next.
        CurrentProfile.currentProfile = null
        server.stop()
    }

    /** Signs in through the Firebase stand-in, starts the app and picks the first profile on offer. */
    private fun start(email: String, password: String, intent: Intent? = null) {
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        // Both properties are in place before buildActivity, so they are already set when the
        // activity starts.
        System.setProperty("backend.url", server.url())
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        // One 8 s advance of looper time lets start-up work run before the polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        waitFor { screen() is ChooseProfileFragment }
        // Waits until a profile card appears or navigation has left ChooseProfile; in the second
        // case the click below finds no card and does nothing.
        waitFor { screen()?.view?.find(ProfileView::class.java) != null || activity.navigator.navigationCommands.value != NavigationCommand.ChooseProfile }
        screen()?.view?.find(ProfileView::class.java)?.performClick()
    }

    /**
     * The fragment now in R.id.fragment_container, the slot that holds the app's current screen.
     */
    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Checks tags in this manager first, then in each fragment's child manager in turn, so a
     * dialog shown from inside another fragment is found too.
     */
    private fun dialog(tag: String, fm: FragmentManager = activity.supportFragmentManager): Fragment? =
        fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { dialog(tag, it.childFragmentManager) }

    private fun <T> find(type: Class<T>, fm: FragmentManager = activity.supportFragmentManager): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(type, it.childFragmentManager) }

    /**
     * Depth-first search that returns the view itself when it matches, otherwise the first match
     * among its children in child order.
     */
    private fun <T : View> View.find(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }

    /**
     * Polls with a 60 s real-time limit; each round sleeps 20 ms and advances looper time by 100
     * ms, so both clocks move.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            // The condition is tested before each round, so a condition that already holds returns
            // without idling the looper.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Opens the details dialog of an asset as a search hit does (only its id is used to load it). */
    private fun details(id: String): DetailsFragment {
        (dialog("SearchDetailsDialogFragment") as DialogFragment?)?.dismiss()
        waitFor { dialog("SearchDetailsDialogFragment") == null }
        // The id fills both of the first two positions, and Asset.Type.MOVIE is passed even for
        // the series id used further down.
        activity.navigator.add(NavigationCommand.SearchDetails(Asset(id, id, Asset.Type.MOVIE, null, null, null, null,
            contents = emptyList(), images = emptyList(), children = null, censorships = null, appropriatenessTags = null)))
        waitFor { dialog("SearchDetailsDialogFragment")?.childFragmentManager?.findFragmentByTag("DetailsFragment")?.view != null }
        val details = dialog("SearchDetailsDialogFragment")!!.childFragmentManager.findFragmentByTag("DetailsFragment") as DetailsFragment
        // The view model's asset id must match too, so a view still bound to the previous asset
        // cannot pass.
        waitFor { details.binding.buttons.visibility == View.VISIBLE && details.viewModel.getAsset()?.id == id }
        return details
    }

    /** Clicks a card of a row as the remote's centre key does. */
    private fun clickCard(row: String?, position: Int, rows: RowsSupportFragment = find(CollectionsFragment::class.java)!!,
                          card: (View) -> View = { it.findViewById(R.id.cardView) }) {
        // A local function, so the index is looked up again on each poll; a null row matches the
        // first row whose header name is null.
        fun index() = rows.adapter?.let { a -> (0 until a.size()).firstOrNull { (a.get(it) as ListRow).headerItem?.name == row } }
        waitFor { index() != null }
        val index = index()!!
        // Selecting the row without animation and idling makes its row view holder and grid exist
        // for the lines below.
        rows.setSelectedPosition(index, false)
        shadowOf(Looper.getMainLooper()).idle()
        val grid = (rows.getRowViewHolder(index) as ListRowPresenter.ViewHolder).gridView
        // The card lambda picks the clickable view inside the item; an unlaid position gives a
        // null holder and fails here.
        card(grid.findViewHolderForAdapterPosition(position)!!.itemView).performClick()
    }

    private fun label(button: View) = button.find(TextView::class.java)!!.text.toString()

    /** A call to the backend stand-in as Anna (or the given ID token) */
    private fun call(method: String, path: String, body: String? = null,
                     token: String = IdTokens.issue("uid-anna", "anna@example.com", null, false, System.currentTimeMillis() + 600_000)): String {
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer $token")
        // Only when there is a body: output is enabled, the JSON content type is set, and the body
        // is written.
        if (body != null) connection.apply { doOutput = true; setRequestProperty("Content-Type", "application/json") }.outputStream.use { it.write(body.toByteArray()) }
        // Reading inputStream sends the request; for an error status it throws IOException, which
        // the progress poll below wraps in runCatching.
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    private fun player(): PlayerFragment {
        // The is-check accepts Ready and any subtype of it; later checks see Trailer, Movie and
        // Episode states after this wait.
        waitFor { (dialog("PlayerFragment") as? PlayerFragment)?.viewModel?.state?.value is PlayerState.Ready }
        return dialog("PlayerFragment") as PlayerFragment
    }

    /** The row with that title in a list (R.id.audio or R.id.subtitles) of the player's subtitles/audio dialog */
    private fun language(list: Int, title: String): SubtitlesAudioItemView? {
        // Null until the dialog and its list exist, so waitFor can poll it; only rows laid out in
        // the grid are searched.
        val grid = (dialog("SubtitlesAudioFragment") as? DialogFragment)?.view?.findViewById<View>(list)?.find(VerticalGridView::class.java) ?: return null
        return (0 until grid.childCount).map { grid.getChildAt(it).find(SubtitlesAudioItemView::class.java)!! }.firstOrNull { label(it) == title }
    }

    private fun text(fragment: Fragment, id: Int) = fragment.view!!.findViewById<TextView>(id).text.toString()

    /**
     * The fragment's PlayerView player, cast to SimpleExoPlayer so its track selection, position
     * and seeks can be read and driven.
     */
    private fun exo(fragment: PlayerFragment) = fragment.view!!.find(PlayerView::class.java)!!.player as SimpleExoPlayer

    @Test
    fun detailsShowBackendStateSeasonsAndPlanGate() {
        // Before the app starts, mv-lighthouse gets a like, a watch-list entry and 600 s of
        // progress, which the page and the details buttons should reflect.
        call("PUT", "/favorites/like", """{"assetUuid":"mv-lighthouse","like":"LIKE"}""")
        call("PUT", "/favorites/watchlist", """{"assetUuid":"mv-lighthouse"}""")
        call("POST", "/favorites/watching/mv-lighthouse", """{"currentSecond":600,"finished":false}""")
        start("anna@example.com", "river-stone-42")
        waitFor { activity.navigator.navigationCommands.value == NavigationCommand.Home && find(PageFragment::class.java) != null }
        val page = find(PageFragment::class.java)!!
        clickCard("New this week", 0) // The Lighthouse Keeper
        // the buttons show once the like, watch-list and progress answers are all in, whichever comes last
        waitFor { page.binding.buttons.isShown && page.binding.watchingProgress.visibility == View.VISIBLE && label(page.binding.like) == activity.getString(R.string.changeRating) }
        assertEquals(activity.getString(R.string.remove_from_watch_list), label(page.binding.watchListButton))
        assertEquals(activity.getString(R.string.continue_watch), label(page.binding.watch))

        // The same title opened again as a search hit must show the same three states in the
        // details dialog.
        var details = details("mv-lighthouse")
        waitFor { details.binding.watchingProgress.visibility == View.VISIBLE && label(details.binding.like) == activity.getString(R.string.changeRating) }
        assertEquals(activity.getString(R.string.remove_from_watch_list), label(details.binding.watchListButton))
        assertEquals(activity.getString(R.string.continue_watch), label(details.binding.watch))
        details.binding.moreInfo.performClick()
        assertEquals(View.VISIBLE, details.binding.containerInfo.visibility)
        val info = details.binding.containerInfo.binding.results // the values beside the headings (director: Mara Holt)
        // Polls because the info rows fill in after loading; a match in any row's descriptions
        // text is enough.
        waitFor { (0 until info.childCount).any { info.getChildAt(it).findViewById<TextView>(R.id.descriptions).text.contains("Mara Holt") } }

        details = details("sh-village-stories")
        waitFor { details.viewModel.collectionData.value != null }
        // The first season's episodes, in order.
        assertEquals(listOf("ep-village-1-1", "ep-village-1-2"), details.viewModel.collectionData.value!![0].assets.map { it.id })

        details = details("mv-night-train")
        // mv-night-train is gated by the plan, so its watch button offers an upgrade instead of
        // playing.
        assertEquals(activity.getString(R.string.upgrade_your_account), label(details.binding.watch))
        details.binding.trailer.performClick() // a gated title's trailer still plays
        val trailer = player()
        assertTrue(trailer.viewModel.state.value is PlayerState.Trailer)
        waitFor { text(trailer, R.id.age) == "Rated A" } // with the title's age rating
        assertEquals("Violence, Strong language", text(trailer, R.id.labels))
        trailer.dismiss()
        waitFor { dialog("PlayerFragment") == null }
        // Watch on a gated title opens NoPermissionFragment, and no player dialog appears.
        details.binding.watch.performClick()
        waitFor { dialog("NoPermissionFragment") is NoPermissionFragment }
        assertTrue(dialog("PlayerFragment") == null)
    }

    @Test
    fun playerPlaysWithTokenSavesProgressFollowsEpisodesAndTakesLanguages() {
        server.givePlan("uid-anna", "plan-premium") // catalogue users have none: this test gives Anna one
        start("anna@example.com", "river-stone-42")
        waitFor { activity.navigator.navigationCommands.value == NavigationCommand.Home }
        details("mv-paper-boats").binding.watch.performClick()
        var fragment = player()
        // The stream URI carries the token query, and the DRM license URI carries a CustomData
        // parameter.
        assertTrue(exo(fragment).currentMediaItem!!.playbackProperties!!.uri.toString().contains("/media/paper-boats-main.mkv?hdnts=cdn-"))
        assertTrue(exo(fragment).currentMediaItem!!.playbackProperties!!.drmConfiguration!!.licenseUri.toString().contains("CustomData=drm-"))

        // the player's subtitles/audio button lists the stream's languages (English, Hindi); the choices there reach the tracks played
        waitFor { fragment.viewModel.availableAudio.size == 2 }
        fragment.view!!.findViewById<View>(R.id.button_audio_sub).performClick()
        waitFor { language(R.id.audio, "Hindi") != null && language(R.id.subtitles, "English") != null }
        language(R.id.audio, "Hindi")!!.performClick()
        language(R.id.subtitles, "English")!!.performClick()
        // The selected tracks report their languages as codes: Hindi audio is hi and English
        // subtitles are en.
        waitFor { exo(fragment).currentTrackSelections.all.mapNotNull { it?.getFormat(0)?.language }.containsAll(listOf("hi", "en")) }
        (dialog("SubtitlesAudioFragment") as DialogFragment).dismiss()
        waitFor { fragment.viewModel.state.value is PlayerState.Movie }
        shadowOf(Looper.getMainLooper()).idle() // the player takes the movie state back (and plays on) before the pause below
        assertEquals(1080, (exo(fragment).trackSelector as DefaultTrackSelector).parameters.maxVideoHeight) // Anna's plan goes up to 1080

        // Paused and moved to 125 s; 60 s of looper time covers one save period.
        exo(fragment).pause()
        exo(fragment).seekTo(125_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)) // saved every 60 s while playing
        // runCatching because the GET can fail while nothing is stored yet; polling continues
        // until the stored second reads 125.
        waitFor { runCatching { call("GET", "/favorites/watching/mv-paper-boats") }.getOrNull()?.contains("\"currentSecond\":125") == true }
        fragment.dismiss()
        val details = details("mv-paper-boats")
        waitFor { details.binding.watchingProgress.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.continue_watch), label(details.binding.watch))

        // For a series, watch starts the first episode and queues the second as next.
        details("sh-village-stories").binding.watch.performClick()
        fragment = player()
        val episode = fragment.viewModel.state.value as PlayerState.Episode
        assertEquals("ep-village-1-1", episode.playingAsset.id)
        assertEquals("ep-village-1-2", episode.nextEpisode!!.id)
        fragment.viewModel.onSearchClick(null) // opens the input
        // With a query, the search runs; a total of 2 matches the two moments shown as cards
        // below.
        fragment.viewModel.onSearchClick("well")
        waitFor { fragment.viewModel.aiState.value is AiSearchState.Result }
        assertEquals(2, (fragment.viewModel.aiState.value as AiSearchState.Result).result.total)
        waitFor { find(PlayerProgressFragment::class.java)?.adapter != null }
        // each found moment's card shows the title's picture
        waitFor { find(PlayerProgressFragment::class.java)!!.view!!.find(ImageCardView::class.java)?.mainImageView?.drawable != null }
        // the found moments (50 s and 600 s) are cards (in a row built before its title could be read): picking one jumps there
        clickCard(null, 1, find(PlayerProgressFragment::class.java)!!) { it.findViewById<View>(R.id.cardView).parent as View }
        // Card 1 is the second moment, at 600 s, so the position is 600 000 ms.
        assertEquals(600_000L, exo(fragment).currentPosition)
        waitFor { fragment.viewModel.state.value is PlayerState.Episode }
        fragment.view!!.findViewById<View>(R.id.button_episodes).performClick()
        waitFor { fragment.viewModel.state.value is PlayerState.ListEpisodes && find(EpisodesFragment::class.java) != null }
        val listed = fragment.viewModel.state.value as PlayerState.ListEpisodes
        assertEquals(listOf("ep-village-1-1", "ep-village-1-2"), listed.seasons!![0].assets.map { it.id })
        // Picks the episode at index 1 in Season 1 through its EpisodeCard; the player then
        // switches to ep-village-1-2.
        clickCard("Season 1", 1, find(EpisodeListFragment::class.java)!!) { it.find(EpisodeCard::class.java)!! }
        waitFor { (fragment.viewModel.state.value as? PlayerState.Episode)?.playingAsset?.id == "ep-village-1-2" }
        // the next episode opens season 2, which Anna's plan does not include
        assertEquals("ep-village-2-1", (fragment.viewModel.state.value as PlayerState.Episode).nextEpisode!!.id)
        // Asking for a next episode outside the plan shows FollowInstructionFragment inside the
        // player.
        fragment.viewModel.onNextEpisodeClick()
        waitFor { fragment.childFragmentManager.fragments.any { it is FollowInstructionFragment } }
    }

    @Test
    fun aRecycledEpisodeCardReportsOnlyTheEpisodeItShows() {
        // the player's episode list and the details' seasons bind a card to one episode, then (recycled) to another
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        fun episode(id: String) = Asset(id, id, Asset.Type.EPISODE, null, null, null, null,
            contents = emptyList(), images = emptyList(), children = null, censorships = null, appropriatenessTags = null)
        val focused = mutableListOf<String>()
        var highlighted = 0
        // Each presenter records the id it reports on focus; its other callbacks are no-ops or a
        // constant.
        for (presenter in listOf(EpisodesPresenter({ focused.add(it.id) }, {}, { 1 }, { _, _ -> }),
                                 SeasonPresenter({ focused.add(it.id) }, {}, null, { _, _ -> }))) {
            val holder = presenter.onCreateViewHolder(parent).also { parent.addView(it.view) }
            holder.view.setOnFocusChangeListener { _, _ -> highlighted++ } // the row's focus highlight, set before the first bind
            presenter.onBindViewHolder(holder, episode("ep-village-1-1"))
            presenter.onUnbindViewHolder(holder)
            presenter.onBindViewHolder(holder, episode("ep-village-1-2"))
            // Focus comes after the rebind; the card must report the episode bound last and still
            // call the listener set before binding.
            holder.view.onFocusChangeListener.onFocusChange(holder.view, true)
        }
        // One report per presenter, both for the second episode, and the earlier listener called
        // once by each, 2 in all.
        assertEquals(listOf("ep-village-1-2", "ep-village-1-2"), focused)
        assertEquals(2, highlighted)
    }

    @Test
    fun episodeSkipsMarkersAndCountsDownToTheNext() {
        start("anna@example.com", "river-stone-42")
        waitFor { activity.navigator.navigationCommands.value == NavigationCommand.Home }
        details("sh-village-stories").binding.watch.performClick()
        waitFor { dialog("PlayerFragment")?.view != null }
        val seeks = mutableListOf<Long>()
        // Added before player() waits for Ready, so the seek of the automatic intro skip is
        // recorded.
        exo(dialog("PlayerFragment") as PlayerFragment).addListener(object : Player.EventListener {
            override fun onSeekProcessed() { seeks.add(exo(dialog("PlayerFragment") as PlayerFragment).currentPosition) }
        })
        val fragment = player()
        waitFor { seeks.any { it in 45_000L..45_999L } } // Anna's profile skips intros (0-45 s) by itself
        assertEquals(720, (exo(fragment).trackSelector as DefaultTrackSelector).parameters.maxVideoHeight) // no plan: the default cap
        val from = SystemClock.elapsedRealtime()
        waitFor { exo(fragment).currentPosition >= 110_000 } // past the media's first load (about a minute), at its own rate
        // Robolectric's SystemClock follows the looper clock, so this checks that at least 60 s of
        // looper time passed before the position reached 110 s.
        assertTrue(SystemClock.elapsedRealtime() - from >= 60_000)
        val skip = fragment.view!!.findViewById<PlayerSkipButton>(R.id.skip)
        exo(fragment).pause()
        exo(fragment).seekTo(10_000) // into the intro marker (0-45 s)
        // The marker frame is in seconds: an end of 45 matches the 45 000 ms position expected
        // after the skip.
        waitFor { skip.frame?.end == 45L && skip.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.skip_intro), skip.binding.label.text.toString())
        skip.performClick()
        waitFor { exo(fragment).currentPosition == 45_000L }
        exo(fragment).seekTo(1_445_000) // the credits marker (1440-1500 s)
        waitFor { skip.frame?.start == 1440L }
        assertEquals(activity.getString(R.string.skip_captions), skip.binding.label.text.toString())
        exo(fragment).play() // the credits open the countdown, which then plays the next episode
        waitFor { fragment.view!!.findViewById<View>(R.id.next_episode_in).visibility == View.VISIBLE }
        // The countdown may show only once playback has reached the credits start at 1 440 000 ms.
        assertTrue(exo(fragment).currentPosition >= 1_440_000)
        assertEquals("The Tailor", text(fragment, R.id.next_title))
        // The countdown ends by playing the next episode without another click.
        waitFor { (fragment.viewModel.state.value as? PlayerState.Episode)?.playingAsset?.id == "ep-village-1-2" }
    }

    @Test
    fun xiaomiDeepLinkOpensPlayback() {
        start("ravi@example.com", "blue-kite-17", Intent(Intent.ACTION_VIEW, Uri.parse("laminar://watch?id=mv-lighthouse")))
        val fragment = player()
        // The cast fails the test unless the state is Movie.
        assertEquals("mv-lighthouse", fragment.viewModel.state.value.let { it as PlayerState.Movie }.asset.id)
        assertTrue(exo(fragment).currentMediaItem!!.playbackProperties!!.uri.toString().contains("hdnts="))
        waitFor { text(fragment, R.id.age) == "Rated U" }
    }

    @Test
    fun guestDeepLinkNotInCountryAndPlanGateToQr() {
        System.setProperty("snowplow.collector", "127.0.0.1:9")
        // There is no sign-in in this test, so the login screen with the guest button shows first.
        System.setProperty("backend.url", server.url())
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("laminar://watch?id=mv-border-lines"))).setup()
        activity = controller.get()
        waitFor { screen()?.view?.findViewById<View>(R.id.login_continue_as_guest_button) != null }
        screen()!!.view!!.findViewById<View>(R.id.login_continue_as_guest_button).performClick()
        // the backend answers 402 for this title: not available in this country
        waitFor { ShadowToast.getTextOfLatestToast() == "This title is not available in your country" }
        waitFor { activity.navigator.navigationCommands.value == NavigationCommand.Home }

        val details = details("mv-night-train")
        // Guests get a create-account button instead of the upgrade one, and it leads to the QR
        // registration dialog.
        assertEquals(activity.getString(R.string.create_account), label(details.binding.watch))
        details.binding.watch.performClick()
        waitFor { dialog("RegisterQrFragment") is RegisterQrFragment }

        // a guest's free title plays, but no progress is kept for it
        (dialog("RegisterQrFragment") as DialogFragment).dismiss()
        details("mv-paper-boats").binding.watch.performClick()
        val fragment = player()
        exo(fragment).pause()
        exo(fragment).seekTo(125_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        fragment.dismiss()
        // A real-time pause only; no looper time passes here.
        Thread.sleep(500)
        // Uses the guest's own ID token; "[]" is an empty JSON array, meaning no progress entry
        // was kept.
        assertEquals("[]", call("GET", "/favorites/watching", token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token!!))
    }
}
