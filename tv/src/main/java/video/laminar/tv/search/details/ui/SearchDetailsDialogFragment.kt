/*
 * Shows one asset full-screen: a backdrop image (the jumbotron) loaded with Glide, with a child
 * DetailsFragment above it. onCreateView hands the asset to DetailsDialogViewModel and then
 * observes its state. A HasHighlightedAsset state loads that asset's image at the view's width; if
 * the load fails, the width and URL are reported and one retry uses the error URL. Any other state
 * clears the image. onViewCreated then adds DetailsFragment, passing on the asset and the
 * watchlist callback.
 */
package video.laminar.tv.search.details.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.mirelor.tv.core.VariablesManager
import com.mirelor.tv.core.asset.model.Asset

import video.laminar.tv.component.ui.BackgroundState
import video.laminar.tv.databinding.SearchDetailsDialogFragmentBinding

/**
 * The asset and the callback are held in fields (an Asset cannot go into the arguments), so a
 * dialog that the system re-creates (with no arguments) has neither and closes.
 */
class SearchDetailsDialogFragment(
    val asset: Asset? = null,
    val onWatchlistAssetChanged: ((Asset, Boolean) -> Unit)? = null,
    ) : DialogFragment() {
    /**
     * Set in onCreateView; the observer and addDetails read it, so neither may run before
     * inflation.
     */
    private lateinit var binding: SearchDetailsDialogFragmentBinding
    private val viewModel: DetailsDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // dismiss() does not stop the later callbacks. With a null asset, onCreateView skips
        // displayOnJumbotron and addDetails returns early.
        if (asset == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchDetailsDialogFragmentBinding.inflate(inflater)
        // The asset is pushed before the observer is attached, so the first state the observer
        // sees can already carry it.
        asset?.let { viewModel.displayOnJumbotron(it) }
        setUpViewModel()

        return binding.root
    }

    private fun setUpViewModel() {
        // Tied to viewLifecycleOwner, so updates stop when the dialog's view is destroyed, not
        // when the fragment is.
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state is BackgroundState.HasHighlightedAsset) {
                val requestOptions = RequestOptions().apply {
                    centerCrop()
                }
                // Deferred until after layout, because the image URL is chosen by jumbotron.width,
                // which can still be 0 before the view is measured.
                binding.jumbotron.post {
                    Glide
                        .with(this)
                        .load(state.asset.jumbotronImage()?.getImageUrl(binding.jumbotron.width))
                        .skipMemoryCache(VariablesManager.glideSkipCache())
                        .diskCacheStrategy(VariablesManager.diskStrategy())
                        .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                        .apply(requestOptions)
                        .addListener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Logs the requested width and URL; an empty string stands in when
                                // the asset has no jumbotron image.
                                viewModel.trackImageError(binding.jumbotron.width.toString(),
                                    state.asset.jumbotronImage()?.getImageUrl(binding.jumbotron.width) ?: ""
                                )

                                // Retry once with the image's fallback URL
                                binding.jumbotron.post {
                                    // This request has no listener, so a second failure is neither
                                    // tracked nor retried; there is one retry per failed load.
                                    Glide
                                        .with(binding.jumbotron)
                                        .load(state.asset.jumbotronImage()?.getUrlForError())
                                        .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                                        .skipMemoryCache(VariablesManager.glideSkipCache())
                                        .diskCacheStrategy(VariablesManager.diskStrategy())
                                        .apply(requestOptions)
                                        .into(binding.jumbotron)
                                }

                                // Returning false lets Glide go on with its normal failure
                                // handling on the target.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide set the drawable on the view, with
                                // the fade-in transition.
                                return false
                            }
                        })
                        .into(binding.jumbotron)
                }

            } else {
                // Clears any earlier backdrop so a stale image does not stay when no asset is
                // highlighted.
                binding.jumbotron.setImageDrawable(null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done here and not in onCreate, because the host container must exist in the inflated
        // view.
        addDetails()
    }

    private fun addDetails() {
        // A local copy of the nullable field, so the smart cast holds for the constructor call
        // below.
        val asset = asset ?: return
        // replace() swaps out any DetailsFragment already in the host. The tag is the class's
        // simple name.
        childFragmentManager.beginTransaction().replace(
            binding.homeFlowHost.id,
            DetailsFragment(asset, onWatchlistAssetChanged),
            DetailsFragment::class.java.simpleName
        ).commit()
    }
}
