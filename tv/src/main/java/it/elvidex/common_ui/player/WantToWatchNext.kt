/*
 * A continue-or-go-back prompt with a preview image. show connects both buttons to their
 * callbacks, focuses the continue button, loads the image with Glide and makes the view visible.
 * If the image fails to load, a second request loads the error URL instead.
 */
package it.elvidex.common_ui.player

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mirelor.tv.core.VariablesManager
import com.mirelor.tv.core.asset.model.Image

import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.WantToWatchNextBinding

class WantToWatchNext(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val binding = WantToWatchNextBinding.inflate(LayoutInflater.from(context), this)

    private var onContinueClick: (() -> Unit)? = null
    private var onBackClick: (() -> Unit)? = null


    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // The prompt itself takes focus only when none of its child buttons wants it.
        this.descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    fun show(image: Image?) {
        binding.continueButton.requestFocus()
        // The listeners read the callback fields at click time, so setOnContinueClick and
        // setOnBackClick can be called before or after show.
        binding.goBack.setOnClickListener {
            onBackClick?.invoke()
        }
        binding.continueButton.setOnClickListener {
            onContinueClick?.invoke()
        }
        // The width comes from a dimension resource rather than the view's size, so the request
        // does not need to wait for layout.
        val width = resources.getDimensionPixelSize(R.dimen.want_to_watch_next_width)
        Glide.with(binding.image)
            .load(image?.getImageUrl(width))
            .skipMemoryCache(VariablesManager.glideSkipCache())
            .diskCacheStrategy(VariablesManager.diskStrategy())
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The fallback is posted so that it starts after the failed request has
                    // finished reporting.
                    binding.image.post {
                        Glide.with(binding.image)
                            .load(image?.getUrlForError())
                            .skipMemoryCache(VariablesManager.glideSkipCache())
                            .diskCacheStrategy(VariablesManager.diskStrategy())
                            .into(binding.image)
                    }
                    // Returning false leaves Glide's own failure handling of the target in place.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(binding.image)
        // Visibility is set right away, while the image may still be loading.
        visibility = VISIBLE
    }

    fun setOnContinueClick(action: () -> Unit) {
        this.onContinueClick = action
    }

    fun setOnBackClick(action: () -> Unit) {
        this.onBackClick = action
    }
}
