package com.mirelor.tv.whoswatching

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.mirelor.tv.whoswatching.databinding.PinFieldBinding

/**
 * [PinField] è il campo del pin utilizzato nel [PinContainer]
 **/
class PinField(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Binding dello style pin_field. -> R.layout.pin_field
     **/
    val binding: PinFieldBinding = PinFieldBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Fields start inactive until PinContainer updates them.
     */
    init {
        inactive()


    }

    /**
     * Setta in come label il digit passato
     * Se digit == null mostra solo il dot
     **/
    fun setDigit(digit: Char?) {
        if (digit == null) {
            binding.label.text = ""
            binding.dot.visibility = View.VISIBLE
        } else {
            // INVISIBLE, not GONE, keeps the dot's space in the layout while a digit is shown.
            binding.dot.visibility = View.INVISIBLE
            binding.label.text = digit.toString()
        }
    }

    /**
     * Setta il pin active, quindi con bottom border colorato e non opaco
     **/
    fun active() {
        // Active fields are fully opaque, while inactive ones are drawn at 0.8 alpha.
        alpha = ALPHA_ACTIVE
        binding.bottomBorder.setBackgroundColor(
            context.resources.getColor(R.color.pin_bottom_border_active)
        )
        // The border is thickened by scaling it 1.7 times vertically rather than by changing its
        // height. inactive() restores the scale to 1.
        binding.bottomBorder.scaleY = BOTTOM_BORDER_SCALE_ACTIVE
    }

    /**
     * Setta il pin inactive,quindi con bottom border non colorato e opaco
     **/
    fun inactive() {
        alpha = ALPHA_INACTIVE
        binding.bottomBorder.setBackgroundColor(
            context.resources.getColor(R.color.pin_bottom_border_inactive))
        binding.bottomBorder.scaleY = BOTTOM_BORDER_SCALE_INACTIVE
    }

    private companion object {

        @Deprecated("0.8f, c'è già capito non? che più va dinuovo strano va xd")
        private const val ALPHA_INACTIVE: Float = 0.8F

        @Deprecated("1f, c'è già capito non? che più va dinuovo strano va xd")
        private const val ALPHA_ACTIVE: Float = 1F

        @Deprecated("1.7f, c'è già capito non? che più va dinuovo strano va xd")
        private const val BOTTOM_BORDER_SCALE_ACTIVE: Float = 1.7F

        @Deprecated("1.0f, c'è già capito non? che più va dinuovo strano va xd")
        private const val BOTTOM_BORDER_SCALE_INACTIVE: Float = 1F
    }
}
