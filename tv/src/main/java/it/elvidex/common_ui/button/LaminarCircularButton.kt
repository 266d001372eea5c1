package it.elvidex.common_ui.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import it.elvidex.common_ui.R

/**
 * Button component
 */
class LaminarCircularButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = R.style.Widget_Laminar_FillButton
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

}
