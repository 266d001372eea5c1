/*
 * Full-screen TV video player dialog that drives an ExoPlayer instance from PlayerViewModel state
 * and adds its own controls, skip button, next-episode prompts and in-video AI search on top of
 * it. onViewCreated builds the player and subscribes to the view model, then loadVideo asks the
 * view model to load the asset. Each Ready state goes through handleState, which prepares a DRM
 * media item once, schedules player messages at every frame's start and end, and updates titles,
 * buttons and overlays. AI search states swap the top icons for a search input and show results as
 * a carousel and as markers on the progress bar. D-pad focus is routed by FocusSearchRule
 * callbacks keyed on the focused view id. A main-thread handler reports position every minute, and
 * onDismiss saves progress before releasing the player.
 */
package com.mirelor.tv.player.ui.core

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.video.VideoListener
import com.mirelor.tv.aisearch.ui.AiSearchState
import com.mirelor.tv.aisearch.ui.HideSkip
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.Content
import com.mirelor.tv.core.asset.model.DrmToken
import com.mirelor.tv.core.asset.model.Frames
import com.mirelor.tv.core.asset.model.Image
import com.mirelor.tv.core.asset.model.VideoUrl
import com.mirelor.tv.core.continuewatching.model.PostWatchingProgress
import com.mirelor.tv.core.continuewatching.model.WatchingProgress
import com.mirelor.tv.core.player.AgeRatingData
import com.mirelor.tv.player.R
import com.mirelor.tv.player.databinding.PlayerControlsBinding
import com.mirelor.tv.player.databinding.PlayerFragmentBinding
import com.mirelor.tv.player.ui.PlayableType
import com.mirelor.tv.player.ui.PlayerState
import com.mirelor.tv.player.ui.episode.EpisodeListFragment
import com.mirelor.tv.player.ui.episode.EpisodesFragment
import com.mirelor.tv.player.ui.language.AudioSetting
import com.mirelor.tv.player.ui.language.SubtitlesAudioFragment
import com.mirelor.tv.player.ui.language.SubtitlesSetting
import com.mirelor.tv.player.ui.progress.PlayerProgressFragment
import com.mirelor.tv.player.ui.progress.ProgressDataItem
import com.mirelor.tv.player.view.PlayerSkipButton
import com.mirelor.tv.snowplow.SnowPlow
import com.mirelor.tv.whoswatching.CurrentProfile
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.permissions.FollowInstructionFragment
import it.elvidex.common_ui.focus.FocusSearchRule
import video.laminar.tv.secondsToMilliSeconds
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

/**
 * Shown as a full-screen dialog, with the style set in onCreate. It must be created through
 * newInstance, because loadVideo reads the asset id, content type and start time from the
 * arguments and casts the content type without a null check.
 */
@AndroidEntryPoint
class PlayerFragment : Hilt_PlayerFragment() {
    /**
     * Assigned in onCreateView; the controls binding below is bound to a view inside this layout,
     * so it is only valid after this one is set.
     */
    private lateinit var binding: PlayerFragmentBinding
    private lateinit var controlsBinding: PlayerControlsBinding
    /**
     * Assigned only in initializeOnlinePlayer and only when a context is present; code that can
     * run before that, such as the periodic runnable, checks isInitialized first.
     */
    private lateinit var player: SimpleExoPlayer
    /**
     * Makes the seek to the saved start position in autoPlay happen at most once per fragment, so
     * later Ready states never jump back to it.
     */
    private var setStartedPosition: Boolean = false
    /**
     * Accepts every cookie; onCreate empties it and installs it as the process-wide default
     * handler.
     */
    private val cookieManager = CookieManager().apply {
        setCookiePolicy(CookiePolicy.ACCEPT_ALL)
    }

    val viewModel: PlayerViewModel by viewModels()

    /**
     * Main-looper handler that runs the once-a-minute progress runnable; its callbacks are removed
     * in onDismiss.
     */
    private val videoPlayingHandler = Handler(Looper.getMainLooper())

    /**
     * True while the search result carousel container is shown; the play and progress-bar focus
     * rules send UP there first.
     */
    private val isCarouselVisible: Boolean
        get() = controlsBinding.customRowProgress.isVisible

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // Emptying the store before it becomes the process-wide CookieHandler means each player
        // session starts without cookies left by an earlier one.
        cookieManager.cookieStore.removeAll()
        CookieHandler.setDefault(cookieManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PlayerFragmentBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        // The controls layout is part of the fragment layout under the id controls, so its binding
        // is bound to that existing view rather than inflated on its own.
        controlsBinding = PlayerControlsBinding.bind(binding.root.findViewById(R.id.controls))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playerView.controllerShowTimeoutMs = CONTROLS_HIDE_TIMEOUT
        // Runs first so player is assigned before the listeners and observers set up below can
        // touch it.
        initializeOnlinePlayer()
        setUpViewModel()
        setUpClickListeners()
        setUpFocus()
        // Loading starts only after the observers are registered, so the Loading and Ready states
        // that the load produces reach resetPlayer and handleState.
        loadVideo()
        setUpControlsMenu()
        setUpSubtitlesView()
        setUpAnimateBackground()
        setSearchVisibility(false)
        setSearchNoResultTextVisibility(false)
        setCustomRowProgressVisibility(false)
        setUpSearch()
        setSeekVisible(false)
        setUpNextEpisodeIn()
        setUpWantToWatch()
        viewModel.getApproTagsTranslation(arrayListOf())
        // A missing profile or setting counts as playNextEpisode = true, which negates to false
        // and leaves the countdown view on; only an explicit false turns it off.
        binding.nextEpisodeIn.setTurnOfView(
            !(CurrentProfile.currentProfile?.playbackSettings?.playNextEpisode ?: true)
        )

        // The first run is posted at once; each run saves progress and reports position and
        // duration in whole seconds, then schedules itself 60_000 ms later. For example, 125_400
        // ms becomes 125. If player is not yet initialized, the runnable does not reschedule
        // itself, so the loop stops for good.
        videoPlayingHandler.post(object : Runnable {
            override fun run() {
                if (this@PlayerFragment::player.isInitialized) {
                    updateWatchingProgress()
                    viewModel.sendVideoPlaying(
                        (player.currentPosition / 1000).toInt(),
                        (player.contentDuration / 1000).toInt()
                    )
                    videoPlayingHandler.postDelayed(this, 60_000L)
                }
            }
        })
        controlsBinding.aiArrow.scaleX = 1.03f

        // While the player's controls are shown, the skip button's hide timer is stopped and its
        // current frame is shown; once the controls hide, the button hides after its own delay.
        binding.playerView.setControllerVisibilityListener { visibility ->
            if (visibility == View.VISIBLE) {
                binding.skip.stopHandler()
                binding.skip.showCurrentFrame()
            } else {
                binding.skip.hideAfterTime()
            }
        }
    }

    /**
     * Continue goes to the next episode through the view model. Back only hides the prompt and
     * brings the controls back; playback state is left unchanged.
     */
    private fun setUpWantToWatch() {
        binding.wantToWatchNext.setOnContinueClick {
            viewModel.onNextEpisodeClick()
        }

        binding.wantToWatchNext.setOnBackClick {
            binding.wantToWatchNext.isVisible = false
            controlsBinding.root.isVisible = true
        }
    }

    /**
     * Focus is requested so that the D-pad lands on the prompt and not on the hidden controls.
     */
    private fun showWantToWatchNext(nextEpisode: Image) {
        binding.wantToWatchNext.show(nextEpisode)
        binding.wantToWatchNext.requestFocus()
    }

