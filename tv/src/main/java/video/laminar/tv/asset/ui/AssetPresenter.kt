/*
 * Presents Asset items as Leanback image cards in a carousel row, with a focus border, a scale-up
 * and shine on focus, and a Glide image load that falls back to a second URL after a failure. Each
 * bind sets click, key and focus listeners on the card, so a recycled card always acts for its
 * current asset. Two pieces of state are shared: lastFocusedId lives in the companion and is
 * shared by every AssetPresenter, and focusHandler holds the one pending focus coroutine of this
 * presenter. Focus gain calls moveListener at once and focusListener after FOCUS_DELAY, unless the
 * card was the last one to lose focus.
 */
package video.laminar.tv.asset.ui

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mirelor.tv.core.VariablesManager
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.Image
import com.mirelor.tv.core.asset.model.ImageType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import video.laminar.tv.R
import video.laminar.tv.databinding.CollectionCarouselItemBinding

class AssetPresenter(
    private val focusListener: (Asset) -> Unit,
    private val moveListener: (Asset) -> Unit,
    private val onFocusNotInvoked: () -> Unit,
    private val clickListener: (Asset) -> Unit,
    private val onPresenterRowUp: (() -> Boolean)?,
    private val lifeCycleScope: LifecycleCoroutineScope,
    private val onImageLoadError: (String, String) -> Unit
) : Presenter() {

    companion object {
        /**
         * Shows the focus_border drawable when selected and clears it otherwise, so the border
         * appears only on the focused card.
         */
        private fun updateCardBackgroundColor(view: ImageCardView, selected: Boolean) {
            val drawable = if (selected) {
                view.resources.getDrawable(R.drawable.focus_border, null)
            } else {
                null
            }

            // The focus border is drawn as the card's foreground.
            view.setForeground(drawable)
        }

        /**
         * Milliseconds between moveListener and focusListener for a newly focused card.
         */
        const val FOCUS_DELAY = 500L

        /**
         * Id of the card that last lost focus; D-pad up and down clear it, so a card refocused
         * after a vertical move goes through the delayed path again.
         */
        var lastFocusedId = ""
    }

    /**
     * Only one callback can be pending per presenter: any focus change on any of its cards cancels
     * the previous one.
     */
    private var focusHandler: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = CollectionCarouselItemBinding.inflate(inflater, parent, false)
        binding.cardView.let {
            // Main-only cards show just the image, with no title or content area.
            it.cardType = ImageCardView.CARD_TYPE_MAIN_ONLY
            // New cards start without the border, whatever their focus will be.
            updateCardBackgroundColor(it, false)
        }

        return ViewHolder(binding.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val movie = item as Asset

        val constraintLayout = viewHolder.view as ConstraintLayout
        val cardView = constraintLayout.findViewById<ImageCardView>(R.id.cardView)

        // The scale and lift are applied to the card root's parent, so the cast needs the root to
        // be attached to a parent when it is bound.
        val scaleView: View = constraintLayout.parent as View
        val shineView = constraintLayout.findViewById<View>(R.id.shine_effect)
        val shineAnim = AnimationUtils.loadAnimation(constraintLayout.context, R.anim.shine_anim)

        // Starts hidden; the animation listener shows the shine only while it runs.
        shineView.visibility = View.GONE

        // The width is also passed to getImageUrl and reported on load failure, so the requested
        // image matches the card's pixel width.
        val width = cardView.context.resources.getDimensionPixelSize(R.dimen.movie_card_width)
        val height = cardView.context.resources.getDimensionPixelSize(R.dimen.movie_card_height)

        cardView.setMainImageDimensions(width, height)

        cardView.setOnClickListener {
            clickListener(movie)
        }

        addKeyListener(cardView)
        addFocusListener(cardView, movie, scaleView, shineView, shineAnim)

        val imageUrl: String?
        val imageUrlIfFails: String?

        if (movie.type == Asset.Type.EPISODE) {
            // Episodes use their CHILD image and other assets their THUMBNAIL; with no such image
            // both URLs are null.
            imageUrl = getChild(movie)?.getImageUrl(width)
            imageUrlIfFails = getChild(movie)?.getUrlForError()
        } else {
            imageUrl = getThumbnail(movie)?.getImageUrl(width)
            imageUrlIfFails = getThumbnail(movie)?.getUrlForError()
        }

        Glide.with(cardView.mainImageView)
            .load(imageUrl)
            .centerCrop()
            .skipMemoryCache(VariablesManager.glideSkipCache())
            .diskCacheStrategy(VariablesManager.diskStrategy())
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {

                    // Reports the width and the failed URL, or the text "null" when there was
                    // none.
                    onImageLoadError(width.toString(), imageUrl ?: "null")

                    // The fallback load is posted so it starts after this callback returns,
                    // because Glide rejects starting a load from inside a request listener. It has
                    // no listener, so a second failure is neither reported nor retried.
                    cardView.mainImageView.post {
                        Glide.with(cardView.mainImageView)
                            .load(imageUrlIfFails)
                            .centerCrop()
                            .skipMemoryCache(VariablesManager.glideSkipCache())
                            .diskCacheStrategy(VariablesManager.diskStrategy())
                            .into(cardView.mainImageView)
                    }

                    // Returning false lets Glide go on with its normal failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the drawable into the image view itself.
                    return false
                }

            })
            .into(cardView.mainImageView)
    }

    private fun addKeyListener(cardView: ImageCardView) {
        // Only ACTION_DOWN of up and down is handled. Up is consumed only when onPresenterRowUp
        // exists and returns true; down and every other key are left to the default focus
        // handling.
        cardView.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
                lastFocusedId = ""
                return@setOnKeyListener onPresenterRowUp?.invoke() ?: false
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN) {
                lastFocusedId = ""
                return@setOnKeyListener false
            } else {
                return@setOnKeyListener false
            }
        }
    }

    private fun addFocusListener(
        cardView: ImageCardView,
        movie: Asset,
        scaleView: View,
        shineView: View,
        shineAnim: Animation
    ) {
        shineAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                shineView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                shineView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        // Example, moving from card A to card B: A loses focus, records A and calls
        // onFocusNotInvoked; B gains focus, A differs from B, so moveListener(B) runs and
        // focusListener(B) follows 500 ms later unless focus moves first.
        cardView.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            updateCardBackgroundColor(cardView, hasFocus)

            if (hasFocus) {
                shineView.startAnimation(shineAnim)

                // Grows the focused card by 10% and lifts it above its neighbours.
                scaleView.animate()
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .translationZ(50f)
                    .start()
            } else {
                scaleView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationZ(0f)
                    .start()

                // Recorded on loss so that regaining focus on this same card calls focusListener
                // without the delay.
                lastFocusedId = movie.id
            }

            // Cancel any pending focus callback
            focusHandler?.cancel()
            focusHandler = null

            // Only schedule a focus callback if the card has focus now
            if (hasFocus) {
                focusHandler = lifeCycleScope.launch {
                    if (lastFocusedId == movie.id) {
                        focusListener(movie)
                    } else {
                        moveListener(movie)

                        // Wait for some time before notifying the focus listener. If focus
                        // changes in the meantime, the coroutine will be cancelled.
                        delay(FOCUS_DELAY)

                        if (hasFocus) {
                            focusListener(movie)
                        } else {
                            onFocusNotInvoked()
                        }
                    }
                }
            } else {
                // Losing focus reports at once that the pending focus callback was dropped.
                onFocusNotInvoked()
            }
        }
    }

    /**
     * First THUMBNAIL image of the asset, or null when it has none.
     */
    private fun getThumbnail(movie: Asset): Image? {
        return movie.images.firstOrNull { it.type == ImageType.THUMBNAIL }
    }

    /**
     * First CHILD image of the asset, or null when it has none.
     */
    private fun getChild(movie: Asset): Image? {
        return movie.images.firstOrNull { it.type == ImageType.CHILD }
    }

    /**
     * Clears the images and the key listener; the click and focus listeners stay until the next
     * bind replaces them.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val constraintLayout = viewHolder.view as ConstraintLayout
        val cardView = constraintLayout.findViewById<ImageCardView>(R.id.cardView)
        cardView.badgeImage = null
        cardView.mainImage = null
        cardView.setOnKeyListener(null)
    }
}
