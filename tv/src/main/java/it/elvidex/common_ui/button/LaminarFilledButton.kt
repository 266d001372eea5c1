/*
 * A focusable button made of an inflated background and label, which shows focus by growing and
 * becoming fully opaque. The label text comes from android:text in XML or from setText. Focus
 * changes call activate or deactivate, which set the alpha and resize the background by changing
 * its margins, and a layout transition animates that resize. The button starts inactive. Because
 * the background has no size until it is laid out, margin changes made before the first layout
 * wait for the next layout pass.
 */
package it.elvidex.common_ui.button

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.LaminarFilledButtonBinding
import kotlin.math.roundToInt

/**
 * Button component
 */
class LaminarFilledButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = R.style.Widget_Laminar_FillButton
) : FrameLayout(context, attrs, defStyle, defStyleRes) {


    /**
     * Inflated with this view as its parent, so the label and background become children of the
     * button.
     */
    val binding: LaminarFilledButtonBinding = LaminarFilledButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * deactivate runs while the background has not been laid out yet, so its margins are applied
     * on the first layout pass.
     */
    init {
        enableAnimations()

        deactivate()
        getAttributes(attrs, context)
    }

    private fun enableAnimations() {
        val layoutTransition = LayoutTransition()
        // CHANGING animates children whose bounds change without being added or removed, which is
        // what the margin changes cause.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransition.setDuration(resources.getInteger(R.integer.laminar_button_anim_duration).toLong())
        this.layoutTransition = layoutTransition
    }

    fun setText(text: String) {
        binding.label.text = text
    }

    private fun getAttributes(attrs: AttributeSet?, context: Context) {
        attrs?.also { attributes ->
            val array = context.obtainStyledAttributes(attributes, R.styleable.LaminarFilledButton)
            binding.label.text = array.getString(R.styleable.LaminarFilledButton_android_text)
            array.recycle()
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) activate() else deactivate()
    }

    private fun deactivate() {
        scaleBySettingMargin(MARGIN_FACTOR)
        alpha = ALPHA_INACTIVE
    }

    private fun activate() {
        scaleBySettingMargin(NO_MARGIN)
        alpha = ALPHA_ACTIVE
    }

    /**
     * Margins are a fraction of the background's current size, split between both sides. A 200x60
     * background with factor 0.05 gets 5 px start and end and 2 px top and bottom (1.5 rounded
     * up), shrinking it by about 5 percent. A factor of 0 removes the margins.
     */
    private fun scaleBySettingMargin(factor: Float) {
        // Width and height are only meaningful once the view is laid out and has no pending
        // layout; otherwise they may be stale or zero.
        if (ViewCompat.isLaidOut(binding.background) && !binding.background.isLayoutRequested) {
            val widthMargin = (binding.background.width * factor / 2).roundToInt()
            val heightMargin = (binding.background.height * factor / 2).roundToInt()

            val layoutParams = FrameLayout.LayoutParams(binding.background.layoutParams)
            layoutParams.marginStart = widthMargin
            layoutParams.marginEnd = widthMargin
            layoutParams.topMargin = heightMargin
            layoutParams.bottomMargin = heightMargin
            // Assigning new params requests a layout, which the layout transition then animates.
            binding.background.layoutParams = layoutParams
        } else {
            // Wait for the next layout pass, then apply the margins once
            binding.background.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed before anything else, so the margin change below, which itself
                    // causes another layout, does not trigger this listener again.
                    view.removeOnLayoutChangeListener(this)
                    val widthMargin = (view.width * factor / 2).roundToInt()
                    val heightMargin = (view.height * factor / 2).roundToInt()

                    val layoutParams = FrameLayout.LayoutParams(binding.background.layoutParams)
                    layoutParams.marginStart = widthMargin
                    layoutParams.marginEnd = widthMargin
                    layoutParams.topMargin = heightMargin
                    layoutParams.bottomMargin = heightMargin
                    binding.background.layoutParams = layoutParams
                }
            })
        }
    }

    companion object {
        /**
         * Unfocused buttons are drawn at 15 percent opacity and shrunk by MARGIN_FACTOR; focused
         * ones are fully opaque with no margins.
         */
        const val ALPHA_INACTIVE = 0.15f
        const val ALPHA_ACTIVE = 1f
        const val MARGIN_FACTOR = 0.05f
        const val NO_MARGIN = 0f
    }
}
