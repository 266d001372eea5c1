/*
 * Shows one page on the TV: it loads the page by id into a view model shared through the parent
 * fragment, then drives its views from observed streams for the page state, featured asset,
 * background asset, watchlist and like status. Child fragments hold the collections grid and the
 * season grid, and constraint guidelines move the grid and info area between list and details
 * layouts. The action buttons stay hidden until every flag in the view model's buttonLoadingState
 * is set; setPlayButton and the like and watchlist observers each set their own flag and call
 * refreshButtonsState. Everything is wired in onCreateView against the view lifecycle.
 */
package video.laminar.tv.page.ui

import android.animation.LayoutTransition
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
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
import com.mirelor.tv.snowplow.SnowPlow
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.data.InfoContainerDefault
import it.elvidex.common_ui.data.InfoContainerOutlined
import it.elvidex.common_ui.data.MoreInfoItem
import video.laminar.tv.FilterFragment.FilterDataViewModel
import video.laminar.tv.R
import video.laminar.tv.collection.ui.CollectionSeasonFragment
import video.laminar.tv.collection.ui.CollectionsFragment
import video.laminar.tv.component.ui.BackgroundState
import video.laminar.tv.component.ui.BackgroundViewModel
import video.laminar.tv.databinding.PageFragmentBinding
import video.laminar.tv.home.ui.HomeViewModel
import video.laminar.tv.home.ui.PageWatchListButtonState
import video.laminar.tv.rate.LikeStatus
import video.laminar.tv.secondsToMinutes

private const val TAG = "pageFragment"

/**
 * Hilt injects this fragment through the generated Hilt_PageFragment base, so it must keep
 * extending that class.
 */
@AndroidEntryPoint
class PageFragment : Hilt_PageFragment() {

    /**
     * Set in onCreateView; reading it earlier throws. AssetLogoRequestListener also reads it.
     */
    lateinit var binding: PageFragmentBinding

    /**
     * Scoped to the parent fragment, so every fragment under the same parent shares this instance;
     * requireParentFragment throws if this fragment is not nested. It is internal so
     * AssetLogoRequestListener can report errors through it.
     */
    internal val viewModel: PageViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Same parent-fragment scope as viewModel; supplies access checks, premium status, focus
     * requests and progress refreshes.
     */
    private val homeViewModel: HomeViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Activity-scoped, so the background player state is shared beyond this page.
     */
    private val backgroundViewModel: BackgroundViewModel by activityViewModels()

    /**
     * Activity-scoped source of genre and appropriateness tag translations.
     */
    private val filterViewModel: FilterDataViewModel by activityViewModels()

