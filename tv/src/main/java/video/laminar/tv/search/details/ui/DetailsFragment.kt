/*
 * Shows the details screen for one asset: a logo or title, a description, info chips, action
 * buttons, watching progress, a "more info" panel and a seasons grid. onCreateView fills the
 * static parts from the asset passed to the constructor, then hands its id to the view model. The
 * observers registered in setUpViewModel redraw the screen from the view model's own copy of the
 * asset as its flows and LiveData change. The button row is shown only while four flags on
 * buttonLoadingState (like, watch, watchList, seasons) are all true; each observer sets its flag
 * once its data leaves the loading state and then calls refreshButtonsState. Focus moves between
 * the button row, the info panel and the seasons grid by toggling visibility and the descendant
 * focusability of assetInfo.
 */
package video.laminar.tv.search.details.ui

import android.animation.LayoutTransition
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mirelor.tv.core.VariablesManager
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.Crew
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.data.InfoContainerDefault
import it.elvidex.common_ui.data.InfoContainerOutlined
import it.elvidex.common_ui.data.MoreInfoItem
import video.laminar.tv.FilterFragment.FilterDataViewModel
import video.laminar.tv.R
import video.laminar.tv.databinding.FragmentDetailsBinding
import video.laminar.tv.home.ui.PageWatchListButtonState
import video.laminar.tv.page.ui.PlayState
import video.laminar.tv.rate.LikeStatus
import video.laminar.tv.search.details.data.DetailsWatchingProgressState
import video.laminar.tv.search.details.data.SearchDetailsStates
import video.laminar.tv.secondsToMinutes

/**
 * The asset and the callback are held in fields (an Asset cannot go into the arguments), so an
 * instance that the system re-creates (with no arguments) has neither: it shows nothing while its
 * dialog closes.
 */
