/*
 * Presents placeholder cards in carousel rows, using the same card layout as asset cards. Each
 * card is dimmed and runs a looping shine animation. It loads no image and sets no click, key or
 * focus listeners.
 */
package video.laminar.tv.asset.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import video.laminar.tv.R
import video.laminar.tv.databinding.CollectionCarouselItemBinding

class PlaceholderPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = CollectionCarouselItemBinding.inflate(inflater, parent, false)

        binding.cardView.let {
            // Main-only cards show only the image area, as asset cards do.
            it.cardType = ImageCardView.CARD_TYPE_MAIN_ONLY
        }

        return ViewHolder(binding.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val constraintLayout = viewHolder.view as ConstraintLayout
        val cardView = constraintLayout.findViewById<ImageCardView>(R.id.cardView)
        val shine = constraintLayout.findViewById<View>(R.id.shine_effect)
        // Uses the repeatable shine animation instead of the one-shot shine used on focused asset
        // cards.
        val anim = AnimationUtils.loadAnimation(constraintLayout.context, R.anim.shine_anim_repeatable)

        val width = cardView.context.resources.getDimensionPixelSize(R.dimen.movie_card_width)
        val height = cardView.context.resources.getDimensionPixelSize(R.dimen.movie_card_height)

        cardView.setMainImageDimensions(width, height)

        // Half opacity marks the card as a placeholder.
        constraintLayout.alpha = 0.5f

        // setAnimation only attaches the animation; the start call below begins it.
        shine.setAnimation(anim)

        // The repeat count is set before the start, so the shine loops until the view drops the
        // animation.
        anim.repeatCount = Animation.INFINITE
        anim.start()
    }

    /**
     * Clears the card images the same way AssetPresenter does when a card is unbound.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val constraintLayout = viewHolder.view as ConstraintLayout
        val cardView = constraintLayout.findViewById<ImageCardView>(R.id.cardView)
        cardView.badgeImage = null
        cardView.mainImage = null
        cardView.setOnKeyListener(null)
    }
}
