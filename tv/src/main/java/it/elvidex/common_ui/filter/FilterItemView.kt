/*
 * Shows a focusable filter option with a text label and a check image. The isChecked setter swaps
 * the image between the checked and the empty drawable, and the background uses a selector
 * drawable. setEffect and disableEffect switch a white shadow on the label on and off.
 */
package it.elvidex.common_ui.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.FilterChildItemBinding

class FilterItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {
    private val binding = FilterChildItemBinding.inflate(LayoutInflater.from(context), this)
    var isChecked: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding.checkImage.setImageResource(R.drawable.primary_checked)
            } else {
                binding.checkImage.setImageResource(R.drawable.filter_empty)
            }
        }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // Assigning through the setter draws the empty check image at once, because the property
        // initializer does not run the setter.
        isChecked = false
        binding.root.background = resources.getDrawable(R.drawable.filter_item_background_selector)
    }

    fun setText(text: String) {
        binding.label.text = text
    }

    fun setEffect() {
        binding.label.apply {
            setShadowLayer(
                SHADOW_RADIUS,
                SHADOW_DX,
                SHADOW_DY,
                this@FilterItemView.resources.getColor(R.color.lb_tv_white)
            )
        }
    }

    fun disableEffect() {
        binding.label.apply {
            // A shadow radius of 0 makes TextView remove the shadow layer, so the colour passed
            // here has no visible effect.
            setShadowLayer(
                SHADOW_OFF,
                SHADOW_OFF,
                SHADOW_OFF,
                this@FilterItemView.resources.getColor(R.color.lb_tv_white)
            )
        }
    }

    companion object {
        const val SHADOW_RADIUS = 3f
        const val SHADOW_DX = 2f
        const val SHADOW_DY = 2f
        const val SHADOW_OFF = 0f
        const val ALPHA_INACTIVE = 0.7f
        const val ALPHA_ACTIVE = 1.0f
    }
}
