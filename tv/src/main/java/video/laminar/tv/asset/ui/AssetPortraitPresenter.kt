/*
 * Binds Asset items to portrait image cards in a Leanback row and reports focus, movement, clicks
 * and image failures through the constructor callbacks. onCreateViewHolder inflates a card with no
 * focus border, and onBindViewHolder sizes it, wires its click, key and focus listeners, then
 * loads its poster with Glide. If that load fails, a second request is made with a fallback URL.
 * Focus changes scale the card's parent and play a shine animation. They also start one coroutine
 * in the lifecycle scope that delays the focus callback. AssetPresenter.lastFocusedId is shared
 * state: a card's blur writes it, D-pad up or down clears it, and the next focus reads it.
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
import androidx.leanback.widget.BaseCardView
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

class AssetPortraitPresenter(
    private val focusListener: (Asset) -> Unit,
    private val moveListener: (Asset) -> Unit,
    private val onFocusNotInvoked: () -> Unit,
    private val clickListener: (Asset) -> Unit,
    private val onPresenterRowUp: (() -> Boolean?)?,
    private val lifeCycleScope: LifecycleCoroutineScope,
    private val onImageLoadError: (String, String) -> Unit
) :
    Presenter() {

    /**
     * Shared by every card this presenter binds, so at most one delayed focus callback is pending
     * at a time.
     */
    private var focusHandler: Job? = null

    companion object {
        /**
         * The border is set as the foreground, so it is drawn over the poster rather than behind
         * it.
         */
        private fun updateCardBackgroundColor(view: ImageCardView, selected: Boolean) {
            val drawable = if (selected) {
                view.resources.getDrawable(R.drawable.focus_border, null)
            } else {
                null
            }

            view.foreground = drawable
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = CollectionCarouselItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.cardView.setCardType(BaseCardView.CARD_TYPE_MAIN_ONLY)
        // A new card starts without the border, the same as an unfocused one.
        updateCardBackgroundColor(binding.cardView, false)
        return ViewHolder(binding.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val movie = item as Asset
        val constraintLayout = viewHolder.view as ConstraintLayout
        val imageCardView = constraintLayout.findViewById(R.id.cardView) as ImageCardView
        // Focus scaling and elevation are applied to this parent of the card layout, not to the
        // card itself.
        val croppedView = constraintLayout.parent as View
        val shineEffect = constraintLayout.findViewById<View>(R.id.shine_effect)
        // The animation is loaded on each bind, so each card gets its own listener in
        // addFocusListener.
        val shineAnimation = AnimationUtils.loadAnimation(constraintLayout.context, R.anim.shine_anim)
        shineEffect.visibility = View.GONE
        val width = imageCardView.context.resources.getDimensionPixelSize(R.dimen.movie_portrait_card_width)
        val height = imageCardView.context.resources.getDimensionPixelSize(R.dimen.movie_portrait_card_height)
        // The width in pixels is also passed to loadImage as the size used to build the image URL.
        imageCardView.setMainImageDimensions(width, height)
        imageCardView.setOnClickListener { clickListener(movie) }
        addKeyListener(imageCardView)
        addFocusListener(imageCardView, movie, croppedView, shineEffect, shineAnimation)
        loadImage(imageCardView, movie, width)
    }

    /**
     * Episodes use their CHILD image and other types their PORTRAIT image. If no image of that
     * type exists, both URLs stay null.
     */
    private fun loadImage(cardView: ImageCardView, movie: Asset, size: Int) {
        var posterUrl: String? = null
        var safeUrl: String? = null

        when (movie.type) {
            Asset.Type.EPISODE -> {
                posterUrl = getChild(movie)?.getImageUrl(size)
                safeUrl = getChild(movie)?.getUrlForError()
            }
            else -> {
                posterUrl = getThumbnail(movie)?.getImageUrl(size)
                safeUrl = getThumbnail(movie)?.getUrlForError()
            }
        }

        Glide.with(cardView.mainImageView)
            .load(posterUrl)
            .centerCrop()
            .skipMemoryCache(VariablesManager.glideSkipCache())
            .diskCacheStrategy(VariablesManager.diskStrategy())
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The size and the requested URL are reported, with the text "null" when there
                    // was no URL. The retry is posted, so it starts after this failure callback
                    // returns.
                    onImageLoadError(size.toString(), posterUrl ?: "null")
                    // Retry with the fallback image url
                    cardView.mainImageView.post {
                        // This second request has no listener, so a failure here is neither
                        // reported nor retried.
                        Glide.with(cardView.mainImageView)
                            .load(safeUrl)
                            .skipMemoryCache(VariablesManager.glideSkipCache())
                            .diskCacheStrategy(VariablesManager.diskStrategy())
                            .centerCrop()
                            .into(cardView.mainImageView)
                    }
                    // Returning false leaves the failure to Glide's normal handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .into(cardView.mainImageView)
    }

    private fun addKeyListener(cardView: ImageCardView) {
        // On an up press the row callback is asked first. A non-null result becomes the listener's
        // return value, so true consumes the key. A missing callback or a null result falls
        // through to false, which leaves navigation to Leanback.
        cardView.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
                val onPresenterRowUpValue: Boolean? = onPresenterRowUp?.invoke()
                // lastFocusedId is cleared on up or down, so the next card to gain focus takes the
                // delayed path.
                AssetPresenter.lastFocusedId = ""
                if (onPresenterRowUpValue != null) {
                    return@setOnKeyListener onPresenterRowUpValue
                }
            }
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN) {
                AssetPresenter.lastFocusedId = ""
            }
            false
        }
    }

    private fun addFocusListener(
        cardView: ImageCardView,
        movie: Asset,
        croppedView: View,
        shineEffect: View,
        shineAnimation: Animation
    ) {
        shineAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                shineEffect.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                shineEffect.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        cardView.setOnFocusChangeListener { view, hasFocus ->
            updateCardBackgroundColor(cardView, hasFocus)
            if (hasFocus) {
                shineEffect.startAnimation(shineAnimation)
                croppedView.animate().scaleX(1.1f).scaleY(1.1f).translationZ(50f).start()
            } else {
                croppedView.animate().scaleX(1f).scaleY(1f).translationZ(0f).start()
                // The id of the card being left is recorded here and read when the next card gains
                // focus.
                AssetPresenter.lastFocusedId = movie.id
            }
            // Cancelling here means fast scrolling only calls focusListener for the card where
            // focus rests for 500 ms.
            focusHandler?.cancel()
            focusHandler = null
            if (hasFocus) {
                // Delay the focus callback when moving to a different item
                focusHandler = lifeCycleScope.launch {
                    // Example: moving from card A to card B, A's blur sets lastFocusedId to A's
                    // id. B's id differs, so moveListener(B) runs at once and focusListener(B)
                    // runs 500 ms later unless another focus change cancels it. If focus returns
                    // to A, the ids match and focusListener(A) runs at once.
                    if (AssetPresenter.lastFocusedId != movie.id) {
                        moveListener(movie)
                        delay(500)
                        if (hasFocus) {
                            focusListener(movie)
                        } else {
                            onFocusNotInvoked()
                        }
                    } else {
                        focusListener(movie)
                    }
                }
            } else {
                // On blur, onFocusNotInvoked runs right away, after any pending callback has been
                // cancelled.
                onFocusNotInvoked()
            }
        }
    }

    /**
     * Returns the first image of that type, or null if there is none.
     */
    private fun getThumbnail(movie: Asset) = movie.images.find { it.type == ImageType.PORTRAIT }

    private fun getChild(movie: Asset) = movie.images.find { it.type == ImageType.CHILD }

    /**
     * The images are cleared so a recycled card does not keep the old poster. The click and focus
     * listeners stay set until the next bind replaces them.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val constraintLayout = viewHolder.view as ConstraintLayout
        val imageCardView = constraintLayout.findViewById(R.id.cardView) as ImageCardView
        imageCardView.badgeImage = null
        imageCardView.mainImage = null
        imageCardView.setOnKeyListener(null)
    }
}
