/*
 * Draws one left-menu row, made of a label, an icon and an optional emphasis marker, and turns
 * focus changes and D-pad keys into callbacks set by its owner. Each focus change notifies
 * onItemGainFocus. It also switches the row between an active look (full alpha, bold label with a
 * white glow) and an inactive one (half alpha, plain label, no glow). Key handling always consumes
 * RIGHT, and consumes UP or DOWN only when a handler for that key is set. hideText and showText
 * control label visibility and share the isTextHidden flag with the show animation's start
 * callback.
 */
package it.elvidex.common_ui.LeftMenu

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.constraintlayout.solver.state.State
import androidx.core.content.res.ResourcesCompat
import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.LeftMenuItemBinding

class LeftMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val isStatic: Boolean,
) : FrameLayout(context, attrs) {
    var pageId: String
    val binding = LeftMenuItemBinding.inflate(LayoutInflater.from(context), this)
    private var onItemClickRight: (() -> Unit)? = null
    private var onItemGainFocus: ((Boolean) -> Unit)? = null
    private var onFocusDown: (() -> Unit)? = null
    private var onFocusUp: (() -> Unit)? = null
    /**
     * Checked when the show animation starts, so that callback does not make a label hidden by
     * hideText visible again.
     */
    private var isTextHidden = false

    var isEmphasis = false

    private val showTextAnim: Animation

    fun setOnFocusDown(unit: (() -> Unit)?) {
        onFocusDown = unit
    }

    fun setOnFocusUp(unit: (() -> Unit)?) {
        onFocusUp = unit
    }

    fun hideText() {
        isTextHidden = true
        binding.label.clearAnimation()
        binding.label.visibility = View.GONE
    }

    fun showText() {
        isTextHidden = false
        // The label becomes VISIBLE only in the animation's onAnimationStart callback, not here.
        binding.label.startAnimation(showTextAnim)

    }

    init {
        pageId = ""

        showTextAnim = AnimationUtils.loadAnimation(context, R.anim.show_text_anim)
        showTextAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (!isTextHidden) {
                    binding.label.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        // If the font cannot be loaded, the error is ignored and the label keeps its default
        // typeface. setActive(false) below then sets Typeface.DEFAULT, and each later setActive
        // call sets DEFAULT or DEFAULT_BOLD.
        try {
            binding.label.typeface = ResourcesCompat.getFont(context, R.font.roboto)
        } catch (e: Throwable) {
        }
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        // Every row starts in the inactive look until it first gains focus.
        setActive(false)
    }

    fun setOnItemGainFocus(unit: (Boolean) -> Unit) {
        onItemGainFocus = unit

    }

    fun setOnClickRight(unit: () -> Unit) {
        onItemClickRight = unit
    }

    fun enableEmphasis(value: Boolean) {
        isEmphasis = value
        if (value) {
            binding.emphasis.visibility = View.VISIBLE
        } else {
            binding.emphasis.visibility = View.GONE
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // RIGHT is consumed even when no handler was set, so it never reaches the default focus
        // search. UP and DOWN below fall through to super when their handler is null.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            onItemClickRight?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && onFocusUp != null) {
            onFocusUp?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && onFocusDown != null) {
            onFocusDown?.invoke()
            return true
        }


        return super.onKeyDown(keyCode, event)
    }

    fun setText(text: String) {
        binding.label.text = text
    }

    fun setIcon(@DrawableRes resourceDrawable: Int) {
        // Transform the icon drawable
        val icoParams = binding.icon.layoutParams
        icoParams.width = resources.getDimensionPixelSize(R.dimen.left_menu_icon_size)
        icoParams.height = resources.getDimensionPixelSize(R.dimen.left_menu_icon_size)
        binding.icon.setImageResource(resourceDrawable)
    }

    fun setIcon(@DrawableRes resourceDrawable: Int, _width: Int, _height: Int) {
        // Transform the icon drawable
        val icoParams = binding.icon.layoutParams
        icoParams.width = _width
        icoParams.height = _height
        binding.icon.setImageResource(resourceDrawable)


    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        try {
            // Exceptions from the callback are caught and logged, so the focus change still
            // completes and the active look below is still applied.
            onItemGainFocus?.invoke(gainFocus)
        } catch (ex: Throwable) {
            Log.e("LeftMenuItem", "cannot invoke during recycler is scrolling dir")
        }
        val rightDirection = State.Direction.RIGHT
        // A focus change reported with FOCUS_LEFT leaves alpha and label style as they were.
        if (direction != View.FOCUS_LEFT) {
            setActive(gainFocus)
        }
    }

    fun setActive(active: Boolean) {
        if (active) {
            alpha = ALPHA_ACTIVE
            setEffect()
        } else {
            alpha = ALPHA_INACTIVE
            disableEffect()
        }
    }

    private fun setEffect() {
        binding.label.setShadowLayer(
            SHADOW_RADIUS,
            SHADOW_DX,
            SHADOW_DY,
            resources.getColor(R.color.exo_white)
        )
        binding.label.typeface = Typeface.DEFAULT_BOLD
    }

    private fun disableEffect() {
        // A shadow radius of 0 removes the shadow layer from the label.
        binding.label.setShadowLayer(
            SHADOW_OFF,
            SHADOW_DX,
            SHADOW_DY,
            resources.getColor(R.color.exo_white)
        )
        binding.label.typeface = Typeface.DEFAULT
    }

    companion object {
        const val ALPHA_ACTIVE = 1.0f
        const val ALPHA_INACTIVE = 0.5f

        const val SHADOW_RADIUS = 5.0f
        const val SHADOW_DX = 0.0f
        const val SHADOW_DY = 0.0f
        const val SHADOW_OFF = 0f
    }

}
