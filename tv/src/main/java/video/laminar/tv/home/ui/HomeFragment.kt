/*
 * Hosts the TV home screen. It shows a left menu, a filter bar and one child fragment at a time in
 * the page container, and keeps all three in step with the view models and the navigator. Four
 * view models feed it: two scoped to the activity (background and filter), shared with other
 * fragments, and two scoped to this fragment (home and page). Left-menu clicks hand work to the
 * home view model, the navigator or the back-navigation list. The observers set up in
 * setUpViewModel then react to navigator commands, back-navigation commands and page/home states
 * by swapping child fragments and toggling the menu, filter bar and background. onCreateView must
 * inflate the binding before any setup step runs, because each step touches views.
 */
package video.laminar.tv.home.ui

import android.animation.LayoutTransition
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.mirelor.tv.core.config.left_menu.LeftMenuConfig
import com.mirelor.tv.core.config.left_menu.LeftMenuItemDefault
import com.mirelor.tv.core.config.left_menu.LeftPageMenuItem
import com.mirelor.tv.core.config.left_menu.StaticLeftMenuItem
import com.mirelor.tv.core.config.model.MenuItem
import com.mirelor.tv.core.filter.FilterItem
import com.mirelor.tv.core.navigation.BackNavigationFields
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.snowplow.SnowPlow
import com.mirelor.tv.whoswatching.CurrentProfile
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import video.laminar.tv.FilterFragment.FilterDataViewModel
import video.laminar.tv.HomePageManager
import video.laminar.tv.R
import video.laminar.tv.Selection.model.SelectionItem
import video.laminar.tv.component.ui.BackgroundViewModel
import video.laminar.tv.customViews.LaminarDialogFragmentManager
import video.laminar.tv.databinding.HomeFragmentBinding
import video.laminar.tv.listing_page.ListingFragment
import video.laminar.tv.menu.MenuManager
import video.laminar.tv.page.ui.PageFragment
import video.laminar.tv.page.ui.PageState
import video.laminar.tv.page.ui.PageViewModel
import video.laminar.tv.rate.ui.RateFragment
import video.laminar.tv.search.details.ui.SearchDetailsDialogFragment
import video.laminar.tv.search.overview.ui.SearchFragment
import video.laminar.tv.watch_list.ui.WatchListFragment

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Activity-scoped, so the background player and jumbotron state are shared with the rest of
     * the activity, unlike the fragment-scoped home and page view models below.
     */
    private val backgroundViewModel: BackgroundViewModel by activityViewModels()

    internal val viewModel: HomeViewModel by viewModels()

    private val pageViewModel: PageViewModel by viewModels()

    private val filterViewModel: FilterDataViewModel by activityViewModels()

    @Inject
    lateinit var homePageManager: HomePageManager

    @Inject
    lateinit var menuNavigator: MenuManager

    @Inject
    lateinit var laminarDialogFragmentManager: LaminarDialogFragmentManager

    @Inject
    lateinit var navigator: Navigator

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeFragmentBinding

    /**
     * With force set to true, the style's attributes overwrite ones already in the context theme;
     * if the fragment has no context, nothing is applied.
     */
    private fun applyTheme(themeId: Int) = context?.theme?.applyStyle(themeId, true)

    /**
     * The theme is applied before inflation so the inflated views use it. The back-navigation list
     * and both view models are cleared before any observer is attached, so each new view starts
     * from cleared state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        applyTheme(R.style.Theme_AppCompat)
        binding = HomeFragmentBinding.inflate(inflater)
        viewModel.backNavigation.clearList()
        viewModel.clear()
        pageViewModel.clear()
        setUpViewModel()
        enableLayoutTransition()
        setUpFiltersView()
        // Whenever the navigator emits a PLAYER navigation event, the background player is
        // stopped.
        navigator.addOnNavigateEvent(NavigationCommand.NAVIGATION_EVENT.PLAYER) {
            backgroundViewModel.stopPlayer()
        }
        setUpBackNavigation()
        binding.genres.setCustomTextAlignment(5)

        return binding.root
    }

    private fun setUpBackNavigation() {
        // Back is never passed on to the fragment back stack. A page's rows handle back while they
        // show; on other screens (search, watch list, listing) back returns to the screen before,
        // and only with none before does it ask the navigator for profile selection.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Registered with viewLifecycleOwner, so the callback is removed together with the
            // view.
            if (!viewModel.backNavigation.navigateBack()) navigator.add(NavigationCommand.ChooseProfile)
        }
    }

    /**
     * LayoutTransition leaves CHANGING disabled by default, so it is enabled here to animate size
     * and position changes of the root's children, such as the filter bar toggling, using the
     * button animation duration from resources in milliseconds.
     */
    private fun enableLayoutTransition() {
        binding.root.layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
            setDuration(resources.getInteger(R.integer.laminar_button_anim_duration).toLong())
        }
    }

    /**
     * The filter bar and the top gradient are always switched together. INVISIBLE, not GONE, keeps
     * the bar's space in the layout while hidden.
     */
    private fun setFilterVisibility(value: Boolean) {
        backgroundViewModel.setTopGradient(value)
        if (value) {
            binding.showFilters.visibility = View.VISIBLE
        } else {
            binding.showFilters.visibility = View.INVISIBLE
        }
    }

    /**
     * The bar starts hidden; only a list page whose settings carry an asset type shows it. All
     * three controls share one down-key handler that asks the view model to focus the featured
     * player.
     */
    private fun setUpFiltersView() {
        binding.genres.setTextSize(resources.getDimension(R.dimen.genres_text_Size))
        setFilterVisibility(false)

        val onClickDown = {
            viewModel.requestFocusToFeaturedPlayer()
        }

        binding.genres.setClickDown(onClickDown)
        binding.buttonFilterIcon.setClickDown(onClickDown)
        binding.buttonSortIcon.setClickDown(onClickDown)

        binding.genres.setOnClickListener {
            onGenreButtonClick()
        }

        binding.buttonFilterIcon.setOnClickListener {
            showFilterFragment()
        }

        binding.buttonSortIcon.setOnClickListener {
            onSortItemClick()
        }
    }

    /**
     * With no genres loaded, an error toast is shown instead of an empty dialog. The active
     * genre's key marks the selected row, and a fixed placeholder key is passed when no genre is
     * set. Picking a row updates the filter view model and closes the dialog.
     */
    private fun onGenreButtonClick() {
        val currentFragmentManager = childFragmentManager
        val genres = filterViewModel.genres

        if (genres.isNotEmpty()) {
            laminarDialogFragmentManager.showSelectionFragment(
                fragmentManager = currentFragmentManager,
                selectionItems = MenuManager.genresToSelectionItem(genres),
                onClick = { genreKey ->
                    filterViewModel.onGenreClick(genreKey)
                    laminarDialogFragmentManager.closeSelectionFragment(childFragmentManager)
                },
                selectionItemId = filterViewModel.currentGenre.value?.key ?: "NO_DEFAULT_ACTIVE_ITEM_SELECTED"
            )
        } else {
            viewModel.showErrorToast()
        }
    }

    /**
     * There is no empty check here, unlike genres. The selected id is the sort type's toString();
     * if currentSortType holds null, Kotlin's null toString() makes that the string "null".
     */
    private fun onSortItemClick() {
        val currentFragmentManager = childFragmentManager
        laminarDialogFragmentManager.showSelectionFragment(
            fragmentManager = currentFragmentManager,
            selectionItems = MenuManager.sortToSelectionItem(filterViewModel.sortItems),
            onClick = { sortType ->
                filterViewModel.onSortClick(sortType)
                laminarDialogFragmentManager.closeSelectionFragment(childFragmentManager)
            },
            selectionItemId = filterViewModel.currentSortType.value.toString()
        )
    }

    private fun setPageName(title: String) {
        binding.pageTitle.text = title
    }

    /**
     * Filters are requested first; the observers below then drive every later screen change.
     */
    private fun setUpViewModel() {
        filterViewModel.loadFilters()

        viewModel.backNavigation.getCommand().observe(viewLifecycleOwner) { command ->
            Log.d("backNavigation", "navigationBack with value: $command")
            // A Page entry is shown directly through navigateToPage, not through the navigator.
            // Search and WatchList are re-issued to the navigator, so their handlers below run.
            // Filter entries do nothing.
            when (command) {
                is BackNavigationFields.Page -> {
                    navigateToPage(command.item)
                }

                is BackNavigationFields.Search -> {
                    setFilterVisibility(false)
                    navigator.add(NavigationCommand.Search(command.query))
                }

                is BackNavigationFields.Filter -> {}
                BackNavigationFields.WatchList -> {
                    navigator.add(NavigationCommand.WatchList)
                }
            }
        }

        // A view that is not VISIBLE cannot take focus, so focus moves to genres only while the
        // filter bar shows.
        pageViewModel.requestFocusToHomeTop.observe(viewLifecycleOwner) {
            if (binding.showFilters.visibility == View.VISIBLE) {
                binding.genres.requestFocus()
            }
        }

        filterViewModel.currentGenre.observe(viewLifecycleOwner) { genre ->
            binding.genres.setText(genre.translation)
        }

        viewModel.requestFocusToGenres.observe(viewLifecycleOwner) {
            if (it) {
                if (binding.showFilters.visibility == View.VISIBLE) {
                    binding.genres.requestFocus()
                }
            }
        }
        // Focus moves to the page container only while the navigator's latest command is
        // FilterResult, which means a listing fragment holds the container.
        viewModel.requestFocusToFeaturedPlay.observe(viewLifecycleOwner) {
            if (navigator.navigationCommands.value is NavigationCommand.FilterResult) {
                if (it) {
                    binding.pageContainer.requestFocus()
                }
            }
        }

        // Each command except SearchDetails and Rate replaces the page container's child fragment.
        // SearchDetails opens a dialog over the current page instead.
        navigator.navigationCommands.asLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is NavigationCommand.Page -> {
                    pageViewModel.onNavigationEvent()
                    navigateToPage(it.tab)
                }

                is NavigationCommand.Search -> {
                    backgroundViewModel.hideJumbotron()
                    backgroundViewModel.stopPlayer()
                    setPageName("")
                    navigateToSearchFragment(it.query)
                }

                is NavigationCommand.WatchList -> {
                    backgroundViewModel.stopPlayer()
                    backgroundViewModel.hideJumbotron()
                    showWatchListFragment()
                }

                is NavigationCommand.SearchDetails -> {
                    SearchDetailsDialogFragment(it.asset, it.onWatchlistAssetChanged).run {
                        show(this@HomeFragment.childFragmentManager, SearchDetailsDialogFragment::class.java.simpleName)
                    }
                }

                is NavigationCommand.FilterResult -> {
                    val listingFragment = ListingFragment.getInstance(it.postSearchData)
                    navigateToListingFragment(listingFragment)
                    backgroundViewModel.stopPlayer()
                    backgroundViewModel.hideJumbotron()
                }
                else -> {}
            }

            // Rate reaches the else branch above and is handled here, opening the rate dialog on
            // the child fragment manager.
            if (it is NavigationCommand.Rate) {
                RateFragment.getInstance(
                    id = it.assetId,
                    title = it.title,
                    url = it.image?.getUrlForError(),
                    openedBy = it.openedBy
                ).show(childFragmentManager, "rateFragment")
            }
        }

        viewModel.loadTabs()
        viewModel.state.asLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is HomeState.Ready -> {
                    try {
                        // The tabs are copied into a new ArrayList before MenuManager builds the
                        // left-menu config from them. Premium users get profile and log-out
                        // actions; others get sign-in. With premium and no current profile,
                        // error() throws IllegalStateException, which the catch below turns into
                        // the error toast, leaving the menu only partly set up. Empty tabs also
                        // end in the toast.
                        if (it.config.tabs.isNotEmpty()) {
                            val leftMenuItems = ArrayList(it.config.tabs).run {
                                MenuManager.getItemsForLeftMenu(
                                    this, requireContext(), viewModel.isPremium()
                                )
                            }

                            // left menu item onClick setup
                            binding.leftMenu.onItemClick(this::onLeftMenuItemClick)

                            // profile onClick setup
                            if (viewModel.isPremium()) {
                                binding.leftMenu.setOnProfileClick { viewModel.backToProfiles() }
                                binding.leftMenu.setOnLogOutClick { viewModel.logOut() }
                                binding.leftMenu.setProfile(CurrentProfile.currentProfile ?: error("profile is null"))
                            } else {
                                binding.leftMenu.setUpSignIn()
                                binding.leftMenu.setOnProfileClick { viewModel.signInClick() }
                            }

                            // setup left menu
                            setUpLeftMenu(leftMenuItems)

                            // setup switcher
                            setUpSwitcher()

                            // The first page shown after the tabs load is the config's home entry.
                            navigateToPage(leftMenuItems.home)
                        } else {
                            viewModel.showErrorToast()
                        }
                    } catch (e: Throwable) {
                        viewModel.showErrorToast()
                    }
                }

                else -> Unit
            }
        }

        // Details hides the left menu, gradient, page info and icon frame; List shows them again.
        pageViewModel.state.asLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is PageState.Details -> {
                    setLeftMenuVisibility(false)
                    backgroundViewModel.setTopGradient(false)
                    binding.pageInfo.visibility = View.GONE
                    binding.iconFrame.visibility = View.GONE
                }

                is PageState.List -> {
                    setLeftMenuVisibility(true)
                    binding.iconFrame.visibility = View.VISIBLE
                    binding.pageContainer.layoutParams.width = 0
                    binding.pageInfo.visibility = View.VISIBLE

                    // The filter bar shows only when the page settings carry an asset type, which
                    // is also stored as the filter view model's page type.
                    val type = it.page.settings?.assetType

                    if (type != null) {
                        filterViewModel.pageType = type
                        setFilterVisibility(true)
                    } else {
                        setFilterVisibility(false)
                    }
                    if (homePageManager.isHomeId(it.page.uuid)) {
                        setPageName("")
                    }

                    // Filter selections are kept when returning from Details and cleared on any
                    // other arrival at a list page.
                    if (it.previousPageState is PageState.Details) return@observe

                    filterViewModel.clearAll()
                }

                else -> Unit
            }
        }
    }

    /**
     * The switcher offers two home pages, with ids from homePageManager. Its button label is set
     * to whichever entry matches the current home page id; if neither matches, the label is left
     * unchanged.
     */
    private fun setUpSwitcher() {
        val home = resources.getString(R.string.english)
        val listing = resources.getString(R.string.bhojpuri)

        val homeId = homePageManager.getHomeEnglishId()
        val listingId = homePageManager.getHomePunjabiId()

        val onSwitcherItems = arrayListOf(SelectionItem(homeId, home), SelectionItem(listingId, listing))

        onSwitcherItems.forEach {
            if (it.itemId == homePageManager.getHomePageId()) {
                binding.leftMenu.setSwitchButtonText(it.title)
            }
        }

        binding.leftMenu.setOnSwitcherClick {
            laminarDialogFragmentManager.showSelectionFragment(
                fragmentManager = childFragmentManager,
                selectionItems = onSwitcherItems,
                selectionItemId = homePageManager.getHomePageId(),
                onClick = { itemId ->
                    when (itemId) {
                        // Both branches open the menu item for homeId (itemId equals homeId here),
                        // so which home page appears is carried by the setPage call made just
                        // before.
                        homeId -> {
                            homePageManager.setPage(HomePageManager.HomePage.HOME_ENGLISH)
                            binding.leftMenu.setSwitchButtonText(home)
                            onPageMenuItemClick(itemId)
                        }
                        listingId -> {
                            homePageManager.setPage(HomePageManager.HomePage.HOME_PUNJABI)
                            binding.leftMenu.setSwitchButtonText(listing)
                            onPageMenuItemClick(homeId)
                        }
                    }
                }
            )
        }
    }

    /**
     * startObservingState is tied to viewLifecycleOwner, so the menu stops observing when the view
     * is destroyed.
     */
    private fun setUpLeftMenu(leftMenuConfig: LeftMenuConfig) {
        binding.leftMenu.setItems(leftMenuConfig.items)
        binding.leftMenu.setOnMenuLoseFocus(this::onLeftMenuLoseFocus)
        binding.leftMenu.startObservingState(viewLifecycleOwner)
    }

    /**
     * Returns the view that takes focus when the left menu gives it up: genres when a filter
     * result listing is shown with the filter bar visible, and the page container otherwise.
     */
    private fun onLeftMenuLoseFocus(): View {
        return if (navigator.navigationCommands.value is NavigationCommand.FilterResult && binding.showFilters.visibility == View.VISIBLE) {
            binding.genres
        } else {
            binding.pageContainer
        }
    }

    private fun setLeftMenuVisibility(visible: Boolean) {
        binding.leftMenu.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A screen event is sent before the container's child is replaced with a fresh watch list.
     */
    private fun showWatchListFragment() {
        viewModel.sendNavigateToPage(SnowPlow.ScreenName.watchlist, "watchlist")
        childFragmentManager
            .beginTransaction()
            .replace(
                binding.pageContainer.id,
                WatchListFragment.newInstance()
            )
            .commit()
    }

    /**
     * The common steps (title, jumbotron, filter bar, emphasis) run first; then the item is
     * dispatched by type. Each branch adds a back-navigation entry after navigating, so a later
     * back press can return to this screen. A static item with an unknown id only gets the common
     * steps and the menu closing.
     */
    private fun onLeftMenuItemClick(leftMenuItem: LeftMenuItemDefault) {
        setPageName(leftMenuItem.title)
        backgroundViewModel.hideJumbotron()
        setFilterVisibility(false)
        binding.leftMenu.setEmphasis(leftMenuItem.id)

        if (leftMenuItem is LeftPageMenuItem) {
            onPageMenuItemClick(leftMenuItem.id)
            viewModel.backNavigation.addNavigationField(
                BackNavigationFields.Page(MenuItem(
                    leftMenuItem.id,
                    leftMenuItem.title
                ))
            )
        } else if (leftMenuItem is StaticLeftMenuItem) {
            when (leftMenuItem.id) {
                menuNavigator.homeId -> {
                    onPageMenuItemClick(leftMenuItem.id)
                    viewModel.backNavigation.addNavigationField(
                        BackNavigationFields.Page(MenuItem(
                            leftMenuItem.id,
                            leftMenuItem.title
                        ))
                    )
                }
                "ID_WATCH_LIST" -> {
                    navigator.add(NavigationCommand.WatchList)
                    viewModel.backNavigation.addNavigationField(BackNavigationFields.WatchList)
                }
                "ID_SEARCH" -> {
                    // Search opens with an empty query, and the same empty query is stored for
                    // back navigation.
                    viewModel.navigateToSearch("")
                    viewModel.backNavigation.addNavigationField(BackNavigationFields.Search(""))
                }
            }
        }

        binding.leftMenu.closeMenu()
    }

    /**
     * Only the subtitle list is checked. When it is empty, both the audio and subtitle lists are
     * seeded with the same two fixed language options. For example, the first open seeds them;
     * later opens keep the existing lists, including checked states, for as long as subtitles are
     * present.
     */
    private fun showFilterFragment() {
        if (filterViewModel.filterItemsSubtitles.isEmpty()) {
            val listOfAudios = arrayListOf(
                FilterItem(
                    id = "aid1",
                    title = "English",
                    isChecked = false,
                    searchValue = "eng"
                ),
                FilterItem(
                    id = "aid2",
                    title = "Punjabi",
                    isChecked = false,
                    searchValue = "pun"
                )
            )
            val listOfSubtitles = arrayListOf(
                FilterItem(
                    id = "sid1",
                    title = "English",
                    isChecked = false,
                    searchValue = "eng"
                ),
                FilterItem(
                    id = "sid2",
                    title = "Punjabi",
                    isChecked = false,
                    searchValue = "pun"
                )
            )
            filterViewModel.setAudio(listOfAudios)
            filterViewModel.setSubtitles(listOfSubtitles)
        }
        laminarDialogFragmentManager.showFilterFragment(childFragmentManager)
    }

    /**
     * A search screen event is sent, then the container's child is replaced with a SearchFragment
     * for the query.
     */
    private fun navigateToSearchFragment(query: String) {

        viewModel.sendNavigateToPage(
            SnowPlow.ScreenName.search,
            "search"
        )

        childFragmentManager
            .beginTransaction()
            .replace(R.id.page_container, SearchFragment.newInstance(query))
            .commit()
    }

    private fun navigateToListingFragment(listingFragment: ListingFragment) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.page_container, listingFragment)
            .commit()
    }

    /**
     * For a non-home item, the menu item's title and component id give the page title and page id.
     * For a home id, the page id comes from homePageManager (the home page picked in the switcher)
     * and the title is cleared. Either way a screen event is sent and a new PageFragment replaces
     * the container's child.
     */
    private fun navigateToPage(menuItem: MenuItem) {
        pageViewModel.removeDark()

        binding.leftMenu.setEmphasis(menuItem.componentId)
        val pageId: String
        if (!homePageManager.isHomeId(menuItem.componentId)) {
            setPageName(menuItem.title)
            viewModel.sendNavigateToPage(
                SnowPlow.ScreenName.page,
                menuItem.componentId
            )
            pageId = menuItem.componentId
        } else {
            pageId = homePageManager.getHomePageId()
            viewModel.sendNavigateToPage(
                SnowPlow.ScreenName.home,
               pageId
                )
            setPageName("")
        }
        val fragment = PageFragment.newInstance(pageId)
        childFragmentManager.beginTransaction()
            .replace(R.id.page_container, fragment)
            .commit()
    }

    /**
     * The filter bar is hidden and any selection dialog is closed even when no menu item matches
     * the id; in that case nothing navigates.
     */
    internal fun onPageMenuItemClick(id: String) {
        setFilterVisibility(false)
        val item = menuNavigator.findMenuItemById(id)

        item?.let(viewModel::navigateToPage)

        laminarDialogFragmentManager.closeSelectionFragment(childFragmentManager)
    }
}
