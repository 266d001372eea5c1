/*
 * A clickable single-digit cell for PIN entry that shows full alpha and a focus border while
 * focused, and dims to 0.8 alpha with no border otherwise.
 */
package com.mirelor.tv.whoswatching

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class PinText(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    companion object {
        const val ALPHA_ACTIVE = 1f
        const val ALPHA_INACTIVE = 0.8f
    }

    /**
     * Throws unless the text is exactly one digit, so callers must fill the cell before reading
     * it.
     */
    val value: Char
        get() = if (text.length == 1 && TextUtils.isDigitsOnly(text)) text.toString()[0] else throw Error("Incorrect text format")

    init {
        setBackgroundColor(resources.getColor(R.color.pin_text_background))
        isClickable = true
        // Starts dimmed and borderless until focus arrives through onFocusChanged.
        setActive(false)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        setActive(focused)
    }

    fun setActive(value: Boolean) {
        if (value) {
            this.alpha = ALPHA_ACTIVE
            foreground = resources.getDrawable(R.drawable.focus_border)
        } else {
            this.alpha = ALPHA_INACTIVE
            foreground = null
        }
    }

    // Always applies the pin text style, whatever style is requested
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(R.style.pin_text)
    }
}
