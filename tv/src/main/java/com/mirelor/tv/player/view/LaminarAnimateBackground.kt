package com.mirelor.tv.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.AppCompatImageView

import com.mirelor.tv.player.R

/**
 * Class responsible for showing animating view when going on buttons on player.
 * And animate by adjusting alpha.
 */
class LaminarAnimateBackground(
    context: Context,
    attrs: AttributeSet? = null
) :
    AppCompatImageView(context, attrs) {

    // List of registered views.
    private val views = arrayListOf<View>()

    // Animations
    private val showAnim = AnimationUtils.loadAnimation(context, R.anim.player_pause_play_show)
    private val hideAnim = AnimationUtils.loadAnimation(context, R.anim.player_pause_play_hide)

    /**
     * The show animation makes the view visible as it starts, and the hide animation leaves it
     * INVISIBLE when it ends, so visibility matches the last animation run.
     */
    init {
        // Setting animation listener to show and hide animation.
        showAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })

        hideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                visibility = INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        visibility = INVISIBLE
        background = resources.getDrawable(R.drawable.circle_backlight)
    }

    companion object {
        private const val ALPHA_INACTIVE = 0.4f
        private const val ALPHA_ACTIVE = 0.8f
    }

    private fun animate(show: Boolean) {
        if (show)
            startAnimation(showAnim)
        else
            startAnimation(hideAnim)
    }

    /**
     * Method used to register a view.
     * This is used so that the view has an animation when the given view gains or loses focus.
     */
    fun registerView(view: View) {
        views.add(view)

        // A focus listener set before registration is kept and called first; one set on the view
        // afterwards replaces this one.
        val listener = view.onFocusChangeListener
        // Registered views start at the inactive alpha, 0.4, and go to 0.8 only while focused.
        view.alpha = ALPHA_INACTIVE

        view.setOnFocusChangeListener { v, hasFocus ->
            listener?.onFocusChange(v, hasFocus)

            if (hasFocus) {
                v.alpha = ALPHA_ACTIVE
                animate(true)
            } else {
                v.alpha = ALPHA_INACTIVE
                visibility = INVISIBLE
                animate(false)
            }
        }
    }
}
