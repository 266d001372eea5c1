/*
 * A focusable TV button built on a FrameLayout. Its content is inflated from a view binding, and
 * it is styled from XML attributes for the label, left, right and center icons, border, colored
 * mode and font. Focus changes switch between an active look and an inactive look by changing
 * scale, alpha and background alpha. In colored mode they also recolor the label and the left
 * icon. Optional callbacks handle D-pad up/down presses and gaining focus.
 */
package it.elvidex.common_ui

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import it.elvidex.common_ui.databinding.LaminarOutlinedButtonBinding

/**
 * If defStyleRes is not passed, Widget_Laminar_OutlineButton is used as the fallback style.
 */
class LaminarOutlinedButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0, defStyleRes: Int = R.style.Widget_Laminar_OutlineButton
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Inflated with this view as the parent, so the button's children come from the binding
     * layout; it is public so callers can reach the child views.
     */
    val binding = LaminarOutlinedButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set only by getAttributes from focusType; when true, activate and deactivate also change the
     * label and left-icon colors.
     */
    private var isColored = false

    private var onClickDown: (() -> Unit)? = null

    private var onClickUp: (() -> Unit)? = null

    private var onGainFocus: (() -> Unit)? = null

    init {
        // The CHANGING transition animates layout changes to the children, such as padding or
        // visibility updates, over the duration given in resources.
        val transition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
            setDuration(resources.getInteger(R.integer.laminar_button_anim_duration).toLong())
        }

        layoutTransition = transition
        // Must run before deactivate, because deactivate reads the isColored value that this call
        // sets.
        getAttributes(attrs, context)
        // Starts in the unfocused look: scale 0.95, alpha 0.5 and background alpha 0.2.
        deactivate()
    }

    fun setClickUp(listener: () -> Unit) {
        onClickUp = listener
    }

    fun setClickDown(listener: () -> Unit) {
        onClickDown = listener
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A registered up/down listener consumes the key event
        when (keyCode) {
            // invoke() returns Unit, which is non-null, so with a listener set the let block
            // returns true; with no listener the key falls through to super.
            KeyEvent.KEYCODE_DPAD_UP -> onClickUp?.invoke()?.let { return true }
            KeyEvent.KEYCODE_DPAD_DOWN -> onClickDown?.invoke()?.let { return true }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shows the left icon, aligns the label to the start and replaces its padding with a left
     * indent only, so the text clears the icon.
     */
    fun setImageLeft(image: Drawable) {
        binding.buttonImage.visibility = View.VISIBLE
        binding.label.textAlignment = TEXT_ALIGNMENT_VIEW_START
        binding.label.setPadding(
            resources.getDimensionPixelSize(R.dimen.outlined_button_margin_left_image),
            0, 0, 0
        )

        binding.buttonImage.setImageDrawable(image)
    }

    fun setButtonLoading() {
        // This hides the content while loading; stopButtonLoading restores the alpha matching
        // the current focus state.
        binding.root.alpha = 0f
    }

    /**
     * Restores the alpha that activate or deactivate would set: 1 when focused, 0.5 otherwise.
     */
    fun stopButtonLoading() {
        binding.root.alpha = if (isFocused) ALPHA_FACTOR_ACTIVE else ALPHA_FACTOR_INACTIVE
    }

    fun setText(text: String) {
        binding.label.text = text
    }

    /**
     * Sets the same left indent as setImageLeft whatever the alignment, and clears the other
     * paddings.
     */
    fun setCustomTextAlignment(alignment: Int) {
        binding.label.setPadding(
            resources.getDimensionPixelSize(R.dimen.outlined_button_margin_left_image),
            0, 0, 0
        )
        binding.label.textAlignment = alignment
    }

    private fun getAttributes(attrs: AttributeSet?, context: Context) {
        // With null attrs nothing is read: no background selector is assigned and isColored stays
        // false.
        if (attrs != null) {
            var array = context.obtainStyledAttributes(attrs, R.styleable.LaminarOutlinedButton)

            val text = array.getString(R.styleable.LaminarOutlinedButton_android_text)
            binding.label.text = text

            val imageLeft =
                array.getResourceId(R.styleable.LaminarOutlinedButton_drawableLeft, NO_DEFAULT_DRAWABLE)
            val imageRight = array.getResourceId(
                R.styleable.LaminarOutlinedButton_drawableRight,
                NO_DEFAULT_DRAWABLE
            )
            val imageCenter = array.getResourceId(
                R.styleable.LaminarOutlinedButton_drawableCenter,
                NO_DEFAULT_DRAWABLE
            )
            val isNoBorder = array.getBoolean(R.styleable.LaminarOutlinedButton_noBorder, false)
            val focusType = array.getString(R.styleable.LaminarOutlinedButton_focusType)
            // Only whether this is set matters; any non-zero id selects roboto_medium.
            val fontType = array.getResourceId(R.styleable.LaminarOutlinedButton_fontType, 0)

            if (imageLeft != NO_DEFAULT_DRAWABLE) {
                setImageLeft(resources.getDrawable(imageLeft))
            }

            if (imageRight != NO_DEFAULT_DRAWABLE) {
                binding.buttonImageRight.setImageResource(imageRight)
                binding.buttonImageRight.visibility = View.VISIBLE
            }

            if (imageCenter != NO_DEFAULT_DRAWABLE) {
                binding.buttonImageCenter.setImageResource(imageCenter)
                binding.buttonImageCenter.visibility = View.VISIBLE
            }

            // Only a focusType equal to the button_type_colored string turns on colored mode; any
            // other value, or none, uses the outline selector.
            if (focusType == resources.getString(R.string.button_type_colored)) {
                isColored = true
                binding.background.background =
                        resources.getDrawable(R.drawable.colored_button_selector)
            } else {
                isColored = false
                binding.background.background =
                        resources.getDrawable(R.drawable.laminar_outline_selector)
            }

            // Replaces the selector chosen above but leaves isColored unchanged, so a colored
            // button without a border still recolors on focus.
            if (isNoBorder) {
                binding.background.background =
                        resources.getDrawable(R.drawable.laminar_no_border)
            }

            if (fontType != 0) {
                // If the font fails to load, the error is ignored and the label keeps its current
                // typeface.
                try {
                    binding.label.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
                } catch (e: Throwable) {
                }
            }

            // Called only after all attributes have been read, because the array cannot be used
            // after recycle.
            array.recycle()
        }
    }

    /**
     * The size is in pixels and is applied to both width and height of the left icon.
     */
    fun setLeftImageSize(size: Int) {
        binding.buttonImage.layoutParams.width = size
        binding.buttonImage.layoutParams.height = size
    }

    /**
     * The size is in raw pixels, not scaled sp.
     */
    fun setTextSize(textSize: Float) {
        binding.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setOnGainFocus(listener: () -> Unit) {
        onGainFocus = listener
    }

    override fun onFocusChanged(
        gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // The gain-focus callback runs before the active look is applied.
            onGainFocus?.invoke() ?: Unit
            activate()
        } else {
            deactivate()
        }
    }

    private fun deactivate() {
        scale(SCALE_INACTIVE)
        alpha = ALPHA_FACTOR_INACTIVE
        binding.background.alpha = BACKGROUND_INACTIVE
        if (isColored) {
            binding.label.setTextColor(resources.getColor(R.color.outlined_button_text))
            binding.buttonImage.setColorFilter(resources.getColor(R.color.exo_50))
        }
    }

    fun activate() {
        // Together with deactivate, this must set the same properties, or some values would stay
        // from the other state.
        scale(SCALE_ACTIVE)
        alpha = ALPHA_FACTOR_ACTIVE
        binding.background.alpha = 1f
        if (isColored) {
            binding.label.setTextColor(resources.getColor(R.color.outlined_button_text_black))
            binding.buttonImage.setColorFilter(resources.getColor(R.color.outlined_button_text_black))
        }
    }

    /**
     * Scales both axes equally around the view's pivot, which is its center by default.
     */
    fun scale(scale: Float) {
        scaleX = scale
        scaleY = scale
    }

    companion object {
        const val ALPHA_FACTOR_INACTIVE = .5f
        const val ALPHA_FACTOR_ACTIVE = 1f
        const val SCALE_INACTIVE = .95f
        const val SCALE_ACTIVE = 1f
        const val BACKGROUND_INACTIVE = .2f
        const val NO_DEFAULT_DRAWABLE = 0
    }
}
