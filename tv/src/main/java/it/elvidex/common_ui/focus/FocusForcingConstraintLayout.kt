/*
 * Lets a pluggable rule choose the next view to receive focus. When no rule is set, or the rule
 * returns null, focus either follows the normal ViewGroup search or stays where it is.
 */
package it.elvidex.common_ui.focus

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class FocusForcingConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {
    var focusSearchRule: FocusSearchRule? = null
    var fallback: Boolean = false
    override fun focusSearch(focused: View?, direction: Int): View? {
        return focusSearchRule?.findNextFocus(focused, direction) ?: tryFallback(focused,
            direction)
    }

    private fun tryFallback(focused: View?, direction: Int): View? {
        return when {
            fallback -> super.focusSearch(focused, direction)
            // Without fallback, a null from the rule returns the current view, or this layout when
            // nothing is focused, so that direction does not move focus elsewhere.
            focused == null -> this
            else -> focused
        }
    }
}