    companion object {
        // Argument key written by newInstance and read by loadPage.
        private const val PAGE_ID = "page_id"

        // Carousel guideline percent used when the grid should sit high, as for the featured
        // states Hide and Null.
        const val CAROUSEL_SHOW =
            0.55f

        // Lower carousel guideline percent, used while featured buttons are visible or loading,
        // leaving room for them above the grid.
        const val CAROUSEL_HIDE =
            0.8f

        // Main guideline percents: 1 in Details gives the info area the whole height, while 0.5
        // elsewhere splits it with the grid.
        const val CAROUSEL_GUIDELINE_PERCENT_ENLARGED = 1f
        const val CAROUSEL_GUIDELINE_PERCENT_DEFAULT = 0.5f

        private const val SHOW_VIEW_DURATION = 500L

        private const val HIDE_VIEW_DURATION = 500L

        // The darkening overlay fades in over 200 ms and out over 800 ms.
        private const val DARK_VIEW_HIDE_DURATION = 800L
        private const val DARK_VIEW_SHOW_DURATION = 200L

        // Stores pageId in the arguments so it survives fragment recreation; loadPage reads it
        // back.
        fun newInstance(pageId: String) =
            PageFragment().apply {
                arguments = Bundle().apply {
                    putString(PAGE_ID, pageId)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cloning the inflater with a ContextThemeWrapper applies R.style.PageTheme to these views
        // only, not to the whole activity.
        binding =
            PageFragmentBinding.inflate(
                inflater.cloneInContext(ContextThemeWrapper(activity, R.style.PageTheme)),
                container, false
            )

        enableAnimations()

        // Starts the page load, then subscribes; each observer uses viewLifecycleOwner, so it
        // stops with this view.
        setUpViewModel()

        setUpGrid()

        setUpSeasonGrid()

        setClickListeners()

        setUpContainerInfo()
        return binding.root
    }

    /**
     * D-pad left inside the more-info panel closes it.
     */
    private fun setUpContainerInfo() {
        binding.containerInfo.setOnDpadLeft {
            hideMoreInfo()
        }
    }

    /**
     * Button clicks only forward to the view models; the featured buttons' up presses send focus
     * to the genre menu through homeViewModel.
     */
    private fun setClickListeners() {
        binding.watch.setOnClickListener {
            viewModel.onWatchClicked()
        }
        binding.trailer.setOnClickListener {
            viewModel.onTrailerClicked()
        }
        binding.watchFromBeginning.setOnClickListener {
            viewModel.onWatchFromBeginningClick()
        }
        binding.like.setOnClickListener {
            viewModel.onLikeClick()
        }
        binding.featuredPlay.setOnClickListener {
            viewModel.featuredAssetPlayClick()
        }
        binding.featuredDetails.setOnClickListener {
            viewModel.featuredAssetDetailsClick()
        }

        binding.moreInfo.setOnClickListener {
            showMoreInfo()
        }

        binding.showSeasons.setOnClickListener {
            viewModel.showCarouselSeasons()
        }
        binding.featuredPlay.setClickUp {
            homeViewModel.requestFocusToGenres()
        }
        binding.featuredDetails.setClickUp {
            homeViewModel.requestFocusToGenres()
        }
    }

    /**
     * Size and position changes, such as guideline moves and visibility toggles, animate over 300
     * ms; the root and assetInfo share one transition, and the collections grid also animates
     * views appearing.
     */
    private fun enableAnimations() {
        val layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
            setDuration(300L)
        }

        val layoutTransitionMain = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
            enableTransitionType(LayoutTransition.CHANGE_APPEARING)
            setDuration(300L)
        }

        binding.root.layoutTransition = layoutTransition
        binding.assetInfo.layoutTransition = layoutTransition
        binding.collectionsGrid.layoutTransition = layoutTransitionMain
    }

    /**
     * Only Details states, including DetailsWithChildren, open the panel, and only when there is
     * at least one entry; otherwise nothing changes.
     */
    private fun showMoreInfo() {
        when (viewModel.state.value) {
            is PageState.Details -> {
                val data = getMoreInfoData((viewModel.state.value as PageState.Details).asset)
                if (data.isNotEmpty()) {
                    binding.containerInfo.clear()
                    binding.containerInfo.setItems(data)
                    binding.containerInfo.show()
                }
            }
            else -> return
        }
    }

    /**
     * Builds panel entries in a fixed order: crew, translated appropriateness tags, the maturity
     * rating name, then its description in the user's language. For example, two crew members and
     * a rating name with no translation give three entries. Each entry passes a value first and a
     * heading second.
     */
    private fun getMoreInfoData(asset: Asset): ArrayList<MoreInfoItem> {
        val data = arrayListOf<MoreInfoItem>()
        asset.crew?.let { crews ->
            if (crews.isNotEmpty()) {
                crewToMoreInfo(crews).map { data.add(it) }
            }
        }

        asset.appropriatenessTags?.let {
            filterViewModel.getApproTagTranslations(it).map { title ->
                data.add(
                    MoreInfoItem(
                        title,
                        resources.getString(R.string.appropriatenessTags)
                    )
                )
            }
        }

        // Only the rating lookups are guarded; if one throws, rating entries already added stay,
        // and crew and tag entries are unaffected.
        try {
            asset.censorships?.name?.let {
                data.add(MoreInfoItem(it.toString(), resources.getString(R.string.maturity_rating)))
            }

            // Translations are keyed by the view model's language ISO code; no match adds no
            // description.
            val ageTranslation = asset.censorships?.translations?.get(viewModel.getLanguageIso())
            if (ageTranslation != null) {
                data.add(
                    MoreInfoItem(
                        ageTranslation.description,
                        resources.getString(R.string.maturity_rating)
                    )
                )
            }
        } catch (e: Throwable) {
            // maturity rating entries are optional
        }
        return data
    }

    /**
     * Each crew member becomes one entry, with the name as the value and the type as the heading.
     */
    private fun crewToMoreInfo(crews: List<Crew>): List<MoreInfoItem> {
        val list = mutableListOf<MoreInfoItem>()
        crews.map {
            list.add(MoreInfoItem(it.name, it.type))
        }
        return list
    }

