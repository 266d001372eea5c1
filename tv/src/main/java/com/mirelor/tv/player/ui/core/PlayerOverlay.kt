/*
 * Inflates the overlay controls into this LinearLayout and ties the opacity of each of its four
 * buttons to its focus state. Construction sets full-width layout params, dims every button, then
 * installs one shared focus listener, so a button is fully opaque only while it holds focus and
 * fades back when focus leaves.
 */
package com.mirelor.tv.player.ui.core

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.mirelor.tv.player.databinding.PlayerOverlayBinding

/**
 * On screen controls for player
 * Alpha channel is used for showing the focused buttons
 */
class PlayerOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Inflating with this view as root adds the layout's views as children before the init block
     * runs, so the binding is ready for setUpViews.
     */
    val binding = PlayerOverlayBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Full width, height wraps the content
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setUpViews()
    }

    private fun setUpViews() {
        val focusListener = View.OnFocusChangeListener { v, hasFocus ->
            setActive(v, hasFocus)
        }
        // Buttons stay inactive until focused
        setActive(binding.buttonBack, false)
        setActive(binding.buttonEpisodes, false)
        setActive(binding.buttonNext, false)
        setActive(binding.buttonSearch, false)
        binding.buttonBack.onFocusChangeListener = focusListener
        binding.buttonEpisodes.onFocusChangeListener = focusListener
        binding.buttonNext.onFocusChangeListener = focusListener
        binding.buttonSearch.onFocusChangeListener = focusListener
    }

    /**
     * Null views are ignored; a focused button gets alpha 1, an unfocused one 0.15.
     */
    private fun setActive(v: View?, isActive: Boolean) {
        if (v != null) {
            v.alpha = if (isActive)  ALPHA_ACTIVE else ALPHA_INACTIVE
        }
    }

    companion object {
        const val ALPHA_INACTIVE = 0.15f
        const val ALPHA_ACTIVE = 1f
    }
}