    /**
     * Positions the arrow over the progress bar using milliseconds, with contentDuration as the
     * maximum. The zero check also keeps the fallback from dividing by zero. If setting max or
     * progress throws, progress falls back to a percentage: time 30_000 of 120_000 gives 3_000_000
     * / 120_000 = 25.
     */
    private fun updateAiArrow(time: Long) {
        if (player.contentDuration == 0L) {
            return
        }

        try {
            controlsBinding.aiArrow.max = player.contentDuration.toInt()
            controlsBinding.aiArrow.progress = time.toInt()
        } catch (e: Throwable) {
            val numbOfSteps = 100F
            val step = (time * numbOfSteps).toLong()
            val percents = step / player.contentDuration
            controlsBinding.aiArrow.progress = percents.toInt()
        }
    }

    /**
     * While the on-screen keyboard is up, the controller timeout is raised so the controls do not
     * hide in the middle of typing; hiding the keyboard restores the normal 5_000 ms timeout.
     * Enter submits the typed text as the query.
     */
    private fun setUpSearch()  {
        controlsBinding.aiSearchInput.setOnKeyboardShowListener {
            binding.playerView.controllerShowTimeoutMs = 999999999
        }

        controlsBinding.aiSearchInput.setOnKeyboardHideListener {
            binding.playerView.controllerShowTimeoutMs = CONTROLS_HIDE_TIMEOUT
        }

        controlsBinding.aiSearchInput.afterEnterClickListener {
            viewModel.onSearchClick(controlsBinding.aiSearchInput.getText())
        }
    }

    /**
     * The animated background is tied to both play and pause, because only one of them is visible
     * at a time.
     */
    private fun setUpAnimateBackground() {
        controlsBinding.animateBackground.run {
            registerView(controlsBinding.exoPause)
            registerView(controlsBinding.exoPlay)
        }
    }

    /**
     * Each hint label gets its text and the button it belongs to. The moving circle is given the
     * five top-row buttons from left to right, the same row that the focus rules below walk
     * through.
     */
    private fun setUpControlsMenu() {
        controlsBinding.buttonBackHint.registerText(
            controlsBinding.buttonBackHint.resources.getString(R.string.go_back)
        )
        controlsBinding.buttonBackHint.registerView(controlsBinding.buttonBack)

        controlsBinding.buttonAudioSubHint.registerText(
            controlsBinding.buttonAudioSubHint.resources.getString(
                R.string.subtitles_audio_icon
            )
        )
        controlsBinding.buttonAudioSubHint.registerView(controlsBinding.buttonAudioSub)

        controlsBinding.buttonEpisodesHint.registerText(
            controlsBinding.buttonEpisodesHint.resources.getString(
                R.string.list_of_episodes_icon
            )
        )
        controlsBinding.buttonEpisodesHint.registerView(controlsBinding.buttonEpisodes)

        controlsBinding.buttonNextHint.registerText(
            controlsBinding.buttonNextHint.resources.getString(R.string.next_episode)
        )
        controlsBinding.buttonNextHint.registerView(controlsBinding.buttonNext)

        controlsBinding.buttonSearchHint.registerText(
            controlsBinding.buttonSearchHint.resources.getString(R.string.search_in_episode)
        )
        controlsBinding.buttonSearchHint.registerView(controlsBinding.buttonSearch)

        controlsBinding.movingCircle.run {
            registerView(controlsBinding.buttonBack)
            registerView(controlsBinding.buttonAudioSub)
            registerView(controlsBinding.buttonEpisodes)
            registerView(controlsBinding.buttonNext)
            registerView(controlsBinding.buttonSearch)
        }
    }

    /**
     * The player view shows either pause or play depending on playback, so focus rules call this
     * to move DOWN or LEFT onto whichever one is on screen.
     */
    private fun getPauseOrPlayButton(): ImageButton {
        return if (controlsBinding.exoPause.isVisible) {
            controlsBinding.exoPause
        } else {
            controlsBinding.exoPlay
        }
    }

