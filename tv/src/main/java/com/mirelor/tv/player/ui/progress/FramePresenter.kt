/*
 * Shows each ProgressDataItem as a fixed-size, image-only card in a Leanback row, with the frame's
 * time label under a Glide-loaded image. Clicks and focus changes are passed to two optional
 * callbacks given at construction. onCreateViewHolder sizes the card and starts it without a
 * border. onBindViewHolder sets the handlers, the text and the image for the item now shown, and
 * onUnbindViewHolder clears the card's images. Gaining focus sets a border as the card's
 * foreground and enlarges and raises the card's parent view; losing focus undoes both.
 */
package com.mirelor.tv.player.ui.progress

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.mirelor.tv.core.VariablesManager
import com.mirelor.tv.player.R
import com.mirelor.tv.player.databinding.FrameViewBinding
import video.laminar.tv.LaminarTimeFormatter

/**
 * Either callback may be null; both are called with safe calls, so a presenter built without them
 * still shows cards that just ignore clicks and focus.
 */
class FramePresenter(private val focusListener: ((ProgressDataItem, Boolean) -> Unit)?,
                     private val clickListener: ((ProgressDataItem) -> Unit)?): Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = FrameViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // New cards start unselected, with no border drawn until a focus event arrives.
        updateCardBackgroundColor(binding.root, false)

        val width = parent.resources.getDimensionPixelSize(R.dimen.movie_card_width)
        val height = parent.resources.getDimensionPixelSize(R.dimen.movie_card_height)

        // Every card gets the same size from dimension resources, whatever image is loaded; the
        // centerCrop at bind time fills that box.
        binding.cardView.setMainImageDimensions(width, height)
        binding.cardView.cardType = ImageCardView.CARD_TYPE_FLAG_IMAGE_ONLY

        return ViewHolder(binding.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // The cast throws if the adapter holds anything other than a ProgressDataItem; the row
        // built in PlayerProgressFragment adds only these.
        val frame = item as ProgressDataItem
        val view = viewHolder?.view as ViewGroup
        val imageCardView = view.findViewById<ImageCardView>(R.id.cardView)
        val timeTextView = view.findViewById<TextView>(R.id.time)
        // The animation targets the container the card sits in, not the card root, so the whole
        // wrapper grows on focus.
        val viewToScale = view.parent as View

        // Handlers are set again on each bind and replace the old ones, so a reused view reports
        // the item it shows now.
        view.setOnClickListener {
            clickListener?.invoke(frame)
        }

        addFocusListener(view, frame, viewToScale)

        timeTextView.text = LaminarTimeFormatter.getPlayerText(frame.time)

        // Cache use is decided on each bind by VariablesManager, not fixed here. A null imageUrl
        // is passed to Glide unchanged.
        Glide.with(imageCardView.mainImageView)
            .load(frame.imageUrl)
            .centerCrop()
            .skipMemoryCache(VariablesManager.glideSkipCache())
            .diskCacheStrategy(VariablesManager.diskStrategy())
            .into(imageCardView.mainImageView)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        val view = viewHolder?.view as ViewGroup
        val imageCardView = view.findViewById<ImageCardView>(R.id.cardView)
        // Clearing both images on unbind drops the card's references to the old item's images when
        // it leaves the row.
        imageCardView.badgeImage = null
        imageCardView.mainImage = null
    }

    private fun addFocusListener(view: ViewGroup, data: ProgressDataItem, viewToScale: View) {
        // On each change the border is updated first, then the callback runs, then the animation
        // starts; both branches always return the view to the same two states (1.1 scale at
        // elevation 50, or 1.0 at 0).
        view.setOnFocusChangeListener { _, hasFocus ->
            updateCardBackgroundColor(view, hasFocus)
            focusListener?.invoke(data, hasFocus)
            if (hasFocus) {
                viewToScale.animate()
                    .scaleX(SCALE_FOCUSED)
                    .scaleY(SCALE_FOCUSED)
                    .translationZ(ELEVATION_FOCUSED)
                    .start()
            } else {
                viewToScale.animate()
                    .scaleX(SCALE_BASE)
                    .scaleY(SCALE_BASE)
                    .translationZ(NO_ELEVATION)
                    .start()
            }
        }
    }

    companion object {
        const val SCALE_FOCUSED = 1.1f // Escala quando o card está em foco
        const val SCALE_BASE = 1.0f    // Escala normal
        const val ELEVATION_FOCUSED = 50f // Elevação quando o card está em foco
        const val NO_ELEVATION = 0f // Sem elevação

        /**
         * Focus is shown as a foreground drawable over the card root; setting null removes it.
         */
        private fun updateCardBackgroundColor(view: View, selected: Boolean) {
            val foreground = if (selected) {
                view.resources.getDrawable(R.drawable.focus_border, null)
            } else {
                null
            }
            view.foreground = foreground
        }
    }
}
