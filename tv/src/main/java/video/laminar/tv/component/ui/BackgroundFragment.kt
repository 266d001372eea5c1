/*
 * Hosts the home screen as a child fragment and draws a backdrop behind it: a jumbotron image
 * loaded with Glide and, in the PlayInBackground state, a trailer played with ExoPlayer. Each
 * state emitted by the shared view model first tears down the player and any pending jobs. It then
 * moves layout guidelines to size the image and player areas and loads the image. For
 * PlayInBackground it also schedules the trailer to start after a delay. The player listener fades
 * the image out once playback is ready and back in when it ends. The player is built in
 * onViewCreated and released in onStop, so autoPlay relies on initializeOnlinePlayer having run
 * first.
 */
package video.laminar.tv.component.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.mirelor.tv.core.VariablesManager
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.DrmToken
import com.mirelor.tv.core.asset.model.VideoUrl
import com.mirelor.tv.error.info.SentryTracker
import com.mirelor.tv.whoswatching.CurrentProfile
import dagger.hilt.android.AndroidEntryPoint
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import video.laminar.tv.R
import video.laminar.tv.databinding.BackgroundFragmentBinding
import video.laminar.tv.home.ui.HomeFragment

@AndroidEntryPoint
class BackgroundFragment : Hilt_BackgroundFragment() {
    /**
     * Scoped to the activity, so every fragment of that activity using activityViewModels gets
     * this same instance, and whatever sets its state drives this backdrop.
     */
    private val viewModel: BackgroundViewModel by activityViewModels()
    private lateinit var player: SimpleExoPlayer
    /**
     * Accepting all cookies lets cookies set by responses be stored and sent back on later
     * requests made through connections that consult the default CookieHandler.
     */
    private val cookieManager = CookieManager().apply {
        setCookiePolicy(CookiePolicy.ACCEPT_ALL)
    }
    private lateinit var binding: BackgroundFragmentBinding
    /**
     * handlerImage is the outer job that checks the profile and handler is the delayed trailer job
     * it launches; both are cancelled and nulled on every state change and in destroyPlayer, so a
     * trailer scheduled for an earlier state cannot start late.
     */
    private var handlerImage: Job? = null
    internal var handler: Job? = null
    @Inject
    lateinit var sentryTracker: SentryTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BackgroundFragmentBinding.inflate(inflater, container, false)
        val transaction = childFragmentManager.beginTransaction()
        // replace swaps out whatever fragment already sits in home_flow_host, tagging the new
        // HomeFragment with its class's simple name.
        transaction
            .replace(
                R.id.home_flow_host,
                HomeFragment(),
                HomeFragment::class.simpleName
            )
            .commit()
        // setDefault is process-wide, so this manager also serves connections opened outside this
        // fragment.
        CookieHandler.setDefault(cookieManager)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeOnlinePlayer()
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { state ->
            player.clearMediaItems()
            player.stop()
            handler?.cancel()
            handlerImage?.cancel()
            handlerImage = null
            handler = null
            binding.playerView.player = null
            when (state) {
                is BackgroundState.HasHighlightedAsset -> {
                    // isForDetails is passed as false here, so a non-featured asset always gets
                    // the small layout in this state.
                    setBackgroundSize(state.asset.isFeaturedAsset, false)
                    loadJumbutron(state.asset)
                    setPlayerVisible(false)
                }
                is BackgroundState.PlayInBackground -> {
                    setBackgroundSize(
                        state.asset.isFeaturedAsset,
                        state.isForDetails
                    )
                    setPlayerVisible(false)
                    loadJumbutron(state.asset)
                    // Launched in lifecycleScope, so the job is also cancelled when the fragment's
                    // lifecycle is destroyed.
                    handlerImage = lifecycleScope.launch {
                        // Play the trailer after a delay when the profile allows it or no profile is set
                        val showTrailer = CurrentProfile.currentProfile
                            ?.playbackSettings?.playTrailer ?: false
                        // A profile whose playbackSettings or playTrailer is null yields false and
                        // blocks the trailer, while having no current profile at all lets it play.
                        if (showTrailer || CurrentProfile.currentProfile == null)
                            handler = lifecycleScope.launch {
                                // 3000 ms; if another state arrives within that time, the cancel
                                // at the top of the observer stops this job before autoPlay runs.
                                delay(SHOW_BACKGROUND_FRAGMENT_DELAY)
                                val asset = (state as BackgroundState.PlayInBackground).asset
                                // An asset without a trailer never reaches autoPlay, so the image
                                // stays up; a missing trailer slug is sent to getToken as an empty
                                // string.
                                asset.trailer?.let {
                                    autoPlay(
                                        it.url,
                                        viewModel.getToken(asset.id, asset.trailerContent()?.slug?:"")
                                    )
                                }
                            }
                    }
                }
                is BackgroundState.HidePlayer -> {
                    setPlayerVisible(false)
                }
                else -> {
                    // Any other state clears the image as well as hiding the player.
                    binding.jumbotron.setImageDrawable(null)
                    setPlayerVisible(false)
                }
            }
        }
        viewModel.topGradientVisible.asLiveData().observe(viewLifecycleOwner) {
            if(it) {
                binding.topGradientOverlay.visibility = View.VISIBLE
            } else {
                binding.topGradientOverlay.visibility = View.GONE
            }
        }
    }


    /**
     * A featured asset always gets the full-screen layout, whatever isForDetails says.
     */
    private fun setBackgroundSize(
        isFeaturedAsset: Boolean,
        isForDetails: Boolean
    ) {
        if (isFeaturedAsset) {
            setBackgroundHuge()
    } else
            setBackgroundSmall(isForDetails)
    }

    private fun setBackgroundSmall(isForDetails: Boolean) {
        // backgroundType is written to the shared view model as a plain string, "small" here and
        // "huge" below, for other readers of that model.
        viewModel.backgroundType = "small"
        binding.gradientOverlay.visibility = View.VISIBLE
        // On a details screen the image and player fill the screen, but the gradient overlay stays
        // visible, unlike the huge layout, which hides it.
        if (isForDetails) {
            setPlayerHuge()
            setImageHuge()
        } else {
            setImageSmall()
            setPlayerSmall()
        }
    }

    private fun setBackgroundHuge() {
        viewModel.backgroundType = "huge"
        setImageHuge()
        setPlayerHuge()
        binding.gradientOverlay.visibility = View.INVISIBLE
    }


    private fun setImageHuge() {
        binding.imageLeft.setGuidelinePercent(0.0f)
        binding.imageBottom.setGuidelinePercent(1.0f)
    }

    private fun setImageSmall() {
        // Guideline percents are fractions of the parent: on a 1920 by 1080 parent, 0.2 puts the
        // left edge at 384 px and 0.75 puts the bottom edge at 810 px.
        binding.imageLeft.setGuidelinePercent(0.2f)
        binding.imageBottom.setGuidelinePercent(.75f)
    }

    private fun setPlayerHuge() {
        binding.playerLeft.setGuidelinePercent(0.0f)
        binding.playerBottom.setGuidelinePercent(1.0f)
    }

    private fun setPlayerSmall() {
        binding.playerLeft.setGuidelinePercent(0.2f)
        binding.playerBottom.setGuidelinePercent(.75f)
    }

    private fun loadJumbutron(asset: Asset) {
        Glide
            .with(this)
            .load(asset.jumbotronImage()?.getImageUrl(binding.jumbotron.width))
            .skipMemoryCache(VariablesManager.glideSkipCache())
            .diskCacheStrategy(VariablesManager.diskStrategy())
            .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Records the width and the URL that failed, writing "null" when the asset has
                    // no jumbotron URL.
                    sentryTracker.trackImageError("${binding.jumbotron.width}", "${asset.jumbotronImage()?.getImageUrl(binding.jumbotron.width)?: "null"}")
                    // Retry with the fallback image URL
                    binding.jumbotron.post {
                        Glide.with(binding.jumbotron)
                            .load(asset.jumbotronImage()?.getUrlForError())
                            .skipMemoryCache(VariablesManager.glideSkipCache())
                            .diskCacheStrategy(VariablesManager.diskStrategy())
                            .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                            .into(binding.jumbotron)

                    }
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the drawable on the view and run the fade-in
                    // transition.
                    return false
                }
            }).into(binding.jumbotron)
    }

    override fun onStop() {
        super.onStop()
        // The player is released here; the observer and autoPlay use it afterwards, so they depend
        // on initializeOnlinePlayer having run again.
        destroyPlayer()
    }

    /**
     * The player view changes visibility at once while the image fades over 500 ms, so the image
     * cross-fades over the video in both directions.
     */
    private fun setPlayerVisible(value: Boolean) {
        if (value) {
            binding.playerView.visibility = View.VISIBLE
            binding.jumbotron.animate().alpha(0f).setDuration(500).start()
        }
        else {
            binding.playerView.visibility = View.INVISIBLE
            binding.jumbotron.animate().alpha(1f).setDuration(500).start()
        }
    }

    private fun initializeOnlinePlayer() {
        context?.let {
            // Caps track selection at 1920 by 1080, so larger renditions in the stream are
            // skipped.
            val trackSelector = DefaultTrackSelector().apply {
                setParameters(
                    DefaultTrackSelector.ParametersBuilder()
                        .setMaxVideoSize(MAX_VIDEO_WIDTH, MAX_VIDEO_HEIGHT)
                        .build()
                )
            }
            player = SimpleExoPlayer.Builder(it)
                .setTrackSelector(trackSelector)
                .build()
            // With playWhenReady set, playback begins as soon as prepare has loaded enough media.
            player.playWhenReady = true
            player.addListener(
                object : Player.EventListener {
                    override fun onPlayerStateChanged(
                        playWhenReady: Boolean,
                        playbackState: Int
                    ) {
                        super.onPlayerStateChanged(playWhenReady, playbackState)
                        if (playbackState == Player.STATE_READY) {
                            // The state is checked again so a player that reaches READY or ENDED
                            // after the state has moved on leaves the visibility set by the
                            // observer alone.
                            if (viewModel.state.value is BackgroundState.PlayInBackground)
                                setPlayerVisible(true)
                        }
                        if (playbackState == Player.STATE_ENDED) {
                            if (viewModel.state.value is BackgroundState.PlayInBackground)
                                setPlayerVisible(false)
                        }
                    }
                }
            )
            binding.playerView.player = player
        }
    }

    private fun buildOnlineMediaItem(
        videoUrl: VideoUrl?,
        assetToken: DrmToken?
    ): MediaItem {
        // With a token, the URL is passed through getUrlWithToken using the DASH CDN token, with a
        // missing URL sent as an empty string; without a token, the raw URL is used and may be
        // null.
        val newUrl = if (assetToken != null) {
            viewModel.getUrlWithToken(videoUrl?.url?:"", assetToken.cdnTokens.dashToken)
        } else {
            videoUrl?.url
        }
        val urlLicense =
            "https://widevine-dash.ezdrm.com/widevine-php/widevine-foreignkey.php?pX=EZDRM_ACCOUNT_ID&CustomData=${assetToken?.token}"
        return MediaItem.Builder()
            .setUri(newUrl)
            .setDrmUuid(C.WIDEVINE_UUID)
            .setDrmLicenseUri(urlLicense)
            .build()
    }

    private fun destroyPlayer() {
        // Jobs are cancelled before release, so a pending trailer job cannot call autoPlay after
        // the player has been released.
        player.clearMediaItems()
        player.stop()
        handler?.cancel()
        handlerImage?.cancel()
        handlerImage = null
        handler = null
        player.release()
    }

    private fun isPrepared(): Boolean {
        // Because the observer clears media items on every state change, this is false for the
        // first autoPlay after each new state.
        return player.mediaItemCount > 0
    }

    companion object {
        private const val SHOW_BACKGROUND_FRAGMENT_DELAY = 3000L
        private const val MAX_VIDEO_WIDTH = 1920
        private const val MAX_VIDEO_HEIGHT = 1080
    }

    internal fun autoPlay(videoUrl: VideoUrl?, drmToken: DrmToken?) {
        val mediaItem = buildOnlineMediaItem(videoUrl, drmToken)
        binding.playerView.willNotCacheDrawing()
        binding.playerView.player = player
        // If an item is already loaded it is kept, and play resumes it instead of the newly built
        // item.
        if (!isPrepared()) {
            player.setMediaItem(mediaItem)
            player.prepare()
        }
        player.play()
    }
}