    /**
     * Also called when switching to List; focus returns to the more-info button only while a
     * Details state is showing.
     */
    private fun hideMoreInfo() {
        binding.containerInfo.hide()

        val state = viewModel.state.value
        if (state is PageState.Details) {
            binding.moreInfo.requestFocus()
        }
    }

    /**
     * Also shows or hides progressTitle as a side effect: it is hidden and an empty string
     * returned unless both order and parentOrder are set, which are then passed with the name to
     * progress_title.
     */
    private fun getProgressTitle(asset: Asset): String {
        if (asset.order == null || asset.parentOrder == null) {
            binding.progressTitle.isVisible = false
            return ""
        } else {
            binding.progressTitle.isVisible = true
            return resources.getString(
                R.string.progress_title,
                asset.parentOrder,
                asset.order,
                asset.name
            )
        }
    }

    /**
     * Picks the watch button mode and progress display. With saved progress and a duration, on an
     * asset that is not featured, the bar uses raw seconds (currentSecond 1830 of duration 3600
     * sets progress 1830, max 3600) and the button becomes CONTINUE; otherwise the description
     * shows and the button becomes PLAY.
     */
    private fun setUpProgress(asset: Asset) {
        val progress = asset.watchingProgress?.currentSecond
        val duration = asset.duration

        if (progress != null &&
            duration != null &&
            !asset.isFeaturedAsset
        ) {
            // Any fractional minutes are dropped before formatting.
            val progressMinutes = progress.secondsToMinutes().toInt()
            val durationMinutes = duration.secondsToMinutes().toInt()
            binding.progressText.text =
                getString(R.string.minutes_of_minutes, progressMinutes, durationMinutes)
            binding.progressBar.max = duration.toInt()
            binding.progressBar.progress = progress.toInt()
            setPlayButton(PlayState.CONTINUE)
            binding.progressTitle.text = getProgressTitle(asset)
            binding.watchingProgress.isVisible = true
            // In the List layout the progress block takes the description's place.
            if (viewModel.state.value is PageState.List) {
                binding.assetDescription.isVisible = false
            }
        } else {
            binding.assetDescription.isVisible = true
            binding.watchingProgress.isVisible = false
            setPlayButton(PlayState.PLAY)
        }
        // Checked last so that, in Details, NO_ACCESS overrides whichever mode was set above.
        if (viewModel.state.value is PageState.Details && !homeViewModel.canWatchAsset(asset)) {
            setPlayButton(PlayState.NO_ACCESS)
        }
    }

    /**
     * Every call marks the watch button as ready and asks the view model to recheck whether all
     * buttons can appear, then sets the label. In NO_ACCESS, premium users are offered an upgrade
     * and other users an account.
     */
    private fun setPlayButton(state: PlayState) {
        viewModel.buttonLoadingState.value?.let {
            it.watch = true
        }
        viewModel.refreshButtonsState()

        when (state) {

            PlayState.PLAY -> {
                binding.watchFromBeginning.isVisible = false
                binding.watch.setText(binding.watch.resources.getString(R.string.play))
            }

            PlayState.CONTINUE -> {
                binding.watchFromBeginning.isVisible = true
                binding.watch.setText(binding.watch.resources.getString(R.string.continue_watch))
            }

            PlayState.NO_ACCESS -> {
                binding.watchFromBeginning.isVisible = false
                if (homeViewModel.isPremium()) {
                    binding.watch.setText(resources.getString(R.string.upgrade_your_account))
                } else {
                    binding.watch.setText(resources.getString(R.string.create_account))
                }
            }
        }
    }