@AndroidEntryPoint
class DetailsFragment(
    asset: Asset? = null,
    val onWatchlistAssetChanged: ( (asset:Asset, removed:Boolean) -> Unit )? = null
) : Hilt_DetailsFragment() {

    /**
     * Assigned only in init, and only when a non-null asset is given. setUpDetails and
     * hideIfNoChildren read it, and both run after the isInitialized check in onCreateView, so an
     * instance without an asset never reads it.
     */
    lateinit var asset: Asset
        private set

    /**
     * Runs during construction, before any lifecycle callback, so the field is set by the time
     * onCreateView checks it.
     */
    init {
        if (asset != null) this.asset = asset
    }

    companion object {
        private const val TAG = "detailsFragment"
    }

    lateinit var binding: FragmentDetailsBinding

    /**
     * Scoped to this fragment, unlike filterViewModel, which the activity shares and which is used
     * here only to translate genres and appropriateness tags.
     */
    val viewModel: DetailsFragmentViewModel by viewModels()

    private val filterViewModel: FilterDataViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, before any view exists; onCreateView can run
        // again each time the view is rebuilt.
        viewModel.onFragmentStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater, with no parent container.
        binding = FragmentDetailsBinding.inflate(layoutInflater)
        // Without an asset, no listener or observer is registered, so the returned view stays
        // empty.
        if (!::asset.isInitialized) return binding.root
        Log.d(TAG, "search details with type: ${asset.type}")
        viewModel.resetButtonLoading()
        enableAnimations()
        setUpViewModel()
        setUpGrid()
        setClickListeners()
        // setUpDetails fills the screen from the constructor's asset. The observers registered
        // above refresh it from the view model's copy once setAsset(asset.id) loads that copy.
        setUpDetails()
        // Must follow setUpDetails, which calls disableCarousel. Running it earlier would leave
        // the seasons button hidden for assets that have children.
        hideIfNoChildren(asset)
        viewModel.setAsset(asset.id)
        setUpContainerInfo()
        return binding.root
    }

    /**
     * Picks the first VISIBLE child of the button row in layout order. For example, if the first
     * child is GONE and the second is VISIBLE, the second takes focus. If every child is hidden,
     * focus does not move.
     */
    private fun requestFocusToVisibleButton() {
        var focusableButton: View? = null
        binding.buttons.children.forEach {
            if (focusableButton == null && it.visibility == View.VISIBLE) {
                focusableButton = it
            }
        }
        focusableButton?.requestFocus()
    }

    /**
     * The watch-list button gets no listener here; setWatchListButton swaps its listener each time
     * the watch-list state changes.
     */
    private fun setClickListeners() {
        binding.watch.setOnClickListener { viewModel.onWatchClicked() }
        binding.trailer.setOnClickListener { viewModel.onTrailerClicked() }
        binding.like.setOnClickListener { viewModel.onLikeClick() }
        binding.watchFromBeginning.setOnClickListener { viewModel.onWatchFromBeginningClick() }
        binding.showSeasons.setOnClickListener { viewModel.showCarouselSeasons() }
        binding.moreInfo.setOnClickListener { showMoreInfo() }
    }

    /**
     * Shows the seasons button when the asset has children and hides it otherwise.
     */
    private fun hideIfNoChildren(asset: Asset) {
        if (asset.hasChildren) {
            enableCarousel()
        } else {
            disableCarousel()
        }
    }

    private fun setUpContainerInfo() {
        // Pressing D-pad left inside the info panel closes it and returns focus to the moreInfo
        // button that opened it.
        binding.containerInfo.setOnDpadLeft {
            hideMoreInfo()
        }
    }

    private fun hideMoreInfo() {
        with(binding) {
            containerInfo.hide()
            moreInfo.requestFocus()
        }
    }

    /**
     * Builds two separate LayoutTransition objects, each animating CHANGING (layout changes not
     * caused by adding or removing children) over 300 ms. The first is shared by root and
     * assetInfo; the second is used only by the grid.
     */
    private fun enableAnimations() {
        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransition.setDuration(300)
        val layoutTransitionGrid = LayoutTransition()
        layoutTransitionGrid.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransitionGrid.setDuration(300)

        layoutTransitionGrid.addTransitionListener(object : LayoutTransition.TransitionListener {
            override fun startTransition(
                transition: LayoutTransition?,
                container: ViewGroup?,
                view: View?,
                transitionType: Int
            ) {

            }

            override fun endTransition(
                transition: LayoutTransition?,
                container: ViewGroup?,
                view: View?,
                transitionType: Int
            ) {

            }
        })
        binding.root.layoutTransition = layoutTransition
        binding.assetInfo.layoutTransition = layoutTransition
        binding.collectionsGrid.layoutTransition = layoutTransitionGrid
    }

    private fun setUpViewModel() {
        // The view model is told about watch-list changes only when a callback was passed to the
        // constructor.
        onWatchlistAssetChanged?.let {
            viewModel.setOnWatchListChange(it)
        }
        // On every Details state, the buttons, info chips and moreInfo visibility are recomputed
        // from the view model's asset, not from the field. NO_ACCESS then overrides the play label
        // when the user cannot watch.
        viewModel._state.asLiveData().observe(viewLifecycleOwner) { states ->
            if (states is SearchDetailsStates.Details) {
                val asset = viewModel.getAsset()
                asset?.let {
                    showButtons(it)
                    loadInfoContainer(it)
                    binding.moreInfo.visibility =
                        if (getMoreInfoData(it).isNotEmpty()) View.VISIBLE else View.GONE
                }
                if (asset != null && !viewModel.canWatchAsset(asset))
                    setPlayButton(PlayState.NO_ACCESS)
                // The flag is changed in place on the current value, then refreshButtonsState is
                // called; the like and watch-list observers follow the same pattern.
                viewModel.buttonLoadingState.value?.watch = true
                viewModel.refreshButtonsState()
            }
        }

        // Focus is requested only when the row goes from hidden to visible. showButtons also sets
        // the row VISIBLE directly, so this branch moves focus only if an earlier update with a
        // false flag hid the row in between.
        viewModel.buttonLoadingState.observe(viewLifecycleOwner) { state ->
            if (state.like && state.watch && state.watchList && state.seasons) {
                if (binding.buttons.visibility != View.VISIBLE) {
                    binding.buttons.visibility = View.VISIBLE
                    requestFocusToVisibleButton()
                }
            } else {
                if (binding.buttons.visibility == View.VISIBLE)
                    binding.buttons.visibility = View.GONE
            }

        }

        // True shows the grid and locks focus out of the details area; false hides the grid and
        // sends focus back to showSeasons.
        viewModel.detailsCarouselShow.observe(viewLifecycleOwner) {
            if (it) showCarouselSeasons()
            else hideCarouselSeasons()
        }

        // Loading also resets the grid guideline. Because hasWatchingProgress defaults to false,
        // the forcedValue of .0f is ignored and the guideline goes to 0.8.
        viewModel.watchingProgressState.asLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is DetailsWatchingProgressState.Error -> {
                    binding.watchingProgress.visibility = View.GONE
                }
                is DetailsWatchingProgressState.Loaded -> {
                    setUpProgress(state.asset)
                }
                is DetailsWatchingProgressState.Loading -> {
                    binding.watchingProgress.visibility = View.GONE
                    changeCollectionGridPosition(false, forcedValue = .0f)
                }
                is DetailsWatchingProgressState.NoProgress -> {
                    binding.watchingProgress.visibility = View.GONE
                }
            }
        }

        // The spinner stops for every status except LOADING and NOT_AUTHORIZED. The like flag is
        // set for every status except LOADING, so NOT_AUTHORIZED still lets the row appear without
        // changing the like button itself.
        viewModel._likeStatus.observe(viewLifecycleOwner) { status ->
            if (status != LikeStatus.LOADING && status != LikeStatus.NOT_AUTHORIZED) {
                binding.like.stopButtonLoading()
            }
            if (status != LikeStatus.LOADING) {
                viewModel.buttonLoadingState.value?.like = true
                viewModel.refreshButtonsState()
            }
            when (status) {
                LikeStatus.LIKED -> {
                    // LIKED and DISLIKED share the "change rating" text and differ only in the
                    // icon.
                    binding.like.setText(getString(R.string.changeRating))
                    binding.like.setImageLeft(resources.getDrawable(R.drawable.ic_like))
                }

                LikeStatus.NOT_LIKED -> {
                    binding.like.setText(getString(R.string.rate_this_title))
                    binding.like.setImageLeft(resources.getDrawable(R.drawable.ic_rated))
                }

                LikeStatus.DISLIKED -> {
                    binding.like.setText(getString(R.string.changeRating))
                    binding.like.setImageLeft(resources.getDrawable(R.drawable.ic_dis_like))
                }

                LikeStatus.LOADING -> {
                    binding.like.setButtonLoading()
                }

                LikeStatus.NOT_AUTHORIZED -> {
                    Log.i(TAG, "this user is not authorized to rate")
                }

                else -> {
                }
            }
        }

        // Every state except Loading sets the watchList flag, Error included. On Error the row can
        // still appear, just without this button.
        viewModel.watchListState.asLiveData().observe(viewLifecycleOwner) {
            if (it != PageWatchListButtonState.Loading) {
                viewModel.buttonLoadingState.value?.watchList = true
                viewModel.refreshButtonsState()
            }
            when (it) {
                PageWatchListButtonState.Loading -> {

                }
                PageWatchListButtonState.Error -> {
                    binding.watchListButton.visibility = View.GONE
                }
                PageWatchListButtonState.Added -> {
                    binding.watchListButton.visibility = View.VISIBLE
                    // True means the asset is already in the list, so the button offers removal.
                    setWatchListButton(true)
                }
                PageWatchListButtonState.NotAdded -> {
                    binding.watchListButton.visibility = View.VISIBLE
                    setWatchListButton(false)
                }
                else -> {

                }
            }
        }
    }

    private fun showMoreInfo() {
        // Rebuilds the panel from the view model's asset on each click. Empty data leaves the
        // panel closed; the same check in the Details observer already hides moreInfo when there
        // is nothing to show.
        viewModel.getAsset()?.let { asset->
            val data = getMoreInfoData(asset)
            if (data.isNotEmpty()) {
                binding.containerInfo.clear()
                binding.containerInfo.setItems(data)
                binding.containerInfo.show()
            }
        }
    }

    /**
     * Produces one item per crew member, with the name first and the type second, in the crew
     * list's order.
     */
    private fun crewToMoreInfo( crew: List<Crew>): List<MoreInfoItem> {
        val result = ArrayList<MoreInfoItem>()
        crew.forEach {
            result.add(
                MoreInfoItem(it.name, it.type)
            )
        }
        return result
    }

    /**
     * Progress and the bar are in seconds. For example, with currentSecond 1500 and duration 3000,
     * the bar gets max 3000 and progress 1500. The text shows each value passed through
     * secondsToMinutes and truncated with toInt. A missing value, or a featured asset, hides the
     * block and selects PLAY.
     */
    private fun setUpProgress(asset: Asset) {
        val progress = asset.watchingProgress?.currentSecond
        val duration = asset.duration
        with(binding) {
            progressTitle.text = asset.name
            if (progress == null || duration == null || asset.isFeaturedAsset) {
                watchingProgress.visibility = View.GONE
                setPlayButton(PlayState.PLAY)
            } else {
                watchingProgress.visibility = View.VISIBLE
                progressText.text =
                    getString(
                        R.string.minutes_of_minutes,
                        progress.secondsToMinutes().toInt(),
                        duration.secondsToMinutes().toInt()
                    )
                progressBar.max = duration.toInt()
                progressBar.progress = progress.toInt()
                setPlayButton(PlayState.CONTINUE)
                // Replaces the plain name set above. getProgressTitle may also hide the title and
                // return an empty string.
                progressTitle.text = getProgressTitle(asset)
                watchingProgress.visibility = View.VISIBLE
            }
        }
        // Checked last, so NO_ACCESS overrides the PLAY or CONTINUE label chosen above.
        if (!viewModel.canWatchAsset(asset)) {
            setPlayButton(PlayState.NO_ACCESS)
        }
    }

    /**
     * Generate title that includes season episode and name
     */
    private fun getProgressTitle(asset: Asset): String {
        // Needs both orders. As a side effect it also sets the title's visibility, so callers get
        // the text and the visibility together. The string takes parentOrder, order and name, in
        // that order.
        return if (asset.order != null && asset.parentOrder != null) {
            binding.progressTitle.visibility = View.VISIBLE
            resources.getString(
                R.string.progress_title, asset.parentOrder, asset.order, asset.name
            )
        } else {
            binding.progressTitle.visibility = View.GONE
            ""
        }
    }

    /**
     * Only CONTINUE shows "watch from beginning". Under NO_ACCESS the label depends on isPremium:
     * premium users see the upgrade prompt, others see the create-account prompt.
     */
    private fun setPlayButton(state: PlayState) {
        with(binding) {
            when (state) {
                PlayState.PLAY -> {
                    watchFromBeginning.visibility = View.GONE
                    watch.setText(watch.resources.getString(R.string.play))
                }
                PlayState.CONTINUE -> {
                    watchFromBeginning.visibility = View.VISIBLE
                    watch.setText(watch.resources.getString(R.string.continue_watch))
                }
                PlayState.NO_ACCESS -> {
                    watchFromBeginning.visibility = View.GONE
                    if (viewModel.isPremium())
                        watch.setText(resources.getString(R.string.upgrade_your_account))
                    else
                        watch.setText(resources.getString(R.string.create_account))
                }
            }
        }
    }

    private fun setWatchListButton(added: Boolean) {
        // Text, click action and icon are swapped together, so the listener always matches the
        // label shown.
        if (added) {
            binding.watchListButton.setText(resources.getString(R.string.remove_from_watch_list))
            binding.watchListButton.setOnClickListener {
                viewModel.removeFromWatchList()
            }
            binding.watchListButton.setImageLeft(
                resources.getDrawable(R.drawable.ic_baseline_close_24)
            )
        } else {
            binding.watchListButton.setText(resources.getString(R.string.add_to_watch_list))
            binding.watchListButton.setOnClickListener {
                viewModel.addToWatchlist()
            }
            binding.watchListButton.setImageLeft(
                resources.getDrawable(R.drawable.ic_baseline_add_24)
            )
        }
    }

    private fun enableCarousel() {
        binding.showSeasons.visibility = View.VISIBLE
    }

    private fun disableCarousel() {
        binding.showSeasons.visibility = View.GONE
    }

    private fun showCarouselSeasons() {
        binding.collectionsGrid.visibility = View.VISIBLE
        binding.gradientBottom.visibility = View.VISIBLE
        // The grid takes focus first; blocking assetInfo's descendants then keeps D-pad navigation
        // from landing back in the details area.
        binding.collectionsGrid.requestFocus()
        blockDetailsFocusability()
    }

    private fun hideCarouselSeasons() {
        binding.collectionsGrid.visibility = View.GONE
        binding.gradientBottom.visibility = View.GONE
        // Focusability is restored before focus is requested on showSeasons.
        allowDetailsFocusability()
        binding.showSeasons.requestFocus()
    }

    private fun blockDetailsFocusability() {
        // The group refuses focus for all of its descendants.
        binding.assetInfo.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    private fun allowDetailsFocusability() {
        // Descendants can take focus again; the group itself takes focus only when none of them
        // wants it.
        binding.assetInfo.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Uses the constructor's asset. When there is no default logo URL, the title text stands in
     * for the logo; the logo is set INVISIBLE so it keeps its space, while the unused title is
     * GONE and frees its space.
     */
    private fun setUpDetails() {
        binding.assetDescription.text = asset.description
        enlargeInfoArea()
        disableCarousel()
        showButtons(asset)
        if (asset.logo?.defaultUrl() == null) {
            binding.assetTitleIfNoLogo.visibility = View.VISIBLE
            binding.assetTitleIfNoLogo.text = asset.name
            binding.assetLogo.visibility = View.INVISIBLE
        } else {
            binding.assetTitleIfNoLogo.visibility = View.GONE
            binding.assetLogo.visibility = View.VISIBLE
            // Posted so the load runs after layout, when assetLogo.width holds the measured size
            // instead of 0; that width is passed to getImageUrl.
            binding.assetLogo.post {
                Glide
                    .with(this)
                    .load(asset.logo?.getImageUrl(binding.assetLogo.width))
                    .skipMemoryCache(VariablesManager.glideSkipCache())
                    .diskCacheStrategy(VariablesManager.diskStrategy())
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Reports the width and the attempted URL (or "null"), then posts a
                            // second load of getUrlForError into the same view, outside this
                            // callback.
                            viewModel.trackImageError(
                                binding.assetLogo.width.toString(),
                                asset.logo?.getImageUrl(binding.assetLogo.width) ?: "null"
                            )
                            binding.assetLogo.post {
                                Glide.with(binding.assetLogo)
                                    .load(asset.logo?.getUrlForError())
                                    .skipMemoryCache(VariablesManager.glideSkipCache())
                                    .diskCacheStrategy(VariablesManager.diskStrategy())
                                    .into(
                                        binding.assetLogo
                                    )
                            }
                            // Returning false lets Glide go on with its normal failure handling
                            // for the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the drawable into assetLogo as usual.
                            return false
                        }
                    })
                    .into(binding.assetLogo)
            }
        }
    }

    /**
     * Items are added in this order: crew, translated appropriateness tags, then the maturity
     * rating name and its description for the current language, both under the maturity_rating
     * label. Anything thrown while reading censorships is swallowed, so the crew and tag items
     * added before it are kept. An empty result hides moreInfo.
     */
    private fun getMoreInfoData( asset: Asset) : ArrayList<MoreInfoItem> {
        val items = ArrayList<MoreInfoItem>()
        asset.crew?.let{ crew->
            if (crew.isNotEmpty()) {
                crewToMoreInfo(crew).forEach {
                    items.add(it)
                }
            }
        }
        asset.appropriatenessTags?.let { tags ->
            filterViewModel.getApproTagTranslations(tags).forEach {
                items.add(
                    MoreInfoItem(
                        it,
                        resources.getString(R.string.appropriatenessTags)
                    )
                )
            }
        }
        try {
            asset.censorships?.name?.let {
                items.add(
                    MoreInfoItem(
                        it.toString(),
                        resources.getString(R.string.maturity_rating)
                    )
                )
            }
            asset.censorships?.translations?.get(
                viewModel.getLanguageIso()
            )?.let {
                items.add(
                    MoreInfoItem(
                        it.description,
                        resources.getString(R.string.maturity_rating)
                    )
                )
            }
        } catch (e: Throwable) {

        }
        return items
    }

    private fun showButtons(asset: Asset) {
        // Trailer is shown only when the asset has one.
        binding.trailer.visibility = getVisibility(asset.trailer != null)
        // Watch is shown when the user cannot watch, so it can carry the access prompt, or when
        // the asset is a show or has a main video. It is hidden only for a watchable, non-show
        // asset with no main video.
        binding.watch.visibility = getVisibility(
            (!viewModel.canWatchAsset(asset) || (asset.type == Asset.Type.SHOW || asset.mainVideo() != null))
        )
        // Rating and watch-list actions are offered only to premium users.
        binding.like.visibility = getVisibility(viewModel.isPremium())
        binding.watchListButton.visibility = getVisibility(viewModel.isPremium())
        // The row is made visible here, but the buttonLoadingState observer hides it again while
        // any flag is false.
        binding.buttons.visibility = View.VISIBLE
    }

    private fun enlargeInfoArea() {
        // Moves the menu guideline to the left edge and the main guideline to 100%, giving the
        // info area the full width.
        binding.menuGuideline.setGuidelineBegin(0)
        binding.mainGuideline.setGuidelinePercent(1f)
    }

    private fun setUpGrid() {
        // Each time the view is created, any fragment in the grid container is replaced with a new
        // CollectionDetails.
        childFragmentManager.beginTransaction()
            .replace(R.id.collectionsGrid, CollectionDetails())
            .commit()
    }

    private fun changeCollectionGridPosition(
        show: Boolean,
        hasWatchingProgress: Boolean = false,
        forcedValue: Float = 0.0f
    ) {
        // forcedValue is used only when hasWatchingProgress is true. Otherwise show=true gives
        // 0.55 and show=false gives 0.8.
        var value = forcedValue
        if (!hasWatchingProgress)
            value = if (show) 0.55f else 0.8f
        binding.carouselGuideLine.setGuidelinePercent(
            value
        )
    }

    private fun loadInfoContainer(asset: Asset) {
        // Chips are rebuilt on every Details state: the container is cleared and hidden, then made
        // visible as items are considered. The order is censorship (outlined), translated genres,
        // duration for non-shows (seconds divided by 60 with an "m" suffix), then year.
        with(binding.infoContainer) {
            binding.infoContainer.clear()
            binding.infoContainer.visibility = View.GONE
            val censorship = try {
                binding.infoContainer.visibility = View.VISIBLE
                asset.censorships?.name
            } catch (e: Throwable) {
                null
            }
            censorship?.let {
                binding.infoContainer.visibility = View.VISIBLE
                addItem(InfoContainerOutlined(it))
            }
            asset.genres?.also {
                binding.infoContainer.visibility = View.VISIBLE
            }?.let {
                filterViewModel.getGenresTranslation(it).forEach {
                    addItem(InfoContainerDefault(it))
                }
            }
            if (asset.type != Asset.Type.SHOW) {
                asset.duration?.also {
                    binding.infoContainer.visibility = View.VISIBLE
                    addItem(InfoContainerDefault("${it / 60}m"))
                }
            }
            asset.year?.also {
                binding.infoContainer.visibility = View.VISIBLE
            }?.let {
                addItem(InfoContainerDefault(it))
            }
        }
    }


    override fun onDetach() {
        // The view model's job is stopped before the fragment detaches, ahead of super.onDetach.
        viewModel.stopJob()
        super.onDetach()
    }

    /**
     * Maps true to VISIBLE and false to GONE, so hidden buttons give up their space in the row.
     */
    private fun getVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
}
