/*
 * Moves a circle highlight to whichever registered view has focus. registerView wraps each view's
 * focus listener: gaining focus shows the circle and slides it to that view's position, and losing
 * focus hides it. resetPositionToView jumps straight to a registered view by index without
 * animating.
 */
package com.mirelor.tv.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.mirelor.tv.player.R

class MovingCircle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    companion object {
        private const val ANIM_DURATION = 300L
    }

    // List of views
    private val views = arrayListOf<View>()

    private fun animateTo(posX: Float, posY: Float) {
        // The second animate() call returns the same ViewPropertyAnimator, so the Y move also uses
        // the 300 ms duration.
        animate().translationX(posX).setDuration(ANIM_DURATION)
        animate().translationY(posY)
    }

    init {
        background = resources.getDrawable(R.drawable.circle_backlight)
        visibility = GONE
    }

    operator fun contains(view: View?): Boolean {
        if (view == null)
            return false

        for (v in views) {
            if (view == v)
                return true
        }

        return false
    }

    fun resetPositionToView(index: Int) {
        // An index at or past the list size is ignored and the position stays as it was.
        if (index < views.size) {
            x = views[index].x
            y = views[index].y
        }
    }

    fun registerView(view: View) {
        views.add(view)
        // The earlier listener is kept and called first, so any focus handling the view already
        // had still runs.
        val listener = view.onFocusChangeListener

        view.setOnFocusChangeListener { v, hasFocus ->
            listener?.onFocusChange(v, hasFocus)

            if (v != null && hasFocus) {
                visibility = VISIBLE
                animateTo(v.x, v.y)
            } else {
                visibility = GONE
            }
        }
    }
}