    private fun setUpViewModel() {
        loadPage()

        // Focus goes to the featured buttons when they are visible, otherwise to the collections
        // grid.
        homeViewModel.requestFocusToFeaturedPlay.observe(viewLifecycleOwner) { focus ->
            if (focus && binding.featuredButtons.isVisible == true) {
                tryRequestFocusToFeaturedPlay()
            } else if (focus) {
                binding.collectionsGrid.requestFocus()
            }
        }

        // The overlay only changes alpha, to 0.8 when dark and to 0 when not.
        viewModel.pageDark.observe(viewLifecycleOwner) { dark ->
            if (dark) {
                binding.darkening.animate()
                    .alpha(0.8f)
                    .setDuration(DARK_VIEW_SHOW_DURATION)
                    .start()
            } else {
                binding.darkening.animate()
                    .alpha(0f)
                    .setDuration(DARK_VIEW_HIDE_DURATION)
                    .start()
            }
        }

        // Only PlayInBackground states update the header; other background states leave it as it
        // is.
        backgroundViewModel.state.asLiveData().observe(viewLifecycleOwner) { backgroundState ->
            if (backgroundState is BackgroundState.PlayInBackground) {
                binding.assetDescription.text = backgroundState.asset.description
                loadInfoContainer(backgroundState.asset)
                setUpProgress(backgroundState.asset)

                // Without a default logo URL the asset name is shown instead; the logo goes
                // INVISIBLE, keeping its layout space.
                if (backgroundState.asset.logo?.defaultUrl() == null) {
                    binding.assetTitleIfNoLogo.isVisible = true
                    binding.assetTitleIfNoLogo.text = backgroundState.asset.name
                    binding.assetLogo.isInvisible = true
                } else {
                    binding.assetTitleIfNoLogo.isVisible = false
                    binding.assetLogo.isVisible = true
                    // Requests the logo sized to the logo view's current width, with cache
                    // settings from VariablesManager.
                    Glide.with(this)
                        .load(backgroundState.asset.logo?.getImageUrl(binding.assetLogo.width))
                        .skipMemoryCache(VariablesManager.glideSkipCache())
                        .diskCacheStrategy(VariablesManager.diskStrategy())
                        .addListener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // fall back to the plain title when the logo can't be loaded
                                binding.assetTitleIfNoLogo.isVisible = true
                                binding.assetTitleIfNoLogo.text = backgroundState.asset.name
                                binding.assetLogo.isInvisible = true
                                // False lets Glide still apply its own failure handling to the
                                // target.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean = false
                        })
                        .into(binding.assetLogo)
                }
            }
        }

        // A null asset is ignored, and progress updates are skipped while the featured asset is
        // visible, so its header keeps the featured layout.
        homeViewModel.refreshProgress.observe(viewLifecycleOwner) { asset ->
            if (asset != null) {
                if (viewModel.featuredAssetState.value !is FeaturedAssetState.Visible) {
                    setUpProgress(asset)
                    viewModel.refreshProgress(asset)
                }
            }
        }

        // Visible shows the featured buttons, plays the asset's trailer behind them and lowers the
        // grid to CAROUSEL_HIDE; Hide and Null raise it to CAROUSEL_SHOW, and Null also focuses
        // the grid.
        viewModel.featuredAssetState.asLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is FeaturedAssetState.Visible -> {
                    val asset = state.asset

                    // Play is hidden only when there is no main video and the user could watch it;
                    // users without access still see it, labelled with an upgrade prompt.
                    if (asset.mainVideo() == null && homeViewModel.canWatchAsset(asset)) {
                        binding.featuredPlay.isVisible = false
                    } else {
                        binding.featuredPlay.isVisible = true
                    }
                    showFeaturedAssetButtons(true)
                    backgroundViewModel.playTrailerInBackground(asset)
                    binding.featuredPlay.setText(getFeaturedButtonText(asset))
                    changeCollectionGridPosition(false)
                    tryRequestFocusToFeaturedPlay()
                }
                is FeaturedAssetState.Hide -> {
                    showFeaturedAssetButtons(false)
                    changeCollectionGridPosition(true)
                }
                is FeaturedAssetState.Details -> {
                    showFeaturedAssetButtons(false)
                }
                is FeaturedAssetState.Loading -> {
                    // Clears any pending progress refresh so a stale asset is not applied while
                    // the next featured asset loads.
                    homeViewModel.refreshProgress.value = null
                    showFeaturedAssetButtons(false)
                    changeCollectionGridPosition(false)
                }
                is FeaturedAssetState.Null -> {
                    showFeaturedAssetButtons(false)
                    changeCollectionGridPosition(true)
                    binding.collectionsGrid.requestFocus()
                }
            }

            // Registered inside the featured-state callback, so these two observers start only
            // after the first featured state arrives.
            viewModel.buttonLoadingState.observe(viewLifecycleOwner) {
                // Buttons appear only when all four flags are set and a Details state is showing;
                // any unset flag hides them.
                if (it.like && it.watch && it.watchList && it.seasons) {
                    if (viewModel.state.value is PageState.Details) {
                        binding.buttons.isVisible = true
                    }
                } else if (binding.buttons.isVisible) {
                    binding.buttons.isVisible = false
                }
            }

            // Season carousel toggles apply only to DetailsWithChildren.
            viewModel.detailsCarouselShow.observe(viewLifecycleOwner) { show ->
                if (viewModel.state.value is PageState.DetailsWithChildren) {
                    if (show) {
                        showCarouselSeasons()
                    } else {
                        hideCarouselSeasons()
                    }
                }
            }
        }

        viewModel.state.asLiveData().observe(viewLifecycleOwner) { state ->
            binding.gradientBottom.isVisible = false
            when (state) {

                is PageState.Loading -> {
                    setHomeGridVisibility(true)
                    binding.collectionsGrid.requestFocus()
                }

                is PageState.List -> {
                    binding.watchingProgress.isVisible = false
                    shrinkInfoArea()
                    setHomeGridVisibility(true)
                    setSeasonGridVisibility(false)
                    hideMoreInfo()
                    // Coming back from Details, focus moves back to the collections grid.
                    if (state.previousPageState is PageState.Details) {
                        binding.collectionsGrid.requestFocus()
                    }

                    hideButtons()
                }

                is PageState.DetailsWithChildren -> {
                    // This branch must stay above Details: DetailsWithChildren is a Details
                    // subclass, so the first matching branch wins and the Details setup (layout
                    // enlargement, trailer, like observer) does not run for it here.
                    showButtons(state.asset)
                    binding.showSeasons.isVisible = true
                    // Progress follows the last watched child, not the parent.
                    state.lastWatchedChild?.let {
                        setUpProgress(it)
                    }
                }

                is PageState.Details -> {
                    enlargeInfoArea()
                    setHomeGridVisibility(false)
                    setSeasonGridVisibility(false)

                    allowDetailsFocusability()
                    // Reports a screen view of this asset through homeViewModel.
                    homeViewModel.sendNavigateToPage(
                        SnowPlow.ScreenName.asset,
                        state.asset.id
                    )

                    backgroundViewModel.playTrailerInBackground(state.asset, true)
                    // Set before showButtons and setUpProgress, which may change the label again.
                    if (!homeViewModel.canWatchAsset(state.asset)) {
                        binding.watch.setText(
                            resources.getString(R.string.upgrade_your_account))
                    }

                    showButtons(state.asset)
                    // Only movies get progress set up in this branch.
                    if (state.asset.type == Asset.Type.MOVIE) {
                        setUpProgress(state.asset)
                    }

                    // A new like observer is added for each Details state. Any status other than
                    // LOADING marks the like button ready; the spinner stops for every status
                    // except LOADING and NOT_AUTHORIZED, and each of the three rating results
                    // updates the label and icon and closes the rating fragment.
                    viewModel._likeStatus.observe(viewLifecycleOwner) {
                        if (it != LikeStatus.LOADING && it != LikeStatus.NOT_AUTHORIZED) {
                            binding.like.stopButtonLoading()
                        }
                        if (it != LikeStatus.LOADING) {
                            viewModel.buttonLoadingState.value?.let {
                                it.like = true
                            }
                            viewModel.refreshButtonsState()
                        }
                        when (it) {
                            LikeStatus.LIKED -> {
                                binding.like.setText(getString(R.string.changeRating))
                                binding.like.setImageLeft(resources.getDrawable(R.drawable.ic_like))
                                removeRateFragment()
                            }

                            LikeStatus.DISLIKED -> {
                                binding.like.setText(getString(R.string.changeRating))
                                binding.like.setImageLeft(resources.getDrawable(R.drawable.ic_dis_like))
                                removeRateFragment()
                            }

                            LikeStatus.NOT_LIKED -> {
                                binding.like.setText(getString(R.string.rate_this_title))
                                binding.like.setImageLeft(resources.getDrawable(R.drawable.ic_rated))
                                removeRateFragment()
                            }

                            LikeStatus.LOADING -> {
                                binding.like.setButtonLoading()
                            }

                            LikeStatus.NOT_AUTHORIZED -> {
                                Log.i("pageFragment", "this user is not authorized to rate")
                            }
                        }
                    }
                }

                else -> {
                    shrinkInfoArea()
                    setHomeGridVisibility(false)
                    setSeasonGridVisibility(false)
                    hideButtons()
                }
            }
        }

        // Any settled watchlist state marks the button ready; Error hides the button, and Loading
        // changes nothing else.
        viewModel.watchListState.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state != PageWatchListButtonState.Loading) {
                viewModel.buttonLoadingState.value?.let {
                    it.watchList = true
                }
                viewModel.refreshButtonsState()
            }
            when (state) {
                PageWatchListButtonState.Loading -> {
                }
                PageWatchListButtonState.Added -> {
                    setWatchListButton(true)
                    binding.watchListButton.isVisible = true
                }
                PageWatchListButtonState.NotAdded -> {
                    setWatchListButton(false)
                    binding.watchListButton.isVisible = true
                }
                PageWatchListButtonState.Error -> {
                    binding.watchListButton.isVisible = false
                }
            }
        }
    }

    /**
     * Featured play label: play when the user can watch, otherwise an upgrade prompt.
     */
    private fun getFeaturedButtonText(asset: Asset): String =
        if (homeViewModel.canWatchAsset(asset)) {
            resources.getString(R.string.play)
        } else {
            resources.getString(R.string.upgrade_your_account)
        }

    /**
     * Falls back to the details button when play is hidden.
     */
    private fun tryRequestFocusToFeaturedPlay() {
        if (binding.featuredPlay.isVisible) {
            binding.featuredPlay.requestFocus()
        } else {
            binding.featuredDetails.requestFocus()
        }
    }

    /**
     * Blocking assetInfo's descendants keeps D-pad focus inside the season grid;
     * hideCarouselSeasons undoes it and returns focus to the seasons button.
     */
    private fun showCarouselSeasons() {
        setSeasonGridVisibility(true)
        binding.gradientBottom.isVisible = true
        binding.collectionGridSeason.requestFocus()
        blockDetailsFocusability()
    }

    /**
     * Rebuilds the chip row: outlined maturity rating, translated genres, duration in minutes
     * except for shows, then year. The row is hidden while refilled and made visible at the end,
     * even with no items.
     */
    private fun loadInfoContainer(asset: Asset) {
        binding.infoContainer.apply {
            clear()
            binding.infoContainer.isGone = true
            // A failing rating lookup is treated as no rating.
            val maturityRating = try {
                asset.censorships?.name
            } catch (e: Throwable) {
                null
            }
            if (maturityRating != null) {
                addItem(InfoContainerOutlined(maturityRating))
            }

            asset.genres?.let { genres ->
                filterViewModel.getGenresTranslation(genres).forEach { translation ->
                    addItem(InfoContainerDefault(translation))
                }
            }

            if (asset.type != Asset.Type.SHOW) {
                asset.duration?.let {
                    // Seconds are divided by 60 and shown with an m suffix.
                    addItem(InfoContainerDefault("${it / 60}m"))
                }
            }

            asset.year?.let { addItem(InfoContainerDefault(it)) }
            binding.infoContainer.isVisible = true
        }
    }

    private fun hideCarouselSeasons() {
        setSeasonGridVisibility(false)
        binding.gradientBottom.isVisible = false
        binding.showSeasons.requestFocus()
        allowDetailsFocusability()
    }

    private fun blockDetailsFocusability() {
        binding.assetInfo.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    private fun allowDetailsFocusability() {
        binding.assetInfo.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Showing the home grid also hides the season grid, and setSeasonGridVisibility does the
     * reverse, so these helpers never leave both visible; hiding touches only the named grid.
     */
    private fun setHomeGridVisibility(visible: Boolean) {
        if (visible) {
            binding.collectionsGrid.visibility = View.VISIBLE
            binding.collectionGridSeason.visibility = View.GONE
        } else {
            binding.collectionsGrid.visibility = View.GONE
        }
    }

    private fun setSeasonGridVisibility(visible: Boolean) {
        if (visible) {
            binding.collectionGridSeason.visibility = View.VISIBLE
            binding.collectionsGrid.visibility = View.GONE
        } else {
            binding.collectionGridSeason.visibility = View.GONE
        }
    }

    /**
     * add is true when the asset is already in the watchlist, so the button then offers removal;
     * each call replaces the click listener.
     */
    private fun setWatchListButton(add: Boolean) {
        if (add) {
            binding.watchListButton.setText(
                resources.getString(R.string.remove_from_watch_list))

            binding.watchListButton.setOnClickListener {
                viewModel.removeFromWatchList()
            }
            binding.watchListButton.setImageLeft(
                resources.getDrawable(R.drawable.ic_baseline_close_24)
            )
        } else {
            binding.watchListButton.setText(
                resources.getString(R.string.add_to_watch_list))

            binding.watchListButton.setOnClickListener {
                viewModel.addToWatchlist()
            }
            binding.watchListButton.setImageLeft(resources.getDrawable(R.drawable.ic_baseline_add_24))
        }
    }

    /**
     * force uses forcedValue as given; otherwise show picks CAROUSEL_SHOW (0.55) and false picks
     * CAROUSEL_HIDE (0.8).
     */
    private fun changeCollectionGridPosition(
        show: Boolean,
        force: Boolean = false,
        forcedValue: Float = 0f
    ) {
        val carouselPercentage = when (force) {
            true -> forcedValue
            false -> if (show) {
                CAROUSEL_SHOW
            } else {
                CAROUSEL_HIDE
            }
        }
        if (show) {
            binding.carouselGuideLine.setGuidelinePercent(carouselPercentage)
        } else {
            binding.carouselGuideLine.setGuidelinePercent(carouselPercentage)
        }
    }

    /**
     * Hiding uses INVISIBLE, so the buttons keep their space and the layout does not jump.
     */
    private fun showFeaturedAssetButtons(show: Boolean) {
        if (show) {
            binding.featuredButtons.isVisible = true
            tryRequestFocusToFeaturedPlay()
        } else {
            binding.featuredButtons.isInvisible = true
        }
    }

    /**
     * The watchlist button is left to the watchlist observer.
     */
    private fun hideButtons() {
        binding.trailer.isVisible = false
        binding.watch.isVisible = false
        binding.like.isVisible = false
        binding.showSeasons.isVisible = false
        binding.moreInfo.isVisible = false
        binding.watchFromBeginning.isVisible = false
        viewModel.resetButtonLoading()
        binding.watchingProgress.isVisible = false
    }

    /**
     * Watch shows when the user lacks access (to offer an upgrade), for shows, or when a main
     * video exists; for example, a movie without a main video that the user can watch gets no
     * watch button. Like and watchlist are premium only, and focus goes to watch when it is
     * visible.
     */
    private fun showButtons(asset: Asset) {
        binding.trailer.isVisible = asset.trailer != null
        binding.watch.isVisible = (!homeViewModel.canWatchAsset(asset)) ||
            (asset.type == Asset.Type.SHOW) || asset.mainVideo() != null
        binding.like.isVisible = homeViewModel.isPremium()
        binding.watchListButton.isVisible = homeViewModel.isPremium()
        binding.moreInfo.isVisible = getMoreInfoData(asset).isNotEmpty()
        if (binding.watch.isVisible) {
            binding.watch.requestFocus()
        }
    }

    /**
     * List layout: the menu guideline drops by the menu height and the main guideline returns to
     * half.
     */
    private fun shrinkInfoArea() {
        val menuHeight = resources.getDimensionPixelOffset(R.dimen.laminar_menu_height)
        binding.menuGuideline.setGuidelineBegin(menuHeight)
        binding.mainGuideline.setGuidelinePercent(CAROUSEL_GUIDELINE_PERCENT_DEFAULT)
    }

    /**
     * Details layout: the info area starts at the top and takes the full height.
     */
    private fun enlargeInfoArea() {
        binding.menuGuideline.setGuidelineBegin(0)
        binding.mainGuideline.setGuidelinePercent(CAROUSEL_GUIDELINE_PERCENT_ENLARGED)
    }

    /**
     * Missing arguments, a missing key or a null id leave the page unloaded.
     */
    private fun loadPage() {
        arguments?.let { bundle ->
            if (bundle.containsKey(PAGE_ID)) {
                val pageId = bundle.getString(PAGE_ID)
                pageId?.let {
                    viewModel.loadPage(it)
                }
            }
        }
    }

    /**
     * Looks up the rating fragment by tag in the manager that holds this fragment, not the child
     * manager; the like button is reactivated only when one is removed.
     */
    private fun removeRateFragment() {
        val rateFragment = fragmentManager?.findFragmentByTag("rateFragment")
        if (rateFragment != null) {
            fragmentManager?.beginTransaction()?.remove(rateFragment)?.commit()
            binding.like.activate()
        }
    }

    /**
     * Each view creation replaces the container's fragment with a new collections grid;
     * setUpSeasonGrid does the same for the season grid.
     */
    private fun setUpGrid() {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.collectionsGrid, CollectionsFragment())
            .commit()
    }

    private fun setUpSeasonGrid() {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.collectionGridSeason, CollectionSeasonFragment())
            .commit()
    }
}
