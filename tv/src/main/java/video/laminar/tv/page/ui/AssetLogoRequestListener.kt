/*
 * Reports a failed asset logo load to the page view model, with the logo view's width and the URL
 * that was requested, then queues one more load of the logo's error URL into the same view. The
 * state passed in must be BackgroundState.PlayInBackground, because onLoadFailed casts it.
 */
package video.laminar.tv.page.ui

import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mirelor.tv.core.VariablesManager

import video.laminar.tv.component.ui.BackgroundState

internal class AssetLogoRequestListener(private val fragment: PageFragment,
                                        private val state: BackgroundState) :
    RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        fragment.viewModel.trackImageError(fragment.binding.assetLogo.width.toString(),
            (state as BackgroundState.PlayInBackground).asset.logo?.getImageUrl(fragment.binding.assetLogo.width)
                ?: "")
        // Retry with the logo's fallback URL
        fragment.binding.assetLogo.post {
            // Posted to the view's queue so the retry starts after this failure callback has
            // returned.
            Glide.with(fragment.binding.assetLogo).load(
                (state as BackgroundState.PlayInBackground).asset.logo?.getUrlForError())
                .skipMemoryCache(VariablesManager.glideSkipCache()).diskCacheStrategy(
                VariablesManager.diskStrategy()).into(fragment.binding.assetLogo)
        }
        // False leaves the failure unhandled here, so Glide still runs its normal error handling.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        return false
    }
}
