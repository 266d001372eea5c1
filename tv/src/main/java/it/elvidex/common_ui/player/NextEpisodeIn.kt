/*
 * A next-episode prompt that counts down ten seconds on an embedded CoutingView and shows the
 * whole seconds left. showInfoAboutNextEpisode fills in the season, episode, title and image,
 * focuses the countdown tile and starts it. When the countdown ends, the onFinish callback runs. A
 * click on the tile or on the credits button runs that control's own callback. While isViewTurnOff
 * is set, showing, starting and stopping do nothing.
 */
package it.elvidex.common_ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.mirelor.tv.core.asset.model.Image

import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.NextEpisodeInBinding

class NextEpisodeIn(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val binding: NextEpisodeInBinding =
        NextEpisodeInBinding.inflate(LayoutInflater.from(context), this)

    private var onNextEpisodeClick: (() -> Unit)? = null
    private var onWatchCaptionsClick: (() -> Unit)? = null
    private var onFinish: (() -> Unit)? = null

    /**
     * When this is true, disableView is the only method that still hides the view.
     */
    var isViewTurnOff = false

    init {
        binding.coutingView.setOnTick {
            // adds one second so the shown countdown is rounded up to whole seconds
            val timeMilsec = if (it > INTERVAL) it + INTERVAL * 100 else it

            // INTERVAL * 100 is 1000 ms, so 9500 ms left shows 10, 4200 shows 5, and 10 ms or less
            // shows 0.
            val time = timeMilsec / (INTERVAL * 100)
            binding.timeToGo.text = time.toString()
        }
        binding.coutingView.setOnFinish {
            onFinish?.invoke()
        }
        binding.coutingView.setOnClickListener {
            onNextEpisodeClick?.invoke()
        }
        binding.watchCredits.setOnClickListener {
            onWatchCaptionsClick?.invoke()
        }
    }

    fun onUserPerformAction(action: () -> Unit) {
        binding.coutingView.setPerformAction(action)
    }

    fun setOnWatchCaptionClick(action: () -> Unit) {
        onWatchCaptionsClick = action
    }

    fun setOnNextEpisodeClick(action: () -> Unit) {
        onNextEpisodeClick = action
    }

    fun setOnFinish(action: () -> Unit) {
        onFinish = action
    }

    fun setTurnOfView(value: Boolean){
        isViewTurnOff = value
    }

    fun showInfoAboutNextEpisode(
        info: String,
        seasonsNumber: Int,
        episodeNumber: Int,
        image: Image?,
        backButtonText: String
    ) {
        if(!isViewTurnOff) {
            binding.seasonEpisod.text = resources.getString(
                R.string.seasons_episode,
                seasonsNumber,
                episodeNumber
            )
            binding.nextTitle.text = info
            visibility = VISIBLE
            binding.coutingView.loadImage(image)
            binding.coutingView.requestFocus()
            binding.layoutNextEpisodeIn.isVisible = true
            binding.nextEpisode.isGone = true
            startCouting()
            binding.watchCredits.setText(backButtonText)
        }
    }

    fun stopCouting(){
        if(!isViewTurnOff) {
            // Swaps the countdown layout for the nextEpisode view and cancels the timer without
            // firing onFinish.
            binding.layoutNextEpisodeIn.isGone = true
            binding.nextEpisode.isVisible = true
            binding.coutingView.stop()
        }
    }

    fun disableView() {
        // The stop is skipped while the view is turned off, but the view is hidden in either case.
        stopCouting()
        visibility = GONE
    }

    private fun startCouting() {
        if(!isViewTurnOff) {
            // Sets the label before the first tick arrives.
            binding.timeToGo.text = "10"
            // Ticks every 10 ms, so the label and the progress bar update smoothly.
            binding.coutingView.startCouting(TIME_TO_START_EPISODE, INTERVAL)
        }
    }

    companion object {
        private const val TIME_TO_START_EPISODE = 10_000L
        private const val INTERVAL = 10L
    }
}
