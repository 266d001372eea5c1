/*
 * Builds an episode card by inflating its layout into itself, exposing text setters for title,
 * description and number, and handing width, poster margin and text alpha changes to an
 * EpisodeCardAnimator. The animator gets its expanded and collapsed widths from dimension
 * resources and is snapped to the collapsed state during construction, so a new card starts narrow
 * with dimmed text. Callers then toggle setExpanded, which sets the card's own left margin at once
 * and then starts the matching animation. The remaining setters change layout params or text size
 * directly, without animating.
 */
package com.mirelor.tv.player.ui.episode

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mirelor.tv.player.R
import com.mirelor.tv.player.databinding.EpisodeCardBinding

/**
 * An episode card with a rectangular picture, title, description, and number
 */
class EpisodeCard @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * BORDER_OFFSET is read by EpisodeCardAnimator.calculateMargin and added, in pixels, to the
     * collapsed poster's top margin.
     */
    companion object {
        const val WIDTH_ASPECT = 16
        const val HEIGHT_ASPECT = 9

        // Animation config
        const val BORDER_OFFSET = 3

    }

    /**
     * With attachToRoot true the inflated views are added as children of this ConstraintLayout.
     */
    private val binding = EpisodeCardBinding.inflate(LayoutInflater.from(context), this, true)

    private val animator =
            EpisodeCardAnimator(
                    card = binding,
                    expandedWidth = resources.getDimensionPixelOffset(R.dimen.episode_card_expanded_width),
                    collaspedWidth = resources.getDimensionPixelOffset(R.dimen.episode_card_collapsed_width)
            )

    var episodeTitle: String
        get() = binding.episodeTitle.text.toString()
        set(text) = binding.episodeTitle.setText(text)

    var episodeDescription: String
        get() = binding.episodeDescription.text.toString()
        set(text) = binding.episodeDescription.setText(text)

    /**
     * The getter returns the formatted text shown on screen, so reading back gives the
     * episode_number string rather than the raw value passed to the setter.
     */
    var episodeNumber: String
        get() = binding.episodeNumber.text.toString()
        set(text) = binding.episodeNumber.setText(resources.getString(R.string.episode_number, text))

    val poster: ImageView = binding.poster

    init {
        // Runs after binding and animator are set up, so the card is laid out collapsed before any
        // expansion.
        animator.immediateCollapse()
    }

    /**
     * Only stores the widths for later animateExpansion or animateCollapse calls; the current size
     * stays as it is until one runs.
     */
    fun setAnimationSize(collaspedWidth: Int, expandedWidth: Int) {
        animator.expandedWidth = expandedWidth
        animator.collaspedWidth = collaspedWidth
    }

    fun setUseMarginAnim(value: Boolean) {
        animator.useMarginAnim = value
    }

    fun setRootWidth(width: Int) {
        binding.root.layoutParams.width = width
    }


    /**
     * The card's layoutParams must be MarginLayoutParams or the cast throws; the left margin jumps
     * immediately while width, poster margin and alpha animate.
     */
    fun setExpanded(expanded: Boolean) {
        if (expanded) {
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    resources.getDimensionPixelSize(R.dimen.episode_card_margin_focused), 0, 0, 0
            )

            animator.animateExpansion()
        } else {
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)

            animator.animateCollapse()
        }
    }

    fun setTextBoxMarginTop(margin: Int) {
        (binding.textBox.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, margin, 0, 0)
    }

    fun setDescriptionMarginTop(margin: Int) {
        (binding.episodeDescription.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, margin, 0, 0)
    }

    /**
     * The size is taken in pixels, not scaled units.
     */
    fun setDescriptionTextSize(size: Float) {
        binding.episodeDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * Overrides whatever top margin the animator last set; the next margin animation starts from
     * this value.
     */
    fun setMargin(topMargin: Int) {
        with(binding.poster) {
            val layoutParams = binding.poster.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = topMargin
            binding.poster.layoutParams = layoutParams
        }
    }
}
