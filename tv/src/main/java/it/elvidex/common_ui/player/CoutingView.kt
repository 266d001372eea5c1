/*
 * A focusable tile that shows an image with a progress bar filling up over a countdown, and hands
 * timer and key events to callbacks. When focused, the background is drawn at full scale and
 * opacity; when not focused, it shrinks to 0.95 at 0.3 alpha. loadImage fetches the image with
 * Glide and falls back to an error URL if that fails. startCouting drives the progress bar from a
 * CountDownTimer and passes each tick and the finish to the callbacks set by setOnTick and
 * setOnFinish. stop cancels the timer without calling the finish callback.
 */
package it.elvidex.common_ui.player

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mirelor.tv.core.VariablesManager
import com.mirelor.tv.core.asset.model.Image

import it.elvidex.common_ui.databinding.CoutingViewBinding

class CoutingView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private var countDownTimer: CountDownTimer? = null
    private var onFinish: (() -> Unit)? = null
    private var onTick: ((Long) -> Unit)? = null

    private var onPerformAction: (() -> Unit)? = null

    val binding: CoutingViewBinding = CoutingViewBinding.inflate(LayoutInflater.from(context), this)
    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // The unfocused look is applied here because the listener only fires on later focus
        // changes.
        notFocused()
        setOnFocusChangeListener { _, hasFocus -> setUpFocus(hasFocus) }
    }

    private fun setUpFocus(value: Boolean) {
        if (value) {
            focused()
        } else {
            notFocused()
        }
    }

    fun setPerformAction(action: () -> Unit) {
        onPerformAction = action
    }

    private fun focused() {
        scale(SCALE_ACTIVE)
        binding.background.alpha = ALPHA_FACTOR_ACTIVE
    }

    private fun notFocused() {
        scale(SCALE_INACTIVE)
        binding.background.alpha = ALPHA_FACTOR_INACTIVE
    }

    fun scale(scale: Float) {
        binding.background.scaleX = scale
        binding.background.scaleY = scale
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Any key press runs the action, and the default key handling still runs afterwards.
        onPerformAction?.invoke()
        return super.onKeyDown(keyCode, event)
    }

    fun setOnFinish(action: () -> Unit) {
        onFinish = action
    }

    fun setOnTick(action: (Long) -> Unit) {
        onTick = action
    }

    fun stop() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun loadImage(image: Image?) {
        // Posting waits until the view has been laid out, so width holds a measured size when the
        // image URL is chosen.
        binding.image.post {
            Glide.with(binding.image)
                .load(image?.getImageUrl(binding.image.width))
                .skipMemoryCache(VariablesManager.glideSkipCache())
                .diskCacheStrategy(VariablesManager.diskStrategy())
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Retries with the error URL in a new posted request, cropped to fill the
                        // view.
                        binding.image.post {
                            Glide.with(binding.image)
                                .load(image?.getUrlForError())
                                .centerCrop()
                                .skipMemoryCache(VariablesManager.glideSkipCache())
                                .diskCacheStrategy(VariablesManager.diskStrategy())
                                .into(binding.image)
                        }
                        // Returning false lets Glide carry on with its usual failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                })
                .into(binding.image)
        }
    }

    fun startCouting(time: Long, interval: Long) {
        // Cancels any running timer, so a restart resets the bar instead of leaving two timers
        // updating it.
        countDownTimer?.cancel()
        binding.progress.progress = 0
        binding.progress.max = time.toInt()
        countDownTimer = object : CountDownTimer(time, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Progress is the elapsed milliseconds: with time 10000 and 7000 left, the bar
                // shows 3000 of 10000.
                binding.progress.progress = (time - millisUntilFinished).toInt()
                onTick?.invoke(millisUntilFinished)
            }

            override fun onFinish() {
                // Fills the bar completely, since the last tick can arrive before the full time
                // has passed.
                binding.progress.progress = binding.progress.max
                onFinish?.invoke()
            }
        }.start()
    }

    companion object {
        const val ALPHA_FACTOR_ACTIVE = 1F
        const val ALPHA_FACTOR_INACTIVE = .3f

        const val SCALE_ACTIVE = 1F
        const val SCALE_INACTIVE = .95f
    }
}
