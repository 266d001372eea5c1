/*
 * Shows each episode Asset of a Leanback row as an EpisodeCard. onCreateViewHolder sizes and
 * spaces the card from dimension resources. onBindViewHolder attaches click, focus and D-pad-up
 * handlers and starts the poster load; onUnbindViewHolder cancels that load and blanks the text.
 * On focus the card gets a poster border and is expanded, then the card's pre-bind focus listener
 * and focusListener are called. The poster is the asset's first CHILD image at the collapsed
 * width; if it fails, the failure is reported and an error image is loaded instead.
 */
package video.laminar.tv.collection.ui

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mirelor.tv.core.VariablesManager
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.ImageType
import com.mirelor.tv.player.ui.episode.EpisodeCard
import video.laminar.tv.R

/**
 * focusListener runs on both focus gain and loss. A null onPresenterRowUp leaves D-pad up
 * unconsumed. onImageLoadError receives the width as text and the requested URL, or "null".
 */
class SeasonPresenter(
    private val focusListener: (Asset) -> Unit,
    private val clickListener: (Asset) -> Unit,
    private val onPresenterRowUp: (() -> Boolean)?,
    private val onImageLoadError: (String, String) -> Unit
) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The card must be focusable so D-pad navigation can land on it and trigger the focus
        // handler.
        val cardView = EpisodeCard(parent.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            val collaspedCardWidth =
                context.resources.getDimensionPixelOffset(R.dimen.card_collasped_width)
            val extendedCardWidth =
                context.resources.getDimensionPixelOffset(R.dimen.card_extended_width)
            val boxMarginTop = context.resources.getDimensionPixelOffset(R.dimen.box_margin_top)
            val descriptionMarginTop =
                context.resources.getDimensionPixelOffset(R.dimen.description_margin_top)

            val descriptionTextSize =
                context.resources.getDimension(R.dimen.description_text_size)
            // The card starts collapsed; the extended width is the target that setExpanded(true)
            // can animate to on focus.
            setUseMarginAnim(false)
            setRootWidth(collaspedCardWidth)
            setAnimationSize(collaspedCardWidth, extendedCardWidth)

            setMargin(0)
            setTextBoxMarginTop(boxMarginTop)
            setDescriptionMarginTop(descriptionMarginTop)
            setDescriptionTextSize(descriptionTextSize)
            // New cards start without the focus border, matching their unfocused state.
            setFocusBorder(this, false)
        }

        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Items must be Asset; any other type throws ClassCastException here.
        val movie = item as Asset
        val cardView = viewHolder.view as EpisodeCard
        // The click listener is replaced on every bind, so a recycled card reports its current
        // asset rather than its previous one.
        cardView.setOnClickListener {
            clickListener(movie)
        }

        // The collapsed width is the size requested from the image URL, not the extended width.
        val cardWidth = viewHolder.view.resources.getDimensionPixelOffset(R.dimen.card_collasped_width)
        addFocusListener(cardView, movie)
        loadImage(cardView, movie, cardWidth)
        addKeyListener(cardView)

        cardView.episodeNumber = movie.order.toString()
        cardView.episodeTitle = movie.name
        // A null description leaves the previous text, which after onUnbindViewHolder is EMPTY.
        movie.description?.let {
            cardView.episodeDescription = it
        }
    }

    private fun addKeyListener(cardView: EpisodeCard) {
        // Only the ACTION_DOWN of D-pad up is offered to onPresenterRowUp; other keys and key
        // releases return false, so default focus search continues.
        cardView.setOnKeyListener { _, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
                // A null callback yields false, so the event is not consumed.
                return@setOnKeyListener onPresenterRowUp?.invoke() ?: return@setOnKeyListener false
            }
            false
        }
    }

    /**
     * Clearing the poster request keeps a late image from landing on a recycled card. The focus
     * and click listeners stay in place and are replaced on the next bind.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val cardView = (viewHolder.view as EpisodeCard)
        Glide.with(cardView).clear(cardView.poster)
        cardView.episodeNumber = EMPTY
        cardView.episodeDescription = EMPTY
        cardView.episodeTitle = EMPTY
        cardView.setOnKeyListener(null)
    }

    @SuppressLint("CheckResult")
    private fun loadImage(
        cardView: EpisodeCard,
        movie: Asset,
        imageWidth: Int
    ) {
        // With no CHILD image the model is null, which Glide reports as a failure, so onLoadFailed
        // runs and the fallback load follows.
        Glide.with(cardView.poster)
            .load(movie.getChild()?.getImageUrl(imageWidth))
            .skipMemoryCache(VariablesManager.glideSkipCache())
            .diskCacheStrategy(VariablesManager.diskStrategy())
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(CORNER_RADIUS)))
            .addListener(object : RequestListener<Drawable> {
                // The failure is reported before the fallback is queued, with the same URL
                // expression that was loaded.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    onImageLoadError(
                        imageWidth.toString(),
                        movie.getChild()?.getImageUrl(imageWidth) ?: "null"
                    )
                    // Fall back to the error image once the current request has finished
                    cardView.poster.post {
                        // The fallback uses the same cache settings and crop/rounding as the first
                        // load, so error posters match the normal shape.
                        Glide.with(cardView.poster)
                            .load(movie.getChild()?.getUrlForError())
                            .skipMemoryCache(VariablesManager.glideSkipCache())
                            .diskCacheStrategy(VariablesManager.diskStrategy())
                            .transform(MultiTransformation(CenterCrop(), RoundedCorners(CORNER_RADIUS)))
                            .into(cardView.poster)
                    }
                    // Returning false leaves failure handling to Glide; no error drawable is set
                    // on this request.
                    return false
                }

                // Returning false lets Glide place the drawable into the poster.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ) = false
            })
            .into(cardView.poster)
    }

    /**
     * Only the first image of type CHILD is used; returns null when none exists.
     */
    private fun Asset.getChild() = this.images.firstOrNull { it.type == ImageType.CHILD }

    private fun addFocusListener(
        cardView: EpisodeCard,
        movie: Asset
    ) {
        // Keeps the listener the card had before its first bind (the row's focus highlight), not
        // the one of the asset it showed before it was recycled, and calls it after the border and
        // expansion have been updated.
        val currentListener = cardView.onFocusChangeListener.let { (it as? SeasonFocusListener)?.previousListener ?: it }
        // The wrapper type lets the next bind recognise this listener and unwrap it, so wrappers
        // don't pile up across recycles.
        cardView.onFocusChangeListener = SeasonFocusListener(currentListener) { hasFocus ->
            setFocusBorder(cardView, hasFocus)
            cardView.setExpanded(hasFocus)
            currentListener?.onFocusChange(cardView, hasFocus)
            // The asset is reported on focus loss as well as gain.
            focusListener(movie)
        }
    }

    /**
     * previousListener is read only by addFocusListener on later binds.
     */
    private class SeasonFocusListener(val previousListener: View.OnFocusChangeListener?,
                                      val onFocus: (Boolean) -> Unit) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) = onFocus(hasFocus)
    }

    /**
     * The border is drawn as the poster's foreground; null removes it.
     */
    private fun setFocusBorder(view: EpisodeCard, hasFocus: Boolean) {
        val border = if (hasFocus) {
            view.resources.getDrawable(R.drawable.episode_focus_border, null)
        } else {
            null
        }
        view.poster.foreground = border
    }

    companion object {
        /**
         * Rounding radius in pixels, as Glide's RoundedCorners takes it.
         */
        const val CORNER_RADIUS = 20
        const val EMPTY = ""
    }
}
