/*
 * A full-screen dialog lets the viewer like, dislike or clear a rating for one asset, then passes
 * the result to the screen that opened it. getInstance packs the id, title, optional background
 * image URL and opener tag into the arguments. onCreate hands the id and title to RateViewModel
 * before onCreateView reads viewModel.title. Button clicks call the view model, and its _action
 * events go either to a PageViewModel or to a DetailsFragmentViewModel, picked by the opener tag.
 * Only the search path closes the dialog after a rating change.
 */
package video.laminar.tv.rate.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.mirelor.tv.core.VariablesManager
import dagger.hilt.android.AndroidEntryPoint
import eightbitlab.com.blurview.RenderScriptBlur
import video.laminar.tv.R
import video.laminar.tv.databinding.RateFragmentBinding
import video.laminar.tv.home.ui.HomeFragment
import video.laminar.tv.page.ui.PageViewModel
import video.laminar.tv.rate.LikeStatus
import video.laminar.tv.search.details.ui.DetailsFragment
import video.laminar.tv.search.details.ui.DetailsFragmentViewModel
import video.laminar.tv.search.details.ui.SearchDetailsDialogFragment

@AndroidEntryPoint
class RateFragment : Hilt_RateFragment() {

    private lateinit var binding: RateFragmentBinding
    private var blurryBackgroundImage: String? = null
    private val viewModel: RateViewModel by viewModels()
    /**
     * Resolved lazily on first use, which happens only inside the home observer. It looks in this
     * fragment's own child manager for a HomeFragment tag and otherwise shares the parent
     * fragment's instance; requireParentFragment throws if there is no parent.
     */
    private val pageViewModel: PageViewModel by viewModels(
        ownerProducer = { childFragmentManager.findFragmentByTag(HomeFragment::class.simpleName) ?: requireParentFragment() }
    )

