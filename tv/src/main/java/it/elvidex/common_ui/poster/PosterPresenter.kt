/*
 * Displays a caller-owned list of assets as poster cards in a RecyclerView. A focused card grows,
 * rises and gets a border. A click on an unfocused card only moves focus to it. Each thumbnail is
 * loaded through Glide at the measured view width; if that load fails, the failure is reported and
 * a second URL is loaded in its place. deleteAsset and addAsset change the same ArrayList passed
 * in, then refresh every row.
 */
package it.elvidex.common_ui.poster

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.mirelor.tv.core.VariablesManager
import com.mirelor.tv.core.asset.model.Asset
import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.SearchItemBinding

/**
 * onImageLoadError receives the image view width as text and the URL that failed, or the string
 * "null" when the asset gave no URL.
 */
class PosterPresenter(
    private val items: ArrayList<Asset>,
    private val itemOnClick: (Asset) -> Unit,
    private val onImageLoadError: (String,String)->Unit
) :
    RecyclerView.Adapter<PosterPresenter.ViewHolder>() {


    /**
     * A focused card is drawn 10% larger and raised by 50 pixels of translationZ; losing focus
     * returns it to normal scale and zero elevation.
     */
    companion object {
        const val NO_ELEVATION = 0f
        const val SCALE_BASE = 1.0f
        const val SCALE_FOCUSED = 1.1f
        const val ELEVATION_FOCUSED = 50f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SearchItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        // The focus listener is set once per holder when it is created, so it stays in effect when
        // the holder is later rebound to another asset.
        binding.root.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    binding.imageView.foreground =
                        v.context.getDrawable(R.drawable.focus_border)
                    binding.root
                        .animate()
                        .scaleX(SCALE_FOCUSED)
                        .scaleY(SCALE_FOCUSED)
                        .translationZ(ELEVATION_FOCUSED)
                        .start()
                } else {
                    binding.imageView.foreground = null
                    binding.root
                        .animate()
                        .scaleX(SCALE_BASE)
                        .scaleY(SCALE_BASE)
                        .translationZ(NO_ELEVATION)
                        .start()
                }
            }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are reused, so bind replaces the click listener and starts a new image load each
        // time with the asset at this position.
        holder.bind(items[position], itemOnClick)
    }

    override fun getItemCount() = items.count()


    inner class ViewHolder(val binding: SearchItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(asset: Asset, itemClick: (Asset) -> Unit) {
            // A first click on an unfocused card only requests focus; itemClick fires only when
            // the card already has focus.
            itemView.setOnClickListener {
                if (binding.root.isFocused) {
                    itemClick(asset)
                } else {
                    binding.root.requestFocus()
                }
            }
            // Posting delays the load until after layout, so imageView.width holds the measured
            // size used to build the image URL rather than 0.
            binding.imageView.post {
                Glide.with(binding.root)
                    .load(asset.thumbnail()?.getImageUrl(binding.imageView.width))
                    .skipMemoryCache(VariablesManager.glideSkipCache())
                    .diskCacheStrategy(VariablesManager.diskStrategy())
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The width and URL are computed again here, after layout, so they
                            // match the values the failed request used.
                            onImageLoadError(binding.imageView.width.toString(),asset.thumbnail()?.getImageUrl(binding.imageView.width)?:"null")
                            // Retry with the fallback image URL
                            binding.imageView.post {
                                Glide.with(binding.root)
                                    .load(asset.thumbnail()?.getUrlForError())
                                    .skipMemoryCache(VariablesManager.glideSkipCache())
                                    .diskCacheStrategy(VariablesManager.diskStrategy())
                                    .into(binding.imageView)
                            }
                            // Returning false lets Glide carry on with its usual failure handling
                            // for the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable?>?,
                            dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the loaded drawable into the image
                            // view as usual.
                            return false
                        }

                    }).into(binding.imageView)
            }
        }
    }

    /**
     * Only the first asset with a matching id is removed. An unknown id leaves the list and the
     * view unchanged.
     */
    fun deleteAsset(id: String) {
        items.find { it.id == id }?.let {
            items.remove(it)
            notifyDataSetChanged()
        }
    }

    /**
     * An asset whose id is already in the list is ignored. A new one is added to the end, and
     * every row is redrawn.
     */
    fun addAsset(asset: Asset) {
        items.find { asset.id == it.id } ?: run {
            items.add(asset)
            notifyDataSetChanged()
        }
    }
}
