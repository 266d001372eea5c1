/*
 * One selectable row with a text label and a check mark whose visibility follows isChecked. It is
 * focusable, so a remote can move through the rows.
 */
package com.mirelor.tv.player.ui.language

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.mirelor.tv.player.R
import com.mirelor.tv.player.databinding.AudioSubtitlesViewBinding

class SubtitlesAudioItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: AudioSubtitlesViewBinding =
        AudioSubtitlesViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * INVISIBLE rather than GONE keeps the check's space, so labels stay in place when the check
     * moves.
     */
    var isChecked: Boolean = false
        set(value) {
            field = value
            if (isChecked)
                binding.checkImage.visibility = View.VISIBLE
            else
                binding.checkImage.visibility = View.INVISIBLE
        }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // Runs the setter so the check image starts hidden; the field's default alone would not
        // touch the view.
        isChecked = false
        binding.root.background = resources.getDrawable(
            R.drawable.filter_item_background_selector
        )
    }

    fun setEffect(){

    }

    fun disableEffect(){

    }




    fun setText(text: String) {
        binding.label.text = text
    }

}