    /**
     * Walks from the parent's child manager to a SearchDetailsDialogFragment, then into its
     * children for a DetailsFragment. If either lookup misses, the parent fragment owns the shared
     * instance instead.
     */
    private val detailsViewModel: DetailsFragmentViewModel by viewModels(
        ownerProducer = {
            val searchFragmentDialog = requireParentFragment().childFragmentManager
                .findFragmentByTag(SearchDetailsDialogFragment::class.java.simpleName)
            searchFragmentDialog?.childFragmentManager?.findFragmentByTag(DetailsFragment::class.java.simpleName)
                ?: requireParentFragment()
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id or title both fall back to the same idError string, so the view model still
        // gets a non-null value.
        val assetId = requireArguments().getString(idParam, idError)
        val title = requireArguments().getString(titleParam, idError)
        // Stays null when getInstance got no URL, which makes blurBackground use a plain tinted
        // background instead of a blurred image.
        blurryBackgroundImage = arguments?.getString(urlParam)
        viewModel.loadData(assetId, title)
        Log.d(TAG, "rate Fragment title: $title")
        Log.d(TAG, "Rate Fragment create with assetId: $assetId")
        // setStyle has to run here in onCreate, before the dialog is built, or the fullscreen
        // no-title theme is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreate because the dialog window exists only after the
        // dialog has been created.
        setUpAlpha()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RateFragmentBinding.inflate(inflater).apply {
            movieTitle.text = " ${viewModel.title}"
            likeButton.requestFocus()
        }
        setUpOnClick()
        blurBackground()
        setUpFocusListener()

        // The opener tag picks which shared view model receives rating events. A missing or
        // unknown tag throws IllegalStateException and aborts view creation.
        when (requireArguments().get(openedByParam)) {
            OPENED_BY_HOME -> {
                setUpHomeViewModel()
            }
            OPENED_BY_SEARCH -> {
                setUpDetailsViewModel()
            }
            else -> error("unknown opener")
        }

        // Resize icons button programmatically
        val iconSize = resources.getDimensionPixelOffset(R.dimen.rate_icon_size)

        binding.likeButton.apply {
            setTextSize(resources.getDimension(R.dimen.rate_button_text_size))
            setLeftImageSize(iconSize)
        }

        binding.dislikeButton.apply {
            setTextSize(resources.getDimension(R.dimen.rate_button_text_size))
            setLeftImageSize(iconSize)
        }

        setUpDeleteButton()
        return binding.root
    }

    private fun blurBackground() {
        // With no image, the background colour is drawn at alpha 250 of 255, which is almost
        // opaque, and the blur motive is hidden.
        if (blurryBackgroundImage == null) {
            val alpha = ColorDrawable(resources.getColor(R.color.background))
            alpha.alpha = BACKGROUND_ALPHA
            binding.blurImage.background = alpha
            binding.blurMotive.visibility = View.GONE
        } else {
            // Cache use for the image comes from VariablesManager rather than being fixed here.
            Glide.with(requireContext()).load(blurryBackgroundImage).fitCenter()
                .skipMemoryCache(VariablesManager.glideSkipCache())
                .diskCacheStrategy(VariablesManager.diskStrategy())
                .into(binding.blurImage)
            // The blur view blurs whatever is drawn in contentToBlur, here the loaded image, with
            // radius 3.
            binding.blurView.setupWith(binding.contentToBlur as ViewGroup)
                .setBlurAlgorithm(RenderScriptBlur(context))
                .setBlurRadius(BLUR_RADIUS)
                .setHasFixedTransformationMatrix(true)
        }
    }

    private fun setUpHomeViewModel() {
        // On the home path the dialog stays open after a rating change, and only the page view
        // model's like status is updated.
        viewModel._action.observe(viewLifecycleOwner) {
            when (it) {
                is RateViewModel.EventStatus.LikedClick -> {
                    pageViewModel.setLikeStatus(LikeStatus.LIKED)
                }
                is RateViewModel.EventStatus.DisLikedClick -> {
                    pageViewModel.setLikeStatus(LikeStatus.DISLIKED)
                }
                is RateViewModel.EventStatus.RatingDelete -> {
                    pageViewModel.setLikeStatus(LikeStatus.NOT_LIKED)
                }
                is RateViewModel.EventStatus.NoAction -> { }
                is RateViewModel.EventStatus.Error -> {
                    // Errors are logged only; the like status is left unchanged.
                    Log.e(TAG, it.message)
                }
            }
        }
    }

    private fun setUpDetailsViewModel() {
        // On the search path, every successful rating event updates the details view model and
        // then removes this dialog.
        viewModel._action.observe(viewLifecycleOwner) {
            when (it) {
                is RateViewModel.EventStatus.LikedClick -> {
                    detailsViewModel.setLikeStatus(LikeStatus.LIKED)
                    removeFragment()
                }
                is RateViewModel.EventStatus.DisLikedClick -> {
                    detailsViewModel.setLikeStatus(LikeStatus.DISLIKED)
                    removeFragment()
                }
                is RateViewModel.EventStatus.RatingDelete -> {
                    detailsViewModel.setLikeStatus(LikeStatus.NOT_LIKED)
                    removeFragment()
                }
                is RateViewModel.EventStatus.NoAction -> { }
                is RateViewModel.EventStatus.Error -> {
                    Log.e(TAG, it.message)
                }
            }
        }
    }

    private fun setUpAlpha() {
        val alpha = ColorDrawable(resources.getColor(R.color.background))
        // An alpha of 0 makes the window background fully transparent, so only the layout's own
        // backgrounds show.
        alpha.alpha = NO_ALPHA
        dialog?.window?.setBackgroundDrawable(alpha)
    }

    private fun setUpFocusListener() {
        // The back arrow is drawn at full opacity while focused and at 0.4 otherwise.
        binding.backArrow.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.backArrow.alpha = BACK_ARROW_ALPHA_FOCUSED
            } else {
                binding.backArrow.alpha = BACK_ARROW_ALPHA_NOT_FOCUSED
            }
        }
    }

    private fun setUpOnClick() {
        binding.backArrow.setOnClickListener {
            removeFragment()
        }
        binding.likeButton.setOnClickListener {
            viewModel.likeVideo()
        }

        binding.dislikeButton.setOnClickListener {
            viewModel.disLikeVideo()
        }
        binding.deleteRating.setOnClickListener {
            viewModel.deleteRating()
        }
    }

    private fun setUpDeleteButton() {
        // The starting alpha is set here because the focus listener fires only on later focus
        // changes.
        binding.deleteRating.alpha = BACK_ARROW_ALPHA_NOT_FOCUSED
        binding.deleteRating.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.deleteRating.alpha = BACK_ARROW_ALPHA_FOCUSED
            } else {
                binding.deleteRating.alpha = BACK_ARROW_ALPHA_NOT_FOCUSED
            }
        }
    }

    private fun removeFragment() {
        // If the fragment is not attached, fragmentManager is null and nothing is removed.
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    override fun onDetach() {
        super.onDetach()
        // The view model's clear runs each time this fragment detaches.
        viewModel.clear()
    }

    companion object {
        private const val idParam = "asset_param"
        private const val titleParam = "title_param"
        private const val urlParam = "image_param"
        private const val openedByParam = "opened_by_param"
        private const val idError = "error_id_3232"
        private const val BLUR_RADIUS = 3f
        private const val BACKGROUND_ALPHA = 250
        private const val BACK_ARROW_ALPHA_FOCUSED = 1f
        private const val BACK_ARROW_ALPHA_NOT_FOCUSED = 0.4f
        private const val NO_ALPHA = 0
        const val TAG = "rateFragment"
        const val OPENED_BY_HOME = "openedByHome"
        const val OPENED_BY_SEARCH = "openedBySearch"

        /**
         * url may be null. openedBy must be OPENED_BY_HOME or OPENED_BY_SEARCH, or onCreateView
         * throws.
         */
        fun getInstance(id: String, title: String, url: String?, openedBy: String): RateFragment {
            return RateFragment().apply {
                val bundle = Bundle()
                bundle.putString(idParam, id)
                bundle.putString(titleParam, title)
                bundle.putString(urlParam, url)
                bundle.putString(openedByParam, openedBy)
                arguments = bundle
            }
        }
    }
}
