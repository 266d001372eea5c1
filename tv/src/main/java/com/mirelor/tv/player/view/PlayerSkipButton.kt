package com.mirelor.tv.player.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import com.mirelor.tv.core.asset.model.Frames
import com.mirelor.tv.player.R
import com.mirelor.tv.player.databinding.PlayerSkipBinding

class PlayerSkipButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyle: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyle, defStyleRes) {

    val binding: PlayerSkipBinding

    // Callback invoked when a frame is skipped to
    private var onAutoSkipInvoke: ((Frames) -> Unit)? = null

    fun setOnAutoSkipFrameInvoke(unit: (Frames) -> Unit) {
        onAutoSkipInvoke = unit
    }

    private var disabled = false

    /**
     * Set if view is disabled; a disabled view doesn't animate showing or hiding.
     */
    fun setDisabled(value: Boolean) { disabled = value }

    // Information about frame that's being displayed.
    private var _frame: Frames? = null
    val frame get() = _frame
    private var disableForever = false

    fun setCurrentFrame(_frame: Frames?, force: Boolean = true) {
        if (disableForever)
            return

        // With force true, the default, a frame of the same type as the current one is ignored,
        // e.g. INTRO then INTRO keeps the first frame; force false always replaces it.
        if (frame != null && _frame != null && frame!!.type == _frame.type && force)
            return

        this._frame = _frame

        // A null frame hides the button; a non-null one shows it and sets the label from its type.
        if (this.frame == null) {
            if (isViewEnabled())
                disable()
        } else {
            if (!isViewEnabled())
                enable()
            this.frame?.run { updateTitle(type) }
        }
    }

    /** Frame types that were already skipped to. **/
    private val usedTypes = arrayListOf<Frames.Type>()
    fun clearFramesTypes() { usedTypes.clear() }

    /**
     * Skips to current frame's time.
     */
    fun goToCurrentTime(skipFrame: Frames?) {
        if (disableForever)
            return

        if (skipFrame == null)
            return

        val type = skipFrame.type

        // Each frame type triggers the skip callback once until clearFramesTypes runs.
        if (!usedTypes.contains(type)) {
            usedTypes.add(type)
            onAutoSkipInvoke?.invoke(skipFrame)
        }
    }

    fun setDisableForever(value: Boolean) {
        // After this, setCurrentFrame and goToCurrentTime return at once, and nothing here clears
        // the flag.
        disableForever = true
        binding.root.visibility = GONE
    }

    // Handler instance to hide the view
    private var handlerHide: Handler? = null

    // Animations
    private val showAnim = AnimationUtils.loadAnimation(context, R.anim.player_skip_show)
    private val hideAnim = AnimationUtils.loadAnimation(context, R.anim.player_skip_hide)

    init {
        // Setting animation listener to show and hide animation.
        showAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { visibility = VISIBLE }
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })

        hideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) { visibility = INVISIBLE }
            override fun onAnimationRepeat(animation: Animation?) {}
        })

        binding = PlayerSkipBinding.inflate(LayoutInflater.from(context), this)
        background = context.getDrawable(R.drawable.player_skip_background)
        foreground = context.getDrawable(R.drawable.player_skip_foreground)
        isFocusable = true
        isFocusableInTouchMode = true

        // Setting alpha to the given view
        setActive(false)
        visibility = INVISIBLE

        // Setting up the focus on the button.
        setUpFocus()
    }

    private fun enable() {
        // While disabled, neither animation starts, so the current visibility is kept.
        if (disabled)
            return

        startAnimation(showAnim)
    }

    fun disable() {
        if (disabled)
            return

        startAnimation(hideAnim)
    }

    /**
     * Updating title based on what type the current frame is.
     */
    private fun updateTitle(frameType: Frames.Type) {
        // The when covers every Frames.Type, so a new type needs a branch here.
        binding.label.text = when(frameType) {
            Frames.Type.INTRO -> context.getString(R.string.skip_intro)
            Frames.Type.RECAP -> context.getString(R.string.skip_recap)
            Frames.Type.CAPTIONS -> context.getString(R.string.skip_captions)
        }
    }

    /**
     * Method to set up focus on the given button.
     * When getting focus it will change its alpha.
     */
    private fun setUpFocus() = setOnFocusChangeListener { _, b -> setActive(b) }

    companion object {
        private const val ALPHA_INACTIVE = 0.4f
        private const val ALPHA_ACTIVE = 0.8f
        private const val TIME_TO_HIDE = 3000L
    }

    /**
     * VISIBLE is set when the show animation starts and INVISIBLE when the hide animation ends, so
     * this stays true while hiding.
     */
    fun isViewEnabled() = visibility == VISIBLE

    /**
     * Method used to set active on the current views.
     * When active the alpha value for the view will be higher.
     */
    private fun setActive(active: Boolean) {
        if (active)
            alpha = ALPHA_ACTIVE
        else
            alpha = ALPHA_INACTIVE
    }

    /**
     * Method used to hide the view when time expires if it's still shown.
     */
    fun hideAfterTime() {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. After 3000 ms the button hides if still shown; stopHandler cancels only what was
        // posted through the latest handler.
        handlerHide = Handler()
        handlerHide?.postDelayed({
            if (isViewEnabled())
                disable()
        }, TIME_TO_HIDE)
    }

    /**
     * Method used to show the view itself.
     */
    fun showCurrentFrame() {
        // Previously not enabled, re-show
        if (frame == null)
            return

        if (!isViewEnabled())
            enable()
    }

    /**
     * Stopping the handler that's hiding the view.
     */
    fun stopHandler() {
        handlerHide?.removeCallbacksAndMessages(null)
        handlerHide = null
    }
}
