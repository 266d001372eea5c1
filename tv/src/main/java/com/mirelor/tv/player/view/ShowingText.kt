package com.mirelor.tv.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.AppCompatTextView

import com.mirelor.tv.player.R

/**
 * Class for text that includes animation for showing and hiding itself.
 */
class ShowingText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val showAnim = AnimationUtils.loadAnimation(context, R.anim.player_item_text_show)
    private val hideAnim = AnimationUtils.loadAnimation(context, R.anim.player_item_text_hide)

    init {
        // Setting animation listener to show and hide animation.
        showAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { visibility = VISIBLE }
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })

        hideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) { visibility = INVISIBLE }
            override fun onAnimationRepeat(animation: Animation?) {}
        })

        // Not focusable, so the text never takes focus from the views it describes.
        isFocusable = false
        isFocusableInTouchMode = false
        visibility = INVISIBLE
    }

    private fun show() = startAnimation(showAnim)
    private fun hide() = startAnimation(hideAnim)

    /**
     * Method used to register a view.
     * This is used so that the text is shown while the given view has focus.
     */
    fun registerView(view: View) {
        setUpView(view)
    }

    private fun setUpView(registered: View) {
        // A focus listener set before registration is kept and called first; one set afterwards
        // replaces this one.
        val listener = registered.onFocusChangeListener

        registered.setOnFocusChangeListener { v, hasFocus ->
            listener?.onFocusChange(registered, hasFocus)

            // The text shows while the registered view has focus and fades out when it loses it;
            // every registered view drives the same text.
            if (hasFocus)
                show()
            else
                hide()
        }
    }

    /**
     * Method which registers text for the current view.
     */
    fun registerText(_text: String) {
        // Only changes the text; visibility still follows focus.
        text = _text
    }
}