    private fun setUpClickListeners() {
        controlsBinding.buttonEpisodes.setOnClickListener {
            viewModel.onListEpisodesClick()
        }
        controlsBinding.buttonNext.setOnClickListener {
            viewModel.onNextEpisodeClick()
        }
        controlsBinding.buttonAudioSub.setOnClickListener {
            viewModel.onItemAudioSubtitlesClick()
        }
        // Both branches dismiss first; onDismiss then saves progress and releases the player. The
        // isRunningPatchwall branch also notifies the view model after that.
        controlsBinding.buttonBack.setOnClickListener {
            if (viewModel.isRunningPatchwall()) {
                dismiss()
                viewModel.onBackClickForPatchwall()
            } else {
                dismiss()
            }
        }
        controlsBinding.buttonSearch.setOnClickListener {
            // A null query is passed when search is opened from the icon; typed queries come
            // through the search input's Enter listener.
            viewModel.onSearchClick(null)
        }
        controlsBinding.closeSearch.setOnClickListener {
            viewModel.resetAiSearch()
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the view's layout space, so the surrounding views do not
     * shift when it toggles; the next two setters do the same.
     */
    private fun setSearchNoResultTextVisibility(value: Boolean) {
        controlsBinding.noResults.visibility = if (value) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    private fun setCustomRowProgressVisibility(value: Boolean) {
        controlsBinding.customRowProgress.visibility = if (value) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Top icons and the AI layout swap places. The play and search-input focus rules read topIcons
     * visibility to tell whether search mode is on.
     */
    private fun setSearchVisibility(value: Boolean) {
        if (value) {
            controlsBinding.AiLayout.visibility = View.VISIBLE
            controlsBinding.topIcons.visibility = View.INVISIBLE
            controlsBinding.aiSearchInput.requestFocus()
        } else {
            controlsBinding.topIcons.visibility = View.VISIBLE
            controlsBinding.AiLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * The countdown finishing and the next-episode button both start the next episode and close
     * the overlay. Watch credits only closes it, and any other user action just stops the
     * countdown while leaving it on screen.
     */
    private fun setUpNextEpisodeIn() {
        binding.nextEpisodeIn.setOnFinish {
            viewModel.onNextEpisodeClick()
            disableCoutingView()
        }

        binding.nextEpisodeIn.setOnWatchCaptionClick {
            disableCoutingView()
        }

        binding.nextEpisodeIn.setOnNextEpisodeClick {
            viewModel.onNextEpisodeClick()
            disableCoutingView()
        }

        binding.nextEpisodeIn.onUserPerformAction {
            stopCouting()
        }
    }

    /**
     * Does nothing unless the state is an Episode whose next episode has an order and a child
     * image and whose playing asset has a parentOrder. The isVisible check keeps a second trigger
     * from restarting an overlay that is already showing, since the captions-frame message and
     * STATE_ENDED can both call this.
     */
    private fun showCoutingToNextEpisode() {
        val state = viewModel.state.value as? PlayerState.Episode ?: return
        val nextEpisode = state.nextEpisode ?: return

        val episodeNumber = nextEpisode.order ?: return
        val seasonNumber = state.playingAsset.parentOrder ?: return
        val nextEpisodeImage = nextEpisode.child() ?: return

        if (binding.nextEpisodeIn.isVisible) {
            return
        }

        binding.skip.setCurrentFrame(null)

        // Recording that the prompt came from playback ending stops the STATE_ENDED listener from
        // calling this again.
        if (player.playbackState == Player.STATE_ENDED) {
            viewModel.showedOnEnd = true
        }

        // When the next episode can be watched here, a turned-off countdown shows nothing, and
        // auto-play jumps straight to the next episode. Otherwise the controls hide and the
        // countdown appears, with a back button labelled go back once playback has ended, or watch
        // credits while credits still play. When it cannot be watched here, the want-to-watch
        // prompt is shown once.
        if (viewModel.canWatchNextLocally(state)) {

            if (binding.nextEpisodeIn.isViewTurnOff) {
                return
            }

            if (inNextEpisodeAutoPlay()) {
                viewModel.onNextEpisodeClick()
            } else {
                controlsBinding.root.isVisible = false

                val text = if (player.playbackState == Player.STATE_ENDED) {
                    resources.getString(R.string.go_back)
                } else {
                    resources.getString(R.string.watch_credits)
                }

                binding.nextEpisodeIn.showInfoAboutNextEpisode(
                    info = nextEpisode.name,
                    seasonsNumber = seasonNumber,
                    episodeNumber = episodeNumber,
                    image = nextEpisodeImage,
                    backButtonText = text
                )

                binding.nextEpisodeIn.requestFocus()
            }
        } else {
            if (!binding.wantToWatchNext.isVisible) {
                controlsBinding.root.isVisible = false
                showWantToWatchNext(nextEpisodeImage)
            }
        }
    }

    private fun stopCouting() {
        binding.nextEpisodeIn.stopCouting()
    }

    /**
     * Restores the controls and hides both next-episode overlays. handleState calls it for every
     * non-list Ready state, so a new episode never starts with the previous prompt on screen.
     */
    private fun disableCoutingView() {
        controlsBinding.root.visibility = View.VISIBLE
        binding.nextEpisodeIn.disableView()
        binding.wantToWatchNext.isVisible = false
    }

    /**
     * Each click seeks to the item's time in milliseconds and resumes playback. Focus on an item
     * shows the arrow at that time, and losing focus hides it. replace() swaps out any earlier
     * carousel, so only the latest result set is shown, and the container takes focus afterwards.
     */
    private fun showSearchProgressCarousel(items: ArrayList<ProgressDataItem>) {
        val fragment = PlayerProgressFragment.getNewInstance(items).apply {
            setItemOnClick {
                player.seekTo(it.time)
                player.play()
            }

            setFocusGainListener { progressData, hasFocus ->
                if (hasFocus) {
                    setSeekVisible(true)
                    updateAiArrow(progressData.time)
                } else {
                    setSeekVisible(false)
                }
            }
        }

        fragment.buildItems()
        childFragmentManager.beginTransaction()
            .replace(controlsBinding.customRowProgress.id, fragment)
            .commit()

        controlsBinding.customRowProgress.requestFocus()
    }

    /**
     * The result times are drawn through the player view's extra ad group markers. Every marker is
     * flagged false (not played), and the two arrays always have the same length because the flags
     * are mapped from times.
     */
    private fun setProgressBarResult(times: ArrayList<Long>) {
        val timesArray = times.toLongArray()
        val markedTimesArray = times.map { false }.toBooleanArray()

        binding.playerView.setExtraAdGroupMarkers(
            timesArray,
            markedTimesArray
        )
    }

    /**
     * Passing nulls removes every extra marker drawn by setProgressBarResult.
     */
    private fun resetProgressBarResult() {
        binding.playerView.setExtraAdGroupMarkers(null, null)
    }

    private fun setSeekVisible(value: Boolean) {
        controlsBinding.aiArrow.visibility = if (value) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Returns an empty string unless both the asset's order and parentOrder are set. Otherwise it
     * fills progress_title with parentOrder, order and name in that order; parentOrder is what
     * showCoutingToNextEpisode treats as the season number.
     */
    private fun getProgressTitle(asset: Asset) : String {
        if (asset.order == null || asset.parentOrder == null ) {
            return ""
        }

        return resources.getString(
            R.string.progress_title,
            asset.parentOrder,
            asset.order,
            asset.name
        )
    }

    /**
     * Looks in the child manager first and then in the parent manager. Any dialog found under the
     * tag is dismissed, so a new instruction dialog never stacks on an old one.
     */
    private fun tryCloseFollowInstructionFragment(tag: String) {
        var instructionFragment = childFragmentManager.findFragmentByTag(tag)
        if (instructionFragment == null) {
            instructionFragment = fragmentManager?.findFragmentByTag(tag)
        }

        if (instructionFragment != null && instructionFragment is DialogFragment) {
            instructionFragment.dismiss()
        }
    }

    private fun setUpViewModel() {
        // On each non-null value, any open instruction dialog is closed before a new one is shown
        // under the same tag. The view model is then asked to reset the permission fragment.
        viewModel.showFollowInstruction
            .asLiveData()
            .observe(viewLifecycleOwner) { intents ->
                intents ?: return@observe

                val fragment = FollowInstructionFragment.getInstance()
                fragment.setOnContinueClick(
                    true,
                    FollowInstructionContinueAction(this@PlayerFragment)
                )

                val tag = FollowInstructionFragment.javaClass.simpleName

                tryCloseFollowInstructionFragment(tag)

                fragment.show(childFragmentManager, FollowInstructionFragment.javaClass.simpleName)
                viewModel.resetPermissionFragment()
            }

        // The skip button is handled for every AI state: HideSkip disables it, and any other state
        // re-enables it and refreshes the frame without forcing. The search UI and play or pause
        // are then updated only while the player state is Ready.
        viewModel.aiState.asLiveData().observe(viewLifecycleOwner) { state ->
            val playerState = viewModel.state.value

            if (state is HideSkip) {
                if (binding.skip.isViewEnabled()) {
                    binding.skip.disable()
                }
                binding.skip.setDisabled(true)
            } else {
                binding.skip.setDisabled(false)
                updateFrames(false)
            }

            if (playerState !is PlayerState.Ready) {
                return@observe
            }

            // Icon means search is closed: the input, result carousel, no-results text and
            // progress markers are all cleared.
            if (state is AiSearchState.Icon) {
                setSearchVisibility(false)
                setCustomRowProgressVisibility(false)
                setSearchNoResultTextVisibility(false)
                controlsBinding.aiSearchInput.clear()
                resetProgressBarResult()
            } else if (state is AiSearchState.InputWithoutText) {
                binding.skip.setCurrentFrame(null)
                setSearchVisibility(true)
                controlsBinding.aiSearchInput.focusInput()
            } else if (state is AiSearchState.Result) {
                binding.skip.setCurrentFrame(null)
                setSearchVisibility(true)
                setSearchNoResultTextVisibility(false)
                setCustomRowProgressVisibility(true)

                val result = state.result
                val query = state.query
                val items = ArrayList<ProgressDataItem>()
                val progressTimes = ArrayList<Long>()

                for (label in result.labels) {
                    val imageUrl = playerState.asset.jumbotronImage()?.getUrlForError()

                    for (time in label.timestamps) {
                        val timeLong = time.toLong()

                        items.add(ProgressDataItem(imageUrl, timeLong))
                        progressTimes.add(timeLong)
                    }
                }

                showSearchProgressCarousel(items)
                setProgressBarResult(progressTimes)
            } else if (state is AiSearchState.NoResult) {
                binding.skip.setCurrentFrame(null)

                controlsBinding.noResults.text = resources.getString(
                    R.string.no_results_for,
                    state.query
                )

                setSearchVisibility(true)
                setSearchNoResultTextVisibility(true)
                setCustomRowProgressVisibility(false)
                resetProgressBarResult()
            }

            // Every AI state change that reaches this point ends by pausing on PlayerStop and
            // playing otherwise.
            if (state is PlayerStop) {
                player.pause()
                Log.d(TAG, "player: Stop")
            } else {
                Log.d(TAG, "Player: Play")
                player.play()
            }
        }
        // Loading clears the media item, so the next Ready prepares a new source. Other states
        // that are not Ready are ignored.
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is PlayerState.Loading -> resetPlayer()
                is PlayerState.Ready -> handleState(state)
            }
        }

        // A null language or a language without an iso code leaves the current track preference
        // unchanged; the same holds for subtitles below.
        viewModel.currentAudio.observe(viewLifecycleOwner) { language ->
            language?.iso?.let { setAudioLanguage(it) }
        }

        viewModel.currentSubtitles.observe(viewLifecycleOwner) { language ->
            language?.iso?.let { setSubtitles(it) }
        }
    }

    /**
     * ListEpisodes is a kind of Ready that skips all playback setup and only opens the episode
     * list. Any other Ready state closes the next-episode overlays, prepares the media if none is
     * loaded, and refreshes the age rating, titles, buttons and frame messages. SubtitlesAudio
     * additionally opens its dialog. Play or pause and controller use are applied last.
     */
    private fun handleState(state: PlayerState.Ready) {
        val isListEpisodes = state is PlayerState.ListEpisodes

        if (!isListEpisodes) {
            val url = state.videoUrl
            disableCoutingView()

            // Trailers hide episodes, next and search and disable the skip button for good.
            if (state.type != PlayableType.Trailer) {
                controlsBinding.root.isVisible = true
            } else {
                binding.root.isVisible = true

                controlsBinding.buttonEpisodes.isVisible = false
                controlsBinding.buttonNext.isVisible = false
                controlsBinding.buttonSearch.isVisible = false
                binding.skip.setDisableForever(true)
            }

            // autoPlay only loads a source when the player has no media item, so repeated Ready
            // states for the same video keep playback where it is. A new episode plays because its
            // Loading state cleared the item first.
            autoPlay(url, state.assetToken)

            val ageRatingText = state.playingAsset.censorships?.name
            val appropriatenessTags = state.playingAsset.appropriatenessTags

            // The rating is shown when either part exists, and a missing censorship name becomes
            // an empty string.
            if (ageRatingText != null || appropriatenessTags != null) {
                val ageRating = AgeRatingData(ageRatingText ?: "", viewModel.getApproTagsTranslation(appropriatenessTags))
                showAgeRating(ageRating)
            }

            // Titles change only when rootName is present; otherwise the previous titles stay on
            // screen.
            state.playingAsset.rootName?.let { title ->
                controlsBinding.showMovieTitle.text = title

                if (state.playingAsset.type == Asset.Type.EPISODE) {
                    controlsBinding.episodeTitle.text = getProgressTitle(state.playingAsset)
                } else {
                    controlsBinding.episodeTitle.text = ""
                }
            }

            toggleEpisodesButton(state)
            toggleNextEpisodeButton(state)
            // captionsStart is the first CAPTIONS frame's start in seconds, or null when there is
            // none, and isVideoFinished reads it. When the asset has no frames at all, the
            // previous value is kept.
            state.playingAsset.getFrames()?.let { frames ->
                loadFrames(state.playingAsset, frames)

                val captionsFrame = frames.firstOrNull { frame ->
                    frame.type == Frames.Type.CAPTIONS
                }

                viewModel.captionsStart = captionsFrame?.start
            }
        }

        if (isListEpisodes) {
            showList()
        }

        if (state is PlayerState.SubtitlesAudio) {
            showSubtitlesAudio()
        }

        if (state is PlayerStop) {
            player.pause()
            Log.d(TAG, "player: Stop")
        } else {
            Log.d(TAG, "Player: Play")
            player.play()
        }

        Log.d(TAG, "viewModelState: $state")
        togglePlayerControls(state)
    }

    /**
     * Works in seconds. With a captions start, the video counts as finished once the position
     * reaches it. Without one, it counts as finished within TIME_BEFORE_END seconds of the end: at
     * 3581 s of 3600 s, 3581 + 20 = 3601 >= 3600 gives true.
     */
    fun isVideoFinished(): Boolean {
        val currentTime = player.currentPosition / 1000
        val duration = player.duration / 1000
        val captionsStart = viewModel.captionsStart

        return if (captionsStart != null) {
            currentTime >= captionsStart
        } else {
            currentTime + TIME_BEFORE_END >= duration
        }
    }

    /**
     * Recap and intro frames are skipped automatically for every non-premium user. Premium users
     * follow the profile setting, and a missing profile or setting means no auto-skip. Any other
     * frame type, or null, never auto-skips.
     */
    private fun isAutoSkipTurnOn(frame: Frames?): Boolean = when (frame?.type) {
        Frames.Type.RECAP -> {
            if (viewModel.isUserPremium()) {
                (CurrentProfile.currentProfile?.playbackSettings?.skipRecap) ?: false
            } else {
                true
            }
        }

        Frames.Type.INTRO -> {
            if (viewModel.isUserPremium()) {
                (CurrentProfile.currentProfile?.playbackSettings?.skipIntro) ?: false
            } else {
                true
            }
        }

        else -> false
    }

    /**
     * The same rule as auto-skip, using the skipCredits setting: always true for non-premium
     * users, and false by default for premium ones.
     */
    private fun inNextEpisodeAutoPlay(): Boolean {
        return if (viewModel.isUserPremium()) {
            (CurrentProfile.currentProfile?.playbackSettings?.skipCredits) ?: false
        } else {
            true
        }
    }

    private fun loadFrames(asset: Asset, frames: List<Frames>) {
        Log.d(TAG, frames.toString())

        // A manual skip seeks to the frame's end. With no frame the value is 0, which
        // setPlayerProgress ignores, so nothing happens.
        binding.skip.setOnClickListener {
            if (it is PlayerSkipButton) {
                val frameToContinue = it.frame

                setPlayerProgress(
                    if (frameToContinue == null) 0 else frameToContinue.end.secondsToMilliSeconds()
                )
            }
        }

        binding.skip.setOnAutoSkipFrameInvoke { frameToContinue ->
            //skip frame in auto mode
            setPlayerProgress(frameToContinue.end.secondsToMilliSeconds())
        }

        val skip = binding.skip

        // Frame times are in seconds (frameInCurrentTime compares them with position / 1000). Type
        // 0 fires at a frame's start: a captions frame in a show or episode opens the next-episode
        // flow, and any other frame refreshes the skip button. Type 1 fires at its end and clears
        // the button.
        val target = PlayerMessage.Target { messageType, payload ->
            val frame: Frames = payload as Frames

            when (messageType) {
                0 -> {
                    if (frame.type == Frames.Type.CAPTIONS &&
                        (asset.type == Asset.Type.SHOW || asset.type == Asset.Type.EPISODE)
                    ) {
                        showCoutingToNextEpisode()
                    } else {
                        updateFrames(force = false)
                    }

                    if (!binding.playerView.isControllerVisible) {
                        binding.skip.hideAfterTime()
                    }
                }

                //remove current
                1 -> {
                    skip.setCurrentFrame(null)
                }
            }
        }

        // Each frame gets one start message and one end message; a frame from 60 to 90 gives
        // messages at 60_000 and 90_000 ms. With deleteAfterDelivery false they stay registered
        // and fire again after seeking back. Handler() binds to the calling thread's looper, here
        // the main thread, so the target can touch views.
        for (frame in frames) {
            player.createMessage(target)
                .setPosition(frame.start.secondsToMilliSeconds())
                .setPayload(frame)
                .setHandler(Handler())
                .setDeleteAfterDelivery(false)
                .setType(0)
                .send()

            player.createMessage(target)
                .setPosition(frame.end.secondsToMilliSeconds())
                .setPayload(frame)
                .setHandler(Handler())
                .setDeleteAfterDelivery(false)
                .setType(1)
                .send()
        }
    }

    /**
     * Runs only while the state is Ready and AI search is closed (Icon), and finds the frame under
     * the current position. isBySeek comes from onSeekProcessed, so landing in an intro by seeking
     * shows the button instead of skipping at once. force defaults to true, while the message
     * target and the AI observer pass false.
     */
    private fun updateFrames(force: Boolean = true, isBySeek: Boolean = false) {
        val playerState =
            viewModel.state.value as? PlayerState.Ready ?: return

        val aiState = viewModel.aiState.value

        if (aiState !is AiSearchState.Icon) {
            return
        }

        val playingAsset = playerState.playingAsset
        val frames = playingAsset.getFrames() ?: return
        val currentFrame: Frames? = frameInCurrentTime(frames)

        // For captions frames: episodes and shows always show the button, and movies jump through
        // goToCurrentTime when next-episode auto-play is on and this is not a seek. Any other
        // asset type shows no button.
        if (currentFrame?.type == Frames.Type.CAPTIONS) {
            if (playerState.playingAsset.type != Asset.Type.EPISODE &&
                playerState.playingAsset.type != Asset.Type.SHOW
            ) {
                if (playerState.playingAsset.type == Asset.Type.MOVIE) {
                    if (inNextEpisodeAutoPlay() && !isBySeek) {
                        binding.skip.setCurrentFrame(null)
                        binding.skip.goToCurrentTime(currentFrame)
                    } else {
                        binding.skip.setCurrentFrame(currentFrame)
                    }
                } else {
                    binding.skip.setCurrentFrame(null)
                }
            } else {
                binding.skip.setCurrentFrame(currentFrame)
            }
        } else {
            // Other frames are auto-skipped when isAutoSkipTurnOn allows it and this is not a
            // seek; otherwise the frame, or null, is passed to the button along with force.
            if (isAutoSkipTurnOn(currentFrame) && !isBySeek) {
                if (currentFrame != null) {
                    binding.skip.setCurrentFrame(null)
                    binding.skip.goToCurrentTime(currentFrame)
                } else {
                    binding.skip.setCurrentFrame(null)
                }
            } else {
                binding.skip.setCurrentFrame(
                    currentFrame,
                    force
                )
            }
        }

        if (!binding.playerView.isControllerVisible) {
            binding.skip.hideAfterTime()
        }
    }

    /**
     * Returns the first frame whose inclusive range holds the current whole second, so the earlier
     * of two overlapping frames wins. A position of 61_900 ms becomes 61, which matches a frame
     * from 60 to 90.
     */
    private fun frameInCurrentTime(frames: List<Frames>): Frames? {
        val currentTime = player.currentPosition / 1000

        for (frame in frames) {
            if (currentTime >= frame.start && currentTime <= frame.end) {
                return frame
            }
        }

        return null
    }

    /**
     * The rating countdown starts at once only when the controls are hidden; otherwise the
     * controller visibility listener starts it when they hide.
     */
    private fun showAgeRating(ageRatingData: AgeRatingData) {
        binding.ageRating.setNewAgeRating(ageRatingData)

        if (!binding.playerView.isControllerVisible) {
            binding.ageRating.startCouting()
        }
    }

    private fun showList() {
        EpisodesFragment().show(childFragmentManager, EpisodeListFragment::class.simpleName)
    }

    private fun showSubtitlesAudio() {
        SubtitlesAudioFragment().show(childFragmentManager, SubtitlesAudioFragment::class.simpleName)
    }

    /**
     * Clearing the media items makes isPrepared false, so the next autoPlay loads the new source;
     * AI search is reset along with it.
     */
    private fun resetPlayer() {
        player.clearMediaItems()
        viewModel.resetAiSearch()
    }

    /**
     * The controller is hidden and turned off while the episode list is open, and turned back on
     * for every other state.
     */
    private fun togglePlayerControls(state: PlayerState) {
        if (state is PlayerState.ListEpisodes) {
            binding.playerView.hideController()
            binding.playerView.useController = false
        } else {
            binding.playerView.useController = true
        }
    }

    /**
     * Trailers match neither branch, so the button keeps the hidden state that handleState gave
     * it.
     */
    private fun toggleEpisodesButton(state: PlayerState.Ready) {
        when {
            // Movies will not have list of episodes
            state.asset.type == Asset.Type.MOVIE ->
                controlsBinding.buttonEpisodes.isVisible = false

            state.type != PlayableType.Trailer ->
                controlsBinding.buttonEpisodes.isVisible = true
        }
    }

    /**
     * Only Episode and SubtitlesAudio states carry a next episode; every other state hides the
     * button.
     */
    private fun toggleNextEpisodeButton(state: PlayerState) {
        val hasNext = when (state) {
            is PlayerState.Episode -> state.nextEpisode != null
            is PlayerState.SubtitlesAudio -> state.nextEpisode != null
            else -> false
        }
        if (hasNext) {
            controlsBinding.buttonNext.isVisible = true
        } else {
            controlsBinding.buttonNext.isVisible = false
        }
    }

    /**
     * Zero and negative positions are ignored, so a start time of 0 never issues a seek.
     */
    private fun setPlayerProgress(progress: Long) {
        if (progress > 0) player.seekTo(progress)
    }

    /**
     * Nothing loads when there are no arguments or no asset id. The start position is stored in
     * seconds (0 when absent) and applied later by autoPlay.
     */
    private fun loadVideo() {
        arguments?.let { args ->
            val id = args.getString(ASSET_KEY)
            val type: Content.Type =
                args.getSerializable(CONTENT_TYPE) as Content.Type

            viewModel.startPosition = args.getLong(START_TIME_KEY)
            id?.let { viewModel.load(it, type) }
        }
    }

    /**
     * The media item is built on every call but used only when none is loaded yet. The saved start
     * position is applied once per fragment, right after prepare, and never for trailers.
     */
    private fun autoPlay(url: VideoUrl?, assetToken: DrmToken?) {
        val currentUrl = buildOnlineMediaItem(url, assetToken)
        if (!isPrepared()) {
            player.setMediaItem(currentUrl)
            player.prepare()

            if (!setStartedPosition && viewModel.state.value !is PlayerState.Trailer) {
                setStartedPosition = true
                setPlayerProgress(viewModel.startPosition.secondsToMilliSeconds())
            }
        }
    }

    /**
     * Lists one audio entry and one subtitles entry for each track format whose MIME type contains
     * audio or text and that has both an id and a language. Ids get the audio or text prefix; for
     * example, audio/mp4a-latm with id 2 and language en becomes audio2. A "no subtitles" entry
     * with an empty language always comes first.
     */
    private fun loadAudioAndSubtitles() {
        val audioLanguage = arrayListOf<AudioSetting>()
        val noSubtitlesString = resources.getString(R.string.no_subtitles)
        val subLanguage = arrayListOf<SubtitlesSetting>(
            SubtitlesSetting(
                ID_NO_SUBTITLES,
                noSubtitlesString,
                ""
            )
        )

        for (i in 0 until player.currentTrackGroups.length) {
            val trackGroup = player.currentTrackGroups[i]
            for (j in 0 until trackGroup.length) {
                val type = trackGroup.getFormat(j).sampleMimeType
                val langCode = trackGroup.getFormat(j).language
                val id = trackGroup.getFormat(j).id
                val langNullName: String? = trackGroup.getFormat(j).label

                if (type.orEmpty().contains("audio") && id != null && langCode != null) {
                    audioLanguage.add(
                        AudioSetting(
                            KEY_AUDIO + id,
                            langNullName.orEmpty(),
                            langCode
                        )
                    )
                    Log.d(TAG, "langAudio: $langCode")
                }

                if (type.orEmpty().contains("text") && id != null && langCode != null) {
                    Log.d(TAG, "langText: $langCode")
                    subLanguage.add(
                        SubtitlesSetting(
                            KEY_TEXT + id,
                            langNullName.orEmpty(),
                            langCode
                        )
                    )
                }
            }
        }

        viewModel.sendPlayerReady()

        // Defaults are set only when nothing was chosen before: subtitles fall back to the
        // no-subtitles entry, and audio to the first audio track found, if any.
        if (viewModel.currentSubtitles.value == null) {
            viewModel.setSubtitles(subLanguage[0])
        }

        if (audioLanguage.isNotEmpty() && viewModel.currentAudio.value == null) {
            viewModel.setAudio(audioLanguage[0])
        }

        viewModel.setAvailableAudioList(audioLanguage)
        viewModel.setAvailableSubtitlesList(subLanguage)
    }

    /**
     * After release the player cannot be reused; detaching it from the view stops the view from
     * using the released instance.
     */
    private fun destroyPlayer() {
        player.stop()
        player.clearVideoSurface()
        player.clearAuxEffectInfo()
        player.clearMediaItems()
        player.release()
        viewModel.onPlayerClose()
        binding.playerView.player = null
    }

    /**
     * Saves progress only for premium users while a Ready, non-trailer state is active. The
     * position in whole seconds is written onto the playing asset and sent with its root and
     * parent ids and the finished flag; 754_300 ms is saved as 754.
     */
    private fun updateWatchingProgress() {
        val playerState = viewModel.state.value

        if (playerState !is PlayerState.Ready ||
            !viewModel.isUserPremium() ||
            playerState is PlayerState.Trailer
        ) {
            return
        }

        val seconds = player.currentPosition / 1000
        val currentAsset = playerState.playingAsset

        val watchingProgress = WatchingProgress(currentAsset.id, seconds, "")
        currentAsset.watchingProgress = watchingProgress

        viewModel.updateWatchingProgress(
            currentAsset,
            playerState.asset.type,
            PostWatchingProgress(
                seconds,
                currentAsset.rootId,
                currentAsset.parentId,
                isVideoFinished()
            )
        )
    }

    /**
     * Any loaded media item counts as prepared, whatever its playback state.
     */
    private fun isPrepared() = player.mediaItemCount > 0

    /**
     * With a DRM token, the URL is rebuilt by the view model using the DASH CDN token, and a
     * missing URL becomes an empty string. Without a token, the raw URL is used. The Widevine
     * license request carries the token's value as custom data.
     */
    private fun buildOnlineMediaItem(url: VideoUrl?, assetToken: DrmToken?): MediaItem {
        var videoUrl = url?.url

        if (assetToken != null) {
            val urlToken = url?.url ?: ""
            val token: String = assetToken.cdnTokens.dashToken

            videoUrl = viewModel.getUrlWithToken(urlToken, token)
        }

        val license =
            "https://widevine-dash.ezdrm.com/widevine-php/widevine-foreignkey.php?pX=YOUR_PX_ID&CustomData=${assetToken?.token}"

        return MediaItem.Builder()
            .setUri(videoUrl)
            .setDrmUuid(C.WIDEVINE_UUID)
            .setDrmLicenseUri(license)
            .build()
    }

    /**
     * The cast holds because initializeOnlinePlayer installs a DefaultTrackSelector. Building on
     * the current parameters keeps other limits, such as the maximum video size.
     */
    private fun setSubtitles(iso: String) {
        Log.d(TAG, "setSubtitles: $iso")
        (player.trackSelector as DefaultTrackSelector).setParameters(
            (player.trackSelector as DefaultTrackSelector)
                .buildUponParameters().setPreferredTextLanguage(iso).build()
        )
    }

    /**
     * Builds on the current parameters in the same way, so only the preferred audio language
     * changes.
     */
    private fun setAudioLanguage(iso: String) {
        Log.d(TAG, "setAudio: $iso")
        (player.trackSelector as DefaultTrackSelector).setParameters(
            (player.trackSelector as DefaultTrackSelector)
                .parameters.buildUpon().setPreferredAudioLanguage(iso).build()
        )
    }

    /**
     * White text with a drop shadow on transparent background and window. Horizontal and bottom
     * padding come from dimens while the view's current top padding is kept, and nothing is styled
     * when the player view has no subtitle view.
     */
    private fun setUpSubtitlesView() {
        val foregroundColor = resources.getColor(R.color.exo_white)
        val backgroundColor = resources.getColor(R.color.transparent)
        val windowsColor = resources.getColor(R.color.transparent)
        val edgeColor = resources.getColor(R.color.exo_black_opacity_70)
        val typeFont = ResourcesCompat.getFont(
            requireContext(),
            it.elvidex.common_ui.R.font.roboto_medium
        )

        val subtitlesStyle = CaptionStyleCompat(
            foregroundColor,
            backgroundColor,
            windowsColor,
            CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW,
            edgeColor,
            typeFont
        )

        val subtitlesView = binding.playerView.subtitleView
        val paddingHorizontal =
            resources.getDimensionPixelSize(R.dimen.player_subtitles_padding)

        subtitlesView?.apply {
            setStyle(subtitlesStyle)
            setPadding(
                paddingHorizontal,
                paddingTop,
                paddingHorizontal,
                resources.getDimensionPixelSize(R.dimen.player_subtitles_padding_bottom)
            )
        }
    }

    /**
     * Does nothing without a context, which leaves player unassigned. Video tracks are capped at
     * the view model's maximum available resolution.
     */
    private fun initializeOnlinePlayer() {
        context?.let {
            val trackSelector: DefaultTrackSelector = DefaultTrackSelector().apply {
                val maxVideoSize = viewModel.getMaxAvailableResolution()
                setParameters(
                    DefaultTrackSelector.ParametersBuilder().setMaxVideoSize(
                        maxVideoSize.width,
                        maxVideoSize.height
                    ).build()
                )
            }

            player = SimpleExoPlayer.Builder(it)
                .setTrackSelector(trackSelector)
                .build()

            // Each key press on the progress bar moves the position by INCREMENT_VALUE ms.
            controlsBinding.exoProgress.setKeyTimeIncrement(INCREMENT_VALUE)

            player.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)

                    // subtitlesAudioLoaded lives in the view model, so the audio and subtitle
                    // lists are built on the first READY only. Skip frame types are cleared just
                    // before.
                    if (playbackState == Player.STATE_READY && !viewModel.subtitlesAudioLoaded) {
                        binding.skip.clearFramesTypes()
                        viewModel.subtitlesAudioLoaded = true
                        loadAudioAndSubtitles()
                    }

                    // A fall back to idle without a playback error prepares the current item
                    // again and resumes playback. After an error the player stays idle.
                    if (playbackState == Player.STATE_IDLE && player.playerError == null) {
                        player.prepare()
                        player.play()
                    }

                    // Playback ending opens the next-episode flow unless it was already shown at
                    // the end.
                    if (playbackState == Player.STATE_ENDED && !viewModel.showedOnEnd) {
                        showCoutingToNextEpisode()
                    }

                    // Every state change other than buffering reports buffering end, so one end
                    // event can follow many other transitions.
                    if (playbackState == Player.STATE_BUFFERING) {
                        viewModel.onBufferingStart(
                            position = (player.currentPosition / 1000).toInt(),
                            duration = (player.contentDuration / 1000).toInt()
                        )
                    } else {
                        viewModel.onBufferingEnd((player.currentPosition / 1000).toInt())
                    }

                    // A stop event is sent on every state change while the player is not playing,
                    // including paused and ended states.
                    if (!player.isPlaying) {
                        viewModel.sendVideoStop(
                            (player.currentPosition / 1000).toInt(),
                            (player.contentDuration / 1000).toInt()
                        )
                    }
                }

                // onSeekStarted below records the start position first; the direction is then
                // worked out from it and the new position. Frames are refreshed with isBySeek so a
                // seek never triggers auto-skip.
                override fun onSeekProcessed() {
                    super.onSeekProcessed()

                    viewModel.sendVideoSeek(
                        (player.currentPosition / 1000).toInt(),
                        (player.contentDuration / 1000).toInt(),
                        direction = viewModel.getSeekDirection(player.currentPosition)
                    )

                    updateFrames(isBySeek = true)
                }
            })

            player.addVideoListener(object : VideoListener {
                override fun onRenderedFirstFrame() {
                    super.onRenderedFirstFrame()

                    viewModel.sendVideoStart(
                        (player.currentPosition / 1000).toInt(),
                        (player.contentDuration / 1000).toInt()
                    )
                }

                override fun onVideoSizeChanged(
                    width: Int,
                    height: Int,
                    unappliedRotationDegrees: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    super.onVideoSizeChanged(
                        width,
                        height,
                        unappliedRotationDegrees,
                        pixelWidthHeightRatio
                    )

                    // The quality is worked out from the new video height on every size change.
                    viewModel.currentQuality = SnowPlow.getQualityDependsOnHeight(height)
                }
            })

            player.addAnalyticsListener(object : AnalyticsListener {
                override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
                    super.onSeekStarted(eventTime)

                    viewModel.onSeekStart(eventTime.currentPlaybackPositionMs)
                }

                // Errors are both tracked and sent with the player position, the error type code
                // and its message, using "null message" when there is none.
                override fun onPlayerError(
                    eventTime: AnalyticsListener.EventTime,
                    error: ExoPlaybackException
                ) {
                    super.onPlayerError(eventTime, error)

                    viewModel.trackPlayerError(error)
                    viewModel.sendVideoError(
                        (player.currentPosition / 1000).toInt(),
                        (player.contentDuration / 1000).toInt(),
                        error.type.toString(),
                        error.message ?: "null message"
                    )
                }
            })

            binding.playerView.player = player

            // The rating countdown pauses while the control view is visible and restarts when it
            // becomes GONE.
            for (view in binding.playerView.children) {
                if (view is PlayerControlView) {
                    view.addVisibilityListener { visibility ->
                        when (visibility) {
                            // controller is visible
                            View.VISIBLE -> binding.ageRating.stopCouting()
                            // controller is hidden
                            View.GONE -> binding.ageRating.startCouting()
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // When isRunningPatchwall() is true, progress is also saved whenever the fragment stops.
        if (viewModel.isRunningPatchwall()) {
            updateWatchingProgress()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Progress is saved before destroyPlayer because it reads the player position. The
        // periodic runnable is removed afterwards, since its isInitialized check does not notice
        // that the player was released.
        updateWatchingProgress()
        destroyPlayer()
        videoPlayingHandler.removeCallbacksAndMessages(null)
        viewModel.resetBufferingEvent()
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        destroyPlayer()
        super.onDestroy()
    }

    /**
     * The root rule only handles the skip button. The controls rule traps focus on a visible
     * next-episode countdown or want-to-watch prompt unless focus is already on one of their
     * buttons, and otherwise sends focus on by the focused view's id. Unhandled cases return null.
     */
    private fun setUpFocus() {
        binding.root.fallback = true
        binding.root.focusSearchRule = FocusSearchRule { currentFocus, direction ->
            when (currentFocus?.id) {
                R.id.skip -> {
                    getFocusFromSkip(direction)
                }

                else -> null
            }
        }

        controlsBinding.root.fallback = true
        controlsBinding.root.focusSearchRule = FocusSearchRule { currentFocus, direction ->
            when {
                binding.nextEpisodeIn.isVisible &&
                currentFocus?.id != R.id.watch_credits &&
                currentFocus?.id != R.id.couting_view -> {
                    binding.nextEpisodeIn
                }

                binding.wantToWatchNext.isVisible &&
                currentFocus?.id != R.id.goBack &&
                currentFocus?.id != R.id.continue_button -> {
                    binding.wantToWatchNext
                }

                else -> {
                    // When focus comes from outside the top-row buttons, the moving circle is
                    // reset to position 0 before the move.
                    if (!controlsBinding.movingCircle.contains(currentFocus)) {
                        controlsBinding.movingCircle.resetPositionToView(0)
                    }

                    when {
                        currentFocus?.id == R.id.aiSearchInput -> {
                            getFocusFromSearchInput(direction)
                        }

                        currentFocus?.id == R.id.exo_progress -> {
                            getNextFocusFromProgressBar(direction)
                        }

                        currentFocus?.id == R.id.exo_play ||
                                currentFocus?.id == R.id.exo_pause -> {
                            getNextFocusFromPlay(direction)
                        }

                        currentFocus?.id == R.id.button_back -> {
                            getNextFocusFromBack(direction)
                        }

                        currentFocus?.id == R.id.button_audio_sub -> {
                            getNextFocusFromSub(direction)
                        }

                        currentFocus?.id == R.id.button_episodes -> {
                            getNextFocusFromEpisodes(direction)
                        }

                        currentFocus?.id == R.id.button_next -> {
                            getNextFocusFromNext(direction)
                        }

                        currentFocus?.id == R.id.button_search -> {
                            getNextFocusFromSearch(direction)
                        }

                        else -> null
                    }
                }
            }
        }
    }

    /**
     * UP goes to the search input while search is open and to back otherwise. DOWN goes to play or
     * pause. RIGHT prefers a visible next-episode overlay and falls back to the progress bar, and
     * LEFT is not handled.
     */
    private fun getFocusFromSkip(direction: Int): View? {
        if (direction == View.FOCUS_UP) {
            if (controlsBinding.AiLayout.isVisible) {
                return controlsBinding.aiSearchInput
            }
        }

        if (direction == View.FOCUS_UP) {
            return controlsBinding.buttonBack
        }

        if (direction == View.FOCUS_DOWN) {
            return getPauseOrPlayButton()
        }

        if (direction == View.FOCUS_RIGHT) {
            if (binding.nextEpisodeIn.isVisible) {
                return binding.nextEpisodeIn
            } else if (binding.wantToWatchNext.isVisible) {
                return binding.wantToWatchNext
            }

            return controlsBinding.exoProgress
        }

        return null
    }

    /**
     * DOWN prefers the skip button when it is visible, then play or pause; LEFT and RIGHT move to
     * the neighbouring episodes and search buttons.
     */
    private fun getNextFocusFromNext(direction: Int): View? {
        if (direction == View.FOCUS_DOWN) {
            if (binding.skip.isVisible) {
                return binding.skip
            }
        }

        if (direction == View.FOCUS_LEFT) {
            return controlsBinding.buttonEpisodes
        }

        if (direction == View.FOCUS_RIGHT) {
            return controlsBinding.buttonSearch
        }

        if (direction == View.FOCUS_DOWN) {
            return getPauseOrPlayButton()
        }

        return null
    }

    /**
     * LEFT goes to the nearest visible button among next, episodes and audio or subtitles. RIGHT
     * wraps around to back.
     */
    private fun getNextFocusFromSearch(direction: Int): View? {
        if (direction == View.FOCUS_DOWN) {
            if (binding.skip.isVisible) {
                return binding.skip
            }
        }

        if (direction == View.FOCUS_LEFT) {
            return if (controlsBinding.buttonNext.isVisible) {
                controlsBinding.buttonNext
            } else if (controlsBinding.buttonEpisodes.isVisible) {
                controlsBinding.buttonEpisodes
            } else {
                controlsBinding.buttonAudioSub
            }
        }

        if (direction == View.FOCUS_RIGHT) {
            return controlsBinding.buttonBack
        }

        if (direction == View.FOCUS_DOWN) {
            return getPauseOrPlayButton()
        }

        return null
    }

    /**
     * RIGHT tries next and then search, each only when visible; if neither is visible the move is
     * not handled.
     */
    private fun getNextFocusFromEpisodes(direction: Int): View? {
        if (direction == View.FOCUS_DOWN) {
            if (binding.skip.isVisible) {
                return binding.skip
            }
        }

        if (direction == View.FOCUS_LEFT) {
            return controlsBinding.buttonAudioSub
        }

        if (direction == View.FOCUS_RIGHT) {
            if (controlsBinding.buttonNext.isVisible) {
                return controlsBinding.buttonNext
            }
        }

        if (direction == View.FOCUS_RIGHT) {
            if (controlsBinding.buttonSearch.isVisible) {
                return controlsBinding.buttonSearch
            }
        }

        if (direction == View.FOCUS_DOWN) {
            return getPauseOrPlayButton()
        }

        return null
    }

    /**
     * RIGHT skips over a hidden episodes button straight to search, as with movies.
     */
    private fun getNextFocusFromSub(direction: Int): View? {
        if (direction == View.FOCUS_DOWN) {
            if (binding.skip.isVisible) {
                return binding.skip
            }
        }

        if (direction == View.FOCUS_LEFT) {
            return controlsBinding.buttonBack
        }

        if (direction == View.FOCUS_RIGHT) {
            return if (controlsBinding.buttonEpisodes.isVisible) {
                controlsBinding.buttonEpisodes
            } else {
                controlsBinding.buttonSearch
            }
        }

        if (direction == View.FOCUS_DOWN) {
            return getPauseOrPlayButton()
        }

        return null
    }

    /**
     * LEFT wraps around to search, so the top row loops at both ends.
     */
    private fun getNextFocusFromBack(direction: Int): View? {
        if (direction == View.FOCUS_DOWN) {
            if (binding.skip.isVisible) {
                return binding.skip
            }
        }

        if (direction == View.FOCUS_DOWN) {
            return getPauseOrPlayButton()
        }

        if (direction == View.FOCUS_RIGHT) {
            return controlsBinding.buttonAudioSub
        }

        if (direction == View.FOCUS_LEFT) {
            return controlsBinding.buttonSearch
        }

        return null
    }

    /**
     * UP tries, in order: the carousel, a visible skip button, the search input while search mode
     * hides the top icons, and finally back.
     */
    private fun getNextFocusFromPlay(direction: Int): View? {
        if (direction == View.FOCUS_UP && isCarouselVisible) {
            return controlsBinding.customRowProgress
        }

        if (direction == View.FOCUS_UP) {
            if (binding.skip.isVisible) {
                return binding.skip
            }
        }

        if (direction == View.FOCUS_UP) {
            if (!controlsBinding.topIcons.isVisible) {
                return controlsBinding.aiSearchInput
            }
        }

        if (direction == View.FOCUS_UP) {
            return controlsBinding.buttonBack
        }

        if (direction == View.FOCUS_RIGHT) {
            return controlsBinding.exoProgress
        }

        return null
    }

    /**
     * RIGHT goes to the carousel container whether or not it is visible, while DOWN goes there
     * only when it is visible and otherwise to play or pause.
     */
    private fun getFocusFromSearchInput(direction: Int): View? {
        if (direction == View.FOCUS_LEFT) {
            return controlsBinding.closeSearch
        }

        if (direction == View.FOCUS_RIGHT) {
            return controlsBinding.customRowProgress
        }

        if (direction == View.FOCUS_DOWN) {
            if (controlsBinding.customRowProgress.isVisible) {
                return controlsBinding.customRowProgress
            }
        }

        if (direction == View.FOCUS_DOWN) {
            return getPauseOrPlayButton()
        }

        return null
    }

    /**
     * UP has the same order as from play, without the search-input step; LEFT returns to play or
     * pause.
     */
    private fun getNextFocusFromProgressBar(direction: Int): View? {
        if (direction == View.FOCUS_UP && isCarouselVisible) {
            return controlsBinding.customRowProgress
        }

        if (direction == View.FOCUS_UP) {
            if (binding.skip.isVisible) {
                return binding.skip
            }
        }

        if (direction == View.FOCUS_UP) {
            return controlsBinding.buttonBack
        }

        if (direction == View.FOCUS_LEFT) {
           return getPauseOrPlayButton()
        }

        return null
    }

    companion object {
        const val TAG = "PlayerFragment"

        private const val ASSET_KEY = "asset_key"
        private const val START_TIME_KEY = "StartTime"
        private const val CONTENT_TYPE = "content_type_key"
        private const val KEY_AUDIO = "audio"
        private const val KEY_TEXT = "text"
        /**
         * In seconds; isVideoFinished uses it when the asset has no captions frame.
         */
        private const val TIME_BEFORE_END = 20
        /**
         * Milliseconds before the controls hide; setUpSearch raises it while the keyboard is shown
         * and restores this value afterwards.
         */
        private const val CONTROLS_HIDE_TIMEOUT = 5_000
        private const val INCREMENT_VALUE = 5_000L

        /**
         * Id of the first subtitles entry, the one that turns subtitles off.
         */
        const val ID_NO_SUBTITLES = "NO_SUBTITLES"

        /**
         * startTime is in seconds; loadVideo stores it as the view model's start position, and
         * autoPlay converts it once before the first seek.
         */
        fun newInstance(asset: Asset, contentType: Content.Type, startTime: Long): PlayerFragment {
            val bundle = Bundle().apply {
                putString(ASSET_KEY, asset.id)
                putLong(START_TIME_KEY, startTime)
                putSerializable(CONTENT_TYPE, contentType)
            }
            return PlayerFragment().apply {
                arguments = bundle
            }
        }
    }
}
