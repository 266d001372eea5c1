/*
 * Binds episode assets to focusable Leanback cards. Each bind wires the click and focus callbacks,
 * fills in the number, title and description text, and loads the asset's CHILD-type image into the
 * poster. The image load waits for the poster's layout so that its width can be used to pick the
 * URL. If the load fails, it reports the poster and URL through onImageLoadError and then loads
 * the asset's error image. Focus changes toggle the border and expanded state before passing the
 * change to the listener the card already had, and unbinding clears the Glide request and blanks
 * the text.
 */
package com.mirelor.tv.player.ui.episode

import android.graphics.drawable.Drawable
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
import com.mirelor.tv.core.asset.model.Image
import com.mirelor.tv.core.asset.model.ImageType
import com.mirelor.tv.player.R

/**
 * The caller supplies all four lambdas: getIndex gives the number shown on the card, and
 * onImageLoadError receives the poster view's string form and the URL that was tried.
 */
class EpisodesPresenter(
    private val focusListener: (Asset) -> Unit,
    private val clickListener: (Asset) -> Unit,
    private val getIndex: (Asset) -> Int,
    private val onImageLoadError: (String, String) -> Unit
) : Presenter() {

    companion object {
        const val CORNER_RADIUS = 20
        const val EMPTY = ""
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        return EpisodeCard(context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // Every new card starts without the focus border, so only a focused card ever shows
            // it.
            setFocusBorder(this, false)
        }.let(::ViewHolder)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The cast assumes the adapter holds only Asset items; any other item throws
        // ClassCastException.
        val movie = item as Asset
        val cardView = viewHolder.view as EpisodeCard
        // The click listener is replaced on each bind, so a recycled card always reports its
        // current asset.
        cardView.setOnClickListener {
            clickListener(movie)
        }
        addFocusListener(cardView, movie)
        loadImage(cardView, movie)
        cardView.episodeNumber = getIndex(movie).toString()
        cardView.episodeTitle = movie.name
        // The description is set only when it is non-null; otherwise the card keeps the empty text
        // left by onUnbindViewHolder.
        movie.description?.let { cardView.episodeDescription = it }
    }

    private fun loadImage(cardView: EpisodeCard, movie: Asset) {
        // Posting defers the load until after layout, so poster.width is the measured width rather
        // than 0 when it is used to choose the image URL.
        cardView.poster.post {
            // display main poster
            Glide.with(cardView.poster)
                .load(getChild(movie)?.getImageUrl(cardView.poster.width))
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(CORNER_RADIUS)))
                .skipMemoryCache(VariablesManager.glideSkipCache())
                .diskCacheStrategy(VariablesManager.diskStrategy())
                .addListener(object : RequestListener<Drawable> {
                    // Returning false leaves Glide's own failure handling on the target in place,
                    // after the error has been reported and the fallback queued.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The URL is recomputed here with the same width, and the string "null" is
                        // sent when the asset has no CHILD image.
                        onImageLoadError(
                            cardView.poster.toString(),
                            getChild(movie)?.getImageUrl(cardView.poster.width) ?: "null"
                        )
                        // display error image
                        cardView.poster.post {
                            // The fallback request has no listener, so if the error image also
                            // fails, it is not reported.
                            Glide.with(cardView.poster)
                                .load(getChild(movie)?.getUrlForError())
                                .skipMemoryCache(VariablesManager.glideSkipCache())
                                .diskCacheStrategy(VariablesManager.diskStrategy())
                                .transform(MultiTransformation(CenterCrop(), RoundedCorners(CORNER_RADIUS)))
                                .into(cardView.poster)
                        }
                        return false
                    }

                    // Returning false lets Glide put the drawable into the poster as usual.
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean = false
                })
                .into(cardView.poster)
        }
    }

    private fun addFocusListener(cardView: EpisodeCard, movie: Asset) {
        // The listener the card had before its first bind (the row's focus highlight), not the one
        // of the episode it showed before it was recycled
        val previousListener = cardView.onFocusChangeListener.let { (it as? EpisodeFocusListener)?.previousListener ?: it }
        // Without the unwrap, each rebind would wrap the previous episode's wrapper, so one focus
        // change would also fire focusListener for every episode the card showed before.
        cardView.onFocusChangeListener = EpisodeFocusListener(previousListener) { hasFocus ->
            setFocusBorder(cardView, hasFocus)
            cardView.setExpanded(hasFocus)
            // The original listener runs after the border and expansion change, and
            // focusListener(movie) fires on both gaining and losing focus.
            previousListener?.onFocusChange(cardView, hasFocus)
            focusListener(movie)
        }
    }

    /**
     * This is a plain OnFocusChangeListener that also carries the listener it wraps, so the type
     * check in addFocusListener can recover that listener.
     */
    private class EpisodeFocusListener(val previousListener: View.OnFocusChangeListener?,
                                       val onFocus: (Boolean) -> Unit) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) = onFocus(hasFocus)
    }

    /**
     * It uses identity comparison with the enum entry and takes the first CHILD image, or null
     * when there is none, in which case the load is given a null model.
     */
    private fun getChild(movie: Asset): Image? = movie.images.firstOrNull { it.type === ImageType.CHILD }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val cardView = viewHolder.view as EpisodeCard
        // Remove references to the image so that it can be garbage collected.
        Glide.with(cardView)
            .clear(cardView.poster)
        // Only the text is cleared here; the click and focus listeners stay until the next bind
        // replaces them.
        cardView.episodeNumber = EMPTY
        cardView.episodeDescription = EMPTY
        cardView.episodeTitle = EMPTY
    }

    private fun setFocusBorder(view: EpisodeCard, selected: Boolean) {
        // The border drawable is loaded with no theme, and a null drawable removes the poster's
        // foreground.
        val drawable = if (selected) view.resources.getDrawable(R.drawable.episode_focus_border, null) else null
        view.poster.foreground = drawable
    }
}
