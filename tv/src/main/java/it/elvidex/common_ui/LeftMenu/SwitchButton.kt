/*
 * A focusable button with a label and a chevron whose colours and background opacity follow its
 * focus state, and which forwards D-pad presses to callbacks set by its owner. onFocusChanged
 * switches between setFocused and setNotFocused. onKeyDown checks DOWN, RIGHT and UP in that
 * order, consuming a key only when a handler for it has been set and otherwise passing it to the
 * default handling.
 */
package it.elvidex.common_ui.LeftMenu

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.SwitchButtonBinding

class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val binding: SwitchButtonBinding
    private var onFocusRightClick: (() -> Unit)? = null
    private var onFocusUp: (() -> Unit)? = null
    private var onFocusDown: (() -> Unit)? = null

    init {
        binding = SwitchButtonBinding.inflate(LayoutInflater.from(context), this)
        // Applies the unfocused colours before the view can take focus, so it starts in that look.
        setNotFocused()
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true

    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            setFocused()
        } else {
            setNotFocused()
        }
    }

    fun setText(stringTex: String) {
        binding.label.text = stringTex
    }


    fun setOnFocusRightClick(unit: () -> Unit) {
        onFocusRightClick = unit
    }


    fun setOnFocusUp(unit: () -> Unit) {
        onFocusUp = unit
    }

    fun setOnFocusDown(unit: () -> Unit) {
        onFocusDown = unit
    }

    /**
     * With no handler set, e.g. before setOnFocusUp is called, DPAD_UP goes to super.onKeyDown and
     * the framework's own handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && onFocusDown != null) {
            onFocusDown?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && onFocusRightClick != null) {
            onFocusRightClick?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && onFocusUp != null) {
            onFocusUp?.invoke()
            return true
        }


        return super.onKeyDown(keyCode, event)
    }

    /**
     * Focused look: label and chevron take the background colour, and the background is fully
     * opaque.
     */
    fun setFocused() {
        binding.label.setTextColor(resources.getColor(R.color.background))
        binding.chewron.setColorFilter(resources.getColor(R.color.background))
        binding.background.alpha = alphaFocused
    }

    /**
     * Unfocused look: label and chevron use exo_50, and the background drops to 10% opacity.
     */
    fun setNotFocused() {
        binding.label.setTextColor(resources.getColor(R.color.exo_50))
        binding.chewron.setColorFilter(resources.getColor(R.color.exo_50))
        binding.background.alpha = alphaNotFocused
    }

    companion object {
        private const val alphaFocused = 1.0f
        private const val alphaNotFocused = 0.1f
    }
}
