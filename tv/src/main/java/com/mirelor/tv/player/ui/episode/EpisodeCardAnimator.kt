/*
 * Animates an episode card between a wide expanded state and a narrow collapsed state. Each
 * animate call builds a new AnimatorSet that runs three linear 300 ms value animators together,
 * for root width, poster top margin and text box alpha, each starting from the view's current
 * value. Expanding drives the margin to zero and alpha to 1 and shows the description only after
 * the set ends. Collapsing hides the description first and dims the text to 0.5. immediateCollapse
 * applies the collapsed values with no animation.
 */
package com.mirelor.tv.player.ui.episode

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.mirelor.tv.player.databinding.EpisodeCardBinding
import kotlin.math.abs

/**
 * The widths are pixel values read each time an animation is built, so changing them only affects
 * later calls; useMarginAnim is read only when collapsing.
 */
class EpisodeCardAnimator(
        private val card: EpisodeCardBinding,
        var expandedWidth: Int,
        var collaspedWidth: Int,
        var useMarginAnim: Boolean = true
) {

    companion object {
        private const val ANIMATION_DURATION = 300L
        private const val MARGIN_NONE = 0
    }

    fun animateExpansion() {
        val animationSet = AnimatorSet()
        animationSet.playTogether(
                widthChangeAnimator(expandedWidth),
                marginAnimator(MARGIN_NONE),
                textAlphaAnimator(1f)
        )

        animationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                // Show the description only if the card still holds focus once expanded
                val parent = card.root.parent as View
                // hasFocus is also true when any descendant of the parent has focus.
                if (parent.hasFocus()) {
                    card.episodeDescription.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}
        })

        animationSet.start()
    }

    fun animateCollapse() {
        val animationSet = AnimatorSet()

        // Hidden before the set starts so the description never shows while the card narrows.
        card.episodeDescription.visibility = View.INVISIBLE

        // With useMarginAnim off the poster goes back to margin 0, the same as in the expanded
        // state.
        animationSet.playTogether(
                widthChangeAnimator(collaspedWidth),
                if (useMarginAnim) marginAnimator(calculateMargin()) else marginAnimator(0),
                textAlphaAnimator(0.5f)
        )

        animationSet.start()
    }

    private fun widthChangeAnimator(desiredWidth: Int): ValueAnimator {
        // Starts from the measured width, so a call made mid-animation continues from what is on
        // screen; requestLayout on each frame applies the new width.
        val animator = ValueAnimator.ofInt(card.root.width, desiredWidth)
        animator.duration = ANIMATION_DURATION
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            card.root.layoutParams.width = it.animatedValue as Int
            card.root.requestLayout()
        }

        return animator
    }

    private fun textAlphaAnimator(desiredAlpha: Float): ValueAnimator {
        val animator = ValueAnimator.ofFloat(card.textBox.alpha, desiredAlpha)

        animator.duration = ANIMATION_DURATION
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            card.textBox.alpha = it.animatedValue as Float
        }

        return animator
    }

    private fun marginAnimator(desiredMargin: Int): ValueAnimator {
        // The start value falls back to 0 when the poster's params are not MarginLayoutParams.
        val animator = ValueAnimator.ofInt(
                (card.poster.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                desiredMargin
        )

        animator.duration = ANIMATION_DURATION
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            setMargin(it.animatedValue as Int)
            card.poster.invalidate()
        }

        return animator
    }

    private fun setMargin(margin: Int) {
        with(card.poster) {
            val layoutParams = card.poster.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = margin
            // Assigning layoutParams again makes the poster request a layout so the new margin
            // takes effect.
            card.poster.layoutParams = layoutParams
        }
    }

    private fun calculateMargin(): Int {
        // Gives the difference between the poster's 16:9 heights at the two widths, using integer
        // division, plus BORDER_OFFSET; for example, widths 320 and 160 give abs(180 - 90) + 3 =
        // 93. abs keeps it non-negative whichever width is larger.
        return abs(expandedWidth * 9 / 16 - collaspedWidth * 9 / 16) + EpisodeCard.BORDER_OFFSET
    }

    fun immediateCollapse() {
        // Sets the same end values as a margin-animated collapse, at once; description visibility
        // is left unchanged.
        setMargin(calculateMargin())
        card.root.layoutParams = (card.root.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = collaspedWidth
        }
        card.textBox.alpha = 0.5f
    }
}
